/*
 * Runs the info screen of the main activity: a profile header, the city, shortcuts to favourites,
 * history and promos, and rows for legal, contact, feedback, chat and social links. initViews asks
 * the presenter for chat availability and info, and the presenter answers through setInfo,
 * updateProfileData and showChatLayout or hideChatLayout. Moves within the app go through the host
 * activity, which onAttach casts to MainActivityMvpViewRE. Outside screens open through
 * NavigationManager or system intents. Taps on the legal, delivery, contact, store, social and
 * push rows first log an event through the presenter.
 */
package ru.quasafen.android.ui.infoRE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.data.models.InfoModel;
import ru.quasafen.android.data.models.LegalDocument;
import ru.quasafen.android.data.models.Social;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.mainactivityRE.MainActivityMvpViewRE;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarFragmentRE;
import ru.quasafen.android.utils.PlatformUtils;
import ru.quasafen.android.utils.Utils;

public class InfoFragmentRE extends ToolbarFragmentRE implements InfoMvpViewRE {
    @BindView(R.id.profileLayout)
    ConstraintLayout profileLayout;
    @BindView(R.id.textLogin)
    AppCompatTextView textLogin;
    @BindView(R.id.textHello)
    AppCompatTextView textHello;
    @BindView(R.id.cityTextView)
    AppCompatTextView cityTextView;
    @BindView(R.id.city_layout)
    LinearLayoutCompat cityLayout;
    @BindView(R.id.layoutOrdFavPro)
    LinearLayoutCompat layoutOrdFavPro;
    @BindView(R.id.promoLayout)
    ConstraintLayout promoLayout;
    @BindView(R.id.favoriteLayout)
    ConstraintLayout favoriteLayout;
    @BindView(R.id.historyLayout)
    ConstraintLayout historyLayout;
    @BindView(R.id.pushLayout)
    ConstraintLayout pushLayout;
    @BindView(R.id.documents_layout)
    LinearLayoutCompat documentsLayout;
    @BindView(R.id.delivery_terms_layout)
    LinearLayoutCompat deliveryTermsLayout;
    @BindView(R.id.feedback_layout)
    LinearLayoutCompat feedbackLayout;
    @BindView(R.id.mail_layout)
    LinearLayoutCompat mailLayout;
    @BindView(R.id.call_layout)
    LinearLayoutCompat callLayout;
    @BindView(R.id.social_layout)
    LinearLayoutCompat socialLayout;
    @BindView(R.id.buttonPush)
    AppCompatButton buttonPush;
    @BindView(R.id.delivery_terms_text)
    AppCompatTextView deliveryTermsText;
    @BindView(R.id.mail_text)
    AppCompatTextView mailText;
    @BindView(R.id.call_text)
    AppCompatTextView callText;
    @BindView(R.id.text_version)
    AppCompatTextView textVersion;
    @BindView(R.id.recommendationsLayout)
    FrameLayout recommendationsLayout;
    @BindView(R.id.recommendationsFrameLayout)
    FrameLayout recommendationsFrameLayout;

    @BindView(R.id.chat_layout)
    LinearLayoutCompat chatLayout;

    @BindView(R.id.yandex_terms_layout)
    LinearLayoutCompat yandexTermsLayout;


    @Inject
    protected InfoPresenterRE infoPresenter;
    @Inject
    NavigationManager navigationManager;

    @BindView(R.id.feedback_text)
    AppCompatTextView feedbackText;

    /**
     * Set in onAttach from the host context; it stays null until the fragment is attached.
     */
    public MainActivityMvpViewRE mainActivityMvpView;

    public InfoFragmentRE() { }

    public static InfoFragmentRE newInstance() {
        return new InfoFragmentRE();
    }

    @Override
    public void onAttach(Context context) {
        // The cast runs before super.onAttach, so a host that does not implement
        // MainActivityMvpViewRE fails here with ClassCastException.
        mainActivityMvpView = (MainActivityMvpViewRE) context;
        super.onAttach(context);
    }

    @Override
    public int getDataView() {
        return R.layout.fragment_info_re;
    }

    @Override
    public void initToolbar() {
        createToolbarMenu();
    }

    public void startDocumentsActivity(ArrayList< LegalDocument > documents) {
        navigationManager.startDocumentActivity(getContext(), documents);
    }

