/*
 * Gives typed access to the 37 views of the legal person details layout: two buttons, five cards,
 * an image, a pie chart, a table row and 27 text views. The inflate methods inflate the layout
 * resource and pass its root to bind; bind can also take a tree inflated elsewhere. bind looks up
 * every view by id in the same alphabetical order the fields are declared, stops at the first one
 * it cannot find, and only then calls the private constructor. A built instance therefore always
 * holds all 37 views, and the root it returns is the one bind was given.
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

public final class ActivityLegalPersonDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the ConstraintLayout that bind casts the
   * root view to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor, which only bind calls after
   * all lookups succeeded, so none of them is ever null on a built instance.
   */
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

  /**
   * bind only checks that the chart view exists; this class puts no data on it.
   */
  @NonNull
  public final PieChart pcSales;

  @NonNull
  public final TableRow trButtons;

  /**
   * The text views follow in alphabetical order, which is also the order bind looks them up and
   * passes them to the constructor.
   */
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
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvDelegateName;

  @NonNull
  public final TextView tvEIDestinationCode;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFiscalCode;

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
  public final TextView tvTel;

  @NonNull
  public final TextView tvTotalSales;

  @NonNull
  public final TextView tvTotalSalesLabel;

  @NonNull
  public final TextView tvTotalWO;

  @NonNull
  public final TextView tvTotalWOLabel;

  @NonNull
  public final TextView tvVatCode;

  /**
   * Private, so instances come only from bind; the parameter order must match the argument order
   * of bind's final call, and because 27 parameters share the TextView type a swapped pair would
   * still compile but point fields at the wrong views.
   */
  private ActivityLegalPersonDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btAppointments, @NonNull Button btDocuments,
      @NonNull CardView cvContactDashboard, @NonNull CardView cvDetails,
      @NonNull CardView cvPrescriptions, @NonNull CardView cvSales, @NonNull CardView cvWorkOrders,
      @NonNull ImageView imageView4, @NonNull PieChart pcSales, @NonNull TableRow trButtons,
      @NonNull TextView tvAddedDate, @NonNull TextView tvAddedLabel,
      @NonNull TextView tvAddressInfo, @NonNull TextView tvAvgSales,
      @NonNull TextView tvAvgSalesLabel, @NonNull TextView tvCompanyName,
      @NonNull TextView tvCountry, @NonNull TextView tvDelegateName,
      @NonNull TextView tvEIDestinationCode, @NonNull TextView tvEmail,
      @NonNull TextView tvFiscalCode, @NonNull TextView tvLastPrescriptionLabel,
      @NonNull TextView tvMarketingAnalysis, @NonNull TextView tvMarketingNotification,
      @NonNull TextView tvMobile, @NonNull TextView tvNotes, @NonNull TextView tvPrescriptionDate,
      @NonNull TextView tvPrescriptionLengthType, @NonNull TextView tvPrescriptionType,
      @NonNull TextView tvSensitiveData, @NonNull TextView tvStreetInfo, @NonNull TextView tvTel,
      @NonNull TextView tvTotalSales, @NonNull TextView tvTotalSalesLabel,
      @NonNull TextView tvTotalWO, @NonNull TextView tvTotalWOLabel, @NonNull TextView tvVatCode) {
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
    this.tvCompanyName = tvCompanyName;
    this.tvCountry = tvCountry;
    this.tvDelegateName = tvDelegateName;
    this.tvEIDestinationCode = tvEIDestinationCode;
    this.tvEmail = tvEmail;
    this.tvFiscalCode = tvFiscalCode;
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
    this.tvTel = tvTel;
    this.tvTotalSales = tvTotalSales;
    this.tvTotalSalesLabel = tvTotalSalesLabel;
    this.tvTotalWO = tvTotalWO;
    this.tvTotalWOLabel = tvTotalWOLabel;
    this.tvVatCode = tvVatCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns exactly the view bind received, so after inflate it is the freshly inflated layout
    // whether or not it was added to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityLegalPersonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to derive the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegalPersonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater: with attach set to true it would return the parent,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_legal_person_details, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true requires a non-null parent or a
      // NullPointerException follows.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLegalPersonDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Each step overwrites id before calling findViewById, so at any break id names exactly the
      // view that failed; a layout missing both tvEmail and tvNotes reports only tvEmail, since it
      // is looked up first.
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

      // findViewById is generic, so its result is cast to PieChart on assignment; a view with this
      // id of another class throws ClassCastException here rather than reaching the null check.
      id = R.id.pcSales;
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

      id = R.id.tvCompanyName;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvDelegateName;
      TextView tvDelegateName = rootView.findViewById(id);
      if (tvDelegateName == null) {
        break missingId;
      }

      id = R.id.tvEIDestinationCode;
      TextView tvEIDestinationCode = rootView.findViewById(id);
      if (tvEIDestinationCode == null) {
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

      id = R.id.tvLastPrescriptionLabel;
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
      TextView tvSensitiveData = rootView.findViewById(id);
      if (tvSensitiveData == null) {
        break missingId;
      }

      id = R.id.tvStreetInfo;
      TextView tvStreetInfo = rootView.findViewById(id);
      if (tvStreetInfo == null) {
        break missingId;
      }

      id = R.id.tvTel;
      TextView tvTel = rootView.findViewById(id);
      if (tvTel == null) {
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

      id = R.id.tvVatCode;
      TextView tvVatCode = rootView.findViewById(id);
      if (tvVatCode == null) {
        break missingId;
      }

      // Reached only when all 37 lookups returned non-null; the cast assumes the layout's top
      // element is a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityLegalPersonDetailsBinding((ConstraintLayout) rootView, btAppointments,
          btDocuments, cvContactDashboard, cvDetails, cvPrescriptions, cvSales, cvWorkOrders,
          imageView4, pcSales, trButtons, tvAddedDate, tvAddedLabel, tvAddressInfo, tvAvgSales,
          tvAvgSalesLabel, tvCompanyName, tvCountry, tvDelegateName, tvEIDestinationCode, tvEmail,
          tvFiscalCode, tvLastPrescriptionLabel, tvMarketingAnalysis, tvMarketingNotification,
          tvMobile, tvNotes, tvPrescriptionDate, tvPrescriptionLengthType, tvPrescriptionType,
          tvSensitiveData, tvStreetInfo, tvTel, tvTotalSales, tvTotalSalesLabel, tvTotalWO,
          tvTotalWOLabel, tvVatCode);
    }
    // getResourceName maps the int id to a readable name of the form package:id/entry, so the
    // message carries the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a caller that must cope with an incomplete layout has to catch this
    // exception, whose message ends in id/tvVatCode when only the last lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
