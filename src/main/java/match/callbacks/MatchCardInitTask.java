/*
 * Runs one of two UI jobs on a match fragment, chosen by the type given at construction, and reads
 * and writes the fragment's public fields directly. Type 0 sizes the card background from the
 * content area, shows any cached matches, configures the card stack and starts loading data. Any
 * other type resets the follow button. Type 0 relies on the content layout already having a size,
 * because getWidth and getHeight return 0 before layout.
 */
package match.callbacks;

import android.view.ViewGroup;

import cn.norbero.R;
import cn.norbero.net.schedulers.TaskDispatcher;
import cn.norbero.ui.match.MatchFragment;

import java.util.List;

import prefs.PrefCache;

import util.ClickGuard;
import util.EmptyChecks;
import util.RequestRunner;

/**
 * 匹配页卡片布局初始化及关注按钮复位任务
 */
public final class MatchCardInitTask implements Runnable {
    private final int type;

    private final MatchFragment fragment;

    public MatchCardInitTask(MatchFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }

    public void run() {
        switch(this.type) {
            case 0: {
                MatchFragment fragment = this.fragment;
                int view_width = fragment.contentLayout.getWidth();
                int view_height = fragment.contentLayout.getHeight();
                int card_width = ClickGuard.dpToPx(fragment.getActivity(), 50.0f);
                int card_height = ClickGuard.dpToPx(fragment.getActivity(), 110.0f);
                // temp is the smaller of the two leftover margins, so growing both card dimensions
                // by it keeps the card inside the content area. For example, 1080x1600 px content
                // and a 150x330 px base leave 930 and 1270, so temp is 930 and the card becomes
                // 1080x1260.
                int temp = (view_width - card_width > view_height - card_height ? (view_height - card_height) : (view_width - card_width));

                fragment.imageWidth = (card_width + temp);
                fragment.imageHeight = (card_height + temp);

                ViewGroup.LayoutParams layoutParams = fragment.cardBgView.getLayoutParams();
                layoutParams.width = fragment.imageWidth;
                layoutParams.height = fragment.imageHeight;

                fragment.cardBgView.setLayoutParams(layoutParams);

                // Cached matches are shown at once, before the fresh request below answers; a null
                // cast result is skipped.
                if (!EmptyChecks.isEmpty(PrefCache.get("matchData"))) {
                    List matches = (List)PrefCache.get("matchData");
                    if (matches != null) {
                        fragment.showMatches(matches);
                    }
                }

                fragment.cardView.setContentResource(R.layout.match_card);
                fragment.cardView.setStackMargin(0);
                // The fragment itself receives the card stack's events, so it must implement the
                // listener type setListener expects.
                fragment.cardView.setListener(fragment);

                // The "head" load is started after the card view is configured, so results arrive
                // at a view that is already set up.
                fragment.presenter.loadMatchData("head");
                RequestRunner.execute(fragment.getActivity(), new TaskDispatcher(fragment));

                return;
            }
            default: {
                this.fragment.followBtn.setCancel();
                return;
            }
        }
    }
}
