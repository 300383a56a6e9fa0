/*
 * Settings screen whose only wired control, the check_update view, starts an update check each
 * time it is tapped.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.os.Bundle;
import android.view.View;

import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.TUtils.AppUpdateUtil;
import goods.yuzhong.cn.yuzhong.helper.TitleBarHelper;
import goods.yuzhong.cn.yuzhong.net.App;

import liufan.dev.view.actbase.BaseActivity;

public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TitleBarHelper.buildTitle(this, "设置", true);
        findViewById(R.id.check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check URL is the server_url string resource with AppUpdate/checkUpdate
                // appended, and a new AppUpdateUtil is built per tap with this activity and true.
                new AppUpdateUtil(App.getInstance().getString(R.string.server_url) + "AppUpdate/checkUpdate",
                        SettingActivity.this, true).checkUpdate();
            }
        });
    }
}
