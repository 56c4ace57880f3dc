/*
 * Shows a review already left for an order in a full-height bottom sheet, filled from a PostReview
 * passed in the fragment arguments. newInstance stores the review under a key that onCreateView
 * reads back after inflating and binding the layout. onCreateView then shows or hides the title,
 * comment, footer, tag chips and date depending on which values are present. onCreateDialog adds a
 * show listener that stretches the sheet to the window height, expands it and dismisses the
 * fragment once it is hidden. The inner KeyboardUtil pads the content by the soft keyboard height;
 * it is registered in onCreateView and removed in onDestroyView.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import ru.quasafen.android.R;
import ru.quasafen.android.data.PostReview;

public class RatedBottomSheetDialog extends BottomSheetDialogFragment{

    @BindView(R.id.rate_root)
    ConstraintLayout rateRoot;
    @BindView(R.id.rated_title)
    AppCompatTextView ratedTitle;
    @BindView(R.id.rated_order_time)
    AppCompatTextView ratedOrderTime;
    @BindView(R.id.chip_group)
    ChipGroup chipGroup;
    @BindView(R.id.chip_title)
    AppCompatTextView chipTitle;
    @BindView(R.id.rated_comment_title)
    AppCompatTextView ratedCommentTitle;
    @BindView(R.id.rated_comment)
    AppCompatTextView ratedComment;
    @BindView(R.id.footer_comment)
    AppCompatTextView footerComment;
    @BindView(R.id.button_ok)
    AppCompatButton buttonOK;

    /**
     * Stays null when there are no arguments or no parcel under the key, in which case every
     * optional section is hidden.
     */
    public PostReview postReview;

    /**
     * One instance per created view, holding a global layout listener on the activity decor view
     * until onDestroyView removes it.
     */
    private KeyboardUtil keyboardUtil;

    public RatedBottomSheetDialog() {
    }

    /**
     * The "POST_REVIEW_INFO" key must match the one read in onCreateView, or the dialog shows with
     * every optional section hidden.
     */
    public static RatedBottomSheetDialog newInstance(PostReview postReview) {
        final RatedBottomSheetDialog f = new RatedBottomSheetDialog();
        Bundle args = new Bundle();
        args.putParcelable("POST_REVIEW_INFO", postReview);
        f.setArguments(args);
        return f;
    }

    /**
     * Runs from the show listener, when the dialog's design_bottom_sheet container can be found.
     */
    public final void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();

        // When the sheet has no layout params, its height is left as it is and the null params are
        // set back unchanged.
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }

        bottomSheet.setLayoutParams(layoutParams);
        // With collapsing skipped, dragging the expanded sheet down moves it to hidden instead of
        // stopping at the peek height.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Reaching the hidden state removes the fragment, so no invisible dialog is left
                // attached.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Casts the context to Activity, so the fragment must be attached to one. It returns the
     * default display height in pixels, for example 2280 on a 1080x2280 screen.
     */
    public final int getWindowHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext())
                .getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    @Override
    public void onDestroyView() {
        // Removing the listener stops the decor view from calling back into the destroyed content
        // view.
        if (keyboardUtil != null) {
            keyboardUtil.decorView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(keyboardUtil.onGlobalLayoutListener);
            keyboardUtil = null;
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog for the theme to apply to the dialog
        // it builds.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            setupFullHeight(d);
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_rated, container, false);
        // Registers its layout listener on the activity decor view right away, paired with the
        // removal in onDestroyView.
        keyboardUtil = new KeyboardUtil(getActivity(), v);
        // getDialog is available here because a DialogFragment creates its dialog before its view.
        // ADJUST_RESIZE makes the window shrink when the keyboard opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this, v);

        if(getArguments() != null) {
            postReview = getArguments().getParcelable("POST_REVIEW_INFO");
        }

        if (postReview != null) {
            // An empty or missing text leaves the button with the text set in the layout.
            if (!TextUtils.isEmpty(postReview.getButtonText())) {
                buttonOK.setText(postReview.getButtonText());
            }

            if (!TextUtils.isEmpty(postReview.getFooterText())) {
                footerComment.setText(postReview.getFooterText());
            } else {
                footerComment.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(postReview.getHeader())) {
                ratedTitle.setText(postReview.getHeader());
            }

            // The comment and its heading are hidden together, so no empty section remains.
            if (!TextUtils.isEmpty(postReview.getMessage())) {
                ratedComment.setText(postReview.getMessage());
            } else {
                ratedCommentTitle.setVisibility(View.GONE);
                ratedComment.setVisibility(View.GONE);
            }

            // The chip group is cleared first, so it holds only the chips for the current tags.
            chipGroup.removeAllViews();

            if (postReview.getTags() != null && !postReview.getTags().isEmpty()) {
                if (!TextUtils.isEmpty(postReview.getTagsHeader())) {
                    chipTitle.setText(postReview.getTagsHeader());
                }

                for (String tag : postReview.getTags()) {
                    // Inflated without a parent; ChipGroup.addView supplies the layout params.
                    // Each tag gets one chip, added in list order.
                    Chip chip = (Chip) getLayoutInflater().inflate(R.layout.item_chip_default, null);
                    chip.setText(tag);
                    chipGroup.addView(chip);
                }
            } else {
                chipTitle.setVisibility(View.GONE);
                chipGroup.setVisibility(View.GONE);
            }

            if (postReview.getDateCreated() != null) {
                // The creation date is passed as the format argument of the string resource;
                // without a date the layout text stays.
                ratedOrderTime.setText(getString(R.string.date_your_review_in, postReview.getDateCreated()));
            }

        } else {
            // Without a review, the title, date and button keep their layout text, and all other
            // sections are hidden.
            footerComment.setVisibility(View.GONE);
            ratedCommentTitle.setVisibility(View.GONE);
            ratedComment.setVisibility(View.GONE);
            chipTitle.setVisibility(View.GONE);
            chipGroup.setVisibility(View.GONE);
        }

        buttonOK.setOnClickListener(v1 -> {
            // Allowing state loss keeps a click that arrives after the state is saved from
            // throwing.
            dismissAllowingStateLoss();
        });

        return v;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }

    /**
     * An inner, non-static class, so its listener can reach the fields of the instance that
     * created it.
     */
    public class KeyboardUtil {
        public View contentView;
        public View decorView;

        public KeyboardUtil(Activity act, View contentView) {
            Window w = act.getWindow();
            decorView = w.getDecorView();
            this.contentView = contentView;
            // Field initializers run before the constructor body, so onGlobalLayoutListener is
            // already set when it is added here.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }

        // Pads the content view by the height of the soft keyboard
        public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getContext().getResources()
                        .getDisplayMetrics().heightPixels;
                // For example, a screen of 2280 px with a visible frame ending at 1380 gives 900
                // px of bottom padding. With the keyboard closed the frame reaches the screen
                // bottom, the difference is 0 and the padding is reset.
                int keyBoardHeight = screenHeight - rect.bottom;
                if (keyBoardHeight != 0) {
                    // Padding is set only when it changes, since each setPadding call relays out
                    // the view and fires this listener again. Left, top and right padding are
                    // always set to 0.
                    if (contentView.getPaddingBottom() != keyBoardHeight) {
                        contentView.setPadding(0, 0, 0, keyBoardHeight);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };

    }
}
