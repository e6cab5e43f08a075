/*
 * Shows a map centred on the device's position, with markers for charging sites and batteries
 * fetched from the server, and lets the user recentre it by a fresh location fix, a picked city or
 * a result from another screen. Setup starts in onCreateView, which binds the views and calls
 * initMap; that either reuses the position and city cached in MyApplication or starts a location
 * request whose callback, onLocationChanged, does the same work. Every path that settles on a
 * position ends in requestSiteList, and the location paths also call requestBatteryList; their
 * server replies are turned into markers held in the shared markers map and registered with the
 * info window adapter. Marker clicks, map clicks and hiding the fragment toggle or close those
 * info windows, and camera moves over 5 km reload the sites.
 */
package com.elterex.ztdl.android.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.BluetoothBlesctivity;
import com.elterex.ztdl.android.activity.LoginActivity;
import com.elterex.ztdl.android.activity.PreZentActivity;
import com.elterex.ztdl.android.activity.ScalingScannerActivity;
import com.elterex.ztdl.android.activity.SearchSitesActivity;
import com.elterex.ztdl.android.adapter.MarkerInfoWindowAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.app.MyApplication;
import com.elterex.ztdl.android.bean.Battery;
import com.elterex.ztdl.android.bean.BatteryList;
import com.elterex.ztdl.android.bean.LocationResponseBean;
import com.elterex.ztdl.android.bean.Site;
import com.elterex.ztdl.android.bean.SiteList;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.BatteryStatusParser;
import com.elterex.ztdl.android.util.CoordinateConverter;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.zaaach.citypicker.a.d;
import com.zaaach.citypicker.a_2;
import com.zaaach.citypicker.c.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主地图
 */
