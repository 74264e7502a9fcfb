/*
 * A settings screen for a static LED effect with brightness and intensity seek bars, both running
 * from 0 to 100 and backed by PreferencesManager. Views are found in onCreateView, and
 * onActivityCreated gets the preferences singleton before calling initListeners, which needs it.
 * Each bar shows its value as a percentage on every change and stores it only when the user lets
 * go. After its listener is attached, each bar is set from the stored value, and OK returns
 * through the activity's back handling.
 */
package com.brivara.codie.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.managers.PreferencesManager;

public class StaticLEDCircleBlockFragment extends Fragment {

    private TextView brightnessValue;
    private TextView intensityValue;
    private SeekBar brightnessSeekBar;
    private SeekBar intensitySeekBar;
    private ImageView okButton;
    private int brightness;
    private int intensity;
    private PreferencesManager preferencesManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_static_led_circle_block, container, false);
        brightnessSeekBar = (SeekBar)view.findViewById(R.id.seekbar_brightness);
        intensitySeekBar = (SeekBar)view.findViewById(R.id.seekbar_intensity);
        brightnessValue = (TextView)view.findViewById(R.id.static_brigthness_value);
        intensityValue = (TextView)view.findViewById(R.id.static_intensity_value);
        okButton = (ImageView)view.findViewById(R.id.ok_button);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned first because initListeners reads and writes preferences through it.
        preferencesManager = PreferencesManager.getInstance(getContext());
        initListeners();
    }

    private void initListeners() {
        // Both ranges are 0 to 100, and a stored value outside that range is clamped by
        // setProgress.
        brightnessSeekBar.setMax(100);
        intensitySeekBar.setMax(100);

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 75 shows as " 75%", and the field keeps the same number.
                brightnessValue.setText(" " + progress + "%");
                brightness = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Written only on release, not during the drag. The programmatic setProgress calls
                // below never reach this handler.
                preferencesManager.saveStaticLedBrightness(seekBar.getProgress());
            }
        });

        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                intensityValue.setText(" " + progress + "%");
                intensity = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                preferencesManager.saveStaticLedIntensity(seekBar.getProgress());

            }
        });

        // Restored once the listeners exist, so the labels and fields show the stored values.
        brightnessSeekBar.setProgress(preferencesManager.getStaticLedBrightness());
        intensitySeekBar.setProgress(preferencesManager.getStaticLedIntensity());

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK saves nothing itself, since each value was stored when its bar was released.
                getActivity().onBackPressed();
            }
        });

    }
}
