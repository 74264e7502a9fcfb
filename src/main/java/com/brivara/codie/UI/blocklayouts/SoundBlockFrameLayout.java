/*
 * Defines a canvas block for a sound action that shows one fixed image and reports which block
 * classes it works with. setBlockView inflates the shared image layout into the given parent,
 * finds the image through this block and sizes it square to the canvas block size. getFragment
 * builds a SoundBlockFragment bound to this block, and the two getters return per-instance class
 * lists set up by field initializers.
 */
package com.brivara.codie.UI.blocklayouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.brivara.codie.fragments.SettingsFragment;
import com.brivara.codie.fragments.SoundBlockFragment;
import com.brivara.codie.utils.Constants;

import java.util.ArrayList;

public class SoundBlockFrameLayout extends BaseBlockFrameLayout implements Constants {
    /**
     * IMAGE_RESOURCE_ID is the same drawable that setBlockView sets on the canvas image, so a
     * change to one should be matched in the other; both are static and need no instance.
     */
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_action_sound,
            PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_action_sound;

    private ImageView blockView;

    public SoundBlockFrameLayout(Context context) {
        super(context);
    }

    /**
     * Inflating with a null root drops the layout root's XML layout parameters, so the parent
     * supplies defaults on addView. The image is then found through this block's findViewById, so
     * viewGroupParent must be this block or lie inside its tree, or blockView is null and the next
     * line throws.
     */
    @Override
    public void setBlockView(ViewGroup viewGroupParent) {
        viewGroupParent.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null));
        blockView = (ImageView) findViewById(R.id.img_block);
        blockView.setImageResource(R.drawable.blocks_canvas_action_sound);
        // Both sides are set to CreateCanvas.BLOCK_SIZE in the image's existing layout parameters,
        // so the block is square.
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
    }

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        return drawBlocks;
    }

    /**
     * Each call builds a new fragment bound to this block; none is cached.
     */
    @Override
    public SettingsFragment<SoundBlockFrameLayout> getFragment() {
        SoundBlockFragment soundBlockFragment = new SoundBlockFragment();
        soundBlockFragment.setBlock(this);
        return soundBlockFragment;
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes to the list persist in this
     * block.
     */
    @Override
    public ArrayList<Class> getAdvancedBlocks() {
        return advancedBlocks;
    }

    /**
     * Double-brace initialisation makes each list an anonymous ArrayList subclass holding a
     * reference to this block, filled in insertion order; each instance owns its own lists, and
     * both are null while the superclass constructor runs.
     */
    private ArrayList<Class>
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
    },
            drawBlocks = new ArrayList<Class>() {
                {
                    add(MoveBlockFrameLayout.class);
                    add(TurnBlockFrameLayout.class);
                    add(DecideBlockFrameLayout.class);
                    add(WaitBlockFrameLayout.class);
                }
            };
}
