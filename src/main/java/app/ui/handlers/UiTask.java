/*
 * Runnable that performs one small UI step, chosen by the constructor that built it. Each
 * constructor fixes a mode number and keeps its target as Object, and run() casts the target back
 * to the type that mode expects. The steps are: loading emoji from assets into EmojiCache, ending
 * refresh and load-more on several list screens, scrolling chat or register views, reloading the
 * first contact page, toggling a profile-completeness hint, and routing from the splash screen.
 * Because mode and target must match, a new mode needs both a constructor and a case.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import conversation.ChatAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import util.AvatarUtil;
import util.EmojiCache;
import util.EmptyChecks;

import cn.norbero.BaseApplication;
import cn.norbero.bean.Emoji;
import cn.norbero.bean.PersonInfo;
import cn.norbero.ui.SplashAct;
import cn.norbero.ui.club.SearchResultAct;
import cn.norbero.ui.contact.ChatAct;
import cn.norbero.ui.contact.ContactFragment;
import cn.norbero.ui.contact.FollowAct;
import cn.norbero.ui.discover.DiscoverFragment;
import cn.norbero.ui.login.RegisterAct;
import cn.norbero.ui.match.PersonAct;
import cn.norbero.ui.match.Rl_MatchFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 按 mode 执行的各类界面任务
 */
public final class UiTask implements Runnable {
    public final Object target;
    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 9:
                // Loads the emoji list from emoji/emoji.json. A read or parse failure is swallowed
                // and leaves EmojiCache.emojiList as it was.
                AssetManager assets = ((Context) this.target).getAssets();
                try (InputStream open = assets.open("emoji/emoji.json");
                     JsonReader jsonReader = new JsonReader(new InputStreamReader(open))) {
                    EmojiCache.emojiList = new Gson().fromJson(jsonReader, new TypeToken<ArrayList<Emoji>>() {}.getType());
                } catch (Exception unused) {
                }
                // The map is rebuilt from scratch on each run, so keys from an earlier run do not
                // survive.
                EmojiCache.emojiMap = new HashMap<>();
                Log.d("EmojiUtil", "read emoji: " + EmojiCache.emojiList.size());
                // 加载表情图片
                int size = EmojiCache.emojiList.size();
                for (int i = 0; i < size; i++) {
                    Emoji emoji = EmojiCache.emojiList.get(i);
                    String emojiGifPath = "emoji/" + emoji.filename;
                    // Each icon is decoded from emoji/<filename>. A failed decode is logged and
                    // the emoji keeps its previous icon, but it is still added to the map below.
                    // The 10 ms pause per emoji means, for example, that 100 emoji take at least
                    // one second.
                    try {
                        InputStream open2 = assets.open(emojiGifPath);
                        Bitmap decodeStream = BitmapFactory.decodeStream(open2);
                        open2.close();
                        emoji.icon = decodeStream;
                        Thread.sleep(10);
                    } catch (Exception e) {
                        Log.e("EmojiUtil", e.toString());
                    }
                    // Map keys wrap the code: for example, code smile gives the key "【默认 ·
                    // smile】".
                    String format = "【默认 · " + EmojiCache.emojiList.get(i).code + "】";
                    EmojiCache.emojiMap.put(format, EmojiCache.emojiList.get(i));
                }
                break;
            case 8:
                Rl_MatchFragment matchFragment = (Rl_MatchFragment) this.target;
                // Both refresh and load-more are ended, whichever one was running.
                matchFragment.refreshLayout.finishRefresh();
                matchFragment.refreshLayout.finishLoadMore();
                break;
            case 7:
                // 根据资料完整度控制 tickerView 的显示
                PersonAct person = (PersonAct) this.target;
                // If userInfo is null, the score is never compared and the ticker keeps its
                // current visibility.
                int i = PersonAct.DEFAULT_VALUE;
                person.getClass();
                PersonInfo personInfo = BaseApplication.userInfo;
                if (personInfo != null) {
                    // Score weights are avatar 10, feeling 5, interest 4, and 1 each for city,
                    // valid age, valid height and income, for a maximum of 23.
                    i = 0;
                    if (personInfo.getAvatar() != null && !personInfo.getAvatar().equals("")) {
                        i = 0 + 10;
                    }
                    if (personInfo.getFeeling() != null && !personInfo.getFeeling().equals("")) {
                        i += 5;
                    }
                    if (personInfo.getCity() > 0) {
                        i++;
                    }
                    if (AvatarUtil.isValidAge(personInfo.getAge())) {
                        i++;
                    }
                    if (AvatarUtil.isValidHeight(personInfo.getHeight())) {
                        i++;
                    }
                    if (personInfo.getIncome() > 0) {
                        i++;
                    }
                    if (personInfo.getInterest() != null && !personInfo.getInterest().equals("")) {
                        i += 4;
                    }
                    // The ticker hides only above 15. Avatar plus feeling scores exactly 15 and
                    // still shows it, while adding any one more item gives 16 and hides it.
                    person.tickerView.setVisibility(i > 15 ? View.GONE : View.VISIBLE);
                }
                break;
            // Scrolls the register form to its bottom.
            case 6:
                ((RegisterAct) this.target).scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            case 5:
                DiscoverFragment queen = (DiscoverFragment) this.target;
                queen.refreshLayout.finishRefresh();
                queen.refreshLayout.finishLoadMore();
                break;
            case 4:
                FollowAct follow = (FollowAct) this.target;
                follow.refreshLayout.finishLoadMore();
                follow.refreshLayout.finishRefresh();
                break;
            case 3:
                // Reloads the contact list starting from page 1.
                int i1 = ContactFragment.DEFAULT_VALUE;
                ((ContactFragment) this.target).loadPage(1);
                break;
            case 2:
                // 聊天列表滚动到最后一条
                ChatAdapter adapter = (ChatAdapter) this.target;
                ChatAct chatAct = adapter.chatAct;
                // Selects the last row; with an empty adapter the index is -1.
                int i2 = adapter.getCount() - 1;
                chatAct.listView.setSelection(i2);
                break;
            case 1:
                // 结束刷新和加载
                SearchResultAct searchResultAct = (SearchResultAct) this.target;
                searchResultAct.refreshLayout.finishRefresh();
                searchResultAct.refreshLayout.finishLoadMore();
                break;
            // 根据用户 id 跳转主页或登录页
            case 0:
                SplashAct splashAct = (SplashAct) this.target;

