/*
 * Runs the settings screen for a sound block with two modes, beep and tune, each a child page in a
 * pager that cannot be swiped. onCreateView binds the tab buttons and per-mode views.
 * onActivityCreated builds the pages in the order beep then tune, attaches them through the host
 * activity's support fragment manager and shows page 0. The two tab buttons are the only way to
 * change page, and setSwipeImages keeps the tab backgrounds, the visible mode view and the pager
 * page in step.
 */
package com.brivara.codie.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.UI.UnSwipeableViewPager;
import com.brivara.codie.UI.blocklayouts.SoundBlockFrameLayout;
import com.brivara.codie.activities.BaseBlockAdvanceActivity;
import com.brivara.codie.adapters.PagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class SoundBlockFragment extends SettingsFragment<SoundBlockFrameLayout> implements Serializable {

    private ArrayList<Fragment> fragments;
    private PagerAdapter pagerAdapter;

    private View beepView, tuneView;
    private UnSwipeableViewPager viewPager;
    private TextView beepButton, tuneButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_sound_block, container, false);

        viewPager = (UnSwipeableViewPager) view.findViewById(R.id.viewpager_sound_block);

        beepButton = (TextView) view.findViewById(R.id.beep_button);
        tuneButton = (TextView) view.findViewById(R.id.tune_button);

        beepView = view.findViewById(R.id.beep_view);
        tuneView = view.findViewById(R.id.tune_view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // List order fixes the page indices: 0 beep, 1 tune, matching setSwipeImages.
        fragments = new ArrayList<>();
        fragments.add(new BeepSoundBlockFragment());
        fragments.add(new TuneSoundBlockFragment());

        // The cast requires a BaseBlockAdvanceActivity host; any other activity throws
        // ClassCastException.
        pagerAdapter = new PagerAdapter(((BaseBlockAdvanceActivity) getActivity()).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both pages created.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0, true);
        // Paging is off, so no page listener is needed; pages change only through setSwipeImages.
        viewPager.setPagingEnabled(false);

        // Applies the tab-0 look and visibility that the pager setup alone does not set.
        setSwipeImages(0);
        initListeners();
    }

    private void initListeners() {
        beepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSwipeImages(0);
            }
        });

        tuneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSwipeImages(1);
            }
        });
    }

    /**
     * Handles positions 0 and 1; any other value changes nothing. The selected tab gets
     * shape_led_circle_tab_button and the other gets the _active drawable.
     */
    private void setSwipeImages(int position) {
        if (position == 0) {
            beepButton.setBackgroundResource(R.drawable.shape_led_circle_tab_button);
            tuneButton.setBackgroundResource(R.drawable.shape_led_circle_tab_button_active);

            beepView.setVisibility(View.VISIBLE);
            tuneView.setVisibility(View.INVISIBLE);

            // false jumps to the page without a scroll animation.
            viewPager.setCurrentItem(0, false);
        } else if (position == 1) {
            beepButton.setBackgroundResource(R.drawable.shape_led_circle_tab_button_active);
            tuneButton.setBackgroundResource(R.drawable.shape_led_circle_tab_button);

            beepView.setVisibility(View.INVISIBLE);
            tuneView.setVisibility(View.VISIBLE);

            viewPager.setCurrentItem(1, false);
        }
    }
}
