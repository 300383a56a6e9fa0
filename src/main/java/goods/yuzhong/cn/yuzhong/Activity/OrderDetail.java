/*
 * Loads one shipper order through the injected detail service and fills read-only text rows with
 * labelled values. onCreate binds the rows, shows a loading dialog and starts the request with the
 * orderId extra. orderInfo closes the dialog, then either toasts an error or writes every row,
 * turning numeric codes into words.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.os.Bundle;
import android.widget.TextView;

import goods.yuzhong.cn.yuzhong.Bean.CommonRet;
import goods.yuzhong.cn.yuzhong.Bean.ShipperOrderDetailBean;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.TUtils.ToastUtils;
import goods.yuzhong.cn.yuzhong.helper.TitleBarHelper;
import goods.yuzhong.cn.yuzhong.net.ShipperOrderDetailNet;

import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectSrv;

/**
 * Shows the order named by the "orderId" extra.
 */
public class OrderDetail extends BaseActivity {
    /**
     * Not assigned anywhere in this class; the InjectSrv annotation marks it as the service that
     * onCreate calls.
     */
    @InjectSrv(ShipperOrderDetailNet.class)
    private ShipperOrderDetailNet detailSrv;
    private TextView order_no, order_status, receive_date, vehicle_type, consigner, consignee,
            line_km, order_money, goods, remark, pay_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        TitleBarHelper.buildTitle(this, "订单详情", true);
        order_no = (TextView) findViewById(R.id.order_no);
        order_status = (TextView) findViewById(R.id.order_status);
        receive_date = (TextView) findViewById(R.id.receive_date);
        vehicle_type = (TextView) findViewById(R.id.vehicle_type);
        consigner = (TextView) findViewById(R.id.consigner);
        consignee = (TextView) findViewById(R.id.consignee);
        line_km = (TextView) findViewById(R.id.line_km);
        order_money = (TextView) findViewById(R.id.order_money);
        goods = (TextView) findViewById(R.id.goods);
        remark = (TextView) findViewById(R.id.remark);
        pay_info = (TextView) findViewById(R.id.pay_info);
        showLoadingDialog("正在加载", true, true);
        detailSrv.orderInfo(getIntent().getStringExtra("orderId"));
    }

    public void orderInfo(CommonRet<ShipperOrderDetailBean> ret) {
        closeLoading();
        // A missing reply, a false success flag or missing data all end here. The server text is
        // preferred; for example, a failed reply with no text shows 订单加载失败.
        if (ret == null || !ret.success || ret.data == null) {
            ToastUtils.s(ret == null || ret.text == null ? "订单加载失败" : ret.text);
            return;
        }
        ShipperOrderDetailBean d = ret.data;
        order_no.setText("订单编号：" + s(d.getOrder_no()));
        // Only status "1" and "2" have names; any other value, null included, leaves the label
        // with nothing after it.
        order_status.setText("订单状态：" + ("1".equals(d.getOrder_status()) ? "未发布" : "2".equals(d.getOrder_status()) ? "已发布" : ""));
        receive_date.setText("装货时间：" + s(d.getReceive_date()));
        vehicle_type.setText("所需车型：" + s(d.getNeed_vehicle_type_name()));
        consigner.setText("发货人：" + s(d.getConsigner_person()) + " " + s(d.getConsigner_tel())
                + "\n" + s(d.getConsigner_address_detail()));
        consignee.setText("收货人：" + s(d.getConsignee_person()) + " " + s(d.getConsignee_tel())
                + "\n" + s(d.getConsignee_address_detail()));
        line_km.setText("距离：" + s(d.getLine_km()) + "公里");
        order_money.setText("运费：" + s(d.getOrder_money()) + "元");
        goods.setText("货物：" + s(d.getGoods_name()) + " " + s(d.getGoods_weight()) + " " + s(d.getGoods_size())
                + " " + s(d.getGoods_number()));
        remark.setText("备注：" + s(d.getRemark()));
        // Each part decodes separately; for example, pay_menthod "2", money_menthod "1" and
        // pay_style "3" give 到付 线上 微信.
        pay_info.setText("支付方式：" + pick(d.getPay_menthod(), "现付", "到付") + " " + pick(d.getMoney_menthod(), "线上", "线下")
                + " " + pick(d.getPay_style(), "余额", "支付宝", "微信"));
    }

    /**
     * Keeps a null field from appearing as the text null in the concatenated labels.
     */
    private static String s(String value) {
        return value == null ? "" : value;
    }

    /** Text of a "1", "2", ... code; an unknown code gives "". */
    private static String pick(String code, String... names) {
        for (int i = 0; i < names.length; i++) {
            // Codes are 1-based while the array is 0-based, so code "3" matches i = 2; a null code
            // never equals a string and falls through.
            if (String.valueOf(i + 1).equals(code)) {
                return names[i];
            }
        }
        return "";
    }
}
