/*
 * Binds the fragment_labels layout. inflate creates the view tree, and bind resolves two EditText
 * and two TextView children by id and keeps them with the root. The extra constraintLayout field
 * is the root cast once, so it and getRoot always return the same object.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class FragmentLabelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etBarcode;

  @NonNull
  public final EditText etDate;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvMessage;

  private FragmentLabelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText etBarcode,
      @NonNull EditText etDate, @NonNull TextView textView, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.etBarcode = etBarcode;
    this.etDate = etDate;
    this.textView = textView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but never attached here; the next step adds it only on
    // request, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLabelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child can be reported.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Each lookup first records its id, so breaking out names that id. If etDate and tvMessage
      // were both absent, the message names etDate because it is checked first.
      id = R.id.etBarcode;
      EditText etBarcode = rootView.findViewById(id);
      if (etBarcode == null) {
        break missingId;
      }

      id = R.id.etDate;
      EditText etDate = rootView.findViewById(id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      return new FragmentLabelsBinding((ConstraintLayout) rootView, constraintLayout, etBarcode,
          etDate, textView, tvMessage);
    }
    // getResourceName turns the recorded numeric id into its readable resource name, so the
    // exception identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
