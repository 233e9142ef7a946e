package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.Date;

/**
 * A contact's document; BinaryData (Base64) comes only when one document is requested.
 */
public class Document implements Serializable {
    public String DocumentId;
    public String Name;
    public String DocumentType;
    public Date CreateTime;
    public String BinaryData;
}
