/*
 * Every constructor forwards unchanged to AppCompatTextView, which applies the AppCompat styling
 * and drawable loading. The class adds no behavior of its own.
 */
package ru.quasafen.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose compound drawables may be vector drawables (AppCompat loads them on every API).
 */
public class VectorsSupportTextView extends AppCompatTextView {

    public VectorsSupportTextView(Context context) {
        super(context);
    }

    public VectorsSupportTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorsSupportTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
