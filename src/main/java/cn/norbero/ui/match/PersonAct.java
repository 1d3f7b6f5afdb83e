/*
 * Shows another user's profile page. onCreate wires the toolbar, a list whose header is an
 * inflated info panel, and the follow and unfollow buttons, then requests the profile for userId.
 * onUserInfoLoaded fills in the name, avatar backdrop, received-gift icons, labels and follow
 * state from the returned PersonInfo. The personInfo field set there is shared state read later by
 * the main button, the say-hi result and showInfoLabels, so those paths expect the profile to have
 * loaded. Follow, unfollow and greeting results arrive through callback methods that record an
 * event with addMapEntry and update the buttons, while the main button's text selects what a click
 * does.
 */
package cn.norbero.ui.match;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adapter.DiscoverAdapter;

import app.ui.handlers.NoticeActivity;
import app.ui.handlers.UiTask;

import match.callbacks.PersonActCallback;
import match.callbacks.PersonActClickListener;
import match.callbacks.PersonDialogClickListener;

import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.bean.GiftInfo;
import cn.norbero.bean.PersonInfo;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.contact.GiftAdapter;
import cn.norbero.ui.widget.GiftItemClickListener;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import contract.ErrorView;
import contract.FetchCallback;
import contract.FollowView;
import contract.SendMsgView;

import dialog.GiftDialog;

import listener.OpenVipClickListener;

import app.callback.EmptyPresenterStub;
import app.callback.ObserverAdapterB;

import app.request.LoveMeController;
import app.request.LoveMePresenter;
import app.request.MessagePresenter;
import app.request.MsgSendForwarder;

import report.ReportClickListener;

import util.AvatarUtil;
import util.CityUtil;
import util.ClickGuard;
import util.EmptyChecks;
import util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import prefs.PrefCache;

import java.util.List;

