/*
 * Runs a chat screen with one contact, looked up from the intent's uid. It lists the cached mail
 * items and lets the user send text with emoji tokens, pictures, a short video or a voice
 * recording. Outgoing items are first added to mailItems as pending rows, then sent by HTTP
 * requests or upload threads whose results reach ChatHandler as numeric message codes. The handler
 * stores finished rows through addMailItem, and cache change events post 1212 so refreshMessages
 * reloads mailItems from CacheCleaner. Membership (AppConfig.isVip or hasMailService) decides
 * whether incoming rows render or show a lock box, and taps on locked content open
 * MemberServiceAct. The input bar switches among keyboard, emoji pager, more menu and voice mode
 * through the shared flags faceShown, moreShown and voiceMode.
 */
package cn.norbero.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import c.FeedbackRequest;
import c.HttpRequest;
import c.SendMailRequest;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.R;
import cn.norbero.db.CacheCleaner;
import cn.norbero.db.Contact;
import cn.norbero.db.NoteDb;
import cn.norbero.db.ReadCountDb;
import cn.norbero.ds.BriefInfo;
import cn.norbero.ds.CloudParams;
import cn.norbero.ds.MailItem;
import cn.norbero.ui.widget.MyTextViewEx;
import cn.norbero.ui.widget.RecordVoiBtn;
import cn.norbero.ui.widget.VoiceRecordHint;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.nereo.imagechoose.MultiImageSelectorActivity;

import n.AgeFormatter;
import n.AreaUtils;
import n.BitmapUtil;
import n.ContactInfoChecker;
import n.Downloader;
import n.MediaUploader;
import n.ReadLimiter;
import n.StreamUtil;
import n.VoicePlayer;

import o.Logger;

/**
 * Serves as the click listener for the buttons wired in onCreate, choosing the action by view id
 * in onClick. It is also a global layout listener, whose onGlobalLayout compares the root height
 * with the chat layout height to guess whether the soft keyboard is up.
 */
public class ChatAct extends BaseAct implements View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener
{
    private ListView chatList;
    /**
     * Frame holding the send and more buttons; showSendingState hides it with the rest of the
     * input row, and refreshMessages or toggleVoiceInput show it again.
     */
    private FrameLayout sendBtnFrame;
    private EditText msgEdit;

    private Button sendBtn;
    private ImageView expressionBtn;
    private ImageView moreBtn;

    /**
     * Static so stopVoiceAnimations can reach it. It holds the button of the screen created last,
     * until that screen is destroyed.
     */
    private static RecordVoiBtn recordBtn;
    private ImageView voiceBtn;

    /**
     * memberBtn stays hidden until showSendingState replaces the whole input row with it;
     * refreshMessages hides it again whenever the reloaded list is not empty.
     */
    private Button memberBtn, rightBtn, leftBtn;
    private ImageView delContactBtn;
    /**
     * chatLayout is measured in onGlobalLayout; expressionContainer holds the emoji pager and
     * menuContainer the picture and gift entries, and at most one of the two is meant to be
     * visible at a time.
     */
    private LinearLayout chatLayout, expressionContainer, menuContainer,
            picLayout, giftLayout;
    /**
     * Editor inside the chat_lv_notename panel; its text is saved to NoteDb when chat_btn_notename
     * is clicked.
     */
    private EditText noteEdit;
    private LinearLayout titleLayout;

    /**
     * One page per GridView built by createFacePage, with a matching dot in faceDotsContainer;
     * facePagerAdapter is set to null before each rebuild so refreshFacePages creates a fresh
     * adapter over the new page list.
     */
    private ViewPager facePager;
    private LinearLayout faceDotsContainer;
    private ChatViewPagerAdapter facePagerAdapter;
    /**
     * Created lazily. refreshMessages, onVoiceRecorded, addPendingText, onImagesSelected and
     * onImageCropped each create it when it is null and otherwise call notifyDataSetChanged, so
     * one adapter stays bound to chatList.
     */
    private ChatAct.MailAdapter adapter;
    /**
     * Delete button of the row last long-pressed, with the msgid stored as its tag; hideLastDelBtn
     * hides it on every click, and every touch reaches it through message 1211 sent from
     * dispatchTouchEvent.
     */
    private ImageView lastDelBtn = null;

    /** 备注 */
    private TextView noteText;
    /**
     * Current note for the contact. onResume loads it from NoteDb, and the note button updates it
     * only when the database call reports success.
     */
    private String note;
    /**
     * Raw uid from the intent, -1 when the extra is missing. Notes are keyed by this value rather
     * than by contact.uid, except in the delete-all path, which uses contact.uid.
     */
    private int contactUid;

    /**
     * Backing list of MailAdapter. refreshMessages replaces it with a fresh list from
     * CacheCleaner, while addPendingText and addPendingMedia append in-memory rows to it; appended
     * rows last until the next reload replaces the list.
     */
    private ArrayList<MailItem> mailItems;

