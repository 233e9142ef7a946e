/*
 * WorkOrderDetail is one row of a WorkOrder. A row with a null ParentOrderDetailId is top-level; a
 * row whose ParentOrderDetailId holds another row's OrderDetailId is that row's child. Its child
 * count is read from the global current work order, and clone gives a shallow copy.
 */
package com.example.bbc.dataModels;

import com.example.bbc.modules.State;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class WorkOrderDetail implements Serializable, Cloneable {

    @SerializedName("FiscalExpenseTypes")
    public FiscalExpenseType FiscalExpenseType;

    public Integer FiscalExpenseTypeId;
    public Date    CloseTime;

    public Double    GrossUnitValueVatIncluded;
    public Double    ReturnedQuantity;
    public Date      ProcessTime;
    public Double    NetRowValueVatIncluded;
    public String    ProductCode;
    public String    PrintType;
    public Double    Notes;
    public String    UnitOfMeasureName;
    public Date      ApproveTime;
    public String    Barcode;
    public Double    DeliveredQuantity;
    public String    RowType;
    public Double    VatRate;
    public String    SN;
    public Integer   PurchaseState;
    public Double    WorkApprovedQuantity;
    public String    ParentOrderDetailId;
    public Integer   StyleId;
    public Integer   SaleState;
    public Integer   VatId;
    public Double    VatValue;
    public Double    DiscountValue;
    public Double    ApprovedQuantity;
    public String    OrderDetailId;
    public Boolean   IsOriginalPriceChanged;
    public Double    OriginalPrice;
    public String    ProductName;
    public Integer   OrderDetailRowNumber;
    public String    OperationType;
    public Integer   FiscalPrinterDepartment;
    public Boolean   MedicalDevice;
    public Double    OrderedQuantity;
    public String    OrderId;

    @Expose(serialize = false, deserialize = false)
    public Boolean IsChecked;

    /**
     * Both ids start as random UUIDs. WorkOrder.addItem replaces OrderId with its own, so the row
     * points to its order.
     */
    public WorkOrderDetail() {
        OrderDetailId = UUID.randomUUID().toString();
        OrderId = UUID.randomUUID().toString();
        StyleId = 0;
        OrderedQuantity = 0d;
        IsChecked = false;
    }

    /**
     * A child row always returns 0. For a top-level row, this counts the rows in
     * State.Instance.currentWorkOrder whose parent id equals this row's OrderDetailId, so the
     * result depends on that global order and not on any list the row was taken from.
     */
    public int getNumberOfChildren() {
        if (ParentOrderDetailId == null) {
            int count = 0;
            for (WorkOrderDetail od : State.Instance.currentWorkOrder.OrderDetails) {
                if (od.ParentOrderDetailId != null && od.ParentOrderDetailId.equals(this.OrderDetailId))
                    count += 1;
            }
            return count;
        }
        return 0;
    }

    //------------------------------------------------------------------------------------------
    // Cloneable implementation
    //------------------------------------------------------------------------------------------

    @Override
    public WorkOrderDetail clone() {
        // Object.clone copies the fields, so the copy shares the same Date and FiscalExpenseType
        // objects as the source. Any exception yields null.
        try {
            return (WorkOrderDetail) super.clone();
        } catch (Exception e) {
            return null;
        }
    }
}
