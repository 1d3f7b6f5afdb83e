/*
 * A RecyclerView adapter over a public list of MatchBean. Each row loads the avatar into its image
 * view with Glide, shows the nickname, and passes a tap to an ActionClickListener built from that
 * item. The data list starts empty and may be replaced by callers or subclasses, which then have
 * to call a notify method so the rows are redrawn.
 */
package cn.norbero.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.norbero.R;
import cn.norbero.bean.MatchBean;

import com.bumptech.glide.Glide;

import click.ActionClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表，点击进入个人空间
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    /**
     * Public and replaceable. getItemCount and onBindViewHolder read whichever list is current.
     */
    public List<MatchBean> data = new ArrayList<>();
    public Context context;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rl_item_match, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position must be within the current data list, so data must not shrink without a notify
        // call.
        MatchBean item = data.get(position);
        Glide.with(context).load(item.getAvatar()).into(holder.avatar);
        holder.name.setText(item.getNick());
        // The listener is set on every bind because a holder is reused for other items.
        holder.itemView.setOnClickListener(new ActionClickListener(item));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder, not on each bind.
            avatar = view.findViewById(R.id.avatar);
            name = view.findViewById(R.id.name);
        }
    }
}
