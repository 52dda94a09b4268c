/*
 * Shows the saved bookmarks in a vertical list and lets each one be opened in ViewActivity or
 * deleted. The list is rebuilt after every delete and whenever the screen comes back into view.
 * The theme name read in onCreate is kept so onRestart can tell whether the theme changed while
 * the screen was hidden. If it did, the activity relaunches itself with its own intent so setup
 * runs again under the new theme; otherwise it only reloads the list.
 */
package com.alvifen.quranemajeedapp.org.sunnah.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.sunnah.R;
import com.alvifen.quranemajeedapp.org.sunnah.adapters.BookmarksRecyclerAdapter;
import com.alvifen.quranemajeedapp.org.sunnah.data.TextService;
import com.alvifen.quranemajeedapp.org.sunnah.data.Util;
import com.alvifen.quranemajeedapp.org.sunnah.models.Bookmark;

import java.util.List;

public class BookmarksActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    Toolbar toolbar;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    private String theme;
    final TextService textService = new TextService();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored before setup so onRestart can compare the current theme with the one this screen
        // was built with.
        theme= Util.getTheme(this);
        Util.setupTheme(this,this.getWindow(),false);
        setContentView(R.layout.activity_bookmarks);
        loadToolbar();
        loadBookmarks();
    }

    private void loadToolbar(){
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Bookmarks");
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * The clicked view's tag holds the bookmark id. After deleting, the whole list and its
     * empty-state label are rebuilt from the service, so the removed row disappears.
     */
    public void deleteBookmark(View view){

        String id = view.getTag().toString();
        textService.deleteBookmark(BookmarksActivity.this,id);
        loadBookmarks();
    }

    /**
     * The bookmark is looked up by the tag id, and its own id is passed as text under the "id"
     * extra, the key ViewActivity is opened with here and from the main screen.
     */
    public void openBookmark(View view){
        String id = view.getTag().toString();
        Bookmark bookmark = textService.getBookmarkById(BookmarksActivity.this,id);
        Intent intent = new Intent(BookmarksActivity.this,ViewActivity.class);
        intent.putExtra("id", bookmark.getId().toString());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        int id = item.getItemId();

        // The up arrow enabled in loadToolbar closes this screen.
        if(id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (!Util.getTheme(this).equals(theme)){
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else {
            loadBookmarks();
        }
    }


    /**
     * Runs on create, after each delete and on restart, and each time creates a fresh layout
     * manager and adapter instead of updating the old ones. The no-bookmarks label is visible only
     * when the service returns an empty list.
     */
    private void loadBookmarks() {
        List<Bookmark> bookmarks = textService.getBookmarks(BookmarksActivity.this);
        TextView title = this.findViewById(R.id.no_bookmarks);
        title.setTypeface(Util.getRobotoFont(BookmarksActivity.this));

        if (bookmarks.size() == 0){
            this.findViewById(R.id.no_bookmarks).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.no_bookmarks).setVisibility(View.GONE);
        }
        recyclerView = findViewById(R.id.recycler_view_bookmark);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookmarksRecyclerAdapter(this,bookmarks);
        recyclerView.setAdapter(adapter);
    }

}
