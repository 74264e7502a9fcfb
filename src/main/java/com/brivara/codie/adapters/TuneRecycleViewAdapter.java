/*
 * Shows the tune list as an endless, wrapping list. getItemCount reports Integer.MAX_VALUE and
 * onBindViewHolder maps each position back onto the real list by modulo, so scrolling repeats the
 * tunes. Each row inflates the tune item layout and shows the tune's id.
 */
package com.brivara.codie.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.pojos.Tune;

import java.util.ArrayList;
import java.util.List;

public class TuneRecycleViewAdapter extends RecyclerView.Adapter<TuneRecycleViewAdapter.ViewHolder> {
    /**
     * Half of the item count getItemCount reports, so a midpoint of the endless list.
     */
    public static final int HALF_MAX_VALUE = Integer.MAX_VALUE / 2;

    private List<Tune> tunes;
    private Context context;

    public TuneRecycleViewAdapter(Context context, ArrayList<Tune> tunes) {
        // The context argument is not kept; the field is filled in onCreateViewHolder from the
        // parent view instead.
        this.tunes = tunes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured on every holder creation so onBindViewHolder can pass it on to setViewHolder.
        context = parent.getContext();

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tune_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Wraps the position onto the real list, e.g. position 7 with 3 tunes binds tune 1; the
        // list must be non-empty because the modulo divides by its size.
        holder.setViewHolder(tunes.get(position % tunes.size()), context);
    }

    @Override
    public int getItemCount() {
        // This huge count is what makes the list scroll practically without end.
        return Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tune;

        public ViewHolder(View view) {
            super(view);

            tune = (TextView) view.findViewById(R.id.tune_item_id);
        }

        public void setViewHolder(Tune item, Context context) {
            // The row shows only the id, prefixed with "Tune ID: ".
            tune.setText("Tune ID: " + item.getId());
        }
    }
}
