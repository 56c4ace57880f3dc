/*
 * Binder for ModifierProductViewHolder: the constructor looks up the tab row inside the item view
 * and writes it into the holder, and unbind releases the holder reference once.
 */
package ru.quasafen.android.ui.productRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.quasafen.android.R;

/**
 * Fills the modifier holder's tab row by id (ButterKnife.bind in the holder finds this class by
 * name) and clears it again on unbind.
 */
public class ModifierGroupProductAdapterRE$ModifierProductViewHolder_ViewBinding implements Unbinder {
  public ModifierGroupProductAdapterRE.ModifierProductViewHolder target;

  @UiThread
  public ModifierGroupProductAdapterRE$ModifierProductViewHolder_ViewBinding(ModifierGroupProductAdapterRE.ModifierProductViewHolder target, View source) {
    this.target = target;

    // Throws when R.id.tab_layout is missing or is not a TabLayout; the quoted field name goes
    // into that message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifierGroupProductAdapterRE.ModifierProductViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only this reference is dropped; the holder's tabLayout keeps its view.
    this.target = null;
  }
}
