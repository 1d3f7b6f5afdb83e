/*
 * Backs the chat ListView with msgList. refresh replaces the list with the stored messages for uid
 * from chatAct.msgCountMgr. addLocalMsg appends a just-sent message in memory only, without saving
 * it. Both notify the list; refresh posts a UiTask to the list view unless keepPosition is true,
 * and addLocalMsg always posts one. getView decides the row's side, avatar, time and whether it
 * shows text or a picture from each message's fields.
 */
package conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.handlers.UiTask;

import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.bean.MsgBean;
import cn.norbero.ui.contact.ChatAct;

import com.bumptech.glide.Glide;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.AvatarUtil;

/**
 * 聊天记录：从本地消息库读出与对方的消息，自己的消息靠右显示
 */
public class ChatAdapter extends BaseAdapter {
    public final ChatAct chatAct;
    /**
     * The other party's uid; it must be set before refresh, because loading messages and choosing
     * each row's side both depend on it.
     */
    public int uid;
    public String avatar;
    public List<MsgBean> msgList = new ArrayList<>();

    public ChatAdapter(ChatAct chatAct) {
        this.chatAct = chatAct;
    }

    public void refresh(boolean keepPosition) {
        // The list object is replaced, so messages added by addLocalMsg vanish here unless the
        // store also returns them.
        msgList = chatAct.msgCountMgr.getMessages(uid);
        notifyDataSetChanged();
        if (!keepPosition) {
            chatAct.listView.post(new UiTask(this));
        }
    }

    public void addLocalMsg(String text, String type) {
        MsgBean msg = new MsgBean();
        // fromUid is the logged-in user, so getView's test (fromUid differs from uid) puts this
        // message on the right.
        msg.setFromUid(BaseApplication.userInfo.getUid());
        msg.setToUid(uid);
        msg.setMsgType(type);
        msg.setContent(text);
        msg.setSendTime(new Date());
        msgList.add(msg);
        notifyDataSetChanged();
        chatAct.listView.post(new UiTask(this));
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, so every view property below is set on every call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(chatAct).inflate(R.layout.chat_item, parent, false);
        MsgBean msg = msgList.get(position);
        // Any message not from the other party counts as mine; for example, fromUid 7 with uid 12
        // is mine, and RTL mirrors the row so it lines up on the right.
        boolean mine = msg.getFromUid() != uid;
        view.setLayoutDirection(mine ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        String avatarUrl = mine ? BaseApplication.userInfo.getAvatar() : avatar;
        // 1 minus the own sex swaps 0 and 1, so the other party's placeholder is the opposite of
        // one's own; own sex 1 gives 0.
        int sex = mine ? BaseApplication.userInfo.getSex() : 1 - BaseApplication.userInfo.getSex();
        Glide.with(chatAct).load(avatarUrl).placeholder(AvatarUtil.getPlaceholder(sex))
                .into((ImageView) view.findViewById(R.id.avatar));
        ((TextView) view.findViewById(R.id.time)).setText(msg.getSendTime() == null ? ""
                : new SimpleDateFormat("MM-dd HH:mm").format(msg.getSendTime()));
        TextView msgView = view.findViewById(R.id.msg);
        ImageView picView = view.findViewById(R.id.pic);
        // A message of type "jpg" holds a JSON object whose picurl string is the picture loaded
        // below; any other type is shown as plain text.
        boolean pic = "jpg".equals(msg.getMsgType());
        // Both visibilities are set every time, since a recycled row may still show the other
        // view.
        msgView.setVisibility(pic ? View.GONE : View.VISIBLE);
        picView.setVisibility(pic ? View.VISIBLE : View.GONE);
        if (pic) {
            String url = JsonParser.parseString(msg.getContent()).getAsJsonObject().get("picurl").getAsString();
            Glide.with(chatAct).load(url).into(picView);
        } else {
            msgView.setText(msg.getContent());
        }
        return view;
    }
}
