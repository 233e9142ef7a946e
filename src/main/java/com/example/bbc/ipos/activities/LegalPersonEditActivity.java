package com.example.bbc.ipos.activities;

import android.view.View;
import android.widget.EditText;

import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * IndividualPersonEditActivity for a company: name (FirstName), legal representative (LastName),
 * VAT number, e-invoice recipient code and phone instead of a person's name and birth.
 */
public class LegalPersonEditActivity extends IndividualPersonEditActivity {

    EditText etCompanyName, etDelegateName, etVatNumber, etEIDestinationCode, etTel;

    @Override
    int getLayoutId() {
        return R.layout.activity_legal_person_edit;
    }

    @Override
    Class<?> getDetailsActivity() {
        return LegalPersonDetailsActivity.class;
    }

    @Override
    void bindPersonalControls() {
        etCompanyName = findViewById(R.id.etCompanyName);
        etDelegateName = findViewById(R.id.etDelegateName);
        etVatNumber = findViewById(R.id.etVatNumber);
        etEIDestinationCode = findViewById(R.id.etEIDestinationCode);
        etTel = findViewById(R.id.etTel);
        // The click is handled in onClick below, which passes other buttons on to the person
        // screen.
        findViewById(R.id.btCopyVatNumber).setOnClickListener(this);
        // The data service decodes no e-invoice recipient codes, so there is nothing to scan them into.
        findViewById(R.id.btScanEIDestinationCode).setVisibility(View.GONE);
    }

    @Override
    void fillPersonalData() {
        etCompanyName.setText(contact.FirstName);
        etDelegateName.setText(contact.LastName);
        etVatNumber.setText(contact.VatCode);
        etEIDestinationCode.setText(contact.EIDestinationCode);
        etTel.setText(contact.Tel);
    }

    @Override
    void readPersonalData() {
        // Every save from this screen marks the contact as a company.
        contact.IsLegalPerson = true;
        contact.FirstName = text(etCompanyName);
        contact.LastName = text(etDelegateName);
        contact.VatCode = text(etVatNumber);
        // The recipient code is stored in upper case, whatever case was typed.
        contact.EIDestinationCode = text(etEIDestinationCode).toUpperCase();
        contact.Tel = text(etTel);
    }

    /** The fields Contact.isValidForInvoicing needs of a company. */
    @Override
    List<EditText> getRequiredFields() {
        // etCity comes from the person screen. Unlike a person, a company requires its VAT number
        // here.
        List<EditText> fields = new ArrayList<>(Arrays.asList(etCompanyName, etVatNumber, etCity));
        // This checks the contact's stored code, not the field's current text. The field is
        // required only when the store setup makes the code mandatory.
        if (Settings.Instance.storeSetup.IsEIDestinationCodeMandatory && contact.isEIDestinationCodeMissing())
            fields.add(etEIDestinationCode);
        return fields;
    }

    @Override
    public void onClick(View v) {
        // A company's fiscal code is mostly its VAT number.
        if (v.getId() == R.id.btCopyVatNumber)
            etFiscalCode.setText(etVatNumber.getText());
        else
            super.onClick(v);
    }
}
