/*
 * Declares the client side of a remote user-center HTTP API as a Retrofit interface; Retrofit
 * builds the implementation at runtime. The calls cover registration, login and token refresh,
 * profile and push settings, areas and their sorts, devices and slave devices, messages and
 * feedback, timers, scenes, account sharing and transfer, privacy consent, and a few calls on a
 * separate host. Every call is a POST whose parsed reply comes back through an RxJava Flowable.
 * Most calls send a form-encoded field map. Calls marked multipart send a map of RequestBody
 * parts, and the feedback calls also send a list of file parts.
 */
package com.solmeno.id3.sdk.service;

import com.solmeno.id3.sdk.data.MsgListResponse;
import com.solmeno.id3.sdk.data.NewLocationResponse;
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
import com.solmeno.id3.sdk.data.response.gdpr.GdprInfoResponse;
import com.solmeno.id3.sdk.data.response.gdpr.GdprPolicyResponse;

import io.reactivex.Flowable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface ApiService {

    //注册账号
    @FormUrlEncoded
    @POST("/userCenter/regist/do")
    Flowable<BaseResponse> regist(@FieldMap Map<String,Object> map);

    //通过用户名注册账号
    @FormUrlEncoded
    @POST("/userCenter/regist/byName")
    Flowable<BackupCodeResponse> registByName(@FieldMap Map<String,Object> map);

    //账号激活接口
    @FormUrlEncoded
    @POST("/userCenter/regist/v2")
    Flowable<BaseResponse> registForCodeEmail(@FieldMap Map<String,Object> map);

    //发送激活码接口
    @FormUrlEncoded
    @POST("/userCenter/regist/sendRegistCodeEmail")
    Flowable<BaseResponse> sendRegistCodeEmail(@FieldMap Map<String,Object> map);

    //激活校验码接口
    @FormUrlEncoded
    @POST("/userCenter/regist/checkCode")
    Flowable<BaseResponse> checkRegistCodeEmail(@FieldMap Map<String,Object> map);

    //检查账号是否存在
    @FormUrlEncoded
    @POST("/userCenter/regist/accountExist")
    Flowable<AccountExistResponse> accountExist(@FieldMap Map<String,Object> map);

    //用户密码登录
    @FormUrlEncoded
    @POST("/userCenter/user/login")
    Flowable<UserTokenResponse> login(@FieldMap Map<String,Object> map);

    //用户刷新token
    @FormUrlEncoded
    @POST("/userCenter/user/refreshToken")
    Flowable<UserTokenResponse> refreshToken(@FieldMap Map<String,Object> map);

    //用户登出
    @FormUrlEncoded
    @POST("/userCenter/user/logout")
    Flowable<BaseResponse> logout(@FieldMap Map<String,Object> map);

    //校验用户密码
    @FormUrlEncoded
    @POST("/userCenter/user/checkPwd")
    Flowable<BaseResponse> checkPassword(@FieldMap Map<String,Object> map);

    //获取用户信息
    @FormUrlEncoded
    @POST("/userCenter/userService/getUserInfo")
    Flowable<UserInfoResponse> getUserInfo(@FieldMap Map<String,Object> map);

    //更新用户信息
    @FormUrlEncoded
    @POST("/userCenter/userService/updateUserInfo")
    Flowable<BaseResponse> updateUserInfo(@FieldMap Map<String,Object> map);

    //上传用户头像
    @Multipart
    @POST("/userCenter/userService/uploadImg")
    Flowable<LogoResponse> uploadImg(@PartMap Map<String, RequestBody> map);

    //修改密码
    @FormUrlEncoded
    @POST("/userCenter/userService/updatePwd")
    Flowable<BaseResponse> updatePwd(@FieldMap Map<String,Object> map);

    //用户反馈信息
    @FormUrlEncoded
    @POST("/userCenter/userService/userFeedback")
    Flowable<BaseResponse> userFeedback(@FieldMap Map<String,Object> map);

    //获取用户推送配置
    @FormUrlEncoded
    @POST("/userCenter/userService/getPushConfig")
    Flowable<PushConfigResponse> getPushConfig(@FieldMap Map<String,Object> map);

    //修改用户推送配置
    @FormUrlEncoded
    @POST("/userCenter/userService/updatePushConfig")
    Flowable<BaseResponse> updatePushConfig(@FieldMap Map<String,Object> map);

    //用户申请重置密码接口
    @FormUrlEncoded
    @POST("/userCenter/commonService/unlogin/applyRestPwd")
    Flowable<BaseResponse> applyRestPwd(@FieldMap Map<String,Object> map);

    //验证备份码是否正确
    @FormUrlEncoded
    @POST("/userCenter/commonService/unlogin/resetCheckByBackupCode")
    Flowable<ResetPwdResponse> resetPwdCheckCode(@FieldMap Map<String,Object> map);

    //根据token修改密码
    @FormUrlEncoded
    @POST("/userCenter/commonService/unlogin/updatePwdByToken")
    Flowable<BaseResponse> updatePwdByToken(@FieldMap Map<String,Object> map);

    //未登录状态修改密码
    @FormUrlEncoded
    @POST("/userCenter/commonService/unlogin/updatePwd")
    Flowable<BaseResponse> updatePwdUnlogin(@FieldMap Map<String,Object> map);

    //检测用户是否已订阅
    @FormUrlEncoded
    @POST("/userCenter/userService/getSubscription")
    Flowable<SubscriptionResponse> getSubscription(@FieldMap Map<String,Object> map);

    //获取最新版本信息
    @FormUrlEncoded
    @POST("/userCenter/commonService/recentVersion")
    Flowable<AppVersionResponse> recentVersion(@FieldMap Map<String,Object> map);

    //发送短信验证码
    @FormUrlEncoded
    @POST("/userCenter/commonService/sendSms")
    Flowable<BaseResponse> sendSms(@FieldMap Map<String,Object> map);

    //校验短信验证码
    @FormUrlEncoded
    @POST("/userCenter/commonService/checkSms")
    Flowable<BaseResponse> checkSms(@FieldMap Map<String,Object> map);

    //重置密码校验短信验证码
    @FormUrlEncoded
    @POST("/userCenter/commonService/unlogin/checkSmsResetPwd")
    Flowable<SmsResetPwdResponse> checkSmsResetPwd(@FieldMap Map<String,Object> map);

    //连通性测试
    @FormUrlEncoded
    @POST("/userCenter/commonService/connectionTest")
    Flowable<BaseResponse> connectionTest(@FieldMap Map<String,Object> map);

    //设置用户订阅
    @FormUrlEncoded
    @POST("/userCenter/userService/subscribe")
    Flowable<BaseResponse> subscribe(@FieldMap Map<String,Object> map);

    //账号删除
    @FormUrlEncoded
    @POST(" /userCenter/gdprService/accountDel")
    Flowable<BaseResponse> accountDel(@FieldMap Map<String,Object> map);

    //日志上传
    @Multipart
    @POST("/userCenter/logService/uploadLog")
    Flowable<BaseResponse> logUpload(@PartMap Map<String, RequestBody> map);

    //区域列表
    @FormUrlEncoded
    @POST("/userCenter/areaService/getAreas")
    Flowable<AreaListResponse> getAreas(@FieldMap Map<String,Object> map);

    //带设备信息的区域列表
    @FormUrlEncoded
    @POST("/userCenter/areaService/getAreasWithDevices")
    Flowable<AreaListResponse> getAreasWithDevices(@FieldMap Map<String,Object> map);

    //查看指定区域成员信息
    @FormUrlEncoded
    @POST("/userCenter/areaService/getAreaWithDevices")
    Flowable<AreaResponse> getAreaWithDevices(@FieldMap Map<String,Object> map);

    //添加区域
    @Multipart
    @POST("/userCenter/areaService/addArea")
    Flowable<AreaAddResponse> addArea(@PartMap Map<String, RequestBody> map);

    //更新区域
    @Multipart
    @POST("/userCenter/areaService/updateArea")
    Flowable<AreaUpdateResponse> updateArea(@PartMap Map<String, RequestBody> map);

    //删除区域
    @FormUrlEncoded
    @POST("/userCenter/areaService/delAreaWithAllMsg")
    Flowable<AreaDeleteResponse> delArea(@FieldMap Map<String,Object> map);

    //获取最新区域
    @FormUrlEncoded
    @POST("/userCenter/areaService/getNewlyLocation")
    Flowable<NewLocationResponse> getNewlyLocation(@FieldMap Map<String,Object> map);

    //切换区域
    @FormUrlEncoded
    @POST("/userCenter/areaService/switchLocation")
    Flowable<BaseResponse> switchLocation(@FieldMap Map<String,Object> map);

    //批量添加排列信息
    @FormUrlEncoded
    @POST("/userCenter/areaService/addBatchSort")
    Flowable<ListSortAddResponse> addSortList(@FieldMap Map<String,Object> map);

    //获取指定区域下的房间列表
    @FormUrlEncoded
    @POST("/userCenter/areaService/getSortsByAreaCode")
    Flowable<ListSortResponse> getSortsByAreaCode(@FieldMap Map<String,Object> map);

    //获取区域配置信息
    @FormUrlEncoded
    @POST("/userCenter/areaService/getSortConfig")
    Flowable<ListSortResponse> getSortConfig(@FieldMap Map<String,Object> map);

    //获取全部排列信息
    @FormUrlEncoded
    @POST("/userCenter/areaService/listAllSorts")
    Flowable<ListSortResponse> getlistAllSorts(@FieldMap Map<String,Object> map);

    //向指定区域的指定房间添加设备
    @FormUrlEncoded
    @POST("/userCenter/areaService/bindDevice")
    Flowable<BaseResponse> bindDevice(@FieldMap Map<String,Object> map);

    //移动区域设备
    @FormUrlEncoded
    @POST("/userCenter/areaService/sort")
    Flowable<SortResponse> sort(@FieldMap Map<String,Object> map);

    //区域设备移除
    @FormUrlEncoded
    @POST("/userCenter/areaService/unbindDevice")
    Flowable<BaseResponse> unbindDevice(@FieldMap Map<String,Object> map);

    //同步区域房间数据
    @FormUrlEncoded
    @POST("/userCenter/areaService/syncSorts")
    Flowable<ListSortResponse> syncSorts(@FieldMap Map<String,Object> map);

    //获取设备列表
    @FormUrlEncoded
    @POST("/userCenter/deviceService/list")
    Flowable<DeviceListResponse> deviceList(@FieldMap Map<String,Object> map);

    //获取带从设备的设备列表
    @FormUrlEncoded
    @POST("/userCenter/deviceService/listWithSlaves")
    Flowable<DeviceListResponse> deviceListWithSlaves(@FieldMap Map<String,Object> map);

    //添加设备
    @FormUrlEncoded
    @POST("/userCenter/deviceService/addDevice")
    Flowable<BaseResponse> deviceAdd(@FieldMap Map<String,Object> map);

    //查看指定设备详细信息
    @FormUrlEncoded
    @POST("/userCenter/deviceService/getDeviceInfo")
    Flowable<DeviceDetailResponse> getDeviceInfo(@FieldMap Map<String,Object> map);

    //批量获取指定设备的数据模型
    @FormUrlEncoded
    @POST("/userCenter/deviceService/getBatchDataModel")
    Flowable<DataModelListResponse> getBatchDataModel(@FieldMap Map<String,Object> map);

    //获取单个指定设备的数据模型
    @FormUrlEncoded
    @POST("/userCenter/deviceService/getDataModel")
    Flowable<DataModelResponse> getDataModel(@FieldMap Map<String,Object> map);

    //修改设备信息
    @Multipart
    @POST("/userCenter/deviceService/updateInfo")
    Flowable<DeviceUpdateResponse> deviceUpdate(@PartMap Map<String, RequestBody> map);

    //删除设备
    @FormUrlEncoded
    @POST("/userCenter/deviceService/delete")
    Flowable<BaseResponse> deviceDelete(@FieldMap Map<String,Object> map);

    //重启设备
    @FormUrlEncoded
    @POST("/userCenter/deviceService/reboot")
    Flowable<BaseResponse> deviceReboot(@FieldMap Map<String,Object> map);

    //重置设备
    @FormUrlEncoded
    @POST("/userCenter/deviceService/reset")
    Flowable<BaseResponse> deviceReset(@FieldMap Map<String,Object> map);

    //设备透传
    @FormUrlEncoded
    @POST("/userCenter/deviceService/transparent")
    Flowable<BaseResponse> deviceTransparent(@FieldMap Map<String,Object> map);

    //设备状态控制
    @FormUrlEncoded
    @POST("/userCenter/deviceService/deviceControl")
    Flowable<BaseResponse> deviceControl(@FieldMap Map<String,Object> map);

    //设备状态批量控制
    @FormUrlEncoded
    @POST("/userCenter/deviceService/batchControl")
    Flowable<BaseResponse> deviceBatchControl(@FieldMap Map<String,Object> map);

    //获取指定设备的从设备列表
    @FormUrlEncoded
    @POST("/userCenter/deviceService/listSlaves")
    Flowable<SlaveListResponse> slaveListInDevice(@FieldMap Map<String,Object> map);

    //添加从设备
    @FormUrlEncoded
    @POST("/userCenter/deviceService/addSlave")
    Flowable<BaseResponse> deviceAddSlave(@FieldMap Map<String,Object> map);

    //删除从设备
    @FormUrlEncoded
    @POST("/userCenter/deviceService/deleteSlave")
    Flowable<BaseResponse> deviceDeleteSlave(@FieldMap Map<String,Object> map);

    //重新开启委托配网
    @FormUrlEncoded
    @POST("/userCenter/deviceService/startCommission")
    Flowable<BaseResponse> deviceStartCommission(@FieldMap Map<String,Object> map);

    //上报从设备信息
    @FormUrlEncoded
    @POST("/userCenter/deviceService/uploadSlaveInfo")
    Flowable<BaseResponse> updateDeviceMsg(@FieldMap Map<String,Object> map);

    //获取云端资源
    @FormUrlEncoded
    @POST("/userCenter/deviceService/getCloudStorage")
    Flowable<LinkedHashMap<String,Object>> getCloudStorage(@FieldMap Map<String,Object> map);

    //触发固件升级
    @FormUrlEncoded
    @POST("/userCenter/deviceService/deviceVersionUpdate")
    Flowable<BaseResponse> deviceVersionUpdate(@FieldMap Map<String,Object> map);

    //获取信息列表
    @FormUrlEncoded
    @POST("/userCenter/msgService/getUserMsgs")
    Flowable<MsgListResponse> getUserMsgs(@FieldMap Map<String,Object> map);

    //查看是否有新消息
    @FormUrlEncoded
    @POST("/userCenter/msgService/hasMsgToRead")
    Flowable<MsgStateResponse> hasMsgToRead(@FieldMap Map<String,Object> map);

    //消息已读
    @FormUrlEncoded
    @POST("/userCenter/msgService/setReaded")
    Flowable<BaseResponse> setReaded(@FieldMap Map<String,Object> map);

    //创建用户反馈记录
    @Multipart
    @POST("/userCenter/msgService/addFeedback")
    Flowable<FeedBackAddResponse> addFeedback(@PartMap Map<String, RequestBody> dataParts, @Part List<MultipartBody.Part> file);

    //未登录用户创建反馈记录
    @Multipart
    @POST("/userCenter/msgService/addFeedbackUnlogin")
    Flowable<FeedBackAddResponse> addFeedbackUnlogin(@PartMap Map<String, RequestBody> dataParts, @Part List<MultipartBody.Part> file);

    //关闭反馈记录
    @FormUrlEncoded
    @POST("/userCenter/msgService/closeFeedback")
    Flowable<BaseResponse> closeFeedback(@FieldMap Map<String,Object> map);

    //向指定用户反馈添加信息
    @Multipart
    @POST("/userCenter/msgService/addFeedbackRecord")
    Flowable<BaseResponse> addFeedbackRecord(@PartMap Map<String, RequestBody> dataParts, @Part List<MultipartBody.Part> file);

    //获取指定用户反馈历史信息
    @FormUrlEncoded
    @POST("/userCenter/msgService/getFeedbackInfo")
    Flowable<FeedBackInfoResponse> getFeedbackInfo(@FieldMap Map<String,Object> map);

    //反馈记录列表
    @FormUrlEncoded
    @POST("/userCenter/msgService/getFeedbacks")
    Flowable<FeedbackListResponse> getFeedbacks(@FieldMap Map<String,Object> map);

    //获取反馈文件上传地址
    @FormUrlEncoded
    @POST("/userCenter/msgService/presignAtt")
    Flowable<FeedbackUrlResponse> getFeedbackUrl(@FieldMap Map<String,Object> map);

    //添加定时任务
    @FormUrlEncoded
    @POST("/userCenter/timerService/addTimer")
    Flowable<TimerBaseResponse> addTimer(@FieldMap Map<String,Object> map);

    //改变定时任务开启关闭状态
    @FormUrlEncoded
    @POST("/userCenter/timerService/changeTimerStatus")
    Flowable<BaseResponse> changeTimerStatus(@FieldMap Map<String,Object> map);

    //删除定时任务
    @FormUrlEncoded
    @POST("/userCenter/timerService/delTimer")
    Flowable<TimerBaseResponse> delTimer(@FieldMap Map<String,Object> map);

    //获取指定定时任务
    @FormUrlEncoded
    @POST("/userCenter/timerService/getTimer")
    Flowable<TimerResponse> getTimer(@FieldMap Map<String,Object> map);

    //获取定时任务列表
    @FormUrlEncoded
    @POST("/userCenter/timerService/getTimers")
    Flowable<TimerListResponse> getTimers(@FieldMap Map<String,Object> map);

    //修改定时任务
    @FormUrlEncoded
    @POST("/userCenter/timerService/updateTimer")
    Flowable<TimerBaseResponse> updateTimer(@FieldMap Map<String,Object> map);

    //停止定时任务
    @FormUrlEncoded
    @POST("/userCenter/timerService/stopTimer")
    Flowable<BaseResponse> stopTimer(@FieldMap Map<String,Object> map);

    //添加场景
    @Multipart
    @POST("/userCenter/sceneService/addScene")
    Flowable<SceneAddResponse> addScene(@PartMap Map<String, RequestBody> dataParts);

    //添加多设备多时间定时的场景
    @Multipart
    @POST("/userCenter/sceneService/addSceneWithDevicesAndTimers")
    Flowable<SceneAddResponse> addSceneWithDevicesAndTimers(@PartMap Map<String, RequestBody> dataParts);

    //删除场景
    @FormUrlEncoded
    @POST("/userCenter/sceneService/delScene")
    Flowable<SceneDeleteResponse> delScene(@FieldMap Map<String,Object> map);

    //配置场景
    @FormUrlEncoded
    @POST("/userCenter/sceneService/configScene")
    Flowable<SceneConfigResponse> configScene(@FieldMap Map<String,Object> map);

    //获取指定场景
    @FormUrlEncoded
    @POST("/userCenter/sceneService/getSceneWithTimers")
    Flowable<SceneDetailResponse> getScene(@FieldMap Map<String,Object> map);

    //获取场景列表
    @FormUrlEncoded
    @POST("/userCenter/sceneService/getScenes")
    Flowable<SceneListResponse> getScenes(@FieldMap Map<String,Object> map);

    //触发场景
    @FormUrlEncoded
    @POST("/userCenter/sceneService/triggerScene")
    Flowable<BaseResponse> triggerScene(@FieldMap Map<String,Object> map);

    //修改场景信息
    @Multipart
    @POST("/userCenter/sceneService/updScene")
    Flowable<SceneUpdateResponse> updScene(@PartMap Map<String, RequestBody> dataParts);

    //修改场景信息
    @Multipart
    @POST("/userCenter/sceneService/updSceneWithDevices")
    Flowable<SceneUpdateResponse> updSceneWithDevices(@PartMap Map<String, RequestBody> dataParts);

    //是否接受用户授权
    @FormUrlEncoded
    @POST("/userCenter/userService/confirmAuthority")
    Flowable<BaseResponse> confirmAuthority(@FieldMap Map<String,Object> map);

    //接受授权
    @FormUrlEncoded
    @POST("/userCenter/userService/acceptAuthority")
    Flowable<BaseResponse> acceptAuthority(@FieldMap Map<String,Object> map);

    //用户取消授权
    @FormUrlEncoded
    @POST("/userCenter/userService/cancelAuthority")
    Flowable<BaseResponse> cancelAuthority(@FieldMap Map<String,Object> map);

    //查询授权状态
    @FormUrlEncoded
    @POST("/userCenter/userService/getAuthorityStatus")
    Flowable<ShareStateResponse> getAuthorityStatus(@FieldMap Map<String,Object> map);

    //获取单个授权码信息
    @FormUrlEncoded
    @POST("/userCenter/userService/getShareCodeInfo")
    Flowable<ShareInfoResponse> getShareCodeInfo(@FieldMap Map<String,Object> map);

    //获取所有授权码
    @FormUrlEncoded
    @POST("/userCenter/userService/getAuthorizes")
    Flowable<GetAuthorizesResponse> getAuthorizes(@FieldMap Map<String,Object> map);

    //授权码信息
    @FormUrlEncoded
    @POST("/userCenter/userService/getAuthorized")
    Flowable<GetAuthorizedResponse> getAuthorized(@FieldMap Map<String,Object> map);

    //用户分享账户，生成授权码
    @FormUrlEncoded
    @POST("/userCenter/userService/startAuthority")
    Flowable<ShareCodeResponse> startShareAuthority(@FieldMap Map<String,Object> map);

    //发送给指定设备log上传命令
    @FormUrlEncoded
    @POST("/userCenter/logService/commandUploadDeviceLog")
    Flowable<BaseResponse> commandUploadDeviceLog(@FieldMap Map<String,Object> map);

    //应用授权回执
    @FormUrlEncoded
    @POST("/userCenter/commonService/logAuthorize")
    Flowable<BaseResponse> logAuthorize(@FieldMap Map<String,Object> map);

    //确认账户权限转移
    @FormUrlEncoded
    @POST("/userCenter/userService/confirmTransfer")
    Flowable<BaseResponse> confirmTransfer(@FieldMap Map<String,Object> map);

    //获取准备转移的用户ID
    @FormUrlEncoded
    @POST("/userCenter/userService/getDestUserInTransfer")
    Flowable<DestUserResponse> getDestUserInTransfer(@FieldMap Map<String,Object> map);

    //查询转移二维码信息
    @FormUrlEncoded
    @POST("/userCenter/userService/getTransferCodeInfo")
    Flowable<TransferResponse> getTransferCodeInfo(@FieldMap Map<String,Object> map);

    //查询转移结果
    @FormUrlEncoded
    @POST("/userCenter/userService/getTransferResult")
    Flowable<TransResultResponse> getTransferResult(@FieldMap Map<String,Object> map);

    //配置账户权限转移
    @FormUrlEncoded
    @POST("/userCenter/userService/configAuth")
    Flowable<BaseResponse> configAuth(@FieldMap Map<String,Object> map);

    //获取一个已配置好的转移用的二维码
    @FormUrlEncoded
    @POST("/userCenter/userService/getConfigTransferCode")
    Flowable<TransferCodeResponse> getConfigTransferCode(@FieldMap Map<String,Object> map);

    //发起账户权限转移
    @FormUrlEncoded
    @POST("/userCenter/userService/startTransfer")
    Flowable<BaseResponse> startTransfer(@FieldMap Map<String,Object> map);

    //使用分享码登录代理用户账号
    @FormUrlEncoded
    @POST("/userCenter/user/loginByShareCode")
    Flowable<AuthorizeTokenResponse> loginByShareCode(@FieldMap Map<String,Object> map);

    //获取所有隐私条款
    @FormUrlEncoded
    @POST(" /userCenter/regist/getPolicy")
    Flowable<GdprPolicyResponse> getPolicy(@FieldMap Map<String,Object> map);

    //获取用户同意的隐私条款列表
    @FormUrlEncoded
    @POST("/userCenter/gdprService/getGdprInfo")
    Flowable<GdprInfoResponse> getGdprInfo(@FieldMap Map<String,Object> map);

    //修改用户同意的隐私条款
    @FormUrlEncoded
    @POST("/userCenter/gdprService/gdprAuthorizeSet")
    Flowable<BaseResponse> gdprAuthorizeSet(@FieldMap Map<String,Object> map);

    //获取amazon技能授权码
    @FormUrlEncoded
    @POST("https://{url}/oauthCenter/oauthService/generateCode4AlexaApp2App")
    Flowable<CodeResponse> getAmazonSkillCode(@Path("url") String url, @FieldMap Map<String,Object> map);

    //获取绑定状态
    @FormUrlEncoded
    @POST("https://{url}/oauthCenter/oauthService/getAmazonSkillStatus")
    Flowable<AmazonResponse> getAmazonSkillStatusResponse(@Path("url") String url, @FieldMap Map<String,Object> map);

    //绑定amazon账户
    @FormUrlEncoded
    @POST("https://{url}/oauthCenter/oauthService/bindAmazonSkill")
    Flowable<AmazonResponse> bindAmazonResponse(@Path("url") String url, @FieldMap Map<String,Object> map);

    //关闭amazon账户
    @FormUrlEncoded
    @POST("https://{url}/oauthCenter/oauthService/disableAmazonSkill")
    Flowable<BaseResponse> disableAmazonSkillResponse(@Path("url") String url, @FieldMap Map<String,Object> map);

    //创建场景面板
    @FormUrlEncoded
    @POST("/userCenter/reactService/setScenePanel")
    Flowable<BaseResponse> addScenePanelResponse(@FieldMap Map<String,Object> map);

    //获取场景面板信息
    @FormUrlEncoded
    @POST("/userCenter/reactService/getScenePanel")
    Flowable<KeyResponse> getScenePanelResponse(@FieldMap Map<String,Object> map);

    //验证码确认发送
    @FormUrlEncoded
    @POST("https://{url}/oauthCenter/aftermarketService/generateCode")
    Flowable<StaffCodeResponse> generateCode(@Path("url") String url, @Header("accessToken") String accessToken, @FieldMap Map<String,Object> map);

    //验证码校验
    @FormUrlEncoded
    @POST("https://{url}/oauthCenter/aftermarketService/checkCode")
    Flowable<StaffResponse> checkCode(@Path("url") String url, @Header("accessToken") String accessToken, @FieldMap Map<String,Object> map);

    //获取所有case
    @FormUrlEncoded
    @POST("https://{url}/oauthCenter/aftermarketService/getAllCasesByUser")
    Flowable<CasesResponse> getAllCasesByUser(@Path("url") String url, @Header("accessToken") String accessToken, @FieldMap Map<String,Object> map);

    //关闭用户case
    @FormUrlEncoded
    @POST("https://{url}/oauthCenter/aftermarketService/closeCasesByUser")
    Flowable<BaseResponse> closeCasesByUser(@Path("url") String url, @Header("accessToken") String accessToken, @FieldMap Map<String,Object> map);

    //隐藏用户case
    @FormUrlEncoded
    @POST("https://{url}/oauthCenter/aftermarketService/hideCasesByUser")
    Flowable<BaseResponse> hideCasesByUser(@Path("url") String url, @Header("accessToken") String accessToken, @FieldMap Map<String,Object> map);

    //授权
    @FormUrlEncoded
    @POST("https://{url}/oauthCenter/aftermarketService/authorize")
    Flowable<BaseResponse> authorize(@Path("url") String url, @Header("accessToken") String accessToken, @FieldMap Map<String,Object> map);

}
