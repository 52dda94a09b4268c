package ru.dimorinny.floatingtextbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the floating-text-button library, which no registry here serves: a plain text view
 * that shows the label given in the layout (android:text). Clicks and the background colour are
 * View's own.
 */
public class FloatingTextButton extends TextView {

    public FloatingTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
