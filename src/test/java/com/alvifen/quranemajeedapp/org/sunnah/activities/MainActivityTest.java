/*
 * Checks the launcher screen under Robolectric. The tests cover the full title list, the search
 * filter, focus dropping on scroll, the last-read button, the menu actions and the jump-to-page
 * dialog. Rows are read by binding holders directly, and started intents are read from the
 * Robolectric shadow. The store-link test registers fake resolvers and turns on activity checking
 * to force the web fallback.
 */
package com.alvifen.quranemajeedapp.org.sunnah.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alvifen.quranemajeedapp.org.sunnah.R;

import com.alvifen.quranemajeedapp.org.sunnah.data.TextService;
import com.alvifen.quranemajeedapp.org.sunnah.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Creates and binds a holder for any position, not just the rows already laid out. Returns
     * "number title", for example "35 Good Character".
     */
    private static String titleAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.number)).getText() + " "
                + ((TextView) holder.itemView.findViewById(R.id.title)).getText();
    }

    @Test
    public void launcherListsEveryTitleInIdOrder() {
        Context context = RuntimeEnvironment.getApplication();
        // Confirms that the manifest's launcher entry is MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // There are 35 pages, numbered 1 to 35.
        assertEquals(35, list.getAdapter().getItemCount());
        assertEquals("1 Greeting with Salam", titleAt(list, 0));
        assertEquals("35 Good Character", titleAt(list, 34));
    }

    @Test
    public void searchFiltersByTitleIgnoringCaseOrByNumber() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        EditText search = activity.findViewById(R.id.editTextSearch);
        // The search text is upper case and still finds 3 titles, so matching ignores case. The
        // first match is page 26.
        search.setText("MOSQUE");
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("26 Walking to the Mosque", titleAt(list, 0));
        // "1" matches page numbers: 1, 10 to 19, 21 and 31 make 13 rows. The last of them, at
        // index 12, is 31.
        search.setText("1");
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("31 Breaking the Fast with Dates", titleAt(list, 12));
        // Clearing the search brings all 35 rows back.
        search.setText("");
        assertEquals(35, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingTheListDownDropsTheSearchFocus() {
        // On a phone the screen is in touch mode, where a cleared focus is not handed back.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.editTextSearch);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        search.requestFocus();
        // A 10-pixel scroll leaves the focus alone, while a 100-pixel scroll clears it. Small
        // movements are ignored.
        list.scrollBy(0, 10);
        assertTrue(search.hasFocus());
        list.scrollBy(0, 100);
        assertFalse(search.hasFocus());
    }

    @Test
    public void lastReadAndRowsOpenTheReader() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no last read saved, the button opens page 1.
        activity.findViewById(R.id.lastread_fab).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));

        // Once 17 is saved, the same button opens page 17.
        Util.saveLastRead(activity, 17);
        activity.findViewById(R.id.lastread_fab).performClick();
        assertEquals("17", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The third laid-out row is page 3.
        list.getChildAt(2).performClick();
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void bookmarksSurviveReadingTheTitlesAgain() {
        // Saving a bookmark and then reading the titles again must leave the bookmark in place.
        // This test would catch the database being copied from assets a second time.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextService textService = new TextService();
        textService.saveBookmark(activity, 9);
        textService.getTitleList(activity);
        assertEquals(1, textService.getBookmarks(activity).size());
        assertTrue(textService.checkBookmarkExist(activity, 9));
    }

    @Test
    public void menuOpensBookmarksSettingsAndSharesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_bookmark);
        assertEquals(BookmarksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_share_app);
        // Sharing goes through a chooser. The send intent sits in EXTRA_INTENT, and its text names
        // the app.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("'Sunnah Reader'"));
    }

    @Test
    public void storeLinksFallBackToTheWebWithoutAStoreApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric does not check targets yet, so starting the market: link succeeds and it is
        // what gets recorded.
        shadowOf(activity).clickMenuItem(R.id.action_rate_app);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        String rate = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // The more-apps link must equal this string exactly.
        String more = "http://play.google.com/store/apps/dev?id=DEVELOPER_ID";
        for (String web : new String[]{rate, more}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            // Gives a browser as the handler for both web URLs, and for nothing else.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        }
        // Now any started intent that no activity resolves fails. That makes the market: link
        // fail, so the activity falls back to the web URL.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_rate_app);
        assertEquals(rate, shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(more, intent.getDataString());
    }

    @Test
    public void jumpToPageChecksTheInputAndOpensThePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_jump);
        // "" is empty and "36" is past the last page, so both are rejected. Only "20" is accepted.
        for (String input : new String[]{"", "36", "20"}) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The EditText is the second child of the form inside the dialog's custom view.
            ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
            ((EditText) form.getChildAt(1)).setText(input);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs the posted work so that the toast and any re-shown dialog appear before the
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (!input.equals("20")) {
                assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid Input"));
                // A rejected input opens a new dialog instead of leaving the old one on screen.
                assertNotSame(dialog, ShadowDialog.getLatestDialog());
            }
        }
        // Only the accepted input started an activity: the reader on page 20.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("20", intent.getStringExtra("id"));
    }
}
