/*
 * Lets the user compose a moment from text and picked photos, upload the photos, and send the
 * moment. Photo paths collect in picList, which PicAdapter shows in a grid ending with an add
 * button. onActivityResult adds camera and gallery picks or removes a reviewed picture, and
 * onRequestPermissionsResult continues picking once permissions are granted, following
 * PhotoPicker.selectMode. sendBtnClick either sends the text directly or uploads the photos first.
 * In that case onUploadSuccess sends the text with the filenames the server returns, while a 10
 * second timer hides the loading view whatever the outcome.
 */
package cn.norbero.ui.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.R;
import cn.norbero.bean.UpFileBean;
import cn.norbero.net.response.EzdxResp;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.material.appbar.MaterialToolbar;

import contract.DynListener;
import contract.UploadView;

import app.request.DynPresenter;
import app.request.FileUploadPresenter;

import app.ui.handlers.NoticeActivity;

import click.ActionClickListener;

import listener.PicItemClickListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Objects;

import picker.PhotoPicker;

import util.ClickGuard;
import util.EmptyChecks;
import util.FileUtil;
import util.ToastUtil;

@Route(path = "/ezdx/MomentPostAct")
public class MomentPostAct extends NoticeActivity implements UploadView, DynListener {
    @BindView(R.id.editInput)
    public EditText editInput;
    public DynPresenter dynPresenter;
    /**
     * One add-button view is inflated in onCreate and returned for the last cell on every getView
     * call.
     */
    public View addBtnView;
    @BindView(R.id.gridView)
    public GridView gridView;
    public PicAdapter picAdapter;
    public FileUploadPresenter uploadPresenter;

    @BindView(R.id.loadingLayout)
    public LinearLayout loadingLayout;
    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;
    public PhotoPicker photoPicker;
    /**
     * Holds the filenames string from the latest successful upload, which is then sent with the
     * text.
     */
    public String filenames = "";
    /**
     * Holds the photo paths in display order; the grid's positions match its indices.
     */
    public ArrayList<String> picList = new ArrayList<>();

    /**
     * Adapts picList to the grid, with one cell per path plus a trailing add cell.
     */
    public class PicAdapter extends BaseAdapter {
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getCount() {
            // One extra cell for the add button: 3 photos give 4 cells, with index 3 as the add
            // button, and an empty list shows only the add button.
            return MomentPostAct.this.picList.size() + 1;
        }

        @Override
        public String getItem(int i) {
            // Returns null for the add cell, which has no path.
            if (getItemViewType(i) == 1) {
                return MomentPostAct.this.picList.get(i);
            }
            return null;
        }

        // The last cell (type 0) is the add button, the others (type 1) are pictures.
        @Override
        public int getItemViewType(int i) {
            return i == MomentPostAct.this.picList.size() ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MomentPostAct momentPostAct = MomentPostAct.this;
            int itemViewType = getItemViewType(i);
            if (itemViewType == 0) {
                // Returns the shared addBtnView instead of convertView, so the add cell is always
                // the same view instance.
                return MomentPostAct.this.addBtnView;
            }
            if (itemViewType != 1) {
                return null;
            }
            // A new cell is inflated on each call and convertView is ignored, so photo cells are
            // never recycled.
            View inflate = LayoutInflater.from(momentPostAct).inflate(R.layout.moment_post_pic, null);
            AppCompatImageView picView = (AppCompatImageView) inflate.findViewById(R.id.pic);
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            // Memory and disk caching are both turned off, so each cell reloads the picture from
            // its path, and thumbnail(1.0f) gives a full-size preview.
            options.skipMemoryCache(true);
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(momentPostAct).load(getItem(i)).thumbnail(1.0f).apply(options).into(picView);
            return inflate;
        }
    }

    public String getInputText() {
        return EmptyChecks.normalize(this.editInput.getText() + "");
    }

    @Override
    public void onUploadError(Throwable th) {
        PrintStream printStream = System.out;
        // The failure is printed to standard output, then the loading view is hidden and a "upload
        // failed, please retry" toast is shown.
        printStream.println("==============throwable=======" + th);
        this.loadingLayout.setVisibility(View.GONE);
        ToastUtil.show(this, "上传失败，请重试。");
    }

