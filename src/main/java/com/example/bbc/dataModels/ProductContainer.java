/*
 * Models a container of scanned products in a store. Detail rows are added by barcode, by style,
 * or from picking items, and can then be counted, looked up and edited. ContentType limits which
 * products isProductAllowed accepts, and getMinContentType works out the tightest type that still
 * fits the current rows. create and duplicate build new containers with a fresh id, the current
 * time and the store id from Settings, and resolve the type through the list on State.Instance.
 * The class also holds shopping-cart plus and minus handlers that change the shared State cart and
 * refresh an adapter.
 */
package com.example.bbc.dataModels;

import android.content.Context;

import com.example.bbc.adapters.ShoppingCartAdapter;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ProductContainer implements Serializable, Cloneable {
    public UUID ProductContainerId;
    public Integer StoreId;
    public String Barcode;
    public String ProductContainerName;
    public Integer ProductContainerTypeId;
    public Date CreateTime;
    public String LocationBarcode;
    public String LocationName;
    public String Notes;
    public Integer DeliveryStoreId;
    public Integer CauseId;
    public Date TransferTime;
    public UUID EntranceGoodsId;

    /**
     * Maps the JSON key "Locations" onto this single Location object.
     */
    @SerializedName("Locations")
    public Location Location;

    /**
     * Starts empty so a new container can be counted and added to at once. duplicate replaces it
     * with a deep-copied list.
     */
    public List<ProductContainerDetail> ProductContainerDetails = new ArrayList<>();

    @Expose(serialize = false, deserialize = false)
    public boolean IsWorkingContainer = false;

    /**
     * The default "MP" applies only the entrance-goods check in isProductAllowed and never
     * compares rows with each other. "EP" skips every check.
     */
    @Expose(serialize = false, deserialize = false)
    public String ContentType = "MP"; // Possible values: [SS, MS, MP, EP]

    /**
     * Looks the type up by code in the State list. If no entry has that code, the id falls back to
     * 1 without checking that a type with id 1 exists.
     */
    public void setProductContainerType(Types type){
       ProductContainerType productContainerType=ProductContainerType.getProductContainerType(type);
       if (productContainerType!=null){
           ProductContainerTypeId=productContainerType.ProductContainerTypeId;
       }
       else {
           ProductContainerTypeId=1;
       }
    }

    /**
     * Linear search by id. Returns null when the id is unset or no loaded type carries it.
     */
    public ProductContainerType getProductContainerType() {
        if (ProductContainerTypeId == null)
            return null;

        for (ProductContainerType productContainerType : State.Instance.productContainerTypes) {
            if (ProductContainerTypeId.equals(productContainerType.ProductContainerTypeId)) {
                return productContainerType;
            }
        }
        return null;
    }

    /**
     * Gives the localized label for the type's code. When the type is not in the State list, it
     * gives the numeric id as text instead.
     */
    public String getTypeString(Context context) {
        ProductContainerType productContainerType = getProductContainerType();
        if (productContainerType != null) {
            return ProductContainerType.getCodeString(context, productContainerType.Code);
        }
        return Integer.toString(ProductContainerTypeId);
    }

    /**
     * Merges by barcode: scanning the same barcode again increases Quantity, and a new barcode
     * adds a row with Quantity 1. Rows made here carry no StyleId or BarcodeInfo.
     */
    public void addProduct(String barcode) {
        for (ProductContainerDetail productContainerDetail : ProductContainerDetails) {
            if (barcode.equals(productContainerDetail.Barcode)) {
                productContainerDetail.Quantity++;
                return;
            }
        }
        ProductContainerDetail productContainerDetail = new ProductContainerDetail();
        productContainerDetail.Quantity = 1;
        productContainerDetail.Barcode = barcode;

        productContainerDetail.IsProcessed = true;
        ProductContainerDetails.add(productContainerDetail);
    }

    /**
     * Merges by StyleId, not barcode, so two barcodes of one style share a row. For example,
     * scanning A then B of the same style gives one row with Quantity 2, Barcode A, and B's
     * BarcodeInfo.
     */
    public void addProduct(WSBarcodeInfo barcodeInfo) {
        for (ProductContainerDetail productContainerDetail : ProductContainerDetails) {
            if (barcodeInfo.StyleId.equals(productContainerDetail.StyleId)) {
                productContainerDetail.Quantity++;
                productContainerDetail.BarcodeInfo = barcodeInfo;
                return;
            }
        }
        ProductContainerDetail productContainerDetail = new ProductContainerDetail();
        productContainerDetail.Quantity = 1;
        productContainerDetail.Barcode = barcodeInfo.Barcode;
        productContainerDetail.StyleId = barcodeInfo.StyleId;
        productContainerDetail.BarcodeInfo = barcodeInfo;

        productContainerDetail.IsProcessed = true;
        ProductContainerDetails.add(productContainerDetail);
    }

    /**
     * Always appends a new row, even for a style already present. It takes its quantity from
     * CurrentQuantity and keeps the picking and storage detail ids with the row.
     */
    public void addProduct(PickingItem pickingItem) {
        ProductContainerDetail productContainerDetail = new ProductContainerDetail();
        productContainerDetail.Quantity = pickingItem.CurrentQuantity;
        productContainerDetail.Barcode = pickingItem.ProductBarcode;
        productContainerDetail.StyleId = pickingItem.StyleId;

        productContainerDetail.IsProcessed = true;

        productContainerDetail.PickingDetailId = pickingItem.PickingDetailId;
        productContainerDetail.StorageDetailId = pickingItem.StorageDetailId;

        ProductContainerDetails.add(productContainerDetail);
    }

    /**
     * Sums quantities, not rows: rows holding 3 and 2 give 5.
     */
    public int getProductsCount() {
        int count = 0;
        for (ProductContainerDetail productContainerDetail : ProductContainerDetails) {
            count += productContainerDetail.Quantity;
        }
        return count;
    }

    /**
     * Keeps the flat LocationBarcode and LocationName fields in step with the object. Assigning
     * Location directly would leave those two fields unchanged.
     */
    public void addLocation(Location location) {
        this.Location = location;
        LocationBarcode = location.Barcode;
        LocationName = location.Name;
    }

    /**
     * True when there is no row for the barcode, or its row has no BarcodeInfo, which is the case
     * for rows added by the barcode-only overload.
     */
    public boolean shouldLoadBarcodeInfo(String barcode) {
        ProductContainerDetail productContainerDetail = getProduct(barcode);
        return productContainerDetail == null || productContainerDetail.BarcodeInfo == null;
    }

    /**
     * Returns 0 for a barcode with no row.
     */
    public int getProductQuantity(String barcode) {
        ProductContainerDetail productContainerDetail = getProduct(barcode);
        if (productContainerDetail != null) {
            return productContainerDetail.Quantity;
        }
        return 0;
    }

    /**
     * Updates every row with that barcode, because it does not stop at the first match. When no
     * row matches, it adds nothing.
     */
    public void setProductQuantity(String barcode, int quantity) {
        for (ProductContainerDetail productContainerDetail : ProductContainerDetails) {
            if (barcode.equals(productContainerDetail.Barcode)) {
                productContainerDetail.Quantity = quantity;
            }
        }
    }

    /**
     * Shallow copy made by Object.clone, so the copy shares the detail list and every referenced
     * object with the source.
     */
    @Override
    public ProductContainer clone() throws CloneNotSupportedException {
        return (ProductContainer) super.clone();
    }

    /**
     * The shallow clone would share the detail list, so the list is replaced with copied rows
     * before a new identity is set. Location, notes, type and content type carry over from the
     * source. Any failure while cloning a row propagates to the caller.
     */
    public ProductContainer duplicate(String barcode) throws Exception {
        ProductContainer newPC = clone();
        newPC.ProductContainerDetails = cloneList(newPC.ProductContainerDetails);

        newPC.Barcode = barcode;
        newPC.CreateTime = Calendar.getInstance().getTime();
        newPC.ProductContainerName = Util.getUDCName(barcode);
        newPC.ProductContainerId = UUID.randomUUID();
        newPC.StoreId = Settings.Instance.storeId;
        return newPC;
    }

    /**
     * Copies each row with its own clone, keeping the original order. The result list is sized up
     * front.
     */
    public static List<ProductContainerDetail> cloneList(List<ProductContainerDetail> list) throws Exception {
        List<ProductContainerDetail> clonedList = new ArrayList<>(list.size());
        for (ProductContainerDetail detail : list) {
            clonedList.add(detail.clone());
        }
        return clonedList;
    }

    /**
     * Turns the content code into an English label. A null or unrecognised code gives an empty
     * string.
     */
    public String getContentTypeString() {
        if (ContentType == null) {
            return "";
        }
        switch (ContentType) {
            case ("MP"):
                return "Multiple Products";
            case ("MS"):
                return "Multiple Sizes";
            case ("SS"):
                return "Single Size";
            case ("EP"):
                return "Extra Products";
            default:
                return "";
        }
    }

    /**
     * Factory for a new empty container. The name comes from the barcode and the store from
     * Settings. The type goes through setProductContainerType, so an unknown type ends up with id
     * 1. ContentType keeps its default "MP".
     */
    public static ProductContainer create(String barcode, Types type) {
        ProductContainer productContainer = new ProductContainer();
        productContainer.Barcode = barcode;
        productContainer.ProductContainerName = Util.getUDCName(barcode);
        productContainer.CreateTime = Calendar.getInstance().getTime();
        productContainer.ProductContainerId = UUID.randomUUID();
        productContainer.StoreId = Settings.Instance.storeId;
        productContainer.setProductContainerType(type);
        return productContainer;
    }

    /**
     * The trailing codes are the ones that ProductContainerType.getCodeForType and getType
     * translate to and from.
     */
    public enum Types {
        Default, // DC
        Inventory, // IB
        Picking, // PIL
        Packing, // PAL
        Storage, // STK
        IndivisibleStorage //ISTK
    }

    /**
     * Package-private and never assigned in this class. It must be set before either click handler
     * runs, since both call notifyDataSetChanged on it.
     */
    ShoppingCartAdapter adapter;

    /**
     * Returns the first row whose Barcode equals the argument exactly, or null. The argument must
     * be non-null, since equals is called on it.
     */
    public ProductContainerDetail getProduct(String barcode) {
        for (ProductContainerDetail pcd : ProductContainerDetails) {
            if (barcode.equals(pcd.Barcode)) {
                return pcd;
            }
        }
        return null;
    }

    /**
     * Checks run in order. "EP" accepts anything. When entrance goods are given, the product's
     * style must appear among their details. "SS" then requires every existing row to share the
     * style, and "MS" requires the same ProductId among rows that have BarcodeInfo. An empty
     * container passes both. For example, an SS container holding style 7 rejects style 8.
     */
    public boolean isProductAllowed(WSBarcodeInfo productBarcodeInfo, EntranceGoods entranceGood) {
        if (ContentType.equals("EP"))
            return true;

        if (entranceGood != null && entranceGood.EntranceGoodsDetails != null) {
            boolean isProductContained = false;
            for (EntranceGoodsDetail entranceGoodDetail : entranceGood.EntranceGoodsDetails) {
                if (entranceGoodDetail.StyleId.equals(productBarcodeInfo.StyleId)) {
                    isProductContained = true;
                    break;
                }
            }
            if (!isProductContained) {
                return false;
            }
        }

        if (ContentType.equals("SS")) {
            for (ProductContainerDetail pcd : ProductContainerDetails)
                if (!pcd.StyleId.equals(productBarcodeInfo.StyleId))
                    return false;
        } else if (ContentType.equals("MS")) {
            for (ProductContainerDetail pcd : ProductContainerDetails)
                if (pcd.BarcodeInfo != null && !pcd.BarcodeInfo.ProductId.equals(productBarcodeInfo.ProductId))
                    return false;
        }
        return true;
    }

    /**
     * Returns the narrowest fitting type. An empty or null list gives "SS". A row whose style is
     * missing from the entrance goods gives "EP". Otherwise each row is compared with the first: a
     * differing ProductId, when both are known, returns "MP" at once, and a differing style gives
     * "MS". For example, styles 5 and 6 of the same product give "MS".
     */
    public String getMinContentType(EntranceGoods entranceGoods) {
        if (ProductContainerDetails == null || ProductContainerDetails.size() == 0)
            return "SS";

        if (entranceGoods != null && entranceGoods.EntranceGoodsDetails != null) {
            boolean areAllStylesContained = true;
            for (ProductContainerDetail pcd : ProductContainerDetails) {
                boolean isProductContained = false;
                for (EntranceGoodsDetail entranceGoodsDetail : entranceGoods.EntranceGoodsDetails) {
                    if (pcd.StyleId.equals(entranceGoodsDetail.StyleId)) {
                        isProductContained = true;
                        break;
                    }
                }
                if (!isProductContained) {
                    areAllStylesContained = false;
                    break;
                }
            }
            if (!areAllStylesContained) {
                return "EP";
            }
        }

        // Every later row is compared only with this first row, not with each other.
        ProductContainerDetail pcd1 = ProductContainerDetails.get(0);

        boolean isSingleStyle = true;
        for (int i = 1; i < ProductContainerDetails.size(); i++) {
            ProductContainerDetail pcd2 = ProductContainerDetails.get(i);

            // Rows without BarcodeInfo can never trigger "MP", because their ProductId is unknown.
            if (pcd1.BarcodeInfo != null && pcd2.BarcodeInfo != null && !pcd1.BarcodeInfo.ProductId.equals(pcd2.BarcodeInfo.ProductId))
                return "MP";
            if (!pcd1.StyleId.equals(pcd2.StyleId))
                isSingleStyle = false;
        }
        if (!isSingleStyle)
            return "MS";

        return "SS";
    }

    /**
     * List.remove(Object) removes only the first element that equals the argument, and does
     * nothing if none does.
     */
    public void removeDetail(ProductContainerDetail detailToRemove) {
        ProductContainerDetails.remove(detailToRemove);
    }

    /**
     * Acts on the shared State cart item at groupPosition, not on this container. A quantity of 1
     * jumps straight to -1, skipping 0. For example, 1 becomes -1 and 3 becomes 2. The item is
     * then recorded as the last one removed.
     */
    public void onMinusButtonClick(int groupPosition) {
        ShoppingCartItem cartItem = State.Instance.shoppingCart.cartItems.get(groupPosition);
        if (cartItem.quantity == 1) {
            cartItem.quantity = -1.0;
        } else {
            cartItem.quantity--;
        }
        State.Instance.shoppingCart.lastItemRemoved = cartItem;
        State.Instance.shoppingCart.isItemAdded = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * For a negative quantity linked to a return movement, any step that would reach 0 or above is
     * refused, so -1 with a ReturnProductMovementId stays at -1. Without that id, -1 jumps to 1,
     * skipping 0. Otherwise the quantity increases by one.
     */
    public void onPlusButtonClick(int groupPosition) {
        ShoppingCartItem cartItem = State.Instance.shoppingCart.cartItems.get(groupPosition);
        if (cartItem.quantity < 0) {
            double newQuantity = cartItem.quantity + 1;
            if (newQuantity >= 0 && cartItem.ReturnProductMovementId != null)
                return;
        }
        if (cartItem.quantity == -1) {
            cartItem.quantity = 1.0;
        } else {
            cartItem.quantity++;
        }
        State.Instance.shoppingCart.lastItemAdded = cartItem;
        State.Instance.shoppingCart.isItemAdded = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Each row takes the barcode and info of the first entry with a matching StyleId. Rows with no
     * match keep their values.
     */
    public void setWSBarcodeInfoDetails(List<WSBarcodeInfo> infos) {
        for (ProductContainerDetail pcd : ProductContainerDetails) {
            for (WSBarcodeInfo info : infos) {
                if (pcd.StyleId.equals(info.StyleId)) {
                    pcd.Barcode = info.Barcode;
                    pcd.BarcodeInfo = info;
                    break;
                }
            }
        }
    }
}
