/*
 * Shows a bottom sheet in which the user picks gift products for one bonus in a horizontal list.
 * newInstance stores the bonus, the current cart and an older cart in the fragment arguments, and
 * onCreateView reads them back and binds the views. When the bonus has gifts and can be applied,
 * the view fills a ChooseActionAdapterRE. Every add or remove tap goes to BottomSheetGiftListener
 * together with that adapter and the header view, so the listener redraws both. setListener must
 * be called before any gift is tapped.
 */
package ru.quasafen.android.ui.promotionRE;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.cart.Bonus;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartBonus;

public class GiftsBottomSheetDialog extends BottomSheetDialogFragment {

    @BindView(R.id.promo_recycler_view_header)
    TextView promoHeader;
    @BindView(R.id.promo_recycler_view_header_ll)
    LinearLayout promoHeaderLL;
    @BindView(R.id.promo_recycler_view)
    RecyclerView promoRecyclerView;

    /**
     * These are filled from the arguments in onCreateView. A missing argument leaves the field
     * unchanged, which is null on a fresh instance.
     */
    public Bonus bonus;
    public ValidCart validCart;
    public ValidCart oldCart;
    public BottomSheetGiftListener listener;

    /**
     * A null argument is simply not stored. onCreateView always dereferences bonus and validCart,
     * and dereferences oldCart whenever gifts are shown, so callers need to pass all three in that
     * case.
     */
    public static GiftsBottomSheetDialog newInstance(Bonus bonus, ValidCart validCart, ValidCart oldCart) {
        GiftsBottomSheetDialog fragment = new GiftsBottomSheetDialog();
        Bundle args = new Bundle();

        if (bonus != null) {
            args.putParcelable("BONUS", bonus);
        }

        if (validCart != null) {
            args.putParcelable("VALID_CART", validCart);
        }

        if (oldCart != null) {
            args.putParcelable("EXTRA_VALIDATED_CART", oldCart);
        }

        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(BottomSheetGiftListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom theme has to be given here because the dialog is built in code and not taken
        // from the default BottomSheetDialogFragment.
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_promo_gift, container, false);
        // Binding must happen before any of the three views is touched below. The Unbinder it
        // returns is not kept.
        ButterKnife.bind(this, view);

        if (getArguments() != null && getArguments().getParcelable("BONUS") != null) {
            bonus = getArguments().getParcelable("BONUS");
        }

        if (getArguments() != null && getArguments().getParcelable("VALID_CART") != null) {
            validCart = getArguments().getParcelable("VALID_CART");
        }

        if (getArguments() != null && getArguments().getParcelable("EXTRA_VALIDATED_CART") != null) {
            oldCart = getArguments().getParcelable("EXTRA_VALIDATED_CART");
        }

        // The result may be null, for example when the cart holds no selection for this bonus. The
        // header then shows 0 selected gifts.
        ValidatedCartBonus validatedCartBonus = validCart.getValidateBonus(bonus);

        // If the bonus has no gifts or cannot be applied, the inflated view is returned without an
        // adapter.
        if (bonus.getGifts() != null && bonus.getGifts().size() > 0 && bonus.isCanBeApplied()) {
            ChooseActionAdapterRE promoActionAdapter = new ChooseActionAdapterRE();
            promoHeaderLL.setVisibility(View.VISIBLE);
            LinearLayoutManager mLayoutManagerActions = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            promoRecyclerView.setLayoutManager(mLayoutManagerActions);
            promoRecyclerView.setNestedScrollingEnabled(false);
            // Adding and removing both go through changeBonus with the same adapter and header, so
            // the listener updates the list and its count in one place. Only adding sends an
            // analytics event.
            promoActionAdapter.setOnProductStateChangedListener(new ChooseActionAdapterRE.OnProductStateChangedListener() {
                @Override
                public void onAddActionProduct(Product product, int position, int buyCount) {
                    listener.changeBonus(validCart, bonus, product, position, promoActionAdapter, promoHeader);
                    // The cart total is cut to an int for the event. A price of 1499.9, for
                    // example, is logged as 1499.
                    listener.logPromoSelectEvent(validCart.getTotalPrice().intValue(), bonus, product);
                }

                @Override
                public void onRemoveActionProduct(Product product, int position, int buyCount) {
                    listener.changeBonus(validCart, bonus, product, position, promoActionAdapter, promoHeader);
                }
            });
            // The screen width sets the card size used in setItems.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);

            // Each card is the screen width divided by 2.3. A 1080 px screen gives 469 px cards,
            // so a little over two fit on screen. The gift count comes from the old cart's copy of
            // this bonus when it has one, otherwise from the bonus itself.
            promoActionAdapter.setItems(bonus.getGifts(), validatedCartBonus, (oldCart.getBonusById(bonus.getId()) == null ? bonus : oldCart.getBonusById(bonus.getId())).getGiftCount(), (int) (point.x / 2.3));
            promoRecyclerView.setAdapter(promoActionAdapter);

            // The header is filled with the number of gifts already chosen and the maximum the
            // adapter allows, for example "1" and "2" into the promo_max_count_re format.
            promoHeader.setText(String.format(getString(R.string.promo_max_count_re), validatedCartBonus == null ? 0 : validatedCartBonus.getGiftSize(), promoActionAdapter.getMaxCount()));
        }
        return view;
    }

    /**
     * The host implements this interface. It receives the adapter and header so it can refresh
     * them after it changes the cart.
     */
    public interface BottomSheetGiftListener {
        void changeBonus(ValidCart validCart, Bonus bonus, Product product, int position, ChooseActionAdapterRE promoActionAdapter, TextView promoHeader);
        void logPromoSelectEvent(Integer totalPriceReal, Bonus bonus, Product gift);
    }
}
