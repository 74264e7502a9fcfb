/*
 * Renders the false block as one square image: setBlockView adds the shared image layout to a
 * parent and styles its image view, and the other overrides return null.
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

public class FalseParameterBlockFrameLayout extends BaseBlockFrameLayout implements Constants {
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_other_false;

    private ImageView blockView;

    public FalseParameterBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup parentView) {
        // With a null root, the inflated layout's own root size attributes are not applied, so
        // addView gives that root default params from parentView instead.
        parentView.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null));
        blockView = (ImageView) findViewById(R.id.img_block);
        blockView.setImageResource(IMAGE_RESOURCE_ID);
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
    }

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        // Callers get null rather than an empty list, so they must check for null before
        // iterating.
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
