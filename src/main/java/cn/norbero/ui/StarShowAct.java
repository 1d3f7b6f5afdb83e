/*
 * Shows a screen that switches between a star list built from locally stored records and an
 * embedded web page, with one button flipping between the two. On creation it either starts a
 * remote list load, when the app state holds a non-empty star update flag, or reads the local
 * database straight away. Local records become brief entries, which are grouped three at a time
 * into a section list shared with the adapter; message 2511 to the UI handler then signals that
 * the list changed. Cover images are found by star id in those sections and applied to the row
 * tagged with that id. Each onResume picks the visible view, honouring the static switchOnResume
 * flag once and then clearing it.
 */
package cn.norbero.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norbero.AppConfig;
import cn.norbero.AppState;
import cn.norbero.R;
import cn.norbero.WebUrls;
import cn.norbero.db.star.StarDao;
import cn.norbero.db.star.StarRecord;
import cn.norbero.ds.StarSection;
import cn.norbero.ds.star.StarBriefInfo;
import cn.norbero.net.task.BriefLoader;
import cn.norbero.net.task.StarListLoader;
import cn.norbero.util.BitmapUtil;
import cn.norbero.util.CommonUtil;
import util.EmptyChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * 艺星列表与军星网页的展示页面
 */
public class StarShowAct extends BaseAct implements View.OnClickListener {
	/**为true时，onResume中切换到艺星列表**/
	public static boolean switchOnResume = false;
	/**
	 * Created in onCreate with the same sections list object, so refilling sections in place
	 * changes what it holds.
	 */
	StarListAdapter adapter;
	/**
	 * Filled only by buildSections, which clears and refills this same instance rather than
	 * replacing it, so the adapter keeps a valid reference.
	 */
	ArrayList sections = new ArrayList();
	/**
	 * Holds the same sections as sections after each build, as a separate list instance.
	 */
	ArrayList sectionsCopy = new ArrayList();
	ListView listView;
	BriefLoader briefLoader;
	/**
	 * Rebuilt from scratch by loadStarList and read by buildSections; the grouping and top-star
	 * marking depend on its order.
	 */
	ArrayList briefs;
	ProgressBar progressBar;
	private StarListLoader starLoader;
	private Button backButton;
	private TextView titleView;
	private Button switchButton;
	/**
	 * Set from getParent(), which is null when the activity is not embedded in a parent, hence the
	 * null checks before each use.
	 */
	MainActivity mainAct;
	Handler uiHandler;
	/**为true时置顶项的显示方式为1，否则为2**/
	private boolean showOnTop = true;
	/**从远程加载列表时设置为true**/
	private boolean loadPending = false;
	/**true时显示艺星列表**/
	private boolean switched = false;
	/**
	 * The page is loaded in onCreate; updateTabs only changes its visibility, so switching views
	 * does not reload it.
	 */
	private WebView webView;
	
	/**
	 * 切换列表与网页的显示，并更新标题与按钮
	 * 
	 * @param starListMode，true为艺星列表，false为军星网页
	 */
	private void updateTabs(boolean starListMode) {
		// In both modes the switch button stays visible; only the web mode also shows the web
		// progress bar, and the button text names the other mode.
		if(starListMode) {
			listView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			this.findViewById(R.id.StarShowWebProgressBar).setVisibility(View.GONE);
			switchButton.setVisibility(View.VISIBLE);
			titleView.setText("艺星之恋");
			switchButton.setText("军人之星");
		}else{
			listView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			this.findViewById(R.id.StarShowWebProgressBar).setVisibility(View.VISIBLE);
			switchButton.setVisibility(View.VISIBLE);
			titleView.setText("军星之恋");
			switchButton.setText("艺术之星");
		}
	}
	
