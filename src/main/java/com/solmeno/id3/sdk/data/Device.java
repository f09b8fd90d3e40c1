/*
 * Holds one device record as filled by Gson, with alternate keys so payloads using slave* names
 * land in the same fields. Identity is the MAC address, since equals and hashCode use only mac.
 * Battery percent, key count and current and target position are not read from their own fields
 * but parsed on each call from the JSON text in deviceData through getCmd, giving -1 when the key
 * is absent. update copies a fresh record into an existing instance, while updateExtra carries
 * over the ordering fields.
 */
package com.solmeno.id3.sdk.data;

import com.solmeno.id3.sdk.utils.JSONUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Device implements Serializable, Cloneable {
    /**
     * Values compared against mainType by isHost, isSubSet and isSingleItem.
     */
    public static final String HOST = "0";
    /**
     * Values of deviceOnline; isOnline compares against the literal 1, the same as ONLINE.
     */
    public static final int OFFLINE = 0;
    public static final int ONLINE = 1;
    public static final String SINGLE_ITEM = "2";
    public static final String SUBSET = "1";
    private static final Long serialVersionUID = 5645395886768490332L;
    private int battery;
    private int batteryPercent;
    private ArrayList<Device> childs;
    /**
     * Gson fills this from either "deviceAlias" or "slaveAlias"; deviceType and mac follow the
     * same pattern.
     */
    @SerializedName(alternate = {"slaveAlias"}, value = "deviceAlias")
    private String deviceAlias;
    private String deviceCode;
    /**
     * JSON object text whose top-level keys carry readings such as numberOfKeys or batteryPercent;
     * read through getCmd.
     */
    private String deviceData;
    private String deviceLogo;
    private int deviceOnline;
    private String deviceSignCode;
    @SerializedName(alternate = {"slaveType"}, value = "deviceType")
    private String deviceType;
    private Long expireTime;
    private String fwVersion;
    private String intranet;
    private int isShared;
    private Key keylist;
    private String mainType;
    @SerializedName(alternate = {"slaveMac"}, value = "mac")
    private String mac = "";
    private String modelCode;
    private int numberOfKeys;
    private int order;
    private int orderInRoom;
    private String serialNo;
    private String sharedBy;
    private String ssid;
    private int status;
    private String version;
    /**
     * -1 until set; isSharedByDevice is true only for 1.
     */
    private int resourceType = -1;
    /**
     * Defaults to 1 when a payload does not supply it.
     */
    private int connectType = 1;

    /**
     * Equal when the MAC strings match exactly; all other fields are ignored, and a null mac makes
     * this instance equal only to itself.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Device)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (this.mac == null || !this.mac.equals(((Device) o).getMac())) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.mac.hashCode() + 37;
    }

    public int getBattery() {
        return this.battery;
    }

    /**
     * Reads batteryPercent from deviceData, not the batteryPercent field, which only
     * setBatteryPercent writes; -1 means the key was absent or deviceData did not parse to a map.
     */
    public int getBatteryPercent() {
        Cmd.DataCmd dataCmd = getCmd(Cmd.CommonCmd.BATTERY_PERCENT.getCmdName());
        if (dataCmd == null) {
            return -1;
        }
        return ((Integer) dataCmd.getData()).intValue();
    }

    public ArrayList<Device> getChilds() {
        return this.childs;
    }

    /**
     * Parses deviceData afresh on every call and returns the first entry whose key equals cmdName.
     * For deviceData {"numberOfKeys":3} and cmdName "numberOfKeys", the result is a DataCmd named
     * numberOfKeys carrying the parsed value; an unmatched name or a null parse result gives null.
     * cmdName must not be null.
     */
    public Cmd.DataCmd getCmd(String cmdName) {
        Map<String, Object> parseObject = (Map<String, Object>) JSONUtils.fromJson(this.deviceData, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        if (parseObject != null) {
            for (Map.Entry<String, Object> entry : parseObject.entrySet()) {
                if (cmdName.equals(entry.getKey())) {
                    return Cmd.Factory.createCmd((String) entry.getKey(), entry.getValue());
                }
            }
        }
        return null;
    }

    public int getConnectType() {
        return this.connectType;
    }

    /**
     * Same lookup as getBatteryPercent, under the currentPosition key.
     */
    public int getCurrentPosition() {
        Cmd.DataCmd dataCmd = getCmd(Cmd.CommonCmd.CURRENT_POSITION.getCmdName());
        if (dataCmd == null) {
            return -1;
        }
        return ((Integer) dataCmd.getData()).intValue();
    }

    public String getDeviceAlias() {
        return this.deviceAlias;
    }

    public String getDeviceCode() {
        return this.deviceCode;
    }

    public String getDeviceData() {
        return this.deviceData;
    }

    public String getDeviceLogo() {
        return this.deviceLogo;
    }

    public int getDeviceOnline() {
        return this.deviceOnline;
    }

    public String getDeviceSignCode() {
        return this.deviceSignCode;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public Long getExpireTime() {
        return this.expireTime;
    }

    public String getFwVersion() {
        return this.fwVersion;
    }

    public String getIntranet() {
        return this.intranet;
    }

    public int getIsShared() {
        return this.isShared;
    }

    /**
     * Creates an empty Key on first access, so this never returns null and later calls see the
     * same object.
     */
    public Key getKeylist() {
        if (this.keylist == null) {
            this.keylist = new Key();
        }
        return this.keylist;
    }

    public String getMac() {
        return this.mac;
    }

    public String getMainType() {
        return this.mainType;
    }

    public String getModelCode() {
        return this.modelCode;
    }

    /**
     * Key count comes from deviceData; the field written by setNumberOfKeys is not consulted.
     */
    public int getNumberOfKeys() {
        Cmd.DataCmd dataCmd = getCmd(Cmd.CommonCmd.NUMBERS_OF_KEYS.getCmdName());
        if (dataCmd == null) {
            return -1;
        }
        return ((Integer) dataCmd.getData()).intValue();
    }

    public int getOrder() {
        return this.order;
    }

    public int getOrderInRoom() {
        return this.orderInRoom;
    }

    public int getResourceType() {
        return this.resourceType;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public String getSharedBy() {
        return this.sharedBy;
    }

    public String getSsid() {
        return this.ssid;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Same lookup under targetPosition; -1 when missing.
     */
    public int getTargetPosition() {
        Cmd.DataCmd dataCmd = getCmd(Cmd.CommonCmd.TARGET_POSITION.getCmdName());
        if (dataCmd == null) {
            return -1;
        }
        return ((Integer) dataCmd.getData()).intValue();
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * False for both a null and an empty child list.
     */
    public boolean hasChildDevice() {
        return this.childs != null && !this.childs.isEmpty();
    }

    /**
     * Active only when status is exactly 1.
     */
    public boolean isActive() {
        return 1 == this.status;
    }

    /**
     * mainType "0" is host, "1" subset, "2" single item; a null mainType gives false for all three
     * checks.
     */
    public boolean isHost() {
        return HOST.equals(this.mainType);
    }

    public boolean isOnline() {
        return this.deviceOnline == 1;
    }

    public boolean isShared() {
        return this.isShared == 1;
    }

    /**
     * Tests resourceType, not isShared; the default -1 gives false.
     */
    public boolean isSharedByDevice() {
        return this.resourceType == 1;
    }

    public boolean isSingleItem() {
        return SINGLE_ITEM.equals(this.mainType);
    }

    public boolean isSubSet() {
        return SUBSET.equals(this.mainType);
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public void setChilds(ArrayList<Device> list) {
        this.childs = list;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    public void setDeviceLogo(String deviceLogo) {
        this.deviceLogo = deviceLogo;
    }

    public void setDeviceOnline(int deviceOnline) {
        this.deviceOnline = deviceOnline;
    }

    public void setDeviceSignCode(String deviceSignCode) {
        this.deviceSignCode = deviceSignCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public void setIntranet(String intranet) {
        this.intranet = intranet;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }

    public void setKeylist(Key keylist) {
        this.keylist = keylist;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setNumberOfKeys(int numberOfKeys) {
        this.numberOfKeys = numberOfKeys;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOrderInRoom(int orderInRoom) {
        this.orderInRoom = orderInRoom;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSharedBy(String sharedBy) {
        this.sharedBy = sharedBy;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Overwrites this device with the other's state, sharing rather than copying childs and
     * keylist. order, orderInRoom, batteryPercent and numberOfKeys stay unchanged; the two
     * ordering fields are carried by updateExtra instead. Because getKeylist creates a Key on the
     * source when it had none, this.keylist is never null afterwards.
     */
    public void update(Device device) {
        this.mac = device.getMac();
        this.deviceAlias = device.getDeviceAlias();
        this.deviceType = device.getDeviceType();
        this.deviceLogo = device.getDeviceLogo();
        this.version = device.getVersion();
        this.battery = device.getBattery();
        this.modelCode = device.getModelCode();
        this.deviceSignCode = device.getDeviceSignCode();
        this.serialNo = device.getSerialNo();
        this.status = device.getStatus();
        this.deviceOnline = device.getDeviceOnline();
        this.deviceData = device.getDeviceData();
        this.isShared = device.getIsShared();
        this.sharedBy = device.getSharedBy();
        this.mainType = device.getMainType();
        this.fwVersion = device.getFwVersion();
        this.childs = device.getChilds();
        this.intranet = device.getIntranet();
        this.ssid = device.getSsid();
        this.keylist = device.getKeylist();
        this.resourceType = device.getResourceType();
        this.expireTime = device.getExpireTime();
        this.connectType = device.getConnectType();
        this.deviceCode = device.getDeviceCode();
    }

    /**
     * Copies only the two ordering fields, reading the other device's fields directly.
     */
    public void updateExtra(Device target) {
        this.order = target.order;
        this.orderInRoom = target.orderInRoom;
    }
}
