/*
 * Hosts a navigation drawer and shows one screen fragment at a time in content_frame, choosing the
 * start screen and the visible drawer entries from Settings.Instance (label-app flag, available
 * modules, store setup). A drawer tap only records the chosen fragment in its field and nulls the
 * other fragment fields. The swap is committed later in onDrawerClosed, so it happens after the
 * drawer has finished closing. Back presses, new intents and permission results are routed to
 * whichever fragment field is set. Each resume loads the store and country list into the shared
 * State singleton if they are missing. The first resume also checks whether an open day exists for
 * this user, store and cash register and creates one if not, offering a retry alert after any
 * failed request.
 */
package com.example.bbc.ipos.activities;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.bbc.dataModels.CheckOpenDayClosureRequest;
import com.example.bbc.dataModels.CheckOpenDayClosureResponse;
import com.example.bbc.dataModels.CreateOpenDayClosureRequest;
import com.example.bbc.dataModels.DefaultResult;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.fragments.AppointmentsFragment;
import com.example.bbc.ipos.fragments.BarcodeScannerFragment;
import com.example.bbc.ipos.fragments.ClinicalStatusFragment;
import com.example.bbc.ipos.fragments.ContactsFragment;
import com.example.bbc.ipos.fragments.LabelsFragment;
import com.example.bbc.ipos.fragments.ProductContainersFragment;
import com.example.bbc.ipos.fragments.ProductFamiliesFragment;
import com.example.bbc.ipos.fragments.ReportsFragment;
import com.example.bbc.ipos.fragments.SettingsFragment;
import com.example.bbc.ipos.fragments.ShoppingCartFragment;
import com.example.bbc.ipos.fragments.TablesFragment;
import com.example.bbc.ipos.fragments.WorkOrdersFragment;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.AlertUtils;
import com.example.bbc.utility.Util;
import com.google.android.material.navigation.NavigationView;

import java.util.UUID;

/**
 * Navigation taps reach onNavigationItemSelected because bindControls registers this activity as
 * the NavigationView's listener.
 */
