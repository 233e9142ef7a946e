/*
 * Wraps the fragment_clinical_status layout, a single ListView under a ConstraintLayout, in typed
 * fields. inflate builds the tree and hands it to bind, which finds the list by id and returns it
 * with the root. getRoot returns the ConstraintLayout. If the list is absent, bind throws a
 * NullPointerException naming its id.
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

public final class FragmentClinicalStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView lvClinicalStatus;

  private FragmentClinicalStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView lvClinicalStatus) {
    this.rootView = rootView;
    this.lvClinicalStatus = lvClinicalStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClinicalStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClinicalStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_clinical_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClinicalStatusBinding bind(@NonNull View rootView) {
    // With only one lookup, the break path can only name lvClinicalStatus. id is still declared
    // outside the block so the shared error code after it can read the value.
    int id;
    missingId: {
      id = R.id.lvClinicalStatus;
      ListView lvClinicalStatus = rootView.findViewById(id);
      if (lvClinicalStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; otherwise ClassCastException is
      // thrown here, not the missing-view error.
      return new FragmentClinicalStatusBinding((ConstraintLayout) rootView, lvClinicalStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
