package cn.norbero.ui.match;

import a1.b_2;
import a1.d_2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public class PersonAct_ViewBinding implements Unbinder
{

    public PersonAct_ViewBinding(final PersonAct target, View source)
    {
        target.collapsingToolbarLayout = d_2.a(d_2.b(source
                , R.id.collapsing_toolbar_layout
                , "field 'collapsingToolbarLayout'")
                , R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);

        target.toolbar = d_2.a(d_2.b(source
                , R.id.toolbar
                , "field 'toolbar'")
                , R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);

        target.toolbarBgView = d_2.a(d_2.b(source
                , R.id.bg_view
                , "field 'toolbarBgView'")
                , R.id.bg_view, "field 'toolbarBgView'", ImageView.class);

        target.recyclerView = d_2.a(d_2.b(source
                , R.id.recyclerView
                , "field 'recyclerView'")
                , R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        target.bottomBar = d_2.b(source
                , R.id.bottom_bar
                , "field 'bottomBar'");

        // One lookup serves both the mainBtn field and its click handler, because the id carries
        // both bindings.
        View view = d_2.b(source
                , R.id.main_btn
                , "field 'mainBtn' and method 'mainBtnClick'");
        target.mainBtn = d_2.a(view
                , R.id.main_btn, "field 'mainBtn'", MaterialButton.class);

        view.setOnClickListener(new b_2()
        {
            @Override
            public void a(View v)
            {
                target.mainBtnClick();
            }
        });

        // The ticker view is both a bound field and the target of onCompleteInfoTickerClick.
        target.tickerView = d_2.b(source
                , R.id.complete_info_ticker
                , "field 'tickerView' and method 'onCompleteInfoTickerClick'");

        target.tickerView.setOnClickListener(new b_2()
        {
            @Override
            public void a(View v)
            {
                target.onCompleteInfoTickerClick();
            }
        });

        // The close button has no field. It is only looked up to attach onTickerCloseBtnClick.
        view = d_2.b(source
                , R.id.ticker_close_btn
                , "method 'onTickerCloseBtnClick'");

        view.setOnClickListener(new b_2()
        {
            @Override
            public void a(View v)
            {
                target.onTickerCloseBtnClick();
            }
        });
    }
}
