/*
 * Shows the shipper's point-transfer rows in pages, fetched through the injected JifenNet service.
 * Pull-to-refresh, load-more and the first load all go through loadData with a page number.
 * jifenRecord takes the reply: it merges the page into the adapter, decides whether more pages
 * remain, switches the empty view and stops the spinner. The shipper id is read once in onCreate
 * and used for every page.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import goods.yuzhong.cn.yuzhong.Bean.CommonRet;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.adapter.DataSourceAdapter;
import goods.yuzhong.cn.yuzhong.TUtils.EmptyViewUtils;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;
import goods.yuzhong.cn.yuzhong.net.JifenNet;

import java.util.List;
import java.util.Map;

import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectLayout;
import liufan.dev.view.annotation.InjectSrv;
import liufan.dev.view.common.refreshview.ExSwipeRefreshLayout;

/**
 * 转入记录: the shipper's point-transfer records, paged in the refresh layout.
 */
@InjectLayout(R.layout.activity_jifen_record)
public class JIfenToRecord extends BaseActivity {
    @BindView(R.id.header_left_image)
    LinearLayout headerLeftImage;
    @BindView(R.id.header_text)
    TextView headerText;
    @BindView(R.id.header_right_text)
    TextView headerRightText;
    @BindView(R.id.header_right_text1)
    LinearLayout headerRightText1;
    @BindView(android.R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    ExSwipeRefreshLayout refreshLayout;

    @InjectSrv(JifenNet.class)
    private JifenNet jifenSrv;
    private RecordAdapter adapter;
    private EmptyViewUtils em;
    /**
     * Read from SPUtils under SHIPPERID in onCreate. Every page request sends it.
     */
    private String shipperId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        headerText.setText("转入记录");
        headerRightText1.setVisibility(View.GONE);
        em = new EmptyViewUtils(this);
        shipperId = SPUtils.getString(this, "SHIPPERID");
        adapter = new RecordAdapter(this);
        refreshLayout.setup(list);
        // Paging starts at 1, matching the explicit loadData(1) calls for the first load and for
        // refresh.
        refreshLayout.configInitPageNum(1);
        list.setAdapter(adapter);
        refreshLayout.setOnExRefreshListener(new ExSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(ExSwipeRefreshLayout view) {
                loadData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new ExSwipeRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore(ExSwipeRefreshLayout view, int page) {
                loadData(page);
            }
        });
        // Shows the spinner for the first load. jifenRecord turns it off after any reply.
        refreshLayout.setRefreshing(true);
        loadData(1);
    }

    private void loadData(int pageNo) {
        // The page size comes from the refresh layout, so the request and the more-data check in
        // jifenRecord use the same number.
        jifenSrv.jifenRecord(shipperId, refreshLayout.getPageSize(), pageNo);
    }

    public void jifenRecord(CommonRet<List<Map<String, String>>> ret) {
        if (ret != null && ret.success) {
            // The second argument is true only when the current page is 1. A failed or null reply
            // leaves the rows as they were.
            adapter.setDataSource(ret.data, refreshLayout.getPageNow() == 1);
            // More pages are assumed only if the loaded count differs from the server's count and
            // is an exact multiple of the page size. For example, with a page size of 10: count 30
            // and 20 loaded continues; 23 loaded or count 20 stops with the notice.
            if (refreshLayout.isLoadMore())
                refreshLayout.setLoadResult(!(ret.count == adapter.getCount() || adapter.getCount() % refreshLayout.getPageSize() != 0), "没有更多数据");
        }
        // Runs after failed replies too, so a first load that fails shows the empty view.
        if (adapter.isEmpty()) {
            em.setEmptyText("暂无转入记录");
            em.setEmptyImg(R.mipmap.gz);
            em.show();
        } else {
            em.hide();
        }
        // Stops the spinner whatever the reply was.
        refreshLayout.setRefreshing(false);
    }

    @OnClick(R.id.header_left_image)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_image:
                finish();
                break;
        }
    }

    private static class RecordAdapter extends DataSourceAdapter<Map<String, String>> {

        RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then reused. Every field is rewritten on each bind, so a
            // recycled row keeps no old text.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_jifen_record, parent, false);
            }
            Map<String, String> row = data.get(position);
            ((TextView) convertView.findViewById(R.id.record_integration)).setText("转出积分：" + s(row.get("integration")));
            ((TextView) convertView.findViewById(R.id.record_actual_value)).setText("实际积分：" + s(row.get("actual_value")));
            ((TextView) convertView.findViewById(R.id.record_remark)).setText("备注：" + s(row.get("remark")));
            ((TextView) convertView.findViewById(R.id.record_create_time)).setText(s(row.get("create_time")));
            return convertView;
        }

        /**
         * Missing keys show as empty text instead of the word null that string concatenation would
         * produce.
         */
        private static String s(String value) {
            return value == null ? "" : value;
        }
    }
}
