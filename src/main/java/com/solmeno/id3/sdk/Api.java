package com.solmeno.id3.sdk;

import android.app.Application;
import android.os.Handler;

import androidx.collection.ArrayMap;
import com.solmeno.id3.sdk.data.Area;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.sdk.data.Zone;
import com.solmeno.id3.sdk.data.response.AreaListResponse;
import com.solmeno.id3.sdk.data.response.AreaResponse;
import com.solmeno.id3.sdk.data.response.BackupCodeResponse;
import com.solmeno.id3.sdk.data.response.BaseResponse;
import com.solmeno.id3.sdk.data.response.DeviceListResponse;
import com.solmeno.id3.sdk.data.response.UserInfoResponse;
import com.solmeno.id3.sdk.data.response.UserTokenResponse;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.service.ApiObservable;
import com.solmeno.id3.sdk.service.ApiService;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.sdk.utils.MD5;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;
import unnamed.uk0;

class Api {

    public ApiObservable<Boolean> bindDeviceToArea(String accessToken, String areaCode, int areaLevel, String mac, String deviceType) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("areaCode", areaCode);

        ArrayList devices = new ArrayList();
        Map device = new LinkedHashMap();
        device.put("mac", mac);
        device.put("deviceType", deviceType);

        devices.add(device);
        params.put("devices", JSONUtils.toJsonTree(devices));

        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null? apiServiceNotInit(new BaseResponse()) : mApiService.bindDevice(params)).map(data -> {
            Device d = DataManager.getInstance().getDevice(mac);
            if (d == null) {
                d = new Device();
                d.setMac(mac);
                d.setDeviceType(deviceType);
            }

            if (areaLevel == 1) {
                DataManager.getInstance().updateHomeDevice(areaCode, d);
            } else if (areaLevel == 3) {
                DataManager.getInstance().updateRoomDevice(areaCode, d);
            }
            return true;
        }));
    }

    public ApiObservable<String> registByName(String name, String pwd) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginName", name);
        params.put("password", MD5.encode(pwd));
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());

        return new ApiObservable<String>().observable(checkSuccess(mApiService == null? apiServiceNotInit(new BackupCodeResponse()) : mApiService.registByName(params)).map(backupCodeBean -> {
            if (backupCodeBean != null) {
                return backupCodeBean.getBackupCode();
            } else {
                return "";
            }
        }));
    }

    public ApiObservable<Boolean> sendRegistCodeEmail(String email) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("email", email);
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());

        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null? apiServiceNotInit(new BaseResponse()) : mApiService.sendRegistCodeEmail(params)).map(data -> true));
    }

    public ApiObservable<Boolean> unBindDeviceInArea(String accessToken, String areaCode, int areaLevel, String mac, String deviceType) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("areaCode", areaCode);

        ArrayList devices = new ArrayList();
        Map device = new LinkedHashMap();
        device.put("mac", mac);
        device.put("deviceType", deviceType);

        devices.add(device);
        params.put("devices", JSONUtils.toJsonTree(devices));

        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null? apiServiceNotInit(new BaseResponse()) : mApiService.unbindDevice(params)).map(data -> {
            Device d = DataManager.getInstance().getDevice(mac);
            if (d == null) {
                d = new Device();
                d.setMac(mac);
                d.setDeviceType(deviceType);
            }


            if (areaLevel == 1) {
                DataManager.getInstance().deleteHomeDevice(areaCode, d);
            } else if (areaLevel == 3) {
                DataManager.getInstance().deleteRoomDevice(areaCode, d);
            }
            return true;
        }));
    }


    public static class SingletonHolder {
        private static final Api INSTANCE = new Api();

        private SingletonHolder() {
        }
    }

    private final long CACHE_DURATION_MS = 5 * 1000;
    //time of the last successful token check
    private long lastLoginTime = 0;


    private Flowable<User> autoLoginUser;
    private ApiService mApiService;
    private Application application;
    private Handler uiHandler;
    private SDKListener sdkListener;
    private String TAG = "ID3SDK-Request";

    public ApiObservable<Boolean> sendRegistCodeEmail(String email, String subs, String subsEmail) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("subs", subs);
        params.put("email", email);
        params.put("subsEmail", subsEmail);
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());

        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null? apiServiceNotInit(new BaseResponse()) : mApiService.sendRegistCodeEmail(params)).map(data -> true));
    }


    public ApiObservable<String> registByName(String name, String pwd, int language,String BackupCodeEmail) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginName", name);
        params.put("password", MD5.encode(pwd));
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());
        params.put("lang", language);
        params.put("backupCodeEmail", BackupCodeEmail);

        return new ApiObservable<String>().observable(checkSuccess(mApiService == null? apiServiceNotInit(new BackupCodeResponse()) : mApiService.registByName(params)).map(backupCodeBean -> {
            if (backupCodeBean != null) {
                return backupCodeBean.getBackupCode();
            } else {
                return "";
            }
        }));
    }

    public ApiObservable<Boolean> bindDeviceToArea(String accessToken, String areaCode, int areaLevel, ArrayList<Device> allDevices) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("areaCode", areaCode);

        ArrayList devices = new ArrayList();
        if (allDevices != null) {
            for (Device device : allDevices) {
                Map map = new LinkedHashMap();
                map.put("mac", device.getMac());
                map.put("deviceType", device.getDeviceType());
                devices.add(map);
            }
        }
        params.put("devices", JSONUtils.toJsonTree(devices));

        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null? apiServiceNotInit(new BaseResponse()) : mApiService.bindDevice(params)).map(data -> {

            if (allDevices != null) {
                for (Device device : allDevices) {
                    Device d = DataManager.getInstance().getDevice(device.getMac());
                    if (d == null) {
                        d = new Device();
                        d.setMac(device.getMac());
                        d.setDeviceType(device.getDeviceType());
                    }

                    if (areaLevel == 1) {
                        DataManager.getInstance().updateHomeDevice(areaCode, d);
                    } else if (areaLevel == 3) {
                        DataManager.getInstance().updateRoomDevice(areaCode, d);
                    }

                }
            }
            return true;
        }));
    }

    public ApiObservable<Boolean> unBindDeviceInArea(String accessToken, String areaCode, int areaLevel, ArrayList<Device> devices) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("areaCode", areaCode);

        ArrayList jsonArray = new ArrayList();
        if (devices != null) {
            for (Device device : devices) {
                Map map = new LinkedHashMap();
                map.put("mac", device.getMac());
                map.put("deviceType", device.getDeviceType());
                jsonArray.add(map);
            }
        }
        params.put("devices", JSONUtils.toJsonTree(jsonArray));

        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null? apiServiceNotInit(new BaseResponse()) : mApiService.unbindDevice(params)).map(data -> {

            if (devices != null) {
                for (Device device : devices) {
                    Device d = DataManager.getInstance().getDevice(device.getMac());
                    if (d == null) {
                        d = new Device();
                        d.setMac(device.getMac());
                        d.setDeviceType(device.getDeviceType());
                    }
                    if (areaLevel == 1) {
                        DataManager.getInstance().deleteHomeDevice(areaCode, d);
                    } else if (areaLevel == 3) {
                        DataManager.getInstance().deleteRoomDevice(areaCode, d);
                    }
                }
            }
            return true;
        }));
    }


    private Api() {

        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                uk0.f(TAG).e("RxJavaPlugins exposed excepton %s", throwable);
            }
        });
    }


    private <T extends BaseResponse> Flowable<T> apiServiceNotInit(T response) {
        response.setRetCode("100");
        return Flowable.just(response);
    }


    private <T extends BaseResponse> Flowable<T> checkDeviceDeleteSuccess(Flowable<T> flowable) {
        return flowable.map(baseResponse -> {
            if (baseResponse == null)
                throw com.solmeno.id3.sdk.service.ApiException.error("20009", null);
            DataManager.getInstance().setLan(false);
            String retCode=baseResponse.getRetCode();

            if (!baseResponse.isSuccess()) {
                // these codes still count as a successful delete
                if (!"20011".equals(retCode)&&!"20007".equals(retCode)&&!"20010".equals(retCode))
                {
                    if (baseResponse.isNeedReLogin() && uiHandler != null && sdkListener != null) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                sdkListener.didNeedReLogin();
                            }
                        });
                    }
                    throw com.solmeno.id3.sdk.service.ApiException.error(baseResponse.getRetCode(), baseResponse.getRetMsg());
                }
            }
            return baseResponse;
        });
    }

    private <T extends BaseResponse> Flowable<T> checkSuccess(Flowable<T> flowable) {
        return flowable.map(baseResponse -> {
            if (baseResponse == null)
                throw com.solmeno.id3.sdk.service.ApiException.error("20009", null);
            DataManager.getInstance().setLan(false);
            if (!baseResponse.isSuccess()) {
                if (baseResponse.isNeedReLogin() && uiHandler != null && sdkListener != null) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sdkListener.didNeedReLogin();
                        }
                    });
                }
                throw com.solmeno.id3.sdk.service.ApiException.error(baseResponse.getRetCode(), baseResponse.getRetMsg());
            }
            return baseResponse;
        });
    }


    private <T extends BaseResponse> Flowable<T> checkTokenSuccess(Flowable<T> flowable) {
        return flowable.map(baseResponse -> {
            if (baseResponse == null)
                throw com.solmeno.id3.sdk.service.ApiException.error("20009", null);
            DataManager.getInstance().setLan(false);
            if (!baseResponse.isSuccess()) {
                throw com.solmeno.id3.sdk.service.ApiException.error(baseResponse.getRetCode(), baseResponse.getRetMsg());
            }
            return baseResponse;
        });
    }

    private String generateMsgId() {
        return com.solmeno.id3.sdk.utils.Utils.generateTimeBasedMsgId();
    }

    public static Api getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Flowable<UserTokenResponse> getTokenFlowable(String accessToken) {
        Flowable<UserTokenResponse> apiObservable;
        if (DataManager.getInstance().isTokenValid(accessToken)) {
            uk0.f(TAG).w("Token time in a week");
            UserTokenResponse response = new UserTokenResponse();
            response.setRetCode("20000");
            response.setAccessToken(accessToken);
            response.setRefreshToken(DataManager.getInstance().getRefreshToken());
            apiObservable = Flowable.just(response);
        } else {
            ArrayMap<String, Object> param = new ArrayMap<>();
            param.put("accessToken", accessToken);
            param.put("refreshToken", DataManager.getInstance().getRefreshToken());
            param.put("msgId", generateMsgId());

            uk0.f(TAG).w("Token time over a week");
            apiObservable = mApiService == null? apiServiceNotInit(new UserTokenResponse()) : mApiService.refreshToken(param);
        }
        return apiObservable;
    }

    private void handleTokenError(UserTokenResponse userToken) {
        if (userToken.isNeedReLogin() && uiHandler != null && sdkListener != null) {
            uiHandler.post(() -> sdkListener.didNeedReLogin());
        }
    }

    private Publisher<UserInfoResponse> handleTokenResponse(@NonNull UserTokenResponse userToken) throws ApiException {
        if (userToken == null) {
            throw com.solmeno.id3.sdk.service.ApiException.error("20009", null);
        }

        if (!userToken.isSuccess()) {
            handleTokenError(userToken);
            throw com.solmeno.id3.sdk.service.ApiException.error(userToken.getRetCode(), userToken.getRetMsg());
        }

        saveTokenAndUpdateUser(userToken);

        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("accessToken", DataManager.getInstance().getAccessToken());
        param.put("msgId", generateMsgId());
        return mApiService.getUserInfo(param);
    }

    private User handleUserInfoResponse(@NonNull UserInfoResponse userInfo) throws ApiException {
        if (userInfo.isSuccess()) {
            User curUser = DataManager.getInstance().getCurUser();
            if (curUser != null) {
                curUser.updateUserInfo(userInfo);
                DataManager.getInstance().setCurUser(curUser);
            }
            DataManager.getInstance().getAllCache();
            MQManager.getInstance().connect();
            return curUser;
        } else {
            throw com.solmeno.id3.sdk.service.ApiException.error(userInfo.getRetCode(), userInfo.getRetMsg());
        }
    }

    private Flowable checkCloudConnection(BaseResponse baseResponse) {
        Flowable responseFlowable;
        if (baseResponse.isSuccess()) {
            uk0.f(TAG).w("Cloud connect test success, set LAN false");
            DataManager.getInstance().setLan(false);
            responseFlowable = checkTokenIn().getObservable();
        } else {
            responseFlowable = loginWithSmallLoopMode();
        }
        return responseFlowable;
    }

    private Flowable onCloudConnectionError(Throwable throwable) {
        uk0.f(TAG).e(throwable, "Cloud connect test failed");
        return loginWithSmallLoopMode();
    }

    private Publisher updateLastLoginTime(User user) {
        lastLoginTime = System.currentTimeMillis();
        return Flowable.just(user);
    }


    private Flowable onUserInfoError(Throwable throwable) {
        uk0.f(TAG).e(throwable, "Refresh user info failed");
        return (throwable instanceof ApiException && ((ApiException) throwable).isNeedReLogin()) ? Flowable.error(throwable) : loginWithSmallLoopMode();
    }

    private void logCheckTokenSuccess(User user) {
        uk0.f(TAG).d("checkToken success: %s", user);
    }


    private static void addChildDevices(ArrayList devices, Device device) {
        if (device.getChilds() != null) {
            synchronized (devices) {
                devices.addAll(device.getChilds());
            }
        }
    }

    private static ArrayList toDeviceList(DeviceListResponse response) {
        try {
            ArrayList devices = null;
            if (response.isSuccess()) {
                devices = response.getDevices();
                ArrayList childDevices = new ArrayList();
                if (devices != null) {
                    devices.parallelStream().forEach(device -> addChildDevices(childDevices, device));
                    devices.addAll(childDevices);
                    DataManager.getInstance().saveDeviceList(devices);
                }
            }
            return devices == null ? new ArrayList() : devices;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }


    private static Boolean toAreasWithDevices(AreaListResponse response) {
        DataManager.getInstance().setLan(false);
        if (response.isSuccess()) {
            List homeList = new ArrayList<Home>();
            List zoneList = new ArrayList<Zone>();
            List roomList = new ArrayList<Room>();
            List deviceList = new ArrayList();
            if (response.getAreas() != null) {
                response.getAreas().forEach(area -> {
                    Home home = area.toHome();
                    homeList.add(home);
                    if (!home.getDevices().isEmpty()) {
                        deviceList.addAll(home.getDevices());
                    }

                    if (area.getChildAreas() != null) {
                        area.getChildAreas().forEach(childArea1 -> {
                            zoneList.add(childArea1.toZone(area.getAreaCode()));
                            if (childArea1.getChildAreas() != null) {
                                childArea1.getChildAreas().forEach(childArea2 -> {
                                    roomList.add(childArea2.toRoom(childArea1.getAreaCode()));
                                });
                            }
                        });
                    }
                });
            }

            zoneList.forEach((java.util.function.Consumer<Zone>) zone -> {
                if (!zone.getDevices().isEmpty()) {
                    deviceList.addAll(zone.getDevices());
                }
            });

            roomList.forEach((java.util.function.Consumer<Room>) room -> {
                if (!room.getDevices().isEmpty())
                    deviceList.addAll(room.getDevices());
            });

            DataManager.getInstance().saveHomeList(homeList);
            DataManager.getInstance().saveZoneList(zoneList);
            DataManager.getInstance().saveRoomList(roomList);
            DataManager.getInstance().saveDeviceList(deviceList);
            return true;
        } else {
            return false;
        }
    }

    private static Zone toZoneWithDevices(String regionCode, AreaResponse response) {
        Area area = response.toArea();
        Zone zone = DataManager.getInstance().getZone(regionCode);
        if (zone != null) {
            zone.setCode(area.getAreaCode());
            zone.setName(area.getAreaName());
            zone.setLogo(area.getAreaLogo());
            zone.setDevices(area.getDevices());
            zone.setIsShared(area.getIsShared());
            zone.setSharedBy(area.getSharedBy());

            DataManager.getInstance().saveZone(zone);
        } else {
            zone = new Zone();
            zone.setCode("");
        }
        return zone;
    }

}