    @Override
    public void onUploadSuccess(EzdxResp ezdxResp) {
        PrintStream printStream = System.out;
        printStream.println("===========上传成功===" + ezdxResp.toString());
        // The moment is sent only when the code is 0, data is present and filenames is non-empty.
        // A non-zero code or missing data hides the loading view and shows a message. In the other
        // cases nothing is sent, and the loading view stays up until the 10 second timer hides it.
        if (ezdxResp.getCode() != 0 || ezdxResp.getData() == null) {
            this.loadingLayout.setVisibility(View.GONE);
            ToastUtil.show(this, "上传失败，请重试。");
            return;
        }
        UpFileBean upFileBean = (UpFileBean) ezdxResp.getData();
        if (upFileBean.getFilenames() == null) {
            return;
        }
        String filenames = upFileBean.getFilenames();
        // The returned names are stored in the field first, then sent below only if they are not
        // empty.
        this.filenames = filenames;
        if (EmptyChecks.isEmpty(filenames)) {
            return;
        }
        // The moment is sent with the text, the "manual" tag and the uploaded filenames.
        this.dynPresenter.sendDyn(getInputText(), "manual", this.filenames);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes back first, then lets the superclass handle the up action.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick
    public void sendBtnClick() {
        // A fast repeated click returns early, so one tap starts at most one upload or send.
        if (ClickGuard.isFastClick()) {
            return;
        }
        ArrayList<String> arrayList = this.picList;
        if (arrayList != null && arrayList.size() > 0) {
            LinearLayout linearLayout = this.loadingLayout;
            int i = 0;
            linearLayout.setVisibility(View.VISIBLE);
            if (this.picList != null) {
                if (!(this.picList.size() == 0)) {
                    // Each path is turned into a File, and paths that throw FileNotFoundException
                    // are skipped. With 3 photos and 1 missing file, 2 files are uploaded.
                    ArrayList<File> arrayList2 = new ArrayList<>();
                    while (i < this.picList.size()) {
                        try {
                            arrayList2.add(FileUtil.getFile(this, this.picList.get(i)));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        i++;
                    }
                    if (arrayList2.size() > 0) {
                        this.uploadPresenter.upload("dyn", arrayList2);
                    } else {
                        // No path resolved, so nothing is uploaded and the loading view is hidden
                        // at once.
                        this.loadingLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Hide the loading view again after 10 seconds at the latest.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MomentPostAct.this.loadingLayout.setVisibility(View.GONE);
                }
            }, 10000L);
        } else if (EmptyChecks.isEmpty(getInputText())) {
        } else {
            // Text-only moment: sent directly with an empty filenames string and no upload.
            this.dynPresenter.sendDyn(getInputText(), "manual", "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 2 with result 2345 adds the multi-select list, request 1 with RESULT_OK adds the
        // camera photo, and request 2 with result 1 removes the picture at picId. Any other pair
        // is ignored.
        if (requestCode != 2 || resultCode != 2345) {
            if (requestCode == 1 && resultCode == RESULT_OK) {
                // The camera photo's path is taken from photoPicker.photoUri, so photoPicker must
                // be the instance that launched the capture.
                this.picList.add(FileUtil.getPath(this, this.photoPicker.photoUri));
            } else if (requestCode == 2 && resultCode == 1) {
                int intExtra = intent.getIntExtra("picId", -1);
                PicAdapter adapter = this.picAdapter;
                Objects.requireNonNull(adapter);
                // A missing picId gives -1, and any index outside the list is ignored. The remove
                // branch refreshes the grid itself and returns.
                if (intExtra >= 0 && intExtra < MomentPostAct.this.picList.size()) {
                    MomentPostAct.this.picList.remove(intExtra);
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            } else {
                return;
            }
        } else if (intent == null) {
            return;
        } else {
            // A null Intent was already handled above; the picked paths are appended after the
            // existing ones.
            this.picList.addAll(intent.getStringArrayListExtra("piclist"));
        }
        // Refreshes the grid after either add path.
        this.picAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.moment_post);
        ButterKnife.bind(this, getWindow().getDecorView());
        // photoPicker is restored from the saved Bundle, which pairs with PhotoPicker.save in
        // onSaveInstanceState.
        this.photoPicker = PhotoPicker.restore(this, bundle);
        this.dynPresenter = new DynPresenter(this);
        this.uploadPresenter = new FileUploadPresenter(this);
        setupToolbar(this.toolbar, true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Inflated once with no parent and reused by PicAdapter for every add cell; its clicks go
        // to ActionClickListener.
        this.addBtnView = LayoutInflater.from(this).inflate(R.layout.moment_post_add_btn, null);
        this.addBtnView.setOnClickListener(new ActionClickListener(this));
        this.picAdapter = new PicAdapter();
        this.gridView.setAdapter(this.picAdapter);
        // Taps on grid cells, including the add cell, go to PicItemClickListener.
        this.gridView.setOnItemClickListener(new PicItemClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the picker state so that a camera result arriving after recreation can still be
        // matched in onActivityResult.
        PhotoPicker.save(this.photoPicker, outState);
    }

    // 10001: storage permission, 10002: camera permission.
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only the first grant result is checked, and 0 is PackageManager.PERMISSION_GRANTED. A
        // denial shows a toast at the end.
        String str;
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i != 10001) {
            if (i != 10002) {
                return;
            }
            // If camera permission was denied, str holds the "camera permission denied" message
            // shown below.
            if (iArr.length <= 0 || iArr[0] != 0) {
                str = "拒绝了拍照权限。";
            } else {
                PhotoPicker picker = this.photoPicker;
                // selectMode is static on PhotoPicker. The camera opens only in mode 1.
                if (PhotoPicker.selectMode != 1) {
                    return;
                }
                picker.takePhoto();
                return;
            }
        } else if (iArr.length <= 0 || iArr[0] != 0) {
            str = "拒绝了内存卡权限，无法进行正常拍照。";
        } else {
            // With storage granted, mode 2 opens multi-select picking as request 2, whose result
            // onActivityResult adds. Mode 1 moves on to requesting the camera, and any other mode
            // stops here.
            PhotoPicker picker = this.photoPicker;
            int mode = PhotoPicker.selectMode;
            // Once storage is granted, mode 2 opens multi-select picking with request 2, and
            // mode 1 moves on to the camera permission check.
            if (mode == 2) {
                Postcard postcard = ARouter.getInstance().build("/ezdx/SelectPicAct");
                postcard.getExtras().putBoolean("selectMore", true);
                postcard.navigation(this, 2);
                return;
            } else if (mode != 1) {
                return;
            } else {
                picker.requestCamera();
                return;
            }
        }
        // Reached only on a denial, with str set by one of the two denied branches.
        ToastUtil.show(this, str);
    }
}
