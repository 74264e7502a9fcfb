/*
 * A settings screen for a spinner LED effect with three seek bars: speed and intensity run from 0
 * to 100, and repeat count from 0 to 10. Their values are kept in PreferencesManager. onCreateView
 * only looks up the views, and onActivityCreated fetches the preferences singleton before wiring
 * the listeners, so the wiring runs once both exist. Each bar updates its label and a field on
 * every change but writes to preferences only when the user releases the thumb. At the end of
 * setup the stored values are loaded back into the bars, and the OK button leaves through the
 * activity's back handling.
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
import com.brivara.codie.UI.ColorPicker;
import com.brivara.codie.managers.PreferencesManager;

public class SpinnerLEDCircleBlockFragment extends Fragment{

    private TextView speedValue;
    private TextView repeatcountValue;
    private TextView intensityValue;
    private SeekBar speedSeekBar;
    private SeekBar repeatcountSeekBar;
    private ColorPicker colorPicker;
    private ImageView okButton;
    private PreferencesManager preferencesManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching (third argument false), because the framework adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.layout_fragment_spinner_and_pulse_led_circle_block,container,false);


        intensitySeekBar = (SeekBar)view.findViewById(R.id.seekbar_intensity);
        repeatcountSeekBar = (SeekBar)view.findViewById(R.id.seekbar_repeat_count);
        speedSeekBar = (SeekBar)view.findViewById(R.id.seekbar_speed);
        repeatcountValue = (TextView)view.findViewById(R.id.repeat_count_value);
        intensityValue = (TextView)view.findViewById(R.id.intensity_value);
        speedValue = (TextView)view.findViewById(R.id.speed_value);
        okButton = (ImageView)view.findViewById(R.id.ok_button);
        return view;
    }

    private SeekBar intensitySeekBar;

    private int intensity;
    private int repeatCount;
    private int speed;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be assigned before initListeners, whose last steps read the stored values and whose
        // release handlers write them.
        preferencesManager = PreferencesManager.getInstance(getContext());
        initListeners();
    }

    private void initListeners() {

        // These maxima fix each range, and setProgress clamps a restored value into it, so a
        // stored repeat count of 15 would show as 10.
        speedSeekBar.setMax(100);
        intensitySeekBar.setMax(100);
        repeatcountSeekBar.setMax(10);

        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 40 gives the label " 40%". The field mirrors the bar whether the change
                // came from touch or from a setProgress call.
                speedValue.setText(" " + progress + "%");
                speed = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving on release writes once per drag rather than once per step. The restore
                // calls below change progress without a touch, so they never reach this handler
                // and never save again.
                preferencesManager.saveSpinnerLedSpeed(seekBar.getProgress());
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
                preferencesManager.saveSpinnerLedIntensity(seekBar.getProgress());
            }
        });

        repeatcountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Repeat count is a plain number, so the label has no percent sign.
                repeatcountValue.setText(" " + progress);
                repeatCount = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                preferencesManager.saveSpinnerLedRepeatCount(seekBar.getProgress());

            }
        });

        // Restored once the listeners exist, so the labels and fields show the stored values.
        speedSeekBar.setProgress(preferencesManager.getSpinnerLedSpeed());
        intensitySeekBar.setProgress(preferencesManager.getSpinnerLedIntensity());
        repeatcountSeekBar.setProgress(preferencesManager.getSpinnerLedRepeatCount());

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK commits nothing itself, since each value was already written when its bar was
                // released.
                getActivity().onBackPressed();
            }
        });
    }
}
