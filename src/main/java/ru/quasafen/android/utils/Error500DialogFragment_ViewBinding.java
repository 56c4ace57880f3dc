/*
 * Binds Error500DialogFragment's four view fields to views found by id in a given root, and clears
 * them again on unbind.
 */
package ru.quasafen.android.utils;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import ru.quasafen.android.R;

public class Error500DialogFragment_ViewBinding implements Unbinder {
  public Error500DialogFragment target;

  @UiThread
  public Error500DialogFragment_ViewBinding(Error500DialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, and the typed ones also throw if the
    // view has another class; the quoted text names the field in that error.
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.retryButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button_500_error, "field 'retryButton'", Button.class);
    target.chatButton = butterknife.internal.Utils.findRequiredView(source, R.id.chat_button, "field 'chatButton'");
    target.callButton = butterknife.internal.Utils.findRequiredView(source, R.id.call_button, "field 'callButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Error500DialogFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.retryButton = null;
    target.chatButton = null;
    target.callButton = null;
  }
}
