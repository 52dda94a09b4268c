/*
 * Lists pages as number-and-title rows, and a tap opens ViewActivity on that page. filterList
 * replaces the whole backing list and rebinds every row. That is how a shorter, filtered list of
 * rows can be shown without building a new adapter.
 */
package com.alvifen.quranemajeedapp.org.sunnah.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.sunnah.R;
import com.alvifen.quranemajeedapp.org.sunnah.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.sunnah.models.Sunnah;

import java.util.List;

/**
 * One row per page with its number and title. Tapping a row opens the reader on that page.
 */
public class SunnahTitleAdapter extends RecyclerView.Adapter<SunnahTitleAdapter.ViewHolder> {

    private final Context context;
    /**
     * This field is not final because filterList swaps in a different list.
     */
    private List<Sunnah> titles;

    public SunnahTitleAdapter(Context context, List<Sunnah> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sunnah_title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Sunnah sunnah = titles.get(position);
        holder.number.setText(sunnah.getId().toString());
        holder.title.setText(sunnah.getTitle());
        // A new listener is set on each bind and captures this row's Sunnah. A recycled row
        // therefore opens the page it now shows, not the one it showed before.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, ViewActivity.class);
            // The id is sent as a String under "id", the form ViewActivity parses.
            intent.putExtra("id", sunnah.getId().toString());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Keeps a reference to the given list and calls notifyDataSetChanged, so the row count and
     * every row are rebuilt. Later changes to that same list show only after another notify.
     */
    public void filterList(List<Sunnah> filteredList) {
        titles = filteredList;
        notifyDataSetChanged();
    }

    /**
     * Caches the number and title views so that findViewById runs once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.number);
            title = view.findViewById(R.id.title);
        }
    }
}
