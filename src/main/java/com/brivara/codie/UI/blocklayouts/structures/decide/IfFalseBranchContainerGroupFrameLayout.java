/*
 * False branch container on the right-hand side. setBlockView creates the false start and stop
 * markers first, because the parent method links, adds and positions whatever markers are already
 * in place.
 */
package com.brivara.codie.UI.blocklayouts.structures.decide;

import android.content.Context;
import android.view.ViewGroup;

import com.brivara.codie.UI.parent.BlockGroupFrameLayout;

public class IfFalseBranchContainerGroupFrameLayout extends IfBranchContainerGroupFrameLayout {
    public IfFalseBranchContainerGroupFrameLayout(Context context, BlockGroupFrameLayout root) {
        super(context, root);
    }

    @Override
    public void setBlockView(ViewGroup viewGroup) {
        branchStart = new IfFalseBranchStartBlockFrameLayout(getContext());
        branchEnd = new IfFalseBranchStopBlockFrameLayout(getContext());
        super.setBlockView(viewGroup);
    }
}
