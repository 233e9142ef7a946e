/*
 * Binds the content_main layout, whose RelativeLayout root contains a single FrameLayout that
 * callers can fill, for example with fragments or other views. Inflate creates the tree and bind
 * resolves the frame by id, throwing if it is missing.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Called only from bind, with a frame already confirmed non-null.
   */
  private ContentMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. addView below does that when requested, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // With just one required view, the check is done inline rather than through a labeled block
    // and a shared id variable.
    FrameLayout contentFrame = rootView.findViewById(R.id.content_frame);
    if (contentFrame == null) {
      String missingId = rootView.getResources().getResourceName(R.id.content_frame);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Fails with ClassCastException if the root of content_main is not a RelativeLayout.
    return new ContentMainBinding((RelativeLayout) rootView, contentFrame);
  }
}
