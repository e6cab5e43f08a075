/*
 * Declares the app's server endpoints as a Retrofit interface. Each method is a POST to a path
 * relative to the base URL set where the Retrofit instance is built, and it returns an RxJava 2
 * Observable that emits the decoded response bean. Most methods send one request bean as the body
 * with an explicit JSON content type. The four upload methods instead send multipart forms, where
 * a "3rdsession" part carries the session value alongside the files. Retrofit's RxJava adapter
 * issues the call on subscription, so nothing is sent until the caller subscribes.
 */
package com.elterex.ztdl.android.api2;

import com.elterex.ztdl.android.bean.AddMemberRequestBean;
import com.elterex.ztdl.android.bean.AllocationDetailRequestBean;
import com.elterex.ztdl.android.bean.AllocationListRequestBean;
import com.elterex.ztdl.android.bean.AllocationListResponseBean;
import com.elterex.ztdl.android.bean.AuthCodeResponseBean;
import com.elterex.ztdl.android.bean.AuthenticationRequestBean;
import com.elterex.ztdl.android.bean.Base;
import com.elterex.ztdl.android.bean.BaseRequestBean;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.bean.BatteryDetail;
import com.elterex.ztdl.android.bean.BatteryDetailRequestBean;
import com.elterex.ztdl.android.bean.BatteryList;
import com.elterex.ztdl.android.bean.BatteryListRequestBean;
import com.elterex.ztdl.android.bean.BatteryOperationRequestBean;
import com.elterex.ztdl.android.bean.BatteryOperationResponse;
import com.elterex.ztdl.android.bean.BatteryTraceResult;
import com.elterex.ztdl.android.bean.ChangeBatteryRequestBean;
import com.elterex.ztdl.android.bean.CheckBillRequestBean;
import com.elterex.ztdl.android.bean.ChildSiteListRequestBean;
import com.elterex.ztdl.android.bean.ClaimApplyRequestBean;
import com.elterex.ztdl.android.bean.ClaimApplyResponse;
import com.elterex.ztdl.android.bean.ClaimDetailRequestBean;
import com.elterex.ztdl.android.bean.ClaimDetailResponse;
import com.elterex.ztdl.android.bean.ClaimListRequestBean;
import com.elterex.ztdl.android.bean.ClaimListResponse;
import com.elterex.ztdl.android.bean.ClaimReApplyRequestBean;
import com.elterex.ztdl.android.bean.ConfirmRequestBean;
import com.elterex.ztdl.android.bean.DeleteMemberRequestBean;
import com.elterex.ztdl.android.bean.DepositCompensationRequestBean;
import com.elterex.ztdl.android.bean.DetailSubscribeRequestBean;
import com.elterex.ztdl.android.bean.DriveMileageRequestBean;
import com.elterex.ztdl.android.bean.DriveMileageResponseBean;
import com.elterex.ztdl.android.bean.FedbackRequestBean;
import com.elterex.ztdl.android.bean.FeeDetail;
import com.elterex.ztdl.android.bean.FlowDetailBean;
import com.elterex.ztdl.android.bean.FlowDetailRequestBean;
import com.elterex.ztdl.android.bean.GetCompensationPriceRequestBean;
import com.elterex.ztdl.android.bean.GetCompensationPriceResponseBean;
import com.elterex.ztdl.android.bean.GetHelpDocumentationRequestBean;
import com.elterex.ztdl.android.bean.GetHelpDocumentationResponseBean;
import com.elterex.ztdl.android.bean.GetRealNameMaterialsResponseBean;
import com.elterex.ztdl.android.bean.GroupDetailRequestBean;
import com.elterex.ztdl.android.bean.GroupDetailResponse;
import com.elterex.ztdl.android.bean.IndexBean;
import com.elterex.ztdl.android.bean.LoginRequestBean;
import com.elterex.ztdl.android.bean.LogisticCountResponseBean;
import com.elterex.ztdl.android.bean.MemberListRequestBean;
import com.elterex.ztdl.android.bean.MemberListResponse;
import com.elterex.ztdl.android.bean.ModifyPersonalInfoRequestBean;
import com.elterex.ztdl.android.bean.MyAccount;
import com.elterex.ztdl.android.bean.MyOrderRequestBean;
import com.elterex.ztdl.android.bean.MyProfitRequestBean;
import com.elterex.ztdl.android.bean.MyProfitResult;
import com.elterex.ztdl.android.bean.OrderListBean;
import com.elterex.ztdl.android.bean.PaymentConfirmRequestBean;
import com.elterex.ztdl.android.bean.PersonalInfoResponse;
import com.elterex.ztdl.android.bean.PhotoUploadResponseBean;
import com.elterex.ztdl.android.bean.PicturesResponse;
import com.elterex.ztdl.android.bean.PreRentBean;
import com.elterex.ztdl.android.bean.PreRentRequestBean;
import com.elterex.ztdl.android.bean.RechargeStrategyData;
import com.elterex.ztdl.android.bean.RefundBean;
import com.elterex.ztdl.android.bean.RefundListRequestBean;
import com.elterex.ztdl.android.bean.RefundRentListRequestBean;
import com.elterex.ztdl.android.bean.RefundRentListResponseBean;
import com.elterex.ztdl.android.bean.RefundRentRequestBean;
import com.elterex.ztdl.android.bean.RefundRentResponseBean;
import com.elterex.ztdl.android.bean.RefundRequestBean;
import com.elterex.ztdl.android.bean.RefundResult;
import com.elterex.ztdl.android.bean.RentBean;
import com.elterex.ztdl.android.bean.RentRequestBean;
import com.elterex.ztdl.android.bean.RepairRequestBean;
import com.elterex.ztdl.android.bean.ReportRemainRequestBean;
import com.elterex.ztdl.android.bean.SiteAllocationRequestBean;
import com.elterex.ztdl.android.bean.SiteBatteryListRequestBean;
import com.elterex.ztdl.android.bean.SiteChildList;
import com.elterex.ztdl.android.bean.SiteFlowDetailBean;
import com.elterex.ztdl.android.bean.SiteList;
import com.elterex.ztdl.android.bean.SiteListPageRequestBean;
import com.elterex.ztdl.android.bean.SiteListRequestBean;
import com.elterex.ztdl.android.bean.SiteOrderListBean;
import com.elterex.ztdl.android.bean.SiteOrderRequestBean;
import com.elterex.ztdl.android.bean.SiteTreeResponseBean;
import com.elterex.ztdl.android.bean.SubcribeResult;
import com.elterex.ztdl.android.bean.SubmitRealNameRequestBean;
import com.elterex.ztdl.android.bean.SubmitRealNameResponseBean;
import com.elterex.ztdl.android.bean.ValidateCodeRequestBean;
import com.elterex.ztdl.android.bean.WxPayRequestBean;
import com.elterex.ztdl.android.bean.WxPayResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Four paths are each shared by two methods that differ in body or result type:
 * api/device/operation (getDeviceTrace, operateDevice), api/site/list (getSiteListPage,
 * getSiteList), api/device/my_device_list (getBatteryList, getMyDeviceList) and
 * api/bill/finish_billList (finishBillList, finishDeviceBillList). Changing the path on one method
 * does not change it on the other. The fully qualified io.reactivex.Observable on some methods is
 * the same type as the imported Observable. The multipart methods carry no Content-Type header
 * because Retrofit writes the multipart type and boundary itself.
 */
