/*
 * Checks under Robolectric that each saved theme sets the primary colour and the navigation bar
 * colour. It also checks that the Dark theme makes the reader ignore the chosen text colours. The
 * last test shows that a stopped activity finishes and starts itself again when the theme changed
 * while it was away.
 */
package com.alvifen.quranemajeedapp.org.sunnah.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.sunnah.R;
import com.alvifen.quranemajeedapp.org.sunnah.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachThemeAppliesItsPrimaryColourAndNavigationBar() {
        // The themes and colors arrays are matched by index, so an entry added to one needs its
        // partner in the other.
        String[] themes = {"Light", "Dark", "Blue", "Indigo", "Navy", "Green", "Pink", "Maroon", "Red", "Purple", "Teal"};
        int[] colors = {R.color.colorPrimary, R.color.colorPrimary_Dark, R.color.colorPrimary_Blue1,
                R.color.colorPrimary_Blue2, R.color.colorPrimary_Blue3, R.color.colorPrimary_Green2,
                R.color.colorPrimary_Pink, R.color.colorPrimary_Maroon, R.color.colorPrimary_Red,
                R.color.colorPrimary_Purple, R.color.colorPrimary_Teal};
        for (int i = 0; i < themes.length; i++) {
            Util.setTheme(context, themes[i]);
            // create() alone is enough, because both the theme attribute and the navigation bar
            // colour are checked straight after it.
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).create().get();
            TypedValue primary = new TypedValue();
            activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
            int expected = ContextCompat.getColor(context, colors[i]);
            // The theme name is the assertion message, so a failure names the theme at fault.
            assertEquals(themes[i], expected, primary.data);
            assertEquals(themes[i], expected, activity.getWindow().getNavigationBarColor());
        }
    }

    @Test
    public void darkThemeKeepsTheReadersTextInTheDarkTextColour() {
        // Red and Green are chosen, yet under Dark every coloured span must use text_colorDark.
        Util.setTheme(context, "Dark");
        Util.setArabicTextColor(context, "Red");
        Util.setEnglishTextColor(context, "Green");
        ViewActivity activity = Robolectric.buildActivity(ViewActivity.class,
                new Intent(context, ViewActivity.class).putExtra("id", "2")).setup().get();
        // Position 1 holds page 2, since a page's position is its id minus 1.
        PageFragment page = (PageFragment) activity.pager.getAdapter().instantiateItem(activity.pager, 1);
        Spanned content = (Spanned) page.content.getText();
        int dark = ContextCompat.getColor(context, R.color.text_colorDark);
        for (ForegroundColorSpan span : content.getSpans(0, content.length(), ForegroundColorSpan.class))
            assertEquals(dark, span.getForegroundColor());
    }

    @Test
    public void anotherActivityPicksUpAChangedThemeOnRestart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The theme changes while the activity is stopped. On restart the activity finishes and
        // starts MainActivity again.
        controller.pause().stop();
        Util.setTheme(context, "Teal");
        controller.restart();
        assertTrue(controller.get().isFinishing());
        Intent restart = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }
}
