/*
 * Every constructor forwards unchanged to AppCompatButton, which applies the AppCompat styling and
 * drawable loading. The class adds no behavior of its own.
 */
package ru.quasafen.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button whose compound drawables may be vector drawables (AppCompat loads them on every API).
 */
public class VectorsSupportButton extends AppCompatButton {

    public VectorsSupportButton(Context context) {
        super(context);
    }

    public VectorsSupportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorsSupportButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
