/*
 * Binds ChatFragmentRE's view fields to views found by id in the inflated layout, and clears them
 * again on unbind. The constructor first lets the ProgressFragmentRE binding attach its own views,
 * then looks up each chat view. unbind may run once per binding: it nulls the fragment's
 * references and then lets the parent clear its fields.
 */
package ru.quasafen.android.ui.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.progressRE.ProgressFragmentRE_ViewBinding;

public class ChatFragmentRE_ViewBinding extends ProgressFragmentRE_ViewBinding {
  public ChatFragmentRE target;

  @UiThread
  public ChatFragmentRE_ViewBinding(ChatFragmentRE target, View source) {
    // The parent binding runs first, so the inherited progress views are bound before any chat
    // view is looked up.
    super(target, source);

    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException when the id is missing
    // from the layout or the view has the wrong class. The quoted field name appears in that
    // message.
    target.typingLayout = Utils.findRequiredViewAsType(source, R.id.typingLayout, "field 'typingLayout'", FrameLayout.class);
    target.setNameLayout = Utils.findRequiredViewAsType(source, R.id.set_name_layout, "field 'setNameLayout'", ConstraintLayout.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.buttonSaveName = Utils.findRequiredViewAsType(source, R.id.buttonSaveName, "field 'buttonSaveName'", AppCompatButton.class);
    target.chatSupportErrorLayout = Utils.findRequiredViewAsType(source, R.id.chat_support_error_layout, "field 'chatSupportErrorLayout'", NestedScrollView.class);
    // notAuthLayout uses the untyped lookup, so the field receives a plain View without a cast.
    target.notAuthLayout = Utils.findRequiredView(source, R.id.not_auth_layout, "field 'notAuthLayout'");
    target.recyclerViewChat = Utils.findRequiredViewAsType(source, R.id.recyclerViewChat, "field 'recyclerViewChat'", RecyclerView.class);
    target.emptyChatTv = Utils.findRequiredViewAsType(source, R.id.empty_chat_tv, "field 'emptyChatTv'", TextView.class);
    target.sendImageIv = Utils.findRequiredViewAsType(source, R.id.sendImageIv, "field 'sendImageIv'", AppCompatImageView.class);
    target.sendMessageIv = Utils.findRequiredViewAsType(source, R.id.sendMessageIv, "field 'sendMessageIv'", AppCompatImageView.class);
    target.messageEt = Utils.findRequiredViewAsType(source, R.id.messageEt, "field 'messageEt'", AppCompatEditText.class);
    target.supportEmail = Utils.findRequiredViewAsType(source, R.id.support_email, "field 'supportEmail'", AppCompatTextView.class);
    target.supportPhone = Utils.findRequiredViewAsType(source, R.id.support_phone, "field 'supportPhone'", AppCompatTextView.class);
    target.buttonChatError = Utils.findRequiredViewAsType(source, R.id.buttonChatError, "field 'buttonChatError'", AppCompatButton.class);
    target.llBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_repeat_message, "field 'llBottomSheet'", LinearLayout.class);
    target.repeatSendingTv = Utils.findRequiredViewAsType(source, R.id.repeatSendingTv, "field 'repeatSendingTv'", TextView.class);
    target.removeMessageTv = Utils.findRequiredViewAsType(source, R.id.removeMessageTv, "field 'removeMessageTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatFragmentRE target = this.target;
    // Clearing target on the first call makes a second unbind fail fast instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the view hierarchy once the
    // views are gone, so later access to them yields null.
    target.typingLayout = null;
    target.setNameLayout = null;
    target.nameEt = null;
    target.buttonSaveName = null;
    target.chatSupportErrorLayout = null;
    target.notAuthLayout = null;
    target.recyclerViewChat = null;
    target.emptyChatTv = null;
    target.sendImageIv = null;
    target.sendMessageIv = null;
    target.messageEt = null;
    target.supportEmail = null;
    target.supportPhone = null;
    target.buttonChatError = null;
    target.llBottomSheet = null;
    target.repeatSendingTv = null;
    target.removeMessageTv = null;
    target.cancelTv = null;

    // The parent is unbound last, after this class has cleared its own fields, which mirrors the
    // binding order in reverse.
    super.unbind();
  }
}
