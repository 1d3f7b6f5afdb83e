/*
 * Shows and edits the signed-in user's profile: onCreate fills rows from BaseApplication.userInfo,
 * and the nickname and introduction editors return their new text through onActivityResult. A new
 * avatar comes from the /ezdx/SelectPicAct picker, or from the camera followed by a crop. Either
 * way the image is shown at once, uploaded by avatarPresenter, and the returned file name is saved
 * through userPresenter. Permissions are asked in order, storage before camera, and
 * onRequestPermissionsResult resumes whichever step chooseAvatar or checkCameraPermission stopped
 * on, guided by avatarSource. Both presenters report back to this activity through its UploadView
 * and SaveView callbacks.
 */
package cn.norbero.ui.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.bean.PersonInfo;
import cn.norbero.bean.UpFileBean;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.widget.SettingItem;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.MaterialToolbar;

import contract.SaveView;
import contract.UploadView;

import app.request.FileUploadPresenter;
import app.request.LoveMePresenter;

import app.ui.handlers.NoticeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import listener.ItemClickListener;

import listeners.ItemRouteListeners;

import util.AvatarUtil;
import util.EmptyChecks;
import util.FileUtil;
import util.PermissionUtil;
import util.ToastUtil;

import prefs.PrefCache;

/**
 * 我的资料页面
 */
@Route(path = "/ezdx/MyInfoAct")
public class MyInfoAct extends NoticeActivity implements UploadView, SaveView {
    /**
     * Toolbar, row groups and the three layout rows are assigned by MyInfoAct_ViewBinding during
     * ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;
    @BindView(R.id.group1)
    public LinearLayoutCompat group1;
    @BindView(R.id.group2)
    public LinearLayoutCompat group2;
    @BindView(R.id.introduce_item)
    public SettingItem introduceItem;
    @BindView(R.id.detail_item)
    public SettingItem detailItem;
    @BindView(R.id.target_item)
    public SettingItem targetItem;

    /**
     * Both presenters are given this activity, the UploadView and SaveView whose callbacks below
     * handle their results.
     */
    public FileUploadPresenter avatarPresenter;
    public LoveMePresenter userPresenter;
    /**
     * avatarView and nicknameItem are created in onCreate rather than bound, and are kept so the
     * result handlers can update them later.
     */
    public ImageView avatarView;
    public SettingItem nicknameItem;

