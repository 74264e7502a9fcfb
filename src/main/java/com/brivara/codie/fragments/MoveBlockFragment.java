/*
 * Runs the settings screen for a move block: a toggle picks forward or backward, and two seek bars
 * from 0 to 100 set speed in percent and distance in centimetres. onCreateView only binds views.
 * onActivityCreated sets the ranges and the initial forward state, then attaches the listeners,
 * which mirror each change into a label and into the speed, distance and forward fields. The OK
 * button closes the screen through the activity's back handling.
 */
package com.brivara.codie.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brivara.codie.R;
import com.brivara.codie.UI.blocklayouts.MoveBlockFrameLayout;
import com.brivara.codie.utils.Constants;

import java.io.Serializable;

public class MoveBlockFragment extends SettingsFragment<MoveBlockFrameLayout> implements Serializable, Constants {

    /**
     * The listeners in initListeners assign these fields; forward also starts true with the
     * toggle.
     */
    private int speed, distance;
    private boolean forward;

    private TextView speedValue, distanceValue;
    private ToggleButton moveForwardSelector;
    private ImageView forwardButton, backwardButton, okButton;
    private SeekBar seekBarSpeed, seekBarDistance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_move_block, container, false);

        okButton = (ImageView) view.findViewById(R.id.ok_button);
        speedValue = (TextView) view.findViewById(R.id.speed_value);
        distanceValue = (TextView) view.findViewById(R.id.distance_value);
        forwardButton = (ImageView) view.findViewById(R.id.imageview_move_forward);
        backwardButton = (ImageView) view.findViewById(R.id.imageview_move_backward);
        seekBarDistance = (SeekBar) view.findViewById(R.id.seekbar_distance);
        seekBarSpeed = (SeekBar) view.findViewById(R.id.seekbar_speed);
        moveForwardSelector = (ToggleButton) view.findViewById(R.id.move_forward);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both bars cover 0 to 100, so a progress of 40 reads " 40%" for speed and " 40 cm" for
        // distance.
        seekBarSpeed.setMax(100);
        seekBarDistance.setMax(100);

        // The checked-change listener is not attached yet, so this fires no callback; the lines
        // after it set the same forward state and arrow visibility by hand.
        moveForwardSelector.setChecked(true);
        forward = true;
        forwardButton.setVisibility(View.VISIBLE);
        backwardButton.setVisibility(View.INVISIBLE);

        // Attaching the listeners last keeps the initial setChecked from reaching them.
        initListeners();
    }

    private void initListeners() {

        moveForwardSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked means forward; only the arrow that matches the direction stays visible.
                if(isChecked) {
                    forwardButton.setVisibility(View.VISIBLE);
                    backwardButton.setVisibility(View.INVISIBLE);
                    forward = true;
                }else {
                    backwardButton.setVisibility(View.VISIBLE);
                    forwardButton.setVisibility(View.INVISIBLE);
                    forward = false;
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is non-null only while the fragment is attached, which holds during
                // a click on its own view.
                getActivity().onBackPressed();
            }
        });

        seekBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so programmatic progress changes also update the label
                // and field. The label stays unset until the first change, e.g. 75 becomes " 75%".
                speedValue.setText(" "+progress+"%");
                speed = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same pattern as speed, with a " cm" suffix; distance holds the raw progress from
                // 0 to 100.
                distanceValue.setText(" "+progress+" cm");
                distance = progress;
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
