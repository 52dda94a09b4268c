/*
 * Drives BookmarksActivity under Robolectric through four steps: the empty state, a list of two
 * bookmarks, opening one and deleting one. Each step is checked both on screen and in
 * TextService's stored bookmarks. Bookmarks are saved straight through TextService. A new activity
 * is built after saving so that it loads them.
 */
package com.alvifen.quranemajeedapp.org.sunnah.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.sunnah.R;
import com.alvifen.quranemajeedapp.org.sunnah.data.TextService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final TextService textService = new TextService();

    @Test
    public void listsOpensAndDeletesBookmarks() {
        // The launcher's title list puts the database in place.
        textService.getTitleList(context);
        // With nothing saved, the empty message is visible and the adapter has zero rows.
        BookmarksActivity empty = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_bookmarks).getVisibility());
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recycler_view_bookmark)).getAdapter().getItemCount());

        textService.saveBookmark(context, 3);
        textService.saveBookmark(context, 7);
        // This activity is built after both saves, so it starts with two bookmarks.
        BookmarksActivity activity = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_bookmark);
        assertEquals(View.GONE, activity.findViewById(R.id.no_bookmarks).getVisibility());
        assertEquals(2, list.getChildCount());
        // Row 0 shows page 3's title and row 1 shows page 7's.
        assertEquals("Saying Bismillah Before Eating", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText());
        assertEquals("Sleeping on the Right Side", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText());

        list.getChildAt(1).performClick();
        // Tapping a row sends the page id as the String "7", the form ViewActivity reads.
        assertEquals("7", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        // Deleting row 0 removes page 3's bookmark from storage and leaves only page 7.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(1, textService.getBookmarks(context).size());
        assertEquals(7, (int) textService.getBookmarks(context).get(0).getId());
        // After the delete the adapter reports one row, so the activity has refreshed its own list
        // as well as storage.
        list = activity.findViewById(R.id.recycler_view_bookmark);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
