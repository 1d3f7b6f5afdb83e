/*
 * Backs a list of users with FavorMailItem rows. Each row shows the avatar, name, age, height,
 * area and a VIP mark, and is tagged with the user's uid for the list's click handler. In type 2 a
 * greeting button is shown. Its click sends a sayHi request on the io scheduler and, on the main
 * thread, turns the server code into a message for the handler given at construction. Callers
 * change rows through setItems, which does not notify the list, or updateItems, which does.
 */
package cn.norbero.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbero.AppSettings;
import cn.norbero.R;
import cn.norbero.ds.FavorMailItem;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;

import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import util.AreaUtils;
import util.RoundTransform;

/**
 * Rows of users, each tagged with the user's uid. Type 2 (the users who liked me) has a greeting
 * button; its answer goes to the handler: 6 greeted (arg1 the row, arg2 the uid), 5 the free
 * greetings of the day are used up, 7 this user was greeted today already, 12 members only.
 */
public class FavorAdapter extends BaseAdapter {
	private final Context context;
	private final Handler handler;
	private final int type;
	/**
	 * Always a list the adapter made itself; lists passed in are copied into it, never held.
	 */
	private ArrayList<FavorMailItem> items = new ArrayList<FavorMailItem>();

	public FavorAdapter(Context context, Handler handler, int type) {
		this.context = context;
		this.handler = handler;
		this.type = type;
	}

	/** Shows items, or adds them to those shown when append is set. */
	public void setItems(ArrayList<FavorMailItem> items, boolean append) {
		if (!append) {
			this.items = new ArrayList<FavorMailItem>();
		}
		// A null list leaves the rows empty, or unchanged when appending.
		if (items != null) {
			this.items.addAll(items);
		}
	}

	public void updateItems(ArrayList<FavorMailItem> items, boolean append) {
		// setItems alone does not redraw an attached list; notifying here makes the change show.
		setItems(items, append);
		notifyDataSetChanged();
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
		// Row ids are positions, so they are not stable across reloads.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; every view below is set on each bind, so no value
		// from an earlier row stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.favor_list_item, parent, false);
		}
		final FavorMailItem item = items.get(position);
		// An Integer tag, which FavorAct casts back to read the uid.
		convertView.setTag(item.contact);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.follow_iv_avatar);
		int defaultAvatar = AppSettings.getInstance().getDefaultAvatarRes();
		if (TextUtils.isEmpty(item.avatar)) {
			avatar.setImageResource(defaultAvatar);
		} else {
			// Picasso shows the default avatar until the download arrives.
			Picasso.with(context).load(item.avatar).placeholder(defaultAvatar).transform(new RoundTransform(10)).into(avatar);
		}
		((TextView) convertView.findViewById(R.id.follow_tv_name)).setText(item.nickname);
		((TextView) convertView.findViewById(R.id.follow_tv_info)).setText(item.age + "岁 " + item.height + "cm "
				+ AreaUtils.getAreaName(context, item.city / 10000 * 10000, item.city));
		// Only a vip value of 2 shows the mark.
		convertView.findViewById(R.id.follow_iv_vip).setVisibility(item.vip == 2 ? View.VISIBLE : View.GONE);
		View button = convertView.findViewById(R.id.follow_btn);
		button.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
		// The listener is set even when the button is hidden. It captures this bind's position and
		// item, so it is rebuilt on every bind.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sayHi(position, item.contact);
			}
		});
		return convertView;
	}

	private void sayHi(final int position, final int uid) {
		NetworkMgr.getRequest().sayHi(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<EzdxResp>() {
					@Override
					public void accept(EzdxResp resp) {
						// Codes other than 0, 201, 202 and 203 send no message.
						switch (resp.getCode()) {
						case 0:
							handler.obtainMessage(6, position, uid).sendToTarget();
							break;
						case 201:
							handler.sendEmptyMessage(5);
							break;
						case 202:
							handler.sendEmptyMessage(7);
							break;
						case 203:
							handler.sendEmptyMessage(12);
							break;
						default:
							break;
						}
					}
				}, new Consumer<Throwable>() {
					// An error sends no message, so the handler hears nothing when a request
					// fails.
					@Override
					public void accept(Throwable e) {
					}
				});
	}
}
