/*
 * Binds every preference of the XML screen, nested groups included, to one change listener that
 * shows each value as its summary. Some keys are kept as ints in SharedPreferences while their
 * widgets hold strings. bindPreferences copies the stored int into the widget as text, and
 * onPreferenceChange parses the text and writes the int itself. The shared-preferences listener,
 * registered only between onResume and onPause, reloads Settings and sets up the printer again on
 * each write. Picking a discovered printer brings its address back through onActivityResult.
 */
package com.example.bbc.ipos.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.DiscoverPrinterActivity;
import com.example.bbc.modules.Settings;
import com.example.bbc.utility.Util;

import java.util.Arrays;
import java.util.List;

/**
 * The preferences of Settings (res/xml/preferences). Keys Settings reads with getInt are shown
 * from and stored as ints by hand, the others persist themselves. After any change the settings
 * are loaded again and the printer is set up again. The label printer's address can be picked
 * from the printers DiscoverPrinterActivity finds.
 */
public class SettingsFragment extends PreferenceFragment implements
        Preference.OnPreferenceChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * This request code ties the discovery activity's result to onActivityResult.
     */
    static final int DISCOVER_LABEL_PRINTER = 1;
    /**
     * Key of the preference that opens printer discovery instead of editing a value.
     */
    static final String DISCOVER_LABEL_PRINTER_KEY = "discoverLabelPrinter";
    /**
     * Keys that Settings reads as ints; their values are converted between text and int here in
     * both directions.
     */
    static final List<String> INT_KEYS = Arrays.asList(Settings.STORE_ID_KEY, Settings.CASH_REGISTER_KEY, Settings.SCANNER_TYPE_KEY,
            Settings.PRINTER_TYPE_KEY, Settings.PRINTER_SERIES_KEY, Settings.PRINTER_FONT_KEY, Settings.FISCAL_DOCUMENT_TYPE_KEY);

    Activity activity;

    public SettingsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        activity.setTitle(R.string.MenuSettings);
        addPreferencesFromResource(R.xml.preferences);
        bindPreferences(getPreferenceScreen());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so Settings is reloaded only while this screen
        // is shown.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    private void bindPreferences(PreferenceGroup group) {
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            // Groups such as categories and nested screens are walked recursively; only leaf
            // preferences get the listener and a summary.
            if (p instanceof PreferenceGroup) {
                bindPreferences((PreferenceGroup) p);
                continue;
            }
            // Only an int key that is already stored is copied into its widget. For example, a
            // stored 3 is shown as "3" and selects the list entry whose value is "3".
            if (INT_KEYS.contains(p.getKey()) && prefs.contains(p.getKey())) {
                String value = String.valueOf(prefs.getInt(p.getKey(), 0));
                // An int key must belong to a ListPreference or an EditTextPreference; anything
                // that is not a list is cast to EditTextPreference.
                if (p instanceof ListPreference)
                    ((ListPreference) p).setValue(value);
                else
                    ((EditTextPreference) p).setText(value);
            }
            p.setOnPreferenceChangeListener(this);
            // Other kinds of preference get null, and showSummary leaves their summary as it is.
            showSummary(p, p instanceof ListPreference ? ((ListPreference) p).getValue()
                    : p instanceof EditTextPreference ? ((EditTextPreference) p).getText() : null);
        }
    }

    private void showSummary(Preference p, Object value) {
        if (p instanceof ListPreference) {
            // A list shows its entry label, not its stored value; a value with no match gives
            // index -1 and clears the summary.
            int index = ((ListPreference) p).findIndexOfValue((String) value);
            p.setSummary(index < 0 ? null : ((ListPreference) p).getEntries()[index]);
        } else if (p instanceof EditTextPreference) {
            p.setSummary((String) value);
        }
    }

    /**
     * An int key that is not a number is refused.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (INT_KEYS.contains(preference.getKey())) {
            int value;
            try {
                // " 12 " is stored as 12, but "12a" is refused, and returning false keeps the old
                // value.
                value = Integer.parseInt(((String) newValue).trim());
            } catch (NumberFormatException ex) {
                Util.showToastMessage(activity, getString(R.string.GeneralInvalidInput), Toast.LENGTH_SHORT);
                return false;
            }
            // The int is written here because Settings reads this key with getInt.
            preference.getSharedPreferences().edit().putInt(preference.getKey(), value).apply();
        }
        showSummary(preference, newValue);
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for every key written while the screen is resumed, including the putInt above.
        // loadSettings comes first so that initPrinter sees the new values.
        Settings.Instance.loadSettings(activity);
        Settings.Instance.initPrinter(activity);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (DISCOVER_LABEL_PRINTER_KEY.equals(preference.getKey())) {
            // The result arrives in onActivityResult with this request code.
            startActivityForResult(new Intent(activity, DiscoverPrinterActivity.class), DISCOVER_LABEL_PRINTER);
            return true;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled discovery, or any result other than RESULT_OK, leaves the address unchanged.
        if (requestCode == DISCOVER_LABEL_PRINTER && resultCode == Activity.RESULT_OK) {
            EditTextPreference p = (EditTextPreference) findPreference(Settings.LABEL_PRINTER_ADDRESS_KEY);
            String address = data.getStringExtra("Address");
            showSummary(p, address);
            // setText persists the address, which fires onSharedPreferenceChanged and so reloads
            // Settings and the printer. onPreferenceChange is not called for a value set in code,
            // so the summary is shown by hand first.
            p.setText(address);
        }
    }
}
