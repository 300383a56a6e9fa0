package goods.yuzhong.cn.yuzhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import goods.yuzhong.cn.yuzhong.Bean.MenuBean;
import goods.yuzhong.cn.yuzhong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the personal-centre menu entries: icon above title.
 */
public class FlowMeLayoutAdapter extends BaseAdapter {
    private Context context;
    private List<MenuBean> data = new ArrayList<>();

    public FlowMeLayoutAdapter(Context context) {
        this.context = context;
    }

    public void setDataSource(List<MenuBean> list) {
        data.clear();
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
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flow_me, parent, false);
        }
        MenuBean bean = data.get(position);
        ((ImageView) convertView.findViewById(R.id.menu_icon)).setImageResource(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.menu_title)).setText(bean.getTitle());
        return convertView;
    }
}
