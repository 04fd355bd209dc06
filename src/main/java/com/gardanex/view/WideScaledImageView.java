/*
 * Sizes an image view to the full width it is offered and a height of nine sixteenths of that
 * width, ignoring the height spec.
 */
package com.gardanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its width at 16:9.
 */
public class WideScaledImageView extends ImageView {

    public WideScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division rounds down: a width of 1080 gives 1080 * 9 / 16 = 9720 / 16 = 607.
        setMeasuredDimension(width, width * 9 / 16);
    }
}
