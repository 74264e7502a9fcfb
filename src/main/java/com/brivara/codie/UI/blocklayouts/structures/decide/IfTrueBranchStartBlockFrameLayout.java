/*
 * Top marker of the true branch: it shows the true drawable and is interactive, so the inherited
 * hit test decides whether a rectangle intersects it.
 */
package com.brivara.codie.UI.blocklayouts.structures.decide;

import android.content.Context;

import com.brivara.codie.R;
import com.brivara.codie.UI.blocklayouts.structures.GroupEndBlockFrameLayout;

public class IfTrueBranchStartBlockFrameLayout extends GroupEndBlockFrameLayout {
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_other_true;
    public IfTrueBranchStartBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected int getCanvasImageResource() {
        return R.drawable.blocks_canvas_other_true;
    }

    @Override
    protected boolean isBlockInteractive() {
        return true;
    }
}
