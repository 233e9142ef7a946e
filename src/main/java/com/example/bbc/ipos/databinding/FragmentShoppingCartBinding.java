/*
 * Binds the fragment_shopping_cart layout, exposing fifteen required child views as final fields.
 * These are a barcode EditText and its own nested ConstraintLayout, plain and image buttons, an
 * ExpandableListView, a TableLayout and four TextViews. inflate builds the tree from that layout
 * and calls bind. bind resolves every child by id in a fixed order and constructs the binding only
 * when all are present; otherwise it throws NullPointerException naming the first id not found.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class FragmentShoppingCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText barcode;

  /**
   * A nested ConstraintLayout separate from the root. Both have the same type, so this field and
   * getRoot return different views and must not be swapped.
   */
  @NonNull
  public final ConstraintLayout barcodeLayout;

  @NonNull
  public final Button btClearLotteryCode;

  @NonNull
  public final ImageButton btContact;

  @NonNull
  public final ImageButton btKeyboard;

  @NonNull
  public final Button btPayment;

  @NonNull
  public final Button btScanLotteryCode;

  @NonNull
  public final ImageButton btScanner;

  @NonNull
  public final ImageButton ibCancelShoppingCart;

  /**
   * Declared as ExpandableListView, so its rows come from an expandable adapter with groups and
   * children rather than a flat list adapter.
   */
  @NonNull
  public final ExpandableListView lvShoppingCart;

  @NonNull
  public final TableLayout tlTopButtons;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvFidelity;

  @NonNull
  public final TextView tvLotteryCode;

  @NonNull
  public final TextView tvProductsNumber;

  /**
   * All parameters are positional. The four ImageButton, three Button and four TextView parameters
   * repeat types, so swapping two same-typed arguments in bind compiles yet silently binds the
   * wrong view to a field.
   */
  private FragmentShoppingCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText barcode, @NonNull ConstraintLayout barcodeLayout,
      @NonNull Button btClearLotteryCode, @NonNull ImageButton btContact,
      @NonNull ImageButton btKeyboard, @NonNull Button btPayment,
      @NonNull Button btScanLotteryCode, @NonNull ImageButton btScanner,
      @NonNull ImageButton ibCancelShoppingCart, @NonNull ExpandableListView lvShoppingCart,
      @NonNull TableLayout tlTopButtons, @NonNull TextView tvContact, @NonNull TextView tvFidelity,
      @NonNull TextView tvLotteryCode, @NonNull TextView tvProductsNumber) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.barcodeLayout = barcodeLayout;
    this.btClearLotteryCode = btClearLotteryCode;
    this.btContact = btContact;
    this.btKeyboard = btKeyboard;
    this.btPayment = btPayment;
    this.btScanLotteryCode = btScanLotteryCode;
    this.btScanner = btScanner;
    this.ibCancelShoppingCart = ibCancelShoppingCart;
    this.lvShoppingCart = lvShoppingCart;
    this.tlTopButtons = tlTopButtons;
    this.tvContact = tvContact;
    this.tvFidelity = tvFidelity;
    this.tvLotteryCode = tvLotteryCode;
    this.tvProductsNumber = tvProductsNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done without attaching; when attachToParent is true the root is added to
    // parent afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_shopping_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names, and id is overwritten before each
      // lookup. If btPayment and tvContact were both missing, the break happens at btPayment, so
      // the message names btPayment and never tvContact.
      id = R.id.barcode;
      EditText barcode = rootView.findViewById(id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.barcodeLayout;
      ConstraintLayout barcodeLayout = rootView.findViewById(id);
      if (barcodeLayout == null) {
        break missingId;
      }

      id = R.id.btClearLotteryCode;
      Button btClearLotteryCode = rootView.findViewById(id);
      if (btClearLotteryCode == null) {
        break missingId;
      }

      id = R.id.btContact;
      ImageButton btContact = rootView.findViewById(id);
      if (btContact == null) {
        break missingId;
      }

      id = R.id.btKeyboard;
      ImageButton btKeyboard = rootView.findViewById(id);
      if (btKeyboard == null) {
        break missingId;
      }

      id = R.id.btPayment;
      Button btPayment = rootView.findViewById(id);
      if (btPayment == null) {
        break missingId;
      }

      id = R.id.btScanLotteryCode;
      Button btScanLotteryCode = rootView.findViewById(id);
      if (btScanLotteryCode == null) {
        break missingId;
      }

      id = R.id.btScanner;
      ImageButton btScanner = rootView.findViewById(id);
      if (btScanner == null) {
        break missingId;
      }

      id = R.id.ibCancelShoppingCart;
      ImageButton ibCancelShoppingCart = rootView.findViewById(id);
      if (ibCancelShoppingCart == null) {
        break missingId;
      }

      id = R.id.lvShoppingCart;
      ExpandableListView lvShoppingCart = rootView.findViewById(id);
      if (lvShoppingCart == null) {
        break missingId;
      }

      id = R.id.tlTopButtons;
      TableLayout tlTopButtons = rootView.findViewById(id);
      if (tlTopButtons == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = rootView.findViewById(id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvFidelity;
      TextView tvFidelity = rootView.findViewById(id);
      if (tvFidelity == null) {
        break missingId;
      }

      id = R.id.tvLotteryCode;
      TextView tvLotteryCode = rootView.findViewById(id);
      if (tvLotteryCode == null) {
        break missingId;
      }

      id = R.id.tvProductsNumber;
      TextView tvProductsNumber = rootView.findViewById(id);
      if (tvProductsNumber == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups succeed, so a non-ConstraintLayout root
      // throws ClassCastException instead of a missing-view error.
      return new FragmentShoppingCartBinding((ConstraintLayout) rootView, barcode, barcodeLayout,
          btClearLotteryCode, btContact, btKeyboard, btPayment, btScanLotteryCode, btScanner,
          ibCancelShoppingCart, lvShoppingCart, tlTopButtons, tvContact, tvFidelity, tvLotteryCode,
          tvProductsNumber);
    }
    // The numeric id left by the failed lookup is converted to its resource name so the error
    // message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
