/*
 * Runs a screen that captures two images with the system camera, an identity-card shot and a
 * second photo, shows them, and uploads both on a background thread. The "status" extra sets which
 * progress steps are highlighted; under "AUTHZING" the capture and submit controls are hidden and
 * earlier images are loaded from the URLs in the "authzpic" extra. The photoType field routes each
 * capture: click handlers set it, the permission chain leads to launchCameraIntent, and
 * onActivityResult and handleImageUri read it to pick the file and view for that slot. The upload
 * thread and the camera-failure path post message codes to handler, which dismisses the loading
 * dialog and shows the outcome on the main thread.
 */
package cn.norbero.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.AppSettings;
import cn.norbero.R;

import com.orhanobut.hawk.Hawk;

import util.AuthzLoader;
import util.DialogHelper;
import helper.FileUploader;
import helper.ImageFileHelper;
import helper.LoadingDialog;
import util.ToastUtil;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RealauthTakePhotoAct extends BaseAct{
    @BindView(R.id.photo_img)
    ImageView photo_img;
    @BindView(R.id.realnamecard)
    ImageView realnamecard;
    @BindView(R.id.zpphoto_img)
    ImageView zpphoto_img;
    @BindView(R.id.start_tv_one)
    TextView start_tv_one;
    @BindView(R.id.start_tv_two)
    TextView start_tv_two;
    @BindView(R.id.start_tv_three)
    TextView start_tv_three;
    @BindView(R.id.realauthtitle_tv)
    TextView realauthtitle_tv;
    @BindView(R.id.checkname_tv)
    TextView checkname_tv;
    @BindView(R.id.line_two)
    View line_two;
    @BindView(R.id.line_three)
    View line_three;
    @BindView(R.id.line_four)
    View line_four;
    @BindView(R.id.upinfo_btn)
    Button upinfo_btn;

    /**
     * Names are generated when the camera is launched and passed again to
     * ImageFileHelper.processImage for the same slot.
     */
    private String photoFileName,cardFileName;

    /**
     * Filled only in the "AUTHZING" state from the "authzpic" extra; otherwise they stay empty.
     */
    private String cardUrl="",photoUrl="";
    /**
     * 1 selects the card slot (cardFile, realnamecard) and 2 the photo slot (photoFile,
     * photo_img); the value must still match when the camera result arrives.
     */
    private int photoType;

    /**
     * Reused by every upload and cleared first, so a repeat submit never sends stale files.
     */
    private ArrayList<File> selectedFiles=new ArrayList<>();
    private File cardFile;
    private File photoFile;

    LoadingDialog progressDialog;
    /**
     * Target file of the capture in progress; reset to null after each result and when no camera
     * app exists.
     */
    private Uri outputUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_realauth_takephoto);

        // Binding must come first because initStatusViews uses the bound views.
        ButterKnife.bind(this);
        initStatusViews();
    }

    @OnClick(R.id.takephotocard_img)
    public void takeCardPhoto(){

        AuthzLoader authzLoader=new AuthzLoader(this);
        authzLoader.logEvent(this,"real_auth_submit_info","click_camera_id");

        // Set before the permission check, because launchCameraIntent and the later result
        // handling read it.
        photoType=1;
        checkCameraPermissions();
    }
    @OnClick(R.id.takephoto)
    public void takephoto(){

        AuthzLoader authzLoader=new AuthzLoader(this);
        authzLoader.logEvent(this,"real_auth_submit_info","click_camera_photo");

        photoType=2;
        checkCameraPermissions();
    }

    @OnClick(R.id.waitreal_btn)
    public void waitRealName(){
        AuthzLoader authzLoader=new AuthzLoader(this);
        authzLoader.logEvent(this,"real_auth_submit_info","click_back_later");

        // Nothing stored under "waitforbtn" shows dialog type 3 instead of closing; the back key
        // follows the same rule.
        Object firstguild=Hawk.get("waitforbtn");
        if(firstguild==null){
            DialogHelper.showDialog(this, 3);
        }else{
            finish();
        }
    }
    @OnClick(R.id.realauthgoback_btn)
    public void goBack(){
        AuthzLoader authzLoader=new AuthzLoader(this);
        authzLoader.logEvent(this,"real_auth_submit_info","click_close");
        finish();
    }

    @OnClick(R.id.upinfo_btn)
    public void upinfoToServer(){
        AuthzLoader authzLoader=new AuthzLoader(this);
        authzLoader.logEvent(this,"real_auth_submit_info","click_submit");
        // The dialog is built in initStatusViews and dismissed by handler on code 100 or 101.
        progressDialog.show();
        new UploadThread().start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                Object firstguild=Hawk.get("waitforbtn");

                if(firstguild==null){
                    DialogHelper.showDialog(this, 3);
                }else{
                    finish();
                }

                // Back never reaches super.onKeyDown, so the screen closes only through the
                // finish() above; other keys fall through to super.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initStatusViews(){

        Intent intent=getIntent();
        String realauthStatus=intent.getStringExtra("status");
        String authzPics=intent.getStringExtra("authzpic");

        // The "status" extra is required: without it getStringExtra returns null and this call
        // throws. "TO-SUBMIT" and "AUTHZ-FAIL" highlight step one only; any other value than the
        // three checked leaves the layout's defaults.
        if(realauthStatus.equals("TO-SUBMIT") || realauthStatus.equals("AUTHZ-FAIL")){

            line_two.setBackgroundColor(this.getResources().getColor(R.color.whiteapla));
            line_three.setBackgroundColor(this.getResources().getColor(R.color.whiteapla));
            line_four.setBackgroundDrawable(RealauthTakePhotoAct.this.getResources().getDrawable(R.drawable.bg_realname_line_end_noselect));
            start_tv_one.setBackgroundDrawable(RealauthTakePhotoAct.this.getResources().getDrawable(R.drawable.bg_realname_corner));
            start_tv_two.setBackgroundDrawable(RealauthTakePhotoAct.this.getResources().getDrawable(R.drawable.bg_realname_corner_noselect));
        }else if(realauthStatus.equals("AUTHZING")){
            // While under review the upload area is replaced by a close button, and steps one and
            // two are highlighted.
            findViewById(R.id.realauthup_layout).setVisibility(View.GONE);
            findViewById(R.id.realauthgoback_btn).setVisibility(View.VISIBLE);

            line_two.setBackgroundColor(this.getResources().getColor(R.color.white));
            line_three.setBackgroundColor(this.getResources().getColor(R.color.whiteapla));
            line_four.setBackgroundDrawable(RealauthTakePhotoAct.this.getResources().getDrawable(R.drawable.bg_realname_line_end_noselect));
            start_tv_one.setBackgroundDrawable(RealauthTakePhotoAct.this.getResources().getDrawable(R.drawable.bg_realname_corner));
            start_tv_two.setBackgroundDrawable(RealauthTakePhotoAct.this.getResources().getDrawable(R.drawable.bg_realname_corner));
            start_tv_three.setBackgroundDrawable(RealauthTakePhotoAct.this.getResources().getDrawable(R.drawable.bg_realname_corner_noselect));
            checkname_tv.setTextColor(Color.parseColor("#fefefe"));

            if(!TextUtils.isEmpty(authzPics)){
                // The extra holds "cardUrl,photoUrl"; the timestamp defeats image caching.
                String[] temp=authzPics.split(",");
                // A value with no comma fills only cardUrl, so photoUrl stays empty and its load
                // below is skipped; "a.jpg,b.jpg" gives cardUrl "a.jpg?key=" followed by the
                // current milliseconds.
                if(temp.length>0){
                    cardUrl=temp[0]+"?key="+System.currentTimeMillis();
                }
                if(temp.length>1){
                    photoUrl=temp[1]+"?key="+System.currentTimeMillis();
                }

                findViewById(R.id.takephotocard_img).setVisibility(View.GONE);
                findViewById(R.id.takephoto).setVisibility(View.GONE);

                zpphoto_img.setVisibility(View.GONE);
                photo_img.setVisibility(View.VISIBLE);

                // Placeholders stay visible until the Glide callbacks deliver the bitmaps.
                realnamecard.setImageResource(R.drawable.picloading);
                photo_img.setImageResource(R.drawable.picloading);

                Glide.with(this).asBitmap().load(cardUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        // A SimpleTarget hands over the raw bitmap so displayBitmap can also fit
                        // the view's height to it.
                        displayBitmap(resource,realnamecard);
                    }
                });

                if(!TextUtils.isEmpty(photoUrl)){
                    Glide.with(this).asBitmap().load(photoUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            displayBitmap(resource, photo_img);
                        }
                    });
                }
            }

        }

        // Submit starts unclickable after binding; handleImageUri makes it clickable once both
        // files exist.
        upinfo_btn.setClickable(false);

        // Built here so it exists before any click can reach upinfoToServer.
        progressDialog=new LoadingDialog.Builder(this).setMessage("上传中...").setCancelable(false).create();
    }

    private void checkCameraPermissions() {
        // Storage is requested before camera, one permission per request under code 3028, and the
        // camera opens only once both are held; the result callback continues the chain.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3028);
            } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 3028);
            }else{
                launchCameraIntent();
            }
        } else {
            showToast("不能访问存储卡");
        }
    }

    /**
     * Asks only for CAMERA under 3028, and only on API 23 and above when it is not held; otherwise
     * it does nothing.
     */
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 3028);
        }
    }

    /**
     * Opens the camera when CAMERA is held or below API 23; otherwise it asks for
     * WRITE_EXTERNAL_STORAGE under 3029.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3029);
        } else {
            launchCameraIntent();
        }
    }

    private void launchCameraIntent() {

        System.gc();
        long dateTaken = System.currentTimeMillis();
        Date date = new Date(dateTaken);
        // Names have one-second resolution, so two captures for the same slot within one second
        // get the same file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'img_'yyyyMMdd'_'HHmmss", Locale.US);

        try {
            if(photoType==1){
                cardFileName=dateFormat.format(date)+".jpg";
                cardFile=new File(AppSettings.getInstance().getPicDir(),cardFileName);
                outputUri=Uri.fromFile(cardFile);
            }else if(photoType==2){
                photoFileName=dateFormat.format(date)+".jpg";
                photoFile=new File(AppSettings.getInstance().getPicDir(),photoFileName);
                outputUri=Uri.fromFile(photoFile);
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // With EXTRA_OUTPUT the camera writes the full image to the file; without it the
            // result intent carries the image.
            if (outputUri != null && !TextUtils.isEmpty(outputUri.getPath())) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            startActivityForResult(intent, 3023);
        } catch (ActivityNotFoundException e) {
            // With no camera app installed, 3026 makes handler show a toast.
            handler.sendEmptyMessage(3026);
            outputUri = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant under 3028 continues to requestStoragePermission, which opens the camera or asks
        // again under 3029; a denial ends the chain without a message.
        if (requestCode == 3028) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                requestStoragePermission();
            }
        } else if (requestCode == 3029) {
            // Reached whatever the 3029 result was.
            requestCameraPermission();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The image comes either from the file at outputUri or, when no output file was set, from
        // the result intent's data URI.
        if (requestCode == 3023) {
            if (outputUri != null && !TextUtils.isEmpty(outputUri.getPath())) {
                // Decoding checks the camera actually wrote an image; a cancelled capture leaves
                // no readable file and gives the 3026 toast.
                if (BitmapFactory.decodeFile(outputUri.getPath()) != null) {
                    handleImageUri(outputUri);
                } else {
                    handler.sendEmptyMessage(3026);
                }
            } else if (data == null) {
                handler.sendEmptyMessage(3026);
                return;
            } else {
                Bitmap bmpSystemCam = null;
                Uri uri = data.getData();

                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    bmpSystemCam = BitmapFactory.decodeFile(uri.getPath());
                }
                if (bmpSystemCam == null) {
                    bmpSystemCam = (Bitmap) data.getParcelableExtra("data");
                }
                handleImageUri(uri);
            }
            // Cleared so a later result cannot reuse this capture's target.
            outputUri=null;
        }
    }

    private void handleImageUri(Uri uri) {
        if(photoType==1){
            Glide.with(this).asBitmap().load(uri).into(new BitmapImageViewTarget(realnamecard));
            // The slot's file becomes whatever processImage returns, and that result decides below
            // whether submit is enabled.
            cardFile = ImageFileHelper.processImage(cardFile, AppSettings.getInstance().getPicDir(), cardFileName,photoType);
        }else if(photoType==2){
            Glide.with(this).asBitmap().load(uri).into(new BitmapImageViewTarget(photo_img));
            photoFile=ImageFileHelper.processImage(photoFile, AppSettings.getInstance().getPicDir(),photoFileName,photoType);
            // Once a photo exists, photo_img replaces zpphoto_img.
            zpphoto_img.setVisibility(View.GONE);
            photo_img.setVisibility(View.VISIBLE);
        }

        // Submitting is only possible once both photos are present.
        if(cardFile!=null && photoFile!=null){
            upinfo_btn.setClickable(true);
            // The button also gets its active background once both files are set.
            upinfo_btn.setBackgroundDrawable(RealauthTakePhotoAct.this.getResources().getDrawable(R.drawable.bg_realname_btn));
            upinfo_btn.setClickable(true);
        }
    }

    // 3026: camera failed to start, 100: upload finished, 101: upload failed
    Handler handler=new Handler(){
        // The Handler is created with the activity on the main thread, so messages posted by
        // UploadThread run here and may touch views.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            if (msg.what == 3026) {

                showToast("照相机启动异常。");
            } else if (msg.what == 100) {

                progressDialog.dismiss();
                // Code 100 dismisses the dialog and shows dialog type 2.
                DialogHelper.showDialog(RealauthTakePhotoAct.this, 2);
            } else if (msg.what == 101) {

                progressDialog.dismiss();
                ToastUtil.show(RealauthTakePhotoAct.this, "上传失败");
            }

        }
    };

    /**
     * Runs FileUploader off the main thread and lets results come back through handler.
     */
    class UploadThread extends Thread{
        @Override
        public void run() {
            // Both files must be set and still exist on disk; otherwise it posts 101 itself, which
            // dismisses the dialog and shows the failure toast.
            if(cardFile!=null && cardFile.exists() && photoFile!=null && photoFile.exists()){
                selectedFiles.clear();
                // The list order is always card first, photo second.
                selectedFiles.add(0,cardFile);
                selectedFiles.add(1,photoFile);

                FileUploader.upload(RealauthTakePhotoAct.this, handler,selectedFiles,3);
            }else{
                handler.sendEmptyMessage(101);
            }
        }
    }

    // Shows the bitmap and resizes the view's height to keep the bitmap's aspect ratio at the view's width.
    private void displayBitmap(Bitmap bitmap , ImageView imageView){
        imageView.setImageBitmap(bitmap);

        float w=bitmap.getWidth();
        float h=bitmap.getHeight();

        int width=imageView.getWidth();

        // The 0.1 factors cancel, leaving view width divided by bitmap width: a 1000x500 bitmap in
        // an 800-pixel-wide view gives scale 0.8 and height 400. A view not yet laid out has width
        // 0, which gives height 0.
        float scale=(float)(width*0.1)/(float)(w*0.1);

        int heigth=(int)(h*scale);

        ViewGroup.LayoutParams para=imageView.getLayoutParams();
        para.height=heigth;
        imageView.setLayoutParams(para);
    }
}
