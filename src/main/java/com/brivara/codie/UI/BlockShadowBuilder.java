package com.brivara.codie.UI;

import android.view.View;

/**
 * Drag shadow of a block: the view's own image, held at its centre, where the canvas centres the
 * dragged block's rectangle.
 */
public class BlockShadowBuilder extends View.DragShadowBuilder {

    public BlockShadowBuilder(View view) {
        super(view);
    }
}
