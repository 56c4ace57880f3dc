/*
 * Shows a bottom sheet where the user enters a coupon code, sees the result of checking it and,
 * when the coupon carries gifts, a card for the first gift. newInstance packs the coupon, the
 * bonus and two carts into the arguments, and onCreateView reads them back, starts watching the
 * code field and renders the coupon. Apply and cancel hand the typed code and the old cart's total
 * to a BottomSheetCouponListener, and updateCouponData re-renders the sheet with a newly checked
 * coupon. The text watcher is stopped while showCoupon writes into the field and is started again
 * afterwards, so text set by code does not count as a user edit.
 */
package ru.quasafen.android.ui.promotionRE;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.disposables.Disposable;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.cart.Bonus;
import ru.quasafen.android.data.models.cart.Coupon;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class CouponBottomSheetDialog extends BottomSheetDialogFragment {

    @BindView(R.id.rootLayout) ConstraintLayout giftRoot;
    @BindView(R.id.textProductFullPrice) AppCompatTextView textProductFullPrice;
    @BindView(R.id.textTitle) AppCompatTextView textTitle;
    @BindView(R.id.textProductWeight) AppCompatTextView textProductWeight;
    @BindView(R.id.textProductCount) AppCompatTextView textProductCount;
    @BindView(R.id.textProductPrice) AppCompatTextView textProductPrice;
    @BindView(R.id.imageProduct) RoundedImageView imageProduct;
    @BindView(R.id.couponInfo) TextView couponInfo;
    @BindView(R.id.couponHeader) TextView couponHeader;
    @BindView(R.id.itemCouponHeader) TextView itemCouponHeader;
    @BindView(R.id.buttonRemove) AppCompatButton buttonRemove;
    @BindView(R.id.buttonApply) AppCompatButton buttonApply;
    @BindView(R.id.couponET) EditText couponET;

    /**
     * The last coupon rendered, which onCancel compares with the typed code; null means no coupon,
     * and the gift card stays hidden.
     */
    public Coupon coupon;
    /**
     * Not read here except to be passed unchanged to every listener call.
     */
    public Bonus bonus;
    public int cardSpace = Utils.dpToPx(8d);
    /**
     * Not kept in the arguments, so a fragment the system recreates has no listener until this is
     * set again; every listener call is skipped while it is null.
     */
    public BottomSheetCouponListener listener;
    /**
     * Subscription to the code field; each subscribeCoupon replaces it, and onDestroyView disposes
     * it.
     */
    public Disposable userCouponEditingDisposable;
    public ValidCart validCart;
    /**
     * Its total price, cut to an int, is sent with every check request.
     */
    public ValidCart oldCart;

    /**
     * Null values are left out of the bundle, so onCreateView leaves the matching field unset; the
     * keys here must match the ones read there.
     */
    public static CouponBottomSheetDialog newInstance(Coupon coupon, Bonus bonus, ValidCart validCart, ValidCart oldCart) {
        CouponBottomSheetDialog fragment = new CouponBottomSheetDialog();
        Bundle arguments = new Bundle();
        if (coupon != null) {
            arguments.putParcelable("BOTTOM_SHEET_DIALOG_FRAGMENT_COUPON", coupon);
        }
        if (bonus != null) {
            arguments.putParcelable("BONUS", bonus);
        }
        if (validCart != null) {
            arguments.putParcelable("VALID_CART", validCart);
        }
        if (oldCart != null) {
            arguments.putParcelable("EXTRA_VALIDATED_CART", oldCart);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setListener(BottomSheetCouponListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        // Disposed before the views go away, so the watcher stops touching couponInfo and
        // buttonApply.
        RxUtils.dispose(userCouponEditingDisposable);
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_coupon, container, false);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the code field and the
        // buttons stay visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this, view);
        couponET.setTransformationMethod(new NumericKeyBoardTransformationMethod());
        // Each argument is read only when present, so a missing key keeps the field's current
        // value.
        if (getArguments() != null && getArguments().getParcelable("BOTTOM_SHEET_DIALOG_FRAGMENT_COUPON") != null) {
            this.coupon = getArguments().getParcelable("BOTTOM_SHEET_DIALOG_FRAGMENT_COUPON");
        }
        if (getArguments() != null && getArguments().getParcelable("BONUS") != null) {
            this.bonus = getArguments().getParcelable("BONUS");
        }
        if (getArguments() != null && getArguments().getParcelable("VALID_CART") != null) {
            this.validCart = getArguments().getParcelable("VALID_CART");
        }
        if (getArguments() != null && getArguments().getParcelable("EXTRA_VALIDATED_CART") != null) {
            this.oldCart = getArguments().getParcelable("EXTRA_VALIDATED_CART");
        }
        // Subscribed before the first button state is set; skip(1) in subscribeCoupon drops the
        // field's current text, so the check below sets the starting state.
        subscribeCoupon();
        if (!TextUtils.isEmpty(couponET.getText().toString().trim())) {
            buttonApply.setEnabled(true);
            buttonApply.setAlpha(1f);
            buttonApply.setBackgroundDrawable(ContextCompat.getDrawable(buttonApply.getContext(), R.drawable.re_background_button_blueberry));
        } else {
            buttonApply.setAlpha(0.3f);
            buttonApply.setEnabled(false);
            buttonApply.setBackgroundDrawable(ContextCompat.getDrawable(buttonApply.getContext(), R.drawable.re_background_button_blueberry));
        }
        // With a coupon this may fill the field and then disables Apply in both the success and
        // failure cases, overriding the state just set; with null it only hides the gift card.
        showCoupon(coupon);
        buttonApply.setOnClickListener((v) -> {
            if (listener != null) {
                // The code is trimmed and the total is cut by intValue, for example a total of
                // 1499.9 is sent as 1499.
                listener.checkCoupon(bonus, couponET.getText().toString().trim(), oldCart.getTotalPrice().intValue());
            }
        });
        buttonRemove.setOnClickListener(v -> {
            if (listener != null) {
                listener.removeCoupon(bonus);
            }
            // The sheet closes on remove whether or not a listener is set.
            this.dismiss();
        });
        return view;
    }

    /**
     * Replaces any earlier subscription, then reacts to every change after the current text: any
     * edit hides the last check message, and Apply is enabled only for non-empty trimmed text, so
     * typing three spaces leaves it disabled.
     */
    public final void subscribeCoupon() {
        RxUtils.dispose(userCouponEditingDisposable);
        userCouponEditingDisposable = RxTextView.textChanges(couponET)
                .skip(1)
                .map(CharSequence::toString)
                .map(String::trim)
                .subscribe((String value) -> {
                    couponInfo.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(value)) {
                        buttonApply.setEnabled(true);
                        buttonApply.setAlpha(1f);
                        buttonApply.setBackgroundDrawable(ContextCompat.getDrawable(buttonApply.getContext(), R.drawable.re_background_button_blueberry));
                    } else {
                        buttonApply.setAlpha(0.3f);
                        buttonApply.setEnabled(false);
                        buttonApply.setBackgroundDrawable(ContextCompat.getDrawable(buttonApply.getContext(), R.drawable.re_background_button_blueberry));
                    }
                });
    }

    /**
     * Renders one check result; it runs when the view is created and from updateCouponData.
     */
    public final void showCoupon(Coupon coupon) {
        if (coupon == null) {
            giftRoot.setVisibility(View.GONE);
            itemCouponHeader.setVisibility(View.GONE);
            return;
        }
        // The watcher is paused so that setText below neither hides couponInfo nor enables Apply.
        RxUtils.dispose(userCouponEditingDisposable);
        // An empty code keeps whatever the user typed.
        if (!TextUtils.isEmpty(coupon.getCoupon())) {
            couponET.setText(coupon.getCoupon());
        }
        if (!TextUtils.isEmpty(coupon.getMessage())) {
            couponInfo.setVisibility(View.VISIBLE);
            couponInfo.setText(coupon.getMessage());
        } else {
            couponInfo.setVisibility(View.GONE);
        }
        // Apply stays disabled after either outcome until the user edits the code; the two
        // branches differ only in text colours and the Apply background.
        if (coupon.isSuccess()) {
            couponInfo.setTextColor(ContextCompat.getColor(couponInfo.getContext(), R.color.new_black_50));
            couponHeader.setTextColor(ContextCompat.getColor(couponHeader.getContext(), R.color.new_black));
            buttonApply.setAlpha(0.3f);
            buttonApply.setEnabled(false);
            buttonApply.setBackgroundDrawable(ContextCompat.getDrawable(buttonApply.getContext(), R.drawable.re_background_button_leaf));

        } else {
            couponInfo.setTextColor(ContextCompat.getColor(couponInfo.getContext(), R.color.new_red));
            couponHeader.setTextColor(ContextCompat.getColor(couponHeader.getContext(), R.color.new_red));
            buttonApply.setAlpha(0.3f);
            buttonApply.setEnabled(false);
            buttonApply.setBackgroundDrawable(ContextCompat.getDrawable(buttonApply.getContext(), R.drawable.re_background_button_blueberry));

        }
        if (coupon.getGifts() == null || coupon.getGifts().isEmpty()) {
            giftRoot.setVisibility(View.GONE);
            itemCouponHeader.setVisibility(View.GONE);
        } else {
            giftRoot.setVisibility(View.VISIBLE);
            itemCouponHeader.setVisibility(View.VISIBLE);
            // Only the first gift is shown, as a free item: count 1 and price 0, with its own
            // price shown apart when it is above zero.
            Product model = coupon.getGifts().get(0);
            giftRoot.requestLayout();
            if(model != null && !TextUtils.isEmpty(model.getName())){
                textTitle.setText(model.getName());
            } else {
                textTitle.setText("");
            }
            if (model.getWeight() != null && model.getWeight().intValue() != 0) {
                textProductWeight.setText(Utils.getWeight(model.getWeight(), textProductWeight.getResources()));
                textProductWeight.setVisibility(View.VISIBLE);
            } else {
                textProductWeight.setVisibility(View.GONE);
            }
            textProductCount.setText(String.format("%d %s", 1, textProductCount.getContext().getString(R.string.count)));
            textProductPrice.setText(String.format("%s %s", Utils.getStringPrice(0D), textProductPrice.getResources().getString(R.string.rubble)));
            // A null price leaves the full-price view as it was.
            if (model.getPrice() != null) {
                if (model.getPrice().intValue() > 0) {
                    textProductFullPrice.setVisibility(View.VISIBLE);
                    textProductFullPrice.setText(String.format("%s %s", Utils.getStringPrice(model.getPrice()), textProductFullPrice.getResources().getString(R.string.rubble)));
                } else {
                    textProductFullPrice.setVisibility(View.GONE);
                }
            }
            // A null image leaves the picture already in the view.
            if (model.getImage() != null) {
                Glide.with(imageProduct.getContext())
                        .load(model.getImage().getLarge())
                        .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY).skipMemoryCache(false))
                        .into(imageProduct);
            }
        }
        // Started again so later typing is seen; skip(1) drops the text just set.
        subscribeCoupon();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            // The condition holds when the code is unchanged, when the coupon has no code, or when
            // the field is empty. For example, coupon "ABC" with field "ABC" does nothing, field
            // "XYZ" checks XYZ, an empty field removes the coupon, and with no coupon an empty
            // field does nothing while "XYZ" is checked.
            if ((coupon != null && (TextUtils.isEmpty(coupon.getCoupon()) || coupon.getCoupon().equals(couponET.getText().toString().trim())) || TextUtils.isEmpty(couponET.getText().toString().trim()))) {
                if (coupon != null && TextUtils.isEmpty(couponET.getText().toString().trim())) {
                    listener.removeCoupon(bonus);
                }
            } else {
                listener.checkCoupon(bonus, couponET.getText().toString().trim(), oldCart.getTotalPrice().intValue());
            }
        }
        super.onCancel(dialog);
    }

    /**
     * Stores the coupon first, so that onCancel compares against the new code, then redraws.
     */
    public void updateCouponData(Coupon coupon) {
        this.coupon = coupon;
        showCoupon(coupon);
    }

    // Leaves the entered text as typed instead of masking it.
    public class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return source;
        }
    }

    /**
     * The callbacks through which the sheet passes coupon actions to its host; totalPrice is the
     * old cart's total as an int.
     */
    public interface BottomSheetCouponListener {
        void checkCoupon(Bonus bonus, String code, int totalPrice);

        void removeCoupon(Bonus bonus);
    }
}
