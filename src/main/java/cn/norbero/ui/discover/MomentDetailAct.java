/*
 * Screen for a single moment and its comments, opened through the "/ezdx/MomentDetailAct" route
 * with a dynId extra. onCreate binds views and starts a fetch of the moment by dynId through a
 * callback-backed DynPresenter; a second presenter, built with this activity as its callbacks,
 * sends comments and owns the model used for deletion. Until dyn is set, sending does nothing and
 * the delete menu item is not added. onCommentResult reports the server code as a toast or reloads
 * comments, then hides the keyboard.
 */
package cn.norbero.ui.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.bean.DiscoverBean;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import comment.CommentAdapter;

import contract.CommentCallbacks;
import contract.NavigableCallbacks;

import app.callback.DeleteMomentObserver;
import app.callback.EmptyTargetStub;

import app.request.DynPresenter;
import app.request.DynDeleteCallback;

import app.ui.handlers.NoticeActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import k1.MomentDetailCallback;

import model.CommentModel;

import util.ToastUtil;

@Route(path = "/ezdx/MomentDetailAct")
public class MomentDetailAct extends NoticeActivity implements CommentCallbacks, NavigableCallbacks {

    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.input)
    public TextInputEditText inputView;

    /**
     * Read in onCreate, so it must already hold the routed "dynId" extra by then; it stays 0
     * otherwise.
     */
    public int dynId;
    public DynPresenter presenter;
    /**
     * Remains null until the fetched moment is set; send and delete depend on it.
     */
    public DiscoverBean.DynasBean dyn;
    public boolean loading = false;
    public Menu optionsMenu;
    /**
     * Passed through to sendDynComment as given, including null.
     */
    public String replyTarget;
    public CommentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_detail_act);
        ButterKnife.bind(this, getWindow().getDecorView());
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Handles comment sending and deletion; this activity receives its results as
        // CommentCallbacks and NavigableCallbacks.
        presenter = new DynPresenter(this, this);

        MomentDetailCallback callback = new MomentDetailCallback(this);
        // A separate presenter loads the moment, with results going to MomentDetailCallback rather
        // than to this activity directly.
        new DynPresenter(callback).getDynById(dynId);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated here. The menu is kept, and own moments get the delete item once loaded.
        optionsMenu = menu;
        if (dyn != null && dyn.getDynaOwner() == BaseApplication.userInfo.getUid()) {
            menu.add(0, R.id.delete, 0, "删除");
        }
        return true;
    }

    @OnClick
    public void onSendBtnClick() {
        String txt = inputView.getText().toString();
        // Empty input is ignored without any message.
        if (txt == null || txt.equals("")) {
            return;
        }
        if (dyn == null) {
            return;
        }
        presenter.sendDynComment(dyn.getDynaId(), txt, replyTarget);
    }

    @Override
    public void onCommentResult(EzdxResp resp) {
        // Code 0 reloads the comment list and clears the input; any other code leaves the text so
        // it can be edited.
        if (resp.getCode() == 0) {
            adapter.reload();
            inputView.setText("");
        } else {
            String errMsg;
            // Codes 2, 3 and 5 each map to their own message; any other nonzero code shows the
            // generic failure text.
            if (resp.getCode() == 2) {
                errMsg = "评论中不能含有联系方式";
            } else if (resp.getCode() == 3) {
                errMsg = "你已经评论过了";
            } else if (resp.getCode() == 5) {
                errMsg = "评论内容非法";
            } else {
                errMsg = "评论失败";
            }
            ToastUtil.show(this, errMsg);
        }

        // The keyboard is hidden on success and on failure alike.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the delete item triggers a request; every item, this one included, still goes on to
        // the superclass handler.
        if (item.getItemId() == R.id.delete) {
            DynPresenter presenter = this.presenter;
            int dynaId = dyn.getDynaId();
            CommentModel model = presenter.dynRepo;
            DynDeleteCallback callback = new DynDeleteCallback(presenter);
            EmptyTargetStub modelImpl = (EmptyTargetStub) model;
            Objects.requireNonNull(modelImpl);
            // Deletion runs on the IO scheduler, its result comes back on the main thread, and
            // DeleteMomentObserver forwards it to a DynDeleteCallback built on this presenter.
            NetworkMgr.getRequest().deleteDyn(dynaId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RespObserver(new DeleteMomentObserver(modelImpl, callback)));
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onError(Throwable throwable) {

    }
}
