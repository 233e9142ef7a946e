/*
 * Binds the views of the activity_picking_job_editor layout to typed fields: three buttons, a
 * camera preview, three cards, a table row and a set of text views. An inflate overload builds the
 * layout and passes the root to bind, or a caller binds an existing tree directly. bind resolves
 * each id in the order the fields are declared and stops at the first one not found, throwing a
 * NullPointerException with that id's resource name. When every lookup succeeds, the private
 * constructor stores the views, and getRoot returns the layout's top-level ConstraintLayout, which
 * is also exposed as clPickingJobEditor.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.customViews.camera.CameraSourcePreview;
import com.example.bbc.ipos.R;

/**
 * Suppresses "unused" warnings for fields no caller reads; each field is still assigned by bind.
 */
@SuppressWarnings("unused")
public final class ActivityPickingJobEditorBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot. It is the same object as clPickingJobEditor, since bind
   * derives both from the root passed to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancelOperation;

  @NonNull
  public final Button btFinishJob;

  @NonNull
  public final Button btScan;

  /**
   * Typed as the project's own CameraSourcePreview. A view of another type under this id makes the
   * generic findViewById cast fail with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final CameraSourcePreview cameraPreview;

  /**
   * Not found by id: bind casts the root itself, so this field and rootView always refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout clPickingJobEditor;

  @NonNull
  public final CardView cvPickingDestination;

  @NonNull
  public final CardView cvPickingItem;

  @NonNull
  public final CardView cvPickingSource;

  /**
   * References the TableRow container itself, not a text view inside it, so callers act on the
   * whole row.
   */
  @NonNull
  public final TableRow trUDCType;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvCurrentQuantity;

  @NonNull
  public final TextView tvDestinationLocation;

  @NonNull
  public final TextView tvDestinationUDS;

  @NonNull
  public final TextView tvDestinationUDSBarcode;

  @NonNull
  public final TextView tvDestinationUDSQuantity;

  @NonNull
  public final TextView tvGuideline;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPickingQuantities;

  @NonNull
  public final TextView tvProductBarcode;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductId;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSourceUDC;

  @NonNull
  public final TextView tvSourceUDCBarcode;

  @NonNull
  public final TextView tvSourceUDCItemsCount;

  @NonNull
  public final TextView tvSourceUDCType;

  /**
   * Only assigns fields. Each argument has passed bind's null check, so none of the fields is null
   * after construction.
   */
  private ActivityPickingJobEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancelOperation, @NonNull Button btFinishJob, @NonNull Button btScan,
      @NonNull CameraSourcePreview cameraPreview, @NonNull ConstraintLayout clPickingJobEditor,
      @NonNull CardView cvPickingDestination, @NonNull CardView cvPickingItem,
      @NonNull CardView cvPickingSource, @NonNull TableRow trUDCType, @NonNull TextView tvColor,
      @NonNull TextView tvCurrentQuantity, @NonNull TextView tvDestinationLocation,
      @NonNull TextView tvDestinationUDS, @NonNull TextView tvDestinationUDSBarcode,
      @NonNull TextView tvDestinationUDSQuantity, @NonNull TextView tvGuideline,
      @NonNull TextView tvInfo, @NonNull TextView tvLocation,
      @NonNull TextView tvPickingQuantities, @NonNull TextView tvProductBarcode,
      @NonNull TextView tvProductCode, @NonNull TextView tvProductDescription,
      @NonNull TextView tvProductId, @NonNull TextView tvQuantity, @NonNull TextView tvSize,
      @NonNull TextView tvSourceUDC, @NonNull TextView tvSourceUDCBarcode,
      @NonNull TextView tvSourceUDCItemsCount, @NonNull TextView tvSourceUDCType) {
    this.rootView = rootView;
    this.btCancelOperation = btCancelOperation;
    this.btFinishJob = btFinishJob;
    this.btScan = btScan;
    this.cameraPreview = cameraPreview;
    this.clPickingJobEditor = clPickingJobEditor;
    this.cvPickingDestination = cvPickingDestination;
    this.cvPickingItem = cvPickingItem;
    this.cvPickingSource = cvPickingSource;
    this.trUDCType = trUDCType;
    this.tvColor = tvColor;
    this.tvCurrentQuantity = tvCurrentQuantity;
    this.tvDestinationLocation = tvDestinationLocation;
    this.tvDestinationUDS = tvDestinationUDS;
    this.tvDestinationUDSBarcode = tvDestinationUDSBarcode;
    this.tvDestinationUDSQuantity = tvDestinationUDSQuantity;
    this.tvGuideline = tvGuideline;
    this.tvInfo = tvInfo;
    this.tvLocation = tvLocation;
    this.tvPickingQuantities = tvPickingQuantities;
    this.tvProductBarcode = tvProductBarcode;
    this.tvProductCode = tvProductCode;
    this.tvProductDescription = tvProductDescription;
    this.tvProductId = tvProductId;
    this.tvQuantity = tvQuantity;
    this.tvSize = tvSize;
    this.tvSourceUDC = tvSourceUDC;
    this.tvSourceUDCBarcode = tvSourceUDCBarcode;
    this.tvSourceUDCItemsCount = tvSourceUDCItemsCount;
    this.tvSourceUDCType = tvSourceUDCType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickingJobEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickingJobEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for LayoutParams but never attaches here. With attach set to true, inflate
    // would return the parent, and bind would then search from the parent instead of from the
    // layout's root.
    View root = inflater.inflate(R.layout.activity_picking_job_editor, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs right after inflation, so a layout resource missing any required id fails at
    // this call rather than later, when a field is used.
    return bind(root);
  }

  @NonNull
  public static ActivityPickingJobEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: if cvPickingItem and tvInfo are both absent, the break runs at cvPickingItem,
    // because it is checked first, and only that id is reported; tvInfo is never reached.
    missingId: {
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

      // Taken after the first four lookups: a wrong root type is reported only when
      // btCancelOperation, btFinishJob, btScan and cameraPreview were all found.
      ConstraintLayout clPickingJobEditor = (ConstraintLayout) rootView;

      id = R.id.cvPickingDestination;
      CardView cvPickingDestination = rootView.findViewById(id);
      if (cvPickingDestination == null) {
        break missingId;
      }

      id = R.id.cvPickingItem;
      CardView cvPickingItem = rootView.findViewById(id);
      if (cvPickingItem == null) {
        break missingId;
      }

      id = R.id.cvPickingSource;
      CardView cvPickingSource = rootView.findViewById(id);
      if (cvPickingSource == null) {
        break missingId;
      }

      // findViewById searches the whole tree below the root, so this row may sit at any depth
      // inside the cards.
      id = R.id.trUDCType;
      TableRow trUDCType = rootView.findViewById(id);
      if (trUDCType == null) {
        break missingId;
      }

      id = R.id.tvColor;
      TextView tvColor = rootView.findViewById(id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvCurrentQuantity;
      TextView tvCurrentQuantity = rootView.findViewById(id);
      if (tvCurrentQuantity == null) {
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

      id = R.id.tvDestinationUDSQuantity;
      TextView tvDestinationUDSQuantity = rootView.findViewById(id);
      if (tvDestinationUDSQuantity == null) {
        break missingId;
      }

      // A plain TextView found by id like the others; this layout has no Guideline helper among
      // its bound views.
      id = R.id.tvGuideline;
      TextView tvGuideline = rootView.findViewById(id);
      if (tvGuideline == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvPickingQuantities;
      TextView tvPickingQuantities = rootView.findViewById(id);
      if (tvPickingQuantities == null) {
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

      id = R.id.tvProductId;
      TextView tvProductId = rootView.findViewById(id);
      if (tvProductId == null) {
        break missingId;
      }

      // Quantity views are bound separately (tvQuantity, tvCurrentQuantity,
      // tvDestinationUDSQuantity, tvPickingQuantities); each needs its own id in the layout, or
      // bind fails at the first one missing.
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

      id = R.id.tvSourceUDCItemsCount;
      TextView tvSourceUDCItemsCount = rootView.findViewById(id);
      if (tvSourceUDCItemsCount == null) {
        break missingId;
      }

      // Checked last: if only this id is missing, every earlier lookup still runs before the
      // break, and the message names tvSourceUDCType.
      id = R.id.tvSourceUDCType;
      TextView tvSourceUDCType = rootView.findViewById(id);
      if (tvSourceUDCType == null) {
        break missingId;
      }

      // Reached only when no break ran. The root is cast again for the private field, and the
      // remaining arguments follow the constructor's declared order.
      return new ActivityPickingJobEditorBinding((ConstraintLayout) rootView, btCancelOperation,
          btFinishJob, btScan, cameraPreview, clPickingJobEditor, cvPickingDestination, cvPickingItem,
          cvPickingSource, trUDCType, tvColor, tvCurrentQuantity, tvDestinationLocation, tvDestinationUDS,
          tvDestinationUDSBarcode, tvDestinationUDSQuantity, tvGuideline, tvInfo, tvLocation,
          tvPickingQuantities, tvProductBarcode, tvProductCode, tvProductDescription, tvProductId,
          tvQuantity, tvSize, tvSourceUDC, tvSourceUDCBarcode, tvSourceUDCItemsCount, tvSourceUDCType);
    }
    // getResourceName converts the id left by the break into its package:type/entry name, so the
    // message identifies the view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with a NullPointerException keeps the @NonNull promise on every field: a binding is
    // either complete or never created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
