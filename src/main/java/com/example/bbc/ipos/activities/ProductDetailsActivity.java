/*
 * Displays one product's details and lets the user add it to the shared cart. The static open
 * method prices the barcode info in a separate ShoppingCart, moves the decoded image into
 * State.Instance.tempBitmap and clears the icon on the priced item before putting that item in the
 * intent, so the image travels through shared state rather than the extra. onCreate reads the item
 * back, sets up the bottom navigation and calls showProduct, which fills the text views and a
 * one-page image pager from tempBitmap. The add-to-cart item re-encodes tempBitmap into a cloned
 * barcode info and adds it, first asking for a quantity when the product has decimal places.
 */
package com.example.bbc.ipos.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.bbc.dataModels.ShoppingCart;
import com.example.bbc.dataModels.ShoppingCartItem;
import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.BitmapUtils;
import com.example.bbc.utility.Util;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Shows the product of the "ShoppingCartItem" extra, priced by the promo engine, with its image
 * from State.tempBitmap. The add-to-cart item adds it to State.shoppingCart and is hidden when
 * "isShoppingCartButtonVisible" is false.
 */
public class ProductDetailsActivity extends BaseAppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Hosts a single image page; tlProductImages is tied to it at the end of showProduct.
     */
    ViewPager vpProductImages;
    TabLayout tlProductImages;
    TextView tvProductName, tvProductDescription, tvProductCode, tvProductBarcode, tvProductPrice, tvProductPromoPrice,
            tvProductColor, tvProductSize, tvProductStock;
    BottomNavigationView bnProductDetails;

    /**
     * The priced cart item read from the intent in onCreate, before showProduct and
     * onNavigationItemSelected use it.
     */
    ShoppingCartItem item;

    /**
     * Prices the product alone in a throwaway cart, as the cart's info button does, then opens
     * the details with the image in State.tempBitmap.
     */
    public static void open(final Activity activity, final WSBarcodeInfo barcodeInfo, final boolean isShoppingCartButtonVisible) {
        // The pricing cart is local to this call; only its first priced item is passed on, so
        // State.Instance.shoppingCart is not touched here.
        ShoppingCart sc = new ShoppingCart();
        // The clone is what gets priced, while the image below is still read from the caller's
        // barcodeInfo.
        sc.addItem(barcodeInfo.clone());
        sc.recalculate(activity, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                // The cart was given exactly one item, so index 0 is this product with its
                // computed prices.
                ShoppingCartItem scItem = ((ShoppingCart) result).cartItems.get(0);
                // The bitmap is kept in shared state, where the details screen reads it both to
                // show the image and to rebuild the icon when adding to the cart.
                State.Instance.tempBitmap = BitmapUtils.getImageIconAsBitmap(barcodeInfo.ImageIcon);
                // Clearing the icon keeps the encoded image out of the Serializable extra;
                // tempBitmap stands in for it.
                scItem.barcodeInfo.ImageIcon = null;
                Intent i = new Intent(activity.getApplicationContext(), ProductDetailsActivity.class);
                i.putExtra("ShoppingCartItem", scItem);
                i.putExtra("isShoppingCartButtonVisible", isShoppingCartButtonVisible);
                activity.startActivity(i);
            }

            @Override
            public void onError(String errorMessage) {
                // On a pricing failure nothing opens and tempBitmap is left unchanged, since it is
                // set only in the success path.
                Util.showToastMessage(activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindControls();
        // open supplies this extra; onCreate needs it, because item is dereferenced on the next
        // line.
        item = (ShoppingCartItem) getIntent().getSerializableExtra("ShoppingCartItem");
        setTitle(item.barcodeInfo.Name);

        bnProductDetails.inflateMenu(R.menu.product_details_menu);
        bnProductDetails.setOnNavigationItemSelectedListener(this);
        // The flag defaults to true, so an intent without it shows the add-to-cart bar; when
        // false, both the menu item and the whole bar are hidden.
        if (!getIntent().getBooleanExtra("isShoppingCartButtonVisible", true)) {
            bnProductDetails.getMenu().findItem(R.id.menu_add_to_cart).setVisible(false);
            bnProductDetails.setVisibility(View.GONE);
        }

        showProduct();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindControls() {
        vpProductImages = findViewById(R.id.vpProductImages);
        tlProductImages = findViewById(R.id.tlProductImages);
        tvProductName = findViewById(R.id.tvProductName);
        tvProductDescription = findViewById(R.id.tvProductDescription);
        tvProductCode = findViewById(R.id.tvProductCode);
        tvProductBarcode = findViewById(R.id.tvProductBarcode);
        tvProductPrice = findViewById(R.id.tvProductPrice);
        tvProductPromoPrice = findViewById(R.id.tvProductPromoPrice);
        tvProductColor = findViewById(R.id.tvProductColor);
        tvProductSize = findViewById(R.id.tvProductSize);
        tvProductStock = findViewById(R.id.tvProductStock);
        bnProductDetails = findViewById(R.id.bnProductDetails);
    }

    /**
     * Called once from onCreate, after item has been read from the intent.
     */
    private void showProduct() {
        WSBarcodeInfo bi = item.barcodeInfo;
        tvProductName.setText(bi.Name);
        tvProductDescription.setText(bi.Description);
        tvProductCode.setText(bi.Code);
        tvProductBarcode.setText(bi.Barcode);
        tvProductColor.setText(bi.ColorName);
        tvProductSize.setText(bi.SizeCode);
        // A null stock is shown as 0 and a null DecimalPlaces is treated as 0 places.
        tvProductStock.setText(getString(R.string.ProductDetailsStock,
                Util.doubleToStringWithDynamicDecimalPlaces(bi.AvailableStockQuantity == null ? 0 : bi.AvailableStockQuantity,
                        bi.DecimalPlaces == null ? 0 : bi.DecimalPlaces)));
        // The unit price before promotions, the value the promo check below compares against.
        tvProductPrice.setText(Util.getPriceString(item.grossUnitValue));

        // The promotional price shows only when the promotions lowered the unit price; the list
        // price is then struck through.
        double netUnitPrice = Util.formatDoubleToTwoDecimalPlaces(item.getNetUnitPrice());
        if (netUnitPrice < item.grossUnitValue) {
            tvProductPromoPrice.setText(getString(R.string.ProductDetailsPromoPrice, Util.getPriceString(netUnitPrice)));
            tvProductPrice.setPaintFlags(tvProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvProductPromoPrice.setVisibility(View.GONE);
        }

        // The pager always has exactly one page: the shared bitmap, or the default product image
        // when tempBitmap is null.
        vpProductImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The page is inflated unattached and added by hand, because instantiateItem must
                // add it to the container and return it as the key that isViewFromObject compares.
                View page = getLayoutInflater().inflate(R.layout.view_pager_image, container, false);
                ImageView ivViewPager = page.findViewById(R.id.ivViewPager);
                if (State.Instance.tempBitmap != null)
                    ivViewPager.setImageBitmap(State.Instance.tempBitmap);
                else
                    ivViewPager.setImageResource(R.drawable.default_product);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Each page view is its own key, so it can be removed directly.
                container.removeView((View) object);
            }
        });
        // The tab row mirrors the pager's single page.
        tlProductImages.setupWithViewPager(vpProductImages);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_add_to_cart) {
            // The icon goes back into the barcode info, as the cart does with a scanned product.
            final WSBarcodeInfo bi = item.barcodeInfo.clone();
            // This relies on tempBitmap still holding this product's image from open.
            bi.ImageIcon = BitmapUtils.bitmapToString(State.Instance.tempBitmap);
            // Products with 0 decimal places, or none set, go in with quantity 1 and no prompt;
            // for others, decimalPlaces is passed to the quantity prompt.
            int decimalPlaces = bi.DecimalPlaces == null ? 0 : bi.DecimalPlaces;
            if (decimalPlaces == 0)
                addToShoppingCart(bi, 1d);
            else
                Util.requestQuantityForProduct(this, decimalPlaces, quantity -> addToShoppingCart(bi, quantity));
        }
        // Returning false keeps the item from showing as selected, so it can be tapped again to
        // add more.
        return false;
    }

    private void addToShoppingCart(WSBarcodeInfo bi, double quantity) {
        // This adds to the app-wide cart, not the pricing cart used in open.
        State.Instance.shoppingCart.addItem(bi, quantity);
        Util.showToastMessage(getApplicationContext(), getString(R.string.ProductDetailsAddedToCart), Toast.LENGTH_SHORT);
    }
}