public class MainActivity extends BaseAppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Created in bindControls and attached to the drawer in setListeners, so bindControls must run
     * first or setListeners dereferences null.
     */
    ActionBarDrawerToggle toggle;
    public DrawerLayout drawer;
    ContactsFragment contactsFragment;
    ClinicalStatusFragment clinicalStatusFragment;
    WorkOrdersFragment workOrdersFragment;
    ProductFamiliesFragment productFamiliesFragment;
    ShoppingCartFragment shoppingCartFragment;
    ReportsFragment reportsFragment;
    AppointmentsFragment appointmentsFragment;
    /**
     * Holds the ProductContainersFragment opened from the productContainers drawer item or chosen
     * as the start screen; onBackPressed and openSelectedItem read this field.
     */
    ProductContainersFragment inventoriesFragment;
    /**
     * Looked up in setDrawerItems and retitled with the cart's product count each time the drawer
     * moves.
     */
    MenuItem shoppingCartItem;
    BarcodeScannerFragment barcodeScannerFragment;
    SettingsFragment settingsFragment;
    LabelsFragment labelsFragment;
    TablesFragment tablesFragment;
    ProductContainersFragment productContainersFragment;
    /**
     * Set by onNavigationItemSelected and cleared in onDrawerClosed, so the fragment swap happens
     * only after a drawer close that follows a tap.
     */
    boolean isItemSelected = false;
    /**
     * True until the first onResume finishes, which limits checkOpenDayClosure to the first
     * resume.
     */
    boolean isInitialLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindControls, because its findViewById calls look up views
        // in this layout.
        setContentView(R.layout.activity_main);

        FragmentManager fragmentManager = getFragmentManager();

        // The success callback does nothing and an error only shows a generic alert; the module
        // checks below read Settings.Instance.availableModules as soon as this call returns.
        State.Instance.getAvailableModules(this, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
            }

            @Override
            public void onError(String description) {
                Util.showSimpleAlert(MainActivity.this, getString(R.string.GeneralError), getString(R.string.ErrorDefaultMessage));
            }
        }, getApplicationContext());

        // bindControls creates the toggle and setListeners attaches it, so this order is required.
        bindControls();
        setListeners();
        // Shows the drawer indicator in the action bar; its taps reach the toggle through
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The label app always starts on the labels screen and ignores the module list here.
        if (Settings.Instance.isLabelApp) {
            labelsFragment = new LabelsFragment();
            fragmentManager.beginTransaction().replace(R.id.content_frame, labelsFragment).commit();
        }
        else {

            // Modules are tried in a fixed priority. For example, if both mobilePOS and
            // mobileProductContainer are present, the app starts on the shopping cart. If no
            // listed module and no "No Modules Available" entry is present, nothing is committed
            // and content_frame stays empty.
            if (Settings.Instance.availableModules.contains("mobilePOS")) {
                shoppingCartFragment = new ShoppingCartFragment();
                fragmentManager.beginTransaction().replace(R.id.content_frame, shoppingCartFragment).commit();
            }
            else if(Settings.Instance.availableModules.contains("mobileProductContainer")) {
                inventoriesFragment = new ProductContainersFragment();
                fragmentManager.beginTransaction().replace(R.id.content_frame, inventoriesFragment).commit();
            }
            else if(Settings.Instance.availableModules.contains("mobileLogistics")) {
                // The logistics module hands over to LogisticMainActivity and finishes this
                // activity, so Back from there does not return here.
                Intent intent = new Intent(this, LogisticMainActivity.class);
                finish();
                startActivity(intent);
            }
            else if (Settings.Instance.availableModules.contains("No Modules Available")) {
                AlertUtils.showAlert(this, getResources().getString(R.string.NoModulesAlert));
            }
        }
    }

    /**
     * Looks up the drawer and navigation view, fills the drawer entries and builds the toggle. The
     * toggle's overrides hide the keyboard, refresh the cart title and open the pending selection.
     */
    private void bindControls() {
        drawer = findViewById(R.id.mainDrawer);
        NavigationView navigationView = findViewById(R.id.navigationView);

        navigationView.setNavigationItemSelectedListener(this);

        setDrawerItems(navigationView);

        toggle = new ActionBarDrawerToggle(this, drawer, R.string.GeneralOpen, R.string.GeneralClose) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Hides the soft keyboard as soon as the drawer starts to slide, so it does not
                // cover the menu.
                View view = MainActivity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                super.onDrawerSlide(drawerView, slideOffset);

                // An offset of 0 means the drawer is fully closed, so the title is refreshed only
                // while it is moving or open. For example, with 3 products the entry reads the
                // GeneralShoppingCart text followed by "(3)"; with 0 it shows the plain text.
                if (slideOffset != 0) {
                    // The label app skips this, so it never reads the shared shopping cart.
                    if (!Settings.Instance.isLabelApp) {
                        int productsNumber = State.Instance.shoppingCart.getProductsNumber();
                        if (productsNumber == 0) {
                            shoppingCartItem.setTitle(R.string.GeneralShoppingCart);
                        } else {
                            shoppingCartItem.setTitle(getString(R.string.GeneralShoppingCart) + "(" + productsNumber + ")");
                        }
                    }
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // The flag is cleared before opening so a later close with no new tap does not
                // replace the fragment again.
                if (isItemSelected) {
                    isItemSelected = false;
                    openSelectedItem();
                }
            }
        };
    }

    /**
     * Fills the header username, hides every module entry, then shows entries again by module; the
     * later optical check overrides the POS block. For example, with mobilePOS on a non-optical
     * store, work orders, prescriptions and appointments stay hidden. The tables and settings
     * entries are not touched here, so they keep their visibility from the menu resource.
     */
    private void setDrawerItems(NavigationView navigationView){
        MenuItem contactsItem = navigationView.getMenu().findItem(R.id.contacts);
        MenuItem productsItem = navigationView.getMenu().findItem(R.id.products);
        MenuItem reportsItem = navigationView.getMenu().findItem(R.id.reports);
        MenuItem productContainersItem = navigationView.getMenu().findItem(R.id.productContainers);
        MenuItem barcodeScannerItem = navigationView.getMenu().findItem(R.id.barcodeScanner);
        MenuItem workOrdersItem = navigationView.getMenu().findItem(R.id.workOrders);
        MenuItem prescriptionsItem = navigationView.getMenu().findItem(R.id.prescriptions);
        MenuItem appointmentsItem = navigationView.getMenu().findItem(R.id.appointments);
        shoppingCartItem = navigationView.getMenu().findItem(R.id.shoppingCart);
        MenuItem labelsItem = navigationView.getMenu().findItem(R.id.labels);

        // Only the first header view is read, and only when one exists.
        if (navigationView.getHeaderCount() > 0) {
            View headerView = navigationView.getHeaderView(0);
            TextView tvUsername = headerView.findViewById(R.id.tvUsername);
            tvUsername.setText(Settings.Instance.username);
        }

        // Starting from all hidden means only entries granted by a module below become visible.
        shoppingCartItem.setVisible(false);
        contactsItem.setVisible(false);
        productsItem.setVisible(false);
        reportsItem.setVisible(false);
        productContainersItem.setVisible(false);
        barcodeScannerItem.setVisible(false);
        workOrdersItem.setVisible(false);
        prescriptionsItem.setVisible(false);
        appointmentsItem.setVisible(false);
        labelsItem.setVisible(false);

        // The product-container module also grants the labels entry.
        if (Settings.Instance.availableModules.contains("mobileProductContainer")) {
            productContainersItem.setVisible(true);
            labelsItem.setVisible(true);
        }

        if (Settings.Instance.availableModules.contains("mobilePOS")) {
            shoppingCartItem.setVisible(true);
            contactsItem.setVisible(true);
            productsItem.setVisible(true);
            reportsItem.setVisible(true);
            barcodeScannerItem.setVisible(true);
            workOrdersItem.setVisible(true);
            prescriptionsItem.setVisible(true);
            appointmentsItem.setVisible(true);
        }

        // storeSetup is read only outside the label app.
        if (!Settings.Instance.isLabelApp) {
            if (!Settings.Instance.storeSetup.IsOpticalClient) {
                workOrdersItem.setVisible(false);
                prescriptionsItem.setVisible(false);
                appointmentsItem.setVisible(false);
            }
        }
    }

    /**
     * syncState aligns the toggle indicator with the drawer's current open or closed state.
     */
    private void setListeners() {
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home-button tap that opens or closes the drawer; any other item
        // goes to the default handling.
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * setIntent keeps getIntent in step with the newest intent. The intent is forwarded only to
     * the first non-null of the contacts, product-families and work-orders fragments; other
     * screens do not receive it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (contactsFragment != null)
            contactsFragment.handleIntent(intent);
        else if (productFamiliesFragment != null)
            productFamiliesFragment.handleIntent(intent);
        else if (workOrdersFragment != null)
            workOrdersFragment.handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Otherwise the current fragment gets the first chance:
        // its onBackPressed returns true if it handled the press, and only false falls through to
        // the default. Fragments not checked here always get the default behaviour.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else if (shoppingCartFragment != null) {
            if (!shoppingCartFragment.onBackPressed())
                super.onBackPressed();
        }
        else if (contactsFragment != null) {
            if (!contactsFragment.onBackPressed())
                super.onBackPressed();
        }
        else if (appointmentsFragment != null) {
            if (!appointmentsFragment.onBackPressed())
                super.onBackPressed();
        }
        else if (inventoriesFragment != null) {
            if (!inventoriesFragment.onBackPressed())
                super.onBackPressed();
        }
        else
            super.onBackPressed();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each branch below creates the fragment for the chosen item and nulls every other
        // fragment field. openSelectedItem, onBackPressed and onNewIntent pick the first non-null
        // field in their own fixed order. If two fields were left set, the wrong fragment would be
        // shown or receive events. A new branch must null all the other fields too.
        isItemSelected = true;
        int id = item.getItemId();
        // Clears any stored intent, such as an earlier search, so the newly chosen screen does not
        // act on it.
        setIntent(null);
        // Collapses any open search view on the outgoing fragment before it is replaced.
        if (productFamiliesFragment != null && productFamiliesFragment.searchView != null)
            productFamiliesFragment.searchView.onActionViewCollapsed();
        if (contactsFragment != null && contactsFragment.searchView != null)
            contactsFragment.searchView.onActionViewCollapsed();
        if (workOrdersFragment != null && workOrdersFragment.searchView != null)
            workOrdersFragment.searchView.onActionViewCollapsed();

        if (id == R.id.contacts) {
            contactsFragment = new ContactsFragment();
            clinicalStatusFragment = null;
            workOrdersFragment = null;
            productFamiliesFragment = null;
            shoppingCartFragment = null;
            reportsFragment = null;
            appointmentsFragment = null;
            inventoriesFragment = null;
            barcodeScannerFragment = null;
            labelsFragment = null;
            settingsFragment = null;
            tablesFragment = null;
        }
        else if (id == R.id.prescriptions) {
            clinicalStatusFragment = new ClinicalStatusFragment();
            contactsFragment = null;
            workOrdersFragment = null;
            productFamiliesFragment = null;
            shoppingCartFragment = null;
            reportsFragment = null;
            appointmentsFragment = null;
            inventoriesFragment = null;
            barcodeScannerFragment = null;
            labelsFragment = null;
            settingsFragment = null;
            tablesFragment = null;
        }
        else if (id == R.id.workOrders) {
            workOrdersFragment = new WorkOrdersFragment();
            contactsFragment = null;
            clinicalStatusFragment = null;
            productFamiliesFragment = null;
            shoppingCartFragment = null;
            reportsFragment = null;
            appointmentsFragment = null;
            inventoriesFragment = null;
            barcodeScannerFragment = null;
            labelsFragment = null;
            settingsFragment = null;
            tablesFragment = null;
        }
        else if (id == R.id.tables) {
            tablesFragment = new TablesFragment();
            contactsFragment = null;
            clinicalStatusFragment = null;
            productFamiliesFragment = null;
            shoppingCartFragment = null;
            reportsFragment = null;
            appointmentsFragment = null;
            inventoriesFragment = null;
            barcodeScannerFragment = null;
            labelsFragment = null;
            settingsFragment = null;
            workOrdersFragment = null;
        }
        else if (id == R.id.products) {
            productFamiliesFragment = new ProductFamiliesFragment();
            contactsFragment = null;
            clinicalStatusFragment = null;
            workOrdersFragment = null;
            shoppingCartFragment = null;
            reportsFragment = null;
            appointmentsFragment = null;
            inventoriesFragment = null;
            barcodeScannerFragment = null;
            labelsFragment = null;
            settingsFragment = null;
            tablesFragment = null;
        }
        else if (id == R.id.shoppingCart) {
            shoppingCartFragment = new ShoppingCartFragment();
            contactsFragment = null;
            clinicalStatusFragment = null;
            workOrdersFragment = null;
            productFamiliesFragment = null;
            reportsFragment = null;
            appointmentsFragment = null;
            inventoriesFragment = null;
            barcodeScannerFragment = null;
            labelsFragment = null;
            settingsFragment = null;
            tablesFragment = null;
        }
        else if (id == R.id.reports) {
            reportsFragment = new ReportsFragment();
            contactsFragment = null;
            clinicalStatusFragment = null;
            workOrdersFragment = null;
            productFamiliesFragment = null;
            shoppingCartFragment = null;
            appointmentsFragment = null;
            inventoriesFragment = null;
            barcodeScannerFragment = null;
            labelsFragment = null;
            settingsFragment = null;
            tablesFragment = null;
        }
        else if (id == R.id.appointments) {
            appointmentsFragment = new AppointmentsFragment();
            contactsFragment = null;
            clinicalStatusFragment = null;
            workOrdersFragment = null;
            productFamiliesFragment = null;
            shoppingCartFragment = null;
            reportsFragment = null;
            inventoriesFragment = null;
            barcodeScannerFragment = null;
            labelsFragment = null;
            settingsFragment = null;
            tablesFragment = null;
        }
        else if (id == R.id.productContainers) {
            inventoriesFragment = new ProductContainersFragment();
            contactsFragment = null;
            clinicalStatusFragment = null;
            workOrdersFragment = null;
            productFamiliesFragment = null;
            shoppingCartFragment = null;
            reportsFragment = null;
            appointmentsFragment = null;
            barcodeScannerFragment = null;
            labelsFragment = null;
            settingsFragment = null;
            tablesFragment = null;
        }
        else if (id == R.id.barcodeScanner) {
            barcodeScannerFragment = new BarcodeScannerFragment();
            contactsFragment = null;
            clinicalStatusFragment = null;
            workOrdersFragment = null;
            productFamiliesFragment = null;
            shoppingCartFragment = null;
            reportsFragment = null;
            appointmentsFragment = null;
            inventoriesFragment = null;
            labelsFragment = null;
            settingsFragment = null;
            tablesFragment = null;
        }
        else if (id == R.id.labels) {
            labelsFragment = new LabelsFragment();
            contactsFragment = null;
            clinicalStatusFragment = null;
            workOrdersFragment = null;
            productFamiliesFragment = null;
            shoppingCartFragment = null;
            reportsFragment = null;
            appointmentsFragment = null;
            inventoriesFragment = null;
            barcodeScannerFragment = null;
            settingsFragment = null;
            tablesFragment = null;
        }
        else if (id == R.id.settings) {
            settingsFragment = new SettingsFragment();
            contactsFragment = null;
            clinicalStatusFragment = null;
            workOrdersFragment = null;
            productFamiliesFragment = null;
            shoppingCartFragment = null;
            reportsFragment = null;
            appointmentsFragment = null;
            inventoriesFragment = null;
            labelsFragment = null;
            barcodeScannerFragment = null;
            tablesFragment = null;
        }
        else if(id == R.id.logOut){
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(Settings.PASSWORD_KEY, null);
            // commit writes synchronously, so loadSettings on the next line reads the cleared
            // password.
            editor.commit();

            Settings.Instance.loadSettings(getApplicationContext());
            // A fresh State means the next login reloads the store and country list, because
            // loadStore and loadCountries check for null or empty data.
            State.Instance = new State();

            goToLoginActivity();

            return true;
        }

        Intent intent = getIntent();
        if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction()))
            setIntent(null);

        // Closing the drawer triggers onDrawerClosed, which sees isItemSelected and commits the
        // chosen fragment through openSelectedItem.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Finishes this activity before starting the login screen, so Back from login does not return
     * to the logged-out session.
     */
    private void goToLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Commits a replace for the first non-null fragment field in this fixed order. If an item id
     * matches no branch in onNavigationItemSelected, the fields are unchanged and the current
     * fragment is committed again. If every field is null, no transaction runs.
     */
    private void openSelectedItem() {
        FragmentManager fragmentManager = getFragmentManager();

        if (contactsFragment != null)
            fragmentManager.beginTransaction().replace(R.id.content_frame, contactsFragment).commit();
        else if (clinicalStatusFragment != null)
            fragmentManager.beginTransaction().replace(R.id.content_frame, clinicalStatusFragment).commit();
        else if (workOrdersFragment != null)
            fragmentManager.beginTransaction().replace(R.id.content_frame, workOrdersFragment).commit();
        else if (productFamiliesFragment != null)
            fragmentManager.beginTransaction().replace(R.id.content_frame, productFamiliesFragment).commit();
        else if (shoppingCartFragment != null)
            fragmentManager.beginTransaction().replace(R.id.content_frame, shoppingCartFragment).commit();
        else if (reportsFragment != null)
            fragmentManager.beginTransaction().replace(R.id.content_frame, reportsFragment).commit();
        else if (appointmentsFragment != null)
            fragmentManager.beginTransaction().replace(R.id.content_frame, appointmentsFragment).commit();
        else if (inventoriesFragment != null)
            fragmentManager.beginTransaction().replace(R.id.content_frame, inventoriesFragment).commit();
        else if (barcodeScannerFragment != null)
            fragmentManager.beginTransaction().replace(R.id.content_frame, barcodeScannerFragment).commit();
        else if (labelsFragment != null)
            fragmentManager.beginTransaction().replace(R.id.content_frame, labelsFragment).commit();
        else if (settingsFragment != null)
            fragmentManager.beginTransaction().replace(R.id.content_frame, settingsFragment).commit();
        else if (tablesFragment != null)
            fragmentManager.beginTransaction().replace(R.id.content_frame, tablesFragment).commit();
    }

    /**
     * Permission results go to the barcode scanner fragment only, and only when it is the current
     * screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (barcodeScannerFragment != null)
            barcodeScannerFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume; loadStore and loadCountries skip their requests once State already
        // holds the data.
        loadInitialData();
        // Later resumes only reload the store and countries when they are still missing.
        isInitialLoading = false;
    }

    /**
     * The label app loads only the store; the country list and the open-day check are skipped for
     * it.
     */
    private void loadInitialData() {
        loadStore();
        if (!Settings.Instance.isLabelApp) {
            loadCountries();
            if (isInitialLoading)
                checkOpenDayClosure(); // Need to do the check only when the app starts.
        }
    }

    /**
     * Requests the store only when State holds none. A Boolean false result or an error shows a
     * retry alert. The retry calls this method again, which checks again for null before sending
     * another request.
     */
    private void loadStore() {
        if (State.Instance.store == null) {
            State.Instance.loadStore(this, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                    // The success result is cast and unboxed as a Boolean, so a non-Boolean result
                    // would throw a ClassCastException and a null one a NullPointerException.
                    if (!(Boolean) result)
                        showLoadStoreErrorAlert();
                }

                @Override
                public void onError(String description) {
                    showLoadStoreErrorAlert();
                }
            });
        }
    }

    private void showLoadStoreErrorAlert() {
        // Choosing retry runs loadStore again.
        Util.showRetryActionAlert(this, getString(R.string.GeneralError), getString(R.string.GeneralLoadStoreError), (dialog, which) -> {
            loadStore();
        }, null);
    }

    private void loadCountries() {
        // Requests countries only while State's list is empty; the success callback adds no
        // handling of its own.
        if (State.Instance.countries.size() == 0) {
            State.Instance.loadCountries(this, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object result, State.RequestType requestType) {

                }

                @Override
                public void onError(String description) {
                    // A null or empty description falls back to the default error text. For
                    // example, onError(null) shows ErrorDefaultMessage, while onError("Timeout")
                    // shows "Timeout".
                    String error = description == null || description.isEmpty() ? getString(R.string.ErrorDefaultMessage) : description;
                    Util.showSimpleAlert(MainActivity.this, getString(R.string.GeneralError), error);
                }
            });
        }
    }

    private void checkOpenDayClosure() {
        // onResume runs this on the first resume only; the retry alert runs it again.
        CheckOpenDayClosureRequest request = new CheckOpenDayClosureRequest();
        // UUID.fromString throws IllegalArgumentException when userId is not in UUID form, and
        // NullPointerException when it is null.
        request.UserId = UUID.fromString(Settings.Instance.userId);
        request.StoreId = Settings.Instance.storeId;
        request.CashRegister = Settings.Instance.cashRegister;
        State.Instance.checkOpenDayClosure(this, request, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object object, State.RequestType requestType) {
                CheckOpenDayClosureResponse result = (CheckOpenDayClosureResponse) object;
                // A ResultCode of 0 means success; a null response or any other code shows the
                // retry alert and stops here.
                if (result == null || result.ResultCode.intValue() != 0) {
                    showCheckOpenFiscalDayErrorAlert();
                    return;
                }

                // Nothing more happens when the server reports that an open day already exists.
                if (!result.IsOpenDayCreated) {
                    // When the store setup asks for an opening cash amount, the user is prompted
                    // with a field prefilled with the server's Amount at two decimals. The field
                    // accepts signed decimal input, and the text is parsed with
                    // Util.tryParseDouble before the request. Otherwise the server's Amount is
                    // sent unchanged.
                    if (Settings.Instance.storeSetup.RequestOpenDayCash) {
                        Util.requestInputFromUser(MainActivity.this, getString(R.string.GeneralInsertOpenDayAmount), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED, 2, Util.doubleToStringWithTwoDecimalPlaces(result.Amount), (inputText) -> {
                            Double amount = Util.tryParseDouble(inputText, 2);
                            createOpenDayClosure(amount);
                        }, null);
                    } else
                        createOpenDayClosure(result.Amount);
                }
            }

            @Override
            public void onError(String description) {
                showCheckOpenFiscalDayErrorAlert();
            }
        });
    }

    /**
     * Choosing retry runs the whole check again, including any prompt for the amount.
     */
    private void showCheckOpenFiscalDayErrorAlert() {
        Util.showRetryActionAlert(this, getString(R.string.GeneralError), getString(R.string.CouldNotCheckOpenDayClosure), (dialog, which) -> {
            checkOpenDayClosure();
        }, null);
    }

    /**
     * Sends the create request with the same user, store and register fields as the check. Any
     * failure shows an alert whose retry resends the same amount, so the user is not prompted
     * again.
     */
    private void createOpenDayClosure(Double amount) {
        CreateOpenDayClosureRequest request = new CreateOpenDayClosureRequest();
        request.UserId = UUID.fromString(Settings.Instance.userId);
        request.StoreId = Settings.Instance.storeId;
        request.CashRegister = Settings.Instance.cashRegister;
        request.Amount = amount;
        State.Instance.createOpenDayClosure(this, request, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object object, State.RequestType requestType) {
                DefaultResult result = (DefaultResult) object;
                // A null response or a non-zero ResultCode counts as failure, the same rule used
                // by the open-day check.
                if (result == null || result.ResultCode.intValue() != 0) {
                    showCreateOpenFiscalDayErrorAlert(amount);
                }
            }

            @Override
            public void onError(String description) {
                showCreateOpenFiscalDayErrorAlert(amount);
            }
        });
    }

    /**
     * The amount is captured in the retry lambda, so each retry sends the value from the first
     * attempt.
     */
    private void showCreateOpenFiscalDayErrorAlert(Double amount) {
        Util.showRetryActionAlert(this, getString(R.string.GeneralError), getString(R.string.CouldNotCreateOpenDayClosure), (dialog, which) -> {
            createOpenDayClosure(amount);
        }, null);
    }
}
