/*
 * Shows one tune's id in a list item view. setItems must be called before the fragment reaches
 * onActivityCreated, because that step reads tune to fill the text view found in onCreateView.
 */
package com.brivara.codie.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.pojos.Tune;

public class TuneItemFagment extends Fragment{

    private TextView tuneID;
    private Tune tune;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tune_item,container,false);
        tuneID = (TextView)view.findViewById(R.id.tune_item_id);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tuneID.setText(String.valueOf(tune.getId()));
    }

    public void setItems(Tune tune){
        // Only stores the reference. The text is filled later in onActivityCreated, so calling
        // this afterwards does not update what is shown.
        this.tune = tune;
    }
}
