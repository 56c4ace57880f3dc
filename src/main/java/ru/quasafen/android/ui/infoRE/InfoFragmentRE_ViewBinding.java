/*
 * Binds the info screen's views from an inflated layout into fields of an InfoFragmentRE and
 * clears them again. The constructor lets the parent binding set up its own views first, then
 * looks up each view of this screen by resource id and casts it to the declared type. unbind()
 * reverses this: it clears this class's fields first and then calls the parent's unbind. unbind
 * may run only once per binding.
 */
package ru.quasafen.android.ui.infoRE;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.progressRE.ProgressFragmentRE_ViewBinding;

public class InfoFragmentRE_ViewBinding extends ProgressFragmentRE_ViewBinding {
  /**
   * Holds the bound fragment until unbind; null here means the bindings were already cleared.
   */
  public InfoFragmentRE target;

  @UiThread
  public InfoFragmentRE_ViewBinding(InfoFragmentRE target, View source) {
    // The parent binding runs first, so the inherited views are set before this screen's own
    // views.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from source or the view
    // has another class; the quoted field name only feeds that error message.
    target.documentsLayout = Utils.findRequiredViewAsType(source, R.id.documents_layout, "field 'documentsLayout'", LinearLayoutCompat.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", AppCompatTextView.class);
    target.deliveryTermsLayout = Utils.findRequiredViewAsType(source, R.id.delivery_terms_layout, "field 'deliveryTermsLayout'", LinearLayoutCompat.class);
    target.yandexTermsLayout = Utils.findRequiredViewAsType(source, R.id.yandex_terms_layout, "field 'yandexTermsLayout'", LinearLayoutCompat.class);
    target.deliveryTermsText = Utils.findRequiredViewAsType(source, R.id.delivery_terms_text, "field 'deliveryTermsText'", AppCompatTextView.class);
    target.callLayout = Utils.findRequiredViewAsType(source, R.id.call_layout, "field 'callLayout'", LinearLayoutCompat.class);
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", LinearLayoutCompat.class);
    target.callText = Utils.findRequiredViewAsType(source, R.id.call_text, "field 'callText'", AppCompatTextView.class);
    target.mailLayout = Utils.findRequiredViewAsType(source, R.id.mail_layout, "field 'mailLayout'", LinearLayoutCompat.class);
    target.mailText = Utils.findRequiredViewAsType(source, R.id.mail_text, "field 'mailText'", AppCompatTextView.class);
    target.socialLayout = Utils.findRequiredViewAsType(source, R.id.social_layout, "field 'socialLayout'", LinearLayoutCompat.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedbackLayout'", LinearLayoutCompat.class);
    target.feedbackText = Utils.findRequiredViewAsType(source, R.id.feedback_text, "field 'feedbackText'", AppCompatTextView.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", LinearLayoutCompat.class);
    target.cityTextView = Utils.findRequiredViewAsType(source, R.id.cityTextView, "field 'cityTextView'", AppCompatTextView.class);
    target.textLogin = Utils.findRequiredViewAsType(source, R.id.textLogin, "field 'textLogin'", AppCompatTextView.class);
    target.textHello = Utils.findRequiredViewAsType(source, R.id.textHello, "field 'textHello'", AppCompatTextView.class);
    // These views are cast to ConstraintLayout, so the layout must declare them as that class or a
    // subclass, or binding fails here.
    target.profileLayout = Utils.findRequiredViewAsType(source, R.id.profileLayout, "field 'profileLayout'", ConstraintLayout.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.historyLayout, "field 'historyLayout'", ConstraintLayout.class);
    target.favoriteLayout = Utils.findRequiredViewAsType(source, R.id.favoriteLayout, "field 'favoriteLayout'", ConstraintLayout.class);
    target.promoLayout = Utils.findRequiredViewAsType(source, R.id.promoLayout, "field 'promoLayout'", ConstraintLayout.class);
    target.pushLayout = Utils.findRequiredViewAsType(source, R.id.pushLayout, "field 'pushLayout'", ConstraintLayout.class);
    target.buttonPush = Utils.findRequiredViewAsType(source, R.id.buttonPush, "field 'buttonPush'", AppCompatButton.class);
    // Both recommendation containers must be FrameLayouts in the layout for the cast to pass.
    target.recommendationsFrameLayout = Utils.findRequiredViewAsType(source, R.id.recommendationsFrameLayout, "field 'recommendationsFrameLayout'", FrameLayout.class);
    target.recommendationsLayout = Utils.findRequiredViewAsType(source, R.id.recommendationsLayout, "field 'recommendationsLayout'", FrameLayout.class);
    target.layoutOrdFavPro = Utils.findRequiredViewAsType(source, R.id.layoutOrdFavPro, "field 'layoutOrdFavPro'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared. A
    // second unbind then sees null and throws instead of clearing twice.
    InfoFragmentRE target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no references to
    // views once unbind has run.
    target.documentsLayout = null;
    target.textVersion = null;
    target.deliveryTermsLayout = null;
    target.yandexTermsLayout = null;
    target.deliveryTermsText = null;
    target.callLayout = null;
    target.chatLayout = null;
    target.callText = null;
    target.mailLayout = null;
    target.mailText = null;
    target.socialLayout = null;
    target.feedbackLayout = null;
    target.feedbackText = null;
    target.cityLayout = null;
    target.cityTextView = null;
    target.textLogin = null;
    target.textHello = null;
    target.profileLayout = null;
    target.historyLayout = null;
    target.favoriteLayout = null;
    target.promoLayout = null;
    target.pushLayout = null;
    target.buttonPush = null;
    target.recommendationsFrameLayout = null;
    target.recommendationsLayout = null;
    target.layoutOrdFavPro = null;

    // The parent's views are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
