/*
 * Base for the fixed marker blocks of an if structure: each draws a square image chosen by the
 * subclass, takes part in hit tests only when the subclass marks it interactive, offers no palette
 * lists or settings fragment, and is never saved.
 */
package com.brivara.codie.UI.blocklayouts.structures;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.UI.parent.BlockGroupFrameLayout;
import com.brivara.codie.fragments.WaitBlockFragment;

import java.util.ArrayList;

public abstract class GroupEndBlockFrameLayout extends BaseBlockFrameLayout {
    private ImageView blockView;

    public GroupEndBlockFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setBlockView(ViewGroup viewGroup) {
        viewGroup.addView(LayoutInflater.from(getContext())
                .inflate(R.layout.layout_decide_block, null));

        blockView = (ImageView) this.findViewById(R.id.img_decide);
        blockView.setImageResource(getCanvasImageResource());
        // Both sides are forced to BLOCK_SIZE, so every marker is the same square whatever the
        // layout file says.
        blockView.getLayoutParams().width = CreateCanvas.BLOCK_SIZE;
        blockView.getLayoutParams().height = CreateCanvas.BLOCK_SIZE;
    }

    @Override
    public boolean isIntersectsInteractiveZone(Rect itemRect) {
        // Non-interactive markers always report no intersection, so hit tests against them fail;
        // interactive ones fall through to the inherited test.
        if (isBlockInteractive()) {
            return super.isIntersectsInteractiveZone(itemRect);
        } else {
            return false;
        }
    }

    /**
     * Drawable shown in the marker; read once, when setBlockView builds the view.
     */
    protected abstract int getCanvasImageResource();

    /**
     * Checked on every hit test; false makes isIntersectsInteractiveZone return false.
     */
    protected abstract boolean isBlockInteractive();

    @Override
    public ArrayList<Class> getAdvancedBlocks() {
        return null;
    }

    @Override
    public ArrayList<Class> getCanvasDrawBlocks() {
        return null;
    }

    @Override
    public WaitBlockFragment getFragment() {
        return null;
    }

    /**
     * False keeps markers out of saving; the structures that own them create them again in their
     * own setBlockView.
     */
    @Override
    public boolean needSave() {
        return false;
    }

    @Override
    public void updatePositions() {
        super.updatePositions();
        // After repositioning itself the marker also repositions its container; the cast requires
        // that container to be a BlockGroupFrameLayout, which the branch containers that set it
        // are.
        if(getBlockContainer()!=null){
            ((BlockGroupFrameLayout)getBlockContainer()).updatePositions();
        }
    }
}
