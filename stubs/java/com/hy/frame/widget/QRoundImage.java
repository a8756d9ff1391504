// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A plain ImageView. */
public class QRoundImage extends ImageView {
    public QRoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
