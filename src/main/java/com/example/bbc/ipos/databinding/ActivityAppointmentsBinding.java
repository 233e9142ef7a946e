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
 * A ViewBinding implementation for the {@code activity_appointments.xml} layout file.
 * This class provides direct, type-safe references to views within that layout.
 */
public final class ActivityAppointmentsBinding implements ViewBinding {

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
   * @param contentFrame The content container view.
   */
  private ActivityAppointmentsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame
  ) {
    // Both references come from bind, which has already rejected a missing content frame, so
    // neither field is ever null.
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
    // Returns the same view passed to bind, not a copy.
    return rootView;
  }

  /**
   * Inflates the layout and returns a new {@link ActivityAppointmentsBinding} instance.
   * This is useful when you do not have a parent {@link ViewGroup}.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @return a new {@link ActivityAppointmentsBinding} instance.
   */
  @NonNull
  public static ActivityAppointmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and returns a new {@link ActivityAppointmentsBinding} instance.
   * This is useful when you have a parent {@link ViewGroup} that the inflated view will be
   * attached to.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @param parent The parent view that this new view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be added to the parent.
   * @return a new {@link ActivityAppointmentsBinding} instance.
   */
  @NonNull
  public static ActivityAppointmentsBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // The third argument is always false so the inflater never attaches; parent only supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_appointments, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to the corresponding views within the layout.
   *
   * @param rootView The root view of a layout from which to bind the views.
   * @return a new {@link ActivityAppointmentsBinding} instance.
   * @throws NullPointerException If any of the required views are not found in the provided
   * {@code rootView}.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static ActivityAppointmentsBinding bind(@NonNull View rootView) {
    // Lookup the content_frame view by its ID.
    int id = R.id.content_frame;
    FrameLayout contentFrame = rootView.findViewById(id);
    // If the view is not found, throw a NullPointerException.
    if (contentFrame == null) {
      // The ID is resolved to its resource name only on failure, so the message shows the readable
      // name rather than the integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // All required views have been found, create the new instance.
    return new ActivityAppointmentsBinding((ConstraintLayout) rootView, contentFrame);
  }
}
