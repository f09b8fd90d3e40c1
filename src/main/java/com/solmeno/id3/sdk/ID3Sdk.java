package com.solmeno.id3.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.solmeno.id3.R;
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
import com.solmeno.id3.sdk.data.MsgState;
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
import com.solmeno.id3.sdk.data.response.GetAuthorizedResponse;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.service.ApiObservable;
import com.solmeno.id3.sdk.utils.ContextFileUtils;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.sdk.utils.Utils;
import com.solmeno.id3.sdk.utils.wifi.Wifi;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Single entry point for the app. It forwards each call to the Api (cloud HTTP), DataManager
 * (local cache and tokens), UdpManager, LanControl, MQManager, MulticastManager and BleManager
 * singletons. Most cloud calls attach the current access token from getAccessToken().
 */
public class ID3Sdk
{
    /**
     * The instance is created eagerly and holds the Application passed to init or appMonitor. The
     * lint suppression covers that static reference.
     */
    @SuppressLint("StaticFieldLeak")
    private static ID3Sdk mInstance = new ID3Sdk();
    public Application application;
    private LifecycleHandler appLifeCycleHandler = new LifecycleHandler();
    /**
     * Selects the transport from SDKConfig.HTTP_SSL_ENABLE as it stands at call time, so the flag
     * must already be final when this runs.
     */
    private void initApiService()
    {
        if (SDKConfig.HTTP_SSL_ENABLE)
        {
            Api.getInstance().initHttpsApiService();

        }
        else
        {
            Api.getInstance().initHttpApiService();
        }
    }

