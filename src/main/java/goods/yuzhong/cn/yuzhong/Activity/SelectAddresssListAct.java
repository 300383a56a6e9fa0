/*
 * Shows a list of map points of interest parsed from a JSON string in the launching intent's
 * "proJson" extra, and returns the chosen one to the screen that started it. onCreate binds the
 * views, reads the string, sets up the list and the paging layout through initView, then calls
 * loadData. Pull-to-refresh and load-more both call loadData again, which re-parses the same
 * string and fills the adapter. Tapping a row puts its text and coordinates into the launching
 * intent and finishes with RESULT_OK, while the header's back view finishes with RESULT_CANCELED.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import goods.yuzhong.cn.yuzhong.Activity.adapter.SelectAddressAdapter;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.TUtils.EmptyViewUtils;

import java.util.List;

import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectLayout;
import liufan.dev.view.common.refreshview.ExSwipeRefreshLayout;

/**
 * 类型：activity
 * 功能：地址选择
 */

@InjectLayout(R.layout.activity_select_addresss_list)
public class SelectAddresssListAct extends BaseActivity implements View.OnClickListener {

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

    /**
     * Keys of the result extras. ADDRESS_DATA is the address and the name joined with no
     * separator, and the other two are doubles.
     */
    public static final String ADDRESS_DATA = "address_data";
    public static final String ADDRESS_LAT = "address_lat";
    public static final String ADDRESS_LNG = "address_lng";

    /**
     * JSON array of PoiInfo objects. It is null when the extra is absent, and then Gson returns
     * null, so no rows are set and the empty view appears.
     */
    private String proJson;
    private SelectAddressAdapter mAdapter;
    EmptyViewUtils em;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come after super.onCreate and before initView, because initView uses the
        // bound views at once.
        ButterKnife.bind(this);
        proJson = getIntent().getStringExtra("proJson");
        initView();
        loadData();
    }

    private void initView() {
        headerText.setText("地址选择");
        headerRightText1.setVisibility(View.GONE);
        headerLeftImage.setOnClickListener(this);
        refreshLayout.setup(list);
        em = new EmptyViewUtils(this);
        refreshLayout.setOnLoadMoreListener(new ExSwipeRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore(ExSwipeRefreshLayout view, int currenPage) {
                loadData();
            }
        });

        refreshLayout.setOnExRefreshListener(new ExSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(ExSwipeRefreshLayout view) {
                loadData();
            }
        });
        // Pages start at 1 with a size of 50. The size drives the load-more check in loadData.
        refreshLayout.configInitPageNum(1);
        refreshLayout.configInitPageSize(50);

        // The adapter is built once and kept, so each later loadData feeds the same instance.
        if (mAdapter == null) {
            mAdapter = new SelectAddressAdapter(this);
        }
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is used as a PoiInfo, so the adapter must hold PoiInfo items, as
                // loadData gives it.
                PoiInfo info = (PoiInfo) parent.getItemAtPosition(position);
                Intent intent = getIntent();
                // For example, an address "North Road 5" and a name "Depot" give "North Road
                // 5Depot".
                intent.putExtra(ADDRESS_DATA, info.address+info.name);
                intent.putExtra(ADDRESS_LAT, info.location.latitude);
                intent.putExtra(ADDRESS_LNG, info.location.longitude);
                // The launching intent is reused, so the caller also gets back every extra it
                // sent, including proJson.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadData() {
        Gson gson = new Gson();
        List<PoiInfo> ret = gson.fromJson(proJson, new TypeToken<List<PoiInfo>>() {}.getType());
        if (ret != null) {
            // The count is taken before setDataSource so the check below can tell whether this
            // load added anything. The string holds the whole list, so every load replaces the
            // rows: a load-more adds none and ends paging.
            int count = mAdapter.getCount();
            mAdapter.setDataSource(ret, true);
            // Only a load-more sets a load result. With a page size of 50, a load-more that finds
            // 50 rows before and 50 after has an unchanged count, so the result is false and
            // "没有更多数据" is passed. A first load from 0 to 50 rows would give 50 % 50 == 0 and true,
            // and 0 to 30 rows would give false.
            if (refreshLayout.isLoadMore()) {
                refreshLayout.setLoadResult(count == mAdapter.getCount() ||
                        mAdapter.getCount() % refreshLayout.getPageSize() != 0 ? false : true, "没有更多数据");
            }

        }
        // The check runs after a failed parse as well, so a missing string still shows the empty
        // image and text.
        if (mAdapter.isEmpty()) {
            em.setEmptyImg(R.mipmap.gz);
            em.setEmptyText("无选择地址");
            em.show();
        } else {
            em.hide();
        }

        // Runs on every path so the refresh indicator always stops, even when nothing was parsed.
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_image:
                // A cancel also hands back the launching intent unchanged, with no address extras
                // added.
                Intent intent = getIntent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
        }
    }

}
