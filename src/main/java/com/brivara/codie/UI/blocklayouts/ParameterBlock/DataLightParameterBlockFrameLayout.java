/*
 * Places the light data block on the canvas as a single image: setBlockView inflates the image
 * layout into the passed root, finds the ImageView in this view's tree and sets both its sides to
 * CreateCanvas.BLOCK_SIZE.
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

public class DataLightParameterBlockFrameLayout extends BaseBlockFrameLayout implements Constants {

    public DataLightParameterBlockFrameLayout(Context context) {
        super(context);
    } // Constructor

    /**
     * Null before setBlockView is called; afterwards it points at the image inside the inflated
     * layout.
     */
    private ImageView blockView;
    /**
     * Same drawable as ActionLightParameterBlockFrameLayout uses, so the two blocks look alike on
     * the canvas.
     */
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_data_light;
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_data_light;

    @Override
    public void setBlockView(ViewGroup rootLayout) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null);
        rootLayout.addView(view);
        blockView = (ImageView) findViewById(R.id.img_block);
        blockView.setImageResource(IMAGE_RESOURCE_ID);
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
    } // setBlockView()

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        return null;
    }

    @Override
    public ArrayList<Class> getAdvancedBlocks() {
        // Null rather than a list; a caller iterating it without a check would throw.
        return null;
    }

    @Override
    public WaitBlockFragment getFragment() {
        return null;
    }

} // DataLightParameterBlockFrameLayout Class
