/*
 * Binds each FaHuoListBean in the inherited data list to an item_fahuo row, reusing recycled rows
 * through a ViewHolder kept in the view tag. Each bind rewrites every label, the button bar's
 * visibility and all three click handlers, so nothing from a row's earlier order stays visible.
 * Missing fields are shown as empty text after their label. Clicks are passed to whichever
 * listener is set at click time.
 */
package goods.yuzhong.cn.yuzhong.Activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import goods.yuzhong.cn.yuzhong.Bean.FaHuoListBean;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.adapter.DataSourceAdapter;

/**
 * Rows of the shipper's orders. Unpublished rows (order_status "1") carry edit, delete and
 * publish buttons that report to the ItemNotifyListener.
 */
public class FaHuoAdapter extends DataSourceAdapter<FaHuoListBean> {
    /**
     * May stay null. The click handlers read this field when clicked, not when bound, so a
     * listener set after the rows are drawn still gets the clicks.
     */
    private ItemNotifyListener listener;

    public interface ItemNotifyListener {
        void onEdit(FaHuoListBean bean);

        void onDelete(FaHuoListBean bean);

        void onFaBu(FaHuoListBean bean);
    }

    public FaHuoAdapter(Context context) {
        super(context);
    }

    public void setOnItemNotifyListener(ItemNotifyListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. Its holder is stored as the
        // tag so that later reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fahuo, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row must carry the holder tag that this adapter set when it inflated the
            // row.
            holder = (ViewHolder) convertView.getTag();
        }
        final FaHuoListBean bean = data.get(position);
        holder.orderNo.setText("订单编号：" + s(bean.getOrder_no()));
        // "1" gives 未发布 and "2" gives 已发布; any other value, null included, leaves the label empty.
        // Calling equals on the literal keeps a null status from throwing.
        boolean unpublished = "1".equals(bean.getOrder_status());
        holder.status.setText(unpublished ? "未发布" : "2".equals(bean.getOrder_status()) ? "已发布" : "");
        holder.time.setText("装货时间：" + s(bean.getReceive_date()));
        holder.start.setText("发：" + s(bean.getConsigner_address()));
        holder.end.setText("收：" + s(bean.getConsignee_address()));
        holder.vehicle.setText("车型：" + s(bean.getNeed_vehicle_type_name()));
        holder.price.setText("运费：" + s(bean.getOrder_money()) + "元");
        // Visibility is set both ways on every bind, because a recycled row may still show the
        // buttons from an earlier unpublished order.
        holder.btns.setVisibility(unpublished ? View.VISIBLE : View.GONE);
        // Handlers are replaced on each bind, so a click reports the bean now in this row and not
        // the one the recycled view showed before.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onEdit(bean);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDelete(bean);
            }
        });
        holder.fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onFaBu(bean);
            }
        });
        return convertView;
    }

    /**
     * Turns null into "" so a missing fare reads "运费：元" rather than "运费：null元", because string
     * concatenation prints null as the text null.
     */
    private static String s(String value) {
        return value == null ? "" : value;
    }

    /**
     * Caches the row's child views. btns is a plain View because only its visibility changes.
     */
    private static class ViewHolder {
        TextView orderNo, status, time, start, end, vehicle, price, edit, delete, fabu;
        View btns;

        ViewHolder(View view) {
            orderNo = (TextView) view.findViewById(R.id.fahuo_order_no);
            status = (TextView) view.findViewById(R.id.fahuo_status);
            time = (TextView) view.findViewById(R.id.fahuo_time);
            start = (TextView) view.findViewById(R.id.fahuo_start);
            end = (TextView) view.findViewById(R.id.fahuo_end);
            vehicle = (TextView) view.findViewById(R.id.fahuo_vehicle);
            price = (TextView) view.findViewById(R.id.fahuo_price);
            btns = view.findViewById(R.id.fahuo_btns);
            edit = (TextView) view.findViewById(R.id.fahuo_edit);
            delete = (TextView) view.findViewById(R.id.fahuo_delete);
            fabu = (TextView) view.findViewById(R.id.fahuo_fabu);
        }
    }
}
