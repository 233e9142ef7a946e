/*
 * Binds the initial layout's ConstraintLayout root and its one ImageView, through inflate or bind,
 * and fails with a NullPointerException naming the ID if the image view is absent.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

/**
 * A ViewBinding implementation for the {@code activity_initial.xml} layout file.
 */
public final class ActivityInitialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSplashScreen;

  private ActivityInitialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSplashScreen) {
    this.rootView = rootView;
    this.ivSplashScreen = ivSplashScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false so inflate returns the inflated root, not the parent. When
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_initial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitialBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      // As the only required view, ivSplashScreen is the only possible cause of the exception
      // below.
      id = R.id.ivSplashScreen;
      ImageView ivSplashScreen = rootView.findViewById(id);
      if (ivSplashScreen == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityInitialBinding((ConstraintLayout) rootView, ivSplashScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
