package com.solmeno.id3.sdk;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.solmeno.id3.sdk.data.Amazon;
import com.solmeno.id3.sdk.data.Area;
import com.solmeno.id3.sdk.data.DataModel;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Scope;
import com.solmeno.id3.sdk.data.ShareState;
import com.solmeno.id3.sdk.data.StaffCase;
import com.solmeno.id3.sdk.data.StaffCode;
import com.solmeno.id3.sdk.data.gdpr.GdprPolicyType;
import com.solmeno.id3.sdk.data.response.AmazonResponse;
import com.solmeno.id3.sdk.data.response.AreaListResponse;
import com.solmeno.id3.sdk.data.response.BaseResponse;
import com.solmeno.id3.sdk.data.response.CasesResponse;
import com.solmeno.id3.sdk.data.response.CloudStorageResponse;
import com.solmeno.id3.sdk.data.response.CodeResponse;
import com.solmeno.id3.sdk.data.response.DataModelListResponse;
import com.solmeno.id3.sdk.data.response.DataModelResponse;
import com.solmeno.id3.sdk.data.response.DestUserResponse;
import com.solmeno.id3.sdk.data.response.DeviceDetailResponse;
import com.solmeno.id3.sdk.data.response.DeviceUpdateResponse;
import com.solmeno.id3.sdk.data.response.GetAuthorizedResponse;
import com.solmeno.id3.sdk.data.response.GetAuthorizesResponse;
import com.solmeno.id3.sdk.data.response.ShareStateResponse;
import com.solmeno.id3.sdk.data.response.StaffCodeResponse;
import com.solmeno.id3.sdk.data.response.TransferCodeResponse;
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

class Api {

    private ApiService mApiService;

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
                        Device device = DataManager.getInstance().getDevice(mac);
                        if (device == null) {
                            device = new Device();
                        }
                        device.setMac(mac);
                        device.setDeviceType(deviceType);
                        if (!TextUtils.isEmpty(deviceAlias)) {
                            device.setDeviceAlias(deviceAlias);
                        }
                        if (logo != null) {
                            device.setDeviceLogo(response.getDeviceLogo());
                        }
                        DataManager.getInstance().saveDevice(device);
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
    public ApiObservable<Boolean> getAreasWithDevices(String accessToken) {
        ArrayMap<String, Object> parameter = new ArrayMap<>();
        String msgId = generateMsgId();
        parameter.put("accessToken", accessToken);
        parameter.put("msgId", msgId);
        LanControl.getDeviceList(msgId);
        return new ApiObservable<Boolean>().observable(checkSuccess(mApiService == null ? apiServiceNotInit(new AreaListResponse()) : mApiService.getAreasWithDevices(parameter)).map(response -> _lambda$getAreasWithDevices$14(response)));
    }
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
                        return response.getDeviceCustomInfoMap() == null ? new LinkedHashMap<>() : response.getDeviceCustomInfoMap();
                    }
                }));
    }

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

}
