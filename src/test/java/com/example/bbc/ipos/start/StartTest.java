/*
 * Robolectric tests that drive the app from its launcher intent through sign-in, the sales,
 * container, label, guest and logistics screens, the drawer, logging out and recreating the
 * activity. Each test gets fresh stub services, and the default preferences point the app at them.
 * The tests share that preference store, the State.Instance and Settings.Instance singletons, and
 * the stub's JSON database, which they read and change to set up each case. The helpers chain
 * together: launch or typeAndSignIn starts the form, signIn waits for it to finish, and next
 * builds whichever activity was started. The tests hand waitFor their conditions, and idle runs
 * main-looper work that has been posted.
 */
package com.example.bbc.ipos.start;

import static com.example.bbc.Services.result;
import static com.example.bbc.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.bbc.Services;
import com.example.bbc.dataModels.DecodeBarcodeRequest;
import com.example.bbc.dataModels.DecodeBarcodeResult;
import com.example.bbc.dataModels.Job;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.JobsActivity;
import com.example.bbc.ipos.activities.LoginActivity;
import com.example.bbc.ipos.activities.LogisticContainerDetailsActivity;
import com.example.bbc.ipos.activities.LogisticMainActivity;
import com.example.bbc.ipos.activities.MainActivity;
import com.example.bbc.ipos.activities.ManualMoveActivity;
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
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import stubservices.Main;

