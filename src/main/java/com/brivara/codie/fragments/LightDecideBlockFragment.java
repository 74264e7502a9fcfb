package com.brivara.codie.fragments;

import com.brivara.codie.R;

/**
 * Decide page for the light sensor: the light level, 0 to 100%.
 */
public class LightDecideBlockFragment extends DecideConditionFragment {
    public LightDecideBlockFragment() {
        super(R.string.decide_light, 100, "%");
    }
}
