package com.example.bbc.ipos.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

/**
 * A ViewBinding implementation for the {@code activity_discover_printer.xml} layout file.
 * This class provides direct, type-safe references to views within that layout.
 */
public final class ActivityDiscoverPrinterBinding implements ViewBinding {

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
  public final Button btRestart;

  /**
   * A direct reference to a {@link ListView} widget within the layout.
   */
  @NonNull
  public final ListView lvPrinters;

  /**
   * Called only from bind, after both views have been found.
   */
  private ActivityDiscoverPrinterBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button btRestart,
      @NonNull ListView lvPrinters
  ) {
    this.rootView = rootView;
    this.btRestart = btRestart;
    this.lvPrinters = lvPrinters;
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
   * Inflates the layout and returns a new {@link ActivityDiscoverPrinterBinding} instance.
   * This is useful when you do not have a parent {@link ViewGroup}.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @return a new {@link ActivityDiscoverPrinterBinding} instance.
   */
  @NonNull
  public static ActivityDiscoverPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and returns a new {@link ActivityDiscoverPrinterBinding} instance.
   * This is useful when you have a parent {@link ViewGroup} that the inflated view will be
   * attached to.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @param parent The parent view that this new view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be added to the parent.
   * @return a new {@link ActivityDiscoverPrinterBinding} instance.
   */
  @NonNull
  public static ActivityDiscoverPrinterBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflate the layout against the parent without attaching it yet.
    View root = inflater.inflate(R.layout.activity_discover_printer, parent, false);
    // If attachToParent is true, add the inflated view to the parent ViewGroup.
    if (attachToParent) {
      // Throws NullPointerException if parent is null and attachToParent is true.
      parent.addView(root);
    }
    // Bind the inflated root view to the binding class.
    return bind(root);
  }

  /**
   * Binds the provided root view to the corresponding views within the layout.
   *
   * @param rootView The root view of a layout from which to bind the views.
   * @return a new {@link ActivityDiscoverPrinterBinding} instance.
   * @throws NullPointerException If any of the required views are not found in the provided
   * {@code rootView}.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static ActivityDiscoverPrinterBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block keeps id set to the ID that failed, so the message below names the
    // missing view.
    missingId: {
      // Lookup the btRestart view by its ID.
      id = R.id.btRestart;
      Button btRestart = rootView.findViewById(id);
      if (btRestart == null) {
        // If the button is missing, the list view is never looked up.
        break missingId;
      }

      // Lookup the lvPrinters view by its ID.
      id = R.id.lvPrinters;
      ListView lvPrinters = rootView.findViewById(id);
      if (lvPrinters == null) {
        break missingId;
      }

      // All required views have been found, create the new instance.
      return new ActivityDiscoverPrinterBinding((ConstraintLayout) rootView, btRestart, lvPrinters);
    }

    // Use a detailed message for missing view errors.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reachable through a break; the success path returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
