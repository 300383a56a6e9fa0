/*
 * An address list screen that reuses ShouSendGoodsActivity and its layout, changing only how a new
 * address is started.
 */
package goods.yuzhong.cn.yuzhong.Fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import goods.yuzhong.cn.yuzhong.Activity.ShouSendGoodsActivity;
import goods.yuzhong.cn.yuzhong.R;

import liufan.dev.view.annotation.InjectLayout;

/**
 * 常用地址：列出全部类型的地址（或 extras 里 type 指定的一种），点一条编辑
 */
@InjectLayout(R.layout.activity_shou_send_goods)
public class AddressListAct extends ShouSendGoodsActivity {

    /**
     * Without a type the new address's type is asked first (1 收货, 2 发货, 3 签收).
     */
    @Override
    protected void onAdd() {
        // type comes from the superclass. When it is set, the superclass add flow runs with that
        // type and no dialog is shown.
        if (!TextUtils.isEmpty(type)) {
            super.onAdd();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("新增地址")
                .setItems(new String[]{"收货地址", "发货地址", "签收地址"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the zero-based item index, so picking 签收地址 at index 2 calls
                        // newAddress with "3".
                        newAddress(String.valueOf(which + 1));
                    }
                })
                .show();
    }
}
