/*
 * WorkOrder is a sales order that holds its detail rows and keeps its gross and net totals in step
 * with a promotion engine. addItem and removeItem edit the row list and keep OrderDetailRowNumber
 * one-based and gapless. recalculate zeroes the totals, copies each row into a PromoShoppingCart
 * and passes that cart, with this order as the callback, to State.Instance.applyPromoEngine.
 * onRecalculated then writes the returned prices back row by row, rebuilds the totals from
 * top-level rows only, sets IsRecalculated and reports RECALCULATE_WORK_ORDER to the caller's
 * listener.
 */
package com.example.bbc.dataModels;

import android.app.Activity;

import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.interfaces.ShoppingCartListener;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class WorkOrder implements ShoppingCartListener, Serializable {

    public Date    CloseTime;
    public Date    CancelTime;
    public Date    ModifyTime;
    public Date    CertifyTime;
    public Date    TransferTime;
    public Date    ReceivedTime;
    public Date    DeliveryDate;
    public Double  GrossValueVatIncluded;
    public Double  TotalGrossValueVatExcluded;
    public Double  NetValueVatIncluded;
    public Double  DiscountValue;
    public Double  VoucherValue;
    public String  CreateUserId;
    public String  CurrencyId;
    public Integer SaleState;
    public Integer SupplierCompanyId;
    public Integer OrderTypeId;
    public Integer DestinationStoreId;
    public Date    CreateTime;
    public Integer AlternativeAddressId;
    public Integer CreateStoreId;
    public Integer CreateCompanyId;
    public String  Barcode;
    public String  ExternalCode;
    public Boolean PrintInvoice;
    public String  Notes;
    public String  OrderId;
    public Integer LastActionIndex;
    public Integer DeliveryStoreId;
    public String  CreateContactId;
    public Double  AdvanceRequiredValue;
    public Double  AdvancePayedValue;
    public Date    ExpireTime;
    public Boolean IsInvoiceMandatory;
    public Integer VatId;
    public Integer ReceivedState;
    public String  TrackingNumber;
    public Boolean AllowSendToHealthInsurance;
    public String  Name;
    public Integer OrderNumber;
    @Expose(serialize = false, deserialize = false)
    public String  PaymentType;
    public Integer PaymentTypeId;

    /**
     * The JSON key is spelled "WorkOrderDerails" and must match the payload exactly.
     */
    @SerializedName("WorkOrderDerails")
    public List<WorkOrderDetail> OrderDetails;

    @SerializedName("Contacts")
    public Contact Contact;

    @Expose(serialize = false, deserialize = false)
    public Boolean IsRecalculated;

    /**
     * Each new order gets a random OrderId and the current time as CreateTime, so two orders made
     * in a row never share an id.
     */
    public WorkOrder() {
        OrderDetails = new ArrayList<>();
        OrderId      = UUID.randomUUID().toString();
        CreateTime   = Calendar.getInstance().getTime();
        OrderNumber  = 1;
        IsRecalculated = false;
    }

    /**
     * Adds one sold unit of the scanned product as a top-level row with number size+1. Unit and
     * net row value both take SalePrice because the quantity is 1 and no discount applies yet.
     */
    public void addItem(WSBarcodeInfo wsBarcodeInfo) {
        WorkOrderDetail od = new WorkOrderDetail();
        od.OrderId = OrderId;
        od.OrderedQuantity = 1d;
        od.SaleState = 1;
        od.OrderDetailRowNumber = OrderDetails.size() + 1;
        od.RowType = "OTH";
        od.OperationType = "V";
        od.PrintType = "F";
        od.UnitOfMeasureName = wsBarcodeInfo.UnitOfMeasure;
        od.StyleId = wsBarcodeInfo.StyleId;
        od.GrossUnitValueVatIncluded = wsBarcodeInfo.SalePrice;
        od.NetRowValueVatIncluded = wsBarcodeInfo.SalePrice;
        od.ProductName = wsBarcodeInfo.Name;
        od.ProductCode = wsBarcodeInfo.Code;
        od.Barcode = wsBarcodeInfo.Barcode;
        od.VatId = wsBarcodeInfo.VatId;
        od.FiscalExpenseTypeId = wsBarcodeInfo.FiscalExpenseTypeId;
        od.MedicalDevice = wsBarcodeInfo.MedicalDevice;

        OrderDetails.add(od);
    }

    /**
     * Positions past the end are ignored. For rows [P, C1, C2, X], removing 0 finds two children,
     * so the loop removes index 0 three times and leaves [X], which is then renumbered to 1. The
     * child count comes from State.Instance.currentWorkOrder, not from this list.
     */
    public void removeItem(int position) {
        if (OrderDetails.size() > position) {
            int numberOfChildren = OrderDetails.get(position).getNumberOfChildren();
            if (numberOfChildren > 0) {
                // The parent and its children follow each other, so keep removing at the same index
                for (int i = position; i <= position + numberOfChildren; i++)
                    OrderDetails.remove(position);
            } else
                OrderDetails.remove(position);

            // Renumbering after every removal keeps the row numbers one-based and gapless, which
            // addItem relies on when it uses size+1.
            for (int i = 0; i < OrderDetails.size(); i++) {
                OrderDetails.get(i).OrderDetailRowNumber = i + 1;
            }
        }
    }

    /**
     * Both totals must be zeroed here because importPromoShoppingCart adds to them with +=;
     * without the reset, each recalculation would add onto the previous totals.
     */
    public void recalculate(Activity activity, OnRequestListener listener) {
        GrossValueVatIncluded = 0d;
        NetValueVatIncluded = 0d;

        PromoShoppingCart promoShoppingCart = createPromoShoppingCart();
        State.Instance.applyPromoEngine(activity, this, promoShoppingCart, listener);
    }

    /**
     * Cart item i is written back into OrderDetails row i, so the cart must keep the order and
     * count of rows that createPromoShoppingCart gave it. Only top-level rows count toward the
     * totals. For example, a parent row with unit price 10, quantity 2 and net 18 adds 20 to the
     * gross total and 18 to the net total, while its child rows add nothing.
     */
    private void importPromoShoppingCart(PromoShoppingCart promoShoppingCart) {
        for (int i = 0; i < promoShoppingCart.Items.size(); i++) {
            WorkOrderDetail od = OrderDetails.get(i);
            PromoCartItem pci = promoShoppingCart.Items.get(i);
            od.GrossUnitValueVatIncluded = pci.GrossUnitValueVatIncluded;
            od.DiscountValue = pci.RowDiscountValue;
            od.NetRowValueVatIncluded = pci.NetRowValueVatIncluded;

            if (od.ParentOrderDetailId == null) {
                GrossValueVatIncluded += od.GrossUnitValueVatIncluded * od.OrderedQuantity;
                NetValueVatIncluded += od.NetRowValueVatIncluded;
            }
        }
    }

    /**
     * Builds a cart with one item per row, in list order, tagged with the store and cash register
     * from Settings. The original and current unit values both start as the row's present gross
     * unit price, and every item may take promotions.
     */
    private PromoShoppingCart createPromoShoppingCart() {
        PromoShoppingCart promoShoppingCart = new PromoShoppingCart();
        promoShoppingCart.StoreId = Settings.Instance.storeId;
        promoShoppingCart.CashRegister = Settings.Instance.cashRegister;

        for (WorkOrderDetail od : OrderDetails) {
            PromoCartItem pci = new PromoCartItem();
            pci.RowNumber = od.OrderDetailRowNumber;
            pci.ProductCode = od.ProductCode;
            pci.StyleId = od.StyleId;
            pci.Barcode = od.Barcode;
            pci.OriginalUnitValueVatIncluded = od.GrossUnitValueVatIncluded;
            pci.GrossUnitValueVatIncluded = od.GrossUnitValueVatIncluded;
            pci.RowDiscountValue = od.DiscountValue;
            pci.NetRowValueVatIncluded = od.NetRowValueVatIncluded;
            pci.Quantity = od.OrderedQuantity;
            pci.CanApplyPromotions = true;
            promoShoppingCart.Items.add(pci);
        }

        return promoShoppingCart;
    }

    /**
     * Returns true only if the contact is not a legal person (a null flag counts as not), has a
     * non-empty fiscal code, and either this row or one of its child rows has a
     * FiscalExpenseTypeId.
     */
    public boolean isValidForSendingToHI(WorkOrderDetail workOrderDetail) {
        if (!Boolean.TRUE.equals(Contact.IsLegalPerson) && Contact.FiscalCode != null && !Contact.FiscalCode.isEmpty()) {

            if (workOrderDetail.FiscalExpenseTypeId != null)
                return true;

            for (WorkOrderDetail od : OrderDetails) {
                if (od.ParentOrderDetailId != null && od.ParentOrderDetailId.equals(workOrderDetail.OrderDetailId) && od.FiscalExpenseTypeId != null) {
                    return true;
                }
            }

        }
        return false;
    }

    //--------------------------------------------------------------------------------------
    // ShoppingCartListener implementation
    //--------------------------------------------------------------------------------------

    @Override
    public void onRecalculated(OnRequestListener requestListener, PromoShoppingCart promoShoppingCart) {
        // Prices and totals must be imported before IsRecalculated is set and the listener is
        // called, so the listener sees the updated order.
        importPromoShoppingCart(promoShoppingCart);

        IsRecalculated = true;

        requestListener.onSuccessfulResponse(this, State.RequestType.RECALCULATE_WORK_ORDER);
    }
}