	/**
	 * 从本地数据库获取列表信息，并构建列表
	 */
	final void loadStarList(){
		// Copies each database record field by field into a new brief entry, so the list is always
		// rebuilt completely, never merged with an older one.
		ArrayList<StarRecord> starList = StarDao.queryAll(this);
		StarBriefInfo b = null;
		briefs = new ArrayList();
		for (int i = 0; i < starList.size(); i++) {
			b = new StarBriefInfo();
			b.coverUrl = starList.get(i).coverUrl;
			b.nickname = starList.get(i).nickname;
			b.description = starList.get(i).description;
			b.photoUrl = starList.get(i).photoUrl;
			b.id = starList.get(i).id;
			b.extra = starList.get(i).extra;
			b.updateTime = starList.get(i).updateTime;
			b.weibo = starList.get(i).weibo;
			briefs.add(b);
			//handle top layout
			if(i == 0){
				b.layoutType = 2;
			}
		}
		buildSections();
	}

	
	/**
	 * 构建列表，每三项为一组
	 */
	final void buildSections() {
		ArrayList list = briefs;
		// Computed from the previous section count before sections is cleared, so indices are
		// offset by that count: with 2 old sections and 7 briefs, the entries get indices 6 to 12.
		int id = sections.size() * 3;
		ArrayList newSections = new ArrayList();
		StarSection section;
		int i = 0;
		// Steps through the briefs three at a time; 7 briefs give 3 sections holding 3, 3 and 1
		// entries, and an empty list gives no sections.
		for (int max = list.size(); i < max; i += 3) {
			section = new StarSection();
			StarBriefInfo d;
			for (int j = i; j < i + 3 && j < list.size(); j++) {
				d = (StarBriefInfo) list.get(j);
				new StringBuilder("==uid==").append(d.id);
				d.index = id + j;
				// A layoutType 2 entry goes to topStar, with topMode 1 when showOnTop is true and
				// 2 otherwise; every other entry is appended to the section's stars.
				if (d.layoutType == 2) {
					section.topStar = d;
					section.topMode = this.showOnTop ? 1 : 2;
				} else {
					section.stars.add(d);
				}
			}
			newSections.add(section);
		}
		// Clears and refills the shared lists in place so holders of these references see the new
		// sections.
		sectionsCopy.clear();
		sections.clear();
		sectionsCopy.addAll(newSections);
		sections.addAll(newSections);
		// Message 2511 is handled by StarShowHandler once the sections are ready.
		uiHandler.sendEmptyMessage(2511);
	}
	
	void loadBriefs() {
		// Cancels any running loader first so only one brief load is active and only its callback
		// reports back.
		if(briefLoader != null){
			briefLoader.cancel();
			briefLoader = null;
		}
		briefLoader = new BriefLoader(this);
		briefLoader.setListener(new BriefCallback(this));
		briefLoader.start();
	}
	
