/*
 * Defines a canvas block for a light action that, besides its image, carries two settings: an LED
 * type string and an int colour. setBlockView resets the type to "Spinner", inflates the LED
 * circle layout into the given parent and sizes the image to the canvas block size. The fragment
 * from getFragment is bound to this block and can read or change both settings through their
 * accessors. The block-class lists come from per-instance field initializers and are returned as
 * they are.
 */
package com.brivara.codie.UI.blocklayouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.ActionLightParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.AddParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.AndParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.DistanceParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.DivideParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.EqualParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.FollowLineParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.GreaterOrEqualParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.GreaterThanParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.LessOrEqualParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.LessThanParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.MicrophoneParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.ModuloParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.MultiplyParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.NotParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.OrParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.RandomParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.SonarParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.SubstractParameterBlockFrameLayout;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.fragments.LedCircleBlockFragment;
import com.brivara.codie.fragments.SettingsFragment;
import com.brivara.codie.utils.Constants;

import java.util.ArrayList;

public class LEDCircleBlockFrameLayout extends BaseBlockFrameLayout implements Constants{

    /**
     * IMAGE_RESOURCE_ID is the same drawable that setBlockView sets on the canvas image, so the
     * two should change together.
     */
    public static final int
            IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_action_light,
            PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_action_light;

    private TextView ledMode;

    /**
     * blockView is assigned in setBlockView and is null until that runs.
     */
    private ImageView blockView,colorLine;

    /**
     * ledType is null until setBlockView or setLedType first runs; color starts at the int default
     * 0 and changes only through setColor.
     */
    private String ledType;
    private int color;

    public LEDCircleBlockFrameLayout(Context context) {
        super(context);
    }

    /**
     * The type is set before inflating, so every call to setBlockView resets ledType to "Spinner"
     * and overwrites any value set earlier through setLedType.
     */
    @Override
    public void setBlockView(ViewGroup viewGroupParent) {
        setLedType("Spinner");
        viewGroupParent.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_led_circle_block,null));
        // The lookup goes through this block's findViewById, so viewGroupParent must be this block
        // or lie inside its view tree, or blockView is null and the next line throws.
        blockView = (ImageView)findViewById(R.id.img_led_circle);
        blockView.setImageResource(R.drawable.blocks_canvas_action_light);
        // Both sides take CreateCanvas.BLOCK_SIZE, written into the image's existing layout
        // parameters, so the block is square.
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
    }

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        return drawBlocks;
    }

    public String getLedType() {
        return ledType;
    }

    /**
     * No check is made; null or any string is stored as given.
     */
    public void setLedType(String ledType) {
        this.ledType = ledType;
    }

    public int getColor() {
        return color;
    }

    /**
     * Stores the int unchanged, with no range check.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Each call builds a new LedCircleBlockFragment bound to this block; none is cached.
     */
    @Override
    public SettingsFragment<LEDCircleBlockFrameLayout> getFragment() {
        LedCircleBlockFragment ledCircleBlockFragment = new LedCircleBlockFragment();
        ledCircleBlockFragment.setBlock(this);
        return ledCircleBlockFragment;
    }

    @Override
    public ArrayList<Class> getAdvancedBlocks() {
        return advancedBlocks;
    }

    /**
     * Each list is an anonymous ArrayList subclass filled in insertion order and owned by this
     * instance; the getters return it without copying, so a caller's changes persist, and both
     * lists are null while the superclass constructor runs.
     */
    private ArrayList<Class>
        drawBlocks = new ArrayList<Class>(){
            {
                add(MoveBlockFrameLayout.class);
                add(TurnBlockFrameLayout.class);
                add(DecideBlockFrameLayout.class);
                add(WaitBlockFrameLayout.class);
            }
    },
    advancedBlocks = new ArrayList<Class>() {
        {
            add(DistanceParameterBlockFrameLayout.class);
            add(FollowLineParameterBlockFrameLayout.class);
            add(ActionLightParameterBlockFrameLayout.class);
            add(MicrophoneParameterBlockFrameLayout.class);
            add(RandomParameterBlockFrameLayout.class);
            add(SonarParameterBlockFrameLayout.class);
            add(AddParameterBlockFrameLayout.class);
            add(AndParameterBlockFrameLayout.class);
            add(DivideParameterBlockFrameLayout.class);
            add(EqualParameterBlockFrameLayout.class);
            add(GreaterOrEqualParameterBlockFrameLayout.class);
            add(GreaterThanParameterBlockFrameLayout.class);
            add(LessOrEqualParameterBlockFrameLayout.class);
            add(LessThanParameterBlockFrameLayout.class);
            add(ModuloParameterBlockFrameLayout.class);
            add(MultiplyParameterBlockFrameLayout.class);
            add(NotParameterBlockFrameLayout.class);
            add(OrParameterBlockFrameLayout.class);
            add(SubstractParameterBlockFrameLayout.class);
        }
    };
}
