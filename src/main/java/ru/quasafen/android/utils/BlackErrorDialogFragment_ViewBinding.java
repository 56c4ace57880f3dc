/*
 * Fills BlackErrorDialogFragment's email text view and root layout from a source view by id,
 * failing fast when either is absent or mistyped. unbind nulls both fields so the fragment stops
 * referencing them.
 */
package ru.quasafen.android.utils;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import ru.quasafen.android.R;

public class BlackErrorDialogFragment_ViewBinding implements Unbinder {
  public BlackErrorDialogFragment target;

  @UiThread
  public BlackErrorDialogFragment_ViewBinding(BlackErrorDialogFragment target, View source) {
    this.target = target;

    target.blackErrorEmail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.black_error_email, "field 'blackErrorEmail'", AppCompatTextView.class);
    target.blackErrorRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.black_error_rl, "field 'blackErrorRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackErrorDialogFragment target = this.target;
    // The target is nulled on the first unbind, which makes any repeated call fail with this
    // exception instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blackErrorEmail = null;
    target.blackErrorRl = null;
  }
}
