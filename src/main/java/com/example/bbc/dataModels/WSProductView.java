package com.example.bbc.dataModels;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Class mapped for the JSon result returned from "WsProductView" web server response
 */
public class WSProductView implements Serializable {
    public String ProductId;
    public String Name;
    public String Code;

    /**
     * Decoded icon; a Bitmap is not serializable, so it never travels (transient also keeps it out
     * of JSON).
     */
    public transient Bitmap ImageIcon;
}
