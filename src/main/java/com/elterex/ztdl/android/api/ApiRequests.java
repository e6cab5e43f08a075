/*
 * Wraps backend calls as static methods that each copy their arguments into a new request object,
 * get an Observable from the API service returned by HttpClient.getInstance().getApiService(), and
 * pass it with the caller's DisposableObserver to HttpClient's subscribe. None of the methods
 * returns anything, so results and failures reach the caller only through that observer. The class
 * holds no fields, and every call builds its request from scratch, so calls share no state and
 * need no order among themselves. Optional arguments are copied only when non-empty or not -1;
 * otherwise the request object's default stays. The four upload methods build OkHttp multipart
 * bodies instead of request objects.
 */
package com.elterex.ztdl.android.api;

import android.text.TextUtils;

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
import com.elterex.ztdl.android.bean.UidItem;
import com.elterex.ztdl.android.bean.ValidateCodeRequestBean;
import com.elterex.ztdl.android.bean.WxPayRequestBean;
import com.elterex.ztdl.android.bean.WxPayResponse;
import com.elterex.ztdl.android.network.HttpClient;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * 与后台交互请求封装
 */
public class ApiRequests {


    /**
     * Sends the session, phone number, verification code and location string together through
     * getUserIndex; the reply comes back as an IndexBean rather than a plain status object.
     */
    public static void login(String session, String phonenumber, String authcode, String loc, DisposableObserver<IndexBean> subscriber) {
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.session = session;
        loginRequestBean.authcode = authcode;
        loginRequestBean.phonenumber = phonenumber;
        loginRequestBean.loc = loc;
        Observable<IndexBean> observable = HttpClient.getInstance().getApiService().getUserIndex
                (loginRequestBean);

        // The method does not wait: execution and delivery to the observer are left to
        // HttpClient.subscribe, so the caller must handle onNext and onError in the observer it
        // passes in.
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * Requests a verification code for a phone number; no session is attached, because the request
     * is built only from the phone number.
     */
    public static void getValidateCode(String phonenumber, DisposableObserver<Base> subscriber) {
        // The phone number goes in through the constructor here, while most other requests in this
        // class set public fields one by one.
        ValidateCodeRequestBean validateCodeRequestBean = new ValidateCodeRequestBean(phonenumber);
        Observable<Base> observable = HttpClient.getInstance().getApiService().phoneAuth
                (validateCodeRequestBean);

        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 全部站点列表
     **/
    public static void getSiteList(String session, String loc, DisposableObserver<SiteList> subscriber) {
        // Sends session and location in a single unpaged request; getSitePage and searchSitePage
        // are the paged counterparts and return the same SiteList type.
        SiteListRequestBean requestBean = new SiteListRequestBean();
        requestBean.loc = loc;
        requestBean.session = session;

        Observable<SiteList> observable = HttpClient.getInstance().getApiService().getSiteList(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 站点列表 分页
     **/
    public static void getSitePage(String session, int page, int pagesize, DisposableObserver<SiteList> subscriber) {
        // Page and page size are passed through as given with no range check, so values such as 0
        // or negative numbers reach the server unchanged; sitename is left unset on this path.
        SiteListPageRequestBean requestBean = new SiteListPageRequestBean();
        requestBean.session = session;
        requestBean.page = page;
        requestBean.pagesize = pagesize;

        Observable<SiteList> observable = HttpClient.getInstance().getApiService().getSiteListPage(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 分页搜索站点
     **/
    public static void searchSitePage(String session, int page, int pagesize, String sitename, DisposableObserver<SiteList> subscriber) {
        // Uses the same request type as getSitePage, but also fills sitename and calls filterSite
        // instead of getSiteListPage.
        SiteListPageRequestBean requestBean = new SiteListPageRequestBean();
        requestBean.session = session;
        requestBean.page = page;
        requestBean.pagesize = pagesize;
        // The site name is copied even when null or empty, unlike the optional fields elsewhere in
        // this class that are guarded with TextUtils.isEmpty.
        requestBean.sitename = sitename;

        Observable<SiteList> observable = HttpClient.getInstance().getApiService().filterSite(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 电池列表
     **/
    public static void getBatteryList(String session, int page, int pagesize, DisposableObserver<BatteryList> subscriber) {
        // Paged battery list; getBatteryListAll below fetches the same BatteryList type without
        // paging through a different endpoint.
        BatteryListRequestBean requestBean = new BatteryListRequestBean();
        requestBean.session = session;
        requestBean.page = page;
        requestBean.pagesize = pagesize;

        Observable<BatteryList> observable = HttpClient.getInstance().getApiService().getBatteryList(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 电池列表不分页
     **/
    public static void getBatteryListAll(String session, DisposableObserver<BatteryList> subscriber) {
        // Only the session is sent, through the base request type, and the call goes to
        // getMyDeviceList rather than getBatteryList.
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.session = session;

        Observable<BatteryList> observable = HttpClient.getInstance().getApiService().getMyDeviceList(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 账户余额信息
     **/
    public static void getMyAccount(String session, DisposableObserver<MyAccount> subscriber) {
        // Session-only request; the MyAccount result is defined by the server reply.
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.session = session;

        Observable<MyAccount> observable = HttpClient.getInstance().getApiService().getMyAccount(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 实名认证
     **/
    public static void authenticate(String session, String name, String idcardno, DisposableObserver<Base> subscriber) {
        // Identity check built from session, name and ID number, sent through idAuth;
        // submitRealName further down is a separate path that also carries a portrait URL.
        AuthenticationRequestBean requestBean = new AuthenticationRequestBean();
        requestBean.session = session;
        requestBean.name = name;
        // The argument idcardno is stored in the field named idcard.
        requestBean.idcard = idcardno;

        Observable<Base> observable = HttpClient.getInstance().getApiService().idAuth(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 充值策略
     **/
    public static void getRechargeStrategy(String session, DisposableObserver<RechargeStrategyData> subscriber) {
        // Session-only request through getCharge, returning RechargeStrategyData.
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.session = session;

        Observable<RechargeStrategyData> observable = HttpClient.getInstance().getApiService().getCharge(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 租电预付
     **/
    public static void getPreRent(String session, String uid, String loc, DisposableObserver<PreRentBean> subscriber) {
        // Pre-rent step for one battery uid at a location; it uses its own request type and
        // returns a PreRentBean, separate from rent below.
        PreRentRequestBean requestBean = new PreRentRequestBean();
        requestBean.session = session;
        requestBean.loc = loc;
        requestBean.uid = uid;

        Observable<PreRentBean> observable = HttpClient.getInstance().getApiService().preRent(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 租电
     **/
    public static void rent(String session, String uid, int buyinsurance, String transaction, int period, String renttype, DisposableObserver<RentBean> subscriber) {
        // Copies all six rent arguments as given: buyinsurance and period are ints, renttype and
        // transaction are strings, and none is checked here.
        RentRequestBean requestBean = new RentRequestBean();
        requestBean.session = session;
        requestBean.buyinsurance = buyinsurance;
        requestBean.period = period;
        requestBean.renttype = renttype;
        requestBean.transaction = transaction;
        requestBean.uid = uid;

        Observable<RentBean> observable = HttpClient.getInstance().getApiService().rentDevice(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 账户流水
     **/
    public static void getFlowDetail(String session, String rechargetype, int page, int pagesize, String month, int groupid, DisposableObserver<FlowDetailBean> subscriber) {
        // Account flow query; month and groupid are optional and are left at the request object's
        // defaults when absent.
        FlowDetailRequestBean requestBean = new FlowDetailRequestBean();
        requestBean.session = session;
        requestBean.rechargetype = rechargetype;
        requestBean.page = page;
        requestBean.pagesize = pagesize;
        // TextUtils.isEmpty is true for both null and "", so either one leaves month unset.
        if (!TextUtils.isEmpty(month)) {
            requestBean.month = month;
        }

        // -1 marks "no group": groupid 5 becomes the string "5", while -1 leaves the field
        // untouched. Any other negative value is still sent as text.
        if (groupid != -1) {
            requestBean.groupid = groupid + "";
        }

        Observable<FlowDetailBean> observable = HttpClient.getInstance().getApiService().getConsumeHistory(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 退款查询
     **/
    public static void getRefundList(String session, int page, int pagesize, DisposableObserver<RefundBean> subscriber) {
        // Paged deposit refund list, fetched through getDepositList.
        RefundListRequestBean requestBean = new RefundListRequestBean();
        requestBean.session = session;
        requestBean.page = page;
        requestBean.pagesize = pagesize;

        Observable<RefundBean> observable = HttpClient.getInstance().getApiService().getDepositList(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 退款
     **/
    public static void refund(String session, double money, String paymentbillid, DisposableObserver<RefundResult> subscriber) {
        // The amount is a double and is sent without rounding, so the caller decides its
        // precision; paymentbillid names the payment being refunded.
        RefundRequestBean requestBean = new RefundRequestBean();
        requestBean.session = session;
        requestBean.money = money;
        requestBean.paymentbillid = paymentbillid;

        Observable<RefundResult> observable = HttpClient.getInstance().getApiService().refundDeposit(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 电池详情
     **/
    public static void getBatteryDetail(String session, String uid, DisposableObserver<BatteryDetail> subscriber) {
        // Session plus battery uid; the same request type is reused by checkBattery, getFeeDetail,
        // getAuthCode and queryBatteryStatus, each of which calls a different endpoint.
        BatteryDetailRequestBean requestBean = new BatteryDetailRequestBean();
        requestBean.session = session;
        requestBean.uid = uid;

        Observable<BatteryDetail> observable = HttpClient.getInstance().getApiService().getDeviceDetail(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 电池详情-订阅接口
     **/
    public static void subscribeDetail(String session, String ev, List<UidItem> device_list, String op, String transaction, DisposableObserver<SubcribeResult> subscriber) {
        // Builds a subscription request from an event string, a device list, an operation string
        // and a transaction id, and sends it through getDeviceLocation.
        DetailSubscribeRequestBean requestBean = new DetailSubscribeRequestBean();
        requestBean.session = session;
        requestBean.ev = ev;
        // The caller's list is stored by reference, not copied.
        requestBean.device_list = device_list;
        requestBean.op = op;
        requestBean.transaction = transaction;

        Observable<SubcribeResult> observable = HttpClient.getInstance().getApiService().getDeviceLocation(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 电池详情-操作电池接口
     **/
    public static void operateBattery(String session, String uid, String op, String transaction, DisposableObserver<BatteryOperationResponse> subscriber) {
        // Carries the same four fields as traceBattery below and uses the same request type, but
        // goes to operateDevice and returns a BatteryOperationResponse.
        BatteryOperationRequestBean requestBean = new BatteryOperationRequestBean();
        requestBean.session = session;
        requestBean.op = op;
        requestBean.uid = uid;
        requestBean.transaction = transaction;

        // op and transaction are passed as given; what values they accept is defined by the
        // server, not here.
        Observable<BatteryOperationResponse> observable = HttpClient.getInstance().getApiService().operateDevice(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 我的订单接口
     **/
    public static void getMyOrders(String session, int page, int pagesize, int type, DisposableObserver<OrderListBean> subscriber) {
        // Paged order list; type is an int passed through unchanged to getBillList.
        MyOrderRequestBean requestBean = new MyOrderRequestBean();
        requestBean.session = session;
        requestBean.page = page;
        requestBean.pagesize = pagesize;
        requestBean.type = type;

        Observable<OrderListBean> observable = HttpClient.getInstance().getApiService().getBillList(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 站点列表-树状图
     **/
    public static void getSiteListAllTree(String session, DisposableObserver<SiteList> subscriber) {
        // Session-only request through getMySiteList; it returns the same SiteList type as the
        // flat and paged site lists above.
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.session = session;

        Observable<SiteList> observable = HttpClient.getInstance().getApiService().getMySiteList(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 子站点列表-树状图
     **/
    public static void getChildSites(String session, int siteid, DisposableObserver<SiteChildList> subscriber) {
        // Fetches the children of one site by integer siteid, while most site calls in this class
        // take siteid as a String.
        ChildSiteListRequestBean requestBean = new ChildSiteListRequestBean();
        requestBean.session = session;
        requestBean.siteid = siteid;

        Observable<SiteChildList> observable = HttpClient.getInstance().getApiService().getChildSiteList(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 核对库存
     **/
    public static void checkBattery(String session, String uid, DisposableObserver<BaseResponseBean> subscriber) {
        // Sends session and uid in the battery-detail request type through finishDeviceBillList,
        // and returns only a base response.
        BatteryDetailRequestBean requestBean = new BatteryDetailRequestBean();
        requestBean.session = session;
        requestBean.uid = uid;

        Observable<BaseResponseBean> observable = HttpClient.getInstance().getApiService().finishDeviceBillList(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 更换电池
     **/
    public static void changeBattery(String session, String olduid, String newuid, String reason, DisposableObserver<BaseResponseBean> subscriber) {
        // Swaps one battery uid for another; olduid, newuid and reason are all sent as given, with
        // no check here that they differ.
        ChangeBatteryRequestBean requestBean = new ChangeBatteryRequestBean();
        requestBean.session = session;
        requestBean.olduid = olduid;
        requestBean.newuid = newuid;
        requestBean.reason = reason;

        Observable<BaseResponseBean> observable = HttpClient.getInstance().getApiService().changeBattery(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 站点电池列表
     **/
    public static void getSiteBatteries(String session, int page, int pagesize, String siteid, String sn, DisposableObserver<BatteryList> subscriber) {
        // Paged battery list for one site; sn is optional.
        SiteBatteryListRequestBean requestBean = new SiteBatteryListRequestBean();
        requestBean.session = session;
        requestBean.page = page;
        requestBean.pagesize = pagesize;
        requestBean.siteid = siteid;
        // A non-empty sn is sent in the uid field; null or "" leaves uid unset, so the request
        // then carries only the session, site and paging.
        if (!TextUtils.isEmpty(sn)) {
            requestBean.uid = sn;
        }

        Observable<BatteryList> observable = HttpClient.getInstance().getApiService().getSiteDeviceList(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 我的站点收益
     **/
    public static void getSiteProfit(String session, String siteid, DisposableObserver<MyProfitResult> subscriber) {
        // Profit summary for a site; the shared request type's money field is left unset here and
        // is filled only by withdrawProfit.
        MyProfitRequestBean requestBean = new MyProfitRequestBean();
        requestBean.session = session;
        requestBean.siteid = siteid;

        Observable<MyProfitResult> observable = HttpClient.getInstance().getApiService().getProfitSum(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 我的站点提现
     **/
    public static void withdrawProfit(String session, String siteid, String money, DisposableObserver<BaseResponseBean> subscriber) {
        // Same request type as getSiteProfit plus money, which is a String, so formatting the
        // amount is up to the caller; sent through withdrawProfit.
        MyProfitRequestBean requestBean = new MyProfitRequestBean();
        requestBean.session = session;
        requestBean.siteid = siteid;
        requestBean.money = money;

        Observable<BaseResponseBean> observable = HttpClient.getInstance().getApiService().withdrawProfit(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 站点流水
     **/
    public static void getSiteFlowDetail(String session, String siteid, int page, int pagesize, String month, DisposableObserver<SiteFlowDetailBean> subscriber) {
        // Site flow query; getSiteBill below builds the identical request and differs only in
        // calling getWithdrawHistory instead of getProfitFlow.
        CheckBillRequestBean requestBean = new CheckBillRequestBean();
        requestBean.session = session;
        requestBean.siteid = siteid;
        requestBean.page = page;
        requestBean.pagesize = pagesize;
        // As in getFlowDetail, a null or empty month is not sent.
        if (!TextUtils.isEmpty(month)) {
            requestBean.month = month;
        }

        Observable<SiteFlowDetailBean> observable = HttpClient.getInstance().getApiService().getProfitFlow(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 对帐
     **/
    public static void getSiteBill(String session, String siteid, int page, int pagesize, String month, DisposableObserver<SiteFlowDetailBean> subscriber) {
        // Same fields and optional-month rule as getSiteFlowDetail, and the same
        // SiteFlowDetailBean result type.
        CheckBillRequestBean requestBean = new CheckBillRequestBean();
        requestBean.session = session;
        requestBean.siteid = siteid;
        requestBean.page = page;
        requestBean.pagesize = pagesize;

        if (!TextUtils.isEmpty(month)) {
            requestBean.month = month;
        }

        // The only difference from getSiteFlowDetail is this endpoint.
        Observable<SiteFlowDetailBean> observable = HttpClient.getInstance().getApiService().getWithdrawHistory(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 站点订单
     **/
    public static void getSiteOrders(String session, String siteid, int page, int pagesize, String month, DisposableObserver<SiteOrderListBean> subscriber) {
        // Site orders follow the same site, paging and optional-month pattern, but use their own
        // request type and the getSiteBillListSum endpoint.
        SiteOrderRequestBean requestBean = new SiteOrderRequestBean();
        requestBean.session = session;
        requestBean.siteid = siteid;
        requestBean.page = page;
        requestBean.pagesize = pagesize;

        if (!TextUtils.isEmpty(month)) {
            requestBean.month = month;
        }

        Observable<SiteOrderListBean> observable = HttpClient.getInstance().getApiService().getSiteBillListSum(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 还原轨迹
     **/
    public static void traceBattery(String session, String uid, String op, String transaction, DisposableObserver<BatteryTraceResult> subscriber) {
        // Builds the same request as operateBattery; only getDeviceTrace and the
        // BatteryTraceResult result type set it apart.
        BatteryOperationRequestBean requestBean = new BatteryOperationRequestBean();
        requestBean.session = session;
        requestBean.op = op;
        requestBean.uid = uid;
        requestBean.transaction = transaction;

        Observable<BatteryTraceResult> observable = HttpClient.getInstance().getApiService().getDeviceTrace(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 个人信息
     **/
    public static void getPersonalInfo(String session, DisposableObserver<PersonalInfoResponse> subscriber) {
        // Session-only request through getPerfectInformation.
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.session = session;

        Observable<PersonalInfoResponse> observable = HttpClient.getInstance().getApiService().getPerfectInformation(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 修改个人信息
     **/
    public static void modifyPersonalInfo(String session, String email, String nickname, int sex, DisposableObserver<BaseResponseBean> subscriber) {
        // Email and nickname are copied even when null or empty, so this call does not leave a
        // field unchanged by omitting it.
        ModifyPersonalInfoRequestBean requestBean = new ModifyPersonalInfoRequestBean();
        requestBean.session = session;
        requestBean.email = email;
        // The int argument sex is stored in the field named gender.
        requestBean.gender = sex;
        requestBean.nickname = nickname;

        Observable<BaseResponseBean> observable = HttpClient.getInstance().getApiService().changeUserInfo(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * Sends one picture as a two-part multipart request: the session as a text part and the file
     * under the form name "file", through uploadHeadPicture.
     */
    public static void uploadPicture(String session, String path, DisposableObserver<PicturesResponse> subscriber) {
        // new File throws NullPointerException for a null path. The file itself is not opened
        // here; OkHttp reads it when the request body is written, so a missing file fails during
        // the request, not in this method.
        File file = new File(path);
        // The session string travels as its own request body instead of inside a JSON request
        // object, because this endpoint takes multipart parts.
        RequestBody sessionBody = RequestBody.create(MediaType.parse("multipart/form-data"), session);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));

        Observable<PicturesResponse> observable = HttpClient.getInstance().getApiService().uploadHeadPicture(sessionBody, filePart);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * Uploads several pictures in one request through uploadErrorPictures; each file becomes an
     * entry in a map of request bodies keyed by a crafted name.
     */
    public static void uploadPictures(String session, List<String> pathList, DisposableObserver<PicturesResponse> subscriber) {
        RequestBody sessionBody = RequestBody.create(MediaType.parse("multipart/form-data"), session);

        // Uses a HashMap, so the parts are not kept in the order of pathList.
        Map<String, RequestBody> files = new HashMap<>();

        // An empty list produces an empty map, and only the session part is sent.
        for (String path : pathList) {
            File file = new File(path);
            RequestBody filePart = RequestBody.create(MediaType.parse("image/*"), file);
            // The key closes the quoted part name and adds a filename, so for a.jpg it reads
            // file";filename="a.jpg. Two paths with the same file name in different folders give
            // the same key, and the later one replaces the earlier.
            files.put("file\";filename=\"" + file.getName(), filePart);
        }

        // Returns the same PicturesResponse type as the single-picture upload.
        Observable<PicturesResponse> observable = HttpClient.getInstance().getApiService().uploadErrorPictures(sessionBody, files);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * Builds the same map as uploadPictures, with the same ordering, empty-list and duplicate-name
     * behaviour, but sends it through uploadClaimPictures.
     */
    public static void uploadPictureBatch(String session, List<String> pathList, DisposableObserver<PicturesResponse> subscriber) {
        RequestBody sessionBody = RequestBody.create(MediaType.parse("multipart/form-data"), session);

        Map<String, RequestBody> files = new HashMap<>();

        for (String path : pathList) {
            File file = new File(path);
            RequestBody filePart = RequestBody.create(MediaType.parse("image/*"), file);
            // Appending "" leaves the key unchanged; for a.jpg it is still file";filename="a.jpg.
            files.put("file\";filename=\"" + file.getName() + "", filePart);
        }

        // Claim pictures go to their own endpoint, while the result type is the same
        // PicturesResponse.
        Observable<PicturesResponse> observable = HttpClient.getInstance().getApiService().uploadClaimPictures(sessionBody, files);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 报修
     **/
    public static void reportRepair(String session, String uid, String describe, String errortype, String picpath, DisposableObserver<BaseResponseBean> subscriber) {
        // Repair report for one battery; describe and picpath are optional, while uid and
        // errortype are always sent.
        RepairRequestBean requestBean = new RepairRequestBean();
        requestBean.session = session;
        requestBean.uid = uid;
        // A null or empty description is not sent, and neither is an empty picture path; this lets
        // a report go out with text only, a picture only, or neither.
        if (!TextUtils.isEmpty(describe)) {
            requestBean.describe = describe;
        }
        if (!TextUtils.isEmpty(picpath)) {
            requestBean.picpath = picpath;
        }

        // errortype is set unconditionally, even when null.
        requestBean.errortype = errortype;

        Observable<BaseResponseBean> observable = HttpClient.getInstance().getApiService().reportDeviceError(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 站点添加成员
     **/
    public static void addMember(String session, String phonenumber, String siteid, DisposableObserver<BaseResponseBean> subscriber) {
        // The phone argument is stored as userphone; the member is added to the site given by
        // siteid through addGroupUser.
        AddMemberRequestBean requestBean = new AddMemberRequestBean();
        requestBean.session = session;
        requestBean.userphone = phonenumber;
        requestBean.siteid = siteid;

        Observable<BaseResponseBean> observable = HttpClient.getInstance().getApiService().addGroupUser(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 站点成员列表
     **/
    public static void getMemberList(String session, String siteid, int page, int pagesize, DisposableObserver<MemberListResponse> subscriber) {
        // Paged member list for one site, fetched through getMyGroupUser.
        MemberListRequestBean requestBean = new MemberListRequestBean();
        requestBean.session = session;
        requestBean.siteid = siteid;
        requestBean.page = page;
        requestBean.pagesize = pagesize;

        Observable<MemberListResponse> observable = HttpClient.getInstance().getApiService().getMyGroupUser(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 删除站点成员
     **/
    public static void deleteMember(String session, int keyid, int groupid, DisposableObserver<BaseResponseBean> subscriber) {
        // Removal needs both keyid and groupid as ints; both are sent as given to deleteGroupUser.
        DeleteMemberRequestBean requestBean = new DeleteMemberRequestBean();
        requestBean.session = session;
        requestBean.keyid = keyid;
        requestBean.groupid = groupid;

        Observable<BaseResponseBean> observable = HttpClient.getInstance().getApiService().deleteGroupUser(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 站点成员详情
     **/
    public static void getGroupDetail(String session, int groupid, DisposableObserver<GroupDetailResponse> subscriber) {
        // Looks up a group by its int id through getGroupAccount.
        GroupDetailRequestBean requestBean = new GroupDetailRequestBean();
        requestBean.session = session;
        requestBean.groupid = groupid;

        Observable<GroupDetailResponse> observable = HttpClient.getInstance().getApiService().getGroupAccount(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 微信支付接口
     **/
    public static void wxPay(String session, int rechargetype, double totalfee, String actid, DisposableObserver<WxPayResponse> subscriber) {
        // Creates a prepay request through prepayRecharge, carrying an int recharge type and a
        // double total fee.
        WxPayRequestBean requestBean = new WxPayRequestBean();
        requestBean.session = session;
        requestBean.rechargetype = rechargetype;
        requestBean.totalfee = totalfee;
        // A non-empty actid is sent in the point field; null or "" leaves point unset.
        if (!TextUtils.isEmpty(actid)) {
            requestBean.point = actid;
        }

        Observable<WxPayResponse> observable = HttpClient.getInstance().getApiService().prepayRecharge(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 支付确认接口
     **/
    public static void confirmPayment(String session, String outtradeno, String mchid, String paysign, DisposableObserver<BaseResponseBean>
            subscriber) {
        // Sends the trade number, merchant id and pay signature back through queryOrder; the reply
        // is only a base response.
        PaymentConfirmRequestBean requestBean = new PaymentConfirmRequestBean();
        requestBean.session = session;
        requestBean.mchid = mchid;
        requestBean.outtradeno = outtradeno;
        requestBean.paysign = paysign;

        // The endpoint name differs from the method name; the observer receives whatever
        // queryOrder returns.
        Observable<BaseResponseBean> observable = HttpClient.getInstance().getApiService().queryOrder(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 提交电池丢失申请
     **/
    public static void applyClaim(String session, String billid, String insuranceid, String name, String idnumber, String phone, String losttime, String lostlocation, String description, String picture, DisposableObserver<ClaimApplyResponse> subscriber) {
        // Lost-battery claim request; all ten arguments are copied as given, with none treated as
        // optional.
        ClaimApplyRequestBean requestBean = new ClaimApplyRequestBean();
        requestBean.session = session;
        requestBean.billid = billid;
        requestBean.insuranceid = insuranceid;
        requestBean.name = name;
        // The camelCase arguments map to snake_case fields: idnumber to id_number, losttime to
        // lost_time, lostlocation to lost_location.
        requestBean.id_number = idnumber;
        requestBean.phone = phone;
        requestBean.lost_time = losttime;
        requestBean.lost_location = lostlocation;
        requestBean.description = description;
        requestBean.picture = picture;


        // Returns a ClaimApplyResponse, the same type reapplyClaim returns.
        Observable<ClaimApplyResponse> observable = HttpClient.getInstance().getApiService().applyInsuranceClaim(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 重新申请理赔接口
     **/
    public static void reapplyClaim(String session, String claim_id, String name, String idnumber, String phone, String losttime, String lostlocation, String description, String picture, DisposableObserver<ClaimApplyResponse> subscriber) {
        // Re-submission identifies the claim by claim_id instead of billid and insuranceid, and
        // otherwise sends the same personal and loss fields as applyClaim.
        ClaimReApplyRequestBean requestBean = new ClaimReApplyRequestBean();
        requestBean.session = session;
        requestBean.claim_id = claim_id;
        requestBean.name = name;
        requestBean.id_number = idnumber;
        requestBean.phone = phone;
        requestBean.lost_time = losttime;
        requestBean.lost_location = lostlocation;
        requestBean.description = description;
        requestBean.picture = picture;


        // The re-submission goes to reapplyInsuranceClaim, not to the first-time endpoint.
        Observable<ClaimApplyResponse> observable = HttpClient.getInstance().getApiService().reapplyInsuranceClaim(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 理赔工单列表
     **/

    public static void getClaimList(String session, int page, int pagesize, DisposableObserver<ClaimListResponse> subscriber) {
        // Paged claim list through getInsuranceClaimList.
        ClaimListRequestBean requestBean = new ClaimListRequestBean();
        requestBean.session = session;
        requestBean.page = page;
        requestBean.pagesize = pagesize;


        Observable<ClaimListResponse> observable = HttpClient.getInstance().getApiService().getInsuranceClaimList(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 理赔工单详情接口
     **/
    public static void getClaimDetail(String session, String claimid, String insuranceid, DisposableObserver<ClaimDetailResponse> subscriber) {
        // Claim detail needs both ids: claimid goes to claim_id and insuranceid to insurance_id.
        ClaimDetailRequestBean requestBean = new ClaimDetailRequestBean();
        requestBean.session = session;
        requestBean.claim_id = claimid;
        requestBean.insurance_id = insuranceid;


        Observable<ClaimDetailResponse> observable = HttpClient.getInstance().getApiService().getInsuranceClaimDetail(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 费用明细接口
     **/
    public static void getFeeDetail(String session, String uid, DisposableObserver<FeeDetail> subscriber) {
        // Fee breakdown for one battery uid, using the shared session-plus-uid request type and
        // the queryFee endpoint.
        BatteryDetailRequestBean requestBean = new BatteryDetailRequestBean();
        requestBean.session = session;
        requestBean.uid = uid;


        Observable<FeeDetail> observable = HttpClient.getInstance().getApiService().queryFee(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 获取租电授权码接口
     **/
    public static void getAuthCode(String session, String uid, DisposableObserver<AuthCodeResponseBean> subscriber) {
        // Same session-plus-uid request as getFeeDetail, sent to getAuthCode and returning an
        // AuthCodeResponseBean.
        BatteryDetailRequestBean requestBean = new BatteryDetailRequestBean();
        requestBean.session = session;
        requestBean.uid = uid;


        Observable<AuthCodeResponseBean> observable = HttpClient.getInstance().getApiService().getAuthCode(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 调拨单列表
     **/
    public static void getAllocationList(String session, int status, int page, int pagesize, DisposableObserver<AllocationListResponseBean> subscriber) {
        // Paged transfer list filtered by an int status that is passed through unchanged.
        AllocationListRequestBean requestBean = new AllocationListRequestBean();
        requestBean.session = session;
        requestBean.status = status;
        requestBean.page = page;
        requestBean.pagesize = pagesize;


        Observable<AllocationListResponseBean> observable = HttpClient.getInstance().getApiService().getTransferList(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 确认调拨接口
     **/
    public static void confirmAllocation(String session, String uids, int id, DisposableObserver<BaseResponseBean> subscriber) {
        // Confirms transfer order id with the given uids string.
        ConfirmRequestBean requestBean = new ConfirmRequestBean();
        requestBean.session = session;
        // The uids are one String stored in the singular uid field, unlike allocateToSite and
        // submitFeedback, which send String arrays.
        requestBean.uid = uids;
        requestBean.id = id;


        Observable<BaseResponseBean> observable = HttpClient.getInstance().getApiService().confirmTransfer(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 调拨物流详情列表
     **/
    public static void getAllocationDetail(String session, int id, DisposableObserver<LogisticCountResponseBean> subscriber) {
        // Fetches the logistics detail for one transfer order id through getTransferLogistic.
        AllocationDetailRequestBean requestBean = new AllocationDetailRequestBean();
        requestBean.session = session;
        requestBean.id = id;


        Observable<LogisticCountResponseBean> observable = HttpClient.getInstance().getApiService().getTransferLogistic(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 电池电量上报
     **/
    public static void reportBatteryRemain(String session, String uid, int remain, int capacity, String pos, String post_time, DisposableObserver<BaseResponseBean> subscriber) {
        // Reports charge remaining and capacity as ints for one battery uid, along with a position
        // string and a time string, through updateDeviceData.
        ReportRemainRequestBean requestBean = new ReportRemainRequestBean();
        requestBean.session = session;
        requestBean.uid = uid;
        requestBean.remain = remain;
        requestBean.capacity = capacity;
        requestBean.pos = pos;
        // The argument post_time is stored in the field named pos_time.
        requestBean.pos_time = post_time;


        Observable<BaseResponseBean> observable = HttpClient.getInstance().getApiService().updateDeviceData(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 轨迹详情
     **/
    public static void getDriveMileage(String session, String uid, String start_time, String end_time, DisposableObserver<DriveMileageResponseBean> subscriber) {
        // Start and end times are strings sent unchanged to getDeviceDistance, so the caller must
        // supply the format the server expects.
        DriveMileageRequestBean requestBean = new DriveMileageRequestBean();
        requestBean.session = session;
        requestBean.uid = uid;
        requestBean.start_time = start_time;
        requestBean.end_time = end_time;


        Observable<DriveMileageResponseBean> observable = HttpClient.getInstance().getApiService().getDeviceDistance(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 意见反馈
     **/
    public static void submitFeedback(String s, String[] uids, String reason, DisposableObserver<BaseResponseBean> subscriber) {
        // The first argument is the session, and reason is stored as reportReason.
        FedbackRequestBean requestBean = new FedbackRequestBean();
        requestBean.session = s;
        requestBean.uid = uids;
        requestBean.reportReason = reason;


        // The request goes through returnTransferBatch together with the array of battery uids.
        Observable<BaseResponseBean> observable = HttpClient.getInstance().getApiService().returnTransferBatch(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 调拨到站点
     **/
    public static void allocateToSite(String session, int siteid, String[] uids, DisposableObserver<BaseResponseBean> subscriber) {
        // Moves batteries to a site through allocateTransfer.
        SiteAllocationRequestBean requestBean = new SiteAllocationRequestBean();
        requestBean.session = session;
        // siteid is stored in the field named stockid.
        requestBean.stockid = siteid;
        requestBean.uid = uids;


        Observable<BaseResponseBean> observable = HttpClient.getInstance().getApiService().allocateTransfer(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 站点树
     **/
    public static void getSiteTree(String session, DisposableObserver<SiteTreeResponseBean> subscriber) {
        // Session-only request through getSiteTree, returning a SiteTreeResponseBean rather than
        // the SiteList type used by the other site-list calls.
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.session = session;


        Observable<SiteTreeResponseBean> observable = HttpClient.getInstance().getApiService().getSiteTree(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 查询电池状态
     **/
    public static void queryBatteryStatus(String session, String uid, DisposableObserver<BaseResponseBean> subscriber) {
        // Session-plus-uid request, the same shape as getBatteryDetail.
        BatteryDetailRequestBean requestBean = new BatteryDetailRequestBean();
        requestBean.session = session;
        requestBean.uid = uid;


        // It is sent through cancelAuth and returns only a base response.
        Observable<BaseResponseBean> observable = HttpClient.getInstance().getApiService().cancelAuth(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 获取帮助文档
     **/
    public static void getHelpDocs(String session, DisposableObserver<GetHelpDocumentationResponseBean> subscriber) {
        // Help documents use their own request type, but only the session is filled in.
        GetHelpDocumentationRequestBean requestBean = new GetHelpDocumentationRequestBean();
        requestBean.session = session;


        Observable<GetHelpDocumentationResponseBean> observable = HttpClient.getInstance().getApiService().getHelpDocumentation(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 获取赔偿费用对照表
     **/
    public static void getCompensationPrice(String session, String deviceid, DisposableObserver<GetCompensationPriceResponseBean> subscriber) {
        // The argument deviceid is sent in the uid field; the reply is a price table for that
        // device.
        GetCompensationPriceRequestBean requestBean = new GetCompensationPriceRequestBean();
        requestBean.session = session;
        requestBean.uid = deviceid;


        Observable<GetCompensationPriceResponseBean> observable = HttpClient.getInstance().getApiService().getCompensationPrice(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 提交押金赔偿
     **/
    public static void submitDepositCompensation(String session, String uid, int depositReturn, int batteryLost, int batteryLineDamaged, int batteryBoxDamage, int chargerLost, int chargerDamage, int rentAccountMode, DisposableObserver<BaseResponseBean> subscriber) {
        // Sends seven int arguments, each copied unchanged into a snake_case field;
        // rentAccountMode goes to rentfee_mode.
        DepositCompensationRequestBean requestBean = new DepositCompensationRequestBean();
        requestBean.session = session;
        requestBean.uid = uid;
        requestBean.deposit_return = depositReturn;
        requestBean.batt_lost = batteryLost;
        requestBean.batt_line_damage = batteryLineDamaged;
        requestBean.batt_box_damage = batteryBoxDamage;
        requestBean.charger_lost = chargerLost;
        requestBean.charger_damage = chargerDamage;
        requestBean.rentfee_mode = rentAccountMode;


        // The compensation request goes through finishBillList.
        Observable<BaseResponseBean> observable = HttpClient.getInstance().getApiService().finishBillList(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 获取租金退款列表
     **/
    public static void getRefundRentList(String session, int page, int pagesize, DisposableObserver<RefundRentListResponseBean> subscriber) {
        // Paged list for rent refunds, through getRentList.
        RefundRentListRequestBean requestBean = new RefundRentListRequestBean();
        requestBean.session = session;
        requestBean.page = page;
        requestBean.pagesize = pagesize;


        Observable<RefundRentListResponseBean> observable = HttpClient.getInstance().getApiService().getRentList(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 租金退款接口
     **/
    public static void refundRent(String session, double amount, String paymentbillid, DisposableObserver<RefundRentResponseBean> subscriber) {
        // Uses the same field names as refund, money and paymentbillid, but its own request type,
        // the refundRent endpoint and a different result type.
        RefundRentRequestBean requestBean = new RefundRentRequestBean();
        requestBean.session = session;
        requestBean.money = amount;
        requestBean.paymentbillid = paymentbillid;


        Observable<RefundRentResponseBean> observable = HttpClient.getInstance().getApiService().refundRent(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * 照片上传接口
     **/
    public static void uploadPhoto(String session, String traceid, String path, DisposableObserver<PhotoUploadResponseBean> subscriber) {
        // Three-part upload: session and traceid as text parts, plus the file under "file", sent
        // through uploadIdPicture.
        File file = new File(path);
        // As in uploadPicture, the file is not read here; a missing path fails only when the body
        // is written.
        RequestBody sessionBody = RequestBody.create(MediaType.parse("multipart/form-data"), session);
        RequestBody traceidBody = RequestBody.create(MediaType.parse("multipart/form-data"), traceid);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));

        // traceid is passed as a separate part between the session and the file, in the order
        // uploadIdPicture takes its arguments.
        Observable<PhotoUploadResponseBean> observable = HttpClient.getInstance().getApiService().uploadIdPicture(sessionBody, traceidBody, filePart);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 实名认证
     **/
    public static void submitRealName(String session, String realname, String idnumber, String portraitUrl, String clientType, DisposableObserver<SubmitRealNameResponseBean> subscriber) {
        // Name and ID number are submitted with portrait and client type strings through
        // submitIdAuth.
        SubmitRealNameRequestBean requestBean = new SubmitRealNameRequestBean();
        requestBean.session = session;
        requestBean.realname = realname;
        requestBean.idcardno = idnumber;
        // portraitUrl is stored as realpicUrl and idnumber as idcardno; all five values are sent
        // even when null.
        requestBean.realpicUrl = portraitUrl;
        requestBean.clientType = clientType;


        Observable<SubmitRealNameResponseBean> observable = HttpClient.getInstance().getApiService().submitIdAuth(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * 获取认证材料
     **/
    public static void getRealNameMaterials(String session, DisposableObserver<GetRealNameMaterialsResponseBean> subscriber) {
        // Session-only request through getIdAuthInfo, returning previously submitted identity
        // materials.
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.session = session;


        Observable<GetRealNameMaterialsResponseBean> observable = HttpClient.getInstance().getApiService().getIdAuthInfo(requestBean);
        HttpClient.getInstance().subscribe(observable, subscriber);
    }


}
