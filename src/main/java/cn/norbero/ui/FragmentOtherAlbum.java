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
import cn.norbero.db.star.StarPhoto;
import cn.norbero.util.BitmapUtil;

import java.util.ArrayList;

import util.AvatarUploader;

/**
 * A page of StarAlbumAct, tagged with its index, the place of its photo (url) in the album. A photo not
 * yet kept is downloaded, and the album shows it then (its message 1).
 */
public class FragmentOtherAlbum extends Fragment implements AvatarUploader.ConvertCallback {
	/** currentIndex, the album's page when this one is made, is not the page's own. */
	public static FragmentOtherAlbum newInstance(String url, int currentIndex) {
		FragmentOtherAlbum fragment = new FragmentOtherAlbum();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View page = inflater.inflate(R.layout.album_photo, container, false);
		String url = getArguments().getString("url");
		ArrayList photos = ((StarAlbumAct) getActivity()).photos;
		int index = 0;
		while (!url.equals(((StarPhoto.Item) photos.get(index)).url)) {
			index++;
		}
		page.setTag(index);
		Bitmap bitmap = BitmapUtil.loadBitmap(url);
		if (bitmap != null) {
			((ImageView) page.findViewById(R.id.imgPhoto)).setImageBitmap(bitmap);
		} else {
			AvatarUploader.ConvertRequest request = new AvatarUploader.ConvertRequest();
			request.url = url;
			request.tag = index;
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