public interface ApiService {

    /**
     * 转运分配
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/transfer/allocate")
    io.reactivex.Observable<BaseResponseBean> allocateTransfer(@Body SiteAllocationRequestBean body);

    /**
     * 允许取消设备授权
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/device/cancelauth")
    io.reactivex.Observable<BaseResponseBean> cancelAuth(@Body BatteryDetailRequestBean body);

    /**
     * 修改昵称头像接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/user/modify_user_information")
    io.reactivex.Observable<BaseResponseBean> changeUserInfo(@Body ModifyPersonalInfoRequestBean body);

    /**
     * 结算分成
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/profit/profit_withdraw")
    io.reactivex.Observable<BaseResponseBean> withdrawProfit(@Body MyProfitRequestBean body);

    /**
     * 申请保险理赔
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/insuranceclaim/apply")
    Observable<ClaimApplyResponse> applyInsuranceClaim(@Body ClaimApplyRequestBean body);

    /**
     * 理赔详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/insuranceclaim/detail")
    Observable<ClaimDetailResponse> getInsuranceClaimDetail(@Body ClaimDetailRequestBean body);

    /**
     * 理赔列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/insuranceclaim/list")
    Observable<ClaimListResponse> getInsuranceClaimList(@Body ClaimListRequestBean body);

    /**
     * 转运调配回执
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/transfer/bathReturn")
    io.reactivex.Observable<BaseResponseBean> returnTransferBatch(@Body FedbackRequestBean body);


    /**
     * 获取赔偿价格
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/bill/compensationPrice")
    io.reactivex.Observable<GetCompensationPriceResponseBean> getCompensationPrice(@Body GetCompensationPriceRequestBean body);

    /**
     * 获取设备历史足迹
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/device/operation")
    io.reactivex.Observable<BatteryTraceResult> getDeviceTrace(@Body BatteryOperationRequestBean body);

    /**
     * 服务器获取群账号信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/site/group_account")
    io.reactivex.Observable<GroupDetailResponse> getGroupAccount(@Body GroupDetailRequestBean body);

    /**
     * 获取我的群成员
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/site/my_group_user")
    io.reactivex.Observable<MemberListResponse> getMyGroupUser(@Body MemberListRequestBean body);

    /**
     * 获取帮助文档
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/user/helpdoc")
    io.reactivex.Observable<GetHelpDocumentationResponseBean> getHelpDocumentation(@Body GetHelpDocumentationRequestBean body);

    /**
     * 服务器获取分成页面数据
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/profit/profit_sum")
    io.reactivex.Observable<MyProfitResult> getProfitSum(@Body MyProfitRequestBean body);

    /**
     * 服务器获取退押金订单数据
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/profit/get_deposit_list")
    io.reactivex.Observable<RefundBean> getDepositList(@Body RefundListRequestBean body);

    /**
     * 获取用户首页数据
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/user/index")
    Observable<IndexBean> getUserIndex(@Body LoginRequestBean requestBean);

    /**
     * 添加群成员
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/site/add_group_user")
    Observable<BaseResponseBean> addGroupUser(@Body AddMemberRequestBean requestBean);

    /**
     * 删除群成员
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/site/delete_group_user")
    Observable<BaseResponseBean> deleteGroupUser(@Body DeleteMemberRequestBean requestBean);

    /**
     * 获取子站点列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/site/child_site_list")
    Observable<SiteChildList> getChildSiteList(@Body ChildSiteListRequestBean requestBean);

    /**
     * 获取钱包流水
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/user/consumehistory")
    Observable<FlowDetailBean> getConsumeHistory(@Body FlowDetailRequestBean requestBean);

    /**
     * 获取充值策略
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/user/charge")
    Observable<RechargeStrategyData> getCharge(@Body BaseRequestBean requestBean);

    /**
     * 获取站点资产列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/site/site_device_list")
    Observable<BatteryList> getSiteDeviceList(@Body SiteBatteryListRequestBean requestBean);

    /**
     * 获取账户信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/user/myaccount")
    Observable<MyAccount> getMyAccount(@Body BaseRequestBean requestBean);

    /**
     * 获取我的资产列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/device/my_device_list")
    Observable<BatteryList> getBatteryList(@Body BatteryListRequestBean requestBean);

    /**
     * 服务器分页获取站点列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/site/list")
    Observable<SiteList> getSiteListPage(@Body SiteListPageRequestBean requestBean);

    /**
     * 获取设备详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/device/detail")
    Observable<BatteryDetail> getDeviceDetail(@Body BatteryDetailRequestBean requestBean);

    /**
     * 服务端手机号绑定验证
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/user/phone_auth")
    Observable<Base> phoneAuth(@Body ValidateCodeRequestBean requestBean);

    /**
     * 服务器请求充值预订单
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/user/app_recharge_prepay")
    Observable<WxPayResponse> prepayRecharge(@Body WxPayRequestBean requestBean);

    /**
     * 异常上报
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/device/error_rpt")
    Observable<BaseResponseBean> reportDeviceError(@Body RepairRequestBean requestBean);

    /**
     * 获取我的转运列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/transfer/list")
    Observable<AllocationListResponseBean> getTransferList(@Body AllocationListRequestBean requestBean);

    /**
     * 服务器获取转运物流统计
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/transfer/logistic")
    Observable<LogisticCountResponseBean> getTransferLogistic(@Body AllocationDetailRequestBean requestBean);

    /**
     * 重新申请理赔
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/insuranceclaim/reapply")
    Observable<ClaimApplyResponse> reapplyInsuranceClaim(@Body ClaimReApplyRequestBean requestBean);

    /**
     * 服务器获取我的账单列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/bill/list")
    Observable<OrderListBean> getBillList(@Body MyOrderRequestBean requestBean);

    /**
     * 服务器查询订单状态
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/user/order_query")
    Observable<BaseResponseBean> queryOrder(@Body PaymentConfirmRequestBean requestBean);

    /**
     * 预租设备
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/device/prerent")
    Observable<PreRentBean> preRent(@Body PreRentRequestBean requestBean);

    /**
     * 获取订单收益流水
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/profit/profit_flow")
    Observable<SiteFlowDetailBean> getProfitFlow(@Body CheckBillRequestBean requestBean);

    /**
     * 服务器请求实名信息详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/user/getIdAuthInfo")
    Observable<GetRealNameMaterialsResponseBean> getIdAuthInfo(@Body BaseRequestBean requestBean);

    /**
     * 服务器返还押金
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/profit/refund_deposit")
    Observable<RefundResult> refundDeposit(@Body RefundRequestBean requestBean);

    /**
     * 服务器获取退租金订单
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/profit/get_rent_list")
    Observable<RefundRentListResponseBean> getRentList(@Body RefundRentListRequestBean requestBean);

    /**
     * 服务器退租金
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/profit/refund_rent")
    Observable<RefundRentResponseBean> refundRent(@Body RefundRentRequestBean requestBean);

    /**
     * 租用设备
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/device/rent")
    Observable<RentBean> rentDevice(@Body RentRequestBean requestBean);

    /**
     * 获取我的站点列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/site/my_site_list")
    Observable<SiteList> getMySiteList(@Body BaseRequestBean requestBean);

    /**
     * 获取站点列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/site/list")
    Observable<SiteList> getSiteList(@Body SiteListRequestBean requestBean);

    /**
     * 获取个人信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/user/perfect_information")
    Observable<PersonalInfoResponse> getPerfectInformation(@Body BaseRequestBean requestBean);


    /**
     * 获取授权码
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/device/getauthcode")
    io.reactivex.Observable<AuthCodeResponseBean> getAuthCode(@Body BatteryDetailRequestBean body);

    /**
     * 更新设备数据
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/device/dataupdate")
    io.reactivex.Observable<BaseResponseBean> updateDeviceData(@Body ReportRemainRequestBean body);

    /**
     * 结束订单
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/bill/finish_billList")
    io.reactivex.Observable<BaseResponseBean> finishBillList(@Body DepositCompensationRequestBean body);

    /**
     * 获取行驶里程
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/device/distanceInfo")
    io.reactivex.Observable<DriveMileageResponseBean> getDeviceDistance(@Body DriveMileageRequestBean body);

    /**
     * 查询费用
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/device/queryfee")
    io.reactivex.Observable<FeeDetail> queryFee(@Body BatteryDetailRequestBean body);

    /**
     * 提交转运调配确认
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/transfer/confirm")
    io.reactivex.Observable<BaseResponseBean> confirmTransfer(@Body ConfirmRequestBean body);

    /**
     * 获取设备服务器坐标
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/device/location")
    io.reactivex.Observable<SubcribeResult> getDeviceLocation(@Body DetailSubscribeRequestBean body);


    /**
     * 获取站点树
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/transfer/sitelist")
    io.reactivex.Observable<SiteTreeResponseBean> getSiteTree(@Body BaseRequestBean body);

    /**
     * 服务器请求提交实名认证材料
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/user/submitIdAuth")
    Observable<SubmitRealNameResponseBean> submitIdAuth(@Body SubmitRealNameRequestBean requestBean);

    /**
     * 上传身份证照片
     */
    @Multipart
    @POST("api/user/idpic")
    Observable<PhotoUploadResponseBean> uploadIdPicture(@Part("3rdsession") RequestBody session,
                                               @Part("type") RequestBody icon,
                                               @Part MultipartBody.Part identity);


