/*
 * Identity verification screen: the user types a name and ID number, attaches one photo, and
 * submits. At creation it asks the server for the current verification state. A photo comes either
 * from the camera or from an in-app picture selector, after the matching permission result. Those
 * results arrive in onActivityResult and are stored in imagePaths. Submitting validates the input
 * and uploads the photos with the tag "auth". A successful upload returns file URLs, which are
 * sent with the name and ID number from the latest submit, so auth() must run before
 * onUploadSuccess can send anything.
 */
package cn.norbero.ui.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.R;
import cn.norbero.bean.UpFileBean;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import app.callback.DelegatingObserver;
import app.callback.ForwardingObserverB;
import app.callback.MultiCallbackHost;
import app.request.FileUploadPresenter;
import app.ui.handlers.NoticeActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;

import contract.AuthIdView;
import contract.AuthStateView;
import contract.UploadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import picker.PhotoPicker;

import presenter.AuthIdCallback;
import presenter.AuthPresenter;
import presenter.AuthStateCallback;

import util.EmptyChecks;
import util.FileUtil;
import util.ToastUtil;

public class AuthAct extends NoticeActivity implements UploadView, AuthStateView, AuthIdView {

    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;
    @BindView(R.id.addBtn)
    public LinearLayout addBtn;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.nameEdt)
    public EditText nameEdt;
    @BindView(R.id.idEdit)
    public EditText idEdit;
    @BindView(R.id.agree_check)
    public CheckBox checkBox;
    @BindView(R.id.btn)
    public Button btn;
    @BindView(R.id.title)
    public TextView title;

    /**
     * Restored in onCreate and replaced on each add-button click; onActivityResult reads photoUri
     * from whichever instance is current, and onSaveInstanceState saves that one.
     */
    public PhotoPicker photoPicker;
    /**
     * userName and idNumber are overwritten from the edit texts on each add click and each submit;
     * onUploadSuccess sends whatever the last submit stored.
     */
    public String userName = "";
    public String idNumber = "";
    /**
     * This class only appends to this list, so every photo picked during the screen's life is
     * uploaded, not just the one shown.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    public FileUploadPresenter uploader;
    public AuthPresenter presenter;

    public View addBtnView = null;

    public String fileUrls = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_auth);
        // AuthAct_ViewBinding fills the view fields and routes clicks on btn to auth().
        ButterKnife.bind(this, getWindow().getDecorView());
        // Done before any use of photoPicker, so a camera result that arrives after the activity
        // is recreated can still read photoUri.
        photoPicker = PhotoPicker.restore(this, savedInstanceState);

        setupToolbar(toolbar, true);

        // Inflated without a parent and then added to the addBtn container; onActivityResult hides
        // it once a photo arrives.
        addBtnView = LayoutInflater.from(this).inflate(R.layout.auth_add_btn, null);
        addBtn.addView(addBtnView);

        uploader = new FileUploadPresenter(this);

        presenter = new AuthPresenter(this, this);
        // query the current verification state
        MultiCallbackHost stateModel = (MultiCallbackHost) presenter.authStateModel;
        // The request runs on the io scheduler and results are delivered on the main thread. The
        // response passes through RespObserver and DelegatingObserver to an AuthStateCallback on
        // the presenter.
        NetworkMgr.getRequest().getAuthState().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new DelegatingObserver(stateModel, new AuthStateCallback(presenter))));

        // Only digits and x or X can be typed; the length is not checked here.
        idEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));

        addBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = nameEdt.getText() + "";
                idNumber = idEdit.getText() + "";
                // A name and an ID number are required before the picker opens, but auth() reads
                // and checks them again.
                if (EmptyChecks.isEmpty(userName)) {
                    ToastUtil.show(AuthAct.this, "请输入姓名");
                    return;
                }
                if (EmptyChecks.isEmpty(idNumber)) {
                    ToastUtil.show(AuthAct.this, "请输入身份证号");
                    return;
                }

                // A fresh picker per click, saving its photo as authid.jpg; show() leads to the
                // permission requests handled below.
                photoPicker = new PhotoPicker(AuthAct.this);
                photoPicker.fileName = "authid.jpg";
                photoPicker.show("上传照片", "", false);


            }
        });
    }

    @OnClick(R.id.btn)
    public void auth() {
        // Checks run in this order: agreement box, name, ID number, photo. The first failure shows
        // a toast and stops.
        if (!checkBox.isChecked()) {
            ToastUtil.show(this, "请勾选并同意认证协议后再进行认证");
            return;
        }

        // Read again because the user may edit the fields after picking a photo; these are the
        // values onUploadSuccess submits.
        userName = nameEdt.getText() + "";
        idNumber = idEdit.getText() + "";
        if (EmptyChecks.isEmpty(userName)) {
            ToastUtil.show(this, "请输入姓名");
            return;
        }
        if (EmptyChecks.isEmpty(idNumber)) {
            ToastUtil.show(this, "请输入身份证号");
            return;
        }
        if (imagePaths.size() <= 0) {
            ToastUtil.show(this, "请上传手持身份证照片");
            return;
        }

        ArrayList<String> paths = imagePaths;
        if (paths == null || paths.size() == 0) {
            return;
        }
        ArrayList<File> files = new ArrayList<>();
        // A path that cannot be resolved is logged and skipped. For example, two paths with one
        // failing upload one file; if none resolve, nothing is uploaded and no message is shown.
        for (int i = 0; i < paths.size(); i++) {
            try {
                files.add(FileUtil.getFile(this, paths.get(i)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (files.size() > 0) {
            // The result comes back through onUploadSuccess or onUploadError.
            uploader.upload("auth", files);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PhotoPicker.selectMode decides what a grant leads to. With 10001 granted, mode 2 opens
        // the selector and mode 1 asks for the camera. With 10002 granted, mode 1 takes the photo.
        // Only the first grant result is checked.
        switch (requestCode) {//request code 要匹配
            case 10001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PhotoPicker.selectMode == 2) {
                        // open the in-app picture selector
                        Postcard card = ARouter.getInstance().build("/ezdx/SelectPicAct");
                        card.getExtras().putBoolean("selectMore", false);
                        // Request code 2 matches the first branch of onActivityResult, which
                        // expects result code 2345 and a "piclist" extra.
                        card.navigation(this, 2);
                    } else if (PhotoPicker.selectMode == 1) {
                        photoPicker.requestCamera();
                    }
                } else {
                    ToastUtil.show(this, "拒绝了内存卡权限，无法进行正常拍照。");
                }
                break;
            case 10002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PhotoPicker.selectMode == 1) {
                        photoPicker.takePhoto();
                    }
                } else {
                    ToastUtil.show(this, "拒绝了拍照权限。");
                }
                break;

        }
    }

    @Override
    public void onUploadSuccess(EzdxResp resp) {
        // Only code 0 with non-null data and non-null URLs goes on. Any other outcome returns
        // without a message.
        int code = resp.getCode();
        if (code == 0) {
            if (resp.getData() == null) {
                return;
            }
            UpFileBean bean = (UpFileBean) resp.getData();
            if (bean.getFileUrls() == null) {
                return;
            }
            fileUrls = bean.getFileUrls();
            if (!EmptyChecks.isEmpty(fileUrls)) {
                // submit name, ID number and the uploaded photo for verification
                AuthIdCallback idCallback = new AuthIdCallback(presenter);
                MultiCallbackHost idModel = (MultiCallbackHost) presenter.authIdModel;
                // Sends the ID number and name stored by the last auth() together with the URL
                // string exactly as the upload returned it.
                NetworkMgr.getRequest().authId(idNumber, userName, fileUrls).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RespObserver(new ForwardingObserverB(idModel, idCallback)));
            }
        }
    }

    @Override
    public void onUploadError(Throwable e) {
        ToastUtil.show(this, "照片上传失败，请重试");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selector results (request 2, result 2345) carry paths in "piclist". Camera results
        // (request 1, RESULT_OK) are read from photoPicker.photoUri.
        if (requestCode == 2 && resultCode == 2345) {
            if (data == null) {
                return;
            }
            ArrayList<String> piclist = data.getStringArrayListExtra("piclist");
            // The add button is hidden even when the list is null or empty, which leaves an empty
            // image and no way to pick again.
            addBtnView.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            if (piclist != null && piclist.size() > 0) {
                // Only the first picture is displayed, but all of them are appended.
                Glide.with(this).load(piclist.get(0)).into(img);
                imagePaths.addAll(piclist);
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            addBtnView.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            Glide.with(this).load(photoPicker.photoUri).into(img);
            // If no path resolves, the image still shows but nothing is stored, so auth() will
            // report that the photo is missing.
            String path = FileUtil.getPath(this, photoPicker.photoUri);
            if (!EmptyChecks.isEmpty(path)) {
                imagePaths.add(path);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets PhotoPicker.restore in onCreate rebuild the picker, including its photoUri.
        PhotoPicker.save(photoPicker, outState);
    }
}
