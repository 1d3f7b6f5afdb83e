/*
 * Builds one Retrofit client for the EzdxReq calls on the first getRequest call and hands the same
 * one to every later caller. The method is synchronized, so threads that call it at the same time
 * still build the client only once.
 */
package cn.norbero.net;

import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.net.request.EzdxReq;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import prefs.PrefCache;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkMgr {
    private static EzdxReq request;

    private NetworkMgr() {
    }

    /**
     * Built once, against the server_url setting. Every request carries the stored user id in
     * the "uid" header.
     */
    public synchronized static EzdxReq getRequest() {
        if (request == null) {
            // The interceptor runs on each request, so it reads the stored user id afresh each
            // time rather than once when the client is built.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("uid", PrefCache.getString("userId", new StringBuilder(), ""))
                            .build()))
                    .build();
            // The EzdxReq paths are resolved against this base URL, and Gson reads and writes Date
            // fields in the given pattern.
            request = new Retrofit.Builder()
                    .baseUrl(BaseApplication.context.getString(R.string.server_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(EzdxReq.class);
        }
        return request;
    }
}