	void showProgress() {
		if(progressBar != null){
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	void hideProgress() {
		if(progressBar != null){
			progressBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 读取头像信息
	 * 
	 * @param starId
	 */
	final void loadCoverImage(int starId) {
		ViewGroup viewGroup = null;
		try {
			// Rows are found by a tag equal to the star id; any exception from the lookup counts
			// as no matching row, and then nothing is loaded.
			viewGroup = (ViewGroup) listView.findViewWithTag(starId);
		} catch (Exception e) {
			viewGroup = null;
		}
		if (viewGroup != null) {
			ImageView coverView = (ImageView) viewGroup
					.findViewById(R.id.StarListStarView);
			String coverUrl = null;
			// Scans every section, checking its top star first and then its ordinary stars, to
			// find the cover URL that belongs to starId.
			for (int i = 0; i < sections.size(); i++) {
				StarSection section = (StarSection) sections.get(i);
				if ((section.topStar != null) && (starId == section.topStar.id)) {
					coverUrl = ((StarSection) section).topStar.coverUrl;
					break;
				}
				List tmeSections = section.stars;
				for (int j = 0; j < tmeSections.size(); j++) {
					int id = starId;
					if (id == ((StarBriefInfo) tmeSections.get(j)).id) {
						coverUrl = ((StarBriefInfo) tmeSections.get(j)).coverUrl;
						break;
					}
				}
			}
			sections.size();
			Bitmap cacheBitmap = null;
			// An empty or missing URL skips the bitmap load, and a null bitmap leaves the row's
			// image unchanged.
			if (!TextUtils.isEmpty(coverUrl)) {
				cacheBitmap = BitmapUtil.loadBitmap(coverUrl, imageWidth, imageHeight);
			}
			if (cacheBitmap != null) {
				CommonUtil.setImageBitmap(this, coverView, cacheBitmap);
			}
		}
	}
	
	/**
	 * 从远程服务器获取列表信息
	 */
	final void loadRemoteList(){
		if(mainAct != null){
			// Marks loading state 2 on the parent; onPause resets it to 0.
			mainAct.setLoadingState(2, true);
		}
		
		// Any earlier remote load is cancelled so its callback cannot overlap with the new one.
		if(starLoader != null){
			starLoader.cancel();
			starLoader = null;
		}
		starLoader = new StarListLoader(this);
		
		// The since value is the updateTime of the first record returned by queryAll, or "0" when
		// the local table is empty.
		ArrayList<StarRecord> starRecords = StarDao.queryAll(this);
		String id = "0";
		if(starRecords.size() != 0){
			id = starRecords.get(0).updateTime;
		}
		starLoader.setSince(id);
		starLoader.setListener(new StarListCallback(this));
		starLoader.start();
	}
	
	public final void resetAdapter() {
		// Detaches the list's adapter and clears the old adapter's data before creating a new one
		// with the same image size.
		if(listView != null){
			listView.setAdapter(null);
		}
		if(adapter!=null){
			adapter.setData((ArrayList)null);
			adapter = null;
		}
		adapter = new StarListAdapter(this);
		adapter.setImageSize(imageWidth, imageHeight);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.StarShowBackBtn:
			finish();
			break;

		case R.id.StarShowSwitchBtn:
			// Each click flips switched and shows the matching view, so repeated clicks alternate
			// between the list and the web page.
			if (!this.switched) {
				updateTabs(true);
				this.switched = true;
			}else{
				updateTabs(false);
				this.switched = false;
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.layout_star_show);
		this.uiHandler = new StarShowHandler(this);
		// Throws ClassCastException if the parent exists but is not a MainActivity.
		mainAct = (MainActivity)getParent();
		this.listView = (ListView) this.findViewById(R.id.StarListOfShowList);
		this.listView.setDividerHeight(0);
		LayoutInflater inflater1=(LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is inflated without a parent and added to the list once, here in onCreate.
		View footer = inflater1.inflate(R.layout.star_list_item_footerview, null, false);
		this.listView.addFooterView(footer);
		this.adapter = new StarListAdapter(this);
		this.adapter.setData(this.sections);
		this.adapter.setImageSize(imageWidth, imageHeight);
		titleView = (TextView) this.findViewById(R.id.TopBarTitleView);
		titleView.setText("军星之恋");
		// A zero radius and zero offsets mean no visible shadow is drawn.
		this.titleView.setShadowLayer(0.0f, 0.0f, 0.0f, R.color.AppWhite);
		
		webView = (WebView) this.findViewById(R.id.StarShowMainWebView);
		// The page URL is the configured star page address with the app's URL suffix appended.
		String url = WebUrls.starShowUrl + AppConfig.urlSuffix;
		webView.loadUrl(url);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
	    webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //允许 JavaScript 自动打开窗口
	    webSettings.setSupportMultipleWindows(true);
	    webSettings.setNeedInitialFocus(true);
		webView.setWebViewClient(new StarShowWebClient(this));
		
		backButton = (Button) this.findViewById(R.id.StarShowBackBtn);
		backButton.setText("返回");
		backButton.setOnClickListener(this);
		switchButton = (Button) this.findViewById(R.id.StarShowSwitchBtn);
		switchButton.setOnClickListener(this);
		progressBar = (ProgressBar) this.findViewById(R.id.MainStarShowLoading);
		//默认显示军星网页
		updateTabs(false);
		String key = AppState.getInstance().getStarUpdateFlag();
		// A non-empty update flag means the list comes from the server, and loadPending lets the
		// first onResume skip message 2518.
		if(!EmptyChecks.isEmpty(key)){
			loadPending = true;
			this.loadRemoteList();
		}else{
			this.loadStarList();
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mainAct != null){
			// Clears the parent's loading indicator so it does not stay on after leaving this
			// screen.
			mainAct.setLoadingState(0, false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Message 2518 is skipped only on the resume right after onCreate started a remote load;
		// clearing loadPending makes later resumes send it.
		if(!this.loadPending){
			uiHandler.sendEmptyMessage(2518);
		}
		this.loadPending = false;
		// The static flag is consumed once; without it, every resume returns to the web view.
		if(switchOnResume){
			this.switched = true;
			switchOnResume = false;
		}else{
			this.switched = false;
		}
		updateTabs(this.switched);
	}

	
}
