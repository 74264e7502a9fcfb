package com.brivara.codie.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivara.codie.R;

/**
 * One condition page of the decide settings: the condition's name and its threshold on a seek bar
 * from 0 to a maximum, shown with a unit. The subclasses differ only by name, maximum and unit.
 */
public abstract class DecideConditionFragment extends Fragment {
    private final int nameResId;
    private final int max;
    private final String unit;

    private TextView conditionName;
    private TextView thresholdValue;
    private SeekBar thresholdSeekBar;

    protected DecideConditionFragment(int nameResId, int max, String unit) {
        this.nameResId = nameResId;
        this.max = max;
        this.unit = unit;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_decide_condition, container, false);
        conditionName = (TextView) view.findViewById(R.id.condition_name);
        thresholdValue = (TextView) view.findViewById(R.id.threshold_value);
        thresholdSeekBar = (SeekBar) view.findViewById(R.id.seekbar_threshold);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        conditionName.setText(nameResId);
        thresholdSeekBar.setMax(max);
        // Progress 0 is set before the listener is attached, so the label is set by hand.
        thresholdValue.setText(" 0" + unit);

        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 40 with unit " cm" gives " 40 cm".
                thresholdValue.setText(" " + progress + unit);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
