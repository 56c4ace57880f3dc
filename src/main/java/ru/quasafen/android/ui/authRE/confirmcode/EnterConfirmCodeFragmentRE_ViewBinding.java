/*
 * Binds the confirmation-code fragment's views with ButterKnife. The constructor looks up each of
 * sixteen views by resource id in the given root view and stores it in a field of the fragment.
 * unbind later releases all of them. The binder keeps the fragment as its target from construction
 * until unbind, and unbind may run only once.
 */
package ru.quasafen.android.ui.authRE.confirmcode;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.utils.LockableNestedScrollView;

public class EnterConfirmCodeFragmentRE_ViewBinding implements Unbinder {
  public EnterConfirmCodeFragmentRE target;

  /**
   * Must run on the UI thread. Each lookup throws if the id is missing or the view has another
   * type, and the quoted field text goes into the message, so a layout change breaks binding here
   * rather than later in use.
   */
  @UiThread
  public EnterConfirmCodeFragmentRE_ViewBinding(EnterConfirmCodeFragmentRE target, View source) {
    this.target = target;

    target.layoutNumbers = Utils.findRequiredViewAsType(source, R.id.layoutNumbers, "field 'layoutNumbers'", LinearLayoutCompat.class);
    target.editTextConfirmCode = Utils.findRequiredViewAsType(source, R.id.editTextConfirmCode, "field 'editTextConfirmCode'", AppCompatEditText.class);
    target.textAuthCodeSentToNumber = Utils.findRequiredViewAsType(source, R.id.textAuthCodeSentToNumber, "field 'textAuthCodeSentToNumber'", AppCompatTextView.class);
    target.imageDot1 = Utils.findRequiredViewAsType(source, R.id.imageDot1, "field 'imageDot1'", ImageView.class);
    target.imageDot2 = Utils.findRequiredViewAsType(source, R.id.imageDot2, "field 'imageDot2'", ImageView.class);
    target.imageDot3 = Utils.findRequiredViewAsType(source, R.id.imageDot3, "field 'imageDot3'", ImageView.class);
    target.imageDot4 = Utils.findRequiredViewAsType(source, R.id.imageDot4, "field 'imageDot4'", ImageView.class);
    // The field name differs from its id: textErrorCode is bound to check_code_error_text, so
    // renaming either side needs this line updated.
    target.textErrorCode = Utils.findRequiredViewAsType(source, R.id.check_code_error_text, "field 'textErrorCode'", AppCompatTextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", AppCompatTextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", AppCompatTextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", AppCompatTextView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", AppCompatTextView.class);
    target.textRepeatSms = Utils.findRequiredViewAsType(source, R.id.textRepeatSms, "field 'textRepeatSms'", AppCompatTextView.class);
    target.textChangePhoneNumber = Utils.findRequiredViewAsType(source, R.id.textChangePhoneNumber, "field 'textChangePhoneNumber'", AppCompatTextView.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBack'", ImageView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", LockableNestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterConfirmCodeFragmentRE target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNumbers = null;
    target.editTextConfirmCode = null;
    target.textAuthCodeSentToNumber = null;
    target.imageDot1 = null;
    target.imageDot2 = null;
    target.imageDot3 = null;
    target.imageDot4 = null;
    target.textErrorCode = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.textRepeatSms = null;
    target.textChangePhoneNumber = null;
    target.imageBack = null;
    target.scrollContainer = null;
  }
}
