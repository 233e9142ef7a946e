/*
 * Reads a barcode from the entry field, asks State to decode it, fills the first loaded label
 * type's form with the product's data and the date field, and prints the result with
 * ZebraLabelPrinter on a background thread. Label types live in State.labelTypes, which other
 * screens share, so printing works only once loadLabelType has filled that list. Checks run in
 * this order before any request is sent: empty barcode, printer configured, label type present.
 * Every outcome, including errors from the service or the printer, ends as text in tvMessage.
 */
package com.example.bbc.ipos.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.bbc.dataModels.DecodeBarcodeRequest;
import com.example.bbc.dataModels.DecodeBarcodeResult;
import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.interfaces.OperationListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.printers.ZebraLabelPrinter;
import com.example.bbc.utility.ThreadHelper;
import com.example.bbc.utility.Util;

import java.util.Date;
import java.util.List;

/**
 * Prints the label of one product: a barcode typed or scanned into etBarcode (Enter prints) is
 * decoded, and the store's default label type is filled with the product and the date of etDate
 * (today to begin with) and sent to the Zebra label printer. tvMessage says what happened.
 */
public class LabelsFragment extends Fragment {
    Activity activity;
    View view;
    EditText etBarcode, etDate;
    TextView textView, tvMessage;

    public LabelsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept because the decode and print callbacks below use it later.
        activity = getActivity();
        activity.setTitle(R.string.MenuLabels);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up once and kept in fields, since the listeners and callbacks reach
        // them after this method returns.
        view = inflater.inflate(R.layout.fragment_labels, container, false);
        etBarcode = view.findViewById(R.id.etBarcode);
        etDate = view.findViewById(R.id.etDate);
        textView = view.findViewById(R.id.textView);
        tvMessage = view.findViewById(R.id.tvMessage);

