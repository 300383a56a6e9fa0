// Stand-in for the liufan framework's ExSwipeRefreshLayout: pull refreshes page one, reaching the end of the list
// loads the next page while more are expected.
package liufan.dev.view.common.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class ExSwipeRefreshLayout extends SwipeRefreshLayout {
    private ListView listView;
    private TextView noMoreView;
    private int initPageNum = 1;
    private int pageSize = 10;
    private int pageNow = 1;
    private boolean loadMore;
    private boolean hasMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public interface OnRefreshListener {
        void onRefresh(ExSwipeRefreshLayout view);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(ExSwipeRefreshLayout view, int page);
    }

    public ExSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public ExSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
                if (refreshListener != null) {
                    refreshListener.onRefresh(ExSwipeRefreshLayout.this);
                }
            }
        });
    }

    public void setup(ListView list) {
        listView = list;
        noMoreView = new TextView(getContext());
        noMoreView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        noMoreView.setPadding(pad, pad, pad, pad);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
    }

    public void configInitPageNum(int pageNum) {
        initPageNum = pageNum;
        pageNow = pageNum;
    }

    public void configInitPageSize(int size) {
        pageSize = size;
    }

    public int getPageNow() {
        return pageNow;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadResult(boolean more, String noMoreText) {
        loadMore = false;
        hasMore = more;
        if (listView == null) {
            return;
        }
        listView.removeFooterView(noMoreView);
        if (!more) {
            noMoreView.setText(noMoreText);
            listView.addFooterView(noMoreView, null, false);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            startRefresh();
        } else {
            loadMore = false;
        }
        super.setRefreshing(refreshing);
    }

    public void setOnExRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    private void startRefresh() {
        pageNow = initPageNum;
        loadMore = false;
        hasMore = true;
        if (listView != null) {
            listView.removeFooterView(noMoreView);
        }
    }

    private void loadNextPage() {
        int rows = listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        if (loadMoreListener == null || loadMore || !hasMore || isRefreshing()
                || rows < (pageNow - initPageNum + 1) * pageSize) {
            return;
        }
        loadMore = true;
        pageNow++;
        loadMoreListener.onLoadMore(this, pageNow);
    }
}
