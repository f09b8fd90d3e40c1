/*
 * Builds a typed holder for the title bar layout by looking up the back text, name text and
 * toolbar under a given root. bind casts the root to AppBarLayout and stores it twice, as rootView
 * and appBarLayout. The first required child not found stops the lookup and raises an exception
 * naming that view's resource.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.solmeno.id3.ui.view.UITextView;
import com.google.android.material.appbar.AppBarLayout;
import com.smarthome.app.gaviota.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutTitlebarBinding {
  /**
   * The same object as appBarLayout; bind passes the cast root for both.
   */
  public final AppBarLayout rootView;

  public final UITextView titleBackText;

  public final UITextView titleNameText;

  public final Toolbar toolbar;

  public final AppBarLayout appBarLayout;

  public LayoutTitlebarBinding(AppBarLayout rootView, UITextView titleBackText,
      UITextView titleNameText, Toolbar toolbar, AppBarLayout appBarLayout) {
    this.rootView = rootView;
    this.titleBackText = titleBackText;
    this.titleNameText = titleNameText;
    this.toolbar = toolbar;
    this.appBarLayout = appBarLayout;
  }

  public static LayoutTitlebarBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // which the message below uses.
    missingId: {
      id = R.id.titleBack;
      UITextView titleBackText = ViewBindings.findChildViewById(rootView, id);
      if (titleBackText == null) {
        break missingId;
      }

      id = R.id.titleName;
      UITextView titleNameText = ViewBindings.findChildViewById(rootView, id);
      if (titleNameText == null) {
        break missingId;
      }

      id = R.id.titlebar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an AppBarLayout.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      return new LayoutTitlebarBinding(appBarLayout, titleBackText, titleNameText,
          toolbar, appBarLayout);
    }
    // Reached only through a break; the resource name comes from the id of the first missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
