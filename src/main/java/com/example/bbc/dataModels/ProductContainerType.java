/*
 * Describes a container type loaded from the State list and translates between its code strings,
 * the ProductContainer.Types enum, and localized labels. getType and getCodeForType are inverse
 * mappings for the six known codes. getProductContainerType goes from an enum value to its code
 * and then to the matching loaded entry.
 */
package com.example.bbc.dataModels;

import android.content.Context;

import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;

import java.io.Serializable;

public class ProductContainerType implements Serializable {
    public Integer ProductContainerTypeId;
    public String Code;
    public String Name;

    public ProductContainer.Types getType(){
       return getType(Code);
    }
    /**
     * An unknown code maps to Default. A null code throws NullPointerException, as a Java switch
     * on a null String always does.
     */
    public static ProductContainer.Types getType(String code){
        switch (code){
            case("DC"):{
                return ProductContainer.Types.Default;
            }
            case("IB"):{
                return ProductContainer.Types.Inventory;
            }
            case("PIL"):{
                return ProductContainer.Types.Picking;
            }
            case("PAL"):{
                return ProductContainer.Types.Packing;
            }
            case("STK"):{
                return ProductContainer.Types.Storage;
            }
            case("ISTK"):{
                return ProductContainer.Types.IndivisibleStorage;
            }
            default:{
                return ProductContainer.Types.Default;
            }
        }
    }
    /**
     * Every constant currently in Types has a case. The empty string is returned only for a
     * constant with no case.
     */
    public static String getCodeForType(ProductContainer.Types type){
        switch (type){
            case Default:{
                    return "DC";
            }
            case Inventory:{
                return "IB";
            }
            case Picking:{
                return "PIL";
            }
            case Packing:{
                return "PAL";
            }
            case Storage:{
                return "STK";
            }
            case IndivisibleStorage:{
                return "ISTK";
            }
        }
        return "";
    }
    /**
     * Delegates to the static overload with this type's own Code.
     */
    public String getCodeString(Context context) {
        return getCodeString(context, Code);
    }

    /**
     * An unknown code is labelled the same as "DC". Like any String switch, a null code throws.
     */
    public static String getCodeString(Context context, String code) {
        switch (code) {
            case ("DC"):
                return context.getString(R.string.GeneralDefault);
            case ("IB"):
                return context.getString(R.string.GeneralInventory);
            case ("PIL"):
                return context.getString(R.string.GeneralPickingList);
            case ("PAL"):
                return context.getString(R.string.GeneralPackingList);
            case ("STK"):
                return context.getString(R.string.GeneralDivisible);
            case ("ISTK"):
                return context.getString(R.string.GeneralIndivisible);
            default:
                return context.getString(R.string.GeneralDefault);
        }
    }

    /**
     * Returns the first loaded type whose Code equals the enum's code, or null when the State list
     * has none. setProductContainerType turns that null into id 1.
     */
    public static ProductContainerType getProductContainerType(ProductContainer.Types type){
        String code=getCodeForType(type);
        for (ProductContainerType containerType:State.Instance.productContainerTypes){
            if (containerType.Code.equals(code))
                return containerType;
        }
        return null;
    }

}
