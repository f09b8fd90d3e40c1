package com.solmeno.id3.sdk;

import android.os.Handler;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Rule;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.SortInfo;
import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.sdk.data.Zone;
import com.solmeno.id3.sdk.data.response.AreaUpdateResponse;
import com.solmeno.id3.sdk.data.response.BaseResponse;
import com.solmeno.id3.sdk.data.response.ListSortResponse;
import com.solmeno.id3.sdk.data.response.LogoResponse;
import com.solmeno.id3.sdk.data.response.SceneUpdateResponse;
import com.solmeno.id3.sdk.data.response.UserInfoResponse;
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
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

class Api {

    public static class SingletonHolder {
        private static final Api INSTANCE = new Api();

        private SingletonHolder() {
        }
    }

    private ApiService mApiService;
    private SDKListener sdkListener;
    private Handler uiHandler;

    public ApiObservable<Scene> updSceneWithDevices(final String accessToken, final String sceneCode,
                                                    final String sceneName, final String logo, final String homeCode,
                                                    final ArrayList<Rule> rules) {
        ArrayMap<String, RequestBody> params = new ArrayMap<>();
        params.put("accessToken", RequestBody.create(null, accessToken));
        if (TextUtils.isEmpty(sceneCode)) {
            IllegalArgumentException e = new IllegalArgumentException("sceneCode is null");
            ApiException e1 = ApiException.error(e);
            Flowable<Scene> response = Flowable.error(e1);
            ApiObservable<Scene> observable = new ApiObservable<>();
            return observable.observable(response);
        }
        params.put("sceneCode", RequestBody.create(null, sceneCode));

        if (!TextUtils.isEmpty(sceneName)) {
            if (sceneName.length() > 32) {
                Flowable<Scene> response = Flowable.error(ApiException.error("10101", null));
                ApiObservable<Scene> observable = new ApiObservable<>();
                return observable.observable(response);
            }
            params.put("sceneName", RequestBody.create(null, sceneName));
        }

        if (TextUtils.isEmpty(homeCode)) {
            IllegalArgumentException e = new IllegalArgumentException("homeCode is null");
            ApiException e1 = ApiException.error(e);
            Flowable<Scene> response = Flowable.error(e1);
            ApiObservable<Scene> observable = new ApiObservable<>();
            return observable.observable(response);
        }
        params.put("areaCode", RequestBody.create(null, homeCode));
        params.put("msgId", RequestBody.create(null, generateMsgId()));
        if (!TextUtils.isEmpty(logo)) {
            if (!TextUtils.isDigitsOnly(logo)) { //以文件形式上传
                MediaType mediaType = MediaType.parse("multipart/form-data");
                RequestBody requestBody = RequestBody.create(mediaType, new File(logo));
                params.put("file\"; filename=\"image.png", requestBody);
            } else { //则为资源id
                params.put("logoValue", RequestBody.create(null, logo));
            }
        }

        ArrayList<Map<String, Object>> rulesParam = new ArrayList<>();
        if (rules != null) {
            for (Rule rule : rules) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("mac", rule.getMac());
                map.put("deviceType", rule.getDeviceType());
                ArrayList<Cmd.DataCmd> cmds = rule.getCmdList();
                for (Cmd.DataCmd cmd : cmds) {
                    map.put(cmd.getName(), cmd.getData());
                }
                rulesParam.add(map);
            }
            //添加设备列表
            params.put("rules", RequestBody.create(null, JSONUtils.toJson(rulesParam)));
        }

