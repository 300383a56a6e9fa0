/*
 * Home screen for ordering a freight vehicle. The user picks a vehicle type from a pager filled by
 * getCarType, then picks start and end points, either as coordinates (distance pricing) or as
 * service points (point pricing). Picker activities report back through onActivityResult, which
 * stores the choice in faHuoParamBean or the service-address fields and calls calculateFreightFee.
 * In distance mode that call starts a driving-route search, and the route listener draws the
 * route, records line_km and sends the fee request. Fee replies arrive in
 * calculateFreightFee(CommonRet), which uses two counters to drop stale replies. Ordering, now or
 * at a picked time, checks login and approval state, then toSendGoodsActivity validates the draft
 * and hands faHuoParamBean to SendGoodsNewActivity.
 */
package goods.yuzhong.cn.yuzhong.Fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import goods.yuzhong.cn.yuzhong.Activity.DragMapActivity;
import goods.yuzhong.cn.yuzhong.Activity.DragMapSelectAtivity;
import goods.yuzhong.cn.yuzhong.Activity.LoginActivity;
import goods.yuzhong.cn.yuzhong.Activity.SelectAddressActivity;
import goods.yuzhong.cn.yuzhong.Activity.SendGoodsNewActivity;
import goods.yuzhong.cn.yuzhong.Activity.ShouSendGoodsActivity;
import goods.yuzhong.cn.yuzhong.Activity.TestActivity;
import goods.yuzhong.cn.yuzhong.Bean.CommonRet;
import goods.yuzhong.cn.yuzhong.Bean.FaHuoParamBean;
import goods.yuzhong.cn.yuzhong.Bean.ShouhuoAddress;
import goods.yuzhong.cn.yuzhong.Bean.VehicleType;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;
import goods.yuzhong.cn.yuzhong.TUtils.ToastUtils;
import goods.yuzhong.cn.yuzhong.net.App;
import goods.yuzhong.cn.yuzhong.net.HuoDaoJiaNet;
import goods.yuzhong.cn.yuzhong.net.ShowUploadInfoNet;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import liufan.dev.view.actbase.BaseFragment;
import liufan.dev.view.annotation.InjectSrv;
import liufan.dev.view.annotation.processor.InjectSrvProcessor;

