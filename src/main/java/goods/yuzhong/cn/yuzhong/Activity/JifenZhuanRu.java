/*
 * A screen for entering a score amount to transfer, configured by a JIfenSettingBean and an
 * integration_id taken from the launching intent. A text watcher checks each edit against the
 * bean's minimum value. Two seconds after a valid entry, a delayed task shows the actual amount,
 * which is the input multiplied by the config value. Submitting sends the raw input, the shown
 * actual amount, an optional remark and the config key through SaveCompanyScoreNet, and
 * saveCompanyJIfen handles the result. The watcher, handler and task share zhuanRuJifen and
 * shijiJifen, and submit relies on shijiJifen being filled only after a valid entry.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import goods.yuzhong.cn.yuzhong.Bean.CarRenzhengBean;
import goods.yuzhong.cn.yuzhong.Bean.JIfenSettingBean;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;
import goods.yuzhong.cn.yuzhong.TUtils.ToastUtils;
import goods.yuzhong.cn.yuzhong.net.SaveCompanyScoreNet;

import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectLayout;
import liufan.dev.view.annotation.InjectSrv;

@InjectLayout(R.layout.jifen_zhuanru)
public class JifenZhuanRu extends BaseActivity {

    @BindView(R.id.header_left_image)
    LinearLayout headerLeftImage;
    @BindView(R.id.header_text)
    TextView headerText;
    @BindView(R.id.header_right_text)
    TextView headerRightText;
    @BindView(R.id.header_right_text1)
    LinearLayout headerRightText1;
    @BindView(R.id.zhuanru_shuoming)
    TextView zhuanruShuoming;
    @BindView(R.id.zhuanru_jifen)
    EditText zhuanruJifen;
    @BindView(R.id.shiji_jifen)
    TextView shijiJifen;
    @BindView(R.id.zhuanru_btn)
    TextView zhuanruBtn;
    @BindView(R.id.remark)
    EditText remark;

    @InjectSrv(SaveCompanyScoreNet.class)
    private SaveCompanyScoreNet saveCompanyScoreNet;
    private String shipperId;
    private String zhuanRuJifen;
    private JIfenSettingBean bean;
    private String integration_id, key_text, key_shuoming, key;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // getExtras() is null when the intent carries no extras, and bean stays null if "bean" is
        // absent; either way the bean calls in initView would throw.
        bean = (JIfenSettingBean) getIntent().getExtras().getSerializable("bean");
        integration_id = getIntent().getStringExtra("integration_id");
        initView();
    }


    private void initView() {
        if(!TextUtils.isEmpty(bean.getConfig_text())){
            headerText.setText(bean.getConfig_text());
        }
        headerRightText1.setVisibility(View.GONE);
        // The shipper id is read from the SHIPPERID preference, which the login screens write
        // after a successful login.
        shipperId = SPUtils.getString(JifenZhuanRu.this, "SHIPPERID");
        if (!TextUtils.isEmpty(bean.getConfig_desc())) {
            zhuanruShuoming.setVisibility(View.VISIBLE);
            zhuanruShuoming.setText(bean.getConfig_desc());
        }
        zhuanruJifen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                zhuanRuJifen = s.toString();
                // Any pending calculation is cancelled, so quickly typing "1", "10", "100" leaves
                // at most one task, and it uses the latest text.
                handler.removeCallbacks(mDelayInputTask);
                // 实际积分只对当前输入有效，重新计算前清空，提交时不会带上旧值
                shijiJifen.setText("");
                if (TextUtils.isEmpty(zhuanRuJifen)) {
                    ToastUtils.s("请输入要转出的积分");
                    return;
                }
                try {
                    // This parse only validates the text. Non-digit text, and values beyond the
                    // int range, end up in the catch below.
                    Integer.parseInt(zhuanRuJifen);
                } catch (NumberFormatException e) {
                    ToastUtils.s("请输入正确的积分");
                    return;
                }
                // With a minimum of 100, an input of 250 leaves 50 and is rejected. An input of
                // 300 leaves 0 and passes, and an input of 0 also leaves 0, so it falls through to
                // the lower-bound branch and is rejected there.
                if (Integer.parseInt(zhuanRuJifen) % bean.getMin_value() != 0.0) {
                    ToastUtils.s("转出的积分必须是" + bean.getMin_value() + "的倍数");
                    return;
                } else if (Integer.parseInt(zhuanRuJifen) < bean.getMin_value()) {
                    ToastUtils.s("转出的积分不能小于" + bean.getMin_value() + "分");
                    return;
                }
                // 输入有效后延迟计算实际积分
                handler.postDelayed(mDelayInputTask, 2000);
            }
        });
    }

    @OnClick({R.id.zhuanru_btn, R.id.header_left_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zhuanru_btn:
                // shijiJifen is cleared on every edit and filled only by the delayed task, so it
                // is empty when input is invalid and also within two seconds of the last edit.
                String trim = shijiJifen.getText().toString().trim();
                if(TextUtils.isEmpty(trim)){
                    ToastUtils.s("请输入要从转出的积分");
                    return;
                }
                // isRemark is set again on every submit, so that an empty remark is sent as null
                // rather than as an empty string.
                if(TextUtils.isEmpty(remark.getText().toString())){
                    isRemark=false;
                }else{
                    isRemark=true;
                }
                // The arguments are passed in this order: integration id, shipper id, raw typed
                // amount, computed actual amount, remark or null, and the bean's config key.
                saveCompanyScoreNet.saveCompanyJIfen(integration_id, shipperId, zhuanRuJifen,trim, !isRemark?null:remark.getText().toString(),bean.getConfig_key());
                break;
            case R.id.header_left_image:
                finish();
                break;
        }
    }

    /**
     * On a successful result it shows a toast and closes the screen. A failed non-null result
     * shows its text, and a null result leaves the screen unchanged with no message.
     */
    public void saveCompanyJIfen(CarRenzhengBean ret) {
        if (ret != null && ret.isSuccess()) {
            ToastUtils.s("转入成功");
            finish();
        } else if (ret != null) {
            ToastUtils.s(ret.getText());
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so the
     * delayed task runs on that same UI thread.
     */
    Handler handler = new Handler() {
    };

    // 更新实际积分的显示
    private Runnable mDelayInputTask = new Runnable() {
        @Override
        public void run() {
            // This reparses the latest input. For example, an input of 300 with a config value of
            // 2 shows "600".
            shijiJifen.setText(Integer.parseInt(zhuanRuJifen) * bean.getConfig_value() + "");
        }
    };

    boolean isRemark=false;

}
