package com.example.bbc.ipos.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

/**
 * A ViewBinding implementation for the {@code activity_commissions.xml} layout file.
 * This class provides direct, type-safe references to views within that layout.
 */
public final class ActivityCommissionsBinding implements ViewBinding {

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
  public final Button btLoad;

  /**
   * A direct reference to an {@link EditText} widget within the layout.
   */
  @NonNull
  public final EditText etEndDate;

  /**
   * A direct reference to an {@link EditText} widget within the layout.
   */
  @NonNull
  public final EditText etStartDate;

  /**
   * A direct reference to a {@link ListView} widget within the layout.
   */
  @NonNull
  public final ListView lvCommissions;

  /**
   * A direct reference to a {@link TableRow} widget within the layout.
   */
  @NonNull
  public final TableRow tableRow;

  /**
   * A direct reference to a {@link TableRow} widget within the layout.
   */
  @NonNull
  public final TableRow trDates;

  /**
   * A direct reference to a {@link TableRow} widget within the layout.
   */
  @NonNull
  public final TableRow trHeader;

  /**
   * A direct reference to a {@link TextView} widget within the layout.
   */
  @NonNull
  public final TextView tvHeaderDate;

  /**
   * A direct reference to a {@link TextView} widget within the layout.
   */
  @NonNull
  public final TextView tvHeaderOrders;

  /**
   * A direct reference to a {@link TextView} widget within the layout.
   */
  @NonNull
  public final TextView tvHeaderSales;

  /**
   * A direct reference to a {@link TextView} widget within the layout.
   */
  @NonNull
  public final TextView tvHeaderTotal;

  /**
   * A direct reference to a {@link TextView} widget within the layout.
   */
  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Fields are assigned in parameter order, so a reordering here must be matched in bind's
   * constructor call.
   */
  private ActivityCommissionsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button btLoad,
      @NonNull EditText etEndDate,
      @NonNull EditText etStartDate,
      @NonNull ListView lvCommissions,
      @NonNull TableRow tableRow,
      @NonNull TableRow trDates,
      @NonNull TableRow trHeader,
      @NonNull TextView tvHeaderDate,
      @NonNull TextView tvHeaderOrders,
      @NonNull TextView tvHeaderSales,
      @NonNull TextView tvHeaderTotal,
      @NonNull TextView tvTotalAmount
  ) {
    this.rootView = rootView;
    this.btLoad = btLoad;
    this.etEndDate = etEndDate;
    this.etStartDate = etStartDate;
    this.lvCommissions = lvCommissions;
    this.tableRow = tableRow;
    this.trDates = trDates;
    this.trHeader = trHeader;
    this.tvHeaderDate = tvHeaderDate;
    this.tvHeaderOrders = tvHeaderOrders;
    this.tvHeaderSales = tvHeaderSales;
    this.tvHeaderTotal = tvHeaderTotal;
    this.tvTotalAmount = tvTotalAmount;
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
   * Inflates the layout and returns a new {@link ActivityCommissionsBinding} instance.
   * This is useful when you do not have a parent {@link ViewGroup}.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @return a new {@link ActivityCommissionsBinding} instance.
   */
  @NonNull
  public static ActivityCommissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a container's layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and returns a new {@link ActivityCommissionsBinding} instance.
   * This is useful when you have a parent {@link ViewGroup} that the inflated view will be
   * attached to.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @param parent The parent view that this new view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be added to the parent.
   * @return a new {@link ActivityCommissionsBinding} instance.
   */
  @NonNull
  public static ActivityCommissionsBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflate the layout against the parent without attaching it yet.
    View root = inflater.inflate(R.layout.activity_commissions, parent, false);
    // If attachToParent is true, add the inflated view to the parent ViewGroup.
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    // Bind the inflated root view to the binding class.
    return bind(root);
  }

  /**
   * Binds the provided root view to the corresponding views within the layout.
   *
   * @param rootView The root view of a layout from which to bind the views.
   * @return a new {@link ActivityCommissionsBinding} instance.
   * @throws NullPointerException If any of the required views are not found in the provided
   * {@code rootView}.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static ActivityCommissionsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it names exactly the view that was
    // missing.
    missingId: {
      // Lookup the btLoad view by its ID.
      id = R.id.btLoad;
      Button btLoad = rootView.findViewById(id);
      if (btLoad == null) {
        break missingId;
      }

      // From here on each lookup follows the same pattern: set id, find the view, break out on
      // null.
      id = R.id.etEndDate;
      EditText etEndDate = rootView.findViewById(id);
      if (etEndDate == null) {
        break missingId;
      }

      id = R.id.etStartDate;
      EditText etStartDate = rootView.findViewById(id);
      if (etStartDate == null) {
        break missingId;
      }

      id = R.id.lvCommissions;
      ListView lvCommissions = rootView.findViewById(id);
      if (lvCommissions == null) {
        break missingId;
      }

      id = R.id.tableRow;
      TableRow tableRow = rootView.findViewById(id);
      if (tableRow == null) {
        break missingId;
      }

      id = R.id.trDates;
      TableRow trDates = rootView.findViewById(id);
      if (trDates == null) {
        break missingId;
      }

      id = R.id.trHeader;
      TableRow trHeader = rootView.findViewById(id);
      if (trHeader == null) {
        break missingId;
      }

      id = R.id.tvHeaderDate;
      TextView tvHeaderDate = rootView.findViewById(id);
      if (tvHeaderDate == null) {
        break missingId;
      }

      id = R.id.tvHeaderOrders;
      TextView tvHeaderOrders = rootView.findViewById(id);
      if (tvHeaderOrders == null) {
        break missingId;
      }

      id = R.id.tvHeaderSales;
      TextView tvHeaderSales = rootView.findViewById(id);
      if (tvHeaderSales == null) {
        break missingId;
      }

      id = R.id.tvHeaderTotal;
      TextView tvHeaderTotal = rootView.findViewById(id);
      if (tvHeaderTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = rootView.findViewById(id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the argument order must match the
      // constructor parameters one for one.
      return new ActivityCommissionsBinding((ConstraintLayout) rootView, btLoad, etEndDate,
          etStartDate, lvCommissions, tableRow, trDates, trHeader, tvHeaderDate, tvHeaderOrders,
          tvHeaderSales, tvHeaderTotal, tvTotalAmount);
    }

    // Only reached via a break, and id then holds the first missing view's ID, so later views are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
