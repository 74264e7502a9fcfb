/*
 * Renders the less-or-equal block as a single image sized to CreateCanvas.BLOCK_SIZE: setBlockView
 * inflates the shared image layout into a parent and sets its drawable and size, while the list
 * and fragment overrides return null.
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

public class LessOrEqualParameterBlockFrameLayout extends BaseBlockFrameLayout implements Constants {
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_manipulator_less_or_equal;
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_manipulator_less_or_equal;

    private ImageView blockView;

    public LessOrEqualParameterBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup parentView) {
        parentView.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null));
        blockView = (ImageView) findViewById(R.id.img_block);
        blockView.setImageResource(IMAGE_RESOURCE_ID);
        // getLayoutParams is not null here because addView above has already attached the layout
        // under parentView; if the image view were the inflated root, doing this before addView
        // could find no params.
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
    }

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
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
