/*
 * Connects the layout for editing a person to typed view references. The inflate methods build the
 * view tree from the layout resource and pass its root to bind. bind looks up each expected view
 * by ID in a fixed order and calls the private constructor only when every lookup has succeeded.
 * Callers therefore get either a binding whose public fields all point at live views under one
 * ConstraintLayout root, or an exception. The binding holds no state beyond these references.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

/**
 * A ViewBinding implementation for the {@code activity_individual_person_edit.xml} layout file.
 */
public final class ActivityIndividualPersonEditBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout because bind casts the root to that type, and getRoot returns this
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the private constructor. bind reaches that
   * constructor only after all lookups returned non-null, so none of these fields is null on a
   * binding a caller holds.
   */
  @NonNull
  public final TextView alertBirthCity;

  @NonNull
  public final AutoCompleteTextView atBirthCity;

  @NonNull
  public final Button btGooglePlaces;

  @NonNull
  public final Button btScanFiscalCode;

  @NonNull
  public final EditText etBirthDate;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etFiscalCode;

  @NonNull
  public final EditText etLastName;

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
  public final ImageView imgAlertBirthCity;

  @NonNull
  public final EditText mtNotes;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioGroup rgGender;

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

  /**
   * Private, so instances come only from bind. It only stores references, and many parameters
   * share the type EditText, so the parameter order here and the argument order in bind must match
   * or views would be swapped without a compile error.
   */
  private ActivityIndividualPersonEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertBirthCity, @NonNull AutoCompleteTextView atBirthCity,
      @NonNull Button btGooglePlaces, @NonNull Button btScanFiscalCode, @NonNull EditText etBirthDate,
      @NonNull EditText etCity, @NonNull EditText etEmail, @NonNull EditText etFirstName,
      @NonNull EditText etFiscalCode, @NonNull EditText etLastName, @NonNull EditText etMobile,
      @NonNull EditText etPostalCode, @NonNull EditText etRegion, @NonNull EditText etStreetName,
      @NonNull EditText etStreetNumber, @NonNull ImageView imgAlertBirthCity,
      @NonNull EditText mtNotes, @NonNull RadioButton rbFemale, @NonNull RadioButton rbMale,
      @NonNull RadioGroup rgGender, @NonNull Switch sbMarketingAnalysis,
      @NonNull Switch sbMarketingNotifications, @NonNull Switch sbSensitiveData,
      @NonNull Spinner spCountry, @NonNull TextView tvMarketingAnalysis,
      @NonNull TextView tvMarketingNotifications, @NonNull TextView tvSensitiveData) {
    this.rootView = rootView;
    this.alertBirthCity = alertBirthCity;
    this.atBirthCity = atBirthCity;
    this.btGooglePlaces = btGooglePlaces;
    this.btScanFiscalCode = btScanFiscalCode;
    this.etBirthDate = etBirthDate;
    this.etCity = etCity;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etFiscalCode = etFiscalCode;
    this.etLastName = etLastName;
    this.etMobile = etMobile;
    this.etPostalCode = etPostalCode;
    this.etRegion = etRegion;
    this.etStreetName = etStreetName;
    this.etStreetNumber = etStreetNumber;
    this.imgAlertBirthCity = imgAlertBirthCity;
    this.mtNotes = mtNotes;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgGender = rgGender;
    this.sbMarketingAnalysis = sbMarketingAnalysis;
    this.sbMarketingNotifications = sbMarketingNotifications;
    this.sbSensitiveData = sbSensitiveData;
    this.spCountry = spCountry;
    this.tvMarketingAnalysis = tvMarketingAnalysis;
    this.tvMarketingNotifications = tvMarketingNotifications;
    this.tvSensitiveData = tvSensitiveData;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes are not resolved against any container and
   * nothing is attached.
   */
  @NonNull
  public static ActivityIndividualPersonEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since parent.addView is then called on it.
   */
  @NonNull
  public static ActivityIndividualPersonEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call because LayoutInflater.inflate returns the parent,
    // not the inflated view, when it attaches. The parent is still passed so the root's layout
    // attributes are resolved against it.
    View root = inflater.inflate(R.layout.activity_individual_person_edit, parent, false);
    // Adding the view by hand gives the same attachment while keeping a reference to the inflated
    // root for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation makes a layout that lacks an expected ID fail here, not later
    // when a field is used.
    return bind(root);
  }

  /**
   * The root's subtree must contain every ID below, and the root must be a ConstraintLayout or the
   * cast in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityIndividualPersonEditBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // The labeled block gives one failure exit: any failed lookup breaks out with id still set,
    // and the success path returns from inside. So the code after the block runs only when a view
    // is missing.
    missingId: {
      // Setting id before each lookup is what lets the break report the right view. findViewById
      // takes its target type from the variable, so a view with this ID but an incompatible class
      // throws ClassCastException instead of counting as missing.
      id = R.id.alertBirthCity;
      TextView alertBirthCity = rootView.findViewById(id);
      if (alertBirthCity == null) {
        break missingId;
      }

      id = R.id.atBirthCity;
      AutoCompleteTextView atBirthCity = rootView.findViewById(id);
      if (atBirthCity == null) {
        break missingId;
      }

      id = R.id.btGooglePlaces;
      Button btGooglePlaces = rootView.findViewById(id);
      if (btGooglePlaces == null) {
        break missingId;
      }

      id = R.id.btScanFiscalCode;
      Button btScanFiscalCode = rootView.findViewById(id);
      if (btScanFiscalCode == null) {
        break missingId;
      }

      id = R.id.etBirthDate;
      EditText etBirthDate = rootView.findViewById(id);
      if (etBirthDate == null) {
        break missingId;
      }

      id = R.id.etCity;
      EditText etCity = rootView.findViewById(id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      EditText etFirstName = rootView.findViewById(id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etFiscalCode;
      EditText etFiscalCode = rootView.findViewById(id);
      if (etFiscalCode == null) {
        break missingId;
      }

      id = R.id.etLastName;
      EditText etLastName = rootView.findViewById(id);
      if (etLastName == null) {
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

      id = R.id.imgAlertBirthCity;
      ImageView imgAlertBirthCity = rootView.findViewById(id);
      if (imgAlertBirthCity == null) {
        break missingId;
      }

      id = R.id.mtNotes;
      EditText mtNotes = rootView.findViewById(id);
      if (mtNotes == null) {
        break missingId;
      }

      // Lookups run in declaration order and stop at the first miss. If rbFemale and spCountry
      // were both absent, only rbFemale would be reported.
      id = R.id.rbFemale;
      RadioButton rbFemale = rootView.findViewById(id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rbMale;
      RadioButton rbMale = rootView.findViewById(id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rgGender;
      RadioGroup rgGender = rootView.findViewById(id);
      if (rgGender == null) {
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

      id = R.id.tvSensitiveData;
      TextView tvSensitiveData = rootView.findViewById(id);
      if (tvSensitiveData == null) {
        break missingId;
      }

      // Reached only when all 27 lookups found a view. The root cast runs here, after the ID
      // checks, so a missing view is reported before a wrong root type.
      return new ActivityIndividualPersonEditBinding((ConstraintLayout) rootView, alertBirthCity,
          atBirthCity, btGooglePlaces, btScanFiscalCode, etBirthDate, etCity, etEmail, etFirstName,
          etFiscalCode, etLastName, etMobile, etPostalCode, etRegion, etStreetName, etStreetNumber,
          imgAlertBirthCity, mtNotes, rbFemale, rbMale, rgGender, sbMarketingAnalysis,
          sbMarketingNotifications, sbSensitiveData, spCountry, tvMarketingAnalysis,
          tvMarketingNotifications, tvSensitiveData);
    }
    // getResourceName yields a name of the form package:id/entry, so a missing etEmail gives a
    // message ending in :id/etEmail.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the ID surfaces a mismatch between layout and code at bind
    // time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
