/*
 * ButterKnife binding for the update-version dialog. The constructor finds chat_button and the
 * confirm-update view, which are both required. It routes clicks on the confirm-update view to
 * onClickConfirmUpdate. unbind clears the button field and the click listener, and a second call
 * to unbind throws.
 */
package ru.quasafen.android.ui.update;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class UpdateVersionDialogFragment_ViewBinding implements Unbinder {
  public UpdateVersionDialogFragment target;

  public View confirmUpdateView;

  @UiThread
  public UpdateVersionDialogFragment_ViewBinding(final UpdateVersionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.chat_button = Utils.findRequiredViewAsType(source, R.id.chat_button, "field 'chat_button'", AppCompatButton.class);
    view = Utils.findRequiredView(source, R.id.tvConfirmUpdate, "method 'onClickConfirmUpdate'");
    // The view is kept so unbind can remove the listener it installs.
    confirmUpdateView = view;
    // The debouncing listener drops a click that arrives right after one already handled, so a
    // quick double tap reaches onClickConfirmUpdate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickConfirmUpdate(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateVersionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_button = null;

    // Removing the listener stops the view from holding onto the fragment through the anonymous
    // listener after unbind.
    confirmUpdateView.setOnClickListener(null);
    confirmUpdateView = null;
  }
}