    /**
     * Each row gets a listener only when its data is present, and the legal row also needs a
     * non-empty list. A row whose data is missing keeps any listener from an earlier call. The
     * lambdas capture this infoModel, so taps use the model from the call that set them.
     */
    @Override
    public void setInfo(InfoModel infoModel) {
        if (infoModel.getLegalDocuments() != null && infoModel.getLegalDocuments().size() > 0) {
            documentsLayout.setOnClickListener(view -> {
                infoPresenter.logPassToLegalInfoEvent();
                startDocumentsActivity(infoModel.getLegalDocuments());
            });
        }
        if (infoModel.getTerms() != null) {
            deliveryTermsText.setText(infoModel.getTerms().getName());
            deliveryTermsLayout.setOnClickListener(view -> {
                infoPresenter.logPassToDeliveryInfoEvent();
                startWebActivity(infoModel.getTerms());
            });
        }

        if (infoModel.getEmail() != null) {
            mailText.setText(infoModel.getEmail());
            mailLayout.setOnClickListener(view -> sendEmail(infoModel.getEmail()));
        }
        if (infoModel.getPhone() != null) {
            callText.setText(infoModel.getPhone());
            callLayout.setOnClickListener(view -> makeCall(infoModel.getPhone()));
        }

        // The map terms row is made visible only when Google services are unavailable, and nothing
        // here sets it back to GONE.
        if (!PlatformUtils.isGoogleServicesAvailable()) {
            yandexTermsLayout.setVisibility(View.VISIBLE);
            yandexTermsLayout.setOnClickListener(view -> openWebUrl("https://yandex.ru/legal/maps_termsofuse"));
        }

        chatLayout.setOnClickListener(v -> mainActivityMvpView.openChat());

        // The same Google services check decides which store the feedback row opens.
        setupFeedbackButton();

        if (infoModel.getSocialNetworks() != null && infoModel.getSocialNetworks().size() > 0) {
            initSocialLayout(infoModel.getSocialNetworks());
        }
    }

