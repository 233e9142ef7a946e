/*
 * Wraps the view_pager_image layout, whose LinearLayout root holds the single ImageView
 * ivViewPager. Both inflate overloads end in bind, which returns a binding only when that
 * ImageView is found. Otherwise it throws a NullPointerException carrying the resource name of the
 * missing id.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class ViewPagerImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivViewPager;

  private ViewPagerImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivViewPager) {
    this.rootView = rootView;
    this.ivViewPager = ivViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and adding to it is done by hand. So attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_pager_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.ivViewPager;
      ImageView ivViewPager = rootView.findViewById(id);
      if (ivViewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a LinearLayout.
      return new ViewPagerImageBinding((LinearLayout) rootView, ivViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
