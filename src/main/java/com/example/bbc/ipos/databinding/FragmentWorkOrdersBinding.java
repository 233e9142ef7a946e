/*
 * Wraps the fragment_work_orders layout. A ConstraintLayout root holds a floating action button
 * and a list, both required. Both inflate overloads delegate to bind, which resolves the two
 * children by id, and either returns a binding with no null fields or throws naming the absent
 * view.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentWorkOrdersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddWorkOrder;

  @NonNull
  public final ListView lvWorkOrders;

  private FragmentWorkOrdersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddWorkOrder, @NonNull ListView lvWorkOrders) {
    this.rootView = rootView;
    this.fabAddWorkOrder = fabAddWorkOrder;
    this.lvWorkOrders = lvWorkOrders;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the layout parameters come from parent;
    // attaching is done below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_work_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkOrdersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because id is updated before each lookup, a break leaves it at the view that failed. With
      // both views missing, fabAddWorkOrder is the one reported.
      id = R.id.fabAddWorkOrder;
      FloatingActionButton fabAddWorkOrder = rootView.findViewById(id);
      if (fabAddWorkOrder == null) {
        break missingId;
      }

      id = R.id.lvWorkOrders;
      ListView lvWorkOrders = rootView.findViewById(id);
      if (lvWorkOrders == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentWorkOrdersBinding((ConstraintLayout) rootView, fabAddWorkOrder,
          lvWorkOrders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
