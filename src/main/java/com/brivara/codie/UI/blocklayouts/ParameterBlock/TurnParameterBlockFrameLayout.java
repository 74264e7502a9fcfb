/*
 * Turns this layout into a single square image block. setBlockView inflates the common image
 * layout into the parent, looks up the ImageView through this layout, sets the canvas drawable and
 * fixes the size at BLOCK_SIZE. Each getter returns null, so callers receive no lists or fragment.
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

public class TurnParameterBlockFrameLayout extends BaseBlockFrameLayout implements Constants{

    private ImageView blockView;
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_action_turn;
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_action_turn;

    public TurnParameterBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup parentView) {

        // Inflating without a root loses the root's layout_* attributes, so addView gives it the
        // parent's defaults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null);
        parentView.addView(view);

        // findViewById looks in this layout's subtree, so the image is found only when parentView
        // is this layout or lies inside it. If not, the next line meets null.
        blockView = (ImageView) findViewById(R.id.img_block);

        blockView.setImageResource(IMAGE_RESOURCE_ID);


        // Changes the attached params directly before the first measure, so both sides end up
        // BLOCK_SIZE.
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
