/*
 * Drives the launch screen's startup work and routes the results to the LaunchScreenMvpView.
 * Remote-config fetch, push-token registration, push SDK setup and cart revalidation are returned
 * as Completables for the caller to chain. Deep-link, guest-token, dashboard and favorites
 * requests are started here instead. A deep-link lookup always ends in checkBlackList, which shows
 * the blacklist dialog or asks the view for the dashboard; a successful dashboard opens the main
 * activity. Server errors go through parseError, which may log out and loop back to a new guest
 * token, bounded by a retry counter.
 */
package ru.quasafen.android.ui.launchscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.DeepLinkResponse;
import ru.quasafen.android.data.models.ProductCombined;
import ru.quasafen.android.data.remote.responses.BaseResponse;
import ru.quasafen.android.data.remote.responses.DashboardResponse;
import ru.quasafen.android.data.remote.responses.FavoritesData;
import ru.quasafen.android.data.remote.responses.FavoritesResponse;
import ru.quasafen.android.data.remote.responses.GuestTokenResponse;
import ru.quasafen.android.data.remote.responses.ProductDTOResponse;
import ru.quasafen.android.data.remote.responses.UserProfileResponse;
import ru.quasafen.android.ui.base.BasePresenter;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;
import ru.bradetro.sdk.BradeTro;

import timber.log.Timber;

public class LaunchScreenPresenter extends BasePresenter<LaunchScreenMvpView> {

  public final FirebaseRemoteConfig config;
  public final DataManager dataManager;
  public final Context context;
  public final AnalyticsManager analyticsManager;

  /**
   * Each request kind has its own disposable, and each starter disposes it before resubscribing,
   * so at most one request of that kind is live; unsubscribe disposes all five.
   */
  public Disposable deepLinkDisposable;
  public Disposable newProfileTokenDisposable;
  public Disposable guestTokenDisposable;
  public Disposable dashboardDisposable;
  public Disposable favoriteDisposable;

  /**
   * Counts guest-token attempts made through getGuestToken() since the last guest-token response
   * arrived; parseError compares it to 7 to bound the logout and retry loop.
   */
  public int getTokenTryCount = 0;

  @Inject
  public LaunchScreenPresenter(Context context, FirebaseRemoteConfig config, DataManager dataManager, AnalyticsManager analyticsManager) {
    this.config = config;
    this.dataManager = dataManager;
    this.context = context;
    this.analyticsManager = analyticsManager;
  }

  @Override
  public void unsubscribe() {
    RxUtils.dispose(deepLinkDisposable);
    RxUtils.dispose(newProfileTokenDisposable);
    RxUtils.dispose(guestTokenDisposable);
    RxUtils.dispose(dashboardDisposable);
    RxUtils.dispose(favoriteDisposable);
  }

  /**
   * Turns the remote-config fetch-and-activate Task into a Completable. Both listeners are
   * registered with the activity, so the Task API drops them when that activity stops. A failed
   * task reaches both listeners; the failure listener checks for disposal before signalling.
   */
  public Completable fetchFrbConfig(Activity activity) {
    return Completable.create(emitter ->
        config.fetchAndActivate()
            .addOnCompleteListener(activity, task -> {
              if (task.isSuccessful()) {
                emitter.onComplete();
              } else {
                emitter.onError(task.getException());
              }
            }).addOnFailureListener(activity, e -> {
              if (!emitter.isDisposed()) {
                emitter.onError(e);
              }
            }));
  }

