/*
 * Carries the detail fields of one device as read from a service response and turns them into a
 * Device object. The fields are set through setters or by the response-reading code, then toDevice
 * copies all of them into a new Device in one pass, so this class holds no logic beyond that
 * transfer. The numeric fields default to 0, except resourceType, which starts at -1, and
 * connectType, which starts at 1. expireTime is boxed, so it stays null when never set.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Device;

public class DeviceDetailResponse extends BaseResponse {

    private static final long serialVersionUID = 7987603225964528795L;

    private String mac;
    private String deviceType;
    private String deviceAlias;
    private String version;
    private String fwVersion;
    private int battery;
    private String modelCode;
    private String deviceSignCode;
    private String serialNo;
    private String deviceLogo;
    private int status;
    private int deviceOnline;
    private String deviceData;
    private int isShared;
    private String sharedBy;
    private String intranet;
    private String mainType;
    private String deviceCode;
    private String ssid;
    /**
     * Starts at -1, which stays distinct from a 0 sent by the service.
     */
    private int resourceType = -1;
    /**
     * Boxed Long, so an absent value is null rather than 0.
     */
    private Long expireTime;
    /**
     * Starts at 1 when no other value is supplied.
     */
    private int connectType = 1;


    public int getBattery() {
        return battery;
    }

    public int getConnectType() {
        return connectType;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public String getDeviceLogo() {
        return deviceLogo;
    }

    public int getDeviceOnline() {
        return deviceOnline;
    }

    public String getDeviceSignCode() {
        return deviceSignCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public String getIntranet() {
        return intranet;
    }

    public int getIsShared() {
        return isShared;
    }

    public String getMac() {
        return mac;
    }

    public String getMainType() {
        return mainType;
    }

    public String getModelCode() {
        return modelCode;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSharedBy() {
        return sharedBy;
    }

    public String getSsid() {
        return ssid;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public void setBattery(int battery) {
        this.battery = battery;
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

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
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
     * Builds a fresh Device on each call from the current field values; later changes to this
     * response do not reach an already returned Device through these calls.
     */
    public Device toDevice() {
        Device device = new Device();
        device.setMac(getMac());
        device.setDeviceAlias(getDeviceAlias());
        device.setDeviceType(getDeviceType());
        device.setVersion(getVersion());
        device.setBattery(getBattery());
        device.setModelCode(getModelCode());
        device.setDeviceSignCode(getDeviceSignCode());
        device.setSerialNo(getSerialNo());
        device.setStatus(getStatus());
        device.setDeviceOnline(getDeviceOnline());
        device.setDeviceData(getDeviceData());
        device.setDeviceLogo(getDeviceLogo());
        device.setIsShared(getIsShared());
        device.setSharedBy(getSharedBy());
        device.setFwVersion(getFwVersion());
        device.setMainType(getMainType());
        device.setIntranet(getIntranet());

        // Together with the lines above, every field declared here is copied, including the
        // non-zero defaults of resourceType and connectType when they were never overwritten.
        device.setResourceType(getResourceType());
        device.setExpireTime(getExpireTime());
        device.setConnectType(getConnectType());
        device.setDeviceCode(getDeviceCode());
        device.setSsid(getSsid());
        return device;
    }

}
