/*
 * Shows numbered pages in a swipeable pager, opening at the page whose number arrives as the
 * string extra "id". That one-based number is kept in id, while pager positions stay zero-based.
 * Page changes update id and, when auto-save is Enabled, store it as the last read page. The
 * options dialog and the go-to dialog act on id, and loadViewPager rebuilds the pager and jumps to
 * id whenever code must change the page. On restart the activity recreates itself at the current
 * page if the theme setting changed; otherwise it reapplies the keep-screen-on choice and rebuilds
 * the pager.
 */
package com.alvifen.quranemajeedapp.org.sunnah.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.quranemajeedapp.org.sunnah.R;
import com.alvifen.quranemajeedapp.org.sunnah.adapters.TabsPagerAdapter;
import com.alvifen.quranemajeedapp.org.sunnah.data.TextService;
import com.alvifen.quranemajeedapp.org.sunnah.data.Util;
import com.alvifen.quranemajeedapp.org.sunnah.models.Sunnah;

public class ViewActivity extends AppCompatActivity {

    ViewPager pager;
    PagerTabStrip pagerTabStrip;
    private Integer id;  // ==> Page Number / Hadith Number
    /**
     * The theme read when the activity was created, compared in onRestart to spot a change made in
     * settings.
     */
    private String theme;
    private Toolbar toolbar;
    /**
     * Zero-based pager position, saved in onPause and restored in onResume. loadViewPager also
     * sets it to id - 1, so the resume after a rebuild lands on the chosen page.
     */
    public int lastVisiblePage;
    final TextService textService = new TextService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), true);
        setContentView(R.layout.activity_view);
        Intent intent = getIntent();
        // The extra must be a decimal string, since parseInt throws on null or non-numeric text.
        // An id of 1 maps to pager position 0.
        id = Integer.parseInt(intent.getStringExtra("id"));
        loadToolbar();
        loadViewPager();

    }

    private void loadToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    private void loadViewPager() {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), this);
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // loadViewPager runs again on restart and on a jump, so the last call's listener goes first.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // onPageScrolled reports the first page currently shown during a drag, so id
                // follows the swipe before it settles; at position 4 the saved page is 5.
                id = position + 1;
                if (Util.getAutoSave(ViewActivity.this).equals("Enabled"))
                    Util.saveLastRead(ViewActivity.this, id);
            }

            // Covers pages reached without a drag, such as the setCurrentItem call in
            // loadViewPager.
            public void onPageSelected(int position) {
                id = position + 1;

                if (Util.getAutoSave(ViewActivity.this).equals("Enabled"))
                    Util.saveLastRead(ViewActivity.this, id);
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });

        pagerTabStrip = findViewById(R.id.tab_heading);
        // Only the Dark theme gets a themed indicator color; every other theme uses white.
        if (Util.getTheme(this).equals("Dark"))
            pagerTabStrip.setTabIndicatorColor(ContextCompat.getColor(this, R.color.backgroundDark));
        else
            pagerTabStrip.setTabIndicatorColor(Color.WHITE);
        // Styles the strip's title TextViews. The full-screen toggle later switches these same
        // settings between 15 and 16.
        for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
            View v = pagerTabStrip.getChildAt(i);
            if (v instanceof TextView) {
                TextView view = (TextView) v;
                view.setTypeface(Util.getSegoeUIFont(this));
                view.setTextSize(15);
            }


        }
        // The jump to the stored page comes after the listener is attached, so it also passes
        // through the listener and can save the page as last read.
        pager.setCurrentItem(id - 1);
        lastVisiblePage = id - 1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen and consumes the event.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        if (R.id.action_goto_ayah == item.getItemId())
            showGoToAyahDialog(this);
        // Every item other than home, including the go-to item, is also handed to
        // Util.handleMainMenuClick, and the method returns true in all cases.
        Util.handleMainMenuClick(this, item.getItemId());
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Settings may have changed while this screen was stopped. A new theme is applied by
        // restarting with the current page written into the intent, so the new instance opens
        // where the user was.
        if (!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            intent.putExtra("id", id.toString());
            finish();
            startActivity(intent);
        } else {
            // Keep-screen-on is set or cleared to match the stored option each time the screen
            // comes back.
            if (Util.getScreenOnOption(this).equals("Enabled"))
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Rebuilding sets lastVisiblePage to id - 1 before onResume runs, so onResume returns
            // to the page id last held.
            loadViewPager();
        }
    }

    private void setFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // OR sets the full-screen bit and AND with its complement clears it, leaving the other
        // window flags unchanged; setAttributes then applies the change.
        if (fullscreen)
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        else
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }


    /**
     * Hides or shows the toolbar and status bar together, using the toolbar's visibility as the
     * current state. In full screen the tab titles grow from 15 to 16 and get 15 px of top
     * padding, and leaving full screen undoes both. The View argument is not used.
     */
    public void toggleFullScreen(View view) {
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
            for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
                View v = pagerTabStrip.getChildAt(i);
                if (v instanceof TextView) {
                    TextView view1 = (TextView) v;
                    view1.setTypeface(Util.getSegoeUIFont(this));
                    view1.setTextSize(16);
                    view1.setPadding(0, 15, 0, 0);
                }


            }
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
            for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
                View v = pagerTabStrip.getChildAt(i);
                if (v instanceof TextView) {
                    TextView view1 = (TextView) v;
                    view1.setTypeface(Util.getSegoeUIFont(this));
                    view1.setTextSize(15);
                    view1.setPadding(0, 0, 0, 0);
                }


            }
        }
    }

    /**
     * The same toggle without a view argument, called from the options dialog.
     */
    private void toggleFullScreen() {
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
            for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
                View v = pagerTabStrip.getChildAt(i);
                if (v instanceof TextView) {
                    TextView view1 = (TextView) v;
                    view1.setTypeface(Util.getSegoeUIFont(this));
                    view1.setTextSize(16);
                    view1.setPadding(0, 15, 0, 0);
                }


            }
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);

            for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
                View v = pagerTabStrip.getChildAt(i);
                if (v instanceof TextView) {
                    TextView view1 = (TextView) v;
                    view1.setTypeface(Util.getSegoeUIFont(this));
                    view1.setTextSize(15);
                    view1.setPadding(0, 0, 0, 0);
                }


            }
        }
    }

    public void showOptions(View view) {
        final CharSequence[] items;
        // With auto-save on, pages are already stored as last read while swiping, so the manual
        // Mark Last Read entry is left out, which shifts the positions of the other entries.
        if (Util.getAutoSave(this).equals("Enabled"))
            items = new CharSequence[]{"Save as Bookmark", "Share", "Copy", "Toggle Full Screen"};
        else
            items = new CharSequence[]{"Mark Last Read", "Save as Bookmark", "Share", "Copy", "Toggle Full Screen"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(items, (dialog, which) -> {

            // Entries are told apart by label rather than by the which index, because each label's
            // index depends on which array was chosen.
            if (items[which].equals("Mark Last Read")) {
                Util.saveLastRead(this, id);
                Toast.makeText(this, "Last Read - Updated", Toast.LENGTH_SHORT).show();
            } else if (items[which].equals("Save as Bookmark")) {
                // A page number is bookmarked at most once; a repeat request only shows a toast.
                if (!textService.checkBookmarkExist(this, id)) {
                    textService.saveBookmark(this, id);
                    Toast.makeText(this, "Bookmark created successfully", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(this, "Already Bookmarked", Toast.LENGTH_SHORT).show();
            } else if (items[which].equals("Share")) {
                Sunnah hadith = textService.getSunnah(this, id);
                // The shared text is the title, a blank line, then the content as returned for
                // sharing; Copy builds the same text.
                String shareBody = hadith.getTitle() + "\n\n" + hadith.getContentForShare();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share"));
            } else if (items[which].equals("Copy")) {
                Sunnah hadith = textService.getSunnah(this, id);
                Util.setClipboard(this, hadith.getTitle() + "\n\n" + hadith.getContentForShare());
                Toast.makeText(this, "Copied successfully", Toast.LENGTH_SHORT).show();
            } else if (items[which].equals("Toggle Full Screen"))
                toggleFullScreen();
        });
        builder.show();
    }


    private void showGoToAyahDialog(final Context context) {
        final EditText editText = new EditText(context);
        // At most three digits with numeric input, so the text that reaches parseInt is a short
        // run of digits.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        editText.setHint("1-" + Util.TOTAL_PAGES);
        editText.setHintTextColor(Color.GRAY);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("Enter Page Number")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", (dialogInterface, i) -> {
                    // The positive button is enabled only for non-empty text, so parseInt sees at
                    // least one digit here.
                    Integer tid = Integer.parseInt(editText.getText().toString());
                    // An out-of-range number shows a toast and opens a fresh dialog instead of
                    // moving the pager.
                    if (tid < 1 || tid > Util.TOTAL_PAGES) {
                        Toast.makeText(context, "Invalid Input. Please Enter Page Number Between 1 and " + Util.TOTAL_PAGES, Toast.LENGTH_LONG).show();
                        showGoToAyahDialog(context);
                    } else if (!tid.equals(id)) {
                        id = tid;
                        loadViewPager();
                    }
                })
                .setCancelable(true)
                .setView(editText).create();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables GO exactly when the field holds text.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!s.toString().isEmpty());
            }
        });

        dialog.show();
        // The dialog's buttons exist only after show, so GO is disabled here so that it starts out
        // off while the field is empty.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the position saved in onPause, or the one loadViewPager set.
        pager.setCurrentItem(lastVisiblePage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on pause so that returning from another screen puts the pager back on this page.
        lastVisiblePage = pager.getCurrentItem();
    }

}
