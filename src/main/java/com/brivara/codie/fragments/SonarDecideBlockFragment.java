package com.brivara.codie.fragments;

import com.brivara.codie.R;

/**
 * Decide page for the sonar: the distance to an obstacle, 0 to 200 cm.
 */
public class SonarDecideBlockFragment extends DecideConditionFragment {
    public SonarDecideBlockFragment() {
        super(R.string.decide_sonar, 200, " cm");
    }
}
