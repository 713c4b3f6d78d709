/*
 * Binds the activity_dashboard layout, a DrawerLayout root holding an app bar section and a
 * NavigationView, to typed fields. bind first finds the app_bar_dashboard view and wraps it with
 * AppBarDashboardBinding.bind, then finds nav_view. It returns the holder, or throws naming the
 * first id that was not found.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.pos.compuclick.pdaflex.R;

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Holds a nested binding object rather than a view, built from the app_bar_dashboard child.
   */
  @NonNull
  public final AppBarDashboardBinding appBarDashboard;

  /**
   * Same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityDashboardBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarDashboardBinding appBarDashboard, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarDashboard = appBarDashboard;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the DrawerLayout itself as the returned view for bind; true would return parent
    // instead. Attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.app_bar_dashboard;
      // Taken as a plain View because AppBarDashboardBinding.bind takes a View and does its own
      // typed lookups.
      View appBarDashboard = ViewBindings.findChildViewById(rootView, id);
      if (appBarDashboard == null) {
        break missingId;
      }
      AppBarDashboardBinding binding_appBarDashboard = AppBarDashboardBinding.bind(appBarDashboard);

      // Cast rather than searched, since findChildViewById looks only below the root; a
      // non-DrawerLayout root throws ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Checked after the nested binding is built, so a missing nav_view still throws even though
      // that binding already exists.
      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityDashboardBinding((DrawerLayout) rootView, binding_appBarDashboard,
          drawerLayout, navView);
    }
    // For a missing nav_view, the message ends in id/nav_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