    /**
     * 上传用户头像
     */
    @Multipart
    @POST("api/user/head_pic_upload")
    Observable<PicturesResponse> uploadHeadPicture(@Part("3rdsession") RequestBody session,
                                          @Part MultipartBody.Part HeadPortrait);

    /**
     * 上传理赔图片
     */
    @Multipart
    @POST("api/device/claim_pic_upload")
    Observable<PicturesResponse> uploadClaimPictures(@Part("3rdsession") RequestBody session,
                                            @PartMap Map<String, RequestBody> Battery);

    /**
     * 上传异常图片
     */
    @Multipart
    @POST("api/device/error_pic_upload")
    Observable<PicturesResponse> uploadErrorPictures(@Part("3rdsession") RequestBody session,
                                            @PartMap Map<String, RequestBody> Battery);

    /**
     * 服务器筛选站点
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/site/filter_site")
    Observable<SiteList> filterSite(@Body SiteListPageRequestBean requestBean);

    /**
     * 实名认证
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/user/id_auth")
    Observable<Base> idAuth(@Body AuthenticationRequestBean requestBean);

    /**
     * 获取我的设备列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/device/my_device_list")
    Observable<BatteryList> getMyDeviceList(@Body BaseRequestBean requestBean);

    /**
     * 设备操作
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/device/operation")
    Observable<BatteryOperationResponse> operateDevice(@Body BatteryOperationRequestBean requestBean);

    /**
     * 订单换电池
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/bill/bill_change_battery")
    Observable<BaseResponseBean> changeBattery(@Body ChangeBatteryRequestBean requestBean);

    /**
     * 获取站点账单汇总
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/bill/site_bill_list_sum")
    Observable<SiteOrderListBean> getSiteBillListSum(@Body SiteOrderRequestBean requestBean);

    /**
     * 按设备结束订单
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/bill/finish_billList")
    Observable<BaseResponseBean> finishDeviceBillList(@Body BatteryDetailRequestBean requestBean);

    /**
     * 获取分成提现记录
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/profit/profit_withdraw_history")
    Observable<SiteFlowDetailBean> getWithdrawHistory(@Body CheckBillRequestBean requestBean);


}
