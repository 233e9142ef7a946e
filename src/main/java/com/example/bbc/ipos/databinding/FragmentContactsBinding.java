/*
 * Wraps the views of the fragment_contacts layout. inflate builds the view tree from that layout
 * and hands its root to bind, which looks up the floating action button and the list by id. bind
 * keeps both with the ConstraintLayout root in final fields, so callers use these fields instead
 * of repeated findViewById calls, and getRoot returns the view to display.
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

public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddContacts;

  @NonNull
  public final ListView lvContacts;

  private FragmentContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddContacts, @NonNull ListView lvContacts) {
    this.rootView = rootView;
    this.fabAddContacts = fabAddContacts;
    this.lvContacts = lvContacts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout parameters, while false keeps attaching as
    // a separate step. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break out of this block reports exactly the
    // first required view that was absent.
    missingId: {
      id = R.id.fabAddContacts;
      FloatingActionButton fabAddContacts = rootView.findViewById(id);
      if (fabAddContacts == null) {
        break missingId;
      }

      id = R.id.lvContacts;
      ListView lvContacts = rootView.findViewById(id);
      if (lvContacts == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException even
      // when both children were found.
      return new FragmentContactsBinding((ConstraintLayout) rootView, fabAddContacts, lvContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
