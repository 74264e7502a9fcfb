/*
 * Builds the on-canvas if/else structure: a start block on top, two branch columns (true on the
 * left, false on the right) joined to it by arrows, and a join block below. setBlockView must run
 * first, since it creates the branch containers and both fixed blocks and looks up every arrow
 * view; onMeasure, onSizeChanged and getSize all use them. Each measure pass aligns the arrows
 * with each branch's child anchor, and each size change centers the top and bottom blocks on the
 * anchor, whose x is the left branch's measured width. getSize adds the fixed parts to the taller
 * branch.
 */
package com.brivara.codie.UI.blocklayouts.structures.decide;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivara.codie.R;
import com.brivara.codie.UI.ArrowView;
import com.brivara.codie.UI.blocklayouts.DecideBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.MoveBlockFrameLayout;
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
import com.brivara.codie.UI.blocklayouts.TurnBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.WaitBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.structures.GroupEndBlockFrameLayout;
import com.brivara.codie.UI.parent.BlockGroupFrameLayout;
import com.brivara.codie.fragments.DecideBlockFragment;
import com.brivara.codie.fragments.SettingsFragment;

import java.util.ArrayList;

public class IfBlockGroupFrameLayout extends BlockGroupFrameLayout {
    public static final int PANEL_IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_control_decide;
    public static final int IMAGE_RESOURCE_ID = R.drawable.blocks_drawer_control_decide;
    /**
     * Height of one arrow row in dp; converted to pixels in setBlockView and counted twice in
     * getSize.
     */
    private static final int ARROW_HEIGHT_DP = 50;
    /**
     * Pixel gap on each side of the center line: the left container's right margin, the right
     * container's left margin, and added twice to the width in getSize.
     */
    private static final int CENTER_MARGIN = 30;
    IfStartBlockFrameLayout topBlock;
    GroupEndBlockFrameLayout endBlock;
    private ViewGroup topContainer;
    private ViewGroup bottomContainer;
    private LinearLayout leftBranch;
    private ArrowView topLeftArrow;
    private ArrowView topRightArrow;
    private ArrowView bottomLeftArrow;
    private ArrowView bottomRightArrow;
    private LinearLayout rightBranch;
    /**
     * Cached anchor whose x is the left branch's width, so the center line sits just right of the
     * left column; getAnchorPoint treats an x of 0 as not yet measured.
     */
    private Point anchorPoint = new Point(0, 0);
    /**
     * Pixel height of one arrow row; stays 0 until setBlockView sets it.
     */
    private int arrowHeight;
    private IfBranchContainerGroupFrameLayout leftContainer;
    private IfBranchContainerGroupFrameLayout rightContainer;


    /**
     * Block types offered for the condition and returned by getAdvancedBlocks; filled once per
     * instance by the anonymous subclass's initializer.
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
     * Block types returned by getCanvasDrawBlocks.
     */
    private ArrayList<Class> drawBlocks = new ArrayList<Class>() {{
        add(MoveBlockFrameLayout.class);
        add(TurnBlockFrameLayout.class);
        add(DecideBlockFrameLayout.class);
        add(WaitBlockFrameLayout.class);
    }};

