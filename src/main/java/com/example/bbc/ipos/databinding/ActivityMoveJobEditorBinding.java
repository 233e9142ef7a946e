/*
 * Holds typed references to the views of the activity_move_job_editor layout, so callers reach
 * them through fields instead of repeated id lookups. A caller either uses an inflate overload,
 * which builds the layout from the resource and hands the new root to bind, or calls bind directly
 * on a view tree it already has. bind looks up each required id in a fixed order and, at the first
 * absent one, throws a NullPointerException naming that id. Otherwise it passes every found view
 * to the private constructor, which only stores them, and getRoot returns the top-level
 * ConstraintLayout.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.customViews.camera.CameraSourcePreview;
import com.example.bbc.ipos.R;

/**
 * The "unused" suppression silences warnings for public fields that no caller reads; bind still
 * fills every field.
 */
@SuppressWarnings("unused")
public final class ActivityMoveJobEditorBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot. It is the same object as clMoveJobEditor,
   * because bind casts the passed root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btFinishJob;

  @NonNull
  public final Button btScan;

  /**
   * Uses the project's own CameraSourcePreview type. findViewById casts the found view to the
   * declared type at assignment, so a view of another type under this id fails with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final CameraSourcePreview cameraPreview;

  /**
   * Not looked up by id: it is the root itself cast to ConstraintLayout, so it always refers to
   * the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout clMoveJobEditor;

  @NonNull
  public final CardView cvCurrentItem;

  @NonNull
  public final CardView cvDestination;

  /**
   * A ConstraintLayout Guideline, which serves as a positioning anchor for constraints; bind
   * requires it like any visible view.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView tvDestinationLocation;

  @NonNull
  public final TextView tvDestinationUDS;

  @NonNull
  public final TextView tvDestinationUDSBarcode;

  @NonNull
  public final TextView tvGuideline;

  @NonNull
  public final TextView tvProductBarcode;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSourceLocation;

  @NonNull
  public final TextView tvSourceUDC;

  @NonNull
  public final TextView tvSourceUDCBarcode;

  /**
   * Only stores references. Every argument comes from bind, which has already checked each lookup
   * against null, so no field ever holds null.
   */
  private ActivityMoveJobEditorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btFinishJob,
      @NonNull Button btScan, @NonNull CameraSourcePreview cameraPreview,
      @NonNull ConstraintLayout clMoveJobEditor, @NonNull CardView cvCurrentItem,
      @NonNull CardView cvDestination, @NonNull Guideline guideline3,
      @NonNull TextView tvDestinationLocation, @NonNull TextView tvDestinationUDS,
      @NonNull TextView tvDestinationUDSBarcode, @NonNull TextView tvGuideline,
      @NonNull TextView tvProductBarcode, @NonNull TextView tvProductCode,
      @NonNull TextView tvProductDescription, @NonNull TextView tvQuantity,
      @NonNull TextView tvSize, @NonNull TextView tvSourceLocation,
      @NonNull TextView tvSourceUDC, @NonNull TextView tvSourceUDCBarcode) {
    this.rootView = rootView;
    this.btFinishJob = btFinishJob;
    this.btScan = btScan;
    this.cameraPreview = cameraPreview;
    this.clMoveJobEditor = clMoveJobEditor;
    this.cvCurrentItem = cvCurrentItem;
    this.cvDestination = cvDestination;
    this.guideline3 = guideline3;
    this.tvDestinationLocation = tvDestinationLocation;
    this.tvDestinationUDS = tvDestinationUDS;
    this.tvDestinationUDSBarcode = tvDestinationUDSBarcode;
    this.tvGuideline = tvGuideline;
    this.tvProductBarcode = tvProductBarcode;
    this.tvProductCode = tvProductCode;
    this.tvProductDescription = tvProductDescription;
    this.tvQuantity = tvQuantity;
    this.tvSize = tvSize;
    this.tvSourceLocation = tvSourceLocation;
    this.tvSourceUDC = tvSourceUDC;
    this.tvSourceUDCBarcode = tvSourceUDCBarcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoveJobEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoveJobEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so LayoutInflater can build matching LayoutParams, but always with attach set
    // to false. Attaching is done by addView below, so the value handed to bind is the layout's
    // own root and not the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_move_job_editor, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the freshly inflated root, so a layout resource that lacks any required id
    // fails here, during inflation, with the missing-view exception.
    return bind(root);
  }

  @NonNull
  public static ActivityMoveJobEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: if btFinishJob and btScan are found but cameraPreview is absent, id holds
    // R.id.cameraPreview when the break runs, and that is the name reported. Later ids are never
    // checked, so the message shows only the first missing view.
    missingId: {
      id = R.id.btFinishJob;
      Button btFinishJob = rootView.findViewById(id);
      if (btFinishJob == null) {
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

      // This cast runs after the first three lookups. When the root is not a ConstraintLayout and
      // one of those three ids is also absent, the missing-view error is thrown instead of
      // ClassCastException.
      ConstraintLayout clMoveJobEditor = (ConstraintLayout) rootView;

      id = R.id.cvCurrentItem;
      CardView cvCurrentItem = rootView.findViewById(id);
      if (cvCurrentItem == null) {
        break missingId;
      }

      id = R.id.cvDestination;
      CardView cvDestination = rootView.findViewById(id);
      if (cvDestination == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.tvDestinationLocation;
      TextView tvDestinationLocation = rootView.findViewById(id);
      if (tvDestinationLocation == null) {
        break missingId;
      }

      id = R.id.tvDestinationUDS;
      TextView tvDestinationUDS = rootView.findViewById(id);
      if (tvDestinationUDS == null) {
        break missingId;
      }

      id = R.id.tvDestinationUDSBarcode;
      TextView tvDestinationUDSBarcode = rootView.findViewById(id);
      if (tvDestinationUDSBarcode == null) {
        break missingId;
      }

      id = R.id.tvGuideline;
      TextView tvGuideline = rootView.findViewById(id);
      if (tvGuideline == null) {
        break missingId;
      }

      id = R.id.tvProductBarcode;
      TextView tvProductBarcode = rootView.findViewById(id);
      if (tvProductBarcode == null) {
        break missingId;
      }

      id = R.id.tvProductCode;
      TextView tvProductCode = rootView.findViewById(id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView tvProductDescription = rootView.findViewById(id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvSourceLocation;
      TextView tvSourceLocation = rootView.findViewById(id);
      if (tvSourceLocation == null) {
        break missingId;
      }

      id = R.id.tvSourceUDC;
      TextView tvSourceUDC = rootView.findViewById(id);
      if (tvSourceUDC == null) {
        break missingId;
      }

      id = R.id.tvSourceUDCBarcode;
      TextView tvSourceUDCBarcode = rootView.findViewById(id);
      if (tvSourceUDCBarcode == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; rootView is cast again to fill the private root
      // field.
      return new ActivityMoveJobEditorBinding((ConstraintLayout) rootView, btFinishJob, btScan,
          cameraPreview, clMoveJobEditor, cvCurrentItem, cvDestination, guideline3,
          tvDestinationLocation, tvDestinationUDS, tvDestinationUDSBarcode, tvGuideline,
          tvProductBarcode, tvProductCode, tvProductDescription, tvQuantity, tvSize,
          tvSourceLocation, tvSourceUDC, tvSourceUDCBarcode);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the id as it is written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, in line with the @NonNull contract on the fields: a
    // binding is never built with a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
