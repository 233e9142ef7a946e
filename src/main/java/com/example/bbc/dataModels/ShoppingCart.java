/*
 * Holds a point-of-sale cart as rows of ShoppingCartItem, with running totals and payments, and
 * sends it through a promotion engine and back. Rows come in through the addItem overloads. Each
 * new row is appended at the end with rowNumber set to its 1-based position, and removeItem
 * renumbers the rows that remain. recalculate zeroes the totals and hands a PromoShoppingCart
 * built from the rows to State. onRecalculated then rebuilds the rows and totals from the engine's
 * cart, keeps manual discounts, and notifies the listener. lastItemAdded, lastItemRemoved and
 * isItemAdded record the most recent change.
 */
package com.example.bbc.dataModels;

import android.app.Activity;

import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.interfaces.ShoppingCartListener;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ShoppingCart implements Serializable, ShoppingCartListener {
    public List<ShoppingCartItem> cartItems = new ArrayList<>();
    /**
     * grossValue, netValue and quantity are only summed in importPromoShoppingCart; addItem and
     * removeItem leave them as they are until the next recalculation.
     */
    public Double grossValue = 0.0;
    public Double discountValue = 0.0;
    public Double netValue = 0.0;
    public Double quantity = 0.0;
    public Double totalPaid;
    /**
     * Sent to the promotion engine as RestValue by createPromoShoppingCart.
     */
    public Double change;
    public List<Payment> payments = new ArrayList<>();
    public List<Effect> effects;
    /**
     * Set to true by onRecalculated once the engine's cart has been imported.
     */
    public Boolean isRecalculated = false;
    public ShoppingCartItem lastItemAdded = new ShoppingCartItem(); // get last item added if isItemAdded is true
    public ShoppingCartItem lastItemRemoved = new ShoppingCartItem(); // get last item removed if isItemAdded is false
    public Boolean isItemAdded = false;

    /**
     * Copied into the promotion cart's AllowSendToHealthInsurance; as a Boolean with no
     * initializer it can be null.
     */
    public Boolean allowSendToHealthInsurance;
    /** The receipt whose rows this cart returns, for the refund's reference to it. */
    public Receipt refundedReceipt;

    /**
     * Scanning an item already in the cart raises that row's quantity by one instead of adding a
     * row. The first row with the same StyleId and a positive quantity is chosen, so a return row
     * with negative quantity is never merged into. If that row has a discount, the discount is
     * reset to getUnitDiscount() times the new quantity, rounded to two places.
     */
    public void addItem(WSBarcodeInfo barcodeInfo) {
        for (ShoppingCartItem shoppingCartItem : this.cartItems) {
            if (shoppingCartItem.barcodeInfo.StyleId.equals(barcodeInfo.StyleId) && shoppingCartItem.quantity > 0) {
                if (shoppingCartItem.discountValue > 0) {
                    // The factor is quantity + 1 because the increment happens on the next
                    // statement; for a row at quantity 2, the discount becomes the unit discount
                    // times 3.
                    shoppingCartItem.discountValue = Util.formatDoubleToTwoDecimalPlaces(shoppingCartItem.getUnitDiscount() * (shoppingCartItem.quantity + 1));
                }

                shoppingCartItem.quantity += 1;
                lastItemAdded = shoppingCartItem;
                isItemAdded = true;
                return;
            }
        }

        // With no row to merge into, a new row at quantity 1 is priced at the barcode's SalePrice,
        // so its gross unit value and net row value start out equal.
        ShoppingCartItem shoppingCartItem = new ShoppingCartItem();
        shoppingCartItem.barcodeInfo = barcodeInfo;
        shoppingCartItem.grossUnitValue = barcodeInfo.SalePrice;
        shoppingCartItem.netRowValue = barcodeInfo.SalePrice;
        shoppingCartItem.quantity = 1.0;
        // rowNumber is 1-based and equals the row's position after the add, which is the same
        // numbering removeItem restores.
        shoppingCartItem.rowNumber = this.cartItems.size() + 1;
        shoppingCartItem.fiscalExpenseTypeId = barcodeInfo.FiscalExpenseTypeId;
        shoppingCartItem.fiscalExpenseTypeCode = barcodeInfo.FiscalExpenseTypeCode;
        // A random rowIdentifier lets importPromoShoppingCart find this row's saved manual
        // discounts again after the rows are rebuilt.
        shoppingCartItem.rowIdentifier = UUID.randomUUID();

        lastItemAdded = shoppingCartItem;
        isItemAdded = true;
        this.cartItems.add(shoppingCartItem); // important: will be last because it was added at the end of the list

    }

    /**
     * Always appends a new row with the given quantity, even when the same StyleId is already
     * present, so a negative quantity gives a separate return row.
     */
    public void addItem(WSBarcodeInfo barcodeInfo, double quantity) {
        ShoppingCartItem shoppingCartItem = new ShoppingCartItem();

        shoppingCartItem.barcodeInfo = barcodeInfo;
        shoppingCartItem.grossUnitValue = barcodeInfo.SalePrice;
        shoppingCartItem.netRowValue = barcodeInfo.SalePrice;
        shoppingCartItem.quantity = quantity;
        shoppingCartItem.rowNumber = this.cartItems.size() + 1;
        shoppingCartItem.fiscalExpenseTypeId = barcodeInfo.FiscalExpenseTypeId;
        shoppingCartItem.fiscalExpenseTypeCode = barcodeInfo.FiscalExpenseTypeCode;
        shoppingCartItem.rowIdentifier = UUID.randomUUID();

        // Discounts/Promos can't be applied to items with negative quantity
        if (quantity < 0)
            shoppingCartItem.canApplyPromotions = false;

        lastItemAdded = shoppingCartItem;
        isItemAdded = true;
        cartItems.add(shoppingCartItem); // important: will be last because it was added at the end of the list
    }

    /**
     * Adds a row from a recorded movement. A negative quantity marks a return: the row takes the
     * movement's gross and net values and its MovementId rather than the current price, and it
     * links a reason only when one is given. A positive quantity prices the row at the barcode's
     * current SalePrice.
     */
    public void addItem(Movement movement, double quantity, ReturnProductReason reason) {

        ShoppingCartItem shoppingCartItem = new ShoppingCartItem();

        shoppingCartItem.barcodeInfo = movement.BarcodeInfo;

        if (quantity < 0) {
            shoppingCartItem.canApplyPromotions = false;
            shoppingCartItem.grossUnitValue = movement.GrossUnitValueVatIncluded;
            shoppingCartItem.netRowValue = movement.NetRowValueVatIncluded;
            shoppingCartItem.ReturnProductMovementId = movement.MovementId;
            if (reason != null)
                shoppingCartItem.ReturnProductReasonId = reason.ReturnProductReasonId;
        } else {
            shoppingCartItem.grossUnitValue = movement.BarcodeInfo.SalePrice;
            shoppingCartItem.netRowValue = movement.BarcodeInfo.SalePrice;
        }

        shoppingCartItem.quantity = quantity;

        shoppingCartItem.fiscalExpenseTypeId = movement.BarcodeInfo.FiscalExpenseTypeId;
        shoppingCartItem.fiscalExpenseTypeCode = movement.BarcodeInfo.FiscalExpenseTypeCode;


        shoppingCartItem.rowNumber = cartItems.size() + 1;
        shoppingCartItem.rowIdentifier = UUID.randomUUID();

        lastItemAdded = shoppingCartItem;
        isItemAdded = true;

        cartItems.add(shoppingCartItem); // important: will be last because it was added at the end of the list
    }

    /**
     * List.get throws IndexOutOfBoundsException for a bad index before anything changes. After the
     * removal, the rows are renumbered 1..n so the numbers stay contiguous; removing row 2 of 4
     * turns rows 3 and 4 into 2 and 3. Totals are not touched.
     */
    public void removeItem(int index) {
        this.isItemAdded = false;
        this.lastItemRemoved = this.cartItems.get(index);
        this.cartItems.remove(index);

        for (int i = 0; i < this.cartItems.size(); i++) {
            this.cartItems.get(i).rowNumber = i + 1;
        }
    }

    /**
     * Replaces the rows with the engine's rows. The distinct barcode infos and the old effects
     * must be captured before clear(), because each new row gets its barcode info by a StyleId
     * lookup into the old rows, and manual discounts exist only on the old rows.
     */
    private void importPromoShoppingCart(PromoShoppingCart promoShoppingCart) {

        List<WSBarcodeInfo> distinctBarcodeInfos = getDistinctBarcodeInfoList();

        List<TempItemEffect> oldEffectsList = getTempItemEffects();

        this.cartItems.clear();
        List<PromoCartItem> items = promoShoppingCart.Items;
        for (int i = 0; i < promoShoppingCart.Items.size(); i++) {
            PromoCartItem promoCartItem = items.get(i);

            ShoppingCartItem shoppingCartItem = new ShoppingCartItem();
            // When no old row shares the StyleId, the barcode info and fiscal expense fields stay
            // as a fresh ShoppingCartItem has them.
            WSBarcodeInfo matchingBarcodeInfo = findBarcodeInfo(distinctBarcodeInfos, promoCartItem.StyleId);
            if (matchingBarcodeInfo != null) {
                shoppingCartItem.barcodeInfo = matchingBarcodeInfo;
                shoppingCartItem.fiscalExpenseTypeId = matchingBarcodeInfo.FiscalExpenseTypeId;
                shoppingCartItem.fiscalExpenseTypeCode = matchingBarcodeInfo.FiscalExpenseTypeCode;
            }
            shoppingCartItem.rowNumber = promoCartItem.RowNumber;
            shoppingCartItem.quantity = promoCartItem.Quantity;
            shoppingCartItem.canApplyPromotions = promoCartItem.CanApplyPromotions;
            shoppingCartItem.Lot = promoCartItem.Lot;
            shoppingCartItem.grossUnitValue = promoCartItem.GrossUnitValueVatIncluded;
            shoppingCartItem.discountValue = promoCartItem.RowDiscountValue;
            shoppingCartItem.netRowValue = promoCartItem.NetRowValueVatIncluded;
            // Cleared here, and set again below only when the engine returns effects for the row.
            shoppingCartItem.promotionId = null;
            shoppingCartItem.ReturnProductMovementId = promoCartItem.ReturnProductMovementId;
            shoppingCartItem.ReturnProductReasonId = promoCartItem.ReturnProductReasonId;
            shoppingCartItem.rowIdentifier = promoCartItem.RowIdentifier;
            shoppingCartItem.discountPercentage = promoCartItem.DiscountPercentage;
            shoppingCartItem.distributedDiscount = promoCartItem.DistributedDiscount;

            // Handle manually added discounts
            if (!shoppingCartItem.canApplyPromotions) {
                // Manual discounts are carried over only for rows that promotions may not touch,
                // and they are looked up by rowIdentifier in the saved snapshots. If the quantity
                // changed, the discount is scaled in place: 6.00 at an old quantity of 3 becomes
                // 6.00 / 3 × 2 = 4.00 at quantity 2.
                TempItemEffect tempItemEffect = getTempEffectsForItem(shoppingCartItem.rowIdentifier, oldEffectsList);

                if (tempItemEffect != null) {
                    for (Effect effect : tempItemEffect.effects) {
                        if (effect.IsManualDiscount) {
                            if (tempItemEffect.oldQuantity != shoppingCartItem.quantity) {
                                recalculateDiscountValue(effect, tempItemEffect.oldQuantity, shoppingCartItem.quantity);
                            }

                            shoppingCartItem.effects.add(effect);
                        }
                    }
                }
            }

            // Add effects returned by the Promo Engine
            if (promoCartItem.Effects != null && promoCartItem.Effects.size() > 0) {

                // The row's promotionId comes from the first effect only, although all of the
                // effects are attached.
                shoppingCartItem.promotionId = promoCartItem.Effects.get(0).PromotionId;

                shoppingCartItem.effects.addAll(promoCartItem.Effects);
            }

            this.cartItems.add(shoppingCartItem);

            // The gross total sums unit price times quantity; the net total sums row values. These
            // totals start from the zeros set in recalculate.
            this.grossValue += shoppingCartItem.grossUnitValue * shoppingCartItem.quantity;
            this.netValue += shoppingCartItem.netRowValue;
            // Quantities are summed with their sign, so return rows lower the cart's quantity.
            this.quantity += shoppingCartItem.quantity;
        }
    }

    /**
     * Maps each row to a PromoCartItem field by field, and adds the store, register and cashier
     * from Settings and the customer from State. Settings.Instance.userId must be a valid UUID
     * string, or UUID.fromString throws IllegalArgumentException. Both VAT rate fields receive the
     * barcode's VatRate. OriginalUnitValueVatIncluded is the current SalePrice, while
     * GrossUnitValueVatIncluded is the row's own unit value, which differs for return rows built
     * from a movement.
     */
    public PromoShoppingCart createPromoShoppingCart() {
        PromoShoppingCart promoShoppingCart = new PromoShoppingCart();
        promoShoppingCart.StoreId = Settings.Instance.storeId;
        promoShoppingCart.CashRegister = Settings.Instance.cashRegister;
        promoShoppingCart.TransactionSign = 1;
        promoShoppingCart.CashierUserId = UUID.fromString(Settings.Instance.userId);
        promoShoppingCart.AllowSendToHealthInsurance = this.allowSendToHealthInsurance;
        promoShoppingCart.ClientFiscalCode = State.Instance.contactFiscalCodeForTransaction;
        promoShoppingCart.RestValue = change;

        // ContactId stays null when no contact is selected for the transaction.
        if (State.Instance.contactForTransaction != null)
            promoShoppingCart.ContactId = State.Instance.contactForTransaction.ContactId;
        else
            promoShoppingCart.ContactId = null;

        for (ShoppingCartItem item : this.cartItems) {
            PromoCartItem promoCartItem = new PromoCartItem();
            promoCartItem.RowNumber = item.rowNumber;
            promoCartItem.ProductId = item.barcodeInfo.ProductId;
            promoCartItem.ProductCode = item.barcodeInfo.Code;
            promoCartItem.StyleId = item.barcodeInfo.StyleId;
            promoCartItem.VatId = item.barcodeInfo.VatId;
            promoCartItem.NewVatRate = item.barcodeInfo.VatRate;
            promoCartItem.OriginalVatRate = item.barcodeInfo.VatRate;
            promoCartItem.Barcode = item.barcodeInfo.Barcode;
            promoCartItem.HasLotNumber = item.barcodeInfo.HasLotNumber;
            promoCartItem.RowType = 1;
            promoCartItem.OriginalUnitValueVatIncluded = item.barcodeInfo.SalePrice;
            promoCartItem.GrossUnitValueVatIncluded = item.grossUnitValue;
            promoCartItem.RowDiscountValue = item.discountValue;
            promoCartItem.NetRowValueVatIncluded = item.netRowValue;
            promoCartItem.Quantity = item.quantity;
            promoCartItem.CanApplyPromotions = item.canApplyPromotions;
            promoCartItem.FiscalExpenseTypeId = item.fiscalExpenseTypeId;
            promoCartItem.Lot = item.Lot;
            promoCartItem.ReturnProductMovementId = item.ReturnProductMovementId;
            promoCartItem.ReturnProductReasonId = item.ReturnProductReasonId;
            promoCartItem.RowIdentifier = item.rowIdentifier;
            promoCartItem.DiscountPercentage = item.discountPercentage;
            promoCartItem.DistributedDiscount = item.distributedDiscount;

            if (item.effects != null) {
                promoCartItem.Effects.addAll(item.effects);
            }

            promoShoppingCart.Items.add(promoCartItem);
        }

        // payments starts as an empty list but is public, so it is checked for null before it is
        // copied.
        if (payments != null) {
            promoShoppingCart.Payments.addAll(payments);
        }

        return promoShoppingCart;
    }

    /**
     * Totals are zeroed here because importPromoShoppingCart only adds to them. The rebuild
     * happens later through onRecalculated.
     */
    public void recalculate(Activity activity, OnRequestListener listener) {
        this.grossValue = 0.0;
        this.netValue = 0.0;
        this.quantity = 0.0;

        PromoShoppingCart promoShoppingCart = createPromoShoppingCart();

        // Between this call and the import, grossValue, netValue and quantity read 0.0.
        State.Instance.applyPromoEngine(activity, this, promoShoppingCart, listener);
    }

    /**
     * True when at least one row has a fiscal expense type; an empty cart gives false.
     */
    public boolean isValidForSendingToHI(){
         for(ShoppingCartItem item: this.cartItems){
             if(item.fiscalExpenseTypeId!=null)
                 return true;
         }
        return false;
    }

    /**
     * True only for a non-empty cart in which every row has quantity zero or below, such as a cart
     * of returns only; a single positive row makes it false.
     */
    public boolean isCreditNote(){
        if(this.cartItems.size()==0)
            return false;
        for(ShoppingCartItem item: this.cartItems){
            if(item.quantity>0)
                return false;
        }
        return true;
    }

    /**
     * Snapshot of one row's effects and quantity, keyed by rowIdentifier and taken before the rows
     * are rebuilt; effects refers to the row's own list, not a copy.
     */
    class TempItemEffect implements Serializable {
        UUID RowIdentifier;
        List<Effect> effects;
        double oldQuantity;
    }

    /**
     * Imports the engine's cart first, so the listener sees the rebuilt rows and totals with
     * isRecalculated already set; listener must not be null.
     */
    public void onRecalculated(OnRequestListener listener, PromoShoppingCart promoShoppingCart) {
        importPromoShoppingCart(promoShoppingCart);
        isRecalculated = true;
        listener.onSuccessfulResponse(this, State.RequestType.RECALCULATE_SHOPPING_CART);
    }

    /**
     * Sums quantities into an int. Each compound += narrows the sum back to int, so quantities of
     * 1.5 and 1.5 give 1 and then 2.
     */
    public int getProductsNumber() {
        int noOfProducts = 0;
        for (ShoppingCartItem item : cartItems)
            noOfProducts += item.quantity;

        return noOfProducts;
    }

    //region PRIVATE METHODS

    private List<WSBarcodeInfo> getDistinctBarcodeInfoList() {
        // Keeps the first barcode info seen for each StyleId, in row order; later rows with the
        // same style are skipped.
        List<WSBarcodeInfo> distinctBarcodeInfoList = new ArrayList<>();

        for (ShoppingCartItem item : cartItems) {
            boolean isContained = false;
            for (WSBarcodeInfo itemBarcode : distinctBarcodeInfoList) {
                if (item.barcodeInfo.StyleId.equals(itemBarcode.StyleId)) {
                    isContained = true;
                    break;
                }
            }

            if (!isContained)
                distinctBarcodeInfoList.add(item.barcodeInfo);
        }

        return distinctBarcodeInfoList;
    }

    /**
     * The Integer StyleId is unboxed for the == comparison; returns the first match, or null when
     * none matches.
     */
    private WSBarcodeInfo findBarcodeInfo(List<WSBarcodeInfo> barcodeInfo, int styleId) {
        for (WSBarcodeInfo wsBarcodeInfo : barcodeInfo) {
            if (wsBarcodeInfo.StyleId == styleId)
                return wsBarcodeInfo;
        }

        return null;
    }

    /**
     * True when any payment is in the EFT category and its type code is neither DCOFF nor CCOFF; a
     * null or empty payment list gives false.
     */
    public boolean containsElectronicPayments() {
        if (this.payments == null)
            return false;

        for (Payment p : this.payments) {
            if (p.PaymentType.CategoryCode.equals(PaymentType.PaymentCategory.EFT) && !p.PaymentType.Code.equals(PaymentType.PaymentTypeString.DCOFF) && !p.PaymentType.Code.equals(PaymentType.PaymentTypeString.CCOFF))
                return true;
        }

        return false;
    }

    /**
     * Scales the discount by newQuantity / oldQuantity, rounds it to two places and writes it into
     * the Effect itself; 5.00 at quantity 2 becomes 7.50 at quantity 3.
     */
    private void recalculateDiscountValue(Effect effect, double oldQuantity, double newQuantity) {
        effect.RowDiscountValue = Util.formatDoubleToTwoDecimalPlaces(effect.RowDiscountValue / oldQuantity * newQuantity);
    }

    /**
     * Only rows with at least one effect get a snapshot.
     */
    private List<TempItemEffect> getTempItemEffects() {
        List<ShoppingCart.TempItemEffect> oldEffectsList = new ArrayList<>();
        for (ShoppingCartItem item : this.cartItems) {
            if (item.effects != null && item.effects.size() > 0) {
                TempItemEffect tempItemEffect = new TempItemEffect();
                tempItemEffect.RowIdentifier = item.rowIdentifier;
                tempItemEffect.effects = item.effects;
                tempItemEffect.oldQuantity = item.quantity;

                oldEffectsList.add(tempItemEffect);
            }
        }

        return oldEffectsList;
    }

    /**
     * Linear search that returns the first snapshot with an equal rowIdentifier, or null.
     */
    private TempItemEffect getTempEffectsForItem(UUID rowIdentifier, List<TempItemEffect> tempItemEffectList) {
        for (TempItemEffect i : tempItemEffectList) {
            if (i.RowIdentifier.equals(rowIdentifier))
                return i;
        }

        return null;
    }

    //endregion
}
