/*
 * Fills StarPhotoAct's grid with one cell per entry of the host's photoItems, which is read on
 * every call rather than copied. A cell shows a thumbnail when the photo's file at item.path can
 * be read; otherwise the photo's URL is queued for download, tagged with the cell's position. When
 * a download succeeds, onConverted posts message 2 with that position to the host's handler, so
 * the host updates the cell on the UI thread.
 */
package cn.norbero.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norbero.AppSettings;
import cn.norbero.R;
import cn.norbero.db.star.StarPhoto;
import cn.norbero.util.BitmapUtil;

import util.AvatarUploader;

/**
 * The cells of StarPhotoAct's grid, tagged with their position: the photo's thumbnail. A photo not
 * yet kept is downloaded, and the screen shows it then (message 2).
 */
class StarPhotoAdapter extends BaseAdapter implements AvatarUploader.ConvertCallback {
	private final StarPhotoAct host;
	/**
	 * Downloads are written to the avatar directory, and this adapter receives their results
	 * through onConverted.
	 */
	private final AvatarUploader downloader = new AvatarUploader(AppSettings.getInstance().getAvatarDir(), this);

	StarPhotoAdapter(StarPhotoAct host) {
		this.host = host;
	}

	@Override
	public int getCount() {
		return host.photoItems.size();
	}

	@Override
	public Object getItem(int position) {
		return host.photoItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is never reused; the position tag
		// lets the host find the cell again.
		View cell = LayoutInflater.from(host).inflate(R.layout.star_photo_item, parent, false);
		cell.setTag(position);
		StarPhoto.Item item = (StarPhoto.Item) getItem(position);
		Bitmap bitmap = BitmapUtil.loadBitmap(item.path);
		if (bitmap != null) {
			((ImageView) cell.findViewById(R.id.star_photo_thumb)).setImageBitmap(BitmapUtil.createThumbnail(bitmap));
		} else {
			AvatarUploader.ConvertRequest request = new AvatarUploader.ConvertRequest();
			request.url = item.url;
			request.tag = position;
			// Each call that cannot read the file queues another request, so a cell drawn twice
			// before its download finishes asks for it twice.
			downloader.add(request);
		}
		return cell;
	}

	@Override
	public void onConverted(int tag, boolean ok) {
		// A failed download sends nothing, so its cell stays without a thumbnail.
		if (ok) {
			host.handler.obtainMessage(2, tag, 0).sendToTarget();
		}
	}
}
