/*
 * Shows the saved bookmarks as rows. The adapter keeps a reference to the list it is given, so
 * changes to that list appear only after a notify call. Each bind looks up the bookmarked page
 * through TextService to get its title.
 */
package com.alvifen.quranemajeedapp.org.sunnah.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.sunnah.R;
import com.alvifen.quranemajeedapp.org.sunnah.data.TextService;
import com.alvifen.quranemajeedapp.org.sunnah.models.Bookmark;

import java.util.List;

/**
 * One row per bookmark with the page's title. The row and its Delete button carry the bookmark id
 * as their tag; the layout sends their clicks to BookmarksActivity's openBookmark and
 * deleteBookmark.
 */
public class BookmarksRecyclerAdapter extends RecyclerView.Adapter<BookmarksRecyclerAdapter.ViewHolder> {

    private final Context context;
    private final List<Bookmark> bookmarks;
    /**
     * A Bookmark holds only a page id, so each row reads its title from TextService.
     */
    private final TextService textService = new TextService();

    public BookmarksRecyclerAdapter(Context context, List<Bookmark> bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bookmark_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Integer id = bookmarks.get(position).getId();
        // Scrolling re-binds rows, and every bind repeats this lookup.
        holder.title.setText(textService.getSunnah(context, id).getTitle());
        // Both tags are reset on every bind. A recycled holder would otherwise keep the previous
        // bookmark's id, and a tap would act on the wrong bookmark.
        holder.itemView.setTag(id);
        holder.delete.setTag(id);
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    /**
     * Looks up the two views once per inflated row, not on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View delete;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            delete = view.findViewById(R.id.delete);
        }
    }
}
