package com.solmeno.id3.sdk;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import com.solmeno.id3.sdk.data.Area;
import com.solmeno.id3.sdk.data.FeedBack;
import com.solmeno.id3.sdk.data.FeedBackInfo;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Key;
import com.solmeno.id3.sdk.data.NewLocationResponse;
import com.solmeno.id3.sdk.data.PushConfig;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.ShareInfo;
import com.solmeno.id3.sdk.data.SortInfo;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.sdk.data.TransferInfo;
import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.sdk.data.Zone;
import com.solmeno.id3.sdk.data.gdpr.GdprPolicy;
import com.solmeno.id3.sdk.data.gdpr.GdprPolicyType;
import com.solmeno.id3.sdk.data.response.AreaListResponse;
import com.solmeno.id3.sdk.data.response.AreaResponse;
import com.solmeno.id3.sdk.data.response.FeedBackInfoResponse;
import com.solmeno.id3.sdk.data.response.FeedbackListResponse;
import com.solmeno.id3.sdk.data.response.FeedbackUrlResponse;
import com.solmeno.id3.sdk.data.response.KeyResponse;
import com.solmeno.id3.sdk.data.response.ListSortResponse;
import com.solmeno.id3.sdk.data.response.PushConfigResponse;
import com.solmeno.id3.sdk.data.response.SceneDetailResponse;
import com.solmeno.id3.sdk.data.response.SceneListResponse;
import com.solmeno.id3.sdk.data.response.ShareInfoResponse;
import com.solmeno.id3.sdk.data.response.SubscriptionResponse;
import com.solmeno.id3.sdk.data.response.TimerListResponse;
import com.solmeno.id3.sdk.data.response.TimerResponse;
import com.solmeno.id3.sdk.data.response.TransResultResponse;
import com.solmeno.id3.sdk.data.response.TransferResponse;
import com.solmeno.id3.sdk.data.response.UserInfoResponse;
import com.solmeno.id3.sdk.data.response.gdpr.GdprPolicyResponse;
import com.solmeno.id3.sdk.service.ApiObservable;
import com.solmeno.id3.sdk.service.ApiService;
import com.solmeno.id3.sdk.utils.JSONUtils;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Thin wrapper over ApiService. Every call builds a fresh ArrayMap of request parameters, usually
 * an accessToken plus a new msgId from generateMsgId(). It passes the service response through
 * checkSuccess, then maps it to a model object inside ApiObservable. Several mappings also write
 * the result into the DataManager singleton as a side effect.
 */
class Api {

    private ApiService mApiService;

