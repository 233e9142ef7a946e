/*
 * Shows the shopping cart held in State.Instance and drives a sale from scanning to saving. A
 * scanned or typed barcode goes through onBarcodeDetected, decodeBarcode and
 * handleDecodeBarcodeResponse, which adds a product, sets a contact or fiscal code, stores a
 * boarding pass or opens a receipt; most cart edits end in recalculateShoppingCart, which
 * refreshes the list, the quantity snapshot and the totals. The payment button runs
 * checkTransactionValidity, an optional health-insurance check, finalizeTransaction, a printer
 * check and a recalculation before PaymentActivity. The payments come back through
 * onActivityResult to handleSelectedPayments and finalizeSale, which print (receipt, or credit
 * note plus vouchers), save, open the next screen and reset the cart. The fields previousGroup,
 * quantities, currentDeleteButton and canDecodeBarcode carry UI state between these callbacks,
 * while the cart, contact, fiscal code, lottery code and boarding pass live in State.Instance.
 */
package com.example.bbc.ipos.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.bbc.adapters.ShoppingCartAdapter;
import com.example.bbc.customViews.ChangeDiscountAlertDialog;
import com.example.bbc.customViews.CustomProgressDialog;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.dataModels.DecodeBarcodeRequest;
import com.example.bbc.dataModels.DecodeBarcodeResult;
import com.example.bbc.dataModels.DecodedFiscalCode;
import com.example.bbc.dataModels.DiscountCause;
import com.example.bbc.dataModels.FlightInfo;
import com.example.bbc.dataModels.Payment;
import com.example.bbc.dataModels.PaymentType;
import com.example.bbc.dataModels.PromoShoppingCart;
import com.example.bbc.dataModels.Receipt;
import com.example.bbc.dataModels.ShoppingCart;
import com.example.bbc.dataModels.ShoppingCartItem;
import com.example.bbc.dataModels.VoucherInfo;
import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.interfaces.ListViewEventListener;
import com.example.bbc.interfaces.OnPrintListener;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.interfaces.Scanner;
import com.example.bbc.interfaces.ShoppingCartChildListListener;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.BarcodeScannerActivity;
import com.example.bbc.ipos.activities.ContactsActivity;
import com.example.bbc.ipos.activities.IndividualPersonDetailsActivity;
import com.example.bbc.ipos.activities.IndividualPersonEditActivity;
import com.example.bbc.ipos.activities.InvoiceActivity;
import com.example.bbc.ipos.activities.LabelsActivity;
import com.example.bbc.ipos.activities.LegalPersonDetailsActivity;
import com.example.bbc.ipos.activities.LegalPersonEditActivity;
import com.example.bbc.ipos.activities.PaymentActivity;
import com.example.bbc.ipos.activities.ProductDetailsActivity;
import com.example.bbc.ipos.activities.ReceiptDetailsActivity;
import com.example.bbc.ipos.activities.TransactionStatusActivity;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.modules.State.RequestType;
import com.example.bbc.scanners.Camera;
import com.example.bbc.scanners.ScannerFactory;
import com.example.bbc.utility.BitmapUtils;
import com.example.bbc.utility.Util;
import com.pax.dal.IDAL;
import com.pax.dal.ISys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShoppingCartFragment extends Fragment implements ExpandableListView.OnGroupExpandListener, 
    ExpandableListView.OnGroupCollapseListener, AdapterView.OnItemLongClickListener, ShoppingCartChildListListener,
    View.OnClickListener, ListViewEventListener, Scanner.OnBarcodeDetectedListener, View.OnLongClickListener
{  
    // Constants
    static final int SCAN_BARCODE_SHOPPING_CART = 1;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. The barcode,
     * new-contact, search-contact and edit-contact codes share one branch that reads the same set
     * of extras, so each of those activities may return a contact, a fiscal code or barcode info.
     */
    static final int ADD_NEW_CONTACT = 2;
    static final int SEARCH_CONTACT = 3;
    static final int EDIT_CONTACT = 4;
    static final int ADD_PAYMENTS = 5;
    static final int SCAN_LOTTERY_CODE = 6;
    
    // Controls
    TableLayout tlTopButtons;
    /**
     * Views bound in bindControls; they exist only after onCreateView has inflated the layout.
     */
    ImageButton btScanner;
    ImageButton btKeyboard;
    ImageButton btContact;
    TextView tvContact;
    TextView tvFidelity;
    ExpandableListView lvShoppingCart;
    TextView tvProductsNumber;
    Button btPayment;
    TextView tvLotteryCode;
    Button btClearLotteryCode;
    Button btScanLotteryCode;
    EditText etBarcode;
    ConstraintLayout clBarcode;
    ImageButton ibCancelShoppingCart;
    /**
     * Row adapter for the expandable list. It is given this fragment twice, as child-list listener
     * (plus, minus, quantity, info, discount, delete) and as list-event listener, so row buttons
     * call back into the methods below.
     */
    ShoppingCartAdapter adapter;
    ArrayAdapter<String> paymentTypesAdapter;
    /**
     * Barcode reader from ScannerFactory. It can be null, and every use below checks for null
     * first; a Camera instance is handled by launching BarcodeScannerActivity instead of reading
     * in place.
     */
    Scanner scanner;
    Activity activity;
    View view;    
    /**
     * Delete button of the row last long-pressed. Non-null means that button is showing;
     * hideDeleteButton hides it and resets this to null, and most click paths call it first.
     */
    Button currentDeleteButton;
    Bundle savedState;

    // Control variables
    boolean canDecodeBarcode = true;    
    /**
     * Index of the expanded group, or -1 when none is. While a row is expanded the top buttons and
     * the payment button stay disabled, and refreshShoppingCartTotals keeps payment disabled.
     */
    int previousGroup = -1;
    /**
     * Snapshot of each cart row's quantity, index-aligned with cartItems and rebuilt after every
     * recalculation. onGroupCollapse compares it with the row to find out whether the row's
     * quantity was edited while expanded.
     */
    List<Double> quantities = new ArrayList<>();
    List<String> paymentTypes = new ArrayList<>();
    /**
     * Last boarding pass decoded by decodeBoardingPass; its raw barcode is kept in
     * State.Instance.boardingPass.
     */
    FlightInfo flightInfo;

    private ISys sys;
    IDAL dal = null;

    /**
     * Handler on the main looper, so barcode decoding and list scrolling run on the UI thread
     * whichever thread the scanner calls back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * activity must be set before ScannerFactory.getScanner, which receives it along with this
     * fragment as the barcode listener.
     */
    @Override  
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    
        activity = getActivity();
        activity.setTitle(R.string.GeneralShoppingCart);        
        setHasOptionsMenu(true);
        scanner = ScannerFactory.getScanner(activity, this);
    }
    
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {         
        // bindControls must run before setAdapters and setListeners, because both use the fields
        // it fills.
        view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        bindControls();
        setAdapters();
        setListeners();
        setLotteryCode(State.Instance.lotteryCode);
        loadDiscountCauses();
          
        // Picks the barcode input from Settings.scannerType. For 1, a non-PAX device gets a fresh
        // scanner with the text field hidden and the scanner button disabled, and a PAX device
        // only enables the button; 0 hides the field and enables the button; 2 shows the text
        // field with focus, keeps the soft keyboard hidden and disables the button. Any other
        // value leaves the layout defaults.
        if (Settings.Instance.scannerType.intValue() == 1){
            if (State.Instance.isPAXDevice == false) { //ATTIVA LA FOTOCAMERA
                this.scanner = ScannerFactory.getScanner(activity, this);
                clBarcode.setVisibility(View.GONE);
                btScanner.setEnabled(false);}
            else {
                    btScanner.setEnabled(true);
            }
        } else if (Settings.Instance.scannerType.intValue() == 0) {//SCANNER INTERNO
            clBarcode.setVisibility(View.GONE);
            btScanner.setEnabled(true);
        } else if (Settings.Instance.scannerType.intValue() == 2) {//FLOATING KEYBOARD
            clBarcode.setVisibility(View.VISIBLE);
            btScanner.setEnabled(false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            etBarcode.requestFocus();
        }

        // Enter submits the field's text as a barcode. Only ACTION_DOWN decodes, so one key press
        // gives one decode, but true is returned for both down and up so Enter is consumed;
        // selectAll lets the next scan overwrite the text.
        etBarcode.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    onBarcodeDetected(etBarcode.getText().toString());
                    etBarcode.selectAll(); // Select all text after processing
                }
                return true;
            }
            return false;
        });

        // The scanner is initialised with the inflated root view.
        if (scanner != null) {
                this.scanner.init(view);          
        }

        return view;
    }
    
    /**
     * Loads discount causes once, only when State.Instance holds none. Success needs no handling
     * because the list is stored in State.Instance; failure shows an alert, and
     * showDiscountCauseList later reports an empty list on its own.
     */
    private void loadDiscountCauses() {
        if (State.Instance.discountCauses.size() == 0) {
            State.Instance.loadDiscountCauses(activity, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object result, State.RequestType rType) {}

                @Override
                public void onError(String errorMessage) {
                    Util.showSimpleAlert(activity, activity.getString(R.string.GeneralError), activity.getString(R.string.GeneralCouldNotLoadDiscountCauses));
                }
            });
        }
    }

    /**
     * Hides the lottery code label and its clear and scan buttons.
     */
    private void setLotteryCode(String lotteryCode) {
        tvLotteryCode.setVisibility(View.GONE);
        btClearLotteryCode.setVisibility(View.GONE);
        btScanLotteryCode.setVisibility(View.GONE);
    }

    /**
     * The label-print item is shown only when the store setup allows it; tapping it with an empty
     * cart or no usable label printer shows a warning instead of opening LabelsActivity. The
     * delete-items item is hidden but still wired to cancelShoppingCart.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.shopping_cart_menu, menu);

        MenuItem miPrintLabels = menu.findItem(R.id.menu_print_labels);
        miPrintLabels.setVisible(Settings.Instance.storeSetup.AllowPrintLabels);
        miPrintLabels.setOnMenuItemClickListener(menuItem -> {
            if (State.Instance.shoppingCart.cartItems.size() == 0) {
                Util.showSimpleAlert(activity, getString(R.string.GeneralWarning), getString(R.string.ShoppingCartLabelPrinterEmptyCart));
                return true;
            }
            if (Settings.Instance.canUseLabelPrinter() == false) {
                Util.showSimpleAlert(activity, getString(R.string.GeneralWarning), getString(R.string.ShoppingCartLabelPrinterNotSet));
                return true;
            }
            Intent i = new Intent(activity, LabelsActivity.class);
            startActivity(i);
            return true;
        });

        MenuItem miDeleteItems = menu.findItem(R.id.menu_delete_items);
        miDeleteItems.setVisible(false);
        miDeleteItems.setOnMenuItemClickListener(menuItem -> {
            cancelShoppingCart();
            return true;
        });
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (State.Instance.shoppingCart.cartItems.size() > 0) {
            recalculateShoppingCart();
        } else {
            refreshShoppingCartTotals();
        }
        
        if (scanner != null) {
            scanner.resume();
        }
        
        // Contact label priority: the selected contact's full name, else the bare fiscal code,
        // else the no-contact text.
        if (State.Instance.contactForTransaction != null) {
            tvContact.setText(State.Instance.contactForTransaction.getFullName());
        } else if (State.Instance.contactFiscalCodeForTransaction != null) {
            tvContact.setText(State.Instance.contactFiscalCodeForTransaction);
        } else {
            tvContact.setText(getString(R.string.ShoppingCartNoContactSelected));
        }
        setLotteryCode(State.Instance.lotteryCode);
    }
      
    @Override
    public void onPause() {
        if (scanner != null) {
            this.scanner.close();
        }       
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        if (this.scanner != null) {
            this.scanner.destroy();
        }
        super.onDestroy();    
    }
    
    /**
     * Rebuilds the quantity snapshot from the current rows, then collapses any expanded row.
     * Because the snapshot was just refreshed, the onGroupCollapse this triggers finds equal
     * quantities and does not start another recalculation. The size check keeps onGroupCollapse
     * from reading a row of an empty cart.
     */
    private void fillQuantities() {
        this.quantities.clear();
        for(ShoppingCartItem ci : State.Instance.shoppingCart.cartItems) {
            quantities.add(ci.quantity);
        }
        if (previousGroup != -1 && State.Instance.shoppingCart.cartItems.size() > 0) {
            lvShoppingCart.collapseGroup(previousGroup);
        }
    }
    
    /**
     * Writes the product count, enables payment and colours the header for sale or credit note.
     * Payment is enabled only when no row is expanded and, for a count other than 1, the cart has
     * rows; for example with 3 products and row 0 expanded it stays disabled.
     */
    private void refreshShoppingCartTotals() {
        int productsNumber = State.Instance.shoppingCart.getProductsNumber();
        this.tvProductsNumber.setText(String.valueOf(productsNumber));
        
        if (productsNumber == 1) {
            btPayment.setEnabled(previousGroup == -1);
        } else {
            btPayment.setEnabled(State.Instance.shoppingCart.cartItems.size() != 0 && previousGroup == -1);
        }
        
        if (State.Instance.shoppingCart.isCreditNote()) {
            tlTopButtons.setBackgroundColor(getResources().getColor(R.color.veryLightRed));
            btPayment.setBackgroundColor(getResources().getColor(R.color.darkRed));
        } else {
            tlTopButtons.setBackgroundColor(getResources().getColor(R.color.lightGray));
            btPayment.setBackgroundColor(getResources().getColor(R.color.darkGreen));
        }
        
        // The price is shown with a leading space as the payment button's label.
        this.btPayment.setText(" " + Util.getPriceString(State.Instance.shoppingCart.netValue));
    }
    
    @Override
    public void onGroupExpand(int selectedGroup) {
        if (currentDeleteButton != null) {
            hideDeleteButton();
        }
        if (selectedGroup != previousGroup && previousGroup != -1) {
            lvShoppingCart.collapseGroup(previousGroup);
        }
        previousGroup = selectedGroup;
        setButtonsEnabled(false);
    }
    
    @Override
    public void onGroupCollapse(int groupPosition) {
        previousGroup = -1;
        setButtonsEnabled(true);
        ShoppingCartItem ci = State.Instance.shoppingCart.cartItems.get(groupPosition);
        if (quantities.get(groupPosition).equals(ci.quantity) == false) {
            quantities.set(groupPosition, ci.quantity);
            recalculateShoppingCart();
        }
    }
    
    private void bindControls() {
        this.tlTopButtons = this.view.findViewById(R.id.tlTopButtons);
        this.btScanner = this.view.findViewById(R.id.btScanner);
        this.btKeyboard = this.view.findViewById(R.id.btKeyboard);
        this.btContact = this.view.findViewById(R.id.btContact);
        this.tvContact = this.view.findViewById(R.id.tvContact);
        this.tvFidelity = this.view.findViewById(R.id.tvFidelity);
        this.lvShoppingCart = this.view.findViewById(R.id.lvShoppingCart);
        this.tvProductsNumber = this.view.findViewById(R.id.tvProductsNumber);
        this.btPayment = this.view.findViewById(R.id.btPayment);
        this.tvLotteryCode = this.view.findViewById(R.id.tvLotteryCode);
        this.btClearLotteryCode = this.view.findViewById(R.id.btClearLotteryCode);
        this.btScanLotteryCode = this.view.findViewById(R.id.btScanLotteryCode);
        this.etBarcode = this.view.findViewById(R.id.barcode);
        this.clBarcode = this.view.findViewById(R.id.barcodeLayout);
        this.ibCancelShoppingCart = this.view.findViewById(R.id.ibCancelShoppingCart);
    }
    
    private void setAdapters() {
        // The cart adapter gets this fragment for both its row callbacks and its list events;
        // paymentTypesAdapter shows the paymentTypes list as single-choice rows.
        adapter = new ShoppingCartAdapter(activity, this, this);
        this.lvShoppingCart.setAdapter(adapter);        
        this.paymentTypesAdapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_singlechoice, paymentTypes);
    }
    
    private void setListeners() {
        // Every clickable control routes to onClick and both long-clickable ones to onLongClick,
        // which tell them apart by view or id.
        this.etBarcode.setOnClickListener(this);
        this.lvShoppingCart.setOnGroupExpandListener(this);
        this.lvShoppingCart.setOnGroupCollapseListener(this);
        this.lvShoppingCart.setOnItemLongClickListener(this);
        this.btScanner.setOnClickListener(this);
        this.btKeyboard.setOnClickListener(this);
        this.btContact.setOnClickListener(this);
        this.btContact.setOnLongClickListener(this);
        this.btPayment.setOnClickListener(this);
        this.tvLotteryCode.setOnClickListener(this);
        this.btClearLotteryCode.setOnClickListener(this);
        this.btScanLotteryCode.setOnClickListener(this);
        this.tvProductsNumber.setOnLongClickListener(this);
        this.ibCancelShoppingCart.setOnClickListener(this);
    }

    @Override
    public void onMinusButtonClick(int position) {
        ShoppingCartItem scItem = State.Instance.shoppingCart.cartItems.get(position);
        double netUnitPrice = scItem.getNetUnitPrice();
        double unitDiscount = scItem.getUnitDiscount();
        if (scItem.quantity == 1) {
            scItem.quantity = -1d;
        } else {
            scItem.quantity--;
        }
        scItem.netRowValue = Util.formatDoubleToTwoDecimalPlaces(netUnitPrice * scItem.quantity);
        if (scItem.canApplyPromotions == false) {
            scItem.discountValue = Util.formatDoubleToTwoDecimalPlaces(unitDiscount * scItem.quantity);
        }
        State.Instance.shoppingCart.lastItemRemoved = scItem;
        State.Instance.shoppingCart.isItemAdded = false;
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onPlusButtonClick(int position) {
        ShoppingCartItem scItem = State.Instance.shoppingCart.cartItems.get(position);
        
        // True for a return quantity from -1 up to 0, such as -1 or -0.5 on a row tied to a return
        // movement. Adding 1 would push it positive (-1 jumps to 1), so the tap is ignored.
        if (scItem.quantity < 0 && (scItem.quantity + 1) >= 0 && scItem.ReturnProductMovementId != null) {            
            return;
        }
        
        double netUnitPrice = scItem.getNetUnitPrice();
        double unitDiscount = scItem.getUnitDiscount();
        if (scItem.quantity == -1) {
            scItem.quantity = 1d;
        } else {
            scItem.quantity++;
        }
        scItem.netRowValue = Util.formatDoubleToTwoDecimalPlaces(netUnitPrice * scItem.quantity);
        if (scItem.canApplyPromotions == false) {
            scItem.discountValue = Util.formatDoubleToTwoDecimalPlaces(unitDiscount * scItem.quantity);
        }
        State.Instance.shoppingCart.lastItemAdded = scItem;
        State.Instance.shoppingCart.isItemAdded = true;
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onQuantityButtonClick(int position) {
        // Show alert dialog to enter a new quantity        
        showQuantityEditTextAlert(position);
    }
    
    /**
     * Asks for a typed quantity, passing the row's decimal places and, as quantityFrom, 0 for rows
     * tied to a return movement or null otherwise. The new value is marked as added when it is at
     * least the old one and as removed when smaller; for example 3 to 1 sets lastItemRemoved and a
     * 5.00 unit price gives netRowValue 5.00.
     */
    private void showQuantityEditTextAlert(final int position) {        
        final ShoppingCartItem item = State.Instance.shoppingCart.cartItems.get(position);
        Integer quantityFrom = null;
        if (item.ReturnProductMovementId != null) {
            quantityFrom = 0;
        }
        Util.requestQuantityForProduct(activity, item.barcodeInfo.DecimalPlaces, null, quantityFrom, new Util.RequestProductQuantityCallback() {
            @Override
            public void onComplete(double quantity) {
                double netUnitPrice = item.getNetUnitPrice();
                double unitDiscount = item.getUnitDiscount();
                if (item.quantity > quantity) {
                    State.Instance.shoppingCart.lastItemRemoved = item;
                    State.Instance.shoppingCart.isItemAdded = false;
                } else {
                    State.Instance.shoppingCart.lastItemAdded = item;
                    State.Instance.shoppingCart.isItemAdded = true;
                }
                item.quantity = quantity;
                item.netRowValue = Util.formatDoubleToTwoDecimalPlaces(netUnitPrice * item.quantity);
                if (item.canApplyPromotions == false) {
                    item.discountValue = Util.formatDoubleToTwoDecimalPlaces(unitDiscount * item.quantity);
                }
                adapter.notifyDataSetChanged();
            } 
        });
    }
    
    @Override
    public void onInfoButtonClick(int position) {
        ShoppingCartItem item = State.Instance.shoppingCart.cartItems.get(position);
        ShoppingCart sc = new ShoppingCart();
        sc.addItem(item.barcodeInfo.clone());
        sc.recalculate(activity, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, RequestType rType) {
                if (result != null) {
                    ShoppingCart shoppingCart = (ShoppingCart)result;
                    if (shoppingCart.cartItems != null && shoppingCart.cartItems.size() > 0) {
                        // Start product details
                        ShoppingCartItem scItem = shoppingCart.cartItems.get(0);
                        State.Instance.tempBitmap = BitmapUtils.getImageIconAsBitmap(item.barcodeInfo.ImageIcon);
                        scItem.barcodeInfo.ImageIcon = null;
                        Intent i = new Intent(activity.getApplicationContext(), ProductDetailsActivity.class);
                        i.putExtra("ShoppingCartItem", shoppingCart.cartItems.get(0));
                        i.putExtra("isShoppingCartButtonVisible", false);
                        startActivity(i);
                    }
                }
            }
            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void onDiscountButtonClick(final int position) {
        showDiscountCauseList(position);
    }
    
    /**
     * Lists the discount causes as single-choice rows; the tapped index picks the cause from
     * State.Instance.discountCauses and the dialog closes after the first choice. With no causes
     * loaded an error alert is shown instead.
     */
    private void showDiscountCauseList(final int position) {
        if (State.Instance.discountCauses.size() != 0) {
            ArrayAdapter<DiscountCause> adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_singlechoice, State.Instance.discountCauses);
            AlertDialog.Builder fiscalListBox = new AlertDialog.Builder(activity);
            fiscalListBox.setTitle(R.string.GeneralSelectReturnProductReason);
            fiscalListBox.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    handleSelectedDiscountCause(position, State.Instance.discountCauses.get(whichButton));
                    dialog.dismiss();
                }
            });
            fiscalListBox.show();                
        } else {
            Util.showSimpleAlert(activity, getString(R.string.GeneralError), getString(R.string.GeneralNoDiscountCauseFound));
        }
    }
    
    /**
     * A fixed discount applies at once; any other cause opens the editable discount dialog.
     */
    private void handleSelectedDiscountCause(int position, DiscountCause discountCause) {
        ShoppingCartItem item = State.Instance.shoppingCart.cartItems.get(position);
        if (discountCause.IsFixedDiscount) {
            applyFixedDiscount(item, discountCause);
        } else {
            showChangeDiscountAlertDialog(item, discountCause);                   
        }
    }
    
    /**
     * Applies the cause's MaxDiscount, a fraction since it becomes a percentage after multiplying
     * by 100. If Util.applyDiscount returned 8.00 for a gross 10.00 and MaxDiscount 0.2, the unit
     * discount is 2.00 and at quantity 3 netRowValue is 24.00, discountValue 6.00 and
     * discountPercentage 20. A net above gross replaces the gross unit value instead of the row
     * value. Promotions are disabled and old effects cleared so this cause is the row's only
     * effect before recalculating.
     */
    private void applyFixedDiscount(ShoppingCartItem item, DiscountCause discountCause) {
        double unitDiscountedValue = Util.applyDiscount(item.grossUnitValue, discountCause.MaxDiscount);
        double unitDiscountValue = item.grossUnitValue - unitDiscountedValue;
        double netUnitPrice = Util.formatDoubleToTwoDecimalPlaces(item.grossUnitValue - unitDiscountValue);
        
        if (item.grossUnitValue >= netUnitPrice) {
            // No price override
            item.netRowValue = netUnitPrice * item.quantity;
        } else {
            // Price override
            item.grossUnitValue = netUnitPrice;
        }
        item.discountValue = unitDiscountValue * item.quantity;
        item.discountPercentage = Util.formatDoubleToTwoDecimalPlaces(discountCause.MaxDiscount * 100);
        item.canApplyPromotions = false;
        
        if (item.effects != null) {
            item.effects.clear();
        }
        item.addEffect(discountCause, 0, item.discountValue, item.discountPercentage, "PD%");
        
        recalculateShoppingCart();                
    }
    
    /**
     * Editable discount dialog for the row. Apply acts only when the dialog yields price,
     * percentage and unit discount together, using the same gross-versus-net rule as
     * applyFixedDiscount; Clear restores the barcode sale price, zeroes the discount, re-enables
     * promotions and removes effects; Cancel only dismisses.
     */
    private void showChangeDiscountAlertDialog(final ShoppingCartItem item, final DiscountCause discountCause) {
        ChangeDiscountAlertDialog alert = new ChangeDiscountAlertDialog(activity, item);
        alert.setPositiveButton(getString(R.string.GeneralApply), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) { 
                Double netUnitPrice = alert.getNewPrice();
                Double discountPercentage = alert.getDiscountPercentage();
                Double unitDiscountValue = alert.getDiscountValue();
                if (netUnitPrice != null && discountPercentage != null && unitDiscountValue != null) {
                    if (item.grossUnitValue >= netUnitPrice) {
                        // No price override
                        item.netRowValue = netUnitPrice * item.quantity;
                    } else {
                        // Price override
                        item.grossUnitValue = netUnitPrice;
                    }                           
                    item.discountValue = Util.formatDoubleToTwoDecimalPlaces(unitDiscountValue * item.quantity);
                    item.discountPercentage = Util.formatDoubleToTwoDecimalPlaces(discountPercentage);
                    item.canApplyPromotions = false;
                    
                    if (item.effects != null) {
                        item.effects.clear();
                    }
                    item.addEffect(discountCause, 0, item.discountValue, item.discountPercentage, "PD%");
                    
                    recalculateShoppingCart();
                }
           }  
        });
        
        // Clear
        alert.setNegativeButton(getString(R.string.GeneralClear), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) { 
                item.grossUnitValue = item.barcodeInfo.SalePrice;
                item.netRowValue = Util.formatDoubleToTwoDecimalPlaces(item.barcodeInfo.SalePrice * item.quantity);
                item.discountPercentage = item.discountValue = 0d;
                item.canApplyPromotions = true;
                if (item.effects != null) {
                    item.effects.clear();
                }
                recalculateShoppingCart(); 
           }
        });
       
        // Cancel dialog
        alert.setNeutralButton(getString(R.string.GeneralCancel), null);
        final AlertDialog dialog = alert.create();
        // The positive button exists only once the dialog is shown, so it is handed to
        // ChangeDiscountAlertDialog from the show listener.
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button b = ((AlertDialog)dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
                alert.setPositiveButton(b);
            }
        });
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }
    
    /**
     * Toggles the scanner, keyboard, contact and payment buttons together while a row is expanded.
     */
    private void setButtonsEnabled(boolean enabled) {
        this.btScanner.setEnabled(enabled);
        this.btKeyboard.setEnabled(enabled);
        this.btContact.setEnabled(enabled);
        this.btPayment.setEnabled(enabled);
    }
    
    /**
     * Recalculates the shared cart. Success and failure both refresh the rows and the quantity
     * snapshot, so a later collapse compares against what is displayed; totals refresh only on
     * success, and a failure shows the error as a toast.
     */
    private void recalculateShoppingCart() {
        State.Instance.shoppingCart.recalculate(activity, new OnRequestListener() { 
            @Override
            public void onSuccessfulResponse(Object result, RequestType rType) {
                adapter.notifyDataSetChanged();
                fillQuantities();
                refreshShoppingCartTotals();
            }
            @Override
            public void onError(String errorMessage) {                
                adapter.notifyDataSetChanged();
                fillQuantities();
                Util.showToastMessage(activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        if (currentDeleteButton != null) {
            hideDeleteButton();
        }
        if (v == this.btScanner) {
            
            // A Camera scanner opens BarcodeScannerActivity, whose result comes back under
            // SCAN_BARCODE_SHOPPING_CART. Other scanners toggle: when idle they are initialised,
            // opened and started; when scanning they are stopped, closed and destroyed, so the
            // next tap starts from init again.
            if (this.scanner instanceof Camera) {
                    Intent i = new Intent(activity.getApplicationContext(), BarcodeScannerActivity.class);
                    i.putExtra("ParentActivity", "ShoppingCart");
                    startActivityForResult(i, SCAN_BARCODE_SHOPPING_CART);
            } else if (this.scanner != null && !this.scanner.isScanning()) {
                    this.scanner.init(v);
                    this.scanner.open();
                    this.scanner.readStart();
            } else if (this.scanner != null && this.scanner.isScanning()) {
                    this.scanner.readStop();
                    this.scanner.close();
                    this.scanner.destroy();
            }

        } else if (v == this.btKeyboard) {
            // The keyboard button shows or hides the typed-barcode field, focusing it when shown.
            if (clBarcode.getVisibility() == View.VISIBLE) {
                clBarcode.setVisibility(View.GONE);
            } else {
                clBarcode.setVisibility(View.VISIBLE);
                etBarcode.requestFocus();
            }
        } else if (v == this.etBarcode) {
            this.etBarcode.requestFocus();
        } else if(v == this.btContact) {
            // With a contact chosen the button shows its details; otherwise it opens the contact
            // search.
            if (State.Instance.contactForTransaction != null) {
                // Show contact details
                goToContactDetailsActivity();
            } else {
                goToContactsActivity();
            }            
        } else if(v == this.btPayment) {
            // Payment goes through validation, the optional health-insurance question and
            // finalizeTransaction before reaching PaymentActivity.
            checkTransactionValidity();
        } else if (v == this.tvLotteryCode) {
            
        } else if (v == this.btClearLotteryCode) {
            setLotteryCode(null);
        } else if (v == this.btScanLotteryCode) {
            Intent i = new Intent(activity.getApplicationContext(), BarcodeScannerActivity.class);
            i.putExtra("ParentActivity", "ShoppingCartLotteryCode");
            startActivityForResult(i, SCAN_LOTTERY_CODE);            
        } else if (v == this.tvProductsNumber) {
            
        } else if (v == ibCancelShoppingCart) {
            // The cancel icon asks for confirmation before emptying the cart.
            cancelShoppingCart();
        }
    }
    
    /**
     * After confirmation clears the rows, the selected contact and the boarding pass, refreshes
     * the list and recalculates so totals and the payment button follow the empty cart. Declining
     * does nothing.
     */
    private void cancelShoppingCart() {
        Util.showYesNoAlert(activity, getString(R.string.ShoppingCartDeleteItems), 
            getString(R.string.ShoppingCartConfirmDeleteItems), 
            new DialogInterface.OnClickListener() {
                @Override 
                public void onClick(DialogInterface dialog, int which) {
                    State.Instance.shoppingCart.cartItems.clear();
                    State.Instance.contactForTransaction = null;
                    State.Instance.boardingPass = null;
                    tvContact.setText(null);
                    adapter.notifyDataSetChanged();
                    recalculateShoppingCart();
                }
            }, 
            new DialogInterface.OnClickListener() {
                @Override 
                public void onClick(DialogInterface dialog, int which) {}
            });
    }
    
    /**
     * Accepts an empty code or one of exactly 8 characters; for example a 7-character scan shows
     * the length alert and keeps the current lottery state.
     */
    private void validateLotteryCode(String lotteryCode) {
        if (!lotteryCode.isEmpty() && lotteryCode.length() != 8) {
            Util.showSimpleAlert(activity, getString(R.string.GeneralError), getString(R.string.GeneralLotteryCodeLength));            
            return;
        }
        setLotteryCode(lotteryCode);
    }    
    
    private void checkTransactionValidity() {
        // The health-insurance check runs only when a fiscal code is set, the cart is valid for
        // sending, and there is no contact or the contact is not a legal person (a null
        // IsLegalPerson counts as not legal); otherwise finalizeTransaction runs directly.
        if (isValidTransaction()) {            
            if(State.Instance.contactFiscalCodeForTransaction != null &&
            		   State.Instance.shoppingCart.isValidForSendingToHI() &&
            		   (State.Instance.contactForTransaction == null ||
            		   !Boolean.TRUE.equals(State.Instance.contactForTransaction.IsLegalPerson))) {
            		   checkFiscalCode();
            } else {
                finalizeTransaction();
            }           
        }
    }
    
    /**
     * Rejects carts mixing sold and returned rows (quantities 2 and -1, say), carts with sold rows
     * whose net value is below zero, and carts without a contact when the store requires one. Rows
     * with quantity 0 count as neither sign, and an empty cart passes the first two checks.
     */
    private boolean isValidTransaction() {
        boolean hasPositiveItems = false;
        boolean hasNegativeItems= false;
        for(ShoppingCartItem i : State.Instance.shoppingCart.cartItems) {
            if (i.quantity > 0) {
                hasPositiveItems = true;
            }
            if (i.quantity < 0) {
                hasNegativeItems = true;
            }
        }
        if (hasPositiveItems && hasNegativeItems) {
            Util.showSimpleAlert(activity, getString(R.string.GeneralWarning), 
                getString(R.string.ShoppingCartFragmentMixedTransactionsNotAllowed));
            return false;
        }
        if (State.Instance.shoppingCart.netValue < 0 && hasPositiveItems) {
            Util.showSimpleAlert(activity, getString(R.string.GeneralWarning), 
                getString(R.string.ShoppingCartFragmentInvalidTransaction));
            return false;
        }
        if (Settings.Instance.storeSetup.PosSalesContactRequired && State.Instance.contactForTransaction == null) {
            Util.showSimpleAlert(activity, getString(R.string.GeneralWarning), 
                getString(R.string.ShoppingCartFragmentContactRequiredToFinalizeSale));
            return false;
        }
        return true;
    }
    
    
    /**
     * Validates the fiscal code before finalising. A true result asks whether to send to health
     * insurance and records yes as true or no as false; any other result warns and lets the user
     * continue with the flag cleared to null or cancel. A request error only shows a toast and the
     * sale stops there.
     */
    private void checkFiscalCode() {
    	State.Instance.validateFiscalCode(activity, State.Instance.contactFiscalCodeForTransaction, new OnRequestListener() { 
    		@Override
    		public void onSuccessfulResponse(Object result, RequestType rType) {
    			if (result != null && (boolean)result) {
    				Util.showCustomAlert(activity, getString(R.string.GeneralInformation), 
    	    				getString(R.string.ShoppingCartSendToHIMessage), getString(R.string.GeneralYes),
    	    				new DialogInterface.OnClickListener() {
							@Override 
							public void onClick(DialogInterface dialog, int which) {
								State.Instance.shoppingCart.allowSendToHealthInsurance = true;
								finalizeTransaction();
							}
    					}, getString(R.string.GeneralNo), new DialogInterface.OnClickListener() {
							@Override 
							public void onClick(DialogInterface dialog, int which) {
								State.Instance.shoppingCart.allowSendToHealthInsurance = false;
								finalizeTransaction();
							}
    					});
    			} else {
    				Util.showCustomAlert(activity, getString(R.string.GeneralWarning), 
    	    				getString(R.string.ShoppingCartInvalidFiscalCodeForHI), getString(R.string.GeneralContinueAnyway),
    	    				new DialogInterface.OnClickListener() {
							@Override 
							public void onClick(DialogInterface dialog, int which) {
								State.Instance.shoppingCart.allowSendToHealthInsurance = null;
								finalizeTransaction();
							}
    					}, getString(R.string.GeneralCancel), new DialogInterface.OnClickListener() {
							@Override 
							public void onClick(DialogInterface dialog, int which) {} 
    					});
    			}
    		}
    		
    		@Override
    		public void onError(String errorMessage) {
    			Util.showToastMessage(activity.getApplicationContext(), getString(
    		    		R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT); 
    		}
    	});       
    }
    
    private void finalizeTransaction() {
        // When fiscalDocumentType is 1 a contact valid for invoicing is required: an incomplete
        // contact opens the matching edit screen and a missing one opens the contact search, both
        // returning through onActivityResult, and the payment button must be pressed again. Other
        // values go through the printer check, which this branch does not make.
        if (Settings.Instance.fiscalDocumentType.intValue() == 1) {
            if (State.Instance.contactForTransaction != null) {
                if (State.Instance.contactForTransaction.isValidForInvoicing()) {
                    recalculateShoppingCartAndGoToPaymentsActivity();
                } else {
                    Util.showSimpleAlert(activity, getString(R.string.app_name), getString(R.string.ShoppingCartContactMissingInfo), new DialogInterface.OnClickListener() { 
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Boolean.TRUE.equals(State.Instance.contactForTransaction.IsLegalPerson)) {
                                Intent i = new Intent(activity, LegalPersonEditActivity.class);
                                i.putExtra("Contact", State.Instance.contactForTransaction);
                                startActivityForResult(i, EDIT_CONTACT);
                            } else {
                                Intent i = new Intent(activity, IndividualPersonEditActivity.class);
                                i.putExtra("Contact", State.Instance.contactForTransaction);
                                startActivityForResult(i, EDIT_CONTACT);
                            }
                        }
                    });
                }                    
            } else {
                Util.showSimpleAlert(activity, getString(R.string.app_name), getString(R.string.ShoppingCartSelectContact), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(activity.getApplicationContext(), ContactsActivity.class);
                        i.putExtra("ShouldReturnContact", true);
                        i.putExtra("ShouldCheckIfContactIsValidForInvoicing", true);
                        startActivityForResult(i, SEARCH_CONTACT);
                    }
                });
            } 
        } else {
            checkPrinterStatus();
        }
    }    
    
    /**
     * With no printer enabled or configured, goes straight to payments. Otherwise asks the printer
     * on a background thread: no status or a non-idle printer shows an error and stops, and an
     * idle printer with a message shows it as a warning before continuing.
     */
    private void checkPrinterStatus() {         
        if (Settings.Instance.isPrinterEnabled == false || Settings.Instance.printer == null) {
            recalculateShoppingCartAndGoToPaymentsActivity();
            return;
        }                   
        final CustomProgressDialog progressDialog = new CustomProgressDialog(activity, getString(R.string.StateCheckingPrinterStatus));
        progressDialog.delayedShow();
        
        new Thread(() -> {
            Settings.Instance.printer.isPrinterIdle(activity, status -> {
                progressDialog.dismiss();
                if (status == null) {
                    Util.showSimpleAlert(activity, getString(R.string.GeneralError), getString(R.string.GeneralCouldNotReadPrinterStatus));
                } else if (status.isPrinterStateIdle == false) {
                    if (status.msg.equals("") == false) {
                        Util.showSimpleAlert(activity, getString(R.string.GeneralError), status.msg);
                    } else {
                        Util.showSimpleAlert(activity, getString(R.string.GeneralError), getString(R.string.GeneralPrinterIsNotIdle));
                    }
                } else {
                   if (status.msg.equals("") == false) {
                        Util.showSimpleAlert(activity, getString(R.string.GeneralWarning), status.msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                recalculateShoppingCartAndGoToPaymentsActivity();
                            }
                        });
                    } else {
                       recalculateShoppingCartAndGoToPaymentsActivity();
                    }
                }
            });
        }).start();
    }
    
    private void recalculateShoppingCartAndGoToPaymentsActivity() {
        // isRecalculated lets an up-to-date cart skip another recalculation; after a successful
        // one the totals and rows refresh before PaymentActivity opens. A failed recalculation
        // shows a toast and does not open payments.
        if (!State.Instance.shoppingCart.isRecalculated) {
            State.Instance.shoppingCart.recalculate(activity, new OnRequestListener() {    
                @Override
                public void onSuccessfulResponse(Object result, RequestType rType) {
                    refreshShoppingCartTotals();
                    adapter.notifyDataSetChanged();
                    goToPaymentsActivity();
                }
                @Override
                public void onError(String errorMessage) {
                    Util.showToastMessage(activity.getApplicationContext(), 
                        getString(R.string.ShoppingCartFragmentCouldNotRecalculateShoppingCard), 
                        Toast.LENGTH_LONG);
                }
            });
        } else {            
            goToPaymentsActivity();           
        }
    }
    
    @Override 
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.btContact) {
            if (State.Instance.contactForTransaction != null) {
                Util.showCustomAlert(activity, null, getString(R.string.GeneralChooseAction), true,
                    getString(R.string.GeneralRemoveContact), new DialogInterface.OnClickListener() {
                        @Override 
                        public void onClick(DialogInterface dialog, int which) {
                            State.Instance.contactForTransaction = null;
                            State.Instance.contactFiscalCodeForTransaction = null;
                            State.Instance.shoppingCart.allowSendToHealthInsurance = null;
                            tvContact.setText(getString(R.string.ShoppingCartNoContactSelected));
                        }
                    }, 
                    getString(R.string.GeneralChangeContact), new DialogInterface.OnClickListener() {
                        @Override 
                        public void onClick(DialogInterface dialog, int which) {
                            goToContactsActivity();
                        }
                    });
            } else if (State.Instance.contactFiscalCodeForTransaction != null) {
                Util.showCustomAlert(activity, null, getString(R.string.GeneralChooseAction), true,
                    getString(R.string.GeneralRemoveFiscalCode), new DialogInterface.OnClickListener() {
                        @Override 
                        public void onClick(DialogInterface dialog, int which) {
                            State.Instance.contactForTransaction = null;
                            State.Instance.contactFiscalCodeForTransaction = null;
                            State.Instance.shoppingCart.allowSendToHealthInsurance = null;
                            tvContact.setText(getString(R.string.ShoppingCartNoContactSelected));
                        }
                    }, 
                    getString(R.string.GeneralSelectContact), new DialogInterface.OnClickListener() {
                        @Override 
                        public void onClick(DialogInterface dialog, int which) {
                            goToContactsActivity();
                        }
                    });
            }                        
            // Returning true consumes the long press, so no click follows it.
            return true;     
        } else if (id == R.id.tvProductsNumber) {  
            cancelShoppingCart();
            return true;            
        } else {
            return false;
        }
    }
    
    /**
     * The search returns a contact to SEARCH_CONTACT; the invoicing check is requested only when
     * fiscalDocumentType is 1.
     */
    private void goToContactsActivity() {
        Intent i = new Intent(activity, ContactsActivity.class);
        i.putExtra("ShouldReturnContact", true);
        if (Settings.Instance.fiscalDocumentType.intValue() == 1) {
            i.putExtra("ShouldCheckIfContactIsValidForInvoicing", true);
        }
        startActivityForResult(i, SEARCH_CONTACT);
    }    
    
    private void goToContactDetailsActivity() {
        // Called only from onClick when a contact is set. A null IsLegalPerson opens the
        // individual-person screen.
        Intent i;
        if (State.Instance.contactForTransaction.IsLegalPerson != null && State.Instance.contactForTransaction.IsLegalPerson) {
            i = new Intent(activity, LegalPersonDetailsActivity.class);
        } else {
            i = new Intent(activity, IndividualPersonDetailsActivity.class);   
        }
        i.putExtra("ParentActivity", "ShoppingCart");
        i.putExtra("ContactId", State.Instance.contactForTransaction.ContactId.toString());
        startActivity(i);
    }

    /**
     * The ticket type follows the cart's credit-note state; the payments come back to
     * ADD_PAYMENTS.
     */
    private void goToPaymentsActivity() {
        Intent i = new Intent(activity, PaymentActivity.class);
        i.putExtra("TicketType", State.Instance.shoppingCart.isCreditNote() ? "CreditNote" : "Receipt"); 
        i.putExtra("ReceiptType", "ShoppingCart");
        startActivityForResult(i, ADD_PAYMENTS);                
    }

    /**
     * Saves the finished transaction and, on success, opens the next screen. On failure the user
     * may retry with the same promo cart or give up; giving up discards the cart, after an extra
     * warning when it holds electronic payments.
     */
    private void trySaveTransaction(final PromoShoppingCart promoShoppingCart) {
        promoShoppingCart.convertSetQuantitiesForCreditNote();
        State.Instance.saveTransaction(activity, promoShoppingCart, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, RequestType rType) {
                onPostTransaction();
            }

            @Override
            public void onError(String errorMessage) {
                Util.showRetryActionAlert(activity, getString(R.string.GeneralError), getString(R.string.GeneralTransactionNotSaved),
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                trySaveTransaction(promoShoppingCart);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (State.Instance.shoppingCart.containsElectronicPayments()) {
                                    Util.showSimpleAlert(activity, getString(R.string.GeneralWarning),
                                            getString(R.string.ShoppingCartFragmentTransactionNotSavedCancelEP),
                                            new DialogInterface.OnClickListener() {
                                                @Override public void onClick(DialogInterface dialog, int which) {
                                                    renewShoppingCart();
                                                }
                                            });
                                } else {
                                    renewShoppingCart();
                                }
                            }
                        });
            }
        });
    }

    private void tryPrintReceipt(final PromoShoppingCart promoShoppingCart) {
        // Prints the receipt from the shared cart on a background thread. On success the fiscal
        // numbers and serial are read from State.Instance again, so values set while printing
        // reach the promo cart, and the boarding pass is attached before saving. On failure the
        // user may retry; declining leaves the cart as it is, unsaved.
        final CustomProgressDialog progressDialog = new CustomProgressDialog(activity, activity.getString(R.string.StatePrinting));
        progressDialog.delayedShow();
        new Thread(() -> Settings.Instance.printer.printShoppingCartReceipt(activity, State.Instance.shoppingCart, new OnPrintListener() {
            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                promoShoppingCart.ReceiptFiscalNumber = State.Instance.receiptFiscalNumber;
                promoShoppingCart.ZReportNumber = State.Instance.zReportNumber;
                promoShoppingCart.FiscalPrinterSN = State.Instance.fiscalPrinterSN;
                promoShoppingCart.BoardingPass = State.Instance.boardingPass;
                trySaveTransaction(promoShoppingCart);
            }

            @Override
            public void onError(String errorMessage) {
                progressDialog.dismiss();
                Util.showRetryActionAlert(activity, getString(R.string.GeneralError), getString(R.string.GeneralReceiptNotPrinted),
                        (dialog, which) -> tryPrintReceipt(promoShoppingCart),
                        (dialog, which) -> {});
            }
        })).start();
    }

    /**
     * Same flow as tryPrintReceipt for a credit note, except that vouchers are printed before
     * saving when shouldPrintVouchers allows it.
     */
    private void tryPrintCreditNote(final PromoShoppingCart promoShoppingCart) {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(activity, activity.getString(R.string.StatePrinting));
        progressDialog.delayedShow();
        new Thread(() -> Settings.Instance.printer.printShoppingCartRefund(activity, State.Instance.shoppingCart, new OnPrintListener() {
            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                promoShoppingCart.ReceiptFiscalNumber = State.Instance.receiptFiscalNumber;
                promoShoppingCart.ZReportNumber = State.Instance.zReportNumber;
                promoShoppingCart.FiscalPrinterSN = State.Instance.fiscalPrinterSN;
                promoShoppingCart.BoardingPass = State.Instance.boardingPass;
                if (shouldPrintVouchers(promoShoppingCart)) {
                    tryPrintVouchers(promoShoppingCart);
                } else {
                    trySaveTransaction(promoShoppingCart);
                }
            }

            @Override
            public void onError(String errorMessage) {
                progressDialog.dismiss();
                Util.showRetryActionAlert(activity, getString(R.string.GeneralError), getString(R.string.GeneralCreditNoteNotPrinted),
                    (dialog, which) -> tryPrintCreditNote(promoShoppingCart),
                    (dialog, which) -> {});
            }
        })).start();
    }

    /**
     * True only for a transaction whose sign is -1 with at least one payment whose type code
     * equals PaymentTypeString.BR.
     */
    private boolean shouldPrintVouchers(PromoShoppingCart promoShoppingCart) {
        if (promoShoppingCart.TransactionSign == -1) {
            for (Payment payment : promoShoppingCart.Payments) {
                if (payment.PaymentType.Code.equals(PaymentType.PaymentTypeString.BR)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the vouchers attached to the payments, in payment order, skipping payments without
     * one.
     */
    private List<VoucherInfo> getVouchers(PromoShoppingCart promoShoppingCart) {
        List<VoucherInfo> vouchers = new ArrayList<>();
        for (Payment payment : promoShoppingCart.Payments) {
            if (payment.VoucherInfo != null) {
                vouchers.add(payment.VoucherInfo);
            }
        }
        return vouchers;
    }

    private void tryPrintVouchers(final PromoShoppingCart promoShoppingCart) {
        // Prints the first collected voucher as a non-fiscal document, then saves; a failure
        // offers a retry of the voucher print only.
        final List<VoucherInfo> vouchers = getVouchers(promoShoppingCart);
        final CustomProgressDialog progressDialog = new CustomProgressDialog(activity, activity.getString(R.string.StatePrinting));
        progressDialog.delayedShow();
        new Thread(() -> Settings.Instance.printer.printVoucherNonFiscal(activity, vouchers.get(0), null, new OnPrintListener() {
            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                trySaveTransaction(promoShoppingCart);
            }

            @Override
            public void onError(String errorMessage) {
                progressDialog.dismiss();
                Util.showRetryActionAlert(activity, getString(R.string.GeneralError), getString(R.string.GeneralCreditNoteNotPrinted),
                        (dialog, which) -> tryPrintVouchers(promoShoppingCart),
                        (dialog, which) -> {});
            }
        })).start();
    }
    
    private void onPostTransaction() {
        // fiscalDocumentType 0 opens the transaction status screen; any other value opens the
        // invoice screen.
        if (Settings.Instance.fiscalDocumentType.intValue() == 0) {
            goToTransactionStatusActivity();
        } else {
            goToInvoiceActivity();
        }
    }
    
    private void goToInvoiceActivity() { 
        // The receipt id and contact are placed in the intent before renewShoppingCart clears them
        // from State.Instance; the extra keeps the contact object even after the State field
        // becomes null.
        Intent i = new Intent(activity, InvoiceActivity.class);
        i.putExtra("ReceiptId", State.Instance.transactionId.toString());
        i.putExtra("Contact", State.Instance.contactForTransaction);
        renewShoppingCart();
        startActivity(i);
    }
    
    /**
     * Starts a fresh cart and clears the contact, fiscal code, lottery code, boarding pass and
     * quantity snapshot.
     */
    private void renewShoppingCart() {
        // The new cart is installed before the totals refresh and the list redraw, so both show an
        // empty cart.
        State.Instance.shoppingCart = new ShoppingCart();
        refreshShoppingCartTotals();
        adapter.notifyDataSetChanged();
        tvContact.setText(getString(R.string.ShoppingCartNoContactSelected));
        tvFidelity.setText(getString(R.string.ShoppingCartNoFidelityCard));
        State.Instance.contactForTransaction = null;
        State.Instance.contactFiscalCodeForTransaction = null;
        State.Instance.lotteryCode = null;
        State.Instance.boardingPass = null;
        State.Instance.boardingPassPassengerName = null;
        quantities.clear();
    }
    
    private void goToTransactionStatusActivity() {
        // As in goToInvoiceActivity, the receipt id is read before the cart is renewed.
        Intent i = new Intent(activity, TransactionStatusActivity.class);
        i.putExtra("ReceiptId", State.Instance.transactionId.toString());
        renewShoppingCart();
        startActivity(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Canceled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // For the barcode and contact request codes the extras are checked in a fixed order:
        // contact first, then fiscal code (with its optional decoded data), then barcode info with
        // quantity; only the first present one is handled.
        if ((requestCode == SCAN_BARCODE_SHOPPING_CART || requestCode == ADD_NEW_CONTACT || requestCode == SEARCH_CONTACT || requestCode == EDIT_CONTACT) &&
            intent != null) {
            Contact c = (Contact)intent.getSerializableExtra("Contact");
            String fiscalCode = intent.getStringExtra("FiscalCode");
            DecodedFiscalCode decodedFiscalCode =(DecodedFiscalCode)intent.getSerializableExtra("DecodedFiscalCode");
            WSBarcodeInfo bi = (WSBarcodeInfo)intent.getSerializableExtra("WSBarcodeInfo");
            Double quantity = (Double)intent.getSerializableExtra("Quantity");                         
            if (c != null) {
                handleSelectedContact(c);
            } else if (fiscalCode != null) {
                handleSelectedFiscalCode(fiscalCode, decodedFiscalCode);
            } else if (bi != null) {
                handleSelectedBarcodeInfo(bi, quantity);
            }
        } else if (requestCode == ADD_PAYMENTS && intent != null) {
            // Payments come back with the amount paid and the change, both defaulting to 0 when
            // absent.
            List<Payment> payments = (ArrayList<Payment>)intent.getSerializableExtra("Payments");
            double totalPaid = intent.getDoubleExtra("TotalPaid", 0);
            double change = intent.getDoubleExtra("Change", 0);
            handleSelectedPayments(payments, totalPaid, change);
        } else if (requestCode == SCAN_LOTTERY_CODE) {
            validateLotteryCode(intent.getStringExtra("LotteryCode"));
        }
    }  

    /**
     * Restores the icon that onInfoButtonClick moved into tempBitmap, then adds the row with the
     * given quantity. No recalculation happens here: decode callers recalculate right after, and
     * activity results rely on onResume.
     */
    private void handleSelectedBarcodeInfo(WSBarcodeInfo bi, Double quantity) {
        if (State.Instance.tempBitmap != null) {
            bi.ImageIcon = BitmapUtils.bitmapToString(State.Instance.tempBitmap);
        }
        State.Instance.shoppingCart.addItem(bi, quantity);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * A new contact resets the health-insurance choice, so it is asked again at payment, and takes
     * its fiscal code from the contact.
     */
    private void handleSelectedContact(Contact c) {
    	State.Instance.shoppingCart.allowSendToHealthInsurance = null;
        tvContact.setText(c.getFullName());
        State.Instance.contactForTransaction = c;
        State.Instance.contactFiscalCodeForTransaction = c.FiscalCode;
    }

    /**
     * A scanned or returned fiscal code replaces any selected contact and resets the
     * health-insurance choice. Without decoded data the code is simply stored. With decoded data
     * the user is asked whether to create a contact: yes opens a new individual prefilled with
     * birth city, date, gender, region and the code, returning under ADD_NEW_CONTACT; no stores
     * the bare code.
     */
    private void handleSelectedFiscalCode(String fiscalCode, DecodedFiscalCode decodedFiscalCode) {
        State.Instance.contactForTransaction = null;
        State.Instance.shoppingCart.allowSendToHealthInsurance = null;
        if (decodedFiscalCode == null) {
            tvContact.setText(fiscalCode);
            State.Instance.contactFiscalCodeForTransaction = fiscalCode;
        } else {
            Util.showCustomAlert(activity, getString(R.string.app_name), getString(R.string.ShoppingCartContactNotFound),
                getString(R.string.GeneralYes), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        Contact c = new Contact();
                        c.BirthCity = decodedFiscalCode.BirthCity;
                        c.BirthDate = decodedFiscalCode.BirthDate;
                        c.Gender = decodedFiscalCode.Gender;
                        c.RegionCode = decodedFiscalCode.Region;
                        c.FiscalCode = fiscalCode;
                        Intent i = new Intent(activity.getApplicationContext(), IndividualPersonEditActivity.class);
                        i.putExtra("IsNew", true);
                        i.putExtra("Contact", c);
                        i.putExtra("ShouldReturnContact", true);
                        startActivityForResult(i, ADD_NEW_CONTACT);
                    }
                },
                getString(R.string.GeneralNo), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        tvContact.setText(fiscalCode);
                        State.Instance.contactFiscalCodeForTransaction = fiscalCode;
                    }
                });
        }            
    }
    
    private void handleSelectedPayments(final List<Payment> payments, final double totalPaid, final double change) {
        // A null or empty payment list is reported and the sale is not finalised.
        if (payments == null) {
            Util.showSimpleAlert(activity, getString(R.string.GeneralError), getString(R.string.ShoppingCartFragmentNoPaymentReturned));
            return;
        }
        if (payments.size() == 0) {
            Util.showSimpleAlert(activity, getString(R.string.GeneralError), getString(R.string.ShoppingCartFragmentNoPaymentReturned));
            return;
        }
        
        // A transaction number is requested first; if that request fails the sale is finalised
        // anyway with the number State.Instance already holds. Credit notes also request the next
        // credit-note progressive.
        State.Instance.getNextTransactionNumber(activity, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, RequestType rType) {
                if (State.Instance.shoppingCart.isCreditNote()) {
                    getNextCreditNoteNumber(payments, totalPaid, change);
                } else {
                    finalizeSale(payments, totalPaid, change);
                }     
            }
            @Override
            public void onError(String errorMessage) {
                finalizeSale(payments, totalPaid, change);
            }
        });                
    }

    private void getNextCreditNoteNumber(final List<Payment> payments, final double totalPaid, final double change) {
        // Either outcome finalises the sale; a failure keeps the credit-note number State.Instance
        // already holds.
        State.Instance.getNextProgressive(activity, "StoreCreditNote", new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, RequestType rType) {
                finalizeSale(payments, totalPaid, change);       
            }
            @Override
            public void onError(String errorMessage) {
                finalizeSale(payments, totalPaid, change);                              
            }
        });
    }

    private void finalizeSale(List<Payment> payments, double totalPaid, double change) {
        // Replaces the cart's payments with the returned ones before building the promo cart, so
        // the promo cart and any printout see them. Printing happens only when fiscalDocumentType
        // is 0 and an enabled printer is configured; otherwise the transaction is saved directly.
        State.Instance.shoppingCart.payments.clear();
        State.Instance.shoppingCart.payments.addAll(payments);
        State.Instance.shoppingCart.totalPaid = totalPaid;
        State.Instance.shoppingCart.change = change;
        PromoShoppingCart promoShoppingCart = createPromoCart();
        if (Settings.Instance.fiscalDocumentType.intValue() != 0 ||
                Settings.Instance.isPrinterEnabled == false ||
                Settings.Instance.printer == null) {
            trySaveTransaction(promoShoppingCart);
        } else {
            if (State.Instance.shoppingCart.isCreditNote()) {
                tryPrintCreditNote(promoShoppingCart);
            } else {
                tryPrintReceipt(promoShoppingCart);
            }
        }
    }

    private PromoShoppingCart createPromoCart() {
        // Builds the promo cart from the shared cart and copies the transaction number, fiscal
        // receipt number, Z report number and printer serial held in State.Instance; credit notes
        // are converted and given the credit-note number.
        PromoShoppingCart promoShoppingCart = State.Instance.shoppingCart.createPromoShoppingCart();
        if (State.Instance.shoppingCart.isCreditNote()) {
            promoShoppingCart.convertToCreditNote();
            promoShoppingCart.CreditNoteNumber = State.Instance.newCreditNoteNumber;
        }
        promoShoppingCart.TransactionNumber = State.Instance.newTransactionNumber;
        promoShoppingCart.ReceiptFiscalNumber = State.Instance.receiptFiscalNumber;
        promoShoppingCart.ZReportNumber = State.Instance.zReportNumber;
        promoShoppingCart.FiscalPrinterSN = State.Instance.fiscalPrinterSN;

        // The transaction time is set here only when the user's country code is not ITA.
        if (Settings.Instance.userSettings.CountryCode.equals("ITA") == false) {
            promoShoppingCart.TransactionTime = Util.dateToLongDateString(new Date());
        }
        
        // The lottery flag is set only when the lottery is active and a non-empty code is stored.
        if (State.Instance.isLotteryActive() && State.Instance.lotteryCode != null && !State.Instance.lotteryCode.isEmpty()) {
            promoShoppingCart.HasLotteryCode = true;
        }

        promoShoppingCart.BoardingPass = State.Instance.boardingPass;
        return promoShoppingCart;
    }
    
    @Override
    public void onDeleteButtonClick(int position) {
        State.Instance.shoppingCart.cartItems.remove(position);
        hideDeleteButton();
        adapter.notifyDataSetChanged();
        recalculateShoppingCart();
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {        
        try {
            if (currentDeleteButton != null) {
                hideDeleteButton();
            }
            ShoppingCartAdapter.ParentViewHolder parentViewHolder = (ShoppingCartAdapter.ParentViewHolder)v.getTag();
            currentDeleteButton = parentViewHolder.btDelete;
            currentDeleteButton.setVisibility(View.VISIBLE);
            currentDeleteButton.setTag(position);
            if (previousGroup != -1) {
                lvShoppingCart.collapseGroup(previousGroup);
            }
        } catch (Exception e) {
            Util.showToastMessage(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
        }
        return true;
    }
    
    /**
     * Returns true when a back press was used to hide a showing delete button, false when the
     * caller should handle it.
     */
    public boolean onBackPressed() {
        if (currentDeleteButton != null) {
            hideDeleteButton();
            return true;
        }
        return false;
    }
    
    /**
     * Callers check that a delete button is showing first, since this dereferences it.
     */
    private void hideDeleteButton() {
        currentDeleteButton.setVisibility(View.GONE);
        currentDeleteButton.setTag(null);
        currentDeleteButton = null;    
    }

    @Override
    public void onBarcodeDetected(final String barcode) {
        if (this.canDecodeBarcode) {
            this.canDecodeBarcode = false;
            decodeBarcode(barcode);
            mainHandler.post(() -> {
                // Code to be executed on the main thread

                int count = lvShoppingCart.getAdapter().getCount();
                lvShoppingCart.setSelection(count);
            });
            int count = lvShoppingCart.getAdapter().getCount();  // Get the current count of items
            lvShoppingCart.smoothScrollToPosition(count);
        }
    }

    private void decodeBarcode(final String barcode) {
        // The request is posted to the main thread; a failure reopens the gate and shows the error
        // as a toast.
        mainHandler.post(() -> {
            // Code to be executed on the main thread
            DecodeBarcodeRequest request = new DecodeBarcodeRequest(barcode);
            State.Instance.decodeBarcode(activity, request, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object result, RequestType rType) {
                    handleDecodeBarcodeResponse(result, barcode);
                }

                @Override
                public void onError(String errorMessage) {
                    canDecodeBarcode = true;
                    Util.showToastMessage(activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
                }
            });
        });

    }

    
    private void handleDecodeBarcodeResponse(Object result, String barcode) {
        // The gate is reopened first so every return path below allows the next scan.
        this.canDecodeBarcode = true;
        DecodeBarcodeResult barcodeResult = (DecodeBarcodeResult)result;
        if (barcodeResult == null) {
            Util.showToastMessage(activity.getApplicationContext(), getString(R.string.DefaultErrorMessage), Toast.LENGTH_SHORT);
            return;
        }
        
        // A null result or a result code other than OK, BARCODE_INV or BARCODE_LEN_INV shows a
        // generic error; a length error has its own message. BARCODE_INV goes on to the switch
        // like OK.
        if (barcodeResult.ResultCode.equals("BARCODE_LEN_INV")) {
            Util.showToastMessage(activity.getApplicationContext(), getString(R.string.GeneralInvalidBarcodeLength), Toast.LENGTH_SHORT);
            return;
        }

        if (barcodeResult.ResultCode.equals("OK") == false && barcodeResult.ResultCode.equals("BARCODE_INV") == false) {
            Util.showToastMessage(activity.getApplicationContext(), getString(R.string.DefaultErrorMessage), Toast.LENGTH_SHORT);
            return;
        }
        
        switch (barcodeResult.getResultType()) {   
            case None:
                Util.showToastMessage(activity.getApplicationContext(), getString(R.string.GeneralBarcodeNotFound), Toast.LENGTH_SHORT);
                break;            
            case Contact:
                handleSelectedContact(barcodeResult.Contact);
                break;
            case FiscalCode:
                handleSelectedFiscalCode(barcode, barcodeResult.DecodedFiscalCode);
                break;
            case Product:
                // A null DecimalPlaces counts as 0. Products without decimals are added with
                // quantity 1 at once; otherwise the user types the quantity first, and both paths
                // recalculate after adding.
                int decimalPlaces = barcodeResult.BarcodeInfo.DecimalPlaces == null ? 0 : barcodeResult.BarcodeInfo.DecimalPlaces;
                if (decimalPlaces == 0) {
                    handleSelectedBarcodeInfo(barcodeResult.BarcodeInfo, 1d);                   
                    recalculateShoppingCart();
                } else {
                    Util.requestQuantityForProduct(activity, decimalPlaces, new Util.RequestProductQuantityCallback() {
                        @Override
                        public void onComplete(double qty) {
                            handleSelectedBarcodeInfo(barcodeResult.BarcodeInfo, qty);
                            recalculateShoppingCart();
                        }
                    });
                }
                break;
            // Voucher and work-order barcodes are not accepted in the cart and show the
            // invalid-voucher message.
            case Voucher:
            case WorkOrder:
                Util.showToastMessage(activity.getApplicationContext(), getString(R.string.InvalidVoucher), Toast.LENGTH_SHORT);
                break;
            case Receipt:
                decodeReceiptBarcode(barcodeResult);
                break;
            case BoardingPass:
                decodeBoardingPass(barcode);
                break;
        }
    }

    private void decodeBoardingPass(String barcode) {
        // Parses the boarding pass and shows the passenger, route, flight and date. The passenger
        // name takes the contact label, and the raw barcode is kept in
        // State.Instance.boardingPass, which later goes into the promo cart and is cleared when
        // the cart is emptied or renewed.
        FlightInfo flightInfo = new FlightInfo(barcode);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        String formattedDate = dateFormat.format(flightInfo.FlightDate);
        Util.showSimpleAlert(activity,  "Boarding pass",
                "Name: " + flightInfo.PassengerName + "\n" +
                        flightInfo.FromCity + " -> " + flightInfo.ToCity + "\n" +
                        "Flight Number: " + flightInfo.OperatingCarrierDesignator +
                        flightInfo.FlightNumber + "\n" +
                        "Date: " + formattedDate);
        this.flightInfo = flightInfo;
        tvContact.setText(flightInfo.PassengerName);
        State.Instance.boardingPassPassengerName = flightInfo.PassengerName;
        State.Instance.boardingPass = barcode;
    }

    /**
     * Opens the receipt details for the decoded receipt and its contact, with the menu items
     * enabled.
     */
    public void decodeReceiptBarcode(DecodeBarcodeResult barcodeResult) {
        Receipt receipt = barcodeResult.Receipt;
        Contact contact = barcodeResult.Contact;

        Intent intent = new Intent(activity, ReceiptDetailsActivity.class);

        intent.putExtra("Receipt", receipt);
        intent.putExtra("Contact", contact);
        intent.putExtra("IsShowMenuItemsEnabled", true);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The scanner is paused whenever the state is saved.
        super.onSaveInstanceState(outState);
        if (scanner != null) {
            this.scanner.pause();
        }
        super.onPause();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only a restore from saved state with savedState set re-runs onResume here.
        if(savedInstanceState != null) {
            super.onViewCreated(view, savedInstanceState);
            if (savedState != null) {
                this.onResume();
            }
        }
    }
}
