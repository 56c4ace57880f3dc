/*
 * Shows a cart receipt in a bottom sheet. newInstance packs a ValidCart, a Cart and an optional
 * RealmUserAddress into the fragment arguments. onCreateView reads them back, fills the
 * RecyclerView through CheckAdapterRE and passes the ValidCart's prices and gift count to
 * onUpdatePrice, which shows or hides the total, the earlier price, the delivery row and the gift
 * counter. setDialogState opens the sheet fully expanded, and the button closes it. If either cart
 * object is missing from the arguments, the sheet dismisses itself as soon as its view is built.
 */
package ru.quasafen.android.ui.cartRE;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.quasafen.android.R;
import ru.quasafen.android.data.local.cache.models.RealmUserAddress;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.utils.Utils;

public class CheckBottomSheetDialog extends BottomSheetDialogFragment {

    @BindView(R.id.button_check)
    AppCompatButton buttonCheck;
    @BindView(R.id.recyclerViewCheck)
    RecyclerView recyclerViewCheck;
    @BindView(R.id.total_price)
    AppCompatTextView totalPrice;
    @BindView(R.id.price_ll)
    LinearLayoutCompat priceLl;
    @BindView(R.id.delivery_price_ll)
    LinearLayoutCompat deliveryPriceLl;
    @BindView(R.id.delivery_price_text_view)
    AppCompatTextView deliveryPriceTV;
    @BindView(R.id.delivery_price_message)
    TextView deliveryPriceMessage;
    @BindView(R.id.prev_price)
    AppCompatTextView prevPriceText;
    @BindView(R.id.count_gifts_text_view)
    AppCompatTextView countGiftsTextView;
    @BindView(R.id.ic_gift_image)
    AppCompatImageView icGiftImage;

    /**
     * These fields are filled in onCreateView from the arguments and stay null until then; address
     * also stays null when no address was passed.
     */
    public CheckAdapterRE checkAdapterRE;
    public ValidCart validCart;
    public Cart cart;
    public RealmUserAddress address;

    public CheckBottomSheetDialog() {
    }

    /**
     * Builds the sheet without an address, so the address key is left out of the arguments.
     */
    public static CheckBottomSheetDialog newInstance(ValidCart validCart, Cart cart) {
        return newInstance(validCart, cart, null);
    }

    /**
     * Null values are skipped rather than stored, so onCreateView sees a missing key and leaves
     * the matching field null. The three key strings must match the ones read in onCreateView. The
     * two carts are stored as Parcelable and the address as Serializable.
     */
    public static CheckBottomSheetDialog newInstance(ValidCart validCart, Cart cart, RealmUserAddress address) {
        CheckBottomSheetDialog checkBottomSheetDialog = new CheckBottomSheetDialog();
        Bundle args = new Bundle();

        if (validCart != null) {
            args.putParcelable("ru.quasafen.android.check.VALID_CART", validCart);
        }

        if (cart != null) {
            args.putParcelable("ru.quasafen.android.check.CART", cart);
        }

        if (address != null) {
            args.putSerializable("ru.quasafen.android.check.ADDRESS", address);
        }

        checkBottomSheetDialog.setArguments(args);

        return checkBottomSheetDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The themed dialog gets setDialogState as its show listener, so the sheet expands only
        // once it is on screen.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
        dialog.setOnShowListener(setDialogState);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.bottom_sheet_check, container, false);

        ButterKnife.bind(this, theView);

        // Each field is set only when its key is present and non-null; otherwise it keeps whatever
        // value it already had.
        if (getArguments() != null && getArguments().getParcelable("ru.quasafen.android.check.VALID_CART") != null) {
            validCart = getArguments().getParcelable("ru.quasafen.android.check.VALID_CART");
        }

        if (getArguments() != null && getArguments().getParcelable("ru.quasafen.android.check.CART") != null) {
            cart = getArguments().getParcelable("ru.quasafen.android.check.CART");
        }

        if (getArguments() != null && getArguments().getSerializable("ru.quasafen.android.check.ADDRESS") != null) {
            address = (RealmUserAddress) getArguments().getSerializable("ru.quasafen.android.check.ADDRESS");
        }