    /**
     * nickname and feeling mirror the text shown in their rows; onActivityResult overwrites them
     * with what the edit screens return.
     */
    public String nickname;
    public String feeling;
    /**
     * Set from the "isClickAddPhoto" extra by MyInfoAct$$ARouter$$Autowired; when true, onCreate
     * opens the avatar sheet straight away.
     */
    public boolean fromAddPhoto = false;
    /**
     * Chosen avatar source, compared with AVATAR_ALBUM (2) and AVATAR_CAMERA (1); the default 0 is
     * AVATAR_CHOOSING, for which chooseAvatar and a granted permission start nothing.
     */
    public int avatarSource = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info_act);
        ButterKnife.bind(this, getWindow().getDecorView());
        setupToolbar(toolbar, true);
        // Restores the photo target written by onSaveInstanceState, so a camera result under
        // request code 1 can still find the file to crop after recreation.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }

        avatarPresenter = new FileUploadPresenter(this);
        userPresenter = new LoveMePresenter(this);

        PersonInfo info = BaseApplication.userInfo;
        // Without a loaded user there is nothing to show, so the screen closes before any row is
        // built; the later reads of BaseApplication.userInfo rely on this check.
        if (info == null) {
            finish();
            return;
        }
        this.nickname = info.getNick();
        this.feeling = BaseApplication.userInfo.getFeeling();

        // 头像栏
        SettingItem avatarItem = new SettingItem(this);
        avatarItem.setTitle("头像");
        View bigAvatarView = LayoutInflater.from(this).inflate(R.layout.avatar_big, null);
        avatarItem.setFooterSlot(bigAvatarView);
        avatarItem.setOnClickListener(new ItemClickListener(this,0));
        avatarView = bigAvatarView.findViewById(R.id.avatar);
        // The stored avatar loads first, with a placeholder chosen by sex; a non-empty new avatar
        // then starts a second Glide request into the same view, which replaces the first, so the
        // new avatar is shown when both exist.
        Glide.with(this)
                .load(BaseApplication.userInfo.getAvatar())
                .placeholder(AvatarUtil.getPlaceholder(BaseApplication.userInfo.getSex()))
                .into(avatarView);
        if(!EmptyChecks.isEmpty(BaseApplication.userInfo.getNewAvatar())) {
            Glide.with(this)
                    .load(BaseApplication.userInfo.getNewAvatar())
                    .placeholder(AvatarUtil.getPlaceholder(BaseApplication.userInfo.getSex()))
                    .into(avatarView);
        }
        group1.addView(avatarItem);

        // 昵称栏
        nicknameItem = new SettingItem(this);
        nicknameItem.setTitle("昵称");
        nicknameItem.setFooter(nickname);
        nicknameItem.setOnClickListener(new ItemClickListener(this,1));
        group1.addView(nicknameItem);

        // Read-only row: the footer shows the cached "userId" turned into text by concatenation,
        // and the row gets no click handler.
        SettingItem userIdItem = new SettingItem(this);
        userIdItem.setTitle(getResources().getString(R.string.app_name) + "ID");
        userIdItem.setFooter(PrefCache.get("userId")+"");
        userIdItem.setOnClickListener(null);
        group1.addView(userIdItem);


        introduceItem.setFooter(feeling);
        introduceItem.setOnClickListener(new ItemClickListener(this,2));
        // Detail and target rows use shared route listeners, while the avatar, nickname and
        // introduction rows use ItemClickListener with their own values 0, 1 and 2.
        detailItem.setOnClickListener(ItemRouteListeners.DETAIL);
        targetItem.setOnClickListener(ItemRouteListeners.TARGET);

        if (fromAddPhoto) {
            showAvatarDialog();
        }
    }

    /**
     * Asks BaseApplication to refresh the cached user info before going back, then reports the up
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        ((BaseApplication) getApplicationContext()).refreshUserInfo();
        onBackPressed();
        return true;
    }

    /**
     * Bound to R.id.weixin_item by MyInfoAct_ViewBinding through a debounced listener; opens the
     * /ezdx/WeixinAct route.
     */
    @OnClick
    public void weixinItemClick() {
        ARouter.getInstance().build("/ezdx/WeixinAct").navigation();
    }

    /**
     * Dispatches on request code: 3 and 4 carry text from the nickname and introduction editors, 2
     * a picked picture, 1 a camera shot and 69 a crop. Example: MyNicknameAct saves "Moon" and
     * finishes with RESULT_OK and extra "nickname" = "Moon", so the first branch stores "Moon" and
     * shows it in the row footer.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {
            nickname = data.getStringExtra("nickname");
            nicknameItem.setFooter(nickname);

        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            feeling = data.getStringExtra("introduce");
            introduceItem.setFooter(feeling);

        } else if (requestCode == 2 && resultCode == 1234) {
            Uri fileUri = Uri.parse(data.getStringExtra("uri"));

            // Memory and disk caches are skipped so Glide decodes the new file instead of reusing
            // an image cached earlier for the same Uri.
            Glide.with(this)
                    .asDrawable()
                    .load(fileUri)
                    .apply(
                            new RequestOptions().skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(avatarView);

            // The image is shown before the upload finishes; the server's file name comes back in
            // onUploadSuccess, which then saves it as the avatar.
            File img = FileUtil.uriToFile(this, fileUri);
            ArrayList<File> files = new ArrayList<>();
            files.add(img);
            avatarPresenter.upload("avatar", files);

        } else if (requestCode == 1) {
            // 拍照
            if (resultCode == RESULT_OK) {
                // A successful shot is cropped first, and the crop result is handled under request
                // code 69 below.
                FileUtil.startCrop(cameraUri, this);
            }
        } else if (requestCode == 69) {
            // 剪切
            if (resultCode == RESULT_OK) {
                // The cropped image's Uri is read from the uCrop output extra; from here the steps
                // match the picture branch: show without caches, then upload.
                Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

                Glide.with(this)
                        .asDrawable()
                        .load(resultUri)
                        .apply(
                                new RequestOptions().skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(avatarView);

                File img = FileUtil.uriToFile(this, resultUri);
                ArrayList<File> files = new ArrayList<>();
                files.add(img);
                avatarPresenter.upload("avatar", files);
            }
        }
    }

    /**
     * Resumes the avatar flow after a permission prompt: 10001 is the storage request (its denial
     * tip names the memory card) and 10002 the camera request. Granting storage with the camera
     * source moves on to checkCameraPermission, so the camera path asks for storage and then
     * camera. Only the first grant result is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        String tip = null;
        if (requestCode==10001) {
            if (grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                if (avatarSource==AVATAR_ALBUM) {
                    // Opens the same picker route as chooseAvatar with request code 2, so its
                    // result lands in the picture branch of onActivityResult.
                    Postcard postcard = ARouter.getInstance().build("/ezdx/SelectPicAct");
                    postcard.getExtras().putBoolean("selectMore", false);
                    postcard.getExtras().putBoolean("isCutting", true);
                    postcard.navigation(this, 2);
                }
                else if (avatarSource==AVATAR_CAMERA) {
                    checkCameraPermission();
                }
            } else {
                tip = "您未授权内存卡权限，不能上传头像。";
            }
        }
        else if (requestCode==10002) {
            if (grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                if (avatarSource==AVATAR_CAMERA) {
                    takePhoto();
                }
            } else {
                tip = "您未授权拍照权限，不能上传头像。";
            }
        }
        // tip stays null when a request was granted or its code is unknown, so only a denial shows
        // a toast.
        if (null!=tip) {
            ToastUtil.show(this, tip);
        }
    }

    /**
     * Values held in avatarSource; chooseAvatar also accepts 3, which has no named constant here.
     */
    private static final int AVATAR_ALBUM = 2;

    private static final int AVATAR_CHOOSING = 0;
    private static final int AVATAR_CAMERA = 1;

    /**
     * DEFAULT_TYPE exposes the "no source chosen" value 0, which is also avatarSource's starting
     * value.
     */
    public static final int DEFAULT_TYPE = AVATAR_CHOOSING;

    /**
     * Answers userPresenter.updateUserInfo, which onUploadSuccess calls with the new avatar. Code
     * 0 records "upAvatarSuccess" under this class's simple name and refreshes the cached user
     * info; any other code records "upAvatarFail" plus the code, e.g. "upAvatarFail-1" for code
     * -1.
     */
    @Override
    public void onSaveResult(EzdxResp rsp) {

        if (rsp.getCode() == 0) {
            addMapEntry(getClass().getSimpleName(),"upAvatarSuccess");
            ((BaseApplication) getApplicationContext()).refreshUserInfo();

        } else {
            addMapEntry(getClass().getSimpleName(),"upAvatarFail" + rsp.getCode());
        }
    }

    /**
     * A failed save records "upAvatarFail" plus the exception message; the view keeps showing the
     * new image, since nothing reverts it.
     */
    @Override
    public void onSaveError(Throwable e) {
        addMapEntry(getClass().getSimpleName(),"upAvatarFail" + e.getMessage());
    }

    /**
     * Starts the avatar flow once avatarSource is set. Storage permission comes first: if it is
     * missing it is requested, and the flow continues in onRequestPermissionsResult under code
     * 10001. The album source opens the picker for one picture with request code 2, while the
     * camera source and the value 3 go on to the camera check.
     */
    public final void chooseAvatar() {
        if (!PermissionUtil.hasStoragePermission(this)) {
            PermissionUtil.requestStoragePermission(this);
            return;
        }
        if (avatarSource == AVATAR_ALBUM) {
            Postcard postcard = ARouter.getInstance().build("/ezdx/SelectPicAct");
            postcard.getExtras().putInt("maxSelection", 1);
            postcard.getExtras().putBoolean("isCutting", true);
            postcard.navigation(this, 2);
        }
        else if (avatarSource == AVATAR_CAMERA || avatarSource == 3) {
            checkCameraPermission();
        }
    }

    /**
     * Second gate of the camera path: a missing camera permission is requested and the flow
     * resumes under code 10002; with the permission held, a photo is taken only when the source is
     * AVATAR_CAMERA.
     */
    public final void checkCameraPermission() {
        if (!PermissionUtil.hasCameraPermission(this)) {
            PermissionUtil.requestCameraPermission(this);
            return;
        }
        if (avatarSource == AVATAR_CAMERA) {
            takePhoto();
        }
    }

    /**
     * The sheet's take-photo and album buttons get ItemClickListeners with 3 and 4, distinct from
     * the row values 0 to 2.
     */
    public final void showAvatarDialog() {
        View dlgView = LayoutInflater.from(this).inflate(R.layout.set_avatar_dlg, null);
        showBottomSheet(dlgView, true, true);

        dlgView.findViewById(R.id.take_pic_btn).setOnClickListener(new ItemClickListener(this,3));

        // 选择照片
        dlgView.findViewById(R.id.album_btn).setOnClickListener(new ItemClickListener(this,4));
    }


    /**
     * Where the camera writes the photo: set by takePhoto, kept across recreation, and handed to
     * the crop step when the shot returns.
     */
    public Uri cameraUri;

    /**
     * 拍照
     */
    public final void takePhoto() {

        // The name is "AV" plus the last eight digits of the current time in milliseconds, e.g.
        // 9876543210123 gives "AV43210123.jpg"; names repeat only after 10^8 ms, about 28 hours.
        String s1 = "" + (System.currentTimeMillis());
        String s2 = "AV" + s1.substring(s1.length() - 8) + ".jpg";
        // The file sits in the app's external cache directory, and the camera is given a Uri for
        // it from FileUtil.
        cameraUri = FileUtil.getUriForFile(this, FileUtil.createFile(getExternalCacheDir().getPath(), s2));

        Intent getImageByCamera = new Intent();

        getImageByCamera.setAction("android.media.action.IMAGE_CAPTURE");
        // EXTRA_OUTPUT asks the camera to write the full image to cameraUri, which the crop step
        // later reads.
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        getImageByCamera.putExtra("android.intent.extras.CAMERA_FACING", 1);

        // Request code 1 is the one onActivityResult treats as a finished shot.
        startActivityForResult(getImageByCamera, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen: the photo's Uri is kept for the one recreated.
        outState.putParcelable("cameraUri", cameraUri);
    }

    /**
     * An upload failure is only recorded as "upFileFail" plus the message; nothing is saved to the
     * profile.
     */
    @Override
    public void onUploadError(Throwable e) {
        addMapEntry(getClass().getSimpleName(),"upFileFail" + e.getMessage());
    }

    /**
     * A successful upload with data moves on to the profile save: the returned file names are
     * stored under "avatar" and sent by userPresenter, whose answer arrives in onSaveResult. Any
     * other code ends the flow without a save.
     */
    @Override
    public void onUploadSuccess(EzdxResp rsp) {
        if (rsp.getCode() == 0 && rsp.getData() != null) {
            addMapEntry(getClass().getSimpleName(),"upFileSuccess");
            UpFileBean file = (UpFileBean) rsp.getData();
            if (file == null) {
                return;
            }

            // 修改资料
            HashMap<String, String> data = new HashMap<>();
            data.put("avatar", file.getFilenames());
            userPresenter.updateUserInfo(data);
        }
    }
}
