/*
 * Read-only description of one attribute of a data model: its name, the name of its parent
 * attribute, an integer value data type and a primary-key flag.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * One attribute of a DataModel. An attribute whose valueDataType is 5 holds a JSON array whose
 * elements are merged by the child attribute flagged priKey.
 */
public class DataModelAttr implements Serializable, Cloneable {
    private static final long serialVersionUID = -6099477154675301309L;
    private String attrName;
    private String parentAttrName;
    private int valueDataType;
    /**
     * A plain boolean, so it is false when never set.
     */
    private boolean priKey;

    public String getAttrName() {
        return this.attrName;
    }

    public String getParentAttrName() {
        return this.parentAttrName;
    }

    public int getValueDataType() {
        return this.valueDataType;
    }

    public boolean isPriKey() {
        return this.priKey;
    }
}
