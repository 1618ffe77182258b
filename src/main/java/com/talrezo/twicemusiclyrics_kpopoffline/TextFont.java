/*
 * Text view that loads Mali-Light.ttf from the app's assets and applies it, but only when inflated
 * with attributes; the code-only constructor passes null, so such a view keeps the default font.
 * createFromAsset throws when the font file is absent from assets.
 */
package com.talrezo.twicemusiclyrics_kpopoffline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextFont extends AppCompatTextView {

    public TextFont(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(attrs);
    }

    public TextFont(Context context, AttributeSet attrs){
        super(context, attrs);
        init(attrs);
    }

    public TextFont(Context context){
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs){
        if (attrs!=null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "Mali-Light.ttf");
            setTypeface(myTypeface);
            a.recycle();
        }
    }

}
