package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for Fresco's SimpleDraweeView (served only as AARs): a plain ImageView.
 */
public class SimpleDraweeView extends ImageView {
    /**
     * Needs no Fresco initialization, unlike the real view, which throws without it.
     */
    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
