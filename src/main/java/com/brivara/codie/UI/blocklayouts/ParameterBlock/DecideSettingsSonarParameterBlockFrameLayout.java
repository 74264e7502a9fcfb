/*
 * Gives the decide-settings sonar block a view: an inflated image layout attached to the given
 * root, whose ImageView gets canvas id 0 and a BLOCK_SIZE square size. It supplies no nested
 * blocks or fragment.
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

public class DecideSettingsSonarParameterBlockFrameLayout extends BaseBlockFrameLayout implements Constants {
    public DecideSettingsSonarParameterBlockFrameLayout(Context context) {
        super(context);
    } // Constructor

    private ImageView blockView;
    /**
     * 0, not a drawable id; used as is by setBlockView.
     */
    public static final int IMAGE_RESOURCE_ID = 0;
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_settings_decide_sonar;

    @Override
    public void setBlockView(ViewGroup rootLayout) {
        // With no parent at inflation, the XML root's layout params aren't applied; rootLayout's
        // defaults come with addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null);
        rootLayout.addView(view);
        blockView = (ImageView) findViewById(R.id.img_block);
        blockView.setImageResource(IMAGE_RESOURCE_ID);
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        // Changes the params in place; the layout pass addView requested picks them up.
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
    } // setBlockView()

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        return null;
    }

    @Override
    public ArrayList<Class> getAdvancedBlocks() {
        return null;
    }

    @Override
    public WaitBlockFragment getFragment() {
        // No fragment; returns null.
        return null;
    }

} // DecideSettingsSonarParameterBlockFrameLayout Class
