/*
 * Binds the fragment_product_containers layout to typed fields: a floating action button and a
 * list under a ConstraintLayout root. Both inflate overloads end in bind, which fails with an
 * exception naming the first absent view rather than returning a binding with a null field.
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

public final class FragmentProductContainersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddProductContainer;

  @NonNull
  public final ListView lvProductContainers;

  private FragmentProductContainersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddProductContainer,
      @NonNull ListView lvProductContainers) {
    this.rootView = rootView;
    this.fabAddProductContainer = fabAddProductContainer;
    this.lvProductContainers = lvProductContainers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductContainersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductContainersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout parameters; adding to parent happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_product_containers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductContainersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run button first, then list. If both are missing, only fabAddProductContainer is
      // reported, because the block is left at the first null.
      id = R.id.fabAddProductContainer;
      FloatingActionButton fabAddProductContainer = rootView.findViewById(id);
      if (fabAddProductContainer == null) {
        break missingId;
      }

      id = R.id.lvProductContainers;
      ListView lvProductContainers = rootView.findViewById(id);
      if (lvProductContainers == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here, after both
      // children were already found.
      return new FragmentProductContainersBinding((ConstraintLayout) rootView,
          fabAddProductContainer, lvProductContainers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
