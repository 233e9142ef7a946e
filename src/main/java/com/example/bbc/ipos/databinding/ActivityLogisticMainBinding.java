/*
 * Binds the activity_logistic_main layout: three Buttons and a TextView looked up by id under a
 * ConstraintLayout root. inflate turns the layout resource into a view tree and hands it to bind.
 * bind checks btJobs, btMoveUDC, btUDCContent and then tvDeviceInfo. It either builds a binding
 * with every field non-null or throws a NullPointerException naming the first missing id.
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

import com.example.bbc.ipos.R;

public final class ActivityLogisticMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btJobs;

  @NonNull
  public final Button btMoveUDC;

  @NonNull
  public final Button btUDCContent;

  @NonNull
  public final TextView tvDeviceInfo;

  /**
   * Plain storage, reached only from bind after all four lookups have succeeded.
   */
  private ActivityLogisticMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btJobs,
      @NonNull Button btMoveUDC, @NonNull Button btUDCContent, @NonNull TextView tvDeviceInfo) {
    this.rootView = rootView;
    this.btJobs = btJobs;
    this.btMoveUDC = btMoveUDC;
    this.btUDCContent = btUDCContent;
    this.tvDeviceInfo = tvDeviceInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogisticMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The convenience form: no parent is supplied, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogisticMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the result is the layout root itself; any attaching happens below
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_logistic_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogisticMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.btJobs;
      Button btJobs = rootView.findViewById(id);
      if (btJobs == null) {
        break missingId;
      }

      id = R.id.btMoveUDC;
      Button btMoveUDC = rootView.findViewById(id);
      if (btMoveUDC == null) {
        break missingId;
      }

      id = R.id.btUDCContent;
      Button btUDCContent = rootView.findViewById(id);
      if (btUDCContent == null) {
        break missingId;
      }

      id = R.id.tvDeviceInfo;
      TextView tvDeviceInfo = rootView.findViewById(id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      // Because the cast happens here, a root that is not a ConstraintLayout fails with
      // ClassCastException only after all four children were found.
      return new ActivityLogisticMainBinding((ConstraintLayout) rootView, btJobs, btMoveUDC,
          btUDCContent, tvDeviceInfo);
    }
    // id names the first view in the order btJobs, btMoveUDC, btUDCContent, tvDeviceInfo whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
