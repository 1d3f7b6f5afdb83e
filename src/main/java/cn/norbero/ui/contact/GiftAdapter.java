/*
 * Adapter over the gifts read once, at construction, from PrefCache under "giftInfo". The list
 * stays empty when that entry or its list is null. Each view is an ImageView whose image Glide
 * loads from the gift's URL, and the view's tag holds the gift itself so a click handler can read
 * it.
 */
package cn.norbero.ui.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norbero.R;
import cn.norbero.bean.GiftInfo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import prefs.PrefCache;

/**
 * 礼物列表，数据为缓存的礼物信息 giftInfo
 */
public class GiftAdapter extends BaseAdapter {
    public final Context context;
    public List<GiftInfo.InfoListBean> gifts = new ArrayList<>();

    public GiftAdapter(Context context) {
        this.context = context;
        // The gifts are read only here, so a later change to the cache is not shown until a new
        // adapter is made.
        GiftInfo giftInfo = (GiftInfo) PrefCache.get("giftInfo");
        if (giftInfo != null && giftInfo.getInfoList() != null) {
            gifts = giftInfo.getInfoList();
        }
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the gift's own id, not its position.
        return gifts.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires dlg_gift_item's root to be an ImageView. A recycled convertView is
        // reused as is.
        ImageView view = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.dlg_gift_item, parent, false));
        Glide.with(context).load(gifts.get(position).getImgUrl()).into(view);
        // The tag is set on every call, so a reused view never keeps the tag of an earlier gift.
        view.setTag(gifts.get(position));
        return view;
    }
}
