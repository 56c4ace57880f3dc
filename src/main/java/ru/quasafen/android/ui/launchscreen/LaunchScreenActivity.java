/*
 * Launch screen that runs startup tasks and then routes the user by deep link or push data.
 * initViews runs four presenter Completables together and, whether they succeed or fail, calls
 * checkDeeplink. checkDeeplink picks one link source from the intent in a fixed order, or falls
 * back to the blacklist check. handlePayload logs which push service opened the app. The snackbar
 * field holds the one error snackbar whose repeat action calls dashboard again.
 */
package ru.quasafen.android.ui.launchscreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import cloud.mindbox.mobile_sdk.Mindbox;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Objects;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.utils.BlackErrorDialogFragment;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.DeviceUuidFactory;
import ru.quasafen.android.utils.Utils;

public class LaunchScreenActivity extends BaseActivity implements LaunchScreenMvpView {

    protected @Inject
    LaunchScreenPresenter launchScreenPresenter;
    @Inject
    NavigationManager navigationManager;
    /**
     * Only one snackbar is kept; each new one replaces the old after dismissSnackbar.
     */
    public Snackbar snackbar = null;

    /**
     * Explicit intent for starting this activity.
     */
    public static Intent createStartIntent(Context context) {
        return new Intent(context, LaunchScreenActivity.class);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_launch_screen;
    }

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        launchScreenPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        // The four tasks run at the same time on io. mergeArrayDelayError waits for all of them
        // even if one fails, and only then reports the error.
        Completable.mergeArrayDelayError(
                launchScreenPresenter.fetchFrbConfig(this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                launchScreenPresenter.replaceCart()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                launchScreenPresenter.sendFirstTimePushToken(this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                launchScreenPresenter.initBradeTro().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
        ).subscribe(new DisposableCompletableObserver() {
            // Success and failure both lead to checkDeeplink, so a failed startup task does not
            // stop navigation.
            @Override
            public void onComplete() {
                checkDeeplink();
            }

            @Override
            public void onError(Throwable e) {
                checkDeeplink();
            }
        });
    }

    @Override
    public void detachView() {
        launchScreenPresenter.detachView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Push-open analytics are logged once per creation from the launching intent.
        handlePayload(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Mindbox is given the new intent before handlePayload inspects it.
        Mindbox.INSTANCE.onNewIntent(intent);
        handlePayload(intent);
    }

    public final boolean processMindboxIntent(Intent intent) {
        // A null intent counts as not a Mindbox push click.
        if (intent != null) {
            return Mindbox.INSTANCE.onPushClicked(this, intent);
        }
        return false;
    }

    public final void handlePayload(@NonNull Intent intent) {
        boolean isMindboxPush = processMindboxIntent(intent);
        // The Yandex check reads getIntent(), not the intent argument. In onNewIntent these can
        // differ, because getIntent() keeps returning the launching intent unless setIntent is
        // called.
        boolean isYandexPush = getIntent().hasExtra("ru.quasafen.android.selected.deeplink.type")
                || getIntent().getData() != null
                || Objects.equals(getIntent().getAction(), "com.yandex.metrica.push.action.OPEN");

        // Mindbox wins when both checks match, so each open logs at most one event.
        if (isMindboxPush) {
            launchScreenPresenter.logPushOpenEventMindbox();
        } else if (isYandexPush) {
            launchScreenPresenter.logPushOpenEventYandex();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Old cache clearing runs on every resume, not just the first.
        launchScreenPresenter.clearOldCache(getApplicationContext());

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void openMainActivity() {
        navigationManager.startNewMainActivity(this);
        // The launch screen closes after starting the main screen, so back does not return to it.
        finishActivity();
    }

    /**
     * Sources are tried in this order: the deep-link type extra, an extra with origin "Quasafen",
     * the intent data URI, then a Mindbox push URL. Only when none gives a link does the blacklist
     * check run.
     */
    public void checkDeeplink() {
        // Тип глубокой ссылки из extras: чат или диплинк
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("ru.quasafen.android.selected.deeplink.type")) {
                // The chat type sets the chat link but does not return, so the checks below still
                // run for the same intent.
                if (getIntent().getExtras().getString("ru.quasafen.android.selected.deeplink.type").equals(Constants.DeepLinkTypes.CHAT.getTypeString())) {
                    launchScreenPresenter.setChatLink();
                } else if (Objects.requireNonNull(getIntent().getExtras().getString("ru.quasafen.android.selected.deeplink.type")).equals("deeplink")) {
                    String deeplinkPushYandex = getIntent().getExtras().getString("deeplink");
                    // An empty "deeplink" extra falls through to the later sources instead of
                    // stopping here.
                    if (!TextUtils.isEmpty(deeplinkPushYandex)) {
                        launchScreenPresenter.getLinkInfo(deeplinkPushYandex);
                        return;
                    }
                }
            }
        }
        // Обработка ссылки из extras с origin
        if ((getIntent() != null) && (getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("origin")) && (getIntent().getExtras().getString("origin") != null)) {
            if (getIntent().getExtras().getString("origin").equals("Quasafen")) {
                // This branch reads the key "deepLink", with a capital L, unlike the "deeplink"
                // key above.
                String deeplinkPushYandex = getIntent().getExtras().getString("deepLink");
                if (!TextUtils.isEmpty(deeplinkPushYandex)) {
                    launchScreenPresenter.getLinkInfo(deeplinkPushYandex);
                    return;
                }
            }
        }
        // Обработка глубокой ссылки
        if (getIntent() != null && getIntent().getData() != null && !TextUtils.isEmpty(getIntent().getData().getHost())) {
            Uri uri = getIntent().getData();
            launchScreenPresenter.saveDeeplinkUri(uri);
            launchScreenPresenter.getLinkInfo(uri.toString());
        } else {
            // Обработка ссылки от Mindbox
            String url = Mindbox.INSTANCE.getUrlFromPushIntent(getIntent());
            if (url != null) {
                Uri uri = Uri.parse(url);
                launchScreenPresenter.saveDeeplinkUri(uri);
                launchScreenPresenter.getLinkInfo(uri.toString());
            } else {
                launchScreenPresenter.checkBlackList();
            }
        }
    }

    @Override
    public void openSelectCityActivity() {
        navigationManager.startSelectCityActivity(this, false);
    }

    @Override
    public void getGuestToken(String token) {
        // An empty or null token is replaced by the device UUID, so the presenter always gets a
        // non-empty identifier.
        launchScreenPresenter.getGuestToken(QuasafenApplication.get(this).isOnline(),
                TextUtils.isEmpty(token) ? new DeviceUuidFactory(this).getDeviceUuid().toString() : token);
    }

    @Override
    public void dashboard() {
        launchScreenPresenter.dashboard(QuasafenApplication.get(this).isOnline());
    }

    @Override
    public void showUnknownErrorSnackbar() {
        // Any visible snackbar is dismissed before a new one is made, since the field keeps only
        // the latest.
        dismissSnackbar();
        snackbar = Utils.getIndefiniteSnackBar(findViewById(R.id.logoImage), R.string.unknown_server_error_title)
                .setAction(R.string.repeat, view -> {
                    dashboard();
                    dismissSnackbar();
                });
        snackbar.show();
    }

    @Override
    public void showInternetErrorSnackbar() {
        dismissSnackbar();
        snackbar = Utils.getIndefiniteSnackBar(findViewById(R.id.logoImage), R.string.internet_error_message)
                .setAction(R.string.repeat, view -> {
                    dashboard();
                    dismissSnackbar();
                });
        snackbar.show();
    }

    @Override
    public void showErrorSnackbar(String message) {
        dismissSnackbar();
        snackbar = Utils.getIndefiniteSnackBar(findViewById(R.id.logoImage), message)
                .setAction(R.string.repeat, view -> {
                    dashboard();
                    dismissSnackbar();
                });
        snackbar.show();
    }

    @Override
    public void showBlackErrorDialog(String message) {
        DialogFragment blackErrorDialogFragment = BlackErrorDialogFragment.newInstance(message);
        // The dialog's class name is used as the fragment tag.
        blackErrorDialogFragment.show(getSupportFragmentManager(), blackErrorDialogFragment.getClass().getName());
    }

    @Override
    public void show500ErrorDialog(PublishSubject<Object> retryPublisher) {
        // Only passes the retry subject on to the base activity's dialog.
        super.show500ErrorDialog(retryPublisher);
    }

    public final void dismissSnackbar() {
        // Safe to call when no snackbar was ever made or it is already hidden.
        if (snackbar != null && snackbar.isShown())
            snackbar.dismiss();
    }
}
