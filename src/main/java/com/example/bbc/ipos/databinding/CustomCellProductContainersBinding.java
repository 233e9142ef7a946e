/*
 * Wraps the custom_cell_product_containers layout, a checkbox plus three text views under a
 * ConstraintLayout, in typed fields. The inflate overloads build the view tree and pass its root
 * to bind; bind finds each child by id, stores it with the root, and is also the way to wrap a
 * tree that is already inflated. Callers read the public fields to fill in a cell and use getRoot
 * to place it. If any id is absent, bind throws instead of returning a partly filled object.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

/**
 * The constructor is private, so an instance only comes from bind, after each of the four children
 * has passed its null check.
 */
public final class CustomCellProductContainersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbProductContainer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private CustomCellProductContainersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbProductContainer, @NonNull TextView tvDate, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbProductContainer = cbProductContainer;
    this.tvDate = tvDate;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellProductContainersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellProductContainersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the root's layout parameters.
    // Attaching is done as a separate step so that the same root is returned and bound whether or
    // not it was attached.
    View root = inflater.inflate(R.layout.custom_cell_product_containers, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws, so attaching needs a real
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellProductContainersBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cbProductContainer;
      CheckBox cbProductContainer = rootView.findViewById(id);
      if (cbProductContainer == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new CustomCellProductContainersBinding((ConstraintLayout) rootView, cbProductContainer,
          tvDate, tvStatus, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
