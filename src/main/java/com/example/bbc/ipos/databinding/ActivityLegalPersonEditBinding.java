/*
 * Binds the views of the activity_legal_person_edit layout to typed fields, so callers reach each
 * widget without looking it up themselves. The inflate overloads build the view tree from the
 * layout resource and pass it to bind. bind finds all twenty-four child views by id and hands
 * them, with the root, to the private constructor. bind is the only place the tree is checked: if
 * any id is absent it throws before an instance exists, so every public field of a returned
 * binding is non-null. The root must be a ConstraintLayout, because bind casts it.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

/**
 * Instances come only from bind, since the constructor is private. All fields are final and set
 * once, so a binding keeps pointing at the same view objects for its whole lifetime.
 */
public final class ActivityLegalPersonEditBinding implements ViewBinding {
  /**
   * Holds the top-level view passed to bind; it stays private and is exposed through getRoot with
   * its concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCopyVatNumber;

  @NonNull
  public final Button btGooglePlaces;

  @NonNull
  public final Button btScanEIDestinationCode;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final EditText etDelegateName;

  @NonNull
  public final EditText etEIDestinationCode;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFiscalCode;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etPostalCode;

  @NonNull
  public final EditText etRegion;

  @NonNull
  public final EditText etStreetName;

  @NonNull
  public final EditText etStreetNumber;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final EditText etVatNumber;

  @NonNull
  public final EditText mtNotes;

  @NonNull
  public final Switch sbMarketingAnalysis;

  @NonNull
  public final Switch sbMarketingNotifications;

  @NonNull
  public final Switch sbSensitiveData;

  @NonNull
  public final Spinner spCountry;

  @NonNull
  public final TextView tvMarketingAnalysis;

  @NonNull
  public final TextView tvMarketingNotifications;

  @NonNull
  public final TextView tvSensitiveData;

  private ActivityLegalPersonEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCopyVatNumber, @NonNull Button btGooglePlaces,
      @NonNull Button btScanEIDestinationCode, @NonNull EditText etCity,
      @NonNull EditText etCompanyName, @NonNull EditText etDelegateName,
      @NonNull EditText etEIDestinationCode, @NonNull EditText etEmail,
      @NonNull EditText etFiscalCode, @NonNull EditText etMobile, @NonNull EditText etPostalCode,
      @NonNull EditText etRegion, @NonNull EditText etStreetName, @NonNull EditText etStreetNumber,
      @NonNull EditText etTel, @NonNull EditText etVatNumber, @NonNull EditText mtNotes,
      @NonNull Switch sbMarketingAnalysis, @NonNull Switch sbMarketingNotifications,
      @NonNull Switch sbSensitiveData, @NonNull Spinner spCountry,
      @NonNull TextView tvMarketingAnalysis, @NonNull TextView tvMarketingNotifications,
      @NonNull TextView tvSensitiveData) {
    this.rootView = rootView;
    this.btCopyVatNumber = btCopyVatNumber;
    this.btGooglePlaces = btGooglePlaces;
    this.btScanEIDestinationCode = btScanEIDestinationCode;
    this.etCity = etCity;
    this.etCompanyName = etCompanyName;
    this.etDelegateName = etDelegateName;
    this.etEIDestinationCode = etEIDestinationCode;
    this.etEmail = etEmail;
    this.etFiscalCode = etFiscalCode;
    this.etMobile = etMobile;
    this.etPostalCode = etPostalCode;
    this.etRegion = etRegion;
    this.etStreetName = etStreetName;
    this.etStreetNumber = etStreetNumber;
    this.etTel = etTel;
    this.etVatNumber = etVatNumber;
    this.mtNotes = mtNotes;
    this.sbMarketingAnalysis = sbMarketingAnalysis;
    this.sbMarketingNotifications = sbMarketingNotifications;
    this.sbSensitiveData = sbSensitiveData;
    this.spCountry = spCountry;
    this.tvMarketingAnalysis = tvMarketingAnalysis;
    this.tvMarketingNotifications = tvMarketingNotifications;
    this.tvSensitiveData = tvSensitiveData;
  }

  /**
   * Returns the same object that was given to bind, narrowing the View type of the ViewBinding
   * contract to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLegalPersonEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes have no container to build LayoutParams
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegalPersonEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent. parent is still passed so that the inflater can build LayoutParams that match that
    // container.
    View root = inflater.inflate(R.layout.activity_legal_person_edit, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind gives inflated trees the same missing-view check as views supplied from
    // elsewhere.
    return bind(root);
  }

  @NonNull
  public static ActivityLegalPersonEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // The labeled block acts as the single failure exit. A failed lookup breaks out with id still
    // set, which skips the constructor and falls through to the throw. Success returns from inside
    // the block, so the code after it runs only on failure. Lookups run in the order written, so
    // the first absent view in that order is the one reported.
    missingId: {
      id = R.id.btCopyVatNumber;
      // findViewById checks rootView itself and then its descendants depth-first. If an id occurs
      // twice, the first match in tree order is the one bound.
      Button btCopyVatNumber = rootView.findViewById(id);
      if (btCopyVatNumber == null) {
        break missingId;
      }

      id = R.id.btGooglePlaces;
      Button btGooglePlaces = rootView.findViewById(id);
      if (btGooglePlaces == null) {
        break missingId;
      }

      id = R.id.btScanEIDestinationCode;
      Button btScanEIDestinationCode = rootView.findViewById(id);
      if (btScanEIDestinationCode == null) {
        break missingId;
      }

      id = R.id.etCity;
      EditText etCity = rootView.findViewById(id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etCompanyName;
      EditText etCompanyName = rootView.findViewById(id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.etDelegateName;
      EditText etDelegateName = rootView.findViewById(id);
      if (etDelegateName == null) {
        break missingId;
      }

      id = R.id.etEIDestinationCode;
      EditText etEIDestinationCode = rootView.findViewById(id);
      if (etEIDestinationCode == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFiscalCode;
      EditText etFiscalCode = rootView.findViewById(id);
      if (etFiscalCode == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etPostalCode;
      EditText etPostalCode = rootView.findViewById(id);
      if (etPostalCode == null) {
        break missingId;
      }

      id = R.id.etRegion;
      EditText etRegion = rootView.findViewById(id);
      if (etRegion == null) {
        break missingId;
      }

      id = R.id.etStreetName;
      EditText etStreetName = rootView.findViewById(id);
      if (etStreetName == null) {
        break missingId;
      }

      id = R.id.etStreetNumber;
      EditText etStreetNumber = rootView.findViewById(id);
      if (etStreetNumber == null) {
        break missingId;
      }

      id = R.id.etTel;
      EditText etTel = rootView.findViewById(id);
      if (etTel == null) {
        break missingId;
      }

      id = R.id.etVatNumber;
      EditText etVatNumber = rootView.findViewById(id);
      if (etVatNumber == null) {
        break missingId;
      }

      id = R.id.mtNotes;
      EditText mtNotes = rootView.findViewById(id);
      if (mtNotes == null) {
        break missingId;
      }

      id = R.id.sbMarketingAnalysis;
      Switch sbMarketingAnalysis = rootView.findViewById(id);
      if (sbMarketingAnalysis == null) {
        break missingId;
      }

      id = R.id.sbMarketingNotifications;
      Switch sbMarketingNotifications = rootView.findViewById(id);
      if (sbMarketingNotifications == null) {
        break missingId;
      }

      id = R.id.sbSensitiveData;
      Switch sbSensitiveData = rootView.findViewById(id);
      if (sbSensitiveData == null) {
        break missingId;
      }

      id = R.id.spCountry;
      Spinner spCountry = rootView.findViewById(id);
      if (spCountry == null) {
        break missingId;
      }

      id = R.id.tvMarketingAnalysis;
      TextView tvMarketingAnalysis = rootView.findViewById(id);
      if (tvMarketingAnalysis == null) {
        break missingId;
      }

      id = R.id.tvMarketingNotifications;
      TextView tvMarketingNotifications = rootView.findViewById(id);
      if (tvMarketingNotifications == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below means all twenty-four children
      // were found.
      id = R.id.tvSensitiveData;
      TextView tvSensitiveData = rootView.findViewById(id);
      if (tvSensitiveData == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException even
      // though every child lookup succeeded.
      return new ActivityLegalPersonEditBinding((ConstraintLayout) rootView, btCopyVatNumber,
          btGooglePlaces, btScanEIDestinationCode, etCity, etCompanyName, etDelegateName,
          etEIDestinationCode, etEmail, etFiscalCode, etMobile, etPostalCode, etRegion, etStreetName,
          etStreetNumber, etTel, etVatNumber, mtNotes, sbMarketingAnalysis,
          sbMarketingNotifications, sbSensitiveData, spCountry, tvMarketingAnalysis,
          tvMarketingNotifications, tvSensitiveData);
    }
    // Example: if etEmail is absent, id still holds R.id.etEmail when the block exits.
    // getResourceName then returns a name in package:type/entry form ending in id/etEmail, and
    // that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
