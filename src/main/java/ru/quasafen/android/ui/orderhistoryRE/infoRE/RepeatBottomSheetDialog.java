/*
 * Shows the product groups of a past order in an expanded bottom sheet so the order can be
 * repeated. The caller sets the products and the listener on the instance before it is shown;
 * nothing is stored in the arguments. onCreateView fills a RecyclerView through
 * RepeatOrderAdapterRE with the allowed and disallowed groups and the promo flag, or dismisses at
 * once when no group is allowed. The repeat button hands the allowed list to the listener, then
 * dismisses.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.ProductGroup;

public class RepeatBottomSheetDialog extends BottomSheetDialogFragment {

    @BindView(R.id.repeatOrderButton)
    AppCompatButton repeatOrderButton;
    @BindView(R.id.recyclerViewRepeat)
    RecyclerView recyclerViewRepeat;
    public RepeatOrderAdapterRE repeatOrderAdapterRE;
    public RepeatOrderClickListener listener;
    /**
     * The lists start empty, so a dialog shown without setProducts dismisses itself in
     * onCreateView.
     */
    public List<ProductGroup> allowProducts = new ArrayList<>();
    public List<ProductGroup> disallowProducts = new ArrayList<>();
    public boolean withPromo;

    public RepeatBottomSheetDialog() {
    }

    public static RepeatBottomSheetDialog newInstance() {
        return new RepeatBottomSheetDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built directly with the theme instead of through super.onCreateDialog.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            // Expands the sheet as soon as it is shown; skipping the collapsed state makes a
            // downward drag hide it instead of leaving it at peek height.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_repeat, container, false);
        ButterKnife.bind(this, v);


        // The sheet is filled only when at least one allowed group exists. The adapter gets both
        // lists and the promo flag, and notifyDataSetChanged redraws the rows.
        if (!allowProducts.isEmpty()) {
            repeatOrderButton.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewRepeat.setLayoutManager(layoutManager);
            repeatOrderAdapterRE = new RepeatOrderAdapterRE();
            recyclerViewRepeat.setAdapter(repeatOrderAdapterRE);
            repeatOrderAdapterRE.setItems(allowProducts, disallowProducts, withPromo);
            repeatOrderAdapterRE.notifyDataSetChanged();
        } else {
            repeatOrderButton.setVisibility(View.GONE);
            // The dialog dismisses while its view is being created, and allowing state loss keeps
            // this from throwing if the state is already saved.
            dismissAllowingStateLoss();
        }

        repeatOrderButton.setOnClickListener(v1 -> {
            // The listener is optional; without one the button only closes the dialog.
            if (listener != null) {
                listener.onSuccessRepeat(allowProducts);
            }
            dismissAllowingStateLoss();
        });

        return v;
    }

    /**
     * Stores the lists as given, without copying them. allowProducts must be non-null, because
     * onCreateView calls isEmpty on it.
     */
    public void setProducts(List<ProductGroup> allowProducts, List<ProductGroup> disallowProducts, boolean withPromo) {
        this.allowProducts = allowProducts;
        this.disallowProducts = disallowProducts;
        this.withPromo = withPromo;
    }

    public void setListener(RepeatOrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the same allowed list that was passed to setProducts.
     */
    public interface RepeatOrderClickListener {
        void onSuccessRepeat(List<ProductGroup> allowProducts);
    }
}
