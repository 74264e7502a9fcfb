/*
 * Shows a fixed-size image as the block. setBlockView attaches the shared image layout to the
 * given parent, finds its ImageView through this layout, sets the canvas drawable and makes it
 * BLOCK_SIZE square. The three getters return null, so no lists or fragment are offered.
 */
package com.brivara.codie.UI.blocklayouts.ParameterBlock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.fragments.WaitBlockFragment;
import com.brivara.codie.utils.Constants;

import java.util.ArrayList;

public class TrueParameterBlockFrameLayout  extends BaseBlockFrameLayout implements Constants{

    private ImageView blockView;
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_other_true;

    public TrueParameterBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup parentView) {

        // A null root means the root's layout_* attributes are not used, so the parent's default
        // params apply after addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null);
        parentView.addView(view);

        // The search stays within this layout's subtree, so parentView must be this layout or
        // nested in it, or the result is null.
        blockView = (ImageView) findViewById(R.id.img_block);

        blockView.setImageResource(IMAGE_RESOURCE_ID);


        // Edits the current params before layout, so the image is measured BLOCK_SIZE on each
        // side.
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
    }

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        // Null rather than an empty list, so callers need a null check.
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
