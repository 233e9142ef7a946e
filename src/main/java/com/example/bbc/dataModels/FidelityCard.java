package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.UUID;

public class FidelityCard implements Serializable {
    public UUID FidelityCardId;
}
