/*
 * Supplies rows for a grid of match profiles. The owning screen replaces items and calls
 * notifyDataSetChanged. getView then reuses a row, binds avatar, VIP badge, nickname, city and
 * follow state from the MatchBean at that position, and attaches click handlers. A row's views are
 * found once through MatchViewHolder and kept as the row's tag. Tapping the avatar opens the
 * person-space route with the profile uid. The follow button goes to ViewClickListener, which gets
 * this adapter, the holder and the item.
 */
package cn.norbero.ui.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbero.R;
import cn.norbero.bean.MatchBean;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import match.callbacks.ViewClickListener;

import util.CityUtil;
import util.EmptyChecks;

public class Rl_MatchAdapter extends BaseAdapter {

    /**
     * Read by position. The owner assigns its own list here without copying, so appends it makes
     * show up after the next notify.
     */
    public List<MatchBean> items = new ArrayList<MatchBean>();
    public Context context;

    public Rl_MatchAdapter(Context context) {
        this.context = context;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout params declared on the row root are not
            // applied by the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.rl_item_match, null);
            viewHolder = new MatchViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MatchViewHolder) convertView.getTag();
        }
        MatchBean item = items.get(position);
        // A null entry returns the row unbound, so a reused row keeps its earlier content.
        if (item == null) return convertView;
        Glide.with(context).load(item.getAvatar()).into(viewHolder.avatar);
        viewHolder.vipBadge.setVisibility(item.isVip() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.name.setText(item.getNick());
        int cityNumber = item.getCity();
        String cityStr = CityUtil.getCityName(cityNumber);
        // Example: if code 110105 has no name, 110105 / 100 * 100 gives 110100, since integer
        // division drops the last two digits.
        if (EmptyChecks.isEmpty(cityStr)) {
            // fall back to the enclosing region's code
            cityStr = CityUtil.getCityName(cityNumber / 100 * 100);
        }
        viewHolder.location.setText(cityStr);
        // Both branches set the state, so a reused row never keeps the previous item's follow
        // state.
        if (item.isMyLove()) {
            viewHolder.followBtn.setSelected(true);
        } else {
            viewHolder.followBtn.setSelected(false);
        }
        // New listeners on every bind capture this position's item and replace those from the
        // row's earlier use.
        viewHolder.followBtn.setOnClickListener(new ViewClickListener(this, viewHolder, item));
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard card = ARouter.getInstance().build("/ezdx/PersonSpaceAct");
                card.getExtras().putInt("uid", item.getUid());
                card.navigation();
            }
        });
        return convertView;
    }

    /**
     * Its fields are filled through Rl_MatchAdapter$MatchViewHolder_ViewBinding when the
     * constructor calls ButterKnife.bind.
     */
    public class MatchViewHolder {

        @BindView(R.id.avatar)
        public ImageView avatar;
        @BindView(R.id.vip_badge)
        public View vipBadge;
        @BindView(R.id.follow_btn)
        public ImageView followBtn;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.location)
        public TextView location;

        public MatchViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
