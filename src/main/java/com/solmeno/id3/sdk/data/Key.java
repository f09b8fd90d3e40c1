/*
 * Holds six independent nullable strings, one per numbered key, read only through getters.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * The scene codes bound to the keys of a scene panel, one field per key. Stored with its device
 * as JSON, and sent as key_1 .. key_6 by setScenePanel.
 */
public class Key implements Serializable, Cloneable {
    /**
     * A fixed serialVersionUID keeps serialized keys readable after recompiling, as long as the
     * six fields stay compatible.
     */
    private static final long serialVersionUID = 2007963078994365959L;
    /**
     * The field names carry underscores, and any name-based mapping of this class uses these exact
     * names.
     */
    private String key_1;
    private String key_2;
    private String key_3;
    private String key_4;
    private String key_5;
    private String key_6;

    public String getKey_1() {
        return this.key_1;
    }

    public String getKey_2() {
        return this.key_2;
    }

    public String getKey_3() {
        return this.key_3;
    }

    public String getKey_4() {
        return this.key_4;
    }

    public String getKey_5() {
        return this.key_5;
    }

    public String getKey_6() {
        return this.key_6;
    }
}
