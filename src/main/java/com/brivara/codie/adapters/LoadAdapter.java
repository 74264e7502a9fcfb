/*
 * Binds a list of save names to RecyclerView rows, each inflated from layout_load_item with one
 * TextView.
 */
package com.brivara.codie.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivara.codie.R;

import java.util.ArrayList;

/**
 * Shows each save's name as a row.
 */
public class LoadAdapter extends RecyclerView.Adapter<LoadAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller must notify the adapter after changing the
     * list.
     */
    private ArrayList<String> saves;

    /**
     * context is not used; the inflater takes its context from the parent view.
     */
    public LoadAdapter(Context context, ArrayList<String> saves) {
        this.saves = saves;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(saves.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return saves.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.txt_save_name);
        }
    }
}
