/*
 * Settings screen for a decide block. An upper pager shows pages of decide block icons, and a
 * lower, non-swipeable pager shows one settings fragment per block type. Tapping an icon calls
 * onRootClick, which turns the lower pager to the same index, so decideBlocks and decideFragments
 * must list the types in the same order. Views are looked up in onCreateView and the adapters are
 * built in onActivityCreated, whose host must be a BaseBlockAdvanceActivity. The OK button leaves
 * through the activity's back handling.
 */
package com.brivara.codie.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivara.codie.R;
import com.brivara.codie.UI.UnSwipeableViewPager;
import com.brivara.codie.UI.blocklayouts.DecideBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.DecideSettingsDistanceParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.DecideSettingsLightParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.DecideSettingsMicrophoneParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.DecideSettingsRandomParameterBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.ParameterBlock.DecideSettingsSonarParameterBlockFrameLayout;
import com.brivara.codie.activities.BaseBlockAdvanceActivity;
import com.brivara.codie.adapters.PagerAdapter;
import com.brivara.codie.utils.Constants;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;

public class DecideBlockFragment extends SettingsFragment<DecideBlockFrameLayout> implements Serializable, Constants , DecideBlockItemsFragment.OnRootItemClick {

    /**
     * The order here must match decideFragments: the icon at index i opens settings page i.
     */
    private ArrayList<Class> decideBlocks = new ArrayList<Class>() {
        {
            add(DecideSettingsSonarParameterBlockFrameLayout.class);
            add(DecideSettingsRandomParameterBlockFrameLayout.class);
            add(DecideSettingsLightParameterBlockFrameLayout.class);
            add(DecideSettingsDistanceParameterBlockFrameLayout.class);
            add(DecideSettingsMicrophoneParameterBlockFrameLayout.class);
        }
    };
    private ImageView okButton;
    private ViewPager blockViewPager;
    private CirclePageIndicator indicator;
    private UnSwipeableViewPager fragmentViewPager;
    private PagerAdapter pagerAdapter;
    private PagerAdapter fragmentPagerAdapter;
    private ArrayList<Fragment> fragments;
    private ArrayList<Fragment> decideFragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_decide_block, container, false);
        blockViewPager = (ViewPager) view.findViewById(R.id.viewpager_decide_block_items);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        fragmentViewPager = (UnSwipeableViewPager) view.findViewById(R.id.viewpager_decide_blocks_settings);
        okButton = (ImageView) view.findViewById(R.id.ok_button);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setViewPagerItems();
        // Both pagers use the activity's support fragment manager, which the cast to
        // BaseBlockAdvanceActivity provides.
        pagerAdapter = new PagerAdapter(((BaseBlockAdvanceActivity) getActivity()).getSupportFragmentManager(), fragments);
        blockViewPager.setAdapter(pagerAdapter);
        blockViewPager.setOffscreenPageLimit(1);
        indicator.setViewPager(blockViewPager);

        decideFragments = new ArrayList<Fragment>();
        decideFragments.add(new SonarDecideBlockFragment());
        decideFragments.add(new RandomDecideBlockFragment());
        decideFragments.add(new LightDecideBlockFragment());
        decideFragments.add(new DistanceDecideBlockFragment());
        decideFragments.add(new MicrophoneDecideBlocksFragment());

        fragmentPagerAdapter = new PagerAdapter(((BaseBlockAdvanceActivity) getActivity()).getSupportFragmentManager(), decideFragments);
        // One settings fragment per block type, in the same order as decideBlocks.
        fragmentViewPager.setAdapter(fragmentPagerAdapter);
        fragmentViewPager.setOffscreenPageLimit(1);
        fragmentViewPager.setCurrentItem(0, true);
        // With paging disabled, the settings page changes only through onRootClick.
        fragmentViewPager.setPagingEnabled(false);

        initListeners();
    }

    /**
     * Splits decideBlocks into icon pages of up to five. With the five classes here, index 0 opens
     * a page, indexes 1 to 3 are added to it, and index 4 (i % 5 == 4) closes it, giving one page.
     */
    private void setViewPagerItems() {
        fragments = new ArrayList<>();
        ArrayList<Class> tempBlocks = null;
        DecideBlockItemsFragment fragment = null;
        for (int i = 0; i < decideBlocks.size(); i++) {
            if (i % 5 == 0) {
                tempBlocks = new ArrayList<>();
                tempBlocks.add(decideBlocks.get(i));
                fragment = new DecideBlockItemsFragment();
                fragment.setOnRootItemClick(this);
            } else {
                tempBlocks.add(decideBlocks.get(i));
                // A page is stored when the list ends or when it holds its fifth item.
                if (i == decideBlocks.size() - 1 || i % 5 == 4) {
                    fragment.setItems(tempBlocks);
                    fragments.add(fragment);
                }
            }
        }
    }

    private void initListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen through the activity's back handling.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onRootClick(int position) {
        // position is the icon's index on its page, used directly as the settings page index.
        fragmentViewPager.setCurrentItem(position, true);
    }
}
