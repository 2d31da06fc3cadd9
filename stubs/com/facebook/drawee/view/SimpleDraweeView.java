package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for Fresco's SimpleDraweeView, which comes only as Android archives that this build
 * can't use: a plain ImageView; setImageURI(Uri) is ImageView's own and loads no remote picture.
 */
public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
