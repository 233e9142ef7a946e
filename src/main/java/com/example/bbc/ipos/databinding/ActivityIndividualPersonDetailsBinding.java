/*
 * Wraps the details layout in an object whose public final fields hold its buttons, cards, pie
 * chart, table row, image and text views, so callers reach each widget without their own lookups.
 * Either inflate overload builds the view tree from the layout resource and passes its root to
 * bind, which fetches every widget by ID, stops at the first one absent, and only after all are
 * found calls the private constructor. Callers may also call bind directly on a tree they inflated
 * themselves. The root is kept as a ConstraintLayout and returned by getRoot, for use as a content
 * view or as a child.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.devexpress.dxcharts.PieChart;
import com.example.bbc.ipos.R;

public final class ActivityIndividualPersonDetailsBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which narrows the View return type of
   * the ViewBinding interface to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAppointments;

  @NonNull
  public final Button btDocuments;

  @NonNull
  public final CardView cvContactDashboard;

  @NonNull
  public final CardView cvDetails;

  @NonNull
  public final CardView cvPrescriptions;

  @NonNull
  public final CardView cvSales;

  @NonNull
  public final CardView cvWorkOrders;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final PieChart pcSales;

  @NonNull
  public final TableRow trButtons;

  @NonNull
  public final TextView tvAddedDate;

  @NonNull
  public final TextView tvAddedLabel;

  @NonNull
  public final TextView tvAddressInfo;

  @NonNull
  public final TextView tvAvgSales;

  @NonNull
  public final TextView tvAvgSalesLabel;

  @NonNull
  public final TextView tvBirthInfo;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFiscalCode;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvLastPrescriptionLabel;

  @NonNull
  public final TextView tvMarketingAnalysis;

  @NonNull
  public final TextView tvMarketingNotification;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvPrescriptionDate;

  @NonNull
  public final TextView tvPrescriptionLengthType;

  @NonNull
  public final TextView tvPrescriptionType;

  @NonNull
  public final TextView tvSensitiveData;

  @NonNull
  public final TextView tvStreetInfo;

  @NonNull
  public final TextView tvTotalSales;

  @NonNull
  public final TextView tvTotalSalesLabel;

  @NonNull
  public final TextView tvTotalWO;

  @NonNull
  public final TextView tvTotalWOLabel;

  private ActivityIndividualPersonDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btAppointments, @NonNull Button btDocuments,
      @NonNull CardView cvContactDashboard, @NonNull CardView cvDetails,
      @NonNull CardView cvPrescriptions, @NonNull CardView cvSales, @NonNull CardView cvWorkOrders,
      @NonNull ImageView imageView4, @NonNull PieChart pcSales, @NonNull TableRow trButtons,
      @NonNull TextView tvAddedDate, @NonNull TextView tvAddedLabel,
      @NonNull TextView tvAddressInfo, @NonNull TextView tvAvgSales,
      @NonNull TextView tvAvgSalesLabel, @NonNull TextView tvBirthInfo, @NonNull TextView tvCountry,
      @NonNull TextView tvEmail, @NonNull TextView tvFiscalCode, @NonNull TextView tvFullName,
      @NonNull TextView tvLastPrescriptionLabel, @NonNull TextView tvMarketingAnalysis,
      @NonNull TextView tvMarketingNotification, @NonNull TextView tvMobile,
      @NonNull TextView tvNotes, @NonNull TextView tvPrescriptionDate,
      @NonNull TextView tvPrescriptionLengthType, @NonNull TextView tvPrescriptionType,
      @NonNull TextView tvSensitiveData, @NonNull TextView tvStreetInfo,
      @NonNull TextView tvTotalSales, @NonNull TextView tvTotalSalesLabel,
      @NonNull TextView tvTotalWO, @NonNull TextView tvTotalWOLabel) {
    this.rootView = rootView;
    this.btAppointments = btAppointments;
    this.btDocuments = btDocuments;
    this.cvContactDashboard = cvContactDashboard;
    this.cvDetails = cvDetails;
    this.cvPrescriptions = cvPrescriptions;
    this.cvSales = cvSales;
    this.cvWorkOrders = cvWorkOrders;
    this.imageView4 = imageView4;
    this.pcSales = pcSales;
    this.trButtons = trButtons;
    this.tvAddedDate = tvAddedDate;
    this.tvAddedLabel = tvAddedLabel;
    this.tvAddressInfo = tvAddressInfo;
    this.tvAvgSales = tvAvgSales;
    this.tvAvgSalesLabel = tvAvgSalesLabel;
    this.tvBirthInfo = tvBirthInfo;
    this.tvCountry = tvCountry;
    this.tvEmail = tvEmail;
    this.tvFiscalCode = tvFiscalCode;
    this.tvFullName = tvFullName;
    this.tvLastPrescriptionLabel = tvLastPrescriptionLabel;
    this.tvMarketingAnalysis = tvMarketingAnalysis;
    this.tvMarketingNotification = tvMarketingNotification;
    this.tvMobile = tvMobile;
    this.tvNotes = tvNotes;
    this.tvPrescriptionDate = tvPrescriptionDate;
    this.tvPrescriptionLengthType = tvPrescriptionLengthType;
    this.tvPrescriptionType = tvPrescriptionType;
    this.tvSensitiveData = tvSensitiveData;
    this.tvStreetInfo = tvStreetInfo;
    this.tvTotalSales = tvTotalSales;
    this.tvTotalSalesLabel = tvTotalSalesLabel;
    this.tvTotalWO = tvTotalWO;
    this.tvTotalWOLabel = tvTotalWOLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was passed to bind, not a new view, so changes made through it and
    // through the field views act on one tree.
    return rootView;
  }

  @NonNull
  public static ActivityIndividualPersonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no parent to build layout parameters
    // from; this suits a root that is then given to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndividualPersonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater turn the root's layout_ attributes into layout
    // parameters for that parent without attaching it; attaching happens only in the addView
    // below, which throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_individual_person_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so when a lookup fails the root has already been added to
    // parent by the time the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityIndividualPersonDetailsBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call with id still
    // holding the failing ID; the block ends in a return, so the code after it runs only through a
    // break.
    missingId: {
      // id is overwritten before every lookup, so if this first button is missing, id is still
      // R.id.btAppointments when the block is left and that resource name goes into the message.
      id = R.id.btAppointments;
      Button btAppointments = rootView.findViewById(id);
      if (btAppointments == null) {
        break missingId;
      }

      id = R.id.btDocuments;
      Button btDocuments = rootView.findViewById(id);
      if (btDocuments == null) {
        break missingId;
      }

      id = R.id.cvContactDashboard;
      CardView cvContactDashboard = rootView.findViewById(id);
      if (cvContactDashboard == null) {
        break missingId;
      }

      id = R.id.cvDetails;
      CardView cvDetails = rootView.findViewById(id);
      if (cvDetails == null) {
        break missingId;
      }

      id = R.id.cvPrescriptions;
      CardView cvPrescriptions = rootView.findViewById(id);
      if (cvPrescriptions == null) {
        break missingId;
      }

      id = R.id.cvSales;
      CardView cvSales = rootView.findViewById(id);
      if (cvSales == null) {
        break missingId;
      }

      id = R.id.cvWorkOrders;
      CardView cvWorkOrders = rootView.findViewById(id);
      if (cvWorkOrders == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.pcSales;
      // findViewById is generic, so assigning its result to PieChart casts it; a view under this
      // ID that is of another class throws ClassCastException here instead of breaking out of the
      // block.
      PieChart pcSales = rootView.findViewById(id);
      if (pcSales == null) {
        break missingId;
      }

      id = R.id.trButtons;
      TableRow trButtons = rootView.findViewById(id);
      if (trButtons == null) {
        break missingId;
      }

      id = R.id.tvAddedDate;
      TextView tvAddedDate = rootView.findViewById(id);
      if (tvAddedDate == null) {
        break missingId;
      }

      id = R.id.tvAddedLabel;
      TextView tvAddedLabel = rootView.findViewById(id);
      if (tvAddedLabel == null) {
        break missingId;
      }

      id = R.id.tvAddressInfo;
      TextView tvAddressInfo = rootView.findViewById(id);
      if (tvAddressInfo == null) {
        break missingId;
      }

      id = R.id.tvAvgSales;
      TextView tvAvgSales = rootView.findViewById(id);
      if (tvAvgSales == null) {
        break missingId;
      }

      id = R.id.tvAvgSalesLabel;
      TextView tvAvgSalesLabel = rootView.findViewById(id);
      if (tvAvgSalesLabel == null) {
        break missingId;
      }

      id = R.id.tvBirthInfo;
      TextView tvBirthInfo = rootView.findViewById(id);
      if (tvBirthInfo == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFiscalCode;
      TextView tvFiscalCode = rootView.findViewById(id);
      if (tvFiscalCode == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = rootView.findViewById(id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvLastPrescriptionLabel;
      // A match anywhere under rootView counts, rootView itself included; if an ID is repeated in
      // the tree, the first view found with it is taken.
      TextView tvLastPrescriptionLabel = rootView.findViewById(id);
      if (tvLastPrescriptionLabel == null) {
        break missingId;
      }

      id = R.id.tvMarketingAnalysis;
      TextView tvMarketingAnalysis = rootView.findViewById(id);
      if (tvMarketingAnalysis == null) {
        break missingId;
      }

      id = R.id.tvMarketingNotification;
      TextView tvMarketingNotification = rootView.findViewById(id);
      if (tvMarketingNotification == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = rootView.findViewById(id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvPrescriptionDate;
      TextView tvPrescriptionDate = rootView.findViewById(id);
      if (tvPrescriptionDate == null) {
        break missingId;
      }

      id = R.id.tvPrescriptionLengthType;
      TextView tvPrescriptionLengthType = rootView.findViewById(id);
      if (tvPrescriptionLengthType == null) {
        break missingId;
      }

      id = R.id.tvPrescriptionType;
      TextView tvPrescriptionType = rootView.findViewById(id);
      if (tvPrescriptionType == null) {
        break missingId;
      }

      id = R.id.tvSensitiveData;
      // A view that exists but is hidden or empty still passes; only a null result from the lookup
      // stops the binding.
      TextView tvSensitiveData = rootView.findViewById(id);
      if (tvSensitiveData == null) {
        break missingId;
      }

      id = R.id.tvStreetInfo;
      TextView tvStreetInfo = rootView.findViewById(id);
      if (tvStreetInfo == null) {
        break missingId;
      }

      id = R.id.tvTotalSales;
      TextView tvTotalSales = rootView.findViewById(id);
      if (tvTotalSales == null) {
        break missingId;
      }

      id = R.id.tvTotalSalesLabel;
      TextView tvTotalSalesLabel = rootView.findViewById(id);
      if (tvTotalSalesLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalWO;
      TextView tvTotalWO = rootView.findViewById(id);
      if (tvTotalWO == null) {
        break missingId;
      }

      id = R.id.tvTotalWOLabel;
      TextView tvTotalWOLabel = rootView.findViewById(id);
      if (tvTotalWOLabel == null) {
        break missingId;
      }

      // All 34 views were found; the cast then requires the root to be a ConstraintLayout, and any
      // other root throws ClassCastException here rather than the NullPointerException below.
      return new ActivityIndividualPersonDetailsBinding((ConstraintLayout) rootView, btAppointments,
          btDocuments, cvContactDashboard, cvDetails, cvPrescriptions, cvSales, cvWorkOrders,
          imageView4, pcSales, trButtons, tvAddedDate, tvAddedLabel, tvAddressInfo, tvAvgSales,
          tvAvgSalesLabel, tvBirthInfo, tvCountry, tvEmail, tvFiscalCode, tvFullName,
          tvLastPrescriptionLabel, tvMarketingAnalysis, tvMarketingNotification, tvMobile, tvNotes,
          tvPrescriptionDate, tvPrescriptionLengthType, tvPrescriptionType, tvSensitiveData,
          tvStreetInfo, tvTotalSales, tvTotalSalesLabel, tvTotalWO, tvTotalWOLabel);
    }
    // getResourceName turns the int ID into its full package:type/name text for the message, and
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
