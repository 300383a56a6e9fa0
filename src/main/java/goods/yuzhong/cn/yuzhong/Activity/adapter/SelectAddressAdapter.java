package goods.yuzhong.cn.yuzhong.Activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

import goods.yuzhong.cn.yuzhong.R;

/**
 * Rows of PoiInfo: name above address.
 */
public class SelectAddressAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<PoiInfo> dataSource = new ArrayList<>();

    public SelectAddressAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setDataSource(List<PoiInfo> list, boolean clearFirst) {
        if (clearFirst) {
            dataSource.clear();
        }
        dataSource.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_address, parent, false);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtAddress = (TextView) convertView.findViewById(R.id.txtAddress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiInfo info = dataSource.get(position);
        holder.txtName.setText(info.name);
        holder.txtAddress.setText(info.address);
        return convertView;
    }

    static class ViewHolder {
        TextView txtName;
        TextView txtAddress;
    }
}
