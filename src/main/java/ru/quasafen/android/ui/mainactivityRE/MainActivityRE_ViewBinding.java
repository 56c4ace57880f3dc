/*
 * ButterKnife binding for MainActivityRE. The constructor first lets the superclass bind its own
 * fields, then looks up each bound view under source. Required views fail when they are missing,
 * errorView may be null, and chatToolbar uses plain findViewById, so it is null when absent.
 * unbind nulls these fields before the superclass unbinds.
 */
package ru.quasafen.android.ui.mainactivityRE;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE_ViewBinding;

public class MainActivityRE_ViewBinding extends ToolbarActivityRE_ViewBinding {
  public MainActivityRE target;

  @UiThread
  public MainActivityRE_ViewBinding(MainActivityRE target, View source) {
    super(target, source);

    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavView, "field 'navigationView'", BottomNavigationView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_re, "field 'toolbar'", Toolbar.class);
    target.errorView = Utils.findOptionalViewAsType(source, R.id.error_view, "field 'errorView'", TextView.class);
    target.chatToolbar = source.findViewById(R.id.chat_toolbar);
  }

  @Override
  public void unbind() {
    MainActivityRE target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.errorView = null;
    target.chatToolbar = null;

    super.unbind();
  }
}
