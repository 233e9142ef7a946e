package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

import java.util.Objects;

/**
 * A ViewBinding implementation for the {@code activity_customer_display.xml} layout file.
 * This class provides direct, type-safe access to the root view.
 */
public final class ActivityCustomerDisplayBinding implements ViewBinding {

  /**
   * The root view of the layout file that this binding is associated with.
   * In this case, it is a {@link LinearLayout}.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This layout binds no child views, so the root is the binding's only reference.
   */
  private ActivityCustomerDisplayBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Returns the root view of the layout, which is a {@link LinearLayout}.
   * This is the outermost view in the XML hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that was passed to bind.
    return rootView;
  }

  /**
   * Inflates the layout and returns a new {@link ActivityCustomerDisplayBinding} instance.
   * This is useful when you do not have a parent {@link ViewGroup}.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @return A new {@link ActivityCustomerDisplayBinding} instance.
   */
  @NonNull
  public static ActivityCustomerDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and returns a new {@link ActivityCustomerDisplayBinding} instance.
   * This is useful when you have a parent {@link ViewGroup} that the inflated view will be
   * attached to.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @param parent The parent view that this new view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be added to the parent.
   * @return A new {@link ActivityCustomerDisplayBinding} instance.
   */
  @NonNull
  public static ActivityCustomerDisplayBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflate the layout against the parent without attaching it yet.
    View root = inflater.inflate(R.layout.activity_customer_display, parent, false);
    // If attachToParent is true, add the inflated view to the parent ViewGroup.
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    // Bind the inflated root view to the binding class.
    return bind(root);
  }

  /**
   * Binds the provided root view to the binding instance.
   *
   * @param rootView The root view of a layout from which to bind the views.
   * @return A new {@link ActivityCustomerDisplayBinding} instance.
   * @throws NullPointerException If {@code rootView} is null.
   */
  @NonNull
  public static ActivityCustomerDisplayBinding bind(@NonNull View rootView) {
    // Ensure the rootView is not null and cast it to its expected type.
    return new ActivityCustomerDisplayBinding((LinearLayout) Objects.requireNonNull(rootView, "rootView"));
  }
}
