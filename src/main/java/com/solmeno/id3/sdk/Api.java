/*
 * Sends each SDK request to the cloud through ApiService and keeps the DataManager cache and the
 * LAN control path in step with what the server accepts. Local checks, such as the 32-character
 * name limit, fail before anything is sent. Otherwise checkSuccess or one of its variants turns a
 * failure into an ApiException and may post didNeedReLogin on the UI handler. init, then
 * initHttpApiService or initHttpsApiService, must run before requests reach the network; until
 * then each call gets a local response with code 100. checkToken, checkTokenIn and
 * loginWithSmallLoopMode form the auto-login path, which falls back to LAN mode with cached data
 * when the cloud cannot be reached.
 */
package com.solmeno.id3.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import androidx.collection.ArrayMap;

import com.solmeno.id3.sdk.data.Amazon;
import com.solmeno.id3.sdk.data.AppVersion;
import com.solmeno.id3.sdk.data.Area;
import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.DataModel;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.FeedBack;
import com.solmeno.id3.sdk.data.FeedBackInfo;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Key;
import com.solmeno.id3.sdk.data.MsgData;
import com.solmeno.id3.sdk.data.MsgListResponse;
import com.solmeno.id3.sdk.data.MsgState;
import com.solmeno.id3.sdk.data.NewLocationResponse;
import com.solmeno.id3.sdk.data.PushConfig;
import com.solmeno.id3.sdk.data.ResetPwdData;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Rule;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.Scope;
import com.solmeno.id3.sdk.data.ShareInfo;
import com.solmeno.id3.sdk.data.ShareState;
import com.solmeno.id3.sdk.data.SortInfo;
import com.solmeno.id3.sdk.data.SortResult;
import com.solmeno.id3.sdk.data.StaffInfo;
import com.solmeno.id3.sdk.data.StaffCase;
import com.solmeno.id3.sdk.data.StaffCode;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.sdk.data.TransferInfo;
import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.sdk.data.Zone;
import com.solmeno.id3.sdk.data.gdpr.GdprPolicy;
import com.solmeno.id3.sdk.data.gdpr.GdprPolicyType;
import com.solmeno.id3.sdk.data.response.AccountExistResponse;
import com.solmeno.id3.sdk.data.response.AmazonResponse;
import com.solmeno.id3.sdk.data.response.AppVersionResponse;
import com.solmeno.id3.sdk.data.response.AreaAddResponse;
import com.solmeno.id3.sdk.data.response.AreaDeleteResponse;
import com.solmeno.id3.sdk.data.response.AreaListResponse;
import com.solmeno.id3.sdk.data.response.AreaResponse;
import com.solmeno.id3.sdk.data.response.AreaUpdateResponse;
import com.solmeno.id3.sdk.data.response.AuthorizeTokenResponse;
import com.solmeno.id3.sdk.data.response.BackupCodeResponse;
import com.solmeno.id3.sdk.data.response.BaseResponse;
import com.solmeno.id3.sdk.data.response.CasesResponse;
import com.solmeno.id3.sdk.data.response.CloudStorageResponse;
import com.solmeno.id3.sdk.data.response.CodeResponse;
import com.solmeno.id3.sdk.data.response.DataModelListResponse;
import com.solmeno.id3.sdk.data.response.DataModelResponse;
import com.solmeno.id3.sdk.data.response.DestUserResponse;
import com.solmeno.id3.sdk.data.response.DeviceDetailResponse;
import com.solmeno.id3.sdk.data.response.DeviceListResponse;
import com.solmeno.id3.sdk.data.response.DeviceUpdateResponse;
import com.solmeno.id3.sdk.data.response.FeedBackAddResponse;
import com.solmeno.id3.sdk.data.response.FeedBackInfoResponse;
import com.solmeno.id3.sdk.data.response.FeedbackListResponse;
import com.solmeno.id3.sdk.data.response.FeedbackUrlResponse;
import com.solmeno.id3.sdk.data.response.GetAuthorizedResponse;
import com.solmeno.id3.sdk.data.response.GetAuthorizesResponse;
import com.solmeno.id3.sdk.data.response.KeyResponse;
import com.solmeno.id3.sdk.data.response.ListSortAddResponse;
import com.solmeno.id3.sdk.data.response.ListSortResponse;
import com.solmeno.id3.sdk.data.response.LogoResponse;
import com.solmeno.id3.sdk.data.response.MsgStateResponse;
import com.solmeno.id3.sdk.data.response.PushConfigResponse;
import com.solmeno.id3.sdk.data.response.ResetPwdResponse;
import com.solmeno.id3.sdk.data.response.SceneAddResponse;
import com.solmeno.id3.sdk.data.response.SceneConfigResponse;
import com.solmeno.id3.sdk.data.response.SceneDeleteResponse;
import com.solmeno.id3.sdk.data.response.SceneDetailResponse;
import com.solmeno.id3.sdk.data.response.SceneListResponse;
import com.solmeno.id3.sdk.data.response.SceneUpdateResponse;
import com.solmeno.id3.sdk.data.response.ShareCodeResponse;
import com.solmeno.id3.sdk.data.response.ShareInfoResponse;
import com.solmeno.id3.sdk.data.response.ShareStateResponse;
import com.solmeno.id3.sdk.data.response.SlaveListResponse;
import com.solmeno.id3.sdk.data.response.SmsResetPwdResponse;
import com.solmeno.id3.sdk.data.response.SortResponse;
import com.solmeno.id3.sdk.data.response.StaffCodeResponse;
import com.solmeno.id3.sdk.data.response.StaffResponse;
import com.solmeno.id3.sdk.data.response.SubscriptionResponse;
import com.solmeno.id3.sdk.data.response.TimerBaseResponse;
import com.solmeno.id3.sdk.data.response.TimerListResponse;
import com.solmeno.id3.sdk.data.response.TimerResponse;
import com.solmeno.id3.sdk.data.response.TransResultResponse;
import com.solmeno.id3.sdk.data.response.TransferCodeResponse;
import com.solmeno.id3.sdk.data.response.TransferResponse;
import com.solmeno.id3.sdk.data.response.UserInfoResponse;
import com.solmeno.id3.sdk.data.response.UserTokenResponse;
import com.solmeno.id3.sdk.data.response.gdpr.GdprPolicyResponse;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.service.ApiObservable;
import com.solmeno.id3.sdk.service.ApiService;
import com.solmeno.id3.sdk.service.RetrofitBuilder;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.sdk.utils.MD5;
import com.solmeno.id3.sdk.utils.wifi.Wifi;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function5;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

import timber.log.Timber;

import unnamed.PasswordEncoder;

/**
 * The SDK api object, used to send apis to server.
 * <p>
 * The most of send-apis contains a msgId.
 * </p>
 * Thin wrapper over ApiService. Every call builds a fresh ArrayMap of request parameters, usually
 * an accessToken plus a new msgId from generateMsgId(). It passes the service response through
 * checkSuccess, then maps it to a model object inside ApiObservable. Several mappings also write
 * the result into the DataManager singleton as a side effect.
 * <p>
 * Suppresses the warning raised by the isEmpty() == false checks below.
 */
@SuppressWarnings("PointlessBooleanExpression")
class Api {

    /**
     * Binds one device to an area. The request carries a one-element devices list of mac and
     * deviceType. Once the server accepts, the cached device for that mac is reused, or a new one
     * is built and saved. It is then attached to the home when areaLevel is 1 or to the room when
     * areaLevel is 3. Any other level, such as 2 for a zone, leaves the area caches as they are.
     */
    public ApiObservable<Boolean> bindDeviceToArea(String accessToken, String areaCode, int areaLevel, String mac, String deviceType) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("areaCode", areaCode);

        // Raw collections are used here; the LinkedHashMap keeps mac ahead of deviceType when the
        // entry is turned into a JSON tree.
        ArrayList devices = new ArrayList();
        Map device = new LinkedHashMap();
        device.put("mac", mac);
        device.put("deviceType", deviceType);

        devices.add(device);
        params.put("devices", JSONUtils.toJsonTree(devices));

