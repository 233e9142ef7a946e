/*
 * Binds the job layout. The inflate overloads create the view tree and pass its root to bind,
 * which looks up two buttons and two text views by ID under a ConstraintLayout root. The binding
 * is built only once all four are found, and a missing view stops binding with a
 * NullPointerException naming its ID.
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

/**
 * A ViewBinding implementation for the {@code activity_job.xml} layout file.
 */
public final class ActivityJobBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btContinueJob;

  @NonNull
  public final Button btStartJob;

  @NonNull
  public final TextView tvJobDescription;

  @NonNull
  public final TextView tvJobInfo;

  /**
   * Private, so every instance comes from bind with all four views non-null.
   */
  private ActivityJobBinding(@NonNull ConstraintLayout rootView, @NonNull Button btContinueJob,
      @NonNull Button btStartJob, @NonNull TextView tvJobDescription, @NonNull TextView tvJobInfo) {
    this.rootView = rootView;
    this.btContinueJob = btContinueJob;
    this.btStartJob = btStartJob;
    this.tvJobDescription = tvJobDescription;
    this.tvJobInfo = tvJobInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the inflated root. The manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Each lookup sets id first. With btStartJob missing, id is R.id.btStartJob at the break and
    // the message ends in :id/btStartJob.
    missingId: {
      id = R.id.btContinueJob;
      Button btContinueJob = rootView.findViewById(id);
      if (btContinueJob == null) {
        break missingId;
      }

      id = R.id.btStartJob;
      Button btStartJob = rootView.findViewById(id);
      if (btStartJob == null) {
        break missingId;
      }

      id = R.id.tvJobDescription;
      TextView tvJobDescription = rootView.findViewById(id);
      if (tvJobDescription == null) {
        break missingId;
      }

      id = R.id.tvJobInfo;
      TextView tvJobInfo = rootView.findViewById(id);
      if (tvJobInfo == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a wrong root type throws
      // ClassCastException only for a layout that has every ID.
      return new ActivityJobBinding((ConstraintLayout) rootView, btContinueJob, btStartJob,
          tvJobDescription, tvJobInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
