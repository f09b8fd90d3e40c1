/*
 * Holder of one version record whose fields have getters but no setters, so code outside the class
 * cannot change a record once it is built.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * The latest app or firmware version the server offers. lastVersion is compared as text with
 * the installed version; versionCode is what deviceVersionUpdate asks a device to install.
 */
public class AppVersion implements Serializable, Cloneable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class is recompiled,
     * as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -8232803195827272687L;
    private String lastVersion;
    private String versionCode;
    private String description;
    private String productLineCode;
    /**
     * Read only through getUrl; nothing in this class builds or checks the value.
     */
    private String url;

    public String getDescription() {
        return this.description;
    }

    public String getLastVersion() {
        return this.lastVersion;
    }

    public String getProductLineCode() {
        return this.productLineCode;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public String getUrl() {
        return this.url;
    }
}
