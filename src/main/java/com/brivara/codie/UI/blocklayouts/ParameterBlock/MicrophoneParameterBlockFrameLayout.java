/*
 * Renders the microphone block as a square image view: setBlockView adds the shared image layout
 * to a parent, then gives the image found in this layout the canvas drawable and an equal width
 * and height of BLOCK_SIZE. The list and fragment getters return null.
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

public class MicrophoneParameterBlockFrameLayout extends BaseBlockFrameLayout implements Constants {
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_data_microphone;
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_data_microphone;

    private ImageView blockView;

    public MicrophoneParameterBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup parentView) {
        parentView.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null));
        // The view is found through this layout's own subtree, so parentView has to be this layout
        // or a descendant for the lookup to succeed.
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
}
