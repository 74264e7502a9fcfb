/*
 * Renders the move-forward block as a single square image: setBlockView adds the shared image
 * layout to a parent and applies the canvas drawable and block size to its image view, and the
 * three remaining overrides return null.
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

public class MoveForwardParameterBlockFrameLayout extends BaseBlockFrameLayout implements Constants {
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_action_move_forward;
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_action_move_forward;

    /**
     * Holds the image view found by setBlockView and is null before that call.
     */
    private ImageView blockView;

    public MoveForwardParameterBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup parentView) {
        parentView.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null));
        // The cast assumes img_block in the shared layout is an ImageView, and the search covers
        // this layout's subtree, not just parentView.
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