        Flowable<SceneUpdateResponse> response = checkSuccess(mApiService == null ? apiServiceNotInit(new SceneUpdateResponse())
                : mApiService.updSceneWithDevices(params));
        Flowable<Scene> map = response.map(new Function<SceneUpdateResponse, Scene>() {
            @Override
            public Scene apply(@NonNull SceneUpdateResponse response) {
                Scene scene = DataManager.getInstance().getScene(sceneCode);
                if (scene == null) {
                    scene = new Scene();
                }
                if (!TextUtils.isEmpty(sceneName)) {
                    scene.setSceneName(sceneName);
                }
                if (!TextUtils.isEmpty(response.getSceneLogo())) {
                    scene.setSceneLogo(response.getSceneLogo());
                }
                scene.setSceneCode(sceneCode);
                if (!TextUtils.isEmpty(homeCode)) {
                    scene.setAreaCode(homeCode);
                }
                if (rules != null) {
                    scene.setRules(rulesParam);
                }
                DataManager.getInstance().saveScene(scene);
                return scene;
            }
        });
        ApiObservable<Scene> observable = new ApiObservable<>();
        return observable.observable(map);
    }

    public ApiObservable<Boolean> updateDeviceMsg(String accessToken, String mac, String name) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("mac", mac);
        params.put("deviceType", name);
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        Flowable<BaseResponse> response = checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.updateDeviceMsg(params));
        Flowable<Boolean> result = response.map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                return true;
            }
        });
        ApiObservable<Boolean> observable = new ApiObservable<>();
        return observable.observable(result);
    }

    public ApiObservable<Home> updateHome(String accessToken, final String code, final String name,
                                          final String logo, String timeZone,
                                          final double lng, final double lat) {
        ArrayMap<String, RequestBody> params = new ArrayMap<>();
        params.put("accessToken", RequestBody.create(null, accessToken));
        if (code == null) {
            IllegalArgumentException e = new IllegalArgumentException("code is null");
            ApiException e1 = ApiException.error(e);
            Flowable<Home> response = Flowable.error(e1);
            ApiObservable<Home> observable = new ApiObservable<>();
            return observable.observable(response);
        }
        params.put("areaCode", RequestBody.create(null, code));

        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 32) {
                Flowable<Home> response = Flowable.error(ApiException.error("10101", null));
                ApiObservable<Home> observable = new ApiObservable<>();
                return observable.observable(response);
            }
            params.put("areaName", RequestBody.create(null, name));
        }

        if (!TextUtils.isEmpty(timeZone)) {
            params.put("timeZone", RequestBody.create(null, timeZone));
        }

        if (lng != 0) {
            params.put("lng", RequestBody.create(null, String.valueOf(lng)));
        }

        if (lat != 0) {
            params.put("lat", RequestBody.create(null, String.valueOf(lat)));
        }

        if (!TextUtils.isEmpty(logo)) {
            if (!TextUtils.isDigitsOnly(logo)) { //以文件形式上传
                MediaType mediaType = MediaType.parse("multipart/form-data");
                RequestBody requestBody = RequestBody.create(mediaType, new File(logo));
                params.put("file\"; filename=\"image.png", requestBody);
            } else { //则为资源id
                params.put("logoValue", RequestBody.create(null, logo));
            }
        }
        params.put("msgId", RequestBody.create(null, generateMsgId()));

        Flowable<AreaUpdateResponse> response = mApiService == null ? apiServiceNotInit(new AreaUpdateResponse())
                : mApiService.updateArea(params);
        Flowable<Home> map = checkSuccess(response).map(new Function<AreaUpdateResponse, Home>() {
            @Override
            public Home apply(@NonNull AreaUpdateResponse response) {
                Home home = DataManager.getInstance().getHome(code);
                if (home == null) {
                    home = new Home();
                }
                home.setCode(code);
                if (!TextUtils.isEmpty(name)) {
                    home.setName(name);
                }
                if (!TextUtils.isEmpty(response.getAreaLogo())) {
                    home.setLogo(response.getAreaLogo());
                }
                if (lng != 0) {
                    home.setLng(lng);
                }
                if (lat != 0) {
                    home.setLat(lat);
                }
                DataManager.getInstance().saveHome(home);
                return home;
            }
        });
        ApiObservable<Home> observable = new ApiObservable<>();
        return observable.observable(map);
    }

    public ApiObservable<Boolean> updatePushConfig(String accessToken, String appPush, String smsPush, String weChatPush, String emailPush) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("appPushStatus", appPush);
        params.put("smsPushStatus", smsPush);
        params.put("weixinPushStatus", weChatPush);
        params.put("emailPushStatus", emailPush);
        params.put("msgId", generateMsgId());
        Flowable<BaseResponse> updatePushConfig = checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.updatePushConfig(params));
        Flowable<Boolean> flowable = updatePushConfig.map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                return true;
            }
        });
        ApiObservable<Boolean> observable = new ApiObservable<>();
        return observable.observable(flowable);

    }

    public ApiObservable<Boolean> updatePwd(String accessToken, final String newPwd, String oldPwd) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("password", MD5.encode(newPwd));
        params.put("oldPwd", MD5.encode(oldPwd));
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        Flowable<BaseResponse> response = checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.updatePwd(params));
        Flowable<Boolean> map = response.map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                DataManager.getInstance().saveLoginInfo(DataManager.getInstance().getLoginInfo()[0], newPwd);
                return true;
            }
        });
        ApiObservable<Boolean> observable = new ApiObservable<>();
        return observable.observable(map);
    }

    public ApiObservable<Boolean> updatePwdUnLoginByEmail(String email, String pwd, String authCode) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginName", email);
        params.put("password", MD5.encode(pwd));
        params.put("noticeCode", authCode);
        params.put("noticeType", 1);
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());
        Flowable<BaseResponse> response = checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.updatePwdUnlogin(params));
        Flowable<Boolean> map = response.map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                return true;
            }
        });
        ApiObservable<Boolean> observable = new ApiObservable<>();
        return observable.observable(map);
    }

    public ApiObservable<Boolean> updatePwdUnLoginByPhone(String phone, String pwd, String authCode) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginName", phone);
        params.put("password", MD5.encode(pwd));
        params.put("noticeCode", authCode);
        params.put("noticeType", 0);
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());
        Flowable<BaseResponse> response = checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.updatePwdUnlogin(params));
        Flowable<Boolean> map = response.map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                return true;
            }
        });
        ApiObservable<Boolean> observable = new ApiObservable<>();
        return observable.observable(map);
    }

    public ApiObservable<Room> updateRoom(String accessToken, final String code, final String name, final String logo) {
        ArrayMap<String, RequestBody> params = new ArrayMap<>();
        params.put("accessToken", RequestBody.create(null, accessToken));
        if (code == null) {
            IllegalArgumentException e = new IllegalArgumentException("Room code is null");
            ApiException e1 = ApiException.error(e);
            Flowable<Room> response = Flowable.error(e1);
            ApiObservable<Room> observable = new ApiObservable<>();
            return observable.observable(response);
        }
        params.put("areaCode", RequestBody.create(null, code));

        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 32) {
                Flowable<Room> response = Flowable.error(ApiException.error("10101", null));
                ApiObservable<Room> observable = new ApiObservable<>();
                return observable.observable(response);
            }
            params.put("areaName", RequestBody.create(null, name));
        }

        if (!TextUtils.isEmpty(logo)) {
            if (!TextUtils.isDigitsOnly(logo)) { //以文件形式上传
                MediaType mediaType = MediaType.parse("multipart/form-data");
                RequestBody requestBody = RequestBody.create(mediaType, new File(logo));
                params.put("file\"; filename=\"image.png", requestBody);
            } else { //则为资源id
                params.put("logoValue", RequestBody.create(null, logo));
            }
        }
        params.put("msgId", RequestBody.create(null, generateMsgId()));

        Flowable<AreaUpdateResponse> response = mApiService == null ? apiServiceNotInit(new AreaUpdateResponse())
                : mApiService.updateArea(params);
        Flowable<Room> map = checkSuccess(response).map(new Function<AreaUpdateResponse, Room>() {
            @Override
            public Room apply(@NonNull AreaUpdateResponse response) {
                Room room = DataManager.getInstance().getRoom(code);
                if (room == null) {
                    room = new Room();
                }
                room.setCode(code);
                if (!TextUtils.isEmpty(name)) {
                    room.setName(name);
                }
                if (!TextUtils.isEmpty(response.getAreaLogo())) {
                    room.setLogo(response.getAreaLogo());
                }
                DataManager.getInstance().saveRoom(room);
                return room;
            }
        });
        ApiObservable<Room> observable = new ApiObservable<>();
        return observable.observable(map);
    }


    /**
     * 将排序结果上传至列表中
     */
    public ApiObservable<ArrayList<SortInfo>> updateSortList(String accessToken, ArrayList<SortInfo> sortInfoList) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("msgId", generateMsgId());
        params.put("accessToken", accessToken);
        params.put("sorts", JSONUtils.toJson(sortInfoList));
        Flowable<ListSortResponse> response = checkSuccess(mApiService == null ? apiServiceNotInit(new ListSortResponse())
                : mApiService.syncSorts(params));
        Flowable<ArrayList<SortInfo>> map = response.map(new Function<ListSortResponse, ArrayList<SortInfo>>() {
            @Override
            public ArrayList<SortInfo> apply(ListSortResponse response) {
                ArrayList<SortInfo> sortsInfos = response.getSorts();
                DataManager.getInstance().updateSortList(sortsInfos);
                return sortsInfos;
            }
        });

        ApiObservable<ArrayList<SortInfo>> apiObservable = new ApiObservable<>();
        return apiObservable.observable(map);
    }

    public ApiObservable<User> updateUserInfo(final String accessToken, String nickName, String email, String mobileNo, String sex, String realName, String birthday, String location, String securityNum, String remarkInfo) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        if (!TextUtils.isEmpty(nickName)) {
            if (nickName.length() > 32) {
                Flowable<User> response = Flowable.error(ApiException.error("10101", null));
                ApiObservable<User> observable = new ApiObservable<>();
                return observable.observable(response);
            }
            params.put("nickName", nickName);
        }
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        if (!TextUtils.isEmpty(mobileNo)) {
            params.put("mobileNo", mobileNo);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!TextUtils.isEmpty(realName)) {
            params.put("realName", realName);
        }
        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(location)) {
            params.put("location", location);
        }
        if (!TextUtils.isEmpty(securityNum)) {
            params.put("securityNum", securityNum);
        }
        if (!TextUtils.isEmpty(remarkInfo)) {
            params.put("remark", remarkInfo);
        }
        Flowable<UserInfoResponse> flowable = mApiService == null ? apiServiceNotInit(new UserInfoResponse())
                : mApiService.updateUserInfo(params).flatMap(new Function<BaseResponse, Publisher<UserInfoResponse>>() {
            @Override
            public Publisher<UserInfoResponse> apply(@NonNull BaseResponse response) throws ApiException {
                if (response == null) {
                    throw ApiException.error("20009", null);
                }
                if (response.isSuccess()) {
                    ArrayMap<String, Object> params = new ArrayMap<>();
                    params.put("accessToken", accessToken);
                    params.put("msgId", generateMsgId());
                    return mApiService.getUserInfo(params);
                } else {
                    if (response.isNeedReLogin() && uiHandler != null && sdkListener != null) {//用户登录失效
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                sdkListener.didNeedReLogin();
                            }
                        });
                    }
                    return Flowable.error(ApiException.error(response.getRetCode(), response.getRetMsg()));
                }
            }
        });

        Flowable<User> map = checkSuccess(flowable).map(new Function<UserInfoResponse, User>() {
            @Override
            public User apply(@NonNull UserInfoResponse response) {
                User user = DataManager.getInstance().getCurUser();
                if (user != null) {
                    user.updateUserInfo(response);
                    DataManager.getInstance().setCurUser(user);
                }
                return user;
            }
        });

        ApiObservable<User> observable = new ApiObservable<>();
        return observable.observable(map);
    }

    public ApiObservable<Zone> updateZone(String accessToken, final String code, final String name, final String logo) {
        ArrayMap<String, RequestBody> params = new ArrayMap<>();
        params.put("accessToken", RequestBody.create(null, accessToken));
        if (code == null) {
            IllegalArgumentException e = new IllegalArgumentException("Zone code is null");
            ApiException e1 = ApiException.error(e);
            Flowable<Zone> response = Flowable.error(e1);
            ApiObservable<Zone> observable = new ApiObservable<>();
            return observable.observable(response);
        }
        params.put("areaCode", RequestBody.create(null, code));

        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 32) {
                Flowable<Zone> response = Flowable.error(ApiException.error("10101", null));
                ApiObservable<Zone> observable = new ApiObservable<>();
                return observable.observable(response);
            }
            params.put("areaName", RequestBody.create(null, name));
        }

        if (!TextUtils.isEmpty(logo)) {
            if (!TextUtils.isDigitsOnly(logo)) { //以文件形式上传
                MediaType mediaType = MediaType.parse("multipart/form-data");
                RequestBody requestBody = RequestBody.create(mediaType, new File(logo));
                params.put("file\"; filename=\"image.png", requestBody);
            } else { //则为资源id
                params.put("logoValue", RequestBody.create(null, logo));
            }
        }
        params.put("msgId", RequestBody.create(null, generateMsgId()));

        Flowable<AreaUpdateResponse> response = mApiService == null ? apiServiceNotInit(new AreaUpdateResponse())
                : mApiService.updateArea(params);
        Flowable<Zone> map = checkSuccess(response).map(new Function<AreaUpdateResponse, Zone>() {
            @Override
            public Zone apply(@NonNull AreaUpdateResponse response) {
                Zone zone = DataManager.getInstance().getZone(code);
                if (zone == null) {
                    zone = new Zone();
                }
                zone.setCode(code);
                if (!TextUtils.isEmpty(name)) {
                    zone.setName(name);
                }
                if (!TextUtils.isEmpty(response.getAreaLogo())) {
                    zone.setLogo(response.getAreaLogo());
                }
                DataManager.getInstance().saveZone(zone);
                return zone;
            }
        });
        ApiObservable<Zone> observable = new ApiObservable<>();
        return observable.observable(map);
    }

    public ApiObservable<String> uploadUserLogo(String accessToken, File file) {
        if (file == null) {
            IllegalAccessException e = new IllegalAccessException("file is null");
            ApiException e1 = ApiException.error(e);
            Flowable<String> error = Flowable.error(e1);
            ApiObservable<String> observable = new ApiObservable<>();
            return observable.observable(error);
        }
        ArrayMap<String, RequestBody> params = new ArrayMap<>();
        params.put("accessToken", RequestBody.create(null, accessToken));
        params.put("msgId", RequestBody.create(null, generateMsgId()));
        params.put("fileType", RequestBody.create(null, String.valueOf(0)));
        MediaType mediaType = MediaType.parse("multipart/form-data");
        RequestBody requestBody = RequestBody.create(mediaType, file);
        params.put("file\"; filename=\"image.png", requestBody);

        Flowable<LogoResponse> response = checkSuccess(mApiService == null ? apiServiceNotInit(new LogoResponse())
                : mApiService.uploadImg(params));

        Flowable<String> map = response.map(new Function<LogoResponse, String>() {
            @Override
            public String apply(@NonNull LogoResponse response) {
                String logo = SDKConfig.imageUrl(response.getLogoUrl());
                User user = DataManager.getInstance().getCurUser();
                if (user != null) {
                    user.setLogo(logo);
                }
                return logo;
            }
        });

        ApiObservable<String> observable = new ApiObservable<>();
        return observable.observable(map);
    }


    public ApiObservable<Boolean> userFeedback(String accessToken, String feedback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("feedBack", feedback);
        params.put("msgId", generateMsgId());
        Flowable<BaseResponse> response = checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.userFeedback(params));
        Flowable<Boolean> map = response.map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                return true;
            }
        });

        ApiObservable<Boolean> observable = new ApiObservable<>();
        return observable.observable(map);
    }

}
