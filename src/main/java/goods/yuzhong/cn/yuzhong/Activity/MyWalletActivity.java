/*
 * Shows four account amounts fetched through the injected WalletNet service each time the screen
 * resumes. The reply is handled in wallet. Missing amounts show as 0. A failed reply shows the
 * server's text and leaves the fields as they were. Clicks on the rows go through one OnClick
 * handler: back closes, rl_zhuanru opens MyJifenActivity, and the other three rows only show a
 * toast.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import goods.yuzhong.cn.yuzhong.Bean.CommonRet;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;
import goods.yuzhong.cn.yuzhong.TUtils.ToastUtils;
import goods.yuzhong.cn.yuzhong.net.WalletNet;

import java.util.Map;

import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectLayout;
import liufan.dev.view.annotation.InjectSrv;

/**
 * 我的钱包: total, frozen, available and income amounts of the shipper's account.
 */
@InjectLayout(R.layout.activity_my_wallet)
public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.header_left_image)
    LinearLayout headerLeftImage;
    @BindView(R.id.header_text)
    TextView headerText;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.header_right_text)
    TextView headerRightText;
    @BindView(R.id.header_right_text1)
    LinearLayout headerRightText1;
    @BindView(R.id.total_money_money)
    TextView totalMoneyMoney;
    @BindView(R.id.dongjie_money)
    TextView dongjieMoney;
    @BindView(R.id.keyong_money)
    TextView keyongMoney;
    @BindView(R.id.shouru_money)
    TextView shouruMoney;
    @BindView(R.id.rl_chongzhi)
    RelativeLayout rlChongzhi;
    @BindView(R.id.rl_tixian)
    RelativeLayout rlTixian;
    @BindView(R.id.rl_zhuanru)
    RelativeLayout rlZhuanru;
    @BindView(R.id.rl_bank)
    RelativeLayout rlBank;

    @InjectSrv(WalletNet.class)
    private WalletNet walletSrv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views. Every use of those fields below depends on this call.
        ButterKnife.bind(this);
        headerText.setText("我的钱包");
        headerRightText1.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested in onResume rather than onCreate, so the amounts are fetched again whenever
        // the screen returns to the front.
        walletSrv.wallet(SPUtils.getString(this, "SHIPPERID"));
    }

    public void wallet(CommonRet<Map<String, String>> ret) {
        if (ret != null && ret.success && ret.data != null) {
            // Each amount is shown as the server sent it, with no formatting.
            totalMoneyMoney.setText(money(ret.data.get("total_money")));
            dongjieMoney.setText(money(ret.data.get("frozen_money")));
            keyongMoney.setText(money(ret.data.get("available_money")));
            shouruMoney.setText(money(ret.data.get("income_money")));
        } else if (ret != null) {
            ToastUtils.s(ret.text);
        }
    }

    private static String money(String value) {
        // Shows 0 when the key is absent, for example a reply with no frozen_money.
        return value == null ? "0" : value;
    }

    @OnClick({R.id.header_left_image, R.id.header_right_text1, R.id.rl_chongzhi, R.id.rl_tixian, R.id.rl_zhuanru, R.id.rl_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_image:
                finish();
                break;
            case R.id.rl_zhuanru:
                startActivity(new Intent(this, MyJifenActivity.class));
                break;
            // These three rows share one branch and only show a toast.
            case R.id.rl_chongzhi:
            case R.id.rl_tixian:
            case R.id.rl_bank:
                ToastUtils.s("暂未开放");
                break;
        }
    }
}
