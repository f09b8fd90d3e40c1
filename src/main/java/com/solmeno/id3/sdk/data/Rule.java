/*
 * Collects one device's actions for a scene or timer: identity by mac, and commands kept in a list
 * with one entry per command name. Scene.getSceneRuleList builds these from rule maps by calling
 * the setters and then addCmd for each remaining key, so addCmd's replace-or-append rule decides
 * which value wins when a name repeats.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One device action inside a scene or timer: the device and the commands sent to it.
 */
public class Rule implements Serializable, Cloneable {
    private static final long serialVersionUID = -5740108259036487106L;
    private String mac;
    private String deviceType;
    private String deviceAlias;
    private String deviceLogo;
    private int deviceOnline;
    private int status;
    private String sceneCode;
    /**
     * Starts as an empty list and no method replaces it, so getCmdList and addCmd never see null.
     */
    private ArrayList<Cmd.DataCmd> cmdList = new ArrayList<>();

    /**
     * One rule per device: two rules are the same rule when their macs match. A null mac never
     * equals another instance.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Rule)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        return this.mac != null && this.mac.equals(((Rule) o).getMac());
    }

    public int hashCode() {
        // Hashes mac alone to match equals; a null mac gives 37.
        return (this.mac == null ? 0 : this.mac.hashCode()) + 37;
    }

    /**
     * Commands are matched by name (see DataCmd.equals), so a command whose name is already in
     * the list replaces that entry in place; any other command is appended.
     */
    public void addCmd(Cmd.DataCmd cmd) {
        // indexOf compares through DataCmd.equals; e.g. adding commands named a, b, then a again
        // leaves two entries, with the second a in the first slot.
        int index = this.cmdList.indexOf(cmd);
        if (index != -1) {
            this.cmdList.set(index, cmd);
        } else {
            this.cmdList.add(cmd);
        }
    }

    /**
     * Returns the live list, so changes to it change this rule.
     */
    public ArrayList<Cmd.DataCmd> getCmdList() {
        return this.cmdList;
    }

    /**
     * Null when no command has that name.
     */
    public Cmd.DataCmd getCmd(String cmdName) {
        for (Cmd.DataCmd cmd : this.cmdList) {
            // Skips unnamed commands, and a null cmdName never matches, so getCmd(null) returns
            // null.
            if (cmd.getName() != null && cmd.getName().equals(cmdName)) {
                return cmd;
            }
        }
        return null;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getMac() {
        return this.mac;
    }

    public String getSceneCode() {
        return this.sceneCode;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setDeviceLogo(String deviceLogo) {
        this.deviceLogo = deviceLogo;
    }

    public void setDeviceOnline(int deviceOnline) {
        this.deviceOnline = deviceOnline;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