    /**
     * Retrieve feedback information under the current user
     *
     * @param accessToken
     * @param fbNo        feedback number
     */
    public ApiObservable<FeedBackInfo> getFeedbackInfo(String accessToken, String fbNo) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("fbNo", fbNo);
        // When mApiService has not been set, apiServiceNotInit is given an empty response of the
        // same type the service would return. This keeps the checkSuccess/map chain type-correct
        // in both branches. Every method below repeats this pattern.
        return new ApiObservable<FeedBackInfo>().observable(checkSuccess((mApiService == null) ?
                apiServiceNotInit(new FeedBackInfoResponse()) :
                mApiService.getFeedbackInfo(params)).map(new Function<FeedBackInfoResponse, FeedBackInfo>() {
            @Override
            public FeedBackInfo apply(@NonNull FeedBackInfoResponse response) {
                return response.getFeedbackInfo();
            }
        }));
    }


    /**
     * Retrieve the feedback list under the current user
     *
     * @param accessToken
     */
    public ApiObservable<List<FeedBack>> getFeedbackList(String accessToken) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        return new ApiObservable<List<FeedBack>>().observable(checkSuccess((mApiService == null) ?
                apiServiceNotInit(new FeedbackListResponse()) :
                mApiService.getFeedbacks(params)).map(new Function<FeedbackListResponse, List<FeedBack>>() {
            @Override
            public List<FeedBack> apply(@NonNull FeedbackListResponse response) {
                return response.getFeedbacks();
            }
        }));
    }


    /**
     * Retrieve a presigned URL of the feedback file under the current user
     *
     * @param accessToken
     * @param fbNo        feedback No.
     * @param method
     */
    public ApiObservable<String> getFeedbackUrl(String accessToken, String fbNo, String method) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("fbNo", fbNo);
        // The method argument is sent under the key "url", not "method". The service side reads
        // that key.
        params.put("url", method);
        return new ApiObservable<String>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new FeedbackUrlResponse()) :
                mApiService.getFeedbackUrl(params))).map(new Function<FeedbackUrlResponse, String>() {
            @Override
            public String apply(@NonNull FeedbackUrlResponse response) {
                return response.getPresigned();
            }
        }));
    }

    /**
     * Retrieves the home with devices
     *
     * @param accessToken
     * @param homeCode
     */
    public ApiObservable<Home> getHomeWithDevices(String accessToken, String homeCode, int isShared) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("areaCode", homeCode);
        // isShared is sent as the int the caller gives. getRoomWithDevices sends it the same way.
        params.put("isShared", isShared);
        return new ApiObservable<Home>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new AreaResponse()) :
                mApiService.getAreaWithDevices(params))).map(new Function<AreaResponse, Home>() {
            @Override
            public Home apply(AreaResponse response) {
                // The response is read as a tree at most three levels deep: home, then zones, then
                // rooms. Zones get the home's area code as parent, and rooms get their zone's
                // code. Deeper children are not read. For example, a home with 2 zones of 3 rooms
                // each yields 2 zones and 6 rooms. A missing child list at any level simply adds
                // nothing.
                Area area = response.toArea();
                ArrayList<Zone> zones = new ArrayList<>();
                ArrayList<Room> rooms = new ArrayList<>();
                if (area.getChildAreas() != null) {
                    for (Area zoneArea : area.getChildAreas()) {
                        zones.add(zoneArea.toZone(area.getAreaCode()));
                        if (zoneArea.getChildAreas() != null) {
                            for (Area roomArea : zoneArea.getChildAreas()) {
                                rooms.add(roomArea.toRoom(zoneArea.getAreaCode()));
                            }
                        }
                    }
                }
                // The home is saved first, and the zone and room lists are then stored under
                // home.getCode(). Those lists hold only this home's zones and rooms.
                Home home = area.toHome();
                DataManager.getInstance().saveHome(home);
                DataManager.getInstance().saveZoneListInHome(zones, home.getCode());
                DataManager.getInstance().saveRoomListInHome(rooms, home.getCode());
                return home;
            }
        }));
    }


    /**
     * Retrieve the home/zone/room with devices
     *
     * @param accessToken
     */
    public ApiObservable<List<ArrayList<? extends Serializable>>> getHomeZoneRoomWithDevices(String accessToken) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        return new ApiObservable<List<ArrayList<? extends Serializable>>>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new AreaListResponse()) :
                mApiService.getAreasWithDevices(params))).map(new Function<AreaListResponse, List<ArrayList<? extends Serializable>>>() {
            @Override
            public List<ArrayList<? extends Serializable>> apply(@NonNull AreaListResponse response) {
                // Flattens every home in the response into three parallel lists. Zone parents are
                // home codes and room parents are zone codes, as in getHomeWithDevices.
                ArrayList<Home> home = new ArrayList<>();
                ArrayList<Zone> zone = new ArrayList<>();
                ArrayList<Room> room = new ArrayList<>();
                // A null area list still reaches the save calls below with three empty lists.
                if (response.getAreas() != null) {
                    for (Area area : response.getAreas()) {
                        home.add(area.toHome());
                        if (area.getChildAreas() != null) {
                            for (Area z : area.getChildAreas()) {
                                zone.add(z.toZone(area.getAreaCode()));
                                if (z.getChildAreas() != null) {
                                    for (Area r : z.getChildAreas()) {
                                        room.add(r.toRoom(z.getAreaCode()));
                                    }
                                }
                            }
                        }
                    }
                }
                DataManager.getInstance().saveHomeList(home);
                DataManager.getInstance().saveZoneList(zone);
                DataManager.getInstance().saveRoomList(room);
                // The result order is fixed: index 0 holds homes, 1 holds zones, 2 holds rooms.
                // Callers pick the lists out by position, so this order must not change.
                return Arrays.asList(home, zone, room);
            }
        }));
    }

    /**
     * Gets the newly location code of new install device
     *
     * @param accessToken
     */
    public ApiObservable<String> getNewlyLocation(String accessToken) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        return new ApiObservable<String>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new NewLocationResponse()) :
                mApiService.getNewlyLocation(params))).map(new Function<NewLocationResponse, String>() {
            @Override
            public String apply(@NonNull NewLocationResponse response) {
                return response.getNewlyLocationCode();
            }
        }));
    }


    public ApiObservable<GdprPolicy> getPolicy(String policyType, String version) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Sends SDKConfig.APP_CODE instead of an access token.
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());
        // An empty or null policyType or version is left out of the request rather than sent as an
        // empty value.
        if (!TextUtils.isEmpty(policyType)) {
            params.put("policyType", policyType);
        }
        if (!TextUtils.isEmpty(version)) {
            params.put("version", version);
        }
        return new ApiObservable<GdprPolicy>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new GdprPolicyResponse()) :
                mApiService.getPolicy(params))).map(new Function<GdprPolicyResponse, GdprPolicy>() {
            @Override
            public GdprPolicy apply(GdprPolicyResponse response) {
                // The policy type is taken from the caller's argument, not from the response. Only
                // the version and URL come from the server.
                return new GdprPolicy(GdprPolicyType.valueOf(policyType), response.getVersion(), response.getUrl());
            }
        }));
    }

    /**
     * Retrieves the push config
     *
     * @param accessToken
     */
    public ApiObservable<PushConfig> getPushConfig(String accessToken) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        return new ApiObservable<PushConfig>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new PushConfigResponse()) :
                mApiService.getPushConfig(params))).map(new Function<PushConfigResponse, PushConfig>() {
            @Override
            public PushConfig apply(@NonNull PushConfigResponse response) {
                return response.getPushConfig();
            }
        }));
    }


    /**
     * Retrieves the room with devices
     *
     * @param accessToken
     * @param roomCode
     */
    public ApiObservable<Room> getRoomWithDevices(String accessToken, String roomCode, int isShared) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("areaCode", roomCode);
        params.put("isShared", isShared);
        return new ApiObservable<Room>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new AreaResponse()) :
                mApiService.getAreaWithDevices(params))).map(new Function<AreaResponse, Room>() {
            @Override
            public Room apply(AreaResponse response) {
                Area area = response.toArea();
                // The cached room is looked up by the requested roomCode. All its fields,
                // including the code, are then overwritten from the response. Only a room that is
                // already cached gets updated and saved.
                Room r = DataManager.getInstance().getRoom(roomCode);
                if (r != null) {
                    r.setCode(area.getAreaCode());
                    r.setName(area.getAreaName());
                    r.setLogo(area.getAreaLogo());
                    r.setDevices(area.getDevices());
                    r.setIsShared(area.getIsShared());
                    r.setSharedBy(area.getSharedBy());
                    DataManager.getInstance().saveRoom(r);
                } else {
                    // With no cached room, a new Room with an empty code is returned instead. It
                    // is not saved, so callers can tell this case by the empty code.
                    r = new Room();
                    r.setCode("");
                }
                return r;
            }
        }));
    }

    /**
     * Retrieves scene by code
     *
     * @param accessToken
     * @param sceneCode
     */
    public ApiObservable<Scene> getScene(String accessToken, String sceneCode) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("accessToken", sceneCode);
        params.put("msgId", generateMsgId());
        return new ApiObservable<Scene>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new SceneDetailResponse()) :
                mApiService.getScene(params))).map(new Function<SceneDetailResponse, Scene>() {
            @Override
            public Scene apply(@NonNull SceneDetailResponse response) {
                final Scene scene = response.toScene();

                // The scene is cached first. Each timer that came with the scene detail is then
                // cached one by one.
                DataManager.getInstance().saveScene(scene);
                final ArrayList<Timer> timers = response.getTimers();
                // A null timer list skips the timer step; the scene is still returned.
                if (timers != null) {
                    for (Timer t : timers) {
                        DataManager.getInstance().saveTimer(t);
                    }
                }
                return scene;
            }
        }));
    }

    /**
     * Retrieve the smart panel configuration of scene
     *
     * @param accessToken
     * @param areaCode
     * @param sceneCode
     */
    public ApiObservable<List<Key>> getScenePanel(String accessToken, int areaCode, String sceneCode, String mac, String deviceType) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("mac", mac);
        params.put("deviceType", deviceType);
        return new ApiObservable<List<Key>>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new KeyResponse()) :
                mApiService.getScenePanelResponse(params))).map(new Function<KeyResponse, List<Key>>() {
            @Override
            public List<Key> apply(@NonNull KeyResponse response) {
                DataManager.getInstance().getDevice(mac);
                return response.getKeyList();
            }
        }));
    }


    /**
     * Retrieve the scene list under the current user
     *
     * @param accessToken
     */
    public ApiObservable<ArrayList<Scene>> getScenes(String accessToken) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        return new ApiObservable<ArrayList<Scene>>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new SceneListResponse()) :
                mApiService.getScenes(params))).map(new Function<SceneListResponse, ArrayList<Scene>>() {
            @Override
            public ArrayList<Scene> apply(@NonNull SceneListResponse response) {
                // The cache is replaced only when the response reports success. The scene list is
                // returned either way.
                if(response.isSuccess()){
                    DataManager.getInstance().saveSceneList(response.getScenes());
                }
                return response.getScenes();
            }
        }));
    }

    //Get the share info of a share code
    public ApiObservable<ShareInfo> getShareCodeInfo(String shareCode, String accessToken) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("msgId", generateMsgId());
        params.put("shareCode", shareCode);
        params.put("accessToken", accessToken);
        return new ApiObservable<ShareInfo>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new ShareInfoResponse()) :
                mApiService.getShareCodeInfo(params))).map(new Function<ShareInfoResponse, ShareInfo>() {
            @Override
            public ShareInfo apply(ShareInfoResponse response) {
                return response.toshareInfo();
            }
        }));
    }

    /**
     * Get the sort infos of the given sorts
     */
    public ApiObservable<ArrayList<SortInfo>> getSortInfos(String accessToken, ArrayList<String> orderCodeList) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("msgId", generateMsgId());
        params.put("accessToken", accessToken);
        // The sort codes are sent as one JSON string, not as a list parameter.
        params.put("sorts", JSONUtils.toJson(orderCodeList));
        return new ApiObservable<ArrayList<SortInfo>>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new ListSortResponse()) :
                mApiService.getSortConfig(params))).map(new Function<ListSortResponse, ArrayList<SortInfo>>() {
            @Override
            public ArrayList<SortInfo> apply(ListSortResponse response) {
                ArrayList<SortInfo> sortInfos = response.getSorts();
                // Both sort fetches, and the area-based one below, pass the received list to
                // updateSortList before returning it.
                DataManager.getInstance().updateSortList(sortInfos);
                return sortInfos;
            }
        }));
    }

    /**
     * Get all sort infos
     */
    public ApiObservable<ArrayList<SortInfo>> getSortList(String accessToken) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("msgId", generateMsgId());
        params.put("accessToken", accessToken);
        return new ApiObservable<ArrayList<SortInfo>>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new ListSortResponse()) :
                mApiService.getlistAllSorts(params))).map(new Function<ListSortResponse, ArrayList<SortInfo>>() {
            @Override
            public ArrayList<SortInfo> apply(ListSortResponse response) {
                ArrayList<SortInfo> sortInfos = response.getSorts();
                DataManager.getInstance().updateSortList(sortInfos);
                return sortInfos;
            }
        }));
    }

    //sorts by area code
    public ApiObservable<ArrayList<SortInfo>> getSortListByAreaCode(String accessToken, String areaCode) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("msgId", generateMsgId());
        params.put("accessToken", accessToken);
        // An empty areaCode leaves the key out of the request. areaCode must not be null, because
        // isEmpty is called on it directly.
        if (!areaCode.isEmpty()) {
            params.put("areaCode", areaCode);
        }
        // Child areas are always requested; no caller can turn this off.
        params.put("withChildArea", 1);
        return new ApiObservable<ArrayList<SortInfo>>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new ListSortResponse()) :
                mApiService.getSortsByAreaCode(params))).map(new Function<ListSortResponse, ArrayList<SortInfo>>() {
            @Override
            public ArrayList<SortInfo> apply(ListSortResponse response) {
                ArrayList<SortInfo> sortInfos = response.getSorts();
                DataManager.getInstance().updateSortList(sortInfos);
                return sortInfos;
            }
        }));
    }


    /**
     * Retrieve the subscription settings of the user
     *
     * @param accessToken
     */
    public ApiObservable<String> getSubscription(String accessToken) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        return new ApiObservable<String>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new SubscriptionResponse()) :
                mApiService.getSubscription(params))).map(new Function<SubscriptionResponse, String>() {
            @Override
            public String apply(@NonNull SubscriptionResponse response) {
                return response.getSubs();
            }
        }));
    }


    /**
     * Get timer info by timer code
     *
     * @param accessToken
     * @param timerCode
     * @param areaCode
     */
    public ApiObservable<Timer> getTimer(String accessToken, String timerCode, String areaCode) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("timerCode", timerCode);
        // The timer is requested by both timerCode and areaCode.
        params.put("areaCode", areaCode);
        params.put("msgId", generateMsgId());
        return new ApiObservable<Timer>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new TimerResponse()) :
                mApiService.getTimer(params))).map(new Function<TimerResponse, Timer>() {
            @Override
            public Timer apply(@NonNull TimerResponse response) {
                Timer timer = response.toTimer();
                DataManager.getInstance().saveTimer(timer);
                return timer;
            }
        }));
    }

    /**
     * Retrieve the timer list under the current user
     *
     * @param accessToken
     */
    public ApiObservable<ArrayList<Timer>> getTimers(String accessToken) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        return new ApiObservable<ArrayList<Timer>>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new TimerListResponse()) :
                mApiService.getTimers(params))).map(new Function<TimerListResponse, ArrayList<Timer>>() {
            @Override
            public ArrayList<Timer> apply(@NonNull TimerListResponse response) {
                // As in getScenes, the cache is written only on a success flag, and the list is
                // returned regardless.
                if(response.isSuccess()){
                    DataManager.getInstance().saveTimerList(response.getTimers());
                }
                return response.getTimers();
            }
        }));
    }



    // get the info of a transfer code
    public ApiObservable<TransferInfo> getTransferCodeInfo(String accessToken, String transferCode) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("transferCode", transferCode);
        return new ApiObservable<TransferInfo>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new TransferResponse()) :
                mApiService.getTransferCodeInfo(params))).map(new Function<TransferResponse, TransferInfo>() {
            @Override
            public TransferInfo apply(@NonNull TransferResponse response) {
                return response.toTransferInfo();
            }
        }));
    }

    public ApiObservable<String> getTransferResult(String accessToken, String transferCode) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("transferCode", transferCode);
        return new ApiObservable<String>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new TransResultResponse()) :
                mApiService.getTransferResult(params))).map(new Function<TransResultResponse, String>() {
            @Override
            public String apply(@NonNull TransResultResponse response) {
                return response.getStatus();
            }
        }));
    }

    /**
     * Retrieve the profile of the user
     *
     * @param accessToken
     */
    public ApiObservable<User> getUserInfo(String accessToken) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        return new ApiObservable<User>().observable(checkSuccess((mApiService == null ?
                apiServiceNotInit(new UserInfoResponse()) :
                mApiService.getUserInfo(params))).map(new Function<UserInfoResponse, User>() {
            @Override
            public User apply(@NonNull UserInfoResponse response) {
                // Only a user already held as the current user is updated from the response and
                // stored again. The response alone never creates a current user.
                User user = DataManager.getInstance().getCurUser();
                if (user != null) {
                    user.updateUserInfo(response);
                    DataManager.getInstance().setCurUser(user);
                }
                return user;
            }
        }));
    }

}
