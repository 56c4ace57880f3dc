/*
 * Assigns WebActivityRE's three view fields from a root view by resource id and clears them again
 * in unbind. The constructor fails when any required view is missing or has the wrong type, and
 * the quoted field name identifies the culprit in that error.
 */
package ru.quasafen.android.ui.web;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class WebActivityRE_ViewBinding implements Unbinder {
  public WebActivityRE target;

  @UiThread
  public WebActivityRE_ViewBinding(WebActivityRE target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_re, "field 'toolbar'", Toolbar.class);
    target.imageDosta = Utils.findRequiredViewAsType(source, R.id.imageToolbarLogo, "field 'imageDosta'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivityRE target = this.target;
    // Unbinding works once: the target is nulled just below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references stops the activity from holding views past their lifetime.
    target.webview = null;
    target.toolbar = null;
    target.imageDosta = null;
  }
}
