/*
 * Join marker at the bottom of an if structure: it shows the join drawable and, being
 * non-interactive, never intersects in hit tests.
 */
package com.brivara.codie.UI.blocklayouts.structures.decide;

import android.content.Context;

import com.brivara.codie.R;
import com.brivara.codie.UI.blocklayouts.structures.GroupEndBlockFrameLayout;

public class IfEndBlockFrameLayout extends GroupEndBlockFrameLayout {
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_control_join;

    public IfEndBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected int getCanvasImageResource() {
        return R.drawable.blocks_canvas_control_join;
    }

    @Override
    protected boolean isBlockInteractive() {
        return false;
    }
}
