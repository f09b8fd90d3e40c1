package com.solmeno.id3.sdk;
import android.text.TextUtils;
import android.util.Base64;

import androidx.collection.ArrayMap;

import com.solmeno.id3.sdk.data.Amazon;
import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Rule;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.SortInfo;
import com.solmeno.id3.sdk.data.StaffInfo;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.sdk.data.Zone;
import com.solmeno.id3.sdk.data.response.AmazonResponse;
import com.solmeno.id3.sdk.data.response.AreaAddResponse;
import com.solmeno.id3.sdk.data.response.BaseResponse;
import com.solmeno.id3.sdk.data.response.ListSortAddResponse;
import com.solmeno.id3.sdk.data.response.SceneAddResponse;
import com.solmeno.id3.sdk.data.response.SmsResetPwdResponse;
import com.solmeno.id3.sdk.data.response.StaffResponse;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.service.ApiObservable;
import com.solmeno.id3.sdk.service.ApiService;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.sdk.utils.MD5;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import unnamed.PasswordEncoder;

class Api {
    private ApiService mApiService;

    public ApiObservable<Scene> addSceneWithDevicesAndTimers(String token, String name,
                                                             String logo,String homeCode,
                                                             ArrayList<Rule> rules,
                                                             ArrayList<Timer> timers) {
        if (name == null) {
            return new ApiObservable<Scene>().observable(Flowable.error(ApiException.error(new IllegalArgumentException("sceneName is null"))));
        }
        if (name.length() > 32) {
            return new ApiObservable<Scene>().observable(Flowable.error(ApiException.error("10101",null)));
        }
        ArrayMap<String, RequestBody> params = new ArrayMap<>();
        params.put("accessToken", RequestBody.create(null, token));
        params.put("sceneName", RequestBody.create(null, name));
        if (!TextUtils.isEmpty(homeCode)) {
            params.put("areaCode", RequestBody.create(null, homeCode));
        }
        params.put("msgId", RequestBody.create(null, generateMsgId()));
        if (!TextUtils.isEmpty(logo)) {
            if (!TextUtils.isDigitsOnly(logo)) {
                params.put("file\"; filename=\"image.png", RequestBody.create(MediaType.parse("multipart/form-data"), new File(logo)));
            } else {
                params.put("logoValue", RequestBody.create(null, logo));
            }
        }
        final ArrayList ruleParams = new ArrayList<>();
        if (rules != null) {
            for (Rule rule : rules) {
                Map<String, Object> ruleParamsMap = new LinkedHashMap<>();
                ruleParamsMap.put("mac", rule.getMac());
                ruleParamsMap.put("deviceType", rule.getDeviceType());
                for (Cmd.DataCmd cmd : rule.getCmdList()) {
                    ruleParamsMap.put(cmd.getName(), cmd.getData());
                }
                ruleParams.add(ruleParamsMap);
            }
            params.put("rules", RequestBody.create(null, JSONUtils.toJson(ruleParams)));
        }
        ArrayList<Map<String, Object>> timerParams = new ArrayList<>();
        if (timers != null) {
            for (Timer timer : timers) {
                Map<String, Object> timerParamsMap = new LinkedHashMap<>();
                timerParamsMap.put("repeat", timer.getRepeat());
                timerParamsMap.put("days", timer.getDays());
                timerParamsMap.put("time", timer.getTime());
                timerParamsMap.put("timeZone", timer.getTimeZone());
                timerParamsMap.put("timerAlias", timer.getTimerAlias());
                timerParamsMap.put("timeOffset", timer.getTimeOffset());
                timerParamsMap.put("areaCode", homeCode);
                timerParams.add(timerParamsMap);
            }
            params.put("timers", RequestBody.create(null, JSONUtils.toJson(timerParams)));
        }
        return new ApiObservable<Scene>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new SceneAddResponse()) : mApiService.addSceneWithDevicesAndTimers(params)).map(new Function<SceneAddResponse, Scene>() {
            @Override
            public Scene apply(@NonNull SceneAddResponse response) {
                Scene scene = new Scene();
                scene.setSceneCode(response.getSceneCode());
                if (!TextUtils.isEmpty(response.getSceneLogo())) {
                    scene.setSceneLogo(response.getSceneLogo());
                }
                scene.setSceneName(name);
                scene.setAreaCode(homeCode);
                scene.setRules(ruleParams);
                List<Scene> sceneList = DataManager.getInstance().getSceneList();
                for (Scene syncScene : sceneList) {
                    syncScene.setOrder(syncScene.getOrder() + 1);
                    DataManager.getInstance().saveScene(syncScene);
                }
                DataManager.getInstance().saveScene(scene);
                ArrayList<Timer> timers = response.getTimers();
                if ((timers != null) && (timers.size() > 0)) {
                    int size = timers.size();
                    List<Timer> timerList = DataManager.getInstance().getTimerList();
                    for (Timer timer : timerList) {
                        timer.setOrder(timer.getOrder() + size);
                        DataManager.getInstance().saveTimer(timer);
                    }
                    for (int i = 0; i < size; i++) {
                        Timer timer = timers.get(i);
                        timer.setAreaCode(homeCode);
                        timer.setTimerStatus(1);
                        timer.setOrder(i);
                        timer.setRule(response.getSceneCode());
                        DataManager.getInstance().saveTimer(timer);
                    }
                }
                return scene;
            }
        }));
    }

    public ApiObservable<Boolean> addSlaveToDevice(String token, String parentMac, String parentType,
                                                   String slaveMac, String slaveType, String clientMsg) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("accessToken", token);
        paramsMap.put("parentMac", parentMac == null ? "" : parentMac);
        paramsMap.put("parentType", parentType == null ? "" : parentType);
        paramsMap.put("slaveMac", slaveMac == null ? "" : slaveMac);
        paramsMap.put("slaveType", slaveType);
        paramsMap.put("clientMsg", clientMsg == null ? "" : clientMsg);
        paramsMap.put("msgId", generateMsgId());
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.deviceAddSlave(paramsMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                return Boolean.TRUE;
            }
        }));
    }

    public ApiObservable<ArrayList<SortInfo>> addSortList(String token, ArrayList<SortInfo> sortInfos) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("msgId", generateMsgId());
        paramsMap.put("accessToken", token);
        paramsMap.put("sorts", JSONUtils.toJson(sortInfos));
        return new ApiObservable<ArrayList<SortInfo>>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new ListSortAddResponse()) : mApiService.addSortList(paramsMap)).map(new Function<ListSortAddResponse, ArrayList<SortInfo>>() {
            @Override
            public ArrayList<SortInfo> apply(ListSortAddResponse listSortAddResponse) {
                ArrayList<SortInfo> sorts = listSortAddResponse.getAdded();
                DataManager.getInstance().saveSortList(sorts);
                return sorts;
            }
        }));
    }

    public ApiObservable<Zone> addZone(String token, String zoneName, String logo,String homeCode) {
        if (zoneName == null) {
            return new ApiObservable<Zone>().observable(Flowable.error(ApiException.error(new IllegalArgumentException("name is null"))));
        }
        if (zoneName.length() > 32) {
            return new ApiObservable<Zone>().observable(Flowable.error(ApiException.error("10101",null)));
        }
        ArrayMap<String, RequestBody> paramsMap = new ArrayMap<>();
        paramsMap.put("accessToken", RequestBody.create(null, token));
        paramsMap.put("areaName", RequestBody.create(null, zoneName));
        // 如果是添加分区，那么level传2
        paramsMap.put("areaLevel", RequestBody.create(null, "2"));
        if (!TextUtils.isEmpty(logo)) {
            if (!TextUtils.isDigitsOnly(logo)) {
                paramsMap.put("file\"; filename=\"image.png", RequestBody.create(MediaType.parse("multipart/form-data"), new File(logo)));
            } else {
                paramsMap.put("logoValue", RequestBody.create(null, logo));
            }
        }
        paramsMap.put("msgId", RequestBody.create(null, generateMsgId()));
        if (homeCode == null) {
            return new ApiObservable<Zone>().observable(Flowable.error(ApiException.error(new IllegalArgumentException("homeCode is null"))));
        }
        paramsMap.put("parentAreaCode", RequestBody.create(null, homeCode));
        return new ApiObservable<Zone>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new AreaAddResponse()) : mApiService.addArea(paramsMap)).map(new Function<AreaAddResponse, Zone>() {
            @Override
            public Zone apply(@NonNull AreaAddResponse response) {
                Zone zone = new Zone();
                zone.setCode(response.getAreaCode());
                zone.setName(zoneName);
                if (!TextUtils.isEmpty(response.getAreaLogo())) {
                    zone.setLogo(response.getAreaLogo());
                }
                zone.setHomeCode(homeCode);
                List<Zone> zones = DataManager.getInstance().getZoneListInHome(homeCode);
                for (Zone syncZone : zones) {
                    syncZone.setOrder(syncZone.getOrder() + 1);
                    DataManager.getInstance().saveZone(syncZone);
                }
                DataManager.getInstance().saveZone(zone);
                return zone;
            }
        }));
    }

    public ApiObservable<Boolean> applyRestPwdByEmail(String account) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("loginName", account);
        paramsMap.put("appCode", SDKConfig.APP_CODE);
        paramsMap.put("msgId", generateMsgId());
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.forgetPwd(paramsMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                return Boolean.TRUE;
            }
        }));
    }

    public ApiObservable<Boolean> applyRestPwdByPhone(String account) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("loginName", account);
        paramsMap.put("noticeType", 0);
        paramsMap.put("appCode", SDKConfig.APP_CODE);
        paramsMap.put("msgId", generateMsgId());
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.applyRestPwd(paramsMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                return Boolean.TRUE;
            }
        }));
    }

    public ApiObservable<Boolean> authorize(String code, String accessToken) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("code", code);
        paramsMap.put("msgId", generateMsgId());
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.authorize(SDKConfig.DOMAIN, accessToken, paramsMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                return Boolean.TRUE;
            }
        }));
    }

    public ApiObservable<Amazon> bindAmazon(String accessToken, String authorizationCode, String registeredClientID, String registeredRedirectUri) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("msgId", generateMsgId());
        paramsMap.put("authCode", authorizationCode);
        paramsMap.put("clientId", registeredClientID);
        paramsMap.put("redirectUri", registeredRedirectUri);
        return new ApiObservable<Amazon>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new AmazonResponse()) : mApiService.bindAmazonResponse(SDKConfig.DOMAIN, paramsMap)).map(new Function<AmazonResponse, Amazon>() {
            @Override
            public Amazon apply(@NonNull AmazonResponse amazonResponse) {
                return amazonResponse.toAmazon();
            }
        }));
    }

    public ApiObservable<Boolean> cancelDeviceAuthority(String accessToken, String userCode, final ArrayList<Device> devices) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("msgId", generateMsgId());
        paramsMap.put("destAccount", userCode);
        paramsMap.put("resourceType", 1);
        ArrayList<Map<String, String>> deviceParams = new ArrayList<>();
        if (devices != null) {
            for (Device device : devices) {
                Map<String, String> deviceParamsMap = new LinkedHashMap<>();
                deviceParamsMap.put("mac", device.getMac());
                deviceParamsMap.put("deviceType", device.getDeviceType());
                deviceParams.add(deviceParamsMap);
            }
        }
        paramsMap.put("devices", JSONUtils.toJson(deviceParams));
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.cancelAuthority(paramsMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse response) {
                for (Device device : devices) {
                    device.setIsShared(0);
                    device.setSharedBy("");
                    DataManager.getInstance().saveDevice(device);
                }
                return Boolean.TRUE;
            }
        }));
    }

    public ApiObservable<Boolean> cancelRoomAuthority(String accessToken, String userCode, final ArrayList<Home> homes) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("msgId", generateMsgId());
        paramsMap.put("destAccount", userCode);
        paramsMap.put("resourceType", 0);
        ArrayList<String> areaParams = new ArrayList<>();
        if (homes != null) {
            for (Home home : homes) {
                areaParams.add(home.getCode());
            }
        }
        paramsMap.put("areas", JSONUtils.toJson(areaParams));
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.cancelAuthority(paramsMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse response) {
                for (Home home : homes) {
                    home.setIsShared(0);
                    home.setSharedBy("");
                    DataManager.getInstance().saveHome(home);
                }
                return Boolean.TRUE;
            }
        }));
    }

    public ApiObservable<Boolean> changePwdByToken(String forgetToken, String account, String password) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("password", MD5.encode(password));
        paramsMap.put("forgetToken", forgetToken);
        paramsMap.put("userCode", account);
        paramsMap.put("appCode", SDKConfig.APP_CODE);
        paramsMap.put("msgId", generateMsgId());
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.updatePwdByToken(paramsMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                return Boolean.TRUE;
            }
        }));
    }

    public ApiObservable<Timer> changeTimerStatus(String accessToken, final String timerCode, final int timerStatus) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("timerCode", timerCode);
        paramsMap.put("timerStatus", timerStatus);
        paramsMap.put("msgId", generateMsgId());
        return new ApiObservable<Timer>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.changeTimerStatus(paramsMap)).map(new Function<BaseResponse, Timer>() {
            @Override
            public Timer apply(@NonNull BaseResponse response) {
                Timer timer = DataManager.getInstance().getTimer(timerCode);
                if (timer != null) {
                    timer.setTimerStatus(timerStatus);
                    DataManager.getInstance().saveTimer(timer);
                }
                return timer;
            }
        }));
    }

    public ApiObservable<StaffInfo> checkCode(String code, String accessToken) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("msgId", generateMsgId());
        paramsMap.put("code", code);
        return new ApiObservable<StaffInfo>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new StaffResponse()) : mApiService.checkCode(SDKConfig.DOMAIN, accessToken, paramsMap)).map(new Function<StaffResponse, StaffInfo>() {
            @Override
            public StaffInfo apply(StaffResponse staffResponse) {
                return staffResponse.toStaff();
            }
        }));
    }

    public ApiObservable<Boolean> checkPassword(String password, String accessToken, boolean isOldVersion) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("msgId", generateMsgId());
        paramsMap.put("appCode", SDKConfig.APP_CODE);
        if (isOldVersion) {
            paramsMap.put("password", MD5.encode(password));
        } else {
            paramsMap.put("version", "v2");
            String maxLowEncodeStr16 = Base64.encodeToString(MD5.encodeLow16(MD5.encode(password)).getBytes(),2);
            PasswordEncoder encoder = new PasswordEncoder();
            String encodePassword = encoder.encode(maxLowEncodeStr16);
            paramsMap.put("password", encodePassword);
        }
        paramsMap.put("accessToken", accessToken);
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.checkPassword(paramsMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse baseResponse) {
                return Boolean.TRUE;
            }
        }));
    }

    public ApiObservable<Boolean> checkRegistCode(String code, String account) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("email", account);
        paramsMap.put("code", code);
        paramsMap.put("appCode", SDKConfig.APP_CODE);
        paramsMap.put("msgId", generateMsgId());
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.checkRegistCodeEmail(paramsMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                return Boolean.TRUE;
            }
        }));
    }

    public ApiObservable<Boolean> checkSms(String account, final String smsCode) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("smsCode", smsCode);
        paramsMap.put("msgId", generateMsgId());
        paramsMap.put("mobileNo", account);
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.checkSms(paramsMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                return Boolean.TRUE;
            }
        }));
    }

    public ApiObservable<String> checkSmsResetPwd(String username, String smsCode) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("loginName", username);
        paramsMap.put("smsCode", smsCode);
        paramsMap.put("appCode", SDKConfig.APP_CODE);
        paramsMap.put("msgId", generateMsgId());
        return new ApiObservable<String>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new SmsResetPwdResponse()) : mApiService.checkSmsResetPwd(paramsMap)).map(new Function<SmsResetPwdResponse, String>() {
            @Override
            public String apply(@NonNull SmsResetPwdResponse smsResetPwdResponse) {
                return smsResetPwdResponse.getNoticeCode();
            }
        }));
    }

}
