/*
 * Edits one order held in a FaHuoParamBean and sends it to the server to save or publish. onCreate
 * binds the views, reads the bean and copies it into the form. Each editor (sender and receiver
 * pickers, date and time dialogs, goods dialog) writes straight into the bean and redraws its own
 * rows. save checks the required fields, copies the spinners and remark into the bean, serializes
 * it with Gson and hands it to the service, whose reply arrives in saveOrder. bindViews, readBean
 * and titleText are the hooks a subclass overrides to reuse the form.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.utils.mulitspinner.MultiSpinner;
import com.google.gson.Gson;

import goods.yuzhong.cn.yuzhong.Bean.FaHuoBean;
import goods.yuzhong.cn.yuzhong.Bean.FaHuoParamBean;
import goods.yuzhong.cn.yuzhong.Bean.ShouhuoAddress;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.TUtils.ToastUtils;
import goods.yuzhong.cn.yuzhong.helper.TitleBarHelper;
import goods.yuzhong.cn.yuzhong.net.SendGoodsNet;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectLayout;
import liufan.dev.view.annotation.InjectSrv;

/**
 * 填写订单页面：确认发货人、收货人、货物和付款方式后保存或发布订单
 */
@InjectLayout(R.layout.activity_send_goods_new)
public class SendGoodsNewActivity extends BaseActivity {

    /**
     * The two request codes tell onActivityResult whether the picked address fills the sender or
     * the receiver.
     */
    private static final int REQUEST_SENDER = 0x31;   // 发货人
    private static final int REQUEST_RECEIVER = 0x32; // 收货人
    /**
     * Used both to parse the stored receive date and to write the picked one back, so a value
     * written here reads back the same way.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    @BindView(R.id.rl_driver_info)
    RelativeLayout rlDriverInfo;
    @BindView(R.id.driver_info)
    TextView driverInfo;
    @BindView(R.id.carnum)
    TextView carnum;
    @BindView(R.id.driver_phone)
    TextView driverPhone;
    @BindView(R.id.driver_state)
    TextView driverState;
    @BindView(R.id.rl_driverxinxi)
    RelativeLayout rlDriverxinxi;
    @BindView(R.id.txtSendTime)
    TextView txtSendTime;
    @BindView(R.id.time)
    RelativeLayout time;
    @BindView(R.id.fahuo_person_info)
    RelativeLayout fahuoPersonInfo;
    @BindView(R.id.fahuo_info1)
    TextView fahuoInfo1;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.rl_fahuoren)
    RelativeLayout rlFahuoren;
    @BindView(R.id.shouhuo_person_info)
    ImageView shouhuoPersonInfo;
    @BindView(R.id.shouhuo_person)
    RelativeLayout shouhuoPerson;
    @BindView(R.id.shouhuo_name)
    TextView shouhuoName;
    @BindView(R.id.shouhuo_phone)
    TextView shouhuoPhone;
    @BindView(R.id.shouhuo_address)
    TextView shouhuoAddress;
    @BindView(R.id.rl_shouhuoren)
    RelativeLayout rlShouhuoren;
    @BindView(R.id.platform_payment_type)
    LinearLayout platform_payment_type;
    @BindView(R.id.payment_method)
    LinearLayout payment_method;
    @BindView(R.id.rl_goods_info)
    RelativeLayout rlGoodsInfo;
    @BindView(R.id.goods_info)
    TextView goodsInfo;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.rl_huowuxinxi)
    RelativeLayout rlHuowuxinxi;
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.publish_btn)
    Button publishBtn;
    @BindView(R.id.spinner5)
    Spinner spinner5;   // 付款方式 1现付 2到付
    @BindView(R.id.spinner6)
    Spinner spinner6;   // 结算方式 1线上 2线下
    @BindView(R.id.spinner11)
    Spinner spinner11;  // 支付方式 1余额 2支付宝 3微信
    @BindView(R.id.spinner12)
    Spinner spinner12;
    @BindView(R.id.mulSpinner)
    MultiSpinner multiSpinner;

    @InjectSrv(SendGoodsNet.class)
    private SendGoodsNet sendGoodsNet;

    /**
     * The one copy of the order the form edits; editors and save work on this object rather than
     * reading the views back, except the spinners and remark, which save copies in.
     */
    protected FaHuoParamBean bean;

