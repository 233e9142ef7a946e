/*
 * Binds the custom_cell_clinical_status layout: an ImageView and TextViews for a contact name, a
 * date, a type, and separate left- and right-eye values. The inflate overloads create the cell and
 * pass the root to bind. Bind looks up all six child views by id in order and throws
 * NullPointerException naming the first one absent. getRoot returns the ConstraintLayout root,
 * which can serve as a list row.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class CustomCellClinicalStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClinicalStatusType;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLeftEye;

  @NonNull
  public final TextView tvRightEye;

  @NonNull
  public final TextView tvType;

  /**
   * Private and called only by bind, so every field refers to a view that was found.
   */
  private CustomCellClinicalStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClinicalStatusType, @NonNull TextView tvContactName,
      @NonNull TextView tvDate, @NonNull TextView tvLeftEye, @NonNull TextView tvRightEye,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivClinicalStatusType = ivClinicalStatusType;
    this.tvContactName = tvContactName;
    this.tvDate = tvDate;
    this.tvLeftEye = tvLeftEye;
    this.tvRightEye = tvRightEye;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellClinicalStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: parent is null and the result is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellClinicalStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns this layout's root, not the parent. An
    // explicit addView follows when requested, and it fails with NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.custom_cell_clinical_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellClinicalStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // The image view is checked first, then the five TextViews. A missing tvLeftEye stops the
    // block with id at tvLeftEye, so tvRightEye and tvType are not looked up.
    missingId: {
      id = R.id.ivClinicalStatusType;
      ImageView ivClinicalStatusType = rootView.findViewById(id);
      if (ivClinicalStatusType == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = rootView.findViewById(id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLeftEye;
      TextView tvLeftEye = rootView.findViewById(id);
      if (tvLeftEye == null) {
        break missingId;
      }

      id = R.id.tvRightEye;
      TextView tvRightEye = rootView.findViewById(id);
      if (tvRightEye == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // All six lookups succeeded. The root must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new CustomCellClinicalStatusBinding((ConstraintLayout) rootView, ivClinicalStatusType,
          tvContactName, tvDate, tvLeftEye, tvRightEye, tvType);
    }
    // The resource name of the failing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
