/*
 * Lets the user pick a tune from a scrolling picker and set a volume from 0 to 100 and a
 * repetition count from 1 to 10. onCreateView finds the views, and onActivityCreated sets the
 * ranges, fills the picker from TUNES, scrolls it after layout and wires the listeners. The picker
 * listener turns the selected position into tuneId, and the two bars keep volume and repetition in
 * fields; none of the three values is written anywhere else here. OK leaves through the activity's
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
import com.brivara.codie.UI.PickerRecycleView;
import com.brivara.codie.adapters.TuneRecycleViewAdapter;
import com.brivara.codie.pojos.Tune;
import com.brivara.codie.utils.Constants;

import java.util.ArrayList;

public class TuneSoundBlockFragment extends Fragment implements Constants{
    private PickerRecycleView pickerRecycleView;
    private SeekBar volumeSeekbar;
    private SeekBar repetitionSeekbar;
    private int tuneId;
    private int volume;
    private int repetition;
    private TextView volumeValue;
    private TextView repetitionValue;
    private ImageView okButton;
    private ArrayList<Tune> tunes;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_tune_sound_block,container,false);
        okButton = (ImageView)view.findViewById(R.id.ok_button);
        volumeValue = (TextView) view.findViewById(R.id.volume_value);
        repetitionValue = (TextView) view.findViewById(R.id.repetition_value);
        volumeSeekbar = (SeekBar) view.findViewById(R.id.seekbar_volume);
        repetitionSeekbar = (SeekBar) view.findViewById(R.id.seekbar_repetition);
        pickerRecycleView = (PickerRecycleView) view.findViewById(R.id.pickerRecyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        volumeSeekbar.setMax(100);
        // A max of 9 with the +1 offset in the listener gives repetitions from 1 to 10.
        repetitionSeekbar.setMax(9);
        repetitionSeekbar.setProgress(0);
        // Set by hand because the listener is attached only later in initListeners, so progress 0
        // would not update the label on its own.
        repetitionValue.setText(String.valueOf(1));
        pickerRecycleView.setAdapter(new TuneRecycleViewAdapter(getContext(),TUNES));
        // Posted so it runs after layout, when getHeight returns the real height, whose half
        // becomes the picker's centre line.
        pickerRecycleView.post(new Runnable() {
            @Override
            public void run() {
                pickerRecycleView.setCenterPositionY(pickerRecycleView.getHeight() / 2);
                // The selection listener reduces positions modulo TUNES.size(), so only the
                // remainder picks a tune.
                pickerRecycleView.scrollToPosition(TuneRecycleViewAdapter.HALF_MAX_VALUE);
            }
        });
        initListeners();
    }

    private void initListeners() {
        pickerRecycleView.setOnSelectedItemChangedListener(new PickerRecycleView.OnSelectedItemChangedListener() {
            @Override
            public void onSelectedItemChanged(int selectedPosition) {

                // The remainder r of the selected position modulo TUNES.size() picks the tune. An
                // r from 0 to 7 maps to TUNES[r + 2], 8 maps to TUNES[0] and 9 to TUNES[1], while
                // any other remainder leaves tuneId unchanged. For example, with ten tunes,
                // position 23 gives r = 3 and so TUNES[5].
                if(pickerRecycleView.getSelectedPosition()% Constants.TUNES.size() <= 7){
                    tuneId =  Constants.TUNES.get(pickerRecycleView.getSelectedPosition() % Constants.TUNES.size() + 2).getId();
                }
                else if(pickerRecycleView.getSelectedPosition() % Constants.TUNES.size() == 8 ){
                    tuneId = Constants.TUNES.get(0).getId();
                }
                else if (pickerRecycleView.getSelectedPosition() % Constants.TUNES.size() == 9) {
                    tuneId = Constants.TUNES.get(1).getId();
                }
            }
        });

        volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volumeValue.setText(" " + progress + "%");
                // Volume equals progress directly, from 0 to 100, and is shown as a percentage.
                volume = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        repetitionSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 shows " 1" and stores 1, while progress 9 shows and stores 10.
                repetitionValue.setText(" " + (progress + 1));
                repetition = progress + 1;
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
                // OK stores nothing, so tuneId, volume and repetition stay only in this fragment's
                // fields.
                getActivity().onBackPressed();
            }
        });
    }
}
