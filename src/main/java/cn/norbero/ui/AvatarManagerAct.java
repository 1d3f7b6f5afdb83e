/*
 * Lets the user replace their avatar: a photo is taken with the camera or picked from the gallery,
 * cropped in ClipPicture2Activity, scaled into the picture directory, shown as a rounded preview
 * and uploaded on a background thread. The upload threads and the conversion callback report
 * through integer message codes to MessageHandler, which runs on the main thread and drives the
 * progress bar, save button, dialogs and toasts. onActivityResult carries a picture from capture
 * or pick (3023 or 3025) through the crop step (3026) to the preview. mState decides what the back
 * key does. The current avatar comes from the static AppConfig fields, and only while
 * AppConfig.loaded is false.
 */
package cn.norbero.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.BaseApplication;
import cn.norbero.R;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import util.AvatarUploader;
import cn.norbero.util.BitmapUtil;
import helper.FileUploader;
import log.Logger;

public class AvatarManagerAct extends BaseAct implements View.OnClickListener {

    /**
     * Scaled crop in the picture directory. It is set by the 3026 result, uploaded by
     * AvatarUploadThread and deleted once message 100 arrives. When it is null or missing,
     * startUpload does nothing.
     */
    private File mAvatarFile;
    /**
     * File URI the camera is told to write to. While it is non-null, launchCamera will not start
     * another capture. It is cleared on a cancelled camera result, after a crop result and when no
     * camera app exists.
     */
    private Uri mCameraUri;
    /**
     * Holds the picked URI's path at first. The 3026 result overwrites it with the data-dir
     * temp_avatar.jpg, which PicUploadThread uploads after a successful avatar upload.
     */
    private String mPicPath;
    private ContentResolver resolver;
    private ImageView mAvatarView;
    private Button mSavebtn;
    private ProgressBar mProgressBar;

    private final int STATE_IDLE = 0;
    private final int STATE_PREVIEW = 1;
    private final int STATE_UPLOADING = 2;
    private final int STATE_UPLOADED = 3;
    /**
     * Only onBackPressed reads this state. Uploading asks before leaving, preview warns about
     * leaving without an avatar, and any other state finishes at once.
     */
    private int mState = STATE_IDLE;
    /**
     * A single list shared by both upload threads, each of which clears and refills it before
     * calling FileUploader.upload.
     */
    private ArrayList<File> mUploadFiles = new ArrayList<File>();
    private Handler mHandler;

    /**
     * Only posts message 1912, so the view update happens in MessageHandler rather than on
     * whatever thread reports the conversion. mHandler must already exist when this runs; onCreate
     * creates it before refreshContent queues any request.
     */
    private AvatarUploader.ConvertCallback mUploadListener = new AvatarUploader.ConvertCallback() {

        @Override
        public void onConverted(int bmpTag, boolean result) {
            // arg1 carries the bitmap tag and arg2 carries the outcome, 1 for success and 0 for
            // failure.
            Message msg = mHandler.obtainMessage(1912, bmpTag, result ? 1 : 0);
            mHandler.sendMessage(msg);
        }
    };
    private AvatarUploader mUploader;

