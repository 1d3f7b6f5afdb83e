/*
 * Backs a ListView with the public items list of BuyHistoryBean entries. It inflates pay_item rows
 * and reuses them through a ViewHolder kept in each row's tag. Each row shows the name, order
 * number, a success or failure status and the time.
 */
package cn.norbero.ui.membership;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbero.R;
import cn.norbero.bean.BuyHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class BuyHistoryAdapter extends BaseAdapter {
    /**
     * Callers that change this list must call notifyDataSetChanged, so the ListView asks getCount
     * and getView again.
     */
    public List<BuyHistoryBean> items = new ArrayList<>();
    public LayoutInflater inflater;

    public BuyHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an item's id changes when items move.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // stored in the tag. Otherwise the tag set here earlier gives the holder back without new
        // view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pay_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BuyHistoryBean sync = items.get(i);
        if (sync != null) {
            holder.nameTv.setText(sync.getItemName());
            holder.orderTv.setText("订单号:" + sync.getOrderNo());
            // Only the exact string "success" gives the success text. Any other status, including
            // null, shows the failure text.
            if ("success".equals(sync.getOrderStatus())) {
                holder.statusTv.setText("购买成功");
            } else {
                holder.statusTv.setText("购买失败");
            }

            holder.timeTv.setText("时间:" + sync.getOrderTime());
        }
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.pi_tv_name)
        public TextView nameTv;
        @BindView(R.id.pi_tv_date)
        public TextView timeTv;
        @BindView(R.id.pi_tv_orderno)
        public TextView orderTv;
        @BindView(R.id.pi_tv_status)
        public TextView statusTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
