package com.solmeno.id3.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.sdk.data.Zone;
import com.solmeno.id3.sdk.data.response.AccountExistResponse;
import com.solmeno.id3.sdk.data.response.AreaAddResponse;
import com.solmeno.id3.sdk.data.response.BaseResponse;
import com.solmeno.id3.sdk.data.response.FeedBackAddResponse;
import com.solmeno.id3.sdk.data.response.TimerBaseResponse;
import com.solmeno.id3.sdk.data.response.UserTokenResponse;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.service.ApiObservable;
import com.solmeno.id3.sdk.service.ApiService;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.sdk.utils.MD5;
import com.solmeno.id3.sdk.utils.wifi.Wifi;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.Logger;

class Api {
    private ApiService mApiService;
    private Application application;
    private String TAG = "ID3SDK-Request";

    private Flowable<User> loginWithSmallLoopMode() {
        int currentNetworkType = Wifi.getCurrentNetworkType(application);
        // 1 = wifi
        if (currentNetworkType == 1) {
            Logger.f(TAG).w("Current  network type is Wifi(%s),set lan true",Wifi.getCurrentWifiSSID(application));
            DataManager.getInstance().setLan(true);
            return Flowable.just(DataManager.getInstance().getCurUser())
                    .map(new Function<User, User>() {
                        @Override
                        public User apply(@NonNull User user) {
                            DataManager.getInstance().getAllCache();
                            return user;
                        }
                    });
        } else {
            Logger.f(TAG).w("No active network or current network type is not wifi ");
            DataManager.getInstance().setLan(true);
            return Flowable.just(DataManager.getInstance().getCurUser())
                    .map(new Function<User, User>() {
                        @Override
                        public User apply(@NonNull User user) {
                            DataManager.getInstance().getAllCache();
                            return user;
                        }
                    });
        }
    }

    /**
     * 保存token和更新user
     */
    private void saveTokenAndUpdateUser(UserTokenResponse response) {
        DataManager.getInstance().saveToken(response.getAccessToken(), response.getRefreshToken());
        User curUser = DataManager.getInstance().getCurUser();
        curUser.updateUserToken(response);
        DataManager.getInstance().setCurUser(curUser);
    }

    public ApiObservable<Boolean> acceptAuthority(String shareCode, String accept, String accessToken) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("msgId", generateMsgId());
        params.put("shareCode", shareCode);
        params.put("accessToken", accessToken);
        params.put("accept", accept);

        ApiObservable<Boolean> observable = new ApiObservable<>();

