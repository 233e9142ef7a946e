package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Goods received from a supplier, checked by a CHK job.
 */
public class EntranceGoods implements Serializable {
    public UUID EntranceGoodsId;
    public String DocumentNumber;
    public Date DocumentDate;
    public Supplier SourceSupplier;
    public List<EntranceGoodsDetail> EntranceGoodsDetails;

    /**
     * Expected quantity of a style; missing quantities count as 0.
     */
    public int getProductCount(Integer styleId) {
        // E.g. details of style 5 with quantities 2, 3 and null give 5.
        int count = 0;
        if (EntranceGoodsDetails == null)
            return 0;
        for (EntranceGoodsDetail detail : EntranceGoodsDetails) {
            // A null styleId matches no detail, since equals(null) is false.
            if (detail.StyleId != null && detail.StyleId.equals(styleId) && detail.Quantity != null)
                count += detail.Quantity;
        }
        return count;
    }
}
