/*
 * Resizes a view, such as the map, to follow a QuasafenBottomSheet: as the sheet moves,
 * onDependentViewChanged sets the view's height from the sheet's top plus OFFSET. Heights never go
 * below half the parent plus OFFSET, and resizes are limited to one every 32 ms using
 * lastRenderTime.
 */
package ru.quasafen.android.ui.customviews.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ru.quasafen.android.ui.customviews.QuasafenBottomSheet;
import ru.quasafen.android.utils.Utils;

/**
 * Поведение карты, когда присутствует bottom sheet
 */
public class MapBottomSheetBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * 80 dp in pixels via Utils.dpToPx, computed once when the class is initialised.
     */
    public static final int OFFSET = Utils.dpToPx(80.0);
    /**
     * Starting at 0 lets the first change always pass the 32 ms check.
     */
    public long lastRenderTime = 0;

    public MapBottomSheetBehavior() {
        super();
    }

    public MapBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof QuasafenBottomSheet || super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        boolean needRender = System.currentTimeMillis() - lastRenderTime >= 32; // менять размер карты не чаще одного раза в 32 мс
        if (dependency instanceof QuasafenBottomSheet && needRender) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            int translateY = dependency.getTop() - layoutParams.bottomMargin;
            // For example, with parent height 2000, margin 0 and sheet top 1500 the height becomes
            // 1500 + OFFSET; with sheet top 600 it stays at 1000 + OFFSET.
            if (translateY >= parent.getHeight() / 2) {
                layoutParams.height = translateY + OFFSET;
            } else {
                layoutParams.height = parent.getHeight() / 2 + OFFSET;
            }
            child.setLayoutParams(layoutParams);
            lastRenderTime = System.currentTimeMillis();
        }
        // Returns true even when the resize was skipped.
        return true;
    }
}
