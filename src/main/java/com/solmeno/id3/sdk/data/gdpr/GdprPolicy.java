/*
 * Immutable holder: all three fields are final and set once in the constructor, and only the
 * address has a getter, so type and version are kept but not read here.
 */
package com.solmeno.id3.sdk.data.gdpr;

import java.io.Serializable;

/**
 * One policy document: its type as asked for, and the version and address the server gave.
 */
public class GdprPolicy implements Serializable {
    private static final long serialVersionUID = 1351136606573925489L;
    private final GdprPolicyType type;
    private final String version;
    private final String policyUrl;

    public GdprPolicy(GdprPolicyType type, String version, String policyUrl) {
        this.type = type;
        this.version = version;
        this.policyUrl = policyUrl;
    }

    public String getPolicyUrl() {
        return this.policyUrl;
    }
}
