/*
 * Shows one web page in a WebView under a styled toolbar. A caller builds the launching Intent
 * with createStartIntent, which stores the link and title as extras under keys that onCreate and
 * initToolbar read back. onCreate inflates the layout, binds the views, configures the toolbar and
 * WebView settings, and only then loads the link. initToolbar ends in setWhiteColor, which colours
 * the toolbar and status bar.
 */
package ru.quasafen.android.ui.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.quasafen.android.R;

public class WebActivityRE extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webview;

    @BindView(R.id.toolbar_re)
    Toolbar toolbar;

    @BindView(R.id.imageToolbarLogo)
    AppCompatImageView imageDosta;

    public WebActivityRE() {
    }

    /**
     * The extra keys written here must match the literals read in onCreate and initToolbar. A null
     * or empty link or title is stored as given and then ignored by those readers.
     */
    public static Intent createStartIntent(Context context, String title, String link) {
        Intent intent = new Intent(context, WebActivityRE.class);
        intent.putExtra("WEB_VIEW_LINK", link);
        intent.putExtra("WEB_VIEW_TITLE", title);
        return intent;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the normal back handling. Returning true reports the event as
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_re);
        // Binding fills the view fields, so it must run before initToolbar or any WebView call;
        // until then those fields are null.
        ButterKnife.bind(this);
        initToolbar();
        webview.getSettings().setJavaScriptEnabled(true);
        String userAgent = webview.getSettings().getUserAgentString();
        // When the WebView reports no agent, the JVM's http.agent property is used as the base
        // string.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = System.getProperty("http.agent");
        }
        // The resource is formatted with "2.37.0" as its argument, and the base agent is appended
        // directly, so any separator has to come from the resource text.
        webview.getSettings().setUserAgentString(getString(R.string.android_user_agent, "2.37.0") + userAgent);

        // The static setting applies to every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            @TargetApi(23)
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Unpacks the newer error object into the four-argument overload, so errors from
                // both API paths end in the same handler.
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });


        // Nothing is loaded for a missing or empty link, which leaves the WebView blank.
        if (getIntent().getStringExtra("WEB_VIEW_LINK") != null && !getIntent().getStringExtra("WEB_VIEW_LINK").isEmpty()) {
            webview.loadUrl(getIntent().getStringExtra("WEB_VIEW_LINK"));
        }
    }

    public final void initToolbar() {
        // Without a non-empty title extra, the toolbar keeps whatever title it already has.
        if (getIntent().getStringExtra("WEB_VIEW_TITLE") != null && !getIntent().getStringExtra("WEB_VIEW_TITLE").isEmpty()) {
            toolbar.setTitle(getIntent().getStringExtra("WEB_VIEW_TITLE"));
        }
        setSupportActionBar(toolbar);
        // The icon is set before setWhiteColor runs, so the tint step there finds a non-null
        // drawable.
        toolbar.setNavigationIcon(R.drawable.ic_back_blueberry);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAfterTransition();
            }
        });

        // The logo is hidden here even though setWhiteColor still assigns its drawable, so only
        // making it visible elsewhere would show that image.
        imageDosta.setVisibility(View.GONE);

        setWhiteColor();
    }

    /**
     * Tints the navigation icon, title and subtitle with new_blueberry and paints the toolbar and
     * status bar new_white. Every step is skipped when the toolbar is unbound.
     */
    public void setWhiteColor() {
        if (toolbar != null) {
            if (toolbar.getNavigationIcon() != null) {
                toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.new_blueberry), PorterDuff.Mode.SRC_IN);
            }
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.new_blueberry));
            toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.new_blueberry));
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.new_white));

            imageDosta.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_logo_info));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = getWindow().getDecorView();
                // The light-status-bar flag switches status bar icons to a dark style so they stay
                // readable on white. This call replaces the whole set of system UI flags rather
                // than adding to it.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.new_white));
                }
            }
        }
    }
}