    public AvatarManagerAct() {

        // Built in the constructor, before onCreate, so AppSettings must already answer getDataDir
        // at instantiation time.
        mUploader = new AvatarUploader(AppSettings.getInstance().getDataDir(), mUploadListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_avatarmanager);
        initStatusBar();
        // Created on the main thread, so its messages are handled there. It must exist before
        // refreshContent and before any click can post to it.
        mHandler = new MessageHandler();
        resolver = getContentResolver();
        ((TextView) findViewById(R.id.tv_title)).setText("上传头像");
        if (getIntent() != null) {
            // With no "from" extra, or a value of 0, only the left back button shows. Any other
            // value shows only the right button, which forces the preview warning on leaving.
            if (getIntent().getIntExtra("from", 0) == 0) {
                findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_right).setVisibility(View.GONE);
            } else {
                findViewById(R.id.btn_left).setVisibility(View.GONE);
                findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
            }
        }
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);

        mAvatarView = (ImageView) this.findViewById(R.id.avatar_mng_iv_avatar);
        mAvatarView.setImageResource(AppSettings.getInstance().getDefaultAvatarRes());
        mSavebtn = (Button) this.findViewById(R.id.avatar_mng_btn_save);
        // Save stays disabled until a cropped picture decodes successfully in the 3026 result.
        mSavebtn.setEnabled(false);
        mProgressBar = (ProgressBar) this.findViewById(R.id.avatar_mng_pb);

        mAvatarView.setOnClickListener(this);
        this.findViewById(R.id.avatar_mng_btn_camera).setOnClickListener(this);
        this.findViewById(R.id.avatar_mng_btn_gallery).setOnClickListener(this);
        this.findViewById(R.id.avatar_mng_btn_save).setOnClickListener(this);
        refreshContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A crop left here unsent no longer counts; an uploaded one is in the reloaded profile.
        AppConfig.loaded = false;
    }

    /**
     * Shows the stored avatar, preferring newAvatar over avatarUrl, and loads the file from the
     * data directory. If the file is absent but a name is known, it shows the rounded default and
     * queues a ConvertRequest. Its completion comes back as message 1912 and refreshBitmapByTag.
     * The method does nothing once AppConfig.loaded is true.
     */
    private void refreshContent() {
        Logger.info("AvatarManagerAct", "refreshContent....");

        if (AppConfig.loaded == false) {
            Bitmap defautBmp = BitmapFactory.decodeResource(getResources(), AppSettings.getInstance().getDefaultAvatarRes());
            String picName = "";
            if (!TextUtils.isEmpty(AppConfig.newAvatar)) {
                Logger.info("AvatarManagerAct", "show new sNewavatar " + AppConfig.newAvatar);
                picName = AppConfig.newAvatar;
            } else if (!TextUtils.isEmpty(AppConfig.avatarUrl)) {
                picName = AppConfig.avatarUrl;
                Logger.info("AvatarManagerAct", "show old avatar =" + picName);
            }
            Bitmap b = BitmapUtil.loadBitmap(AppSettings.getInstance().getDataDir(), picName, imageWidth, imageHeight);
            int radius = 10;
            // A missing local file with an empty name means there is nothing to fetch, so only the
            // default image is shown.
            if (b != null) {
                mAvatarView.setImageBitmap(BitmapUtil.roundCorner(b, radius));
            } else {
                if (!TextUtils.isEmpty(picName)) {
                    Logger.info("AvatarManagerAct", "down load avatar =" + picName);
                    mAvatarView.setImageBitmap(BitmapUtil.roundCorner(defautBmp, radius));
                    Logger.info("AvatarManagerAct", "show default avatar");
                    // request a download of the avatar; the result arrives via mUploadListener
                    AvatarUploader.ConvertRequest request = new AvatarUploader.ConvertRequest();
                    request.fileName = picName;
                    request.userId = AppConfig.uid;
                    request.userId = AppSettings.getInstance().getUserId();
                    request.ownerId = AppSettings.getInstance().getUserId();
                    request.type = 2;
                    mUploader.add(request);
                } else {
                    mAvatarView.setImageBitmap(BitmapUtil.roundCorner(defautBmp, radius));
                }

            }
        }
    }

    /**
     * Called on message 1912. It logs the tag but does not use it or the result flag to choose the
     * image. Instead it retries the local load in the same order as refreshContent, with the uid
     * as a last file name. It requests a square of imageWidth by imageWidth. The view changes only
     * when a bitmap decodes, so a failed fetch leaves the default in place.
     */
    private void refreshBitmapByTag(int tag, int result_tag) {
        Bitmap b;
        Logger.info("AvatarManagerAct", "refreshBmpByTag=" +tag);

        if (AppConfig.loaded == false) {
            boolean is_default = true;
            if (!TextUtils.isEmpty(AppConfig.newAvatar)) {
                b = BitmapUtil.loadBitmap(AppSettings.getInstance().getDataDir(), AppConfig.newAvatar, imageWidth,
                        imageWidth);
                Logger.info("AvatarManagerAct", "refreshBmpByTag   Me.sInfo.newavatar=" + AppConfig.newAvatar);
            } else if (is_default && !TextUtils.isEmpty(AppConfig.avatarUrl)) {
                b = BitmapUtil.loadBitmap(AppSettings.getInstance().getDataDir(), AppConfig.avatarUrl, imageWidth, imageWidth);
                Logger.info("AvatarManagerAct", "refreshBmpByTag   Me.sInfo.avatar=" + AppConfig.avatarUrl);
            } else {
                b = BitmapUtil.loadBitmap(AppSettings.getInstance().getDataDir(), AppConfig.uid, imageWidth, imageWidth);
                Logger.info("AvatarManagerAct", "refreshBmpByTag   Me.sInfo.uid=" + AppConfig.uid);
            }
            int radius = 10;
            if (b != null) {
                mAvatarView.setImageBitmap(BitmapUtil.roundCorner(b, radius));
            }
        }
    }

    /**
     * On KitKat and later, shows the ll_bar spacer and sets its height to the status bar height.
     * If that height cannot be read, the spacer gets a height of 0.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final LinearLayout linear_bar = (LinearLayout) findViewById(R.id.ll_bar);
            linear_bar.setVisibility(View.VISIBLE);
            int statusHeight = getStatusBarHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar
                    .getLayoutParams();
            params.height = statusHeight;
            linear_bar.setLayoutParams(params);
        }
    }

    /**
     * Reads the status_bar_height resource id from the platform's internal R$dimen class by
     * reflection, then converts it to pixels. Any failure in that chain returns 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // The camera needs mounted external storage, otherwise message 1913 shows a toast. Without
        // WRITE_EXTERNAL_STORAGE it requests the permission under 3028 and returns.
        // onRequestPermissionsResult then continues toward launchCamera.
        if (v.getId() == R.id.avatar_mng_btn_camera) {
            String sdcardState = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3028);
                    return;
                }
                launchCamera();
            } else {
                mHandler.sendEmptyMessage(1913);
            }
        } else if (v.getId() == R.id.avatar_mng_btn_gallery) {
            pickFromGallery();
        } else if (v.getId() == R.id.btn_left) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_right) {
            // Setting preview state here makes the following back press show the 104 warning even
            // when no picture was chosen.
            mState = STATE_PREVIEW;
            onBackPressed();
        } else if (v.getId() == R.id.avatar_mng_btn_save) {
            startUpload();
        }
    }

    /**
     * Disables save before the thread starts so a second tap cannot start a parallel upload. The
     * state switch makes back press ask before abandoning the upload.
     */
    private void startUpload() {
        if (mAvatarFile != null && mAvatarFile.exists()) {
            mState = STATE_UPLOADING;
            mSavebtn.setEnabled(false);
            mSavebtn.setTextColor(getResources().getColor(R.color.app_theme_color));
            new AvatarUploadThread().start();
        }
    }

    @Override
    public void onBackPressed() {
        // The uploading and preview states only post a dialog and keep the activity open. Only the
        // remaining states finish with RESULT_CANCELED.
        if (mState == STATE_UPLOADING) {
            mHandler.sendEmptyMessage(105);
        } else if (mState == STATE_PREVIEW) {
            mHandler.sendEmptyMessage(104);
        } else {
            this.setResult(RESULT_CANCELED);
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Posts 102 first so the progress bar shows before the upload blocks this thread. If
     * mAvatarFile vanished in the meantime, the list keeps its previous contents. The handler is
     * passed to FileUploader.upload along with the files and 1.
     */
    private class AvatarUploadThread extends Thread {
        @Override
        public void run() {
            Logger.warn("AvatarManagerAct", "Upload Avatar thread run .....");
            mHandler.sendEmptyMessage(102);
            if (mAvatarFile.exists()) {
                mUploadFiles.clear();
                mUploadFiles.add(mAvatarFile);
            }
            FileUploader.upload(AvatarManagerAct.this, mHandler, mUploadFiles, 1);
            Logger.info("AvatarManagerAct", "Upload Avatar thread end .....");
        }
    }

    /**
     * Single main-thread dispatcher for every integer code posted from clicks, threads, the
     * conversion callback and back presses.
     */
    @SuppressLint("HandlerLeak")
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 100: // upload finished
                    // Uploaded state makes a later back press finish directly. The local crop is
                    // deleted and nulled so startUpload cannot resend it. The temp_avatar.jpg in
                    // mPicPath is then uploaded separately.
                    mState = STATE_UPLOADED;
                    mSavebtn.setEnabled(false);
                    mSavebtn.setTextColor(getResources().getColor(R.color.app_theme_color));
                    String title = "头像已上传";
                    String message = "您的头像已上传，一般会在30分钟内审核完成。";
                    String btn_text = "确定";
                    boolean exit = true;
                    AlertDialog dialog = showAlert(title, message, btn_text, exit);
                    if (dialog != null) {
                        dialog.setCancelable(false);
                    }
                    ((BaseApplication) getApplicationContext()).refreshUserInfo();
                    mProgressBar.setVisibility(View.GONE);
                    if (mAvatarFile != null && mAvatarFile.exists()) {
                        mAvatarFile.delete();
                        mAvatarFile = null;
                    }
                    new PicUploadThread().start();
                    break;
                case 101: // upload failed
                    // Returns to preview and re-enables save, keeping mAvatarFile, so the user can
                    // retry the same picture.
                    mState = STATE_PREVIEW;
                    mSavebtn.setEnabled(true);
                    mSavebtn.setTextColor(getResources().getColor(R.color.white));
                    title = "提示";
                    message = "头像上传失败。请您检查手机是否联网，或者过几分钟后再试一下。";
                    btn_text = "确定";
                    exit = false;
                    showAlert(title, message, btn_text, exit);
                    mProgressBar.setVisibility(View.GONE);
                    break;
                case 102:
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                case 103:
                    mProgressBar.setVisibility(View.GONE);
                    break;
                // Posted by mUploadListener when a requested avatar conversion finishes.
                case 1912:
                    int bmp_tag = msg.arg1;
                    int result_tag = msg.arg2;
                    refreshBitmapByTag(bmp_tag, result_tag);

                    break;
                case 1911:
                    refreshContent();
                    break;
                case 1913:
                    showToast("不能访问存储卡");
                    break;
                case 1914:
                    showToast("不能启动照相机。");
                    break;
                case 1915:
                    showToast("不能启动图库程序。");
                    break;
                case 1917:
                    title = "提示";
                    message = "头像审核中，暂时不能编辑。审核完成后，会通知您审核结果。";
                    btn_text = "确定";
                    exit = false;
                    showAlert(title, message, btn_text, exit);
                    break;
                case 1923:
                    title = "提示";
                    message = "您的手机系统目前还不支持\"从相册选\"，请选用\"拍照\"上传。";
                    btn_text = "确定";
                    exit = false;
                    showAlert(title, message, btn_text, exit);
                    break;
                // Opens the gallery picker like pickFromGallery, but without the GET_CONTENT
                // fallback. An absent picker app is not caught here.
                case 1918:
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 3025);
                    break;
                case 105: // back pressed while uploading
                    title = "是否终止？";
                    message = "头像上传中，是否终止？";
                    String btn_text_1 = "确定";
                    String btn_text_2 = "取消";
                    // A positive answer finishes with RESULT_CANCELED. A negative one keeps the
                    // activity and lets the upload thread continue.
                    showConfirmDialog(title, message, btn_text_1, btn_text_2, new ConfirmCallback() {
                        @Override
                        public void onResult(boolean isPositive) {
                            if (isPositive) {
                                AvatarManagerAct.this.setResult(RESULT_CANCELED);
                                finish();
                            }
                        }
                    });
                    showToast("头像上传中，请稍后!");
                    break;
                case 104: // back pressed with a picture not yet uploaded
                    // A positive answer from the callback finishes with RESULT_CANCELED, and any
                    // other answer keeps the user on this screen.
                    showConfirmDialog("提示", "\n没有头像，怎么找对象？\n", "上传头像", "注定单身", new ConfirmCallback() {
                        @Override
                        public void onResult(boolean isPositive) {
                            if (isPositive) {
                                AvatarManagerAct.this.setResult(RESULT_CANCELED);
                                finish();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Second step of the permission chain. From 3029 it requests CAMERA under 3028, and a grant
     * there returns to requestStorageThenCapture.
     */
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 3028);
            }
        }
    }

    /**
     * Checks CAMERA but requests WRITE_EXTERNAL_STORAGE under 3029 when CAMERA is missing. For
     * example, a first tap with nothing granted runs: WRITE under 3028 is granted, then this
     * requests under 3029, then requestCameraPermission asks for CAMERA under 3028, and once that
     * is granted this method is called again and finally launches the camera.
     */
    private void requestStorageThenCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3029);
                return;
            }
        }
        launchCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an empty result array, stops the chain silently. The 3029 result moves on
        // to the camera request whatever its outcome.
        if (requestCode == 3028) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestStorageThenCapture();
            }
        } else if (requestCode == 3029) {
            requestCameraPermission();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds a name such as img_ followed by an 8-digit date, _, a 6-digit time and .jpg.
     * Locale.US keeps the digits ASCII. The name is turned into a file URI in the picture
     * directory and passed as EXTRA_OUTPUT so the full-size photo lands there. If no camera app
     * exists, it posts 1914 and clears the URI so a later tap can try again.
     */
    private void launchCamera() {
        System.gc();
        if (mCameraUri == null) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat dateFormat = new SimpleDateFormat("'img" + "_'yyyyMMdd'_'HHmmss", Locale.US);
            String filename = dateFormat.format(date) + ".jpg";
            try {
                mCameraUri = Uri.fromFile(new File(AppSettings.getInstance().getPicDir(), filename));
                Logger.warn("AvatarManagerAct", "mCameraUri.getEncodedPath()=" + mCameraUri.getEncodedPath());
                Logger.warn("AvatarManagerAct", "mCameraUri.getPath()=" + mCameraUri.getPath());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                if (null != mCameraUri && !TextUtils.isEmpty(mCameraUri.getPath())) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                }
                startActivityForResult(intent, 3023);
            } catch (ActivityNotFoundException ex) {
                mHandler.sendEmptyMessage(1914);
                mCameraUri = null;
            }
        }
    }

    /**
     * Sends mPicPath with type 2 only when the path is set and the file exists. Otherwise it does
     * nothing and posts no message.
     */
    private class PicUploadThread extends Thread {
        @Override
        public void run() {

            Logger.info("AvatarManagerAct", "UploadPicThread thread run .....");
            if (!TextUtils.isEmpty(mPicPath)) {
                File piFile = new File(mPicPath);
                if (null != piFile && piFile.exists()) {
                    mUploadFiles.clear();
                    mUploadFiles.add(piFile);
                    FileUploader.upload(AvatarManagerAct.this, mHandler, mUploadFiles, 2);
                    Logger.info("AvatarManagerAct", "UploadPicThread thread end .....");
                }
            }
        }
    }

    /**
     * Prefers ACTION_PICK on external images and falls back to ACTION_GET_CONTENT when no picker
     * handles it. Both return under 3025.
     */
    protected void pickFromGallery() {
        System.gc();
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 3025);

        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 3025);
        }
    }

    /**
     * Records the picked URI's path and passes the URI on to cropping under 3026. A null intent or
     * URI is ignored.
     */
    private void handlePickedImage(Intent intent) {
        if (null != intent) {
            Uri uri = intent.getData();
            if (null != uri) {
                mPicPath = uri.getPath();
                startClipActivity(uri, null, 3026);
            }
        }
    }

    /**
     * The image URI goes under the extra key "iamge_uri". The remote argument is not sent.
     */
    private void startClipActivity(Uri local, final String remote, final int requestCode) {
        Intent i = new Intent(this, ClipPicture2Activity.class);
        i.putExtra("iamge_uri", local);
        startActivityForResult(i, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled camera result clears mCameraUri so launchCamera's null guard lets the next
        // tap relaunch. All cancelled results return here.
        if (RESULT_OK != resultCode) {
            if ((requestCode == 3023)
                    || (requestCode == 3022)) {
                mCameraUri = null;
            }
            return;
        }
        // Cases 3021 and 3022 have no break, so they fall through to the 3026 handling.
        switch (requestCode) {
            case 3021: {
            }
            case 3022: {
            }
            case 3026: { // clipped picture is ready in the data dir
                String localFileName;

                // The crop result is read from temp_avatar.jpg in the data directory, not from the
                // returned intent.
                mPicPath = AppSettings.getInstance().getDataDir() + "temp_avatar.jpg";

                int pix = avatarSize;
                // Scales to an avatarSize square. The returned name is looked up in the picture
                // directory. An empty name leaves mAvatarFile null, so save cannot upload.
                localFileName = BitmapUtil.scaleAndSave(mPicPath, pix, pix);
                if (!TextUtils.isEmpty(localFileName)) {
                    mAvatarFile = new File(AppSettings.getInstance().getPicDir(), localFileName);
                } else {
                    mAvatarFile = null;
                }
                Bitmap b = BitmapUtil.loadBitmap(AppSettings.getInstance().getPicDir() + localFileName, imageWidth,
                        imageHeight);

                // Save is enabled only when the preview decodes. The state becomes preview either
                // way, so back press warns.
                if (b != null) {
                    int radius = 10;
                    mAvatarView.setImageBitmap(BitmapUtil.roundCorner(b, radius));
                    mSavebtn.setEnabled(true);
                    mSavebtn.setTextColor(getResources().getColor(R.color.white));
                }

                mState = STATE_PREVIEW;
                mCameraUri = null;
                break;
            }
            case 3025: {
                handlePickedImage(intent);

                break;
            }
            case 3023: {
                Bitmap photo = null;
                Logger.info("AvatarManagerAct", "onActivityResult FROM_CAMERA mCameraUri = " + mCameraUri);
                // When the camera was given EXTRA_OUTPUT, the photo is already at mCameraUri and
                // goes straight to cropping.
                if (null != mCameraUri) {
                    startClipActivity(mCameraUri, null, 3026);
                    break;
                }
                if(intent == null){
                    Logger.warn("AvatarManagerAct", "result data is null");
                    break;
                }
                // Without an output file, it tries the returned URI's path first, then the small
                // "data" bitmap extra. It stops if neither yields a bitmap.
                Uri uri = intent.getData();
                if (null != uri && !TextUtils.isEmpty(uri.getPath())) {
                    Logger.warn("AvatarManagerAct", "result data contains uri:" + uri.getPath());
                    photo = BitmapFactory.decodeFile(uri.getPath());
                } else {
                    Logger.warn("AvatarManagerAct", "result data NOT contains uri");
                }

                if (null != photo) {
                    Logger.warn("AvatarManagerAct", "get photo from uri:" + uri.getPath());
                } else {
                    photo = intent.getParcelableExtra("data");
                    if (null != photo) {
                        Logger.warn("AvatarManagerAct", "get photo from data");
                    } else {
                        Logger.warn("AvatarManagerAct", "failed to get photo from data");
                        break;
                    }
                }

                // The bitmap is saved into the picture directory and a file URI is built from its
                // name, so cropping gets a file path in either case.
                String localFileName = BitmapUtil.saveBitmap(photo);
                Uri rawUri = Uri.parse("file:///" + AppSettings.getInstance().getPicDir() + localFileName);
                if (null != rawUri && !TextUtils.isEmpty(rawUri.getPath())) {
                    Logger.warn("AvatarManagerAct", "rawUri=" + rawUri.getPath());
                    startClipActivity(rawUri, null, 3026);
                }
                break;
            }

            default:
                break;
        }
    }

}
