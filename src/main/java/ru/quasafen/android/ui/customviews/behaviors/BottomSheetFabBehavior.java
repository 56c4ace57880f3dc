/*
 * Moves a floating action button with a QuasafenBottomSheet: layoutDependsOn makes the coordinator
 * call onDependentViewChanged whenever the sheet moves, which sets the button's translation.
 * onLayoutChild records the elevation that onDependentViewChanged restores while the sheet's top
 * is in the lower half, and clears once the button is held at mid-height.
 */
package ru.quasafen.android.ui.customviews.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.quasafen.android.ui.customviews.QuasafenBottomSheet;

/**
 * Поведение плавающей кнопки при bottom sheet
 */
public class BottomSheetFabBehavior extends FloatingActionButton.Behavior {
    /**
     * Last non-zero elevation seen during layout; stays 0 until a layout sees a raised button.
     */
    public float initialElevation;

    public BottomSheetFabBehavior() {
        super();
    }

    public BottomSheetFabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, FloatingActionButton child, int layoutDirection) {
        final boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        // Skipping zero keeps the value from being replaced by the 0 that onDependentViewChanged
        // sets.
        if (child.getElevation() != 0) {
            initialElevation = child.getElevation();
        }
        return handled;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof QuasafenBottomSheet || super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        if (dependency instanceof QuasafenBottomSheet) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            int translateY = dependency.getTop() - layoutParams.bottomMargin;
            // With parent height 2000, bottomMargin 16 and sheet top 1500, translateY is 1484 and
            // the button moves by 1468; with sheet top 800 it is held at 1000 - 16 = 984.
            if (translateY >= parent.getHeight() / 2) {
                child.setTranslationY(translateY - layoutParams.bottomMargin);
                child.setElevation(initialElevation);
            } else {
                child.setTranslationY(parent.getHeight() / 2 - layoutParams.bottomMargin);
                child.setElevation(0);
            }
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
