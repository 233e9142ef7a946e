package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.UUID;

/**
 * A container to move (MOV job) from its source location to a destination.
 */
public class JobDetail implements Serializable {
    public Integer SourceLocationId;
    public String SourceLocationBarcode;
    public String SourceLocationName;
    public UUID SourceProductContainerId;
    public String SourceProductContainerBarcode;
    public String SourceProductContainerName;
    public String DestinationLocationBarcode;
    public String DestinationLocationName;
    /**
     * Primitive, so false until set.
     */
    public boolean IsProcessed;
}
