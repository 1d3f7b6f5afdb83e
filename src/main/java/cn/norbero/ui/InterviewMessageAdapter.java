/*
 * Shows StarInterviewDetailAct's interviews list, where fans' messages and the star's replies are
 * mixed. Each row is a two-line stock layout: a name on top and the text below.
 */
package cn.norbero.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norbero.ds.star.InterviewMessage;
import cn.norbero.ds.star.InterviewReply;

/**
 * The rows of an interview (StarInterviewDetailAct.interviews): a fan's message under the fan's
 * name, a reply under the star's.
 */
class InterviewMessageAdapter extends BaseAdapter {
	private final Context context;
	private final StarInterviewDetailAct host;

	InterviewMessageAdapter(Context context, StarInterviewDetailAct host) {
		this.context = context;
		this.host = host;
	}

	@Override
	public int getCount() {
		// No null check here, so the host's interviews list must exist before this adapter is
		// attached.
		return host.interviews.size();
	}

	@Override
	public Object getItem(int position) {
		return host.interviews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused. Both branches below set both lines, so no text from an
			// earlier item is left behind.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Object item = getItem(position);
		TextView name = (TextView) convertView.findViewById(android.R.id.text1);
		TextView content = (TextView) convertView.findViewById(android.R.id.text2);
		if (item instanceof InterviewMessage) {
			name.setText(((InterviewMessage) item).nickname);
			content.setText(((InterviewMessage) item).content);
		} else {
			// A reply has no name of its own, so its row is labelled with the star's nickname
			// followed by 回复.
			name.setText(host.nickname + " 回复");
			content.setText(((InterviewReply) item).content);
		}
		return convertView;
	}
}