    /**
     * Permission array requested by requestStoragePermission with request code 2.
     */
    private static String[] storagePermissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };

    /**
     * Static, so every instance shares it; loadEmojiMap clears and refills it from R.array.emoji.
     * buildEmojiSpan uses it to turn a clicked face label into the asset file name.
     */
    public static HashMap<String, String> emojiMap = new HashMap<>();
    /**
     * Values from emojiMap in the order listed by emoji/order.txt; index i here matches index i in
     * emojiKeys.
     */
    private List<String> emojiNames = new ArrayList<String>();
    /**
     * Raw lines of emoji/order.txt, parallel to emojiNames, passed to each grid page together with
     * the names.
     */
    private List<String> emojiKeys = new ArrayList<String>();
    /**
     * Page views for facePager, cleared and rebuilt by refreshFacePages.
     */
    private List<View> facePages = new ArrayList<View>();

    /**
     * imageFiles and imagePaths are parallel lists: entry i is the compressed copy and the
     * original picker path of the same picture. onImagesSelected assigns new lists on each
     * selection, and ImageUploadThread keeps the lists it saw when it was created.
     */
    private ArrayList<File> imageFiles = new ArrayList<File>();
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * videoPaths keeps every path returned by the video screen; its first two entries are read by
     * position as the video path and the preview path. videoFiles keeps only the paths that exist
     * as files.
     */
    private ArrayList<String> videoPaths = new ArrayList<String>();
    private ArrayList<File> videoFiles = new ArrayList<File>();
    /**
     * Emoji grid size. Each page holds columns times rows minus one faces (7 * 3 - 1 = 20), and
     * the last cell is the delete entry; getFacePageCount and createFacePage reset both values to
     * 7 and 3 before using them.
     */
    private int faceColumns = 7;
    private int faceRows = 3;
    /** 正在上传的图片路径 */
    private String uploadingPath;
    /**
     * Set by VideoUploadThread from videoPaths and read by handler codes 200 and 202 when the sent
     * or failed video row is stored.
     */
    private String videoPath;
    private String videoPicPath;
    /**
     * recordPath, recordSecondsText and recordSeconds are set by onVoiceRecorded.
     * VoiceUploadThread reads recordPath and recordSeconds, and handler codes 300 and 303 read the
     * path and the text form.
     */
    private String recordPath;
    private String recordSecondsText;
    private int recordSeconds;
    /**
     * Static so that the static stopVoiceAnimations can stop whichever voice animation is running;
     * startVoiceAnimation replaces them.
     */
    private static AnimationDrawable otherVoiceAnim, myVoiceAnim;
    /**
     * Bubble tapped for a voice item; code 1228 uses it to start the animation once a download
     * finishes.
     */
    private View playingVoiceView;
    /** 对方语音动画图标视图 */
    private View otherVoiceIcon;
    /** 我的语音动画图标视图 */
    private View myVoiceIcon;

    /** 语音录制可视容器 */
    private LinearLayout voiceRecLayout;
    /** 录音指示图片 */
    private ImageView voiceImg;
    private TextView voiceRecText;
    /** 图片大小，尺寸 */
    private int picSize;

    /** 从资料进入聊天界面 */
    private boolean fromOtherInfo = true;

    /** 是否发送失败 */
    private boolean sendFailed = false;
    /**
     * textSender and anonSender are kept so that a new send cancels the previous request of the
     * same kind before starting another.
     */
    private SendMailRequest textSender;
    private FeedbackRequest anonSender;
    /**
     * null makes buildEmojiSpan load bundled PNG assets; otherwise the face bitmap is decoded from
     * this path prefix plus the face name. The page-idle handler sets it back to null.
     */
    private String emojiPackPath = null;

    /** 聊天对象 */
    private Contact.Item contact = null;
    /** 是否为系统官方 */
    private boolean isOfficial = false;

    /** 自己的头像 */
    private Bitmap myAvatar;
    /** 对方的头像 */
    private Bitmap otherAvatar;

    /**
     * Registered in onCreate and removed in onDestroy. Event types 1 and 2 post 1212, so
     * refreshMessages runs on the handler's thread whatever thread the cache calls from. Other
     * types do nothing, and so does any call made while contact or handler is still null.
     */
    private CacheCleaner.MailListener mailListener = new CacheCleaner.MailListener()
    {
        @Override
        public void onChanged(int eventType)
        {
            Logger.info("ChatAct", " mMailListener");
            if (contact != null && handler != null)
            {
                if (1 == eventType
                        || 2 == eventType)
                {
                    handler.sendEmptyMessage(1212);
                }
            }
        }
    };

    /** 表情包类型：0 默认表情包，1 自定义表情包 */
    private static final String EMOJI_CUSTOM_PACK = "1";
    private static final String EMOJI_DEFAULT_PACK = "0";
    /** imgtype：0 文字或表情，2 图片，3 小视频，4 语音 */
    private static final String IMG_FACE_PACK = "0";
    /**
     * These imgtype values are not read from a stored field: getView derives them for each row
     * from which MailItem fields are filled, and getFaceType sorts text rows into pack 0 or 1.
     */
    private static final String IMG_PHOTO = "2";
    private static final String IMG_SMALL_VIDEO = "3";
    private static final String IMG_VOICE = "4";

    /** 表情名是否被截断 */
    private boolean inBracket = false;
    /**
     * Receives the label of every grid cell clicked, the delete cell included.
     */
    private List<String> clickedFaces = new ArrayList<String>();

    /**
     * Keeps an emoji token from being cut when the cursor reaches 70 characters or more. Once the
     * cursor end is at 70 or beyond, a trailing opening 【 with no closing 】 after it is removed.
     * If a 】 exists earlier, everything after that 】 up to the cursor is deleted; with no 】 at
     * all, the text from the last 【 to the cursor is deleted. inBracket then blocks grid clicks
     * from inserting more faces.
     */
    TextWatcher faceInputWatcher = new TextWatcher()
    {
        private CharSequence lastText;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after)
        {
            // Keeps the sequence handed to beforeTextChanged; afterTextChanged reads bracket
            // positions from it.
            lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            selectionEnd = msgEdit.getSelectionEnd();
            // Below 70 the text is left alone and inBracket is cleared, so emoji insertion works
            // again.
            if (selectionEnd >= 70)
            {
                if (lastText.toString().contains("【")
                        && lastText.toString().contains("】"))
                {
                    // Example with the cursor at 72, the last 】 at 60 and the last 【 at 66:
                    // characters 61 to 71 are deleted, leaving the text ending at the closing
                    // bracket.
                    if (lastText.toString().lastIndexOf("】") < lastText.toString()
                            .lastIndexOf("【"))
                    {
                        inBracket = true;
                        // Deleting from the Editable inside afterTextChanged runs this watcher
                        // again on the shortened text, and the send-button watcher runs as well.
                        s.delete(lastText.toString().lastIndexOf("】") + 1,
                                selectionEnd);
                    }
                }
                else if (lastText.toString().contains("【")
                        && !lastText.toString().contains("】"))
                {
                    // Example with no 】 at all, the last 【 at 65 and the cursor at 72: characters
                    // 65 to 71 are removed.
                    inBracket = true;
                    s.delete(lastText.toString().lastIndexOf("【"), selectionEnd);
                }
                else
                {
                    inBracket = false;
                }

            }
            else
            {
                inBracket = false;
            }
        }
    };

    /**
     * lockListener (today's read-count record for the user) and viewLimit (the read limit from
     * AppSettings) are loaded in refreshMessages. getView passes both to ReadLimiter.isUsedUp to
     * choose the text of a locked incoming row.
     */
    private ReadLimiter.Record lockListener = null;
    private CloudParams viewLimit = null;
    /**
     * True while the emoji panel is meant to be shown; the edit box, list touches, back key and
     * more button clear it.
     */
    boolean faceShown = false;

    /**
     * Starts true and is cleared by onPause, onRestart, onDestroy and the first 1226 it lets
     * through. Nothing in this class sets it back, so 1226 opens the member screen at most once
     * per screen instance.
     */
    boolean active = true;
    /** 是否处于录音模式 */
    private boolean voiceMode = false;
    /** 是否处于更多模式 */
    private boolean moreShown = false;

    /** 默认选中的图片 */
    private ArrayList<String> selectedImages = new ArrayList<String>();

    /**
     * Last horizontal touch position, used by dispatchTouchEvent to set swipeLeft and swipeRight.
     */
    private float lastTouchX = 0.0F;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chat);
        // The handler must exist before the contact check, because the early-exit path asks it to
        // finish the screen with 1221.
        handler = new ChatHandler();
        Intent intent = getIntent();
        if (intent != null)
        {
            // A missing uid gives -1. The database lookup runs first, and the parcelable
            // contactItem extra is used only when the lookup returns null.
            int uid = intent.getIntExtra("uid", -1);
            fromOtherInfo = intent.getBooleanExtra("from_otherinfo", false);
            contact = Contact.getItem(ChatAct.this,
                    AppConfig.myUid, uid);
            if (contact == null)
            {
                contact = intent.getParcelableExtra("contactItem");
            }
            contactUid = uid;
        }

        // Thumbnail edge for pictures and video previews: four thumbnails fit across the screen
        // after five gaps. Example: a width of 1080 with a gap of 20 gives (1080 - 100) / 4 = 245
        // pixels.
        picSize = screenWidth
                - getResources().getDimensionPixelOffset(R.dimen.timelinesend_space_size)
                * 5;
        picSize /= 4;

        // Without a usable contact, the screen is finished through 1221 and onCreate returns
        // before any view is bound. onResume relies on noteText still being null to skip its work
        // in that case.
        if (null == contact || contact.uid < 0)
        {
            handler.sendEmptyMessage(1221);
            return;
        }

        leftBtn = (Button) findViewById(R.id.btn_left);
        leftBtn.setOnClickListener(ChatAct.this);
        rightBtn = (Button) findViewById(R.id.btn_right);
        rightBtn.setOnClickListener(ChatAct.this);
        // 小于2000为系统用户
        if (contact != null && contact.uid < 2000)
        {
            rightBtn.setVisibility(View.GONE);
        }

        findViewById(R.id.chat_iv_giftshop).setOnClickListener(this);
        delContactBtn = (ImageView) findViewById(R.id.chat_iv_del_contact);
        delContactBtn.setOnClickListener(this);
        findViewById(R.id.chat_iv_notename).setOnClickListener(this);
        findViewById(R.id.chat_btn_notename).setOnClickListener(this);
        findViewById(R.id.layout_openmail).setOnClickListener(this);
        TextView tvUserinfo = (TextView) findViewById(R.id.tv_userinfo);
        // The contact's area is passed as both arguments of getAreaName.
        tvUserinfo.setText(AreaUtils.getAreaName(this, contact.area,
                contact.area) + "  " + contact.age + "岁");

        View view = findViewById(R.id.iv_vip);

        // The VIP badge shows only for vip value 2.
        view.setVisibility(contact.vip == 2 ? View.VISIBLE : View.GONE);

        // Same threshold as the right-button check above: uids below 2000 are the official
        // account, which changes locking, sending and the title bar.
        isOfficial = contact.uid < 2000;

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(contact.nickname))
        {
            // The fallback name is chosen from AppConfig.sex, not from any contact field, and it
            // is written into the contact object that later builds BriefInfo for the gift shop and
            // profile screens.
            contact.nickname = (AppConfig.sex == 1 ? "女士" : "男士");
        }
        tvTitle.setText(contact.nickname);

        chatList = (ListView) findViewById(R.id.chat_lv);
        chatLayout = (LinearLayout) findViewById(R.id.chat_ll);
        msgEdit = (EditText) findViewById(R.id.chat_ed_msg);
        // Two watchers share msgEdit: this one guards emoji tokens near the length limit, and the
        // one added below swaps the send and more buttons depending on whether the text is empty.
        msgEdit.addTextChangedListener(faceInputWatcher);
        sendBtn = (Button) findViewById(R.id.chat_btn_send);
        sendBtn.setOnClickListener(this);
        noteEdit = (EditText) findViewById(R.id.chat_ed_notename);
        noteText = (TextView) findViewById(R.id.chat_tv_notename);

        expressionBtn = (ImageView) findViewById(R.id.img_expression);
        expressionBtn.setOnClickListener(this);
        expressionContainer = (LinearLayout) findViewById(R.id.chat_expresion_container);
        facePager = (ViewPager) expressionContainer.findViewById(R.id.face_viewpager);
        // FacePageChangeListener moves the selected dot and, on certain idle transitions, rebuilds
        // the default pack.
        facePager.setOnPageChangeListener(new FacePageChangeListener());
        faceDotsContainer = (LinearLayout) expressionContainer.findViewById(R.id.face_dots_container);

        voiceBtn = (ImageView) findViewById(R.id.img_voice_conent);
        voiceBtn.setOnClickListener(this);

        menuContainer = (LinearLayout) findViewById(R.id.chat_menu_container);
        moreBtn = (ImageView) findViewById(R.id.chat_btn_more);
        moreBtn.setOnClickListener(this);

        sendBtnFrame = (FrameLayout) findViewById(R.id.send_btnframe);

        picLayout = (LinearLayout) menuContainer.findViewById(R.id.pic_layout);
        picLayout.setOnClickListener(this);
        giftLayout = (LinearLayout) menuContainer
                .findViewById(R.id.gift_layout);
        giftLayout.setOnClickListener(this);

        voiceRecLayout = (LinearLayout) findViewById(R.id.voice_rec_ll);
        voiceImg = (ImageView) findViewById(R.id.voice_img);
        voiceRecText = (TextView) findViewById(R.id.voice_rec_tv);
        VoiceRecordHint.init(voiceRecLayout, voiceImg, voiceRecText);

        // Overwrites the static button with this screen's; onDestroy clears it only when it still
        // belongs to this screen.
        recordBtn = (RecordVoiBtn) findViewById(R.id.chat_btn_record);
        recordBtn.setRecordListener(new RecordVoiBtn.RecordListener()
        {
            @Override
            public void onRecorded(float secondsRecorded, String filePath)
            {
                // Recording results go to onVoiceRecorded, which adds a pending voice row and
                // starts the upload thread.
                onVoiceRecorded(secondsRecorded, filePath);
            }
        });

        // Own avatar: avatarPath is preferred over avatar, both loaded from the image directory at
        // avatar size. If both are empty or the avatar is hidden, myAvatar stays null and getView
        // draws the default avatar.
        if (!AppConfig.avatarHidden)
        {
            if (!TextUtils.isEmpty(AppConfig.avatarPath))
            {
                myAvatar = BitmapUtil.loadFromDir(AppSettings.getInstance().getImageDir(),
                        AppConfig.avatarPath, avatarWidth, avatarHeight);
            }
            else if (!TextUtils.isEmpty(AppConfig.avatar))
            {
                myAvatar = BitmapUtil.loadFromDir(AppSettings.getInstance().getImageDir(),
                        AppConfig.avatar, avatarWidth, avatarHeight);
            }
        }
        // A null result makes getView use the default avatar for the other side.
        otherAvatar = BitmapUtil.load(contact.avatar, avatarWidth, avatarHeight);
        Logger.debug(ChatAct.class.getSimpleName(),
                "mOtherBmp == null : " + (otherAvatar == null));

        memberBtn = (Button) findViewById(R.id.chat_btn_member);
        memberBtn.setOnClickListener(this);
        // Hidden until a blocked or locked send calls showSendingState.
        memberBtn.setVisibility(View.GONE);
        titleLayout = (LinearLayout) findViewById(R.id.chat_iv_title);

        if (isOfficial)
        {
            titleLayout.setVisibility(View.GONE);
        }
        else
        {
            titleLayout.setVisibility(View.VISIBLE);
        }

        // With an incomplete profile the touch is consumed (true), so the edit box neither takes
        // focus nor opens the keyboard, and a prompt is shown. Otherwise both panels close and
        // false lets the EditText handle the touch as usual.
        msgEdit.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent arg1)
            {
                Logger.debug(ChatAct.class.getSimpleName(),
                        "ChatAct mEdMsg onTouch");
                if (AppConfig.isProfileIncomplete())
                {
                    showCompleteProfileDialog();
                    return true;
                }
                else
                {
                    expressionContainer.setVisibility(View.GONE);
                    menuContainer.setVisibility(View.GONE);
                    expressionBtn
                            .setImageResource(R.drawable.face_press);

                    faceShown = false;
                    voiceMode = false;
                    moreShown = false;
                }
                return false;
            }
        });

        // Touching the list hides the keyboard and both panels; returning false keeps scrolling
        // and the row listeners working.
        chatList.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1)
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        msgEdit.getApplicationWindowToken(), 0);
                expressionBtn.setImageResource(R.drawable.face_press);
                expressionContainer.setVisibility(View.GONE);
                faceShown = false;
                menuContainer.setVisibility(View.GONE);
                voiceMode = false;
                moreShown = false;
                return false;
            }
        });

        // Empty text shows the more button, any text shows the send button; the frame itself is
        // always made visible here.
        msgEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                sendBtnFrame.setVisibility(View.VISIBLE);
                if (s.length() > 0)
                {
                    moreBtn.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.VISIBLE);
                }
                else
                {
                    moreBtn.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        // Paired with removeListener in onDestroy.
        CacheCleaner.addListener(mailListener);
        loadEmojiMap();
        // The member-service banner is hidden when both statuses equal 2, or for the official
        // account.
        if ((AppConfig.mailStatus == 2 && AppConfig.vipStatus == 2)
                || isOfficial)
        {
            View mailView = findViewById(R.id.layout_openmail);
            mailView.setVisibility(View.GONE);
        }
        else
        {
            View mailView = findViewById(R.id.layout_openmail);
            mailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the array in pairs: entries 0 and 1 are the first key and value, 2 and 3 the next, so
     * the array must have an even length. Clearing first matters because the map is static and
     * outlives earlier screens.
     */
    private void loadEmojiMap()
    {
        emojiMap.clear();
        String[] emojiArray = getResources().getStringArray(R.array.emoji);
        for (int x = 0; x < emojiArray.length; x = x + 2)
        {
            emojiMap.put(emojiArray[x], emojiArray[x + 1]);
        }
    }

    /**
     * Confirming opens PhoneLoginAct with phonelogintype 2; cancelling does nothing.
     */
    private void showCompleteProfileDialog() {
        showPromptDialog("完善个人资料", "完善您的个人资料，能够让我们提供更有针对性的服务，能够极大提高交友成功率。",
                "完善资料", "取消", new BaseAct.ConfirmCallback()
        {
            @Override
            public void onResult(boolean confirmAction)
            {
                if (confirmAction)
                {
                    startActivity(new Intent(ChatAct.this,
                            PhoneLoginAct.class).putExtra(
                            "phonelogintype", 2));
                }
            }
        });
    }

    /**
     * Stores the path and the rounded duration for the upload thread and for handler codes 300 and
     * 303; for example, 3.6 seconds becomes 4 and "4". The pending voice row carries the path as
     * amrurl and the seconds as amrtime, which getView turns into the bubble width.
     */
    private void onVoiceRecorded(float secondsRecorded, String filePath)
    {
        this.recordPath = filePath;
        recordSecondsText = String.valueOf(Math.round(secondsRecorded));
        recordSeconds = Math.round(secondsRecorded);
        addPendingMedia(filePath, "" + Math.round(secondsRecorded),
                53);
        if (adapter == null)
        {
            adapter = new ChatAct.MailAdapter();
            chatList.setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
        new VoiceUploadThread().start();
    }

    /**
     * Runs every time the screen returns. It reloads the note and the message list and rebuilds
     * the emoji pages from scratch.
     */
    @Override
    protected void onResume()
    {
        Logger.info("ChatAct", "onResume");
        super.onResume();
        if (noteText == null)
        {
            return;
        }
        note = NoteDb.getNote(ChatAct.this, contactUid);
        // An empty note hides the label; a non-empty note fills both the label and the editor but
        // leaves the label's visibility as it was.
        if (TextUtils.isEmpty(note))
        {
            noteText.setVisibility(View.GONE);
        }
        else
        {
            noteText.setText("备注：" + note);
            noteEdit.setText(note);
        }

        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
            }
        }, 500);
        // Reloads the list through the handler, which also clears the unread count and may show
        // the daily read-limit prompt.
        handler.sendEmptyMessage(1212);
        // Dropping the adapter and removing the dots first matters: refreshFacePages appends a dot
        // for each page, so without this the dots would accumulate on each resume.
        facePagerAdapter = null;
        faceDotsContainer.removeAllViews();
        loadEmojiList();
        refreshFacePages(false);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        active = false;
    }

    /**
     * Fills emojiKeys with the lines of emoji/order.txt and emojiNames with each line looked up in
     * emojiMap, so loadEmojiMap must have run first. On an IOException both lists stay empty, and
     * refreshFacePages then builds no pages.
     */
    private void loadEmojiList()
    {
        if (emojiNames.size() > 0)
        {
            emojiNames.clear();
        }

        if (emojiKeys.size() > 0)
        {
            emojiKeys.clear();
        }

        try
        {
            List<String> value = StreamUtil.readLines(null, getAssets().open(
                    "emoji/order.txt"));
            if (value != null && value.size() > 0)
            {
                for (int i = 0; i < value.size(); i++)
                {
                    emojiNames.add(emojiMap.get(value.get(i)));
                }

                emojiKeys.addAll(value);
            }
        }
        catch (IOException e)
        {
            Logger.error("ChatAct", "表情：" + e.getMessage());
        }
    }

    /**
     * Rebuilds every page and dot from emojiNames. The argument is true when the page-idle handler
     * saw a rightward swipe, in which case the pager jumps to the last page. In both cases the
     * adapter is set on the pager again, so it drops its old pages.
     */
    private void refreshFacePages(boolean pageTurnedNotByClick)
    {
        if (facePages.size() > 0)
        {
            facePages.clear();
        }

        if (emojiNames != null && emojiNames.size() > 0)
        {
            for (int i = 0; i < getFacePageCount(); i++)
            {
                facePages.add(createFacePage(i));
                // Each dot is 20 by 20 pixels, and its id is the page index set by createDotImage.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(20, 20);
                faceDotsContainer.addView(createDotImage(i), params);
            }
            // The first dot starts selected; onPageSelected moves the selection afterwards.
            faceDotsContainer.getChildAt(0).setSelected(true);
        }

        if (!pageTurnedNotByClick)
        {
            if (facePagerAdapter == null)
            {
                facePagerAdapter = new ChatViewPagerAdapter(
                        facePages);
                facePager.setAdapter(facePagerAdapter);
            }
            else
            {
                facePager.setAdapter(facePagerAdapter);
                facePagerAdapter.notifyDataSetChanged();
            }
        }
        else
        {
            if (facePagerAdapter == null)
            {
                facePagerAdapter = new ChatViewPagerAdapter(
                        facePages);
                facePager.setAdapter(facePagerAdapter);
                facePager.setCurrentItem(facePages.size() - 1);
            }
            else
            {
                facePager.setAdapter(facePagerAdapter);
                facePager.setCurrentItem(facePages.size() - 1);
                facePagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新消息列表
     */
    private void refreshMessages()
    {
        // Clears the unread count in the contact store and computes whether today's read limit is
        // exceeded. It then loads the read-count record and limit, replaces mailItems from the
        // cache, and scrolls to the last row. With an empty list the selection is -1, and the
        // input bar and prompt steps below are skipped.
        if (chatList != null)
        {
            Contact.Item updateTarget = new Contact.Item();
            updateTarget.unread = 0;
            Contact.update(ChatAct.this, AppConfig.myUid, contact.uid, updateTarget);
            boolean isMember = AppConfig.isVip()
                    || AppConfig.hasMailService();

            // The member flag is passed so ReadLimiter can decide whether the read count applies;
            // the result is used only for the once-a-day prompt below.
            boolean isReadOverCount = ReadLimiter.isReadOverCount(this, contact, AppConfig.myUid, AppConfig.sex, (isMember ));
            lockListener = ReadCountDb.getRecord(this, AppConfig.myUid);
            viewLimit = AppSettings.getInstance().getReadLimit();
            mailItems = CacheCleaner.getMails(ChatAct.this, AppConfig.myUid,
                    contact.uid);
            if (adapter == null)
            {
                adapter = new ChatAct.MailAdapter();
                chatList.setAdapter(adapter);
                if (mailItems != null)
                {
                    chatList.setSelection(mailItems.size() - 1);
                }
            }
            else
            {
                adapter.notifyDataSetChanged();
                if (mailItems != null)
                {
                    chatList.setSelection(mailItems.size() - 1);
                }

            }

            // A non-empty reload resets the input bar to voice or text mode, which also undoes the
            // member-only bar left by showSendingState.
            if (mailItems != null && mailItems.size() != 0)
            {
                if (voiceMode)
                {
                    msgEdit.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.GONE);
                    expressionBtn.setVisibility(View.GONE);
                    memberBtn.setVisibility(View.GONE);
                    sendBtnFrame.setVisibility(View.VISIBLE);
                    moreBtn.setVisibility(View.VISIBLE);
                    recordBtn.setVisibility(View.GONE);
                    voiceBtn.setVisibility(View.GONE);
                }
                else
                {
                    msgEdit.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.GONE);
                    expressionBtn.setVisibility(View.VISIBLE);
                    memberBtn.setVisibility(View.GONE);
                    sendBtnFrame.setVisibility(View.VISIBLE);
                    moreBtn.setVisibility(View.VISIBLE);
                    recordBtn.setVisibility(View.GONE);
                    voiceBtn.setVisibility(View.GONE);
                }

                // 看信超限且上次提示不在今天时，跳转会员页
                long readMoreLastTime = AppSettings.getInstance().getReadMoreTime();
                // The prompt shows at most once per day: the time is saved before 1217 opens
                // MemberServiceAct, and AgeFormatter.isToday on the saved time blocks a second
                // prompt that day.
                if (isReadOverCount
                        && !AgeFormatter.isToday(readMoreLastTime))
                {
                    AppSettings.getInstance().setReadMoreTime(System.currentTimeMillis());
                    handler.sendEmptyMessage(1217);
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v != null)
        {
            // Every click first hides the delete button shown by the last long press.
            hideLastDelBtn();
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            switch (v.getId())
            {
                case R.id.btn_left :
                    VoicePlayer.stop();

                    finish();
                    break;
                case R.id.chat_iv_giftshop :
                    openGiftShop();
                    break;
                case R.id.chat_iv_notename :
                    findViewById(R.id.chat_lv_notename).setVisibility(
                            View.VISIBLE);
                    noteText.setVisibility(View.GONE);
                    break;
                case R.id.chat_iv_del_contact: {
                    handler.sendEmptyMessage(1225);
                    break;
                }
                // Saving a note: with no stored note, non-empty text is added. With a stored note,
                // empty text deletes it and the break skips the label update, while other text
                // updates it. note changes only when addNote returns true or updateNote does not
                // return -1.
                case R.id.chat_btn_notename :
                    findViewById(R.id.chat_lv_notename).setVisibility(
                            View.GONE);
                    if (TextUtils.isEmpty(note))
                    {
                        if (TextUtils.isEmpty(noteEdit.getText() + ""))
                        {
                            break;
                        }
                        if (NoteDb.addNote(ChatAct.this, contactUid, noteEdit
                                .getText() + ""))
                        {
                            note = noteEdit.getText() + "";
                        }
                    }
                    else
                    {
                        if (TextUtils.isEmpty(noteEdit.getText() + ""))
                        {
                            NoteDb
                                    .deleteNote(ChatAct.this, contactUid);
                            break;
                        }
                        else
                        {
                            int ret = NoteDb.updateNote(ChatAct.this,
                                    contactUid, "" + noteEdit.getText());
                            if (-1 != ret)
                            {
                                note = noteEdit.getText() + "";
                            }
                        }
                    }

                    noteText.setVisibility(View.VISIBLE);
                    noteText.setText("备注：" + note);
                    break;
                case R.id.layout_openmail :
                    startActivity(new Intent(ChatAct.this,
                            MemberServiceAct.class));
                    break;
                case R.id.img_voice_conent :
                    toggleVoiceInput();
                    break;
                // Opening the panel hides the keyboard and shows the panel 100 ms later, so the
                // panel appears after the keyboard has gone. Closing hides the panel, then focuses
                // the edit box and forces the keyboard open after the same delay.
                case R.id.img_expression :
                {
                    if (!faceShown)
                    {
                        expressionBtn
                                .setImageResource(R.drawable.input_ic);
                        imm.hideSoftInputFromWindow(
                                msgEdit.getWindowToken(), 0);

                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                expressionContainer
                                        .setVisibility(View.VISIBLE);
                                menuContainer.setVisibility(View.GONE);
                                faceShown = true;
                                moreShown = false;
                            }
                        }, 100);

                    }
                    else
                    {
                        expressionBtn
                                .setImageResource(R.drawable.face_press);
                        expressionContainer.setVisibility(View.GONE);
                        menuContainer.setVisibility(View.GONE);
                        msgEdit.setFocusable(true);
                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                msgEdit.requestFocus();
                                imm.showSoftInput(msgEdit,
                                        InputMethodManager.SHOW_FORCED);
                            }
                        }, 100);

                        faceShown = false;
                        moreShown = false;
                    }
                }
                    break;
                // Same delayed pattern as the emoji toggle. Opening the menu also leaves voice
                // mode: the voice icon is reset and the edit box is shown again.
                case R.id.chat_btn_more :
                    expressionBtn
                            .setImageResource(R.drawable.face_press);
                    if (!moreShown)
                    {
                        imm.hideSoftInputFromWindow(
                                msgEdit.getWindowToken(), 0);
                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                expressionContainer.setVisibility(View.GONE);
                                menuContainer.setVisibility(View.VISIBLE);
                                voiceBtn
                                        .setImageResource(R.drawable.voice_ic);
                                msgEdit.setVisibility(View.VISIBLE);
                                expressionBtn.setVisibility(View.VISIBLE);
                                recordBtn.setVisibility(View.GONE);
                                moreShown = true;
                                faceShown = false;
                                voiceMode = false;
                            }
                        }, 100);

                    }
                    else
                    {
                        expressionContainer.setVisibility(View.GONE);
                        menuContainer.setVisibility(View.GONE);
                        msgEdit.setFocusable(true);
                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                msgEdit.requestFocus();
                                imm.showSoftInput(msgEdit,
                                        InputMethodManager.SHOW_FORCED);
                            }
                        }, 100);

                        moreShown = false;
                    }
                    break;
                case R.id.chat_btn_send :
                    sendMessage();
                    break;
                case R.id.chat_btn_member :
                {
                    Intent i = new Intent(ChatAct.this, MemberServiceAct.class);
                    startActivity(i);
                }
                    break;
                case R.id.pic_layout :
                {
                    // vipStatus 1 gets the VIP dialog instead of the picker. Without read
                    // permission the request uses code 2, and a grant opens the picker from
                    // onRequestPermissionsResult; otherwise the picker opens with the camera
                    // entry, up to 9 pictures, mode 1, and any earlier selection.
                    if (AppConfig.vipStatus == 1)
                    {
                        showVipDialog("提示", "开通VIP才可以发送图片或小视频呦！");
                    }
                    else
                    {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                            break;
                        }
                        Intent intent = new Intent(this,
                                MultiImageSelectorActivity.class);

                        // 是否显示拍摄图片
                        intent.putExtra("show_camera", true);

                        // 是否显示文字
                        intent.putExtra("show_text", false);
                        // 最大可选择图片数量
                        intent.putExtra("max_select_count", 9);

                        // 选择模式
                        intent.putExtra("select_count_mode", 1);
                        // 默认选择
                        if (selectedImages != null
                                && selectedImages.size() > 0)
                        {
                            intent.putExtra("default_list", selectedImages);
                        }
                        startActivityForResult(intent, 2);
                    }
                }
                    break;
                case R.id.gift_layout :
                    openGiftShop();
                    break;
                // Starts VideoRecordAct with request code 1227; onActivityResult hands its result
                // to onImageCropped.
                case R.id.video_layout :
                    if (AppConfig.vipStatus == 1)
                    {
                        showVipDialog("提示", "开通VIP才可以发送图片或小视频呦！");
                    }
                    else
                    {
                        Intent intentVideo = new Intent(ChatAct.this,
                                VideoRecordAct.class);
                        intentVideo.putExtra("uid", contact.uid);
                        intentVideo.putExtra("type", "img");
                        startActivityForResult(intentVideo, 1227);
                    }
                    break;
                default :
                    break;
            }
        }
    }

    /**
     * Asks for read permission under code 2 only on API 23 and later and only when it is not yet
     * granted; a grant then reaches openImagePicker.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request read external storage permission if it's necessary
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        storagePermissions,
                        2);
            }
        }
    }

    /**
     * On API 23 and later without read permission, write permission is requested first under code
     * 1. That result calls requestStoragePermission, whose code 2 result opens the picker again,
     * so a full first run is code 1, then code 2, then the picker.
     */
    private void openImagePicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            Intent intent = new Intent(this,
                    MultiImageSelectorActivity.class);

            // 是否显示拍摄图片
            intent.putExtra("show_camera", true);

            // 是否显示文字
            intent.putExtra("show_text", false);
            // 最大可选择图片数量
            intent.putExtra("max_select_count", 9);

            // 选择模式
            intent.putExtra("select_count_mode", 1);
            // 默认选择
            if (selectedImages != null
                    && selectedImages.size() > 0)
            {
                intent.putExtra("default_list", selectedImages);
            }
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 2 opens the picker only when the first result is a grant, and an empty result array
        // counts as a denial. Code 1 moves on to the read request whatever the result, and any
        // other code goes to the superclass.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    openImagePicker();
                }
                break;
            }
            case 1: {
                requestStoragePermission();
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

    /**
     * Switches between text and voice input after hiding the keyboard and both panels. Entering
     * voice mode hides the edit box and emoji button and clears faceShown and moreShown; leaving
     * it restores them. Both directions set the record button to GONE.
     */
    private void toggleVoiceInput()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);

        expressionContainer.setVisibility(View.GONE);
        menuContainer.setVisibility(View.GONE);

        if (voiceMode)
        {
            voiceBtn.setImageResource(R.drawable.voice_ic);
            msgEdit.setVisibility(View.VISIBLE);
            expressionBtn.setVisibility(View.VISIBLE);
            sendBtnFrame.setVisibility(View.VISIBLE);
            moreBtn.setVisibility(View.VISIBLE);
            recordBtn.setVisibility(View.GONE);
            voiceMode = false;
        }
        else
        {
            voiceBtn.setImageResource(R.drawable.input_ic);
            msgEdit.setVisibility(View.GONE);
            expressionBtn.setVisibility(View.GONE);
            sendBtnFrame.setVisibility(View.VISIBLE);
            recordBtn.setVisibility(View.GONE);
            moreBtn.setVisibility(View.VISIBLE);
            moreShown = false;
            faceShown = false;
            voiceMode = true;
        }
    }

    /**
     * Handles taps on a row's content. The tag is the msgid set in getView, and the grandparent of
     * the tapped view is the row that holds the lock box. A visible lock box, or content locked
     * for a non-member, leads to the member screen. Otherwise the action depends on the stored
     * type: 51 opens the picture, 52 plays the video and 53 plays the voice, downloading first
     * when the local copy is missing.
     */
    private void onMessageClick(View v)
    {
        if (v != null && v.getTag() != null)
        {
            int id = (int) v.getTag();
            ViewGroup vg = (ViewGroup) (v.getParent().getParent());
            ViewGroup lock_vg = (ViewGroup) vg
                    .findViewById(R.id.chatin_box_lock);
            if (lock_vg != null && lock_vg.getVisibility() == View.VISIBLE)
            {
                handler.sendEmptyMessage(1224);
            }
            else
            {
                // Each field comes from its own getMail call with the same msgid, so every read is
                // a separate cache lookup of the same row.
                String content = CacheCleaner.getMail(
                        this, AppConfig.myUid, contact.uid, id).content;
                int type = CacheCleaner.getMail(this,
                        AppConfig.myUid, contact.uid, id).type;
                int sender = CacheCleaner.getMail(this,
                        AppConfig.myUid, contact.uid, id).sender;
                final String amrurl = CacheCleaner.getMail(this,
                        AppConfig.myUid, contact.uid, id).amrurl;
                final String vidurl = CacheCleaner.getMail(this,
                        AppConfig.myUid, contact.uid, id).videourl;
                final String picurl = CacheCleaner.getMail(this,
                        AppConfig.myUid, contact.uid, id).picurl;
                boolean isVip = AppConfig.isVip()
                        || AppConfig.hasMailService();

                // Locked means the stored row has lock 1 and the user has neither VIP nor mail
                // service.
                boolean isContentLocked = false;
                if (CacheCleaner.getMail(this, AppConfig.myUid,
                        contact.uid, id).lock == 1 && !isVip)
                {
                    isContentLocked = true;
                }


                if (isContentLocked)
                {

                    if (AppConfig.isVip() && AppConfig.hasMailService())
                    {
                        handler.sendEmptyMessage(1219);
                    }
                    else
                    {
                        if (!isOfficial)
                        {
                            // Content holding contact details sends 1220 and other content sends
                            // 1219; ChatHandler opens MemberServiceAct for both codes.
                            if (ContactInfoChecker.contains(content))
                            {
                                handler.sendEmptyMessage(1220);
                            }
                            else
                            {
                                handler.sendEmptyMessage(1219);
                            }
                        }
                        else
                        {
                            handler.sendEmptyMessage(1219);
                        }
                    }
                }
                else
                {
                    if (type == 51)
                    {
                        final String path = picurl;
                        // Incoming pictures (sender 0) are opened from their local copy, named by
                        // AgeFormatter.getLocalFile, when it exists. Otherwise they are queued on
                        // picDownloader, and its callback sends 1229 to open playingPicPath.
                        // Outgoing pictures already hold a local path in picurl and open only if
                        // that file exists.
                        if (!TextUtils.isEmpty(picurl) && sender == 0)
                        {
                            final String filename = AgeFormatter.getLocalFile(
                                    picurl, type);
                            // Remembered before any download starts, so 1229 can open the same
                            // file when the download finishes.
                            playingPicPath = filename;

                            File file = new File(filename);
                            if (file.exists())
                            {
                                // The browser opens one second after the tap.
                                handler.postDelayed(new Runnable()
                                {

                                    @Override
                                    public void run()
                                    {
                                        openPhotoBrowser(filename);
                                    }
                                }, 1000);
                            }
                            else
                            {
                                Downloader.Task di = new Downloader.Task();
                                di.url = picurl;
                                di.mode = 1;
                                picDownloader.add(di);
                            }
                        }
                        else
                        {
                            if (new File(picurl).exists())
                            {
                                handler.postDelayed(new Runnable()
                                {

                                    @Override
                                    public void run()
                                    {
                                        openPhotoBrowser(path);
                                    }
                                }, 1000);
                            }
                        }
                    }
                    else if (type == 52)
                    {
                        // Videos are handed to VideoPlayerAct with the stored URL, sender and
                        // type; no local check is made here.
                        String path = vidurl;
                        Intent i = new Intent(ChatAct.this,
                                VideoPlayerAct.class);
                        i.putExtra("movieUrl", path);
                        i.putExtra("sender", sender);
                        i.putExtra("type", type);
                        startActivity(i);
                    }
                    else if (type == 53)
                    {
                        // Stored before playback so that 1228 can animate the tapped bubble after
                        // a download.
                        playingVoiceView = v;
                        final String path = amrurl;
                        // Same pattern as pictures. An incoming voice message plays from its local
                        // copy after one second, or is queued on voiceDownloader with the bubble
                        // attached; 1228 then plays playingAmrPath. Outgoing recordings play
                        // straight from amrurl when the file exists.
                        if (!TextUtils.isEmpty(amrurl) && sender == 0)
                        {
                            final String filename = AgeFormatter.getLocalFile(
                                    amrurl, type);
                            playingAmrPath = filename;
                            if (new File(filename).exists())
                            {
                                handler.postDelayed(new Runnable()
                                {

                                    @Override
                                    public void run()
                                    {
                                        startVoiceAnimation(v, sender);
                                        VoicePlayer.play(filename,
                                                new MediaPlayer.OnCompletionListener()
                                                {

                                                    @Override
                                                    public void onCompletion(
                                                            MediaPlayer mp)
                                                    {
                                                        // On completion the incoming icon goes back to its
                                                        // still image; for outgoing recordings the outgoing
                                                        // icon is reset instead.
                                                        otherVoiceIcon
                                                                .setBackgroundResource(R.drawable.voice_other_ic);
                                                    }
                                                });
                                    }
                                }, 1000);
                            }
                            else
                            {
                                Downloader.Task di = new Downloader.Task();
                                di.url = amrurl;
                                di.mode = 1;
                                di.view = v;
                                voiceDownloader.add(di);
                            }
                        }
                        else
                        {
                            if (new File(amrurl).exists())
                            {
                                handler.postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        startVoiceAnimation(v, sender);
                                        VoicePlayer.play(path,
                                                new MediaPlayer.OnCompletionListener()
                                                {

                                                    @Override
                                                    public void onCompletion(
                                                            MediaPlayer mp)
                                                    {
                                                        myVoiceIcon
                                                                .setBackgroundResource(R.drawable.voice_me_ic);
                                                    }
                                                });
                                    }
                                }, 1000);

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Long press on a row's content. Nothing happens unless the row has a delete button. A visible
     * lock box or locked content leads to the member screen, and any other content asks for
     * confirmation before deletion. In every case the row's delete button becomes lastDelBtn,
     * tagged with the msgid, so the next touch hides it.
     */
    private void onMessageLongClick(View v)
    {
        if (v != null && v.getTag() != null)
        {
            int id = (int) v.getTag();
            ViewGroup vg = (ViewGroup) (v.getParent().getParent());

            ImageView del_btn = (ImageView) vg.findViewById(R.id.chat_btn_del);
            if (del_btn != null)
            {
                ViewGroup lock_vg = (ViewGroup) vg
                        .findViewById(R.id.chatin_box_lock);
                if (lock_vg != null && lock_vg.getVisibility() == View.VISIBLE)
                {
                    handler.sendEmptyMessage(1224);
                }
                else
                {
                    String content = CacheCleaner.getMail(
                            this, AppConfig.myUid, contact.uid, id).content;
                    boolean isVip = AppConfig.isVip()
                            || AppConfig.hasMailService();
                    boolean isContentLocked = false;
                    if (CacheCleaner.getMail(this, AppConfig.myUid,
                            contact.uid, id).lock == 1 && !isVip)
                    {
                        isContentLocked = true;
                    }
                    if (isContentLocked)
                    {
                        if (AppConfig.isVip() && AppConfig.hasMailService())
                        {
                            handler.sendEmptyMessage(1219);
                        }
                        else
                        {
                            if (!isOfficial)
                            {
                                if (ContactInfoChecker.contains(content))
                                {
                                    handler.sendEmptyMessage(1220);
                                }
                                else
                                {
                                    handler.sendEmptyMessage(1219);
                                }
                            }
                            else
                            {
                                handler.sendEmptyMessage(1219);
                            }
                        }
                    }
                    else
                    {
                        confirmDeleteMessage(id);
                    }

                    lastDelBtn = del_btn;
                    lastDelBtn.setTag(id);
                }
            }
        }
    }

    /**
     * Closes any open dialog first, since only one is tracked. Confirming sends 1214 with the
     * msgid in arg1 to delete the row from the cache and then 1211 to hide the delete button.
     */
    private void confirmDeleteMessage(final int id)
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        showConfirmDialog("删除", "确定要删除该消息吗？", "先留着吧",
                "确定删除", new BaseAct.ConfirmCallback()
        {
            @Override
            public void onResult(boolean confirmAction)
            {
                if (confirmAction)
                {
                    Message msg = handler.obtainMessage(1214, id, 0);
                    handler.sendMessage(msg);
                    handler.sendEmptyMessage(1211);
                }
            }
        });
    }

    /**
     * Only successful downloads post 1228; the type goes in arg1. A failed download posts nothing,
     * so the voice message simply does not play.
     */
    private Downloader.Callback voiceDownloadCb = new Downloader.Callback()
    {

        @Override
        public void onComplete(int type, boolean ok)
        {
            if (ok)
            {
                Message msg = handler.obtainMessage(1228, type, 0);
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Successful picture downloads post 1229, which opens playingPicPath.
     */
    private Downloader.Callback picDownloadCb = new Downloader.Callback()
    {

        @Override
        public void onComplete(int type, boolean ok)
        {
            if (ok)
            {
                Message msg = handler.obtainMessage(1229, type, 0);
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Built by field initializers, so AppSettings.getInstance() must already give the voice and
     * image directories when the activity object is constructed, before onCreate.
     */
    private Downloader voiceDownloader = new Downloader(AppSettings
            .getInstance().getVoiceDir(), voiceDownloadCb);
    private Downloader picDownloader = new Downloader(AppSettings
            .getInstance().getImageDir(), picDownloadCb);
    /**
     * Set true by settling and by the idle handler and set false when a drag starts, so the idle
     * rebuild runs only when a drag ends without a settling phase in between.
     */
    private boolean pageSwitching = false;
    /** 从右向左滑动 */
    public boolean swipeLeft = false;
    /** 从左向右滑动 */
    public boolean swipeRight = false;
    /**
     * Local files waiting on a download, set in onMessageClick and read when 1228 or 1229 arrives.
     */
    private String playingAmrPath = null;
    private String playingPicPath = null;

    class FacePageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {

        }

        /**
         * Clears every dot and selects the one at the new page index, which works because dots are
         * added in page order.
         */
        @Override
        public void onPageSelected(int arg0)
        {
            for (int i = 0; i < faceDotsContainer.getChildCount(); i++)
            {
                faceDotsContainer.getChildAt(i).setSelected(false);
            }
            faceDotsContainer.getChildAt(arg0).setSelected(true);
        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
            // The states follow ViewPager: 0 idle, 1 dragging, 2 settling. On idle after a drag
            // with no settling, the pack is reset to the bundled default and the pages are
            // rebuilt. The rebuild jumps to the last page if the last move was rightward.
            switch (arg0)
            {
                case 0 :
                    if (!pageSwitching)
                    {
                        defaultPack = "默认";
                        emojiPackPath = null;

                        expressionBtn
                                .setImageResource(R.drawable.face_press);
                        facePagerAdapter = null;
                        faceDotsContainer.removeAllViews();
                        loadEmojiList();
                        refreshFacePages(swipeRight);
                    }
                    pageSwitching = true;
                    break;
                case 1 :
                    pageSwitching = false;
                    break;
                case 2 :
                    pageSwitching = true;
                    break;
            }
        }
    }

    /**
     * Runs on the main thread that created it in onCreate, so background callbacks and cache
     * events reach the views through these codes. 1211 to 1229 are internal actions; 100/101,
     * 200/202 and 300/303 are the success and failure codes for picture, video and voice uploads.
     */
    @SuppressLint("HandlerLeak")
    private class ChatHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Shows the value carried in arg1 as a toast.
                case 404 :
                    showToast("st== " + msg.arg1);
                    break;
                case 1211 :
                    hideLastDelBtn();
                    break;
                case 1212 :
                    refreshMessages();
                    break;
                case 1213 :
                    openOtherInfo();
                    break;
                // Deletes one row by the msgid in arg1; the visible list changes only when
                // mailItems is reloaded.
                case 1214 : {
                    if (contact != null)
                    {
                        int id = msg.arg1;
                        CacheCleaner.deleteMail(ChatAct.this,
                                AppConfig.myUid, contact.uid, id);
                    }
                    break;
                }
                // All these codes, whether read limit, contact details, locked content or lock box
                // tap, open the same member service screen.
                case 1217 :
                case 1218 :
                case 1219 :
                case 1220 :
                case 1224 : {
                    Intent i = new Intent(ChatAct.this, MemberServiceAct.class);
                    startActivity(i);
                    break;
                }
                case 1221 : {
                    finish();
                    break;
                }
                // The confirmation text picks its pronoun from AppConfig.sex. Confirming deletes
                // all mail with the contact, then the contact entry and then the note, and
                // finishes the screen.
                case 1225 : {
                    String desc = "删除所有私信，和"
                            +
                            (AppConfig.sex == 1
                            ? "她" : "他") + "一刀两断？";

                    showConfirmDialog("删除私信", desc, "取消", "确认", new BaseAct.ConfirmCallback() {
                        @Override
                        public void onResult(boolean confirmAction) {
                            if (confirmAction) {
                                CacheCleaner.deleteAll(ChatAct.this,
                                        AppConfig.myUid, contact.uid);
                                //删除整个联系人
                                Contact.delete(ChatAct.this, AppConfig.myUid, contact.uid);

                                NoteDb
                                        .deleteNote(ChatAct.this, contact.uid);
                                finish();
                            }
                        }
                    });
                    break;
                }
                case 1226 : {
                    // Acts only while active is still true and then clears it, so only the first
                    // 1226 of a screen instance counts. After 500 ms the member screen opens
                    // unless both statuses equal 2 or the contact is official.
                    if (active)
                    {
                        handler.postDelayed(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                if (!(AppConfig.mailStatus == 2
                                        && AppConfig.vipStatus == 2))
                                {
                                    if (!isOfficial)
                                    {
                                        Intent i = new Intent(ChatAct.this,
                                                MemberServiceAct.class);
                                        startActivity(i);
                                    }

                                }
                            }

                        }, 500);

                        active = false;

                    }
                    break;
                }
                // Picture results carry the local path in obj. Success stores an unlocked sent row
                // (lock 0), failure stores a locked one (lock 1) and replaces the input bar with
                // the member button; either way the more menu closes.
                case 100 :
                {
                    showToast("发送成功");
                    String path = (String) msg.obj;
                    addMailItem(path, null, 0,
                            51);
                    menuContainer.setVisibility(View.GONE);
                }
                    break;
                case 101 :
                {
                    showToast("发送失败");
                    showSendingState();
                    String path = (String) msg.obj;
                    addMailItem(path, null, 1,
                            51);
                    menuContainer.setVisibility(View.GONE);
                }
                    break;
                // Video results take their paths from videoPath and videoPicPath, which
                // VideoUploadThread set before uploading.
                case 200 :
                {
                    showToast("发送成功");
                    addMailItem(videoPath, videoPicPath, 0, 52);
                    menuContainer.setVisibility(View.GONE);
                }
                    break;
                case 202 :
                {
                    showToast("发送失败");
                    showSendingState();
                    addMailItem(videoPath, videoPicPath, 1,
                            52);
                    menuContainer.setVisibility(View.GONE);
                }
                    break;
                // Voice results use recordPath and recordSecondsText from onVoiceRecorded, so a
                // second recording finishing before the first result would change which values are
                // stored.
                case 300 :
                {
                    showToast("发送成功");
                    addMailItem(recordPath, recordSecondsText, 0,
                            53);
                    menuContainer.setVisibility(View.GONE);
                }
                    break;
                case 303 :
                {
                    showToast("发送失败");
                    showSendingState();
                    addMailItem(recordPath, recordSecondsText, 1,
                            53);
                    menuContainer.setVisibility(View.GONE);
                }
                    break;
                // The voice download finished: the incoming animation starts on the saved bubble
                // and the file plays; on completion the incoming icon is reset.
                case 1228: {
                    startVoiceAnimation(playingVoiceView, 0);
                    VoicePlayer.play(playingAmrPath,
                            new MediaPlayer.OnCompletionListener()
                            {
                                @Override
                                public void onCompletion(
                                        MediaPlayer mp)
                                {
                                    otherVoiceIcon.setBackgroundResource(R.drawable.voice_other_ic);
                                }
                            });
                    break;
                }
                case 1229: {
                    openPhotoBrowser(playingPicPath);
                    break;
                }

                default :
                    break;
            }
        }
    }

    /**
     * 语音上传
     */

    private class VoiceUploadThread extends Thread
    {

        /**
         * Reads recordPath when the thread runs. If the file does not exist, no upload starts and
         * no result code follows from here.
         */
        @Override
        public void run()
        {
            File file = new File(recordPath);
            if (file.exists())
            {
                MediaUploader.upload(ChatAct.this, handler, file, null, contact.uid,
                        recordSeconds, 53, null);
            }
        }
    }

    /**
     * 视频 图片上传
     */
    private class VideoUploadThread extends Thread
    {

        /**
         * Takes the first two paths by position, so it is started only when videoPaths has at
         * least two entries. Only the files that existed are uploaded.
         */
        @Override
        public void run()
        {
            videoPath = videoPaths.get(0);
            videoPicPath = videoPaths.get(1);
            MediaUploader.upload(ChatAct.this, handler, null, videoFiles,
                    contact.uid, 0, 52, null);
        }
    }

    /**
     * 图片上传
     */
    private class ImageUploadThread extends Thread
    {
        /**
         * Captured when the thread is created. A later selection assigns new lists to the fields,
         * so this thread keeps uploading the lists it started with.
         */
        private final ArrayList<File> files = imageFiles;
        private final ArrayList<String> paths = imagePaths;

        @Override
        public void run()
        {
            Logger.info("ChatAct", "UploadThread thread run .....");
            if (files != null && files.size() > 0)
            {
                // Uploads one picture at a time with a two-second pause in between, passing the
                // original path alongside each file. An interrupt only cuts the pause short.
                for (int i = 0; i < files.size(); i++)
                {
                    uploadingPath = paths.get(i);
                    MediaUploader.upload(ChatAct.this, handler,
                            files.get(i), null, contact.uid, 0,
                            51,
                            paths.get(i));
                    try
                    {
                        Thread.sleep(2000);
                    }
                    catch (InterruptedException e)
                    {
                    }
                }

            }
            Logger.info("ChatAct", "UploadThread thread end .....");
        }

    }

    // 打开照片浏览器
    private void openPhotoBrowser(final String path)
    {
        // The browser gets a one-element list opened at position 0.
        String[] pics = { path };
        Intent intent = new Intent(ChatAct.this,
                CCwantPhotoBrowserActivity.class);
        intent.putExtra("CCwantPhotoList", (Serializable) Arrays.asList(pics));
        intent.putExtra("CCwantPhotoPosition", 0);
        intent.putExtra("edit", false);
        intent.putExtra("url", false);
        intent.putExtra("pictype", 0);
        startActivity(intent);
    }

    /** 隐藏最近弹出的删除按钮 */
    private void hideLastDelBtn()
    {
        // Clearing the field after hiding makes repeated calls harmless.
        if (lastDelBtn != null)
        {
            lastDelBtn.setVisibility(View.GONE);
            lastDelBtn = null;
        }
    }

    /**
     * Each page holds 20 faces, leaving one cell for delete, and a partial page counts as a full
     * page. Example: 45 faces gives 45 % 20 = 5, so 45 / 20 + 1 = 3 pages; 40 faces gives exactly
     * 2; no faces gives 0.
     */
    private int getFacePageCount()
    {
        int page = 0;
        int count = emojiNames.size();
        faceColumns = 7;
        faceRows = 3;
        int remaind = count % (faceColumns * faceRows - 1);
        if (remaind == 0)// save spare place for delete button
        {
            page = count / (faceColumns * faceRows - 1);
        }
        else
        {
            page = count / (faceColumns * faceRows - 1) + 1;
        }
        return page;
    }

    /**
     * Cuts the slice of faces for one page from both parallel lists and adds the delete entry as
     * the last cell. Example for page 2 of 45 faces: the range is 40 to min(60, 45) = 45, so 5
     * faces plus delete. Clicking a cell reads the label from the item's second child and either
     * inserts an emoji span or deletes.
     */
    private View createFacePage(int pageNo)
    {
        View v = LayoutInflater.from(this).inflate(
                R.layout.face_gridview_small, null);
        List<String> subList = new ArrayList<String>();
        List<String> defaultList = new ArrayList<String>();
        faceColumns = 7;
        faceRows = 3;
        subList
                .addAll(emojiNames
                        .subList(
                                pageNo * (faceColumns * faceRows - 1),
                                ((faceColumns * faceRows - 1) * (pageNo + 1)) > emojiNames
                                        .size()
                                        ? emojiNames.size() : (faceColumns
                                        * faceRows - 1)
                                        * (pageNo + 1)));
        defaultList
                .addAll(emojiKeys
                        .subList(
                                pageNo * (faceColumns * faceRows - 1),
                                ((faceColumns * faceRows - 1) * (pageNo + 1)) > emojiKeys
                                        .size()
                                        ? emojiKeys.size() : (faceColumns
                                        * faceRows - 1)
                                        * (pageNo + 1)));

        subList.add("删除");
        defaultList.add("删除");

        GridView gridview = (GridView) v.findViewById(R.id.chart_face_gv);
        FaceAdapter faceAdapter = new FaceAdapter(this);
        faceAdapter.setData(subList, defaultList);
        gridview.setAdapter(faceAdapter);
        gridview.setNumColumns(faceColumns);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3)
            {
                TextView faceNameTV = (TextView) ((LinearLayout) arg1)
                        .getChildAt(1);
                CharSequence clickFaceName = faceNameTV.getText();

                clickedFaces.add(clickFaceName.toString());

                // Any label containing the delete word deletes instead of inserting. While
                // inBracket is true, face clicks insert nothing, so a token cut by the length
                // guard is not extended.
                if (!clickFaceName.toString().contains("删除"))
                {
                    if (!inBracket)
                    {
                        insertText(buildEmojiSpan(clickFaceName.toString()));
                    }
                }
                else
                {
                    deleteFaceOrChar();
                }
            }
        });
        return gridview;
    }

    private ImageView createDotImage(int pageCount)
    {
        // The dot's id is set to the page index it marks.
        ImageView dotImg = (ImageView) LayoutInflater.from(this).inflate(
                R.layout.dotimg_item, null).findViewById(R.id.face_dot);
        dotImg.setId(pageCount);
        return dotImg;
    }

    /**
     * A selection is replaced: the selected text is removed first, then the token goes in at the
     * cursor.
     */
    private void insertText(CharSequence text)
    {
        int cursorStart = Selection.getSelectionStart(msgEdit.getText());
        int cursorEnd = Selection.getSelectionEnd(msgEdit.getText());
        if (cursorStart != cursorEnd)
        {
            msgEdit.getText().replace(cursorStart, cursorEnd, "");
        }
        int cursor = Selection.getSelectionEnd(msgEdit.getText());
        msgEdit.getText().insert(cursor, text);

    }

    /**
     * With no selection, if the character before the cursor is a closing 】, the text from the last
     * 【 before the cursor to the cursor is deleted, so a whole emoji token goes at once; otherwise
     * one character is deleted. With a selection, the selection is deleted. Example: "hi" plus a
     * token from index 2 to 9 with the cursor at 10 deletes 2 to 10 and leaves "hi".
     */
    private void deleteFaceOrChar()
    {
        if (msgEdit.getText().length() != 0)
        {
            int iCursorEnd = Selection
                    .getSelectionEnd(msgEdit.getText());
            int iCursorStart = Selection.getSelectionStart(msgEdit
                    .getText());

            if (iCursorEnd > 0)
            {
                if (iCursorEnd == iCursorStart)
                {
                    if (isFaceEnd(iCursorEnd))
                    {
                        msgEdit.getText().delete(faceStart, iCursorEnd);
                    }
                    else
                    {
                        msgEdit.getText().delete(iCursorEnd - 1, iCursorEnd);
                    }
                }
                else
                {
                    msgEdit.getText().delete(iCursorStart, iCursorEnd);
                }
            }
        }

    }

    /**
     * Pack label written into every inserted token; getFaceType later reads it back to classify
     * rows.
     */
    private String defaultPack = "默认";

    /**
     * The image span covers the whole bracketed text, so the Editable still holds the readable
     * token that is sent and later parsed. The bitmap is scaled by density / 1.5: a density of 3.0
     * gives 2x and a density of 1.5 leaves it at its original size.
     */
    private SpannableStringBuilder buildEmojiSpan(String msg)
    {
        // 输入转换的表情位置
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String tempText = "【" + defaultPack + " · " + msg + "】";
        sb.append(tempText);
        Bitmap bmp = null;
        if (emojiPackPath == null)
        {
            try
            {
                bmp = BitmapFactory.decodeStream(getAssets().open(
                        "emoji/png/" + emojiMap.get(msg) + ".png"));
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            bmp = BitmapUtil.decode(emojiPackPath + msg
                    + ".pngemoji");
        }

        AppSettings settings = AppSettings.getInstance();
        AppSettings.ScreenMetrics windowMeta = settings.getScreenMetrics();
        Matrix matrix = new Matrix();
        float scale = (float) (windowMeta.density / 1.5);
        matrix.postScale(scale, scale);
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                matrix, true);

        sb.setSpan(new ImageSpan(this, bmp), sb.length() - tempText.length(),
                sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }

    private int faceStart = 0;
    boolean blockedSend = false;

    /**
     * Expects iCursorEnd greater than 0, which deleteFaceOrChar checks first. When the character
     * before the cursor is 】, it records the index of the last 【 before the cursor in faceStart as
     * a side effect, for the delete that follows.
     */
    private boolean isFaceEnd(int iCursorEnd)
    {
        boolean isEnd = false;
        String content = msgEdit.getText().toString()
                .substring(0, iCursorEnd);
        if (content.substring(iCursorEnd - 1, iCursorEnd).equals("】"))
        {
            List<Integer> starts = new ArrayList<Integer>();
            for (int i = 0; i < content.length(); i++)
            {
                if (content.substring(i, i + 1).equals("【"))
                {
                    starts.add(i);
                }
            }

            if (starts != null && starts.size() > 0)
            {
                faceStart = starts.get(starts.size() - 1);
            }
            isEnd = true;
        }
        return isEnd;
    }

    /**
     * The contact's area is sent as both province and city.
     */
    private void openGiftShop()
    {
        Intent i = new Intent(ChatAct.this, GiftShopAct.class);
        BriefInfo baseinfo = new BriefInfo();
        baseinfo.uid = contact.uid;
        baseinfo.avatar = contact.avatar;
        baseinfo.nickname = contact.nickname;
        baseinfo.age = contact.age;
        baseinfo.height = contact.height;
        baseinfo.province = contact.area;
        baseinfo.city = contact.area;
        i.putExtra("baseinfo", baseinfo);
        startActivity(i);
    }

    /**
     * Trims the text and clears the field before deciding. A non-member's message with contact
     * details, to anyone but the official account, is stored at once as a locked sent row, and the
     * input bar is replaced by the member button. Otherwise a pending row is shown and the text
     * goes out through SendMailRequest, or through FeedbackRequest for the official account.
     */
    private void sendMessage()
    {
        final String msg = msgEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(msg))
        {
            msgEdit.setText("");
            boolean isMember = AppConfig.isVip()
                    || AppConfig.hasMailService();

            if (isMember)
            {
                // Members always clear the flag here; for non-members it is set only on a match
                // and is cleared again by the posted runnable, so it does not carry over to the
                // next send.
                blockedSend = false;
            }
            else
            {
                if (ContactInfoChecker.contains(msg) && !isOfficial)
                {
                    blockedSend = true;
                }
            }

            if (blockedSend)
            {
                handler.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        showSendingState();
                        addMailItem(msg, null, 1, 0);
                        blockedSend = false;
                    }
                });
            }
            else
            {
                addPendingText(msg);
                if (!isOfficial)
                {
                    sendTextMessage(msg);
                }
                else
                {
                    sendLockedText(msg);
                }
            }
        }
    }

    /**
     * Posts the text through FeedbackRequest. Success stores an unlocked sent row, and failure
     * leaves the pending row as it is.
     */
    private void sendLockedText(final String msg)
    {
        if (anonSender != null)
        {
            anonSender.cancel();
        }
        anonSender = new FeedbackRequest(ChatAct.this);
        anonSender.setContent(msg);
        anonSender.setListener(new HttpRequest.RequestListener()
        {

            @Override
            public void onSuccess(HttpRequest request)
            {
                addMailItem(msg, null, 0, 0);
            }

            @Override
            public void onFailure(HttpRequest req)
            {
            }
        });
        anonSender.start();
    }

    /**
     * Server codes decide the outcome. 201 stores a locked sent row, shows the member-only input
     * bar and sends 1226. 202 sets sendFailed and sends 1226 without storing a row. 200 stores an
     * unlocked row. Any other code does nothing. A transport failure sets sendFailed and refreshes
     * the list, so every row that is not marked as sent shows the failure text.
     */
    private void sendTextMessage(final String msg)
    {
        if (textSender != null)
        {
            textSender.cancel();
        }

        textSender = new SendMailRequest(ChatAct.this);
        textSender.setParams(contact.uid, msg, 1);
        textSender.setListener(new HttpRequest.RequestListener()
        {

            @Override
            public void onSuccess(HttpRequest request)
            {
                if (request.getResponse().getCode() == 201)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            showSendingState();
                            addMailItem(msg, null, 1, 0);
                            sendFailed = false;
                        }
                    });
                    handler.sendEmptyMessage(1226);
                }
                else if (request.getResponse().getCode() == 202)
                {
                    sendFailed = true;
                    handler.sendEmptyMessage(1226);
                }
                else if (request.getResponse().getCode() == 200)
                {
                    sendFailed = false;
                    addMailItem(msg, null, 0, 0);
                }
            }

            @Override
            public void onFailure(HttpRequest req)
            {
                sendFailed = true;
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (adapter != null)
                        {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        textSender.start();
    }

    /**
     * Builds one outgoing row (sender 1, read, given lock) and inserts it into the cache; the
     * visible list changes when mailItems is reloaded. Type picks the fields: 51 fills picurl, 52
     * fills videopic and videourl, 53 fills amrurl and amrtime, and any other type fills content.
     */
    private void addMailItem(String mailContent, final String fileUrl, int lock,
                             int type)
    {
        // The msgid is the current time in whole seconds, so rows added within the same second
        // share an id. Example: 5,000,999 ms gives 5000.
        int id = (int) (System.currentTimeMillis() / 1000L);
        MailItem item = new MailItem();
        item.myid = AppConfig.myUid;
        item.msgid = id;
        item.contact = contact.uid;
        item.sender = 1;
        item.type = type;
        item.read = 1;
        item.lock = lock;

        if (type == 51)
        {
            item.picurl = mailContent;
        }
        else if (type == 52)
        {
            item.videopic = mailContent;
            item.videourl = fileUrl;
        }
        else if (type == 53)
        {
            item.amrurl = mailContent;
            item.amrtime = fileUrl;
        }
        else
        {
            item.content = mailContent;
        }
        item.date = AgeFormatter.now();
        item.imgtype = "0";

        ArrayList<MailItem> list = new ArrayList<MailItem>();
        list.add(item);
        CacheCleaner.insert(ChatAct.this, list);
    }

    /**
     * Adds an in-memory text row marked pending (msgSendingType 2) and redraws at once; it is not
     * written to the cache and disappears when refreshMessages replaces mailItems.
     */
    private void addPendingText(String msg)
    {
        int id = (int) (System.currentTimeMillis() / 1000L);
        MailItem item = new MailItem();
        item.myid = AppConfig.myUid;
        item.msgid = id;
        item.contact = contact.uid;
        item.sender = 1;
        item.read = 1;
        item.lock = 0;
        item.type = 1;
        item.content = msg;
        item.date = AgeFormatter.now();
        item.imgtype = "0";
        item.msgSendingType = 2;

        if (mailItems == null)
        {
            mailItems = new ArrayList<MailItem>();
        }

        mailItems.add(item);
        if (adapter == null)
        {
            adapter = new MailAdapter();
            chatList.setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pending row as addPendingText for picture, video or voice, with the type-to-field
     * mapping of addMailItem. It does not redraw; each caller refreshes the adapter after adding
     * its rows.
     */
    private void addPendingMedia(String mailContent, String fileurl, int type)
    {
        int id = (int) (System.currentTimeMillis() / 1000L);
        MailItem item = new MailItem();
        item.myid = AppConfig.myUid;
        item.msgid = id;
        item.contact = contact.uid;
        item.sender = 1;
        item.type = type;
        item.read = 1;
        item.lock = 0;

        if (type == 51)
        {
            item.picurl = mailContent;
        }
        else if (type == 52)
        {
            item.videopic = mailContent;
            item.videourl = fileurl;
        }
        else if (type == 53)
        {
            item.amrurl = mailContent;
            item.amrtime = fileurl;
        }
        else
        {
            item.content = mailContent;
        }
        item.date = AgeFormatter.now();
        item.imgtype = "0";
        item.msgSendingType = 2;

        if (mailItems == null)
        {
            mailItems = new ArrayList<MailItem>();
        }

        mailItems.add(item);

    }

    /**
     * 隐藏输入区，显示开通会员按钮
     */
    private void showSendingState()
    {
        // A later refreshMessages with a non-empty list restores the normal input bar.
        memberBtn.setVisibility(View.VISIBLE);
        msgEdit.setVisibility(View.GONE);
        sendBtn.setVisibility(View.GONE);
        expressionBtn.setVisibility(View.GONE);
        expressionContainer.setVisibility(View.GONE);
        moreBtn.setVisibility(View.GONE);
        recordBtn.setVisibility(View.GONE);
        voiceBtn.setVisibility(View.GONE);
        sendBtnFrame.setVisibility(View.GONE);
    }

    /**
     * The profile screen gets the opposite of AppConfig.sex, and disable_msg asks it not to offer
     * messaging.
     */
    private void openOtherInfo()
    {
        if (contact != null && contact.uid >= 0)
        {
            BriefInfo bi = new BriefInfo();
            bi.uid = contact.uid;
            bi.nickname = contact.nickname;
            bi.age = contact.age;
            bi.avatar = contact.avatar;
            bi.province = contact.area;
            bi.height = contact.height;
            bi.sex = (AppConfig.sex == 1 ? 0
                    : 1);
            bi.vip = contact.vip;
            Intent i = new Intent(ChatAct.this, OtherInfoAct.class);
            i.putExtra("user_info", bi);
            i.putExtra("disable_msg", true);
            startActivity(i);
        }
    }

    @Override
    public void onGlobalLayout()
    {
        // A gap of more than 100 pixels between the root view and the chat layout is taken as the
        // keyboard being up, and the emoji panel closes. Without that gap the panel matching
        // faceShown or voiceMode is shown.
        if (chatLayout.getRootView().getHeight() - chatLayout.getHeight() > 100
                && faceShown)// 说明是键盘弹出
        {
            expressionContainer.setVisibility(View.GONE);
            menuContainer.setVisibility(View.GONE);
            faceShown = false;
            voiceMode = false;
        }
        else
        {
            if (faceShown)
            {
                expressionContainer.setVisibility(View.VISIBLE);
                menuContainer.setVisibility(View.GONE);
                voiceMode = false;
            }
            if (voiceMode)
            {
                expressionContainer.setVisibility(View.GONE);
                menuContainer.setVisibility(View.VISIBLE);
                faceShown = false;
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // The first back press only closes the emoji panel; playback stops on every back press.
        if (faceShown)
        {
            expressionBtn.setImageResource(R.drawable.face_press);
            expressionContainer.setVisibility(View.GONE);
            menuContainer.setVisibility(View.GONE);
            faceShown = false;
            voiceMode = false;
        }
        else
        {
            super.onBackPressed();
        }
        VoicePlayer.stop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Every touch anywhere hides the last delete button through 1211.
        handler.sendEmptyMessage(1211);
        int action = ev.getAction();
        float x = ev.getX();
        switch (action)
        {
            // ACTION_DOWN falls through to the move case with a zero distance, so a press only
            // records the position. Each move compares with the previous event, not with the
            // press. Example: 100 to 110 gives dX 10 and sets swipeRight; a 4-pixel step changes
            // nothing.
            case MotionEvent.ACTION_DOWN :
                lastTouchX = x;
                // 按下后继续按移动处理
            case MotionEvent.ACTION_MOVE :
            {
                float dX = Math.abs(x - lastTouchX);
                boolean move;
                if (x > lastTouchX)
                {
                    move = true;
                }
                else
                {
                    move = false;
                }
                if (dX > 6.0F && move)
                {
                    swipeRight = true;
                    swipeLeft = false;
                }
                else if (dX > 6.0F && !move)
                {
                    swipeRight = false;
                    swipeLeft = true;
                }
                lastTouchX = x;
                break;
            }
            default :
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause()
    {
        Logger.info("ChatAct", "onPause");
        super.onPause();
        active = false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        active = false;
        CacheCleaner.removeListener(mailListener);
        // Only this screen's own button is cleared, so a newer chat screen's button stays
        // reachable from stopVoiceAnimations.
        if (recordBtn != null && recordBtn.getContext() == this)
        {
            recordBtn = null;
        }
        // Trims the shared text cache down to 100 entries. The keys are copied first because
        // removing entries while iterating the live key set would throw
        // ConcurrentModificationException. Example: 130 entries lose the first 30 keys in
        // iteration order.
        if (MyTextViewEx.cache.size() > 100)
        {
            Set<String> keySet = MyTextViewEx.cache.keySet();
            List<String> keyClone = new ArrayList<String>(keySet.size());
            for (String string : keySet)
            {
                keyClone.add(string);
            }

            for (String key : keyClone)
            {
                if (MyTextViewEx.cache.size() == 100)
                {
                    return;
                }

                MyTextViewEx.cache.remove(key);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 2 is the image picker and 1227 the video screen; results other than
        // RESULT_OK are ignored.
        if (requestCode == 2)
        {
            if (resultCode == RESULT_OK)
            {
                onImagesSelected(data);
            }
        }
        else if (requestCode == 1227)
        {
            if (resultCode == RESULT_OK)
            {
                onImageCropped(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every selected picture gets a pending row. Only pictures whose compressed copy exists in the
     * image directory are queued for upload. Both lists are replaced first, so a new selection
     * replaces the previous one.
     */
    private void onImagesSelected(final Intent data)
    {
        // 选择完成后的图片地址
        final ArrayList<String> paths = data
                .getStringArrayListExtra("select_result");
        imageFiles = new ArrayList<File>();
        imagePaths = new ArrayList<String>();
        for (int i = 0; i < paths.size(); i++)
        {
            // Each picture is compressed to 480 by 800 into the image directory, and the returned
            // name is resolved against that directory.
            String dstPath = BitmapUtil.compress(paths.get(i),
                    480, 800, 1);
            File file = new File(AppSettings.getInstance()
                    .getImageDir(), dstPath);
            Logger.debug(ChatAct.class.getSimpleName(), "-------------" + dstPath);
            if (file.exists())
            {
                Logger.debug(ChatAct.class.getSimpleName(), "-------------no" + dstPath);
                imageFiles.add(file);
                imagePaths.add(paths.get(i));
            }

            // The pending row uses the original path whether or not compression produced a file.
            // Example: three pictures of which one fails to compress give three rows but two
            // uploads.
            addPendingMedia(paths.get(i), null,
                    51);
        }

        if (adapter == null)
        {
            adapter = new ChatAct.MailAdapter();
            chatList.setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
        // The thread takes its lists from the fields just assigned above.
        new ImageUploadThread().start();
    }

    /**
     * Needs at least two paths from the video screen. Every path is kept in videoPaths, but only
     * existing files go into videoFiles. The pending row gets the first path as videopic and the
     * second as videourl, and the upload starts only under the same two-path check.
     */
    private void onImageCropped(Intent data)
    {
        ArrayList<String> paths = data.getStringArrayListExtra("crop_img_path");

        videoFiles.clear();
        videoPaths.clear();

        if (paths.size() >= 2)
        {
                for (int i = 0; i < paths.size(); i++)
                {
                    videoPaths.add(paths.get(i));
                    File file = new File(paths.get(i));
                    if (file.exists())
                    {
                        videoFiles.add(file);
                    }
                }

                addPendingMedia(videoPaths.get(0), videoPaths.get(1),
                        52);
        }

        if (adapter == null)
        {
            adapter = new ChatAct.MailAdapter();
            chatList.setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
        if (videoPaths.size() >= 2)
        {
            new VideoUploadThread().start();
        }

    }

    /**
     * Draws incoming rows (sender 0) with chat_item_in and outgoing rows (sender 1) with
     * chat_item_out, so sender must be 0 or 1 to match the two view types. Membership is read once
     * when the adapter is built, and the adapter lives as long as the screen.
     */
    @SuppressLint("InflateParams")
    private class MailAdapter extends BaseAdapter
    {
        private LayoutInflater inflater = LayoutInflater.from(ChatAct.this);
        private boolean isVip = AppConfig.isVip()
                || AppConfig.hasMailService();
        private int bubbleMaxWidth, bubbleMinWidth;

        public MailAdapter()
        {
            WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // Voice bubble width limits: for a width of 1080 pixels, 864 and 162.
            bubbleMaxWidth = (int) (outMetrics.widthPixels * 0.8f);
            bubbleMinWidth = (int) (outMetrics.widthPixels * 0.15f);
        }

        @Override
        public int getCount()
        {
            return mailItems == null ? 0 : mailItems.size();
        }

        @Override
        public Object getItem(int pos)
        {
            return mailItems.get(pos);
        }

        @Override
        public long getItemId(int pos)
        {
            return pos;
        }

        /**
         * Rows themselves are not enabled; taps are handled by the content views, which get their
         * own listeners in getView.
         */
        @Override
        public boolean areAllItemsEnabled()
        {
            return false;
        }

        @Override
        public boolean isEnabled(int position)
        {
            return false;
        }

        @Override
        public int getItemViewType(int pos)
        {
            return mailItems.get(pos).sender;
        }

        @Override
        public int getViewTypeCount()
        {
            return 2;
        }

        @SuppressLint({ "NewApi", "ViewHolder" })
        @Override
        public View getView(int pos, View contentView, ViewGroup parent)
        {
            // Normalises the item before drawing. A dangling 【 after the last 】 is cut off the
            // stored content, and imgtype is derived: a picture URL means 2, a video preview 3 and
            // a voice file 4 when there is no text. Text gets 0 or 1 from getFaceType.
            MailItem mi = mailItems.get(pos);
            if (mi.imgtype == null)
            {
                mi.imgtype = "0";
            }
            if (!TextUtils.isEmpty(mi.content) && mi.content.lastIndexOf("】") < mi.content.lastIndexOf("【"))
            {
                mi.content = mi.content.substring(0, mi.content.lastIndexOf("】") + 1);
            }

            if (TextUtils.isEmpty(mi.content) && !TextUtils.isEmpty(mi.picurl))
            {
                mi.imgtype = IMG_PHOTO;
            }
            else if (TextUtils.isEmpty(mi.content) && !TextUtils.isEmpty(mi.videopic))
            {
                mi.imgtype = IMG_SMALL_VIDEO;
            }
            else if (TextUtils.isEmpty(mi.content) && !TextUtils.isEmpty(mi.amrurl))
            {
                mi.imgtype = IMG_VOICE;
            }
            else
            {
                mi.imgtype = getFaceType(mi.content);
            }
            boolean isMyEmoji = true;

            int type = getItemViewType(pos);
            Logger.debug(ChatAct.class.getSimpleName(),
                    "================type = " + type);
            // A recycled view already matches this row's view type, so it is inflated only when
            // missing.
            if (contentView == null)
            {
                switch (type)
                {
                    case 0 :
                        contentView = inflater.inflate(R.layout.chat_item_in, null);
                        break;
                    case 1 :
                        contentView = inflater.inflate(R.layout.chat_item_out, null);
                        break;
                }
            }

            if (type == 0)
            {
                Logger.debug(ChatAct.class.getSimpleName(),
                        "================type = SEND_FROM_OTHER");
                LinearLayout ll_content = (LinearLayout) contentView
                        .findViewById(R.id.chatin_ll_content);
                FrameLayout frame_content = (FrameLayout) contentView
                        .findViewById(R.id.chatin_frame_content);
                ImageView iv_avatar = (ImageView) contentView
                        .findViewById(R.id.chatin_iv_avatar);
                LinearLayout box_lock = (LinearLayout) contentView
                        .findViewById(R.id.chatin_box_lock);
                MyTextViewEx tv_msg = (MyTextViewEx) contentView
                        .findViewById(R.id.chatin_tv_msg);
                MyTextViewEx tv_chatface = (MyTextViewEx) contentView
                        .findViewById(R.id.chatin_tv_img);
                TextView tv_time = (TextView) contentView
                        .findViewById(R.id.chatin_tv_time);
                ImageView iv_avatar_lock = (ImageView) contentView
                        .findViewById(R.id.chatin_iv_lock);
                LinearLayout voi_content = (LinearLayout) contentView
                        .findViewById(R.id.chatin_voi_ll);
                LinearLayout voitime_content = (LinearLayout) contentView
                        .findViewById(R.id.chatin_voitime_layout);
                LinearLayout picorvid_content = (LinearLayout) contentView
                        .findViewById(R.id.chatin_picorvid_ll);
                ImageView picImg = (ImageView) contentView
                        .findViewById(R.id.chatin_pic_img);
                FrameLayout vVidLayout = (FrameLayout) contentView
                        .findViewById(R.id.chatin_video_frame);
                FrameLayout vPlayLayout = (FrameLayout) contentView
                        .findViewById(R.id.chatin_vidplay_frame);
                ImageView vidImg = (ImageView) contentView
                        .findViewById(R.id.chatin_vid_img);
                ImageView view = (ImageView) contentView
                        .findViewById(R.id.chatin_voi_img);
                TextView voitimeTv = (TextView) contentView
                        .findViewById(R.id.chatin_tv_voitime);
                // Example: "12:30:45" is shown as "12:30"; a date without a colon is shown
                // unchanged.
                if (!TextUtils.isEmpty(mi.date) && mi.date.contains(":"))
                {
                    tv_time.setText(mi.date.substring(0,
                            mi.date.lastIndexOf(":")));
                }
                else
                {
                    tv_time.setText(mi.date);
                }

                iv_avatar.setOnClickListener(avatarClick);
                iv_avatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int riadian = 10;
                Bitmap defautBmp = BitmapFactory.decodeResource(getResources(),
                        AppSettings.getInstance().getOtherDefaultAvatar());
                if (otherAvatar != null)
                {
                    iv_avatar.setImageBitmap(BitmapUtil.toRoundCorner(otherAvatar,
                            riadian));
                }
                else
                {
                    iv_avatar.setImageBitmap(BitmapUtil.toRoundCorner(defautBmp,
                            riadian));
                }

                // Members see every incoming row unlocked, drawn by imgtype.
                if (isVip)
                {
                    box_lock.setVisibility(View.GONE);
                    iv_avatar_lock.setVisibility(View.GONE);

                    if (mi.imgtype.equals(IMG_FACE_PACK))
                    {
                        ll_content.setVisibility(View.VISIBLE);
                        tv_msg.setVisibility(View.VISIBLE);
                        frame_content.setVisibility(View.VISIBLE);
                        tv_chatface.setVisibility(View.GONE);
                        ll_content
                                .setBackgroundResource(R.drawable.chat_content_in_selector);
                        picImg.setVisibility(View.GONE);
                        picorvid_content.setVisibility(View.GONE);
                        voitime_content.setVisibility(View.GONE);
                        voi_content.setVisibility(View.GONE);
                        tv_msg.setContent(mi.content, mi.imgtype, isMyEmoji);
                    }
                    else if (IMG_PHOTO.equals(mi.imgtype))
                    {
                        ll_content.setVisibility(View.GONE);
                        picorvid_content.setVisibility(View.VISIBLE);
                        picImg.setVisibility(View.VISIBLE);
                        vVidLayout.setVisibility(View.GONE);
                        vPlayLayout.setVisibility(View.GONE);
                        voitime_content.setVisibility(View.GONE);
                        voi_content.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(mi.picurl))
                        {
                            Picasso.with(ChatAct.this)
                                    .load(mi.picurl)
                                    .placeholder(R.drawable.default_error)
                                    .resize(picSize, picSize).centerCrop()
                                    .into(picImg);
                        }
                    }
                    else if (IMG_SMALL_VIDEO.equals(mi.imgtype))
                    {
                        ll_content.setVisibility(View.GONE);
                        picorvid_content.setVisibility(View.VISIBLE);
                        picImg.setVisibility(View.GONE);
                        vVidLayout.setVisibility(View.VISIBLE);
                        vPlayLayout.setVisibility(View.GONE);
                        voitime_content.setVisibility(View.GONE);
                        voi_content.setVisibility(View.GONE);
                        if (vPlayLayout.getVisibility() == View.VISIBLE)
                        {
                            vVidLayout.setVisibility(View.GONE);
                        }
                        else
                        {
                            vVidLayout.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(mi.videopic))
                        {
                            Picasso.with(ChatAct.this)
                                    .load(mi.videopic)
                                    .placeholder(R.drawable.default_error)
                                    .resize(picSize, picSize).centerCrop()
                                    .into(vidImg);
                        }
                    }
                    else if (IMG_VOICE.equals(mi.imgtype))
                    {
                        ll_content.setVisibility(View.GONE);
                        picorvid_content.setVisibility(View.GONE);
                        picImg.setVisibility(View.GONE);
                        vVidLayout.setVisibility(View.GONE);
                        vPlayLayout.setVisibility(View.GONE);
                        voitime_content.setVisibility(View.VISIBLE);
                        voi_content.setVisibility(View.VISIBLE);
                        voitimeTv.setText(String.format(
                                getString(R.string.voitime),
                                mi.amrtime));
                        ViewGroup.LayoutParams lp = voi_content.getLayoutParams();
                        // Width grows by one percent of the maximum per second of audio. Example
                        // for a width of 1080: 162 + 864 / 100 * 5 = 205 pixels for 5 seconds.
                        // amrtime must be an integer string, because Integer.valueOf throws
                        // otherwise.
                        lp.width = (int) (bubbleMinWidth)
                                + (int) (bubbleMaxWidth / 100f * Integer
                                .valueOf(mi.amrtime));
                        lp.height = 100;
                    }
                }
                else
                {
                    // Non-members: a row with lock 1 shows the lock box, and so does an unlocked
                    // row whose content matches ContactInfoChecker. The lock text names contact
                    // details, or today's used-up reads when both limit objects are loaded, or a
                    // general lock. Tapping the box sends 1218 or 1224.
                    if (!isOfficial)
                    {
                        if (mi.lock == 1)
                        {
                            frame_content.setVisibility(View.VISIBLE);
                            box_lock.setVisibility(View.VISIBLE);
                            iv_avatar_lock.setVisibility(View.VISIBLE);
                            TextView lock_tv = (TextView) box_lock
                                    .findViewById(R.id.chatin_tv_lock);
                            if (lock_tv != null)
                            {
                                if (ContactInfoChecker.contains(mi.content))
                                {
                                    lock_tv.setText("私信中包含联系方式。您没有权限查看，请开通会员服务。");
                                }
                                else
                                {
                                    if (lockListener != null && viewLimit != null)
                                    {
                                        if (ReadLimiter.isUsedUp(lockListener,
                                                viewLimit))
                                        {
                                            lock_tv.setText("您当天的免费看信次数已用完。开通会员即可无限畅聊。");
                                        }
                                        else
                                        {
                                            lock_tv.setText("私信已经加锁，您没有权限查看，请开通会员服务。");
                                        }
                                    }
                                }
                            }
                            box_lock.setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    if (ContactInfoChecker.contains(mi.content))
                                    {
                                        handler.sendEmptyMessage(1218);
                                    }
                                    else
                                    {
                                        handler.sendEmptyMessage(1224);
                                    }
                                }
                            });

                            tv_msg.setVisibility(View.GONE);
                            tv_chatface.setVisibility(View.GONE);
                            picImg.setVisibility(View.GONE);
                            picorvid_content.setVisibility(View.GONE);
                            voitime_content.setVisibility(View.GONE);
                            voi_content.setVisibility(View.GONE);
                        }
                        else
                        {
                            if (ContactInfoChecker.contains(mi.content))
                            {
                                box_lock.setVisibility(View.VISIBLE);
                                iv_avatar_lock.setVisibility(View.VISIBLE);
                                TextView lock_tv = (TextView) box_lock
                                        .findViewById(R.id.chatin_tv_lock);
                                if (lock_tv != null)
                                {
                                    lock_tv.setText("私信中包含联系方式。您没有权限查看，请开通会员服务。");
                                }
                                box_lock.setOnClickListener(new View.OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        handler.sendEmptyMessage(1218);
                                    }
                                });

                                tv_msg.setVisibility(View.GONE);
                                tv_chatface.setVisibility(View.GONE);
                                picImg.setVisibility(View.GONE);
                                picorvid_content.setVisibility(View.GONE);
                                voitime_content.setVisibility(View.GONE);
                                voi_content.setVisibility(View.GONE);
                            }
                            else
                            {
                                box_lock.setVisibility(View.GONE);
                                iv_avatar_lock.setVisibility(View.GONE);
                                if (EMOJI_DEFAULT_PACK.equals(mi.imgtype))
                                {
                                    ll_content.setVisibility(View.VISIBLE);
                                    tv_msg.setVisibility(View.VISIBLE);
                                    frame_content.setVisibility(View.VISIBLE);
                                    ll_content
                                            .setBackgroundResource(R.drawable.chat_content_in_selector);
                                    tv_chatface.setVisibility(View.GONE);
                                    picImg.setVisibility(View.GONE);
                                    picorvid_content.setVisibility(View.GONE);
                                    voitime_content.setVisibility(View.GONE);
                                    voi_content.setVisibility(View.GONE);
                                    tv_msg.setContent(mi.content, mi.imgtype, isMyEmoji);
                                }
                                else if (IMG_PHOTO.equals(mi.imgtype))
                                {
                                    ll_content.setVisibility(View.GONE);
                                    picorvid_content.setVisibility(View.VISIBLE);
                                    picImg.setVisibility(View.VISIBLE);
                                    vVidLayout.setVisibility(View.GONE);
                                    vPlayLayout.setVisibility(View.GONE);
                                    voitime_content.setVisibility(View.GONE);
                                    voi_content.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(mi.picurl))
                                    {
                                        Picasso.with(ChatAct.this)
                                                .load(mi.picurl)
                                                .placeholder(R.drawable.default_error)
                                                .resize(picSize, picSize)
                                                .centerCrop().into(picImg);
                                    }
                                }
                                else if (IMG_SMALL_VIDEO.equals(mi.imgtype))
                                {
                                    ll_content.setVisibility(View.GONE);
                                    picorvid_content.setVisibility(View.VISIBLE);
                                    picImg.setVisibility(View.GONE);
                                    vVidLayout.setVisibility(View.VISIBLE);
                                    vPlayLayout.setVisibility(View.GONE);
                                    voitime_content.setVisibility(View.GONE);
                                    voi_content.setVisibility(View.GONE);
                                    if (vPlayLayout.getVisibility() == View.VISIBLE)
                                    {
                                        vVidLayout.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        vVidLayout.setVisibility(View.VISIBLE);
                                    }
                                    if (!TextUtils.isEmpty(mi.videopic))
                                    {
                                        Picasso.with(ChatAct.this)
                                                .load(mi.videopic)
                                                .placeholder(R.drawable.default_error)
                                                .resize(picSize, picSize)
                                                .centerCrop().into(vidImg);
                                    }
                                }
                                else if (IMG_VOICE.equals(mi.imgtype))
                                {
                                    ll_content.setVisibility(View.GONE);
                                    picorvid_content.setVisibility(View.GONE);
                                    picImg.setVisibility(View.GONE);
                                    vVidLayout.setVisibility(View.GONE);
                                    vPlayLayout.setVisibility(View.GONE);
                                    voitime_content.setVisibility(View.VISIBLE);
                                    voi_content.setVisibility(View.VISIBLE);
                                    voitimeTv.setText(String.format(
                                            getString(R.string.voitime),
                                            mi.amrtime));
                                    ViewGroup.LayoutParams lp = voi_content
                                            .getLayoutParams();
                                    lp.width = (int) (bubbleMinWidth)
                                            + (int) (bubbleMaxWidth / 100f * Integer
                                            .valueOf(mi.amrtime));
                                    lp.height = 100;
                                }
                            }
                        }
                    }
                    else
                    {
                        // The official account's rows are never locked, even for non-members.
                        box_lock.setVisibility(View.GONE);
                        iv_avatar_lock.setVisibility(View.GONE);
                        if (mi.imgtype.equals(IMG_FACE_PACK))
                        {
                            ll_content.setVisibility(View.VISIBLE);
                            frame_content.setVisibility(View.VISIBLE);
                            tv_msg.setVisibility(View.VISIBLE);
                            tv_chatface.setVisibility(View.GONE);
                            ll_content
                                    .setBackgroundResource(R.drawable.chat_content_in_selector);
                            picImg.setVisibility(View.GONE);
                            picorvid_content.setVisibility(View.GONE);
                            voitime_content.setVisibility(View.GONE);
                            voi_content.setVisibility(View.GONE);
                            tv_msg.setContent(mi.content, mi.imgtype, isMyEmoji);
                        }
                        else if (IMG_PHOTO.equals(mi.imgtype))
                        {
                            ll_content.setVisibility(View.GONE);
                            picorvid_content.setVisibility(View.VISIBLE);
                            picImg.setVisibility(View.VISIBLE);
                            vVidLayout.setVisibility(View.GONE);
                            vPlayLayout.setVisibility(View.GONE);
                            voitime_content.setVisibility(View.GONE);
                            voi_content.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(mi.picurl))
                            {
                                Picasso.with(ChatAct.this)
                                        .load(mi.picurl)
                                        .placeholder(R.drawable.default_error)
                                        .resize(picSize, picSize).centerCrop()
                                        .into(picImg);
                            }
                        }
                        else if (IMG_SMALL_VIDEO.equals(mi.imgtype))
                        {
                            ll_content.setVisibility(View.GONE);
                            picorvid_content.setVisibility(View.VISIBLE);
                            picImg.setVisibility(View.GONE);
                            vVidLayout.setVisibility(View.VISIBLE);
                            vPlayLayout.setVisibility(View.GONE);
                            voitime_content.setVisibility(View.GONE);
                            voi_content.setVisibility(View.GONE);
                            if (vPlayLayout.getVisibility() == View.VISIBLE)
                            {
                                vVidLayout.setVisibility(View.GONE);
                            }
                            else
                            {
                                vVidLayout.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(mi.videopic))
                            {
                                Picasso.with(ChatAct.this)
                                        .load(mi.videopic)
                                        .placeholder(R.drawable.default_error)
                                        .resize(picSize, picSize).centerCrop()
                                        .into(vidImg);
                            }
                        }
                        else if (IMG_VOICE.equals(mi.imgtype))
                        {
                            ll_content.setVisibility(View.GONE);
                            picorvid_content.setVisibility(View.GONE);
                            picImg.setVisibility(View.GONE);
                            vVidLayout.setVisibility(View.GONE);
                            vPlayLayout.setVisibility(View.GONE);
                            voitime_content.setVisibility(View.VISIBLE);
                            voi_content.setVisibility(View.VISIBLE);
                            voitimeTv.setText(String.format(
                                    getString(R.string.voitime),
                                    mi.amrtime));
                            ViewGroup.LayoutParams lp = voi_content.getLayoutParams();
                            lp.width = (int) (bubbleMinWidth)
                                    + (int) (bubbleMaxWidth / 100f * Integer
                                    .valueOf(mi.amrtime));
                            lp.height = 100;
                        }
                    }
                }

                // The msgid tag is how onMessageClick and onMessageLongClick find the stored row.
                ll_content.setTag(mi.msgid);
                voi_content.setTag(mi.msgid);
                picorvid_content.setTag(mi.msgid);
                ll_content.setOnClickListener(contentClick);
                picorvid_content.setOnClickListener(contentClick);
                voi_content.setOnClickListener(contentClick);
                ll_content.setOnLongClickListener(contentLongClick);
                voi_content.setOnLongClickListener(contentLongClick);
                picorvid_content.setOnLongClickListener(contentLongClick);
            }
            else
            {
                LinearLayout ll_content = (LinearLayout) contentView
                        .findViewById(R.id.chatout_ll_content);
                ImageView iv_avatar = (ImageView) contentView
                        .findViewById(R.id.chatout_iv_avatar);
                MyTextViewEx tv_msg = (MyTextViewEx) contentView
                        .findViewById(R.id.chatout_tv_msg);
                TextView tv_time = (TextView) contentView
                        .findViewById(R.id.chatout_tv_time);
                MyTextViewEx tv_chatface = (MyTextViewEx) contentView
                        .findViewById(R.id.chatout_tv_img);

                LinearLayout voi_ll_content = (LinearLayout) contentView
                        .findViewById(R.id.chatout_voi_ll);
                LinearLayout voicontentLayout = (LinearLayout) contentView
                        .findViewById(R.id.voi_content_ll);
                LinearLayout picorvid_ll_content = (LinearLayout) contentView
                        .findViewById(R.id.chatout_picorvid_ll);
                LinearLayout picorvid_content = (LinearLayout) contentView
                        .findViewById(R.id.picorvid_content_ll);
                ImageView picImg = (ImageView) contentView
                        .findViewById(R.id.chat_pic_img);
                FrameLayout vVidLayout = (FrameLayout) contentView
                        .findViewById(R.id.chatout_video_frame);
                ImageView vidImg = (ImageView) contentView
                        .findViewById(R.id.chatout_vid_img);
                LinearLayout voitimeLayout = (LinearLayout) contentView
                        .findViewById(R.id.chatout_voitime_layout);
                TextView voitimeTv = (TextView) contentView
                        .findViewById(R.id.chatout_tv_voitime);
                TextView pictimeTv = (TextView) contentView
                        .findViewById(R.id.chatout_pic_time);
                TextView voitimelabTv = (TextView) contentView
                        .findViewById(R.id.chatout_voi_time);

                // Outgoing rows count as locked by the same rule as incoming ones: lock 1 and no
                // membership.
                boolean isContentLocked = false;
                if (mi.lock == 1 && !isVip)
                {
                    isContentLocked = true;
                }

                if (EMOJI_DEFAULT_PACK.equals(mi.imgtype))
                {
                    ll_content.setVisibility(View.VISIBLE);
                    tv_msg.setVisibility(View.VISIBLE);
                    tv_chatface.setVisibility(View.GONE);
                    voi_ll_content.setVisibility(View.GONE);
                    picorvid_ll_content.setVisibility(View.GONE);
                    voitimeLayout.setVisibility(View.GONE);
                    ll_content
                            .setBackgroundResource(R.drawable.chat_content_out_selector);
                    tv_msg.setContent(mi.content, mi.imgtype, isMyEmoji);
                }
                else if (IMG_PHOTO.equals(mi.imgtype))
                {
                    ll_content.setVisibility(View.GONE);
                    voi_ll_content.setVisibility(View.GONE);
                    picorvid_ll_content.setVisibility(View.VISIBLE);
                    picImg.setVisibility(View.VISIBLE);
                    voitimeLayout.setVisibility(View.GONE);
                    vVidLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mi.picurl))
                    {
                        Picasso.with(ChatAct.this)
                                .load(new File(mi.picurl))
                                .placeholder(R.drawable.default_error)
                                .resize(picSize, picSize).centerCrop()
                                .into(picImg);
                    }
                }
                else if (IMG_SMALL_VIDEO.equals(mi.imgtype))
                {
                    picorvid_ll_content.setVisibility(View.VISIBLE);
                    picorvid_content.setVisibility(View.VISIBLE);
                    vVidLayout.setVisibility(View.VISIBLE);
                    pictimeTv.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.GONE);
                    voi_ll_content.setVisibility(View.GONE);
                    picImg.setVisibility(View.GONE);
                    voitimeLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mi.videopic))
                    {
                        Picasso.with(ChatAct.this)
                                .load(new File(mi.videopic))
                                .placeholder(R.drawable.default_error)
                                .resize(picSize, picSize).centerCrop()
                                .into(vidImg);
                    }
                }
                else if (IMG_VOICE.equals(mi.imgtype))
                {
                    ll_content.setVisibility(View.GONE);
                    voi_ll_content.setVisibility(View.VISIBLE);
                    picorvid_ll_content.setVisibility(View.GONE);
                    vVidLayout.setVisibility(View.GONE);
                    voitimeLayout.setVisibility(View.VISIBLE);
                    voitimeTv.setText(String.format(getString(R.string.voitime),
                            mi.amrtime));
                    ViewGroup.LayoutParams lp = voicontentLayout.getLayoutParams();
                    lp.width = (int) (bubbleMinWidth)
                            + (int) (bubbleMaxWidth / 100f * Integer
                            .valueOf(mi.amrtime));
                    lp.height = 100;
                }

                int riadian = 10;
                Bitmap defautBmp = BitmapFactory.decodeResource(getResources(),
                        AppSettings.getInstance().getMyDefaultAvatar());
                if (myAvatar == null)
                {
                    iv_avatar.setImageBitmap(BitmapUtil.toRoundCorner(defautBmp,
                            riadian));
                }
                else
                {
                    iv_avatar.setImageBitmap(BitmapUtil.toRoundCorner(myAvatar,
                            riadian));
                }

                // A locked outgoing row puts a red explanation in the label that fits its type,
                // and marks the contact as locked in memory.
                if (isContentLocked)
                {
                    if (!isVip)
                    {
                        if (!isOfficial)
                        {
                            if (ContactInfoChecker.contains(mi.content))
                            {
                                tv_time.setText("私信中包含联系方式。您没有权限发送，请开通会员服务。");
                                tv_time.setTextColor(Color.RED);
                                tv_time.setTextSize(16);
                            }
                            else
                            {
                                if (IMG_VOICE.equals(mi.imgtype))
                                {
                                    voitimelabTv.setVisibility(View.VISIBLE);
                                    voitimelabTv
                                            .setText("您当天的免费发信次数已用完。开通会员即可无限畅聊。");
                                    voitimelabTv.setTextColor(Color.RED);
                                    voitimelabTv.setTextSize(16);
                                }
                                else if (IMG_PHOTO.equals(mi.imgtype)
                                        || IMG_SMALL_VIDEO.equals(mi.imgtype))
                                {
                                    pictimeTv.setVisibility(View.VISIBLE);
                                    pictimeTv
                                            .setText("您当天的免费发信次数已用完。开通会员即可无限畅聊。");
                                    pictimeTv.setTextColor(Color.RED);
                                    pictimeTv.setTextSize(16);
                                }
                                else
                                {
                                    tv_time.setText("您当天的免费发信次数已用完。开通会员即可无限畅聊。");
                                    tv_time.setTextColor(Color.RED);
                                    tv_time.setTextSize(16);
                                }
                            }
                        }
                        else
                        {
                            if (IMG_VOICE.equals(mi.imgtype))
                            {
                                voitimelabTv.setVisibility(View.VISIBLE);
                                voitimelabTv
                                        .setText("您当天的免费发信次数已用完。开通会员即可无限畅聊。");
                                voitimelabTv.setTextColor(Color.RED);
                                voitimelabTv.setTextSize(16);
                            }
                            else if (IMG_PHOTO.equals(mi.imgtype)
                                    || IMG_SMALL_VIDEO.equals(mi.imgtype))
                            {
                                pictimeTv.setVisibility(View.VISIBLE);
                                pictimeTv
                                        .setText("您当天的免费发信次数已用完。开通会员即可无限畅聊。");
                                pictimeTv.setTextColor(Color.RED);
                                pictimeTv.setTextSize(16);
                            }
                            else
                            {
                                tv_time.setText("您当天的免费发信次数已用完。开通会员即可无限畅聊。");
                            }
                        }
                    }
                    else
                    {
                        if (IMG_VOICE.equals(mi.imgtype))
                        {
                            voitimelabTv.setVisibility(View.VISIBLE);
                            voitimelabTv
                                    .setText("您当天的免费发信次数已用完。开通会员即可无限畅聊。");
                            voitimelabTv.setTextColor(Color.RED);
                            voitimelabTv.setTextSize(16);
                        }
                        else if (IMG_PHOTO.equals(mi.imgtype)
                                || IMG_SMALL_VIDEO.equals(mi.imgtype))
                        {
                            pictimeTv.setVisibility(View.VISIBLE);
                            pictimeTv
                                    .setText("您当天的免费发信次数已用完。开通会员即可无限畅聊。");
                            pictimeTv.setTextColor(Color.RED);
                            pictimeTv.setTextSize(16);
                        }
                        else
                        {
                            tv_time.setText("您当天的免费发信次数已用完。开通会员即可无限畅聊。");
                            tv_time.setTextColor(Color.RED);
                            tv_time.setTextSize(16);
                        }
                    }
                    contact.locked = 1;
                }
                else
                {
                    // Rows with msgSendingType 1 show only their time, and only for text. Other
                    // rows show the failure text while sendFailed is true, and otherwise a sending
                    // label placed next to the picture, voice or text bubble.
                    if (mi.msgSendingType == 1)
                    {
                        if (IMG_PHOTO.equals(mi.imgtype)
                                || IMG_SMALL_VIDEO.equals(mi.imgtype)
                                || IMG_VOICE.equals(mi.imgtype))
                        {
                            tv_time.setVisibility(View.GONE);
                            pictimeTv.setVisibility(View.GONE);
                            voitimelabTv.setVisibility(View.GONE);

                        }
                        else
                        {
                            tv_time.setVisibility(View.VISIBLE);
                            tv_time.setTextColor(Color.BLACK);
                            tv_time.setText(mi.date.substring(0,
                                    mi.date.lastIndexOf(":")));
                        }
                    }
                    else
                    {
                        if (sendFailed)
                        {
                            tv_time.setText("发送失败！");
                            tv_time.setTextColor(Color.RED);
                        }
                        else
                        {
                            if (IMG_VOICE.equals(mi.imgtype))
                            {
                                tv_time.setVisibility(View.GONE);
                                pictimeTv.setVisibility(View.GONE);
                                voitimelabTv.setVisibility(View.VISIBLE);
                                voitimelabTv.setText("发送中......");
                            }
                            else if (IMG_PHOTO.equals(mi.imgtype)
                                    || IMG_SMALL_VIDEO.equals(mi.imgtype))
                            {
                                tv_time.setVisibility(View.GONE);
                                pictimeTv.setVisibility(View.VISIBLE);
                                voitimelabTv.setVisibility(View.GONE);
                                pictimeTv.setText("发送中......");
                            }
                            else
                            {
                                tv_time.setVisibility(View.VISIBLE);
                                pictimeTv.setVisibility(View.GONE);
                                voitimelabTv.setVisibility(View.GONE);
                                tv_time.setText("发送中......");
                            }
                        }
                    }
                }
                ll_content.setTag(mi.msgid);
                voicontentLayout.setTag(mi.msgid);
                picorvid_content.setTag(mi.msgid);
                ll_content.setOnClickListener(contentClick);
                voicontentLayout.setOnClickListener(contentClick);
                picorvid_content.setOnClickListener(contentClick);
                ll_content.setOnLongClickListener(contentLongClick);
                voicontentLayout.setOnLongClickListener(contentLongClick);
                picorvid_content.setOnLongClickListener(contentLongClick);
            }
            return contentView;
        }
    }

    private View.OnClickListener avatarClick = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            onBackClick();
        }
    };

    private View.OnClickListener contentClick = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            onMessageClick(v);
        }

    };

    private View.OnLongClickListener contentLongClick = new View.OnLongClickListener()
    {

        @Override
        public boolean onLongClick(View v)
        {
            onMessageLongClick(v);
            return true;
        }

    };

    /**
     * 点击对方头像
     */
    private void onBackClick()
    {
        // Tapping the other avatar returns to the profile when the chat was opened from it;
        // otherwise it opens the profile through 1213, except for the official account.
        if (fromOtherInfo)
        {
            finish();
        }
        else if (contact != null && contact.uid >= 2000)
        {
            handler.sendEmptyMessage(1213);
        }
    }

    /**
     * 显示开通VIP提示窗
     */
    private void showVipDialog(String title, String content)
    {
        // Shown only while the inherited paused flag is false; any toast is cancelled and any open
        // dialog closed first, so only one dialog is tracked. The positive button opens
        // NewMemSerVIPAct.
        if (!paused)
        {
            if (toast != null)
            {
                toast.cancel();
            }

            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
            dialog = new AlertDialog.Builder(ChatAct.this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(title).setMessage(content)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialogInterface, int whichButton)
                        {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("开通VIP", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialogInterface, int whichButton)
                        {
                            Intent i = new Intent(ChatAct.this,
                                    NewMemSerVIPAct.class);
                            startActivity(i);
                        }
                    }).show();
        }
    }

    /**
     * Resets both voice icons to their still images, then starts the animation for the side given
     * by sender and stops the other side's. The view must contain chatin_voi_img for sender 0 or
     * chatout_voi_img otherwise; the AnimationDrawable is taken from the background just set from
     * the animation resource.
     */
    private void startVoiceAnimation(View view, int sender)
    {
        if (otherVoiceIcon != null || myVoiceIcon != null)
        {
            if (otherVoiceIcon != null)
            {
                otherVoiceIcon.setBackgroundResource(R.drawable.voice_other_ic);
            }
            if (myVoiceIcon != null)
            {
                myVoiceIcon.setBackgroundResource(R.drawable.voice_me_ic);
            }
        }
        if (sender == 0)
        {
            if (otherVoiceAnim != null)
            {
                otherVoiceAnim.stop();
            }
            otherVoiceIcon = view.findViewById(R.id.chatin_voi_img);
            otherVoiceIcon.setBackgroundResource(R.drawable.other_voi_anim);
            otherVoiceAnim = (AnimationDrawable) otherVoiceIcon.getBackground();
            otherVoiceAnim.start();

            if (myVoiceAnim != null)
            {
                myVoiceAnim.stop();
            }
            if (myVoiceIcon != null)
            {
                myVoiceIcon.setBackgroundResource(R.drawable.voice_me_ic);
            }
        }
        else
        {
            if (myVoiceAnim != null)
            {
                myVoiceAnim.stop();
            }
            myVoiceIcon = view.findViewById(R.id.chatout_voi_img);
            myVoiceIcon.setBackgroundResource(R.drawable.me_voi_anim);
            myVoiceAnim = (AnimationDrawable) myVoiceIcon.getBackground();
            myVoiceAnim.start();

            if (otherVoiceAnim != null)
            {
                otherVoiceAnim.stop();
            }

            if (otherVoiceIcon != null)
            {
                otherVoiceIcon
                        .setBackgroundResource(R.drawable.voice_other_ic);
            }
        }
    }

    /**
     * Stops both voice animations, but only while the most recent record button is recording.
     */
    public static void stopVoiceAnimations()
    {
        if (recordBtn != null && recordBtn.recording)
        {
            if (otherVoiceAnim != null)
            {
                otherVoiceAnim.stop();
            }

            if (myVoiceAnim != null)
            {
                myVoiceAnim.stop();
            }
        }
    }

    /**
     * Classifies text by the pack named in its first emoji token. The j-th 【 is paired with the
     * j-th 】, and the text before the last " · " in the first pair is the pack name. "默认", or no
     * separator, gives 0 and any other pack gives 1. Example: "【Fun · wink】hi" gives 1. Empty or
     * blank text gives 0.
     */
    private String getFaceType(String content)
    {
        String type;
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim()))
        {
            if (content.lastIndexOf("】") < content.lastIndexOf("【"))
            {
                content = content.substring(0, content.lastIndexOf("】") + 1);
            }

            List<Integer> leftList = new ArrayList<Integer>();
            for (int i = 0; i < content.length(); i++)
            {
                if (content.substring(i, i + 1).equals("【"))
                {
                    leftList.add(i);
                }
            }

            List<Integer> rightList = new ArrayList<Integer>();
            for (int i = 0; i < content.length(); i++)
            {
                if (content.substring(i, i + 1).equals("】"))
                {
                    rightList.add(i);
                }
            }

            List<String> faceNameList = new ArrayList<String>();
            for (int j = 0; j < leftList.size() && j < rightList.size(); j++)
            {
                faceNameList.add(content.substring(leftList.get(j) + 1,
                        rightList.get(j)));
            }

            // 只按第一个表情所属的表情包判断
            if (faceNameList.size() > 0)
            {
                int index = faceNameList.get(0).lastIndexOf(" · ");
                String pacName = "默认";
                if (index != -1)
                {
                    pacName = faceNameList.get(0).substring(0,
                            faceNameList.get(0).lastIndexOf(" · "));
                }
                type = pacName.equals("默认") ? EMOJI_DEFAULT_PACK : EMOJI_CUSTOM_PACK;
            }
            else
            {
                type = leftList.size() == rightList.size() && leftList.size() == 1
                        ? EMOJI_CUSTOM_PACK : EMOJI_DEFAULT_PACK;
            }
        }
        else
        {
            type = EMOJI_DEFAULT_PACK;
        }

        return type;
    }
}
