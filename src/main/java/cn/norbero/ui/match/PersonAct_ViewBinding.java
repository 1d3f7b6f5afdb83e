/*
 * Fills the PersonAct view fields from a source view and attaches click handlers: main_btn calls
 * mainBtnClick, complete_info_ticker calls onCompleteInfoTickerClick, and ticker_close_btn calls
 * onTickerCloseBtnClick. Every lookup is required, so a missing id makes binding throw, with the
 * quoted field or method description in the message.
 */
package cn.norbero.ui.match;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbero.R;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public class PersonAct_ViewBinding implements Unbinder
{

    public PersonAct_ViewBinding(final PersonAct target, View source)
    {
        // castView checks that the found view has the given class before assignment, and names the
        // field in the error otherwise.
        target.collapsingToolbarLayout = Utils.castView(Utils.findRequiredView(source
                , R.id.collapsing_toolbar_layout
                , "field 'collapsingToolbarLayout'")
                , R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);

        target.toolbar = Utils.castView(Utils.findRequiredView(source
                , R.id.toolbar
                , "field 'toolbar'")
                , R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);

        target.toolbarBgView = Utils.castView(Utils.findRequiredView(source
                , R.id.bg_view
                , "field 'toolbarBgView'")
                , R.id.bg_view, "field 'toolbarBgView'", ImageView.class);

        target.recyclerView = Utils.castView(Utils.findRequiredView(source
                , R.id.recyclerView
                , "field 'recyclerView'")
                , R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        target.bottomBar = Utils.findRequiredView(source
                , R.id.bottom_bar
                , "field 'bottomBar'");

        // main_btn is looked up once and used for both the field and the click handler.
        View view = Utils.findRequiredView(source
                , R.id.main_btn
                , "field 'mainBtn' and method 'mainBtnClick'");
        target.mainBtn = Utils.castView(view
                , R.id.main_btn, "field 'mainBtn'", MaterialButton.class);

        // The debouncing listener drops clicks that follow an accepted one too quickly, so a
        // double tap triggers mainBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.mainBtnClick();
            }
        });

        target.tickerView = Utils.findRequiredView(source
                , R.id.complete_info_ticker
                , "field 'tickerView' and method 'onCompleteInfoTickerClick'");

        target.tickerView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onCompleteInfoTickerClick();
            }
        });

        // The close button has no field; the local view is reused only to attach its listener.
        view = Utils.findRequiredView(source
                , R.id.ticker_close_btn
                , "method 'onTickerCloseBtnClick'");

        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onTickerCloseBtnClick();
            }
        });
    }

    /**
     * The empty body leaves every bound field holding its view after unbind.
     */
    @Override
    public void unbind()
    {
    }
}
