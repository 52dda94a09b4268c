/*
 * Shows one sunnah as a page: a bold, coloured title and a body styled by marker pairs. Text
 * between '#' pairs gets the Arabic font, colour and size and is centred, while the rest uses the
 * English settings. newInstance packs the title and content into the fragment arguments, and
 * onCreateView reads them back and styles them. getContentSpannable does the marker parsing. If
 * building the styled body throws, the raw content is shown in a single font instead.
 */
package com.alvifen.quranemajeedapp.org.sunnah.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvifen.quranemajeedapp.org.sunnah.R;
import com.alvifen.quranemajeedapp.org.sunnah.data.CustomTypefaceSpan;
import com.alvifen.quranemajeedapp.org.sunnah.data.Util;
import com.alvifen.quranemajeedapp.org.sunnah.models.Sunnah;

public class PageFragment extends Fragment {

    public TextView title;
    public TextView content;


    /**
     * onCreateView reads both "title" and "content" from the arguments, so the fragment must be
     * created here or be given the same two keys.
     */
    public static PageFragment newInstance(Sunnah sunnah){
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString("title",sunnah.getTitle());
        args.putString("content",sunnah.getContent());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View  onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View layout = inflater.inflate(R.layout.ayah_slide,container,false);
        title = layout.findViewById(R.id.title);
        content = layout.findViewById(R.id.content);
        String title_string = getArguments().getString("title");
        SpannableStringBuilder title_builder = new SpannableStringBuilder(title_string);
        // AbsoluteSizeSpan takes pixels, so the stored English size times three becomes the
        // title's pixel size. Because the span covers the whole title, it outweighs the
        // setTextSize call below.
        title_builder.setSpan(new AbsoluteSizeSpan(Util.getEnglishTextFontSize(getActivity()) * 3), 0, title_string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        title_builder.setSpan(new ForegroundColorSpan(Util.getSelectedEnglishTextColor(getActivity())), 0, title_string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title_builder.setSpan(new StyleSpan(Typeface.BOLD),0, title_string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        title.setText(title_builder );
        title.setTypeface(Util.getSelectedEnglishFont(getActivity()));
        title.setTextSize(Util.getEnglishTextFontSize(getActivity()));
        try {
            FragmentActivity context = getActivity();
            String content_string = getArguments().getString("content");
            Typeface arabicFont = Util.getSelectedArabicFont(context);
            Typeface englishFont = Util.getSelectedEnglishFont(context);
            SpannableStringBuilder builder = getContentSpannable(context, content_string, arabicFont, englishFont);
            content.setText(builder);
        } catch(Exception e) {
            content.setText(getArguments().getString("content"));
            content.setTypeface(Util.getPDMSFont(getActivity()));
            content.setTextSize(Util.getEnglishTextFontSize(getActivity()));
        }
        return layout;
    }

    // Text between a pair of '#' markers is styled as centred Arabic, everything else as English.
    private SpannableStringBuilder getContentSpannable(Context context, String content_string, Typeface arabicFont, Typeface englishFont){
        // temp is a working copy in which each marker, once handled, becomes a space. Since one
        // character replaces one, offsets found in temp stay valid in builder and against length.
        String temp = content_string;
        SpannableStringBuilder builder = new SpannableStringBuilder(content_string);
        int arabic_text_color = Util.getSelectedArabicTextColor(context);
        int english_text_color = Util.getSelectedEnglishTextColor(context);
        int length = content_string.length();
        // j is where the next English run starts. After the loop, the English spans run from the
        // last marker to the end.
        int j = 0;
        // For "a#b#c#d#e" (length 9): the first pass gives English [0,1) and Arabic [1,3). The
        // second starts English at the old closing marker, [3,5), then Arabic [5,7). After the
        // loop, English covers [7,9).
        while(temp.contains("#")){
            int index = temp.indexOf("#");
            String tempWithoutOpening = temp.replaceFirst("#", " ");
            if (index != -1) {
                builder.setSpan(new CustomTypefaceSpan("", englishFont), j, index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(english_text_color), j, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(Util.getEnglishTextFontSize(context) * 3), j, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            j = tempWithoutOpening.indexOf("#");
            temp = tempWithoutOpening.replaceFirst("#", " ");
            if (j != -1) {
                builder.setSpan(new CustomTypefaceSpan("", arabicFont), index, j, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(arabic_text_color), index, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(Util.getArabicTextFontSize(context) * 3), index, j, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), index, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Both markers turn into spaces in the shown text, one character for one, so later
                // offsets taken from temp still line up with builder.
                builder.replace(index, index + 1, " ");
                builder.replace(j, j + 1, " ");
            } else {
                // An unpaired marker is left as it is, and English runs on from it to the end.
                j = index;
            }
        }
        // Runs from the last closing marker, or from an unpaired one, to the end. With no marker
        // at all, j stays 0 and the whole body is English.
        builder.setSpan(new CustomTypefaceSpan("", englishFont), j, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(english_text_color), j, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(Util.getEnglishTextFontSize(context) * 3), j, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
