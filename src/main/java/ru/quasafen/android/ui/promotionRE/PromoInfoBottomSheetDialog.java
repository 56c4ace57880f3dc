/*
 * Shows a bottom sheet with a bonus's title, a main description and a hidden legal section.
 * onCreateView reads the bonus from the arguments. It cuts the full HTML description at each "<hr
 * />", puts the first part in the main text and joins the rest into the legal text. A button
 * reveals the legal text. A second button calls the listener, if one is set, to open the menu.
 */
package ru.quasafen.android.ui.promotionRE;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.cart.Bonus;
import ru.quasafen.android.utils.MovementCheck;
import ru.quasafen.android.utils.Utils;

public class PromoInfoBottomSheetDialog extends BottomSheetDialogFragment {

    @BindView(R.id.promoTitle)
    TextView promoTitle;

    @BindView(R.id.promoDescription)
    TextView promoDescription;

    @BindView(R.id.legalDescription)
    TextView legalDescription;

    @BindView(R.id.showLegal)
    AppCompatButton showLegal;

    @BindView(R.id.open_menu_button)
    AppCompatButton openMenuButton;
    
    public Bonus bonus;
    public BottomSheetInfoListener bottomSheetInfoListener;

    public static PromoInfoBottomSheetDialog newInstance(Bonus bonus) {

        PromoInfoBottomSheetDialog fragment = new PromoInfoBottomSheetDialog();
        Bundle args = new Bundle();

        if (bonus != null) {
            args.putParcelable("BONUS", bonus);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_promo_info, container, false);
        ButterKnife.bind(this, view);

        // Without a bonus argument, bonus keeps its earlier value. On a fresh instance that is
        // null, and all texts then stay empty.
        if (getArguments() != null && getArguments().getParcelable("BONUS") != null) {
            bonus = getArguments().getParcelable("BONUS");
        }
        // These start as empty strings, so setText and fromHtml below always get a non-null value.
        String promoDescContent = "";
        String promoDescContentLegalExtra = "";
        String promoTitleExtra = "";
        if (bonus != null) {
            if (!TextUtils.isEmpty(bonus.getTitle())) {
                promoTitleExtra = bonus.getTitle();
            }

            if (!TextUtils.isEmpty(bonus.getDescriptionFull())) {
                // TextUtils.split treats this as a regular expression. It contains no special
                // characters, so it matches the literal tag.
                String regex = "<hr />";
                String[] array = TextUtils.split(bonus.getDescriptionFull(), regex);
                if (array.length > 0) {
                    promoDescContent = array[0];
                    if (array.length > 1) {
                        // Every part after the first is joined with no separator. For example,
                        // "A<hr />B<hr />C" gives main text "A" and legal text "BC".
                        for (int i = 0; i < array.length; i++) {
                            if (i != 0) promoDescContentLegalExtra += array[i];
                        }
                    }
                } else {
                    promoDescContent = bonus.getDescriptionFull();
                }
            }
        }

        // Only the main text is trimmed. The legal text keeps its leading and trailing whitespace.
        promoDescription.setText(Utils.fromHtml(promoDescContent.trim()));
        promoTitle.setText(promoTitleExtra);
        promoDescription.setMovementMethod(MovementCheck.getNewInstance());

        showLegal.setVisibility(View.VISIBLE);
        // Revealing the legal text works one way only. Nothing in this view hides it again or
        // shows the button again.
        showLegal.setOnClickListener(v -> {
            showLegal.setVisibility(View.GONE);
            legalDescription.setVisibility(View.VISIBLE);
        });
        legalDescription.setText(Utils.fromHtml(promoDescContentLegalExtra));
        legalDescription.setMovementMethod(MovementCheck.getNewInstance());
        legalDescription.setVisibility(View.GONE);

        openMenuButton.setOnClickListener(v -> {
            // The null check lets the button be tapped safely before setListener is called.
            if (bottomSheetInfoListener != null) {
                bottomSheetInfoListener.onClickOpenMenu();
            }
        });

        return view;
    }

    public void setListener(BottomSheetInfoListener bottomSheetInfoListener) {
        this.bottomSheetInfoListener = bottomSheetInfoListener;
    }

    public interface BottomSheetInfoListener {
        void onClickOpenMenu();
    }
}
