/*
 * Stand-in for the app's backend (see BackendStub): the business state behind the stand-in server.
 * Users, sites, batteries, bills, claims, payments, profits, group members and transfers live in
 * memory, seeded from backend-seed.json; every answer is computed from the request and this state.
 */
package com.elterex.ztdl.android.stub;

import com.elterex.ztdl.android.bean.*;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * api looks up the handler that routes() registered for the path and resolves the 3rdsession to a
 * user unless the path is in OPEN. It wraps the handler's data in an errno/errmsg envelope and
 * round-trips that envelope through the route's bean class with Gson, so the answer carries only
 * what the bean reads. A Fail thrown by a handler becomes an answer holding just errno and errmsg.
 * Rent, location subscription and battery control also send messages through push, keyed by the
 * request's 3rdsession. Sign-in is user/phone_auth, which keeps a six-digit code that smsCode
 * returns, then user/index with that code.
 */
final class BackendState {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static final int E_SESSION = 10000;
    static final int E_PARAM = 10002;
    static final int E_CODE = 10003;
    static final int E_NOT_FOUND = 10004;
    static final int E_STATE = 10005;
    static final int E_MONEY = 10006;
    static final int E_REALNAME = 10034;

    /**
     * batstatus is 4 hex digits; its bits follow BatteryStatus's fields from bit 15 (chargeOverCurrent)
     * down to bit 0 (noCharging), so bit 1 is noDisCharging.
     */
    static final int BIT_NO_DISCHARGE = 0x0002;

    private static final long DAY = 24L * 3600 * 1000;

    /** An error answer: errno and errmsg. */
    private static final class Fail extends RuntimeException {
        final int errno;

        Fail(int errno, String message) {
            super(message);
            this.errno = errno;
        }
    }

    private interface Handler {
        JsonObject handle(JsonObject q, JsonObject user, Map<String, byte[]> files);
    }

    /** Paths answered without a session. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("user/phone_auth", "user/index"));

    private final String base;
    private final BiConsumer<String, String> push;
    private final JsonObject db;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Class<?>> beans = new HashMap<>();
    private final Random random = new Random();
    private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private final long clock;
    private final long started = System.currentTimeMillis();
    private int serial;

    BackendState(String base, BiConsumer<String, String> push) {
        this.base = base;
        this.push = push;
        try (Reader in = new InputStreamReader(BackendState.class.getResourceAsStream("backend-seed.json"),
                StandardCharsets.UTF_8)) {
            db = GSON.fromJson(in, JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        time.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        clock = parse(str(db, "clock"));
        for (Map.Entry<String, JsonElement> doc : db.getAsJsonObject("docs").entrySet()) {
            files.put("doc/" + doc.getKey(), BackendStub.utf8(doc.getValue().getAsString()));
        }
        routes();
    }

    // ---------------------------------------------------------------- entry points

    /** Answers one API path (without "api/"); null if the path is not an API path. */
    synchronized String api(String path, JsonObject q, Map<String, byte[]> uploads) {
        String key = path.equals("device/operation") && str(q, "op").equals("loc_history") ? path + "#loc_history" : path;
        Handler route = routes.get(key);
        if (route == null) {
            return null;
        }
        String session = str(q, "3rdsession");
        JsonObject answer = new JsonObject();
        try {
            JsonObject user = null;
            if (!OPEN.contains(key)) {
                String phone = sessions.get(session);
                user = phone == null ? null : find("users", "phone", phone);
                if (user == null) {
                    throw new Fail(E_SESSION, "3rdsession missing or expired");
                }
            }
            JsonObject data = route.handle(q, user, uploads);
            answer.addProperty("errno", 0);
            answer.addProperty("errmsg", "ok");
            answer.addProperty("3rdsession", session);
            if (data != null) {
                if (!data.has("3rdsession")) {
                    data.addProperty("3rdsession", session);
                }
                answer.add("data", data);
            }
            return GSON.toJson(GSON.fromJson(answer, beans.get(key)));
        } catch (Fail e) {
            return GSON.toJson(obj("errno", e.errno, "errmsg", e.getMessage()));
        }
    }

    /** The geocoding web service: forward by address (city or street address) or reverse by location. */
    synchronized String geocoder(String address, String location) {
        JsonObject geo = db.getAsJsonObject("geo");
        if (location != null) {
            double[] p = latLng(location);
            if (p == null) {
                return GSON.toJson(obj("status", 310, "message", "bad location"));
            }
            JsonObject a = list(geo.getAsJsonArray("addresses"), x -> true).stream()
                    .min(Comparator.comparingDouble(x -> km(p[0], p[1], dbl(x, "lat"), dbl(x, "lng")))).get();
            JsonObject result = obj("location", obj("lat", p[0], "lng", p[1]), "address", str(a, "address"),
                    "address_component", obj("nation", "中国", "province", str(a, "province"), "city", str(a, "city"),
                            "district", str(a, "district"), "street", str(a, "street"),
                            "street_number", str(a, "street_number")),
                    "ad_info", obj("adcode", str(a, "adcode"), "city_code", "156" + str(a, "adcode").substring(0, 4) + "00",
                            "nation_code", "156"));
            return GSON.toJson(GSON.fromJson(obj("status", 0, "message", "query ok",
                    "request_id", Long.toHexString(random.nextLong()), "result", result), AddressResponseBean.class));
        }
        String name = address == null ? "" : address.trim();
        List<JsonObject> hits = list(geo.getAsJsonArray("cities"), c -> !name.isEmpty()
                && str(c, "name").replaceAll("市$", "").equals(name.replaceAll("市$", "")));
        boolean city = !hits.isEmpty();
        hits.addAll(list(geo.getAsJsonArray("addresses"), a -> !name.isEmpty() && str(a, "address").contains(name)));
        JsonObject hit = hits.isEmpty() ? null : hits.get(0);
        if (hit == null) {
            return GSON.toJson(obj("status", 347, "message", "no result"));
        }
        JsonObject result = obj("location", obj("lng", dbl(hit, "lng"), "lat", dbl(hit, "lat")),
                "title", city ? str(hit, "name") : str(hit, "address"),
                "address_components", obj("province", str(hit, "province"), "city", city ? str(hit, "name") : str(hit, "city"),
                        "district", str(hit, "district"), "street", str(hit, "street"),
                        "street_number", str(hit, "street_number")),
                "ad_info", obj("adcode", str(hit, "adcode")),
                "similarity", 0.8, "deviation", 1000, "reliability", 7, "level", city ? 4 : 9);
        return GSON.toJson(GSON.fromJson(obj("status", 0, "message", "query ok", "result", result),
                LocationResponseBean.class));
    }

    synchronized byte[] file(String path) {
        return files.get(path);
    }

    synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** Finds or registers the phone's user and opens a new session for it. */
    synchronized String login(String phone) {
        if (find("users", "phone", phone) == null) {
            arr("users").add(obj("phone", phone, "nickname", phone, "gender", -1, "email", "", "avatarurl", "",
                    "userCategory", 1, "idauth", 0, "realname", "", "idcardno", "", "idFaceUrl", "", "idBackUrl", "",
                    "idRealpicUrl", "", "idAuthTime", "", "deposit_balance", 0, "deposit_total", 0,
                    "current_fee", 0, "current_point", 0));
        }
        String session = hex(32);
        sessions.put(session, phone);
        return session;
    }

    // ---------------------------------------------------------------- routes

    private void on(String path, Class<?> bean, Handler handler) {
        routes.put(path, handler);
        beans.put(path, bean);
    }

    private void routes() {
        on("user/phone_auth", Base.class, (q, u, f) -> {
            String phone = str(q, "phonenumber");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(E_PARAM, "bad phone number");
            }
            codes.put(phone, String.format(Locale.US, "%06d", random.nextInt(1000000)));
            return null;
        });
        on("user/index", IndexBean.class, (q, u, f) -> {
            String phone = str(q, "phonenumber");
            String code = codes.get(phone);
            if (code == null || !code.equals(str(q, "authcode"))) {
                throw new Fail(E_CODE, "wrong verification code");
            }
            codes.remove(phone);
            String session = login(phone);
            JsonObject user = find("users", "phone", phone);
            JsonObject help = new JsonObject();
            for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("helpinfo").entrySet()) {
                help.addProperty(e.getKey(), url(e.getValue().getAsString()));
            }
            return obj("3rdsession", session, "userdata", obj("userCategory", num(user, "userCategory")),
                    "siteinfo", sites(s -> str(s, "ownerphone").equals(phone), user), "helpinfo", help);
        });
        on("user/myaccount", MyAccount.class, (q, u, f) -> copy(u, "srvnumberlist", db.get("srvnumberlist")));
        on("user/getIdAuthInfo", GetRealNameMaterialsResponseBean.class, (q, u, f) -> obj("idAuth", num(u, "idauth"),
                "realname", str(u, "realname"), "idcardno", str(u, "idcardno"), "idFaceUrl", str(u, "idFaceUrl"),
                "idBackUrl", str(u, "idBackUrl"), "idRealpicUrl", str(u, "idRealpicUrl"), "idAuthTime", str(u, "idAuthTime")));
        on("user/idpic", PhotoUploadResponseBean.class, (q, u, f) -> {
            String type = str(q, "type");
            String url = store("idpic", f).split(",")[0];
            u.addProperty(type.equals("face") ? "idFaceUrl" : type.equals("back") ? "idBackUrl" : "idRealpicUrl", url);
            JsonObject card = u.has("idcard") ? u.getAsJsonObject("idcard") : u; // what the card face reads
            return obj("type", type, "realname", str(card, "realname"), "idcardno", str(card, "idcardno"), "picurl", url);
        });
        on("user/submitIdAuth", SubmitRealNameResponseBean.class, (q, u, f) -> {
            verify(u, str(q, "realname"), str(q, "idcardno"));
            if (!str(q, "realpicUrl").isEmpty()) {
                u.addProperty("idRealpicUrl", str(q, "realpicUrl"));
            }
            return obj("authResult", num(u, "idauth"), "authMsg", "verified");
        });
        on("user/id_auth", Base.class, (q, u, f) -> {
            verify(u, str(q, "name"), str(q, "idcard"));
            return null;
        });
        on("user/perfect_information", PersonalInfoResponse.class, (q, u, f) -> obj("phone", str(u, "phone"),
                "nickname", str(u, "nickname"), "gender", num(u, "gender"), "email", str(u, "email"),
                "avatarurl", str(u, "avatarurl")));
        on("user/modify_user_information", BaseResponseBean.class, (q, u, f) -> {
            set(u, "nickname", str(q, "nickname").isEmpty() ? null : str(q, "nickname"), "email", str(q, "email"),
                    "gender", num(q, "gender"));
            return null;
        });
        on("user/head_pic_upload", PicturesResponse.class, (q, u, f) -> {
            String url = store("head", f).split(",")[0];
            u.addProperty("avatarurl", url);
            return obj("picpath", url, "avatarurl", url);
        });
        on("user/helpdoc", GetHelpDocumentationResponseBean.class, (q, u, f) -> obj("helpdoc", array(list(arr("helpdoc"),
                x -> true).stream().map(d -> copy(d, "url", url(str(d, "url")))).collect(Collectors.toList()))));
        on("user/charge", RechargeStrategyData.class, (q, u, f) -> obj("balance", Math.max(0, dbl(u, "current_fee")),
                "current_free", dbl(u, "current_fee"), "deposit_balance", dbl(u, "deposit_balance"),
                "deposit_total", dbl(u, "deposit_total"), "current_point", num(u, "current_point"),
                "rechargepolicy", db.get("rechargepolicy")));
        on("user/app_recharge_prepay", WxPayResponse.class, (q, u, f) -> prepay(q, u));
        on("user/order_query", BaseResponseBean.class, (q, u, f) -> orderQuery(q, u));
        on("user/consumehistory", FlowDetailBean.class, (q, u, f) -> {
            Set<String> owners = new LinkedHashSet<>();
            if (num(q, "groupid") > 0) {
                list(arr("members"), m -> num(m, "groupid") == num(q, "groupid")).forEach(m -> owners.add(str(m, "phone")));
            } else {
                owners.add(str(u, "phone"));
            }
            String kind = str(q, "rechargetype").equals("1") ? "deposit" : str(q, "rechargetype").equals("0") ? "rent" : "";
            return obj("detail", byMonth(list(arr("flows"), x -> owners.contains(str(x, "owner"))
                    && (kind.isEmpty() || str(x, "kind").equals(kind))), "changedate", "usraccountflowlist", q, false));
        });

        on("site/list", SiteList.class, (q, u, f) -> {
            double[] at = latLng(str(q, "loc"));
            if (at == null) {
                return obj("siteinfo", array(page(sites(s -> true, u), q)));
            }
            double range = q.has("range") ? dbl(q, "range") : 20;
            List<JsonObject> near = sites(s -> km(at, str(s, "loc")) <= range, u);
            near.sort(Comparator.comparingDouble(s -> km(at, str(s, "loc"))));
            return obj("siteinfo", array(near));
        });
        on("site/filter_site", SiteList.class, (q, u, f) -> obj("siteinfo",
                array(page(sites(s -> str(s, "sitename").contains(str(q, "sitename")), u), q))));
        on("site/my_site_list", SiteList.class, (q, u, f) -> obj("siteinfo", array(sites(s -> mine(s, u)
                && !mine(find("sites", "siteid", str(s, "pid")), u), u))));
        on("site/child_site_list", SiteChildList.class, (q, u, f) -> obj("childsiteinfo",
                array(sites(s -> num(s, "pid") == num(q, "siteid"), u))));
        on("site/site_device_list", BatteryList.class, (q, u, f) -> obj("devlist", array(page(list(arr("devices"),
                d -> num(d, "siteid") == num(q, "siteid") && str(d, "uid").toUpperCase(Locale.US)
                        .contains(str(q, "uid").toUpperCase(Locale.US))).stream().map(this::device)
                .collect(Collectors.toList()), q))));
        on("site/group_account", GroupDetailResponse.class, (q, u, f) -> {
            need("sites", "siteid", str(q, "groupid"));
            double balance = 0, deposit = 0, total = 0;
            for (JsonObject m : list(arr("members"), m -> num(m, "groupid") == num(q, "groupid"))) {
                JsonObject member = need("users", "phone", str(m, "phone"));
                balance += dbl(member, "current_fee");
                deposit += dbl(member, "deposit_balance");
                total += dbl(member, "deposit_total");
            }
            return obj("balance", money(balance), "depositBalance", money(deposit), "depositTotal", money(total));
        });
        on("site/my_group_user", MemberListResponse.class, (q, u, f) -> obj("groupuserlist", array(page(
                list(arr("members"), m -> num(m, "groupid") == num(q, "siteid")).stream().map(this::member)
                        .collect(Collectors.toList()), q))));
        on("site/add_group_user", BaseResponseBean.class, (q, u, f) -> {
            need("sites", "siteid", str(q, "siteid"));
            need("users", "phone", str(q, "userphone"));
            if (!list(arr("members"), m -> num(m, "groupid") == num(q, "siteid")
                    && str(m, "phone").equals(str(q, "userphone"))).isEmpty()) {
                throw new Fail(E_STATE, "already a member");
            }
            int keyid = list(arr("members"), m -> true).stream().mapToInt(m -> num(m, "keyid")).max().orElse(0) + 1;
            arr("members").add(obj("keyid", keyid, "groupid", num(q, "siteid"), "phone", str(q, "userphone"),
                    "createTime", now()));
            return null;
        });
        on("site/delete_group_user", BaseResponseBean.class, (q, u, f) -> {
            arr("members").remove(list(arr("members"), m -> num(m, "keyid") == num(q, "keyid")
                    && num(m, "groupid") == num(q, "groupid")).stream().findFirst()
                    .orElseThrow(() -> new Fail(E_NOT_FOUND, "member not found")));
            return null;
        });

        on("device/my_device_list", BatteryList.class, (q, u, f) -> obj("balance", dbl(u, "deposit_balance"),
                "devlist", array(page(list(arr("devices"), d -> str(d, "renter").equals(str(u, "phone"))).stream()
                        .map(this::device).collect(Collectors.toList()), q))));
        on("device/detail", BatteryDetail.class, (q, u, f) -> {
            JsonObject d = need("devices", "uid", str(q, "uid"));
            JsonObject auth = find("users", "phone", str(d, "authphone"));
            JsonObject view = device(d);
            JsonObject bill = bill(str(d, "uid"));
            if (auth != null) {
                set(view, "authuser_name", str(auth, "realname"), "authuser_nickname", str(auth, "nickname"),
                        "authuser_phone", str(auth, "phone"));
            }
            return set(view, "authuser", 0,
                    "insurance_id", bill == null || str(bill, "insurance_id").isEmpty() ? null : str(bill, "insurance_id"));
        });
        on("device/location", SubcribeResult.class, (q, u, f) -> subscribe(q, u));
        on("device/operation#loc_history", BatteryTraceResult.class, (q, u, f) -> {
            StringBuilder sb = new StringBuilder();
            String day = null;
            for (JsonElement e : need("devices", "uid", str(q, "uid")).getAsJsonArray("track")) {
                JsonArray p = e.getAsJsonArray();
                String d = p.get(0).getAsString().substring(0, 10);
                sb.append(day == null ? "" : d.equals(day) ? ";" : "#").append(p.get(2).getAsDouble()).append(',')
                        .append(p.get(1).getAsDouble());
                day = d;
            }
            return obj("transaction", str(q, "transaction"), "locations", sb.toString());
        });
        on("device/operation", BatteryOperationResponse.class, (q, u, f) -> operate(q, u));
        on("device/getauthcode", AuthCodeResponseBean.class, (q, u, f) -> {
            JsonObject d = rentedBy(str(q, "uid"), u);
            String code = num(d, "netstate") != 2 ? "" : String.format(Locale.US, "%06d", random.nextInt(1000000));
            set(d, "authcode", code, "authcode_time", now());
            return obj("authcode", code);
        });
        on("device/cancelauth", BaseResponseBean.class, (q, u, f) -> {
            JsonObject d = rentedBy(str(q, "uid"), u);
            if (str(d, "authphone").isEmpty()) {
                throw new Fail(E_STATE, "no authorized user");
            }
            d.addProperty("authphone", "");
            return null;
        });
        on("device/dataupdate", BaseResponseBean.class, (q, u, f) -> {
            JsonObject d = need("devices", "uid", str(q, "uid"));
            set(d, "remain", num(q, "remain"), "capacity", num(q, "capacity"));
            double[] p = latLng(str(q, "pos"));
            if (p != null) {
                d.addProperty("loc", String.format(Locale.US, "%.6f,%.6f", p[0], p[1]));
                String at = str(q, "pos_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d") ? str(q, "pos_time") : now();
                d.getAsJsonArray("track").add(GSON.toJsonTree(new Object[]{at, p[0], p[1]}));
            }
            return null;
        });
        on("device/distanceInfo", DriveMileageResponseBean.class, (q, u, f) -> mileage(q));
        on("device/queryfee", FeeDetail.class, (q, u, f) -> {
            JsonObject d = need("devices", "uid", str(q, "uid"));
            return copy(policy(d), "uid", str(d, "uid"), "aevalible", free(d) ? 0 : 1);
        });
        on("device/prerent", PreRentBean.class, (q, u, f) -> {
            JsonObject d = need("devices", "uid", str(q, "uid"));
            if (num(u, "idauth") != 2) {
                throw new Fail(E_REALNAME, "real-name verification required");
            }
            JsonArray last = last(d);
            return obj("uid", str(d, "uid"), "aevalible", free(d) ? 0 : 1, "rentpolicy", policy(d),
                    "deviceinfo", obj("msign", str(d, "msign"), "rent_state", num(d, "rentstate"),
                            "capacity", num(d, "capacity"), "voltage", num(d, "voltage") / 1000,
                            "devstate", 0, "netstate", num(d, "netstate"), "mngstate", num(d, "repairestate"),
                            "lastacttime", last == null ? "" : last.get(0).getAsString(), "lastloc", str(d, "loc"),
                            "size", str(d, "size"), "btaddr", str(d, "btmac").replace(":", ""), "weight", num(d, "weight"),
                            "remain", str(d, "remain"), "sitename", siteName(d)));
        });
        on("device/rent", RentBean.class, (q, u, f) -> {
            rent(q, u);
            return obj("transaction", str(q, "transaction"), "result", "0");
        });
        on("device/error_rpt", BaseResponseBean.class, (q, u, f) -> {
            JsonObject d = need("devices", "uid", str(q, "uid"));
            if (str(q, "errortype").isEmpty()) {
                throw new Fail(E_PARAM, "errortype missing");
            }
            set(d, "repairestate", 2, "report", obj("owner", str(u, "phone"), "errortype", str(q, "errortype"),
                    "describe", str(q, "describe"), "picpath", str(q, "picpath"), "time", now()));
            return null;
        });
        on("device/error_pic_upload", PicturesResponse.class, (q, u, f) -> obj("picpath", store("error", f)));
        on("device/claim_pic_upload", PicturesResponse.class, (q, u, f) -> obj("picpath", store("claim", f)));

        on("insuranceclaim/apply", ClaimApplyResponse.class, (q, u, f) -> {
            JsonObject b = need("bills", "billid", str(q, "billid"));
            if (!str(b, "owner").equals(str(u, "phone")) || str(b, "insurance_id").isEmpty()) {
                throw new Fail(E_STATE, "bill has no insurance of yours");
            }
            if (find("claims", "insurance_id", str(b, "insurance_id")) != null) {
                throw new Fail(E_STATE, "insurance already claimed");
            }
            JsonObject c = claimForm(q, obj("claim_id", "C" + stamp(), "insurance_id", str(b, "insurance_id"),
                    "billid", str(b, "billid"), "owner", str(u, "phone")));
            arr("claims").add(c);
            b.addProperty("claim", 1);
            return obj("claim_id", str(c, "claim_id"));
        });
        on("insuranceclaim/reapply", ClaimApplyResponse.class, (q, u, f) -> {
            JsonObject c = need("claims", "claim_id", str(q, "claim_id"));
            if (!str(c, "owner").equals(str(u, "phone")) || num(c, "state") != 3) {
                throw new Fail(E_STATE, "claim can't be resubmitted");
            }
            claimForm(q, c);
            JsonObject b = find("bills", "billid", str(c, "billid"));
            if (b != null) {
                b.addProperty("claim", 1);
            }
            return obj("claim_id", str(c, "claim_id"));
        });
        on("insuranceclaim/list", ClaimListResponse.class, (q, u, f) -> obj("claimlist", array(page(
                newest(list(arr("claims"), c -> str(c, "owner").equals(str(u, "phone"))), "claim_id"), q))));
        on("insuranceclaim/detail", ClaimDetailResponse.class, (q, u, f) -> newest(list(arr("claims"),
                c -> str(c, "owner").equals(str(u, "phone")) && (str(q, "claim_id").isEmpty()
                        ? str(c, "insurance_id").equals(str(q, "insurance_id"))
                        : str(c, "claim_id").equals(str(q, "claim_id")))), "claim_id").stream().findFirst()
                .map(c -> copy(c, "picture", Arrays.stream(str(c, "picture").split(",")).filter(p -> !p.isEmpty())
                        .map(this::url).collect(Collectors.joining(","))))
                .orElseThrow(() -> new Fail(E_NOT_FOUND, "claim not found")));

        on("bill/list", OrderListBean.class, (q, u, f) -> {
            JsonObject data = new JsonObject();
            for (int state = 0; state < 2; state++) {
                final int s = state;
                if (num(q, "type") == s + 1 || num(q, "type") < 1 || num(q, "type") > 2) {
                    data.add(s == 0 ? "usingbilllist" : "finishedbilllist", array(page(newest(list(arr("bills"),
                            b -> str(b, "owner").equals(str(u, "phone")) && num(b, "state") == s), "createtime")
                            .stream().map(b -> copy(b, "sitename", siteName(b), "remain",
                                    str(find("devices", "uid", str(b, "uid")), "remain")))
                            .collect(Collectors.toList()), q)));
                }
            }
            return data;
        });
        on("bill/site_bill_list_sum", SiteOrderListBean.class, (q, u, f) -> {
            Set<Integer> sites = subtree(num(q, "siteid"));
            return obj("sitebilllist", byMonth(list(arr("bills"), b -> sites.contains(num(b, "siteid"))),
                    "createtime", "monthbilllist", q, true));
        });
        on("bill/bill_change_battery", BaseResponseBean.class, (q, u, f) -> {
            JsonObject old = need("devices", "uid", str(q, "olduid"));
            JsonObject neu = need("devices", "uid", str(q, "newuid"));
            JsonObject b = bill(str(old, "uid"));
            if (b == null || !free(neu)) {
                throw new Fail(E_STATE, b == null ? "old battery is not rented" : "new battery is not free");
            }
            set(b, "uid", str(neu, "uid"), "change_reason", str(q, "reason"));
            set(neu, "renter", str(old, "renter"), "rentstate", 1);
            set(old, "renter", "", "rentstate", 0, "authphone", "");
            return null;
        });
        on("bill/compensationPrice", GetCompensationPriceResponseBean.class, (q, u, f) -> {
            JsonObject b = activeBill(str(q, "uid"));
            JsonObject p = db.getAsJsonObject("compensation");
            long overdue = overdueDays(b);
            return obj("errno", 0, "errmsg", "ok", "battLine", str(p, "battLine"), "battBox", str(p, "battBox"),
                    "chargerLost", str(p, "chargerLost"), "chargerDamage", str(p, "chargerDamage"),
                    "ownTotalByMonth", String.valueOf(money((overdue + 29) / 30 * dbl(b, "fee"))),
                    "ownTotalByDay", String.valueOf(money(overdue * dbl(b, "fee") / 30)),
                    "CheckownTotalByDay", overdue > 15 ? 1 : 0);
        });
        on("bill/finish_billList", BaseResponseBean.class, (q, u, f) -> finish(q));

        on("profit/profit_sum", MyProfitResult.class, (q, u, f) -> {
            JsonObject s = need("sites", "siteid", str(q, "siteid"));
            return obj("balance", dbl(s, "balance"), "balanceextract", dbl(s, "balanceextract"),
                    "balancerequest", dbl(s, "balancerequest"));
        });
        on("profit/profit_withdraw", BaseResponseBean.class, (q, u, f) -> {
            JsonObject s = need("sites", "siteid", str(q, "siteid"));
            double m = dbl(q, "money");
            if (m <= 0 || m > dbl(s, "balance")) {
                throw new Fail(E_MONEY, "amount exceeds the balance");
            }
            s.addProperty("balancerequest", money(dbl(s, "balancerequest") + m));
            profit(s, 2, -m);
            arr("withdraws").add(obj("siteid", num(s, "siteid"), "money", m, "requesttime", now(), "approvestatus", 0));
            return null;
        });
        on("profit/profit_flow", SiteFlowDetailBean.class, (q, u, f) -> obj("detail", byMonth(list(arr("profits"),
                p -> num(p, "siteid") == num(q, "siteid")), "changedate", "siteprofitplowlist", q, false)));
        on("profit/profit_withdraw_history", SiteFlowDetailBean.class, (q, u, f) -> obj("detail", byMonth(
                list(arr("withdraws"), w -> num(w, "siteid") == num(q, "siteid")), "requesttime",
                "siteprofitwithdrawList", q, false)));
        on("profit/get_deposit_list", RefundBean.class, (q, u, f) -> obj("depositpaymentlist", payments("deposit", q, u)));
        on("profit/refund_deposit", RefundResult.class, (q, u, f) -> refund("deposit", q, u));
        on("profit/get_rent_list", RefundRentListResponseBean.class, (q, u, f) -> obj("rentpaymentlist", payments("rent", q, u)));
        on("profit/refund_rent", RefundRentResponseBean.class, (q, u, f) -> refund("rent", q, u));

        on("transfer/list", AllocationListResponseBean.class, (q, u, f) -> {
            Set<Integer> mine = mySites(u);
            int status = num(q, "status");
            return obj("list", array(page(newest(list(arr("transfers"), t -> (status != 1 && mine.contains(num(t, "to")))
                    || (status != 0 && mine.contains(num(t, "from")))), "create_time").stream().map(t -> {
                        int sent = t.getAsJsonArray("uids").size();
                        int got = t.getAsJsonArray("confirmed").size();
                        return obj("id", num(t, "id"), "send_count", sent, "request_count", sent, "receive_count", got,
                                "input_count", got, "create_time", str(t, "create_time"),
                                "site_name", siteName(find("sites", "siteid", str(t, "to"))),
                                "order_id", str(t, "order_id"),
                                "operator_name", str(find("users", "phone", str(t, "operator")), "nickname"));
                    }).collect(Collectors.toList()), q)));
        });
        on("transfer/logistic", LogisticCountResponseBean.class, (q, u, f) -> {
            JsonObject t = need("transfers", "id", str(q, "id"));
            return obj("type", str(t, "type"), "devicenums", list(arr("devices"), d -> num(d, "siteid") == num(t, "to")).size(),
                    "transfercount", t.getAsJsonArray("uids").size(), "confirmcount", t.getAsJsonArray("confirmed").size());
        });
        on("transfer/confirm", BaseResponseBean.class, (q, u, f) -> {
            JsonObject t = need("transfers", "id", str(q, "id"));
            JsonElement uid = GSON.toJsonTree(str(q, "uid"));
            if (!t.getAsJsonArray("uids").contains(uid)) {
                throw new Fail(E_NOT_FOUND, "battery is not in this transfer");
            }
            if (t.getAsJsonArray("confirmed").contains(uid)) {
                throw new Fail(E_STATE, "battery already confirmed");
            }
            t.getAsJsonArray("confirmed").add(uid);
            need("devices", "uid", str(q, "uid")).addProperty("siteid", num(t, "to"));
            return null;
        });
        on("transfer/sitelist", SiteTreeResponseBean.class, (q, u, f) -> {
            Set<Integer> mine = mySites(u);
            return obj("siteInfo", array(list(arr("sites"), s -> mine.contains(num(s, "siteid"))).stream()
                    .map(s -> obj("id", num(s, "siteid"), "pid", num(s, "pid"), "level", num(s, "level"),
                            "site_name", str(s, "sitename"), "enable", s.get("enable").getAsBoolean()))
                    .collect(Collectors.toList())));
        });
        on("transfer/allocate", BaseResponseBean.class, (q, u, f) -> {
            JsonObject to = need("sites", "siteid", str(q, "stockid"));
            JsonArray uids = uids(q);
            if (!to.get("enable").getAsBoolean()) {
                throw new Fail(E_STATE, "site disabled");
            }
            JsonObject first = null;
            for (JsonElement uid : uids) {
                JsonObject d = need("devices", "uid", uid.getAsString());
                first = first == null ? d : first;
            }
            int id = list(arr("transfers"), t -> true).stream().mapToInt(t -> num(t, "id")).max().orElse(0) + 1;
            arr("transfers").add(obj("id", id, "from", num(first, "siteid"), "to", num(to, "siteid"), "uids", uids,
                    "confirmed", new JsonArray(), "create_time", now(), "order_id", "T" + stamp(),
                    "operator", str(u, "phone"), "type", "调拨"));
            return null;
        });
        on("transfer/bathReturn", BaseResponseBean.class, (q, u, f) -> {
            for (JsonElement uid : uids(q)) {
                JsonObject d = need("devices", "uid", uid.getAsString());
                set(d, "repairestate", 1, "return_reason", str(q, "reportReason"));
            }
            return null;
        });
    }

    // ---------------------------------------------------------------- money

    private JsonObject prepay(JsonObject q, JsonObject u) {
        double fee = dbl(q, "totalfee");
        if (fee <= 0) {
            throw new Fail(E_PARAM, "bad amount");
        }
        JsonObject pay = db.getAsJsonObject("pay");
        int point = 0;
        for (JsonObject p : list(db.getAsJsonArray("rechargepolicy"), x -> true)) {
            point = dbl(p, "recharge") == fee && num(q, "rechargetype") == 0 ? num(p, "point") : point;
        }
        String trade = "W" + stamp();
        JsonObject o = obj("appid", str(pay, "appid"), "partnerid", str(pay, "partnerid"), "prepayid", "wx" + hex(28),
                "noncestr", hex(16), "timestamp", String.valueOf(millis() / 1000), "package", "Sign=WXPay",
                "mchid", str(pay, "mchid"), "outtradeno", trade);
        o.addProperty("paysign", hex(32));
        orders.put(trade, obj("owner", str(u, "phone"), "money", fee, "rechargetype", num(q, "rechargetype"),
                "point", point, "paysign", str(o, "paysign")));
        return o;
    }

    private JsonObject orderQuery(JsonObject q, JsonObject u) {
        JsonObject o = orders.get(str(q, "outtradeno"));
        if (o == null || !str(o, "owner").equals(str(u, "phone")) || !str(o, "paysign").equals(str(q, "paysign"))) {
            throw new Fail(E_NOT_FOUND, "order not found");
        }
        if (!o.has("paid")) {
            throw new Fail(E_STATE, "order not paid");
        }
        if (!o.has("credited")) {
            o.addProperty("credited", now());
            double m = dbl(o, "money");
            boolean deposit = num(o, "rechargetype") == 1;
            if (deposit) {
                u.addProperty("deposit_total", money(dbl(u, "deposit_total") + m));
            }
            u.addProperty("current_point", num(u, "current_point") + num(o, "point"));
            flow(u, deposit ? "deposit" : "rent", 0, m, num(o, "point"));
            arr("payments").add(obj("paymentbillid", "P" + stamp(), "owner", str(u, "phone"),
                    "kind", deposit ? "deposit" : "rent", "money", m, "paytime", now()));
        }
        return null;
    }

    /** Adds money to the user's deposit (available) or rent balance and writes a flow row. */
    private void flow(JsonObject u, String kind, int type, double m, int point) {
        String key = kind.equals("deposit") ? "deposit_balance" : "current_fee";
        u.addProperty(key, money(dbl(u, key) + m));
        arr("flows").add(obj("owner", str(u, "phone"), "kind", kind, "type", type, "changedate", now(),
                "money", money(Math.abs(m)), "moneyremain", dbl(u, key), "point", point,
                "pointremain", num(u, "current_point")));
    }

    private void profit(JsonObject site, int type, double m) {
        site.addProperty("balance", money(dbl(site, "balance") + m));
        arr("profits").add(obj("siteid", num(site, "siteid"), "changetype", type, "money", money(Math.abs(m)),
                "changedate", now(), "balanceafter", dbl(site, "balance")));
    }

    private JsonArray payments(String kind, JsonObject q, JsonObject u) {
        return array(page(newest(list(arr("payments"), p -> str(p, "kind").equals(kind)
                && str(p, "owner").equals(str(u, "phone")) && dbl(p, "money") > 0), "paytime"), q));
    }

    private JsonObject refund(String kind, JsonObject q, JsonObject u) {
        JsonObject p = need("payments", "paymentbillid", str(q, "paymentbillid"));
        double m = dbl(q, "money");
        String key = kind.equals("deposit") ? "deposit_balance" : "current_fee";
        if (!str(p, "owner").equals(str(u, "phone")) || !str(p, "kind").equals(kind)) {
            throw new Fail(E_NOT_FOUND, "payment not found");
        }
        if (m <= 0 || m > dbl(p, "money") || m > dbl(u, key)) {
            throw new Fail(E_MONEY, "amount exceeds what can be refunded");
        }
        p.addProperty("money", money(dbl(p, "money") - m));
        if (kind.equals("deposit")) {
            u.addProperty("deposit_total", money(dbl(u, "deposit_total") - m));
        }
        flow(u, kind, 3, -m, 0);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- batteries and bills

    private void rent(JsonObject q, JsonObject u) {
        JsonObject d = find("devices", "uid", str(q, "uid"));
        String reason = null;
        JsonObject p = d == null ? null : policy(d);
        String type = str(q, "renttype");
        boolean insured = p != null && num(q, "buyinsurance") == 1 && num(p, "insurance_flag") == 1;
        double fee = p == null ? 0 : type.equals("seasonFee") || type.equals("halfyearFee") || type.equals("yearFee")
                ? dbl(p, type) : dbl(p, "fee") * Math.max(1, num(q, "period"));
        double deposit = p == null ? 0 : dbl(p, insured ? "insured_deposit" : "deposit");
        double cost = fee + (insured ? dbl(p, "insurance_fee") : 0);
        if (d == null) {
            reason = "battery not found";
        } else if (!free(d)) {
            reason = "battery is not available";
        } else if (num(u, "idauth") != 2) {
            reason = "real-name verification required";
        } else if (fee <= 0) {
            reason = "rent type not offered";
        } else if (dbl(u, "deposit_balance") < deposit) {
            reason = "deposit balance too low";
        } else if (dbl(u, "current_fee") < cost) {
            reason = "rent balance too low";
        }
        String billid = "";
        if (reason == null) {
            int months = type.equals("seasonFee") ? 3 : type.equals("halfyearFee") ? 6 : type.equals("yearFee") ? 12
                    : Math.max(1, num(q, "period"));
            billid = "B" + stamp();
            String start = now().substring(0, 10);
            String end = time.format(millis() + 365 * DAY).substring(0, 10);
            arr("bills").add(obj("billid", billid, "uid", str(d, "uid"), "owner", str(u, "phone"),
                    "siteid", num(d, "siteid"), "createtime", now(), "finishedtime", "",
                    "expire", time.format(millis() + months * 30 * DAY), "fee", dbl(p, "fee"), "consume", money(cost),
                    "deposit", deposit, "insurance_id", insured ? "INS" + stamp() : "",
                    "insured_start_time", insured ? start : "", "insurance_end_time", insured ? end : "",
                    "claim", insured ? 0 : -1, "state", 0));
            u.addProperty("deposit_balance", money(dbl(u, "deposit_balance") - deposit));
            flow(u, "rent", 2, -cost, 0);
            set(d, "renter", str(u, "phone"), "rentstate", 1);
            JsonObject site = find("sites", "siteid", str(d, "siteid"));
            if (site != null) {
                profit(site, 1, fee);
            }
        }
        JsonObject msg = obj("3rdsession", str(q, "3rdsession"), "transaction", str(q, "transaction"),
                "msgtype", "RENT_RESULT_NOTIFICATION", "result", reason == null ? "success" : "failure",
                "information", reason == null ? "rent ok" : reason, "uid", str(q, "uid"), "paybillid", billid,
                "btaddr", d == null ? "" : str(d, "btmac"), "current_fee", dbl(u, "current_fee"),
                "current_point", num(u, "current_point"));
        push.accept(str(q, "3rdsession"), GSON.toJson(GSON.fromJson(msg, RentResultBean.class)));
    }

    private JsonObject subscribe(JsonObject q, JsonObject u) {
        List<String> uids = new ArrayList<>();
        if (q.has("device_list") && q.get("device_list").isJsonArray()) {
            for (JsonElement e : q.getAsJsonArray("device_list")) {
                uids.add(str(e.getAsJsonObject(), "uid"));
            }
        }
        if (!str(q, "uid").isEmpty()) {
            uids.add(str(q, "uid"));
        }
        for (String uid : str(q, "op").equals("sub") ? uids : new ArrayList<String>()) {
            JsonObject d = find("devices", "uid", uid);
            boolean ok = d != null && num(d, "netstate") == 2;
            push.accept(str(q, "3rdsession"), ws(q, "LOCSUB_RESULT_INDICATION", uid, ok, ok ? "subscribed"
                    : d == null ? "battery not found" : "battery offline"));
            if (d != null) {
                JsonArray last = last(d);
                JsonObject msg = set(GSON.fromJson(ws(q, "LOCSUB_INFO", uid, true, ""), JsonObject.class),
                        "loc", str(d, "loc") + "," + (last == null ? "" : last.get(0).getAsString()),
                        "netstate", String.valueOf(num(d, "netstate")), "state", GSON.toJson(state(d)));
                push.accept(str(q, "3rdsession"), GSON.toJson(GSON.fromJson(msg, BatteryDetailResultFromWebsocket.class)));
            }
        }
        return obj("transaction", str(q, "transaction"), "result", "success");
    }

    private JsonObject operate(JsonObject q, JsonObject u) {
        String op = str(q, "op");
        JsonObject d = need("devices", "uid", str(q, "uid"));
        if (!op.equals("discharge") && !op.equals("stop_discharge")) {
            throw new Fail(E_PARAM, "unknown op");
        }
        boolean ok = num(d, "netstate") == 2 && num(d, "opforbidden") == 0;
        if (ok) {
            int bits = Integer.parseInt(str(d, "batstatus"), 16);
            bits = op.equals("stop_discharge") ? bits | BIT_NO_DISCHARGE : bits & ~BIT_NO_DISCHARGE;
            d.addProperty("batstatus", String.format(Locale.US, "%04X", bits));
        }
        push.accept(str(q, "3rdsession"), ws(q, "BATTERY_CONTROL_RESULT_INDICATION", str(d, "uid"), ok,
                ok ? "done" : num(d, "netstate") != 2 ? "battery offline" : "remote control not allowed"));
        return obj("transaction", str(q, "transaction"), "result", "0");
    }

    /** A WebSocket message with the request's session and transaction. */
    private String ws(JsonObject q, String type, String uid, boolean ok, String information) {
        return GSON.toJson(GSON.fromJson(obj("3rdsession", str(q, "3rdsession"), "transaction", str(q, "transaction"),
                "msgtype", type, "uid", uid, "result", ok ? "success" : "failure", "information", information),
                BatteryDetailResultFromWebsocket.class));
    }

    /** The battery's live state as StateBean reads it. */
    private JsonObject state(JsonObject d) {
        int cells = Math.max(1, num(d, "cells"));
        int mv = num(d, "voltage");
        StringBuilder v = new StringBuilder();
        for (int i = 0; i < cells; i++) {
            v.append(i == 0 ? "" : ",").append(String.format(Locale.US, "%04X", mv / cells + (i < mv % cells ? 1 : 0)));
        }
        return obj("temp", num(d, "bmstemp1") + "," + num(d, "bmstemp2") + "," + num(d, "celltemp1") + ","
                        + num(d, "celltemp2"), "c", num(d, "current"), "cap", num(d, "capacity"), "v", v.toString(),
                "loop", 0, "rem", Math.round(num(d, "remain") * num(d, "capacity") / 100.0), "time", now(),
                "status", str(d, "batstatus"));
    }

    private JsonObject mileage(JsonObject q) {
        JsonObject d = need("devices", "uid", str(q, "uid"));
        String from = str(q, "start_time");
        String to = str(q, "end_time");
        Map<String, Double> perDay = new TreeMap<>();
        JsonArray prev = null;
        for (JsonElement e : d.getAsJsonArray("track")) {
            JsonArray p = e.getAsJsonArray();
            String t = p.get(0).getAsString();
            if (t.compareTo(from) >= 0 && (to.isEmpty() || t.compareTo(to) <= 0)) {
                double km = prev == null ? 0 : km(prev.get(1).getAsDouble(), prev.get(2).getAsDouble(),
                        p.get(1).getAsDouble(), p.get(2).getAsDouble());
                perDay.merge(t.substring(0, 10), km, Double::sum);
                prev = p;
            }
        }
        List<JsonObject> days = new ArrayList<>();
        double total = 0;
        for (Map.Entry<String, Double> day : perDay.entrySet()) {
            total += day.getValue();
            days.add(0, obj("t", day.getKey(), "day", (int) Math.round(day.getValue() * 1000), "total", (int) Math.round(total * 1000)));
        }
        return obj("uid", str(d, "uid"), "list", array(days));
    }

    /** Ends the battery's rental: refunds the deposit, or keeps the compensation out of it. */
    private JsonObject finish(JsonObject q) {
        JsonObject b = activeBill(str(q, "uid"));
        JsonObject renter = need("users", "phone", str(b, "owner"));
        double keep = 0;
        if (q.has("deposit_return") && num(q, "deposit_return") == 0) {
            JsonObject p = db.getAsJsonObject("compensation");
            long overdue = overdueDays(b);
            if (num(q, "rentfee_mode") == 2 && overdue > 15) {
                throw new Fail(E_STATE, "arrears over 15 days can't be settled by day");
            }
            keep = num(q, "batt_lost") * dbl(p, "battery") + num(q, "batt_line_damage") * dbl(p, "battLine")
                    + num(q, "batt_box_damage") * dbl(p, "battBox") + num(q, "charger_lost") * dbl(p, "chargerLost")
                    + num(q, "charger_damage") * dbl(p, "chargerDamage")
                    + (num(q, "rentfee_mode") == 1 ? (overdue + 29) / 30 * dbl(b, "fee")
                    : num(q, "rentfee_mode") == 2 ? overdue * dbl(b, "fee") / 30 : 0);
            keep = money(Math.min(keep, dbl(b, "deposit")));
        }
        renter.addProperty("deposit_total", money(dbl(renter, "deposit_total") - keep));
        renter.addProperty("deposit_balance", money(dbl(renter, "deposit_balance") + dbl(b, "deposit") - keep));
        if (keep > 0) {
            arr("flows").add(obj("owner", str(renter, "phone"), "kind", "deposit", "type", 20, "changedate", now(),
                    "money", keep, "moneyremain", dbl(renter, "deposit_balance"), "point", 0, "pointremain", 0));
            JsonObject site = find("sites", "siteid", str(b, "siteid"));
            if (site != null) {
                profit(site, 1, keep);
            }
        }
        set(b, "state", 1, "finishedtime", now());
        set(need("devices", "uid", str(b, "uid")), "renter", "", "rentstate", 0, "authphone", "");
        return null;
    }

    private JsonObject claimForm(JsonObject q, JsonObject c) {
        for (String k : new String[]{"name", "id_number", "phone", "lost_time", "lost_location", "description", "picture"}) {
            c.addProperty(k, str(q, k));
        }
        return set(c, "state", 0, "comment", "");
    }

    /** A battery as the list and detail beans read it. */
    private JsonObject device(JsonObject d) {
        JsonObject b = bill(str(d, "uid"));
        JsonObject view = copy(d, "site_name", siteName(d));
        return b == null ? view : set(view, "insured_create_time", str(b, "insured_start_time"),
                "insured_expire_time", str(b, "insurance_end_time"), "checkArrearage", overdueDays(b) > 0 ? 1 : 0,
                "rentdays", (int) ((millis() - parse(str(b, "createtime"))) / DAY),
                "expiretime", String.valueOf(parse(str(b, "expire")) / 1000));
    }

    private JsonObject member(JsonObject m) {
        JsonObject u = find("users", "phone", str(m, "phone"));
        return obj("keyid", num(m, "keyid"), "groupid", num(m, "groupid"), "userid", str(m, "phone"),
                "username", str(u, "realname"), "nickname", str(u, "nickname"), "phone", str(m, "phone"),
                "email", str(u, "email"), "gender", num(u, "gender"), "headerpicfilepath", str(u, "avatarurl"),
                "sitename", siteName(find("sites", "siteid", str(m, "groupid"))),
                "createTime", str(m, "createTime"));
    }

    private JsonObject policy(JsonObject d) {
        return db.getAsJsonObject("policies").getAsJsonObject(str(d, "policy")).deepCopy();
    }

    /** The request's uid array, which must not be empty. */
    private static JsonArray uids(JsonObject q) {
        if (!q.has("uid") || !q.get("uid").isJsonArray() || q.getAsJsonArray("uid").size() == 0) {
            throw new Fail(E_PARAM, "no battery");
        }
        return q.getAsJsonArray("uid");
    }

    private static boolean free(JsonObject d) {
        return num(d, "rentstate") == 0 && num(d, "repairestate") == 0;
    }

    private JsonObject bill(String uid) {
        return list(arr("bills"), b -> str(b, "uid").equals(uid) && num(b, "state") == 0).stream().findFirst().orElse(null);
    }

    private JsonObject activeBill(String uid) {
        JsonObject b = bill(uid);
        if (b == null) {
            throw new Fail(E_NOT_FOUND, "no open bill for this battery");
        }
        return b;
    }

    private JsonObject rentedBy(String uid, JsonObject u) {
        JsonObject d = need("devices", "uid", uid);
        if (!str(d, "renter").equals(str(u, "phone"))) {
            throw new Fail(E_STATE, "battery is not rented by you");
        }
        return d;
    }

    private long overdueDays(JsonObject b) {
        return Math.max(0, (millis() - parse(str(b, "expire"))) / DAY);
    }

    private static JsonArray last(JsonObject d) {
        JsonArray track = d.getAsJsonArray("track");
        return track.size() == 0 ? null : track.get(track.size() - 1).getAsJsonArray();
    }

    private void verify(JsonObject u, String name, String idcard) {
        if (name.isEmpty() || idcard.isEmpty()) {
            throw new Fail(E_PARAM, "name and ID number required");
        }
        set(u, "realname", name, "idcardno", idcard, "idauth", 2, "idAuthTime", now());
    }

    // ---------------------------------------------------------------- sites

    private List<JsonObject> sites(Predicate<JsonObject> filter, JsonObject u) {
        return list(arr("sites"), filter).stream().map(s -> copy(s, "ownersite", mine(s, u) ? 1 : 0))
                .collect(Collectors.toList());
    }

    private static boolean mine(JsonObject site, JsonObject u) {
        return site != null && u != null && str(site, "ownerphone").equals(str(u, "phone"));
    }

    private Set<Integer> subtree(int siteid) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(siteid);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject s : list(arr("sites"), x -> true)) {
                grew |= ids.contains(num(s, "pid")) && ids.add(num(s, "siteid"));
            }
        }
        return ids;
    }

    private Set<Integer> mySites(JsonObject u) {
        Set<Integer> ids = new LinkedHashSet<>();
        list(arr("sites"), s -> mine(s, u)).forEach(s -> ids.addAll(subtree(num(s, "siteid"))));
        return ids;
    }

    private String siteName(JsonObject withSiteid) {
        JsonObject s = withSiteid == null ? null : withSiteid.has("sitename") ? withSiteid
                : find("sites", "siteid", str(withSiteid, "siteid"));
        return s == null ? "" : str(s, "sitename");
    }

    // ---------------------------------------------------------------- lists and pages

    /** Items of one month (if asked), newest first, one page, grouped into {month, listKey[]}. */
    private JsonArray byMonth(List<JsonObject> items, String dateKey, String listKey, JsonObject q, boolean sums) {
        String month = month(str(q, "month"));
        List<JsonObject> all = newest(items.stream().filter(i -> str(i, dateKey).startsWith(month))
                .collect(Collectors.toList()), dateKey);
        JsonArray out = new JsonArray();
        JsonObject group = null;
        for (JsonObject i : page(all, q)) {
            String m = str(i, dateKey).substring(0, 7);
            if (group == null || !str(group, "month").equals(m)) {
                group = obj("month", m, listKey, new JsonArray());
                if (sums) {
                    List<JsonObject> inMonth = all.stream().filter(x -> str(x, dateKey).startsWith(m))
                            .collect(Collectors.toList());
                    group.addProperty("billcount", inMonth.size());
                    group.addProperty("totalconsume", money(inMonth.stream().mapToDouble(x -> dbl(x, "consume")).sum()));
                }
                out.add(group);
            }
            group.getAsJsonArray(listKey).add(i.deepCopy());
        }
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> items, String key) {
        items.sort(Comparator.comparing((JsonObject x) -> str(x, key)).reversed());
        return items;
    }

    private static List<JsonObject> page(List<JsonObject> items, JsonObject q) {
        int size = num(q, "pagesize");
        if (size <= 0) {
            return items;
        }
        int from = Math.min(items.size(), (Math.max(1, num(q, "page")) - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    private static String month(String s) {
        Matcher m = Pattern.compile("(\\d{4})\\D*(\\d{1,2})").matcher(s);
        return m.find() ? String.format(Locale.US, "%s-%02d", m.group(1), Integer.parseInt(m.group(2))) : "";
    }

    // ---------------------------------------------------------------- JSON helpers

    private JsonArray arr(String table) {
        return db.getAsJsonArray(table);
    }

    private static List<JsonObject> list(JsonArray array, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject find(String table, String key, String value) {
        return list(arr(table), x -> str(x, key).equals(value)).stream().findFirst().orElse(null);
    }

    private JsonObject need(String table, String key, String value) {
        JsonObject o = find(table, key, value);
        if (o == null || value.isEmpty()) {
            throw new Fail(E_NOT_FOUND, table + " " + value + " not found");
        }
        return o;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** An object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
            }
        }
        return o;
    }

    /** Sets the key, value pairs on o and returns it. */
    private static JsonObject set(JsonObject o, Object... kv) {
        for (Map.Entry<String, JsonElement> e : obj(kv).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static JsonObject copy(JsonObject o, Object... kv) {
        return set(o.deepCopy(), kv);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        return (int) dbl(o, key);
    }

    static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---------------------------------------------------------------- places, time, names

    /** "lat,lng", optionally as "N lat,E lng"; null if it isn't one. */
    private static double[] latLng(String s) {
        String[] parts = s.replace("N", "").replace("E", "").split(",");
        try {
            return parts.length < 2 ? null : new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double km(double[] at, String loc) {
        double[] p = latLng(loc);
        return p == null ? Double.MAX_VALUE : km(at[0], at[1], p[0], p[1]);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The stand-in's clock: the seed's "clock" plus the time since start. */
    private long millis() {
        return clock + System.currentTimeMillis() - started;
    }

    private String now() {
        return time.format(millis());
    }

    private long parse(String s) {
        try {
            return time.parse(s.length() == 10 ? s + " 00:00:00" : s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A unique number for new ids: date plus a serial. */
    private String stamp() {
        return now().replaceAll("\\D", "").substring(2, 8) + String.format(Locale.US, "%04d", ++serial);
    }

    private String hex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    private String url(String path) {
        return path.startsWith("http") ? path : base + path;
    }

    /** Keeps the uploads under download/KIND/ and returns their URLs, comma-separated. */
    private String store(String kind, Map<String, byte[]> uploads) {
        StringBuilder urls = new StringBuilder();
        for (Map.Entry<String, byte[]> f : uploads.entrySet()) {
            String path = "download/" + kind + "/" + stamp() + "_" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(path, f.getValue());
            urls.append(urls.length() == 0 ? "" : ",").append(url(path));
        }
        return urls.toString();
    }
}
