/*
 * Binds the jobs layout's button and list view under its ConstraintLayout root. bind returns a
 * binding only when both are found and otherwise throws a NullPointerException that names the
 * first missing ID.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

/**
 * A ViewBinding implementation for the {@code activity_jobs.xml} layout file.
 */
public final class ActivityJobsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRefresh;

  @NonNull
  public final ListView lvJobs;

  private ActivityJobsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btRefresh,
      @NonNull ListView lvJobs) {
    this.rootView = rootView;
    this.btRefresh = btRefresh;
    this.lvJobs = lvJobs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the inflated root. A true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobsBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // btRefresh is checked before lvJobs, so if both are missing the message names btRefresh.
    missingId: {
      id = R.id.btRefresh;
      Button btRefresh = rootView.findViewById(id);
      if (btRefresh == null) {
        break missingId;
      }

      id = R.id.lvJobs;
      ListView lvJobs = rootView.findViewById(id);
      if (lvJobs == null) {
        break missingId;
      }

      // The root cast runs after both lookups and throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityJobsBinding((ConstraintLayout) rootView, btRefresh, lvJobs);
    }
    // The numeric ID becomes a name such as package:id/lvJobs for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
