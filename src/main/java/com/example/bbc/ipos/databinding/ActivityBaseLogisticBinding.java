package com.example.bbc.ipos.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.customViews.camera.CameraSourcePreview;
import com.example.bbc.ipos.R;

/**
 * A ViewBinding implementation for the {@code activity_base_logistic.xml} layout file.
 * This class provides direct, type-safe references to views within that layout.
 */
public final class ActivityBaseLogisticBinding implements ViewBinding {

  /**
   * The root view of the layout file that this binding is associated with.
   * This is the outermost {@link ConstraintLayout} in the XML hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A direct reference to a {@link Button} widget within the layout.
   */
  @NonNull
  public final Button btCancelOperation;

  /**
   * A direct reference to a {@link Button} widget within the layout.
   */
  @NonNull
  public final Button btFinishJob;

  /**
   * A direct reference to a {@link Button} widget within the layout.
   */
  @NonNull
  public final Button btScan;

  /**
   * A direct reference to a {@link CameraSourcePreview} widget within the layout.
   */
  @NonNull
  public final CameraSourcePreview cameraPreview;

  /**
   * A direct reference to the root {@link ConstraintLayout} of the layout.
   * This view is the outermost container for all other UI elements.
   */
  @NonNull
  public final ConstraintLayout clBaseLogisticActivity;

  /**
   * A direct reference to a {@link FrameLayout} widget within the layout.
   */
  @NonNull
  public final FrameLayout layoutContainer;

  /**
   * A direct reference to a {@link LinearLayout} widget within the layout.
   */
  @NonNull
  public final LinearLayout llLastScanned;

  /**
   * A direct reference to a {@link ProgressBar} widget within the layout.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * A direct reference to a {@link TextView} widget within the layout.
   */
  @NonNull
  public final TextView tvError;

  /**
   * A direct reference to a {@link TextView} widget within the layout.
   */
  @NonNull
  public final TextView tvInfo;

  /**
   * A direct reference to a {@link TextView} widget within the layout.
   */
  @NonNull
  public final TextView tvLastScanned;

  /**
   * A direct reference to a {@link TextView} widget within the layout.
   */
  @NonNull
  public final TextView tvProgress;

  /**
   * Takes the root twice, as rootView and as clBaseLogisticActivity; both refer to the same
   * ConstraintLayout.
   */
  private ActivityBaseLogisticBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button btCancelOperation,
      @NonNull Button btFinishJob,
      @NonNull Button btScan,
      @NonNull CameraSourcePreview cameraPreview,
      @NonNull ConstraintLayout clBaseLogisticActivity,
      @NonNull FrameLayout layoutContainer,
      @NonNull LinearLayout llLastScanned,
      @NonNull ProgressBar progressBar,
      @NonNull TextView tvError,
      @NonNull TextView tvInfo,
      @NonNull TextView tvLastScanned,
      @NonNull TextView tvProgress
  ) {
    this.rootView = rootView;
    this.btCancelOperation = btCancelOperation;
    this.btFinishJob = btFinishJob;
    this.btScan = btScan;
    this.cameraPreview = cameraPreview;
    this.clBaseLogisticActivity = clBaseLogisticActivity;
    this.layoutContainer = layoutContainer;
    this.llLastScanned = llLastScanned;
    this.progressBar = progressBar;
    this.tvError = tvError;
    this.tvInfo = tvInfo;
    this.tvLastScanned = tvLastScanned;
    this.tvProgress = tvProgress;
  }

  /**
   * Returns the root view of the layout, which is the outermost view
   * that contains all other views in the XML layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and returns a new {@link ActivityBaseLogisticBinding} instance.
   * This is useful when you do not have a parent {@link ViewGroup}.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @return a new {@link ActivityBaseLogisticBinding} instance.
   */
  @NonNull
  public static ActivityBaseLogisticBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root receives no parent layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and returns a new {@link ActivityBaseLogisticBinding} instance.
   * This is useful when you have a parent {@link ViewGroup} that the inflated view will be
   * attached to.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @param parent The parent view that this new view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be added to the parent.
   * @return a new {@link ActivityBaseLogisticBinding} instance.
   */
  @NonNull
  public static ActivityBaseLogisticBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflate the layout against the parent without attaching it yet.
    View root = inflater.inflate(R.layout.activity_base_logistic, parent, false);
    // If attachToParent is true, add the inflated view to the parent ViewGroup.
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    // Bind the inflated root view to the binding class.
    return bind(root);
  }

  /**
   * Binds the provided root view to the corresponding views within the layout.
   *
   * @param rootView The root view of a layout from which to bind the views.
   * @return a new {@link ActivityBaseLogisticBinding} instance.
   * @throws NullPointerException If any of the required views are not found in the provided
   * {@code rootView}.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static ActivityBaseLogisticBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that failed, so the
    // single throw below reports the first missing view.
    missingId: {
      // Lookup the btCancelOperation view by its ID.
      id = R.id.btCancelOperation;
      Button btCancelOperation = rootView.findViewById(id);
      if (btCancelOperation == null) {
        // Lookups stop at the first missing view; later IDs are not checked, so only one missing
        // ID is ever reported.
        break missingId;
      }

      // Lookup the btFinishJob view by its ID.
      id = R.id.btFinishJob;
      Button btFinishJob = rootView.findViewById(id);
      if (btFinishJob == null) {
        break missingId;
      }

      // Lookup the btScan view by its ID.
      id = R.id.btScan;
      Button btScan = rootView.findViewById(id);
      if (btScan == null) {
        break missingId;
      }

      // Lookup the cameraPreview view by its ID.
      id = R.id.cameraPreview;
      CameraSourcePreview cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      // The root view itself is the clBaseLogisticActivity layout.
      ConstraintLayout clBaseLogisticActivity = (ConstraintLayout) rootView;

      // Lookup the layout_container view by its ID.
      id = R.id.layout_container;
      FrameLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      // Lookup the llLastScanned view by its ID.
      id = R.id.llLastScanned;
      LinearLayout llLastScanned = rootView.findViewById(id);
      if (llLastScanned == null) {
        break missingId;
      }

      // Lookup the progressBar view by its ID.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Lookup the tvError view by its ID.
      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      // Lookup the tvInfo view by its ID.
      id = R.id.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      // Lookup the tvLastScanned view by its ID.
      id = R.id.tvLastScanned;
      TextView tvLastScanned = rootView.findViewById(id);
      if (tvLastScanned == null) {
        break missingId;
      }

      // Lookup the tvProgress view by its ID.
      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // All required views have been found, create the new instance.
      return new ActivityBaseLogisticBinding((ConstraintLayout) rootView, btCancelOperation,
          btFinishJob, btScan, cameraPreview, clBaseLogisticActivity, layoutContainer, llLastScanned,
          progressBar, tvError, tvInfo, tvLastScanned, tvProgress);
    }

    // Use a detailed message for missing view errors.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached after a break; every successful path returns from inside the labelled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
