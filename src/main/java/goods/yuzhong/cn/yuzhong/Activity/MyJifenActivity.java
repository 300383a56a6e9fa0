/*
 * Shows the shipper's point balance and the list of transfer settings, both fetched through the
 * injected JifenNet service. The replies arrive in myJifen and jifenSetting. Settings are
 * requested once in onCreate, while the balance is requested again in every onResume, so it is
 * refetched whenever the screen comes back to the front. The balance reply also carries
 * integration_id. A tap on a setting passes that id to JifenZhuanRu together with the tapped bean.
 * The header's right action opens JIfenToRecord.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import goods.yuzhong.cn.yuzhong.Bean.CommonRet;
import goods.yuzhong.cn.yuzhong.Bean.JIfenSettingBean;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.adapter.DataSourceAdapter;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;
import goods.yuzhong.cn.yuzhong.TUtils.ToastUtils;
import goods.yuzhong.cn.yuzhong.helper.TitleBarHelper;
import goods.yuzhong.cn.yuzhong.net.JifenNet;

import java.util.List;
import java.util.Map;

import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectSrv;

/**
 * 我的积分: the shipper's points and the transfer settings; a setting opens JifenZhuanRu.
 */
public class MyJifenActivity extends BaseActivity {
    @InjectSrv(JifenNet.class)
    private JifenNet jifenSrv;
    private TextView my_jifen;
    private SettingAdapter adapter;
    /**
     * Null until the first balance reply arrives. A tap before then passes null to JifenZhuanRu.
     */
    private String integration_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jifen);
        TitleBarHelper.buildTitle(this, "我的积分", true);
        ((TextView) findViewById(R.id.header_right_text)).setText("转入记录");
        // The shared title bar's right slot is made visible here and used as the link to the
        // record list.
        View recordBtn = findViewById(R.id.header_right_text1);
        recordBtn.setVisibility(View.VISIBLE);
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyJifenActivity.this, JIfenToRecord.class));
            }
        });
        my_jifen = (TextView) findViewById(R.id.my_jifen);
        ListView settingList = (ListView) findViewById(R.id.jifen_setting_list);
        adapter = new SettingAdapter(this);
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyJifenActivity.this, JifenZhuanRu.class);
                // The bean goes by a Parcelable or Serializable overload of putExtra, so
                // JIfenSettingBean must be one of those types.
                intent.putExtra("bean", adapter.getItem(position));
                intent.putExtra("integration_id", integration_id);
                startActivity(intent);
            }
        });
        jifenSrv.jifenSetting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        jifenSrv.myJifen(SPUtils.getString(this, "SHIPPERID"));
    }

    public void myJifen(CommonRet<Map<String, String>> ret) {
        if (ret != null && ret.success && ret.data != null) {
            integration_id = ret.data.get("integration_id");
            String integration = ret.data.get("integration");
            // A missing integration value shows as 0.
            my_jifen.setText(integration == null ? "0" : integration);
        } else if (ret != null) {
            ToastUtils.s(ret.text);
        }
    }

    public void jifenSetting(CommonRet<List<JIfenSettingBean>> ret) {
        if (ret != null && ret.success && ret.data != null) {
            // The whole list is set in one call with true. This screen has no paging.
            adapter.setDataSource(ret.data, true);
        }
    }

    private static class SettingAdapter extends DataSourceAdapter<JIfenSettingBean> {

        SettingAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_jifen_setting, parent, false);
            }
            // Rows are reused, and both texts are rewritten on every bind.
            JIfenSettingBean bean = data.get(position);
            ((TextView) convertView.findViewById(R.id.config_text)).setText(bean.getConfig_text());
            ((TextView) convertView.findViewById(R.id.config_desc)).setText(bean.getConfig_desc());
            return convertView;
        }
    }
}
