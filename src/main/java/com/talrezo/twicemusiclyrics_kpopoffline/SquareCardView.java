/*
 * Card that sizes itself from the width its parent offers: the width is passed on as exact, and
 * the parent's height spec is ignored in favour of a fixed fraction of that width, so a 400 px
 * offer measures as 400 by 120 px.
 */
package com.talrezo.twicemusiclyrics_kpopoffline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

public class SquareCardView extends CardView {


    public SquareCardView(Context context) {
        super(context);
    }

    public SquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                //height is 30% of the measured width
                View.MeasureSpec.makeMeasureSpec((int) (width * .3), View.MeasureSpec.EXACTLY)
        );
    }
}
