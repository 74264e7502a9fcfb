/*
 * Holds the pulse-mode settings page, one of the three pages that LedCircleBlockFragment places in
 * its pager. Three seek bars set speed and intensity (0 to 100, shown as percent) and repeat count
 * (0 to 10). Each change updates its label and field while dragging. The value is written to
 * PreferencesManager only when a touch ends, and the stored values are loaded back into the bars
 * each time the activity is created.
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

public class PulseLEDCircleBlockFragment extends Fragment {

    /**
     * Mirrors of the current bar progress, set by the change listeners during both drags and
     * restores.
     */
    private int speed, intensity, repeatCount;
    private TextView speedValue, intensityValue, repeatcountValue;
    private SeekBar speedSeekBar, intensitySeekBar, repeatcountSeekBar;
    private PreferencesManager preferencesManager;
    private ImageView okButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_spinner_and_pulse_led_circle_block, container, false);

        intensitySeekBar = (SeekBar) view.findViewById(R.id.seekbar_intensity);

        repeatcountSeekBar = (SeekBar) view.findViewById(R.id.seekbar_repeat_count);

        speedSeekBar = (SeekBar) view.findViewById(R.id.seekbar_speed);

        repeatcountValue = (TextView) view.findViewById(R.id.repeat_count_value);
        intensityValue = (TextView) view.findViewById(R.id.intensity_value);

        speedValue = (TextView) view.findViewById(R.id.speed_value);

        okButton = (ImageView) view.findViewById(R.id.ok_button);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before initListeners, because the restore step calls its getters and each
        // onStopTrackingTouch calls a saver.
        preferencesManager = PreferencesManager.getInstance(getContext());
        initListeners();
    }

    private void initListeners() {
        // The ranges are set before the stored values are restored, so setProgress clamps anything
        // out of range: a stored repeat count of 15 shows as 10.
        speedSeekBar.setMax(100);
        intensitySeekBar.setMax(100);
        repeatcountSeekBar.setMax(10);

        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speedValue.setText(" "+progress+"%");
                speed = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves only when a touch ends. A programmatic setProgress never calls
                // onStopTrackingTouch, so restoring values does not write them back.
                preferencesManager.savePulseLedSpeed(seekBar.getProgress());
            }
        });

        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                intensityValue.setText(" "+progress+"%");
                intensity = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                preferencesManager.savePulseLedIntensity(seekBar.getProgress());
            }
        });

        repeatcountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Repeat count has no unit, so progress 3 shows as " 3".
                repeatcountValue.setText(" "+progress);
                repeatCount = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                preferencesManager.savePulseLedRepeatCount(seekBar.getProgress());
            }
        });

        // Restored once the listeners exist, so the labels and fields show the stored values.
        speedSeekBar.setProgress(preferencesManager.getPulseLedSpeed());
        intensitySeekBar.setProgress(preferencesManager.getPulseLedIntensity());
        repeatcountSeekBar.setProgress(preferencesManager.getPulseLedRepeatCount());

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the page through the host activity's back handling; the values were
                // already saved when each touch ended.
                getActivity().onBackPressed();
            }
        });
    }
}
