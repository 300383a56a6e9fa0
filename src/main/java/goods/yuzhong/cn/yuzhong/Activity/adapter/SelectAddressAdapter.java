/*
 * Binds Baidu map PoiInfo results to item_select_address rows, reusing recycled views so that each
 * bind only sets the two texts.
 */
package goods.yuzhong.cn.yuzhong.Activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.adapter.DataSourceAdapter;

/**
 * Rows of PoiInfo: name above address.
 */
public class SelectAddressAdapter extends DataSourceAdapter<PoiInfo> {

    public SelectAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The two TextViews are looked up once, at inflation; later binds read them from the
        // holder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_address, parent, false);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtAddress = (TextView) convertView.findViewById(R.id.txtAddress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiInfo info = data.get(position);
        // The name and address fields of PoiInfo are set as they are; a null value leaves the
        // TextView empty.
        holder.txtName.setText(info.name);
        holder.txtAddress.setText(info.address);
        return convertView;
    }

    static class ViewHolder {
        TextView txtName;
        TextView txtAddress;
    }
}
