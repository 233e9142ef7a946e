/*
 * Gives typed access to the views of the alert_dialog_edit_text layout: one EditText, three
 * RadioButtons and a RadioGroup. The inflate overloads create the tree from that layout and pass
 * its root to bind, which finds each view by id and throws NullPointerException naming the first
 * one it cannot find. The root view must be a ConstraintLayout, and getRoot exposes it.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class AlertDialogEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RadioButton radioDC;

  @NonNull
  public final RadioButton radioInventory;

  @NonNull
  public final RadioButton radioPAL;

  @NonNull
  public final RadioGroup radioProductContainerType;

  /**
   * Only bind calls this, so none of the five view fields can hold null.
   */
  private AlertDialogEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText, @NonNull RadioButton radioDC, @NonNull RadioButton radioInventory,
      @NonNull RadioButton radioPAL, @NonNull RadioGroup radioProductContainerType) {
    this.rootView = rootView;
    this.editText = editText;
    this.radioDC = radioDC;
    this.radioInventory = radioInventory;
    this.radioPAL = radioPAL;
    this.radioProductContainerType = radioProductContainerType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the root receives no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the view is added to parent
    // explicitly, and parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.alert_dialog_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogEditTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // The three radio buttons are checked before the group. If radioInventory is missing, the
    // break leaves id at radioInventory, and radioPAL and the group are not searched.
    missingId: {
      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.radioDC;
      RadioButton radioDC = rootView.findViewById(id);
      if (radioDC == null) {
        break missingId;
      }

      id = R.id.radioInventory;
      RadioButton radioInventory = rootView.findViewById(id);
      if (radioInventory == null) {
        break missingId;
      }

      id = R.id.radioPAL;
      RadioButton radioPAL = rootView.findViewById(id);
      if (radioPAL == null) {
        break missingId;
      }

      id = R.id.radioProductContainerType;
      RadioGroup radioProductContainerType = rootView.findViewById(id);
      if (radioProductContainerType == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the layout's root is some
      // other type.
      return new AlertDialogEditTextBinding((ConstraintLayout) rootView, editText, radioDC,
          radioInventory, radioPAL, radioProductContainerType);
    }
    // This is reached only through a break, so id holds the missing view's id, and its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
