/*
 * Screen for creating or editing an address whose kind (1, 2 or 3) comes from intent extras, with
 * the shipper id read from SPUtils. onCreate binds the views and calls initTitle, which fills the
 * form from the passed bean when editing. The area, map location and contact are gathered through
 * separate activities, whose results onActivityResult writes into shared fields (addressAreaName,
 * addressAreaId, longitude, latitude) and into the form. SaveAddress reads and validates the form,
 * then passes everything to sendStr.add; add takes an AddAddress result and closes the screen on
 * success. A verification code can be requested for the phone number, with a countdown on the send
 * button.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.liufan.utils.StringUtils;

import goods.yuzhong.cn.yuzhong.Bean.AddAddress;
import goods.yuzhong.cn.yuzhong.Bean.CommonRet;
import goods.yuzhong.cn.yuzhong.Bean.QianshouYanzhengmaBean;
import goods.yuzhong.cn.yuzhong.Bean.ShouhuoAddress;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;
import goods.yuzhong.cn.yuzhong.TUtils.ToastUtils;
import goods.yuzhong.cn.yuzhong.net.AddFahuoAddressNet;
import goods.yuzhong.cn.yuzhong.net.QianShouYanzhengmaNet;

import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectLayout;
import liufan.dev.view.annotation.InjectSrv;

/**
 * 新建/编辑地址页面
 */

