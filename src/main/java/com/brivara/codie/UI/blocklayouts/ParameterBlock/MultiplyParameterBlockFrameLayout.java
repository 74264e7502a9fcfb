/*
 * Renders the multiply block as one square picture: setBlockView inflates the shared image layout
 * into a parent, then sets the canvas drawable and a BLOCK_SIZE width and height on the image view
 * found in this layout. The list and fragment getters return null.
 */
package com.brivara.codie.UI.blocklayouts.ParameterBlock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.fragments.WaitBlockFragment;
import com.brivara.codie.utils.Constants;

import java.util.ArrayList;

public class MultiplyParameterBlockFrameLayout extends BaseBlockFrameLayout implements Constants {
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_manipulator_multiply;
    /**
     * Drawer drawable for the block; setBlockView applies only the canvas drawable.
     */
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_manipulator_multiply;

    private ImageView blockView;

    public MultiplyParameterBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup parentView) {
        parentView.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null));
        blockView = (ImageView) findViewById(R.id.img_block);
        blockView.setImageResource(IMAGE_RESOURCE_ID);
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
    }

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        return null;
    }

    @Override
    public WaitBlockFragment getFragment() {
        return null;
    }

    @Override
    public ArrayList<Class> getAdvancedBlocks() {
        return null;
    }
}
