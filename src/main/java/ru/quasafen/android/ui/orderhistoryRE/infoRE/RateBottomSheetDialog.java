/*
 * Shows a full-height bottom sheet where the user rates an order by tapping one of the icons built
 * from the order's pre-review options, then may add a comment and tags and press send. The first
 * tap creates the review on the server; once that succeeds, isCreated switches later taps and the
 * send button to updating it. Closing the sheet by cancel or by swiping it hidden, once a review
 * exists, marks it complete and asks the listener to refresh its banner. Rate requests share one
 * disposable, cancelled before each new request and when the view is destroyed. dataManager is
 * injected in onViewCreated, so it is still null while onCreateView runs.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import okhttp3.ResponseBody;

import retrofit2.Response;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.OrderInfo;
import ru.quasafen.android.data.models.PreReview;
import ru.quasafen.android.data.remote.params.PatchOrderReview;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.customviews.VectorsSupportTextView;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.DateUtils;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

import timber.log.Timber;

/**
 * Reads the order from the "REVIEW_INFO" argument, so instances should be made through
 * newInstance.
 */
public class RateBottomSheetDialog extends BottomSheetDialogFragment {

    @Inject
    DataManager dataManager;

    @BindView(R.id.rate_order_layout)
    LinearLayoutCompat rateOrderLayout;

    @BindView(R.id.rate_tv_layout)
    FrameLayout rateTVLayout;

    @BindView(R.id.rate_order_layout_tdivider)
    View rateOrderLayoutTopDivider;

    @BindView(R.id.rate_order_layout_bdivider)
    View rateOrderLayoutBottomDivider;

    @BindView(R.id.button_send)
    AppCompatButton buttonSend;

    @BindView(R.id.success_rated_layout)
    ConstraintLayout successRatedLayout;

    @BindView(R.id.success_rated_title)
    AppCompatTextView successRatedTitle;

    @BindView(R.id.success_rated_description)
    AppCompatTextView successRatedDescription;

    @BindView(R.id.button_success)
    AppCompatButton buttonSuccess;

    @BindView(R.id.text_order_time)
    VectorsSupportTextView orderTime;

    @BindView(R.id.text_order_brief_info)
    AppCompatTextView orderBriefInfo;

    @BindView(R.id.rate_comment_title)
    AppCompatTextView rateCommentTitle;

    @BindView(R.id.rate_comment_et)
    AppCompatEditText rateCommentEditText;

    @BindView(R.id.rating_icons_layout)
    LinearLayoutCompat ratingIconsLayout;

    @BindView(R.id.rate_tv)
    AppCompatTextView rateTV;

    @BindView(R.id.rate_title)
    AppCompatTextView rateTitle;

    @BindView(R.id.chip_group)
    ChipGroup chipGroup;

    @BindView(R.id.rate_root)
    ConstraintLayout rateRoot;

    /**
     * Margin on each side of an unselected icon; checkedIconSpace is the smaller margin used for
     * the selected one.
     */
    public final int uncheckedIconSpace = Utils.dpToPx(4);
    public final int checkedIconSpace = Utils.dpToPx(1);

    /**
     * Starts empty so the emptiness check in onCreateView works when the order carries no review.
     */
    public ArrayList<PreReview> reviewInfoArrayList = new ArrayList<>();
    public OrderInfo orderInfo;
    /**
     * The option of the last tapped icon; stays null until a tap, which keeps the send button
     * inert.
     */
    public PreReview currentReview;

    public BottomSheetRateListener listener;

    public Disposable userRateOrderDisposable;

    /**
     * Set only after the server accepts the first reviewOrder call; it picks updateReview over
     * reviewOrder and lets closing the sheet send the completion request.
     */
    public boolean isCreated = false;

    public interface BottomSheetRateListener {
        void updateRateBanner();
    }

    public static RateBottomSheetDialog newInstance(OrderInfo orderInfo) {
        RateBottomSheetDialog f = new RateBottomSheetDialog();

        Bundle bdl = new Bundle();
        bdl.putParcelable("REVIEW_INFO", orderInfo);

        f.setArguments(bdl);
        return f;
    }

    public void setListener(BottomSheetRateListener listener) {
        this.listener = listener;
    }

