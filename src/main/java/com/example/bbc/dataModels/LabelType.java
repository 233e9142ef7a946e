package com.example.bbc.dataModels;

import java.io.Serializable;

/**
 * A label layout: FormDefinition is a ZPL template with placeholders such as {Description}.
 */
public class LabelType implements Serializable {
    public Integer LabelTypeId;
    public String FormDefinition;
}
