/*
 * Draws the add block on the canvas as one image sized BLOCK_SIZE by BLOCK_SIZE; setBlockView is
 * its only working method, and the three block and fragment getters return null.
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

public class AddParameterBlockFrameLayout extends BaseBlockFrameLayout implements Constants {
    public AddParameterBlockFrameLayout(Context context) {
        super(context);
    } // Constructor

    private ImageView blockView;
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_manipulator_add;
    /**
     * Not read in this class; setBlockView draws only IMAGE_RESOURCE_ID.
     */
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_manipulator_add;

    @Override
    public void setBlockView(ViewGroup rootLayout) {
        // With a null parent the layout params in the layout's root tag aren't applied, so addView
        // gives the view rootLayout's default params instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null);
        rootLayout.addView(view);
        blockView = (ImageView) findViewById(R.id.img_block);
        blockView.setImageResource(IMAGE_RESOURCE_ID);
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        // Editing the params in place requests no layout itself; the change takes effect with the
        // layout pass addView has just asked for.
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
        return null;
    }

} // AddParameterBlockFrameLayout Class