        return observable.observable(checkSuccess((null == mApiService ? apiServiceNotInit(new BaseResponse()) :
                mApiService.acceptAuthority(params)))
                .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(BaseResponse baseResponse) {
                        return true;
                    }
                }));
    }

    public ApiObservable<Boolean> accountDel(String accessToken, String loginName,String password, boolean delAllMsg) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("loginName", loginName);
        params.put("password", MD5.encode(password));
        params.put("delAllMsg", delAllMsg ? 1 : 0);
        params.put("appCode", SDKConfig.APP_CODE);

        ApiObservable<Boolean> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(null == mApiService ? apiServiceNotInit(new BaseResponse()) : mApiService.accountDel(params))
                .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            DataManager.getInstance().clearAllUserData();
                            return true;
                        }
                        return false;
                    }
                }));
    }

    public ApiObservable<Boolean> accountExist(String loginName) {
        ArrayMap<String, Object> params = new ArrayMap<>();

        params.put("loginName", loginName);
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());

        ApiObservable<Boolean> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(null == mApiService ? apiServiceNotInit(new AccountExistResponse()) : mApiService.accountExist(params))
                .map(new Function<AccountExistResponse, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull AccountExistResponse response) {
                        return response.getIsRegistered() == 1;
                    }
                }));
    }

    public ApiObservable<String> addFeedback(String accessToken, Context context, String text,String topic,String fbType, List<String> filePathList) {
        ArrayMap<String, RequestBody> params = new ArrayMap<>();
        MediaType jsonMediaType = MediaType.Companion.parse("application/json;charset=utf-8");
        RequestBody.Companion companion = RequestBody.Companion;
        params.put("accessToken", companion.create(accessToken, jsonMediaType));
        params.put("msgId", companion.create(generateMsgId(), jsonMediaType));
        params.put("content", companion.create(text, jsonMediaType));
        params.put("fbTopic", companion.create(topic, jsonMediaType));
        params.put("fbType", companion.create(fbType, jsonMediaType));
        List<MultipartBody.Part> parts = new ArrayList<>(filePathList.size());
        for (String path : filePathList) {
            File file = com.solmeno.id3.sdk.utils.Utils.compressBmpFileToTargetSize(new File(path), 200 * 1024);
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), body);
            parts.add(part);
        }

        ApiObservable<String> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(null == mApiService ? apiServiceNotInit(new FeedBackAddResponse()) : mApiService.addFeedback(params, parts))
                .map(new Function<FeedBackAddResponse, String>() {
                    @Override
                    public String apply(@NonNull FeedBackAddResponse feedBackAddResponse) {
                        return feedBackAddResponse.getFbNo();
                    }
                }));
    }

    public ApiObservable<Boolean> addFeedbackRecord(String accessToken,String text,String fbNo, List<String> filePathList) {
        ArrayMap<String, RequestBody> params = new ArrayMap<>();
        MediaType jsonMediaType = MediaType.Companion.parse("application/json;charset=utf-8");
        RequestBody.Companion companion = RequestBody.Companion;
        params.put("accessToken", companion.create(accessToken, jsonMediaType));
        params.put("msgId", companion.create(generateMsgId(), jsonMediaType));
        params.put("content", companion.create(text, jsonMediaType));
        params.put("fbNo", companion.create(fbNo, jsonMediaType));
        List<MultipartBody.Part> parts = new ArrayList<>(filePathList.size());
        for (String path : filePathList) {
            File file = com.solmeno.id3.sdk.utils.Utils.compressBmpFileToTargetSize(new File(path), 200 * 1024);
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), body);
            parts.add(part);
        }

        ApiObservable<Boolean> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(null == mApiService ? apiServiceNotInit(new FeedBackAddResponse()) : mApiService.addFeedbackRecord(params, parts))
                .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull BaseResponse response) {
                        return true;
                    }
                }));
    }

    public ApiObservable<String> addFeedbackUnlogin(String email, String text, String topic, String fbType, List<String> filePathList) {
        ArrayMap<String, RequestBody> params = new ArrayMap<>();
        MediaType jsonMediaType = MediaType.Companion.parse("application/json;charset=utf-8");
        RequestBody.Companion companion = RequestBody.Companion;
        params.put("appCode", companion.create(SDKConfig.APP_CODE, jsonMediaType));
        params.put("email", companion.create(email, jsonMediaType));
        params.put("msgId", companion.create(generateMsgId(), jsonMediaType));
        params.put("content", companion.create(text, jsonMediaType));
        params.put("fbTopic", companion.create(topic, jsonMediaType));
        params.put("fbType", companion.create(fbType, jsonMediaType));
        List<MultipartBody.Part> parts = new ArrayList<>(filePathList.size());
        for (String path : filePathList) {
            File file = com.solmeno.id3.sdk.utils.Utils.compressBmpFileToTargetSize(new File(path), 200 * 1024);
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), body);
            parts.add(part);
        }

        ApiObservable<String> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(null == mApiService ? apiServiceNotInit(new FeedBackAddResponse()) : mApiService.addFeedbackUnlogin(params, parts))
                .map(new Function<FeedBackAddResponse, String>() {
                    @Override
                    public String apply(@NonNull FeedBackAddResponse response) {
                        return response.getFbNo();
                    }
                }));
    }

    /**
     * 添加家
     */
    public ApiObservable<Home> addHome(String accessToken, String name, String logo, String timezone, double lng, double lat) {
        if (name == null)
            return new ApiObservable<Home>().observable(Flowable.error(ApiException.error(new IllegalArgumentException("name is null"))));
        if (name.length() > 32) {
            return new ApiObservable<Home>().observable(Flowable.error(ApiException.error("10101", null)));
        }
        ArrayMap<String, RequestBody> params = new ArrayMap<>();
        params.put("accessToken", RequestBody.create(null, accessToken));
        params.put("areaName", RequestBody.create(null, name));
        params.put("areaLevel", RequestBody.create(null, "1"));
        if (!TextUtils.isEmpty(logo)) {
            if (!TextUtils.isDigitsOnly(logo))
                params.put("file\"; filename=\"image.png", RequestBody.create(MediaType.parse("multipart/form-data"), new File(logo)));
            else
                params.put("logoValue", RequestBody.create(null, logo));
        }
        params.put("msgId", RequestBody.create(null, generateMsgId()));
        if (timezone != null)
            params.put("timeZone", RequestBody.create(null, timezone));
        if (lng != 0)
            params.put("lng", RequestBody.create(null, String.valueOf(lng)));
        if (lat != 0)
            params.put("lat", RequestBody.create(null, String.valueOf(lat)));

        ApiObservable<Home> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(null == mApiService ? apiServiceNotInit(new AreaAddResponse()) : mApiService.addArea(params))
                .map(new Function<AreaAddResponse, Home>() {
                    @Override
                    public Home apply(@NonNull AreaAddResponse response) {
                        Home home = new Home();
                        home.setCode(response.getAreaCode());
                        if (!TextUtils.isEmpty(response.getAreaLogo()))
                            home.setLogo(response.getAreaLogo());
                        home.setName(name);
                        home.setLng(lng);
                        home.setLat(lat);
                        //存储Home
                        DataManager.getInstance().saveHome(home);
                        if (!TextUtils.isEmpty(response.getChildCode())) {
                            Zone zone = new Zone();
                            zone.setCode(response.getChildCode());
                            zone.setHomeCode(response.getAreaCode());
                            DataManager.getInstance().saveZone(zone);
                        }
                        return home;
                    }
                }));
    }

    public ApiObservable<String> addOrUpdateTimer(String accessToken, Timer timer) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("repeat", timer.getRepeat());
        params.put("days", timer.getDays());
        params.put("timeOffset", timer.getTimeOffset());
        if (TextUtils.isEmpty(timer.getDays()) || "[]".equals(timer.getDays())) {
            params.put("repeat", 2);
        } else {
            params.put("repeat", timer.getRepeat());
            params.put("days", timer.getDays());
        }

        params.put("time", timer.getTime());
        if (!TextUtils.isEmpty(timer.getTimeZone())) {
            params.put("timeZone", timer.getTimeZone());
        } else {
            params.put("timeZone", com.solmeno.id3.sdk.utils.Utils.getCurrentTimeZone());
        }

        if (!TextUtils.isEmpty(timer.getTimerAlias())) {
            if (timer.getTimerAlias().length() > 32) {
                return new ApiObservable<String>().observable(Flowable.error(ApiException.error("10101", null)));
            }
            params.put("timerAlias", timer.getTimerAlias());
        }

        if (!TextUtils.isEmpty(timer.getAreaCode())) {
            params.put("areaCode", timer.getAreaCode());
        }

        if (!TextUtils.isEmpty(timer.getLogoValue())) {
            params.put("logoValue", timer.getLogoValue());
        }

        if (!TextUtils.isEmpty(timer.getTimerLogo())) {
            params.put("timerLogo", timer.getTimerLogo());
        }

        if (timer.getRules() != null) {
            params.put("rules", JSONUtils.toJson(timer.getRules()));
        }

        if (!TextUtils.isEmpty(timer.getTimerCode())) {
            //更新定时器
            params.put("timerCode", timer.getTimerCode());
            ApiObservable<String> observable = new ApiObservable<>();
            return observable.observable(checkSuccess(null == mApiService ? apiServiceNotInit(new TimerBaseResponse()) : mApiService.updateTimer(params))
                            .map(new Function<TimerBaseResponse, String>() {
                                @Override
                                public String apply(@NonNull TimerBaseResponse response) {
                                    timer.setTimerCode(response.getTimerCode());
                                    DataManager.getInstance().saveTimer(timer);
                                    return response.getTimerCode();
                                }
                            })
            );
        } else {
            //添加定时器
            timer.setTimerStatus(1);
            ApiObservable<String> observable = new ApiObservable<>();
            return observable.observable(checkSuccess(null == mApiService ? apiServiceNotInit(new TimerBaseResponse()) : mApiService.addTimer(params))
                            .map(new Function<TimerBaseResponse, String>() {
                                @Override
                                public String apply(@NonNull TimerBaseResponse response) {
                                    //更新原有数据
                                    List<Timer> oldTimerList = DataManager.getInstance().getTimerList();
                                    for (Timer oldTimer : oldTimerList) {
                                        oldTimer.setOrder(oldTimer.getOrder() + 1);
                                        DataManager.getInstance().saveTimer(oldTimer);
                                    }
                                    timer.setTimerCode(response.getTimerCode());
                                    DataManager.getInstance().saveTimer(timer);
                                    return response.getTimerCode();
                                }
                            })
            );

        }
    }

    /**
     * 添加房间
     */
    public ApiObservable<Room> addRoom(String accessToken, String name, String logo, String zoneCode) {
        if (name == null)
            return new ApiObservable<Room>().observable(Flowable.error(ApiException.error(new IllegalArgumentException("name is null"))));
        if (name.length() > 32) {
            return new ApiObservable<Room>().observable(Flowable.error(ApiException.error("10101", null)));
        }
        ArrayMap<String, RequestBody> params = new ArrayMap<>();
        params.put("accessToken", RequestBody.create(null, accessToken));
        params.put("areaName", RequestBody.create(null, name));
        params.put("areaLevel", RequestBody.create(null, "3"));
        if (!TextUtils.isEmpty(logo)) {
            if (!TextUtils.isDigitsOnly(logo))
                params.put("file\"; filename=\"image.png", RequestBody.create(MediaType.parse("multipart/form-data"), new File(logo)));
            else
                params.put("logoValue", RequestBody.create(null, logo));
        }
        params.put("msgId", RequestBody.create(null, generateMsgId()));
        if (zoneCode == null)
            return new ApiObservable<Room>().observable(Flowable.error(ApiException.error(new IllegalArgumentException("zoneCode is null"))));
        params.put("parentAreaCode", RequestBody.create(null, zoneCode));

        ApiObservable<Room> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(null == mApiService ? apiServiceNotInit(new AreaAddResponse()) : mApiService.addArea(params))
                .map(new Function<AreaAddResponse, Room>() {
                    @Override
                    public Room apply(@NonNull AreaAddResponse response) {
                        Room room = new Room();
                        room.setCode(response.getAreaCode());
                        room.setZoneCode(zoneCode);
                        if (!TextUtils.isEmpty(response.getAreaLogo()))
                            room.setLogo(response.getAreaLogo());
                        room.setName(name);
                        //每添加一条就更新所有的数据的order+1
                        List<Room> oldRoomList = DataManager.getInstance().getRoomListInHome();
                        for (Room room1 : oldRoomList) {
                            room1.setOrder(room1.getOrder() + 1);
                            DataManager.getInstance().saveRoom(room1);
                        }
                        //存储Room
                        DataManager.getInstance().saveRoom(room);
                        return room;
                    }
                }));
    }

}
