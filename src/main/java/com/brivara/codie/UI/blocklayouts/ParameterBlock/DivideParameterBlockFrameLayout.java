/*
 * Shows the divide block on the canvas as a single square image built by setBlockView; the
 * canvas-draw, advanced block and fragment getters return null.
 */
package com.brivara.codie.UI.blocklayouts.ParameterBlock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.fragments.WaitBlockFragment;
import com.brivara.codie.utils.Constants;

import java.util.ArrayList;

public class DivideParameterBlockFrameLayout extends BaseBlockFrameLayout implements Constants {
    public DivideParameterBlockFrameLayout(Context context) {
        super(context);
    } // Constructor

    private ImageView blockView;
    /**
     * Drawn by setBlockView; the drawer id below is unused in this class.
     */
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_manipulator_divide;
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_manipulator_divide;

    @Override
    public void setBlockView(ViewGroup rootLayout) {
        // Parentless inflation drops the root tag's layout params; addView below gives the view
        // rootLayout's defaults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null);
        rootLayout.addView(view);
        // Needs rootLayout to be this layout or inside it, since the search is limited to this
        // view's tree.
        blockView = (ImageView) findViewById(R.id.img_block);
        blockView.setImageResource(IMAGE_RESOURCE_ID);
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        // Both sides get BLOCK_SIZE, making the image view square.
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
    } // setBlockView()

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        return null;
    }

    @Override
    public ArrayList<Class> getAdvancedBlocks() {
        return null;
    }

    @Override
    public WaitBlockFragment getFragment() {
        return null;
    }

} // DivideParameterBlockFrameLayout Class
