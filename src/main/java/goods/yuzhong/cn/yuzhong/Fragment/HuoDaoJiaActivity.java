/*
 * Lets a shipper pick a vehicle type, a start point and an end point, shows a freight estimate,
 * and passes the collected order fields to SendGoodsNewActivity. The checked radio button sets the
 * mode. Distance mode takes coordinates from a map picker or a saved contact address and prices by
 * driving distance from a Baidu route search. The other mode prices between two service points
 * chosen in SelectAddressActivity. Address results, mode switches and vehicle page changes all
 * lead to calculateFreightFee, which clears moneyAmount and marks fee replies already in flight as
 * stale. faHuoParamBean gathers the fields across these steps, and the send buttons validate them
 * and proceed only once a fee is held.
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
import android.text.Spanned;
import android.text.TextUtils;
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

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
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
import goods.yuzhong.cn.yuzhong.Activity.SelectAddressActivity;
import goods.yuzhong.cn.yuzhong.Activity.SendGoodsNewActivity;
import goods.yuzhong.cn.yuzhong.Activity.ShouSendGoodsActivity;
import goods.yuzhong.cn.yuzhong.Bean.CommonRet;
import goods.yuzhong.cn.yuzhong.Bean.FaHuoParamBean;
import goods.yuzhong.cn.yuzhong.Bean.ShouhuoAddress;
import goods.yuzhong.cn.yuzhong.Bean.VehicleType;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;
import goods.yuzhong.cn.yuzhong.TUtils.ToastUtils;
import goods.yuzhong.cn.yuzhong.helper.TitleBarHelper;
import goods.yuzhong.cn.yuzhong.net.App;
import goods.yuzhong.cn.yuzhong.net.HuoDaoJiaNet;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectLayout;
import liufan.dev.view.annotation.InjectSrv;

@InjectLayout(R.layout.fragment_huodaojia)
public class HuoDaoJiaActivity extends BaseActivity {
    private static final int REQUEST_START_ADDRESS_PICK = 4083;
    private static final int REQUEST_END_ADDRESS_PICK = 4000;
    /**
     * Request codes pair each picker with the end it fills: the plain pair with
     * SelectAddressActivity, the MAP pair with DragMapActivity and the MAN pair with
     * ShouSendGoodsActivity. onActivityResult switches on them, so they must stay distinct.
     */
    public static final int REQUEST_START_ADDRESS = 0x0f1;//241
    public static final int REQUEST_END_ADDRESS = 0x0f2;//242
    private static final int REQUEST_START_ADDRESS_MAN = 0x0fff1;//65521
    private static final int REQUEST_END_ADDRESS_MAN = 0x0fff2;//65522
    public static final int REQUEST_END_ADDRESS_MAP = 0x0ff2;//4082
    private static final int REQUEST_START_ADDRESS_MAP = 0x0ff1;//4081
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewPagerCarType)
    ViewPager viewPager;
    @BindView(R.id.txtStartAddress)
    TextView txtStartAddress;
    @BindView(R.id.txtEndAddress)
    TextView txtEndAddress;
    @BindView(R.id.txtAmountPrices)
    TextView txtAmountPrices;
    @BindView(R.id.cbPoint)
    RadioButton cbPoint;
    @BindView(R.id.txtDistance)
    TextView txtDistance;
    @BindView(R.id.cbDistance)
    RadioButton cbDistance;
    @BindView(R.id.cbSendType)
    RadioGroup radioGroup;
    /**
     * Vehicle type and fee requests go through this service. Each request is paired with the
     * same-named method below that takes a CommonRet and handles its reply.
     */
    @InjectSrv(HuoDaoJiaNet.class)
    private HuoDaoJiaNet huodaojiaSrv;
    /**
     * Map picks for distance mode. Their coordinates are also copied into faHuoParamBean, and the
     * fee and submit checks read them from there.
     */
    private DragMapActivity.LocationAddress startLocationAddress;
    private DragMapActivity.LocationAddress endLocationAddress;
    /**
     * Service points for the other mode. Each stays null until picked, and their service ids
     * become start_town and end_town.
     */
    private SelectAddressActivity.ServiceAddress startServiceAddress;
    private SelectAddressActivity.ServiceAddress endServiceAddress;
    /**
     * Collects every order field across address picks and submission, and is handed whole to
     * SendGoodsNewActivity.
     */
    private FaHuoParamBean faHuoParamBean = new FaHuoParamBean();
    /**
     * Captured once when the activity object is built, so both pickers open on that date and time
     * rather than on the moment they are shown.
     */
    private Calendar c = Calendar.getInstance();
    /**
     * Latest accepted fee. It is null while no valid fee is held, which blocks submitting, and it
     * is cleared each time a new calculation starts.
     */
    private Double moneyAmount = null;
    /**
     * Fee requests not answered yet, and how many of them were sent before the inputs last
     * changed. Replies come back in the order sent, so that many replies are stale and dropped.
     */
    private int feeRequests, staleFeeReplies;
    private GeoCoder geoCoder;
    private TextureMapView mapView;
    private BaiduMap map;
    private RoutePlanSearch routePlanSearch;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Route length in metres from the last driving search. It is divided by 1000 to give
     * kilometres.
     */
    private int distance;
    private DrivingRouteLine route;
    /**
     * Kilometres of the last route as text, set when the distance-mode fee request is sent. The
     * distance-mode submit check waits for it.
     */
    private String line_km;
    private String username;
    private String password;
    /**
     * Read from preferences in onCreate and sent with every fee request.
     */
    private String userLevelId;

    @OnClick({R.id.btnStartAddress_man, R.id.btnStartAddress_location})
    public void onBtnStartAddress(View v) {

        // Distance mode tells the two buttons apart: the location button opens the map picker and
        // the other opens saved contact addresses. Any other mode ignores which button was pressed
        // and opens the service point list.
        if (radioGroup.getCheckedRadioButtonId() == R.id.cbDistance) {
            if (v.getId() == R.id.btnStartAddress_location) {
                distanceCalc(REQUEST_START_ADDRESS_MAP);
            } else {
                chooseContactMan(REQUEST_START_ADDRESS_MAN);
            }
        } else {
            netgridCalc(REQUEST_START_ADDRESS);
        }
    }

    private void distanceCalc(int requestCode) {
        Intent it = new Intent(this, DragMapActivity.class);
        startActivityForResult(it, requestCode);
    }

    /**
     * Mirrors onBtnStartAddress, using the end-point request codes.
     */
    @OnClick({R.id.btnEndAddress_man, R.id.btnEndAddress_location})
    public void onBtnEndAddress(View v) {
        if (radioGroup.getCheckedRadioButtonId() == R.id.cbDistance) {
            if (v.getId() == R.id.btnEndAddress_location) {
                distanceCalc(REQUEST_END_ADDRESS_MAP);
            } else {
                chooseContactMan(REQUEST_END_ADDRESS_MAN);
            }
        } else {
            netgridCalc(REQUEST_END_ADDRESS);
        }
    }

    /**
     * Only the two MAN codes start anything. The end point sends "1" and the start point sends "2"
     * in both isDataEchoNo and type. The same code comes back to onActivityResult, which uses it
     * to tell which end the picked address fills.
     */
    private void chooseContactMan(int requestCode) {
        switch (requestCode) {
            case REQUEST_END_ADDRESS_MAN:
                Intent intent = new Intent(this, ShouSendGoodsActivity.class);
                intent.putExtra("isDataEcho", true);
                intent.putExtra("isDataEchoNo", "1");
                intent.putExtra("type", "1");
                startActivityForResult(intent, REQUEST_END_ADDRESS_MAN);
                break;
            case REQUEST_START_ADDRESS_MAN:
                Intent intent1 = new Intent(this, ShouSendGoodsActivity.class);
                intent1.putExtra("isDataEcho", true);
                intent1.putExtra("isDataEchoNo", "2");
                intent1.putExtra("type", "2");
                startActivityForResult(intent1, REQUEST_START_ADDRESS_MAN);
                break;
        }
    }

    private void netgridCalc(int requestCode) {
        Intent it = new Intent(this, SelectAddressActivity.class);
        startActivityForResult(it, requestCode);
    }


    @OnClick(R.id.btnSendNow)
    public void setOnNow(View v) {
        // Uses the same pattern the picker path builds, so both send buttons give
        // toSendGoodsActivity a date, a space and a zero-padded hour and minute.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());

        toSendGoodsActivity(date);
    }

    @OnClick(R.id.btnSendOrder)
    public void setOnOrderTime(View view) {

        // A fresh builder collects the date and then the time across two dialogs. Only a completed
        // time pick goes on to toSendGoodsActivity.
        showDatePicker(new StringBuilder());
    }

    /**
     * Validates the order for the current mode and, once a fee is known, fills faHuoParamBean and
     * opens SendGoodsNewActivity with it. Each failed check shows a toast and stops.
     */
    private void toSendGoodsActivity(String time) {
        int currentItem = viewPager.getCurrentItem();
        // Until the vehicle types arrive there is no adapter and no vehicle to order.
        if (currentItem < 0 || viewPagerAdapter == null) {
            ToastUtils.l("请选择车型");
        } else {
            VehicleType.Vehicle selectData = viewPagerAdapter.getSelectData(currentItem);
            String need_vehicle_type = selectData.getId();
            String start_town = "";
            String end_town = "";


            // Distance mode checks the coordinates in the bean and then line_km. Point mode checks
            // both service addresses and takes their ids as the towns; the towns stay empty in
            // distance mode.
            int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            if (checkedRadioButtonId == R.id.cbDistance) {

                String latitudeStart = faHuoParamBean.getConsigner_latitude() == null ? "" : faHuoParamBean.getConsigner_latitude();
                String longitudeStart = faHuoParamBean.getConsigner_longitude() == null ? "" : faHuoParamBean.getConsigner_longitude();

                if (latitudeStart.equals("") || longitudeStart.equals("")) {
                    ToastUtils.s("请选择起始地点");
                    return;
                }

                String latitudeEnd = faHuoParamBean.getConsignee_latitude() == null ? "" : faHuoParamBean.getConsignee_latitude();
                String longitudeEnd = faHuoParamBean.getConsignee_longitude() == null ? "" : faHuoParamBean.getConsignee_longitude();
                if (latitudeEnd.equals("") || longitudeEnd.equals("")) {
                    ToastUtils.s("请选择结束地点");
                    return;
                }
                // line_km is filled only when the route callback sends its fee request, so an
                // empty value means the route search has not returned yet.
                if (TextUtils.isEmpty(line_km)) {
                    ToastUtils.s("正在计算距离,请稍后");
                    return;
                }
            } else {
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
            // This is checked last, so address problems are reported first. moneyAmount is null
            // while a fee request is pending or after one has failed.
            if (moneyAmount == null) {
                ToastUtils.l("请等待计算运费");
            } else {
                inflateData(time, need_vehicle_type, start_town, end_town);
                SendGoodsNewActivity.launch(this, faHuoParamBean);
            }
        }
    }

    /**
     * Writes the remaining order fields just before launch; onActivityResult has already set the
     * address fields. price_type follows the same 1 or 2 rule as the fee request. order_money uses
     * Double's own text, so 80.0 is stored as "80.0".
     */
    private void inflateData(String time, String need_vehicle_type, String start_town, String end_town) {
        String price_type = (radioGroup.getCheckedRadioButtonId() == R.id.cbDistance) ? "1" : "2";
        String shipper_id = SPUtils.getString(this, "SHIPPERID");

        faHuoParamBean.setReceive_date(time);//预约时间
        faHuoParamBean.setNeed_vehicle_type(need_vehicle_type);//车辆类型
        faHuoParamBean.setStart_town(start_town);//起始点网点id
        faHuoParamBean.setEnd_town(end_town);//终点网点id
        faHuoParamBean.setLine_km(line_km);
        faHuoParamBean.setOrder_money(String.valueOf(moneyAmount));//运费
        faHuoParamBean.setOrder_status("1");
        faHuoParamBean.setPrice_type(price_type);//1是自建2是网点
        faHuoParamBean.setShipper_id(shipper_id);
    }


    /**
     * Opens on the date held in c. A past day shows a toast and ends the flow. Today or a later
     * day appends yyyy-MM-dd to txt and opens the time picker.
     */
    private void showDatePicker(final StringBuilder txt) {
        Dialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picked date keeps the current time of day, taken after now so that today
                // is accepted. Only year, month and day are replaced.
                Calendar now = Calendar.getInstance();
                Calendar m = Calendar.getInstance();
                m.set(Calendar.YEAR, year);
                m.set(Calendar.MONTH, monthOfYear);
                m.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (m.before(now)) {
                    Toast.makeText(getApplicationContext(), "不能选择过去的时间", Toast.LENGTH_LONG).show();
                } else {
                    txt.append(new SimpleDateFormat("yyyy-MM-dd").format(m.getTime()));
                    showTimePicker(txt);
                }
            }

        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) {
            // This empty override keeps DatePickerDialog's own onStop from running when the dialog
            // closes.
            @Override
            protected void onStop() {

            }
        };
        dialog.show();
    }

    /**
     * Opens on the time held in c, on a 24-hour clock. The chosen time is appended as a space plus
     * zero-padded hours and minutes, so 9 and 5 give " 09:05". The full text then goes to
     * toSendGoodsActivity.
     */
    private void showTimePicker(final StringBuilder txt) {
        Dialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                txt.append(String.format(" %02d:%02d", hourOfDay, minute));
                toSendGoodsActivity(txt.toString());
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true) {
            // This empty override keeps TimePickerDialog's own onStop from running when the dialog
            // closes.
            @Override
            protected void onStop() {

            }
        };
        dialog.show();
    }

    /**
     * Cancelled results and results without data are ignored. Each case fills one end of the
     * order. The map and contact cases write coordinates into faHuoParamBean, where
     * calculateFreightFee and the submit checks read them. The service point cases keep only the
     * address objects.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && null != data) {
            switch (requestCode) {
                case REQUEST_START_ADDRESS:
                    startServiceAddress = SelectAddressActivity.getExtra(data);
                    setServicePointText(startServiceAddress, txtStartAddress);
                    break;
                case REQUEST_END_ADDRESS:
                    endServiceAddress = SelectAddressActivity.getExtra(data);
                    setServicePointText(endServiceAddress, txtEndAddress);
                    break;
                case REQUEST_START_ADDRESS_MAP:
                    // Both coordinates are set before setLocationPointText starts a fee
                    // calculation, because that calculation reads them from the bean.
                    startLocationAddress = DragMapActivity.getData(data);
                    faHuoParamBean.setConsigner_latitude(String.valueOf(startLocationAddress.getLatitude()));
                    faHuoParamBean.setConsigner_longitude(String.valueOf(startLocationAddress.getLongitude()));
                    setLocationPointText(startLocationAddress, txtStartAddress);
                    return;
                case REQUEST_END_ADDRESS_MAP:
                    endLocationAddress = DragMapActivity.getData(data);
                    faHuoParamBean.setConsignee_latitude(String.valueOf(endLocationAddress.getLatitude()));
                    faHuoParamBean.setConsignee_longitude(String.valueOf(endLocationAddress.getLongitude()));
                    setLocationPointText(endLocationAddress, txtEndAddress);
                    return;
                case REQUEST_START_ADDRESS_MAN:
                    // Coordinates arrive as strings. Double.valueOf parses them and String.valueOf
                    // writes them back, so a non-numeric value throws here.
                    ShouhuoAddress consigner = (ShouhuoAddress) data.getSerializableExtra("item");
                    Double consignerLongitude = Double.valueOf(consigner.getLongitude());
                    Double consignerLatitude = Double.valueOf(consigner.getLatitude());

                    faHuoParamBean.setConsigner_latitude(String.valueOf(consignerLatitude));
                    faHuoParamBean.setConsigner_longitude(String.valueOf(consignerLongitude));
                    faHuoParamBean.setConsigner_person(consigner.getAddress_name());
                    faHuoParamBean.setConsigner_tel(consigner.getConnect_phone());
                    faHuoParamBean.setConsigner_area(consigner.getArea_id());//地区
                    faHuoParamBean.setConsigner_address(consigner.getArea_full_name() + consigner.getAddress_info());//地址
                    faHuoParamBean.setConsigner_address_detail(consigner.getArea_full_name() + consigner.getAddress_info());//详细地址
                    faHuoParamBean.setConsigner_city(consigner.getArea_full_name());
                    faHuoParamBean.setConsigner_floor_info(consigner.getFloor_info());
                    txtStartAddress.setText(consigner.getAddress_info());
                    // These later setters replace the earlier ones: person becomes connect_person
                    // and address becomes address_info alone. address_detail keeps the area full
                    // name plus address_info.
                    faHuoParamBean.setConsigner_person(consigner.getConnect_person());
                    faHuoParamBean.setConsigner_tel(consigner.getConnect_phone());
                    faHuoParamBean.setConsigner_area(consigner.getArea_id());//地区
                    faHuoParamBean.setConsigner_address(consigner.getAddress_info());//地址
                    // This case sets its text directly instead of through a helper, so it starts
                    // the recalculation itself.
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
                    faHuoParamBean.setConsignee_area(consignee.getArea_id());//地区
                    faHuoParamBean.setConsignee_address(consignee.getArea_full_name() + consignee.getAddress_info());//地址
                    faHuoParamBean.setConsignee_address_detail(consignee.getArea_full_name() + consignee.getAddress_info());//详细地址
                    faHuoParamBean.setConsignee_city(consignee.getArea_full_name());
                    faHuoParamBean.setConsignee_floor_info(consignee.getFloor_info());
                    txtEndAddress.setText(consignee.getAddress_info());
                    // As for the start point, these overwrite the person, phone, area and address
                    // set above.
                    faHuoParamBean.setConsignee_person(consignee.getConnect_person());
                    faHuoParamBean.setConsignee_tel(consignee.getConnect_phone());
                    faHuoParamBean.setConsignee_area(consignee.getArea_id());//地区
                    faHuoParamBean.setConsignee_address(consignee.getAddress_info());//地址
                    calculateFreightFee();

                    return;
            }

        }
    }

    private void deGeoCoder(final String city, final String address, int type) {
        if (TextUtils.isEmpty(city) && TextUtils.isEmpty(address)) {
            return;
        }
        OnGetGeoCoderResultListener geocodeListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtils.s("抱歉，无法检索到结果");
                } else {
                    LatLng location = geoCodeResult.getLocation();
                    if (type == 0) {
                        endLocationAddress.setAddress(address);
                        endLocationAddress.setCity(city);
                        endLocationAddress.setLatitude(location.latitude);
                        endLocationAddress.setLongitude(location.longitude);
                    } else {
                        startLocationAddress.setAddress(address);
                        startLocationAddress.setCity(city);
                        startLocationAddress.setLatitude(location.latitude);
                        startLocationAddress.setLongitude(location.longitude);
                    }
                    calculateFreightFee();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    LatLng location = reverseGeoCodeResult.getLocation();
                    if (type == 0) {
                        endLocationAddress.setAddress(address);
                        endLocationAddress.setCity(city);
                        endLocationAddress.setLatitude(location.latitude);
                        endLocationAddress.setLongitude(location.longitude);
                    } else {
                        startLocationAddress.setAddress(address);
                        startLocationAddress.setCity(city);
                        startLocationAddress.setLatitude(location.latitude);
                        startLocationAddress.setLongitude(location.longitude);
                    }
                    calculateFreightFee();
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(geocodeListener);
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));
    }

    /**
     * Recalculates the fee for the current vehicle, mode and addresses. It returns silently while
     * the vehicle types have not arrived or either end is missing. Distance mode only starts a
     * route search, and the fee request is sent from the route callback once the distance is
     * known.
     */
    private void calculateFreightFee() {
        //计算运费
        int currentItem = viewPager.getCurrentItem();

        // A null adapter means the vehicle types have not arrived, so mode or tab changes before
        // then do nothing.
        if (currentItem >= 0 && viewPagerAdapter != null) {
            VehicleType.Vehicle selectData = viewPagerAdapter.getSelectData(currentItem);
            String need_goods_type = selectData.getId();//货车的类型ID
            // This local value hides the line_km field, so the point-mode request always sends it
            // empty.
            String line_km = "";
            String start_town = "";
            String end_town = "";
            String price_type;

            int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            if (checkedRadioButtonId == R.id.cbDistance) {
                price_type = "1";
            } else {
                price_type = "2";
            }

            if (checkedRadioButtonId == R.id.cbDistance) {

                String latitudeStart = faHuoParamBean.getConsigner_latitude() == null ? "" : faHuoParamBean.getConsigner_latitude();
                String longitudeStart = faHuoParamBean.getConsigner_longitude() == null ? "" : faHuoParamBean.getConsigner_longitude();

                if (latitudeStart.equals("") || longitudeStart.equals("")) {
                    return;
                }

                String latitudeEnd = faHuoParamBean.getConsignee_latitude() == null ? "" : faHuoParamBean.getConsignee_latitude();
                String longitudeEnd = faHuoParamBean.getConsignee_longitude() == null ? "" : faHuoParamBean.getConsignee_longitude();
                if (latitudeEnd.equals("") || longitudeEnd.equals("")) {
                    return;
                }
                // Invalidate the old fee and mark every fee reply still in flight as stale before
                // the route search starts; the route callback counts the new request later. For
                // example, with two requests pending, staleFeeReplies becomes 2, the next two
                // replies are dropped and the third is used.
                moneyAmount = null;
                staleFeeReplies = feeRequests;
                showLoadingDialog("正在计算路线距离", true, true);
                // Coordinates are kept as text in the bean and parsed back here.
                LatLng latLng = new LatLng(Double.valueOf(latitudeStart), Double.valueOf(longitudeStart));
                LatLng latLng2 = new LatLng(Double.valueOf(latitudeEnd), Double.valueOf(longitudeEnd));
                PlanNode from = PlanNode.withLocation(latLng);
                PlanNode to = PlanNode.withLocation(latLng2);
                routePlanSearch.drivingSearch((new DrivingRoutePlanOption()).from(from).to(to));

                return;
            } else {
                if (startServiceAddress == null) {
                    return;
                }
                if (endServiceAddress == null) {
                    return;
                }
                // Same invalidation as in distance mode, but here the request is sent right away
                // below.
                moneyAmount = null;
                staleFeeReplies = feeRequests;
                start_town = startServiceAddress.getServiceId();
                end_town = endServiceAddress.getServiceId();
            }

            // Counted before sending, so the decrement in the reply handler always has a matching
            // increment.
            feeRequests++;
            huodaojiaSrv.calculateFreightFee(price_type, need_goods_type, line_km, start_town, end_town, userLevelId);
        }
    }

    /**
     * Handles the fee result. On failure or a stale reply nothing changes, so moneyAmount stays
     * null and submission stays blocked. The value is printed with %s, so 125.5 shows as 125.5.
     */
    public void calculateFreightFee(CommonRet<Double> ret) {
        // Every reply, stale or not, leaves the pending count first.
        feeRequests--;
        // Replies arrive in send order, so the first staleFeeReplies of them belong to earlier
        // inputs.
        if (staleFeeReplies > 0) {
            staleFeeReplies--;
            return;
        }
        if (ret != null && ret.success == true) {
            this.moneyAmount = ret.data;
            String content = String.format("<small>预估价:<font color='red'>%s</font>元</small>", moneyAmount);
            Spanned htmlText = Html.fromHtml(content);
            txtAmountPrices.setText(htmlText);
        }
    }

    //设置地址文字为所选地名
    private void setServicePointText(SelectAddressActivity.ServiceAddress serviceAddress, TextView txtAddress) {
        if (serviceAddress == null) {
            return;
        }
        // Shows the detail address, a space and the service point name, then recalculates, because
        // the new end may complete the pair.
        String address = serviceAddress.getDetailAddress() + " " + serviceAddress.getServiceName();
        txtAddress.setText(address);
        calculateFreightFee();
    }

    private void setLocationPointText(DragMapActivity.LocationAddress address, TextView txtAddress) {

        if (address == null) {
            return;
        }
        // Only the address text is shown here; the caller has already written the coordinates to
        // the bean.
        String addressText = address.getAddress();
        txtAddress.setText(addressText);
        calculateFreightFee();
    }

    private void setContactAddress(String address, TextView txtAddress) {
        txtAddress.setText(address);
        calculateFreightFee();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before any of them is used below.
        ButterKnife.bind(this);
        // Both mode buttons are hidden, so the mode stays as the layout has it checked.
        cbPoint.setVisibility(View.GONE);
        cbDistance.setVisibility(View.GONE);
        TitleBarHelper.buildTitle(this, "货到家", true);
        // getCarType closes this loading dialog when the vehicle types reply arrives.
        showLoadingDialog("正在加载货车类型...", true, true);
        huodaojiaSrv.getCarType();
        initCheckedChange();
        // These create the geocoder and route search objects that onDestroy releases.
        initGeoCoder();
        initMap(savedInstanceState);
        username = SPUtils.getString(this, "USERNAME");
        password = SPUtils.getString(this, "PASSWORD");
        userLevelId = SPUtils.getString(this, "user_level_id");
    }

    /**
     * routePlanSearch gets the listener field, which is set when the activity object is built, so
     * it is ready before the first route search. onResume, onPause and onDestroy forward the map
     * view's lifecycle.
     */
    private void initMap(Bundle savedInstanceState) {
        routePlanSearch = RoutePlanSearch.newInstance();
        mapView = (TextureMapView) findViewById(R.id.mmap);
        mapView.onCreate(this, savedInstanceState);
        mapView.destroyDrawingCache();
        map = mapView.getMap();
        routePlanSearch.setOnGetRoutePlanResultListener(listener);
    }

    private void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();
    }

    private void initCheckedChange() {
        // A mode switch recalculates, because the price type and the required inputs change with
        // it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                calculateFreightFee();
            }
        });
    }


    /**
     * Closes the loading dialog on every outcome. The pager is built only on success, and until
     * then no fee can be computed and no order sent.
     */
    public void getCarType(CommonRet<VehicleType> ret) {
        closeLoading();
        if (ret != null && ret.success == true) {
            VehicleType data = ret.data;
            List<VehicleType.Vehicle> vehicleTypes = data.getVehicleTypes();
            setViewPagerWithData(vehicleTypes);
        }
    }

    private void setViewPagerWithData(List<VehicleType.Vehicle> vehicleTypes) {
        this.viewPagerAdapter = new ViewPagerAdapter(vehicleTypes);
        viewPager.setAdapter(viewPagerAdapter);
        listenTabChange();
        // Five or more vehicle types get scrolling tabs; fewer share the width as fixed tabs.
        if (vehicleTypes.size() >= 5) {
            tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tab.setTabMode(TabLayout.MODE_FIXED);
        }
        // Tab titles come from getPageTitle, which returns each vehicle's name.
        tab.setupWithViewPager(viewPager);
    }

    //车型监听
    private void listenTabChange() {
        // Changing the vehicle changes the fee, so each page selection recalculates it.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search objects and the map view created in onCreate.
        routePlanSearch.destroy();
        geoCoder.destroy();
        mapView.onDestroy();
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

    /**
     * Draws the route on the activity's map field. The getters return the qi and zhong mipmaps as
     * start and end markers only when useDefaultIcon is true, and null otherwise.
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

    /**
     * Only driving results are handled, since calculateFreightFee starts only driving searches.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // The dialog is closed on every outcome. On an error or an empty result no fee request
            // is sent, so moneyAmount stays null and submitting stays blocked until the next
            // recalculation.
            closeLoading();
            if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.s("抱歉，未找到结果");
            } else {
                if (drivingRouteResult.getRouteLines().size() > 0) {
                    // The first route line is used both for the drawn path and for the distance.
                    route = drivingRouteResult.getRouteLines().get(0);
                    MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(map);
                    map.setOnMarkerClickListener(overlay);
                    // Only one route stays drawn: the previous overlay is removed before the new
                    // one is added.
                    if (routeOverlay != null) {
                        routeOverlay.removeFromMap(); // the previous route goes
                    }
                    routeOverlay = overlay;
                    overlay.setData(route);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                    // In metres, so 12345 becomes 12.345 kilometres below.
                    distance = route.getDistance();
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setMaximumFractionDigits(2);
                    String content;
                    int currentItem = viewPager.getCurrentItem();
                    if (currentItem >= 0) {
                        VehicleType.Vehicle selectData = viewPagerAdapter.getSelectData(currentItem);
                        String need_vehicle_type = selectData.getId();

                        String price_type = "";//1是自建2是网点
                        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                        if (checkedRadioButtonId == R.id.cbDistance) {
                            price_type = "1";
                        } else {
                            price_type = "2";
                        }
                        String distance = String.valueOf(HuoDaoJiaActivity.this.distance);
                        // String.valueOf of an int is never empty, so this branch runs for every
                        // route found.
                        if (!TextUtils.isEmpty(distance)) {
                            double km = HuoDaoJiaActivity.this.distance / 1000d;
                            // %s prints the double as it is, so 12345 metres shows as 12.345公里.
                            content = String.format("<small>%s公里</small>", km);
                            Spanned htmlText = Html.fromHtml(content);
                            txtDistance.setText(htmlText);//公里数

                            // The line_km field is set inside the call, so the submit check sees
                            // the same kilometres that were priced. The towns stay empty in
                            // distance mode.
                            feeRequests++;
                            huodaojiaSrv.calculateFreightFee(price_type, need_vehicle_type, line_km = String.valueOf(km), "", "", userLevelId);
                        }
                    }
                } else {
                    ToastUtils.s("抱歉，未找到结果");
                }


            }
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };
    /**
     * Overlay of the route currently on the map, or null before the first route is drawn.
     */
    OverlayManager routeOverlay = null;


    /**
     * One page per vehicle type, in the order of the list it was given. getSelectData maps the
     * current page back to its vehicle.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<VehicleType.Vehicle> types = new ArrayList<>();

        public ViewPagerAdapter(List<VehicleType.Vehicle> vehicleTypes) {
            super();
            this.types = vehicleTypes;
        }

        public List<VehicleType.Vehicle> getTypes() {
            return types;
        }

        VehicleType.Vehicle getSelectData(int pos) {
            return types.get(pos);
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
            // Each page is an image loaded from the server_url resource plus the vehicle's
            // img_path, with every form cached on disk.
            ImageView img = new ImageView(HuoDaoJiaActivity.this);

            String path = types.get(position).getImg_path();

            Glide.with(HuoDaoJiaActivity.this)
                    .load(App.getInstance().getString(R.string.server_url) + path)
                    .asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(img);
            container.addView(img);
            return img;
        }

        /**
         * This older View overload casts and delegates, so the container must be a ViewGroup.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            return instantiateItem((ViewGroup) container, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return types.get(position).getName();
        }

        /**
         * POSITION_NONE makes the pager recreate every page whenever a data set change is
         * reported.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Removes the view that instantiateItem added; the cast expects the container to be the
         * ViewPager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }

}
