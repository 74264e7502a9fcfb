/*
 * Shows a row of tappable decide block icons, one per class given to setItems before the view is
 * created. Icon backgrounds are read by reflection from each class's PANEL_IMAGE_RESOURCE_ID
 * field. Each icon is tagged with its index. A tap reports that index to the OnRootItemClick
 * listener and marks the icon as selected by shrinking it to 90% while the others return to full
 * size.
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

import java.util.ArrayList;

public class DecideBlockItemsFragment extends Fragment {
    private ArrayList<Class> blocks = new ArrayList<>();
    private LinearLayout blocksLayout;
    /**
     * Must be set before any tap, because the click handler calls it directly.
     */
    private OnRootItemClick onRootItemClick;
    /**
     * Icons in row order; setImageViewBlocksScale walks this list to mark the selection.
     */
    private ArrayList<ImageView> imageViewBlocks;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_block_items, container, false);
        blocksLayout = (LinearLayout) view.findViewById(R.id.block_items_fragment);
        imageViewBlocks = new ArrayList<>();
        LinearLayout.LayoutParams layoutParams;
        // Index of the icon being built; stored as its tag and reported on tap.
        int blockTag = 0;
        for (Class block : blocks) {
            // With exactly five blocks each icon gets weight 1 and they share the row evenly.
            if (blocks.size() == 5)
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            else
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(30, 5, 30, 5);
            ImageView addBlock = new ImageView(getContext());
            addBlock.setTag(blockTag);
            try {
                // A missing or inaccessible field is only logged and the icon keeps no background.
                addBlock.setBackgroundResource(block.getField("PANEL_IMAGE_RESOURCE_ID").getInt(null));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            imageViewBlocks.add(addBlock);
            setPanelViewImageResource(addBlock, block, "PANEL_IMAGE_RESOURCE_ID");

            addBlock.setLayoutParams(layoutParams);
            final int finalBlockTag = blockTag;
            addBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only tags 0 to 4 are handled, so a tap on a sixth icon does nothing.
                    switch (finalBlockTag){
                        case 0:
                            onRootItemClick.onRootClick(0);
                            setImageViewBlocksScale(0);
                            break;
                        case 1:
                            onRootItemClick.onRootClick(1);
                            setImageViewBlocksScale(1);
                            break;
                        case 2:
                            onRootItemClick.onRootClick(2);
                            setImageViewBlocksScale(2);
                            break;
                        case 3:
                            onRootItemClick.onRootClick(3);
                            setImageViewBlocksScale(3);
                            break;
                        case 4:
                            onRootItemClick.onRootClick(4);
                            setImageViewBlocksScale(4);
                            break;
                    }
                }
            });
            blockTag++;
            // Runs after every icon is built, so icon 0 ends up marked as the default selection;
            // e.g. after the third icon, icon 0 is at 0.9 and icons 1 and 2 are at 1.
            setImageViewBlocksScale(0);
            blocksLayout.addView(addBlock);
        }
        return view;
    }

    /**
     * The selected icon is shrunk rather than enlarged; every other icon is set back to full size.
     */
    private void setImageViewBlocksScale(int position) {
        for (int i = 0; i < imageViewBlocks.size() ; i++) {
            // The tag was stored as an autoboxed int, so it is cast back to Integer and compared
            // by value.
            if((Integer)imageViewBlocks.get(i).getTag() == position){
                imageViewBlocks.get(i).setScaleX(0.9f);
                imageViewBlocks.get(i).setScaleY(0.9f);
            }
            else {
                imageViewBlocks.get(i).setScaleX(1f);
                imageViewBlocks.get(i).setScaleY(1f);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setPanelViewImageResource(ImageView addBlock, Class block, String id) {
        try {
            addBlock.setBackgroundResource(block.getField(id).getInt(null));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public void setItems(ArrayList<Class> list) {
        // Keeps the given list itself; it must be set before onCreateView, which builds the icons
        // from it.
        blocks = list;
    }

    public void setOnRootItemClick(OnRootItemClick onRootItemClick) {
        this.onRootItemClick = onRootItemClick;
    }

    /**
     * Implemented by DecideBlockFragment to switch its settings page to the tapped index.
     */
    public interface OnRootItemClick {
        public void onRootClick(int position);
    }
}
