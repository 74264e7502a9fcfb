/*
 * A loop head block that fills the base block's content frame with one square image of BLOCK_SIZE
 * and returns null for its fragment and for both block-class lists.
 */
package com.brivara.codie.UI.blocklayouts.structures.loop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.fragments.WaitBlockFragment;

import java.util.ArrayList;

public class LoopBlockFrameLayout extends BaseBlockFrameLayout {

    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_control_again;
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_control_again;
    private ImageView blockView;

    public LoopBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup contentView) {
        // The decide-block layout is reused here; findViewById searches this whole block, so it
        // finds the inflated img_decide, which then gets the loop image.
        contentView.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_decide_block, null));
        blockView = (ImageView) findViewById(R.id.img_decide);
        blockView.setImageResource(IMAGE_RESOURCE_ID);

        // This runs from the base constructor, before the first layout pass, so editing the params
        // in place is enough.
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
    }

    @Override
    public WaitBlockFragment getFragment() {
        return null;
    }

    @Override
    public ArrayList<Class> getAdvancedBlocks() {
        return null;
    }

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        return null;
    }
}
