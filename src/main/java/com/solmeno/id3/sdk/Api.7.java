package com.solmeno.id3.sdk;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import androidx.collection.ArrayMap;
import com.solmeno.id3.sdk.data.AppVersion;
import com.solmeno.id3.sdk.data.MsgData;
import com.solmeno.id3.sdk.data.MsgListResponse;
import com.solmeno.id3.sdk.data.MsgState;
import com.solmeno.id3.sdk.data.ResetPwdData;
import com.solmeno.id3.sdk.data.SortInfo;
import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.sdk.data.Zone;
import com.solmeno.id3.sdk.data.response.AppVersionResponse;
import com.solmeno.id3.sdk.data.response.AreaResponse;
import com.solmeno.id3.sdk.data.response.AuthorizeTokenResponse;
import com.solmeno.id3.sdk.data.response.BaseResponse;
import com.solmeno.id3.sdk.data.response.ListSortResponse;
import com.solmeno.id3.sdk.data.response.MsgStateResponse;
import com.solmeno.id3.sdk.data.response.ResetPwdResponse;
import com.solmeno.id3.sdk.data.response.UserInfoResponse;
import com.solmeno.id3.sdk.data.response.UserTokenResponse;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.service.ApiObservable;
import com.solmeno.id3.sdk.service.ApiService;
import com.solmeno.id3.sdk.service.RetrofitBuilder;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.sdk.utils.MD5;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

import unnamed.PasswordEncoder;
import unnamed.Logger;

class Api {

    private String TAG = "ID3SDK-Request";

    private ApiService mApiService;
    private Application application;
    private SDKListener sdkListener;
    private Handler uiHandler;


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

    public ApiObservable<Zone> getZoneWithDevices(String accessToken, String areaCode,int isShare) {

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("accessToken", accessToken);
        params.put("msgId", generateMsgId());
        params.put("areaCode", areaCode);
        params.put("isShared", isShare);
        ApiObservable<Zone> observable = new ApiObservable<>();
        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new AreaResponse())
                : mApiService.getAreaWithDevices(params))
                .map(response -> toZone(areaCode, response)));
    }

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

    public Api init(Application application) {
        this.application = application;
        return this;
    }

    public void initHttpApiService() {
        this.mApiService = RetrofitBuilder.build(0).create(ApiService.class);
    }

    public void initHttpsApiService() {
        this.mApiService = RetrofitBuilder.buildHttps(0, application).create(ApiService.class);
    }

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

        Logger.tag("logUpload").i("logUpload : msgid=$msgID  logTime="+date);

        ApiObservable<Boolean> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(Flowable.just(logFile).flatMap(new Function<File, Publisher<BaseResponse>>() {
            @Override
            public Publisher<BaseResponse> apply(File file) {
                if(file!=null && file.exists()){
                    params.put("file\"; filename=\"logs.zip", RequestBody.create(MediaType.parse("multipart/form-data"), file));
                }else{
                    Logger.tag(TAG).e("Failed to generate log zip file");
                }
                return mApiService== null ? apiServiceNotInit(new BaseResponse()) : mApiService.logUpload(params);
            }
        })).doFinally(new Action() {
            @Override
            public void run() {
                if(logFile!=null && !TimberFileLogger.deleteZipFile()){
                    Logger.tag(TAG).e("doFinally delete log File error");
                }
            }
        }) .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(BaseResponse response) {

                        if(!TimberFileLogger.deleteLogFile()){
                            Logger.tag(TAG).e("delete log File error");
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
                        if (!locationCode.isEmpty()) {
                            DataManager.getInstance().setCurrentHome(locationCode);
                        }

                        String mCurLoginName = loginName;
                        String mCurPasswd = password;

                        DataManager.getInstance().saveLoginInfo(mCurLoginName, mCurPasswd);
                        DataManager.getInstance().saveToken(response.getAccessToken(), response.getRefreshToken());
                        DataManager.getInstance().saveTokenTime(response.getAccessToken());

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
        DataManager.getInstance().destroy();


        MQManager.getInstance().disConnect();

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


    public ApiObservable<ArrayList<SortInfo>> getlistAllSortInfos(String accessToken) {

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("msgId", generateMsgId());
        params.put("accessToken", accessToken);

        ApiObservable<ArrayList<SortInfo>> observable = new ApiObservable<>();

        return observable.observable(checkSuccess(mApiService == null ? apiServiceNotInit(new ListSortResponse())
                : mApiService.getlistAllSortInfos(params))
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

    public void setSDKListener(SDKListener listener) {
        this.sdkListener = listener;

        if (uiHandler == null) {
            uiHandler = new Handler();
        }

    }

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


}
