/*
 * Map picker that builds one LocationAddress and returns it to the caller. Every starting point
 * goes through showPlace: intent coordinates, a one-shot device fix, or a row picked in
 * SelectAddresssListAct after a POI city search. showPlace replaces locationAddress, moves the map
 * and starts a reverse geocode. That geocode's callback later fills in the city and, if it is
 * missing, the address. Confirm returns the current object under a private extra key, so callers
 * read it only through getData.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;

import java.io.Serializable;

import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.TUtils.ToastUtils;
import goods.yuzhong.cn.yuzhong.helper.TitleBarHelper;
import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectLayout;

/**
 * 类型：activity
 * 功能：地图选点
 * Starts at the extras "latitude"/"longitude"/"address" when both coordinates are given, else at the
 * device location. A typed address is searched and the matches are listed by SelectAddresssListAct;
 * confirm returns the place, read back with getData.
 */
@InjectLayout(R.layout.activity_drag_map)
public class DragMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the address list screen. onActivityResult acts only on results that carry
     * it.
     */
    private static final int REQUEST_SELECT_ADDRESS = 0x31;
    /**
     * Private key for the result extra, so getData is the one way to read it back.
     */
    private static final String EXTRA_LOCATION_ADDRESS = "location_address";

    private EditText etAddress;
    private TextView txtPlace;
    private MapView mapView;
    private BaiduMap map;
    private LocationClient mLocationClient;
    private GeoCoder geoCoder;
    private PoiSearch poiSearch;
    /**
     * Null until a first point is shown. Confirm refuses to return while it is still null.
     */
    private LocationAddress locationAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarHelper.buildTitle(this, "选择地址", true);
        etAddress = (EditText) findViewById(R.id.etAddress);
        txtPlace = (TextView) findViewById(R.id.txtPlace);
        mapView = (MapView) findViewById(R.id.mapView);
        // MapView needs its lifecycle calls forwarded. onResume, onPause and onDestroy below
        // forward the rest.
        mapView.onCreate(this, savedInstanceState);
        map = mapView.getMap();
        findViewById(R.id.btnSearch).setOnClickListener(this);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
        geoCoder = GeoCoder.newInstance();
        // The listener fields are set by field initializers. These run before onCreate, so the
        // fields are not null when registered here.
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiListener);

        Intent intent = getIntent();
        String address = intent.getStringExtra("address");
        if (address != null) {
            etAddress.setText(address);
        }
        // Both extras must be present, because getDoubleExtra would give 0 for a missing one. If
        // either is missing, the device location is requested instead.
        if (intent.hasExtra("latitude") && intent.hasExtra("longitude")) {
            showPlace(address, intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0));
        } else {
            startLocation();
        }
    }

    private void startLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first fix makes the locate one-shot, so later fixes do not keep
                // replacing the shown place.
                mLocationClient.stop();
                // A null address lets the reverse geocode fill in both the label and the address.
                showPlace(null, location.getLatitude(), location.getLongitude());
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * The city, and the address when none is given, come from the reverse geocode of the point.
     */
    private void showPlace(String address, double latitude, double longitude) {
        // A fresh object is built for each point, so the city stays null until the geocode for
        // this point answers.
        locationAddress = new LocationAddress();
        locationAddress.setAddress(address);
        locationAddress.setLatitude(latitude);
        locationAddress.setLongitude(longitude);
        LatLng latLng = new LatLng(latitude, longitude);
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        // Until an address is known, the label shows the coordinates to six decimals. For example,
        // 30.5 and 114.25 show as 30.500000, 114.250000.
        txtPlace.setText(TextUtils.isEmpty(address) ? String.format("%.6f, %.6f", latitude, longitude) : address);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A failed or null lookup is ignored. City then stays null and the label keeps the
            // coordinates or the given address.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || locationAddress == null) {
                return;
            }
            locationAddress.setCity(result.getCity());
            // An address taken from the intent or the search list is kept. Only an empty one is
            // replaced by the geocoded text.
            if (TextUtils.isEmpty(locationAddress.getAddress())) {
                locationAddress.setAddress(result.getAddress());
                txtPlace.setText(result.getAddress());
            }
        }
    };

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // A failed search only shows a toast. The current place and label stay as they were.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.s("未找到该地址，请重新输入");
                return;
            }
            Intent it = new Intent(DragMapActivity.this, SelectAddresssListAct.class);
            // All matching POIs go as one JSON string under proJson. The list screen returns the
            // picked address and coordinates.
            it.putExtra("proJson", new Gson().toJson(result.getAllPoi()));
            startActivityForResult(it, REQUEST_SELECT_ADDRESS);
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSearch) {
            String keyword = etAddress.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.s("请输入地址");
                return;
            }
            // The search answers asynchronously in poiListener.
            poiSearch.searchInCity(new PoiCitySearchOption().keyword(keyword));
        } else if (v.getId() == R.id.btnConfirm) {
            if (locationAddress == null) {
                ToastUtils.s("请先选择地址");
                return;
            }
            Intent intent = new Intent();
            // LocationAddress is Serializable, so it goes into the Intent through the Serializable
            // extra.
            intent.putExtra(EXTRA_LOCATION_ADDRESS, locationAddress);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled list screen changes nothing. A pick goes through showPlace like any other
        // point and keeps its address text.
        if (requestCode == REQUEST_SELECT_ADDRESS && resultCode == RESULT_OK && data != null) {
            showPlace(data.getStringExtra(SelectAddresssListAct.ADDRESS_DATA),
                    data.getDoubleExtra(SelectAddresssListAct.ADDRESS_LAT, 0),
                    data.getDoubleExtra(SelectAddresssListAct.ADDRESS_LNG, 0));
        }
    }

    /**
     * Expects the data Intent from a RESULT_OK return of this screen. That is the only case where
     * the extra is set.
     */
    public static LocationAddress getData(Intent data) {
        return (LocationAddress) data.getSerializableExtra(EXTRA_LOCATION_ADDRESS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLocationClient is only created when the start point did not come from the intent.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        geoCoder.destroy();
        poiSearch.destroy();
        mapView.onDestroy();
    }

    /**
     * Result value. Address and city can be null, for example after a failed geocode. Latitude and
     * longitude are set by showPlace whenever an object is built.
     */
    public static class LocationAddress implements Serializable {
        private String address;
        private String city;
        private double latitude;
        private double longitude;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
