/*
 * Runs the settings screen for an LED circle block with three modes (static, spinner and pulse),
 * each with its own settings page in a pager that cannot be swiped and its own preview drawn above
 * it. onCreateView binds the views, tints all three previews with the picker's current color and
 * starts the pulse scale animation. onActivityCreated then builds the three child pages, attaches
 * them through the host activity's support fragment manager and wires the tabs. Tab clicks and
 * page selection both go through setSwipeImages, which keeps the tab backgrounds, mode views,
 * visible preview and pager page in step. A color change re-tints all three previews, so switching
 * mode keeps the chosen color.
 */
package com.brivara.codie.fragments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.UI.ColorPicker;
import com.brivara.codie.UI.UnSwipeableViewPager;
import com.brivara.codie.UI.blocklayouts.LEDCircleBlockFrameLayout;
import com.brivara.codie.activities.BaseBlockAdvanceActivity;
import com.brivara.codie.adapters.PagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class LedCircleBlockFragment extends SettingsFragment<LEDCircleBlockFrameLayout> implements Serializable {

    /**
     * Page order is fixed here by onActivityCreated: index 0 static, 1 spinner, 2 pulse, matching
     * the positions used by setSwipeImages and setShowAnimation.
     */
    private ArrayList<Fragment> fragments;
    private PagerAdapter pagerAdapter;

    /**
     * Created by setPulseAnimation in onCreateView and cancelled in onDestroyView, which relies on
     * it being non-null.
     */
    private ObjectAnimator scaleDown;
    /**
     * Preview views, of which setShowAnimation leaves only one visible for positions 0 to 2.
     */
    private ImageView pulseViewAnimation, staticViewAnimation;
    private ProgressBar spinnerViewAnimation;

    private UnSwipeableViewPager viewPager;
    private View staticView, spinnerView, pulseView;
    private TextView staticButton, spinnerButton, pulseButton;

    private ColorPicker colorPicker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_led_circle_block, container, false);

        viewPager = (UnSwipeableViewPager) view.findViewById(R.id.viewpager_led_circle_block);

        staticButton = (TextView) view.findViewById(R.id.static_button);
        spinnerButton = (TextView) view.findViewById(R.id.spinner_button);
        pulseButton = (TextView) view.findViewById(R.id.pulse_button);

        staticView = view.findViewById(R.id.static_view);
        spinnerView = view.findViewById(R.id.spinner_view);
        pulseView = view.findViewById(R.id.pulse_view);

        colorPicker = (ColorPicker) view.findViewById(R.id.picker);

        pulseViewAnimation = (ImageView) view.findViewById(R.id.pulse_view_animation);
        staticViewAnimation = (ImageView) view.findViewById(R.id.static_view_animation);
        spinnerViewAnimation = (ProgressBar) view.findViewById(R.id.progressBar);

        // MULTIPLY scales the drawable's own pixels by the color, so its shading stays. SRC_IN on
        // the spinner's indeterminate drawable paints the color inside the drawable's shape.
        // Reading getColor here makes the previews match the picker before any change event
        // arrives.
        pulseViewAnimation.getBackground().setColorFilter(colorPicker.getColor(), PorterDuff.Mode.MULTIPLY);
        staticViewAnimation.getBackground().setColorFilter(colorPicker.getColor(), PorterDuff.Mode.MULTIPLY);
        spinnerViewAnimation.getIndeterminateDrawable().setColorFilter(colorPicker.getColor(), PorterDuff.Mode.SRC_IN);

        // Shows only the static preview, matching tab 0, which onActivityCreated selects later.
        setShowAnimation(0);
        // Starts the pulse once per view creation. It keeps running while its preview is
        // hidden, and ends with the view.
        setPulseAnimation();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The animator repeats without end, so it would otherwise keep running after the view it
        // scales is torn down.
        scaleDown.cancel();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A new list of pages is built each time the activity is created; its order decides the
        // page indices.
        fragments = new ArrayList<>();
        fragments.add(new StaticLEDCircleBlockFragment());
        fragments.add(new SpinnerLEDCircleBlockFragment());
        fragments.add(new PulseLEDCircleBlockFragment());

        // The cast requires a BaseBlockAdvanceActivity host; any other activity throws
        // ClassCastException here.
        pagerAdapter = new PagerAdapter(((BaseBlockAdvanceActivity) getActivity()).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps the pages next to the current one created, so with three pages only the page two
        // steps away can be dropped.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0, true);
        // With paging off, pages change only through setCurrentItem, that is, through the tab
        // buttons.
        viewPager.setPagingEnabled(false);

        // Syncs the tabs, mode views and preview with page 0 and sets the page again without
        // animation.
        setSwipeImages(0);
        initListeners();
    }

    private void initListeners() {
        staticButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSwipeImages(0);
            }
        });

        spinnerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSwipeImages(1);
            }
        });

        pulseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSwipeImages(2);
            }
        });

        // setCurrentItem inside setSwipeImages fires onPageSelected for a new page, so a tab click
        // runs setSwipeImages twice for the same position, and the second run re-applies the same
        // states.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                setSwipeImages(pos);
            }

            public void onPageScrollStateChanged(int pos) {
            }
        });

        // Applies the same filter modes as onCreateView, so all three previews follow the picker
        // whichever one is visible.
        colorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                pulseViewAnimation.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                staticViewAnimation.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                spinnerViewAnimation.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        });
    }

    /**
     * Each ofFloat has a single value, so the scale runs from the view's current scale (1.0 at
     * start) to 1.2 in 310 ms. REVERSE then shrinks it back, which makes one full pulse take 620
     * ms. INFINITE repeats this until onDestroyView cancels it.
     */
    private void setPulseAnimation() {
        scaleDown = ObjectAnimator.ofPropertyValuesHolder(
                pulseViewAnimation,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f));
        scaleDown.setDuration(310);

        scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

        scaleDown.start();
    }

    /**
     * Handles positions 0, 1 and 2; any other value changes nothing. The selected tab gets
     * shape_led_circle_tab_button and the other two get the _active drawable.
     */
    private void setSwipeImages(int position) {
        if(position == 0){
            staticButton.setBackgroundResource(R.drawable.shape_led_circle_tab_button);
            spinnerButton.setBackgroundResource(R.drawable.shape_led_circle_tab_button_active);
            pulseButton.setBackgroundResource(R.drawable.shape_led_circle_tab_button_active);

            staticView.setVisibility(View.VISIBLE);
            spinnerView.setVisibility(View.INVISIBLE);
            pulseView.setVisibility(View.INVISIBLE);

            // Switches the preview before the page so both show the same mode.
            setShowAnimation(position);

            // false jumps to the page without a scroll animation.
            viewPager.setCurrentItem(0,false);
        }else if(position == 1){
            staticButton.setBackgroundResource(R.drawable.shape_led_circle_tab_button_active);
            spinnerButton.setBackgroundResource(R.drawable.shape_led_circle_tab_button);
            pulseButton.setBackgroundResource(R.drawable.shape_led_circle_tab_button_active);

            staticView.setVisibility(View.INVISIBLE);
            spinnerView.setVisibility(View.VISIBLE);
            pulseView.setVisibility(View.INVISIBLE);

            setShowAnimation(position);

            viewPager.setCurrentItem(1,false);
        }else if(position == 2){
            staticButton.setBackgroundResource(R.drawable.shape_led_circle_tab_button_active);
            spinnerButton.setBackgroundResource(R.drawable.shape_led_circle_tab_button_active);
            pulseButton.setBackgroundResource(R.drawable.shape_led_circle_tab_button);

            staticView.setVisibility(View.INVISIBLE);
            spinnerView.setVisibility(View.INVISIBLE);
            pulseView.setVisibility(View.VISIBLE);

            setShowAnimation(position);

            viewPager.setCurrentItem(2,false);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden previews keep their layout space and the visible
     * one does not shift; positions outside 0 to 2 leave every preview as it was.
     */
    private void setShowAnimation(int position) {
        switch (position){
            case 0:
                staticViewAnimation.setVisibility(View.VISIBLE);
                pulseViewAnimation.setVisibility(View.INVISIBLE);
                spinnerViewAnimation.setVisibility(View.INVISIBLE);
                break;
            case 1:
                staticViewAnimation.setVisibility(View.INVISIBLE);
                pulseViewAnimation.setVisibility(View.INVISIBLE);
                spinnerViewAnimation.setVisibility(View.VISIBLE);
                break;
            case 2:
                staticViewAnimation.setVisibility(View.INVISIBLE);
                pulseViewAnimation.setVisibility(View.VISIBLE);
                spinnerViewAnimation.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
