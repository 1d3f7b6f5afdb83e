/*
 * Handles the reply to an interview detail request. Any reply first ends the pull-to-refresh
 * animation, and a non-200 code only shows the server message. Otherwise the messages and replies
 * go into the host's two lists, which are cleared first unless more is set. Both lists are then
 * merged into interviews and sorted by a time key. Last, the header labels, the adapter, the
 * refresh time and the empty and load-more views are updated.
 */
package cn.norbero.ui;

import android.view.View;

import cn.norbero.ds.star.InterviewMessage;
import cn.norbero.ds.star.InterviewReply;
import cn.norbero.http.HttpRequest;
import cn.norbero.http.task.InterviewDetailTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A page of an interview: older messages and replies (more) join those held, the newest (refresh)
 * replace them; the rows then show all of them by time, each message before its reply. The header
 * shows the interview's time and summary.
 */
class InterviewDetailCallback implements HttpRequest.RequestListener {
	private final StarInterviewDetailAct host;
	private final boolean more;

	InterviewDetailCallback(StarInterviewDetailAct host, boolean more) {
		this.host = host;
		this.more = more;
	}

	private static String time(Object item) {
		// Appending 0 or 1 puts a message before a reply with the same time string; for example
		// "1200"+"0" sorts before "1200"+"1". Order follows the string order of the times.
		return item instanceof InterviewMessage ? ((InterviewMessage) item).time + "0" : ((InterviewReply) item).time + "1";
	}

	@Override
	public void onSuccess(HttpRequest request) {
		InterviewDetailTask.Response response = (InterviewDetailTask.Response) request.getResponse();
		host.pullRefreshView.onRefreshComplete();
		if (response.getCode() != 200) {
			host.showToast(response.getMsg());
			return;
		}
		if (!more) {
			host.firstItems.clear();
			host.secondItems.clear();
		}
		ArrayList<InterviewMessage> messages = response.getMessages();
		host.firstItems.addAll(messages);
		host.secondItems.addAll(response.getReplies());
		// interviews is rebuilt from both lists each time rather than appended to.
		host.interviews.clear();
		host.interviews.addAll(host.firstItems);
		host.interviews.addAll(host.secondItems);
		Collections.sort(host.interviews, new Comparator<Object>() {
			@Override
			public int compare(Object a, Object b) {
				return time(a).compareTo(time(b));
			}
		});
		host.nickname = response.get("nickname");
		host.timeLabel.setText(response.get("time"));
		host.detailLabel.setText(response.get("detail"));
		host.listAdapter.notifyDataSetChanged();
		StarInterviewDetailAct.updateRefreshTime(host);
		host.refreshView.setVisibility(host.interviews.isEmpty() ? View.VISIBLE : View.GONE);
		// Load more is offered only when this page brought exactly 20 messages; replies are not
		// counted.
		host.loadMoreView.setVisibility(messages.size() == 20 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFailure(HttpRequest request) {
		host.pullRefreshView.onRefreshComplete();
		host.showBusyTip();
	}
}
