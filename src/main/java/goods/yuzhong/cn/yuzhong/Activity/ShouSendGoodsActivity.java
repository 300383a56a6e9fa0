/*
 * Lists the shipper's saved addresses of one type and either returns a tapped address to the
 * caller or opens it for editing. onCreate reads the type and mode from the Intent and the shipper
 * id from preferences, then builds the title, the add button and the list. onResume asks the
 * address service for the list, and addressList fills the adapter and switches the empty view.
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
import goods.yuzhong.cn.yuzhong.Bean.ShouhuoAddress;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.adapter.DataSourceAdapter;
import goods.yuzhong.cn.yuzhong.TUtils.EmptyViewUtils;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;
import goods.yuzhong.cn.yuzhong.TUtils.ToastUtils;
import goods.yuzhong.cn.yuzhong.helper.TitleBarHelper;
import goods.yuzhong.cn.yuzhong.net.ShouhuoAddressNet;

import java.util.List;

import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectLayout;
import liufan.dev.view.annotation.InjectSrv;

/**
 * 收货/发货地址列表：type 1 收货地址，2 发货地址；isDataEcho 为 true 时点选一条返回 item
 */
@InjectLayout(R.layout.activity_shou_send_goods)
public class ShouSendGoodsActivity extends BaseActivity {

    @InjectSrv(ShouhuoAddressNet.class)
    private ShouhuoAddressNet addressNet;

    /**
     * "1" shows receiver addresses and "2" sender addresses; any other value, null included, gets
     * the title 常用地址.
     */
    protected String type;
    /**
     * True when the caller wants a result back, as the order form sets it; false makes a tap open
     * the edit screen instead.
     */
    private boolean isDataEcho;
    private String shipperId;
    private AddressAdapter adapter;
    private EmptyViewUtils em;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        isDataEcho = getIntent().getBooleanExtra("isDataEcho", false);
        // Read once here and sent with every list request.
        shipperId = SPUtils.getString(this, "SHIPPERID");
        initView();
    }

    private void initView() {
        TitleBarHelper.buildTitle(this, "1".equals(type) ? "收货地址" : "2".equals(type) ? "发货地址" : "常用地址", true);
        ((TextView) findViewById(R.id.header_right_text)).setText("新增");
        View add = findViewById(R.id.header_right_text1);
        // The header's right-hand element becomes the add button here.
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdd();
            }
        });
        em = new EmptyViewUtils(this);
        em.setEmptyImg(R.mipmap.gz);
        em.setEmptyText("暂无地址");
        adapter = new AddressAdapter(this);
        ListView list = (ListView) findViewById(R.id.address_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShouhuoAddress item = (ShouhuoAddress) adapter.getItem(position);
                // In result mode the address goes back under "item", the key the order form reads,
                // and the screen closes.
                if (isDataEcho) {
                    Intent intent = new Intent();
                    intent.putExtra("item", item);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Otherwise the address opens in NewAddressActivity as an edit, carrying its
                    // own address type.
                    Intent intent = new Intent(ShouSendGoodsActivity.this, NewAddressActivity.class);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("editType", item.getAddress_type());
                    intent.putExtra("bean", item);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on each resume reloads the list after returning from adding or editing an
        // address; a null type is sent as an empty string.
        addressNet.addressList(shipperId, type == null ? "" : type);
    }

    /**
     * New addresses get the same type as the list being shown.
     */
    protected void onAdd() {
        newAddress(type);
    }

    protected void newAddress(String addressType) {
        Intent intent = new Intent(this, NewAddressActivity.class);
        intent.putExtra("addressIdType", addressType);
        startActivity(intent);
    }

    public void addressList(CommonRet<List<ShouhuoAddress>> ret) {
        // On success the adapter gets the new data and the empty view follows its size; a failure
        // toasts the server text, and a null reply is ignored.
        if (ret != null && ret.success) {
            adapter.setDataSource(ret.data, true);
            if (adapter.isEmpty()) {
                em.show();
            } else {
                em.hide();
            }
        } else if (ret != null) {
            ToastUtils.s(ret.text);
        }
    }

    private static class AddressAdapter extends DataSourceAdapter<ShouhuoAddress> {

        AddressAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when the list hands back an old one, so every text is set again for
            // each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shouhuo_address, parent, false);
            }
            ShouhuoAddress item = data.get(position);
            ((TextView) convertView.findViewById(R.id.item_person)).setText(item.getConnect_person());
            ((TextView) convertView.findViewById(R.id.item_phone)).setText(item.getConnect_phone());
            ((TextView) convertView.findViewById(R.id.item_address)).setText(text(item.getArea_full_name()) + text(item.getAddress_info()));
            return convertView;
        }

        /**
         * Keeps a null part from showing up as the text null when the area and address are joined.
         */
        private static String text(String s) {
            return s == null ? "" : s;
        }
    }
}
