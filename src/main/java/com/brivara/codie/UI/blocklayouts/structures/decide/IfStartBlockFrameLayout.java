/*
 * Decision block at the top of an if structure: it draws the decide image as a BLOCK_SIZE square,
 * hides its inherited arrow, never takes hit tests, and returns no palette lists or settings
 * fragment.
 */
package com.brivara.codie.UI.blocklayouts.structures.decide;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.fragments.WaitBlockFragment;

import java.util.ArrayList;

public class IfStartBlockFrameLayout extends BaseBlockFrameLayout {
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_control_decide;
    private ImageView blockView;

    public IfStartBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup viewGroup) {
        // The inflated layout must contain img_decide as an ImageView, or the lookup and cast
        // below fail.
        viewGroup.addView(LayoutInflater.from(getContext())
                .inflate(R.layout.layout_decide_block, null));

        blockView = (ImageView) this.findViewById(R.id.img_decide);
        blockView.setImageResource(R.drawable.blocks_canvas_control_decide);
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
        // The arrow is hidden once the view is built; GONE also removes its layout space.
        arrow.setVisibility(GONE);
    }

    @Override
    public boolean isIntersectsInteractiveZone(Rect itemRect) {
        return false;
    }

    /**
     * These nulls mean the block offers nothing of its own; the if group returns the condition
     * blocks and the fragment instead.
     */
    @Override
    public ArrayList<Class> getAdvancedBlocks() {
        return null;
    }

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        return null;
    }

    @Override
    public WaitBlockFragment getFragment() {
        return null;
    }
}
