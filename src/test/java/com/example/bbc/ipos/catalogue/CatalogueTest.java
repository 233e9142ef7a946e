/*
 * Drives the catalogue screens against the running services. The families fragment is hosted in a
 * bare activity, then each screen the previous one starts is rebuilt by next() from the intent it
 * was started with. Lists fill asynchronously, so every read first polls with waitFor until the
 * expected rows arrive. Product names are read from State.Instance.products once the products list
 * shows rows. The last test builds ProductDetailsActivity directly with a priced cart row and a
 * hidden add-to-cart button.
 */
package com.example.bbc.ipos.catalogue;

import static com.example.bbc.Services.result;
import static com.example.bbc.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.bbc.Services;
import com.example.bbc.dataModels.ProductFamily;
import com.example.bbc.dataModels.ShoppingCartItem;
import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.dataModels.WSProductView;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.ProductDetailsActivity;
import com.example.bbc.ipos.activities.ProductSubfamiliesActivity;
import com.example.bbc.ipos.activities.ProductsActivity;
import com.example.bbc.ipos.fragments.ProductFamiliesFragment;
import com.example.bbc.modules.State;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubservices.Main;

/** The drawer's products page through subfamilies and products to a product's details. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    Main services;

    /**
     * Each test gets freshly started services, and stop() shuts them down so the next test starts
     * clean.
     */
    @Before
    public void start() throws Exception {
        services = Services.start();
    }

    @After
    public void stop() {
        services.stop();
    }

    /** MainActivity hosts the page in the app; a bare activity does here. */
    static ProductFamiliesFragment families() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProductFamiliesFragment f = new ProductFamiliesFragment();
        // commitNow attaches the fragment at once, so its view and lists exist when the caller
        // looks them up.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** Waits for the next screen started and runs it with the intent it was given. */
    static <T extends Activity> T next(Class<T> screen) {
        // A one-element array lets the waitFor lambda keep the intent it finds, since a lambda
        // cannot assign a local variable.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), i[0].getComponent().getClassName());
        // The activity is built with the very intent it was started with, so its extras are the
        // ones the previous screen sent.
        return Robolectric.buildActivity(screen, i[0]).setup().get();
    }

    static List<String> productNames(ListView lvProducts) {
        // Waits until the list shows rows, then reads the names from State.Instance.products in
        // their loaded order rather than from the list's views.
        waitFor(() -> lvProducts.getCount() > 0);
        List<String> names = new ArrayList<>();
        for (WSProductView p : State.Instance.products)
            names.add(p.Name);
        return names;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void browseFamilySubfamilyProductsDetailsAndAddToCart() {
        // With this blank-named family added to the services' data, the list is still expected to
        // hold 4 rows.
        services.data.db.getAsJsonArray("productFamilies").add(new Gson().toJsonTree(family(5, ""))); // a family with no name, not listed
        ListView lvFamilies = families().getView().findViewById(R.id.lvProductFamilies);
        waitFor(() -> lvFamilies.getCount() == 4);
        assertEquals("Sunglasses", lvFamilies.getItemAtPosition(3));
        // Position 3 is the family checked just above. The click starts
        // ProductSubfamiliesActivity, which next() picks up.
        lvFamilies.performItemClick(null, 3, 0);

        ProductSubfamiliesActivity subfamilies = next(ProductSubfamiliesActivity.class);
        ListView lvSubfamilies = subfamilies.findViewById(R.id.lvProductSubfamilies);
        waitFor(() -> lvSubfamilies.getCount() == 2);
        assertEquals("Sunglasses men", lvSubfamilies.getItemAtPosition(0));
        lvSubfamilies.performItemClick(null, 0, 0);

        ProductsActivity products = next(ProductsActivity.class);
        ListView lvProducts = products.findViewById(R.id.lvProducts);
        assertEquals(List.of("Aviator sunglasses", "Sport wrap sunglasses"), productNames(lvProducts));
        lvProducts.performItemClick(null, 0, 0);

        // Priced by the promo engine: sunglasses are 20% off.
        ProductDetailsActivity details = next(ProductDetailsActivity.class);
        assertEquals("Aviator sunglasses", text(details, R.id.tvProductName));
        assertEquals("SG-AV01", text(details, R.id.tvProductCode));
        assertEquals("8001234001018", text(details, R.id.tvProductBarcode));
        assertEquals("Gold", text(details, R.id.tvProductColor));
        assertEquals("58", text(details, R.id.tvProductSize));
        assertEquals("129.00", text(details, R.id.tvProductPrice));
        // The promotion price is 129.00 less 20%, that is 129.00 − 25.80 = 103.20.
        assertEquals("Promotion: 103.20", text(details, R.id.tvProductPromoPrice));
        assertEquals("In stock: 8", text(details, R.id.tvProductStock));
        // Opening the details leaves the product image in State.Instance.tempBitmap, and the cart
        // row added next carries an image icon as well.
        assertNotNull(State.Instance.tempBitmap);

        details.findViewById(R.id.menu_add_to_cart).performClick();
        assertEquals(1, State.Instance.shoppingCart.cartItems.size());
        ShoppingCartItem row = State.Instance.shoppingCart.cartItems.get(0);
        assertEquals("P0101", row.barcodeInfo.ProductId);
        assertNotNull(row.barcodeInfo.ImageIcon);
        assertEquals("Added to the shopping cart.", ShadowToast.getTextOfLatestToast());
    }

    /** Family, then one of its subfamilies, then products: the only way the app browses, and it reaches every product. */
    @Test
    public void browsingReachesEveryProduct() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> browsed = new ArrayList<>();
        // Each load goes through result(), which hands the call a listener and returns what it
        // delivers. So the loops below run one load at a time, in order.
        List<ProductFamily> families = result(l -> State.Instance.loadProductFamilies(host, null, l));
        for (ProductFamily family : families) {
            List<ProductFamily> subfamilies = result(l -> State.Instance.loadProductSubfamilies(host, family.ProductFamilyId, l));
            // A family with no subfamilies would hide its products from browsing, so it fails with
            // the family name as the message.
            assertFalse(family.Name, subfamilies.isEmpty());
            for (ProductFamily subfamily : subfamilies)
                for (WSProductView p : Services.<List<WSProductView>>result(l -> State.Instance.loadProducts(host, null, null, subfamily.ProductFamilyId, 100, 0, l)))
                    browsed.add(p.Name);
        }
        // With distinct names, equal sizes plus every name being found means each product is
        // reached exactly once.
        List<WSProductView> all = result(l -> State.Instance.loadProducts(host, null, null, null, 100, 0, l));
        assertEquals(all.size(), browsed.size());
        for (WSProductView p : all)
            assertTrue(p.Name, browsed.contains(p.Name));
    }

    @Test
    public void searchByNameCodeAndBarcode() {
        ProductFamiliesFragment f = families();
        // Shorter than 3 characters: consumed, no search.
        assertTrue(f.onQueryTextSubmit("ab"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TabLayout tabs = f.getView().findViewById(R.id.tlSearchField);
        // Each row holds the field, the query and the names expected in list order. Row t must
        // match tab t, since the selected tab sets the Field extra checked below.
        String[][] searches = {{"Name", "sunglasses", "Aviator sunglasses,Cat eye sunglasses,Sport wrap sunglasses"},
                {"Code", "fr-", "Kids frame,Round frame,Square frame"}, {"DefaultBarcode", "8001234001049", "Round frame"}};
        for (int t = 0; t < searches.length; t++) {
            tabs.getTabAt(t).select();
            // The search is handed to handleIntent as an ACTION_SEARCH intent carrying the query
            // extra.
            f.handleIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, searches[t][1]));
            ProductsActivity products = next(ProductsActivity.class);
            assertEquals(searches[t][0], products.getIntent().getStringExtra("Field"));
            assertEquals(List.of(searches[t][2].split(",")), productNames(products.findViewById(R.id.lvProducts)));
        }
    }

    @Test
    public void subfamiliesSearchWithinTheFamily() {
        ProductSubfamiliesActivity subfamilies = Robolectric.buildActivity(ProductSubfamiliesActivity.class,
                new Intent().putExtra("ProductFamily", family(3, "Contact lenses"))).setup().get();
        // A two-letter query is consumed without starting a search, as on the families page.
        assertTrue(subfamilies.onQueryTextSubmit("da"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A match anywhere in the name counts, so the monthly pack matches as well. Only products
        // of family 3 are listed.
        subfamilies.onQueryTextSubmit("pack");
        assertEquals(List.of("Daily lenses 30 pack", "Daily lenses 90 pack", "Monthly lenses 6 pack"),
                productNames(next(ProductsActivity.class).findViewById(R.id.lvProducts)));
    }

    static ProductFamily family(int id, String name) {
        ProductFamily f = new ProductFamily();
        f.ProductFamilyId = id;
        f.Name = name;
        return f;
    }

    @Test
    public void detailsFromTheCartInfoButtonHaveNoAddToCart() {
        // As ShoppingCartFragment.onInfoButtonClick passes them: a priced row, the image in State.
        WSBarcodeInfo bi = result(l -> State.Instance.loadProduct(RuntimeEnvironment.getApplication(), "P0104", l));
        ShoppingCartItem item = new ShoppingCartItem();
        item.barcodeInfo = bi;
        item.quantity = 1.0;
        // Promotion fields stay unset, so the details show no promotion price.
        item.grossUnitValue = item.netRowValue = bi.SalePrice;
        bi.ImageIcon = null;
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, new Intent()
                .putExtra("ShoppingCartItem", item).putExtra("isShoppingCartButtonVisible", false)).setup().get();
        assertEquals("Round frame", text(details, R.id.tvProductName));
        assertEquals(View.GONE, details.findViewById(R.id.tvProductPromoPrice).getVisibility());
        BottomNavigationView bn = details.findViewById(R.id.bnProductDetails);
        // The false isShoppingCartButtonVisible extra hides the add-to-cart item.
        assertFalse(bn.getMenu().findItem(R.id.menu_add_to_cart).isVisible());
    }
}
