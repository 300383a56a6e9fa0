/*
 * Base adapter that owns a list of items and answers count, item and id from it. Subclasses supply
 * getView and read the protected list directly. setDataSource either replaces or appends, then
 * tells the attached view to redraw.
 */
package goods.yuzhong.cn.yuzhong.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one kind of item, filled through setDataSource; subclasses build the row views.
 */
public abstract class DataSourceAdapter<T> extends BaseAdapter {
    protected final Context context;
    /**
     * The adapter owns this list; setDataSource copies elements into it rather than keeping the
     * caller's list.
     */
    protected final List<T> data = new ArrayList<>();

    public DataSourceAdapter(Context context) {
        this.context = context;
    }

    /**
     * clearFirst=false appends, for example a second page after the first. A null list adds
     * nothing but still triggers a refresh.
     */
    public void setDataSource(List<T> list, boolean clearFirst) {
        if (clearFirst) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows are inserted or removed ahead
        // of an item.
        return position;
    }
}