/** From the launcher on: sign-in, the main screens and their drawer, logging out, state saving. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Stub services for one test; its data is what store and openedToday read and what the tests
     * edit.
     */
    Main services;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Started before the preferences are written, because the addresses stored there come from
        // it.
        services = Services.start();
        // What a user sets up on the device: the data service and the fiscal printer.
        prefs().edit().putString(Settings.DATA_SOURCE_KEY, services.dataAddress)
                .putString(Settings.PRINTER_ADDRESS_KEY, services.fiscalPrinterAddress).commit();
    }

    @After
    public void stop() {
        // Each test's stub is stopped here, so no test sees another's data.
        services.stop();
    }

    SharedPreferences prefs() {
        // The same store the app keeps the signed-in user, password and store id in, which the
        // tests check.
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    static void idle() {
        // Advances the main looper's clock by one second, running any posted task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The launcher activity, started as the launcher intent does. */
    LoginActivity launch() {
        // Goes through the package manager rather than naming the class, so a change to the
        // manifest's launcher entry fails here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that LoginActivity is the launcher entry before building it; setup() then takes
        // it through create, start and resume.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The activity that the given one starts, once it does, running. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // The peek leaves the intent queued; the get below removes it, so a second call on the
        // same activity sees the start after it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Lets work the new activity posted while starting run before the caller reads its views.
        idle();
        return controller;
    }

    LoginActivity typeAndSignIn(String user, String password) {
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.etEmail)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        // Returns without waiting, so callers can check either a refusal (toast, dialog) or the
        // form finishing.
        login.findViewById(R.id.btSignIn).performClick();
        return login;
    }

    /** Signs in through the form (user name = password) and returns the running MainActivity. */
    ActivityController<MainActivity> signIn(String user) {
        // User name and password are the same string. With a stored password the form signs in by
        // itself, as the first test shows. Tests that sign in a second time therefore remove
        // PASSWORD_KEY first.
        LoginActivity login = typeAndSignIn(user, user);
        // MainActivity is only taken from the form once it is finishing, so a refused sign-in
        // never reaches next.
        waitFor(login::isFinishing);
        return next(login, MainActivity.class);
    }

    /** The latest dialog, once one shows. */
    static Dialog shown() {
        // The latest dialog stays set once any dialog has shown, so a second call returns at once.
        // The retry case waits for a different dialog first for this reason.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the replies of the requests sent so far arrive. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        // Waits half a second of wall-clock time. It is used before asserting that nothing
        // happened (no dialog, no second day), where there is no condition to wait for.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static String message(Dialog dialog) {
        // android.R.id.message is the view holding an AlertDialog's message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static Fragment page(MainActivity main) {
        // The fragment now in content_frame, or null when none is placed, as for the guest user.
        return main.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    static Menu drawerMenu(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.navigationView)).getMenu();
    }

    /** Opens the drawer, taps the item and ends the drawer's closing (Robolectric draws no animation frames). */
    static void tap(MainActivity main, int item) {
        DrawerLayout drawer = main.findViewById(R.id.mainDrawer);
        // Opened without animation so the menu is acted on from an open drawer.
        drawer.openDrawer(GravityCompat.START, false);
        // Returns true only when the item was handled, so an item with no action fails the test.
        assertTrue(drawerMenu(main).performIdentifierAction(item, 0));
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
    }

    JsonObject store(int id) {
        // Takes the first store record whose StoreId matches and returns its StoreSetup object;
        // tests add properties to it to set up a store before signing in.
        return services.data.first("stores", o -> o.get("StoreId").getAsInt() == id).getAsJsonObject("StoreSetup");
    }

    List<JsonObject> openedToday(int register) {
        // LocalDate.toString gives the ISO yyyy-MM-dd form, so the stub's Day values are compared
        // in that form.
        String today = LocalDate.now().toString();
        return services.data.all("openDays").filter(o -> o.get("CashRegister").getAsInt() == register && today.equals(o.get("Day").getAsString()))
                .collect(Collectors.toList());
    }

    @Test
    public void signInRefusesWrongOrEmptyCredentialsAndSignsInAgainWithTheStoredPassword() {
        LoginActivity login = typeAndSignIn("sales", "");
        // An empty password is refused with a toast before any request.
        assertEquals("Enter your user name and password.", ShadowToast.getTextOfLatestToast());

        login = typeAndSignIn("sales", "wrong");
        assertEquals("Wrong user name or password.", message(shown()));
        // A wrong password shows a dialog and leaves the form open for another try.
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.etPassword)).setText("sales");
        login.findViewById(R.id.btSignIn).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The stored user id is the stub's SALES_USER value, not the typed name.
        assertEquals(Services.SALES_USER, prefs().getString(Settings.USER_ID_KEY, null));
        assertEquals("sales", prefs().getString(Settings.PASSWORD_KEY, null));
        assertEquals(1, prefs().getInt(Settings.STORE_ID_KEY, 0));
        assertEquals("Ottica Milano Centro", State.Instance.store.Name);

        // With the password now stored, a fresh launch finishes and starts MainActivity without
        // anything being typed.
        LoginActivity again = launch();
        waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void salesSignInOpensTheCartTheDrawerAndTheDay() {
        // The data source is given as a full http URL with a trailing slash here, instead of the
        // bare address start() stored.
        prefs().edit().putString(Settings.DATA_SOURCE_KEY, "http://" + services.dataAddress + "/").commit();
        MainActivity main = signIn("sales").get();
        assertTrue(page(main) instanceof ShoppingCartFragment);
        Menu menu = drawerMenu(main);
        for (int item : new int[]{R.id.shoppingCart, R.id.contacts, R.id.products, R.id.reports, R.id.barcodeScanner, R.id.workOrders, R.id.prescriptions, R.id.appointments})
            assertTrue(menu.findItem(item).isVisible());
        // Sales sees all the items above but not the container page.
        assertFalse(menu.findItem(R.id.productContainers).isVisible());
        assertEquals("sales", ((TextView) main.findViewById(R.id.tvUsername)).getText().toString());
        // Waits for the six countries of the stub data to reach the state.
        waitFor(() -> State.Instance.countries.size() == 6);

        // Store 1 asks for the opening cash, offering the last day's amount.
        AlertDialog ask = (AlertDialog) shown();
        EditText amount = ask.findViewById(R.id.editText);
        // The field is filled with the last day's 150 formatted with two decimals; the typed 200
        // is what gets stored.
        assertEquals("150.00", amount.getText().toString());
        amount.setText("200");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> openedToday(1).size() == 1);
        assertEquals(200.0, openedToday(1).get(0).get("Amount").getAsDouble(), 0);
    }

    @Test
    public void theDayOpensWithoutAskingOrIsLeftOpenAndAFailedCheckOffersARetry() {
        // With both flags off, the day opens with the previous amount of 150 and no dialog, and
        // the optical pages are hidden.
        store(1).addProperty("IsOpticalClient", false);
        store(1).addProperty("RequestOpenDayCash", false);
        MainActivity main = signIn("sales").get();
        waitFor(() -> openedToday(1).size() == 1);
        assertEquals(150.0, openedToday(1).get(0).get("Amount").getAsDouble(), 0);
        assertNull(ShadowDialog.getLatestDialog());
        for (int item : new int[]{R.id.workOrders, R.id.prescriptions, R.id.appointments})
            assertFalse(drawerMenu(main).findItem(item).isVisible());

        prefs().edit().remove(Settings.PASSWORD_KEY).commit();
        // The stub's database is changed under its lock, so the edit does not interleave with
        // other code synchronizing on it.
        synchronized (services.data.db) {
            store(1).addProperty("RequestOpenDayCash", true);
        }
        signIn("sales");
        // The day is already open, so even with asking turned on, no dialog appears and no second
        // record is added.
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, openedToday(1).size());

        prefs().edit().remove(Settings.PASSWORD_KEY).commit();
        synchronized (services.data.db) {
            // A bare number among the day records; after it, the open-day check ends in the
            // could-not-check message with a Retry button.
            services.data.db.getAsJsonArray("openDays").add(0);
        }
        signIn("sales");
        AlertDialog retry = (AlertDialog) shown();
        assertEquals("Retry", retry.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(app.getString(R.string.CouldNotCheckOpenDayClosure), message(retry));

        // The service answers again, and no day is open yet: Retry checks again and the amount is asked.
        synchronized (services.data.db) {
            // JsonObject.add replaces the existing member, so the day records become an empty
            // array.
            services.data.db.add("openDays", new JsonArray());
        }
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Needed because shown() would otherwise return the retry dialog itself, which is still
        // the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != retry);
        AlertDialog ask = (AlertDialog) shown();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> openedToday(1).size() == 1);
    }

    @Test
    public void everyDrawerPageOpensWithBackSearchAndTheCartCount() {
        ActivityController<MainActivity> controller = signIn("sales");
        MainActivity main = controller.get();
        // Dismisses the opening-cash dialog so it does not cover the pages.
        shown().dismiss();
        // Each drawer item paired with the fragment class it must show. The cart comes last, so
        // the cart page is current for the count check below.
        Object[][] pages = {{R.id.contacts, ContactsFragment.class}, {R.id.products, ProductFamiliesFragment.class},
                {R.id.reports, ReportsFragment.class}, {R.id.productContainers, ProductContainersFragment.class},
                {R.id.barcodeScanner, BarcodeScannerFragment.class}, {R.id.workOrders, WorkOrdersFragment.class},
                {R.id.prescriptions, ClinicalStatusFragment.class}, {R.id.appointments, AppointmentsFragment.class},
                {R.id.labels, LabelsFragment.class}, {R.id.tables, TablesFragment.class},
                {R.id.settings, SettingsFragment.class}, {R.id.shoppingCart, ShoppingCartFragment.class}};
        for (Object[] p : pages) {
            tap(main, (Integer) p[0]);
            assertSame(p[1], page(main).getClass());
            // The activity title must follow the tapped item's title.
            assertEquals(drawerMenu(main).findItem((Integer) p[0]).getTitle().toString(), main.getTitle().toString());
        }

        // Decodes a stub barcode through the state; adding the result twice gives the count 2 in
        // the cart item's title.
        DecodeBarcodeResult product = result(l -> State.Instance.decodeBarcode(main, new DecodeBarcodeRequest("8001234001018"), l));
        State.Instance.shoppingCart.addItem(product.BarcodeInfo);
        State.Instance.shoppingCart.addItem(product.BarcodeInfo);
        ((DrawerLayout) main.findViewById(R.id.mainDrawer)).openDrawer(GravityCompat.START, false);
        assertEquals("Shopping cart(2)", drawerMenu(main).findItem(R.id.shoppingCart).getTitle().toString());
        // With the drawer open, Back closes it instead of finishing the activity.
        main.onBackPressed();
        idle();
        assertFalse(main.isFinishing());

        // Contacts: a search reaches the page; Back first hides a row's delete button.
        tap(main, R.id.contacts);
        // A search intent delivered to the running activity reaches the contacts page; the stub
        // has one match for the query.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Rossi"));
        ListView list = main.findViewById(R.id.lvContacts);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The ListView has no child views until populated, and getChildAt(0) would be null without
        // this.
        shadowOf(list).populateItems();
        // The long press shows the row's delete button; the first Back hides it, and only the
        // second finishes.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logisticsSignInShowsJobsAndStartsItsScreens() {
        // The camera permission is granted up front so no permission request interrupts the
        // logistics screens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // This flag makes a manual move ask for a job description first.
        prefs().edit().putBoolean(Settings.REQ_JOB_DESC_KEY, true).commit();
        LoginActivity login = typeAndSignIn("logistics", "logistics");
        waitFor(login::isFinishing);
        MainActivity main = next(login, MainActivity.class).get();
        // For a logistics user MainActivity finishes itself and starts LogisticMainActivity
        // instead.
        assertTrue(main.isFinishing());
        LogisticMainActivity logistic = next(main, LogisticMainActivity.class).get();
        TextView jobs = logistic.findViewById(R.id.btJobs);
        waitFor(() -> jobs.getText().toString().startsWith("Jobs: 3"));
        waitFor(() -> State.Instance.defaultPackingLocation != null);
        assertEquals("LOC-PACK", State.Instance.defaultPackingLocation.Barcode);

        jobs.performClick();
        // Each get consumes the started intent, so the next assertion sees the activity started by
        // the following click.
        assertEquals(JobsActivity.class.getName(), shadowOf(logistic).getNextStartedActivity().getComponent().getClassName());
        logistic.findViewById(R.id.btUDCContent).performClick();
        assertEquals(LogisticContainerDetailsActivity.class.getName(), shadowOf(logistic).getNextStartedActivity().getComponent().getClassName());

        logistic.findViewById(R.id.btMoveUDC).performClick();
        AlertDialog describe = (AlertDialog) shown();
        ((EditText) describe.findViewById(R.id.editText)).setText("Shelf A to B");
        describe.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The job handed to the move screen carries the id under which the stub stored the typed
        // description.
        Job job = (Job) next(logistic, ManualMoveActivity.class).get().getIntent().getSerializableExtra("Job");
        assertEquals("Shelf A to B", services.data.first("jobs", o -> o.get("JobId").getAsInt() == job.JobId).get("Description").getAsString());
    }

    @Test
    public void containerAndLabelStartPagesAndTheNoModulesAlert() {
        ActivityController<MainActivity> controller = signIn("containers");
        MainActivity containers = controller.get();
        assertTrue(page(containers) instanceof ProductContainersFragment);
        // A new container, selected with a long press: Back first leaves the selection.
        containers.findViewById(R.id.fabAddProductContainer).performClick();
        AlertDialog name = (AlertDialog) shown();
        ((EditText) name.findViewById(R.id.editText)).setText("Shelf");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pausing and resuming before reading the list lets the page's resume work run after the
        // container was added.
        controller.pause().resume();
        ListView list = containers.findViewById(R.id.lvProductContainers);
        // The view argument is null; only the position selects the row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        containers.onBackPressed();
        assertFalse(containers.isFinishing());
        containers.onBackPressed();
        assertTrue(containers.isFinishing());
        // The container user's drawer offers labels but not the cart.
        assertTrue(drawerMenu(containers).findItem(R.id.labels).isVisible());
        assertFalse(drawerMenu(containers).findItem(R.id.shoppingCart).isVisible());

        prefs().edit().remove(Settings.PASSWORD_KEY).commit();
        MainActivity labels = signIn("labels").get();
        assertTrue(Settings.Instance.isLabelApp);
        assertTrue(page(labels) instanceof LabelsFragment);

        prefs().edit().remove(Settings.PASSWORD_KEY).commit();
        MainActivity guest = signIn("guest").get();
        // With no modules, no page is placed and the alert's text view shows NoModulesAlert.
        assertNull(page(guest));
        assertEquals(app.getString(R.string.NoModulesAlert), ((TextView) shown().findViewById(R.id.tvErrorMessage)).getText().toString());
    }

    @Test
    public void logOutFromBothMainScreensBackToTheSignInForm() {
        MainActivity main = signIn("sales").get();
        tap(main, R.id.logOut);
        assertTrue(main.isFinishing());
        // Logging out clears the stored password, so the next launch does not sign in by itself.
        assertNull(prefs().getString(Settings.PASSWORD_KEY, null));
        LoginActivity login = next(main, LoginActivity.class).get();
        assertFalse(login.isFinishing());
        // The user name stays filled in on the form.
        assertEquals("sales", ((EditText) login.findViewById(R.id.etEmail)).getText().toString());

        ((EditText) login.findViewById(R.id.etEmail)).setText("logistics");
        ((EditText) login.findViewById(R.id.etPassword)).setText("logistics");
        login.findViewById(R.id.btSignIn).performClick();
        waitFor(login::isFinishing);
        LogisticMainActivity logistic = next(next(login, MainActivity.class).get(), LogisticMainActivity.class).get();
        // The logistics screen logs out through its options menu instead of a drawer.
        shadowOf(logistic).clickMenuItem(R.id.btLogOut);
        assertTrue(logistic.isFinishing());
        assertFalse(next(logistic, LoginActivity.class).get().isFinishing());
    }

    @Test
    public void theStateIsSavedAndRestoredWhenTheActivityIsRecreated() {
        ActivityController<MainActivity> controller = signIn("sales");
        DecodeBarcodeResult product = result(l -> State.Instance.decodeBarcode(controller.get(), new DecodeBarcodeRequest("8001234001018"), l));
        State.Instance.shoppingCart.addItem(product.BarcodeInfo);

        // The app goes to the background, and its process is then dropped.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // The process is marked as cached, that is in the background, before the activity is
        // saved.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        Bundle saved = new Bundle();
        // The calls follow the order the platform uses when dropping an activity: pause, stop,
        // save, then destroy.
        controller.pause().stop().saveInstanceState(saved).destroy();
        Parcel parcel = Parcel.obtain();
        // A round trip through a Parcel, as across processes, fails if anything saved cannot be
        // written to one.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // Both singletons are reset, so everything checked below must come from the restored
        // bundle.
        State.Instance = null; // as in a new process
        Settings.Instance = new Settings();

        // setup(restored) passes the bundle to onCreate, as when the system recreates the
        // activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, controller.getIntent()).setup(restored).get();
        assertEquals("App state restored.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, State.Instance.shoppingCart.getProductsNumber());
        assertEquals("sales", Settings.Instance.username);
        assertTrue(page(main) instanceof ShoppingCartFragment);
    }
}
