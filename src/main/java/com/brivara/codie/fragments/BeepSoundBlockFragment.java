/*
 * onCreateView finds the two seek bars, their labels and the OK button. onActivityCreated then
 * sets the ranges and the starting duration before attaching the listeners. Each listener copies
 * its bar's value into a field and into its label, and OK leaves the page through the activity's
 * back handling.
 */
package com.brivara.codie.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivara.codie.R;

/**
 * Beep page of the sound settings: volume 0 to 100 and duration 100 to 1000 ms in steps of 100.
 * The values are kept in fields and not saved here.
 */
public class BeepSoundBlockFragment extends Fragment {
    private SeekBar volumeSeekbar;
    private SeekBar durationSeekbar;
    /**
     * Stays 0 until the volume bar reports a change, and then matches its progress one to one, so
     * 37 on the bar is 37%.
     */
    private int volume;
    /**
     * Beep length in ms, always (progress + 1) * 100, which keeps it between 100 and 1000.
     */
    private int duration;
    private TextView volumeValue;
    private TextView durationValue;
    private ImageView okButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_beep_sound_block, container, false);
        okButton = (ImageView) view.findViewById(R.id.ok_button);
        volumeValue = (TextView) view.findViewById(R.id.volume_value);
        durationValue = (TextView) view.findViewById(R.id.duration_value);
        volumeSeekbar = (SeekBar) view.findViewById(R.id.seekbar_volume);
        durationSeekbar = (SeekBar) view.findViewById(R.id.seekbar_duration);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        volumeSeekbar.setMax(100);
        // The bar runs 0 to 9 and is shown as (progress + 1) * 100 ms. The label is set by hand
        // because progress 0 is set before the listener is attached.
        durationSeekbar.setMax(9);
        // Resets to 0, so a view made again also starts at 100 ms.
        durationSeekbar.setProgress(0);
        duration = 100;
        durationValue.setText(" " + duration + " ms");
        initListeners();
    }

    private void initListeners() {
        volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Label format: for example, progress 75 gives " 75%".
                volumeValue.setText(" " + progress + "%");
                volume = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        durationSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 4 gives 500 ms.
                duration = (progress + 1) * 100;
                durationValue.setText(" " + duration + " ms");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK stores nothing; it pops this page just as the back key would.
                getActivity().onBackPressed();
            }
        });
    }
}
