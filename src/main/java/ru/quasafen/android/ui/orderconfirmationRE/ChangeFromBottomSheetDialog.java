/*
 * Lets the user pick or type a cash amount that is not below the order total. onCreateView reads
 * the arguments, builds chips with round amounts above the total, and wires the text field, the
 * chips and two buttons. Clicking a chip copies the checked chip's text into the field. Each
 * non-empty text change checks the chip with matching text. Apply reports the parsed amount to the
 * listener, the without-change button calls withoutChangeFrom, and cancelling reports whatever the
 * field holds. The listener must be set before any of these, and the text subscription is disposed
 * in onDestroyView.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.disposables.Disposable;

import java.util.TreeSet;

import ru.quasafen.android.R;
import ru.quasafen.android.utils.RxUtils;

public class ChangeFromBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Assigned by ButterKnife.bind in onCreateView and cleared by the generated binding's unbind.
     */
    @BindView(R.id.changeFromLayout)
    LinearLayout changeFromLayout;
    @BindView(R.id.withoutChangeFrom)
    AppCompatButton withoutChange;
    @BindView(R.id.buttonApply)
    AppCompatButton buttonApply;
    @BindView(R.id.changeFrom)
    EditText changeFromEditText;
    @BindView(R.id.min_change_from_error_tv)
    TextView minChangeFromError;
    @BindView(R.id.chip_group_change_from)
    ChipGroup chipGroupChangeFrom;

    /**
     * Both are read from the arguments and fall back to 0 when a key is absent.
     */
    public int changeFrom;
    public int totalPrice;
    public BottomSheetChangeFromListener listener;
    /**
     * Kept so subscribeChangeFromEditText can replace it and onDestroyView can dispose it.
     */
    public Disposable changeFromDisposable;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxUtils.dispose(changeFromDisposable);
    }

    public interface BottomSheetChangeFromListener {
        void setChangeFrom(int changeFrom);

        void withoutChangeFrom();
    }

    public void setListener(BottomSheetChangeFromListener listener) {
        this.listener = listener;
    }

    /**
     * totalPrice must not be null, because it is unboxed for putInt.
     */
    public static ChangeFromBottomSheetDialog newInstance(int changeFrom, Integer totalPrice) {

        ChangeFromBottomSheetDialog fragment = new ChangeFromBottomSheetDialog();
        Bundle args = new Bundle();
        args.putInt("CHANGE_FROM", changeFrom);
        args.putInt("TOTAL_PRICE", totalPrice);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_change_from, container, false);

        // Resizes the window when the soft keyboard opens, so the field and buttons stay above it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ButterKnife.bind(this, v);
        if (getArguments() != null) {
            changeFrom = getArguments().getInt("CHANGE_FROM", 0);
            totalPrice = getArguments().getInt("TOTAL_PRICE", 0);
        }

        // Each value is the next multiple strictly above the total. For 1230 the values are 1300,
        // 1500, 2000 and 5000. A total of 1000 gives 1100 rather than 1000.
        int minChangeFrom100 = totalPrice + (100 - totalPrice % 100);
        int minChangeFrom500 = totalPrice + (500 - totalPrice % 500);

        int changeFrom1000 = totalPrice + (1000 - totalPrice % 1000);
        int changeFrom5000 = totalPrice + (5000 - totalPrice % 5000);

        // The TreeSet sorts ascending and drops duplicates. For a total of 800, the values 900,
        // 1000, 1000, 2000 and 5000 become four chips.
        TreeSet<Integer> set = new TreeSet<>();
        set.add(minChangeFrom100);
        set.add(minChangeFrom500);
        set.add(changeFrom1000);
        if (totalPrice <= 1000)
            set.add(2000);
        set.add(changeFrom5000);

        chipGroupChangeFrom.removeAllViews();
        for (Integer price : set
        ) {
            Chip chip = (Chip) getLayoutInflater().inflate(R.layout.item_chip_choice, null);
            chip.setText(Integer.toString(price));
            // Copies whichever chip is checked, not necessarily this one; an empty string if none
            // is checked.
            chip.setOnClickListener((View v1) -> {
                changeFromEditText.setText(getSelectedFromTag());
            });
            chipGroupChangeFrom.addView(chip);
        }

        // Tapping anywhere on the row focuses the field, moves the cursor to the end and asks for
        // the keyboard.
        changeFromLayout.setOnClickListener((View v1) -> {
            changeFromEditText.requestFocus();
            changeFromEditText.setSelection(changeFromEditText.getText().length());
            InputMethodManager imm = (InputMethodManager) changeFromEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        });

        changeFromEditText.setTransformationMethod(new NumericKeyBoardTransformationMethod());

        // Subscribing before setText means the initial amount also checks its matching chip.
        subscribeChangeFromEditText();

        changeFromEditText.setText(String.format("%d", changeFrom));

        buttonApply.setOnClickListener((View v1) -> {
            int changeFromValue;
            // Empty or non-numeric text counts as 0.
            try {
                changeFromValue = Integer.parseInt(changeFromEditText.getText().toString());
            } catch (Exception e) {
                changeFromValue = 0;
            }

            // 0 is accepted and reported as is. Any other amount below the total shows the error
            // and keeps the sheet open. With a total of 1230, 1000 is rejected and 1300 is
            // reported.
            if ((changeFromValue != 0) && (changeFromValue < totalPrice)) {
                minChangeFromError.setVisibility(View.VISIBLE);
                minChangeFromError.setText(getString(R.string.min_change_from_error, totalPrice));
            } else {
                minChangeFromError.setVisibility(View.INVISIBLE);
                listener.setChangeFrom(changeFromValue);
                dismiss();
            }
        });

        withoutChange.setOnClickListener((View v1) -> {
            listener.withoutChangeFrom();
            dismiss();
        });

        return v;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Parses like Apply but skips the minimum check, so any amount, including one below the
        // total, is reported.
        int changeFrom;
        try {
            changeFrom = Integer.parseInt(this.changeFromEditText.getText().toString());
        } catch (Exception e) {
            changeFrom = 0;
        }
        listener.setChangeFrom(changeFrom);
        dismissAllowingStateLoss();
        super.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the sheet with the app's bottom-sheet theme instead of the default.
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
    }

    // Shows the numeric keyboard without masking the entered text
    public class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return source;
        }
    }

    /**
     * Returns the text of the first checked chip, or "" when none is checked.
     */
    public final String getSelectedFromTag() {
        String result = "";
        int chips = chipGroupChangeFrom.getChildCount();
        if (chips > 0) {
            for (int i = 0; i < chips; i++) {
                Chip child = (Chip) chipGroupChangeFrom.getChildAt(i);
                if (child.isChecked()) {
                    result = child.getText().toString();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Checks each chip whose text equals filter and unchecks the rest. Typing 1500 checks the 1500
     * chip, while 1400 leaves all unchecked.
     */
    public final void setSelectedFromTag(String filter) {
        int chips = chipGroupChangeFrom.getChildCount();
        if (chips > 0) {
            for (int i = 0; i < chips; i++) {
                Chip child = (Chip) chipGroupChangeFrom.getChildAt(i);
                if (child.getText().toString().equals(filter)) {
                    child.setChecked(true);
                } else {
                    child.setChecked(false);
                }
            }
        }
    }

    public final void subscribeChangeFromEditText() {
        // Disposing first keeps repeated calls from stacking subscriptions on the same field.
        RxUtils.dispose(changeFromDisposable);
        changeFromDisposable = RxTextView.textChanges(changeFromEditText)
                .map(CharSequence::toString)
                .map(String::trim)
                .subscribe(text -> {
                    // Blank input leaves the chips and the error as they are. Anything else hides
                    // the error and syncs the chips.
                    if (!TextUtils.isEmpty(text)) {
                        minChangeFromError.setVisibility(View.INVISIBLE);
                        setSelectedFromTag(text);

                    }
                });
    }
}
