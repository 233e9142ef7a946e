package com.example.bbc.ipos.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A ViewBinding implementation for the {@code activity_clinical_status.xml} layout file.
 * This class provides direct, type-safe references to views within that layout.
 */
public final class ActivityClinicalStatusBinding implements ViewBinding {

  /**
   * The root view of the layout file that this binding is associated with.
   * This is the outermost {@link ConstraintLayout} in the XML hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A direct reference to a {@link FloatingActionButton} widget within the layout.
   */
  @NonNull
  public final FloatingActionButton fabAddClinicalStatus;

  /**
   * A direct reference to a {@link ListView} widget within the layout.
   */
  @NonNull
  public final ListView lvClinicalStatus;

  /**
   * Only bind calls this, after each view is confirmed non-null.
   */
  private ActivityClinicalStatusBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddClinicalStatus,
      @NonNull ListView lvClinicalStatus
  ) {
    this.rootView = rootView;
    this.fabAddClinicalStatus = fabAddClinicalStatus;
    this.lvClinicalStatus = lvClinicalStatus;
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
   * Inflates the layout and returns a new {@link ActivityClinicalStatusBinding} instance.
   * This is useful when you do not have a parent {@link ViewGroup}.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @return a new {@link ActivityClinicalStatusBinding} instance.
   */
  @NonNull
  public static ActivityClinicalStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and returns a new {@link ActivityClinicalStatusBinding} instance.
   * This is useful when you have a parent {@link ViewGroup} that the inflated view will be
   * attached to.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @param parent The parent view that this new view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be added to the parent.
   * @return a new {@link ActivityClinicalStatusBinding} instance.
   */
  @NonNull
  public static ActivityClinicalStatusBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    View root = inflater.inflate(R.layout.activity_clinical_status, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to the corresponding views within the layout.
   *
   * @param rootView The root view of a layout from which to bind the views.
   * @return a new {@link ActivityClinicalStatusBinding} instance.
   * @throws NullPointerException If any of the required views are not found in the provided
   * {@code rootView}.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static ActivityClinicalStatusBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id set to the view that was not found, which the message
    // below names.
    missingId: {
      // Lookup the fabAddClinicalStatus view by its ID.
      id = R.id.fabAddClinicalStatus;
      FloatingActionButton fabAddClinicalStatus = rootView.findViewById(id);
      if (fabAddClinicalStatus == null) {
        // Stops at the first missing view, so the list view is not looked up when the button is
        // absent.
        break missingId;
      }

      // Lookup the lvClinicalStatus view by its ID.
      id = R.id.lvClinicalStatus;
      ListView lvClinicalStatus = rootView.findViewById(id);
      if (lvClinicalStatus == null) {
        break missingId;
      }

      // All required views have been found, create the new instance.
      return new ActivityClinicalStatusBinding((ConstraintLayout) rootView, fabAddClinicalStatus,
          lvClinicalStatus);
    }

    // Use a detailed message for missing view errors.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reachable through a break, since a full set of views returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
