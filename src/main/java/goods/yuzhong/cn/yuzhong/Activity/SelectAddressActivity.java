/*
 * Screen for choosing a service point under the title 选择网点, with a static reader that pulls the
 * chosen ServiceAddress out of a result Intent.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.helper.TitleBarHelper;
import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectLayout;

/**
 * 类型：activity
 * 功能：选择网点
 */
@InjectLayout(R.layout.activity_select_address)
public class SelectAddressActivity extends BaseActivity {

    private static final String EXTRA_SERVICE_ADDRESS = "service_address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarHelper.buildTitle(this, "选择网点", true);
    }

    /**
     * Returns null when the Intent has no entry under EXTRA_SERVICE_ADDRESS, and fails with a cast
     * error if that entry holds another type.
     */
    public static ServiceAddress getExtra(Intent data) {
        return (ServiceAddress) data.getSerializableExtra(EXTRA_SERVICE_ADDRESS);
    }

    /**
     * Serializable so it can travel as an Intent extra; its fields have getters only.
     */
    public static class ServiceAddress implements Serializable {
        private String serviceId;
        private String serviceName;
        private String detailAddress;

        public String getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getDetailAddress() {
            return detailAddress;
        }
    }
}
