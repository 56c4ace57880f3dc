// Stand-in for material-dialogs 0.9's MaterialDialog and its Builder: a plain android Dialog laid
// out in code with the content text (or an indeterminate spinner beside it), a custom view and
// the positive/negative buttons. A button runs its callback, then dismisses the dialog.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Has none of the library dialog's accessors, such as getCustomView or getActionButton.
 */
public class MaterialDialog extends Dialog {

    protected MaterialDialog(Builder builder) {
        // Uses the context's default dialog theme, where the library applies its own material
        // light or dark theme.
        super(builder.context);
        // A title is never shown, because this Builder has no title setter, unlike the library's.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        setContentView(layout(builder));
    }

    private View layout(Builder builder) {
        Context context = builder.context;
        int padding = dp(24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, builder.positiveText == null && builder.negativeText == null ? padding : dp(8));

        if (builder.content != null || builder.progress) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            if (builder.progress) {
                ProgressBar progressBar = new ProgressBar(context);
                progressBar.setIndeterminate(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(40), dp(40));
                params.setMarginEnd(builder.content != null ? padding : 0);
                row.addView(progressBar, params);
            }
            if (builder.content != null) {
                TextView content = new TextView(context);
                content.setText(builder.content);
                content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if (builder.contentColor != null) {
                    content.setTextColor(builder.contentColor);
                }
                row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            root.addView(row);
        }

        if (builder.customView != null) {
            View custom = builder.customView;
            if (builder.wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(custom);
                custom = scrollView;
            }
            root.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Only negative and positive buttons can appear, because this Builder has no neutral
        // button, unlike the library's.
        if (builder.positiveText != null || builder.negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            if (builder.negativeText != null) {
                buttons.addView(button(builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE, builder.onNegative));
            }
            if (builder.positiveText != null) {
                buttons.addView(button(builder.positiveText, builder.positiveColor, DialogAction.POSITIVE, builder.onPositive));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(16);
            root.addView(buttons, params);
        }
        return root;
    }

    private Button button(CharSequence text, Integer color, DialogAction which, SingleButtonCallback callback) {
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        if (color != null) {
            button.setTextColor(color);
        }
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, which);
            }
            dismiss();
        });
        return button;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics()));
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private CharSequence content;
        private Integer contentColor;
        private CharSequence positiveText;
        private Integer positiveColor;
        private CharSequence negativeText;
        private Integer negativeColor;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private boolean cancelable = true;
        private boolean progress;
        private View customView;
        private boolean wrapInScrollView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Only the indeterminate spinner is drawn; max counts for a determinate bar only.
         */
        public Builder progress(boolean indeterminate, int max) {
            if (!indeterminate) {
                throw new UnsupportedOperationException("This stand-in draws the indeterminate spinner only");
            }
            this.progress = true;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /**
         * The library's Builder also has show(), which builds and shows in one call. Here callers
         * must call build() and then show().
         */
        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