/**
 * The order draft lives in fields that survive picker round trips. Two map views are driven
 * through the fragment lifecycle: mapView1 follows the device location, and mapView shows the
 * planned route.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Each picker route has its own request code so onActivityResult can tell which endpoint was
     * picked and which result type to parse. The codes must stay distinct from one another.
     */
    public static final int REQUEST_START_ADDRESS = 0xf1;//起始位置
    public static final int REQUEST_END_ADDRESS = 0xf2;//结束位置
    private static final int REQUEST_START_ADDRESS_MAP = 0xff1;//起始位置,地图定位
    private static final int REQUEST_START_ADDRESS_MAN = 0xfff1;//起始位置,联系人
    public static final int REQUEST_END_ADDRESS_MAP = 0xff2;//结束位置,地图定位
    private static final int REQUEST_END_ADDRESS_MAN = 0xfff2;//结束位置,联系人
    private static final int REQUEST_END_ADDRESS_PICK = 0xfa0;//结束位置,地图选点
    private static final int REQUEST_START_ADDRESS_PICK = 0xff3;//起始位置,地图选点
    @BindView(R.id.tab)
    TabLayout tab;//车型标签
    @BindView(R.id.txtStartAddress)
    TextView txtStartAddress;//起始地址
    @BindView(R.id.txtEndAddress)
    TextView txtEndAddress;//结束地址
    @BindView(R.id.txtAmountPrices)
    TextView txtAmountPrices;
    @BindView(R.id.txtDistance)
    TextView txtDistance; //路线距离
    @BindView(R.id.cbSendType)
    RadioGroup radioGroup;
    @BindView(R.id.viewPagerCarType)
    ViewPager viewPager;//轮播
    @BindView(R.id.cbDistance)
    RadioButton cbDistance;
    @BindView(R.id.cbPoint)
    RadioButton cbPoint;
    /**
     * First route line of the latest successful driving search.
     */
    private DrivingRouteLine route;
    /**
     * Set only from DragMapActivity results under REQUEST_START_ADDRESS_MAP; the end field works
     * the same way for the end code.
     */
    private DragMapActivity.LocationAddress startLocationAddress;
    private DragMapActivity.LocationAddress endLocationAddress;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Created once per fragment and never replaced. Each pick overwrites only the fields it sets,
     * so values from an earlier pick remain; for example, a map pick after a contact pick keeps
     * the contact's person and phone.
     */
    private FaHuoParamBean faHuoParamBean = new FaHuoParamBean();
    /**
     * Endpoints for service-point pricing. Both must be non-null before a point-mode fee request
     * is sent or an order can proceed.
     */
    private SelectAddressActivity.ServiceAddress startServiceAddress;
    private SelectAddressActivity.ServiceAddress endServiceAddress;
    /**
     * Hidden in initView but still receives location updates from MyLocationListener.
     */
    private MapView mapView1;
    //定位
    private LocationClientOption option;
    //定位
    private LocationClient mLocationClient;
    private BaiduMap map1;
    //获取当前时间
    private Calendar c = Calendar.getInstance();
    /**
     * Filled by InjectSrvProcessor.process in onCreateView, which runs before onViewCreated first
     * calls it.
     */
    @InjectSrv(HuoDaoJiaNet.class)
    private HuoDaoJiaNet huodaojiaSrv;
    @InjectSrv(ShowUploadInfoNet.class)
    private ShowUploadInfoNet infoSrv;
    /**
     * Route length in kilometres as text, written only by the route callback. While it is empty,
     * distance-mode ordering stops with a "still calculating" toast.
     */
    private String line_km;
    private View homeView;
    private TextView title;
    /**
     * Null means no fee has been applied for the current inputs. It is reset whenever a new
     * calculation starts, and toSendGoodsActivity refuses to go on while it is null.
     */
    private Double moneyAmount = null;
    /**
     * Fee requests not answered yet, and how many of them were sent before the inputs last
     * changed. Replies come back in the order sent, so that many replies are stale and dropped.
     */
    private int feeRequests, staleFeeReplies;
    /**
     * Read from preferences in onViewCreated and onHiddenChanged, and sent with every fee request.
     */
    private String userLevelId;
    /**
     * Cached from preferences in initView and onHiddenChanged. chooseContactMan uses username and
     * password to choose between the saved-address list and the map picker; setOnNow reads its own
     * fresh copies.
     */
    private String username;
    private String password;
    //路线规划
    private RoutePlanSearch routePlanSearch;
    private GeoCoder geoCoder;
    private TextureMapView mapView;
    private BaiduMap map;
    /**
     * Route length in metres, as returned by the driving search.
     */
    private int distance;
    /**
     * Last results of the map point picker for start and end.
     */
    private DragMapSelectAtivity.LocationAddress locationAddress, locationAddress_s;
    private Toast mToast;
    /**
     * Overlay currently drawn on map, kept so the next route result can remove it before drawing.
     */
    OverlayManager routeOverlay = null;
    /**
     * Registered with routePlanSearch in initMap. Only driving results are handled, because
     * calculateFreightFee only starts driving searches.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(final DrivingRouteResult result) {
            // Closes the loading dialog that calculateFreightFee opened before starting the
            // search, on success and failure alike.
            closeLoading();
            // A null result or any error code ends in the same "no result" toast, and no fee
            // request is sent, so moneyAmount stays null.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.getRouteLines().size() > 0) {
                    // Only the first route line is drawn and priced.
                    route = result.getRouteLines().get(0);
                    DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(map);
                    // The new overlay also handles marker clicks on map, replacing any earlier
                    // listener.
                    map.setOnMarkerClickListener(overlay);
                    if (routeOverlay != null) {
                        routeOverlay.removeFromMap(); // the previous route goes
                    }
                    routeOverlay = overlay;
                    overlay.setData(route);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                    // Route length in metres drives both the displayed distance and the fee
                    // request.
                    distance = route.getDistance();
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(2);
                    // The vehicle and pricing mode are read again here, so the fee uses the page
                    // and mode shown when the route returns, not when the search started.
                    int index = viewPager.getCurrentItem();
                    if (index >= 0) {
                        VehicleType.Vehicle vehicle = viewPagerAdapter.getSelectData(index);
                        String need_vehicle_type = vehicle.getId();//需要车型
                        String price_type =//价格类型 1距离 2网点
                                radioGroup.getCheckedRadioButtonId() == R.id.cbDistance ? "1" : "2";

                        if (!TextUtils.isEmpty(distance + "")) {
                            // Metres become kilometres by dividing by 1000.0; for example, 12345 m
                            // gives 12.345, shown as "12.345公里" and sent as "12.345".
                            double line_km = distance / 1000.0;//画路线距离
                            txtDistance.setText(Html.fromHtml(String.format("<small>%s公里</small>", line_km)));
                            // Counted before sending, so the matching reply's decrement in
                            // calculateFreightFee(CommonRet) balances it.
                            feeRequests++;
                            // The inline assignment stores the text in the field, and
                            // HomeFragment.this is needed because the local line_km shadows it.
                            // The start and end town arguments are empty in distance mode.
                            huodaojiaSrv.calculateFreightFee(price_type, need_vehicle_type, HomeFragment.this.line_km = String.valueOf(line_km), "", "", userLevelId);

                        }
                    }
                } else {
                    // A successful search with no route lines gets the same toast as a failed one.
                    ToastUtils.s("抱歉，未找到结果");
                }
            } else {
                ToastUtils.s("抱歉，未找到结果");
            }

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * In distance mode, the location button opens the map-location picker and the other button
     * goes through chooseContactMan. In point mode, both buttons open the service-point picker.
     */
    @OnClick({R.id.btnStartAddress_location, R.id.btnStartAddress_man})
    public void onBtnStartAddress(View v) {//选址
        if (radioGroup.getCheckedRadioButtonId() == R.id.cbDistance) {
            if (v.getId() == R.id.btnStartAddress_location) {//地图定位
                distanceCalc(REQUEST_START_ADDRESS_MAP);
            } else {//联系人
                chooseContactMan(REQUEST_START_ADDRESS_MAN);
            }
        } else {
            netgridCalc(REQUEST_START_ADDRESS);
        }
    }

    /**
     * Opens DragMapActivity; its result comes back through onActivityResult under the given code.
     */
    private void distanceCalc(int requestCode) {
        Intent it = new Intent(getActivity(), DragMapActivity.class);
        startActivityForResult(it, requestCode);
    }

    /**
     * Mirrors onBtnStartAddress for the end point, with the end request codes.
     */
    @OnClick({R.id.btnEndAddress_location, R.id.btnEndAddress_man})
    public void onBtnEndAddress(View v) {
        if (radioGroup.getCheckedRadioButtonId() == R.id.cbDistance) {
            //地图定位
            if (v.getId() == R.id.btnEndAddress_location) {
                distanceCalc(REQUEST_END_ADDRESS_MAP);
            } else {//联系人
                chooseContactMan(REQUEST_END_ADDRESS_MAN);
            }
        } else {
            netgridCalc(REQUEST_END_ADDRESS);
        }
    }

    /**
     * With cached credentials, it opens the saved-address list (type "2" for the sender, "1" for
     * the receiver), and the result comes back as a ShouhuoAddress under the MAN code. Without
     * them, it opens the map point picker, and the result comes back under the PICK code. Any
     * other code does nothing.
     */
    private void chooseContactMan(int requestCode) {//选择联系人
        switch (requestCode) {
            case REQUEST_START_ADDRESS_MAN:
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    Intent intent = new Intent(getActivity(), ShouSendGoodsActivity.class);
                    intent.putExtra("isDataEcho", true);
                    intent.putExtra("isDataEchoNo", "2");
                    intent.putExtra("type", "2");//发货人
                    startActivityForResult(intent, REQUEST_START_ADDRESS_MAN);
                } else {
                    Intent it = new Intent(getActivity(), DragMapSelectAtivity.class);
                    // The address is prefilled only after a contact pick has set a sender person,
                    // with the city text cut from the front by replaceAll, which treats the city
                    // as a regular expression.
                    if(!TextUtils.isEmpty(faHuoParamBean.getConsigner_person())){
                        it.putExtra("address", faHuoParamBean.getConsigner_address().replaceAll(faHuoParamBean.getConsigner_city(), ""));
                    }
                    // Coordinates are passed as doubles only when present. Double.valueOf throws
                    // on text that is not a number.
                    String latitude = faHuoParamBean.getConsigner_latitude()==null?"":faHuoParamBean.getConsigner_latitude();
                    if(!latitude.equals("")){
                    it.putExtra("latitude",Double.valueOf(latitude));}
                    String longitude = faHuoParamBean.getConsigner_longitude()==null?"":faHuoParamBean.getConsigner_longitude();
                    if(!longitude.equals("")){

                    it.putExtra("longitude",Double.valueOf(longitude));}

                    startActivityForResult(it, REQUEST_START_ADDRESS_PICK);
                }

                break;
            case REQUEST_END_ADDRESS_MAN:
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    Intent intent = new Intent(getActivity(), ShouSendGoodsActivity.class);
                    intent.putExtra("isDataEcho", true);
                    intent.putExtra("isDataEchoNo", "1");
                    intent.putExtra("type", "1");//收货人
                    startActivityForResult(intent, REQUEST_END_ADDRESS_MAN);
                } else {
                    Intent it = new Intent(getActivity(), DragMapSelectAtivity.class);
                    if(!TextUtils.isEmpty(faHuoParamBean.getConsigner_person())){
                        it.putExtra("address", faHuoParamBean.getConsigner_address().replaceAll(faHuoParamBean.getConsigner_city(), ""));  }
                    String latitude = faHuoParamBean.getConsigner_latitude()==null?"":faHuoParamBean.getConsigner_latitude();
                    if(!latitude.equals("")){
                    it.putExtra("latitude",Double.valueOf(latitude));}
                    String longitude = faHuoParamBean.getConsigner_longitude()==null?"":faHuoParamBean.getConsigner_longitude();
                    if(!longitude.equals("")){
                    it.putExtra("longitude",Double.valueOf(longitude));}

                    startActivityForResult(it, REQUEST_END_ADDRESS_PICK);
                }
                break;
        }
    }

    /**
     * Opens the service-point picker; the chosen point returns under REQUEST_START_ADDRESS or
     * REQUEST_END_ADDRESS.
     */
    private void netgridCalc(int requestCode) {
        Intent it = new Intent(getActivity(), SelectAddressActivity.class);
        startActivityForResult(it, requestCode);
    }

    /**
     * Reads credentials and approval state fresh from preferences. Missing credentials open the
     * login screen. Approval states "1" and "4" open TestActivity with a "not certified" toast.
     * State "2" only shows a "certification pending" toast. Any other value, including empty,
     * orders for the current minute.
     */
    @OnClick({R.id.btnNow})
    public void setOnNow(View v) {//立即下单按钮
        String username = SPUtils.getString(getActivity(), "USERNAME");
        String password = SPUtils.getString(getActivity(), "PASSWORD");
        String isAccess = SPUtils.getString(getActivity(), "APPROVE_STATE");
        Intent intent;
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtils.s("请先登录");
            intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("car", true);
            startActivity(intent);
        } else if ("1".equals(isAccess) || "4".equals(isAccess)) {
            ToastUtils.s("您的帐号尚未认证，无法下单，请前去认证");
            intent = new Intent(getActivity(), TestActivity.class);
            startActivity(intent);

        } else if ("2".equals(isAccess)) {
            ToastUtils.s("您的帐号正在认证中，需等待认证通过后才能正常下单");
        } else {
            // Same "yyyy-MM-dd HH:mm" form that the date and time pickers build.
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            toSendGoodsActivity(now);
        }


    }

    /**
     * Builds a "yyyy-MM-dd HH:mm" string through the date picker and then the time picker. The
     * order only goes on when both are set, and the login and approval checks in setOnNow are not
     * applied here.
     */
    @OnClick(R.id.btnOrderTime)

    public void setOnOrderTime(View v) {
        StringBuilder txt = new StringBuilder();
        showDatePicker(txt);
    }

    /**
     * Checks run in order, and the first failing one shows a toast and returns: vehicle pager,
     * then endpoints for the current mode, then the fee. Only when all pass are the draft fields
     * written and the next screen opened.
     */
    private void toSendGoodsActivity(String now) {
        int index = viewPager.getCurrentItem();
        // Until the vehicle types arrive there is no adapter and no vehicle to order.
        if (index < 0 || viewPagerAdapter == null) {
            ToastUtils.l("请选择车型");
            return;
        }

        // The pager's current item is the selected vehicle type.
        VehicleType.Vehicle vehicle = viewPagerAdapter.getSelectData(index);
        String need_vehicle_type = vehicle.getId();//需要车型
        String start_town = "", end_town = "";

        // Distance mode needs sender and receiver coordinates, plus a route length from the route
        // callback.
        if (radioGroup.getCheckedRadioButtonId() == R.id.cbDistance) {
            String latitude = faHuoParamBean.getConsigner_latitude() == null ? "" : faHuoParamBean.getConsigner_latitude();
            String longitude = faHuoParamBean.getConsigner_longitude() == null ? "" : faHuoParamBean.getConsigner_longitude();
            if (latitude.equals("") || longitude.equals("")) {
                ToastUtils.s("请选择起始地点");
                return;
            }

            latitude = faHuoParamBean.getConsignee_latitude() == null ? "" : faHuoParamBean.getConsignee_latitude();
            longitude = faHuoParamBean.getConsignee_longitude() == null ? "" : faHuoParamBean.getConsignee_longitude();
            if (latitude.equals("") || longitude.equals("")) {
                ToastUtils.s("请选择结束地点");
                return;
            }
            if (TextUtils.isEmpty(line_km)) {
                ToastUtils.s("正在计算距离,请稍后");
                return;
            }
        } else {
            // Point mode needs both service points, and their service ids become the start and end
            // towns.
            if (startServiceAddress == null) {
                ToastUtils.s("请选择起始地址");
                return;
            }
            if (endServiceAddress == null) {
                ToastUtils.s("请选择结束地址");
                return;
            }

            start_town = startServiceAddress.getServiceId();
            end_town = endServiceAddress.getServiceId();
        }

        // Null until a non-stale successful fee reply has been applied for the current inputs.
        if (moneyAmount == null) {
            ToastUtils.l("请等待计算运费");
            return;
        }
        // The draft must be filled before it is put into the intent, or the next screen gets stale
        // order fields.
        inflateData(now, need_vehicle_type, start_town, end_town);
        Intent intent = new Intent(getActivity(), SendGoodsNewActivity.class);
        intent.putExtra("bean", faHuoParamBean);
        intent.putExtra("type", "pageone");
        getActivity().startActivity(intent);

    }

    /**
     * Copies the order time, vehicle, towns, distance, fee, status "1", price type and shipper id
     * into the shared draft. In distance mode the towns are empty strings, and a fee of 35.5 is
     * stored as "35.5".
     */
    private void inflateData(String now, String need_vehicle_type, String start_town, String end_town) {
        String price_type =//价格类型 1距离 2网点
                radioGroup.getCheckedRadioButtonId() == R.id.cbDistance ? "1" : "2";
        String shipper_id = SPUtils.getString(getActivity(), "SHIPPERID");
        faHuoParamBean.setReceive_date(now);
        faHuoParamBean.setNeed_vehicle_type(need_vehicle_type);
        faHuoParamBean.setStart_town(start_town);
        faHuoParamBean.setEnd_town(end_town);
        faHuoParamBean.setLine_km(line_km);
        faHuoParamBean.setOrder_money(String.valueOf(moneyAmount));
        faHuoParamBean.setOrder_status("1");
        faHuoParamBean.setPrice_type(price_type);
        faHuoParamBean.setShipper_id(shipper_id);
    }

    /**
     * The date listener only continues to the time picker when the date is accepted, so a rejected
     * date ends the flow without ordering.
     */
    private void showDatePicker(final StringBuilder txt) {
        Dialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar now = Calendar.getInstance();
                Calendar ca = Calendar.getInstance();
                ca.set(Calendar.YEAR, year);
                ca.set(Calendar.MONTH, monthOfYear);
                ca.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // A date before today is rejected, and the time picker only opens for an accepted
                // date. ca is made after now and keeps that time of day, so today is accepted.
                if (ca.before(now)) {
                    Toast.makeText(getActivity(), "不能选择过去的时间", Toast.LENGTH_LONG).show();
                } else {
                    // Only the day part is appended here; showTimePicker adds the time, so txt
                    // becomes "yyyy-MM-dd HH:mm".
                    String start_date = new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
                    txt.append(start_date);
                    showTimePicker(txt);
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) {
            @Override
            protected void onStop() {
            }
        };
        dialog.show();
    }

    /**
     * Uses a 24-hour picker that opens at the time stored in c; setting a time places the order at
     * once.
     */
    private void showTimePicker(final StringBuilder txt) {
        Dialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Hour and minute are appended zero-padded, in the "HH:mm" form that setOnNow uses.
                txt.append(String.format(" %02d:%02d", hourOfDay, minute));
                toSendGoodsActivity(txt.toString());
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true) {
            @Override
            protected void onStop() {
            }
        };
        dialog.show();
    }

    /**
     * Only RESULT_OK with data is handled, so a cancelled picker leaves all stored endpoints and
     * the fee unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // Service points trigger a fee calculation through setServicePointText.
                case REQUEST_START_ADDRESS://网格限定 开始
                    startServiceAddress = SelectAddressActivity.getExtra(data);
                    setServicePointText(startServiceAddress, txtStartAddress);
                    break;
                case REQUEST_END_ADDRESS:
                    endServiceAddress = SelectAddressActivity.getExtra(data);
                    setServicePointText(endServiceAddress, txtEndAddress);
                    break;
                // Map-located coordinates are stored in the draft before setLocationPointText
                // triggers the recalculation, which reads them from there.
                case REQUEST_START_ADDRESS_MAP://地图定位 开始
                    startLocationAddress = DragMapActivity.getData(data);
                    faHuoParamBean.setConsigner_latitude(String.valueOf(startLocationAddress.getLatitude()));
                    faHuoParamBean.setConsigner_longitude(String.valueOf(startLocationAddress.getLongitude()));
                    setLocationPointText(startLocationAddress, txtStartAddress);
                    break;
                case REQUEST_END_ADDRESS_MAP:
                    endLocationAddress = DragMapActivity.getData(data);
                    faHuoParamBean.setConsignee_latitude(String.valueOf(endLocationAddress.getLatitude()));
                    faHuoParamBean.setConsignee_longitude(String.valueOf(endLocationAddress.getLongitude()));
                    setLocationPointText(endLocationAddress, txtEndAddress);
                    break;
                case REQUEST_START_ADDRESS_MAN://联系人
                    // Coordinates are parsed and re-printed, so "30.50" is stored as "30.5". Text
                    // that is not a number throws.
                    ShouhuoAddress consigner = (ShouhuoAddress) data.getSerializableExtra("item");
                    Double consignerLongitude = Double.valueOf(consigner.getLongitude());
                    Double consignerLatitude = Double.valueOf(consigner.getLatitude());
                    faHuoParamBean.setConsigner_latitude(String.valueOf(consignerLatitude));
                    faHuoParamBean.setConsigner_longitude(String.valueOf(consignerLongitude));
                    // Person, phone, area and address are set twice. The later calls win, so the
                    // stored person is the contact person and the address is the address info
                    // alone, while the detail field keeps area name plus address info.
                    faHuoParamBean.setConsigner_person(consigner.getAddress_name());
                    faHuoParamBean.setConsigner_tel(consigner.getConnect_phone());
                    faHuoParamBean.setConsigner_area(consigner.getArea_id());
                    faHuoParamBean.setConsigner_address(consigner.getArea_full_name() + consigner.getAddress_info());
                    faHuoParamBean.setConsigner_address_detail(consigner.getArea_full_name() + consigner.getAddress_info());
                    faHuoParamBean.setConsigner_city(consigner.getArea_full_name());
                    faHuoParamBean.setConsigner_floor_info(consigner.getFloor_info());
                    txtStartAddress.setText(consigner.getAddress_info());
                    faHuoParamBean.setConsigner_person(consigner.getConnect_person());
                    faHuoParamBean.setConsigner_tel(consigner.getConnect_phone());
                    faHuoParamBean.setConsigner_area(consigner.getArea_id());
                    faHuoParamBean.setConsigner_address(consigner.getAddress_info());
                    calculateFreightFee();
                    break;
                case REQUEST_END_ADDRESS_MAN:
                    ShouhuoAddress consignee = (ShouhuoAddress) data.getSerializableExtra("item");
                    Double consigneeLongitude = Double.valueOf(consignee.getLongitude());
                    Double consigneeLatitude = Double.valueOf(consignee.getLatitude());
                    faHuoParamBean.setConsignee_latitude(String.valueOf(consigneeLatitude));
                    faHuoParamBean.setConsignee_longitude(String.valueOf(consigneeLongitude));
                    faHuoParamBean.setConsignee_person(consignee.getAddress_name());
                    faHuoParamBean.setConsignee_tel(consignee.getConnect_phone());
                    faHuoParamBean.setConsignee_area(consignee.getArea_id());
                    faHuoParamBean.setConsignee_address(consignee.getArea_full_name() + consignee.getAddress_info());
                    faHuoParamBean.setConsignee_address_detail(consignee.getArea_full_name() + consignee.getAddress_info());
                    faHuoParamBean.setConsignee_city(consignee.getArea_full_name());
                    faHuoParamBean.setConsignee_floor_info(consignee.getFloor_info());
                    txtEndAddress.setText(consignee.getAddress_info());
                    faHuoParamBean.setConsignee_person(consignee.getConnect_person());
                    faHuoParamBean.setConsignee_tel(consignee.getConnect_phone());
                    faHuoParamBean.setConsignee_area(consignee.getArea_id());
                    faHuoParamBean.setConsignee_address(consignee.getAddress_info());
                    calculateFreightFee();
                    break;
                // Only the coordinates and displayed text change; other sender fields from an
                // earlier contact pick are kept.
                case REQUEST_START_ADDRESS_PICK://起始位置,地图选点
                    locationAddress = DragMapSelectAtivity.getData(data);
                    txtStartAddress.setText(locationAddress.getAddress());
                    faHuoParamBean.setConsigner_latitude(String.valueOf(locationAddress.getLatitude()));
                    faHuoParamBean.setConsigner_longitude(String.valueOf(locationAddress.getLongitude()));
                    calculateFreightFee();
                    break;
                case REQUEST_END_ADDRESS_PICK://结束位置
                    locationAddress_s = DragMapSelectAtivity.getData(data);
                    txtEndAddress.setText(locationAddress_s.getAddress());
                    faHuoParamBean.setConsignee_latitude(String.valueOf(locationAddress_s.getLatitude()));
                    faHuoParamBean.setConsignee_longitude(String.valueOf(locationAddress_s.getLongitude()));
                    calculateFreightFee();
                    break;
            }
        }
    }

    private void deGeoCoder(final String city, final String address, final int type) {
        if (TextUtils.isEmpty(city) && TextUtils.isEmpty(address)) {
            return;
        }
        OnGetGeoCoderResultListener geocodeListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtils.s("抱歉，无法检索到结果");
                    return;
                }
                LatLng gpsLatLng = geoCodeResult.getLocation();
                if (type == 0) {//0 为结束位置
                    endLocationAddress.setAddress(address);
                    endLocationAddress.setCity(city);
                    endLocationAddress.setLatitude(gpsLatLng.latitude);
                    endLocationAddress.setLongitude(gpsLatLng.longitude);
                } else {
                    startLocationAddress.setAddress(address);
                    startLocationAddress.setCity(city);
                    startLocationAddress.setLatitude(gpsLatLng.latitude);
                    startLocationAddress.setLongitude(gpsLatLng.longitude);
                }
                calculateFreightFee();
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    LatLng gpsLatLng = reverseGeoCodeResult.getLocation();
                    if (type == 0) {
                        endLocationAddress.setAddress(address);
                        endLocationAddress.setCity(city);
                        endLocationAddress.setLatitude(gpsLatLng.latitude);
                        endLocationAddress.setLongitude(gpsLatLng.longitude);
                    } else {
                        startLocationAddress.setAddress(address);
                        startLocationAddress.setCity(city);
                        startLocationAddress.setLatitude(gpsLatLng.latitude);
                        startLocationAddress.setLongitude(gpsLatLng.longitude);
                    }
                    calculateFreightFee();
                }

            }
        };
        geoCoder.setOnGetGeoCodeResultListener(geocodeListener);
        GeoCodeOption option = new GeoCodeOption().city(city).address(address);
        geoCoder.geocode(option);

    }

    /**
     * Recalculates the fee for the current vehicle page and pricing mode. It returns silently if
     * the vehicle types have not arrived or an endpoint is missing. In distance mode it only
     * starts a driving-route search, and the fee request is sent later from the route callback.
     * In service-point mode it requests the fee at once, with an empty distance.
     */
    private void calculateFreightFee() {
        // Returns without doing anything while the vehicle adapter is null, that is, before
        // getCarType has succeeded.
        int pageIndex = viewPager.getCurrentItem();
        if (pageIndex >= 0 && viewPagerAdapter != null) {
            VehicleType.Vehicle vehicle = viewPagerAdapter.getSelectData(pageIndex);
            String need_vehicle_type = vehicle.getId();//需要车型
            int checkId = radioGroup.getCheckedRadioButtonId();
            String price_type = checkId == R.id.cbDistance ? "1" : "2";

            if (checkId == R.id.cbDistance) {
                String latitude = faHuoParamBean.getConsigner_latitude() == null ? "" : faHuoParamBean.getConsigner_latitude();
                String longitude = faHuoParamBean.getConsigner_longitude() == null ? "" : faHuoParamBean.getConsigner_longitude();
                // A missing sender point means no calculation, and moneyAmount keeps its previous
                // value.
                if (latitude.equals("") || longitude.equals("")) {
                    return;
                }
                String latitude_con = faHuoParamBean.getConsignee_latitude() == null ? "" : faHuoParamBean.getConsignee_latitude();
                String longitude_con = faHuoParamBean.getConsignee_longitude() == null ? "" : faHuoParamBean.getConsignee_longitude();
                if (!latitude_con.equals("") && !longitude_con.equals("")) {
                    moneyAmount = null;
                    // Marks every reply still outstanding as stale. For example, with 2 requests
                    // pending, staleFeeReplies becomes 2, the next request raises feeRequests to
                    // 3, the two older replies are dropped, and only the third is applied.
                    staleFeeReplies = feeRequests;
                    // Closed by the route listener when the search finishes.
                    showLoadingDialog("正在计算路线距离", true, true);
                    //路径规划
                    LatLng l = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                    LatLng e = new LatLng(Double.valueOf(latitude_con), Double.valueOf(longitude_con));
                    routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(PlanNode.withLocation(l)).
                            to(PlanNode.withLocation(e)));

                }
            } else if (startServiceAddress != null && endServiceAddress != null) {
                // Point mode resets the fee the same way, then asks for it directly with an empty
                // distance.
                moneyAmount = null;
                staleFeeReplies = feeRequests;
                String start_town = startServiceAddress.getServiceId();
                String end_town = endServiceAddress.getServiceId();
                feeRequests++;
                huodaojiaSrv.calculateFreightFee(price_type, need_vehicle_type, "", start_town, end_town, userLevelId);
            }
        }
    }

    /**
     * Applies a fee result. A stale reply, or one that is null or not successful, leaves
     * moneyAmount unchanged, so it stays null after a reset and ordering stays blocked. A value of
     * 35.5 is shown as "35.5" inside the red price text.
     */
    public void calculateFreightFee(CommonRet<Double> data) {
        // Each reply, stale or not, settles one pending request.
        feeRequests--;
        // Replies come back in the order sent, so the first staleFeeReplies replies belong to
        // inputs that have since changed.
        if (staleFeeReplies > 0) {
            staleFeeReplies--;
            return;
        }
        // A failed reply leaves moneyAmount as it was, null after a reset, so ordering stays
        // blocked until a later calculation succeeds.
        if (data == null || !data.success) {
            return;
        }
        moneyAmount = data.data;
        txtAmountPrices.setText(Html.fromHtml(String.format("<small>预估价:<font color='red'>%s</font>元</small>", moneyAmount)));
    }

    /**
     * A null point leaves the text unchanged and skips the recalculation.
     */
    private void setServicePointText(SelectAddressActivity.ServiceAddress startServiceAddress, TextView txtStartAddress) {
        if (startServiceAddress != null) {
            txtStartAddress.setText(startServiceAddress.getDetailAddress()
                    + " " + startServiceAddress.getServiceName());
            calculateFreightFee();
        }
    }

    /**
     * Same pattern for map-located points: the address is shown, then the fee is recalculated.
     */
    private void setLocationPointText(DragMapActivity.LocationAddress startLocationAddress, TextView txtStartAddress) {
        if (startLocationAddress != null) {
            txtStartAddress.setText(startLocationAddress.getAddress());
            calculateFreightFee();
        }
    }

    private void setContactAddress(String contactAddress, TextView txtAddress) {
        txtAddress.setText(contactAddress);
        calculateFreightFee();
    }

    /**
     * initView needs homeView, and the services are injected here so they are ready when
     * onViewCreated requests vehicle types. The location client gets its options before start.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        homeView = inflater.inflate(R.layout.fragment_home, null);
        initView();
        InjectSrvProcessor.process(this);
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(new MyLocationListener());
        //注册监听函数
        initLocation();
        mLocationClient.start();
        return homeView;
    }


    @Override
    public void lazyinitData() {

    }

    /**
     * ButterKnife binding must come before any bound view is used. The pricing radio buttons are
     * hidden, so the mode stays as the layout sets it. The loading dialog is closed in getCarType.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(HomeFragment.this, homeView);
        showLoadingDialog("正在加载货车类型...", true, true);
        cbPoint.setVisibility(View.GONE);
        cbDistance.setVisibility(View.GONE);
        huodaojiaSrv.getCarType();
        initCheckedChange();
        initGeoCoder();
        initMap(savedInstanceState);
        // Read after the vehicle request is sent. A fee request can only follow a vehicle reply,
        // so the level is set by then.
        userLevelId = SPUtils.getString(getActivity(), "user_level_id");
    }

    /**
     * Finds the location map and header views by id, because ButterKnife binds only later in
     * onViewCreated.
     */
    private void initView() {
        mapView1 = (MapView) homeView.findViewById(R.id.mapView);
        map1 = mapView1.getMap();
        map1.animateMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
        //开启定位图层
        map1.setMyLocationEnabled(true);
        map1.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        homeView.findViewById(R.id.header_left_image).setVisibility(View.GONE);
        title = (TextView) homeView.findViewById(R.id.header_text);
        title.setText("首页");
        homeView.findViewById(R.id.header_right_text).setVisibility(View.GONE);
        mapView1.setVisibility(View.GONE);
        username = SPUtils.getString(getActivity(), "USERNAME");
        password = SPUtils.getString(getActivity(), "PASSWORD");

    }

    /**
     * Asks for high-accuracy bd09ll coordinates with address and POI details, refreshed every
     * 60000 ms, which is once a minute.
     */
    private void initLocation() {
        option = new LocationClientOption();
        // 配置定位SDK参数
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型
        int span = 60000;
        option.setScanSpan(span);
        //可选，设置发起定位请求的间隔，需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);
        //可选，默认false，设置是否使用gps
        option.setLocationNotify(false);
        //可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);
        //可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);
        //可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(true);
        //可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);
        //可选，默认false，设置是否收集CRASH信息，默认收集
        option.disableCache(false);
        //可选，默认false，设置是否开启Cache缓存
        option.setEnableSimulateGps(true);
        //可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }


    /**
     * Any of the five location-related codes re-applies the location options, whatever the grant
     * results are.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
            case BAIDU_ACCESS_COARSE_LOCATION:
            case BAIDU_ACCESS_FINE_LOCATION:
            case BAIDU_READ_EXTERNAL_STORAGE:
            case BAIDU_WRITE_EXTERNAL_STORAGE:
                initLocation();
                break;
        }
    }

    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求

    private static final int BAIDU_ACCESS_COARSE_LOCATION = 101;//定位权限请求

    private static final int BAIDU_ACCESS_FINE_LOCATION = 102;//定位权限请求

    private static final int BAIDU_READ_EXTERNAL_STORAGE = 103;//定位权限请求

    private static final int BAIDU_WRITE_EXTERNAL_STORAGE = 104;//定位权限请求

    /**
     * Creates the route search and registers the route listener once per view. map is the map the
     * route overlays draw on.
     */
    private void initMap(Bundle savedInstanceState) {
        routePlanSearch = RoutePlanSearch.newInstance();
        mapView = (TextureMapView) homeView.findViewById(R.id.mmap);
        mapView.onCreate(getActivity(), savedInstanceState);
        mapView.destroyDrawingCache();
        map = mapView.getMap();
        routePlanSearch.setOnGetRoutePlanResultListener(listener);
    }

    private void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();
    }

    /**
     * Switching pricing mode recalculates with the new mode's endpoints.
     */
    private void initCheckedChange() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                calculateFreightFee();
            }
        });
    }

    /**
     * On failure the adapter stays null, which blocks both fee calculation and ordering.
     */
    public void getCarType(CommonRet<VehicleType> vehicleTypeCommonRet) {
        closeLoading();
        if (vehicleTypeCommonRet == null || !vehicleTypeCommonRet.success) {
            return;
        }
        VehicleType vehicleType = vehicleTypeCommonRet.data;
        List<VehicleType.Vehicle> list = vehicleType.getVehicleTypes();
        setViewPagerWithData(list);
    }

    /**
     * Five or more vehicle types give scrollable tabs; fewer, for example 3, give fixed tabs.
     */
    private void setViewPagerWithData(List<VehicleType.Vehicle> list) {
        viewPagerAdapter = new ViewPagerAdapter(list);
        viewPager.setAdapter(viewPagerAdapter);
        listenTabChange();
        if (list.size() >= 5) {
            tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tab.setTabMode(TabLayout.MODE_FIXED);
        }
        // Run after setAdapter, so the tabs take their titles from getPageTitle.
        tab.setupWithViewPager(viewPager);
    }

    private void listenTabChange() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                calculateFreightFee();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each fix moves mapView1 to the device position and saves the coordinates to preferences
     * under "LATITUDE" and "longitude", keys that readers must match exactly.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(500.0f)
                    .direction(100.0f)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            map1.setMyLocationData(locationData);
            LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latlng);
            map1.animateMapStatus(update);
            SPUtils.put(getActivity(), "LATITUDE", location.getLatitude());
            SPUtils.put(getActivity(), "longitude", location.getLongitude());

        }
    }

    /**
     * Both map views must get the resume, pause and destroy calls to follow the fragment
     * lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView1.onResume();
        mapView.onResume();

    }

    /**
     * Stops location updates and releases both searches and maps. They are created again only when
     * a new view is built.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView1.onDestroy();
        mLocationClient.stop();
        routePlanSearch.destroy();
        geoCoder.destroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView1.onPause();
        mapView.onPause();
    }

    /**
     * Shows one image page per vehicle type, titled with the type name. It keeps the list it is
     * given rather than a copy.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<VehicleType.Vehicle> types = new ArrayList<>();

        public ViewPagerAdapter(List<VehicleType.Vehicle> list) {
            this.types = list;
        }

        public List<VehicleType.Vehicle> getTypes() {
            return types;
        }

        /**
         * The index must be below getCount(); callers pass the pager's current item.
         */
        VehicleType.Vehicle getSelectData(int index) {
            return types.get(index);
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(getActivity());
            String path = types.get(position).getImg_path();
            // The stored image path is appended to the server setting.
            Glide.with(getActivity()).load(App.getInstance().getString(R.string.server_url) + path)
                    .asBitmap().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().into(img);
            container.addView(img);
            return img;
        }

        /**
         * The older View-based overload delegates to the ViewGroup version.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            return this.instantiateItem((ViewGroup) container, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return types.get(position).getName();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever the data set changes.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Refreshes cached credentials and level each time the fragment is shown again, so a login
     * done elsewhere takes effect here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userLevelId = SPUtils.getString(getActivity(), "user_level_id");
            username = SPUtils.getString(getActivity(), "USERNAME");
            password = SPUtils.getString(getActivity(), "PASSWORD");
        }
    }

    /**
     * Overlay built for each driving result by the route listener; it draws on the fragment's map
     * field.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        boolean useDefaultIcon;

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(map);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return useDefaultIcon ? BitmapDescriptorFactory.fromResource(R.mipmap.qi) : null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return useDefaultIcon ? BitmapDescriptorFactory.fromResource(R.mipmap.zhong) : null;
        }

    }

}
