/*
 * Binds the views of the reviewed order layout to the fields of RatedBottomSheetDialog and
 * releases them on unbind. Each lookup searches the source view for an id and casts the result,
 * throwing if the view is missing or of another class. unbind may run once; a second call throws
 * because the target is already cleared.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import ru.quasafen.android.R;

public class RatedBottomSheetDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  public RatedBottomSheetDialog target;

  @UiThread
  public RatedBottomSheetDialog_ViewBinding(RatedBottomSheetDialog target, View source) {
    this.target = target;

    // rate_root is shared with the rate dialog layout, so the rated layout must also declare it as
    // a ConstraintLayout.
    target.rateRoot = Utils.findRequiredViewAsType(source, R.id.rate_root, "field 'rateRoot'", ConstraintLayout.class);
    target.ratedTitle = Utils.findRequiredViewAsType(source, R.id.rated_title, "field 'ratedTitle'", AppCompatTextView.class);
    target.ratedOrderTime = Utils.findRequiredViewAsType(source, R.id.rated_order_time, "field 'ratedOrderTime'", AppCompatTextView.class);
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chip_group, "field 'chipGroup'", ChipGroup.class);
    target.chipTitle = Utils.findRequiredViewAsType(source, R.id.chip_title, "field 'chipTitle'", AppCompatTextView.class);
    target.ratedCommentTitle = Utils.findRequiredViewAsType(source, R.id.rated_comment_title, "field 'ratedCommentTitle'", AppCompatTextView.class);
    target.ratedComment = Utils.findRequiredViewAsType(source, R.id.rated_comment, "field 'ratedComment'", AppCompatTextView.class);
    target.footerComment = Utils.findRequiredViewAsType(source, R.id.footer_comment, "field 'footerComment'", AppCompatTextView.class);
    target.buttonOK = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOK'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so repeated calls fail at the check and never touch
    // the fragment again.
    RatedBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateRoot = null;
    target.ratedTitle = null;
    target.ratedOrderTime = null;
    target.chipGroup = null;
    target.chipTitle = null;
    target.ratedCommentTitle = null;
    target.ratedComment = null;
    target.footerComment = null;
    target.buttonOK = null;
  }
}