        textView.setText(R.string.LabelsFragmentInstructions);
        // The field starts at today's short date string; whatever text it holds when Enter is
        // pressed goes onto the label as it is.
        etDate.setText(Util.dateToShortDateString(new Date()));
        etBarcode.setOnEditorActionListener((v, actionId, keyEvent) -> {
            // Printing starts on the keyboard's Done action or on a key-down of Enter; the null
            // check covers editor actions that come without a KeyEvent. Returning true consumes
            // the event, and false lets any other action through.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                printLabel(etBarcode.getText().toString().trim());
                // The next scan replaces the text.
                etBarcode.selectAll();
                return true;
            }
            return false;
        });
        // This runs after tvMessage is bound, because loadLabelType may write to it.
        loadLabelType();
        return view;
    }

    /**
     * As in LabelsActivity: the default label type is loaded once into State.labelTypes.
     */
    private void loadLabelType() {
        Integer labelTypeId = Settings.Instance.storeSetup.DefaultLabelTypeId;
        // A missing or non-positive id means no default is set; no request is made, and printLabel
        // later stops at its empty-list check.
        if (labelTypeId == null || labelTypeId <= 0) {
            tvMessage.setText(R.string.LabelsActivityInvalidDefaultLabelType);
            return;
        }
        // The list is not loaded again while it holds any entry, even one loaded by another
        // screen.
        if (State.Instance.labelTypes.size() > 0)
            return;
        State.Instance.loadLabelTypes(activity, labelTypeId, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object data, State.RequestType requestType) {
                // State's reply handler has already replaced labelTypes, so an empty list here
                // means the service returned no label type for the id.
                if (State.Instance.labelTypes.size() == 0)
                    tvMessage.setText(R.string.LabelsActivityDefaultLabelTypeNotFound);
            }

            @Override
            public void onError(String errorMessage) {
                tvMessage.setText(R.string.LabelsActivityDefaultLabelTypeLoadingError);
            }
        });
    }

    private void printLabel(String barcode) {
        // Blank input does nothing, not even a message.
        if (barcode.isEmpty())
            return;
        if (!Settings.Instance.canUseLabelPrinter()) {
            tvMessage.setText(R.string.ShoppingCartLabelPrinterNotSet);
            return;
        }
        if (State.Instance.labelTypes.size() == 0) {
            tvMessage.setText(R.string.LabelsActivityDefaultLabelTypeNotFound);
            return;
        }
        // The date is read now, before the asynchronous decode, so the label carries the text
        // shown when Enter was pressed.
        String date = etDate.getText().toString().trim();
        State.Instance.decodeBarcode(activity, new DecodeBarcodeRequest(barcode), new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                DecodeBarcodeResult r = (DecodeBarcodeResult) result;
                // Only an OK result that decodes to a product can be printed; any other result
                // type is reported as not found.
                if (!r.ResultCode.equals("OK") || r.getResultType() != DecodeBarcodeResult.ResultTypes.Product) {
                    tvMessage.setText(R.string.GeneralBarcodeNotFound);
                    return;
                }
                // State posts this listener to the main thread, so createLabel runs there; only
                // the printing moves to the background.
                print(createLabel(r.BarcodeInfo, date));
            }

            @Override
            public void onError(String errorMessage) {
                tvMessage.setText(errorMessage);
            }
        });
    }

    private void print(String label) {
        // The printing message shows at once, and onFinish replaces it with the outcome.
        tvMessage.setText(R.string.StatePrinting);
        ThreadHelper.runInBackground(new OperationListener() {
            @Override
            public void executeOperation() throws Exception {
                // Each label builds a new ZebraLabelPrinter, and any exception it throws reaches
                // onFinish.
                new ZebraLabelPrinter(activity.getApplicationContext()).printLabel(label);
            }

            @Override
            public void onFinish(Exception ex) {
                if (ex == null) {
                    tvMessage.setText(R.string.GeneralPrintingFinished);
                } else {
                    tvMessage.setText(ex.getMessage());
                    Util.logException(ex);
                }
            }
        });
    }

    /**
     * The placeholders ZebraLabelPrinter fills for a cart row, here for one piece without a lot:
     * the date stands in the end date, and lines the product has no text for print empty.
     */
    private String createLabel(WSBarcodeInfo info, String date) {
        // The description falls back to Name when it is null or empty, and the product code falls
        // back to Code.
        String description = info.Description == null || info.Description.isEmpty() ? info.Name : info.Description;
        String product = info.Product == null || info.Product.isEmpty() ? info.Code : info.Product;
        // The form comes from the first loaded label type. Accents are removed from the
        // description and the family, the lot is always "-", and the count is always 1. A weight
        // of 250 becomes "250 g", and a missing weight leaves the quantity blank.
        String label = State.Instance.labelTypes.get(0).FormDefinition
                .replace("{Description}", Util.removeAccent(description))
                .replace("{ProductCode}", product)
                .replace("{ProductFamily}", info.ProductFamilyName == null ? "" : Util.removeAccent(info.ProductFamilyName))
                .replace("{Lot}", "-")
                .replace("{EndDate}", date)
                .replace("{Quantity}", info.WeightInGrams == null ? "" : info.WeightInGrams + " g")
                .replace("{Count}", "1");
        // The usage instructions are split by Util.splitStringToLines with a width of 75, and line
        // i fills {Instructioni}.
        List<String> instructions = Util.splitStringToLines(info.UsageInstructions, 75);
        for (int i = 0; i < instructions.size(); i++)
            label = label.replace("{Instruction" + i + "}", instructions.get(i));
        // The composition is handled the same way with a width of 100, filling {Compositioni}.
        List<String> composition = Util.splitStringToLines(info.CompositionExtended, 100);
        for (int i = 0; i < composition.size(); i++)
            label = label.replace("{Composition" + i + "}", composition.get(i));
        // Placeholders left over after the text's lines are used up are removed. For example, if
        // the form has {Instruction0} to {Instruction3} and the text gives two lines,
        // {Instruction2} and {Instruction3} print as empty.
        return label.replaceAll("\\{(Instruction|Composition)\\d+\\}", "");
    }
}
