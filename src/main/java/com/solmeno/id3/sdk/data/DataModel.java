/*
 * Describes one data model: its codes, name, description, device type and list of attributes.
 * getDataModelAttr finds an attribute by name, and update overwrites every field from another
 * instance.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The data model of a device type: the attributes its deviceData may carry. Cached in the
 * DataModel table; the column names are the field names.
 */
public class DataModel implements Serializable, Cloneable {
    private static final long serialVersionUID = 8734185938746332118L;
    private String modelCode;
    private String modelName;
    private String modelDes;
    private ArrayList<DataModelAttr> attrs;
    private String deviceType;

    public ArrayList<DataModelAttr> getAttrs() {
        return this.attrs;
    }

    /**
     * Null when the model has no attribute of that name.
     */
    public DataModelAttr getDataModelAttr(String attrName) {
        if (this.attrs != null && attrName != null) {
            // A linear scan that returns the first attribute whose name matches, so if two
            // attributes share a name, the later one is never returned.
            for (DataModelAttr attr : this.attrs) {
                // equals is called on the argument, which was checked for null above, so an
                // attribute whose own name is null is skipped instead of throwing.
                if (attrName.equals(attr.getAttrName())) {
                    return attr;
                }
            }
        }
        return null;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getModelCode() {
        return this.modelCode;
    }

    public String getModelDes() {
        return this.modelDes;
    }

    public String getModelName() {
        return this.modelName;
    }

    public void setAttrs(ArrayList<DataModelAttr> attrs) {
        this.attrs = attrs;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelDes(String modelDes) {
        this.modelDes = modelDes;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Overwrites every field; attrs becomes the same list object as the source's.
     */
    public void update(DataModel dataModel) {
        // Reads the argument's fields directly, so a null argument throws NullPointerException
        // before any field changes.
        this.modelCode = dataModel.modelCode;
        this.modelName = dataModel.modelName;
        this.modelDes = dataModel.modelDes;
        this.attrs = dataModel.attrs;
        this.deviceType = dataModel.deviceType;
    }
}
