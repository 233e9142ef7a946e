/*
 * Binds the activity_manual_move layout: three Buttons, a CameraSourcePreview, three
 * LinearLayouts, two ListViews and three TextViews under a ConstraintLayout root. That root is
 * also exposed as clManualMove. inflate builds the tree from the layout resource and hands it to
 * bind. bind looks up the twelve children in a fixed order and throws a NullPointerException
 * naming the first id it does not find. A returned binding has every field non-null and fixed for
 * its lifetime.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.customViews.camera.CameraSourcePreview;
import com.example.bbc.ipos.R;

public final class ActivityManualMoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btFinishJob;

  @NonNull
  public final Button btMove;

  @NonNull
  public final Button btScan;

  @NonNull
  public final CameraSourcePreview cameraPreview;

  /**
   * An alias of rootView, set by casting the root in bind rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout clManualMove;

  @NonNull
  public final LinearLayout llLoadedItems;

  @NonNull
  public final LinearLayout llManualMove;

  @NonNull
  public final LinearLayout llMovedItems;

  @NonNull
  public final ListView lvLoadedItems;

  @NonNull
  public final ListView lvMovedItems;

  @NonNull
  public final TextView tvGuideline;

  @NonNull
  public final TextView tvLoadedItems;

  @NonNull
  public final TextView tvMovedItems;

  /**
   * Stores references only; bind has already null-checked each one.
   */
  private ActivityManualMoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btFinishJob, @NonNull Button btMove, @NonNull Button btScan,
      @NonNull CameraSourcePreview cameraPreview, @NonNull ConstraintLayout clManualMove,
      @NonNull LinearLayout llLoadedItems, @NonNull LinearLayout llManualMove,
      @NonNull LinearLayout llMovedItems, @NonNull ListView lvLoadedItems,
      @NonNull ListView lvMovedItems, @NonNull TextView tvGuideline,
      @NonNull TextView tvLoadedItems, @NonNull TextView tvMovedItems) {
    this.rootView = rootView;
    this.btFinishJob = btFinishJob;
    this.btMove = btMove;
    this.btScan = btScan;
    this.cameraPreview = cameraPreview;
    this.clManualMove = clManualMove;
    this.llLoadedItems = llLoadedItems;
    this.llManualMove = llManualMove;
    this.llMovedItems = llMovedItems;
    this.lvLoadedItems = lvLoadedItems;
    this.lvMovedItems = lvMovedItems;
    this.tvGuideline = tvGuideline;
    this.tvLoadedItems = tvLoadedItems;
    this.tvMovedItems = tvMovedItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value equals the layout root. parent, when given, only
    // supplies layout params until the optional addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_manual_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualMoveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.btFinishJob;
      Button btFinishJob = rootView.findViewById(id);
      if (btFinishJob == null) {
        break missingId;
      }

      id = R.id.btMove;
      Button btMove = rootView.findViewById(id);
      if (btMove == null) {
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

      // Taken from the root, so id still holds R.id.cameraPreview. The next lookup overwrites it
      // before any break, so the error message stays accurate.
      ConstraintLayout clManualMove = (ConstraintLayout) rootView;

      id = R.id.llLoadedItems;
      // findViewById searches depth-first from rootView, so a duplicated id binds whichever match
      // comes first in tree order.
      LinearLayout llLoadedItems = rootView.findViewById(id);
      if (llLoadedItems == null) {
        break missingId;
      }

      id = R.id.llManualMove;
      LinearLayout llManualMove = rootView.findViewById(id);
      if (llManualMove == null) {
        break missingId;
      }

      id = R.id.llMovedItems;
      LinearLayout llMovedItems = rootView.findViewById(id);
      if (llMovedItems == null) {
        break missingId;
      }

      id = R.id.lvLoadedItems;
      ListView lvLoadedItems = rootView.findViewById(id);
      if (lvLoadedItems == null) {
        break missingId;
      }

      id = R.id.lvMovedItems;
      ListView lvMovedItems = rootView.findViewById(id);
      if (lvMovedItems == null) {
        break missingId;
      }

      id = R.id.tvGuideline;
      TextView tvGuideline = rootView.findViewById(id);
      if (tvGuideline == null) {
        break missingId;
      }

      id = R.id.tvLoadedItems;
      TextView tvLoadedItems = rootView.findViewById(id);
      if (tvLoadedItems == null) {
        break missingId;
      }

      id = R.id.tvMovedItems;
      TextView tvMovedItems = rootView.findViewById(id);
      if (tvMovedItems == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the root is not a ConstraintLayout. By
      // that point all twelve children have been found.
      return new ActivityManualMoveBinding((ConstraintLayout) rootView, btFinishJob, btMove, btScan,
          cameraPreview, clManualMove, llLoadedItems, llManualMove, llMovedItems, lvLoadedItems,
          lvMovedItems, tvGuideline, tvLoadedItems, tvMovedItems);
    }
    // Example: if lvMovedItems is absent, the eight earlier lookups succeed and id holds
    // R.id.lvMovedItems at the break. The message names that id, and the views later in the order
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
