/*
 * Top marker of the false branch: it shows the false drawable and, unlike the stop marker, is
 * interactive, so the inherited hit test decides whether a rectangle intersects it.
 */
package com.brivara.codie.UI.blocklayouts.structures.decide;

import android.content.Context;

import com.brivara.codie.R;
import com.brivara.codie.UI.blocklayouts.structures.GroupEndBlockFrameLayout;

public class IfFalseBranchStartBlockFrameLayout extends GroupEndBlockFrameLayout {
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_other_false;

    public IfFalseBranchStartBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected int getCanvasImageResource() {
        return R.drawable.blocks_canvas_other_false;
    }

    @Override
    protected boolean isBlockInteractive() {
        return true;
    }
}
