/*
 * Code 0 with data replaces the adapter's items with the response list and redraws them. Other
 * codes and errors leave the list as it was. The cast expects data to be a List of BuyHistoryBean.
 */
package callback;

import cn.norbero.bean.BuyHistoryBean;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.membership.BuyHistoryAct;

import contract.OrderListener;

import java.util.List;

/**
 * 购买记录填入列表
 */
public class BuyHistoryCallback implements OrderListener {
    public final BuyHistoryAct activity;

    public BuyHistoryCallback(BuyHistoryAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EzdxResp resp) {
        if (resp.getCode() == 0 && resp.getData() != null) {
            activity.adapter.items = (List<BuyHistoryBean>) resp.getData();
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
