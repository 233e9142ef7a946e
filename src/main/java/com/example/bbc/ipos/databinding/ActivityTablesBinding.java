/*
 * Gives typed access to the tables layout, which is rooted in a CoordinatorLayout rather than a
 * ConstraintLayout. Both inflate overloads build the tree from R.layout.activity_tables and pass
 * it to bind. bind finds a ListView, three TabItem views and a TabLayout, in that order. It then
 * constructs the binding with them and the root, or throws naming the first one absent.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public final class ActivityTablesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ListView listViewTables;

  @NonNull
  public final TabItem tab1;

  @NonNull
  public final TabItem tab2;

  @NonNull
  public final TabItem tab3;

  @NonNull
  public final TabLayout tabs;

  private ActivityTablesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ListView listViewTables, @NonNull TabItem tab1, @NonNull TabItem tab2,
      @NonNull TabItem tab3, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.listViewTables = listViewTables;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTablesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a given parent only supplies layout parameters, and
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_tables, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTablesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // Each lookup sets id before searching, so a break leaves it at the first missing view: with
    // tab2 absent, the message names tab2 and neither tab3 nor tabs is searched.
    missingId: {
      id = R.id.listViewTables;
      ListView listViewTables = rootView.findViewById(id);
      if (listViewTables == null) {
        break missingId;
      }

      id = R.id.tab1;
      TabItem tab1 = rootView.findViewById(id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      TabItem tab2 = rootView.findViewById(id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab3;
      TabItem tab3 = rootView.findViewById(id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the bound root is a CoordinatorLayout.
      return new ActivityTablesBinding((CoordinatorLayout) rootView, listViewTables, tab1, tab2,
          tab3, tabs);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
