/*
 * Shows a bank payment page in a WebView and reports the outcome to the caller. createStartIntent
 * packs the payment URL and extra content, and initViews reads them, configures the WebView and
 * loads the URL. The WebViewClient checks each navigated URL against the success, handler-success
 * and fail status pages and records the result in isSuccess. On each finished page it then returns
 * RESULT_OK with the order id, retries after a second, or shows the error page. Back navigation
 * asks for confirmation, the error button reloads, and detachView destroys the WebView.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.remote.responses.OrderAdditionalContent;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE;
import ru.quasafen.android.utils.Utils;

public class OrderWebViewActivity extends ToolbarActivityRE {

    @BindView(R.id.root_web_view_container)
    FrameLayout container;
    @BindView(R.id.chat_button)
    View chatButton;
    @BindView(R.id.call_button)
    View callButton;

    @Inject
    DataManager dataManager;
    @Inject
    NavigationManager navigationManager;

    public String paymentUrl;
    public String successUrl;
    public OrderAdditionalContent additionalContent;

    public WebView webView;
    public Boolean isSuccess = null;

    /**
     * The extra keys must match those read in initViews. additionalContent is read back there with
     * getParcelableExtra.
     */
    public static Intent createStartIntent(Context context, String paymentUrl, boolean needConfirmation, OrderAdditionalContent additionalContent) {
        Intent intent = new Intent(context, OrderWebViewActivity.class);
        intent.putExtra("ru.quasafen.android.extras.extraPaymentUrl", paymentUrl);
        intent.putExtra("ru.quasafen.android.extras.extraNeedConfirmation", needConfirmation);
        intent.putExtra("ru.quasafen.android.extras.additional_content", additionalContent);
        return intent;
    }

    @Override
    public int getDataView() {
        return R.layout.activity_web_view;
    }

    @Override
    public int getErrorView() {
        return R.layout.order_webview_state_error_re;
    }

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void attachView() {
    }

    @Override
    public void detachView() {
        // The WebView is created in initViews, so this relies on initViews having run. Both
        // clients are detached before destroy is called.
        super.detachView();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
    }

    @Override
    public void initViews() {
        paymentUrl = getIntent().getStringExtra("ru.quasafen.android.extras.extraPaymentUrl");
        additionalContent = getIntent().getParcelableExtra("ru.quasafen.android.extras.additional_content");
        setStateLoading();

        // Built with the application context rather than the activity, and added to container in
        // code rather than from the layout.
        webView = new WebView(getApplicationContext());
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setInitialScale(1);
        webView.setScrollbarFadingEnabled(false);
        String defaultUserAgent = webSettings.getUserAgentString();
        // Falls back to the http.agent system property when the WebView reports an empty user
        // agent. The app's formatted string resource is prepended to whichever value is used.
        String userAgent = TextUtils.isEmpty(defaultUserAgent) ? System.getProperty("http.agent") : defaultUserAgent;
        webSettings.setUserAgentString(getString(R.string.android_user_agent, "2.37.0") + userAgent);
        webView.requestFocusFromTouch();
        WebView.setWebContentsDebuggingEnabled(false);
        webView.setBackgroundColor(0x00000000);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.setWebViewClient(new WebViewClient() {
            private final int DEFAULT_COUNT = 0;
            // Counts reloads made after a status page was seen. handleResult and the delayed
            // runnable share this count.
            private int triesCount = DEFAULT_COUNT;
            private final int MAX_COUNT = 3;

            private final Handler handler = new Handler();
            private final Runnable runnable = () -> {
                // Reloads while the count is at most 3, so the third reload still finishes and
                // its page finish reaches the error branch in handleResult.
                if (triesCount <= MAX_COUNT) {
                    webView.stopLoading();
                    webView.loadUrl(paymentUrl);
                    setStateLoading();
                }
            };

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link loads in this same WebView, and returning true keeps the system from
                // also handling it. The URL is classified only after its load has started.
                view.loadUrl(url);
                handleUri(url);
                return true;
            }

            @TargetApi(24)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                view.loadUrl(url);
                handleUri(url);
                return true;
            }

            public final void handleUri(String url) {
                // Matching is by substring, so query strings do not affect it. A handler-success
                // URL replaces paymentUrl, so later retries and the error button reload that page
                // instead of the first one. Any other URL shows the page.
                if (url.contains("/order-status/bank_success.php")) {
                    isSuccess = true;
                    successUrl = url;
                } else if (url.contains("/order-status/bank_handler_success.php")) {
                    paymentUrl = url;
                    isSuccess = false;
                } else if (url.contains("/order-status/bank_fail.php")) {
                    isSuccess = false;
                } else {
                    setStateData();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handleResult();
            }

            public final void handleResult() {
                // page 3 of the state flipper is the error page
                if (viewFlipperState != null && viewFlipperState.getDisplayedChild() == 3) {
                    return;
                }
                // Trace on a success page: the first finish, with triesCount 0, schedules a reload
                // after 1000 ms and sets the count to 1. The next finish, with isSuccess still
                // true, takes the first branch and returns the order id. On failure the count goes
                // to 1, 2 and 3, and the finish at 3 shows the error page and resets the count to
                // 0.
                if (isSuccess != null) {
                    if (triesCount > DEFAULT_COUNT && isSuccess) {
                        handler.removeCallbacksAndMessages(null);
                        webView.stopLoading();
                        Intent data = new Intent();
                        // orderId comes from the query of the stored success URL. If the query
                        // lacks it, getQueryParameter returns null and the extra is null.
                        Uri uri = Uri.parse(successUrl);
                        data.putExtra("ru.quasafen.android.order.id", uri.getQueryParameter("orderId"));
                        if (additionalContent != null) {
                            data.putExtra("ru.quasafen.android.order.additional", additionalContent);
                        }
                        setResult(RESULT_OK, data);
                        finishActivity();
                    } else if (triesCount == MAX_COUNT) {
                        handler.removeCallbacksAndMessages(null);
                        setStateError("");
                        triesCount = DEFAULT_COUNT;
                    } else {
                        handler.removeCallbacksAndMessages(null);
                        // Cancelling pending callbacks first keeps at most one reload scheduled.
                        handler.postDelayed(runnable, 1000);
                        setStateLoading();
                        triesCount += 1;
                    }
                } else {
                    // No status page has been seen yet, so the finished page is shown to the user.
                    setStateData();
                }
            }
        });
        container.addView(webView);
        webView.loadUrl(paymentUrl);
        checkChatAvailability();
        callButton.setOnClickListener(v -> {
            City city = dataManager.getSelectedCity();
            // No call is made when no city is selected.
            if (city != null) {
                String phoneForCall = city.getPhone();
                Utils.makeCall(this, phoneForCall);
            }
        });
    }

    public final void checkChatAvailability() {
        // The chat button shows only when the user is authorised and chat is enabled.
        // hideChatState also removes its click listener.
        if (dataManager.isAuth() && dataManager.isChatEnabled()) {
            showChatState();
        } else {
            hideChatState();
        }
    }

    public void showChatState() {
        chatButton.setVisibility(View.VISIBLE);
        chatButton.setOnClickListener(v -> openChat());
    }

    public void hideChatState() {
        chatButton.setVisibility(View.GONE);
        chatButton.setOnClickListener(null);
    }

    public final void openChat() {
        navigationManager.openChatActivity(this);
    }

    @Override
    public void initToolbar() {
        hideToolbarLogo();
        toolbar.setTitle(R.string.payment);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> shosWarningDialog());
    }

    @Override
    public void errorButtonClick() {
        // Resetting isSuccess lets the reloaded page be shown instead of re-entering the retry
        // branch. triesCount was already reset to 0 when the error page appeared.
        isSuccess = null;
        setStateLoading();
        webView.loadUrl(paymentUrl);
    }

    @Override
    public void emptyButtonClick() {
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        return null;
    }

    @Override
    public void onBackPressed() {
        shosWarningDialog();
    }

    public final void shosWarningDialog() {
        // Exit calls finish without setResult, so the caller receives the default cancelled
        // result. Cancel only dismisses the dialog.
        new MaterialDialog.Builder(this).content(R.string.paying_process_alert).positiveText(R.string.exit).positiveColor(ContextCompat.getColor(this, R.color.blueberry)).negativeText(R.string.cancel).negativeColor(ContextCompat.getColor(this, R.color.pinkish_grey)).onPositive((dialog, which) -> finish()).onNegative((dialog, which) -> dialog.dismiss()).build().show();
    }

    @Override
    public void setStateError(String msg) {
        // page 3 of the state flipper is the error page
        if (viewFlipperState != null && viewFlipperState.getDisplayedChild() != 3) {
            viewFlipperState.setDisplayedChild(3);
        }
        buttonError.setOnClickListener(v -> errorButtonClick());
    }
}
