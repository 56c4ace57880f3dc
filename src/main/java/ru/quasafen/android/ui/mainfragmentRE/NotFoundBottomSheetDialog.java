/*
 * Shows a bottom sheet telling the user that a link could not be handled, in one of two forms
 * chosen by whether a URL was passed in. newInstance stores a non-empty URL in the arguments.
 * onCreateView reads it back into url and sets the texts, button style and click action; the URL
 * form offers to open the link in a browser through openWebUrl. onActivityCreated injects
 * analyticsManager and logs the view, and the click listeners and onCancel then rely on that
 * injected field when they log their own events.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.ui.base.BaseActivity;

public class NotFoundBottomSheetDialog extends BottomSheetDialogFragment {

    @Inject
    AnalyticsManager analyticsManager;
    @BindView(R.id.title_tv)
    AppCompatTextView titleTV;
    @BindView(R.id.description_tv)
    AppCompatTextView desc;
    @BindView(R.id.apply_btn)
    AppCompatButton applyButton;

    /**
     * Filled from the arguments in onCreateView; a null or empty value selects the plain not-found
     * form.
     */
    public String url;

    public static NotFoundBottomSheetDialog newInstance(String url) {
        NotFoundBottomSheetDialog fragment = new NotFoundBottomSheetDialog();
        Bundle extras = new Bundle();
        // A null or empty URL leaves the key unset, so newInstance("") and newInstance(null) both
        // produce the plain form.
        if (!TextUtils.isEmpty(url)) {
            extras.putString("CANONNICAL_URL", url);
        }
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // After the super call the dialog injects analyticsManager from the host's activity
        // component, which requires the host to be a BaseActivity; otherwise the cast throws.
        super.onActivityCreated(savedInstanceState);

        ((BaseActivity) getActivity()).activityComponent().inject(NotFoundBottomSheetDialog.this);
        analyticsManager.logViewInfoBannerEvent("NotFound", "bottom_sheet", "");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_error, container, false);
        // Binding must come before the text and listener setup below, which use the bound views.
        ButterKnife.bind(this, view);

        // If the arguments lack the key, url keeps whatever value it already had.
        if (getArguments() != null && getArguments().getString("CANONNICAL_URL") != null) {
            url = getArguments().getString("CANONNICAL_URL");
        }
        if (!TextUtils.isEmpty(url)) {
            applyButton.setText(R.string.open_in_browser);
            titleTV.setText(getString(R.string.app_deeplink_unknown_title));
            desc.setText(getString(R.string.app_deeplink_unknown_message));
            applyButton.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.re_background_rounded_gray));
            applyButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.new_blueberry));
            // A click logs "button", opens the link and then dismisses; dismiss does not go
            // through onCancel, so "hide" is not logged on this path.
            applyButton.setOnClickListener(rootView -> {
                analyticsManager.logViewInfoBannerEvent("NotFound", "bottom_sheet", "button");
                openWebUrl();
                dismiss();
            });
        } else {
            applyButton.setText(R.string.tech_apply);
            titleTV.setText(getString(R.string.app_deeplink_nf_title));
            desc.setText(getString(R.string.app_deeplink_nf_message));
            applyButton.setOnClickListener(rootView -> {
                analyticsManager.logViewInfoBannerEvent("NotFound", "bottom_sheet", "button");
                dismiss();
            });
        }
        return view;
    }

    public final void openWebUrl() {
        // The method is public, so it re-checks the URL and does nothing when it is empty.
        if (!TextUtils.isEmpty(url)) {

            Uri uri = Uri.parse(url);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);

            try {
                // resolveActivity returns null when no installed app handles ACTION_VIEW for this
                // URI; the user then gets a short toast instead of a crash.
                if (launchBrowser.resolveActivity(requireActivity().getPackageManager()) != null) {
                    startActivity(launchBrowser);
                } else {
                    Toast.makeText(requireContext(), "доступное приложение не найдено", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(requireContext(), "доступное приложение не найдено", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Logs "hide" when the user cancels the sheet with back or by tapping outside it.
        analyticsManager.logViewInfoBannerEvent("NotFound", "bottom_sheet", "hide");
    }

}