        // Both carts are needed to build the list. dismissAllowingStateLoss does not throw if the
        // fragment state was already saved. This branch still falls through, so the button
        // listener is set and the view is returned.
        if (cart == null || validCart == null) {
            dismissAllowingStateLoss();
        } else {
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            recyclerViewCheck.setLayoutManager(llm);
            // A new adapter is attached before data is set; setCarts followed by
            // notifyDataSetChanged makes the list redraw with the passed carts and address.
            checkAdapterRE = new CheckAdapterRE();
            recyclerViewCheck.setAdapter(checkAdapterRE);

            checkAdapterRE.setCarts(validCart, cart, this.address);
            checkAdapterRE.notifyDataSetChanged();

            // intValue drops any fractional part, so a basket price of 1250.9 with a total of
            // 999.5 reaches onUpdatePrice as 1250 and 999.
            onUpdatePrice(validCart.getBasketPriceWithoutDiscounts().intValue(), validCart.getTotalPrice().intValue(),
                    validCart.getGiftCount());
        }

        //Закрытие диалога
        buttonCheck.setOnClickListener(view -> {
            // Uses the same state-loss variant as the missing-cart path.
            dismissAllowingStateLoss();
        });


        return theView;
    }


    /**
     * Takes whole prices and a gift count and drives all price views. For example, (1200, 1000, 2)
     * shows the total 1000, shows 1200 as the earlier price and shows the gift counter for 2.
     * (1000, 1000, 0) shows only the total and hides the gifts.
     */
    public void onUpdatePrice(int priceBeforeDiscounts, int price, int giftsCount) {
        // A zero total hides the whole price row and clears only the total; prevPriceText keeps
        // its last text and visibility.
        if (price == 0) {
            totalPrice.setText("");
            priceLl.setVisibility(View.GONE);
        } else {
            totalPrice.setText(String.format("%s %s", Utils.getStringPrice(Double.valueOf(price)), getString(R.string.rubble)));
            priceLl.setVisibility(View.VISIBLE);

            // The earlier price shows only when it is strictly higher than the total. INVISIBLE
            // keeps its layout space, unlike the GONE used for the price row.
            if (priceBeforeDiscounts != 0 && priceBeforeDiscounts > price) {
                prevPriceText.setText(String.format("%s %s", Utils.getStringPrice(Double.valueOf(priceBeforeDiscounts)), getString(R.string.rubble)));
                prevPriceText.setVisibility(View.VISIBLE);
            } else {
                prevPriceText.setText("");
                prevPriceText.setVisibility(View.INVISIBLE);
            }
        }

        //Больше бесплатная доставка
        deliveryPriceLl.setVisibility(View.GONE);
        // The delivery row is hidden on every call whatever the inputs. Its text is reset to
        // R.string.price with 0, and the message is cleared but left visible inside the hidden
        // row.
        deliveryPriceTV.setText(getString(R.string.price, 0));
        deliveryPriceMessage.setText("");
        deliveryPriceMessage.setVisibility(View.VISIBLE);
        //Бесплатные подарки
        if (giftsCount < 1) {
            clearCountGigts();
        } else {
            showCountGifts(giftsCount);
        }
    }

    /**
     * Hides the icon together with the text so neither takes up space.
     */
    public final void clearCountGigts() {
        countGiftsTextView.setText("");
        countGiftsTextView.setVisibility(View.GONE);
        icGiftImage.setVisibility(View.GONE);
    }

    /**
     * The count is formatted into R.string.text_gift_count, and the icon is shown alongside it.
     */
    public final void showCountGifts(int countGifts) {
        countGiftsTextView.setText(getString(R.string.text_gift_count, countGifts));
        countGiftsTextView.setVisibility(View.VISIBLE);
        icGiftImage.setVisibility(View.VISIBLE);
    }

    /**
     * Runs once the dialog is shown. It takes Material's design_bottom_sheet container, expands
     * it, and sets skipCollapsed so dragging the sheet down hides it instead of stopping at the
     * collapsed height.
     */
    private DialogInterface.OnShowListener setDialogState = dialogInterface -> {
        BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
    };
}
