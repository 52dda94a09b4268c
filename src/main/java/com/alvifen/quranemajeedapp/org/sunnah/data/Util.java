/*
 * Persists and reads the app's reader settings and applies them to screens and menus. The settings
 * are the theme, the Arabic and English text colours, fonts and font sizes, the view mode,
 * auto-save, keep-screen-on, the last-read id and a data-loaded flag. Every setter and getter uses
 * the same private SharedPreferences file, "properties", so a value written by one method is what
 * its matching getter returns. The resolver methods turn those stored strings into a Typeface, a
 * colour int, a theme style or window flags. handleMainMenuClick routes menu ids to other
 * activities, Play Store links, a share chooser or a dialog for jumping to a page.
 */
package com.alvifen.quranemajeedapp.org.sunnah.data;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.sunnah.R;
import com.alvifen.quranemajeedapp.org.sunnah.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.sunnah.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.sunnah.activities.ViewActivity;

import java.util.HashMap;
import java.util.Map;

public class Util {

    /**
     * Theme names are stored under the "theme" key. setupTheme, setNavColor and the two
     * text-colour resolvers match the stored name against these constants, so changing a value
     * orphans any name users have already saved.
     */
    public static final String THEME_LIGHT = "Light";
    public static final String THEME_DARK = "Dark";
    public static final String THEME_BLUE = "Blue";
    public static final String THEME_INDIGO = "Indigo";
    public static final String THEME_NAVY = "Navy";
    public static final String THEME_GREEN = "Green";
    public static final String THEME_TEAL = "Teal";
    public static final String THEME_PURPLE = "Purple";
    public static final String THEME_PINK = "Pink";
    public static final String THEME_MAROON = "Maroon";
    public static final String THEME_RED = "Red";

    /**
     * Some of these values equal theme names, such as "Blue", but they are stored under separate
     * keys, so a text colour and a theme never clash. Only the switch statements in the colour
     * resolvers give them meaning.
     */
    public static final String TEXT_COLOR_BLUE = "Blue";
    public static final String TEXT_COLOR_TEAL = "Teal";
    public static final String TEXT_COLOR_INDIGO = "Indigo";
    public static final String TEXT_COLOR_NAVY = "Navy";
    public static final String TEXT_COLOR_GREEN = "Green";
    public static final String TEXT_COLOR_PURPLE = "Purple";
    public static final String TEXT_COLOR_PINK = "Pink";
    public static final String TEXT_COLOR_MAROON = "Maroon";
    public static final String TEXT_COLOR_RED = "Red";
    public static final String TEXT_COLOR_DEFAULT = "Default";

    /**
     * This is the upper bound checked by the jump dialog and shown in its hint and error toast.
     * The dialog's two-character input filter limits typed values to 99 at most, so values from 36
     * to 99 pass the filter but fail this bound.
     */
    public static final Integer TOTAL_PAGES = 35;
    public static final String VIEW_MODE_QURAN_AND_TAFSEER = "Quran And Sunnah";

    /**
     * AUTO_SAVE_ENABLED and SCREEN_ON_ENABLED are both "Enabled". Each is compared only against
     * its own preference key, so the shared value does no harm.
     */
    public static final String AUTO_SAVE_ENABLED = "Enabled";
    public static final String AUTO_SAVE_DISABLED = "Disabled";

    public static final String SCREEN_ON_ENABLED = "Enabled";
    public static final String SCREEN_ON_DISABLED = "Disabled";

    public static final String POPUP_SAVE_BOOKMARK = "Save as Bookmark";
    public static final String POPUP_MARK_LAST_READ = "Mark Last Read";
    public static final String POPUP_TOGGLE_FULLSCREEN = "Toggle Full Screen";

    public static final String COPY = "Copy";
    public static final String SHARE = "Share";

    public static final String SEARCH_HINT = "Search by Title or Number";

    // Replacement verse texts, keyed by "chapter:verse"
    public static final Map<String, String> CORRECTIONS;

    static {
        CORRECTIONS = new HashMap<>();
        // The key must use the same unpadded "chapter:verse" form that getCorrectedText builds,
        // for example "11:41" rather than "011:041". Otherwise the lookup misses.
        CORRECTIONS.put("11:41", "\u0648\u064e\u0642\u064e\u0627\u0644\u064e \u0627\u0631\u06e1\u0643\u064e\u0628\u064f\u0648\u06e1\u0627 \u0641\u0650\u064a\u06e1\u0647\u064e\u0627 \u0628\u0650\u0633\u06e1\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0645\u064e\u062c\u0652\u0631\u0656\u066e\u0670\u06be\u064e\u0627 \u0648\u064e\u0645\u064f\u0631\u06e1\u0633\u0670\u066e\u0647\u064e\u0627 \u200c\u0615 \u0627\u0650\u0646\u0651\u064e \u0631\u064e\u0628\u0651\u0650\u0649\u06e1 \u0644\u064e\u0640\u063a\u064e\u0641\u064f\u0648\u06e1\u0631\u064c \u0631\u0651\u064e\u062d\u0650\u064a\u06e1\u0645\u064c");
    }

