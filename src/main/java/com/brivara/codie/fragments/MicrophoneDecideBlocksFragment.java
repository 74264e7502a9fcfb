package com.brivara.codie.fragments;

import com.brivara.codie.R;

/**
 * Decide page for the microphone: the sound level, 0 to 100%.
 */
public class MicrophoneDecideBlocksFragment extends DecideConditionFragment {
    public MicrophoneDecideBlocksFragment() {
        super(R.string.decide_microphone, 100, "%");
    }
}