    @Override
    public void showChatLayout() {
        chatLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideChatLayout() {
        chatLayout.setVisibility(View.GONE);
    }

    /**
     * When authorized, nickname must be non-null because isEmpty is called on it directly. An
     * empty nickname shows the prompt strings instead of the name.
     */
    @Override
    public void updateProfileData(String city, String nickname, boolean isAuthorized) {
        cityTextView.setText(city);
        if (isAuthorized) {
            profileLayout.setOnClickListener(view -> mainActivityMvpView.openProfile());
            if (nickname.isEmpty()) {
                textHello.setText(getString(R.string.how_you_name_13));
                textLogin.setText(getString(R.string.fill_profile));
            } else {
                textHello.setText(nickname);
                textLogin.setText(getString(R.string.show_profile));
            }
            // Push and recommendation blocks are set up only for authorized users. The
            // unauthorized branch hides recommendations but leaves the push layout as it was.
            setPushLayout();
            setRecommendsBlock();
        } else {
            profileLayout.setOnClickListener(view -> mainActivityMvpView.openEnter());
            textHello.setText(getString(R.string.hello_title_re));
            textLogin.setText(getString(R.string.drawer_enter_re));
            mainActivityMvpView.hideChatNotification();
            hideRecommendsBlock();
        }
    }

    /**
     * Does nothing for a null or empty url. If no app resolves the intent, or starting it throws,
     * the user sees the same fixed toast.
     */
    public final void openWebUrl(final String url) {
        if (!TextUtils.isEmpty(url)) {
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(requireContext(),
                            "Условия использования Яндекс.Карт https://yandex.ru/legal/maps_termsofuse", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(requireContext(),
                        "Условия использования Яндекс.Карт https://yandex.ru/legal/maps_termsofuse", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called from initToolbar and again in onHiddenChanged whenever the fragment becomes visible,
     * so the title, menu and colour are reapplied each time.
     */
    public final void createToolbarMenu() {
        cleanTitle();
        clearMenuItems();
        hideToolbar();
        setBlueberryColor();
    }

    @Override
    public void emptyButtonClick() {  }

    @Override
    public void errorButtonClick() {  }

    public final void initSocialLayout(ArrayList< Social > socials) {
        for (int i = 0; i < socials.size(); i++) {
            Social social = socials.get(i);
            createSocialLayout(i, social);
        }
    }

    /**
     * Each icon is a 36dp square. The first has no left margin and the others have 9dp, with 9dp
     * on the right of every icon, so neighbouring icons are 18dp apart. With no icon URL the view
     * stays blank but can still be tapped.
     */
    public final void createSocialLayout(int i, Social social) {
        ImageView socialView = new ImageView(getContext());
        LinearLayoutCompat.LayoutParams imageViewParams = new LinearLayoutCompat.LayoutParams(Utils.dpToPx(36), Utils.dpToPx(36));
        imageViewParams.setMargins(Utils.dpToPx((i == 0) ? 0 : 9), 0, Utils.dpToPx(9), 0);
        socialView.setLayoutParams(imageViewParams);
        if (social.getIconUrl() != null && !social.getIconUrl().isEmpty()) {
            Glide.with(getContext())
                    .load(social.getIconUrl())
                    .into(socialView);
        }
        socialView.setOnClickListener(v -> openSocial(social));
        // Inserting at index i keeps the icons in list order.
        socialLayout.addView(socialView, i);
    }


    public final void openSocial(Social social) {
        infoPresenter.logPassToSocialEvent(social.getTitle());
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(social.getUrl())));
    }

    public final void setupFeedbackButton() {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            feedbackText.setText(R.string.rate_app_desc);
            feedbackLayout.setOnClickListener(view -> launchMarket());
        } else {
            feedbackText.setText(R.string.rate_app_desc_appgallery);
            feedbackLayout.setOnClickListener(view -> launchAppGalleryMarket());
        }
    }

    public final void launchMarket() {
        infoPresenter.logPassStoreEvent();
        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as launchMarket but with the appmarket scheme, used when Google services are
     * unavailable.
     */
    public final void launchAppGalleryMarket() {
        infoPresenter.logPassStoreEvent();
        Uri uri = Uri.parse("appmarket://details?id=" + getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     * Uri.fromParts encodes the number as the tel URI's scheme-specific part.
     */
    public final void makeCall(String callNumber) {
        infoPresenter.logPassToPhoneEvent();

        PackageManager pm = getActivity().getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", callNumber, null));

        if (sendIntent.resolveActivity(pm) != null) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(getContext(), " unable to find call app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The empty check comes before logging, so no mail event is recorded for a missing address.
     * ACTION_SENDTO with a bare mailto: limits the choice to email apps, and the address goes in
     * EXTRA_EMAIL as a one-element array.
     */
    public final void sendEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(getContext(), getString(R.string.send_email_error), Toast.LENGTH_LONG).show();
            return;
        }
        infoPresenter.logPassToMailEvent();
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(emailIntent);
        } else {
            Toast.makeText(getContext(), getString(R.string.send_email_error), Toast.LENGTH_LONG).show();
        }
    }

    public void startWebActivity(LegalDocument document) {
        navigationManager.startWebActivity(getContext(), document);
    }

    /**
     * For request code 204 the catalog opens only on RESULT_OK; other results for 204 are dropped
     * without reaching super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 204:
                if(resultCode == Activity.RESULT_OK) {
                    mainActivityMvpView.openCatalog();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void inject() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        infoPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        // Chat availability and info are requested before the fixed shortcut listeners are set,
        // and the presenter's answers fill in the remaining rows.
        infoPresenter.checkChatAvailability();
        getInfo();
        getVersion();
        infoPresenter.logScreenViewEvent();

        cityLayout.setOnClickListener(view -> mainActivityMvpView.openSelectCity());
        promoLayout.setOnClickListener(view -> mainActivityMvpView.openPromoActions());
        favoriteLayout.setOnClickListener(view -> mainActivityMvpView.openFavorite());
        historyLayout.setOnClickListener(view -> mainActivityMvpView.openOrderHistory());
    }

    @Override
    public void detachView() {
        infoPresenter.detachView();
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        return null;
    }

    /**
     * Reads connectivity from the application object and passes it on, so the presenter can decide
     * how to load when offline.
     */
    public final void getInfo() {
        boolean haveInternetConnection = QuasafenApplication.get(getActivity()).isOnline();
        infoPresenter.getInfo(haveInternetConnection);
    }

    public final void getVersion() {
        textVersion.setText(getString(R.string.version, "2.37.0"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume, not once in initViews, so profile data is fetched again each
        // time the user returns here.
        infoPresenter.getProfileInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            createToolbarMenu();
        }
    }

    /**
     * Returns a boxed Boolean that setPushLayout unboxes.
     */
    public final Boolean checkNotificationIsEnabled() {
        return NotificationManagerCompat.from(requireContext()).areNotificationsEnabled();
    }

    public final void showPushLayout() {
        pushLayout.setVisibility(View.VISIBLE);
    }

    public final void hidePushLayout() {
        pushLayout.setVisibility(View.GONE);
    }

    /**
     * The push block and its button appear only while notifications are disabled for the app.
     */
    public final void setPushLayout() {
        if (!checkNotificationIsEnabled()) {
            showPushLayout();
            buttonPush.setOnClickListener(view -> onClickRequestPushNotification());
        } else {
            hidePushLayout();
        }
    }

    public final void setRecommendsBlock() {
        showRecommendsBlock();
        recommendationsLayout.setOnClickListener(view -> {
            navigationManager.startRecommendationsActivity(requireActivity());
        });
    }

    public final void showRecommendsBlock() {
        recommendationsFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Besides hiding recommendations, sets the shortcut row padding to 8dp on three sides and 12dp
     * at the bottom. showRecommendsBlock does not restore the previous padding.
     */
    public final void hideRecommendsBlock() {
        recommendationsFrameLayout.setVisibility(View.GONE);
        layoutOrdFavPro.setPadding(Utils.dpToPx(8), Utils.dpToPx(8), Utils.dpToPx(8), Utils.dpToPx(12));
        layoutOrdFavPro.requestLayout();
    }

    public final void onClickRequestPushNotification() {
        infoPresenter.logPushSubscribeEvent();
        navigationManager.startPushNotificationSettingsActivity(requireContext());
    }
}
