/*
 * Screen for editing a block's contents, configured entirely through intent extras: a fragment,
 * the advanced block classes and the static block classes. The fragment fills the container, the
 * advanced blocks are split into pages of four for the view pager, and the static blocks are added
 * to the canvas once it is laid out, after which the canvas is centered horizontally. Two buttons
 * each toggle a sliding bottom panel, with a sound played only when a panel opens.
 */
package com.brivara.codie.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.TwoDScrollView;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.adapters.PagerAdapter;
import com.brivara.codie.fragments.BlockItemsFragment;
import com.brivara.codie.utils.SoundEffectsManager;
import com.viewpagerindicator.CirclePageIndicator;
import com.wunderlist.slidinglayer.SlidingLayer;

import java.util.ArrayList;
import java.util.List;

public class BaseBlockAdvanceActivity extends AppCompatActivity {
    private ViewPager blockViewPager;
    private CirclePageIndicator indicator;
    private CreateCanvas rootLayout;
    private TwoDScrollView scrollView;
    private SlidingLayer advancedBottomPanel;
    private SlidingLayer parameterBottomPanel;
    private SoundEffectsManager soundEffectsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_block_advance);
        init();
    }

    private void init() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment arrives as a Serializable extra and must be a support Fragment, or the cast
        // throws.
        Fragment fragment = (Fragment) getIntent().getSerializableExtra("fragment");
        //noinspection ResourceType
        ft.replace(R.id.activity_base_block_fragment_container, fragment);
        ft.commit();

        blockViewPager = (ViewPager) findViewById(R.id.viewpager_block_items);
        scrollView = (TwoDScrollView) findViewById(R.id.twoDScrollView);
        soundEffectsManager = SoundEffectsManager.getInstance(this);

        // The pager pages come from setViewPagerItems, which expects the advancedBlocks extra to
        // be present.
        blockViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(),
                setViewPagerItems((ArrayList<Class>) getIntent().getSerializableExtra("advancedBlocks"))));

        final List<Class<? extends BaseBlockFrameLayout>> staticBlocks = (List<Class<? extends BaseBlockFrameLayout>>)
                getIntent().getSerializableExtra("staticBlocks");

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(blockViewPager);

        rootLayout = (CreateCanvas) findViewById(R.id.activity_base_block_advance_root_layout);
        advancedBottomPanel = (SlidingLayer) findViewById(R.id.advanced_bottom_panel);
        parameterBottomPanel = (SlidingLayer) findViewById(R.id.parameter_bottom_panel);

        // Posted so it runs after layout, when the measured widths are known; a 2000-wide canvas
        // in an 800-wide scroll view scrolls to x 600.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                rootLayout.addStaticBlocks(staticBlocks);
                scrollView.scrollTo(rootLayout.getMeasuredWidth() / 2 - scrollView.getWidth() / 2, 0);
            }
        });
    }


    /**
     * An empty list gives no pages. For 6 blocks: i 0 opens a page, i 3 closes it with four items,
     * i 4 opens another, and i 5 is last, so it closes with two.
     */
    private ArrayList<Fragment> setViewPagerItems(ArrayList<Class> blocks) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        BlockItemsFragment fragment = null;
        ArrayList<Class> tempBlocks = null;

        // group the blocks into pages of four
        for (int i = 0; i < blocks.size(); i++) {
            if (i % 4 == 0) {
                tempBlocks = new ArrayList<>();
                tempBlocks.add(blocks.get(i));

                fragment = new BlockItemsFragment();
                // A page holding one block that is also the last one must be added here, because
                // the else branch never sees it.
                if (i == blocks.size() - 1) {
                    fragment.setItems(tempBlocks);
                    fragments.add(fragment);
                }
            } else {
                tempBlocks.add(blocks.get(i));
                // A page closes at its fourth item (i % 4 == 3) or at the list's end, whichever
                // comes first.
                if (i == blocks.size() - 1 || i % 4 == 3) {
                    fragment.setItems(tempBlocks);
                    fragments.add(fragment);
                }
            }
        }

        return fragments;
    }

    public void OnAdvancedClick(View view) {
        if (advancedBottomPanel.isOpened()) {
            advancedBottomPanel.closeLayer(true);
        } else {
            advancedBottomPanel.openLayer(true);
            // The sound plays only on opening, not on closing.
            soundEffectsManager.playSound(2);
        }
    }

    public void OnAddClick(View view) {
        if (parameterBottomPanel.isOpened()) {
            parameterBottomPanel.closeLayer(true);
        } else {
            parameterBottomPanel.openLayer(true);
            soundEffectsManager.playSound(2);
        }
    }
}
