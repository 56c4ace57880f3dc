/*
 * Binds the catalog screen's views onto a CatalogFragmentRE with ButterKnife helpers. The
 * constructor first lets the progress-screen base binding attach its views, then finds the tab
 * strip, pager, view flipper and results list by resource id and stores them in the fragment's
 * fields. A view that is missing or of the wrong type makes the lookup throw. unbind nulls those
 * fields before handing off to the base class, and it may run only once.
 */
package ru.quasafen.android.ui.catalogRE;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.progressRE.ProgressFragmentRE_ViewBinding;

public class CatalogFragmentRE_ViewBinding extends ProgressFragmentRE_ViewBinding {
  public CatalogFragmentRE target;

  @UiThread
  public CatalogFragmentRE_ViewBinding(CatalogFragmentRE target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayoutCatalog = Utils.findRequiredViewAsType(source, R.id.tabLayoutCatalog, "field 'tabLayoutCatalog'", TabLayout.class);
    target.viewPagerCatalog = Utils.findRequiredViewAsType(source, R.id.viewPagerCatalog, "field 'viewPagerCatalog'", ViewPager.class);
    // The fragment field named viewFlipperCatalogToSearch is filled from the resource id
    // viewFlipperMainToSearch, so a layout change must keep that id.
    target.viewFlipperCatalogToSearch = Utils.findRequiredViewAsType(source, R.id.viewFlipperMainToSearch, "field 'viewFlipperCatalogToSearch'", ViewFlipper.class);
    target.recyclerViewResults = Utils.findRequiredViewAsType(source, R.id.recyclerViewResults, "field 'recyclerViewResults'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CatalogFragmentRE target = this.target;
    // A second unbind finds the target already null and throws rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutCatalog = null;
    target.viewPagerCatalog = null;
    target.viewFlipperCatalogToSearch = null;
    target.recyclerViewResults = null;

    super.unbind();
  }
}
