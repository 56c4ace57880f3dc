/*
 * Animates ViewPager pages by position: 0 is centred and -1 or 1 is one full page aside. Nearby
 * pages scale down, shift toward the centre and fade in step.
 */
package ru.quasafen.android.utils.pagertransformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages shrink (down to MIN_SCALE) and fade (down to MIN_ALPHA) as they move off the centre.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        // Only alpha is set here; scale and translation keep whatever the last on-screen call gave
        // them.
        if (position < -1 || position > 1) {
            // Off screen on either side.
            page.setAlpha(0f);
        } else {
            // Position ±0.5 gives max(0.85, 0.5) = 0.85; the floor is already reached from
            // |position| 0.15 on.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                // This pulls the shrunk page back toward the centre by half its lost width, less a
                // quarter of its lost height; the page on the right moves the opposite way.
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            // Maps scale 0.85..1 linearly onto alpha 0.5..1: scale 0.85 gives 0.5, scale 1 gives
            // 1, scale 0.925 gives 0.75.
            page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
