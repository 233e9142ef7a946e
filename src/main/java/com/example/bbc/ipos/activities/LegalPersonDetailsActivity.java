package com.example.bbc.ipos.activities;

import android.widget.TextView;

import com.example.bbc.ipos.R;

/**
 * IndividualPersonDetailsActivity for a company: its name, legal representative, VAT code,
 * e-invoice recipient code and phone instead of a person's name and birth.
 */
public class LegalPersonDetailsActivity extends IndividualPersonDetailsActivity {

    @Override
    int getLayoutId() {
        return R.layout.activity_legal_person_details;
    }

    @Override
    Class<?> getEditActivity() {
        return LegalPersonEditActivity.class;
    }

    /**
     * A company's name is stored in FirstName and its legal representative in LastName, the same
     * fields a person's names use.
     */
    @Override
    void fillPersonalData() {
        ((TextView) findViewById(R.id.tvCompanyName)).setText(contact.FirstName);
        ((TextView) findViewById(R.id.tvDelegateName)).setText(contact.LastName);
        ((TextView) findViewById(R.id.tvVatCode)).setText(contact.VatCode);
        ((TextView) findViewById(R.id.tvEIDestinationCode)).setText(contact.EIDestinationCode);
        ((TextView) findViewById(R.id.tvTel)).setText(contact.Tel);
    }
}
