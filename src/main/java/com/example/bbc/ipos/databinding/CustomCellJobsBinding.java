/*
 * Gives typed access to a job-list row: four text views for the job's id, info, status and type,
 * plus the ConstraintLayout root. Inflating and binding are separate, so a row can be created
 * fresh or an existing view can be wrapped. Both paths go through bind, which fails on the first
 * absent child.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class CustomCellJobsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvJobId;

  @NonNull
  public final TextView tvJobInfo;

  @NonNull
  public final TextView tvJobStatus;

  @NonNull
  public final TextView tvJobType;

  /**
   * Private, so every instance comes from bind, where each view has already been checked for null.
   */
  private CustomCellJobsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvJobId,
      @NonNull TextView tvJobInfo, @NonNull TextView tvJobStatus, @NonNull TextView tvJobType) {
    this.rootView = rootView;
    this.tvJobId = tvJobId;
    this.tvJobInfo = tvJobInfo;
    this.tvJobStatus = tvJobStatus;
    this.tvJobType = tvJobType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, addView appends the row
    // after the parent's existing children, and a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_cell_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellJobsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup sets id before checking the result, so at the break id still holds the one that
    // was not found. For example, if only tvJobStatus is absent, the exception names it and
    // tvJobType is never searched.
    missingId: {
      id = R.id.tvJobId;
      TextView tvJobId = rootView.findViewById(id);
      if (tvJobId == null) {
        break missingId;
      }

      id = R.id.tvJobInfo;
      TextView tvJobInfo = rootView.findViewById(id);
      if (tvJobInfo == null) {
        break missingId;
      }

      id = R.id.tvJobStatus;
      TextView tvJobStatus = rootView.findViewById(id);
      if (tvJobStatus == null) {
        break missingId;
      }

      id = R.id.tvJobType;
      TextView tvJobType = rootView.findViewById(id);
      if (tvJobType == null) {
        break missingId;
      }

      return new CustomCellJobsBinding((ConstraintLayout) rootView, tvJobId, tvJobInfo, tvJobStatus,
          tvJobType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
