/*
 * Binds the invoice layout. inflate builds the view tree, and bind looks up two image buttons, a
 * PDFView and a table row by ID, creating the binding over the ConstraintLayout root only when all
 * four exist. The first missing view ends binding with a NullPointerException that names its ID,
 * so a partly filled binding is never returned.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * A ViewBinding implementation for the {@code activity_invoice.xml} layout file.
 */
public final class ActivityInvoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btEmail;

  @NonNull
  public final ImageButton btPrint;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TableRow tlButtons;

  private ActivityInvoiceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btEmail,
      @NonNull ImageButton btPrint, @NonNull PDFView pdfView, @NonNull TableRow tlButtons) {
    this.rootView = rootView;
    this.btEmail = btEmail;
    this.btPrint = btPrint;
    this.pdfView = pdfView;
    this.tlButtons = tlButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and layout attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout attributes. Attaching happens below so bind gets the inflated
    // root, and that requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvoiceBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Checks run btEmail, btPrint, pdfView, tlButtons and stop at the first miss. With btPrint and
    // tlButtons both absent, only btPrint is named.
    missingId: {
      id = R.id.btEmail;
      ImageButton btEmail = rootView.findViewById(id);
      if (btEmail == null) {
        break missingId;
      }

      id = R.id.btPrint;
      ImageButton btPrint = rootView.findViewById(id);
      if (btPrint == null) {
        break missingId;
      }

      id = R.id.pdfView;
      // An element with this ID that is not a PDFView throws ClassCastException here rather than
      // being reported as missing.
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.tlButtons;
      TableRow tlButtons = rootView.findViewById(id);
      if (tlButtons == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so a missing view is reported
      // before a wrong root type.
      return new ActivityInvoiceBinding((ConstraintLayout) rootView, btEmail, btPrint, pdfView,
          tlButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
