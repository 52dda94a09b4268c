/*
 * Lists every sunnah title with a search box that narrows the list as the user types, and a
 * floating button that opens the last-read entry in ViewActivity. The full list is loaded once in
 * onCreate and kept in titleList. Searches build filtered copies of it for the adapter. onResume
 * rebuilds the adapter from the full list, restores the scroll position saved in onPause and sets
 * up the search field and button again. onRestart relaunches the activity when the theme name
 * differs from the stored one.
 */
package com.alvifen.quranemajeedapp.org.sunnah.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.sunnah.R;
import com.alvifen.quranemajeedapp.org.sunnah.adapters.SunnahTitleAdapter;
import com.alvifen.quranemajeedapp.org.sunnah.data.HidingScrollListener;
import com.alvifen.quranemajeedapp.org.sunnah.data.TextService;
import com.alvifen.quranemajeedapp.org.sunnah.data.Util;
import com.alvifen.quranemajeedapp.org.sunnah.models.Sunnah;

import java.util.ArrayList;
import java.util.List;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

public class MainActivity extends AppCompatActivity  {

    RecyclerView recyclerView;
    SunnahTitleAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    List<Sunnah> titleList;
    private String theme;
    private FloatingTextButton lastReadButton;
     private EditText editTextSearch;
    /**
     * First visible row, saved in onPause and scrolled back to in onResume; it is 0 until the
     * first pause.
     */
    public int lastFirstVisiblePosition;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme= Util.getTheme(this);
        Util.setupTheme(this,this.getWindow(),false);
        setContentView(R.layout.activity_main);
        loadToolbar();
        loadTitles();
        initializeSearchField();
        initiateFabButton();
    }

    private void initiateFabButton(){
        lastReadButton = findViewById(R.id.lastread_fab);
        lastReadButton.setOnClickListener(this::gotoLastRead);
        adjustFabButtonsColor();
    }

    private void adjustFabButtonsColor(){
        // This also refreshes the stored theme name, so onRestart compares against the theme in
        // force at the last button setup. Only "Dark" changes the colour; other themes leave it as
        // it is.
        theme = Util.getTheme(this);
        if(theme.equals("Dark")){
            lastReadButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary_Dark));
        }
    }

    private void initializeSearchField(){
        editTextSearch = findViewById(R.id.editTextSearch);
        // If a watcher from an earlier call is already attached, clearing the text filters with an
        // empty string, which matches every title.
        editTextSearch.setText("");
        editTextSearch.setHint("Search by Title or Number");
        editTextSearch.setTypeface(Util.getRobotoFont(this));
        editTextSearch.setTextSize(16);
        editTextSearch.clearFocus();
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {filter(editable.toString());}
        });
        // The hint is hidden while the field has focus and put back when focus leaves.
        editTextSearch.setOnFocusChangeListener((view, b) -> {
            if (b) {
                editTextSearch.setHint("");
            } else {
                editTextSearch.setHint("Search by Title or Number");
            }
        });
    }

    /**
     * Titles match case-insensitively, while the number matches as a substring of the id's decimal
     * text, so "12" keeps ids 12, 112 and 120. An empty query keeps every item, because every
     * string contains the empty string. Only the adapter's list changes; titleList is only read
     * here.
     */
    private void filter(String text) {

        List<Sunnah> filteredList = new ArrayList<>();

        for (Sunnah item : titleList) {
            if (item.getTitle().toLowerCase().contains(text.toLowerCase()) || item.getId().toString().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }

        adapter.filterList(filteredList);
    }

    private void loadToolbar(){
        setSupportActionBar(findViewById(R.id.tool_bar));
    }

    private void loadTitles(){
        final TextService textService = new TextService();
        titleList = textService.getTitleList(MainActivity.this);

        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SunnahTitleAdapter(MainActivity.this,titleList);
        recyclerView.setAdapter(adapter);

        // When the listener reports a hide, the search field loses focus; the show callback does
        // nothing.
        recyclerView.addOnScrollListener(new HidingScrollListener(){
            @Override
            public void onHide() {
                editTextSearch.clearFocus();
            }

            @Override
            public void onShow() {
            }

        });

    }

    public void gotoLastRead(View view){
        // The stored last-read number goes under the "id" extra as text, the same key the bookmark
        // screen uses for ViewActivity.
        Integer lastRead = Util.getLastRead(MainActivity.this);
        Intent intent = new Intent(this,ViewActivity.class);
        intent.putExtra("id", lastRead.toString());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Every menu item goes to the shared handler and is reported as handled, so the superclass
        // never sees it.
        Util.handleMainMenuClick(MainActivity.this,item.getItemId());
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // No reload is needed when the theme is unchanged, because onResume, which runs after
        // onRestart, rebuilds the adapter.
        if (!Util.getTheme(this).equals(theme)){
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }


    @Override
    protected void onResume(){
        super.onResume();
        // This also runs right after onCreate, so on first start the list, search field and button
        // are set up twice. The scroll target is the row saved at the last pause, 0 at first.
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SunnahTitleAdapter(MainActivity.this,titleList);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPosition(lastFirstVisiblePosition);
        initializeSearchField();
        initiateFabButton();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Read just before leaving so onResume can return the list to the same first row. The cast
        // relies on the layout manager being the LinearLayoutManager set in loadTitles or
        // onResume.
        lastFirstVisiblePosition =
                ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

}