  /**
   * Sends the Firebase messaging token to the profile until that has succeeded once. It runs only
   * for an authorised user whose sent flag is unset, and otherwise completes at once. The flag is
   * set true on the first profile response and false on an error, so a failed attempt is tried
   * again on a later launch.
   */
  public Completable sendFirstTimePushToken(Activity activity) {
    if (dataManager.isAuth() && !dataManager.firstRunTokenSended()) {
      return Completable.create(completableSubscriber -> {
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(task -> {
              if (!task.isSuccessful()) {
                completableSubscriber.onError(task.getException());
                return;
              }

              String token = task.getResult();

              // Cancels any earlier profile update still in flight before a new one starts, so
              // only the latest upload can finish this Completable.
              RxUtils.dispose(newProfileTokenDisposable);
              newProfileTokenDisposable = dataManager.updateUserToken(token)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(Schedulers.io())
                  .subscribeWith(new DisposableObserver<UserProfileResponse>() {

                    @Override
                    public void onNext(UserProfileResponse userProfileResponse) {
                      dataManager.saveFirstRunTokenSended(true);
                      completableSubscriber.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                      dataManager.saveFirstRunTokenSended(false);
                      completableSubscriber.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                  });
            }).addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(@NonNull Exception e) {
            if (!completableSubscriber.isDisposed()) {
              completableSubscriber.onError(e);
            }
          }
        });
      });
    }
    return Completable.complete();
  }

  /**
   * On the first run, this wipes stored data and every entry in the app's data directory (the
   * parent of the cache directory) except lib, then records that the run happened. On every call
   * it logs an app-start event with the SSAID and the first-run value.
   */
  public void clearOldCache(Context context) {
    boolean isFirstRun = QuasafenApplication.get(context).isFirstRun;
    if (isFirstRun) {
      dataManager.clear();
      File cacheDirectory = context.getCacheDir();
      File appDirectory = new File(cacheDirectory.getParent());
      if (appDirectory.exists()) {
        String[] fileNames = appDirectory.list();
        for (String fileName : fileNames) {
          if (!fileName.equals("lib")) {
            deleteDir(new File(appDirectory, fileName));
          }
        }
      }
      // Saved only after the deletion, which also removes preference files; written earlier, the
      // flag would be wiped and the cleanup would repeat on the next launch. The process's copy
      // is cleared too, so a later launch in the same process keeps what the user has set since.
      dataManager.saveFirstRun();
      QuasafenApplication.get(context).isFirstRun = false;
    }

    // Uses the first-run value read before the flag was cleared, so the launch that did the
    // cleanup is still reported as a first run.
    String SSAID = QuasafenApplication.get(context).getSSAID();
    analyticsManager.logApplicationStartEvent(SSAID, isFirstRun);
  }

  /**
   * Deletes depth-first, because File.delete removes only empty directories, so a directory's
   * children go before the directory itself. The first failing child stops the walk and returns
   * false, leaving the remaining entries in place. A plain file skips the loop and is deleted
   * directly.
   */
  public static boolean deleteDir(File dir) {
    if (dir != null && dir.isDirectory()) {
      String[] children = dir.list();
      for (int i = 0; i < children.length; i++) {
        boolean success = deleteDir(new File(dir, children[i]));
        if (!success) {
          return false;
        }
      }
    }

    return dir.delete();
  }

  /**
   * Resolves an app link through the backend and stores the result only when it parses and has a
   * non-empty type. The launch then continues to checkBlackList alike on success, on a parse
   * failure and on a request error.
   */
  public void getLinkInfo(String appLinkUrl) {
    RxUtils.dispose(deepLinkDisposable);
    deepLinkDisposable = dataManager.deepLinks(appLinkUrl)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribeWith(new DisposableObserver<Response<ResponseBody>>() {
          @Override
          public void onNext(Response<ResponseBody> responseBodyResponse) {
            Gson gson = new Gson();
            if (responseBodyResponse.isSuccessful() && responseBodyResponse.body() != null) {
              try {
                DeepLinkResponse deepLinkResponse = gson.fromJson(
                        responseBodyResponse.body().string(), DeepLinkResponse.class);
                if (deepLinkResponse != null && !TextUtils.isEmpty(deepLinkResponse.getType())) {
                  dataManager.saveDeepLinkResponse(deepLinkResponse);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            checkBlackList();
          }

          @Override
          public void onComplete() {

          }

          @Override
          public void onError(Throwable e) {
            checkBlackList();
          }
        });
  }

  /**
   * Relaunches the launch activity in a new task, clearing the activities above it, without
   * animation, and records a non-fatal in Crashlytics. With no context it records a different
   * non-fatal and kills the process instead.
   */
  public final void restartLaunch() {
    if (context != null) {
      FirebaseCrashlytics.getInstance().recordException(new Throwable("restart launch screen"));

      Intent restartIntent = LaunchScreenActivity.createStartIntent(context);
      restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      restartIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      context.startActivity(restartIntent);
    } else {
      FirebaseCrashlytics.getInstance().recordException(new Throwable("bad restart launch screen"));
      android.os.Process.killProcess(android.os.Process.myPid());
    }
  }

  /**
   * Checks the saved cart against the server. An empty cart completes at once. Otherwise the
   * server's analog data for the cart is fetched and, when it lists products, their details are
   * loaded for those ids and combined with it.
   */
  public Completable replaceCart() {
    if (dataManager.getCart().getProductGroups().isEmpty()) {
      return Completable.complete();
    }

    PublishSubject<Object> retrySubject = PublishSubject.create();

    return Completable.create(completableSubscriber -> dataManager.getProductsAnalog(dataManager.getCart()).concatMap(productDTOResponseResponse -> {
      Gson gson = new Gson();
      if (productDTOResponseResponse.isSuccessful() && productDTOResponseResponse.body() != null) {
        try {
          ProductDTOResponse productDTOResponse = gson.fromJson(
                  productDTOResponseResponse.body().string(), ProductDTOResponse.class);
          if (productDTOResponse != null && productDTOResponse.getProductDTOData() != null && !productDTOResponse.getProductDTOData().isEmpty()) {
            return dataManager.getProductList(productDTOResponse.getProductsIds(), true, true)
                .map(productsResponse -> new ProductCombined(productDTOResponse, productsResponse));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Any unsuccessful, empty or unparsable analog response becomes an empty ProductCombined
      // instead of an error, so the stream does not fail and onNext decides from its contents.
      return Observable.just(new ProductCombined());
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(throwable -> {
          if (isViewAttached()) {
            if (Utils.is500Error(throwable)) {
              getMvpView().show500ErrorDialog(retrySubject);
              return;
            } else {
              getMvpView().hide500ErrorDialog();
            }
          }
          dataManager.clearCart();
          completableSubscriber.onError(throwable);
        }).retryWhen(throwableObservable -> throwableObservable.zipWith(retrySubject, (throwable, s) -> throwable))
        .subscribeWith(new DisposableObserver<ProductCombined>() {
          @Override
          public void onNext(ProductCombined productCombined) {
            if (isViewAttached()) {
              getMvpView().hide500ErrorDialog();
            }

            // The cart is cleared when the analog response, its data list, the product response,
            // its data or its product list is missing or empty. Otherwise the loaded products,
            // adjusted for the current city, replace it.
            if (productCombined.getProductDTOResponse() == null
                || productCombined.getProductDTOResponse().getProductDTOData().isEmpty()
                || productCombined.getProductsResponse() == null
                || productCombined.getProductsResponse().getData() == null
                || productCombined.getProductsResponse().getData().getProducts() == null) {
              dataManager.clearCart();
            } else {
              dataManager.replaceCart(dataManager.updateProductsForCurrentCity(productCombined));
            }
            completableSubscriber.onComplete();
          }

          @Override
          public void onComplete() {
          }

          @Override
          public void onError(Throwable e) {
            if (isViewAttached()) {
              getMvpView().hide500ErrorDialog();
            }
            dataManager.clearCart();
            completableSubscriber.onError(e);
          }
        }));
  }

  /**
   * Stores a deep-link response carrying only the chat type, the same kind of record getLinkInfo
   * saves from the backend.
   */
  public void setChatLink() {
    dataManager.saveDeepLinkResponse(new DeepLinkResponse(Constants.DeepLinkTypes.CHAT.getTypeString()));
  }

  public void saveDeeplinkUri(Uri uri) {
    dataManager.saveDeeplinkUri(uri);
  }

  /**
   * Each call counts toward the limit parseError checks; the view is then asked for a token with
   * the stored device id.
   */
  public final void getGuestToken() {
    getTokenTryCount++;
    getMvpView().getGuestToken(dataManager.getDeviceId());
  }

  /**
   * Loads the dashboard when online; offline it only shows the internet snackbar. Server 500s and
   * connection errors show the retry dialog and wait on retrySubject. Other errors hide the dialog
   * and pass the parsed HTTP error body to parseError. If the error is not an HttpException, the
   * failed cast lands in the catch, as does an unreadable body, and the unknown-error snackbar is
   * shown.
   */
  public void dashboard(boolean isInternetAvalible) {
    if (isInternetAvalible) {
      PublishSubject<Object> retrySubject = PublishSubject.create();
      RxUtils.dispose(dashboardDisposable);
      dashboardDisposable = dataManager.dashboard()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .doOnError(error -> {
            if (isViewAttached()) {
              if (Utils.is500Error(error) || Utils.isInternetError(error)) {
                getMvpView().show500ErrorDialog(retrySubject);
              } else {
                getMvpView().hide500ErrorDialog();

                Gson gson = new Gson();
                try {
                  DashboardResponse errorBody = gson.fromJson(
                      ((HttpException) error).response().errorBody().string(), DashboardResponse.class);
                  parseError(errorBody);
                } catch (Exception e) {
                  getMvpView().showUnknownErrorSnackbar();
                }

                Timber.d(error);
              }
            }
          }).retryWhen(throwableObservable -> throwableObservable.zipWith(retrySubject, (throwable, s) -> throwable))
          .subscribeWith(new DisposableObserver<DashboardResponse>() {
            @Override
            public void onNext(DashboardResponse response) {
              getMvpView().hide500ErrorDialog();
              // For an authorised user, favorites are loaded whatever the dashboard result. A
              // successful result then opens the main activity.
              if (dataManager.isAuth()) {
                getFavorites();
              }

              if (response.isSuccess()) {
                getMvpView().openMainActivity();
              } else {
                parseError(response);
              }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
              getMvpView().hide500ErrorDialog();

              Gson gson = new Gson();
              try {
                DashboardResponse errorBody = gson.fromJson(
                    ((HttpException) e).response().errorBody().string(), DashboardResponse.class);
                parseError(errorBody);
              } catch (Exception exception) {
                getMvpView().showUnknownErrorSnackbar();
              }

              Timber.d(e);
            }
          });
    } else {
      getMvpView().showInternetErrorSnackbar();
    }
  }

  /**
   * Loads the user's favorites and adds them to the local store. Errors are handled as in
   * dashboard, with the retry dialog for 500s and connection errors.
   */
  public void getFavorites() {
    PublishSubject<Object> retrySubject = PublishSubject.create();
    RxUtils.dispose(favoriteDisposable);
    favoriteDisposable = dataManager.getFavorites()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .doOnError(error -> {
          if (isViewAttached()) {
            if (Utils.is500Error(error) || Utils.isInternetError(error)) {
              getMvpView().show500ErrorDialog(retrySubject);
            } else {
              getMvpView().hide500ErrorDialog();

              Gson gson = new Gson();
              try {
                FavoritesResponse errorBody = gson.fromJson(
                        ((HttpException) error).response().errorBody().string(), FavoritesResponse.class);
                parseError(errorBody);
              } catch (Exception e) {
                getMvpView().showUnknownErrorSnackbar();
              }

              Timber.d(error);
            }
          }
        }).retryWhen(throwableObservable -> throwableObservable.zipWith(retrySubject, (throwable, s) -> throwable))
        .subscribeWith(new DisposableObserver<FavoritesResponse>() {
          @Override
          public void onNext(FavoritesResponse response) {
            getMvpView().hide500ErrorDialog();
            if (response.isSuccess()) {
              FavoritesData data = response.getData();
              dataManager.addLocalFavorites((ArrayList) data.getFavorites());
            } else {
              parseError(response);
            }
          }

          @Override
          public void onComplete() {

          }

          @Override
          public void onError(Throwable e) {
            getMvpView().hide500ErrorDialog();

            Gson gson = new Gson();
            try {
              FavoritesResponse errorBody = gson.fromJson(
                      ((HttpException) e).response().errorBody().string(), FavoritesResponse.class);
              parseError(errorBody);
            } catch (Exception exception) {
              getMvpView().showUnknownErrorSnackbar();
            }

            Timber.d(e);
          }
        });
  }

  /**
   * Requests a guest token for deviceId, saving the id first when it differs from the stored one;
   * offline it only shows the internet snackbar. Errors follow the dashboard pattern, except that
   * the message of a non-HTTP error is itself parsed as a GuestTokenResponse.
   */
  public void getGuestToken(boolean isInternetAvalible, String deviceId) {
    PublishSubject<Object> retrySubject = PublishSubject.create();
    if (isInternetAvalible) {
      RxUtils.dispose(guestTokenDisposable);

      if (!TextUtils.equals(deviceId, dataManager.getDeviceId())) {
        dataManager.setDeviceId(deviceId);
      }

      guestTokenDisposable = dataManager.getGuestToken(deviceId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnError(error -> {
            if (isViewAttached()) {
              if (Utils.is500Error(error) || Utils.isInternetError(error)) {
                getMvpView().show500ErrorDialog(retrySubject);
              } else {
                getMvpView().hide500ErrorDialog();

                Gson gson = new Gson();
                try {
                  if (error instanceof HttpException) {
                    GuestTokenResponse errorBody = gson.fromJson(
                        ((HttpException) error).response().errorBody().string(), GuestTokenResponse.class);
                    parseError(errorBody);
                  } else {
                    GuestTokenResponse errorBody = gson.fromJson(
                        error.getMessage(), GuestTokenResponse.class);
                    parseError(errorBody);
                  }
                } catch (Exception e) {
                  getMvpView().showUnknownErrorSnackbar();
                }

                Timber.d(error);
              }
            }
          }).retryWhen(throwableObservable -> throwableObservable.zipWith(retrySubject, (throwable, s) -> throwable))
          .subscribeWith(new DisposableObserver<GuestTokenResponse>() {
            @Override
            public void onNext(GuestTokenResponse response) {
              getMvpView().hide500ErrorDialog();
              // Any guest-token response resets the retry counter before its result is checked, so
              // an unsuccessful response reaches parseError with the counter at 0.
              getTokenTryCount = 0;

              if (response.isSuccess()) {
                if (response.getData() != null) {
                  dataManager.setToken(response.getData().getToken());
                }
                // When data is null the stored token is left unchanged, and the view is still sent
                // to the dashboard.
                getMvpView().dashboard();
              } else {
                parseError(response);
              }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
              getMvpView().hide500ErrorDialog();

              Gson gson = new Gson();
              try {
                if (e instanceof HttpException) {
                  GuestTokenResponse errorBody = gson.fromJson(
                      ((HttpException) e).response().errorBody().string(), GuestTokenResponse.class);
                  parseError(errorBody);
                } else {
                  GuestTokenResponse errorBody = gson.fromJson(
                      e.getMessage(), GuestTokenResponse.class);
                  parseError(errorBody);
                }
              } catch (Exception exception) {
                getMvpView().showUnknownErrorSnackbar();
              }

              Timber.d(e);
            }
          });
    } else {
      getMvpView().showInternetErrorSnackbar();
    }
  }

  /**
   * Without an attached view the launch screen is relaunched instead of continuing. With a view, a
   * blacklisted user gets the blacklist dialog with the stored email, and anyone else goes on to
   * the dashboard.
   */
  public void checkBlackList() {
    if (isViewAttached()) {
      if (dataManager.isInBlackList()) {
        getMvpView().showBlackErrorDialog(dataManager.getBlackListEmail());
      } else {
        getMvpView().dashboard();
      }
    } else {
      restartLaunch();
    }
  }

  /**
   * Maps a failed response to a view action. Null gives the unknown-error snackbar. A token error
   * logs out and fetches a new guest token, and a city error clears the city and opens city
   * selection. Otherwise the server message is shown, or the unknown-error snackbar when the
   * message is empty.
   */
  public final void parseError(BaseResponse response) {
    if (response == null) {
      getMvpView().showUnknownErrorSnackbar();
      return;
    }

    if (Utils.isTokenError(response)) {
      // The counter starts at 0 and getGuestToken() adds 1 per attempt. Token errors with no
      // guest-token response in between therefore trigger at most eight re-fetches, at counts 0 to
      // 7. The ninth sees 8, resets the counter and shows the snackbar.
      if (getTokenTryCount <= 7) {
        analyticsManager.logLogoutEvent(dataManager.getUserId());
        dataManager.prefsLogout();
        getGuestToken();
      } else {
        getTokenTryCount = 0;
        getMvpView().showUnknownErrorSnackbar();
      }
    } else if (Utils.isCityError(response)) {
      dataManager.setSelectedCityId(-1L);
      getMvpView().openSelectCityActivity();
      getMvpView().finishActivity();
    } else if (!TextUtils.isEmpty(response.getMessage())) {
      getMvpView().showErrorSnackbar(response.getMessage());
    } else {
      getMvpView().showUnknownErrorSnackbar();
    }
  }

  /**
   * Initialises the push SDK, using a stored registration id as the device token when there is
   * one. Otherwise the Firebase messaging token is fetched, and a failed fetch initialises with
   * null. Every branch shown completes and none errors, so this step never fails a chain.
   */
  public Completable initBradeTro() {
    return Completable.create(completableSubscriber -> {
      if (!TextUtils.isEmpty(dataManager.getBradetroRegId())) {
        initBradeTro(dataManager.getBradetroRegId());

        completableSubscriber.onComplete();
      } else {
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(task -> {
              if (!task.isSuccessful()) {
                initBradeTro(null);
                completableSubscriber.onComplete();
                return;
              }

              initBradeTro(task.getResult());

              completableSubscriber.onComplete();
            });
      }
    });
  }

  /**
   * Builds the SDK client with the given device token, which may be null. The key is chosen by
   * comparing two equal literals, so the first key is always picked.
   */
  public final void initBradeTro(@Nullable String deviceToken) {
    String login = TextUtils.equals("release", "release") ? "<BRADETRO_RELEASE_KEY>" : "<BRADETRO_TEST_KEY>";

    new BradeTro.Builder(login)
        .setDeviceToken(deviceToken)
        .build();
  }

  /**
   * Parses the stored push payload and logs a push-open event with its title and body, passing
   * nulls when parsing yields nothing. Any exception, including a parse failure, is swallowed, so
   * logging cannot interrupt the launch.
   */
  public void logPushOpenEventMindbox() {
    try {
      MindboxPush mindboxPush = MindboxPushParserKt.parseMindboxPush(dataManager.getMindboxPush());
      analyticsManager.logPushOpenEvent(mindboxPush != null ? mindboxPush.getTitle() : null,
          mindboxPush != null ? mindboxPush.getBody() : null);
    } catch (Exception ignored) {
    }
  }

  /**
   * Does the same for the other stored push payload, except that nothing is logged when parsing
   * yields null, and title and body are read from its data object.
   */
  public void logPushOpenEventYandex() {
    try {
      YandexPush yandexPush = YandexPushParserKt.parseYandexPush(dataManager.getYandexPushBody());
      if (yandexPush != null) {
        analyticsManager.logPushOpenEvent(
            yandexPush.getData() != null ? yandexPush.getData().getTitle() : null,
            yandexPush.getData() != null ? yandexPush.getData().getBody() : null);
      }
    } catch (Exception ignored) {
    }
  }
}
