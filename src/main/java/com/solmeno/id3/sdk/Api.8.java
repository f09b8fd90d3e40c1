package com.solmeno.id3.sdk;
import android.os.Handler;

import androidx.collection.ArrayMap;
import com.solmeno.id3.sdk.data.Area;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.SortInfo;
import com.solmeno.id3.sdk.data.SortResult;
import com.solmeno.id3.sdk.data.Zone;
import com.solmeno.id3.sdk.data.response.AreaListResponse;
import com.solmeno.id3.sdk.data.response.BaseResponse;
import com.solmeno.id3.sdk.data.response.DataModelListResponse;
import com.solmeno.id3.sdk.data.response.DeviceListResponse;
import com.solmeno.id3.sdk.data.response.SceneListResponse;
import com.solmeno.id3.sdk.data.response.ShareCodeResponse;
import com.solmeno.id3.sdk.data.response.SlaveListResponse;
import com.solmeno.id3.sdk.data.response.SortResponse;
import com.solmeno.id3.sdk.data.response.TimerListResponse;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.service.ApiObservable;
import com.solmeno.id3.sdk.service.ApiService;
import com.solmeno.id3.sdk.utils.JSONUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK api object, used to send apis to server.
 * <p>
 * The most of send-apis contains a msgId.
 * </p>
 */
class Api {

    /**
     * Both this and uiHandler must be set for syncData to deliver didNeedReLogin.
     */
    private SDKListener sdkListener;
    private Handler uiHandler;

    private ApiService mApiService;

