/*
 * Inflates the gift_dlg layout, fills its grid with a GiftAdapter, and wraps the view in a
 * Material dialog builder kept in dialogBuilder. Each tap on a grid cell passes the tapped cell
 * view to an ActionClickListener built around this object.
 */
package cn.norbero.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import cn.norbero.R;
import cn.norbero.ui.contact.GiftAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import click.ActionClickListener;

/**
 * 礼物选择对话框：点选礼物交给 clickListener 并关闭
 */
public class GiftBoxDlgBuilder {
    public MaterialAlertDialogBuilder dialogBuilder;
    public AlertDialog dialog;
    public View.OnClickListener clickListener;

    public GiftBoxDlgBuilder(Context context) {
        // A null parent is passed because the dialog supplies the container later.
        View view = LayoutInflater.from(context).inflate(R.layout.gift_dlg, null);
        GridView giftGrid = view.findViewById(R.id.giftGrid);
        giftGrid.setAdapter(new GiftAdapter(context));
        // A new ActionClickListener is made for each tap; the position and id are not passed on,
        // only the cell view.
        giftGrid.setOnItemClickListener((parent, item, position, id) -> new ActionClickListener(this).onClick(item));
        dialogBuilder = new MaterialAlertDialogBuilder(context).setView(view);
    }
}
