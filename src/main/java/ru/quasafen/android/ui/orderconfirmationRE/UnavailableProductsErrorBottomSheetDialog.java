/*
 * Shows a bottom sheet that the user cannot cancel, reporting unavailable products, with two
 * buttons. The host may pass a BottomSheetListener through setListener before showing it.
 * ButterKnife fills the four view fields in onCreateView, and the click handlers are attached
 * after that. The cart button calls the listener's toMenu and then closes the sheet, while the
 * other button only closes it.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.quasafen.android.R;

public class UnavailableProductsErrorBottomSheetDialog extends BottomSheetDialogFragment {

    @BindView(R.id.title_tv)
    AppCompatTextView titleTV;
    @BindView(R.id.description_tv)
    AppCompatTextView desc;
    @BindView(R.id.toCartButton)
    AppCompatButton toCartButton;
    @BindView(R.id.anotherAddressButton)
    AppCompatButton anotherAddressButton;

    /**
     * May stay null; the cart button then only dismisses the sheet.
     */
    public BottomSheetListener listener;

    public static UnavailableProductsErrorBottomSheetDialog newInstance() {
        return new UnavailableProductsErrorBottomSheetDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Wraps the content in a BottomSheetDialog using the custom bottom-sheet theme instead of
        // the default dialog window.
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
    }

    public void setListener(BottomSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Turns off dismissal by back press or outside tap, so the user can leave only through one
        // of the two buttons.
        this.setCancelable(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_unavailable_products_error, container, false);
        // Must run before the listeners below, because it assigns the button fields they use.
        ButterKnife.bind(this, v);

        toCartButton.setOnClickListener((View view)->{
            // The null check lets the sheet work without a listener; toMenu runs before dismiss.
            if(listener !=null) listener.toMenu();
            dismiss();
        });
        anotherAddressButton.setOnClickListener((View view) -> {
            // Only closes the sheet; no listener method is called.
            dismiss();
        });
        return v;
    }

    /**
     * Callback for the cart button, implemented by the host.
     */
    public interface BottomSheetListener {
        void toMenu();
    }
}
