/*
 * Handles callbacks from the GeTui push SDK, and only two of them do any work. A new client id is
 * stored in BaseApplication and AppSettings, then uploaded through AccountLoginRequest, and the
 * result is posted to UiHandler as a message code. A pass-through payload is parsed as JSON and
 * either shown as a system notification or handed to MsgCombineSvc. The httpClient field holds the
 * upload in flight, and it is cancelled before a newer one starts.
 */
package cn.norbero;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import cn.norbero.ui.MainActivity;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import http.AccountLoginRequest;
import cn.norbero.http.HttpResponse;
import cn.norbero.http.HttpRequest;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiIntentService extends GTIntentService {
    private AppSettings settings;
    private AccountLoginRequest httpClient;
    private UiHandler uiHandler;

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        BaseApplication.clientId = clientid;
        AppSettings.getInstance().setClientId(clientid);
        uploadClientId(context, clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // The payload bytes are decoded with the platform's default charset.
        String msg = new String(gtTransmitMessage.getPayload());
        System.out.println("======新消息========="+msg);

        JSONObject json = null;
        String title = "";
        String content = "";
        String pushType = "";
        // A missing key gives an empty string, and a parse failure leaves all three values empty,
        // which sends the message to MsgCombineSvc.
        try {
            json = new JSONObject(msg);
            title = json.has("title") ? json.optString("title") : "";
            content = json.has("content") ? json.optString("content") : "";
            pushType = json.has("pushtype") ? json.optString("pushtype") : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A notification is shown only when title and content are both non-empty and the app is in
        // the background. In any other case the message goes to MsgCombineSvc, for example
        // {"title":"a","content":""}, or a full message while the app is in the foreground.
        if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)){
            if (!BaseApplication.isForeground) {
                showNotification(context, title, content);
            } else {
                startMsgCombineService(context, gtTransmitMessage);
            }
        }else{
            startMsgCombineService(context, gtTransmitMessage);
        }
    }

    /**
     * Only the "from" extra is set on the intent that starts MsgCombineSvc.
     */
    private void startMsgCombineService(Context context, GTTransmitMessage message) {
        Intent svcIntent = new Intent(context, MsgCombineSvc.class);
        svcIntent.putExtra("from", "jpush");
        context.startService(svcIntent);
    }
    /**
     * Builds the notification on the channel id taken from AppSettings, so that id must match the
     * channel created here on API 26 and up.
     */
    private Notification showNotification(Context context, String title, String content) {
        AppSettings.ChannelInfo channelInfo = AppSettings.getInstance().getChannelInfo();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//Build.VERSION_CODES.O为26
            NotificationChannel mChannel = new NotificationChannel(channelInfo.channelId,
                    "想恋爱",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);//创建渠道，如果已经存在，则忽略
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 2 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which opens MainActivity as a launcher entry.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelInfo.channelId);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(false);
        builder.setContentText(content);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        builder.setChannelId(channelInfo.channelId);//Android 8.0需要设置此字段
        builder.setOnlyAlertOnce(true);
        builder.setShowWhen(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        Notification notification = builder.build();
        // Because the id is fixed at 1, each new notification replaces the one before it instead
        // of stacking. With setOnlyAlertOnce, a replacement that arrives while the old one is
        // still shown makes no sound again.
        notificationManager.notify(1, notification);
        return notification;
    }

    /**
     * Skips the upload for an empty id, for AppConfig.uid at or below -9999999, or when the
     * logged-in user already equals AppConfig.uid. An HTTP 200 marks that user as logged in,
     * so later calls for the same user return early.
     */
    private void uploadClientId(Context context, String clientId){
        if(TextUtils.isEmpty(clientId)||AppConfig.uid<=-9999999){
            return;
        }
        if(AppSettings.getInstance().isLoggedIn()){
            if(AppSettings.getInstance().getUserId() == AppConfig.uid){
                return;
            }
        }
        // Makes sure settings is non-null before the listener below writes to it, initialising
        // AppSettings with this context if needed.
        settings = AppSettings.getInstance();
        if (settings == null) {
            AppSettings.init(context);
            settings = AppSettings.getInstance();
        }
        uiHandler = new UiHandler();
        // Cancels a previous upload that is still running, so only the newest request reports
        // back.
        if(httpClient!=null){
            httpClient.cancel();
        }
        httpClient = new AccountLoginRequest(context);
        AccountLoginRequest.account = clientId; //此处使用这个变量暂存clientId
        httpClient.setListener(new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(HttpRequest task) {
                HttpResponse httpResponse = (HttpResponse) task.getResponse();
                // Only HTTP 200 counts as success, and it stores AppConfig.uid as the logged-in
                // user so the early return above matches on the next call. Any other status, or a
                // transport failure, posts MSG_UPLOAD_APPKEY_FAIL.
                if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    settings.setLoggedIn(true);
                    settings.setUserId(AppConfig.uid);
                    uiHandler.sendEmptyMessage(MSG_UPLOAD_APPKEY_SUCC);

                } else {
                    uiHandler.sendEmptyMessage(MSG_UPLOAD_APPKEY_FAIL);
                }
            }

            @Override
            public void onFailure(HttpRequest task) {
                uiHandler.sendEmptyMessage(MSG_UPLOAD_APPKEY_FAIL);
            }
        });
        httpClient.start();
    }

    /**
     * Upload outcome codes, delivered to UiHandler as msg.what.
     */
    private static final int MSG_UPLOAD_APPKEY_SUCC = 0;
    private static final int MSG_UPLOAD_APPKEY_FAIL = 1;
    /**
     * Created with the no-argument Handler constructor inside uploadClientId, so it binds to the
     * Looper of the thread that makes that call.
     */
    private class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
