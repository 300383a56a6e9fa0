/*
 * Shows the shared plain layout under a title bar built by TitleBarHelper with the text 我的反馈. It
 * holds no other logic or state.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.os.Bundle;

import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.helper.TitleBarHelper;

import liufan.dev.view.actbase.BaseActivity;

public class MyFeedbackAct extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        TitleBarHelper.buildTitle(this, "我的反馈", true);
    }
}
