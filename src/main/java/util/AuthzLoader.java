/*
 * Fetches the real-name verification fee and the user's verification status from the server, and
 * hands each answer to a callback after parsing it with Gson. Both calls go through start. It
 * builds an HttpRequest for the named call, adds the optional item parameter, keeps the request in
 * a shared list and starts it. An answer is used only when its code is 200 and its payload is a
 * JSON object. release cancels every request still in the list.
 */
package util;

import android.content.Context;
import android.widget.TextView;

import cn.norbero.Bean.AuthzFeeBean;
import cn.norbero.Bean.AuthzsStatusBean;
import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpResponse;

import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cd.Analytics;

/**
 * Loads the real-name verification's fee (load, with the counts of verified men and women into the
 * two text views) and the user's verification status (loadStatus). The callback gets an
 * AuthzFeeBean or an AuthzsStatusBean; nothing when the server did not answer.
 */
public class AuthzLoader {
    public interface LoadCallback {
        void onResult(Object data);
    }

    private final Context context;
    private TextView manText;
    private TextView womanText;
    private LoadCallback callback;
    private String item;
    /**
     * Holds every request started since construction or since the last release, so that release
     * can cancel them.
     */
    private final List<HttpRequest> requests = new ArrayList<HttpRequest>();

    public AuthzLoader(Context context) {
        this.context = context;
    }

    /**
     * Use this constructor when load should also fill in the men and women counts. load checks
     * only manText, so both views are expected to be given together.
     */
    public AuthzLoader(Context context, TextView manText, TextView womanText) {
        this(context);
        this.manText = manText;
        this.womanText = womanText;
    }

    /** Reports a user action to analytics. */
    public static void logEvent(Context context, String eventId, String label) {
        Analytics.onEvent(context, eventId, label);
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void setItem(String item) {
        this.item = item;
    }

    /**
     * The answer is dropped silently when the code is not 200 or the data is not a JSON object. A
     * missing men or women key shows as 0, because optInt returns 0 for an absent key.
     */
    public void load() {
        start("getAuthzFee", new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(HttpRequest request) {
                JSONObject data = ((Reply) request.getResponse()).data();
                if (request.getResponse().getCode() != 200 || data == null) {
                    return;
                }
                if (manText != null) {
                    manText.setText(String.valueOf(data.optInt("men")));
                    womanText.setText(String.valueOf(data.optInt("women")));
                }
                if (callback != null) {
                    callback.onResult(new Gson().fromJson(data.toString(), AuthzFeeBean.class));
                }
            }
        });
    }

    /**
     * Takes its callback as an argument instead of using the field set by setCallback. The
     * callback runs only for a 200 reply that carries a JSON object.
     */
    public void loadStatus(final LoadCallback statusCallback) {
        start("getAuthzStatus", new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(HttpRequest request) {
                JSONObject data = ((Reply) request.getResponse()).data();
                if (request.getResponse().getCode() == 200 && data != null) {
                    statusCallback.onResult(new Gson().fromJson(data.toString(), AuthzsStatusBean.class));
                }
            }
        });
    }

    /** The screen is gone: a pending answer is dropped. */
    public void release() {
        callback = null;
        for (HttpRequest pending : requests) {
            pending.cancel();
        }
        requests.clear();
    }

    private void start(final String call, HttpRequest.RequestListener listener) {
        HttpRequest request = new HttpRequest(context) {
            {
                // This instance initializer replaces the response object with a Reply. The casts
                // in the load and loadStatus listeners rely on it.
                response = new Reply();
            }

            @Override
            protected String getCall() {
                return call;
            }

            @Override
            protected void addParams(List<NameValuePair> params) {
                // item is read when the parameters are built, so setItem must be called before
                // load or loadStatus for the value to be sent.
                if (item != null) {
                    params.add(new BasicNameValuePair("item", item));
                }
            }
        };
        requests.add(request);
        request.setListener(listener);
        request.start();
    }

    /**
     * data() returns the inherited data field only when it is a JSONObject, and null for an array,
     * a string or nothing.
     */
    static class Reply extends HttpResponse {
        JSONObject data() {
            return data instanceof JSONObject ? (JSONObject) data : null;
        }
    }
}