    /**
     * Runs from the show listener, because the design_bottom_sheet container only exists once the
     * dialog is shown.
     */
    public final void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        bottomSheet.setLayoutParams(layoutParams);
        // Skipping the collapsed state means a downward drag goes straight to hidden, which the
        // callback below treats like a cancel.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (isCreated) {
                        completeRate();
                        if (listener != null) {
                            listener.updateRateBanner();
                        }
                    }
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        RxUtils.dispose(userRateOrderDisposable);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Injection runs here, after onCreateView, so anything there that needs dataManager must
        // wait for user input or later callbacks such as onResume.
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Completes the review only if one was created; a sheet closed before any successful tap
        // sends nothing.
        if (isCreated) {
            completeRate();
            if (listener != null) {
                listener.updateRateBanner();
            }
        }
        dismissAllowingStateLoss();
        super.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog, or the theme would
        // not apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialog1 -> setupFullHeight((BottomSheetDialog) dialog1));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.bottom_sheet_rate, container, false);

        new KeyboardUtil(requireActivity(), dialogView);

        // Adjust-resize lets the keyboard shrink the sheet so the comment field stays reachable.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this, dialogView);

        rateCommentEditText.setTransformationMethod(new NumericKeyBoardTransformationMethod());

        if (getArguments() != null) {
            orderInfo = getArguments().getParcelable("REVIEW_INFO");
        }

        if (orderInfo != null && orderInfo.getReview() != null) {
            reviewInfoArrayList = (ArrayList<PreReview>) orderInfo.getReview().getPreReviewList();
        }

        // With no rating options the sheet dismisses itself at once, but the inflated view is
        // still returned.
        if (this.reviewInfoArrayList == null || this.reviewInfoArrayList.isEmpty()) {
            dismissAllowingStateLoss();
        } else {
            orderBriefInfo.setText(getBriefInfoFromOrder(orderInfo));

            for (PreReview info : reviewInfoArrayList) {
                // Inflated without a parent; the layout params only become
                // LinearLayoutCompat.LayoutParams after addView below, so the cast on the params
                // must follow addView.
                AppCompatImageView imageView = (AppCompatImageView) getLayoutInflater().inflate(R.layout.rating_icon, null);
                imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_rate_3));

                Glide.with(requireContext())
                        .load(info.getImage())
                        .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                .skipMemoryCache(false))
                        .into(imageView);

                ratingIconsLayout.addView(imageView);

                // The params are changed in place without setLayoutParams; the requestLayout after
                // the loop applies them.
                LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) imageView.getLayoutParams();
                layoutParams.setMarginStart(uncheckedIconSpace);
                layoutParams.setMarginEnd(uncheckedIconSpace);
                layoutParams.weight = 1;
                layoutParams.gravity = Gravity.CENTER;

                // Each icon captures its own PreReview. The first tap creates the review; later
                // taps update only the rate code, without comment, tags or completion.
                imageView.setOnClickListener(view -> {
                    currentReview = info;

                        if (isCreated){
                            updateRate(currentReview, false, false );
                        }else{
                            sendRateCode(currentReview);
                        }

                    transformRateLayout(imageView, currentReview);


                });
            }
            ratingIconsLayout.requestLayout();

            buttonSend.setOnClickListener(view -> {

                // Send needs a selected icon. It sends the comment, the checked tags and the
                // completion flag together, and shows the thank-you layout without waiting for the
                // server reply.
                if (currentReview != null) {
                    updateRate(currentReview, true, true);
                    showAfterRateLayout(currentReview);
                }
            });
        }

        return dialogView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // dataManager may still be null here; the order time is hidden rather than formatted
        // without the selected city.
        if (orderInfo == null || orderInfo.getCreateDate() == null || dataManager == null) {
            orderTime.setVisibility(View.GONE);
        } else {
            orderTime.setText(DateUtils.getFormatDate(orderTime.getContext(), orderInfo.getCreateDate(), dataManager.getSelectCity()));
        }
    }

    /**
     * Replaces the send button with the texts the chosen option supplies for after rating. Its
     * button only notifies and dismisses, since the send request already carried the completion
     * flag.
     */
    public final void showAfterRateLayout(PreReview review) {
        hideKeyboard(requireActivity());

        buttonSend.setVisibility(View.GONE);
        successRatedLayout.setVisibility(View.VISIBLE);
        successRatedTitle.setText(review.getAfterTitle());
        successRatedDescription.setText(review.getAfterDescription());
        buttonSuccess.setText(review.getAfterButton());
        buttonSuccess.setOnClickListener(view -> {
            if (listener != null) {
                listener.updateRateBanner();
            }
            dismissAllowingStateLoss();
        });
    }

    /**
     * Builds the summary line from the product groups. Five groups give the first two names joined
     * by ", ", the and_few_more text and the plural for 3; exactly two give the names joined by "
     * и "; one gives you_ordered plus its name; zero gives an empty string.
     */
    public final String getBriefInfoFromOrder(OrderInfo orderInfo) {
        StringBuilder builder = new StringBuilder();
        if (orderInfo.getProductGroups().size() > 2) {
            builder.append(getString(R.string.in_that_order_were));
            builder.append(" ");
            for (int i = 0; i < 2; i++) {
                builder.append(orderInfo.getProductGroups().get(i).getProduct().getName());
                if (i < 1) {
                    builder.append(", ");
                }
            }
            builder.append(" ");
            builder.append(getString(R.string.and_few_more));
            builder.append(" ");
            int numberMore = orderInfo.getProductGroups().size() - 2;
            builder.append(getResources().getQuantityString(R.plurals.position_counter, numberMore, numberMore));
        } else if (orderInfo.getProductGroups().size() == 2) {
            builder.append(getString(R.string.in_that_order_were));
            builder.append(" ");
            for (int i = 0; i < orderInfo.getProductGroups().size(); i++) {
                builder.append(orderInfo.getProductGroups().get(i).getProduct().getName());
                if (i < orderInfo.getProductGroups().size() - 1)
                    builder.append(" и ");
            }
        } else if (orderInfo.getProductGroups().size() == 1) {
            builder.append(getString(R.string.you_ordered));
            builder.append(" ");
            builder.append(orderInfo.getProductGroups().get(0).getProduct().getName());
        }

        return builder.toString();
    }

    /**
     * Restyles the icons and switches the sheet from order summary to rating form, filled from the
     * chosen option.
     */
    public final void transformRateLayout(View imageView, PreReview currentReview) {
        // Animates every layout change made below until the transition is ended.
        TransitionManager.beginDelayedTransition(rateRoot);
        for (int i = 0; i < ratingIconsLayout.getChildCount(); i++) {
            if (ratingIconsLayout.getChildAt(i) instanceof AppCompatImageView) {
                AppCompatImageView childAt = (AppCompatImageView) ratingIconsLayout.getChildAt(i);

                // Only the tapped icon is enlarged; every other icon is reset, so tapping a
                // different icon moves the selection.
                if (childAt.equals(imageView)) {
                    checkRateIcon(childAt);
                } else {
                    uncheckRateIcon(childAt);
                }
            }
        }
        ratingIconsLayout.requestLayout();

        ((ConstraintLayout.LayoutParams) rateOrderLayout.getLayoutParams()).height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        rateOrderLayout.requestLayout();
        rateTVLayout.setVisibility(View.VISIBLE);
        hideOrderInformation();

        rateOrderLayoutTopDivider.setVisibility(View.VISIBLE);
        rateOrderLayoutBottomDivider.setVisibility(View.VISIBLE);

        buttonSend.setVisibility(View.VISIBLE);

        rateTV.setText(currentReview.getName());
        rateTitle.setText(currentReview.getReviewTitle());
        rateCommentTitle.setText(currentReview.getPrompt());
        rateCommentEditText.setHint(currentReview.getPlaceholder());

        // Clears the previous option's chips, so tags picked before changing the rating are
        // dropped.
        chipGroup.removeAllViews();

        for (String tag : currentReview.getTags()) {
            Chip chip = (Chip) this.getLayoutInflater().inflate(R.layout.item_chip_filter, null);
            chip.setText(tag);
            chipGroup.addView(chip);
        }

        // Ends the transitions on rateRoot after two seconds; this subscription is not stored in
        // any field.
        Completable.timer(2000, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() ->
                        TransitionManager.endTransitions(rateRoot), Throwable::printStackTrace);
    }

    /**
     * Dimmed to half opacity with the wider margins and weight 1.
     */
    public final void uncheckRateIcon(AppCompatImageView imageView) {
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) imageView.getLayoutParams();
        imageView.setAlpha(0.5f);
        layoutParams.setMarginStart(uncheckedIconSpace);
        layoutParams.setMarginEnd(uncheckedIconSpace);
        layoutParams.weight = 1;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Full opacity, 1 dp margins and weight 0.8 instead of 1, which sets this icon apart from the
     * rest.
     */
    public final void checkRateIcon(AppCompatImageView imageView) {
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) imageView.getLayoutParams();
        imageView.setAlpha(1f);
        layoutParams.setMarginStart(checkedIconSpace);
        layoutParams.setMarginEnd(checkedIconSpace);
        layoutParams.weight = 0.8f;
        imageView.setLayoutParams(layoutParams);
    }

    public final void hideOrderInformation() {
        orderTime.setVisibility(View.GONE);
        orderBriefInfo.setVisibility(View.GONE);
    }

    public void hideKeyboard(Activity activity) {
        // Acts only when the keyboard is visible, so the toggle hides it and never opens it.
        if (KeyboardVisibilityEvent.isKeyboardVisible(activity)) {
            InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(0, 2);
            }
        }
    }



    /**
     * Runs only when online; offline the tap still restyles the sheet but nothing is sent and
     * isCreated stays false.
     */
    public final void sendRateCode(PreReview currentRate) {
        if (QuasafenApplication.get(requireActivity()).isOnline()) {
            RxUtils.dispose(userRateOrderDisposable);
            userRateOrderDisposable = dataManager.reviewOrder(orderInfo.getId(), createReviewParams(currentRate, false, false))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {

                    })
                    .subscribeWith(new DisposableObserver<Response<ResponseBody>>() {
                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            // A non-successful HTTP reply or an error leaves isCreated false, so
                            // the next tap tries reviewOrder again.
                            if(response.isSuccessful()){
                                isCreated = true;
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            Timber.d(t);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * isFinal decides whether the comment and tags go into the request. Before a review exists it
     * falls back to reviewOrder with the same params, which covers pressing send after the first
     * request failed.
     */
    public final void updateRate(PreReview currentRate, boolean isFinal, boolean isComplete) {
        if (QuasafenApplication.get(requireActivity()).isOnline()) {
            RxUtils.dispose(userRateOrderDisposable);
            // Any request still pending is cancelled before this one is issued, so only the latest
            // selection reaches the server.
            userRateOrderDisposable = (isCreated
                    ? dataManager.updateReview(orderInfo.getId(), createReviewParams(currentRate, isFinal, isComplete))
                    : dataManager.reviewOrder(orderInfo.getId(), createReviewParams(currentRate, isFinal, isComplete)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {

                    })
                    .subscribeWith(new DisposableObserver<Response<ResponseBody>>() {
                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            if(response.isSuccessful()){
                               response.body();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            Timber.d(t);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Sends a request holding only the completion flag "true", with no rate code.
     */
    public final void completeRate() {
        if (QuasafenApplication.get(requireActivity()).isOnline()) {
            PatchOrderReview rate = new PatchOrderReview();
            rate.setIsComplite(Boolean.TRUE.toString());

                // Cancels any pending rate request; the completion subscription itself is not kept
                // in userRateOrderDisposable, so onDestroyView does not cancel it.
                RxUtils.dispose(userRateOrderDisposable);

                dataManager.updateReview(orderInfo.getId(), rate)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwable -> {

                        })
                        .subscribeWith(new DisposableObserver<Response<ResponseBody>>() {
                            @Override
                            public void onNext(Response<ResponseBody> response) {

                            }

                            @Override
                            public void onError(Throwable t) {
                                Timber.d(t);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

        }
    }

    /**
     * The rate code is always set. With addComment, a non-blank comment is sent as typed,
     * untrimmed, and tags are sent only if at least one chip is checked. The completion flag is
     * set only when true, so (review, false, false) yields params holding just the code.
     */
    public final PatchOrderReview createReviewParams(PreReview currentReview, boolean addComment, boolean isComplete) {
        PatchOrderReview rate = new PatchOrderReview();
        rate.setRateCode(currentReview.getCode());

        if (addComment) {
            if (rateCommentEditText != null && !TextUtils.isEmpty(rateCommentEditText.getText()) && !rateCommentEditText.getText().toString().trim().isEmpty()) {
                rate.setComment(rateCommentEditText.getText().toString());
            }

            if (!getSelectedTags().isEmpty()) {
                rate.setTags(getSelectedTags());
            }
        }

        if (isComplete) {
            rate.setIsComplite(Boolean.toString(isComplete));
        }

        return rate;
    }

    /**
     * Collects the texts of checked chips in display order; each child is cast to Chip, which
     * holds because chipGroup is filled only with inflated chips.
     */
    public final ArrayList<String> getSelectedTags() {
        ArrayList<String> selectedTags = new ArrayList<>();

        int countChip = chipGroup.getChildCount();

        if (countChip > 0) {
            for (int i = 0; i < countChip; i++) {
                Chip childAt = (Chip) chipGroup.getChildAt(i);
                if (childAt.isChecked()) {
                    selectedTags.add(childAt.getText().toString());
                }
            }
        }
        return selectedTags;
    }

    /**
     * Holds the activity's decor view and the sheet's root view; onCreateView creates one without
     * storing it.
     */
    public class KeyboardUtil {

        public View decorView;
        public final View contentView;


        public KeyboardUtil(Activity act, View contentView) {
            decorView = act.getWindow().getDecorView();
            this.contentView = contentView;
        }

    }

    /**
     * As a PasswordTransformationMethod subclass that returns the source unchanged, the comment
     * field gets a password-style transformation while showing its characters as typed.
     */
    public class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return source;
        }
    }

}
