/*
 * Builds a typed holder for the picture title bar layout by looking up the back text, logo image,
 * name text and toolbar under a given root. bind checks them in that order and casts the root to
 * AppBarLayout, stored as both rootView and appBarLayout. The first missing child stops the lookup
 * and raises an exception that names only that view's resource.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.solmeno.id3.ui.view.UITextView;
import com.google.android.material.appbar.AppBarLayout;
import com.smarthome.app.gaviota.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutTitlebarPicBinding {
  /**
   * The same object as appBarLayout; bind passes the cast root for both.
   */
  public final AppBarLayout rootView;

  public final UITextView titleBackText;

  public final ImageView titleLogoImage;

  public final UITextView titleNameText;

  public final Toolbar toolbar;

  public final AppBarLayout appBarLayout;

  public LayoutTitlebarPicBinding(AppBarLayout rootView,
      UITextView titleBackText, ImageView titleLogoImage,
      UITextView titleNameText, Toolbar toolbar, AppBarLayout appBarLayout) {
    this.rootView = rootView;
    this.titleBackText = titleBackText;
    this.titleLogoImage = titleLogoImage;
    this.titleNameText = titleNameText;
    this.toolbar = toolbar;
    this.appBarLayout = appBarLayout;
  }

  public static LayoutTitlebarPicBinding bind(View rootView) {
    int id;
    // Each failed lookup leaves id holding the missing view's id and breaks out, so the return
    // below is skipped.
    missingId: {
      id = R.id.titleBack;
      UITextView titleBackText = ViewBindings.findChildViewById(rootView, id);
      if (titleBackText == null) {
        break missingId;
      }

      id = R.id.titleLogo;
      ImageView titleLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (titleLogoImage == null) {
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

      return new LayoutTitlebarPicBinding(appBarLayout, titleBackText, titleLogoImage,
          titleNameText, toolbar, appBarLayout);
    }
    // Reached only through a break; e.g. if the toolbar is absent, the message names the titlebar
    // id after the first three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
