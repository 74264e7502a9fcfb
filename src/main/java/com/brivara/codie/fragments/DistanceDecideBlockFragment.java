package com.brivara.codie.fragments;

import com.brivara.codie.R;

/**
 * Decide page for the distance travelled, 0 to 100 cm.
 */
public class DistanceDecideBlockFragment extends DecideConditionFragment {
    public DistanceDecideBlockFragment() {
        super(R.string.decide_distance, 100, " cm");
    }
}
