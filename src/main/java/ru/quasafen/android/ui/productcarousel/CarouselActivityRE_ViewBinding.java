/*
 * Binds the pager field from the inflated view after the parent binding runs. unbind clears it,
 * then lets the parent clear its own fields.
 */
package ru.quasafen.android.ui.productcarousel;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.toolbarRE.TransparentToolbarActivityRE_ViewBinding;

public class CarouselActivityRE_ViewBinding extends TransparentToolbarActivityRE_ViewBinding {
  public CarouselActivityRE target;

  @UiThread
  public CarouselActivityRE_ViewBinding(CarouselActivityRE target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or the view is not a ViewPager.
    target.viewPagerProduct = Utils.findRequiredViewAsType(source, R.id.viewPagerProduct, "field 'viewPagerProduct'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CarouselActivityRE target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerProduct = null;

    super.unbind();
  }
}
