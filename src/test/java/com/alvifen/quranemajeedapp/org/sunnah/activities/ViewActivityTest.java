/*
 * Tests the reader under Robolectric. The tests cover opening a page by its String id and styling
 * the '#'-marked Arabic passages, including one at the end and an unpaired marker. They also cover
 * last-read saving, the page options dialog, full screen, the go-to-page dialog, keep-screen-on
 * and the up button. Fragments are reached through the pager's adapter, and open database handles
 * are counted by reflection.
 */
package com.alvifen.quranemajeedapp.org.sunnah.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.quranemajeedapp.org.sunnah.R;
import com.alvifen.quranemajeedapp.org.sunnah.data.CustomTypefaceSpan;
import com.alvifen.quranemajeedapp.org.sunnah.data.TextService;
import com.alvifen.quranemajeedapp.org.sunnah.data.Util;
import com.alvifen.quranemajeedapp.org.sunnah.models.Sunnah;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the reader with the page id as a String extra named "id".
     */
    private static ViewActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class);
        return Robolectric.buildActivity(ViewActivity.class, intent.putExtra("id", id)).setup().get();
    }

    /**
     * Returns the fragment for the pager's current position.
     */
    private static PageFragment page(ViewActivity activity) {
        return (PageFragment) activity.pager.getAdapter().instantiateItem(activity.pager, activity.pager.getCurrentItem());
    }

    /**
     * Applies the last CustomTypefaceSpan that covers the character to a new paint and returns the
     * font's family name.
     */
    private static String fontOf(Spanned text, int at) {
        TextPaint paint = new TextPaint();
        CustomTypefaceSpan[] spans = text.getSpans(at, at + 1, CustomTypefaceSpan.class);
        spans[spans.length - 1].updateDrawState(paint);
        return shadowOf(paint.getTypeface()).getFontDescription().getFamilyName();
    }

    /**
     * Wraps any content in a Sunnah and adds its PageFragment to a reader. commitNow builds the
     * fragment's views before the text is read.
     */
    private static Spanned styled(String content) {
        Sunnah sunnah = new Sunnah();
        sunnah.setTitle("Title");
        sunnah.setContent(content);
        PageFragment page = PageFragment.newInstance(sunnah);
        open("5").getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return (Spanned) page.content.getText();
    }

    /**
     * Counts open SQLiteDatabase objects through a hidden static method. It is used to check that
     * the duplicate-bookmark check leaves nothing open.
     */
    private static int openDatabases() {
        List<SQLiteDatabase> databases = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        return databases.size();
    }

    /**
     * Tapping the content opens the options list. The entry is clicked by its label, and then the
     * looper is idled so that its action runs.
     */
    private static AlertDialog chooseOption(ViewActivity activity, String option) {
        page(activity).content.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i).equals(option))
                list.performItemClick(list, i, i);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void showsTheRequestedPageWithItsArabicPassageStyled() {
        Util.setArabicTextColor(context, "Green");
        ViewActivity activity = open("5");
        ViewPager pager = activity.findViewById(R.id.pager);
        // Page 5 opens at position 4.
        assertEquals(4, pager.getCurrentItem());
        assertEquals(35, pager.getAdapter().getCount());
        // The page title has two spaces between "Page" and the number.
        assertEquals("Page  5", pager.getAdapter().getPageTitle(4));

        PageFragment page = page(activity);
        String raw = new TextService().getSunnah(context, 5).getContent();
        assertEquals("Smiling at Others", page.title.getText().toString());
        Spanned content = (Spanned) page.content.getText();
        // Each '#' becomes a space, so indices in the raw content still point at the same
        // characters.
        assertEquals(raw.replace('#', ' '), content.toString());

        // The first Arabic character sits just after the first '#'.
        int arabic = raw.indexOf('#') + 1;
        assertEquals("_PDMS_Saleem_QuranFont.ttf", fontOf(content, arabic));
        // 78 is 3 × 26, the default Arabic size.
        assertEquals(78, content.getSpans(arabic, arabic + 1, AbsoluteSizeSpan.class)[0].getSize());
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimary_Green2),
                content.getSpans(arabic, arabic + 1, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(Layout.Alignment.ALIGN_CENTER,
                content.getSpans(arabic, arabic + 1, AlignmentSpan.class)[0].getAlignment());

        // This is a character near the end of the content, in the English text.
        int english = content.length() - 2;
        assertEquals("segoe-ui.ttf", fontOf(content, english));
        assertEquals(0, content.getSpans(english, english + 1, AlignmentSpan.class).length);
        assertEquals(ContextCompat.getColor(context, R.color.text_color),
                content.getSpans(english, english + 1, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void passagesAtTheEndOrWithAnUnpairedMarkerAreStillStyled() {
        // Markers at indices 11 and 18 pair up even at the end of the text. Index 12 is Arabic and
        // index 3 is English.
        Spanned end = styled("In English #arabic#");
        assertEquals("In English  arabic ", end.toString());
        assertEquals("_PDMS_Saleem_QuranFont.ttf", fontOf(end, 12));
        assertEquals("segoe-ui.ttf", fontOf(end, 3));

        // The '#' at index 15 has no partner, so it stays as text. Index 5 is inside the paired
        // passage and index 17 is English.
        Spanned unpaired = styled("ab #arabic# cd # ef");
        assertEquals("ab  arabic  cd # ef", unpaired.toString());
        assertEquals("_PDMS_Saleem_QuranFont.ttf", fontOf(unpaired, 5));
        assertEquals("segoe-ui.ttf", fontOf(unpaired, 17));
        // Index 11 is the space after the passage. Centring stops with the pair, and the lone '#'
        // starts no new passage.
        assertEquals(0, unpaired.getSpans(11, 12, AlignmentSpan.class).length);
    }

    @Test
    public void movingToAnotherPageSavesLastReadOnlyWithAutoSave() {
        // Moving to position 8 saves page 9 as the last read.
        open("5").pager.setCurrentItem(8);
        assertEquals(9, (int) Util.getLastRead(context));

        Util.saveLastRead(context, 2);
        // With auto save off, moving pages leaves the saved 2 in place.
        Util.setAutoSave(context, "Disabled");
        open("5").pager.setCurrentItem(8);
        assertEquals(2, (int) Util.getLastRead(context));
    }

    @Test
    public void pageOptionsBookmarkShareAndCopy() {
        ViewActivity activity = open("5");
        AlertDialog dialog = chooseOption(activity, "Save as Bookmark");
        // With auto save on, the options list has 4 entries.
        assertEquals(4, dialog.getListView().getCount());
        assertEquals("Bookmark created successfully", ShadowToast.getTextOfLatestToast());
        // Counts the open handles before the second save, which finds the duplicate. The count
        // must be the same afterwards.
        int open = openDatabases();
        chooseOption(activity, "Save as Bookmark");
        assertEquals(open, openDatabases());
        assertEquals("Already Bookmarked", ShadowToast.getTextOfLatestToast());
        // The duplicate save left a single bookmark.
        assertEquals(1, new TextService().getBookmarks(context).size());

        // Both share and copy use the title, a blank line, then the content with '#' removed.
        String text = "Smiling at Others\n\n" + new TextService().getSunnah(context, 5).getContent().replace("#", "");
        chooseOption(activity, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

        chooseOption(activity, "Copy");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void markLastReadIsOfferedFirstWithoutAutoSave() {
        // With auto save off, "Mark Last Read" is added first, making 5 entries. Position 6 is
        // page 7.
        Util.setAutoSave(context, "Disabled");
        ViewActivity activity = open("5");
        activity.pager.setCurrentItem(6);
        AlertDialog dialog = chooseOption(activity, "Mark Last Read");
        assertEquals(5, dialog.getListView().getCount());
        assertEquals("Mark Last Read", dialog.getListView().getItemAtPosition(0));
        assertEquals(7, (int) Util.getLastRead(context));
    }

    @Test
    public void fullScreenTogglesFromTheOptionsAndFromTheTitle() {
        ViewActivity activity = open("3");
        View toolbar = activity.findViewById(R.id.tool_bar);
        // The option hides the toolbar and sets FLAG_FULLSCREEN. Each tap on the page title
        // switches both back and forth.
        chooseOption(activity, "Toggle Full Screen");
        assertEquals(View.GONE, toolbar.getVisibility());
        assertTrue(isFullScreen(activity));
        page(activity).title.performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertFalse(isFullScreen(activity));
        page(activity).title.performClick();
        assertTrue(isFullScreen(activity));
    }

    private static boolean isFullScreen(ViewActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void goToPageChecksTheRangeAndMovesThePager() {
        ViewActivity activity = open("5");
        // The OK button starts disabled. 0 and 36 fall outside 1 to 35, and 12 moves the pager to
        // position 11.
        shadowOf(activity).clickMenuItem(R.id.action_goto_ayah);
        for (String input : new String[]{"0", "36", "12"}) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
            ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(input);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (!input.equals("12")) {
                assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid Input"));
                assertNotSame(dialog, ShadowDialog.getLatestDialog());
            }
        }
        assertEquals(11, activity.pager.getCurrentItem());
    }

    @Test
    public void keepScreenOnFollowsTheOption() {
        // Keep-screen-on is enabled by default and follows the saved option.
        assertTrue(keepsScreenOn(open("1")));
        Util.saveScreenOnOption(context, "Disabled");
        assertFalse(keepsScreenOn(open("1")));
    }

    private static boolean keepsScreenOn(ViewActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void upButtonFinishesTheReader() {
        ViewActivity activity = open("1");
        // The up button finishes the reader.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
