/*
 * Wait block on the canvas: setBlockView inflates its layout, sizes the image to the canvas block
 * size and shows the stored seconds value, 0 by default, in a text view. The number is held twice,
 * once in waitSecValue and once as the label's text. Each setter updates only one of them, so
 * callers that change the wait must call both to keep them in step. Like the turn block, it
 * exposes per-instance lists of parameter and canvas block types and creates a settings fragment
 * bound to itself.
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
import com.brivara.codie.fragments.SettingsFragment;
import com.brivara.codie.fragments.WaitBlockFragment;
import com.brivara.codie.utils.Constants;

import java.util.ArrayList;

public class WaitBlockFrameLayout extends BaseBlockFrameLayout implements Constants {

    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_canvas_control_wait;
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_control_wait;
    private ImageView blockView;
    private TextView waitSec;
    private String name;
    /**
     * Seconds to wait, read once by setBlockView to fill the label; 0 until setWaitSecValue is
     * called.
     */
    private int waitSecValue = 0;

    /**
     * Parameter block types returned by getAdvancedBlocks; each instance builds its own list and
     * the getter returns it directly, so caller changes persist on this block.
     */
    private ArrayList<Class> advancedBlocks = new ArrayList<Class>() {{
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
    }};

    /**
     * Canvas block types returned by getCanvasDrawBlocks, including this class itself.
     */
    private ArrayList<Class> drawBlocks = new ArrayList<Class>() {{
        add(MoveBlockFrameLayout.class);
        add(TurnBlockFrameLayout.class);
        add(DecideBlockFrameLayout.class);
        add(WaitBlockFrameLayout.class);
    }};

    public WaitBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup block) {
        // The inflated layout has no parent until it is added to block, and the lookups that
        // follow go through this view, so block must already sit inside this layout.
        block.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_wait_block, null));
        blockView = (ImageView) findViewById(R.id.img_wait);
        blockView.setImageResource(IMAGE_RESOURCE_ID);
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;

        waitSec = (TextView) findViewById(R.id.txt_wait_sec);
        waitSec.setText(String.valueOf(getWaitSecValue()));
    }

    /**
     * Updates only the label, not waitSecValue; waitSec is assigned in setBlockView, so calling
     * this before that throws a NullPointerException.
     */
    public void setWaitSec(int sec) {
        waitSec.setText(String.valueOf(sec));
    }

    public int getWaitSecValue() {
        return waitSecValue;
    }

    /**
     * Updates only the stored value; the label keeps showing the old number until setWaitSec is
     * called with the same seconds.
     */
    public void setWaitSecValue(int sec) {
        waitSecValue = sec;
    }

    @Override
    public SettingsFragment<WaitBlockFrameLayout> getFragment() {
        WaitBlockFragment waitFragment = new WaitBlockFragment();
        waitFragment.setBlock(this);
        return waitFragment;
    }

    @Override
    public ArrayList<Class> getAdvancedBlocks() {
        return advancedBlocks;
    }

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        return drawBlocks;
    }
}
