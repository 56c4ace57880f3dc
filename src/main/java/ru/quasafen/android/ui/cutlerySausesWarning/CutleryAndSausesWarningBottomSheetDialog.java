/*
 * onCreateDialog supplies a BottomSheetDialog built with the sheet's style. onCreateView then
 * fills it with a layout whose single button dismisses the fragment.
 */
package ru.quasafen.android.ui.cutlerySausesWarning;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.quasafen.android.R;

/**
 * Shown once, the first time cutlery or sauces are switched on in the cart: tells that they are
 * added to the order, with one button that closes the sheet.
 */
public class CutleryAndSausesWarningBottomSheetDialog extends BottomSheetDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without this override, the sheet would use the default bottom sheet theme instead of
        // R.style.BottomSheetDialogTheme.
        return new BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, because the fragment adds the returned view to the dialog itself.
        View view = inflater.inflate(R.layout.bottom_sheet_cutlery_sauses_warning, container, false);
        view.findViewById(R.id.cutleryWarningOkButton).setOnClickListener(v -> dismiss());
        return view;
    }
}
