package ru.quasafen.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import ru.quasafen.android.R;

public class QuasafenBottomSheet extends FrameLayout {

    /**
     * These are filled by QuasafenBottomSheet_ViewBinding and set back to null by unbind, so the
     * NonNull getters hold only while bound.
     */
    @BindView(R.id.containerHeader) ViewGroup headerViewGroup;
    @BindView(R.id.containerBody) ViewGroup bodyViewGroup;

    @NonNull public ViewGroup getHeaderViewGroup() {
        return headerViewGroup;
    }

    @NonNull public ViewGroup getBodyViewGroup() {
        return bodyViewGroup;
    }

    protected QuasafenBottomSheet() {
        super(null);
    }

    public QuasafenBottomSheet(Context context) {
        super(context);
    }

    public QuasafenBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
