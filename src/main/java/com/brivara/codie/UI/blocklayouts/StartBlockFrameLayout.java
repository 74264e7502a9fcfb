/*
 * Start block on the canvas: it shows a single fixed image sized to the canvas block size, offers
 * no follow-on or parameter block lists and no settings fragment, and reports itself as not
 * movable.
 */
package com.brivara.codie.UI.blocklayouts;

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

public class StartBlockFrameLayout extends BaseBlockFrameLayout implements Constants {

    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_control_start;
    private ImageView blockView;

    public StartBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup block) {
        // The image layout is inflated without a parent and then added to block; img_block is then
        // looked up through this view, so block must already be inside this layout for the lookup
        // to succeed.
        block.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null));
        blockView = (ImageView) findViewById(R.id.img_block);
        blockView.setImageResource(IMAGE_RESOURCE_ID);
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

    @Override
    public boolean moveable() {
        return false;
    }
}
