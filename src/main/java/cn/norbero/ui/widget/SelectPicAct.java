/*
 * Lets the user pick images from the device gallery. Every image from the external MediaStore is
 * listed newest first in a three-column grid. A tap toggles an image's selection, up to
 * maxSelection, and picked cells are dimmed. done returns either the first pick as a file URI
 * (code 1234) or all picks as a path list (code 2345). With a single selection, the first pick
 * finishes at once.
 */
package cn.norbero.ui.widget;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.handlers.NoticeActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册选图：isCutting 时返回 1234 + uri，否则返回 2345 + piclist（最多 maxSelection 张）
 */
@Route(path = "/ezdx/SelectPicAct")
public class SelectPicAct extends NoticeActivity {
    /**
     * Paths in grid order; picked holds the chosen paths in tap order.
     */
    public ArrayList<String> paths = new ArrayList<>();
    public ArrayList<String> picked = new ArrayList<>();
    public int maxSelection;
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An explicit maxSelection wins. Otherwise selectMore=true gives 9 and anything else gives
        // 1.
        maxSelection = getIntent().getIntExtra("maxSelection", getIntent().getBooleanExtra("selectMore", false) ? 9 : 1);
        // The DATA column holds the file path, and sorting by DATE_ADDED DESC puts the newest
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor simply leaves the grid empty.
        while (cursor != null && cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        if (cursor != null) {
            cursor.close();
        }
        // The resource id 0 is never inflated, because getView builds its own views.
        adapter = new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused, so every property is set again below.
                ImageView view = convertView == null ? new ImageView(SelectPicAct.this) : (ImageView) convertView;
                // Each cell is a fixed 360 px tall.
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 360));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // picked.contains scans the list for every cell drawn.
                view.setAlpha(picked.contains(getItem(position)) ? 0.4f : 1f);
                Glide.with(SelectPicAct.this).load(getItem(position)).into(view);
                return view;
            }
        };
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // remove returns true when the path was already picked, so a second tap unpicks
                // it. Otherwise the path is added only below the limit. For example, with
                // maxSelection 9 and 9 picked, a tap on a new image changes nothing.
                if (!picked.remove(paths.get(position)) && picked.size() < maxSelection) {
                    picked.add(paths.get(position));
                }
                adapter.notifyDataSetChanged();
                // In single mode, one pick ends the screen without pressing the button.
                if (maxSelection == 1 && picked.size() == 1) {
                    done(view);
                }
            }
        });
        Button doneBtn = new Button(this);
        doneBtn.setText("完成");
        doneBtn.setOnClickListener(this::done);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(doneBtn);
        setContentView(layout);
    }

    /**
     * The View parameter exists only so the method fits OnClickListener as this::done.
     */
    public void done(View view) {
        // With nothing picked, no result is set, so the caller gets the default cancelled result.
        if (picked.isEmpty()) {
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("isCutting", false)) {
            setResult(1234, new Intent().putExtra("uri", Uri.fromFile(new File(picked.get(0))).toString()));
        } else {
            // Returns the live picked list in tap order.
            setResult(2345, new Intent().putStringArrayListExtra("piclist", picked));
        }
        finish();
    }
}
