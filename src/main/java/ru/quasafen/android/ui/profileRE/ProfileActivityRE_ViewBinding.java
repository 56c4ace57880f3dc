/*
 * Fills the profile screen's view fields on a ProfileActivityRE from a root view, and clears them
 * again on unbind. The superclass constructor binds the toolbar views first. This constructor then
 * looks up each profile view by resource id with ButterKnife's Utils.findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type. unbind reverses the work and may run only
 * once per binding.
 */
package ru.quasafen.android.ui.profileRE;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.MaskedEditText;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE_ViewBinding;

public class ProfileActivityRE_ViewBinding extends ToolbarActivityRE_ViewBinding {
  public ProfileActivityRE target;

  @UiThread
  public ProfileActivityRE_ViewBinding(ProfileActivityRE target, View source) {
    // The superclass binds its toolbar views before any of this class's lookups, so a toolbar view
    // missing from the layout fails first.
    super(target, source);

    this.target = target;

    // Every lookup here is required, so a layout without any one of these ids fails when the
    // binding is built, not later when the view is used.
    target.recyclerViewListAddresses = Utils.findRequiredViewAsType(source, R.id.recyclerViewlistAddress, "field 'recyclerViewListAddresses'", RecyclerView.class);
    target.addressRecyclerLoader = Utils.findRequiredViewAsType(source, R.id.address_recycler_loader, "field 'addressRecyclerLoader'", AppCompatImageView.class);
    target.nameError = Utils.findRequiredViewAsType(source, R.id.name_error_tv, "field 'nameError'", TextView.class);
    target.emailError = Utils.findRequiredViewAsType(source, R.id.email_error_tv, "field 'emailError'", TextView.class);
    target.headerUserName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'headerUserName'", TextView.class);
    target.headerUserEmail = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'headerUserEmail'", TextView.class);
    target.editTextUserName = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'editTextUserName'", EditText.class);
    target.editTextUserEmail = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'editTextUserEmail'", EditText.class);
    // The phone field is cast to the custom MaskedEditText, so the view under phone_et must be of
    // that class.
    target.editTextUserPhone = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'editTextUserPhone'", MaskedEditText.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.buttonSave, "field 'buttonSave'", AppCompatButton.class);
    target.tvDeleteProfile = Utils.findRequiredViewAsType(source, R.id.tvDeleteProfile, "field 'tvDeleteProfile'", TextView.class);
    // The view under birthday_et is bound as a plain TextView, so the activity field needs to
    // accept a TextView.
    target.editTextBirthday = Utils.findRequiredViewAsType(source, R.id.birthday_et, "field 'editTextBirthday'", TextView.class);
    target.tvBirthdayHint = Utils.findRequiredViewAsType(source, R.id.birthday_hint, "field 'tvBirthdayHint'", TextView.class);
    target.birthdayIcon = Utils.findRequiredViewAsType(source, R.id.birthday_calendar_icon, "field 'birthdayIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileActivityRE target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips even if clearing the
    // fields fails partway.
    this.target = null;

    target.recyclerViewListAddresses = null;
    target.addressRecyclerLoader = null;
    target.nameError = null;
    target.emailError = null;
    target.headerUserName = null;
    target.headerUserEmail = null;
    target.editTextUserName = null;
    target.editTextUserEmail = null;
    target.editTextUserPhone = null;
    target.buttonSave = null;
    target.tvDeleteProfile = null;
    target.editTextBirthday = null;
    target.tvBirthdayHint = null;
    target.birthdayIcon = null;

    // The toolbar bindings are released last, after this class has dropped its own references.
    super.unbind();
  }
}
