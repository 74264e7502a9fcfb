/*
 * Bottom marker of the true branch: it shares the true drawable with its start marker, is
 * non-interactive so hit tests against it always fail, and hides its inherited arrow.
 */
package com.brivara.codie.UI.blocklayouts.structures.decide;

import android.content.Context;

import com.brivara.codie.R;
import com.brivara.codie.UI.blocklayouts.structures.GroupEndBlockFrameLayout;

public class IfTrueBranchStopBlockFrameLayout extends GroupEndBlockFrameLayout {
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_other_true;
    private boolean trueBranch;
    public IfTrueBranchStopBlockFrameLayout(Context context) {
        super(context);
        // GONE hides the arrow and removes it from layout, so the marker reserves no space for it.
        arrow.setVisibility(GONE);
    }

    @Override
    protected int getCanvasImageResource() {
        return R.drawable.blocks_canvas_other_true;
    }

    @Override
    protected boolean isBlockInteractive() {
        return false;
    }
}
