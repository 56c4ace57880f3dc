/*
 * Turns a color string into an Android color int, first expanding short or hash-less hex forms.
 */
package ru.quasafen.android.utils;

import android.graphics.Color;

public class UiUtils {

    public static int parseStringColor(String hex) {
        // Lengths 7 and 9 pass through unchanged. "#abc" and "abc" both become "#aabbcc", and 6 or
        // 8 digits gain a leading "#".
        if (hex.length() != 7 && hex.length() != 9) {
            if (hex.length() == 4) {
                hex = "#" + hex.substring(1, 2) + hex.substring(1, 2) + hex.substring(2, 3) + hex.substring(2, 3) + hex.substring(3, 4) + hex.substring(3, 4);
            } else if (hex.length() == 3) {
                hex = "#" + hex.substring(0, 1) + hex.substring(0, 1) + hex.substring(1, 2) + hex.substring(1, 2) + hex.substring(2, 3) + hex.substring(2, 3);
            } else if (hex.length() == 6 || hex.length() == 8) {
                hex = "#" + hex;
            }
        }

        // Any string parseColor rejects falls back to white, e.g. "#12345g", or a 5-character
        // string that was left unchanged above.
        try {
            return Color.parseColor(hex);
        } catch (Exception e) {
            return Color.parseColor("#ffffff");
        }
    }
}
