package cn.norbero.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.norbero.AppSettings;
import cn.norbero.R;
import cn.norbero.util.BitmapUtil;

import util.AvatarUploader;

/**
 * A page of StarAlbumAct, tagged with its index: the photo at url. A photo not yet kept is
 * downloaded, and the album shows it then (its message 1).
 */
public class FragmentOtherAlbum extends Fragment implements AvatarUploader.ConvertCallback {
	public static FragmentOtherAlbum newInstance(String url, int index) {
		FragmentOtherAlbum fragment = new FragmentOtherAlbum();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putInt("index", index);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View page = inflater.inflate(R.layout.album_photo, container, false);
		page.setTag(getArguments().getInt("index"));
		Bitmap bitmap = BitmapUtil.loadBitmap(getArguments().getString("url"));
		if (bitmap != null) {
			((ImageView) page.findViewById(R.id.imgPhoto)).setImageBitmap(bitmap);
		} else {
			AvatarUploader.ConvertRequest request = new AvatarUploader.ConvertRequest();
			request.url = getArguments().getString("url");
			request.tag = getArguments().getInt("index");
			new AvatarUploader(AppSettings.getInstance().getAvatarDir(), this).add(request);
		}
		return page;
	}

	@Override
	public void onConverted(int tag, boolean ok) {
		StarAlbumAct album = (StarAlbumAct) getActivity();
		if (ok && album != null) {
			album.uiHandler.obtainMessage(1, tag, 0).sendToTarget();
		}
	}
}
