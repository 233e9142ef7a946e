/*
 * Binds the job editor layout to typed fields: a BoxCustomView, a CameraSourcePreview, a
 * guideline, three buttons and five text views. inflate builds the tree and hands its root to
 * bind. bind looks up each view by ID, takes the root itself as clJobEditor, and constructs the
 * binding only when nothing is missing. The first view not found ends binding with a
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.customViews.BoxCustomView;
import com.example.bbc.customViews.camera.CameraSourcePreview;
import com.example.bbc.ipos.R;

/**
 * A ViewBinding implementation for the {@code activity_job_editor.xml} layout file.
 */
public final class ActivityJobEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoxCustomView boxCustomView;

  @NonNull
  public final Button btCancelOperation;

  @NonNull
  public final Button btFinishJob;

  @NonNull
  public final Button btScan;

  @NonNull
  public final CameraSourcePreview cameraPreview;

  /**
   * The same object as rootView and the value of getRoot, since bind takes it from the root
   * instead of by lookup.
   */
  @NonNull
  public final ConstraintLayout clJobEditor;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvDocumentInfo;

  @NonNull
  public final TextView tvLastScannedBarcode;

  @NonNull
  public final TextView tvSupplierName;

  @NonNull
  public final TextView tvTotalItemsCount;

  @NonNull
  public final TextView tvTotalUDCsCount;

  /**
   * rootView and clJobEditor receive the same object from bind. Several parameters share a type,
   * so keep the argument order in bind matched to these parameters.
   */
  private ActivityJobEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoxCustomView boxCustomView, @NonNull Button btCancelOperation,
      @NonNull Button btFinishJob, @NonNull Button btScan, @NonNull CameraSourcePreview cameraPreview,
      @NonNull ConstraintLayout clJobEditor, @NonNull Guideline guideline,
      @NonNull TextView tvDocumentInfo, @NonNull TextView tvLastScannedBarcode,
      @NonNull TextView tvSupplierName, @NonNull TextView tvTotalItemsCount,
      @NonNull TextView tvTotalUDCsCount) {
    this.rootView = rootView;
    this.boxCustomView = boxCustomView;
    this.btCancelOperation = btCancelOperation;
    this.btFinishJob = btFinishJob;
    this.btScan = btScan;
    this.cameraPreview = cameraPreview;
    this.clJobEditor = clJobEditor;
    this.guideline = guideline;
    this.tvDocumentInfo = tvDocumentInfo;
    this.tvLastScannedBarcode = tvLastScannedBarcode;
    this.tvSupplierName = tvSupplierName;
    this.tvTotalItemsCount = tvTotalItemsCount;
    this.tvTotalUDCsCount = tvTotalUDCsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the inflated root instead of the parent. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_job_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobEditorBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Lookups stop at the first miss, and id then names it. If btScan and tvSupplierName were both
    // missing, only btScan would be reported.
    missingId: {
      id = R.id.boxCustomView;
      BoxCustomView boxCustomView = rootView.findViewById(id);
      if (boxCustomView == null) {
        break missingId;
      }

      id = R.id.btCancelOperation;
      Button btCancelOperation = rootView.findViewById(id);
      if (btCancelOperation == null) {
        break missingId;
      }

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

      // Taken by casting the root with no ID lookup, so clJobEditor can never be reported missing.
      // This cast runs before the guideline lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException here even if later views are absent. A view missing earlier is
      // still reported first.
      ConstraintLayout clJobEditor = (ConstraintLayout) rootView;

      id = R.id.guideline;
      // The lookup is typed, so an element with this ID of another class throws ClassCastException
      // rather than counting as missing.
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tvDocumentInfo;
      TextView tvDocumentInfo = rootView.findViewById(id);
      if (tvDocumentInfo == null) {
        break missingId;
      }

      id = R.id.tvLastScannedBarcode;
      TextView tvLastScannedBarcode = rootView.findViewById(id);
      if (tvLastScannedBarcode == null) {
        break missingId;
      }

      id = R.id.tvSupplierName;
      TextView tvSupplierName = rootView.findViewById(id);
      if (tvSupplierName == null) {
        break missingId;
      }

      id = R.id.tvTotalItemsCount;
      TextView tvTotalItemsCount = rootView.findViewById(id);
      if (tvTotalItemsCount == null) {
        break missingId;
      }

      id = R.id.tvTotalUDCsCount;
      TextView tvTotalUDCsCount = rootView.findViewById(id);
      if (tvTotalUDCsCount == null) {
        break missingId;
      }

      // The root cast repeats here and cannot fail, since the same cast already succeeded above.
      return new ActivityJobEditorBinding((ConstraintLayout) rootView, boxCustomView,
          btCancelOperation, btFinishJob, btScan, cameraPreview, clJobEditor, guideline,
          tvDocumentInfo, tvLastScannedBarcode, tvSupplierName, tvTotalItemsCount, tvTotalUDCsCount);
    }
    // getResourceName gives package:id/entry, so a missing cameraPreview yields a message ending
    // in :id/cameraPreview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
