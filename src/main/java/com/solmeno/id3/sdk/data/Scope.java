/*
 * Declares only its serialVersionUID, so every instance is alike and carries no values.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * What a transfer code covers; sent as JSON by getConfigTransferCode. Nothing in the SDK or the app fills it, so it has no fields.
 */
public class Scope implements Serializable {
    private static final long serialVersionUID = 4722298132604206806L;
}
