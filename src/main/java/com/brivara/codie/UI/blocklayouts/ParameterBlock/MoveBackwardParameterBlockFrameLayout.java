/*
 * Renders the move-backward block as a square image: setBlockView inflates the shared image layout
 * into the given parent, finds the image view within this layout, sets the canvas drawable and
 * fixes both sides to BLOCK_SIZE. The other overrides return null.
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

public class MoveBackwardParameterBlockFrameLayout extends BaseBlockFrameLayout implements Constants {
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_action_move_backward;
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_action_move_backward;

    private ImageView blockView;

    public MoveBackwardParameterBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup parentView) {
        parentView.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null));
        blockView = (ImageView) findViewById(R.id.img_block);
        blockView.setImageResource(IMAGE_RESOURCE_ID);
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        // Changing the params object in place is enough here because the addView above has already
        // requested a new layout pass.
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
