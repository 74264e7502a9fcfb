/*
 * The closing piece of a loop group, drawn with the same loop drawable on the canvas and reported
 * as not interactive.
 */
package com.brivara.codie.UI.blocklayouts.structures.loop;

import android.content.Context;

import com.brivara.codie.R;
import com.brivara.codie.UI.blocklayouts.structures.GroupEndBlockFrameLayout;

public class LoopEndBlockFrameLayout extends GroupEndBlockFrameLayout {
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_control_again;


    public LoopEndBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected int getCanvasImageResource() {
        return R.drawable.blocks_canvas_control_again;
    }

    @Override
    protected boolean isBlockInteractive() {
        return false;
    }
}
