package com.example.bbc.ipos.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

/**
 * A ViewBinding implementation for the {@code activity_barcode_scanner.xml} layout file.
 * This class provides direct, type-safe references to views within that layout.
 */
public final class ActivityBarcodeScannerBinding implements ViewBinding {

  /**
   * The root view of the layout file that this binding is associated with.
   * This is the outermost {@link ConstraintLayout} in the XML hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A direct reference to a {@link FrameLayout} widget within the layout.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Private constructor to prevent direct instantiation.
   * Instances are created by the static {@code bind} methods.
   *
   * @param rootView The root view of the layout.
   * @param contentFrame The content frame view.
   */
  private ActivityBarcodeScannerBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame
  ) {
    // bind has verified the frame exists before calling this, so the NonNull contract on both
    // fields holds.
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  /**
   * Returns the root view of the layout, which is the outermost view
   * that contains all other views in the XML layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and returns a new {@link ActivityBarcodeScannerBinding} instance.
   * This is useful when you do not have a parent {@link ViewGroup}.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @return a new {@link ActivityBarcodeScannerBinding} instance.
   */
  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and returns a new {@link ActivityBarcodeScannerBinding} instance.
   * This is useful when you have a parent {@link ViewGroup} that the inflated view will be
   * attached to.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @param parent The parent view that this new view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be added to the parent.
   * @return a new {@link ActivityBarcodeScannerBinding} instance.
   */
  @NonNull
  public static ActivityBarcodeScannerBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflate the layout against the parent without attaching it yet.
    View root = inflater.inflate(R.layout.activity_barcode_scanner, parent, false);
    // If attachToParent is true, add the inflated view to the parent ViewGroup.
    if (attachToParent) {
      // With attachToParent true and parent null, this line throws before any binding is created.
      parent.addView(root);
    }
    // Bind the inflated root view to the binding class.
    return bind(root);
  }

  /**
   * Binds the provided root view to the corresponding views within the layout.
   *
   * @param rootView The root view of a layout from which to bind the views.
   * @return a new {@link ActivityBarcodeScannerBinding} instance.
   * @throws NullPointerException If any of the required views are not found in the provided
   * {@code rootView}.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static ActivityBarcodeScannerBinding bind(@NonNull View rootView) {
    // Lookup the content_frame view by its ID.
    int id = R.id.content_frame;
    FrameLayout contentFrame = rootView.findViewById(id);
    // If the view is not found, throw a NullPointerException.
    if (contentFrame == null) {
      // Runs only when the lookup failed; it turns the numeric ID into a resource name for the
      // exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // All required views have been found, create the new instance.
    return new ActivityBarcodeScannerBinding((ConstraintLayout) rootView, contentFrame);
  }
}