@InjectLayout(R.layout.activity_edit_shouhuo_address)
public class NewAddressActivity extends BaseActivity {


    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.header_left_image)
    LinearLayout headerLeftImage;
    @BindView(R.id.header_text)
    TextView headerText;
    @BindView(R.id.header_right_text)
    TextView headerRightText;
    @BindView(R.id.header_right_text1)
    LinearLayout headerRightText1;
    @BindView(R.id.address_left)
    TextView addressLeft;
    @BindView(R.id.address_company_name)
    EditText addressCompanyName;
    @BindView(R.id.address_username_left)
    TextView addressUsernameLeft;
    @BindView(R.id.address_username)
    EditText addressUsername;
    @BindView(R.id.address_phoneNum)
    EditText addressPhoneNum;
    @BindView(R.id.address_detail)
    TextView addressDetail;
    @BindView(R.id.address_area)
    TextView addressArea;

    @BindView(R.id.address_yanzhengma)
    EditText addressYanzhengma;
    @BindView(R.id.view_yanzhengma)
    View viewYanzhengma;

    @BindView(R.id.address_fasong)
    TextView addressFasong;

    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_yanzhengma)
    LinearLayout llYanzhengma;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    private String addressIdType;   // 地址类型  1 收货地址  2 发货地址  3 签收地址
    private String shipperId;
    /**
     * isEdit, editType and bean come from the intent; when isEdit is true bean must be non-null,
     * since IsEdit, the map click and the edit branch of SaveAddress all dereference it.
     */
    private boolean isEdit;
    private String editType;
    private ShouhuoAddress bean;
    private String companyName;
    private String addressdetail;
    private String username;
    private String phonenum;
    /**
     * Set by yanzhengma when a code request succeeds.
     */
    private String vali_code;
    @InjectSrv(QianShouYanzhengmaNet.class)
    private QianShouYanzhengmaNet net;  //获取验证码
    @BindView(R.id.floor_info)
    EditText floorInfo;
    /**
     * Stays null until an area is picked; in edit mode SaveAddress then falls back to the area id
     * saved in bean.
     */
    private String addressAreaId;

    // 验证码重发倒计时
    CountDownTimer timer = new CountDownTimer(59000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the send button off for the whole countdown, so no
            // second request can be sent until onFinish.
            addressFasong.setEnabled(false);
            addressFasong.setText((int) Math.ceil(millisUntilFinished / 1000.0) + "s");
        }

        @Override
        public void onFinish() {
            addressFasong.setText("重发");
            addressFasong.setEnabled(true);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initTitle, because initTitle and IsEdit write to the bound views.
        ButterKnife.bind(this);
        addressIdType = getIntent().getStringExtra("addressIdType");
        shipperId = SPUtils.getString(this, "SHIPPERID");  //货主id
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        editType = getIntent().getStringExtra("editType");
        // Null when the caller passed no bean, which is only allowed when isEdit is false.
        bean = (ShouhuoAddress) getIntent().getSerializableExtra("bean");
        initTitle();

    }

    // 请求验证码网络回调
    public void yanzhengma(CommonRet<QianshouYanzhengmaBean> ret) {
        // Only a successful result updates vali_code; a null or failed result leaves the previous
        // value, and a successful one assumes data is non-null.
        if (ret != null && ret.success)
            vali_code = ret.data.getVali_code();
    }

    private void initTitle() {
        // IsEdit runs first, so when addressIdType is also 1, 2 or 3 the header set below replaces
        // the edit title.
        if (isEdit) {
            IsEdit();
        }
        // 普通区域设置
        if ("1".equals(addressIdType)) {
            addressLeft.setText("收货地址");
            addressUsernameLeft.setText("收货人");
            headerText.setText("新建收货地址");
        } else if ("2".equals(addressIdType)) {
            addressLeft.setText("发货地址");
            addressUsernameLeft.setText("发货人");
            headerText.setText("新建发货地址");
        } else if ("3".equals(addressIdType)) {
            headerText.setText("新建签收地址");
            // Only type 3 makes the verification-code row visible; other types keep the visibility
            // set in the layout.
            viewYanzhengma.setVisibility(View.VISIBLE);
            llYanzhengma.setVisibility(View.VISIBLE);
        }
        headerRightText.setText("保存");
        // The header text view is hidden; saving goes through header_right_text1 or submit_btn in
        // onClick.
        headerRightText.setVisibility(View.GONE);
    }

    /**
     * Null for a new address; IsEdit sets it to "1", while the edit branch of SaveAddress sends
     * bean.getId() instead.
     */
    String addressId = null;
    /**
     * Holds "1" or "0" and is recomputed from the checkbox on each save.
     */
    String is_defaults = "0";
    /**
     * Stay 0.0 until a saved coordinate, a map pick or a geocode result replaces them; they are
     * sent as strings, so an unset value goes out as "0.0".
     */
    private double longitude = 0.0;
    private double latitude = 0.0;

    /**
     * Fills the form from bean; editType picks only the title and person label here, and the edit
     * branch of SaveAddress also sends editType as the address type.
     */
    private void IsEdit() {
        if ("1".equals(editType)) {
            headerText.setText("编辑收货地址");
            addressUsernameLeft.setText("收货人");
        }
        if ("2".equals(editType)) {
            headerText.setText("编辑发货地址");
            addressUsernameLeft.setText("发货人");
        }
        if ("3".equals(editType)) {
            headerText.setText("编辑签收地址");
        }
        addressCompanyName.setText(bean.getAddress_name());
        addressUsername.setText(bean.getConnect_person());
        addressPhoneNum.setText(bean.getConnect_phone());
        addressArea.setText(bean.getArea_full_name());
        addressDetail.setText(bean.getAddress_info());
        // This local shadows the field and only drives the checkbox state; the field is set from
        // the checkbox when saving.
        String is_defaults = bean.getIs_defaults();
        // A missing floor value is shown as an empty field.
        floorInfo.setText(bean.getFloor_info() == null ? "" : bean.getFloor_info());

        // Double.valueOf throws NumberFormatException if the saved text is non-empty but not a
        // number; empty or null text keeps 0.0.
        if (!StringUtils.isEmpty(bean.getLatitude())) {
            latitude = Double.valueOf(bean.getLatitude());
        }
        if (!StringUtils.isEmpty(bean.getLongitude())) {
            longitude = Double.valueOf(bean.getLongitude());
        }
        if ("1".equals(is_defaults)) {
            checkBox.setChecked(true);
            checkBox.setTextColor(getResources().getColor(R.color.top_header));
        } else {
            checkBox.setChecked(false);
            checkBox.setTextColor(getResources().getColor(R.color.black_text));
        }
        addressId = "1";
        headerRightText.setText("保存");
        // Setting addressAreaName lets an edited address pass SaveAddress's area check without
        // picking the area again.
        addressAreaName = bean.getArea_full_name();
    }

    /**
     * Request code for the map picker; it differs from 0x64 (area) and 200 (contact) so
     * onActivityResult can tell the results apart.
     */
    public static final int REQUEST_ADDRESS_MAP = 0x0FF2;

    @OnClick({R.id.phone, R.id.ll_address, R.id.address_detail_relative, R.id.address_detail, R.id.address_map,
            R.id.submit_btn, R.id.header_left_image, R.id.header_right_text1, R.id.address_fasong})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_image:
                finish();
                break;
            case R.id.header_right_text1:
            case R.id.submit_btn:
                SaveAddress(); // save address
                break;
            case R.id.address_fasong:
                // Sends the trimmed phone number without checking its format, and starts the
                // countdown at once without waiting for the reply.
                net.yanzhengma(addressPhoneNum.getText().toString().trim());
                timer.start();
                break;
            case R.id.ll_address: {
                // 0x64 must match the area check in onActivityResult.
                CitySelectorDialog.show(this, 0x64);
            }
            break;
            case R.id.address_detail_relative:
            case R.id.address_detail:
            case R.id.address_map: {
                Intent it = new Intent(this, DragMapSelectAtivity.class);
                // In edit mode the map opens at the saved coordinates and address; a new address
                // opens it with no extras.
                if (isEdit) {
                    it.putExtra("longitude", longitude);
                    it.putExtra("latitude", latitude);
                    it.putExtra("address", bean.getAddress_info());
                }
                startActivityForResult(it, REQUEST_ADDRESS_MAP);
            }
            break;
            case R.id.phone:
                // If any of the three permissions is missing, they are requested with code 100 and
                // onRequestPermissionsResult opens the picker; otherwise the contact picker opens
                // directly with code 200.
                boolean isAllGranted = checkPermissionAllGranted(
                        new String[]{
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS,
                                Manifest.permission.GET_ACCOUNTS
                        }
                );
                // 权限没有获取到
                if (!isAllGranted) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{
                                    Manifest.permission.READ_CONTACTS,
                                    Manifest.permission.WRITE_CONTACTS,
                                    Manifest.permission.GET_ACCOUNTS
                            },
                            100
                    );
                } else {
                    if (checkPermissionAllGranted(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS})) {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 200);
                    }
                }
                break;
        }
    }

    // 判断是否拥有权限。
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission not granted; an empty array yields true.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(
                    this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    /**
     * 通知有权限被授予
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100 is handled here; any other request code shows the toast asking to enable
        // the contacts permission.
        if (requestCode == 100) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                // 如果所有的权限都授予了, 则执行请求通讯录
                if (checkPermissionAllGranted(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS})) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 200);
                }
            } else {
                // 弹出对话框告诉用户需要权限的原因, 并引导用户去应用权限管理中手动打开权限按钮
                openAppDetails();
            }
        } else {
            Toast.makeText(this, "请开启读取通讯录权限后再试", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开应用详情界面
     */
    private void openAppDetails() {
        // Shown when any permission was refused; the positive button opens this app's system
        // detail page, where permissions can be granted by hand.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("备份通讯录需要访问 “通讯录” 和 “外部存储器”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI with this app's package name selects this app's detail page.
                intent.setData(Uri.parse("package:" + getPackageName()));
                // Opens settings as a new task that is kept out of the back history and the
                // recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void SaveAddress() {
        // The trimmed inputs are stored in fields rather than locals because the geocode listener
        // reads the same fields.
        companyName = addressCompanyName.getText().toString().trim();
        username = addressUsername.getText().toString().trim();
        phonenum = addressPhoneNum.getText().toString().trim();
        addressdetail = addressDetail.getText().toString().trim();
        // 校验名称、手机号和地址
        if (TextUtils.isEmpty(username)) {
            ToastUtils.s("名称不能为空哦！");
            return;
        }
        // 自定义正则表达式: 13、14、15、16、17、18、19 号段的手机号
        if (TextUtils.isEmpty(phonenum) || !(phonenum.matches("^(13[0-9]|14[5-9]|15[012356789]|16[2567]|17[0-9]|18[0-9]|19[0-35-9])[0-9]{8}$"))) {
            ToastUtils.s("手机号不能为空或不合法，请重试！");
            return;
        }

        // This checks addressAreaName, which is set by the area result or by IsEdit, not the text
        // shown in addressArea.
        if (TextUtils.isEmpty(addressAreaName)) {
            ToastUtils.s("地址区域不能为空哦！");
            return;
        }

        if (TextUtils.isEmpty(addressdetail)) {
            ToastUtils.s("详细地址不能为空哦！");
            return;
        }

        // The default flag is sent as "1" or "0" from the checkbox state at save time.
        if (checkBox.isChecked()) {
            is_defaults = "1";
        } else {
            is_defaults = "0";
        }

        String floor_info = floorInfo.getText().toString().trim();


        // 可跳转编辑页面
        if (isEdit) {
            // The edit branch sends the saved id and editType, and uses the saved area id when no
            // new area was picked.
            sendStr.add(bean.getId()
                    , shipperId
                    , editType
                    , companyName
                    , String.valueOf(longitude)
                    , String.valueOf(latitude)
                    , addressAreaId == null ? bean.getArea_id() : addressAreaId
                    , addressdetail
                    , username
                    , phonenum
                    , "0"
                    , is_defaults
                    , floor_info);
        } else {      // 添加收货地址， 签收地址
            // The new-address branch sends addressId, which is null unless IsEdit ran, and
            // addressIdType as the type.
            sendStr.add(addressId, shipperId
                    , addressIdType
                    , companyName
                    , String.valueOf(longitude)
                    , String.valueOf(latitude)
                    , addressAreaId
                    , addressdetail
                    , username
                    , phonenum
                    , "0"
                    , is_defaults
                    , floor_info
            );
        }
    }

    @InjectSrv(AddFahuoAddressNet.class)
    private AddFahuoAddressNet sendStr;

    /**
     * A successful result closes the screen; a failed one shows its text; null does nothing.
     */
    public void add(AddAddress ret) {
        if (ret != null && ret.isSuccess()) {
            finish();
        } else if (ret != null) {
            ToastUtils.s(ret.getText());
        }
    }

    /**
     * Holds the last location returned by the map picker.
     */
    private DragMapActivity.LocationAddress locationAddress;

    private String addressAreaName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The area picker returns the full area name under "data" and its id under "data_id"; both
        // are needed, for the save check and for the request.
        if (requestCode == 0x64 && resultCode == RESULT_OK) {
            addressAreaName = data.getStringExtra("data");
            addressArea.setText(addressAreaName);
            addressAreaId = data.getStringExtra("data_id");
        }
        if (requestCode == REQUEST_ADDRESS_MAP && resultCode == RESULT_OK) {     // 地图取地址选择!!
            // A map pick replaces the coordinates and the detail text, so the next save sends the
            // picked point instead of any saved one.
            locationAddress = DragMapActivity.getData(data);
            longitude = locationAddress.getLongitude();
            latitude = locationAddress.getLatitude();
            addressDetail.setText(locationAddress.getAddress());
        }

//       从联系人获取姓名和电话！！
        if (requestCode == 200) {
            ContentResolver contentResolver = getContentResolver();
            if (data != null) {
                Uri contactData = data.getData();
                // Reads the picked contact's display name and id, then queries that contact's
                // phone rows by id.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                String username = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                // Each phone row overwrites both fields, so with several numbers the last one
                // wins; spaces are stripped from the name and number.
                while (phone.moveToNext()) {
                    String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    addressUsername.setText(username.replaceAll(" ", ""));
                    addressPhoneNum.setText(usernumber.replaceAll(" ", ""));
                }
                phone.close();
            } else {
                Toast.makeText(NewAddressActivity.this, "请选择联系人", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Replaced by a new GeoCoder on each address2Latude call.
     */
    private GeoCoder mSearch;

    /**
     * 利用地址解析获取经纬度，判断是否有经纬度，有则表示地址正确，可进行下一步请求，没有表示地址有误， 请仔细检查！！
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // On success it stores the found coordinates and sends the same request as
            // SaveAddress, using the fields SaveAddress filled, so those fields must be set before
            // a result arrives.
            if (result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.s("没有检索到结果，请检查输入的地址是否有误！");
            } else {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {      // 地址解析
                    latitude = result.getLocation().latitude;
                    longitude = result.getLocation().longitude;
                    String floor_infos = floorInfo.getText().toString().trim();
                    if (isEdit) {
                        sendStr.add(bean.getId()
                                , shipperId
                                , editType
                                , companyName
                                , String.valueOf(longitude)
                                , String.valueOf(latitude)
                                , addressAreaId == null ? bean.getArea_id() : addressAreaId
                                , addressdetail
                                , username
                                , phonenum
                                , "0"
                                , is_defaults
                                , floor_infos
                        );
                    } else {
                        sendStr.add(addressId
                                , shipperId
                                , addressIdType
                                , companyName
                                , String.valueOf(longitude)
                                , String.valueOf(latitude)
                                , addressAreaId
                                , addressdetail
                                , username
                                , phonenum
                                , "0"
                                , is_defaults
                                , floor_infos
                        );
                    }
                }
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A reverse-geocode result leads to no action in either case.
            if (result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
            }

        }
    };

    /**
     * Uses the area text as the city and the detail text as the address; the result arrives later
     * through listener, not as a return value.
     */
    private void address2Latude(String addressArea, String addressDetail) {
        // 创建地理编码检索实例
        mSearch = GeoCoder.newInstance();
        // 设置地理编码检索监听者
        mSearch.setOnGetGeoCodeResultListener(listener);
        // 发起地理编码请求(设置地址和城市)
        mSearch.geocode(new GeoCodeOption().city(addressArea).address(addressDetail));
    }
}
