/*
 * Full-screen screen for a TechInfoData message. createStartIntent packs the data under
 * "TECH_INFO", and initViews reads it back, fills the title, text and button, and logs a view
 * event. TechInfoPresenter decides whether the chat button is shown and answers through
 * showChatButton or hideChatButton. Closing by the button, the close icon or back logs an action;
 * the button and the close icon also finish the screen.
 */
package ru.quasafen.android.ui.mainfragmentRE.techinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.remote.responses.TechInfoData;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;

public class TechInfoActivity extends BaseActivity implements TechInfoMvpView {
    @BindView(R.id.imageClose)
    ImageView imageClose;
    @BindView(R.id.tech_title_tv_full)
    AppCompatTextView techTitleFull;
    @BindView(R.id.tech_description_tv_full)
    AppCompatTextView techDescFull;
    @BindView(R.id.tech_apply_btn_full)
    AppCompatButton techApplyButtonFull;
    @BindView(R.id.chat_button)
    AppCompatButton chat_button;

    @Inject
    protected TechInfoPresenter techInfoPresenter;

    @Inject
    NavigationManager navigationManager;

    /**
     * The "TECH_INFO" key must match the one initViews reads; the data travels as a Parcelable
     * extra.
     */
    public static Intent createStartIntent(Context context, TechInfoData data) {
        Intent i = new Intent(context, TechInfoActivity.class);
        i.putExtra("TECH_INFO", data);
        return i;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_tech_info_re;
    }

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        techInfoPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        // Null when the activity was started without the extra; the views then keep their layout
        // text.
        TechInfoData techInfoData = getIntent().getParcelableExtra("TECH_INFO");

        // The apply button and the close icon both finish the screen and differ only in the logged
        // action, "button" versus "hide".
        techApplyButtonFull.setOnClickListener(v -> {
            techInfoPresenter.logViewInfoBannerEvent("TechInfo", "full_screen", "button");
            finishActivity();
        });

        imageClose.setOnClickListener(v -> {
            techInfoPresenter.logViewInfoBannerEvent("TechInfo", "full_screen", "hide");
            finishActivity();
        });

        if (techInfoData != null) {
            // Title and button text are replaced only when non-empty, so the layout defaults stay.
            // The description is always set, to "" when it is missing.
            if (!TextUtils.isEmpty(techInfoData.getTitle())) {
                techTitleFull.setText(techInfoData.getTitle());
            }
            techDescFull.setText(TextUtils.isEmpty(techInfoData.getInfo()) ? "" : techInfoData.getInfo());
            if (!TextUtils.isEmpty(techInfoData.getCloseTitle())) {
                techApplyButtonFull.setText(techInfoData.getCloseTitle());
            }
        }

        // The presenter answers through the view given to it in attachView.
        techInfoPresenter.checkChatAvailability();
        // The empty action marks a plain view of the screen, as opposed to "button" and "hide".
        techInfoPresenter.logViewInfoBannerEvent("TechInfo", "full_screen", "");
    }

    @Override
    public void detachView() {
        techInfoPresenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back navigation logs the same "hide" action as the close icon.
        techInfoPresenter.logViewInfoBannerEvent("TechInfo", "full_screen", "hide");
    }

    @Override
    public void showChatButton() {
        // The listener is set here and cleared in hideChatButton, so a hidden button does not open
        // chat.
        chat_button.setVisibility(View.VISIBLE);
        chat_button.setOnClickListener(v -> openChat());
    }

    public final void openChat() {
        navigationManager.openChatActivity(this);
    }

    @Override
    public void hideChatButton() {
        chat_button.setVisibility(View.GONE);
        chat_button.setOnClickListener(null);
    }
}
