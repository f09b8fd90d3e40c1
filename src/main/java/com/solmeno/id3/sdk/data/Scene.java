/*
 * Holds a scene's settings with its rules kept as raw maps, and turns them into Rule objects on
 * demand through getSceneRuleList. Identity is the scene code alone, in both equals and hashCode.
 * Rules flow in through setRules or update and out through getRules unchanged, while
 * getSceneRuleList builds fresh Rule objects on each call, so edits to those rules do not reach
 * the stored maps.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A scene: a named set of device actions in one home (areaCode). Two scenes are the same scene
 * when their scene codes match. Cached in the Scene table; the column names are the field names.
 */
public class Scene implements Serializable, Cloneable {
    private static final long serialVersionUID = -625823635790989810L;
    private String areaCode;
    /**
     * Sort position; update leaves it alone and only updateExtra or setOrder change it.
     */
    private int order;
    /**
     * Each map is one device action: mac, deviceType and one entry per command, as sent to the
     * server. Timer keeps its rules the same way.
     */
    private ArrayList<LinkedHashMap<String, Object>> rules;
    private String sceneCode;
    private String sceneLogo;
    private String sceneName;

    /**
     * A null scene code never equals another instance.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Scene)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        return this.sceneCode != null && this.sceneCode.equals(((Scene) o).getSceneCode());
    }

    public int hashCode() {
        // Hashes sceneCode alone to match equals; a null code gives 37.
        return (this.sceneCode == null ? 0 : this.sceneCode.hashCode()) + 37;
    }

    public String getAreaCode() {
        return this.areaCode;
    }

    public int getOrder() {
        return this.order;
    }

    /**
     * Returns the live list, so changes to it change this scene.
     */
    public ArrayList<LinkedHashMap<String, Object>> getRules() {
        return this.rules;
    }

    public String getSceneCode() {
        return this.sceneCode;
    }

    public String getSceneLogo() {
        return this.sceneLogo;
    }

    /**
     * Builds a new Rule for every rule map, read the same way as Timer.getRule: known keys fill
     * the rule's fields and every other key becomes a command. Never null; empty when the scene
     * has no rules.
     */
    public ArrayList<Rule> getSceneRuleList() {
        ArrayList<Rule> ruleList = new ArrayList<>();
        if (this.rules == null) {
            return ruleList;
        }
        for (LinkedHashMap<String, Object> ruleMap : this.rules) {
            // Null entries are skipped, so the result can be shorter than the rules list.
            if (ruleMap == null) {
                continue;
            }
            Rule rule = new Rule();
            // Each of these values is cast to String, so a non-text value under one of these keys
            // throws ClassCastException and ends the whole call.
            rule.setMac((String) ruleMap.get("mac"));
            rule.setDeviceType((String) ruleMap.get("deviceType"));
            rule.setDeviceAlias((String) ruleMap.get("deviceAlias"));
            rule.setDeviceLogo((String) ruleMap.get("deviceLogo"));
            rule.setSceneCode((String) ruleMap.get("sceneCode"));
            // Numbers read back from JSON may be Double rather than Integer.
            Object online = ruleMap.get("deviceOnline");
            Object status = ruleMap.get("status");
            // A missing key or a non-number gives 0; e.g. a status of 1.0 becomes 1, and 1.7
            // truncates to 1.
            rule.setDeviceOnline(online instanceof Number ? ((Number) online).intValue() : 0);
            rule.setStatus(status instanceof Number ? ((Number) status).intValue() : 0);
            // Every key other than the seven read above becomes a command, in the map's key order;
            // e.g. a map with mac, deviceType and power yields one rule with a single command
            // named power.
            for (Map.Entry<String, Object> entry : ruleMap.entrySet()) {
                String key = entry.getKey();
                if (!("mac".equals(key) || "deviceType".equals(key) || "deviceAlias".equals(key) || "deviceLogo".equals(key) ||
                        "deviceOnline".equals(key) || "status".equals(key) || "sceneCode".equals(key))) {
                    rule.addCmd(Cmd.Factory.createCmd(key, entry.getValue()));
                }
            }
            // The rule is added even when mac is null, so callers may get rules that equal no
            // other rule.
            ruleList.add(rule);
        }
        return ruleList;
    }

    public String getSceneName() {
        return this.sceneName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Callers hand in their request lists, typed as lists of Map; every caller builds the maps as
     * LinkedHashMap, which getRules returns them as.
     */
    @SuppressWarnings("unchecked")
    public void setRules(ArrayList<? extends Map<String, Object>> rules) {
        // The list is stored as given, not copied, and the cast is unchecked at run time, so
        // element types are only checked when getRules' elements are used as LinkedHashMap.
        this.rules = (ArrayList<LinkedHashMap<String, Object>>) rules;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public void setSceneLogo(String sceneLogo) {
        this.sceneLogo = sceneLogo;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * Copies every field except order, which only updateExtra copies. The rules list is then
     * shared by reference with the other scene.
     */
    public void update(Scene scene) {
        this.sceneCode = scene.sceneCode;
        this.sceneName = scene.sceneName;
        this.sceneLogo = scene.sceneLogo;
        this.areaCode = scene.areaCode;
        this.rules = scene.rules;
    }

    public void updateExtra(Scene scene) {
        this.order = scene.order;
    }
}