                // Routes to login when the id is empty, "0" or below 1000, and to the main screen
                // otherwise: for example, "999" goes to login and "1000" to the main screen. The
                // empty check comes first, so parsing only ever sees a non-empty id.
                if (EmptyChecks.isEmpty(splashAct.userId) || splashAct.userId.equals("0")
                        || Integer.valueOf(splashAct.userId).intValue() < 1000) {

                    ARouter.getInstance().build("/ezdx/LoginAct").navigation();
                } else {
                    ARouter.getInstance().build("/ezdx/MainActivity").navigation();
                }
                // The splash screen closes after either route.
                splashAct.finish();
                break;
        }
    }

    /**
     * Constructors pair mode and target: 0 splash, 1 search result, 2 chat adapter, 3 contacts, 4
     * follow, 5 discover, 6 register, 7 person, 8 match, and 9 any Context for emoji loading.
     */
    public UiTask(ChatAdapter chatAdapter) {
        this.mode = 2;
        this.target = chatAdapter;
    }

    public UiTask(ContactFragment contactFragment) {
        this.mode = 3;
        this.target = contactFragment;
    }

    public UiTask(FollowAct followAct) {
        this.mode = 4;
        this.target = followAct;
    }

    public UiTask(SplashAct splashAct) {
        this.mode = 0;
        this.target = splashAct;
    }

    public UiTask(SearchResultAct searchResultAct) {
        this.mode = 1;
        this.target = searchResultAct;
    }

    public UiTask(DiscoverFragment discoverFragment) {
        this.mode = 5;
        this.target = discoverFragment;
    }

    public UiTask(RegisterAct registerAct) {
        this.mode = 6;
        this.target = registerAct;
    }

    public UiTask(PersonAct personAct) {
        this.mode = 7;
        this.target = personAct;
    }

    /**
     * Any Context works here, because only its asset manager is used.
     */
    public UiTask(Context context) {
        this.mode = 9;
        this.target = context;
    }

    public UiTask(Rl_MatchFragment matchFragment) {
        this.mode = 8;
        this.target = matchFragment;
    }
}
