/*
 * Holds one timer's schedule and action, and converts its stored rule data to and from the Rule
 * and Cmd types. The action lives in rules as a list of ordered string-keyed maps: each setRule
 * overload rewrites it, and getRule reads the first map back into a Rule. The time string is split
 * on colons into hour, minute and second, or matched whole against the SUNRISE or SUNSET markers.
 * The days string is parsed as a JSON integer list. Equality and hashing depend only on timerCode,
 * and update copies another timer's fields onto this one.
 */
package com.solmeno.id3.sdk.data;

import com.solmeno.id3.sdk.utils.JSONUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 定时器的实体类
 */

public class Timer implements Serializable, Cloneable{

    private static final long serialVersionUID = 1374520036986140647L;
    public static final int STATUS_CLOSE = 0;
    public static final int STATUS_OPEN = 1;
    /**
     * JSON text of an integer list; getLoopMark parses it.
     */
    private String days;
    public static final int REPEAT_MONTH = 0;
    public static final int REPEAT_WEEK = 1;
    public static final int REPEAT_ONCE = 2;
    /**
     * Markers stored in time instead of a clock value; isSunrise and isSunset compare the whole
     * string, so "0" matches SUNRISE but "0:00" does not.
     */
    public static final String SUNRISE = "0";
    public static final String SUNSET = "1";
    /**
     * 定时器编号
     */
    private String timerCode = "";
    /**
     * 定时器标识
     */
    @SerializedName("logo")
    private String logoValue;
    /**
     * 定时器名字
     */
    private String timerAlias;
    /**
     * 定时器状态
     */
    private int timerStatus;
    private int repeat;
    /**
     * Either a colon-separated clock value read by getHour, getMinite and getSecond, or one of the
     * SUNRISE and SUNSET markers.
     */
    private String time;
    /**
     * 定时器规则序号
     */
    private int order;
    /**
     * 定时器规则时区
     */
    private String timeZone;
    /**
     * 定时器规则
     */
    private ArrayList<LinkedHashMap<String, Object>> rules;


    private String areaCode;


    private int timeOffset;

    /**
     *  定时器logo地址
     */
   private  String timerLogo;

