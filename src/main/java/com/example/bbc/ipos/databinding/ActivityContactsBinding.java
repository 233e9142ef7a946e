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
 * A ViewBinding implementation for the {@code activity_contacts.xml} layout file.
 * This class provides direct, type-safe references to views within that layout.
 */
public final class ActivityContactsBinding implements ViewBinding {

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
  private ActivityContactsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame
  ) {
    // bind has already ensured the frame exists, so these fields are never null.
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
   * Inflates the layout and returns a new {@link ActivityContactsBinding} instance.
   * This is useful when you do not have a parent {@link ViewGroup}.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @return a new {@link ActivityContactsBinding} instance.
   */
  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and returns a new {@link ActivityContactsBinding} instance.
   * This is useful when you have a parent {@link ViewGroup} that the inflated view will be
   * attached to.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @param parent The parent view that this new view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be added to the parent.
   * @return a new {@link ActivityContactsBinding} instance.
   */
  @NonNull
  public static ActivityContactsBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflate the layout against the parent without attaching it yet.
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    // If attachToParent is true, add the inflated view to the parent ViewGroup.
    if (attachToParent) {
      // Throws NullPointerException when parent is null and attachToParent is true.
      parent.addView(root);
    }
    // Bind the inflated root view to the binding class.
    return bind(root);
  }

  /**
   * Binds the provided root view to the corresponding views within the layout.
   *
   * @param rootView The root view of a layout from which to bind the views.
   * @return a new {@link ActivityContactsBinding} instance.
   * @throws NullPointerException If any of the required views are not found in the provided
   * {@code rootView}.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    // Lookup the content_frame view by its ID.
    int id = R.id.content_frame;
    // findViewById searches the root and its descendants and returns null when nothing has this
    // ID.
    FrameLayout contentFrame = rootView.findViewById(id);
    // If the view is not found, throw a NullPointerException.
    if (contentFrame == null) {
      // Only on failure is the integer ID looked up by name, giving a readable exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // All required views have been found, create the new instance.
    return new ActivityContactsBinding((ConstraintLayout) rootView, contentFrame);
  }
}
