/*
 * Runs a chat-style registration flow in which service prompts and the user's own replies are
 * appended as ChatItem rows to a scrolling column. onCreate binds the views, creates the search
 * and upload presenters, posts the first prompt and sets the application's registering flag.
 * Choosing an avatar starts in pickAvatar, which checks storage and then camera permission
 * according to pickMode and opens either the picture selector or the camera. The result comes back
 * through onActivityResult. The chosen or cropped image is shown as the user's message and
 * uploaded under "avatar". A successful upload saves the returned filenames to the profile and
 * posts the next prompt.
 */
package cn.norbero.ui.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.request.SearchPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.bean.UpFileBean;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.widget.ChatItem;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;

import app.request.FileUploadPresenter;
import app.request.LoveMePresenter;

import app.ui.handlers.NoticeActivity;

import contract.ActivityView;
import contract.SaveView;
import contract.UploadView;

import util.AvatarUtil;
import util.EmptyChecks;
import util.FileUtil;
import util.PermissionUtil;
import util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/ezdx/RegisterAct")
public class RegisterAct extends NoticeActivity implements ActivityView, UploadView {
    public static final int DEFAULT_MODE = 0;
    /**
     * Set from the launch extras "token" and "bindtype" when the ARouter injector runs on this
     * activity.
     */
    public String token;
    public String bindType;
    public FileUploadPresenter uploader;
    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.content)
    public LinearLayout contentLayout;
    public SearchPresenter helper;
    /**
     * While this is empty, the user's rows keep ChatItem's default avatar because setAvatar is
     * skipped.
     */
    public String avatarKey="";
    /**
     * 1 selects the camera and 2 the picture selector; with the default 0, neither pickAvatar nor
     * the permission callback opens anything.
     */
    public int pickMode=0;
    /**
     * Written by openCamera before capture and read again when the camera returns, so the photo
     * can be handed to the cropper.
     */
    public Uri cameraUri;

    /**
     * isSelf picks a ChatItem built with 2 and the user's avatar, or one built with 1 and the
     * service avatar. For type 1, msg is loaded through Glide as a picture that replaces the
     * bubble; any other type shows msg as text.
     */
    public final void addMessage(boolean isSelf,int type,Object msg,int relStep){
        ChatItem item;
        if(isSelf) {
            item = new ChatItem(this, 2);
            if(!EmptyChecks.isEmpty(avatarKey))
                item.setAvatar(getResources().getDrawable(AvatarUtil.getAvatarRes(avatarKey)));
        } else {
            item = new ChatItem(this, 1);
            item.setAvatar(getResources().getDrawable(R.drawable.kefu));
        }
        item.setTimeVisibility(View.GONE);
        if(type==1) {
            Glide.with(this).asDrawable().load(msg).into(item.getPicView());
            item.bubbleGroup.setVisibility(View.GONE);
            item.picView.setVisibility(View.VISIBLE);
        }
        else
            item.setMsg(msg+"");

        // User rows are added at once and service rows after 500 ms. The scroll to the bottom runs
        // at 1000 ms so that it lands after the delayed add.
        if(isSelf)
            contentLayout.addView(item);
        else
            new Handler().postDelayed(()->{
                contentLayout.addView(item);
            },500);

        new Handler().postDelayed(()->{
            scrollView.fullScroll(View.FOCUS_DOWN);
        },1000);
    }
    /**
     * Storage permission is checked first in both modes; when it is missing, only the request is
     * made and the choice resumes in onRequestPermissionsResult.
     */
    public final void pickAvatar() {
        if (PermissionUtil.hasStoragePermission(this)) {
            if(pickMode==2){
                Postcard postcard = ARouter.getInstance().build("/ezdx/SelectPicAct");
                postcard.getExtras().putInt("maxSelection", 1);
                postcard.getExtras().putBoolean("isCutting", true);
                // Request code 2 lets onActivityResult recognise the selector's reply.
                postcard.navigation(this, 2);
            }
            else if(pickMode==1){
                if (PermissionUtil.hasCameraPermission(RegisterAct.this)) {
                    if (pickMode == 1) openCamera();
                } else
                    PermissionUtil.requestCameraPermission(this);
            }
        } else PermissionUtil.requestStoragePermission(this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<File> files;
        // The selector returns the image Uri as a string extra. A camera result (code 1) goes to
        // cropping first, and the crop result (code 69) carries its output Uri, so both image
        // paths end in the same show-and-upload steps.
        if (requestCode == 2 && resultCode == 1234) {
            Uri uri = Uri.parse(data.getStringExtra("uri"));
            addMessage(true,1,uri,4);
            files = new ArrayList<>();
            // upload takes a file list, so the Uri becomes a one-element list of File sent under
            // the key "avatar".
            files.add(FileUtil.uriToFile(this, uri));
            uploader.upload("avatar",files);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            FileUtil.startCrop(cameraUri,this);
        } else if (requestCode == 69 && resultCode == RESULT_OK) {
            Uri uri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            addMessage(true,1,uri,4);
            files = new ArrayList<>();
            files.add(FileUtil.uriToFile(this, uri));
            uploader.upload("avatar",files);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        addMapEntry("RegisterAct", "onCreate");
        // Binding against the decor view fills toolbar, scrollView and contentLayout, which the
        // following setup and addMessage need.
        ButterKnife.bind(this, getWindow().getDecorView());
        setupToolbar(toolbar,true);
        helper=new SearchPresenter(this);
        uploader=new FileUploadPresenter(this);
        String msg="您好！我们是婚恋交友平台，性别是会员的首要特征。\n请问您是男性还是女性？";
        addMessage(false,0,msg,1);
        BaseApplication.registering=true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10001 re-runs the picker choice for the current pickMode and chains a camera
        // permission request when needed. Code 10002 opens the camera only in mode 1. An empty or
        // denied result shows a toast and stops.
        switch (requestCode) {
            case 10001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(pickMode==2){
                        Postcard postcard = ARouter.getInstance().build("/ezdx/SelectPicAct");
                        postcard.getExtras().putBoolean("selectMore", false);
                        postcard.getExtras().putBoolean("isCutting", true);
                        postcard.navigation(this, 2);
                    }
                    else if(pickMode==1){
                        if (PermissionUtil.hasCameraPermission(RegisterAct.this)) {
                            if (pickMode == 1) openCamera();
                        } else
                            PermissionUtil.requestCameraPermission(this);
                    }
                } else ToastUtil.show(this, "您未授权内存卡权限，不能上传头像。");
                break;
            case 10002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (pickMode == 1) openCamera();
                } else ToastUtil.show(this, "您未授权拍照权限，不能上传头像。");
                break;
        }
    }
    /**
     * The capture file is named AV plus the last 8 digits of the current millisecond time, e.g.
     * 1700000012345 gives AV00012345.jpg, and sits in the external cache directory. The capture
     * app writes the full image to cameraUri and replies with request code 1.
     */
    public final void openCamera() {
        String timeStamp = System.currentTimeMillis() +"";
        StringBuffer filename=  new StringBuffer();
        filename.append("AV").append(timeStamp.substring(timeStamp.length() - 8)).append(".jpg");
        File tempFile = FileUtil.createFile( this.getExternalCacheDir().getPath(),filename.toString());
        cameraUri=FileUtil.getUriForFile(this,tempFile);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,cameraUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        this.startActivityForResult(intent, 1);
    }
    /**
     * On a response with code 0, the application refreshes its user info; other codes are only
     * printed. Errors are logged and shown as a toast.
     */
    public void saveUserInfo(Map<String, String> params){
        LoveMePresenter gPresenter=new LoveMePresenter(new SaveView() {
            @Override
            public void onSaveResult(EzdxResp bean) {
                System.out.println("===========设置用信息========"+bean.toString());
                if(bean.getCode()==0)
                    ((BaseApplication) RegisterAct.this.getApplicationContext()).refreshUserInfo();
            }
            @Override
            public void onSaveError(Throwable t) {
                addMapEntry(RegisterAct.this.getClass().getSimpleName(), "onSaveError"+t.getMessage());
                ToastUtil.show(RegisterAct.this, "资料保存失败，请稍后重试。");
            }
        });
        gPresenter.updateUserInfo(params);
    }
    @Override
    public void onUploadError(Throwable t) {
        addMapEntry(getClass().getSimpleName(), "upFileSuccess"+t.getMessage());

    }
    @Override
    public void onUploadSuccess(EzdxResp fileBean) {
        if (fileBean.getCode() == 0 && fileBean.getData() != null) {
            addMapEntry(getClass().getSimpleName(), "upFileSuccess");
            UpFileBean fs = (UpFileBean) fileBean.getData();
            if (fs == null) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("avatar", fs.getFilenames());
            saveUserInfo(params);
            String msg="兴趣爱好是最好的聊天话题。\n请选择一下您的兴趣爱好吧。";
            addMessage(false,0,msg,4);
        }

    }

}
