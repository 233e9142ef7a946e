/*
 * Holds one style's product, producer, size, color, price and stock data, and converts it with
 * Gson: from a JSON array into a list, and from a single object into JSON.
 */
package com.example.bbc.dataModels;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class mapped for the JSon result returned from "WsStylesView" web server response
 */

public class WSStylesView implements Serializable {
    public Integer StoreId;
    public Integer StyleId;
    public Integer ProducerId;
    public Integer ProducerLineId;
    public String ProductId;
    public Integer ColorId;
    public String ProducerName;
    public String ProducerLineName;
    public String ProductName;
    public String SizeCode;
    public String ColorName;
    public Double SalePrice;
    public String Barcode;
    public Double Discount;
    public String ColorGroupName;
    public Integer ColorGroupId;
    public Integer StyleAttributeId;
    public String StyleAttributeName;
    public Integer SizeId;
    public Double AvailableStockQuantity;
    /**
     * Gson builds each object through the implicit no-argument constructor, so this empty list and
     * ShouldReloadStyleBarcode = true remain when the JSON leaves those fields out.
     */
    public List<StyleBarcode> StyleBarcodes = new ArrayList<>();
    public Boolean ShouldReloadStyleBarcode = true;

    /**
     * Parses a JSON array into WSStylesView objects. Arrays.asList wraps the array in a fixed-size
     * list, so calling add or remove on the result throws UnsupportedOperationException.
     */
    public static List<WSStylesView> map(String response) {
        Gson gson = new GsonBuilder().create();
        WSStylesView[] stylesView = gson.fromJson(response, WSStylesView[].class);

        return Arrays.asList(stylesView);
    }

    /**
     * Serializes one object, including its StyleBarcodes list, with default Gson settings, which
     * leave null fields out of the output.
     */
    public static String map(WSStylesView stylesView) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(stylesView);
    }

}
