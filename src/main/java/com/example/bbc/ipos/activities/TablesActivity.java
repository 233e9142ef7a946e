package com.example.bbc.ipos.activities;

import android.os.Bundle;

import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.ipos.R;

/**
 * The tables layout as a screen of its own, as TablesFragment shows it in the drawer; nothing
 * starts it yet.
 */
public class TablesActivity extends BaseAppCompatActivity {

    /**
     * Only the layout and the title are set. There is no up button here, unlike the other screens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tables);
        setTitle(R.string.GeneralTables);
    }
}
