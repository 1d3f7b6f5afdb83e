/*
 * Shows a swipeable stack of match cards over a blurred copy of an avatar, and lets the user skip,
 * follow, search or open a profile. Regular results arrive in onResult and search results in
 * onSearchResult, which is reached after a VIP search returns through onActivityResult. Both feed
 * showMatches, which drops recently seen uids and refills the shared matchList that the card
 * adapter reads. Each discarded card records its uid in seenUids, swaps which of two background
 * images is visible while the hidden one loads the next blurred avatar, and syncs the follow
 * button. The presenters are created in onCreateView, so clicks and callbacks expect that to have
 * run.
 */
package cn.norbero.ui.match;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import app.request.SearchPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.bean.MatchBean;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.club.SearchAct;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.wenchao.cardstack.CardStack;

import callback.SearchCallback;

import contract.FetchCallback;
import contract.FollowView;
import contract.MatchDataListener;

import jp.wasabeef.glide.transformations.BlurTransformation;

import app.request.LoveMeController;
import app.request.MatchDataPresenter;
import app.ui.handlers.NoticeActivity;
import match.callbacks.MatchCardInitTask;
import prefs.PrefCache;
import purchase.VipPayDialog;
import util.ClickGuard;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MatchFragment extends Fragment implements MatchDataListener, SearchCallback, CardStack.CardEventListener, FetchCallback, FollowView {
    /**
     * The same list instance is handed to CardsAdapter, so showMatches clears and refills it in
     * place, and the card stack's current index is used as an index into it.
     */
    public List<MatchBean> matchList=new ArrayList<>();
    public MatchDataPresenter presenter;
    public SearchPresenter searchPresenter;
    /**
     * Set to true once a search is requested and never cleared here, so later page loads in
     * discarded go through searchPresenter with the stored criteria.
     */
    public boolean isSearching=false;

    @BindView(R.id.toolbar)
    public View toolbar;

    @BindView(R.id.cardView)
    public CardStack cardView;

    @BindView(R.id.bg_view)
    public ImageView backImg;

    @BindView(R.id.bg_view2)
    public ImageView backImg2;

    @BindView(R.id.contentLayout)
    public FrameLayout contentLayout;

    @BindView(R.id.card_bg)
    public FrameLayout cardBgView;

    @BindView(R.id.follow_btn)
    public ShineButton followBtn;

    /**
     * Passed to the CardsAdapter constructor when the adapter is first created; both stay 0 until
     * something assigns them.
     */
    public int imageWidth=0, imageHeight=0;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The parent supplies layout params, but attachToRoot is false because the fragment adds
        // the returned view itself.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.match_fragment, viewGroup, false);
        // Binding has to come first, since toolbar, contentLayout and the other bound fields are
        // used right below.
        ButterKnife.bind(this, rootView);

        // Each handler appends a one-entry map, keyed by class name and holding the event name, to
        // the shared BaseApplication.logs list.
        HashMap log = new HashMap<String,String>();
        log.put("MatchFragment","onCreateView");
        BaseApplication.logs.add(log);

        ((NoticeActivity)getActivity()).setTranslucentStatusBar(toolbar);
        presenter =new MatchDataPresenter(this);
        searchPresenter =new SearchPresenter(this);
        lovePresenter =new LoveMeController(this,this);

        // Posting defers the task to the main thread's queue instead of running it while the view
        // tree is still being built.
        contentLayout.post(new MatchCardInitTask(this,0));

        return rootView;
    }

    @OnClick
    public void searchClick(){
        HashMap log = new HashMap<String,String>();
        log.put("MatchFragment","searchClick");
        BaseApplication.logs.add(log);
        // With no user info loaded, the click does nothing.
        if(BaseApplication.userInfo==null)
            return;

        if(BaseApplication.userInfo.isVip())
        {
            Intent intent =new Intent(getActivity(), SearchAct.class);
            intent.putExtra("from","match");
            // Request code 1 is the only code onActivityResult acts on.
            startActivityForResult(intent,1);
        }else{
            NoticeActivity activity =(NoticeActivity)getActivity();
            VipPayDialog.show(activity);
        }

    }

    @OnClick
    public void showNextCard(){
        // Rapid repeat taps are ignored, so one press discards at most one card.
        if(ClickGuard.isFastClick())
            return;

        HashMap log = new HashMap<String,String>();
        log.put("MatchFragment","NextBtnClick");
        BaseApplication.logs.add(log);

        if(cardView.getTopView()!=null){
            // swipe the top card away
            cardView.discardTop(2);
        }
    }

    public LoveMeController lovePresenter;

    @OnClick
    public void onFollowBtnClicked(){
        HashMap log = new HashMap<String,String>();
        log.put("MatchFragment","FollowBtnClick");
        BaseApplication.logs.add(log);

        // The stack index is checked against matchList, so an empty list or an index past its end
        // does nothing.
        int index =cardView.getCurrIndex();
        if(index<0 || index>=matchList.size())
            return;
        MatchBean matchBean =matchList.get(index);

        // ShineButton has already toggled its checked state before this runs, so unchecked means
        // the user unfollowed.
        if(!followBtn.isChecked()){
            //已经关注，点击后取消关注
            lovePresenter.unfollow(matchBean.getUid());
        }else{
            lovePresenter.follow(matchBean.getUid());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search or any other request code leaves the current cards as they are.
        if (requestCode == 1 && resultCode==Activity.RESULT_OK) {
            if(data==null)
                return;
            isSearching =true;
            // The criteria are kept in fields so later page requests reuse them; the city defaults
            // to 0 when the extra is absent.
            cityCode = data.getIntExtra("city",0);
            ageRange =data.getStringExtra("age");
            heightRange =data.getStringExtra("height");
            // The first page passes "0" as its last argument, where later pages in discarded pass
            // the last loaded card's number.
            searchPresenter.search("search-head", ageRange, heightRange, cityCode +"", "0");
        }
    }

    public int cityCode=0;
    public String ageRange="";
    public String heightRange="";
    /**
     * Insertion order lets iterator().next() return the oldest uid when the set is trimmed.
     */
    public Set<Integer> seenUids =new LinkedHashSet<>(); // 存储已经看过的uid, 避免滑动的时候数据重复
    public Handler handler =new Handler();

    @Override
    public void discarded(int i, int i1) {
        Log.d("Match","i="+i+"i1="+i1+",getCurrentIndex="+cardView.getCurrIndex());
        if(cardView.getTopView()!=null && cardView.getTopView().getTag()!=null)
        {
            CardsAdapter.ViewHolder vh=(CardsAdapter.ViewHolder)cardView.getTopView().getTag();
            seenUids.add(vh.match.getUid());
            // The set is capped at 100: adding the 101st uid evicts the oldest, so a user swiped
            // long ago can appear again.
            if(seenUids.size()>100){
                seenUids.remove(seenUids.iterator().next());
            }
            MatchBean nextMatch=null;
            int cur=cardView.getCurrIndex();
            // Example: with 5 matches and cur 3, nextMatch is index 4; at cur 4 there is no next,
            // and the backgrounds swap without a new load.
            if(cur<matchList.size()-1)
            {
                nextMatch=matchList.get(cardView.getCurrIndex()+1);
            }

            // The two views alternate, with one visible and the hidden one preloaded with the next
            // blurred avatar, so each swap shows an image that is already loaded.
            if(backImg.getVisibility()==View.VISIBLE)
            {
                backImg.setVisibility(View.GONE);
                backImg2.setVisibility(View.VISIBLE);

                // dontAnimate avoids a crossfade, and the placeholder keeps the previous blurred
                // image until the new one arrives.
                if(nextMatch!=null)
                    Glide.with(getActivity()).
                            load(nextMatch.getAvatar()).
                            dontAnimate().
                            placeholder(backImg.getDrawable()).
                            transform(new BlurTransformation(23, 4)).
                            into(backImg);

            }else{
                backImg2.setVisibility(View.GONE);
                backImg.setVisibility(View.VISIBLE);
                if(nextMatch!=null)
                    Glide.with(getActivity()).
                            load(nextMatch.getAvatar()).
                            dontAnimate().
                            placeholder(backImg2.getDrawable()).
                            transform(new BlurTransformation(23, 4)).
                            into(backImg2);

            }

            // While searching, the next page is requested after the last loaded card's number with
            // the stored criteria; otherwise the regular loader fetches "more".
            if((matchList.size()-cur)<=0)
            {
                //预加载后面的数据
                if(isSearching)
                    searchPresenter.search("search-more",ageRange,heightRange,cityCode+"",matchList.get(matchList.size()-1).getNo()+"");
                else
                    presenter.loadMatchData("more");

            }

            //更新关注按钮状态
            if(vh.match.isMyLove()){
                followBtn.setChecked(true);
            }else{
                followBtn.setChecked(false);
                // Pending posts are cleared first, so rapid discards within a second leave only
                // the latest task queued.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new MatchCardInitTask(this,1), 1000);
            }

        }
    }

    @Override
    public boolean swipeStart(int i, float v) {
        // Every swipe is allowed to start and continue.
        return true;
    }

    @Override
    public boolean swipeContinue(int i, float v, float v1) {
        return true;
    }

    @Override
    public boolean swipeEnd(int i, float v) {
        // A swipe counts only when v exceeds 300: 250 returns false, 350 returns true.
        return v>300f;
    }

    @Override
    public void topCardTapped() {
        if(cardView.getTopView()!=null && cardView.getTopView().getTag()!=null)
        {
            CardsAdapter.ViewHolder vh=(CardsAdapter.ViewHolder)cardView.getTopView().getTag();

            // The top card's uid travels as the "uid" extra to the profile route.
            Postcard postcard = ARouter.getInstance().build("/ezdx/PersonSpaceAct");
            postcard.getExtras().putInt("uid", vh.match.getUid());
            postcard.navigation();
        }

    }

    @Override
    public void onResult(EzdxResp event) {
        HashMap log = new HashMap<String,String>();
        if(event.getCode()==0 && event.getData()!=null)
        {
            log.put("MatchFragment","getMatchSuccess");
            BaseApplication.logs.add(log);

            // The data is cast unchecked to a list of MatchBean; an empty list leaves the current
            // cards in place.
            List<MatchBean> beans =(List<MatchBean>)event.getData();
            if(beans ==null || beans.size()<=0){

            }else{
                // Only results from this callback are cached under "matchData". Search results in
                // onSearchResult are not.
                PrefCache.instance.put("matchData", beans);
                showMatches(beans);
            }
        }else {
            log.put("MatchFragment","getMatchFail");
            BaseApplication.logs.add(log);
        }

    }

    public final void showMatches(List<MatchBean> beans){
        matchList.clear();
        for(int i=0, len=beans.size(); i<len; i++){
            MatchBean bean=beans.get(i);
            // Uids in seenUids are skipped, so a reload does not bring back cards that were just
            // swiped.
            if(!seenUids.contains(bean.getUid()))
                matchList.add(bean);
        }

        //更新关注按钮状态
        //更新主图需要考虑更新模糊背景
        if(!matchList.isEmpty())
        {
            MatchBean firstMatch=matchList.get(0);
            // The follow button is set from the first card, which is the top card after a load.
            followBtn.setChecked(firstMatch.isMyLove());
            // The first two avatars seed both backgrounds so the alternation in discarded() has one
            // ready from the start.
            Glide.with(getActivity()).
                    load(firstMatch.getAvatar()).
                    apply(new RequestOptions().transform(new BlurTransformation(23, 4))).
                    into(backImg);
            if(matchList.size()>1)
            {
                Glide.with(getActivity()).
                        load(matchList.get(1).getAvatar()).
                        transform(new BlurTransformation(23, 4)).
                        into(backImg2);
            }
        }

        // The adapter is created once. Later loads reset the stack with reset(true) and notify the
        // existing adapter.
        if(cardsAdapter==null)
        {
            cardsAdapter=new CardsAdapter(getActivity(), R.layout.match_card, matchList, imageWidth, imageHeight);
            cardView.setAdapter(cardsAdapter);
        }else{
            // The stack is reset before the existing adapter is told its list changed.
            cardView.reset(true);
            cardsAdapter.notifyDataSetChanged();
        }
    }
    public CardsAdapter cardsAdapter;

    @Override
    public void onError(Throwable throwable) {
        HashMap log = new HashMap<String,String>();
        // The failure message is appended to the event name in the log entry.
        log.put("MatchFragment","getMatchFail"+throwable.getMessage());
        BaseApplication.logs.add(log);
    }

    @Override
    public void onSearchResult(EzdxResp event) {
        // Results are not cached, and an empty or failed search leaves the current cards in place.
        if(event.getCode()==0 && event.getData()!=null)
        {
            List<MatchBean> beans =(List<MatchBean>)event.getData();
            if(beans ==null || beans.size()<=0){

            }else{
                showMatches(beans);
            }
        }
    }

    @Override
    public void onFollowResult(EzdxResp event) {
        // The toast appears only for code 0; other codes are silent.
        if(event.getCode()==0)
        {
            HashMap log = new HashMap<String,String>();
            log.put("MatchFragment","addLoveSuccess");
            BaseApplication.logs.add(log);

            ToastUtil.show(getActivity(),"关注成功");
        }
    }

    @Override
    public void onFollowError(Throwable throwable) {
        HashMap log = new HashMap<String,String>();
        log.put("MatchFragment","addLoveFail"+throwable.getMessage());
        BaseApplication.logs.add(log);
    }

    @Override
    public void onUnfollowResult(EzdxResp event) {
        // Logged as a success whatever the response code.
        HashMap log = new HashMap<String,String>();
        log.put("MatchFragment","delLoveSuccess");
        BaseApplication.logs.add(log);
    }

    @Override
    public void onOperationError(Throwable throwable) {
        HashMap log = new HashMap<String,String>();
        log.put("MatchFragment","delLoveFail"+throwable.getMessage());
        BaseApplication.logs.add(log);
    }

    @Override
    public void onSearchError(Throwable throwable) {

    }
}