    /**
     * Puts the bean under the "bean" key that readBean reads.
     */
    public static void launch(Activity activity, FaHuoParamBean bean) {
        Intent intent = new Intent(activity, SendGoodsNewActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("type", "pageone");
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the views must be bound and bean set before showBean, which writes into
        // both; a start without a "bean" extra leaves bean null, and showBean then fails.
        bindViews();
        bean = readBean();
        TitleBarHelper.buildTitle(this, titleText(), true);
        // Hides the header's right-hand element on this screen.
        findViewById(R.id.header_right_text1).setVisibility(View.GONE);
        showBean();
    }

    protected void bindViews() {
        ButterKnife.bind(this);
    }

    protected FaHuoParamBean readBean() {
        return (FaHuoParamBean) getIntent().getSerializableExtra("bean");
    }

    protected String titleText() {
        return "填写订单";
    }

    private void showBean() {
        txtSendTime.setText(bean.getReceive_date());
        showSender();
        showReceiver();
        showGoods();
        ((TextView) findViewById(R.id.txtLineKm)).setText(TextUtils.isEmpty(bean.getLine_km()) ? "" : "距离：" + bean.getLine_km() + "公里");
        ((TextView) findViewById(R.id.txtOrderMoney)).setText(TextUtils.isEmpty(bean.getOrder_money()) ? "" : "运费：" + bean.getOrder_money() + "元");
        remarkEt.setText(bean.getRemark());
        // Spinner rows follow the codes commented at their fields, so select turns a stored code
        // into a position.
        select(spinner5, bean.getPay_menthod());
        select(spinner6, bean.getMoney_menthod());
        select(spinner11, bean.getPay_style());
    }

    /**
     * Position i matches code i + 1, so "2" selects the second row; a null, empty or unknown code
     * leaves the spinner where it was.
     */
    private void select(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(i + 1).equals(value)) {
                spinner.setSelection(i);
            }
        }
    }

    private void showSender() {
        fahuoInfo1.setText(bean.getConsigner_person());
        phone.setText(bean.getConsigner_tel());
        address.setText(bean.getConsigner_address_detail());
    }

    private void showReceiver() {
        shouhuoName.setText(bean.getConsignee_person());
        shouhuoPhone.setText(bean.getConsignee_tel());
        shouhuoAddress.setText(bean.getConsignee_address_detail());
    }

    private void showGoods() {
        goodsInfo.setText(bean.getGoods_name());
        weight.setText(withUnit(bean.getGoods_weight(), "吨"));
        size.setText(withUnit(bean.getGoods_size(), "方"));
        number.setText(withUnit(bean.getGoods_number(), "件"));
    }

    /**
     * Adds the unit only to a real value: "5" and 吨 give 5吨, while null or empty gives an empty
     * row.
     */
    private static String withUnit(String value, String unit) {
        return TextUtils.isEmpty(value) ? "" : value + unit;
    }

    /**
     * Sender and receiver rows open the same list with the address type it expects, "2" for sender
     * and "1" for receiver; the goods row opens the dialog.
     */
    @OnClick({R.id.rl_driver_info, R.id.fahuo_person_info, R.id.shouhuo_person, R.id.rl_goods_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fahuo_person_info:
                chooseAddress("2", REQUEST_SENDER);
                break;
            case R.id.shouhuo_person:
                chooseAddress("1", REQUEST_RECEIVER);
                break;
            case R.id.rl_goods_info:
                showGoodsDialog();
                break;
        }
    }

    private void chooseAddress(String type, int requestCode) {
        Intent intent = new Intent(this, ShouSendGoodsActivity.class);
        // isDataEcho makes the list return the tapped address as a result instead of opening it
        // for editing.
        intent.putExtra("isDataEcho", true);
        intent.putExtra("type", type);
        startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.time)
    public void setOnTimeClick(View view) {
        // One Calendar is shared by both dialogs, so the date picked first survives into the time
        // step; the bean changes only when the time dialog is confirmed.
        final Calendar c = Calendar.getInstance();
        // Parsing with a ParsePosition returns null instead of throwing on text that does not fit
        // the pattern, so an odd stored value just starts the pickers at the current time.
        Date old = TextUtils.isEmpty(bean.getReceive_date()) ? null
                : new SimpleDateFormat(TIME_FORMAT).parse(bean.getReceive_date(), new ParsePosition(0));
        if (old != null) {
            c.setTime(old);
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is 0-based like Calendar.MONTH, so it goes in unchanged; hour
                // and minute keep their old values until the next step sets them.
                c.set(year, monthOfYear, dayOfMonth);
                // The time dialog opens only after a date is chosen, in 24-hour mode, starting
                // from the hour and minute already in the calendar.
                new TimePickerDialog(SendGoodsNewActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);
                        bean.setReceive_date(new SimpleDateFormat(TIME_FORMAT).format(c.getTime()));
                        txtSendTime.setText(bean.getReceive_date());
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showGoodsDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_goods_info, null);
        final EditText name = (EditText) view.findViewById(R.id.dialog_goods_name);
        final EditText goodsWeight = (EditText) view.findViewById(R.id.dialog_goods_weight);
        final EditText goodsSize = (EditText) view.findViewById(R.id.dialog_goods_size);
        final EditText goodsNumber = (EditText) view.findViewById(R.id.dialog_goods_number);
        // The dialog starts from the bean's values, so reopening it shows what was last stored
        // there.
        name.setText(bean.getGoods_name());
        goodsWeight.setText(bean.getGoods_weight());
        goodsSize.setText(bean.getGoods_size());
        goodsNumber.setText(bean.getGoods_number());
        new AlertDialog.Builder(this)
                .setTitle("货物信息")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bean.setGoods_name(name.getText().toString().trim());
                        bean.setGoods_weight(goodsWeight.getText().toString().trim());
                        bean.setGoods_size(goodsSize.getText().toString().trim());
                        bean.setGoods_number(goodsNumber.getText().toString().trim());
                        showGoods();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The list returns the tapped address under "item"; the two branches copy the same fields
        // to the sender or receiver side.
        ShouhuoAddress item = (ShouhuoAddress) data.getSerializableExtra("item");
        if (requestCode == REQUEST_SENDER) {
            bean.setConsigner_person(item.getConnect_person());
            bean.setConsigner_tel(item.getConnect_phone());
            bean.setConsigner_area(item.getArea_id());
            bean.setConsigner_address(item.getAddress_info());
            // The detail line joins the full area name and the street part with no separator, and
            // the area name also fills the city field.
            bean.setConsigner_address_detail(item.getArea_full_name() + item.getAddress_info());
            bean.setConsigner_city(item.getArea_full_name());
            bean.setConsigner_floor_info(item.getFloor_info());
            bean.setConsigner_latitude(item.getLatitude());
            bean.setConsigner_longitude(item.getLongitude());
            showSender();
        } else if (requestCode == REQUEST_RECEIVER) {
            bean.setConsignee_person(item.getConnect_person());
            bean.setConsignee_tel(item.getConnect_phone());
            bean.setConsignee_area(item.getArea_id());
            bean.setConsignee_address(item.getAddress_info());
            bean.setConsignee_address_detail(item.getArea_full_name() + item.getAddress_info());
            bean.setConsignee_city(item.getArea_full_name());
            bean.setConsignee_floor_info(item.getFloor_info());
            bean.setConsignee_latitude(item.getLatitude());
            bean.setConsignee_longitude(item.getLongitude());
            showReceiver();
        }
    }

    @OnClick(R.id.submit_btn)
    public void onSubmitBtn(View view) {
        save("0");
    }

    @OnClick(R.id.publish_btn)
    public void onPublishBtn(View view) {
        save("1");
    }

    /**
     * publish "0" only saves the order (status 1, unpublished); "1" saves and publishes it.
     */
    private void save(String publish) {
        // Checks run in the order goods, sender, receiver; only the first missing one is shown,
        // and nothing is sent.
        if (TextUtils.isEmpty(bean.getGoods_name())) {
            ToastUtils.s("请填写货物信息");
            return;
        }
        if (TextUtils.isEmpty(bean.getConsigner_person())) {
            ToastUtils.s("请选择发货人");
            return;
        }
        if (TextUtils.isEmpty(bean.getConsignee_person())) {
            ToastUtils.s("请选择收货人");
            return;
        }
        // The inverse of select: the second row, position 1, becomes code "2".
        bean.setPay_menthod(String.valueOf(spinner5.getSelectedItemPosition() + 1));
        bean.setMoney_menthod(String.valueOf(spinner6.getSelectedItemPosition() + 1));
        bean.setPay_style(String.valueOf(spinner11.getSelectedItemPosition() + 1));
        bean.setRemark(remarkEt.getText().toString().trim());
        // The status is set to "1" for both buttons; only the publish argument tells the server to
        // publish.
        bean.setOrder_status("1");
        showLoadingDialog("正在提交，请稍后...", true, true);
        // The whole bean goes as one JSON string, so any field that came in with the intent is
        // sent as well.
        sendGoodsNet.saveOrder(new Gson().toJson(bean), publish);
    }

    /**
     * Closes the loading dialog first in every case. On success it toasts, returns RESULT_OK to
     * the caller and closes the screen; on failure it toasts the server text and keeps the form; a
     * null reply does nothing more.
     */
    public void saveOrder(FaHuoBean ret) {
        closeLoading();
        if (ret != null && ret.isSuccess()) {
            ToastUtils.s(ret.getText());
            setResult(RESULT_OK);
            finish();
        } else if (ret != null) {
            ToastUtils.s(ret.getText());
        }
    }
}
