// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** A plain EditText. */
public class QEditText extends EditText {
    public QEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