    /**
     * Builds the key by joining the two numbers with a colon, so (11, 41) becomes "11:41".
     * HashMap.get returns null when no correction exists for that verse, and callers must handle
     * that null.
     */
    public static String getCorrectedText(Integer chapterNumber, Integer verseNumber) {
        // The log line is written before the lookup, so it appears even when the map holds no
        // entry for the verse.
        Log.i("Text Corrected", "Ayah: " + chapterNumber + ":" + verseNumber);
        return CORRECTIONS.get(chapterNumber + ":" + verseNumber);
    }

    public static void setTheme(Context context, String theme) {
        // Every preference in this class lives in the "properties" file. A key typed differently
        // in a setter and its getter would silently split one setting into two.
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit();
        editor.putString("theme", theme);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A getter called right after this setter therefore already sees the new value.
        editor.apply();
    }

    public static String getTheme(Context context) {
        SharedPreferences properties = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Before any theme is saved, this returns "Light". That name matches no case in setupTheme
        // or setNavColor, so it falls through to the base AppTheme and colorPrimary.
        return properties.getString("theme", THEME_LIGHT);
    }

    public static void setArabicTextColor(Context context, String textColor) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit();
        editor.putString("arabicTextColor", textColor);
        editor.apply();
    }

    public static String getArabicTextColor(Context context) {
        SharedPreferences properties = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // "Default" maps to R.color.text_color in getSelectedArabicTextColor when the theme is not
        // Dark.
        return properties.getString("arabicTextColor", TEXT_COLOR_DEFAULT);
    }


    public static void setEnglishTextColor(Context context, String textColor) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit();
        editor.putString("englishTextColor", textColor);
        editor.apply();
    }

    public static String getEnglishTextColor(Context context) {
        SharedPreferences properties = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return properties.getString("englishTextColor", TEXT_COLOR_DEFAULT);
    }

    /**
     * putInt takes a primitive, so the Integer id is unboxed here.
     */
    public static void saveLastRead(Context context, Integer id) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit();
        editor.putInt("lastReadId", id);
        editor.apply();
    }

    public static Integer getLastRead(Context context) {
        SharedPreferences properties = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Returns 1 until saveLastRead has run once, so a fresh install reopens at id 1.
        return properties.getInt("lastReadId", 1);
    }

    public static String getAutoSave(Context context) {
        SharedPreferences properties = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Auto-save counts as enabled until the user turns it off, because the default is
        // AUTO_SAVE_ENABLED.
        return properties.getString("autoSave", AUTO_SAVE_ENABLED);
    }

    public static void setAutoSave(Context context, String autoSaveString) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit();
        editor.putString("autoSave", autoSaveString);
        editor.apply();
    }

    /**
     * Sets the flag to true for good. Nothing in this class clears it, so checkDataLoaded returns
     * false only until the first call here.
     */
    public static void saveDataLoaded(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit();
        editor.putBoolean("dataLoaded", true);
        editor.apply();
    }

    public static Boolean checkDataLoaded(Context context) {
        SharedPreferences properties = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return properties.getBoolean("dataLoaded", false);
    }

    /**
     * Each font getter builds a new Typeface from a file in the app's assets on every call, with
     * no caching here. Typeface.createFromAsset throws if the named asset is absent.
     */
    public static Typeface getPDMSFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "_PDMS_Saleem_QuranFont.ttf");
    }

    private static Typeface getNoorehiraFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "noorehira.ttf");
    }

    private static Typeface getNoorehudaFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "noore-huda.ttf");
    }

    public static Typeface getRobotoFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "roboto.regular.ttf");
    }

    public static Typeface getOpenSansFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "open-sans.regular.ttf");
    }

    public static Typeface getMontserratFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "montserrat.regular.ttf");
    }

    private static Typeface getCalibriFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    public static Typeface getSegoeUIFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "segoe-ui.ttf");
    }

    public static void saveArabicTextFontSize(Context context, Integer textSize) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit();
        editor.putInt("arabicTextFontSize", textSize);
        editor.apply();
    }

    /**
     * The English size is stored under the key "urduTextFontSize". getEnglishTextFontSize reads
     * that same key, so the two must be changed together.
     */
    public static void saveEnglishTextFontSize(Context context, Integer textSize) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit();
        editor.putInt("urduTextFontSize", textSize);
        editor.apply();
    }

    public static Integer getArabicTextFontSize(Context context) {
        SharedPreferences properties = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // A default of 26 applies until saveArabicTextFontSize has been called.
        return properties.getInt("arabicTextFontSize", 26);
    }

    public static Integer getEnglishTextFontSize(Context context) {
        SharedPreferences properties = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Reads the key that saveEnglishTextFontSize writes and returns 20 if nothing has been
        // saved yet.
        return properties.getInt("urduTextFontSize", 20);
    }

    public static String getViewMode(Context context) {
        SharedPreferences properties = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // The default is the one VIEW_MODE constant defined here.
        return properties.getString("viewMode", Util.VIEW_MODE_QURAN_AND_TAFSEER);
    }

    public static void saveViewMode(Context context, String viewMode) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit();
        editor.putString("viewMode", viewMode);
        editor.apply();
    }

    public static void saveArabicTextFont(Context context, String textFont) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit();
        editor.putString("arabicTextFont", textFont);
        editor.apply();
    }

    /**
     * Writes the key "urduTextFont", which getEnglishFont reads back.
     */
    public static void saveEnglishTextFont(Context context, String textFont) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit();
        editor.putString("urduTextFont", textFont);
        editor.apply();
    }

    public static String getTextFont(Context context) {
        SharedPreferences properties = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // The default "PDMS_Saleem" is also an explicit case in getSelectedArabicFont, so an unset
        // preference resolves to the PDMS font.
        return properties.getString("arabicTextFont", "PDMS_Saleem");
    }

    public static String getEnglishFont(Context context) {
        SharedPreferences properties = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // The default "Segoe UI" matches a case in getSelectedEnglishFont, so an unset preference
        // resolves to segoe-ui.ttf.
        return properties.getString("urduTextFont", "Segoe UI");
    }

    public static String getScreenOnOption(Context context) {
        SharedPreferences properties = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Keep-screen-on counts as enabled by default. setupTheme acts on this value only when its
        // caller asks it to.
        return properties.getString("screenOnOption", SCREEN_ON_ENABLED);
    }


    public static void saveScreenOnOption(Context context, String screenOnOption) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit();
        editor.putString("screenOnOption", screenOnOption);
        editor.apply();
    }


    /**
     * Maps the stored Arabic font name to a Typeface. The names must match what saveArabicTextFont
     * stored exactly, including case.
     */
    public static Typeface getSelectedArabicFont(Context context) {
        switch (getTextFont(context)) {
            case "NOORE_HIRA":
                return getNoorehiraFont(context);
            case "NOORE_HUDA":
                return getNoorehudaFont(context);
            case "PDMS_Saleem":
                return getPDMSFont(context);
            // Any unrecognised stored name, for example "Noore Hira" with a space, falls back to
            // the PDMS font instead of failing.
            default:
                return getPDMSFont(context);
        }
    }

    /**
     * Only "Open Sans", "Roboto", "Calibri" and "Segoe UI" are recognised. Every other string,
     * including an empty one, gets Segoe UI.
     */
    public static Typeface getSelectedEnglishFont(Context context) {
        switch (getEnglishFont(context)) {
            case "Open Sans":
                return getOpenSansFont(context);
            case "Roboto":
                return getRobotoFont(context);
            case "Calibri":
                return getCalibriFont(context);
            case "Segoe UI":
                return getSegoeUIFont(context);
            default:
                return getSegoeUIFont(context);
        }
    }

    /**
     * itemId is unboxed to compare it with the int ids, so a null id throws. An id that matches no
     * branch does nothing.
     */
    public static void handleMainMenuClick(Context mContext, Integer itemId) {
        if (R.id.action_jump == itemId) {
            showJumpToAyahDialog(mContext);
        } else if (R.id.action_bookmark == itemId) {
            mContext.startActivity(new Intent(mContext, BookmarksActivity.class));
        } else if (R.id.action_settings == itemId) {
            mContext.startActivity(new Intent(mContext, SettingsActivity.class));
        } else if (R.id.action_more_apps == itemId) {
            // The market: URI opens the store app directly. If no installed app handles that
            // scheme, startActivity throws ActivityNotFoundException and the catch opens the web
            // address instead.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://dev?id=DEVELOPER_ID"));
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // This fallback launch is not itself guarded, so it throws if no browser can
                // handle the link either.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
            }
        } else if (R.id.action_rate_app == itemId) {
            // Uses the running app's own package name, so the link always points at this app's
            // store listing.
            final String appPackageName = mContext.getPackageName();
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else if (R.id.action_share_app == itemId) {
            String urlString = "http://play.google.com/store/apps/details?id=" + mContext.getPackageName();
            // getApplicationName supplies the visible app label, so the shared text follows the
            // label shown on the device.
            String shareBody = "Learn and practice the Beautiful Sunnah of Messenger of Allah (pbuh) with this App - Install '" + getApplicationName(mContext) + "' from following Play Store Link:\n\n" + urlString;

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // createChooser always shows the app picker, so a default share target the user set
            // earlier is not used silently.
            mContext.startActivity(Intent.createChooser(sharingIntent, "Share App"));
        }
    }

    /**
     * Returns the manifest label of the running app.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label is not a string resource, so the raw nonLocalizedLabel
        // is used. Otherwise the resource is resolved, which gives the text for the current
        // locale.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Copied Text" is the clip's description label. The copied content is the text argument.
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Resolves the stored English colour name to a colour int. For example, theme "Blue" with
     * colour "Red" returns colorPrimary_Red, while theme "Dark" returns text_colorDark whatever
     * colour is stored.
     */
    public static Integer getSelectedEnglishTextColor(Context context) {
        // Only the exact string "Dark" bypasses the chosen colour. Every other theme, including
        // the default "Light", uses the switch.
        if (!getTheme(context).equals(THEME_DARK)) {
            switch (getEnglishTextColor(context)) {
                case TEXT_COLOR_BLUE:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
                case TEXT_COLOR_TEAL:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Teal);
                case TEXT_COLOR_INDIGO:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Blue2);
                case TEXT_COLOR_NAVY:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Blue3);
                case TEXT_COLOR_GREEN:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Green2);
                case TEXT_COLOR_PINK:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Pink);
                case TEXT_COLOR_MAROON:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Maroon);
                case TEXT_COLOR_RED:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Red);
                case TEXT_COLOR_PURPLE:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Purple);
                case TEXT_COLOR_DEFAULT:
                    return ContextCompat.getColor(context, R.color.text_color);
                // An unknown stored name is treated like "Default".
                default:
                    return ContextCompat.getColor(context, R.color.text_color);
            }
        }
        return ContextCompat.getColor(context, R.color.text_colorDark);
    }

    /**
     * Same mapping as the English resolver, but reads the Arabic colour preference, so the two
     * texts can be coloured independently.
     */
    public static Integer getSelectedArabicTextColor(Context context) {
        if (!getTheme(context).equals(THEME_DARK)) {
            switch (getArabicTextColor(context)) {
                case TEXT_COLOR_BLUE:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
                case TEXT_COLOR_TEAL:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Teal);
                case TEXT_COLOR_INDIGO:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Blue2);
                case TEXT_COLOR_NAVY:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Blue3);
                case TEXT_COLOR_GREEN:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Green2);
                case TEXT_COLOR_PINK:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Pink);
                case TEXT_COLOR_MAROON:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Maroon);
                case TEXT_COLOR_RED:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Red);
                case TEXT_COLOR_PURPLE:
                    return ContextCompat.getColor(context, R.color.colorPrimary_Purple);
                case TEXT_COLOR_DEFAULT:
                    return ContextCompat.getColor(context, R.color.text_color);
                default:
                    return ContextCompat.getColor(context, R.color.text_color);
            }
        }
        return ContextCompat.getColor(context, R.color.text_colorDark);
    }

    /**
     * Builds a small input dialog in code: a label above a number field. A valid page opens
     * ViewActivity, and any other input shows a toast and opens a new dialog.
     */
    private static void showJumpToAyahDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        final EditText editText = new EditText(context);
        // With a length filter of 2, at most two digits can be typed, so the largest value that
        // can be entered is 99.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        editText.setHintTextColor(Color.GRAY);
        // The number input type shows a digit keyboard and, with the length filter, keeps the
        // trimmed text to digits in normal use.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextView tv = new TextView(context);
        tv.setText("\n   Enter Page Number");
        editText.setHint("1-" + TOTAL_PAGES);

        ll.addView(tv);
        ll.addView(editText);
        builder.setView(ll);

        builder.setTitle("Jump to Page");
        // Runs when "Jump" is pressed, after the dialog has read its input. The closure captures
        // editText and context from this call.
        builder.setPositiveButton("Jump", (dialog, which) -> {
            String readInput = editText.getText().toString().trim();
            // Empty input is rejected before parsing, since Integer.parseInt("") would throw.
            if (!readInput.equals("")) {
                // Leading zeros are accepted, so "07" becomes page 7.
                int pageToJump = Integer.parseInt(readInput);
                // Inclusive range check. For example, 35 passes, while 0 and 40 fall to the error
                // branch.
                if (pageToJump >= 1 && pageToJump <= TOTAL_PAGES) {
                    Intent intent = new Intent(context, ViewActivity.class);
                    // The page goes into the intent as a String under "id", so ViewActivity must
                    // read it as a String extra.
                    intent.putExtra("id", Integer.toString(pageToJump));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Invalid Input: Enter Page Number between 1 and " + TOTAL_PAGES, Toast.LENGTH_LONG).show();
                    // Shows the dialog again so the user can retry, with a fresh empty field. Each
                    // failed attempt opens a new dialog.
                    showJumpToAyahDialog(context);
                }
            } else {
                Toast.makeText(context, "Invalid Input: Enter Page Number between 1 and " + TOTAL_PAGES, Toast.LENGTH_LONG).show();
                showJumpToAyahDialog(context);
            }
        });
        // Cancel closes the dialog without opening anything.
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        builder.show();
    }

    /**
     * Sets the system navigation bar colour to match the theme name passed in by setupTheme.
     */
    private static void setNavColor(Context context, Window window, String selectedTheme) {
        // colorPrimary is preset because the switch has no default. It stays in place for "Light"
        // and for any unrecognised theme name.
        int selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        switch (selectedTheme) {
            case Util.THEME_DARK:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Dark);
                break;
            case Util.THEME_BLUE:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
                break;
            case Util.THEME_INDIGO:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Blue2);
                break;
            case Util.THEME_NAVY:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Blue3);
                break;
            case Util.THEME_GREEN:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Green2);
                break;
            case Util.THEME_PINK:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Pink);
                break;
            case Util.THEME_MAROON:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Maroon);
                break;
            case Util.THEME_RED:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Red);
                break;
            case Util.THEME_PURPLE:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Purple);
                break;
            case Util.THEME_TEAL:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Teal);
                break;
        }
        // The navigation bar colour is changed through the Window, which is why the caller must
        // pass its own window.
        window.setNavigationBarColor(selectedColor);
    }

    /**
     * Applies the stored theme style, the navigation bar colour and, optionally, the
     * keep-screen-on flag. Context.setTheme only styles views created afterwards, so callers
     * should run this before inflating their layout.
     */
    public static void setupTheme(Context context, Window window, Boolean keepScreenOnToo) {
        String selectedTheme = getTheme(context);
        // Unknown names, including the default "Light", take the base AppTheme. The same name then
        // goes to setNavColor, so the style and the bar colour stay paired.
        switch (selectedTheme) {
            case Util.THEME_DARK:
                context.setTheme(R.style.AppTheme_Dark);
                break;
            case Util.THEME_BLUE:
                context.setTheme(R.style.AppTheme_Blue1);
                break;
            case Util.THEME_INDIGO:
                context.setTheme(R.style.AppTheme_Blue2);
                break;
            case Util.THEME_NAVY:
                context.setTheme(R.style.AppTheme_Blue3);
                break;
            case Util.THEME_GREEN:
                context.setTheme(R.style.AppTheme_Green2);
                break;
            case Util.THEME_PINK:
                context.setTheme(R.style.AppTheme_Pink);
                break;
            case Util.THEME_MAROON:
                context.setTheme(R.style.AppTheme_Maroon);
                break;
            case Util.THEME_RED:
                context.setTheme(R.style.AppTheme_Red);
                break;
            case Util.THEME_PURPLE:
                context.setTheme(R.style.AppTheme_Purple);
                break;
            case Util.THEME_TEAL:
                context.setTheme(R.style.AppTheme_Teal);
                break;
            default:
                context.setTheme(R.style.AppTheme);
                break;
        }

        // Receives the name read above rather than reading the preference again, so both steps use
        // one value.
        setNavColor(context, window, selectedTheme);

        // The Boolean is unboxed here, so null throws. When it is false, the window's existing
        // keep-screen-on flag is left untouched.
        if (keepScreenOnToo) {
            // Turning the option off clears the flag explicitly, so a window that had it set
            // earlier can sleep again.
            if (getScreenOnOption(context).equals(SCREEN_ON_ENABLED)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

}
