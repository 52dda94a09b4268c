/*
 * Lets the user pick reading settings through nine spinners and shows a preview of one Arabic and
 * one English line that updates as fonts, sizes and colors change. Each spinner is filled from a
 * fixed list, preselected from the value Util currently stores, and wired to this activity as its
 * single selection listener. onItemSelected tells spinners apart by view id, saves the chosen
 * label through Util and then reads it back from Util to restyle the preview. Choosing a different
 * theme restarts the activity so the theme set up in onCreate takes effect, while the screen-on
 * and auto-save choices are only stored here.
 */
package com.alvifen.quranemajeedapp.org.sunnah.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvifen.quranemajeedapp.org.sunnah.R;
import com.alvifen.quranemajeedapp.org.sunnah.data.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener instance serves every spinner. Because a Spinner reports its first selection after
 * layout, onItemSelected also runs once per spinner when the screen opens, saving back the value
 * that was just read from Util.
 */
public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    TextView textDemoArabic, textDemoEnglish;
    /**
     * Labels backing each spinner. Each list is appended to in its matching initialize method and
     * never cleared. Its text is both what gets stored and what indexOf looks up, so the spellings
     * must match the values Util stores.
     */
    final List<String> arabicfonts = new ArrayList<>();
    final List<String> arabicfontSizes = new ArrayList<>();
    final List<String> englishfonts = new ArrayList<>();
    final List<String> englishfontSizes = new ArrayList<>();
    final List<String> themes = new ArrayList<>();
    final List<String> screenOnOptions = new ArrayList<>();
    final List<String> autoSaveOptions = new ArrayList<>();
    final List<String> arabicColors = new ArrayList<>();
    final List<String> englishColors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set up from the stored setting before any view is inflated. A theme change
        // in onItemSelected relies on onCreate running again to reach this line.
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_settings);

        loadToolbar();

        SpannableStringBuilder arabic = new SpannableStringBuilder("اَلْحَمْدُ لِلّٰهِ رَبِّ الْعٰلَمِيْنَ");
        // AbsoluteSizeSpan takes pixels, so a stored size of 20 gives a 60 px span, while
        // setTextSize below uses 20 sp. The span, not the view's size, decides how the preview
        // text is drawn.
        arabic.setSpan(new AbsoluteSizeSpan((3 * Util.getArabicTextFontSize(this))), 0
                , 38, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder english = new SpannableStringBuilder("[All] praise is [due] to Allah, Lord of the worlds");
        // End offset 50 is the full length of the English sample, so the span covers every
        // character.
        english.setSpan(new AbsoluteSizeSpan((3 * Util.getEnglishTextFontSize(this))), 0
                , 50, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textDemoArabic = findViewById(R.id.text_demo);
        textDemoEnglish = findViewById(R.id.urdu_text_demo);

        textDemoArabic.setTypeface(Util.getSelectedArabicFont(this));
        textDemoEnglish.setTypeface(Util.getSelectedEnglishFont(this));

        textDemoArabic.setTextSize(Util.getArabicTextFontSize(this));
        textDemoEnglish.setTextSize(Util.getEnglishTextFontSize(this));

        textDemoArabic.setText(arabic);
        textDemoEnglish.setText(english);

        // Each call fills its own list and spinner, so the order only decides which spinner is
        // filled first.
        initializeFontSpinner();
        initializeEnglishFontSpinner();
        initializeArabicFontSizeSpinner();
        initializeEnglishFontSizeSpinner();
        initializeThemeSpinner();
        initializeKeepScreenOnSpinner();
        initializeArabicColorSpinner();
        initializeEnglishColorSpinner();
        initializeAutoSaveSpinner();
    }

    private void loadToolbar() {
        final Toolbar mainToolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(mainToolbar);
        getSupportActionBar().setTitle("Settings");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and simply closes this screen; the
        // event still goes to the superclass afterwards.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    private void initializeArabicFontSizeSpinner() {
        final Spinner spinnerArabicFontSize = findViewById(R.id.arabic_font_size_spinner);
        spinnerArabicFontSize.setOnItemSelectedListener(this);
        // Positions 0..99 hold the labels "1".."100", so a size maps to position size - 1 (size 18
        // sits at position 17), and onItemSelected parses the label back to an int.
        for (int i = 1; i <= 100; i++) {
            arabicfontSizes.add("" + i);
        }

        ArrayAdapter dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item,
                arabicfontSizes);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerArabicFontSize.setAdapter(dataAdapter);
        // Precondition: the stored size lies in 1..100, so size - 1 is a valid position in the
        // list.
        spinnerArabicFontSize.setSelection(Util.getArabicTextFontSize(this) - 1);
    }

    private void initializeEnglishFontSizeSpinner() {
        final Spinner spinnerEnglishFontSize = findViewById(R.id.english_font_size_spinner);
        spinnerEnglishFontSize.setOnItemSelectedListener(this);
        // Same 1..100 label scheme as the Arabic size list.
        for (int i = 1; i <= 100; i++) {
            englishfontSizes.add("" + i);
        }

        ArrayAdapter dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                englishfontSizes);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEnglishFontSize.setAdapter(dataAdapter);
        spinnerEnglishFontSize.setSelection(Util.getEnglishTextFontSize(this) - 1);
    }

    private void initializeFontSpinner() {
        final Spinner spinner = findViewById(R.id.arabic_font_spinner);
        spinner.setOnItemSelectedListener(this);

        // These three names are saved verbatim as the Arabic font setting and matched against
        // Util.getTextFont below, so renaming an entry changes which stored value it selects.
        arabicfonts.add("PDMS_Saleem");
        arabicfonts.add("NOORE_HUDA");
        arabicfonts.add("NOORE_HIRA");
        ArrayAdapter dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                arabicfonts);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // indexOf turns the stored name into its list position; for example, a stored NOORE_HIRA
        // selects position 2.
        spinner.setSelection(arabicfonts.indexOf(Util.getTextFont(this)));
    }

    private void initializeEnglishFontSpinner() {
        final Spinner spinner = findViewById(R.id.english_font_spinner);
        spinner.setOnItemSelectedListener(this);
        englishfonts.add("Roboto");
        englishfonts.add("Open Sans");
        englishfonts.add("Calibri");
        englishfonts.add("Segoe UI");

        ArrayAdapter dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                englishfonts);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // The English font read from Util picks its position the same way, with Roboto at position
        // 0.
        spinner.setSelection(englishfonts.indexOf(Util.getEnglishFont(this)));
    }

    private void initializeKeepScreenOnSpinner() {
        Spinner screenOnSpinner = findViewById(R.id.screen_options_spinner);
        screenOnSpinner.setOnItemSelectedListener(this);

        // Screen-on and auto-save use the same two labels, and ViewActivity compares the stored
        // value against "Enabled".
        screenOnOptions.add("Enabled");
        screenOnOptions.add("Disabled");

        ArrayAdapter dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                screenOnOptions);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        screenOnSpinner.setAdapter(dataAdapter);
        screenOnSpinner.setSelection(screenOnOptions.indexOf(Util.getScreenOnOption(this)));


    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {

        // Every spinner's items are Strings, so toString yields the label itself, which is the
        // value that gets stored.
        String item = parent.getItemAtPosition(pos).toString();

        // Branches are keyed on the spinner's view id. Each one saves first and then reads back
        // through Util, so the preview shows whatever Util resolves from the stored label.
        if (parent.getId() == R.id.arabic_font_spinner) {
            Util.saveArabicTextFont(this, item);
            textDemoArabic.setTypeface(Util.getSelectedArabicFont(this));
        } else if (parent.getId() == R.id.english_font_spinner) {
            Util.saveEnglishTextFont(this, item);
            textDemoEnglish.setTypeface(Util.getSelectedEnglishFont(this));
        } else if (parent.getId() == R.id.arabic_font_size_spinner) {
            Util.saveArabicTextFontSize(this, Integer.parseInt(item));
            textDemoArabic.setTextSize(Util.getArabicTextFontSize(this));
            // The demo text's own size span outranks the view's size, so it is set again too.
            SpannableStringBuilder arabic = new SpannableStringBuilder(textDemoArabic.getText().toString());
            // The rebuilt builder copies only the plain text, which drops the old span. The new
            // span runs from 0 to the text's own length, so at size 30 the whole line gets a 90 px
            // span.
            arabic.setSpan(new AbsoluteSizeSpan((3 * Util.getArabicTextFontSize(this))), 0, arabic.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textDemoArabic.setText(arabic);
        } else if (parent.getId() == R.id.english_font_size_spinner) {
            Util.saveEnglishTextFontSize(this, Integer.parseInt(item));
            textDemoEnglish.setTextSize(Util.getEnglishTextFontSize(this));
            SpannableStringBuilder english = new SpannableStringBuilder(textDemoEnglish.getText().toString());
            english.setSpan(new AbsoluteSizeSpan((3 * Util.getEnglishTextFontSize(this))), 0, english.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textDemoEnglish.setText(english);
        } else if (parent.getId() == R.id.theme_spinner) {
            // The previous theme is read before saving so that a restart happens only on a real
            // change. When the screen opens, the callback for the preselected theme stores the
            // same value and leaves the activity running.
            String themeStored = Util.getTheme(this);
            Util.setTheme(this, item);


            if (!Util.getTheme(this).equals(themeStored)) {

                // Finishing and then starting the same intent rebuilds this screen, so onCreate
                // runs setupTheme with the new theme.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }

        } else if (parent.getId() == R.id.screen_options_spinner)
            Util.saveScreenOnOption(this, item);
        else if (parent.getId() == R.id.arabic_text_color_spinner) {
            // The color is stored as its label and read back as the color int that setTextColor
            // needs.
            Util.setArabicTextColor(this, item);
            textDemoArabic.setTextColor(Util.getSelectedArabicTextColor(this));
        } else if (parent.getId() == R.id.english_text_color_spinner) {
            Util.setEnglishTextColor(this, item);
            textDemoEnglish.setTextColor(Util.getSelectedEnglishTextColor(this));
        } else if (parent.getId() == R.id.auto_save_spinner) {
            // Auto-save is only stored here; ViewActivity checks it for "Enabled" on page changes
            // and when building its options dialog.
            Util.setAutoSave(this, item);
        }
    }

    private void initializeArabicColorSpinner() {
        Spinner arabicTextColorSpinner = findViewById(R.id.arabic_text_color_spinner);
        arabicTextColorSpinner.setOnItemSelectedListener(this);

        // Both color spinners offer the same ten labels in the same order, and the order matters
        // only for indexOf below.
        arabicColors.add("Default");
        arabicColors.add("Green");
        arabicColors.add("Blue");
        arabicColors.add("Red");
        arabicColors.add("Indigo");
        arabicColors.add("Navy");
        arabicColors.add("Purple");
        arabicColors.add("Pink");
        arabicColors.add("Teal");
        arabicColors.add("Maroon");

        ArrayAdapter dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                arabicColors);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        arabicTextColorSpinner.setAdapter(dataAdapter);
        arabicTextColorSpinner.setSelection(arabicColors.indexOf(Util.getArabicTextColor(this)));
    }

    private void initializeEnglishColorSpinner() {
        Spinner englishTextColorSpinner = findViewById(R.id.english_text_color_spinner);
        englishTextColorSpinner.setOnItemSelectedListener(this);

        englishColors.add("Default");
        englishColors.add("Green");
        englishColors.add("Blue");
        englishColors.add("Red");
        englishColors.add("Indigo");
        englishColors.add("Navy");
        englishColors.add("Purple");
        englishColors.add("Pink");
        englishColors.add("Teal");
        englishColors.add("Maroon");

        ArrayAdapter dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                englishColors);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        englishTextColorSpinner.setAdapter(dataAdapter);
        englishTextColorSpinner.setSelection(englishColors.indexOf(Util.getEnglishTextColor(this)));
    }


    private void initializeThemeSpinner() {
        Spinner themeSpinner = findViewById(R.id.theme_spinner);
        themeSpinner.setOnItemSelectedListener(this);

        // Theme labels are stored verbatim through Util.setTheme; ViewActivity compares the stored
        // value to "Dark" to pick its tab indicator color.
        themes.add("Light");
        themes.add("Dark");
        themes.add("Blue");
        themes.add("Green");
        themes.add("Red");
        themes.add("Indigo");
        themes.add("Navy");
        themes.add("Purple");
        themes.add("Pink");
        themes.add("Maroon");
        themes.add("Teal");


        ArrayAdapter dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                themes);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        themeSpinner.setAdapter(dataAdapter);
        themeSpinner.setSelection(themes.indexOf(Util.getTheme(this)));
    }

    private void initializeAutoSaveSpinner() {
        Spinner autoSaveSpinner = findViewById(R.id.auto_save_spinner);
        autoSaveSpinner.setOnItemSelectedListener(this);
        autoSaveOptions.add("Enabled");
        autoSaveOptions.add("Disabled");
        ArrayAdapter dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                autoSaveOptions);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autoSaveSpinner.setAdapter(dataAdapter);
        autoSaveSpinner.setSelection(autoSaveOptions.indexOf(Util.getAutoSave(this)));
    }

    /**
     * Required by the listener interface; losing the selection changes no setting.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
