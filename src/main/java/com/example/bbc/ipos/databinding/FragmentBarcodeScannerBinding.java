/*
 * Wraps the fragment_barcode_scanner layout in typed fields: a CameraSourcePreview child and the
 * LinearLayout root. inflate builds the tree and passes it to bind. bind looks up only the preview
 * by id; the root is reused as llBarcodeScanner, so that field and getRoot return the same object.
 * A missing preview ends binding with a NullPointerException naming its id.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.customViews.camera.CameraSourcePreview;
import com.example.bbc.ipos.R;

public final class FragmentBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraSourcePreview cameraPreview;

  @NonNull
  public final LinearLayout llBarcodeScanner;

  private FragmentBarcodeScannerBinding(@NonNull LinearLayout rootView,
      @NonNull CameraSourcePreview cameraPreview, @NonNull LinearLayout llBarcodeScanner) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.llBarcodeScanner = llBarcodeScanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarcodeScannerBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that it is still in scope for the error message
    // after a break.
    int id;
    missingId: {
      // The preview is the only child that is searched for. If it is absent, the block is left and
      // its id is reported.
      id = R.id.cameraPreview;
      CameraSourcePreview cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      // The root layout itself is the llBarcodeScanner view.
      LinearLayout llBarcodeScanner = (LinearLayout) rootView;

      // Both root arguments come from the same cast, so rootView, llBarcodeScanner and getRoot all
      // refer to one view. A root that is not a LinearLayout throws ClassCastException at the
      // cast.
      return new FragmentBarcodeScannerBinding((LinearLayout) rootView, cameraPreview,
          llBarcodeScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
