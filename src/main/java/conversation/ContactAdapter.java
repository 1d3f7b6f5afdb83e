/*
 * Shows one row per Contact in items: avatar, nick, the last message as text or picture, its send
 * time and the unread count. Tapping a row routes to /ezdx/ChatAct with uid, avatar, name and
 * lockType. items is filled by the adapter's owner. The adapter also holds a ContactListPresenter
 * whose contactList remove prunes together with items, so both lists drop a removed contact.
 */
package conversation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.request.ContactListPresenter;

import cn.norbero.R;
import cn.norbero.bean.Contact;
import cn.norbero.bean.ContactInfoBean;
import cn.norbero.bean.MsgBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import util.AvatarUtil;

/**
 * 会话列表：头像、昵称、最后一条消息、时间和未读数，点击进入聊天
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
    public final Activity context;
    public final ContactListPresenter presenter;
    /**
     * Each Contact needs a non-null contact and last message, because onBindViewHolder reads both
     * without checks.
     */
    public ArrayList<Contact> items = new ArrayList<>();

    public ContactAdapter(Activity context) {
        this.context = context;
        this.presenter = new ContactListPresenter(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactInfoBean.ContactListBean contact = items.get(position).getContact();
        Glide.with(context).load(contact.getAvatar())
                .placeholder(AvatarUtil.getPlaceholder(contact.getSex()))
                .into(holder.avatar);
        holder.name.setText(contact.getNick());
        MsgBean msg = items.get(position).getLastMsg();
        // 图片消息与聊天页一样显示图片
        boolean pic = "jpg".equals(msg.getMsgType());
        // Both visibilities are set on every bind, since a recycled holder may still show the
        // other view.
        holder.msg.setVisibility(pic ? View.GONE : View.VISIBLE);
        holder.pic.setVisibility(pic ? View.VISIBLE : View.GONE);
        if (pic) {
            // The picture's URL is the picurl field of the JSON stored as the message content.
            String url = JsonParser.parseString(msg.getContent()).getAsJsonObject().get("picurl").getAsString();
            Glide.with(context).load(url).into(holder.pic);
        } else {
            holder.msg.setText(msg.getContent());
        }
        holder.time.setText(msg.getSendTime() == null ? ""
                : new SimpleDateFormat("MM-dd HH:mm").format(msg.getSendTime()));
        int unread = items.get(position).getUnreadCnt();
        // A count of zero or less clears the badge text; 3 shows "3".
        holder.unread.setText(unread > 0 ? "" + unread : "");
        // A new listener is set on each bind, replacing the one a recycled holder carried.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/ezdx/ChatAct")
                        .withInt("uid", contact.getContactUid())
                        .withString("avatar", contact.getAvatar())
                        .withString("name", contact.getNick())
                        .withInt("lockType", items.get(position).isLocked() ? 1 : 0)
                        .navigation(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void remove(int uid) {
        // Walking backwards keeps the indexes still to visit valid after a removal, and every
        // entry with that uid is removed, including duplicates.
        for (int i = presenter.contactList.size() - 1; i >= 0; i--) {
            if (presenter.contactList.get(i).getContactUid() == uid) {
                presenter.contactList.remove(i);
            }
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getContact().getContactUid() == uid) {
                items.remove(i);
            }
        }
        // A full refresh is used because matches may be spread anywhere in items.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView name;
        public final TextView msg;
        public final ImageView pic;
        public final TextView time;
        public final TextView unread;

        /**
         * Child views are looked up once per holder and reused on each bind.
         */
        public ViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            name = view.findViewById(R.id.name);
            msg = view.findViewById(R.id.msg);
            pic = view.findViewById(R.id.pic);
            time = view.findViewById(R.id.time);
            unread = view.findViewById(R.id.unread);
        }
    }
}
