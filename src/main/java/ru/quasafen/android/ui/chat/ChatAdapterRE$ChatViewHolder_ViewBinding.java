/*
 * Connects a chat row holder to the views in its layout and lets them be released later. The
 * constructor looks up each required view in the row by its id, checks its type and stores it in
 * the matching holder field. unbind later clears every one of those fields so the holder keeps no
 * views. The binding may be unbound only once.
 */
package ru.quasafen.android.ui.chat;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class ChatAdapterRE$ChatViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that owns the bound fields. It is null after unbind, and unbind uses that to detect a
   * second call.
   */
  public ChatAdapterRE.ChatViewHolder target;

  @UiThread
  public ChatAdapterRE$ChatViewHolder_ViewBinding(ChatAdapterRE.ChatViewHolder target, View source) {
    this.target = target;

    target.operatorBubble = Utils.findRequiredViewAsType(source, R.id.operatorBubble, "field 'operatorBubble'", ConstraintLayout.class);
    target.visitorBubble = Utils.findRequiredViewAsType(source, R.id.visitorBubble, "field 'visitorBubble'", ConstraintLayout.class);
    target.visitorMessageTv = Utils.findRequiredViewAsType(source, R.id.visitorMessageTv, "field 'visitorMessageTv'", TextView.class);
    target.operatorFileIcon = Utils.findRequiredViewAsType(source, R.id.operatorFileIcon, "field 'operatorFileIcon'", AppCompatImageView.class);
    target.operatorFileIconProgress = Utils.findRequiredViewAsType(source, R.id.operatorFileIconProgress, "field 'operatorFileIconProgress'", ProgressBar.class);
    target.operatorMessageTv = Utils.findRequiredViewAsType(source, R.id.operatorMessageTv, "field 'operatorMessageTv'", TextView.class);
    target.operatorBubbleLL = Utils.findRequiredViewAsType(source, R.id.operatorBubbleLL, "field 'operatorBubbleLL'", LinearLayoutCompat.class);
    target.operatorNameTv = Utils.findRequiredViewAsType(source, R.id.operatorNameTv, "field 'operatorNameTv'", TextView.class);
    target.operatorIcon = Utils.findRequiredViewAsType(source, R.id.operatorIcon, "field 'operatorIcon'", AppCompatImageView.class);
    target.operatorTimeTv = Utils.findRequiredViewAsType(source, R.id.operatorTimeTv, "field 'operatorTimeTv'", TextView.class);
    target.visitorNameTv = Utils.findRequiredViewAsType(source, R.id.visitorNameTv, "field 'visitorNameTv'", TextView.class);
    target.visitorTimeTv = Utils.findRequiredViewAsType(source, R.id.visitorTimeTv, "field 'visitorTimeTv'", TextView.class);
    target.dateInChat = Utils.findRequiredViewAsType(source, R.id.dateInChat, "field 'dateInChat'", TextView.class);
    target.imageOperator = Utils.findRequiredViewAsType(source, R.id.imageOperator, "field 'imageOperator'", AppCompatImageView.class);
    target.imageVisitor = Utils.findRequiredViewAsType(source, R.id.imageVisitor, "field 'imageVisitor'", AppCompatImageView.class);
    target.sendErrorIv = Utils.findRequiredViewAsType(source, R.id.sendErrorIv, "field 'sendErrorIv'", AppCompatImageView.class);
    target.sendErrorImageIv = Utils.findRequiredViewAsType(source, R.id.sendErrorImageIv, "field 'sendErrorImageIv'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapterRE.ChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later call fails at the check
    // above instead of clearing fields twice.
    this.target = null;

    target.operatorBubble = null;
    target.visitorBubble = null;
    target.visitorMessageTv = null;
    target.operatorFileIcon = null;
    target.operatorFileIconProgress = null;
    target.operatorMessageTv = null;
    target.operatorBubbleLL = null;
    target.operatorNameTv = null;
    target.operatorIcon = null;
    target.operatorTimeTv = null;
    target.visitorNameTv = null;
    target.visitorTimeTv = null;
    target.dateInChat = null;
    target.imageOperator = null;
    target.imageVisitor = null;
    target.sendErrorIv = null;
    target.sendErrorImageIv = null;
  }
}
