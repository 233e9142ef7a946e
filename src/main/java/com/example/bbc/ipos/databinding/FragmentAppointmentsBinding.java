/*
 * Wraps the fragment_appointments layout, a floating action button and a list view under a
 * ConstraintLayout, in typed fields. inflate builds the tree with optional attachment and calls
 * bind. bind finds both children by id and returns them with the root, or throws naming the first
 * one not found. getRoot is the view a fragment would return as its content.
 */
package com.example.bbc.ipos.databinding;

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

public final class FragmentAppointmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddAppointment;

  @NonNull
  public final ListView lvAppointments;

  private FragmentAppointmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddAppointment, @NonNull ListView lvAppointments) {
    this.rootView = rootView;
    this.fabAddAppointment = fabAddAppointment;
    this.lvAppointments = lvAppointments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root has no layout parameters from a container
    // until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_appointments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The button is checked before the list, so if both are absent, only fabAddAppointment is
      // named in the error.
      id = R.id.fabAddAppointment;
      FloatingActionButton fabAddAppointment = rootView.findViewById(id);
      if (fabAddAppointment == null) {
        break missingId;
      }

      id = R.id.lvAppointments;
      ListView lvAppointments = rootView.findViewById(id);
      if (lvAppointments == null) {
        break missingId;
      }

      // Both lookups succeeded to get here. The root must be a ConstraintLayout for this cast to
      // pass.
      return new FragmentAppointmentsBinding((ConstraintLayout) rootView, fabAddAppointment,
          lvAppointments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
