/*
 * Tests the settings screen under Robolectric. Each spinner starts at the saved value, a new
 * choice is saved through Util, and the demo texts update their font, size, span size and colour.
 * Choosing a different theme finishes the activity and starts it again. choose() idles the main
 * looper so that the selection callbacks run before any check.
 */
package com.alvifen.quranemajeedapp.org.sunnah.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.sunnah.R;
import com.alvifen.quranemajeedapp.org.sunnah.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The order here matches the start and chosen arrays index by index.
     */
    private static final int[] SPINNERS = {R.id.arabic_font_spinner, R.id.english_font_spinner,
            R.id.arabic_font_size_spinner, R.id.english_font_size_spinner, R.id.theme_spinner,
            R.id.screen_options_spinner, R.id.arabic_text_color_spinner,
            R.id.english_text_color_spinner, R.id.auto_save_spinner};

    /**
     * Selects the entry whose text equals the value. Then it idles the looper so that the listener
     * saves it.
     */
    private static void choose(SettingsActivity activity, int spinner, String value) {
        Spinner view = activity.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++)
            if (view.getItemAtPosition(i).equals(value))
                view.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects exactly one AbsoluteSizeSpan over the first character of the demo text and returns
     * its size.
     */
    private static int spanSize(TextView view) {
        AbsoluteSizeSpan[] spans = ((Spanned) view.getText()).getSpans(0, 1, AbsoluteSizeSpan.class);
        assertEquals(1, spans.length);
        return spans[0].getSize();
    }

    /**
     * Reads the family name from Robolectric's shadow typeface, which is the asset file the font
     * came from.
     */
    private static String font(TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void spinnersStartAtTheSavedValuesAndSaveNewChoices() {
        // Two values are saved in advance. Those spinners must start at the saved values, and the
        // rest at their defaults.
        Util.saveArabicTextFont(context, "NOORE_HUDA");
        Util.setEnglishTextColor(context, "Teal");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String[] start = {"NOORE_HUDA", "Segoe UI", "26", "20", "Light", "Enabled", "Default", "Teal", "Enabled"};
        for (int i = 0; i < SPINNERS.length; i++)
            assertEquals(start[i], ((Spinner) activity.findViewById(SPINNERS[i])).getSelectedItem());

        TextView arabic = activity.findViewById(R.id.text_demo);
        TextView english = activity.findViewById(R.id.urdu_text_demo);
        // The theme is skipped because choosing another one restarts the activity. The second test
        // covers that.
        String[] chosen = {"NOORE_HIRA", "Roboto", "30", "18", null, "Disabled", "Red", "Blue", "Disabled"};
        for (int i = 0; i < SPINNERS.length; i++)
            if (chosen[i] != null)
                choose(activity, SPINNERS[i], chosen[i]);
        assertEquals("NOORE_HIRA", Util.getTextFont(context));
        assertEquals("Roboto", Util.getEnglishFont(context));
        assertEquals(30, (int) Util.getArabicTextFontSize(context));
        assertEquals(18, (int) Util.getEnglishTextFontSize(context));
        assertEquals("Disabled", Util.getScreenOnOption(context));
        assertEquals("Red", Util.getArabicTextColor(context));
        assertEquals("Blue", Util.getEnglishTextColor(context));
        assertEquals("Disabled", Util.getAutoSave(context));

        // The demo texts take the asset fonts behind the chosen names.
        assertEquals("noorehira.ttf", font(arabic));
        assertEquals("roboto.regular.ttf", font(english));
        // The plain text size follows the chosen size in sp.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, activity.getResources().getDisplayMetrics()), arabic.getTextSize(), 0.01);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, activity.getResources().getDisplayMetrics()), english.getTextSize(), 0.01);
        // The span size is three times the chosen size: 3 × 30 = 90 and 3 × 18 = 54.
        assertEquals(90, spanSize(arabic));
        assertEquals(54, spanSize(english));
        // The demo texts take the chosen colours, Red and Blue.
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimary_Red), arabic.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimary_Blue1), english.getCurrentTextColor());
    }

    @Test
    public void choosingAnotherThemeRestartsUnderIt() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The spinners' first callbacks save the same theme, which restarts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        choose(activity, R.id.theme_spinner, "Purple");
        assertEquals("Purple", Util.getTheme(context));
        // After a different theme is chosen, the activity finishes and starts SettingsActivity
        // again under the new theme.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());
    }
}
