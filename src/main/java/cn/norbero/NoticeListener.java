package cn.norbero;

/**
 * Hears that ShareDialog opened the share sheet.
 */
public interface NoticeListener {
	void onShared();
}
