/*
 * Holds app configuration as a process-wide singleton whose public fields mirror values stored
 * under the key constants in the default SharedPreferences. initializeSettings writes every stored
 * key back with its current value or a default, then loadSettings copies them into the fields of
 * Instance and records device-manufacturer flags in State. initPrinter must run after loading,
 * because the printer factory is given only the context and the printer field is not serialized.
 */
package com.example.bbc.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.example.bbc.dataModels.StoreSetup_Result;
import com.example.bbc.dataModels.UserValidationResponse;
import com.example.bbc.interfaces.Printer;
import com.example.bbc.printers.PrinterFactory;
import com.example.bbc.utility.Util;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Settings implements Serializable {
    public static final String DATA_SOURCE_KEY = "dataSource_preference";
    public static final String STORE_ID_KEY = "storeId_preference";
    public static final String LOGISTIC_MODE_KEY = "logisticMode_preference";

    public static final String CASH_REGISTER_KEY = "cashRegister_preference";

    public static final String ENABLE_PRINTER_KEY = "enablePrinter_preference";
    public static final String PRINTER_ADDRESS_KEY = "printerAddress_preference";
    public static final String ENABLE_LABEL_PRINTER_KEY = "enableLablePrinter_preference";
    public static final String LABEL_PRINTER_ADDRESS_KEY = "labelPrinterAddress_preference";
    public static final String LABEL_PRINTER_PORT_KEY = "labelPrinterPort_preference";
    public static final String PRINTER_SERIES_KEY = "printerSeries_preference";
    public static final String PRINTER_FONT_KEY = "printerFont_preference";
    public static final String FISCAL_DOCUMENT_TYPE_KEY = "fiscalDocumentType_preference";
    public static final String REQ_JOB_DESC_KEY = "requestJobDesc_preference";
    public static final String SCANNER_TYPE_KEY = "scannerType_preference";
    public static final String USERNAME_KEY = "username_preference";
    public static final String USER_ID_KEY = "userId_preference";
    public static final String PASSWORD_KEY = "password_preference";
    public static final String AVAILABLE_MODULES_KEY = "availableModules_preference";
    public static final String PRINTER_BARCODE_TYPE_KEY = "printerBarcodeType_preference";

    public static final String ENABLE_PAYMENT_TERMINAL_KEY = "enablePaymentTerminal_preference";
    public static final String TERMINAL_WEB_SERVICE_KEY = "terminalWS_preference";
    public static final String TERMINAL_IP_KEY = "terminalIp_preference";
    public static final String TERMINAL_ID_KEY = "terminalId_preference";
    public static final String PRINTER_TYPE_KEY = "printerType_preference";

    /**
     * Shared instance used by the rest of the app; initializeSettings always loads into this
     * object, even when it is called on another Settings.
     */
    public static Settings Instance = new Settings();
    public String dataServiceURL;

    public Integer storeId;
    public Integer cashRegister;
    public boolean isPrinterEnabled;
    public boolean isLabelPrinterEnabled;
    public boolean isLogisticModeEnabled;
    public String printerAddress;
    public String labelPrinterAddress;
    public String labelPrinterPort;
    public String printerBarcodeType;
    public Integer printerType;
    public Integer printerSeries;
    public Integer printerFont;
    public Integer fiscalDocumentType;
    public Integer scannerType;
    public boolean requestJobDescription;
    public boolean isPaymentTerminalEnabled;
    public String terminalWS;
    public String terminalIp;
    public String terminalId;
    /**
     * Not read from preferences, so it keeps this value unless code assigns it directly.
     */
    public String terminalPort = "12346";
    public StoreSetup_Result storeSetup;
    /**
     * Transient, so a deserialized Settings has a null printer until initPrinter runs again.
     */
    public transient Printer printer;
    public Set<String> availableModules;
    public UserValidationResponse userSettings;
    public Integer scannerId = 1;
    public String username;
    public String userId;
    public String password;
    public String typeCode;

    public boolean isLabelApp = false;

    /**
     * Reads each key with a default for when it is absent; fields this method never reads, such as
     * typeCode and terminalPort, are untouched. Any exception, for example a ClassCastException
     * when a key holds a different type than the getter expects, is shown as a short toast. Fields
     * assigned before the failing read keep their new values, and later ones keep their old
     * values.
     */
    public void loadSettings(Context context) {

        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            dataServiceURL = prefs.getString(DATA_SOURCE_KEY, "portal.service.example/dev");
            storeId = prefs.getInt(STORE_ID_KEY, 1);
            cashRegister = prefs.getInt(CASH_REGISTER_KEY, 1);
            isLogisticModeEnabled = prefs.getBoolean(LOGISTIC_MODE_KEY, false);
            // Defaults to true here, but initializeSettings stores false when the key is missing,
            // so after that method runs this default is not reached.
            isPrinterEnabled = prefs.getBoolean(ENABLE_PRINTER_KEY, true);
            printerAddress = prefs.getString(PRINTER_ADDRESS_KEY, "");
            printerType = prefs.getInt(PRINTER_TYPE_KEY, 0);
            printerSeries = prefs.getInt(PRINTER_SERIES_KEY, 0);
            printerFont = prefs.getInt(PRINTER_FONT_KEY, 0);
            fiscalDocumentType = prefs.getInt(FISCAL_DOCUMENT_TYPE_KEY, 0);
            terminalWS = prefs.getString(TERMINAL_WEB_SERVICE_KEY, "");
            terminalIp = prefs.getString(TERMINAL_IP_KEY, "");
            terminalId = prefs.getString(TERMINAL_ID_KEY, "");
            scannerType = prefs.getInt(SCANNER_TYPE_KEY, 0);
            // Null, not empty, when no user is stored, so callers must null-check these three
            // fields.
            username = prefs.getString(USERNAME_KEY, null);
            userId = prefs.getString(USER_ID_KEY, null);
            password = prefs.getString(PASSWORD_KEY, null);
            requestJobDescription = prefs.getBoolean(REQ_JOB_DESC_KEY, false);
            availableModules = prefs.getStringSet(AVAILABLE_MODULES_KEY, new HashSet<String>());
            isPaymentTerminalEnabled = prefs.getBoolean(ENABLE_PAYMENT_TERMINAL_KEY, false);
            isLabelPrinterEnabled = prefs.getBoolean(ENABLE_LABEL_PRINTER_KEY, false);
            labelPrinterAddress = prefs.getString(LABEL_PRINTER_ADDRESS_KEY, "");
            labelPrinterPort = prefs.getString(LABEL_PRINTER_PORT_KEY, "");
            printerBarcodeType = prefs.getString(PRINTER_BARCODE_TYPE_KEY, "");

            // These device flags are recomputed from Build.MANUFACTURER on every load and do not
            // depend on the stored preferences.
            State.Instance.isZebraDevice = isZebraDevice();
            State.Instance.isPAXDevice = isPAXDevice();
            State.Instance.deviceManufacturer = getDeviceManufacturer();

        } catch (Exception ex){
            Util.showToastMessage(context, ex.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * When the factory returns null the field stays null and no serial-number query is made, so
     * callers must check printer before using it.
     */
    public void initPrinter(Context context){
        printer = PrinterFactory.getPrinter(context);

        if(printer != null){
            printer.getFiscalPrinterSerialNumber(context);
        }
    }

    /**
     * True only when the terminal is enabled and all three terminal fields are non-null and
     * non-empty. For example, an enabled terminal with an IP and an ID but an empty web-service
     * value returns false.
     */
    public boolean canSendElectronicPayment() {
        return isPaymentTerminalEnabled &&
                terminalWS != null && !terminalWS.isEmpty() &&
                terminalIp != null && !terminalIp.isEmpty() &&
                terminalId != null && !terminalId.isEmpty();
    }

    /**
     * Substring checks, so any manufacturer string that contains one of these names matches.
     */
    private boolean isZebraDevice() {
        return Build.MANUFACTURER.contains("Zebra Technologies") || Build.MANUFACTURER.contains("Motorola Solutions");
    }

    private boolean isPAXDevice() {
        return Build.MANUFACTURER.contains("PAX") || Build.MANUFACTURER.contains("ephone");
    }

    private String getDeviceManufacturer(){
        return Build.MANUFACTURER;
    }

    /**
     * Each put writes back the stored value when one is present, or the default otherwise, so
     * existing choices survive and missing keys are filled. After the commit the data-source key
     * exists, which makes isNewApp return false on later calls.
     */
    public void initializeSettings(Context context) {
        // This will only set values if they haven't been set already
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(DATA_SOURCE_KEY, prefs.getString(DATA_SOURCE_KEY, "portal.service.example/dev"));
        editor.putInt(STORE_ID_KEY, prefs.getInt(STORE_ID_KEY, 1));

        editor.putBoolean(LOGISTIC_MODE_KEY, prefs.getBoolean(LOGISTIC_MODE_KEY, false));

        editor.putInt(CASH_REGISTER_KEY, prefs.getInt(CASH_REGISTER_KEY, 1));
        editor.putBoolean(ENABLE_PRINTER_KEY, prefs.getBoolean(ENABLE_PRINTER_KEY, false));
        editor.putString(PRINTER_ADDRESS_KEY, prefs.getString(PRINTER_ADDRESS_KEY, ""));
        editor.putInt(PRINTER_TYPE_KEY, prefs.getInt(PRINTER_TYPE_KEY, 0));
        editor.putInt(PRINTER_SERIES_KEY, prefs.getInt(PRINTER_SERIES_KEY, 0));
        editor.putInt(PRINTER_FONT_KEY, prefs.getInt(PRINTER_FONT_KEY, 0));

        editor.putString(TERMINAL_WEB_SERVICE_KEY, prefs.getString(TERMINAL_WEB_SERVICE_KEY, ""));
        editor.putString(TERMINAL_IP_KEY, prefs.getString(TERMINAL_IP_KEY, ""));
        editor.putString(TERMINAL_ID_KEY, prefs.getString(TERMINAL_ID_KEY, ""));

        editor.putInt(FISCAL_DOCUMENT_TYPE_KEY, prefs.getInt(FISCAL_DOCUMENT_TYPE_KEY, 0));
        editor.putInt(SCANNER_TYPE_KEY, prefs.getInt(SCANNER_TYPE_KEY, 0));
        editor.putBoolean(REQ_JOB_DESC_KEY, prefs.getBoolean(REQ_JOB_DESC_KEY, false));
        editor.putStringSet(AVAILABLE_MODULES_KEY, prefs.getStringSet(AVAILABLE_MODULES_KEY, new HashSet<String>()));
        editor.putBoolean(ENABLE_PAYMENT_TERMINAL_KEY, prefs.getBoolean(ENABLE_PAYMENT_TERMINAL_KEY, false));

        editor.putBoolean(ENABLE_LABEL_PRINTER_KEY, prefs.getBoolean(ENABLE_LABEL_PRINTER_KEY, false));
        editor.putString(LABEL_PRINTER_ADDRESS_KEY, prefs.getString(LABEL_PRINTER_ADDRESS_KEY, ""));
        editor.putString(LABEL_PRINTER_PORT_KEY, prefs.getString(LABEL_PRINTER_PORT_KEY, ""));

        editor.putString(PRINTER_BARCODE_TYPE_KEY, prefs.getString(PRINTER_BARCODE_TYPE_KEY, ""));

        // commit finishes the write before loadSettings reads, so the load sees the values just
        // stored.
        editor.commit(); // Apply the changes synchronously

        Instance.loadSettings(context);
    }

    /**
     * Uses only the data-source key as the marker of a first run, since initializeSettings always
     * writes it.
     */
    public boolean isNewApp(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return !prefs.contains(DATA_SOURCE_KEY);
    }

    /**
     * Requires both the flag and a non-empty address; the port is not checked here because
     * ZebraLabelPrinter falls back to 9100 when the port is empty.
     */
    public boolean canUseLabelPrinter(){
        return isLabelPrinterEnabled && !labelPrinterAddress.isEmpty();
    }
}
