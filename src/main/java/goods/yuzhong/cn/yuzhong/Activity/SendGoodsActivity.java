package goods.yuzhong.cn.yuzhong.Activity;

import butterknife.ButterKnife;

import goods.yuzhong.cn.yuzhong.Bean.FaHuoParamBean;
import goods.yuzhong.cn.yuzhong.Bean.ShipperOrderDetailBean;
import goods.yuzhong.cn.yuzhong.R;

import liufan.dev.view.annotation.InjectLayout;

/**
 * 修改订单页面：在同一张表单里显示未发布的订单，保存时带上订单id
 */
@InjectLayout(R.layout.activity_send_goods_new)
public class SendGoodsActivity extends SendGoodsNewActivity {

    /**
     * ButterKnife.bind finds only SendGoodsActivity_ViewBinding (the driver rows), so the form's
     * own binding is applied as well.
     */
    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
        new SendGoodsNewActivity_ViewBinding<>(this, getWindow().getDecorView());
    }

    /**
     * The detail is the order itself, id included, so saving it edits that order.
     */
    @Override
    protected FaHuoParamBean readBean() {
        return (ShipperOrderDetailBean) getIntent().getSerializableExtra("detail");
    }

    @Override
    protected String titleText() {
        return "修改订单";
    }
}