    /**
     * Shares the given devices with another account and marks them as shared locally.
     */
    public ApiObservable<Boolean> shareDeviceAuthority(String accessToken, String destAccount, ArrayList<Device> deviceList) {
        ArrayMap<String, Object> arg = new ArrayMap<>();
        arg.put("accessToken", accessToken);
        arg.put("msgId", generateMsgId());
        arg.put("destAccount", destAccount);
        // resourceType 1 sends a "devices" JSON list of mac and deviceType. Homes and rooms use
        // resourceType 0 with an "areas" list of codes.
        arg.put("resourceType", 1);
        ArrayList<Map<String, Object>> deviceMapList = new ArrayList<>();
        // A null list sends an empty JSON array.
        if (deviceList != null) {
            for (Device device : deviceList) {
                // LinkedHashMap keeps mac before deviceType in each entry.
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("mac", device.getMac());
                map.put("deviceType", device.getDeviceType());
                deviceMapList.add(map);
            }
        }
        arg.put("devices", JSONUtils.toJson(deviceMapList));


        // Local marking happens only in map, after checkSuccess, so nothing is flagged as shared
        // unless the server accepted the request. sharedBy is read from the current user at the
        // moment the response arrives.
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.shareAuthority(arg)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse response) {
                for (Device device : deviceList) {
                    device.setIsShared(1);
                    device.setSharedBy(DataManager.getInstance().getCurUser().getEmail());
                    DataManager.getInstance().saveDevice(device);
                }
                return true;
            }
        }));
    }


    public ApiObservable<Boolean> shareHomeAuthority(String accessToken, String destAccount, ArrayList<Home> homeList) {
        ArrayMap<String, Object> arg = new ArrayMap<>();
        arg.put("accessToken", accessToken);
        arg.put("msgId", generateMsgId());
        arg.put("destAccount", destAccount);
        // Homes and rooms send exactly the same payload shape. They differ only in which local
        // save runs after success.
        arg.put("resourceType", 0);
        ArrayList<String> codeList = new ArrayList<>();
        if (homeList != null) {
            for (Home home : homeList) {
                codeList.add(home.getCode());
            }
        }
        arg.put("areas", JSONUtils.toJson(codeList));


        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.shareAuthority(arg)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse response) {
                for (Home home : homeList) {
                    home.setIsShared(1);
                    home.setSharedBy(DataManager.getInstance().getCurUser().getEmail());
                    DataManager.getInstance().saveHome(home);
                }
                return true;
            }
        }));
    }

    public ApiObservable<Boolean> shareRoomAuthority(String accessToken, String destAccount, ArrayList<Room> roomList) {
        ArrayMap<String, Object> arg = new ArrayMap<>();
        arg.put("accessToken", accessToken);
        arg.put("msgId", generateMsgId());
        arg.put("destAccount", destAccount);
        arg.put("resourceType", 0);
        ArrayList<String> codeList = new ArrayList<>();
        if (roomList != null) {
            for (Room room : roomList) {
                codeList.add(room.getCode());
            }
        }
        arg.put("areas", JSONUtils.toJson(codeList));


        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.shareAuthority(arg)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse response) {
                for (Room room : roomList) {
                    room.setIsShared(1);
                    room.setSharedBy(DataManager.getInstance().getCurUser().getEmail());
                    DataManager.getInstance().saveRoom(room);
                }
                return true;
            }
        }));
    }

    public ApiObservable<ArrayList<Device>> slaveListInDevice(String accessToken, String center, String deviceType) {
        ArrayMap<String, Object> arg = new ArrayMap<>();
        arg.put("accessToken", accessToken);
        arg.put("mac", center);
        arg.put("deviceType", deviceType);
        arg.put("msgId", generateMsgId());


        // When mApiService is null, an empty response of the type the chain expects goes to
        // apiServiceNotInit, so the rest of the chain keeps the same types either way.
        return new ApiObservable<ArrayList<Device>>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new SlaveListResponse()) : mApiService.slaveListInDevice(arg))
                        .map(new Function<SlaveListResponse, ArrayList<Device>>() {
                                 @Override
                                 public ArrayList<Device> apply(@NonNull SlaveListResponse slaveListResponse) {
                                     // The raw slave list is saved under the center's mac even
                                     // when it is null. The caller always gets a non-null list.
                                     DataManager.getInstance().saveChildInDevice(slaveListResponse.getSlaves(), center);
                                     return slaveListResponse.getSlaves() == null ? new ArrayList<>() : slaveListResponse.getSlaves();
                                 }
                             }
                        ));

    }

    public ApiObservable<SortResult> sort(Integer sortType, ArrayList<String> sortArray, String accessToken, String areaCode, String sortCode) {
        ArrayMap<String, Object> arg = new ArrayMap<>();
        SortInfo sortInfo = new SortInfo();
        arg.put("msgId", generateMsgId());
        arg.put("sortType", sortType);
        arg.put("sortArray", JSONUtils.toJson(sortArray));
        arg.put("accessToken", accessToken);
        sortInfo.setSortArray(sortArray);
        sortInfo.setSortType(sortType);
        sortInfo.setBizType("1");
        // areaCode and sortCode must be non-null. An empty string leaves the key out of both the
        // request and sortInfo.
        if (!areaCode.isEmpty()) {
            arg.put("areaCode", areaCode);
            sortInfo.setAreaCode(areaCode);
        }
        if (!sortCode.isEmpty()) {
            arg.put("sortCode", sortCode);
            sortInfo.setSortCode(sortCode);
        }


        // The success check is done by hand in the map below rather than through checkSuccess, so
        // that a 20751 failure can carry its SortResponse into onErrorResumeNext. The cast is
        // needed because the ternary's two branches do not share a single Flowable<SortResponse>
        // type.
        Flowable<SortResult> flowable = (Flowable<SortResult>) (mApiService == null ? apiServiceNotInit(new SortResponse()) : mApiService.sort(arg))
                .subscribeOn(Schedulers.io())
                .map(new Function<SortResponse, SortResult>() {
                    @Override
                    public SortResult apply(SortResponse response) throws ApiException {
                        if (response.isSuccess()) {
                            SortResult result = new SortResult();
                            result.sortCode = response.getSortCode();
                            result.timeStamp = response.getTimeStamp();
                            result.sortArray = response.getSortArray();
                            // The success path always reports isDuplicate = true. Then sortInfo,
                            // captured from the enclosing call, is overwritten with what the
                            // server returned before it is saved.
                            result.isDuplicate = true;
                            sortInfo.setSortCode(result.sortCode);
                            sortInfo.setSortArray(result.sortArray);
                            sortInfo.setTimeStamp(result.timeStamp);
                            DataManager.getInstance().saveSort(sortInfo);
                            return result;
                        } else {
                            // keep the response for code 20751 so it can be turned into a result below
                            if ("20751".equals(response.getRetCode())) {
                                // Only this code keeps the whole response inside the exception.
                                // Every other failure goes through ApiException.error with just
                                // the code and message, and stays an error for the caller.
                                throw  new ApiException(response.getRetCode(), response.getRetMsg(), response);
                            }
                            throw ApiException.error(response.getRetCode(), response.getRetMsg());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Function<Throwable, Flowable<SortResult>>() {
                    @Override
                    public Flowable<SortResult> apply(Throwable throwable) {
                        if (throwable instanceof ApiException) {
                            ApiException e = (ApiException) throwable;
                            // A 20751 error that still carries a SortResponse becomes a normal
                            // result with isDuplicate = false. Unlike the success branch, its
                            // sortArray stays unset and nothing is saved through DataManager. This
                            // runs after observeOn, so it executes on the main thread.
                            if ("20751".equals(e.getCode()) && e.getResponse() instanceof SortResponse
                            ) {
                                SortResponse response = (SortResponse) e.getResponse();
                                SortResult result = new SortResult();
                                result.sortCode = response.getSortCode();
                                result.timeStamp = response.getTimeStamp();
                                result.isDuplicate = false;
                                return Flowable.just(result);
                            }
                        }
                        return Flowable.error(throwable);
                    }
                });

        return new ApiObservable<SortResult>().observable(flowable);
    }


    /**
     * Starts sharing the given devices with another account.
     *
     * @param expireTime if not empty, the share is temporary and expires at this time.
     * @return the share code from the server.
     */
    public ApiObservable<String> startShareDeviceAuthority(String accessToken, String destAccount, ArrayList<Device> deviceList, String expireTime) {
        ArrayMap<String, Object> arg = new ArrayMap<>();
        arg.put("accessToken", accessToken);
        arg.put("msgId", generateMsgId());
        arg.put("destAccount", destAccount);
        arg.put("resourceType", 1);
        // expireTime must be non-null. An empty value makes a permanent share, with neither
        // expireTime nor tempAuth sent. Any other value adds both, with tempAuth "1".
        if (!expireTime.isEmpty()) {
            arg.put("expireTime", expireTime);
            arg.put("tempAuth", "1");
        }
        ArrayList<Map<String, Object>> deviceMapList = new ArrayList<>();
        if (deviceList != null) {
            for (Device device : deviceList) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("mac", device.getMac());
                map.put("deviceType", device.getDeviceType());
                deviceMapList.add(map);
            }
        }
        arg.put("devices", JSONUtils.toJson(deviceMapList));


        // Same flow as shareDeviceAuthority, but the share code from the response is returned
        // instead of true.
        return new ApiObservable<String>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new ShareCodeResponse()) : mApiService.startShareAuthority(arg)).map(new Function<ShareCodeResponse, String>() {
            @Override
            public String apply(ShareCodeResponse response) {
                for (Device device : deviceList) {
                    device.setIsShared(1);
                    device.setSharedBy(DataManager.getInstance().getCurUser().getEmail());
                    DataManager.getInstance().saveDevice(device);
                }
                return response.getShareCode();
            }
        }));
    }


    public ApiObservable<String> startShareHomeAuthority(String accessToken, String destAccount, ArrayList<Home> homeList, String expireTime) {
        ArrayMap<String, Object> arg = new ArrayMap<>();
        arg.put("accessToken", accessToken);
        arg.put("msgId", generateMsgId());
        arg.put("destAccount", destAccount);
        arg.put("resourceType", 0);
        if (!expireTime.isEmpty()) {
            arg.put("expireTime", expireTime);
            arg.put("tempAuth", "1");
        }
        ArrayList<String> codeList = new ArrayList<>();
        if (homeList != null) {
            for (Home home : homeList) {
                codeList.add(home.getCode());
            }
        }
        arg.put("areas", JSONUtils.toJson(codeList));


        return new ApiObservable<String>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new ShareCodeResponse()) : mApiService.startShareAuthority(arg)).map(new Function<ShareCodeResponse, String>() {
            @Override
            public String apply(ShareCodeResponse response) {
                for (Home home : homeList) {
                    home.setIsShared(1);
                    home.setSharedBy(DataManager.getInstance().getCurUser().getEmail());
                    DataManager.getInstance().saveHome(home);
                }
                return response.getShareCode();
            }
        }));
    }

    public ApiObservable<String> startShareRoomAuthority(String accessToken, String destAccount, ArrayList<Room> roomList, String expireTime) {
        ArrayMap<String, Object> arg = new ArrayMap<>();
        arg.put("accessToken", accessToken);
        arg.put("msgId", generateMsgId());
        arg.put("destAccount", destAccount);
        arg.put("resourceType", 0);
        if (!expireTime.isEmpty()) {
            arg.put("expireTime", expireTime);
            arg.put("tempAuth", "1");
        }
        ArrayList<String> codeList = new ArrayList<>();
        if (roomList != null) {
            for (Room room : roomList) {
                codeList.add(room.getCode());
            }
        }
        arg.put("areas", JSONUtils.toJson(codeList));


        return new ApiObservable<String>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new ShareCodeResponse()) : mApiService.startShareAuthority(arg)).map(new Function<ShareCodeResponse, String>() {
            @Override
            public String apply(ShareCodeResponse response) {
                for (Room room : roomList) {
                    room.setIsShared(1);
                    room.setSharedBy(DataManager.getInstance().getCurUser().getEmail());
                    DataManager.getInstance().saveRoom(room);
                }
                return response.getShareCode();
            }
        }));
    }


    /**
     * Sends a transfer code to the server.
     *
     * @return successful or error.
     */
    public ApiObservable<Boolean> startTransfer(String accessToken, String transferCode) {
        ArrayMap<String, Object> arg = new ArrayMap<>();
        arg.put("accessToken", accessToken);
        arg.put("msgId", generateMsgId());
        arg.put("transferCode", transferCode);
        // The response body is ignored; reaching this map means checkSuccess let it through, so
        // true is returned.
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.startTransfer(arg)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse objectBaseResponse) {
                return true;
            }
        }));
    }


    /**
     * Subscribe needed push types.
     *
     * @param types the push types.
     * @return IsSuccess.
     */
    public ApiObservable<Boolean> subscribe(String types, String accessToken) {
        ArrayMap<String, Object> arg = new ArrayMap<>();
        arg.put("accessToken", accessToken);
        // types is sent as given in "subs", without splitting or validation.
        arg.put("subs", types);
        arg.put("msgId", generateMsgId());
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.subscribe(arg)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse objectBaseResponse) {
                return true;
            }
        }));
    }


    /**
     * Switch current handle(control) location into another.
     *
     * @param areaCode the code of target location.
     * @return successful or error.
     */
    public ApiObservable<Boolean> switchLocation(String areaCode, String accessToken) {
        ArrayMap<String, Object> arg = new ArrayMap<>();
        arg.put("msgId", generateMsgId());
        // areaCode is sent as given; nothing is saved locally on success.
        arg.put("areaCode", areaCode);
        arg.put("accessToken", accessToken);
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.switchLocation(arg)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse switchUserResponse) {
                return true;
            }
        }));
    }


    /**
     * Sync all data as a whole:
     * 1. {@link com.solmeno.id3.sdk.data.DataModel} list.
     * 2. {@link Home} and all its inner {@link Zone} and {@link Room}.
     * 3. all {@link Device}, including their children.
     * 4. all scenes.
     * 5. all timers.
     *
     * @return if succeed. If the areas, devices, scenes or timers could not be fetched,
     * an error is emitted and the listener is told to relogin when the server asks for it.
     */
    public ApiObservable<Boolean> syncData() {
        ArrayMap<String, Object> arg = new ArrayMap<>();
        // Without a current user the request goes out with an empty accessToken rather than
        // skipping the call.
        arg.put("accessToken", DataManager.getInstance().getCurUser() != null ? DataManager.getInstance().getAccessToken() : "");
        String msgId = generateMsgId();
        arg.put("msgId", msgId);

        // The LAN device list request reuses the msgId of the cloud requests. It is issued
        // synchronously, before the cloud streams are subscribed.
        LanControl.getDeviceList(msgId);
        // All five requests share one arg map and one msgId. zip calls the combiner only once
        // every source has emitted, so each step below sees all five responses together.
        return new ApiObservable<Boolean>().observable(Flowable.zip(
                mApiService == null ? apiServiceNotInit(new DataModelListResponse()) : mApiService.getBatchDataModel(arg),
                mApiService == null ? apiServiceNotInit(new AreaListResponse()) : mApiService.getAreasWithDevices(arg),
                mApiService == null ? apiServiceNotInit(new DeviceListResponse()) : mApiService.deviceListWithSlaves(arg),
                mApiService == null ? apiServiceNotInit(new SceneListResponse()) : mApiService.getScenes(arg),
                mApiService == null ? apiServiceNotInit(new TimerListResponse()) : mApiService.getTimers(arg),
                new Function5<DataModelListResponse, AreaListResponse, DeviceListResponse, SceneListResponse, TimerListResponse, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull DataModelListResponse batchDataModelResponse, @NonNull AreaListResponse areaListWithDeviceResponse, @NonNull DeviceListResponse deviceListWithSlavesResponse, @NonNull SceneListResponse sceneListResponse, @NonNull TimerListResponse timerListResponse) throws ApiException {
                        // Each successful part is saved before any failure is checked. If areas
                        // succeed but scenes fail, the saved homes, zones, rooms and devices stay
                        // in DataManager even though an error is emitted.
                        DataManager.getInstance().setLan(false);
                        if (batchDataModelResponse.isSuccess()) {
                            DataManager.getInstance().saveDataModelList(batchDataModelResponse.getModels());
                        }

                        if (areaListWithDeviceResponse.isSuccess()) {
                            ArrayList<Home> homes = new ArrayList<>();
                            ArrayList<Zone> zones = new ArrayList<>();
                            ArrayList<Room> rooms = new ArrayList<>();
                            // areas are nested as home -> zone -> room
                            if (areaListWithDeviceResponse.getAreas() != null) {
                                for (Area area : areaListWithDeviceResponse.getAreas()) {
                                    homes.add(area.toHome());
                                    if (area.getChildAreas() != null) {
                                        for (Area area1 : area.getChildAreas()) {
                                            // Only three levels are read. A zone gets its home's
                                            // code and a room gets its zone's code; any deeper
                                            // child areas are ignored. For example, home H1 with
                                            // zone Z1 with room R1 gives toZone("H1") and
                                            // toRoom("Z1").
                                            zones.add(area1.toZone(area.getAreaCode()));
                                            if (area1.getChildAreas() != null) {
                                                for (Area area2 : area1.getChildAreas()) {
                                                    rooms.add(area2.toRoom(area1.getAreaCode()));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            DataManager.getInstance().saveHomeList(homes);
                            DataManager.getInstance().saveZoneList(zones);
                            DataManager.getInstance().saveRoomList(rooms);
                        }

                        if (deviceListWithSlavesResponse.isSuccess()) {
                            ArrayList<Device> devices = deviceListWithSlavesResponse.getDevices();
                            ArrayList<Device> children = new ArrayList<>();
                            if (devices != null) {
                                for (Device device : devices) {
                                    if (device.getChilds() != null) {
                                        children.addAll(device.getChilds());
                                    }
                                }
                                // Children are appended to the response's own list, after all
                                // parents, and only one level deep. Three parents with two
                                // children each save six devices. A null device list is still
                                // passed to saveDeviceList.
                                devices.addAll(children);
                            }

                            DataManager.getInstance().saveDeviceList(devices);
                        }

                        if (sceneListResponse.isSuccess()) {
                            DataManager.getInstance().saveSceneList(sceneListResponse.getScenes());
                        }

                        if (timerListResponse.isSuccess()) {
                            DataManager.getInstance().saveTimerList(timerListResponse.getTimers());
                        }

                        // Failures are checked in the order areas (30106), devices (30109), scenes
                        // (30107), timers (30108). Only the first failure is thrown. A failed data
                        // model response never produces an error.
                        if (!areaListWithDeviceResponse.isSuccess()) {
                            // The relogin notice is posted to the UI thread only when both
                            // uiHandler and sdkListener are set. Otherwise it is dropped, and the
                            // error is still thrown.
                            if (areaListWithDeviceResponse.isNeedReLogin() && uiHandler != null && sdkListener != null) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sdkListener.didNeedReLogin();
                                    }
                                });
                            }
                            throw ApiException.error("30106", null);
                        }
                        if (!deviceListWithSlavesResponse.isSuccess()) {
                            if (deviceListWithSlavesResponse.isNeedReLogin() && uiHandler != null && sdkListener != null) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sdkListener.didNeedReLogin();
                                    }
                                });
                            }
                            throw ApiException.error("30109", null);
                        }
                        if (!sceneListResponse.isSuccess()) {
                            if (sceneListResponse.isNeedReLogin() && uiHandler != null && sdkListener != null) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sdkListener.didNeedReLogin();
                                    }
                                });
                            }
                            throw ApiException.error("30107", null);
                        }
                        if (!timerListResponse.isSuccess()) {
                            if (timerListResponse.isNeedReLogin() && uiHandler != null && sdkListener != null) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sdkListener.didNeedReLogin();
                                    }
                                });
                            }
                            throw ApiException.error("30108", null);
                        }
                        return true;
                    }
                }));

    }

    public ApiObservable<Boolean> triggerScene(String accessToken, String sceneCode, int execType) {
        String msgId = generateMsgId();
        ArrayMap<String, Object> arg = new ArrayMap<>();
        arg.put("accessToken", accessToken);
        arg.put("sceneCode", sceneCode);
        arg.put("msgId", msgId);

        // The LAN scene command is sent synchronously, before the cloud request is made, and with
        // the same msgId. execType goes only to the LAN call, never into the cloud request.
        LanControl.sceneExec(sceneCode, msgId, execType);
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.triggerScene(arg)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse objectBaseResponse) {
                return true;
            }
        }));
    }


}
