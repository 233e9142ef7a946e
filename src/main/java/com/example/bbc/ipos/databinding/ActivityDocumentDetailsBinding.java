package com.example.bbc.ipos.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * A ViewBinding implementation for the {@code activity_document_details.xml} layout file.
 * This class provides direct, type-safe references to views within that layout.
 */
public final class ActivityDocumentDetailsBinding implements ViewBinding {

  /**
   * The root view of the layout file that this binding is associated with.
   * This is the outermost {@link ConstraintLayout} in the XML hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A direct reference to an {@link ImageButton} widget within the layout.
   */
  @NonNull
  public final ImageButton btEmail;

  /**
   * A direct reference to an {@link ImageButton} widget within the layout.
   */
  @NonNull
  public final ImageButton btPrint;

  /**
   * A direct reference to a {@link PDFView} widget within the layout.
   */
  @NonNull
  public final PDFView pdfDocument;

  /**
   * A direct reference to a {@link TableRow} widget within the layout.
   */
  @NonNull
  public final TableRow tlButtons;

  /**
   * A direct reference to a {@link WebView} widget within the layout.
   */
  @NonNull
  public final WebView wvDocument;

  /**
   * The argument order in bind's constructor call must match these parameters, since several share
   * a type.
   */
  private ActivityDocumentDetailsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageButton btEmail,
      @NonNull ImageButton btPrint,
      @NonNull PDFView pdfDocument,
      @NonNull TableRow tlButtons,
      @NonNull WebView wvDocument
  ) {
    this.rootView = rootView;
    this.btEmail = btEmail;
    this.btPrint = btPrint;
    this.pdfDocument = pdfDocument;
    this.tlButtons = tlButtons;
    this.wvDocument = wvDocument;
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
   * Inflates the layout and returns a new {@link ActivityDocumentDetailsBinding} instance.
   * This is useful when you do not have a parent {@link ViewGroup}.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @return a new {@link ActivityDocumentDetailsBinding} instance.
   */
  @NonNull
  public static ActivityDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is inflated without a container's layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and returns a new {@link ActivityDocumentDetailsBinding} instance.
   * This is useful when you have a parent {@link ViewGroup} that the inflated view will be
   * attached to.
   *
   * @param inflater The {@link LayoutInflater} to use for inflating the layout.
   * @param parent The parent view that this new view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be added to the parent.
   * @return a new {@link ActivityDocumentDetailsBinding} instance.
   */
  @NonNull
  public static ActivityDocumentDetailsBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflate the layout against the parent without attaching it yet.
    View root = inflater.inflate(R.layout.activity_document_details, parent, false);
    // If attachToParent is true, add the inflated view to the parent ViewGroup.
    if (attachToParent) {
      // If parent is null while attachToParent is true, this throws a NullPointerException.
      parent.addView(root);
    }
    // Bind the inflated root view to the binding class.
    return bind(root);
  }

  /**
   * Binds the provided root view to the corresponding views within the layout.
   *
   * @param rootView The root view of a layout from which to bind the views.
   * @return a new {@link ActivityDocumentDetailsBinding} instance.
   * @throws NullPointerException If any of the required views are not found in the provided
   * {@code rootView}.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static ActivityDocumentDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the first missing view's ID, which the exception message below
    // reports.
    missingId: {
      // Lookup the btEmail view by its ID.
      id = R.id.btEmail;
      ImageButton btEmail = rootView.findViewById(id);
      if (btEmail == null) {
        // Lookups stop here when the first button is absent; the remaining four IDs are never
        // checked.
        break missingId;
      }

      // Lookup the btPrint view by its ID.
      id = R.id.btPrint;
      ImageButton btPrint = rootView.findViewById(id);
      if (btPrint == null) {
        break missingId;
      }

      // Lookup the pdfDocument view by its ID.
      id = R.id.pdfDocument;
      PDFView pdfDocument = rootView.findViewById(id);
      if (pdfDocument == null) {
        // Requires a PDFView with this ID in the inflated tree; if it is missing, the binding
        // fails.
        break missingId;
      }

      // Lookup the tlButtons view by its ID.
      id = R.id.tlButtons;
      TableRow tlButtons = rootView.findViewById(id);
      if (tlButtons == null) {
        break missingId;
      }

      // Lookup the wvDocument view by its ID.
      id = R.id.wvDocument;
      WebView wvDocument = rootView.findViewById(id);
      if (wvDocument == null) {
        break missingId;
      }

      // All required views have been found, create the new instance.
      return new ActivityDocumentDetailsBinding((ConstraintLayout) rootView, btEmail, btPrint,
          pdfDocument, tlButtons, wvDocument);
    }

    // Use a detailed message for missing view errors.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached after a break, since all five views present returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