@Route(path = "/ezdx/PersonSpaceAct")
public class PersonAct extends NoticeActivity implements
        SendMsgView, ErrorView, FollowView, FetchCallback
{
    /**
     * Target user's id, read from the "uid" launch extra. It is used for the list load, the
     * profile fetch, and the follow, say-hi and gift calls.
     */
    public int userId;
    /**
     * Whether the bottom bar holding the main button is shown; stays true unless the "showMsgBtn"
     * extra says otherwise.
     */
    public boolean showMsgBtn = true;
    @BindView(R.id.collapsing_toolbar_layout)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;
    @BindView(R.id.bg_view)
    public ImageView toolbarBgView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.bottom_bar)
    public View bottomBar;
    @BindView(R.id.main_btn)
    public MaterialButton mainBtn;
    /**
     * Ticker whose click opens /ezdx/MyInfoAct and whose close button hides it for this page.
     */
    @BindView(R.id.complete_info_ticker)
    public View tickerView;
    public LoveMeController followPresenter;
    public MessagePresenter sayHiPresenter;
    public DiscoverAdapter infoAdapter;
    /**
     * Row inside infoView to which onUserInfoLoaded appends one icon per matched received gift.
     */
    public LinearLayout giftLayout;
    public MaterialButton followBtn, unfollowBtn;
    /**
     * Panel inflated in onCreate and used as the adapter's header. Its name, label and button
     * views are looked up inside it rather than bound from the activity layout.
     */
    public View infoView;
    /**
     * Null until a successful profile response; mainBtnClick, onSendMsgSuccess and showInfoLabels
     * read it afterwards.
     */
    public PersonInfo personInfo;
    public TextView giftTitle;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binder looks up the annotated fields
        // inside the decor view.
        setContentView(R.layout.person_act);
        ButterKnife.bind(this, getWindow().getDecorView());
        addMapEntry("PersonAct", "onCreate");
        infoAdapter = new DiscoverAdapter(this, false);
        followPresenter = new LoveMeController(this, this);
        sayHiPresenter = new MessagePresenter(this);
        MaterialToolbar t = toolbar;
        t.inflateMenu(R.menu.person_space_menu);
        setupToolbar(t, true);
        // showMsgBtn is read only here, so changing it later does not show or hide the bar.
        bottomBar.setVisibility(showMsgBtn ? View.VISIBLE : View.GONE);
        // Inflated with no parent so it can be handed to the adapter as a header view.
        infoView = LayoutInflater.from(this).inflate(R.layout.person_info_item, null);
        //礼物图标的容器
        giftLayout = infoView.findViewById(R.id.giftLayout);
        followBtn = infoView.findViewById(R.id.follow_btn);
        // Follow and unfollow share one listener type, told apart by the integer passed: 0 here, 1
        // for unfollow, 2 for the "more" label in showInfoLabels.
        followBtn.setOnClickListener(new PersonActClickListener(this, 0));
        giftTitle = infoView.findViewById(R.id.giftTitle);
        unfollowBtn = infoView.findViewById(R.id.unfollow_btn);
        unfollowBtn.setOnClickListener(new PersonActClickListener(this, 1));
        // Set as the adapter's header before the adapter loads data or is attached to the
        // RecyclerView.
        infoAdapter.headerView = infoView;
        infoAdapter.load(0, userId, 0);
        DividerItemDecoration decoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(infoAdapter);
        // Requests the profile for userId with this activity as receiver; onUserInfoLoaded and
        // onUserInfoError are the paths that handle the result here.
        new LoveMePresenter(this).getUserInfo(userId);
        // new Handler() binds to the looper of the thread running onCreate, so UiTask runs on the
        // UI thread about 1000 ms after creation.
        new Handler().postDelayed(new UiTask(this), 1000);

    }

    @Override
    public void onUserInfoLoaded(EzdxResp resp)
    {
        System.out.println("=====用户个人信息======" + resp.toString());
        // Success needs both code 0 and non-null data. Any other response records the code, shows
        // a toast and closes the page; for example, code 5 is recorded as "getUserInfoFail5".
        if (resp.getCode() == 0 && resp.getData() != null)
        {
            personInfo = (PersonInfo) resp.getData();
            if (personInfo == null)
            {
                finish();
                return;
            }
            toolbar.setTitle(personInfo.getNick());
            collapsingToolbarLayout.setTitle(personInfo.getNick());
            // The collapsing layout receives the nickname but its own title drawing is switched
            // off, so the toolbar's title is the visible one.
            collapsingToolbarLayout.setTitleEnabled(false);
            personInfo.isContact();
            //设置封面
            String avatar = personInfo.getAvatar();
            RequestBuilder<Drawable> avatarRequest;
            // A null or empty avatar URL falls back to a drawable resource id chosen by
            // PersonInfo; either way Glide loads the result into the toolbar backdrop.
            if (EmptyChecks.isEmpty(avatar))
            {
                int defRes = personInfo.getDefaultAvatarResId();
                avatarRequest = Glide.with(this).load(defRes);
            } else
            {
                avatarRequest = Glide.with(this).load(avatar);
            }
            avatarRequest.into(toolbarBgView);
            List<Integer> list = personInfo.getReceivedGift();
            //有礼物的名字和网址
            if (!EmptyChecks.isEmpty(PrefCache.get("giftInfo")))
            {
                // The gift catalogue is read from PrefCache under "giftInfo". Without it, or with
                // a null received list, the gift title is hidden and no icons are added.
                GiftInfo giftInfo = (GiftInfo) PrefCache.get("giftInfo");
                List<GiftInfo.InfoListBean> InfoListBean = giftInfo.getInfoList();
                if (list != null)
                {
                    // Each received id is compared with every catalogue entry, and each match adds
                    // an icon. For example, received [3,3,7] against catalogue ids {3,5} adds two
                    // icons for 3 and none for 7. A non-null empty list keeps the title visible
                    // with no icons.
                    for (int i = 0; i < list.size(); i++)
                    {
                        int gift = list.get(i);
                        for (int j = 0; j < InfoListBean.size(); j++)
                        {
                            GiftInfo.InfoListBean bean = InfoListBean.get(j);
                            if (gift == bean.getId())
                            {
                                String url = bean.getImgUrl();
                                {
                                    ImageView giftIcon = new ImageView(this);
                                    // Icons are 30 dp squares with 6 dp of end spacing, converted
                                    // to pixels for the screen density.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                            ClickGuard.dpToPx(this, 30), ClickGuard.dpToPx(this, 30));
                                    layoutParams.setMarginEnd(ClickGuard.dpToPx(this, 6));
                                    giftIcon.setLayoutParams(layoutParams);
                                    Glide.with(this).asDrawable().load(url).into(giftIcon);
                                    giftLayout.addView(giftIcon);
                                }
                            }
                        }
                    }
                } else
                {
                    giftTitle.setVisibility(View.GONE);
                }
            } else
            {
                giftTitle.setVisibility(View.GONE);
            }
            // Follow state picks which of the two buttons is visible, and onPrepareOptionsMenu
            // copies that visibility into the menu.
            updateFollowButtons(personInfo.isMyFollow());
            personInfo.isContact();
            BaseApplication.userInfo.isMale();
            // The main button starts as "发私信", a label that mainBtnClick maps to opening the chat
            // screen.
            resetMainButton();
            ((AppCompatTextView) infoView.findViewById(R.id.name)).setText(
                    personInfo.getNick());//设置姓名
            AppCompatTextView ageLabel = infoView.findViewById(R.id.age_label);//年龄标签
            ageLabel.setText(personInfo.getAgeDesc());
            // The age label's background depends on the profile's gender.
            ageLabel.setBackgroundResource(
                    personInfo.isMale() ? R.drawable.label_age_male_bg : R.drawable.label_age_female_bg);
            AppCompatTextView phoneLabel = infoView.findViewById(R.id.phone_label);//手机号标签
            // Only the presence of a mobile number is shown; the number text itself is not set
            // here.
            if (personInfo.getMobile() != null && !personInfo.getMobile().equals(""))
            {
                phoneLabel.setVisibility(View.VISIBLE);
            } else
            {
                phoneLabel.setVisibility(View.GONE);
            }
            AppCompatTextView vipLabel = infoView.findViewById(R.id.vip_label);//vip标签
            vipLabel.setVisibility(
                    personInfo.isVip() ? View.VISIBLE : View.GONE);
            TextView introduce = infoView.findViewById(R.id.introduce);
            // The introduction text is hidden when getFeeling returns null or an empty string.
            String i = personInfo.getFeeling();
            if (i != null && i.length() > 0)
            {
                introduce.setText(i);
                introduce.setVisibility(View.VISIBLE);
            } else
            {
                introduce.setVisibility(View.GONE);
            }
            // Builds the collapsed label row, which shows at most four interests.
            showInfoLabels(false);
        } else
        {
            addMapEntry(getClass().getSimpleName(), "getUserInfoFail" + resp.getCode());
            Toast.makeText(this, "信息错误，请重新进入该界面。", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onUserInfoError(Throwable error)
    {
        // A thrown error takes the same exit as a bad response: record the event, toast, then
        // finish.
        addMapEntry(getClass().getSimpleName(), "getUserInfoFail" + error);
        Toast.makeText(this, "信息错误，请重新进入该界面。", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onFollowResult(EzdxResp resp)
    {
        // Nonzero codes produce no feedback; code 0 toasts and switches the buttons to the
        // followed state.
        if (resp.getCode() == 0)
        {
            ToastUtil.show(this, "关注成功");
            addMapEntry(getClass().getSimpleName(), "addLoveSuccess");
            updateFollowButtons(true);
        }
    }

    @Override
    public void onFollowError(Throwable error)
    {
        // Only recorded; the buttons keep their state.
        addMapEntry(getClass().getSimpleName(), "addLoveFail" + error.getMessage());
    }

    @Override
    public void onUnfollowResult(EzdxResp resp)
    {
        // On code 0 the buttons return to the unfollowed state; unlike follow, no toast is shown.
        if (resp.getCode() == 0)
        {
            addMapEntry(getClass().getSimpleName(), "delLoveSuccess");
            updateFollowButtons(false);
        }
    }

    @Override
    public void onOperationError(Throwable error)
    {
        // Recorded under "delLoveFail" with the message; no UI change.
        addMapEntry(getClass().getSimpleName(), "delLoveFail" + error.getMessage());
    }

    @Override
    public void onSendMsgSuccess(EzdxResp resp)
    {
        // Code 0 toasts and resets the main button; code 39 opens a dialog whose neutral button
        // uses OpenVipClickListener; any other code does nothing.
        if (resp.getCode() == 0)
        {
            addMapEntry(getClass().getSimpleName(), "sayHiSuccess");
            ToastUtil.show(this, "打招呼成功");
            personInfo.isContact();
            BaseApplication.userInfo.isMale();
            resetMainButton();
        } else if (resp.getCode() == 39)//超过打招呼次数上限
        {
            addMapEntry(getClass().getSimpleName(), "sayHiOverNum");
            new MaterialAlertDialogBuilder(this)
                    .setTitle("打招呼过多")
                    .setMessage("您今天打招呼的次数太多了，等等对方回信吧。\n\n问：就想联系更多人怎么办？\n答：VIP会员没有次数限制")
                    .setPositiveButton("关闭", null)
                    .setNeutralButton("了解VIP会员", OpenVipClickListener.INSTANCE)
                    .show();
        }
    }

    @Override
    public void onSendMsgFail(Throwable error)
    {
        // Only the failure message is recorded; the button label is left unchanged.
        addMapEntry(getClass().getSimpleName(), "sayHiFail" + error.getMessage());
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Makes the toolbar's up arrow behave exactly like the back key.
        onBackPressed();
        return true;
    }

    @OnClick(R.id.complete_info_ticker)
    public void onCompleteInfoTickerClick()
    {
        addMapEntry(getClass().getSimpleName(), "TickerClick");
        // Records the click, then routes to /ezdx/MyInfoAct.
        ARouter.getInstance().build("/ezdx/MyInfoAct").navigation();
    }

    @OnClick(R.id.ticker_close_btn)
    public void onTickerCloseBtnClick()
    {
        addMapEntry(getClass().getSimpleName(), "TickerClose");
        // Hides the ticker for this page instance only; nothing is persisted.
        tickerView.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Only userId values above 10000 get the options menu. For other ids nothing is inflated,
        // and onPrepareOptionsMenu leaves the menu alone.
        if (userId > 10000)
        {
            getMenuInflater().inflate(R.menu.person_space_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        if (userId > 10000 && menu != null)
        {
            // Item 0 follows followBtn and item 1 follows unfollowBtn, so the menu offers only the
            // action that applies; this depends on the item order in person_space_menu.
            menu.getItem(0).setVisible(followBtn.getVisibility() == View.VISIBLE);
            menu.getItem(1).setVisible(unfollowBtn.getVisibility() == View.VISIBLE);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.block:
                // Blocking happens only after the confirm button, which hands
                // PersonDialogClickListener code 0.
                new MaterialAlertDialogBuilder(this)
                        .setTitle("是否拉黑该用户？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("拉黑", new PersonDialogClickListener(this, 0))
                        .show();
                break;
            case R.id.report:
                TextInputEditText editText = new TextInputEditText(this, null);
                // Limits the report reason to 200 characters. Because the dialog is not
                // cancelable, back or an outside tap cannot close it; only its buttons can, and
                // ReportClickListener receives the field to read the text.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                new MaterialAlertDialogBuilder(this)
                        .setTitle("举报")
                        .setMessage("请输入举报原因：")
                        .setView(editText)
                        .setCancelable(false)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("提交", new ReportClickListener(this, editText))
                        .show();
                break;
            case R.id.follow:
                followOrConfirmUnfollow(true);
                break;
            case R.id.unfollow:
                followOrConfirmUnfollow(false);
                break;

        }
        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    public final void followOrConfirmUnfollow(boolean flag)
    {
        // Follow is sent at once; unfollow happens only after the confirmation dialog, whose
        // positive button passes code 1 to PersonDialogClickListener.
        if (flag)//关注
        {
            followPresenter.follow(userId);
        } else//取消关注
        {
            new MaterialAlertDialogBuilder(this).setMessage("确定不再关注Ta了吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new PersonDialogClickListener(this, 1)).show();
        }

    }


    /**
     * The button text doubles as its mode for mainBtnClick, so it must match the literal compared
     * there exactly.
     */
    public final void resetMainButton()
    {

        mainBtn.setIconResource(R.drawable.ic_chat);
        mainBtn.setText("发私信");
    }

    @OnClick(R.id.main_btn)
    public void mainBtnClick()
    {
        // Dispatches on the exact label: "发私信" opens chat, "打招呼" sends a greeting, "送礼物" opens the
        // gift sheet, and any other label does nothing.
        if (mainBtn.getText()
                .toString()
                .equals("发私信"))
        {
            // Chat receives the uid, avatar URL and nickname as extras taken from personInfo, so
            // the profile must already have loaded.
            Postcard postcard = ARouter.getInstance().build("/ezdx/ChatAct");
            postcard.getExtras().putInt("uid", personInfo.getUid());
            postcard.getExtras().putString("avatar", personInfo.getAvatar());
            postcard.getExtras().putString("name", personInfo.getNick());
            postcard.navigation();
        } else if (mainBtn.getText()
                .toString()
                .equals("打招呼"))
        {
            // The request runs on the io scheduler and its result is observed on the main thread;
            // the presenter's msgRepo is cast to EmptyPresenterStub for the adapter.
            MessagePresenter messagePresenter = sayHiPresenter;
            MsgSendForwarder sayHiListener = new MsgSendForwarder(messagePresenter);
            // The result goes through ObserverAdapterB to the presenter, not straight to
            // onSendMsgSuccess.
            NetworkMgr.getRequest().sayHi(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RespObserver(
                            new ObserverAdapterB((EmptyPresenterStub) messagePresenter.msgRepo, sayHiListener)));
        } else if (mainBtn.getText()
                .toString()
                .equals("送礼物"))
        {
            // Builds a gift picker from gift_dlg: a grid backed by GiftAdapter, whose item clicks
            // get the adapter, the dialog, this activity, a callback and the target userId.
            int id = userId;
            PersonActCallback callback = new PersonActCallback(this, 0);
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.gift_dlg, null);

            GridView giftGrid = view.findViewById(R.id.giftGrid);
            GiftAdapter adapter = new GiftAdapter(this);
            giftGrid.setAdapter(adapter);
            GiftDialog gd = new GiftDialog(view, R.style.BottomSheetDialog);
            giftGrid.setOnItemClickListener(new GiftItemClickListener(adapter, gd, this, callback, id));
            TextView goldTv = view.findViewById(R.id.my_gold);
            int gold = BaseApplication.userInfo.getGold();
            // Zero gold hides the balance; otherwise, for example, 120 gold shows as "我有 120 金币".
            if (gold == 0)
            {
                goldTv.setVisibility(View.GONE);
            } else
            {
                goldTv.setVisibility(View.VISIBLE);
                goldTv.setText("我有 " + gold + " 金币");
            }
            // Shown through the support fragment manager under the tag "Gift".
            gd.show(getSupportFragmentManager(), "Gift");
        }
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Leaves exactly one of the two buttons visible: true shows unfollow, false shows follow.
     */
    public final void updateFollowButtons(boolean hasFollow)
    {
        if (hasFollow)
        {
            followBtn.setVisibility(View.GONE);
            unfollowBtn.setVisibility(View.VISIBLE);

        } else
        {
            followBtn.setVisibility(View.VISIBLE);
            unfollowBtn.setVisibility(View.GONE);
        }
    }

    public final void showInfoLabels(boolean showAll)
    {
        // Clearing the row first means repeated calls rebuild it rather than append, so a later
        // call with showAll true replaces the collapsed labels.
        FlexboxLayout flexboxLayout = infoView.findViewById(R.id.info_container);
        flexboxLayout.removeAllViews();
        View labelView = LayoutInflater.from(flexboxLayout.getContext())
                .inflate(R.layout.label_small, null);
        AppCompatTextView labelTv = labelView.findViewById(R.id.textView);
        // If the city code has no name, its last two digits are zeroed and looked up again, so
        // 320583 becomes 320500. The label is added whatever the second lookup returns.
        int city = personInfo.getCity();
        String cityDesc = CityUtil.getCityName(city);
        if (EmptyChecks.isEmpty(cityDesc))
        {
            cityDesc = CityUtil.getCityName(city / 100 * 100);
        }
        labelTv.setText(cityDesc);
        flexboxLayout.addView(labelView);
        // A height label is added only when AvatarUtil.isValidHeight accepts the value.
        if (AvatarUtil.isValidHeight(personInfo.getHeight()))
        {
            View heightLabelView = LayoutInflater.from(flexboxLayout.getContext())
                    .inflate(R.layout.label_small, null);
            AppCompatTextView heightLabelTv = heightLabelView.findViewById(R.id.textView);
            heightLabelTv.setText(personInfo.getHeightDesc());
            flexboxLayout.addView(heightLabelView);
        }
        // A null interest string yields no interest labels; "a,b,c,d,e,f" splits into six entries.
        String[] interestArr = new String[0];
        if (personInfo.getInterest() != null)
        {
            interestArr = personInfo.getInterest()
                    .split(",");
        }
        final int interestCount;
        int interestLen = interestArr.length;
        // Collapsed mode shows at most four entries, so six interests give interestCount 4; with
        // showAll true, all six are shown.
        if (!showAll)
        {
            interestCount = Math.min(4, interestLen);
        } else
        {
            interestCount = interestLen;
        }

        for (int i = 0; i < interestCount; i++)
        {
            String it = interestArr[i];
            // An empty entry ends the loop, hiding any entries after it; a lone "" splits into one
            // empty entry and adds nothing.
            if (EmptyChecks.isEmpty(it))
            {
                break;
            }
            View interestLabelView = LayoutInflater.from(flexboxLayout.getContext())
                    .inflate(R.layout.label_small, null);
            AppCompatTextView interestLabelTv = interestLabelView.findViewById(R.id.textView);
            interestLabelTv.setText(it);
            flexboxLayout.addView(interestLabelView);
        }
        // Compares the capped count with the total entry count, not with the labels actually
        // added; six interests collapsed gives 4 < 6, so the "more" label is appended with code 2.
        if (interestCount < interestLen)
        {
            View moreView = LayoutInflater.from(flexboxLayout.getContext())
                    .inflate(R.layout.label_small_more, null);
            moreView.setOnClickListener(new PersonActClickListener(this, 2));
            flexboxLayout.addView(moreView);
        }
    }

}