    public IfBlockGroupFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup viewGroup) {
        // Inflates straight into viewGroup; every ID looked up below must exist in this layout, or
        // its field stays null and later use fails.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_if_block_group, viewGroup);
        // Each container gets this group as its root, so it can report its position relative to
        // the group.
        leftContainer = new IfTrueBranchContainerGroupFrameLayout(getContext(), this);
        rightContainer = new IfFalseBranchContainerGroupFrameLayout(getContext(), this);
        topContainer = (ViewGroup) findViewById(R.id.view_ifTop);
        bottomContainer = (ViewGroup) findViewById(R.id.view_ifBottom);
        leftBranch = (LinearLayout) findViewById(R.id.linLay_leftBranch);
        rightBranch = (LinearLayout) findViewById(R.id.linLay_rightBranch);
        topLeftArrow = (ArrowView) findViewById(R.id.arrow_topLeft);
        topRightArrow = (ArrowView) findViewById(R.id.arrow_topRight);
        bottomLeftArrow = (ArrowView) findViewById(R.id.arrow_bottomLeft);
        bottomRightArrow = (ArrowView) findViewById(R.id.arrow_bottomRight);

        // Registers both containers as child blocks of the group, separately from adding them as
        // views below.
        addBlock(leftContainer);
        addBlock(rightContainer);

        LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftLp.rightMargin = CENTER_MARGIN;
        // Index 1 puts the container in second place, so the branch layout must already hold at
        // least one child or addView throws.
        leftBranch.addView(leftContainer, 1, leftLp);

        LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLp.leftMargin = CENTER_MARGIN;
        rightBranch.addView(rightContainer, 1, rightLp);


        // The assignments inside the calls keep references that onSizeChanged and getSize use to
        // re-center and measure these blocks.
        topContainer.addView(topBlock = new IfStartBlockFrameLayout(getContext()));
        bottomContainer.addView(endBlock = new IfEndBlockFrameLayout(getContext()));

        // Example: 50 dp at density 2.0 gives 100 px; the int cast drops any fraction.
        arrowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ARROW_HEIGHT_DP, getResources().getDisplayMetrics());
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Anchor x follows the left column's fresh measured width, while y still comes from the
        // parent class.
        anchorPoint = new Point(leftBranch.getMeasuredWidth(), super.getAnchorPoint().y);

        // Arrow ends are fractions of each branch's width, e.g. an anchor at 60 px in a 200 px
        // branch gives 0.3, so the arrows meet each branch's own center line; top arrows set their
        // bottom end and bottom arrows their top end.
        topLeftArrow.setBottomPosition((float) leftContainer.getChildAnchorX() / (float) leftContainer.getSize().x);
        topRightArrow.setBottomPosition((float) rightContainer.getChildAnchorX() / (float) rightContainer.getSize().x);

        bottomLeftArrow.setTopPosition((float) leftContainer.getChildAnchorX() / (float) leftContainer.getSize().x);
        bottomRightArrow.setTopPosition((float) rightContainer.getChildAnchorX() / (float) rightContainer.getSize().x);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Moves the start and join blocks sideways onto the anchor line, keeping their current
        // vertical centers.
        topBlock.setViewCenter(getAnchorPoint().x, topBlock.getCenter().y);
        endBlock.setViewCenter(getAnchorPoint().x, endBlock.getCenter().y);
    }

    @Override
    public Point getAnchorPoint() {
        // Before the first layout pass the left branch has width 0, so it is measured with
        // unspecified specs to get its natural width; the point is rebuilt on every call, so it
        // tracks the latest width.
        if (anchorPoint.x == 0) {
            leftBranch.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        anchorPoint = new Point(leftBranch.getMeasuredWidth(), super.getAnchorPoint().y);
        return anchorPoint;
    }

    @Override
    public Point getSize() {
        // Height stacks start block, two arrow rows, the taller branch and the join block; width
        // is both branches plus both margins. Example: start and join 80, arrows 100 each,
        // branches 300 and 200 tall gives 80+200+300+80 = 660; widths 150 and 120 with margin 30
        // give 330.
        int height = 0, width = 0;
        height += topBlock.getVisibleHeight();
        height += arrowHeight * 2;
        height += endBlock.getVisibleHeight();

        Point leftSize = leftContainer.getSize();
        Point rightSize = rightContainer.getSize();

        height += Math.max(leftSize.y, rightSize.y);
        width += leftSize.x;
        width += rightSize.x;
        width += CENTER_MARGIN + CENTER_MARGIN;
        return new Point(width, height);
    }

    @Override
    public int getVisibleHeight() {
        // Visible height is the full computed height, so a chain ending in this structure counts
        // all of it.
        return getSize().y;
    }

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        return drawBlocks;
    }

    @Override
    public SettingsFragment<DecideBlockFrameLayout> getFragment() {
        // A new DecideBlockFragment is created on every call.
        return new DecideBlockFragment();
    }

    @Override
    public ArrayList<Class> getAdvancedBlocks() {
        return advancedBlocks;
    }
}
