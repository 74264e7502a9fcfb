/*
 * Shows a row of block icons that can be dragged out. The block classes come from setItems, which
 * must run before onCreateView builds the row. Each icon's image is read by reflection from a
 * public static int field of its class: PANEL_IMAGE_RESOURCE_ID for the panel and
 * IMAGE_RESOURCE_ID during a drag. A long press plays a sound, swaps the image, starts a drag
 * carrying the block class as local state, and restores the panel image.
 */
package com.brivara.codie.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivara.codie.R;
import com.brivara.codie.UI.BlockShadowBuilder;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.parent.CustomLongClickFrameLayout;
import com.brivara.codie.utils.SoundEffectsManager;

import java.util.ArrayList;

public class BlockItemsFragment extends Fragment {
    /**
     * Holds block classes, not instances; their static fields supply the images.
     */
    private ArrayList<Class> blocks = new ArrayList<>();
    private LinearLayout blocksLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_block_items, container, false);

        blocksLayout = (LinearLayout) view.findViewById(R.id.block_items_fragment);
        LinearLayout.LayoutParams layoutParams;
        for (final Class block : blocks) {
            // With exactly four blocks each icon gets weight 1, so they share the row evenly;
            // otherwise they keep their natural width.
            if(blocks.size() == 4)
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            else
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(30, 15, 30, 15);
            CustomLongClickFrameLayout addBlock = new CustomLongClickFrameLayout(getContext());
            final ImageView image = new ImageView(getContext());
            addBlock.addView(image);
            try {
                // getInt(null) reads a static field. A missing field is only logged and the icon
                // stays without an image.
                image.setImageResource(block.getField("PANEL_IMAGE_RESOURCE_ID").getInt(null));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            setPanelViewImageResource(image , block,"PANEL_IMAGE_RESOURCE_ID");
            addBlock.setLayoutParams(layoutParams);
            addBlock.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SoundEffectsManager.getInstance(getContext()).playSound(2);
                    // The full image is shown only while startDrag runs; the panel image is set
                    // back right after it returns.
                    setPanelViewImageResource(image , block,"IMAGE_RESOURCE_ID");
                    BlockShadowBuilder shadowBuilder = new BlockShadowBuilder(v);
                    // The local state wraps the block class so the drop target can tell which
                    // block was dragged.
                    v.startDrag(null, shadowBuilder, (new CreateCanvas(getContext())).new BlockLocalState(block), 0);
                    setPanelViewImageResource(image , block,"PANEL_IMAGE_RESOURCE_ID");
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
            blocksLayout.addView(addBlock);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * id names a public static int field of the block class that holds a resource id; failures are
     * only logged.
     */
    public void setPanelViewImageResource(ImageView addBlock, Class block, String id){
        try {
            addBlock.setImageResource(block.getField(id).getInt(null));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public void setItems(ArrayList<Class> list) {
        // Keeps the given list itself; it must be set before onCreateView, where the icons are
        // built from it.
        blocks = list;
    }
}
