/*
 * Builds one card view per MatchBean in the list given to the constructor, each sized to a fixed
 * width and height. getView reuses a recycled view and its tagged ViewHolder when one is offered,
 * then refills the photo, name, age, city and VIP badge. A card whose bean has a publish time
 * shows a ViewFlipper cycling between a basic-info page and a moment page; other cards show the
 * static info block. Counting and lookup use the held list rather than ArrayAdapter's own storage,
 * so that list decides what is displayed.
 */
package cn.norbero.ui.match;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbero.R;
import cn.norbero.bean.MatchBean;

import com.bumptech.glide.Glide;

import java.util.List;

import util.ClickGuard;
import util.EmptyChecks;

public class CardsAdapter extends ArrayAdapter {
    public Context context;
    public int itemLayoutId;
    public LayoutInflater inflater;
    public List<MatchBean> matches;
    public int cardWidth;
    public int cardHeight;

    /**
     * Only calls notifyDataSetChanged; getCount and getView read the held matches list, so the
     * displayed cards change only when that list does.
     */
    @Override
    public void remove(Object object) {
        MatchBean bean = (MatchBean) object;
        notifyDataSetChanged();
    }

    /**
     * Holds one card's views, bound once per inflated view and stored as its tag; match records
     * the bean last shown in it.
     */
    public class ViewHolder {
        @BindView(R.id.card_layout)
        public ConstraintLayout cardLayout;
        @BindView(R.id.bigPhoto)
        public ImageView bigPhoto;
        @BindView(R.id.name)
        public AppCompatTextView nameView;
        @BindView(R.id.age_label)
        public AppCompatTextView ageView;
        @BindView(R.id.city)
        public AppCompatTextView cityView;
        @BindView(R.id.vip_badge)
        public View vipBadge;
        @BindView(R.id.viewFlipper)
        public ViewFlipper viewFlipper;
        @BindView(R.id.matchBaseInfo)
        public LinearLayout matchBaseInfo;
        public MatchBean match;
        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * resource is the layout inflated for new cards, and cwidth and cheight are applied in pixels
     * to every card's root layout. The list is kept by reference.
     */
    public CardsAdapter(Context context, int resource, List<MatchBean> matches,int cwidth,int cheight) {
        super(context, resource);
        this.context=context;
        itemLayoutId=resource;
        inflater=LayoutInflater.from(context);
        this.matches=matches;
        cardWidth=cwidth;
        cardHeight=cheight;
    }

    @Override
    public int getCount() {
        // Counts the held list; ArrayAdapter's internal items stay empty because super receives no
        // objects.
        return matches.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("Match","adapter position = "+position);
        final MatchBean bean = (MatchBean) matches.get(position);
        if(convertView == null) {
            convertView = inflater.inflate(itemLayoutId, parent, false);
        }
        ViewHolder viewHolder = null;
        // A freshly inflated view has no tag and gets a new holder; a recycled view already
        // carries one, which saves the id lookups.
        if(convertView.getTag() == null) {
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.match = bean;
        // The size is set again on every bind, so new and recycled cards both match the
        // constructor's dimensions.
        ViewGroup.LayoutParams lp = viewHolder.cardLayout.getLayoutParams();
        lp.width = cardWidth;
        lp.height = cardHeight;
        viewHolder.cardLayout.setLayoutParams(lp);
        Glide.with(context).load(bean.getAvatar()).into(viewHolder.bigPhoto);
        viewHolder.nameView.setText(bean.getNick());
        viewHolder.ageView.setText(bean.getAgeDesc());
        viewHolder.cityView.setText(bean.getCityName());
        viewHolder.vipBadge.setVisibility(bean.isVip()?View.VISIBLE:View.GONE);
        // Without a publish time, only the static info block shows and the flipper is hidden.
        if(EmptyChecks.isEmpty(bean.getPubTime())) {
            viewHolder.viewFlipper.setVisibility(View.GONE);
            viewHolder.matchBaseInfo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewFlipper.setVisibility(View.VISIBLE);
            viewHolder.matchBaseInfo.setVisibility(View.GONE);
            // Both flipper pages are built fresh on each bind: page one repeats name, age and
            // city, and page two shows the moment's text, time and picture.
            View view0 = LayoutInflater.from(context).inflate(R.layout.match_base_info, null);
            TextView nameView = (TextView) view0.findViewById(R.id.name);
            TextView ageView = (TextView) view0.findViewById(R.id.age_label);
            TextView cityView = (TextView) view0.findViewById(R.id.city);
            nameView.setText(bean.getNick());
            ageView.setText(bean.getAgeDesc());
            cityView.setText(bean.getCityName());

            View view1 = LayoutInflater.from(context).inflate(R.layout.match_moment_info, null);
            TextView contentView = (TextView) view1.findViewById(R.id.content);
            TextView timeView = (TextView) view1.findViewById(R.id.time);
            timeView.setText(ClickGuard.formatTime(bean.getPubTime()));
            ImageView picView = (ImageView) view1.findViewById(R.id.pic);
            contentView.setText(EmptyChecks.isEmpty(bean.getContentTxt())?"<发了一张照片>": bean.getContentTxt());
            // contextRes holds comma-separated picture addresses and only the first is loaded,
            // e.g. "a.jpg,b.jpg" shows a.jpg.
            if(!EmptyChecks.isEmpty(bean.getContextRes())) {
                String[] pics = bean.getContextRes().split(",");
                if(!EmptyChecks.isEmpty(pics))
                    Glide.with(context).load(pics[0]).into(picView);
            }
            // Clearing first keeps a recycled flipper from piling up pages across binds, so it
            // must come before the two addView calls.
            viewHolder.viewFlipper.removeAllViews();
            viewHolder.viewFlipper.addView(view0);
            viewHolder.viewFlipper.addView(view1);
            viewHolder.viewFlipper.setInAnimation(context, R.anim.match_info_in);
            viewHolder.viewFlipper.setOutAnimation(context, R.anim.match_info_out);
            // Auto-start with a 3000 ms interval flips between the two pages every three seconds
            // once the view is attached.
            viewHolder.viewFlipper.setAutoStart(true);
            viewHolder.viewFlipper.setFlipInterval(3000);
        }

        return convertView;
    }


}
