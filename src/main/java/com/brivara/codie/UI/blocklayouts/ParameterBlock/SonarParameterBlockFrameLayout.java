/*
 * Draws a single square image as its block. setBlockView inflates the common image layout into the
 * parent, gets the ImageView through this layout, assigns the canvas drawable and sets width and
 * height to BLOCK_SIZE. Each of the three getters returns null, so the block gives callers no
 * lists or fragment.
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

public class SonarParameterBlockFrameLayout extends BaseBlockFrameLayout implements Constants{

    private ImageView blockView;
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_data_sonar;
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_data_sonar;

    public SonarParameterBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup parentView) {

        // Without a root, the inflated root's layout_* attributes are not applied, so addView
        // falls back to the parent's defaults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null);
        parentView.addView(view);

        // findViewById looks only within this layout, so parentView has to be this layout or
        // nested in it for the image to be found.
        blockView = (ImageView) findViewById(R.id.img_block);

        blockView.setImageResource(IMAGE_RESOURCE_ID);


        // Edits the params already attached, before measuring, so both sides equal BLOCK_SIZE.
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
    }

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        // Callers get null, not an empty list, and must check for it.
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