        // The mapping runs only after checkSuccess has let the response through, so a refused bind
        // never touches the cache. When mApiService is not set, the local code-100 response goes
        // through the same check.
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null? apiServiceNotInit(new BaseResponse()) : mApiService.bindDevice(params)).map(data -> {
            Device d = DataManager.getInstance().getDevice(mac);
            if (d == null) {
                d = new Device();
                d.setMac(mac);
                d.setDeviceType(deviceType);
                // kept with the other devices too, so it can be looked up by its mac as the home lists it
                DataManager.getInstance().saveDevice(d);
            }

            // Only levels 1 and 3 are handled here. The code has no zone branch, unlike
            // deviceUpdate, which also handles level 2.
            if (areaLevel == 1) {
                DataManager.getInstance().updateHomeDevice(areaCode, d);
            } else if (areaLevel == 3) {
                DataManager.getInstance().updateRoomDevice(areaCode, d);
            }
            return true;
        }));
    }

    /**
     * Registers an account by login name. The password is sent as its MD5 encoding, never as
     * entered. The result is the backup code string that the server returns.
     */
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

    /**
     * Asks the server to email a registration code. No access token is sent; the app is identified
     * by SDKConfig.APP_CODE. Any response that passes checkSuccess maps to true.
     */
    public ApiObservable<Boolean> sendRegistCodeEmail(String email) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("email", email);
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());

        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null? apiServiceNotInit(new BaseResponse()) : mApiService.sendRegistCodeEmail(params)).map(data -> true));
    }

    /**
     * Removes one device from a home (areaLevel 1) or a room (areaLevel 3) once the server
     * accepts. If the device is not cached, a Device is built from the arguments only to pass to
     * the delete call. Unlike bindDeviceToArea, it is never saved to the device cache.
     */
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
            // The cached device, when present, is passed so the area delete can match the object
            // already held for that mac.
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


    /**
     * Holder class for the singleton. The JVM initialises it only on the first getInstance call,
     * and class initialisation is thread-safe, so exactly one Api is built without locking.
     */
    public static class SingletonHolder {
        private static final Api INSTANCE = new Api();

        private SingletonHolder() {
        }
    }

    /**
     * 5 * 1000 gives 5000 milliseconds.
     */
    private final long CACHE_DURATION_MS = 5 * 1000;
    //time of the last successful token check
    private long lastLoginTime = 0;


    /**
     * The shared result of the last checkToken chain. It is built with cache(), so every
     * subscriber gets the same emissions and only the first subscription sends requests.
     */
    private Flowable<User> autoLoginUser;
    /**
     * Stays null until initHttpApiService or initHttpsApiService runs. Every request method tests
     * it at call time and uses apiServiceNotInit when it is missing.
     */
    private ApiService mApiService;
    /**
     * Set by init. The HTTPS service builder and the network-type check in loginWithSmallLoopMode
     * both read it, so init must come first.
     */
    private Application application;
    /**
     * Created in setSDKListener with the no-argument Handler constructor, which binds it to the
     * looper of the thread that makes that call.
     */
    private Handler uiHandler;
    /**
     * Both this and uiHandler must be set for syncData to deliver didNeedReLogin.
     */
    private SDKListener sdkListener;
    /**
     * Log tag used for every Timber line in this class, apart from the one in logUpload.
     */
    private String TAG = "ID3SDK-Request";

    /**
     * Variant of the registration email request that also sends the subscription choice (subs) and
     * a separate subscription email. The result is true when checkSuccess passes.
     */
    public ApiObservable<Boolean> sendRegistCodeEmail(String email, String subs, String subsEmail) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("subs", subs);
        params.put("email", email);
        params.put("subsEmail", subsEmail);
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());

        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null? apiServiceNotInit(new BaseResponse()) : mApiService.sendRegistCodeEmail(params)).map(data -> true));
    }


    /**
     * Registration by login name that also sends a language number as lang and an email for the
     * backup code. The password is MD5-encoded as in the shorter overload, and the backup code is
     * returned.
     */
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

    /**
     * Binds several devices to one area in a single request. A null list sends an empty devices
     * array and changes nothing locally. Devices missing from the cache are built only to be
     * attached to the home or room. Unlike the single-device form, they are not saved to the
     * device cache.
     */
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

            // The loop walks the caller's list again after success, so each entry's mac decides
            // which cached device is attached.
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

    /**
     * Unbinds several devices from one area. A null list sends an empty devices array and skips
     * the local step. Each device is removed from the home (level 1) or room (level 3) cache only
     * after the server accepts.
     */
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


    /**
     * Runs once, when the singleton is first created. It installs a process-wide RxJava error
     * handler, so errors that no subscriber can receive are logged under TAG and are not passed to
     * the thread's uncaught-exception handler.
     */
    private Api() {

        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Timber.tag(TAG).e("RxJavaPlugins exposed excepton %s", throwable);
            }
        });
    }


    /**
     * Lets every request method keep one code path when the HTTP service is not set. The caller's
     * empty response of the expected type gets retCode "100" and is emitted at once, and
     * checkSuccess then decides the result from that code.
     */
    private <T extends BaseResponse> Flowable<T> apiServiceNotInit(T response) {
        response.setRetCode("100");
        return Flowable.just(response);
    }


    /**
     * Works like checkSuccess, but the three listed codes are treated as a finished delete. For
     * example, a response with retCode 20007 passes through, and deviceDelete then removes the
     * local device. Any other failing code posts the relogin notice when needed and throws.
     */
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

    /**
     * Shared gate for almost every request. A null response becomes error 20009. Any response
     * clears the LAN flag, because it shows the cloud path is in use. A failing response first
     * posts didNeedReLogin when the response asks for it and both the handler and the listener are
     * set, then throws an ApiException with the server's code and message.
     */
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


    /**
     * Same checks as checkSuccess but with no relogin notice. refreshToken uses it, so a refused
     * refresh reaches only the caller's error path.
     */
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

    /**
     * Every call returns a new id. deviceControl, deviceBatchControl, getAreasWithDevices,
     * syncData and triggerScene keep one id so the LAN command and the cloud request match.
     */
    private String generateMsgId() {
        return com.solmeno.id3.sdk.utils.Utils.generateTimeBasedMsgId();
    }

    public static Api getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Chooses between the stored token and a refresh. When DataManager still accepts the stored
     * access token, no request is sent. A locally built UserTokenResponse with retCode 20000 and
     * the stored access and refresh tokens is emitted instead. Otherwise refreshToken is called
     * with both stored tokens.
     */
    private Flowable<UserTokenResponse> getTokenFlowable(String accessToken) {
        Flowable<UserTokenResponse> apiObservable;
        if (DataManager.getInstance().isTokenValid(accessToken)) {
            Timber.tag(TAG).w("Token time in a week");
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

            Timber.tag(TAG).w("Token time over a week");
            // The refresh request reads the refresh token from DataManager, not from an argument.
            apiObservable = mApiService == null? apiServiceNotInit(new UserTokenResponse()) : mApiService.refreshToken(param);
        }
        return apiObservable;
    }

    /**
     * Posts didNeedReLogin to the UI thread only when the response asks for it and both uiHandler
     * and sdkListener are present. Otherwise nothing is delivered.
     */
    private void handleTokenError(UserTokenResponse userToken) {
        if (userToken.isNeedReLogin() && uiHandler != null && sdkListener != null) {
            uiHandler.post(() -> sdkListener.didNeedReLogin());
        }
    }

    /**
     * Second step of checkTokenIn. It rejects a null or failing token response, with the relogin
     * notice for the latter. It then stores the tokens and returns the user info request.
     */
    private Publisher<UserInfoResponse> handleTokenResponse(@NonNull UserTokenResponse userToken) throws ApiException {
        if (userToken == null) {
            throw com.solmeno.id3.sdk.service.ApiException.error("20009", null);
        }

        if (!userToken.isSuccess()) {
            handleTokenError(userToken);
            throw com.solmeno.id3.sdk.service.ApiException.error(userToken.getRetCode(), userToken.getRetMsg());
        }

        // Must come before the parameter map is built, because the map reads the access token back
        // from DataManager. The user info request therefore carries the token that was just saved.
        saveTokenAndUpdateUser(userToken);

        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("accessToken", DataManager.getInstance().getAccessToken());
        param.put("msgId", generateMsgId());
        return mApiService.getUserInfo(param);
    }

    /**
     * Last step of checkTokenIn. On success the current user, if any, takes the profile fields,
     * the whole local cache is loaded and the MQ connection is opened. A failing response throws
     * with its own code, without a relogin notice.
     */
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

    /**
     * Handles a connection test response that arrived, whatever its code. A successful test leaves
     * LAN mode and runs the token and user info steps. A failing one switches to LAN mode with the
     * cached user.
     */
    private Flowable checkCloudConnection(BaseResponse baseResponse) {
        Flowable responseFlowable;
        if (baseResponse.isSuccess()) {
            Timber.tag(TAG).w("Cloud connect test success, set LAN false");
            DataManager.getInstance().setLan(false);
            responseFlowable = checkTokenIn().getObservable();
        } else {
            responseFlowable = loginWithSmallLoopMode();
        }
        return responseFlowable;
    }

    /**
     * Any other error, such as a network failure before a response arrives, also ends in LAN mode
     * with the cached current user.
     */
    private Flowable onCloudConnectionError(Throwable throwable) {
        Timber.tag(TAG).e(throwable, "Cloud connect test failed");
        // The token and user steps run inside the connection test's flatMap, so a refused token
        // arrives here first and is passed on as onUserInfoError would.
        return (throwable instanceof ApiException && ((ApiException) throwable).isNeedReLogin()) ? Flowable.error(throwable) : loginWithSmallLoopMode();
    }

    /**
     * Stamps the time used by checkToken's five-second window. Because the stamp comes after the
     * first error recovery, both a cloud login and a LAN fallback that emit a user reset the
     * window.
     */
    private Publisher updateLastLoginTime(User user) {
        lastLoginTime = System.currentTimeMillis();
        return Flowable.just(user);
    }


    /**
     * Covers errors from the steps after the first recovery. A relogin error passed on by
     * onCloudConnectionError arrives here and is passed on again, so it reaches the caller. Other
     * errors end in LAN mode.
     */
    private Flowable onUserInfoError(Throwable throwable) {
        Timber.tag(TAG).e(throwable, "Refresh user info failed");
        return (throwable instanceof ApiException && ((ApiException) throwable).isNeedReLogin()) ? Flowable.error(throwable) : loginWithSmallLoopMode();
    }

    private void logCheckTokenSuccess(User user) {
        Timber.tag(TAG).d("checkToken success: %s", user);
    }


    /**
     * Called from a parallel stream, so the shared ArrayList is locked while the children are
     * appended. Only direct children are added, not grandchildren.
     */
    private static void addChildDevices(ArrayList devices, Device device) {
        if (device.getChilds() != null) {
            synchronized (devices) {
                devices.addAll(device.getChilds());
            }
        }
    }

    /**
     * Flattens the device list response. The direct children of every device are gathered in
     * parallel and appended after all parents, so the order among children can vary between runs.
     * For example, parents A (one child) and B (three children) give six entries. The whole list
     * is saved, and any exception yields an empty list without saving.
     */
    private static ArrayList toDeviceList(DeviceListResponse response) {
        try {
            ArrayList<Device> devices = null;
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


    /**
     * Rebuilds the home, zone and room caches from one area list response and collects every
     * device found at each level into one device list. Each home, zone and room must have a
     * non-null device list, since isEmpty is called on it. A device listed at two levels appears
     * twice in the saved device list.
     */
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

            // The lists are raw types, so the cast gives the lambda a Zone parameter instead of
            // Object.
            zoneList.forEach((java.util.function.Consumer<Zone>) zone -> {
                if (!zone.getDevices().isEmpty()) {
                    deviceList.addAll(zone.getDevices());
                }
            });

            // Room devices are appended last, after home and zone devices.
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

    /**
     * Refreshes the cached zone found by the requested code from the area response and saves it.
     * When no zone is cached, a new unsaved Zone with an empty code is returned instead, so
     * callers can detect that case.
     */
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


    /**
     * Both branches set LAN mode and emit the cached current user. getAllCache runs in map, so
     * only when the stream is subscribed. The branches differ only in the log line.
     */
    private Flowable<User> loginWithSmallLoopMode() {
        int currentNetworkType = Wifi.getCurrentNetworkType(application);
        // 1 = wifi
        if (currentNetworkType == 1) {
            Timber.tag(TAG).w("Current  network type is Wifi(%s),set lan true",Wifi.getCurrentWifiSSID(application));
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
            Timber.tag(TAG).w("No active network or current network type is not wifi ");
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
        // Stores the new tokens and copies them onto the current user. A current user must already
        // exist, since getCurUser's result is used directly.
        DataManager.getInstance().saveToken(response.getAccessToken(), response.getRefreshToken());
        User curUser = DataManager.getInstance().getCurUser();
        curUser.updateUserToken(response);
        DataManager.getInstance().setCurUser(curUser);
    }

    /**
     * Answers a share invitation by its share code. The accept value is sent as given, and any
     * response that passes checkSuccess maps to true.
     */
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

    /**
     * Deletes the account after the server checks the login name and MD5-encoded password.
     * delAllMsg becomes 1 or 0 in the request. All local user data is cleared only after the
     * server accepts.
     */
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

    /**
     * Checks whether a login name is registered for this app. The result is true only when
     * isRegistered equals 1; any other number, such as 0, gives false.
     */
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

    /**
     * Sends a new feedback entry as a multipart request. Each text field becomes a JSON-typed
     * body. Each path in filePathList is compressed toward 200 * 1024 = 204,800 bytes and attached
     * as a "files" part typed image/png. The list must be non-null, and an empty list sends no
     * file parts. The feedback number from the server is returned.
     */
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

    /**
     * Adds a follow-up message and optional images to an existing feedback entry, named by fbNo.
     * Images get the same compression and "files" parts as addFeedback, and success maps to true.
     */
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

    /**
     * Feedback for a user who is not logged in. It sends appCode and a contact email in place of
     * the access token, and otherwise builds the same parts as addFeedback.
     */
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
        // Local checks come before any request. A null name or a name longer than 32 characters
        // returns an error observable at once. For example, a 33-character name fails with code
        // 10101 and nothing is sent.
        if (name == null)
            return new ApiObservable<Home>().observable(Flowable.error(ApiException.error(new IllegalArgumentException("name is null"))));
        if (name.length() > 32) {
            return new ApiObservable<Home>().observable(Flowable.error(ApiException.error("10101", null)));
        }
        ArrayMap<String, RequestBody> params = new ArrayMap<>();
        params.put("accessToken", RequestBody.create(null, accessToken));
        params.put("areaName", RequestBody.create(null, name));
        params.put("areaLevel", RequestBody.create(null, "1"));
        // A logo made only of digits is sent as logoValue. Any other non-empty logo is read as a
        // file path and uploaded. The part key embeds the quote and filename text so that the
        // multipart Content-Disposition header comes out as name="file"; filename="image.png".
        if (!TextUtils.isEmpty(logo)) {
            if (!TextUtils.isDigitsOnly(logo))
                params.put("file\"; filename=\"image.png", RequestBody.create(MediaType.parse("multipart/form-data"), new File(logo)));
            else
                params.put("logoValue", RequestBody.create(null, logo));
        }
        params.put("msgId", RequestBody.create(null, generateMsgId()));
        if (timezone != null)
            params.put("timeZone", RequestBody.create(null, timezone));
        // Zero counts as unset, so a longitude or latitude of exactly 0 is never sent and never
        // stored.
        if (lng != 0)
            params.put("lng", RequestBody.create(null, String.valueOf(lng)));
        if (lat != 0)
            params.put("lat", RequestBody.create(null, String.valueOf(lat)));

        ApiObservable<Home> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(null == mApiService ? apiServiceNotInit(new AreaAddResponse()) : mApiService.addArea(params))
                .map(new Function<AreaAddResponse, Home>() {
                    @Override
                    public Home apply(@NonNull AreaAddResponse response) {
                        // The cached home is built from the request values plus the code and logo
                        // the server returned. If the server also reports a child code, a zone
                        // under the new home is saved with only its code and home code.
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

    /**
     * Adds a timer when timerCode is empty and updates it otherwise. Both paths share the same
     * parameter building. When days is empty or the literal "[]", repeat is forced to 2 and days
     * stays as first put. For example, days "[]" with repeat 1 sends repeat 2.
     */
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
        // A timer without its own time zone is sent with the device's current zone.
        if (!TextUtils.isEmpty(timer.getTimeZone())) {
            params.put("timeZone", timer.getTimeZone());
        } else {
            params.put("timeZone", com.solmeno.id3.sdk.utils.Utils.getCurrentTimeZone());
        }

        // An alias longer than 32 characters fails with code 10101 before any request; an empty
        // alias is left out.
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

        // Rules are sent as one JSON string.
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
                                    // Before the new timer is saved, every cached timer's order
                                    // goes up by one; for example, orders 0, 1, 2 become 1, 2, 3.
                                    // The new timer keeps whatever order the caller set on it.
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
        // Same name checks as addHome. The null zoneCode check runs after the other fields are
        // built but still before any request is sent.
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
                        // The room is built from the request's name and zone plus the code and
                        // logo from the server.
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


    /**
     * Creates a scene with optional device rules and timers in one multipart request. A null or
     * over-32-character name fails before sending. Each rule becomes a map of mac, deviceType and
     * its commands merged at the top level, so every rule's command list must be non-null. Each
     * timer is sent with areaCode set to homeCode, whatever the timer held.
     */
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
                // The rule maps that were serialized for the request are kept as the scene's
                // rules.
                scene.setRules(ruleParams);
                List<Scene> sceneList = DataManager.getInstance().getSceneList();
                // Every cached scene moves down one place before the new scene is saved.
                for (Scene syncScene : sceneList) {
                    syncScene.setOrder(syncScene.getOrder() + 1);
                    DataManager.getInstance().saveScene(syncScene);
                }
                DataManager.getInstance().saveScene(scene);
                ArrayList<Timer> timers = response.getTimers();
                // Timers created with the scene go to the front of the cached timer list. Existing
                // timers move down by the number of new ones. For example, with two new timers,
                // cached orders 0 and 1 become 2 and 3, and the new ones get 0 and 1. Each new
                // timer is also linked to the scene code, given homeCode and set to status 1.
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

    /**
     * Attaches a slave device to a parent device. Null parentMac, parentType, slaveMac and
     * clientMsg are sent as empty strings; slaveType is sent as given.
     */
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

    /**
     * Uploads sort entries as one JSON string. Only the entries the server lists as added are
     * saved and returned.
     */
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

    /**
     * Same checks and logo handling as addHome. A null homeCode fails before sending. After
     * success, every cached zone in that home moves down one place, and the new zone is saved with
     * the name from the request.
     */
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

    /**
     * Starts a password reset by email for the given login name. Unlike the phone variant, no
     * noticeType is sent.
     */
    public ApiObservable<Boolean> applyRestPwdByEmail(String account) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("loginName", account);
        paramsMap.put("appCode", SDKConfig.APP_CODE);
        paramsMap.put("msgId", generateMsgId());
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.applyRestPwd(paramsMap)).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(@NonNull BaseResponse response) {
                return Boolean.TRUE;
            }
        }));
    }

    /**
     * Starts a password reset by phone. It sends noticeType 0 to the same endpoint that the email
     * variant uses.
     */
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

    /**
     * Confirms an authorization code with the service at SDKConfig.DOMAIN. The access token goes
     * as its own argument, not in the parameter map.
     */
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

    /**
     * Sends the authorization code, client id and redirect URI to the service at SDKConfig.DOMAIN
     * and returns the converted response.
     */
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

    /**
     * Withdraws another account's access to the given devices (resourceType 1). After success each
     * device is marked unshared, sharedBy is cleared and the device is saved. devices must be
     * non-null for that local step.
     */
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

    /**
     * Despite the method name, this takes homes. It withdraws access by area codes (resourceType
     * 0), then marks each home unshared and saves it.
     */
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

    /**
     * Sets a new MD5-encoded password using a forgetToken issued earlier in the reset flow. The
     * account is sent as userCode.
     */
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

    /**
     * Sets a timer's status on the server. After success, the cached timer with that code, if any,
     * takes the new status and is saved.
     */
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

    /**
     * Checks a code with the service at SDKConfig.DOMAIN and converts the reply to staff info.
     */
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

    /**
     * Verifies the current password. The old scheme sends MD5. The v2 scheme follows login: MD5,
     * then encodeLow16 of that hash, then Base64 with flag 2 (Base64.NO_WRAP), then
     * PasswordEncoder, and it also sends version "v2".
     */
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

    /**
     * Verifies an emailed registration code. The account argument is sent as email.
     */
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

    /**
     * Verifies an SMS code for a mobile number. No appCode is sent, unlike sendSms.
     */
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

    /**
     * Verifies an SMS code during a password reset and returns the notice code from the server.
     */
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


    /**
     * Sends an empty parameter map with no token or msgId.
     */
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
        // Example of the window: a successful run at t=0 ms followed by a call at t=3000 ms
        // returns the cached chain, while a call at t=6000 ms builds a new one. lastLoginTime
        // moves only when a user is emitted, so a chain that failed is replayed only within five
        // seconds of an earlier success.
        long now = System.currentTimeMillis();
        // 如果5秒内有请求，返回已有结果
        if (autoLoginUser != null && (now - lastLoginTime) < 5_000) {
            Timber.tag(TAG).w("Returning cached autoLoginUser (within %d ms)", 5_000L);
            // The same cached Flowable is returned, so a caller in the window gets the earlier
            // result, including an earlier error, without a new request.
            return new ApiObservable<User>().observable(autoLoginUser);
        }

        // When the service is not set up, apiServiceNotInit stands in for the request so the chain
        // still has a source.
        Flowable<BaseResponse> flowable = mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.connectionTest(new ArrayMap<String, Object>());
        // Order matters: each onErrorResumeNext only covers the steps above it, so the first
        // recovers a failed connection test (and the token and user steps run inside it) and the
        // second the step after it.
        autoLoginUser = flowable
                .flatMap((Function<BaseResponse, Publisher<User>>) baseResponse -> checkCloudConnection(baseResponse))
                .onErrorResumeNext((Function<Throwable, Publisher<User>>) throwable -> onCloudConnectionError(throwable))
                .flatMap((Function<User, Publisher<User>>) user -> updateLastLoginTime(user))
                .onErrorResumeNext((Function<Throwable, Publisher<User>>) throwable -> onUserInfoError(throwable))
                .doOnNext(user -> logCheckTokenSuccess(user))
                .cache();
        return new ApiObservable<User>().observable(autoLoginUser);
    }

    /**
     * Runs the token step and then the user info step. checkCloudConnection uses it after a
     * successful connection test, and callers can also use it alone.
     */
    public ApiObservable<User> checkTokenIn() {
        // concatMap keeps the token result and the user info lookup in order, one after the other.
        return new ApiObservable<User>().observable(getTokenFlowable(DataManager.getInstance().getAccessToken())
                .concatMap(this::handleTokenResponse)
                .map(this::handleUserInfoResponse));
    }

    /**
     * Shares devices with another account and marks them shared locally once the server agrees.
     * limitSecs and authAlias are read directly, so both must be non-null.
     */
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

    /**
     * Shares homes by code (resourceType 0). authAlias and expireTime must be non-null; empty
     * values are left out. After success each home is marked shared by the current user's email
     * and saved.
     */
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

    /**
     * Deletes a home through the same delArea call as zones and rooms. The local delete uses the
     * requested code.
     */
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

    /**
     * Deletes a room through delArea and removes it locally by the requested code.
     */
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

    /**
     * Revokes room shares. After success each room is marked unshared with sharedBy cleared and
     * saved, so roomList must be non-null at that point.
     */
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

    /**
     * Closes a feedback entry by its number; success maps to true.
     */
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

    /**
     * Removes a slave from its parent. mac and deviceType are sent as slaveMac and slaveType. The
     * three extra delete codes accepted by checkDeviceDeleteSuccess apply here too.
     */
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


    /**
     * The LAN command is sent at call time, before the returned observable is subscribed, so it
     * goes out even if nobody subscribes. version is passed only to the LAN call. A null
     * paramsList sends just the fixed fields.
     */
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


    /**
     * The LAN command for each rule is sent while the request is being built, in rule order, so
     * LAN control does not wait for the cloud. A null rules list sends an empty devices array and
     * no LAN command.
     */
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

    /**
     * Confirms a pending transfer by its transfer code; success maps to true.
     */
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
        return new ApiObservable<ArrayList<Device>>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new DeviceListResponse()) :  mApiService.deviceListWithSlaves(paramMap)).map((Function<DeviceListResponse, ArrayList<Device>>) response -> toDeviceList(response)));
    }

    /**
     * Confirms or declines a share. confirmed is sent as the given string.
     */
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

    /**
     * Replaces a scene's device rules on the server. A null rules list sends "[]", and every
     * rule's command list must be non-null.
     */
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


    /**
     * Updates a device's alias, area or logo. An empty mac or deviceType, or an alias over 32
     * characters, fails before sending. Empty optional values are left out.
     */
    public ApiObservable<Device> deviceUpdate(String accessToken, String mac, String deviceType, String deviceAlias,
                                                    String areaCode, int areaLevel, String logo) {

        ArrayMap<String, RequestBody> parameter = new ArrayMap<>();
        parameter.put("accessToken", RequestBody.create(null, accessToken));
        if (TextUtils.isEmpty(mac)) {
            return new ApiObservable<Device>().observable(Flowable.error(ApiException.error(new IllegalArgumentException("mac is null"))));
        } else {
            parameter.put("mac", RequestBody.create(null, mac));
        }
        if (TextUtils.isEmpty(deviceType)) {
            return new ApiObservable<Device>().observable(Flowable.error(ApiException.error(new IllegalArgumentException("deviceType is null"))));
        } else {
            parameter.put("deviceType", RequestBody.create(null, deviceType));
        }

        if (!TextUtils.isEmpty(deviceAlias)) {
            if (deviceAlias.length() > 32) {
                return new ApiObservable<Device>().observable(Flowable.error(ApiException.error(
                        "10101", null)));
            }
            parameter.put("deviceAlias", RequestBody.create(null, deviceAlias));
        }
        if (!TextUtils.isEmpty(areaCode)) {
            parameter.put("areaCode", RequestBody.create(null, areaCode));
        }
        parameter.put("msgId", RequestBody.create(null, generateMsgId()));
        if (!TextUtils.isEmpty(logo)){
            if (!TextUtils.isDigitsOnly(logo)) {
                parameter.put("file\"; filename=\"image.png",
                        RequestBody.create(MediaType.parse("multipart/form-data"), new File(logo)));
            } else {
                parameter.put("logoValue", RequestBody.create(null, logo));
            }
        }

        return new ApiObservable<Device>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new DeviceUpdateResponse()) :
                        mApiService.deviceUpdate(parameter)).map(new Function<DeviceUpdateResponse, Device>() {

                    @Override
                    public Device apply(@NonNull DeviceUpdateResponse response) {
                        // The cached device is reused or created and takes the request's mac and
                        // type. The alias is set only when one was sent.
                        Device device = DataManager.getInstance().getDevice(mac);
                        if (device == null) {
                            device = new Device();
                        }
                        device.setMac(mac);
                        device.setDeviceType(deviceType);
                        if (!TextUtils.isEmpty(deviceAlias)) {
                            device.setDeviceAlias(deviceAlias);
                        }
                        // The test is for null, not empty, so an empty logo string still copies
                        // the server's logo onto the device.
                        if (logo != null) {
                            device.setDeviceLogo(response.getDeviceLogo());
                        }
                        DataManager.getInstance().saveDevice(device);
                        // Unlike bindDeviceToArea, level 2 is handled here and puts the device
                        // into the zone's list.
                        if (areaLevel == 1) {
                            DataManager.getInstance().updateHomeDevice(areaCode, device);
                        } else if (areaLevel == 2) {
                            DataManager.getInstance().updateZoneDevice(areaCode, device);
                        } else if (areaLevel == 3) {
                            DataManager.getInstance().updateRoomDevice(areaCode, device);
                        }
                        return device;
                    }
                }));
    }

    /**
     * Asks the server to move a device to the given versionCode; success maps to true.
     */
    public ApiObservable<Boolean> deviceVersionUpdate(String accessToken, String mac, String deviceType,
                                                            String versionCode) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("mac", mac);
        parameter.put("deviceType", deviceType);
        parameter.put("versionCode", versionCode);
        parameter.put("msgId", generateMsgId());
        return new ApiObservable<Boolean>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) :
                        mApiService.deviceVersionUpdate(parameter)).map(new Function<BaseResponse, Boolean>() {

                    @Override
                    public Boolean apply(@NonNull BaseResponse response) {
                        return true;
                    }
                }));
    }

    /**
     * Sends a reset request for one device; nothing local changes.
     */
    public ApiObservable<Boolean> deviceReset(String accessToken, String mac, String deviceType) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("mac", mac);
        parameter.put("deviceType", deviceType);
        parameter.put("msgId", generateMsgId());
        return new ApiObservable<Boolean>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) :
                        mApiService.deviceReset(parameter)).map(new Function<BaseResponse, Boolean>() {

                    @Override
                    public Boolean apply(@NonNull BaseResponse response) {
                        return true;
                    }
                }));
    }

    /**
     * Sends a reboot request for one device; nothing local changes.
     */
    public ApiObservable<Boolean> deviceReboot(String accessToken, String mac, String deviceType) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("mac", mac);
        parameter.put("deviceType", deviceType);
        parameter.put("msgId", generateMsgId());
        return new ApiObservable<Boolean>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) :
                        mApiService.deviceReboot(parameter)).map(new Function<BaseResponse, Boolean>() {

                    @Override
                    public Boolean apply(@NonNull BaseResponse response) {
                        return true;
                    }
                }));
    }
    /**
     * Starts commissioning on a device. clientMsg is sent as given, so a null value is not
     * replaced by an empty string as it is in addSlaveToDevice.
     */
    public ApiObservable<Boolean> deviceStartCommission(String accessToken, String mac, String deviceType,String clientMsg) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("mac", mac);
        parameter.put("deviceType", deviceType);
        parameter.put("clientMsg", clientMsg);
        parameter.put("msgId", generateMsgId());
        return new ApiObservable<Boolean>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) :
                        mApiService.deviceStartCommission(parameter)).map(new Function<BaseResponse, Boolean>() {

                    @Override
                    public Boolean apply(@NonNull BaseResponse response) {
                        return true;
                    }
                }));
    }
    /**
     * Disables the skill for clientId at SDKConfig.DOMAIN. The result is the response's own
     * success flag.
     */
    public ApiObservable<Boolean> disableAmazonSkill(String accessToken,String clientId) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("msgId", generateMsgId());
        parameter.put("clientId", clientId);
        return new ApiObservable<Boolean>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new CodeResponse()) :
                        mApiService.disableAmazonSkillResponse(SDKConfig.DOMAIN,parameter)).map(new Function<BaseResponse, Boolean>() {

                    @Override
                    public Boolean apply(BaseResponse response) {
                        return response.isSuccess();
                    }
                }));
    }
    /**
     * Sends each GDPR policy choice under its enum constant name. policies must be non-null, as
     * must each value, since booleanValue is called on it.
     */
    public ApiObservable<Boolean> gdprAuthorizeSet(String accessToken, Map<GdprPolicyType, Boolean> policies) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("msgId", generateMsgId());
        // each policy is sent as 1 (granted) or 0 (denied)
        for (GdprPolicyType type : policies.keySet()) {
            parameter.put(type.name(), policies.get(type).booleanValue() ? 1 : 0);
        }
        return new ApiObservable<Boolean>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) :
                        mApiService.gdprAuthorizeSet(parameter)).map(new Function<BaseResponse, Boolean>() {

                    @Override
                    public Boolean apply(BaseResponse response) {
                        return response.isSuccess();
                    }
                }));
    }
    /**
     * Requests a code from the service at SDKConfig.DOMAIN and converts it with toStaffCode.
     */
    public ApiObservable<StaffCode> generateCode(String accessToken) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("msgId", generateMsgId());
        return new ApiObservable<StaffCode>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new StaffCodeResponse()) :
                        mApiService.generateCode(SDKConfig.DOMAIN, accessToken, parameter)).map(new Function<StaffCodeResponse, StaffCode>() {

                    @Override
                    public StaffCode apply(@NonNull StaffCodeResponse response) {
                        return response.toStaffCode();
                    }
                }));
    }
    /**
     * Lists the user's cases from the service at SDKConfig.DOMAIN.
     */
    public ApiObservable<List<StaffCase>> getAllCasesByUser(String accessToken) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("msgId", generateMsgId());
        return new ApiObservable<List<StaffCase>>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new CasesResponse()) :
                        mApiService.getAllCasesByUser(SDKConfig.DOMAIN, accessToken, parameter)).map(new Function<CasesResponse, List<StaffCase>>() {

                    @Override
                    public List<StaffCase> apply(@NonNull CasesResponse response) {
                        return response.getCases();
                    }
                }));
    }
    /**
     * Gets a skill authorization code with login name and password instead of an access token. The
     * password uses the old MD5 encoding.
     */
    public ApiObservable<String> getAmazonSkillCode(String loginName, String password, String clientId) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("msgId", generateMsgId());
        parameter.put("clientId", clientId);
        parameter.put("appCode", SDKConfig.APP_CODE);
        parameter.put("loginName", loginName);
        parameter.put("password", MD5.encode(password));
        return new ApiObservable<String>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new CodeResponse()) :
                mApiService.getAmazonSkillCode(SDKConfig.DOMAIN,parameter)).map(new Function<CodeResponse, String>() {
                    @Override
                    public String apply(CodeResponse response) {
                        return response.getCode();
                    }
                }));
    }
    /**
     * Reads the skill's status for clientId and converts it with toAmazon.
     */
    public ApiObservable<Amazon> getAmazonSkillStatus(String accessToken,String clientId) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("msgId", generateMsgId());
        parameter.put("clientId", clientId);
        return new ApiObservable<Amazon>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new AmazonResponse()) :
                        mApiService.getAmazonSkillStatusResponse(SDKConfig.DOMAIN,parameter)).map(new Function<AmazonResponse, Amazon>() {
                    @Override
                    public Amazon apply(@NonNull AmazonResponse response) {
                        return response.toAmazon();
                    }
                }));
    }
    /**
     * The LAN device list request goes out at call time with the same msgId. The cloud response
     * then rebuilds the home, zone, room and device caches through toAreasWithDevices.
     */
    public ApiObservable<Boolean> getAreasWithDevices(String accessToken) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        String msgId = generateMsgId();
        parameter.put("accessToken", accessToken);
        parameter.put("msgId", msgId);
        LanControl.getDeviceList(msgId);
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new AreaListResponse()) : mApiService.getAreasWithDevices(parameter)).map(response -> toAreasWithDevices(response)));
    }
    /**
     * Reads the current state of a share code.
     */
    public ApiObservable<ShareState> getAuthorityStatus(String shareCode, String accessToken) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("msgId", generateMsgId());
        parameter.put("shareCode", shareCode);
        parameter.put("accessToken", accessToken);
        return new ApiObservable<ShareState>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new ShareStateResponse()) :
                        mApiService.getAuthorityStatus(parameter)).map(new Function<ShareStateResponse, ShareState>() {

                    @Override
                    public ShareState apply(ShareStateResponse response) {
                        return response.toShareState();
                    }
                }));
    }
    /**
     * Lists the accounts a resource is shared with. resourceType 1 looks up a device by mac and
     * deviceType; any other value looks up an area by areaCode. The result is a fresh list, empty
     * when the server sends none.
     */
    public ApiObservable<ArrayList<GetAuthorizedResponse.DestAccount>> getAuthorized(String accessToken, int resourceType,
                                                                                           String areaCode, String mac, String deviceType){
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("msgId", generateMsgId());
        parameter.put("resourceType", resourceType);
        if (resourceType == 1) {
            parameter.put("mac", mac);
            parameter.put("deviceType", deviceType);
        } else {
            parameter.put("areaCode", areaCode);
        }

        return new ApiObservable<ArrayList<GetAuthorizedResponse.DestAccount>>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new GetAuthorizedResponse()) :
                        mApiService.getAuthorized(parameter)).map(new Function<GetAuthorizedResponse, ArrayList<GetAuthorizedResponse.DestAccount>>() {

                    @Override
                    public ArrayList<GetAuthorizedResponse.DestAccount> apply(GetAuthorizedResponse response) {
                        ArrayList<GetAuthorizedResponse.DestAccount> destAccounts = new ArrayList<>();
                        if (response.getDestAccounts() != null) {
                            destAccounts.addAll(response.getDestAccounts());
                        }
                        return destAccounts;
                    }
                }));
    }

    //在相同资源下资源被授权给xx的详细信息
    public ApiObservable<ArrayList<Area>> getAuthorizes(String accessToken, int resourceType, int accountType){
        // The result is never null; a missing area list gives an empty one.
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("msgId", generateMsgId());
        parameter.put("resourceType", resourceType);
        parameter.put("accountType", accountType);
        return new ApiObservable<ArrayList<Area>>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new GetAuthorizesResponse()) :
                        mApiService.getAuthorizes(parameter)).map(new Function<GetAuthorizesResponse, ArrayList<Area>>() {

                    @Override
                    public ArrayList<Area> apply(GetAuthorizesResponse response) {
                        ArrayList<Area> areaArrayList = new ArrayList<>();
                        if (response.getAreas() != null) {
                            areaArrayList.addAll(response.getAreas());
                        }
                        return areaArrayList;
                    }
                }));
    }
    /**
     * Fetches all data models. The list is cached only when the response reports success.
     */
    public ApiObservable<ArrayList<DataModel>> getBatchDataModel(String accessToken) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("msgId", generateMsgId());
        return new ApiObservable<ArrayList<DataModel>>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new DataModelListResponse()) :
                        mApiService.getBatchDataModel(parameter)).map(new Function<DataModelListResponse, ArrayList<DataModel>>() {

                    @Override
                    public ArrayList<DataModel> apply(@NonNull DataModelListResponse response) {
                        if (response.isSuccess()) {
                            DataManager.getInstance().saveDataModelList(response.getModels());
                        }
                        return response.getModels();
                    }
                }));
    }
    /**
     * The cloud storage endpoint returns a plain map instead of a response object. The inner map
     * call rebuilds one: it takes retCode and retMsg out of the map and keeps the rest as device
     * custom info. For example, {retCode, retMsg, brightness=80} becomes {brightness=80}. Both
     * keys must be present, because toString is called on what remove returns.
     */
    public ApiObservable<LinkedHashMap<String, Object>> getCloudStorage(String accessToken,String mac, String deviceType,String attrName){
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("msgId", generateMsgId());
        parameter.put("mac", mac);
        parameter.put("deviceType", deviceType);
        parameter.put("attrName", attrName);
        return new ApiObservable<LinkedHashMap<String, Object>>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new CloudStorageResponse()) :
                        mApiService.getCloudStorage(parameter).map(new Function<LinkedHashMap<String, Object>, CloudStorageResponse>() {
                            @Override
                            public CloudStorageResponse apply(LinkedHashMap<String, Object> map) {
                                CloudStorageResponse response = new CloudStorageResponse();
                                if (map == null) {
                                    response.setRetCode("20009");
                                } else {
                                    response.setRetCode(map.remove("retCode").toString());
                                    response.setRetMsg(map.remove("retMsg").toString());
                                    response.setDeviceCustomInfoMap(map);
                                }
                                return response;
                            }
                        })).map(new Function<CloudStorageResponse, LinkedHashMap<String, Object>>() {
                    @Override
                    public LinkedHashMap<String, Object> apply(CloudStorageResponse response) {
                        // The caller always gets a map, empty when there is no custom info.
                        return response.getDeviceCustomInfoMap() == null ? new LinkedHashMap<>() : response.getDeviceCustomInfoMap();
                    }
                }));
    }

    /**
     * Requests a transfer code for an area. scope is sent as a JSON string.
     */
    public ApiObservable<String> getConfigTransferCode(String accessToken, int accountType, String areaCode,
                                                             Scope scope) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("msgId", generateMsgId());
        parameter.put("accountType", accountType);
        parameter.put("areaCode", areaCode);
        parameter.put("scope", JSONUtils.toJson(scope));
        return new ApiObservable<String>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new TransferCodeResponse()) :
                        mApiService.getConfigTransferCode(parameter)).map(new Function<TransferCodeResponse, String>() {

                    @Override
                    public String apply(@NonNull TransferCodeResponse response) {
                        return response.getTransferCode();
                    }
                }));
    }
    /**
     * Fetches one data model by device type and caches it before returning it.
     */
    public ApiObservable<DataModel> getDataModel(String accessToken, String deviceType) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("deviceType", deviceType);
        parameter.put("msgId", generateMsgId());
        return new ApiObservable<DataModel>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new DataModelResponse()) :
                        mApiService.getDataModel(parameter)).map(new Function<DataModelResponse, DataModel>() {

                    @Override
                    public DataModel apply(@NonNull DataModelResponse response) {
                        DataModel dataModel = response.getDataModel();
                        DataManager.getInstance().saveDataModel(dataModel);
                        return dataModel;
                    }
                }));
    }
    /**
     * Returns the destination user named in a transfer.
     */
    public ApiObservable<String> getDestUserInTransfer(String accessToken, String transferCode) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("msgId", generateMsgId());
        parameter.put("transferCode", transferCode);
        return new ApiObservable<String>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new DestUserResponse()) :
                        mApiService.getDestUserInTransfer(parameter)).map(new Function<DestUserResponse, String>() {

                    @Override
                    public String apply(@NonNull DestUserResponse response) {
                        return response.getDestUser();
                    }
                }));
    }
    /**
     * The detail response has no children of its own, so the cached device's children are copied
     * onto the new object before it replaces the cached one.
     */
    public ApiObservable<Device> getDeviceInfo(String accessToken, String mac, String deviceType) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        parameter.put("accessToken", accessToken);
        parameter.put("mac", mac);
        parameter.put("deviceType", deviceType);
        parameter.put("msgId", generateMsgId());
        return new ApiObservable<Device>().observable(
                checkSuccess(mApiService == null ? apiServiceNotInit(new DeviceDetailResponse()) :
                        mApiService.getDeviceInfo(parameter)).map(new Function<DeviceDetailResponse, Device>() {

                    @Override
                    public Device apply(@NonNull DeviceDetailResponse response) {
                        Device device = response.toDevice();
                        Device savedDevice = DataManager.getInstance().getDevice(device.getMac());
                        if (savedDevice != null) {
                            device.setChilds(savedDevice.getChilds());
                        }
                        DataManager.getInstance().saveDevice(device);
                        return device;
                    }
                }));
    }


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
        // Returns the feedback list exactly as the response holds it.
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
        // Returns the newly location code reported by the server.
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
            // valueOf needs policyType to be the exact name of a GdprPolicyType constant. A null
            // or empty type, which the request step allowed, makes valueOf throw inside map, so
            // the subscriber gets an error.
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
        // Returns the push settings held in the response.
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
        params.put("sceneCode", sceneCode);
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
        // Only the panel's mac and deviceType go into the request. The key list comes straight
        // from the response.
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
        // Returns the details behind a share code.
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
        // Reads every sort entry and merges it into the cache with updateSortList.
        // getlistAllSortInfos calls the same endpoint but replaces the cache with saveSortList.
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
        // Returns the user's subscription setting as the raw subs string.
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
        // Returns the details of a transfer code.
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

    /**
     * Returns the transfer status string from the server.
     */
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


    /**
     * Returns the user's message list as the response holds it; nothing is cached.
     */
    public ApiObservable<List<MsgData>> getUserMsgs(String accessToken) {

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());

        ApiObservable<List<MsgData>> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new MsgListResponse())
                : mApiService.getUserMsgs(params))
                .map(new Function<MsgListResponse, List<MsgData>>() {
                    @Override
                    public List<MsgData> apply(@NonNull MsgListResponse response) {

                        return response.getMsgData();

                    }
                })
        );
    }

    /**
     * The isShare argument is sent under the key isShared. The cached zone is then refreshed
     * through toZoneWithDevices.
     */
    public ApiObservable<Zone> getZoneWithDevices(String accessToken, String areaCode,int isShare) {

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("areaCode", areaCode);
        params.put("isShared", isShare);
        ApiObservable<Zone> observable = new ApiObservable<>();
        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new AreaResponse())
                : mApiService.getAreaWithDevices(params))
                .map(response -> toZoneWithDevices(areaCode, response)));
    }

    /**
     * Asks whether there are unread feedback replies and returns the message state.
     */
    public ApiObservable<MsgState> hasNewFeedBackReply( String accessToken) {

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());

        ApiObservable<MsgState> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new MsgStateResponse())
                : mApiService.hasMsgToRead(params))
                .map(new Function<MsgStateResponse, MsgState>() {
                    @Override
                    public MsgState apply(@NonNull MsgStateResponse response) {

                        return response.getMsgState();

                    }
                })
        );
    }

    /**
     * Hides a case at SDKConfig.DOMAIN. The access token is passed as its own argument.
     */
    public ApiObservable<Boolean> hideCasesByUser(String caseNo, String accessToken) {

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("caseNo", caseNo);
        params.put("msgId", generateMsgId());
        ApiObservable<Boolean> observable = new ApiObservable<>();
        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.hideCasesByUser(SDKConfig.DOMAIN, accessToken, params))
                .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull BaseResponse response) {

                        return Boolean.TRUE;

                    }
                })
        );
    }

    /**
     * Returns this so it can be chained with an init*ApiService call.
     */
    public Api init(Application application) {
        this.application = application;
        return this;
    }

    /**
     * Replaces the service used by calls made from now on. Chains already built keep the service
     * they captured.
     */
    public void initHttpApiService() {
        this.mApiService = RetrofitBuilder.build(0).create(ApiService.class);
    }

    /**
     * Needs the Application from init, which the HTTPS builder takes.
     */
    public void initHttpsApiService() {
        this.mApiService = RetrofitBuilder.buildHttps(0, application).create(ApiService.class);
    }

    /**
     * Sends the authorize flag as a boolean, not as 1 or 0. The result is the response's success
     * flag.
     */
    public ApiObservable<Boolean> logAuthorize(String accessToken, boolean authorize) {

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("authorize", authorize);

        ApiObservable<Boolean> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.logAuthorize(params))
                .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(BaseResponse response) {

                        return response.isSuccess();

                    }
                }));
    }

    /**
     * Uploads zipped logs as a multipart request with log level "0" and a timestamp in the
     * device's default locale. The zip is built at call time.
     */
    public ApiObservable<Boolean> logUpload(String accessToken) {

        ArrayMap<String, RequestBody> params = new ArrayMap<>();
        params.put("accessToken", RequestBody.create(null, accessToken));
        params.put("msgId", RequestBody.create(null, generateMsgId()));
        params.put("logLevel", RequestBody.create(null, "0"));

        String strFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(strFormat, Locale.getDefault());
        String date = format.format(new Date());

        params.put("logTime", RequestBody.create(null, date));
        params.put("simpleContent", RequestBody.create(null, "Log"));

        File logFile = TimberFileLogger.zipLogFiles("logs.zip");

        Timber.tag("logUpload").i("logUpload : msgid=$msgID  logTime="+date);

        ApiObservable<Boolean> observable = new ApiObservable<>();

        // The zip part is added only when the stream is subscribed. If the zip is missing, the
        // request still goes out without a file.
        return observable.observable(checkSuccess(Flowable.just(logFile).flatMap(new Function<File, Publisher<BaseResponse>>() {
            @Override
            public Publisher<BaseResponse> apply(File file) {
                if(file!=null && file.exists()){
                    params.put("file\"; filename=\"logs.zip", RequestBody.create(MediaType.parse("multipart/form-data"), file));
                }else{
                    Timber.tag(TAG).e("Failed to generate log zip file");
                }
                return mApiService== null ? apiServiceNotInit(new BaseResponse()) : mApiService.logUpload(params);
            }
        })).doFinally(new Action() {
            @Override
            public void run() {
                if(logFile!=null && !TimberFileLogger.deleteZipFile()){
                    Timber.tag(TAG).e("doFinally delete log File error");
                }
            }
        }) .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(BaseResponse response) {

                        // The raw log files are removed only after a response passes checkSuccess.
                        if(!TimberFileLogger.deleteLogFile()){
                            Timber.tag(TAG).e("delete log File error");
                        }
                        return Boolean.TRUE;

                    }
                }));
    }

    /**
     * 登录接口
     *
     * @param loginName 用户名
     * @param password  密码
     */
    public ApiObservable<User> login(String loginName, String password,boolean useOld) {
        // Logs in by name and password. With useOld the password is MD5; otherwise the v2 scheme
        // below is used and version "v2" is also sent.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginName", loginName);
        if(useOld){
            params.put("password", MD5.encode(password));
        }else {
            params.put("version", "v2");
            //second encryption
            String MD5Lower = MD5.encodeLow16(MD5.encode(password));
            String encodeData = Base64.encodeToString(MD5Lower.getBytes(), Base64.NO_WRAP);
            PasswordEncoder passwordEncoder=new PasswordEncoder();
            String SecondPassword = passwordEncoder.encode(encodeData);
            params.put("password", SecondPassword);
        }
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());

        ApiObservable<User> observable = new ApiObservable<>();

        // checkSuccess wraps the whole chain, so it judges the user info response. The login
        // response is judged inside the flatMap, with no relogin notice. When the service is not
        // set, the local response skips the login step.
        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new UserInfoResponse()) : mApiService.login(params)
                .flatMap(new Function<UserTokenResponse, Publisher<UserInfoResponse>>() {
                    @Override
                    public Publisher<UserInfoResponse> apply(@NonNull UserTokenResponse response) throws ApiException {

                        if (response == null) {
                            throw ApiException.error("20009", null);
                        }

                        if (!response.isSuccess()) {
                            throw ApiException.error(response.getRetCode(), response.getRetMsg());
                        }

                        String locationCode = response.getNewlyLocationCode();
                        // getNewlyLocationCode must be non-null; a non-empty code becomes the
                        // current home.
                        if (!locationCode.isEmpty()) {
                            DataManager.getInstance().setCurrentHome(locationCode);
                        }

                        String mCurLoginName = loginName;
                        String mCurPasswd = password;

                        DataManager.getInstance().saveLoginInfo(mCurLoginName, mCurPasswd);
                        DataManager.getInstance().saveToken(response.getAccessToken(), response.getRefreshToken());
                        DataManager.getInstance().saveTokenTime(response.getAccessToken());

                        // A new User replaces any earlier current user before the profile is
                        // fetched.
                        User user = new User();
                        user.updateUserToken(response);
                        //保存用户信息
                        DataManager.getInstance().setCurUser(user);

                        ArrayMap<String, Object> params = new ArrayMap();
                        params.put("accessToken", response.getAccessToken());
                        params.put("msgId", generateMsgId());

                        return mApiService.getUserInfo(params);
                    }
                }))
                .map(new Function<UserInfoResponse, User>() {
                    @Override
                    public User apply(@NonNull UserInfoResponse response) {

                        User user = DataManager.getInstance().getCurUser();

                        if (null != user) {
                            user.updateUserInfo(response);
                            //保存用户信息
                            DataManager.getInstance().setCurUser(user);
                        }

                        // On success the cache is loaded and MQ connected, the same steps as
                        // checkToken's user info step.
                        DataManager.getInstance().getAllCache();
                        //建立MQ连接
                        MQManager.getInstance().connect();

                        return user;

                    }
                }));
    }

    /**
     * 登录接口
     *
     * @param shareCode 分享码
     */
    public ApiObservable<User> loginByShareCode(String shareCode) {
        // Logs in with a share code. The new user takes the access token, refresh token and user
        // code from the response; then the profile is fetched as in login.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("shareCode", shareCode);
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());

        ApiObservable<User> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new UserInfoResponse())
                : mApiService.loginByShareCode(params)
                .flatMap(new Function<AuthorizeTokenResponse, Publisher<UserInfoResponse>>() {
                    @Override
                    public Publisher<UserInfoResponse> apply(@NonNull AuthorizeTokenResponse response) throws ApiException {

                        if (response == null) {
                            throw ApiException.error("20009", null);
                        }

                        if (!response.isSuccess()) {
                            throw ApiException.error(response.getRetCode(), response.getRetMsg());
                        }

                        DataManager.getInstance().saveToken(response.getAccessToken(), response.getRefreshToken());
                        DataManager.getInstance().saveTokenTime(response.getAccessToken());

                        User user = new User();
                        user.setAccessToken(response.getAccessToken());
                        user.setRefreshToken(response.getRefreshToken());
                        user.setUserCode(response.getUserCode());
                        //保存用户信息
                        DataManager.getInstance().setCurUser(user);

                        ArrayMap<String, Object> params = new ArrayMap<>();
                        params.put("accessToken", response.getAccessToken());
                        params.put("msgId", generateMsgId());

                        return mApiService.getUserInfo(params);
                    }
                }))
                .map(new Function<UserInfoResponse, User>() {
                    @Override
                    public User apply(@NonNull UserInfoResponse response) {

                        User user = DataManager.getInstance().getCurUser();
                        if (null != user) {
                            user.updateUserInfo(response);
                            //保存用户信息
                            DataManager.getInstance().setCurUser(user);
                        }

                        DataManager.getInstance().getAllCache();
                        //建立MQ连接
                        MQManager.getInstance().connect();

                        return user;
                    }
                }));
    }


    /**
     * 登录退出接口
     *
     * @param loginName   用户名
     * @param accessToken token
     */
    public ApiObservable<Boolean> logout(String loginName, String accessToken) {

        //清除缓存
        DataManager.getInstance().clearToken();
        // Local tokens and cached data are dropped at call time, before any response and whatever
        // the server answers.
        DataManager.getInstance().destroy();


        MQManager.getInstance().disConnect();

        // The request uses the accessToken argument, because DataManager's token has already been
        // cleared.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginName", loginName);
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());

        ApiObservable<Boolean> observable = new ApiObservable<>();


        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.logout(params))
                .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull BaseResponse baseResponse) {


                        return Boolean.TRUE;

                    }
                }));
    }

    /**
     * 登录退出接口
     *
     * @param loginName   用户名
     * @param accessToken token
     */
    public ApiObservable<Boolean> logoutSync(String loginName, String accessToken) {
        // Same request as logout, but tokens, cache and the MQ connection are cleared only after
        // the server accepts. A failed logout keeps local state.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginName", loginName);
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());

        ApiObservable<Boolean> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.logout(params))
                .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull BaseResponse baseResponse) {
                        //清除缓存
                        DataManager.getInstance().clearToken();
                        DataManager.getInstance().destroy();

                        MQManager.getInstance().disConnect();

                        return Boolean.TRUE;

                    }
                }));
    }


    /**
     * Replaces the whole cached sort list with the server's list. getSortList merges instead.
     */
    public ApiObservable<ArrayList<SortInfo>> getlistAllSortInfos(String accessToken) {

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("msgId", generateMsgId());
        params.put("accessToken", accessToken);

        ApiObservable<ArrayList<SortInfo>> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new ListSortResponse())
                : mApiService.getlistAllSorts(params))
                .map(new Function<ListSortResponse, ArrayList<SortInfo>>() {
                    @Override
                    public ArrayList<SortInfo> apply(ListSortResponse response) {

                        ArrayList<SortInfo> infos = response.getSorts();
                        DataManager.getInstance().saveSortList(infos);
                        return infos;
                    }
                })
        );
    }

    /**
     * Checks for the latest app version without a token. A null productLineCode is sent as "".
     * appCode goes as ownerCode and isHumanBaby as versionType. deviceId is sent as mac only when
     * it is non-empty.
     */
    public ApiObservable<AppVersion> recentVersion(String productLineCode, String appCode, String deviceId, int isHumanBaby) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("productLineCode", productLineCode == null ? "" : productLineCode);
        params.put("ownerCode", appCode);
        params.put("versionType", isHumanBaby);
        if (!TextUtils.isEmpty(deviceId))
            params.put("mac", deviceId);
        params.put("msgId", generateMsgId());

        ApiObservable<AppVersion> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new AppVersionResponse())
                : mApiService.recentVersion(params))
                .map(new Function<AppVersionResponse, AppVersion>() {
                    @Override
                    public AppVersion apply(@NonNull AppVersionResponse versionResponse) {
                        return versionResponse.getAppVersion();
                    }
                }));
    }

    /**
     * 刷新Token
     */
    public ApiObservable<User> refreshToken(String refreshToken, String oldToken) {
        // Refreshes tokens through checkTokenSuccess, so a failure sends no relogin notice. The
        // new tokens and their time are saved, and the current user is created if missing, then
        // updated.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("refreshToken", refreshToken);
        params.put("accessToken", oldToken);
        params.put("msgId", generateMsgId());

        ApiObservable<User> observable = new ApiObservable<>();

        return observable.observable(checkTokenSuccess(mApiService == null ? apiServiceNotInit(new UserTokenResponse())
                : mApiService.refreshToken(params))
                .map(new Function<UserTokenResponse, User>() {
                    @Override
                    public User apply(@NonNull UserTokenResponse userTokenResponse) {

                        //保存新Token到本地
                        DataManager.getInstance().saveToken(userTokenResponse.getAccessToken(), userTokenResponse.getRefreshToken());
                        DataManager.getInstance().saveTokenTime(userTokenResponse.getAccessToken());

                        //保存新Token到内存
                        User user = DataManager.getInstance().getCurUser();
                        if (null == user) {
                            user = new User();
                        }
                        user.updateUserToken(userTokenResponse);
                        DataManager.getInstance().setCurUser(user);

                        return user;
                    }
                }));
    }


    /**
     * @param loginName  用户名
     * @param password   密码
     */
    public ApiObservable<Boolean> regist(String loginName, String password) {
        // Registers with the MD5-encoded password; success maps to true.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginName", loginName);
        params.put("password", MD5.encode(password));
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());

        ApiObservable<Boolean> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.regist(params))
                .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull BaseResponse response) {
                        return Boolean.TRUE;
                    }
                }));
    }

    /**
     * @param code 邮箱验证码
     * @param email   邮箱
     * @param password   密码
     */
    public ApiObservable<Boolean> registForCode(String code, String email, String password) {
        // Completes email registration with the emailed code and the MD5-encoded password.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("email", email);
        params.put("password", MD5.encode(password));
        params.put("code", code);
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());

        ApiObservable<Boolean> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.registForCodeEmail(params))
                .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull BaseResponse response) {
                        return Boolean.TRUE;
                    }
                }));
    }

    /**
     * @param loginName  用户名
     * @param backupCode   邮箱/电话号码
     */
    public ApiObservable<ResetPwdData> resetPwdCheckCode(String loginName, String backupCode) {
        // Checks a backup code for a login name and returns the reset data.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginName", loginName);
        params.put("backupCode", backupCode);
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());

        ApiObservable<ResetPwdData> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new ResetPwdResponse())
                : mApiService.resetPwdCheckCode(params))
                .map(new Function<ResetPwdResponse, ResetPwdData>() {
                    @Override
                    public ResetPwdData apply(@NonNull ResetPwdResponse response) {
                        return response.toResetPwdData();
                    }
                }));
    }

    /**
     * @param mobileNo  手机号
     */
    public ApiObservable<Boolean> sendSms(String mobileNo) {
        // Sends an SMS code to the mobile number for this app.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("mobileNo", mobileNo);
        params.put("appCode", SDKConfig.APP_CODE);
        params.put("msgId", generateMsgId());

        ApiObservable<Boolean> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.sendSms(params))
                .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull BaseResponse response) {
                        return Boolean.TRUE;
                    }
                }));
    }

    /**
     * Marks one message, by msgCode, as read.
     */
    public ApiObservable<Boolean> setReaded(String accessToken, String msgCode) {

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("msgCode", msgCode);

        ApiObservable<Boolean> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.setReaded(params))
                .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull BaseResponse response) {
                        return Boolean.TRUE;
                    }
                }));
    }

    /**
     * The handler is created on the first call only, on that thread's looper, which must exist.
     * Later calls replace only the listener, and a null listener stops relogin notices.
     */
    public void setSDKListener(SDKListener listener) {
        this.sdkListener = listener;

        if (uiHandler == null) {
            uiHandler = new Handler();
        }

    }

    /**
     * Each key becomes its own single-entry map numbered from 1. For example, ["a","b"] becomes
     * [{"key_1":"a"},{"key_2":"b"}]. keyList must be non-null. The result is the response's
     * success flag.
     */
    public ApiObservable<Boolean> setScenePanel(String accessToken, String remoteMAC, int deviceId, String mac, String panelType, List<String> keyList) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        List<Map<String, String>> keyListArray = new ArrayList<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("mac", mac);
        params.put("deviceType", panelType);

        Map<String, String> keyMap = new LinkedHashMap<>();
        for (int i = 0; i < keyList.size(); i++) {
            keyMap = new LinkedHashMap<>();
            keyMap.put("key_" + (i + 1), keyList.get(i));
            keyListArray.add(keyMap);
        }
        params.put("keyList", JSONUtils.toJsonTree(keyListArray));

        ApiObservable<Boolean> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse())
                : mApiService.addScenePanelResponse(params))
                .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(BaseResponse response) {

                        return response.isSuccess();
                    }
                }));
    }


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
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.configAuth(arg)).map(new Function<BaseResponse, Boolean>() {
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


        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.configAuth(arg)).map(new Function<BaseResponse, Boolean>() {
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

    /**
     * Shares rooms by area code with resourceType 0. After success each room is marked shared by
     * the current user's email and saved.
     */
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


        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new BaseResponse()) : mApiService.configAuth(arg)).map(new Function<BaseResponse, Boolean>() {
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

    /**
     * Saves a sort order. sortInfo records the request values with bizType "1" and is saved only
     * on the success path. Unlike the other methods, this chain sets its own schedulers: requests
     * run on io and results arrive on the main thread.
     */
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


    /**
     * Same flow as startShareDeviceAuthority, but for homes by area code with resourceType 0.
     * expireTime must be non-null.
     */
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

    /**
     * Room variant of startShareHomeAuthority. The request is the same, and after success each
     * room is saved as shared.
     */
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
                        // A failed data model response leaves the cached models unchanged.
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


    /**
     * Updates a scene. An empty sceneCode or homeCode, or a name over 32 characters, fails before
     * sending.
     */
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
        // A null rules list sends no rules key and keeps the cached rules. An empty list sends
        // "[]" and clears them.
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
                // The cached scene, or a new one, takes only the values that were sent, plus any
                // logo the server returned, and is then saved.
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

    /**
     * The name argument is sent under the deviceType key, next to mac.
     */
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

    /**
     * Updates a home. A null code or a name over 32 characters fails before sending. A longitude
     * or latitude of 0 is left out, as in addHome.
     */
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
                // Only provided values are copied onto the cached or new home. The time zone is
                // sent but not stored locally.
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

    /**
     * The four push statuses are sent as given strings; success maps to true.
     */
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

    /**
     * Both passwords are MD5-encoded. After success the saved login info keeps its stored login
     * name and takes newPwd as passed in.
     */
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

    /**
     * Resets the password without login, with noticeType 1 for email and the notice code sent as
     * noticeCode.
     */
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

    /**
     * Phone variant, with noticeType 0.
     */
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

    /**
     * Updates a room's name or logo. A null code or a name over 32 characters fails before
     * sending. The cached or new room takes the values that were sent and any logo the server
     * returned.
     */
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
        // Uploads sort entries through syncSorts and merges the server's returned list into the
        // cache.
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

    /**
     * Only non-empty fields are sent, and remarkInfo goes as "remark". A nickname over 32
     * characters fails before sending.
     */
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
                // After the update succeeds, the profile is fetched again with the same token, so
                // the caller receives the stored server values.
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

        // checkSuccess here judges the second, user info response. The first response's failure
        // has already become an error in the flatMap.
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

    /**
     * Zone version of updateRoom. The same checks apply, and the zone cache is updated the same
     * way.
     */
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

    /**
     * A null file fails before sending. The image goes as fileType "0" under the same filename
     * part key used for logos.
     */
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
                // The full URL is built with SDKConfig.imageUrl. It is set on the in-memory
                // current user, and setCurUser is not called.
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


    /**
     * Sends plain-text feedback under the key feedBack; success maps to true.
     */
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