    /**
     * Reads the app's manifest meta-data into the static SDKConfig fields. It does nothing when
     * init has not set an application. If no meta-data block exists, every SDKConfig default stays
     * as it is.
     */
    private void initConfig()
    {

        //加载配置
        if (this.application != null)
        {
            try
            {

                ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null)
                {
                    SDKConfig.MQ_SSL_ENABLE = appInfo.metaData.getBoolean("mq_ssl_enable", SDKConfig.MQ_SSL_ENABLE);
                    SDKConfig.MQ_SSL_SERVER_AUTH_ENABLE = appInfo.metaData.getBoolean("mq_ssl_server_auth_enable", SDKConfig.MQ_SSL_SERVER_AUTH_ENABLE);
                    SDKConfig.HTTP_SSL_ENABLE = appInfo.metaData.getBoolean("http_ssl_enable", SDKConfig.HTTP_SSL_ENABLE);
                    // The ports are derived from the SSL flags just read, so these two lines must
                    // stay after the three getBoolean calls. For example, http_ssl_enable=true
                    // gives API_TCP_PORT 8443, and false gives 8091. mq_ssl_enable=true gives
                    // MQ_TCP_PORT 3443, and false gives 3010.
                    SDKConfig.API_TCP_PORT = SDKConfig.HTTP_SSL_ENABLE ? 8443 : 8091;
                    SDKConfig.MQ_TCP_PORT = SDKConfig.MQ_SSL_ENABLE ? 3443 : 3010;
                    // Bundle.getString returns null for a missing key, so DEVICE_KEY becomes null
                    // when the manifest does not set it.
                    SDKConfig.DEVICE_KEY = appInfo.metaData.getString("DEVICE_KEY");

                    // A missing "server" key reads as -1. The fixed-host branch is taken only when
                    // the meta-data value equals R.integer.server_eu. Any other value falls
                    // through to the configurable branch.
                    if (appInfo.metaData.getInt("server", -1) == application.getResources().getInteger(R.integer.server_eu))
                    {
                        // This branch writes fixed hosts and ports. The MQ_PORT, HTTP_PORT,
                        // DOMAIN_NAME and DOMAIN_DEVICE_NAME meta-data keys are not consulted
                        // here.
                        SDKConfig.API_URL = "http://connector.vendor.example:8091";
                        SDKConfig.API_HTTPS_URL = "https://connector.vendor.example:8443";
                        SDKConfig.MQ_URI_SSL = "connector.vendor.example" + ":" + 3443;
                        SDKConfig.MQ_URI = "connector.vendor.example" + ":" + 3010;
                        SDKConfig.APP_CODE = "YOUR_APP_CODE";
                        SDKConfig.DOMAIN = "connector.vendor.example";
                        SDKConfig.DOMAIN_DEVICE = "device.vendor.example";
                    }
                    else
                    {
                        String domainName = appInfo.metaData.getString("DOMAIN_NAME", "connector.vendor.example");
                        String deviceDomainName = appInfo.metaData.getString("DOMAIN_DEVICE_NAME", "device.vendor.example");

                        // The default passed to getInt is the port already derived from the SSL
                        // flag, so a missing key keeps that port. A value of 0 or below is
                        // ignored, and the derived port stays.
                        int mqPort = appInfo.metaData.getInt("MQ_PORT", SDKConfig.MQ_TCP_PORT);
                        if (mqPort > 0)
                        {
                            SDKConfig.MQ_TCP_PORT = mqPort;
                        }

                        // Example: http_ssl_enable=true with HTTP_PORT=9000 gives API_TCP_PORT
                        // 9000. Both URLs below then use 9000, not 8443.
                        int httpPort = appInfo.metaData.getInt("HTTP_PORT", SDKConfig.API_TCP_PORT);
                        if (httpPort > 0)
                        {
                            SDKConfig.API_TCP_PORT = httpPort;
                        }

                        SDKConfig.DOMAIN = domainName;


                        SDKConfig.API_URL = String.format("http://%s:%d", domainName, SDKConfig.API_TCP_PORT);
                        SDKConfig.API_HTTPS_URL = String.format("https://%s:%d", domainName, SDKConfig.API_TCP_PORT);

                        // MQ_URI_SSL and MQ_URI get the same host:port string. The port already
                        // reflects mq_ssl_enable or an explicit MQ_PORT.
                        SDKConfig.MQ_URI_SSL = String.format("%s:%d", domainName, SDKConfig.MQ_TCP_PORT);
                        SDKConfig.MQ_URI = String.format("%s:%d", domainName, SDKConfig.MQ_TCP_PORT);

                        SDKConfig.DOMAIN_DEVICE = deviceDomainName;
                    }
                    // This runs after either branch, so APP_CODE always comes from meta-data when
                    // it is present, and falls back to the literal otherwise.
                    SDKConfig.APP_CODE = appInfo.metaData.getString("APP_CODE", "YOUR_APP_CODE");
                }
            }
            catch (Exception e)
            {
                // Any failure, such as the package lookup throwing, is swallowed. Fields assigned
                // before the failure keep their new values, and the rest keep their defaults.
                e.toString();
            }
        }
    }

    /**
     * Removes crash.bin, so hasCrashData returns false until a new crash file is written.
     */
    public void applyCrashData()
    {
        ContextFileUtils.deleteContextFile(application, "crash.bin");
    }

    public ApiObservable<Boolean> changePwdByToken(String token, String oldPwd, String newPwd)
    {
        return Api.getInstance().changePwdByToken(token, oldPwd, newPwd);
    }

    public ApiObservable<Boolean> checkPassword(String psw)
    {
        return Api.getInstance().checkPassword(psw, getAccessToken(), false);
    }

    public ApiObservable<Boolean> checkPasswordmd5(String psw)
    {
        return Api.getInstance().checkPassword(psw, getAccessToken(),true);
    }

    public void clearLoginInfoPwd()
    {
        DataManager.getInstance().clearLoginInfoPwd();
    }

    /**
     * Unlike destroy, this also clears the stored token first, so a later getAccessToken cannot
     * pick it up from DataManager. It then drops cached data and closes the MQTT connection.
     */
    public void clearLoginMsg()
    {
        DataManager.getInstance().clearToken();
        DataManager.getInstance().destroy();
        MQManager.getInstance().disConnect();
    }

    public void deleteByHomeCode(String mCurrentHomeCode)
    {
        Api.getInstance().deleteHomeByHomeCode(mCurrentHomeCode);
    }

    /**
     * Drops cached data and disconnects MQTT but keeps the stored token. getAccessToken can still
     * return it afterwards.
     */
    public void destroy()
    {
        DataManager.getInstance().destroy();
        MQManager.getInstance().disConnect();
    }

    /**
     * Sends "0" through confirmAuthority. confirmAuthority below sends "1" for the same authCode.
     */
    public ApiObservable<Boolean> disAgreeAuthority(String authCode)
    {
        return Api.getInstance().confirmAuthority(authCode, getAccessToken(), "0");
    }

    public ApiObservable<StaffInfo> doCheckCode(String staffCode)
    {
        return Api.getInstance().checkCode(staffCode, getAccessToken());
    }

    public ApiObservable<Zone> doRequestGetZoneWithDevices(String zoneCode, int type)
    {
        return Api.getInstance().getZoneWithDevices(getAccessToken(), zoneCode, type);
    }

    public ApiObservable<Boolean> doRequestSetRoomScenePanel(String roomCode, String panelCode, String panelName, List<String> codes)
    {
        // 3 is the value this class passes for room-level calls, matching
        // doRequestDeviceUpdateInRoom and doRequestBindDeviceToRoom.
        return Api.getInstance().setScenePanel(getAccessToken(), roomCode, 3, panelCode, panelName, codes);
    }

    public ApiObservable<List<Key>> doRequestgetRoomScenePanel(String roomCode, String panelCode, String panelName)
    {
        // Note that the argument order differs from setScenePanel: here the 3 comes before
        // roomCode.
        return Api.getInstance().getScenePanel(getAccessToken(), 3, roomCode, panelCode, panelName);
    }

    public ApiObservable<Boolean> confirmAuthority(String authCode)
    {
        return Api.getInstance().confirmAuthority(authCode, getAccessToken(), "1");
    }

    public ApiObservable<Boolean> logAuthorize(boolean statu)
    {
        return Api.getInstance().logAuthorize(getAccessToken(), statu);
    }

    public ApiObservable<ShareState> getAuthorityStatus(String authCode)
    {
        return Api.getInstance().getAuthorityStatus(authCode, getAccessToken());
    }

    public ApiObservable<String> getConfigTransferCodeByType(int type, String code, Scope content)
    {
        return Api.getInstance().getConfigTransferCode(getAccessToken(), type, code, content);
    }

    public ApiObservable<ShareInfo> getShareCodeInfo(String authCode)
    {
        return Api.getInstance().getShareCodeInfo(authCode, getAccessToken());
    }

    /**
     * The flag goes second here, before the token, unlike confirmAuthority where it goes last.
     * refuseAuthority sends "0" in the same slot.
     */
    public ApiObservable<Boolean> acceptAuthority(String authCode)
    {
        return Api.getInstance().acceptAuthority(authCode, "1", getAccessToken());
    }

    public ApiObservable<Boolean> doauthorize(String authCode)
    {
        return Api.getInstance().authorize(authCode, getAccessToken());
    }

    public ApiObservable<Boolean> refuseAuthority(String authCode)
    {
        return Api.getInstance().acceptAuthority(authCode, "0", getAccessToken());
    }

    public ApiObservable<String> getFeedbackUrl(String feedbackId, String type)
    {
        return Api.getInstance().getFeedbackUrl(getAccessToken(), feedbackId, type);
    }

    public ApiObservable<Boolean> closeFeedback(String feedbackId)
    {
        return Api.getInstance().closeFeedback(getAccessToken(), feedbackId);
    }

    public ApiObservable<Boolean> addFeedbackRecord(String id, String content, List<String> files)
    {
        return Api.getInstance().addFeedbackRecord(getAccessToken(), id, content, files);
    }

    public ApiObservable<String> addFeedback(String title, String content, String contact, List<String> files)
    {
        return Api.getInstance().addFeedback(getAccessToken(), this.application, title, content, contact, files);
    }

    public ApiObservable<String> addFeedbackUnlogin(String title, String content, String contact, String account, List<String> files)
    {
        return Api.getInstance().addFeedbackUnlogin(title, content, contact, account, files);
    }

    public ApiObservable<GdprPolicy> getGdprPolicyUrl(GdprPolicyType type, String locale)
    {
        // A null type or Unknow is sent as an empty string. Any other type is sent as its enum
        // constant name.
        return Api.getInstance().getPolicy((type == null || type == GdprPolicyType.Unknow) ? "" : type.name(), locale);
    }

    /**
     * Validation throws synchronously, before any observable exists, so callers must catch
     * IllegalArgumentException rather than handle an error emission.
     */
    public ApiObservable<Boolean> destroyGdprRelatedUserAccout(String account,String pwd,boolean store)
    {
        if (account == null || account.isEmpty())
        {
            throw new IllegalArgumentException(" para loginName is null or empty");
        }
        if (pwd == null || pwd.isEmpty())
        {
            throw new IllegalArgumentException(" para password is null or empty");
        }
        return Api.getInstance().accountDel(getAccessToken(), account, pwd,store);
    }


    /**
     * A null or empty map throws synchronously. An observable is only returned for a non-empty
     * map.
     */
    public ApiObservable<Boolean> setUserGdprInfo(Map<GdprPolicyType, Boolean> args)
    {
        if (args == null || args.isEmpty())
        {
            throw new IllegalArgumentException(" para is null or empty");
        }
        return Api.getInstance().gdprAuthorizeSet(getAccessToken(), args);
    }

    public ApiObservable<Boolean> doRequestAccountExist(String accout)
    {
        return Api.getInstance().accountExist(accout);
    }

    public ApiObservable<Boolean> doRequestApplyRestPwdByEmail(String email)
    {
        return Api.getInstance().applyRestPwdByEmail(email);
    }

    public ApiObservable<Boolean> doRequestApplyRestPwdByPhone(String phoneNumber)
    {
        return Api.getInstance().applyRestPwdByPhone(phoneNumber);
    }

    public ApiObservable<Amazon> doRequestBindAmazon(String code, String scope, String redirect_uri)
    {
        return Api.getInstance().bindAmazon(getAccessToken(), code, scope, redirect_uri);
    }

    public ApiObservable<Boolean> doRequestCancelDeviceAuthority(String shareCode, ArrayList<Device> devices)
    {
        return Api.getInstance().cancelDeviceAuthority(getAccessToken(), shareCode, devices);
    }

    public ApiObservable<Boolean> doRequestCancelRoomAuthority(String shareCode, ArrayList<Home> rooms)
    {
        return Api.getInstance().cancelRoomAuthority(getAccessToken(), shareCode, rooms);
    }

    public ApiObservable<Boolean> doRequestCheckSms(String mobileNumber, String vCode)
    {
        return Api.getInstance().checkSms(mobileNumber, vCode);
    }

    public ApiObservable<String> doRequestCheckSmsResetPwd(String mobileNumber, String vCode)
    {
        return Api.getInstance().checkSmsResetPwd(mobileNumber, vCode);
    }

    public ApiObservable<User> doRequestCheckToken()
    {
        return Api.getInstance().checkToken();
    }

    public ApiObservable<Scene> doRequestConfigScene(String sceneCode, ArrayList<Rule> rules)
    {
        return Api.getInstance().configScene(getAccessToken(), sceneCode, rules);
    }

    public ApiObservable<Boolean> doRequestConnectionTest()
    {
        return Api.getInstance().connectionTest();
    }

    public ApiObservable<Boolean> doRequestSyncData()
    {
        return Api.getInstance().syncData();
    }

    public ApiObservable<String> doRequestDeleteRoom(String roomCode)
    {
        return Api.getInstance().deleteRoom(getAccessToken(), roomCode);
    }

    public ApiObservable<Boolean> doRequestDeleteRoomAuthority(String shareCode, ArrayList<Room> rooms)
    {
        return Api.getInstance().deleteRoomAuthority(getAccessToken(), shareCode, rooms);
    }

    public ApiObservable<String> doRequestDeleteScene(String sceneCode)
    {
        return Api.getInstance().deleteScene(getAccessToken(), sceneCode);
    }

    public ApiObservable<String> doRequestDeleteTimer(String timerCode)
    {
        return Api.getInstance().deleteTimer(getAccessToken(), timerCode);
    }

    public ApiObservable<String> doRequestDeleteZone(String zoneCode)
    {
        return Api.getInstance().deleteZone(getAccessToken(), zoneCode);
    }

    /**
     * Top-level devices are deleted directly. A sub-device is removed through its parent, found in
     * the local cache. If the parent is not cached, empty strings are sent for its MAC and type.
     */
    public ApiObservable<Boolean> doRequestDeviceDelete(Device device)
    {
        if (!device.isSubSet())
        {
            return Api.getInstance().deviceDelete(getAccessToken(), device.getMac(), device.getDeviceType());
        }
        else
        {
            // The parent is looked up by the child's MAC in the local cache, not fetched from the
            // cloud.
            Device parentDevice = DataManager.getInstance().getParentDeviceByChild(device.getMac());
            return Api.getInstance().deleteSlave(getAccessToken(), parentDevice == null ? "" : parentDevice.getMac(), parentDevice == null ? "" : parentDevice.getDeviceType(), device.getMac(), device.getDeviceType());
        }
    }


    /**
     * Overloads without isReset pass false.
     */
    public void doRequestDeviceWifiSet(String mac, String deviceType, String ssid, String pwd)
    {
        UdpManager.getInstance().deviceWifiSet(mac, deviceType, ssid, pwd,false);
    }

    public void doRequestDeviceWifiSet(String mac, String deviceType, String ssid, String pwd,boolean isReset)
    {
        UdpManager.getInstance().deviceWifiSet(mac, deviceType, ssid, pwd, isReset);
    }

    public void doRequestDeviceWifiSet(String mac, String deviceType, String ssid, String pwd, int apType, String[] codes)
    {
        UdpManager.getInstance().deviceWifiSet(mac, deviceType, ssid, pwd, apType, codes, false);
    }

    public void doRequestDeviceWifiSet(String mac, String deviceType, String ssid, String pwd, int apType, String[] codes, boolean isReset)
    {
        UdpManager.getInstance().deviceWifiSet(mac, deviceType, ssid, pwd, apType, codes, isReset);
    }

    @SuppressLint("NewApi")
    public void doRequestDeviceWifiSetByBlue(String mac, String deviceType, String ssid, String pwd)
    {
        BleManager.Companion.getInstance().deviceWifiSetByBlue(mac, deviceType, ssid, pwd);
    }

    public void doRequestDeviceApConfig(String mac, String deviceType, String subDeviceIp)
    {
        UdpManager.getInstance().deviceApNet(getAccessToken(), mac, deviceType, subDeviceIp,false);
    }
    public void doRequestDeviceApConfig(String mac, String deviceType, String subDeviceIp,boolean isReset)
    {
        UdpManager.getInstance().deviceApNet(getAccessToken(), mac, deviceType, subDeviceIp,isReset);
    }

    public void doRequestDeviceApConfig(String mac, String deviceType, String subDeviceIp, int apType)
    {
        UdpManager.getInstance().deviceApNet(getAccessToken(), mac, deviceType, subDeviceIp, false, apType);
    }

    public void doRequestDeviceApConfig(String mac, String deviceType, String subDeviceIp, int apType, String[] codes)
    {
        UdpManager.getInstance().deviceApNet(getAccessToken(), mac, deviceType, subDeviceIp, apType, codes, false);
    }

    public void doRequestDeviceApConfig(String mac, String deviceType, String subDeviceIp, int apType, String[] codes, boolean isReset)
    {
        UdpManager.getInstance().deviceApNet(getAccessToken(), mac, deviceType, subDeviceIp, apType, codes, isReset);
    }

    @SuppressLint("NewApi")
    public void doRequestDeviceApConfigByBlue(String mac, String deviceType, String subDeviceIp)
    {
        // apType is fixed at 1 in this overload.
        BleManager.Companion.getInstance().deviceApNetByBlue(getAccessToken(), mac, deviceType, subDeviceIp,1);
    }

    @SuppressLint("NewApi")
    public void doRequestDeviceApConfigByBlue(String mac, String deviceType, String subDeviceIp, int apType)
    {
        BleManager.Companion.getInstance().deviceApNetByBlue(getAccessToken(), mac, deviceType, subDeviceIp, apType);
    }

    public void doRequestDeviceStatusInLan(String mac, String deviceType)
    {
        // With no logged-in user, a null user code is sent.
        UdpManager.getInstance().deviceDataRequest(getCurUser() == null ? null : getCurUser().getUserCode(), mac, deviceType);
    }

    /**
     * Both stop methods call the same UdpManager timer. Stopping Wi-Fi setup also stops an AP
     * configuration in progress, and the reverse.
     */
    public void stopDeviceWifiSet()
    {
        UdpManager.getInstance().stopTimer();
    }

    public void stopDeviceApConfig()
    {
        UdpManager.getInstance().stopTimer();
    }

    @SuppressLint("NewApi")
    public void stopDelayRequestBle()
    {
        BleManager.Companion.getInstance().stopTimer();
    }

    @SuppressLint("NewApi")
    public void doRequestDeviceApTypeByBlue(String mac, String deviceType, String subDeviceIp, int mode)
    {
        // apType is fixed at 1. This variant sends no code array (null). The bothway variant below
        // forwards the caller's codes.
        BleManager.Companion.getInstance().deviceApNetCodeByBlue(getAccessToken(), mac, deviceType, subDeviceIp,1,mode,null);
    }

    @SuppressLint("NewApi")
    public void doRequestDeviceApBothwayKeyByBlue(String mac, String deviceType, String subDeviceIp,int mode,String[] code)
    {
        BleManager.Companion.getInstance().deviceApNetCodeByBlue(getAccessToken(), mac, deviceType, subDeviceIp,1,mode,code);
    }

    public ApiObservable<Timer> doRequestGetTimer(String code, String homecode)
    {
        return Api.getInstance().getTimer(getAccessToken(), code, homecode);
    }

    public ApiObservable<ArrayList<Timer>> doRequestGetTimerList()
    {
        return Api.getInstance().getTimers(getAccessToken());
    }

    public ApiObservable<ArrayList<GetAuthorizedResponse.DestAccount>> doRequestGetDeviceAuthorized(String mac, String deviceType)
    {
        // Type 1 queries by device, so homeCode is null. The home variant passes 0 and leaves mac
        // and deviceType null.
        return Api.getInstance().getAuthorized(getAccessToken(), 1, null, mac, deviceType);
    }

    public ApiObservable<ArrayList<GetAuthorizedResponse.DestAccount>> doRequestGetHomeAuthorized(String homeCode)
    {
        return Api.getInstance().getAuthorized(getAccessToken(), 0, homeCode, null, null);
    }

    /**
     * 1 lists device authorizations and 0 lists home ones. The page number is forwarded unchanged.
     */
    public ApiObservable<ArrayList<Area>> doRequestGetDeviceAuthorizes(int page)
    {
        return Api.getInstance().getAuthorizes(getAccessToken(), 1, page);
    }

    public ApiObservable<ArrayList<Area>> doRequestGetHomeAuthorizes(int page)
    {
        return Api.getInstance().getAuthorizes(getAccessToken(), 0, page);
    }

    public ApiObservable<ResetPwdData> doResetPwdCheckCode(String name, String verificationCode)
    {
        return Api.getInstance().resetPwdCheckCode(name, verificationCode);
    }

    public ApiObservable<Boolean> doRequestSendSms(String email)
    {
        return Api.getInstance().sendSms(email);
    }

    public ApiObservable<Boolean> sendRegistCodeEmail(String email)
    {
        return Api.getInstance().sendRegistCodeEmail(email);
    }

    public ApiObservable<Boolean> sendRegistCodeEmail(String email, String first, String second)
    {
        return Api.getInstance().sendRegistCodeEmail(email, first, second);
    }

    public ApiObservable<Boolean> checkRegistCode(String email, String vCode)
    {
        return Api.getInstance().checkRegistCode(email, vCode);
    }

    public ApiObservable<Boolean> registForCode(String email, String pwd, String vCode)
    {
        return Api.getInstance().registForCode(email, pwd, vCode);
    }

    /**
     * 注册
     */
    public ApiObservable<String> doRegistByName(final String name, final String pwd)
    {
        return Api.getInstance().registByName(name, pwd);
    }

    /**
     * 注册
     */
    public ApiObservable<String> doRegistByNameReceiveEmail(final String name, final String pwd, int mailboxType, String notifyEmail)
    {
        return Api.getInstance().registByName(name, pwd, mailboxType, notifyEmail);
    }

    public ApiObservable<ArrayList<SortInfo>> addSortList(ArrayList<SortInfo> sortInfos)
    {
        return Api.getInstance().addSortList(getAccessToken(), sortInfos);
    }

    public ApiObservable<ArrayList<SortInfo>> updateSortList(ArrayList<SortInfo> sortInfos)
    {
        return Api.getInstance().updateSortList(getAccessToken(), sortInfos);
    }

    public ApiObservable<ArrayList<SortInfo>> getSortList()
    {
        return Api.getInstance().getSortList(getAccessToken());
    }

    public ApiObservable<ArrayList<SortInfo>> getSortListInfos()
    {
        return Api.getInstance().getlistAllSortInfos(getAccessToken());
    }

    public ApiObservable<ArrayList<SortInfo>> getSortListByAreaCode(String code)
    {

        return Api.getInstance().getSortListByAreaCode(getAccessToken(), code);
    }

    /**
     * 登陆
     */
    public ApiObservable<User> doRequestLogin(String name, String pwd)
    {
        // The boolean tells Api which login form is used: true for a name and password, false for
        // the token and device id in doRequestLoginCrypt.
        return Api.getInstance().login(name, pwd, true);
    }

    /**
     * 登陆
     */
    public ApiObservable<User> doRequestLoginCrypt(String tolen, String deviceId)
    {
        return Api.getInstance().login(tolen, deviceId, false);
    }

    public ApiObservable<User> loginByShareCode(String shareCode)
    {
        return Api.getInstance().loginByShareCode(shareCode);
    }

    public ApiObservable<Zone> doRequestAddZone(String homeCode, String zoneName, String zoneIcon)
    {
        return Api.getInstance().addZone(getAccessToken(), homeCode, zoneName, zoneIcon);
    }

    public ApiObservable<Boolean> subscribe(String subscription)
    {

        return Api.getInstance().subscribe(subscription, getAccessToken());
    }

    public boolean isLoginedIn()
    {
        return DataManager.getInstance().isLoginedIn();
    }

    public ApiObservable<String> getSubscription()
    {

        return Api.getInstance().getSubscription(getAccessToken());
    }

    public ApiObservable<Boolean> doRequestUploadLog()
    {
        return Api.getInstance().logUpload(getAccessToken());
    }

    /**
     * @param userCode String
     */
    public ApiObservable<Boolean> setReaded(String userCode)
    {
        return Api.getInstance().setReaded(getAccessToken(), userCode);
    }
    public ApiObservable<List<MsgData>> getUserMsgs()
    {
        return Api.getInstance().getUserMsgs(getAccessToken());
    }

    public ApiObservable<Boolean> doRequestUserFeedback(String content)
    {
        return Api.getInstance().userFeedback(getAccessToken(), content);
    }

    /**
     * @return 上传设备日志
     */
    public ApiObservable<Boolean> doRequestUploadDeviceLog(ArrayList<Device> zoneCoode)
    {
        return Api.getInstance().commandUploadDeviceLog(getAccessToken(), zoneCoode);
    }

    /**
     * Zips the log files into log.zip and hands that file to the exporter under the same name.
     */
    public void getZipLogFile(Context context)
    {
        File file = TimberFileLogger.zipLogFiles("log.zip");
        TimberFileLogger.INSTANCE.exportZipToDownloads(context,file, "log.zip");
    }

    public ApiObservable<List<StaffCase>> getAllCasesByUser()
    {
        return Api.getInstance().getAllCasesByUser(getAccessToken());
    }

    public ApiObservable<Boolean> hideCasesByUser(String code)
    {
        return Api.getInstance().hideCasesByUser(code, getAccessToken());
    }



    public ApiObservable<Boolean> closeCasesByUser(String code)
    {
        return Api.getInstance().closeCasesByUser(code, getAccessToken());
    }

    /**
     * @param timer 定时信息
     * @return ApiService.addOrUpdateTimer
     */
    public ApiObservable<String> doRequestAddOrUpdateTimer(Timer timer)
    {
        return Api.getInstance().addOrUpdateTimer(getAccessToken(), timer);
    }

    /**
     * @param rules 云端规则列表
     */
    public ApiObservable<Scene> doRequestUpdateSceneWithDevices(String sceneCode, String homeCode, String SceneName, String sceneIcon, ArrayList<Rule> rules)
    {
        return Api.getInstance().updSceneWithDevices(getAccessToken(), sceneCode, homeCode, SceneName, sceneIcon, rules);
    }

    /**
     * @param code     homeCode
     * @param rules    云端规则列表
     * @param timers   云端定时列表
     */
    public ApiObservable<Scene> doRequestAddSceneWithDevicesAndTimers(String code,
                                                                      String sceneName,
                                                                      String IconPath,
                                                                      ArrayList<Rule> rules,
                                                                      ArrayList<Timer> timers)
    {
        return Api.getInstance().addSceneWithDevicesAndTimers(getAccessToken(), code, sceneName, IconPath, rules, timers);
    }

    /**
     * @param homeCode 位置code
     * @param roomName 区域name
     * @return Api.getInstance().addRoom
     */
    public ApiObservable<Room> doRequestAddRoom(String homeCode, String roomName, String zoneCode)
    {
        return Api.getInstance().addRoom(getAccessToken(), homeCode, roomName, zoneCode);
    }

    public ApiObservable<Home> doRequestGetHomeWithDevices(String code, int scope)
    {
        return Api.getInstance().getHomeWithDevices(getAccessToken(), code, scope);
    }

    public ApiObservable<List<ArrayList<? extends Serializable>>> doRequestGetHomeZoneRoomWithDevices()
    {
        return Api.getInstance().getHomeZoneRoomWithDevices(getAccessToken());
    }

    public ApiObservable<Scene> doRequestGetScene(String code)
    {
        return Api.getInstance().getScene(getAccessToken(), code);
    }

    public ApiObservable<ArrayList<Scene>> doRequestGetScenes()
    {
        return Api.getInstance().getScenes(getAccessToken());
    }

    public ApiObservable<ArrayList<SortInfo>> getSortInfos(ArrayList<String> code)
    {
        return Api.getInstance().getSortInfos(getAccessToken(), code);
    }

    public ApiObservable<Device> doRequestDeviceUpdateInRoom(String deviceCode, String deviceType, String name, String roomCode, String iconPath)
    {
        // Area level argument: 3 is used for room, 2 for zone (next method) and 1 for home.
        return Api.getInstance().deviceUpdate(getAccessToken(), deviceCode, deviceType, name, iconPath, 3, roomCode);
    }

    public ApiObservable<Device> doRequestDeviceUpdateInZone(String deviceCode, String deviceType, String name, String zoneCode, String iconPath)
    {
        return Api.getInstance().deviceUpdate(getAccessToken(), deviceCode, deviceType, name, iconPath, 2, zoneCode);
    }

    /**
     * Unlike destroyGdprRelatedUserAccout, bad input here is not thrown. An empty deviceCode or
     * deviceType is returned as an error on the observable, and no request is made.
     */
    public ApiObservable<Device> doRequestDeviceUpdateInHome(String deviceCode, String deviceType, String name, String homeCode, String HomeIcon)
    {
        if (TextUtils.isEmpty(deviceCode))
        {
            return new ApiObservable<Device>().observable(Flowable.error(ApiException.error(new IllegalAccessException("mac is null"))));
        }
        if (TextUtils.isEmpty(deviceType))
        {
            return new ApiObservable<Device>().observable(Flowable.error(ApiException.error(new IllegalAccessException("deviceType is null"))));
        }
        return Api.getInstance().deviceUpdate(getAccessToken(), deviceCode, deviceType, name, HomeIcon, 1, homeCode);
    }

    public ApiObservable<Timer> doRequestChangeTimerStatus(String timerCode, int status)
    {
        return Api.getInstance().changeTimerStatus(getAccessToken(), timerCode, status);
    }

    public ApiObservable<Room> doRequestGetRoomWithDevices(String code, int scopes)
    {
        return Api.getInstance().getRoomWithDevices(getAccessToken(), code, scopes);
    }

    /**
     * @param areaName 区域name
     * @return Api.getInstance().addHome
     */
    public ApiObservable<Home> doRequestAddHome(String areaName, String address, double lat, double lon)
    {
        // The timezone comes from the phone's current zone at call time. Use the overload with an
        // explicit timezone to set another one.
        return Api.getInstance().addHome(getAccessToken(), areaName, address, Utils.getCurrentTimeZone(), lat, lon);
    }

    public ApiObservable<Home> doRequestAddHome(String areaName, String address, String timezone, double lat, double lon)
    {
        return Api.getInstance().addHome(getAccessToken(), areaName, address, timezone, lat, lon);
    }

    /**
     * @param areaCode 区域Code
     * @param devices  设备列表
     * @return Api.getInstance().bindDeviceToArea
     */
    public ApiObservable<Boolean> doRequestBindDeviceToHome(String areaCode, ArrayList<Device> devices)
    {
        // 1 marks a home binding here. The room variant passes 3.
        return Api.getInstance().bindDeviceToArea(getAccessToken(), areaCode, 1, devices);
    }

    /**
     * @param areaCode 区域Code
     * @param devices  设备列表
     * @return Api.getInstance().bindDeviceToArea
     */
    public ApiObservable<Boolean> doRequestBindDeviceToRoom(String areaCode, ArrayList<Device> devices)
    {
        return Api.getInstance().bindDeviceToArea(getAccessToken(), areaCode, 3, devices);
    }

    /**
     * @param areaCode 区域Code
     * @param devices  设备列表
     * @return Api.getInstance().unBindDeviceInArea
     */
    public ApiObservable<Boolean> doRequestUnBindDeviceInHome(String areaCode, ArrayList<Device> devices)
    {
        return Api.getInstance().unBindDeviceInArea(getAccessToken(), areaCode, 1, devices);
    }

    /**
     * @param areaCode 区域Code
     * @param devices  设备列表
     * @return Api.getInstance().unBindDeviceInArea
     */
    public ApiObservable<Boolean> doRequestUnBindDeviceInRoom(String areaCode, ArrayList<Device> devices)
    {
        return Api.getInstance().unBindDeviceInArea(getAccessToken(), areaCode, 3, devices);
    }

    public ApiObservable<Boolean> doRequestBindDeviceToHome(String areaCode, String mac, String uid)
    {
        return Api.getInstance().bindDeviceToArea(getAccessToken(), areaCode, 1, mac, uid);
    }

    /**
     * @param homeCode 位置code
     * @param homeName 位置name
     * @return Api.getInstance().updateHome
     */
    public ApiObservable<Home> doRequestUpdateHome(String homeCode, String homeName, String address, double lat, double lon)
    {
        // Same timezone rule as doRequestAddHome: the phone's current zone at call time.
        return Api.getInstance().updateHome(getAccessToken(), homeCode, homeName, address, Utils.getCurrentTimeZone(), lat, lon);
    }

    public ApiObservable<Home> doRequestUpdateHome(String homeCode, String homeName, String address, String timezone, double lat, double lon)
    {
        return Api.getInstance().updateHome(getAccessToken(), homeCode, homeName, address, timezone, lat, lon);
    }

    /**
     * @param homeCode String
     */
    public ApiObservable<String> doRequestDeleteHome(String homeCode)
    {
        return Api.getInstance().deleteHome(getAccessToken(), homeCode);
    }

    /**
     * @param roomCode String
     * @param roomName String
     * @return room
     * updateRoom
     */
    public ApiObservable<Room> doRequestUpdateRoom(String roomCode, String roomName, String zoneCode)
    {
        return Api.getInstance().updateRoom(getAccessToken(), roomCode, roomName, zoneCode);
    }

    public ApiObservable<Zone> doRequestUpdateZone(String roomCode, String roomName, String zoneIcon)
    {
        return Api.getInstance().updateZone(getAccessToken(), roomCode, roomName, zoneIcon);
    }

    public ApiObservable<Boolean> doRequestDeviceVersionUpdate(String deviceCode, String deviceType, String ver)
    {
        return Api.getInstance().deviceVersionUpdate(getAccessToken(), deviceCode, deviceType, ver);
    }

    public ApiObservable<Boolean> confirmTransfer(String transferCode)
    {
        return Api.getInstance().confirmTransfer(getAccessToken(), transferCode);
    }

    public ApiObservable<String> getConfigTransferCode(String code, Scope content)
    {
        // Fixed type 0. getConfigTransferCodeByType lets the caller pick the type.
        return Api.getInstance().getConfigTransferCode(getAccessToken(), 0, code, content);
    }

    public ApiObservable<String> getTransferResult(String transferCode)
    {
        return Api.getInstance().getTransferResult(getAccessToken(), transferCode);
    }

    public ApiObservable<String> getDestUserInTransfer(String staffCode)
    {
        return Api.getInstance().getDestUserInTransfer(getAccessToken(), staffCode);
    }

    public ApiObservable<StaffCode> generateCode()
    {
        return Api.getInstance().generateCode(getAccessToken());
    }

    public ApiObservable<TransferInfo> getTransferCodeInfo(String staffCode)
    {
        return Api.getInstance().getTransferCodeInfo(getAccessToken(), staffCode);
    }

    public ApiObservable<Boolean> startTransfer(String staffCode)
    {
        return Api.getInstance().startTransfer(getAccessToken(), staffCode);
    }

    public ApiObservable<AppVersion> doRequestAppVersion(String type)
    {
        return Api.getInstance().recentVersion(type, SDKConfig.APP_CODE, null, 1);
    }

    public ApiObservable<AppVersion> doRequestDeviceVersion(String deviceCode, String deviceType)
    {
        return Api.getInstance().recentVersion(deviceCode, deviceType, null, 5);
    }

    public ApiObservable<AppVersion> doRequestDeviceVersion(String deviceCode, String deviceType, String targetMac)
    {
        return Api.getInstance().recentVersion(deviceCode, targetMac, deviceType, 5);
    }

    /**
     * @param token token string
     */
    public ApiObservable<Boolean> doRequestLogout(String token)
    {
        return Api.getInstance().logout(token, getAccessToken());
    }
    /**
     * @param token token string
     */
    public ApiObservable<Boolean> doRequestLogoutSync(String token)
    {
        return Api.getInstance().logoutSync(token, getAccessToken());
    }

    public ApiObservable<Boolean> updateDeviceMsg(String loginAccount, String mqttToken)
    {
        return Api.getInstance().updateDeviceMsg(getAccessToken(), loginAccount, mqttToken);
    }

    public ApiObservable<Device> doRequestGetDeviceInfo(String deviceCode, String deviceType)
    {
        return Api.getInstance().getDeviceInfo(getAccessToken(), deviceCode, deviceType);
    }

    public ApiObservable<LinkedHashMap<String, Object>> doRequestGetDeviceCustomInfo(String mac, String deviceType, String key)
    {
        return Api.getInstance().getCloudStorage(getAccessToken(), mac, deviceType, key);
    }

    public ApiObservable<ArrayList<Device>> doRequestDeviceListWithChild()
    {
        return Api.getInstance().deviceListWithSlaves(getAccessToken());
    }

    public ApiObservable<Boolean> doRequestDeviceAddChild(String mac, String deviceType, String slaveMac, String slaveDeviceType, String extra)
    {
        return Api.getInstance().addSlaveToDevice(getAccessToken(), mac, deviceType, slaveMac, slaveDeviceType, extra);
    }

    /**
     * The type and wirelessMode values are packed into the JSON "extra" string passed to
     * addSlaveToDevice. For example, type 1 and wirelessMode 2 give a JSON object with "type":1
     * and "wirelessMode":2. Key order follows ArrayMap iteration, not insertion.
     */
    public ApiObservable<Boolean> doRequestDeviceAddChild(String mac, String deviceType, String slaveMac, String slaveDeviceType, int type, int wirelessMode)
    {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", type);
        params.put("wirelessMode", wirelessMode);
        // The JSON text is sent as the extra argument, the same slot the String overload fills
        // directly.
        return Api.getInstance().addSlaveToDevice(getAccessToken(), mac, deviceType, slaveMac, slaveDeviceType, JSONUtils.toJson(params));
    }

    /**
     * Same as the overload above, plus a "slaveAddr" key. A null slaveAddr is put into the map as
     * well.
     */
    public ApiObservable<Boolean> doRequestDeviceAddChild(String mac, String deviceType, String slaveMac, String slaveDeviceType, int type, int wirelessMode, String slaveAddr)
    {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", type);
        params.put("wirelessMode", wirelessMode);
        params.put("slaveAddr", slaveAddr);
        return Api.getInstance().addSlaveToDevice(getAccessToken(), mac, deviceType, slaveMac, slaveDeviceType, JSONUtils.toJson(params));
    }

    public void setCurrentHome(String homeCode)
    {
        DataManager.getInstance().setCurrentHome(homeCode);
    }

    /**
     * @return 更新用户信息
     * updateUserInfo
     */
    public ApiObservable<User> doRequestUpdateUserInfo(String nickName, String userName, String sex, String birthday, String height, String weight, String phone, String email, String loginName)
    {
        return Api.getInstance().updateUserInfo(getAccessToken(), nickName, userName, sex, birthday, height, weight, phone, email, loginName);
    }

    public ApiObservable<User> doRequestGetUserInfo()
    {
        return Api.getInstance().getUserInfo(getAccessToken());
    }

    public ApiObservable<String> doRequestUploadUserLogo(@NonNull File file)
    {
        return Api.getInstance().uploadUserLogo(getAccessToken(), file);
    }

    /**
     * @param old current psw
     * @param news new psw
     * @return Boolean updatePwd
     * updatePwd
     */
    public ApiObservable<Boolean> doRequestUpdatePwd(String old, String news)
    {
        return Api.getInstance().updatePwd(getAccessToken(), old, news);
    }

    public ApiObservable<Boolean> doRequestUpdatePwdUnLoginByPhone(String old, String news, String verification)
    {
        return Api.getInstance().updatePwdUnLoginByPhone(old, news, verification);
    }

    public void doRequestDeviceExecuteInLan(String deviceCode, String deviceType, ArrayList<Cmd.DataCmd> cmds)
    {
        // A null user code is sent when no user is loaded. The same applies to the scene and
        // time-check calls below.
        UdpManager.getInstance().deviceExecute(getCurUser() == null ? null : getCurUser().getUserCode(), deviceCode, deviceType, cmds);
    }

    public void doRequestSceneExecuteInLan(String sceneCode)
    {
        UdpManager.getInstance().sceneExecute(getCurUser() == null ? null : getCurUser().getUserCode(), sceneCode);
    }

    public void doRequestTimeCheckInLan()
    {
        UdpManager.getInstance().timeCheck(getCurUser() == null ? null : getCurUser().getUserCode());
    }

    public void doRequestDeviceState(String deviceCode, String deviceType)
    {
        LanControl.readDeviceState(deviceCode, deviceType);
    }

    public void doRequestDeviceState(String deviceCode, String deviceType, int timeout)
    {
        // Each call gets a fresh time-based message id. The overloads without a timeout leave the
        // id to LanControl.
        LanControl.readDeviceState(deviceCode, deviceType, Utils.generateTimeBasedMsgId(), timeout);
    }

    public void doRequsetDeviceListInLan()
    {
        LanControl.getDeviceList();
    }

    public void doRequsetDeviceListInLan(int timeout)
    {
        LanControl.getDeviceList(Utils.generateTimeBasedMsgId(), timeout);
    }

    public void doGetDeviceListInLan()
    {
        LanControl.getDeviceList(Utils.generateTimeBasedMsgId());
    }

    @SuppressLint("NewApi")
    public void doConnectBloothDevice(BluetoothDevice device)
    {
        BleManager.Companion.getInstance().connect(device);
    }

    @SuppressLint("NewApi")
    public void doScanBloothDevice()
    {
        BleManager.Companion.getInstance().scanDevice();
    }

    @SuppressLint("NewApi")
    public void doStopBloothDevice()
    {
        BleManager.Companion.getInstance().stopScan();
    }

    /**
     * @return Boolean deviceCommand
     */

    public ApiObservable<Boolean> doRequestDeviceControl(String deviceCode, String deviceType, ArrayList<Cmd.DataCmd> cmds)
    {
        // The send count defaults to LanControl.getPackSendCount(), so cloud control and LAN
        // control share one setting.
        return doRequestDeviceControl(deviceCode, deviceType, cmds, LanControl.getPackSendCount());
    }

    public ApiObservable<Boolean> doRequestDeviceControl(String deviceCode, String deviceType, ArrayList<Cmd.DataCmd> cmds, int reSndtimes)
    {

        return Api.getInstance().deviceControl(getAccessToken(), deviceCode, deviceType, cmds, reSndtimes);
    }

    public void doRequestDeviceControlInLan(String deviceCode, String deviceType, ArrayList<Cmd.DataCmd> cmds)
    {
        LanControl.deviceControl(deviceCode, deviceType, cmds);
    }

    public void doRequestDeviceControlInLan(String deviceCode, String deviceType, ArrayList<Cmd.DataCmd> cmds, int timeout)
    {

        LanControl.deviceControl(deviceCode, deviceType, cmds, Utils.generateTimeBasedMsgId(), timeout);
    }

    /**
     * @return Boolean deviceBatchControl
     */
    public ApiObservable<Boolean> doRequestDeviceBatchControl(ArrayList<Rule> deviceCode)
    {
        // The value from LanControl.getPackSendCount() is what goes into the second parameter,
        // despite that parameter's name in the overload below.
        return doRequestDeviceBatchControl(deviceCode, LanControl.getPackSendCount());
    }

    public ApiObservable<Boolean> doRequestDeviceBatchControl(ArrayList<Rule> deviceCode, int timeout)
    {

        return Api.getInstance().deviceBatchControl(getAccessToken(), deviceCode, timeout);
    }

    public void doRequestTriggerSceneInLan(String code)
    {

        LanControl.sceneExec(code);
    }

    public void doRequestTriggerSceneInLan(String code, int timeout)
    {

        LanControl.sceneExec(code, Utils.generateTimeBasedMsgId(), timeout);
    }

    public ApiObservable<Boolean> doRequestTriggerScene(String code)
    {
        // Same default as doRequestDeviceControl: the pack send count fills the second parameter.
        return doRequestTriggerScene(code, LanControl.getPackSendCount());
    }

    public ApiObservable<Boolean> doRequestTriggerScene(String code, int timeout)
    {

        return Api.getInstance().triggerScene(getAccessToken(), code, timeout);
    }

    public ApiObservable<Boolean> doRequestBindDeviceToRoom(String rooomCode, String mac, String uid)
    {
        return Api.getInstance().bindDeviceToArea(getAccessToken(), rooomCode, 3, mac, uid);
    }

    public ApiObservable<Boolean> doRequestUnBindDeviceInRoom(String rooomCode, String mac, String uid)
    {
        return Api.getInstance().unBindDeviceInArea(getAccessToken(), rooomCode, 3, mac, uid);
    }

    public ApiObservable<Boolean> doRequestUnBindDeviceInHome(String homeCode, String mac, String uid)
    {
        return Api.getInstance().unBindDeviceInArea(getAccessToken(), homeCode, 1, mac, uid);
    }

    public ApiObservable<String> getNewlyLocation()
    {
        return Api.getInstance().getNewlyLocation(getAccessToken());
    }

    public ApiObservable<Boolean> switchLocation(String locationCode)
    {
        return Api.getInstance().switchLocation(locationCode, getAccessToken());
    }

    public ApiObservable<Boolean> doRequestShareHomeAuthority(String authCode, ArrayList<Home> rooms)
    {
        return Api.getInstance().shareHomeAuthority(getAccessToken(), authCode, rooms);
    }

    public ApiObservable<String> startShareHomeAuthority(String authCode, ArrayList<Home> rooms)
    {
        // The untimed variants send an empty timestamp. The ...ByTime variants forward the
        // caller's value.
        return Api.getInstance().startShareHomeAuthority(getAccessToken(), authCode, rooms, "");
    }

    public ApiObservable<String> startShareHomeAuthorityByTime(String authCode, ArrayList<Home> rooms, String timestamp)
    {
        return Api.getInstance().startShareHomeAuthority(getAccessToken(), authCode, rooms, timestamp);
    }

    public ApiObservable<Boolean> doRequestShareRoomAuthority(String authCode, ArrayList<Room> rooms)
    {
        return Api.getInstance().shareRoomAuthority(getAccessToken(), authCode, rooms);
    }

    public ApiObservable<String> startShareRoomAuthority(String authCode, ArrayList<Room> rooms)
    {
        return Api.getInstance().startShareRoomAuthority(getAccessToken(), authCode, rooms, "");
    }

    public ApiObservable<String> startShareRoomAuthorityByTime(String authCode, ArrayList<Room> rooms, String timestamp)
    {
        return Api.getInstance().startShareRoomAuthority(getAccessToken(), authCode, rooms, timestamp);
    }

    public ApiObservable<Boolean> doRequestShareDeviceAuthority(String authCode, ArrayList<Device> rooms)
    {
        return Api.getInstance().shareDeviceAuthority(getAccessToken(), authCode, rooms);
    }

    public ApiObservable<String> startShareDeviceAuthority(String authCode, ArrayList<Device> rooms)
    {
        return Api.getInstance().startShareDeviceAuthority(getAccessToken(), authCode, rooms, "");
    }

    public ApiObservable<String> startShareDeviceAuthorityByTime(String authCode, ArrayList<Device> rooms, String timestamp)
    {
        return Api.getInstance().startShareDeviceAuthority(getAccessToken(), authCode, rooms, timestamp);
    }

    public ApiObservable<Boolean> configShareHomeAuthority(String shareCode, ArrayList<Home> homes, String startTime, String endTime)
    {
        return Api.getInstance().configAuthHome(getAccessToken(), shareCode, homes, startTime, endTime);
    }

    public ApiObservable<Boolean> configShareDeviceAuthority(String shareCode, ArrayList<Device> devices, String startTime, String endTime)
    {
        return Api.getInstance().configAuthDevice(getAccessToken(), shareCode, devices, startTime, endTime);
    }

    /**
     * Sort kinds as passed in this group: 1 for areas, 2 for devices, 3 for scenes, 4 for timers.
     * The methods are not listed in numeric order.
     */
    public ApiObservable<SortResult> sortAreas(ArrayList<String> codes, String band, String id)
    {
        return Api.getInstance().sort(1, codes, getAccessToken(), band, id);
    }

    public ApiObservable<SortResult> sortScenes(ArrayList<String> codes, String band, String id)
    {
        return Api.getInstance().sort(3, codes, getAccessToken(), band, id);
    }

    public ApiObservable<SortResult> sortDevices(ArrayList<String> codes, String band, String id)
    {
        return Api.getInstance().sort(2, codes, getAccessToken(), band, id);
    }

    public ApiObservable<SortResult> sortTimers(ArrayList<String> codes, String band, String id)
    {
        return Api.getInstance().sort(4, codes, getAccessToken(), band, id);
    }

    public ApiObservable<Boolean> getAreasWithDevices()
    {
        return Api.getInstance().getAreasWithDevices(getAccessToken());
    }

    public ApiObservable<Amazon> doRequestGetAmazonSkillStatus(String skillCode)
    {
        return Api.getInstance().getAmazonSkillStatus(getAccessToken(), skillCode);
    }

    public ApiObservable<Boolean> doRequestDisableAmazonSkill(String skillCode)
    {
        return Api.getInstance().disableAmazonSkill(getAccessToken(), skillCode);
    }

    public ApiObservable<String> doRequestGetAmazonSkillCode(String token, String state, String redirectUrl)
    {
        return Api.getInstance().getAmazonSkillCode(token, state, redirectUrl);
    }

    public ApiObservable<ArrayList<DataModel>> getBatchDataModel()
    {
        return Api.getInstance().getBatchDataModel(getAccessToken());
    }

    public User getCurUser()
    {
        return DataManager.getInstance().getCurUser();
    }

    public String[] getLoginInfo()
    {
        return DataManager.getInstance().getLoginInfo();
    }

    public ArrayList<Scene> getSceneList()
    {
        return DataManager.getInstance().getSceneList();
    }

    public Scene getScene(String sceneCode)
    {
        return DataManager.getInstance().getScene(sceneCode);
    }

    public ArrayList<Timer> getSceneTimerList(String sceneCode)
    {
        return DataManager.getInstance().getSceneTimerList(sceneCode);
    }

    public ArrayList<Timer> getTimerList()
    {
        return DataManager.getInstance().getTimerList();
    }

    public Timer getTimer(String timerCode)
    {
        return DataManager.getInstance().getTimer(timerCode);
    }

    public ArrayList<Home> getHomeList()
    {
        return DataManager.getInstance().getHomeList();
    }

    public Home getCurrentHome()
    {
        return DataManager.getInstance().getCurrentHome();
    }

    public Device getDevice(String deviceCode)
    {
        return DataManager.getInstance().getDevice(deviceCode);
    }

    public ArrayList<HashMap<String, Object>> getDeviceKeyList(String deviceCode)
    {
        return DataManager.getInstance().getDeviceKeyList(deviceCode);
    }

    public ArrayList<Device> getDeviceListInHome()
    {
        return DataManager.getInstance().getDeviceListInHome();
    }

    /**
     * Sub-devices are excluded by default here. getDeviceListInRoom(roomCode) below includes them
     * by default.
     */
    public ArrayList<Device> getDeviceListInHome(String homeCode)
    {
        return DataManager.getInstance().getDeviceListInHome(homeCode, false);
    }

    public ArrayList<Device> getDeviceListInHome(String homeCode, boolean containSubDevice)
    {
        return DataManager.getInstance().getDeviceListInHome(homeCode, containSubDevice);
    }

    public ArrayList<Device> getHostChildList(String mac)
    {
        return DataManager.getInstance().getChildListInDevice(mac);
    }

    public ArrayList<Room> getRoomListInHome()
    {
        return DataManager.getInstance().getRoomListInHome();
    }

    public ArrayList<Room> getRoomListInHome(String homeCode)
    {
        return DataManager.getInstance().getRoomListInHome(homeCode);
    }

    public ArrayList<Room> getRoomListInHomeSort(String homeCode)
    {
        return DataManager.getInstance().getRoomListInHomeSort(homeCode);
    }

    public ArrayList<Room> getRoomListInZone(String zoneCode)
    {
        return DataManager.getInstance().getRoomListInZone(zoneCode);
    }

    public ArrayList<Room> getRoomListInZoneSort(String zoneCode)
    {
        return DataManager.getInstance().getRoomListInZoneSort(zoneCode);
    }

    public Room getRoom(Device device)
    {
        return DataManager.getInstance().getRoom(device);
    }

    public Room getRoom(String roomCode)
    {
        return DataManager.getInstance().getRoom(roomCode);
    }

    public Zone getZone(String zoneCode)
    {
        return DataManager.getInstance().getZone(zoneCode);
    }

    public Home getHome(Device device)
    {
        return DataManager.getInstance().getHome(device);
    }

    public Home getHome(String homeCode)
    {
        return DataManager.getInstance().getHome(homeCode);
    }

    public Device getParentDeviceByChild(String childMac)
    {
        return DataManager.getInstance().getParentDeviceByChild(childMac);
    }

    /**
     * Includes sub-devices (true), unlike the single-argument getDeviceListInHome.
     */
    public ArrayList<Device> getDeviceListInRoom(String roomCode)
    {
        return DataManager.getInstance().getDeviceListInRoom(roomCode, true);
    }


    public ArrayList<Device> getHostList(String roomCode)
    {
        return DataManager.getInstance().getHostList(roomCode);
    }

    public ArrayList<Zone> getZoneListInHome(String homeCode)
    {
        return DataManager.getInstance().getZoneListInHome(homeCode);
    }

    public ArrayList<Zone> getZoneListInHomeSort(String homeCode)
    {
        return DataManager.getInstance().getZoneListInHomeSort(homeCode);
    }

    public ArrayList<Device> getDeviceListInRoom(String roomCode, boolean containslaves)
    {
        return DataManager.getInstance().getDeviceListInRoom(roomCode, containslaves);
    }

    public ArrayList<Device> getDeviceListInRoomReverse(String roomCode, boolean containSlaves)
    {
        return DataManager.getInstance().getDeviceListInRoomReverse(roomCode, containSlaves);
    }

    /**
     * Always includes sub-devices.
     */
    public ArrayList<Device> getDeviceListInRoomSort(String roomCode)
    {
        return DataManager.getInstance().getDeviceListInRoomSort(roomCode, true);
    }

    /**
     * Returns false for an empty MAC or room code without touching the cache. Matching is by MAC
     * string, and sub-devices in the room count as members.
     */
    public boolean isDeviceInRoom(String roomCode, String mac)
    {
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(roomCode))
        {
            return false;
        }
        ArrayList<Device> devices = DataManager.getInstance().getDeviceListInRoom(roomCode, true);
        for (Device device : devices)
        {
            if (mac.equals(device.getMac()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Membership uses Device.equals via List.contains, so a separate Device instance matches only
     * when its equals says so. A null device or empty room code gives false.
     */
    public boolean isDeviceInRoom(String roomCode, Device device)
    {
        if (device == null || TextUtils.isEmpty(roomCode))
        {
            return false;
        }
        ArrayList<Device> devices = DataManager.getInstance().getDeviceListInRoom(roomCode, true);
        return devices.contains(device);
    }

    /**
     * Startup order matters here. initConfig must run before initApiService, because
     * initApiService chooses between the HTTPS and HTTP service based on
     * SDKConfig.HTTP_SSL_ENABLE, and initConfig may change that flag from manifest meta-data. The
     * application is stored and the lifecycle handler registered first, so everything after this
     * sees a non-null application.
     */
    @SuppressLint("NewApi")
    public void init(final Application app)
    {
        this.application = app;
        appMonitor(this.application);
        initConfig();

        LanControl.loadAccessToken(this.application);
        DataManager.getInstance().init(this.application);
        TimberFileLogger.INSTANCE.init(application, "ID3SDK");

        MQManager.getInstance().init(this.application);
        UdpManager.getInstance().init(this.application);
        MulticastManager.getInstance().init(this.application);
        BleManager.Companion.getInstance().init(this.application);
        Api.getInstance().init(this.application);
        // Must follow initConfig (see init). Calling it again later would pick up any change to
        // HTTP_SSL_ENABLE made since.
        initApiService();
        CrashHandler.getInstance().init(this.application);
        Timber.e("Sdk version = %s", "2.6.3");
        Timber.e(
            "Phone MODEL = " + Build.MODEL
                + ",   BRAND=" + Build.BRAND
                + ",   PRODUCT=" + Build.PRODUCT
                + ",   DEVICE=" + Build.DEVICE
                + ",   SDK=" + Integer.toString(Build.VERSION.SDK_INT));
    }

    public boolean isLan()
    {
        return DataManager.getInstance().isLan();
    }

    /**
     * Sub-devices are judged by their parent's SSID. The result is false when the parent is not in
     * the cache, when no current SSID is available, or when the two strings differ.
     */
    public boolean isLan(Device dev)
    {

        // Uses the stored application, so this needs init or appMonitor to have run first.
        String current = Wifi.getCurrentWifiSSID(this.application);
        Device parent = dev;
        if (dev != null && dev.isSubSet())
        {
            parent = getParentDeviceByChild(dev.getMac());
        }
        return (parent != null && current != null && current.equals(parent.getSsid()));
    }

    public boolean isMqttConnected()
    {
        return MQManager.getInstance().isConnected();
    }

    public ApiObservable<Boolean> doRequestRegist(String email, String pwd)
    {
        return Api.getInstance().regist(email, pwd);
    }

    public ApiObservable<User> doRequestRefreshToken()
    {
        return Api.getInstance().refreshToken(getRefreshToken(), getAccessToken());
    }

    /**
     * Same lookup order as getAccessToken: the current user's refresh token first, then
     * DataManager's.
     */
    public String getRefreshToken()
    {
        if (getCurUser() != null)
        {
            return getCurUser().getRefreshToken();
        }
        return DataManager.getInstance().getRefreshToken();
    }

    /**
     * Prefers the token on the in-memory user. Before a user object exists, it falls back to
     * DataManager's token, for example one stored through setToken. Every authenticated request in
     * this class reads its token through here at call time.
     */
    public String getAccessToken()
    {
        if (getCurUser() != null)
        {
            return getCurUser().getAccessToken();
        }
        return DataManager.getInstance().getAccessToken();
    }

    /**
     * Validity and token time are checked for whichever token getAccessToken resolves at call
     * time.
     */
    public boolean isTokenValid()
    {
        return DataManager.getInstance().isTokenValid(getAccessToken());
    }

    public Long getTokenTime()
    {
        return DataManager.getInstance().getTokenTime(getAccessToken());
    }

    public static ID3Sdk getInstance()
    {
        return mInstance;
    }

    /**
     * One listener is handed to all five channels, so MQTT, HTTP, UDP, multicast and BLE events
     * all reach the same object. A later call replaces it in each of them.
     */
    @SuppressLint("NewApi")
    public void setSDKListener(SDKListener listener)
    {
        MQManager.getInstance().setSdkListener(listener);
        Api.getInstance().setSDKListener(listener);
        UdpManager.getInstance().setSDKListener(listener);
        MulticastManager.getInstance().setSDKListener(listener);
        BleManager.Companion.getInstance().setSDKListener(listener);
    }

    public void orderHomeDeviceList(ArrayList<Device> devices)
    {
        DataManager.getInstance().orderHomeDeviceList(devices);
    }

    public void orderRoomDeviceList(ArrayList<Device> devices)
    {
        DataManager.getInstance().orderRoomDeviceList(devices);
    }

    public void orderSceneList(ArrayList<Scene> scenes)
    {
        DataManager.getInstance().orderSceneList(scenes);
    }

    public void orderTimerList(ArrayList<Timer> timers)
    {
        DataManager.getInstance().orderTimerList(timers);
    }

    public void orderZoneList(ArrayList<Zone> timers)
    {
        DataManager.getInstance().orderZoneList(timers);
    }

    public void orderRoomList(ArrayList<Room> timers)
    {
        DataManager.getInstance().orderRoomList(timers);
    }

    public ArrayList<Timer> getDeviceTimerList(String deviceCode)
    {
        return DataManager.getInstance().getDeviceTimerList(deviceCode);
    }

    public String getCurentWifiSSID()
    {
        return Wifi.getCurrentWifiSSID(this.application);
    }

    public boolean is5GWiFiAp(String ssid)
    {
        return Wifi.is5GWiFi(this.application, ssid);
    }

    public boolean isCurrent5GWiFiAp()
    {
        return Wifi.is5GWiFi(this.application);
    }

    public ArrayList<SortInfo> getSorts()
    {
        return DataManager.getInstance().getSortList();
    }

    public ArrayList<Scene> getSceneListSort()
    {
        return DataManager.getInstance().getSceneListSort();
    }

    public ArrayList<SortInfo> getLocalSortList()
    {
        return DataManager.getInstance().getLocalSortList();
    }

    public ArrayList<SortInfo> getLocalSortListWithZone()
    {
        return DataManager.getInstance().getLocalSortListWithZone();
    }

    /**
     * Defaults to including sub-devices.
     */
    public ArrayList<Device> getDeviceListInRoomReverse(String roomCode)
    {
        return getDeviceListInRoomReverse(roomCode, true);
    }

    public ApiObservable<FeedBackInfo> getFeedbackInfo(String id)
    {
        return Api.getInstance().getFeedbackInfo(getAccessToken(), id);
    }

    public ApiObservable<List<FeedBack>> getFeedbackList()
    {
        return Api.getInstance().getFeedbackList(getAccessToken());
    }

    public Room getDeviceRoom(Device device)
    {
        return DataManager.getInstance().getDeviceRoom(device);
    }

    /**
     * Stores the tokens in DataManager. getAccessToken uses them only while no current user object
     * exists.
     */
    public void setToken(String token, String refreshToken)
    {
        DataManager.getInstance().saveToken(token, refreshToken);
    }

    public String imageUrl(String path)
    {
        return SDKConfig.imageUrl(path);
    }

    public boolean hasCrashData()
    {
        // True while crash.bin exists in the app's context files. It is cleared by applyCrashData.
        return ContextFileUtils.hasContextFile(this.application, "crash.bin");
    }

    public ApiObservable<MsgState> hasNewFeedBackReply()
    {
        return Api.getInstance().hasNewFeedBackReply(getAccessToken());
    }

    /**
     * A null application is ignored. Otherwise it replaces the stored application and registers
     * the lifecycle handler on it.
     */
    public void appMonitor(Application application)
    {
        if (application != null)
        {
            this.application = application;
            application.registerActivityLifecycleCallbacks(appLifeCycleHandler);
        }
    }

}
