/*
 * Lets the user photograph an education certificate with the camera app and upload it for review.
 * The camera app writes the picture to edu.jpg in the picture directory. onActivityResult marks it
 * taken only when the capture succeeded and the file exists, and submit refuses until then. The
 * upload runs on a background thread through FileUploader, which reports back to the handler with
 * 100 or 101. On 100 the certification state becomes 2 and the screen closes. Camera permission is
 * asked for first, and a grant retries the capture.
 */
package cn.norbero.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.R;

import helper.FileUploader;

import java.io.File;
import java.util.ArrayList;

/**
 * 学历认证：拍摄学历证书上传审核，提交后等待审核（eduAuthState 2）
 */
public class CertificationEduAct extends BaseAct implements View.OnClickListener {

	/**
	 * The file the camera app is told to write to and the file the upload sends.
	 */
	private File photo;
	/**
	 * Set only after a successful capture; it is the only guard on submit.
	 */
	private boolean photoTaken;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_certification_edu);
		((TextView) findViewById(R.id.ui_head_title)).setText("学历认证");
		findViewById(R.id.ui_head_back).setOnClickListener(this);
		findViewById(R.id.edu_take).setOnClickListener(this);
		findViewById(R.id.edu_submit).setOnClickListener(this);
		photo = new File(AppSettings.getInstance().getPicDir(), "edu.jpg");

		// 100 上传成功, 101 上传失败
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 100) {
					AppConfig.eduAuthState = 2;
					showToast("已提交，请等待审核");
					finish();
				} else if (msg.what == 101) {
					showToast("上传失败");
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.edu_take) {
			takePhoto();
		} else if (v.getId() == R.id.edu_submit) {
			if (!photoTaken) {
				showToast("请先拍摄学历证书");
				return;
			}
			// The upload runs off the main thread; its outcome comes back only as a handler
			// message.
			new Thread() {
				@Override
				public void run() {
					ArrayList<File> files = new ArrayList<File>();
					files.add(photo);
					FileUploader.upload(CertificationEduAct.this, handler, files, 4);
				}
			}.start();
		} else {
			// Clicks are registered on three views only, so this branch is the header's back
			// button.
			finish();
		}
	}

	private void takePhoto() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// Request code 1 is not checked in onRequestPermissionsResult, which retries on any
			// grant.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera app writes the full picture to photo instead of returning a
		// small thumbnail in the result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		startActivityForResult(intent, 2);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A denial does nothing; the next tap on take asks again.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			takePhoto();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 matches takePhoto; the exists check keeps a cancelled or failed capture from
		// counting as taken.
		if (requestCode == 2 && resultCode == RESULT_OK && photo.exists()) {
			photoTaken = true;
			((ImageView) findViewById(R.id.edu_photo)).setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
		}
	}
}
