package com.solmeno.id3.sdk;

import androidx.collection.ArrayMap;
import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Rule;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.sdk.data.response.AreaDeleteResponse;
import com.solmeno.id3.sdk.data.response.BaseResponse;
import com.solmeno.id3.sdk.data.response.DeviceListResponse;
import com.solmeno.id3.sdk.data.response.SceneConfigResponse;
import com.solmeno.id3.sdk.data.response.SceneDeleteResponse;
import com.solmeno.id3.sdk.data.response.ShareCodeResponse;
import com.solmeno.id3.sdk.data.response.TimerBaseResponse;
import com.solmeno.id3.sdk.service.ApiObservable;
import com.solmeno.id3.sdk.service.ApiService;
import com.solmeno.id3.sdk.utils.JSONUtils;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.reactivestreams.Publisher;
import unnamed.uk0;

/**
 * Suppresses the warning raised by the isEmpty() == false checks below.
 */
@SuppressWarnings("PointlessBooleanExpression")
class Api {
    private String TAG = "ID3SDK-Request";

    private Flowable<User> autoLoginUser;
    private long lastLoginTime = 0;
    private ApiService mApiService;

    public ApiObservable<Boolean> connectionTest() {
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        // Any response that passes checkSuccess becomes true; the response body itself is ignored.
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.connectionTest(paramMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse baseResponse) {
                return true;
            }
        }));
    }

    /**
     * Synchronized so two callers inside the same window cannot both build a new chain and
     * overwrite autoLoginUser.
     */
    public synchronized ApiObservable<User> checkToken() {
        long now = System.currentTimeMillis();
        // 如果5秒内有请求，返回已有结果
        if (autoLoginUser != null && (now - lastLoginTime) < 5_000) {
            uk0.f(TAG).w("Returning cached autoLoginUser (within %d ms)", 5_000L);
            // The same cached Flowable is returned, so a caller in the window gets the earlier
            // result, including an earlier error, without a new request.
            return new ApiObservable<User>().observable(autoLoginUser);
        }

        // When the service is not set up, apiServiceNotInit stands in for the request so the chain
        // still has a source.
        Flowable<BaseResponse> flowable = mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.connectionTest(new ArrayMap<String, Object>());
        // Order matters: each onErrorResumeNext only covers the steps above it, so the first
        // recovers a failed connection test and the second recovers the later user step.
        autoLoginUser = flowable
                .flatMap((Function<BaseResponse, Publisher<User>>) baseResponse -> _lambda$checkToken$3(baseResponse))
                .onErrorResumeNext((Function<Throwable, Publisher<User>>) throwable -> _lambda$checkToken$4(throwable))
                .flatMap((Function<User, Publisher<User>>) user -> _lambda$checkToken$5(user))
                .onErrorResumeNext((Function<Throwable, Publisher<User>>) throwable -> _lambda$checkToken$6(throwable))
                .doOnNext(user -> _lambda$checkToken$7(user))
                .cache();
        return new ApiObservable<User>().observable(autoLoginUser);
    }

    public ApiObservable<User> checkTokenIn() {
        // concatMap keeps the token result and the user info lookup in order, one after the other.
        return new ApiObservable<User>().observable(getTokenFlowable(DataManager.getInstance().getAccessToken())
                .concatMap(this::handleTokenResponse)
                .map(this::handleUserInfoResponse));
    }

    public ApiObservable<Boolean> configAuthDevice(String accessToken, String authAccount, ArrayList<Device> deviceList, String limitSecs, String authAlias){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("msgId", generateMsgId());
        paramMap.put("destAccount", authAccount);
        // resourceType 1 marks a device share; the area-based calls below use 0.
        paramMap.put("resourceType", 1);


        // limitSecs and authAlias must be non-null. When limitSecs is set, authAlias is sent with
        // it even if empty; otherwise the alias is sent only if non-empty.
        if (limitSecs.isEmpty() == false){
            paramMap.put("limitSecs", limitSecs);
            paramMap.put("authAlias", authAlias);
        }else if (authAlias.isEmpty() == false){
            paramMap.put("authAlias", authAlias);
        }
        ArrayList list = new ArrayList();
        if (deviceList != null) {
            for (Device d : deviceList) {
                Map hashMap = new LinkedHashMap();
                hashMap.put("mac", d.getMac());
                hashMap.put("deviceType", d.getDeviceType());
                list.add(hashMap);
            }
        }
        // devices is sent as a JSON string, for example [{"mac":"A1","deviceType":"B2"}]. A null
        // list is sent as [].
        paramMap.put("devices", JSONUtils.toJson(list));

        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new ShareCodeResponse()) :  mApiService.configAuth(paramMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse response) {
                // The local save runs only after the server accepts the share, and it needs a
                // current user to stamp sharedBy.
                for (Device d : (ArrayList<Device>) deviceList) {
                    // 添加本地保存
                    d.setIsShared(1);
                    d.setSharedBy(DataManager.getInstance().getCurUser().getEmail());
                    DataManager.getInstance().saveDevice(d);
                }
                return true;
            }
        }));
    }

    public ApiObservable<Boolean> configAuthHome(String accessToken, String authAccount, ArrayList<Home> homeList, String expireTime, String authAlias){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("msgId", generateMsgId());
        paramMap.put("destAccount", authAccount);
        paramMap.put("resourceType", 0);
        // Here the alias and expiry are each optional on their own, unlike configAuthDevice where
        // the alias depends on limitSecs.
        if (authAlias.isEmpty() == false){
            paramMap.put("authAlias", authAlias);
        }
        if (expireTime.isEmpty() == false){
            paramMap.put("expireTime", expireTime);
        }
        ArrayList list = new ArrayList();
        if (homeList != null) {
            for (Home d : homeList) {
                list.add(d.getCode());
            }
        }
        // Homes are sent by code only, as a JSON string such as ["c1","c2"].
        paramMap.put("areas", JSONUtils.toJson(list));

        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new ShareCodeResponse()) :  mApiService.configAuth(paramMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse response) {
                for (Home d : (ArrayList<Home>) homeList) {
                    // 添加本地保存
                    d.setIsShared(1);
                    d.setSharedBy(DataManager.getInstance().getCurUser().getEmail());
                    DataManager.getInstance().saveHome(d);
                }
                return true;
            }
        }));
    }

    public ApiObservable<String> deleteZone(String accessToken, String zoneCode){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken", accessToken);
        // Zones, homes and rooms all use delArea with areaCode; only the local cleanup after
        // success differs.
        paramMap.put("areaCode", zoneCode);
        paramMap.put("msgId", generateMsgId());

        return new ApiObservable<String>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new AreaDeleteResponse()) : mApiService.delArea(paramMap)).map(new Function<AreaDeleteResponse, String>() {
            @Override
            public String apply(@NonNull AreaDeleteResponse response) {
                // The local delete uses the requested code, but the value returned is the code
                // echoed by the server.
                DataManager.getInstance().deleteZone(zoneCode);
                return response.getAreaCode();
            }
        }));
    }

    public ApiObservable<String> deleteHome(String accessToken, String officeCode){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("areaCode", officeCode);
        paramMap.put("msgId", generateMsgId());

        return new ApiObservable<String>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new AreaDeleteResponse()) :mApiService.delArea(paramMap)).map(new Function<AreaDeleteResponse, String>() {
            @Override
            public String apply(@NonNull AreaDeleteResponse response) {
                DataManager.getInstance().deleteHome(officeCode);
                return response.getAreaCode();
            }
        }));
    }

    /**
     * Removes the home from local data only; no request is sent.
     */
    public void deleteHomeByHomeCode(String officeCode){
        DataManager.getInstance().deleteHome(officeCode);
    }

    public ApiObservable<String> deleteRoom(String accessToken, String roomCode){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("areaCode", roomCode);
        paramMap.put("msgId", generateMsgId());

        return new ApiObservable<String>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new AreaDeleteResponse()) :mApiService.delArea(paramMap)).map(new Function<AreaDeleteResponse, String>() {
            @Override
            public String apply(@NonNull AreaDeleteResponse response) {
                DataManager.getInstance().deleteRoom(roomCode);
                return response.getAreaCode();
            }
        }));
    }

    public ApiObservable<Boolean> deleteRoomAuthority(String accessToken, String authAccount, ArrayList<Room> roomList){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("msgId", generateMsgId());
        paramMap.put("destAccount", authAccount);
        paramMap.put("resourceType", 0);

        ArrayList list = new ArrayList();
        if (roomList != null) {
            for (Room r : roomList) {
                list.add(r.getCode());
            }
        }
        // resourceType 0 with area codes revokes room shares for destAccount.
        paramMap.put("areas", JSONUtils.toJson(list));

        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.cancelAuthority(paramMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse response) {
                for (Room d : (ArrayList<Room>) roomList) {
                    // 添加本地保存
                    d.setIsShared(0);
                    d.setSharedBy("");
                    DataManager.getInstance().saveRoom(d);
                }
                return true;
            }
        }));
    }

    public ApiObservable<String> deleteScene(String accessToken, String sceneCode){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("sceneCode", sceneCode);
        paramMap.put("msgId", generateMsgId());

        return new ApiObservable<String>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new SceneDeleteResponse()) : mApiService.delScene(paramMap)).map(new Function<SceneDeleteResponse, String>() {
            @Override
            public String apply(@NonNull SceneDeleteResponse response) {
                // Unlike deleteTimer, the local delete here uses the scene code from the response,
                // not the argument.
                DataManager.getInstance().deleteScene(response.getSceneCode());
                return response.getSceneCode();
            }
        }));
    }

    public ApiObservable<String> deleteTimer(String accessToken, String timerCode){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("msgId", generateMsgId());
        paramMap.put("timerCode", timerCode);

        return new ApiObservable<String>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new TimerBaseResponse()) : mApiService.delTimer(paramMap)).map(new Function<TimerBaseResponse, String>() {
            @Override
            public String apply(@NonNull TimerBaseResponse response) {
                // The local timer is removed by the requested code once the server confirms.
                DataManager.getInstance().deleteTimer(timerCode);
                return response.getTimerCode();
            }
        }));
    }

    public ApiObservable<Boolean> closeCasesByUser(String caseNo, String accessToken){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("caseNo", caseNo);
        paramMap.put("msgId", generateMsgId());
        // This call sends accessToken and the domain as separate arguments, so the token is not
        // part of paramMap.
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.closeCasesByUser(SDKConfig.DOMAIN, accessToken, paramMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse s) {
                return true;
            }
        }));
    }

    public ApiObservable<Boolean> closeFeedback(String accessToken, String fbNo){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken",   accessToken);
        paramMap.put("msgId", generateMsgId());
        paramMap.put("fbNo", fbNo);
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.closeFeedback(paramMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse s) {
                return true;
            }
        }));
    }

    public ApiObservable<Boolean> deviceDelete(String accessToken, String mac, String deviceType){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("mac", mac);
        paramMap.put("deviceType", deviceType);
        paramMap.put("msgId", generateMsgId());

        // Device deletion goes through checkDeviceDeleteSuccess rather than checkSuccess.
        return new ApiObservable<Boolean>().observable(checkDeviceDeleteSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.deviceDelete(paramMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                // The local copy is removed by mac alone, whatever deviceType was sent.
                DataManager.getInstance().deleteDevice(mac);
                return true;
            }
        }));
    }

    public ApiObservable<Boolean> deleteSlave(String accessToken, String parentMac, String parentType, String mac, String deviceType){
        ArrayMap<String, Object> _paramMap = new ArrayMap<String, Object>();
        _paramMap.put("accessToken", accessToken);
        _paramMap.put("parentMac", parentMac);
        _paramMap.put("parentType", parentType);
        _paramMap.put("slaveMac", mac);
        _paramMap.put("slaveType", deviceType);
        _paramMap.put("msgId", generateMsgId());
        // On success nothing is removed locally for the slave.
        return new ApiObservable<Boolean>().observable(checkDeviceDeleteSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) :  mApiService.deviceDeleteSlave(_paramMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                return true;
            }
        }));
    }


    public ApiObservable<Boolean> deviceControl(String accessToken, String mac, String deviceType, ArrayList<Cmd.DataCmd> paramsList, int version){
        // One msgId is shared by the LAN command and the cloud request.
        final String msgId = generateMsgId();
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("mac", mac);
        paramMap.put("deviceType", deviceType);
        paramMap.put("msgId", msgId);
        LinkedHashMap<String, Object> datas = new LinkedHashMap<String, Object>();
        if (paramsList != null) {
            for (Cmd.DataCmd d : paramsList){
                datas.put(d.getName(), d.getData());
            }
        }
        // Commands are merged at the top level after the fixed fields, so a command named
        // accessToken, mac, deviceType or msgId replaces that field. With duplicate names, the
        // last one wins.
        paramMap.putAll(datas);

        // Add local control
        LanControl.deviceControl(mac, deviceType, paramsList, msgId, version);
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) :  mApiService.deviceControl(paramMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse baseResponse) {
                return true;
            }
        }));
    }


    public ApiObservable<Boolean> deviceBatchControl(String accessToken, ArrayList<Rule> rules, int version){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        // A single msgId covers every device's LAN command and the batch request.
        final String msgId = generateMsgId();
        paramMap.put("accessToken", accessToken);
        ArrayList list = new ArrayList();
        if (rules != null) {
            for (Rule r : rules) {
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                map.put("mac", r.getMac());
                map.put("deviceType", r.getDeviceType());

                ArrayList<Cmd.DataCmd> cmdList = r.getCmdList();
            	// getCmdList() must be non-null for every rule, or this loop throws.
            	for (Cmd.DataCmd d : cmdList){
                    // A command named mac or deviceType would overwrite that entry in the device
                    // map.
                    map.put(d.getName(), d.getData());
                }
                list.add(map);
                // LAN control
                LanControl.deviceControl(r.getMac(), r.getDeviceType(), cmdList, msgId,  version);
            }
        }
        // devices becomes a JSON string, for example [{"mac":"A1","deviceType":"B2","power":1}].
        paramMap.put("devices", JSONUtils.toJson(list));
        paramMap.put("msgId", msgId);
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) :  mApiService.deviceBatchControl(paramMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse baseResponse) {
                return true;
            }
        }));
    }

    public ApiObservable<Boolean> confirmTransfer(String accessToken, String transferCode){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("msgId", generateMsgId());
        paramMap.put("transferCode", transferCode);
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) :  mApiService.confirmTransfer(paramMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse baseResponse) {
                return true;
            }
        }));
    }

    public ApiObservable<ArrayList<Device>> deviceListWithSlaves(String accessToken){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("msgId", generateMsgId());
        // A fresh DeviceListResponse is passed when the service is missing, so the mapper gets the
        // type it expects.
        return new ApiObservable<ArrayList<Device>>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new DeviceListResponse()) :  mApiService.deviceListWithSlaves(paramMap)).map((Function<DeviceListResponse, ArrayList<Device>>) response -> _lambda$deviceListWithSlaves$1(response)));
    }

    public ApiObservable<Boolean> confirmAuthority(String shareCode, String accessToken, String confirmed){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("msgId", generateMsgId());
        paramMap.put("shareCode", shareCode);
        paramMap.put("accessToken", accessToken);
        paramMap.put("confirmed", confirmed);
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) :  mApiService.confirmAuthority(paramMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse baseResponse) {
                return true;
            }
        }));
    }

    public ApiObservable<Boolean> commandUploadDeviceLog(String accessToken, ArrayList<Device> deviceList){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("msgId", generateMsgId());
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (deviceList != null) {
            for (Device d : deviceList) {
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                map.put("mac", d.getMac());
                map.put("deviceType", d.getDeviceType());
                list.add(map);
            }
        }
        // Unlike the other calls, devices is added as a JSON tree, not a serialized string.
        paramMap.put("devices", JSONUtils.toJsonTree(list));


        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) :  mApiService.commandUploadDeviceLog(paramMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse baseResponse) {
                // Returns the response's own success flag instead of a constant true.
                return baseResponse.isSuccess();
            }
        }));
    }

    public ApiObservable<Scene> configScene(String accessToken, final String sceneCode,  ArrayList<Rule> rules){
        ArrayMap<String, Object> paramMap = new ArrayMap<String, Object>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("sceneCode", sceneCode);

        // The same maps that are serialized for the request are later set as the scene's rules.
        final ArrayList rulesList = new ArrayList();
        if (rules != null) {
            for (Rule r : rules) {
                LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
                map.put("mac", r.getMac());
                map.put("deviceType", r.getDeviceType());

                ArrayList<Cmd.DataCmd> cmdList = r.getCmdList();
                for (Cmd.DataCmd d : cmdList){
                    map.put(d.getName(), d.getData());
                }
                rulesList.add(map);
            }
        }

        String paramsJSON = JSONUtils.toJson(rulesList);
        paramMap.put("rules", paramsJSON);
        // msgId is added after rules; the order of entries in paramMap does not change the request
        // contents here.
        paramMap.put("msgId", generateMsgId());
        return new ApiObservable<Scene>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new SceneConfigResponse()) : mApiService.configScene(paramMap)).map(new Function<SceneConfigResponse, Scene>() {
            @Override
            public Scene apply(@NonNull SceneConfigResponse sceneConfigResponse) {
                // The local scene is reused if present; otherwise a new Scene with only the code
                // is returned. This method does not save it.
                Scene scene = DataManager.getInstance().getScene(sceneCode);
                if (scene == null) {
                    scene = new Scene();
                    scene.setSceneCode(sceneCode);
                }
                scene.setRules(rulesList);
                return scene;
            }
        }));
    }

}
