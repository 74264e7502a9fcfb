package com.brivara.codie.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.UI.blocklayouts.WaitBlockFrameLayout;

import java.io.Serializable;

/**
 * Settings for the wait block: the wait in whole seconds, 0 to 60. Each change is written to the
 * block, both its stored value and its shown text.
 */
public class WaitBlockFragment extends SettingsFragment<WaitBlockFrameLayout> implements Serializable {

    private TextView waitValue;
    private SeekBar seekBarWait;
    private ImageView okButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_wait_block, container, false);

        okButton = (ImageView) view.findViewById(R.id.ok_button);
        waitValue = (TextView) view.findViewById(R.id.wait_value);
        seekBarWait = (SeekBar) view.findViewById(R.id.seekbar_wait);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        seekBarWait.setMax(60);
        // Starts from the block's current value; the label is set by hand because the listener is
        // attached afterwards.
        seekBarWait.setProgress(block.getWaitSecValue());
        waitValue.setText(" " + block.getWaitSecValue() + " s");

        initListeners();
    }

    private void initListeners() {
        seekBarWait.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Label format, for example progress 5 gives " 5 s".
                waitValue.setText(" " + progress + " s");
                block.setWaitSecValue(progress);
                block.setWaitSec(progress);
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
                getActivity().onBackPressed();
            }
        });
    }
}
