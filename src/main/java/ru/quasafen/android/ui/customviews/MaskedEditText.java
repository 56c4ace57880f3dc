/*
 * On every edit, the TextWatcher reruns applyMask and writes the result back into the Editable
 * when it differs. selfChange keeps the watcher from reacting to its own replace. applyMask is
 * static, so other code can format a number the same way without a view.
 */
package ru.quasafen.android.ui.customviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that lays the digits it holds into the phone mask MASK ('#' takes one digit). A
 * leading country digit 7 or 8 of an 11-digit number is dropped, so "79123456789" shows as
 * "+7 (912) 345-67-89".
 */
public class MaskedEditText extends AppCompatEditText {

    public static final String MASK = "+7 (###) ###-##-##";
    private static final String MASK_PREFIX = "+7";

    private boolean selfChange = false;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if (selfChange) return;
                String masked = applyMask(s.toString());
                // Only a different result is written back, so text that is already masked ends the
                // cycle.
                if (!masked.contentEquals(s)) {
                    selfChange = true;
                    s.replace(0, s.length(), masked);
                    selfChange = false;
                }
            }
        });
    }

    public static String applyMask(String text) {
        if (text == null) return "";
        // The mask's own "+7" prefix is not part of the number.
        if (text.startsWith(MASK_PREFIX)) text = text.substring(MASK_PREFIX.length());
        // For example, "+7 (912" becomes " (912" after the prefix strip, then "912". Without the
        // strip, the 7 would count as a digit.
        String digits = text.replaceAll("\\D", "");
        if (digits.length() == 11 && (digits.charAt(0) == '7' || digits.charAt(0) == '8')) {
            digits = digits.substring(1);
        }
        // With no digits the result is empty, so removing the last digit also clears the "+7 ("
        // prefix.
        if (digits.isEmpty()) return "";
        StringBuilder result = new StringBuilder();
        int next = 0;
        // The loop stops after the last digit, so "912" gives "+7 (912" with no trailing ")". The
        // mask has ten '#' slots, so any digits beyond ten are dropped.
        for (int i = 0; i < MASK.length() && next < digits.length(); i++) {
            char c = MASK.charAt(i);
            result.append(c == '#' ? digits.charAt(next++) : c);
        }
        return result.toString();
    }
}
