/*
 * Defines a canvas block that shows one fixed image and tells its base class which block classes
 * it works with. setBlockView inflates a shared image layout into the given parent, finds the
 * image through this block and sizes it; getFragment builds a settings fragment bound to this
 * block. The two class lists are per-instance field initializers, so they exist only once the base
 * constructor has returned.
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
import com.brivara.codie.fragments.DecideBlockFragment;
import com.brivara.codie.fragments.SettingsFragment;
import com.brivara.codie.utils.Constants;

import java.util.ArrayList;

public class DecideBlockFrameLayout extends BaseBlockFrameLayout implements Constants {

    /**
     * IMAGE_RESOURCE_ID names the same drawable that setBlockView puts on the canvas image, so a
     * change to one should be matched in the other; being static, both can be read without an
     * instance.
     */
    public static final int
            IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_control_decide,
            PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_control_decide;

    private ImageView blockView;

    public DecideBlockFrameLayout(Context context) {
        super(context);
    }

    /**
     * Inflating with a null root drops the layout root's own XML layout parameters, so the parent
     * supplies defaults when it is added. The lookup then uses this block's findViewById, which
     * searches only this block's tree, so viewGroupParent must be this block or lie inside it, or
     * blockView is null and the next line throws.
     */
    @Override
    public void setBlockView(ViewGroup viewGroupParent) {
        viewGroupParent.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_image_block, null));
        blockView = (ImageView) findViewById(R.id.img_block);
        blockView.setImageResource(R.drawable.blocks_canvas_control_decide);
        // Width and height are written into the image's existing layout parameters, both set to
        // CreateCanvas.BLOCK_SIZE so the block is square.
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
    }

    /**
     * Returns the field itself, not a copy, so a caller that adds or removes classes changes what
     * this block reports afterwards.
     */
    @Override
    public ArrayList<Class> getAdvancedBlocks() {
        return advancedBlocks;
    }

    /**
     * Double-brace initialisation makes each list an anonymous ArrayList subclass holding a
     * reference to this block; each instance gets its own lists in insertion order, and both are
     * still null while the superclass constructor runs.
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
            drawBlocks = new ArrayList<Class>(){
                {
                    add(MoveBlockFrameLayout.class);
                    add(TurnBlockFrameLayout.class);
                    add(DecideBlockFrameLayout.class);
                    add(WaitBlockFrameLayout.class);
                }
            };

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        return drawBlocks;
    }

    /**
     * Each call returns a new fragment and caches none, so callers holding an earlier one keep a
     * separate fragment for the same block.
     */
    @Override
    public SettingsFragment<DecideBlockFrameLayout> getFragment() {
        DecideBlockFragment decideBlockFragment = new DecideBlockFragment();
        decideBlockFragment.setBlock(this);
        return decideBlockFragment;
    }

}