public class ZentFragment extends BaseFragment implements TencentLocationListener,
        TencentMap.OnMapCameraChangeListener, TencentMap.OnMapClickListener,
        TencentMap.OnMarkerClickListener {

    Unbinder unbinder;

    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_input)
    ImageView ivInput;
    @BindView(R.id.iv_scan_code)
    ImageView ivScanCode;
    @BindView(R.id.iv_bluetooth_scan)
    ImageView ivBluetoothScan;
    @BindView(R.id.iv_search_site)
    ImageView ivSearchSite;
    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.ll_select_city)
    RelativeLayout rlSelectCity;
    @BindView(R.id.tv_city)
    TextView tvCity;

    /**
     * Map taken from mapView in initMap; every marker, camera move and info window goes through
     * it.
     */
    private TencentMap tencentMap;
    /**
     * Position from the last successful fix, in the map's own coordinates; only onLocationChanged
     * sets it, so it stays null when initMap reused the cached position.
     */
    private LatLng myLatLng;
    /**
     * The same fix converted to WGS-84, also copied into MyApplication for other screens.
     */
    private LatLng wgs84LatLng;
    /**
     * Camera target seen at the last camera stop or the last city choice; onCameraChangeFinish
     * measures the next move from it.
     */
    private LatLng lastLatLng;
    private TencentLocationRequest locationRequest;
    private TencentLocationManager locationManager;
    private List<Site> sites;
    private List<Battery> batteries;
    private Marker locationMarker;
    /**
     * All markers that can show an info window, keyed by "myLocation", a site id or a battery uid;
     * a new marker under an existing key removes the old one from the map first.
     */
    private Map<String, Marker> markers = new HashMap<>();
    private List<Marker> markerList = new ArrayList<>();

    private MarkerInfoWindowAdapter infoWindowAdapter;
    /**
     * Value shown in tvCity through b() and handed to the city picker; taken from MyApplication or
     * rebuilt on each location fix.
     */
    private c_2 city;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.t(logTag()).i("onCreateView");
        View view = inflater.inflate(R.layout.fragment_zent, container, false);
        // Views must be bound before initMap runs, because it reads mapView and tvCity at once.
        unbinder = ButterKnife.bind(this, view);

        initMap();
        return view;
    }


    private void initMap() {
        // The map stays hidden until a position is known, either from the cache below or from the
        // first fix.
        mapView.setVisibility(View.GONE);
        tencentMap = mapView.getMap();
        tencentMap.setZoom(14);
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.strokeColor(Color.BLACK).strokeWidth(1)
                .fillColor(Color.argb(100, 0, 0, 180))
                .radius(5);
        tencentMap.addCircle(circleOptions);
        tencentMap.setOnMarkerClickListener(this);
        tencentMap.setOnMapClickListener(this);
        tencentMap.setOnMapCameraChangeListener(this);

        // Location updates are requested every 60 seconds, but onLocationChanged cancels them
        // after its first success, so each startLocation call yields one fix.
        locationManager = TencentLocationManager.getInstance(getActivity());
        locationManager.setCoordinateType(1);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setInterval(60 * 1000);
        locationRequest.setRequestLevel(3);
        locationRequest.setAllowCache(true);

        LatLng latLng = MyApplication.gcj02LatLng;
        city = MyApplication.locatedCity;
        // With no cached position or city, the markers and lists wait for the location callback;
        // otherwise the cached values are used at once and no fix is requested here.
        if (latLng == null || city == null) {
            startLocation();
        } else {
            locationMarker = tencentMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.my_location))
                    .anchor(0.5f, 0.5f));

            if (mapView.getVisibility() == View.GONE) {
                mapView.setVisibility(View.VISIBLE);
            }
            // The own-position marker joins the markers map so marker and map clicks also close
            // its info window.
            markers.put("myLocation", locationMarker);
            tencentMap.animateTo(latLng);
            tvCity.setText(city.b());
            requestSiteList(latLng);
            requestBatteryList();
        }
        // The adapter is created after the requests are sent and is used by their success
        // callbacks to register each marker.
        infoWindowAdapter = new MarkerInfoWindowAdapter(getActivity());
        tencentMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    /**
     * 请求所有站点数据
     */
    private void requestSiteList(LatLng latLng) {
        Logger.t(logTag()).i("requestSiteList");
        // The stored session token is sent with the request; with none saved, nothing is fetched.
        String session = PrefsUtil.getString(AppUtils.getAppContext(), "3rdsession", "");
        // A null position ends the call, as happens when onHiddenChanged passes a myLatLng not yet
        // set.
        if (latLng == null) {
            Logger.t(logTag()).d("latLng is null");
            return;
        }
        if (TextUtils.isEmpty(session)) {
            Logger.t(logTag()).d("session is null");
            return;
        }
        // Position is sent as text made by joining the latitude and longitude strings.
        String location = latLng.getLatitude() + "" + latLng.getLongitude() + "";
        Logger.t(logTag()).i(location);
        ApiRequests.getSiteList(session, location, new BaseObserver<SiteList>() {
            @Override
            public void onSuccess(SiteList siteList) {
                Logger.t(logTag()).i("getSiteList  model = " + siteList);
                // The list is kept in sites and drawn straight away; replies for a new area add
                // markers and replace those whose site id is already in the map.
                sites = siteList.data.siteInfoList;
                showSiteMarkers(sites);


            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(logTag()).i("requestSiteList onFailure  errno = " + errno + "; msg =  " + msg);
                // Error numbers 10000 and 10001 clear the saved session and send the user to the
                // login screen, closing the host activity; any other error only shows a toast with
                // the number and message.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.saveSession(AppUtils.getAppContext(), "");
                    // If the fragment is no longer attached, the session is still cleared but no
                    // screen is opened.
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }
            }
        });

    }

    /**
     * 请求所有电池数据
     */
    private void requestBatteryList() {
        Logger.t(logTag()).i("requestBatteryList");
        // Uses the same session check as requestSiteList but sends no position, so the whole
        // battery list is fetched each time.
        String session = PrefsUtil.getString(AppUtils.getAppContext(), "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(logTag()).d("session is null");
            return;
        }

        ApiRequests.getBatteryListAll(session, new BaseObserver<BatteryList>() {
            @Override
            public void onSuccess(BatteryList batteryList) {
                Logger.t(logTag()).i("getBatteryList  model = " + batteryList);
                batteries = batteryList.data.devlist;
                processBatteryList(batteries);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(logTag()).i("getBatteryList onFailure  errno = " + errno + "; msg =  " + msg);
                // Same handling as the site request: error numbers 10000 and 10001 force a new
                // login, others are shown as a toast.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.saveSession(AppUtils.getAppContext(), "");
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }
            }
        });

    }

    /**
     * 解析电池数据
     */
    private void processBatteryList(List<Battery> batteries) {
        Logger.t(logTag()).i("processBatteryList ");

        // Null or empty lists leave the existing battery markers as they are.
        if (batteries == null || batteries.size() == 0) {
            return;
        }
        // Each battery is kept even without a status text; only those with a non-empty batStatus
        // get a parsed batteryStatus.
        List<Battery> batteryList = new ArrayList<>();
        for (int i = 0; i < batteries.size(); i++) {
            Battery battery = batteries.get(i);
            if (!TextUtils.isEmpty(battery.batStatus)) {
                battery.batteryStatus = BatteryStatusParser.parseBatteryStatus(battery.batStatus);
            }
            batteryList.add(battery);
        }
        // The parsed list replaces the one stored by the request callback before the markers are
        // drawn.
        this.batteries = batteryList;
        showBatteryMarkers(this.batteries);
    }



    /**
     * Each site's location text is read as "latitude,longitude"; sites with an empty location are
     * skipped.
     */
    private void showSiteMarkers(List<Site> sites) {
        if (sites == null || sites.size() == 0) {
            return;
        }
        for (int i = 0; i < sites.size(); i++) {
            String location = sites.get(i).location;
            if (TextUtils.isEmpty(location)) {
                continue;
            }
            String coordinates = location.replace("", "").replace("", "").trim();
            double lat = Double.parseDouble(coordinates.split(",")[0]);
            double lng = Double.parseDouble(coordinates.split(",")[1]);
            // Server coordinates are WGS-84 and are converted to GCJ-02 so they line up with the
            // map and the own-position marker.
            double[] gcj02 = CoordinateConverter.wgs84ToGcj02(lat, lng);
            LatLng markerLatLng = new LatLng(gcj02[0], gcj02[1]);
            Marker siteMarker = tencentMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.main_site_marker))
                    .position(markerLatLng));
            // The site id becomes the marker key, so a site sent again by a later request keeps
            // only its newest marker.
            String key = sites.get(i).siteid + "";
            if (markers.containsKey(key)) {
                markers.get(key).remove();
            }
            markers.put(key, siteMarker);

            // Type 0 tells the adapter that this marker's window shows a site.
            infoWindowAdapter.register(siteMarker, 0, sites.get(i));
        }
    }

    /**
     * Same steps as showSiteMarkers, but keyed by the battery uid and registered as type 1.
     */
    private void showBatteryMarkers(List<Battery> batteries) {
        if (batteries == null || batteries.size() == 0) {
            return;
        }
        for (int i = 0; i < batteries.size(); i++) {
            String loc = batteries.get(i).loc;
            if (TextUtils.isEmpty(loc)) {
                continue;
            }
            // Battery positions are parsed and converted from WGS-84 the same way as site
            // positions.
            String coordinates = loc.replace("", "").replace("", "").trim();
            double lat = Double.parseDouble(coordinates.split(",")[0]);
            double lng = Double.parseDouble(coordinates.split(",")[1]);
            double[] gcj02 = CoordinateConverter.wgs84ToGcj02(lat, lng);
            LatLng markerLatLng = new LatLng(gcj02[0], gcj02[1]);
            Marker batteryMarker = tencentMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.main_battery_marker))
                    .position(markerLatLng));


            String key = batteries.get(i).uid;
            if (markers.containsKey(key)) {
                markers.get(key).remove();
            }
            markers.put(key, batteryMarker);
            infoWindowAdapter.register(batteryMarker, 1, batteries.get(i));
        }
    }

    private void startLocation() {
        Logger.t(logTag()).i("requestLocationUpdates");

        // Only the result code of the registration is checked; codes 0 to 3 are logged and none of
        // them retries or shows anything to the user.
        int error = locationManager.requestLocationUpdates(locationRequest, this);

        switch (error) {
            case 0:
                // 注册成功
                Logger.t("location").d( "成功注册监听器" );
                break;
            case 1:
                // 设备缺少使用腾讯定位服务需要的基本条件
                Logger.t("location").d( "设备缺少使用腾讯定位服务需要的基本条件" );
                break;
            case 2:
                // manifest 中配置的 key 不正确
                Logger.t("location").d( "manifest 中配置的 key 不正确" );
                break;
            case 3:
                // 自动加载libtencentloc.so失败
                Logger.t("location").d( "自动加载libtencentloc.so失败" );
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        Logger.t(logTag()).i("onDestroyView");
        super.onDestroyView();
        // Updates are cancelled here as well, for the case where the fragment goes away before any
        // fix arrives.
        locationManager.removeUpdates(this);
        if (mapView != null) {
            mapView.onDestroyView();
            mapView.onDestroy();
        }
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        Logger.t(logTag()).i("onDestroy");
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        Logger.t(logTag()).i("onPause");
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        Logger.t(logTag()).i("onResume");
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.t(logTag()).i("onSaveInstanceState");
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    /**
     * Sites are reloaded only when the camera stops over 5 km from its last stop; the first stop
     * just records the target, as lastLatLng starts null.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        LatLng latLng = position.getTarget();
        Logger.t(logTag()).i("onCameraChangeFinish latlng = " + latLng.toString());
        if (lastLatLng != null) {
            // The distance comes back as text and is parsed before the comparison.
            String distance = CoordinateConverter.distanceKm(latLng.getLatitude(), latLng.getLongitude(), lastLatLng.getLatitude(), lastLatLng.getLongitude());
            Logger.t(logTag()).i("distance = " + distance);
            if (Double.parseDouble(distance) > 5) {
                requestSiteList(latLng);
            }
        }
        // The target is stored after every stop, so a 3 km move followed by another 3 km move
        // never triggers a reload, while one 6 km move does.
        lastLatLng = latLng;
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        Logger.t(logTag()).i("onLocationChanged arg0 = " + tencentLocation);
        // Only a successful fix changes any state; a failed one is just logged and the previous
        // position stays.
        if (error == TencentLocation.ERROR_OK) {
            // 定位成功
            String name = tencentLocation.getCity();
            if (name != null) {
                int a = name.indexOf("");
                if (a != -1) {
                    name = name.substring(0, name.indexOf(""));
                }
                // The city label and the city value are rebuilt from the fix whenever it names a
                // city.
                tvCity.setText(name);
                city = new c_2(name,tencentLocation.getProvider(),tencentLocation.getCityCode());
            }
            myLatLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude()); // gps 当前位置坐标信息，纬度信息
            Logger.t(logTag()).i("" + myLatLng);
            // The fix is shared through MyApplication, GCJ-02 and WGS-84 forms together with a
            // timestamp in seconds, which is what lets initMap skip locating next time.
            MyApplication.gcj02LatLng = myLatLng;
            double[] wgs84 = CoordinateConverter.gcj02ToWgs84(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            wgs84LatLng = new LatLng(wgs84[0], wgs84[1]);

            Logger.t(logTag()).i("" + wgs84LatLng);
            MyApplication.wgs84LatLng = wgs84LatLng;
            MyApplication.timestamp = System.currentTimeMillis() / 1000;
            if (mapView.getVisibility() == View.GONE) {
                mapView.setVisibility(View.VISIBLE);
            }
            // Cancelling here makes the 60 second request one-shot.
            locationManager.removeUpdates(this);

            // Repeated fixes, for example from the locate button, move the one own-position marker
            // instead of adding another.
            if (locationMarker == null) {
                locationMarker = tencentMap.addMarker(new MarkerOptions()
                        .position(myLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.my_location))
                        .anchor(0.5f, 0.5f));
            } else {
                locationMarker.setPosition(myLatLng);
            }

            // The own-position marker is put in the map only if other markers are already there;
            // on a first fix with an empty map it is left out.
            if (markers != null && markers.size() > 0) {
                markers.put("myLocation", locationMarker);

            }
            tencentMap.animateTo(myLatLng);
            // A fix reloads both sites and batteries around the new position.
            requestSiteList(myLatLng);
            requestBatteryList();
            locationManager.removeUpdates(this);
        } else {
            // 定位失败
            Logger.t("location").d( "location failed:" + reason );
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        // Only logs the provider status; codes 3 to 5 add a description and the others add none.
        Logger.t(logTag()).i("onStatusUpdate");
        String statusDesc = "";
        switch (status) {
            case 0:
                statusDesc = "";
                break;
            case 1:
                statusDesc = "";
                break;
            case 2:
                statusDesc = "";
                break;
            case 3:
                statusDesc = "GPS可用，代表GPS开关打开，且搜星定位成功";
                break;
            case 4:
                statusDesc = "GPS不可用，可能 gps 权限被禁止或无法成功搜星";
                break;
            case 5:
                statusDesc = "位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描";
                break;
            default:
                break;
        }
        Logger.t("location").d( "location status:" + name + ", " + desc + " " + statusDesc );
    }


    /**
     * One handler serves all six buttons, telling them apart by view id.
     */
    @OnClick({R.id.iv_location, R.id.iv_scan_code, R.id.iv_input, R.id.iv_bluetooth_scan, R.id.iv_search_site, R.id.ll_select_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                Logger.t(logTag()).i("ivLocation onClick");
                // The locate button starts a new one-shot fix, which recentres the map and reloads
                // markers when it arrives.
                startLocation();
                break;
            case R.id.iv_scan_code:
                Logger.t(logTag()).i("ivScanCode onClick");
                Intent intent = new Intent(getActivity(), ScalingScannerActivity.class);
                // The scanner is opened with "return" set to false and the manual entry screen
                // with "input" set to true; those screens read these extras.
                intent.putExtra("return", false);
                startActivity(intent);
                break;
            case R.id.iv_input:
                Logger.t(logTag()).i("ivScanCode onClick");
                Intent intentInput = new Intent(getActivity(), PreZentActivity.class);
                intentInput.putExtra("input", true);
                startActivity(intentInput);
                break;
            case R.id.iv_bluetooth_scan:
                startActivity(new Intent(getActivity(), BluetoothBlesctivity.class));
                break;
            case R.id.iv_search_site:
                Logger.t(logTag()).i("iv_search_site onClick");
                startActivity(new Intent(getActivity(), SearchSitesActivity.class));
                break;
            case R.id.ll_select_city:
                showCityPicker();
                break;
        }
    }

    public void showCityPicker() {
        // Builds the city picker from the current city value and the selection callback below,
        // then shows it with a().
        final a_2 cityPicker = a_2.a(this)
                .a(false)
                .a(city)
                .a((List) null)
                .a(new d() {

                    @Override
                    public void a(int position, final com.zaaach.citypicker.c.a city) {
                        //点击选中城市回调
                        tvCity.setText("");
                        // cityName and code are read from the picked value through b() and d().
                        String cityName = city.b();
                        String code = city.d();
                        Logger.t(logTag()).i(
                                String.format("", cityName, code));
                        // The chosen city is geocoded only if the platform reports a Geocoder;
                        // otherwise the pick changes nothing further.
                        boolean b = Geocoder.isPresent();
                        Logger.i("" + b);
                        if (b) {
                            // Geocoding is a network call, so it runs in doInBackground and the
                            // result is applied in onPostExecute on the main thread.
                            AsyncTask<Void, Integer, LatLng> updateTask = new AsyncTask<Void, Integer, LatLng>() {
                                @Override
                                protected LatLng doInBackground(Void... arg0) {
                                    //执行异步任务，调用搜索地址方法
                                    LatLng latLng = geocodeCity(arg0);
                                    return latLng;
                                }

                                @Override
                                protected void onPostExecute(LatLng latLng) {
                                    //更新位置
                                    updateLocation(latLng);
                                }

                                @Override
                                protected void onProgressUpdate(Integer... values) {
                                    onProgressValues(values);
                                }

                                // 根据地址更新位置
                                protected void updateLocation(LatLng latLng) {
                                    // A null result from geocodeCity leaves the camera and markers
                                    // as they were.
                                    if (latLng != null) {
                                        Logger.t(logTag()).i("latLng = " + latLng);
                                        // lastLatLng is set before animating so the camera stop at
                                        // the new target measures about 0 km and does not send a
                                        // second site request.
                                        lastLatLng = latLng;
                                        tvCity.setText(cityName);
                                        tencentMap.animateTo(latLng);
                                        requestSiteList(latLng);
                                    }else {
                                        Logger.t(logTag()).i("latLng is null");
                                    }
                                }

                                // 根据当前搜索的地址获取经纬度
                                protected LatLng geocodeCity(Void... params) {
                                    LatLng latLng=null;
                                    LocationResponseBean locationResponseBean = CoordinateConverter.geocode(cityName);
                                    Logger.t(logTag()).i("locationResponseBean = " + locationResponseBean);
                                    // Without a result in the response the method returns null,
                                    // which updateLocation treats as no match.
                                    if (locationResponseBean.result != null) {
                                        latLng = new LatLng(locationResponseBean.result.location.lat,locationResponseBean.result.location.lng);
                                        return latLng;
                                    } else {
                                        return latLng;
                                    }

                                }

                                protected void onProgressValues(Integer[] values) {
                                    super.onProgressUpdate(values);
                                }

                            };
                            //执行异步任务更新我们定位到的位置
                            updateTask.execute();
                        }
                    }

                    @Override
                    public void a() {
                        Logger.t(logTag()).i("");
                    }

                    @Override
                    public void b() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 3000);
                    }
                });

        cityPicker.a();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.t(logTag()).i("onActivityResult");
        // Only request code 36 with result code 0 is handled; the extras cityName, lat and lng
        // give the new place.
        if (requestCode == 36 && resultCode == 0) {
            Bundle bundle = data.getExtras();
            String cityName = bundle.getString("cityName");
            double latitude = bundle.getDouble("lat");
            double longitude = bundle.getDouble("lng");
            LatLng latLng=new LatLng(latitude,longitude);
            // As in the city picker, lastLatLng is set first so the camera stop does not trigger
            // another site request.
            lastLatLng = latLng;
            tvCity.setText(cityName);
            tencentMap.animateTo(latLng);
            // Only sites are reloaded here; battery markers stay as they were.
            requestSiteList(latLng);
        }
    }

    public String logTag() {
        return "ZentFragment";
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Logger.t(logTag()).i("onMarkerClick:marker = " + marker.getId());
        for (Marker itemMarker : markers.values()) {
            if (itemMarker.getId() == marker.getId()) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();

                }
                break;
            } else {
                itemMarker.hideInfoWindow();
            }
        }

        // Returns true for every click, whether or not the marker was found.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Logger.t(logTag()).i("onMapClick");
        for (Marker itemMarker : markers.values()) {
            itemMarker.hideInfoWindow();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.t(logTag()).i("onHiddenChanged hidden = " + hidden);
        // Hiding the fragment closes open info windows; showing it again reloads sites around
        // myLatLng and all batteries, and the site reload is skipped while myLatLng is still null.
        if (hidden) {
            for (Marker marker : markers.values()) {
                marker.hideInfoWindow();
            }
        } else {
            requestSiteList(myLatLng);
            requestBatteryList();
        }
    }
}
