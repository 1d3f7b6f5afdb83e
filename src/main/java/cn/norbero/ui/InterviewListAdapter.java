/*
 * Turns StarInterviewAct's interviewList into rows and opens the detail screen for a tapped row.
 * getView fills each row from a StarInterview. When the avatar can't be loaded from disk, getView
 * queues a download tagged with the interview id. onConverted hands that id back to the host's
 * handler. onClick matches the row's tag against the same list to find the interview.
 */
package cn.norbero.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbero.AppSettings;
import cn.norbero.R;
import cn.norbero.db.star.StarInterview;
import cn.norbero.util.BitmapUtil;
import cn.norbero.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import util.AvatarUploader;

/**
 * The rows of StarInterviewAct, tagged with the interview's id: the star's avatar, the title, the
 * time and whether it is on. A tap opens the interview. An avatar not yet kept is downloaded, and the
 * screen shows it then (message 1415).
 */
class InterviewListAdapter extends BaseAdapter implements View.OnClickListener, AvatarUploader.ConvertCallback {
	private final Context context;
	private final StarInterviewAct host;
	/**
	 * A single downloader serves every row. It saves into the avatar directory and reports each
	 * finished request to onConverted.
	 */
	private final AvatarUploader downloader = new AvatarUploader(AppSettings.getInstance().getAvatarDir(), this);

	InterviewListAdapter(Context context, StarInterviewAct host) {
		this.context = context;
		this.host = host;
	}

	@Override
	public int getCount() {
		// There are zero rows until the host has a list, so the adapter can be attached before
		// loading ends.
		return host.interviewList == null ? 0 : host.interviewList.size();
	}

	@Override
	public Object getItem(int position) {
		// This is only reached for positions below getCount, so the list is non-null here.
		return host.interviewList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 0 while the interview is on, 1 once it ended. */
	private static int status(StarInterview interview) {
		// Both sides are strings in the same fixed-width, year-first form, so string order is time
		// order. A current time that sorts before endTime gives 0 (on); an equal or later one
		// gives 1.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).compareTo(interview.endTime) < 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StarInterview interview = (StarInterview) getItem(position);
		View row = LayoutInflater.from(context).inflate(R.layout.star_interview_item, parent, false);
		// onClick looks up the interview by this id tag, not by the row's position.
		row.setTag(interview.id);
		row.setOnClickListener(this);
		((TextView) row.findViewById(R.id.interview_item_title)).setText(interview.title);
		((TextView) row.findViewById(R.id.interview_item_time)).setText(
				CommonUtil.formatTime(interview.startTime, "MM-dd HH:mm") + (status(interview) == 0 ? " 进行中" : " 已结束"));
		// A null bitmap means the avatar isn't stored at this size yet.
		Bitmap avatar = BitmapUtil.loadBitmap(interview.avatar, host.avatarSize, host.avatarSize);
		if (avatar != null) {
			((ImageView) row.findViewById(R.id.interview_item_avatar)).setImageBitmap(avatar);
		} else {
			AvatarUploader.ConvertRequest request = new AvatarUploader.ConvertRequest();
			request.url = interview.avatar;
			// The interview id comes back as onConverted's tag and then as message 1415's arg1.
			request.tag = interview.id;
			downloader.add(request);
		}
		return row;
	}

	@Override
	public void onClick(View row) {
		for (Object item : host.interviewList) {
			StarInterview interview = (StarInterview) item;
			if (row.getTag().equals(interview.id)) {
				// The status is computed again at tap time, so an interview that ended while the
				// list was open opens as ended.
				host.startActivity(new Intent(host, StarInterviewDetailAct.class).putExtra("id", interview.id)
						.putExtra("interview_status", status(interview)).putExtra("uid", interview.uid)
						.putExtra("title", interview.title).putExtra("avatar", interview.avatar));
			}
		}
	}

	@Override
	public void onConverted(int tag, boolean ok) {
		if (ok) {
			// A failed download sends nothing, so that row stays without an avatar. Posting
			// through the handler moves the view update onto the handler's thread.
			host.handler.obtainMessage(1415, tag, 0).sendToTarget();
		}
	}
}