    public String getTimerLogo() {
        return timerLogo;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public Timer() {
    }

    /**
     * 定时器场景
     * @param sceneCode 场景code
     */
    public void setRule(String sceneCode) {
        // Each setRule overload reuses an existing list but clears it first, so rules always ends
        // with exactly one map.
        if (rules == null) {
            rules = new ArrayList<>();
        } else {
            rules.clear();
        }

        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("sceneCode", sceneCode);
        rules.add(hashMap);
    }

    /**
     * 定时器设备
     * @param mac 设备mac
     * @param deviceType 设备类型
     * @param cmds 设备命令
     */
    public void setRule(String mac, String deviceType, ArrayList<Cmd.DataCmd> cmds) {
        if (rules == null) {
            rules = new ArrayList<>();
        } else {
            rules.clear();
        }

        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("mac", mac);
        hashMap.put("deviceType", deviceType);
        // Commands are stored flat beside mac and deviceType, so a command named "mac" would
        // replace the address; a null cmds list throws NullPointerException here.
        for(Cmd.DataCmd cmd : cmds) {
            hashMap.put(cmd.getName(), cmd.getData());
        }
        rules.add(hashMap);
    }

    public void setRule(Rule rule) {
        if (rules == null) {
            rules = new ArrayList<>();
        } else {
            rules.clear();
        }

        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("mac", rule.getMac());
        hashMap.put("deviceType", rule.getDeviceType());
        for(Cmd.DataCmd cmd : rule.getCmdList()) {
            hashMap.put(cmd.getName(), cmd.getData());
        }
        // Written after the commands, so sceneCode wins over a command of the same name; the key
        // is present even when the value is null.
        hashMap.put("sceneCode", rule.getSceneCode());
        rules.add(hashMap);
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also rejects null before any cast.
        if (!(o instanceof Timer)) {
            return false;
        }

        if (this == o) {
            return true;
        }

        // Identity depends on timerCode alone, matching hashCode; a null code is equal only to the
        // same instance.
        return timerCode != null && timerCode.equals(((Timer) o).getTimerCode());
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getDays() {
        return days;
    }

    public int getHour() {
        if (time == null) {
            return 0;
        }
        try {
            // For "08:30:00" the first part gives 8; a value without a colon, or a non-numeric
            // part that throws and is caught, gives 0.
            if(time.contains(":")){
                return Integer.valueOf(time.split(":")[0]);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public String getLogoValue() {
        return logoValue;
    }

    public ArrayList<Integer> getLoopMark() {
        ArrayList<Integer> list;
        Type typeToken = new TypeToken<ArrayList<Integer>>(){}.getType();
        // For days "[1,3,5]" this yields [1, 3, 5]; a null parse result becomes an empty list so
        // callers can always iterate.
        list = JSONUtils.fromJson(days, typeToken);

        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public int getMinite() {
        if (time == null) {
            return 0;
        }
        try {
            if(time.contains(":")){
                // Second colon-separated part, so "08:30:00" gives 30.
                return Integer.valueOf(time.split(":")[1]);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public int getOrder() {
        return order;
    }

    public int getRepeat() {
        return repeat;
    }

    public Rule getRule() {
        // Only the first map is read; null rules or an empty list give null.
        if (rules != null && rules.size() > 0) {
            LinkedHashMap<String, Object> ruleMap = rules.get(0);
            Rule rule = new Rule();
            rule.setMac((String) ruleMap.get("mac"));
            rule.setDeviceType((String) ruleMap.get("deviceType"));
            rule.setDeviceAlias((String) ruleMap.get("deviceAlias"));
            rule.setDeviceLogo((String) ruleMap.get("deviceLogo"));
            // A missing deviceOnline or status becomes 0 on the Rule.
            Integer online = (Integer) ruleMap.get("deviceOnline");
            Integer status = (Integer) ruleMap.get("status");
            rule.setSceneCode((String) ruleMap.get("sceneCode"));
            rule.setDeviceOnline(online == null ? 0 : online);
            rule.setStatus(status == null ? 0 : status);
            for (Map.Entry<String, Object> entry : ruleMap.entrySet()) {
                String key = entry.getKey();
                // Keys outside the reserved set are turned back into commands, the reverse of how
                // setRule flattens them.
                if(!("mac".equals(key) || "deviceType".equals(key) || "deviceAlias".equals(key) || "deviceLogo".equals(key) ||
                        "deviceOnline".equals(key) || "status".equals(key) || "sceneCode".equals(key))) {
                    rule.addCmd(Cmd.Factory.createCmd(key, entry.getValue()));
                }
            }
            return rule;
        }
        return null;
    }

    public ArrayList<LinkedHashMap<String, Object>> getRules() {
        return rules;
    }

    public int getSecond() {
        if (time == null) {
            return 0;
        }
        try {
            if(time.contains(":")){
                // Third part, so "08:30:00" gives 0 seconds, and "08:30" throws
                // ArrayIndexOutOfBoundsException, which is caught, so 0 is returned.
                return Integer.valueOf(time.split(":")[2]);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public String getTime() {
        return time;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTimerAlias() {
        return timerAlias;
    }

    public String getTimerCode() {
        return timerCode;
    }

    public int getTimerStatus() {
        return timerStatus;
    }

    @Override
    public int hashCode() {
        // Hashes only timerCode, as equals compares; a null code hashes to 37.
        return (timerCode == null ? 0 : timerCode.hashCode()) + 37;
    }

    public boolean isSunrise() {
        return SUNRISE.equals(time);
    }

    public boolean isSunset() {
        return SUNSET.equals(time);
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setLogoValue(String logoValue) {
        this.logoValue = logoValue;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setRules(ArrayList<LinkedHashMap<String, Object>> rules) {
        this.rules = rules;
    }

    public void setTime(String time) {
        this.time = time;
    }
    public void setTimerLogo(String timerLogo) {
        this.timerLogo = timerLogo;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimerAlias(String timerAlias) {
        this.timerAlias = timerAlias;
    }

    public void setTimerCode(String timerCode) {
        this.timerCode = timerCode;
    }

    public void setTimerStatus(int timerStatus) {
        this.timerStatus = timerStatus;
    }

    /**
     * Copies every field except order. The rules list is shared rather than copied, so a later
     * setRule on either timer clears it for both.
     */
    public void update(Timer timer) {
        timerCode = timer.getTimerCode();
        timerAlias = timer.getTimerAlias();
        repeat = timer.getRepeat();
        days = timer.getDays();
        time = timer.getTime();
        timeZone = timer.getTimeZone();
        rules = timer.getRules();
        logoValue = timer.getLogoValue();
        timerLogo=timer.getTimerLogo();
        timerStatus = timer.getTimerStatus();
        areaCode = timer.getAreaCode();
        timeOffset=timer.getTimeOffset();
    }

    public void updateExtra(Timer timer){

        // Copies only order, the one field that update leaves out.
        order = timer.order;
    }

}
