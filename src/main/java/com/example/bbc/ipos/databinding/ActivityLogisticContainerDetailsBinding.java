/*
 * Binds the activity_logistic_container_details layout: a BoxCustomView, a Button, a
 * CameraSourcePreview and a TextView under a ConstraintLayout root. inflate creates the tree and
 * passes it to bind. bind resolves the four children in a fixed order, reuses the root as
 * clLogisticContainerDetails, and throws a NullPointerException naming the first id it cannot
 * find. A returned binding therefore has every field set.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.customViews.BoxCustomView;
import com.example.bbc.customViews.camera.CameraSourcePreview;
import com.example.bbc.ipos.R;

public final class ActivityLogisticContainerDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoxCustomView boxCustomView;

  @NonNull
  public final Button btScan;

  /**
   * This field is typed as the custom CameraSourcePreview class. The generic result of
   * findViewById is cast on assignment in bind, so a view of another class under this id throws
   * ClassCastException there.
   */
  @NonNull
  public final CameraSourcePreview cameraPreview;

  @NonNull
  public final ConstraintLayout clLogisticContainerDetails;

  @NonNull
  public final TextView tvGuideline;

  private ActivityLogisticContainerDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoxCustomView boxCustomView, @NonNull Button btScan,
      @NonNull CameraSourcePreview cameraPreview,
      @NonNull ConstraintLayout clLogisticContainerDetails, @NonNull TextView tvGuideline) {
    this.rootView = rootView;
    this.boxCustomView = boxCustomView;
    this.btScan = btScan;
    this.cameraPreview = cameraPreview;
    this.clLogisticContainerDetails = clLogisticContainerDetails;
    this.tvGuideline = tvGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogisticContainerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogisticContainerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params here; attachToRoot stays false so that root is the
    // layout's own top view.
    View root = inflater.inflate(R.layout.activity_logistic_container_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogisticContainerDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.boxCustomView;
      BoxCustomView boxCustomView = rootView.findViewById(id);
      if (boxCustomView == null) {
        break missingId;
      }

      id = R.id.btScan;
      Button btScan = rootView.findViewById(id);
      if (btScan == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      CameraSourcePreview cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, and id is left unchanged. That does no harm,
      // because the next lookup sets id before any break can read it.
      ConstraintLayout clLogisticContainerDetails = (ConstraintLayout) rootView;

      id = R.id.tvGuideline;
      TextView tvGuideline = rootView.findViewById(id);
      if (tvGuideline == null) {
        break missingId;
      }

      return new ActivityLogisticContainerDetailsBinding((ConstraintLayout) rootView, boxCustomView,
          btScan, cameraPreview, clLogisticContainerDetails, tvGuideline);
    }
    // Example: if tvGuideline is absent, the three earlier lookups succeed, and the message names
    // tvGuideline's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
