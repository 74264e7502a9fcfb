package com.brivara.codie.fragments;

import com.brivara.codie.R;

/**
 * Decide page for a random number: the threshold it is compared with, 0 to 100.
 */
public class RandomDecideBlockFragment extends DecideConditionFragment {
    public RandomDecideBlockFragment() {
        super(R.string.decide_random, 100, "");
    }
}
