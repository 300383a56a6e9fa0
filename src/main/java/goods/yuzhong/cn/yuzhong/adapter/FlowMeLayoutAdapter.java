/*
 * Shows menu entries in a grid, each cell an icon above a title. It builds cells from the shared
 * item list and always replaces the whole list when given new data.
 */
package goods.yuzhong.cn.yuzhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import goods.yuzhong.cn.yuzhong.Bean.MenuBean;
import goods.yuzhong.cn.yuzhong.R;

import java.util.List;

/**
 * Grid of the personal-centre menu entries: icon above title.
 */
public class FlowMeLayoutAdapter extends DataSourceAdapter<MenuBean> {

    public FlowMeLayoutAdapter(Context context) {
        super(context);
    }

    /**
     * Always clears first, so each call replaces the previous entries instead of appending.
     */
    public void setDataSource(List<MenuBean> list) {
        setDataSource(list, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is. A new one is inflated against the parent for its layout
        // params, without being attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flow_me, parent, false);
        }
        // Views are looked up on every bind. getIcon must be a drawable resource id, because
        // setImageResource takes one.
        MenuBean bean = data.get(position);
        ((ImageView) convertView.findViewById(R.id.menu_icon)).setImageResource(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.menu_title)).setText(bean.getTitle());
        return convertView;
    }
}
