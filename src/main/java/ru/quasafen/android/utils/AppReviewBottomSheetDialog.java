/*
 * Bottom sheet whose dependencies come through the constructor, not from arguments. Exactly one
 * outcome is recorded per instance: onRate for a star tap, or onDismiss for any other way of
 * closing; the rated flag lets whichever runs first win, and onRate's own dismiss then finds it
 * already set.
 */
package ru.quasafen.android.utils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.local.cache.RealmDataService;
import ru.quasafen.android.databinding.BottomSheetReviewAppBinding;

/**
 * Asks the user to rate the app with one to five stars. A rating is stored, logged, and the store
 * page (url) is opened; closing the sheet without a rating stores 0 and is logged as hidden.
 */
public class AppReviewBottomSheetDialog extends BottomSheetDialogFragment {

    public AnalyticsManager analyticsManager;
    public RealmDataService realmDataService;
    @Nullable public String url;

    public BottomSheetReviewAppBinding binding;
    /**
     * Set before any recording, so the second of onRate and onDismiss does nothing.
     */
    public boolean rated = false;

    /** Only for the system's re-creation; such an instance closes at once. */
    public AppReviewBottomSheetDialog() {
    }

    public AppReviewBottomSheetDialog(AnalyticsManager analyticsManager, RealmDataService realmDataService, @Nullable String url) {
        this.analyticsManager = analyticsManager;
        this.realmDataService = realmDataService;
        this.url = url;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created sheet has null dependencies, so it is closed right away, and onDismiss
        // skips recording for it.
        if (analyticsManager == null || realmDataService == null) dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BottomSheetReviewAppBinding.inflate(inflater, container, false);
        ImageView[] stars = {binding.star1, binding.star2, binding.star3, binding.star4, binding.star5};
        for (int i = 0; i < stars.length; i++) {
            // Star index i gives rating i + 1: the third star rates 3.
            final int rate = i + 1;
            stars[i].setOnClickListener(v -> onRate(stars, rate));
        }
        // Closing here goes through onDismiss, which records the banner as hidden.
        binding.imageView2.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    public final void onRate(ImageView[] stars, int rate) {
        if (rated) return;
        rated = true;
        for (int i = 0; i < stars.length; i++) {
            // For rate 3, stars 0 to 2 show filled and stars 3 and 4 empty.
            stars[i].setImageResource(i < rate ? R.drawable.ic_star_filled : R.drawable.ic_star_empty);
        }
        realmDataService.saveRateReview(rate);
        analyticsManager.logRateAtStore(rate);
        // false marks the banner as answered, the opposite of the value onDismiss logs.
        analyticsManager.logReviewAppViewInfoBanner(false);
        if (url != null && !url.isEmpty()) IntentUtils.goUrl(requireContext(), url);
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (!rated && realmDataService != null && analyticsManager != null) {
            rated = true;
            // 0 stands for no rating given.
            realmDataService.saveRateReview(0);
            analyticsManager.logReviewAppViewInfoBanner(true);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
