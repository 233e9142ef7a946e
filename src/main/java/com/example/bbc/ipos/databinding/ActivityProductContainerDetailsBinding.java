/*
 * Holds typed, non-null references to the views of the activity_product_container_details layout.
 * Both inflate overloads funnel into bind, and bind can also be called directly on a root that was
 * inflated elsewhere. bind searches for each required child by id and builds the holder only when
 * every search succeeds; otherwise it throws, naming the first id it could not find. The root
 * itself must be a ConstraintLayout, and it is stored twice, as rootView and as
 * clProductContainerDetails.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.customViews.camera.CameraSourcePreview;
import com.example.bbc.ipos.R;

public final class ActivityProductContainerDetailsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot hands back this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btScan;

  @NonNull
  public final CameraSourcePreview cameraPreview;

  /**
   * Not searched for by id: bind fills it by casting the root, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clProductContainerDetails;

  @NonNull
  public final EditText inputBarcode;

  @NonNull
  public final ListView lvBarcodes;

  @NonNull
  public final Switch swEnableBarcodeValidation;

  @NonNull
  public final TextView tvEnableBarcodeValidation;

  private ActivityProductContainerDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btScan, @NonNull CameraSourcePreview cameraPreview,
      @NonNull ConstraintLayout clProductContainerDetails, @NonNull EditText inputBarcode,
      @NonNull ListView lvBarcodes, @NonNull Switch swEnableBarcodeValidation,
      @NonNull TextView tvEnableBarcodeValidation) {
    this.rootView = rootView;
    this.btScan = btScan;
    this.cameraPreview = cameraPreview;
    this.clProductContainerDetails = clProductContainerDetails;
    this.inputBarcode = inputBarcode;
    this.lvBarcodes = lvBarcodes;
    this.swEnableBarcodeValidation = swEnableBarcodeValidation;
    this.tvEnableBarcodeValidation = tvEnableBarcodeValidation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductContainerDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from any container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductContainerDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; when attachToParent is true the root is added
    // afterwards, which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_product_container_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductContainerDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the missing view's id, so
    // the constructor call below is skipped.
    missingId: {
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

      // A root that is not a ConstraintLayout fails this cast with ClassCastException before the
      // remaining lookups run.
      ConstraintLayout clProductContainerDetails = (ConstraintLayout) rootView;

      id = R.id.inputBarcode;
      EditText inputBarcode = rootView.findViewById(id);
      if (inputBarcode == null) {
        break missingId;
      }

      id = R.id.lvBarcodes;
      ListView lvBarcodes = rootView.findViewById(id);
      if (lvBarcodes == null) {
        break missingId;
      }

      id = R.id.swEnableBarcodeValidation;
      Switch swEnableBarcodeValidation = rootView.findViewById(id);
      if (swEnableBarcodeValidation == null) {
        break missingId;
      }

      id = R.id.tvEnableBarcodeValidation;
      TextView tvEnableBarcodeValidation = rootView.findViewById(id);
      if (tvEnableBarcodeValidation == null) {
        break missingId;
      }

      return new ActivityProductContainerDetailsBinding((ConstraintLayout) rootView, btScan,
          cameraPreview, clProductContainerDetails, inputBarcode, lvBarcodes,
          swEnableBarcodeValidation, tvEnableBarcodeValidation);
    }
    // Reached only through a break. For example, if inputBarcode and lvBarcodes are both absent,
    // the block exits at inputBarcode, so its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
