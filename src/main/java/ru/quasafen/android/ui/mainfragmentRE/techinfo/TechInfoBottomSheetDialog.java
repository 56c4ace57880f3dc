/*
 * Bottom-sheet form of the tech info message. newInstance stores the data in the arguments, and
 * onCreateView reads it back and fills the title, text and button. onActivityCreated injects the
 * analytics manager from the host activity and logs the view. The button logs "button" and
 * dismisses, while cancelling the dialog reaches onCancel and logs "hide".
 */
package ru.quasafen.android.ui.mainfragmentRE.techinfo;

import android.app.Dialog;
import android.content.DialogInterface;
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

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.remote.responses.TechInfoData;
import ru.quasafen.android.ui.base.BaseActivity;

public class TechInfoBottomSheetDialog extends BottomSheetDialogFragment {

    @BindView(R.id.tech_title_tv)
    AppCompatTextView techTitle;
    @BindView(R.id.tech_description_tv)
    AppCompatTextView techDesc;
    @BindView(R.id.tech_apply_btn)
    AppCompatButton techApplyButton;

    /**
     * Stays null unless onCreateView finds data in the arguments.
     */
    public TechInfoData techInfoData;

    @Inject
    AnalyticsManager analyticsManager;

    public static TechInfoBottomSheetDialog newInstance(TechInfoData techInfoData) {
        TechInfoBottomSheetDialog f = new TechInfoBottomSheetDialog();
        Bundle args = new Bundle();
        // Null data leaves the arguments empty; onCreateView then fills nothing, and the button
        // gets no listener.
        if (techInfoData != null) {
            args.putParcelable("TECH_INFO", techInfoData);
        }
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).activityComponent().inject(this);
        analyticsManager.logViewInfoBannerEvent("TechInfo", "bottom_sheet", "");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog with the app's bottom sheet theme instead of the default.
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_tech_info, container, false);

        ButterKnife.bind(this, view);

        // These checks leave techInfoData null when the fragment has no arguments or no
        // "TECH_INFO" entry.
        if (getArguments() != null && getArguments().getParcelable("TECH_INFO") != null) {
            techInfoData = getArguments().getParcelable("TECH_INFO");
        }

        // Each text is set as given, with no fallback for empty values.
        if (techInfoData != null) {
            techTitle.setText(techInfoData.getTitle());
            techDesc.setText(techInfoData.getInfo());
            techApplyButton.setText(techInfoData.getCloseTitle());
            view.setVisibility(View.VISIBLE);
            techApplyButton.setOnClickListener(v -> {
                analyticsManager.logViewInfoBannerEvent("TechInfo", "bottom_sheet", "button");
                // dismiss does not go through onCancel, so this path logs only "button" and not
                // "hide".
                dismiss();
            });
        }

        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        analyticsManager.logViewInfoBannerEvent("TechInfo", "bottom_sheet", "hide");
    }
}
