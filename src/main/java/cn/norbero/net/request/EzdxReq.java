/*
 * Declares the app server's calls for Retrofit, which NetworkMgr turns into a working
 * implementation. Each path is resolved against the server_url base. Calls marked @FormUrlEncoded
 * send their @Field values as a form body; the other POST calls send an empty body, or a multipart
 * one for upFile. Every call except getWxToken returns an RxJava Observable of the EzdxResp
 * envelope, and its type argument tells Gson how to read data.
 */
package cn.norbero.net.request;

import cn.norbero.bean.AuthStateBean;
import cn.norbero.bean.BadgeNoticeBean;
import cn.norbero.bean.BuyHistoryBean;
import cn.norbero.bean.ContactInfoBean;
import cn.norbero.bean.CoupleBean;
import cn.norbero.bean.DiscoverBean;
import cn.norbero.bean.FollowMeBean;
import cn.norbero.bean.GiftInfo;
import cn.norbero.bean.MatchBean;
import cn.norbero.bean.MsgBean;
import cn.norbero.bean.MsgDataBean;
import cn.norbero.bean.NewFollowBean;
import cn.norbero.bean.PersonInfo;
import cn.norbero.bean.ProductBean;
import cn.norbero.bean.UidInfo;
import cn.norbero.bean.UpFileBean;
import cn.norbero.net.response.EzdxResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app server's calls. The caller's user id goes in the "uid" header (NetworkMgr).
 */
public interface EzdxReq {

    /**
     * A raw EzdxResp leaves its data type as Object, so Gson reads data into generic maps, lists,
     * strings or numbers.
     */
    @FormUrlEncoded
    @POST("getCodeMsgNum")
    Observable<EzdxResp> getCodeMsgNum(@Field("phone") String phone, @Field("purpose") String purpose);

    @FormUrlEncoded
    @POST("reportCodeMsgNum")
    Observable<EzdxResp> reportCodeMsgNum(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("doLogin")
    Observable<EzdxResp<UidInfo>> doLogin(@Field("loginType") String loginType, @Field("token") String token);

    @FormUrlEncoded
    @POST("bindPhone")
    Observable<EzdxResp> bindPhone(@Field("uid") String uid, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<EzdxResp<PersonInfo>> getUserInfo(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("updateRequirement")
    Observable<EzdxResp> updateRequirement(@Field("uid") Integer uid, @FieldMap Map<String, String> requirement);

    @POST("getAuthState")
    Observable<EzdxResp<AuthStateBean>> getAuthState();

    @FormUrlEncoded
    @POST("authId")
    Observable<EzdxResp> authId(@Field("idno") String idNumber, @Field("name") String name, @Field("fileUrls") String fileUrls);

    @POST("postOnLine")
    Observable<EzdxResp> postOnLine();

    @FormUrlEncoded
    @POST("syncServer")
    Observable<EzdxResp<BadgeNoticeBean>> syncServer(@Field("reports") String reports, @Field("background") String background, @Field("syncCount") Long syncCount);

    @FormUrlEncoded
    @POST("clearBadge")
    Observable<EzdxResp> clearBadge(@Field("btnType") String btnType);

    @POST("getCouple")
    Observable<EzdxResp<CoupleBean>> getCouple();

    /**
     * The List type argument makes Gson read data as a JSON array of MatchBean.
     */
    @FormUrlEncoded
    @POST("getMatchData")
    Observable<EzdxResp<List<MatchBean>>> getMatchData(@Field("locate") String locate);

    /**
     * Every filter goes as a string, page included, and a null filter is left out of the form.
     */
    @FormUrlEncoded
    @POST("search")
    Observable<EzdxResp<List<MatchBean>>> search(@Field("type") String type, @Field("age") String age, @Field("height") String height, @Field("city") String city, @Field("page") String page);

    @FormUrlEncoded
    @POST("getLoveMe")
    Observable<EzdxResp<FollowMeBean>> getLoveMe(@Field("from") int from);

    @FormUrlEncoded
    @POST("sayHi")
    Observable<EzdxResp> sayHi(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("getContactPerson")
    Observable<EzdxResp<ContactInfoBean>> getContactPerson(@Field("page") int page);

    /**
     * lastTime goes as a string, and a null value leaves it out, so the form is then empty.
     */
    @FormUrlEncoded
    @POST("getMsgList")
    Observable<EzdxResp<MsgDataBean>> getMsgList(@Field("lastTime") String lastTime);

    @POST("getAllMsgList")
    Observable<EzdxResp<List<MsgBean>>> getAllMsgList();

    @FormUrlEncoded
    @POST("sendMsg")
    Observable<EzdxResp> sendMsg(@Field("toUid") int toUid, @Field("msgType") String msgType, @Field("content") String content);

    @FormUrlEncoded
    @POST("readMsgById")
    Observable<EzdxResp> readMsgById(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("deleteMsgByUid")
    Observable<EzdxResp> deleteMsgByUid(@Field("uid") int uid);

    @POST("getNewLoveMe")
    Observable<EzdxResp<NewFollowBean>> getNewLoveMe();

    @FormUrlEncoded
    @POST("sendDyn")
    Observable<EzdxResp> sendDyn(@Field("content") String content, @Field("postType") String postType, @Field("tag") String tag);

    @FormUrlEncoded
    @POST("sendDynCom")
    Observable<EzdxResp> sendDynCom(@Field("cid") int cid, @Field("tag") String tag, @Field("content") String content);

    /**
     * The type argument names a nested class of DiscoverBean, so data is read as one
     * DiscoverBean.DynasBean object.
     */
    @FormUrlEncoded
    @POST("getDynById")
    Observable<EzdxResp<DiscoverBean.DynasBean>> getDynById(@Field("id") int id);

    @FormUrlEncoded
    @POST("addDynLove")
    Observable<EzdxResp> addDynLove(@Field("id") int id);

    @FormUrlEncoded
    @POST("deleteDyn")
    Observable<EzdxResp> deleteDyn(@Field("dynaId") int dynaId);

    @FormUrlEncoded
    @POST("getDynList")
    Observable<EzdxResp<DiscoverBean>> getDynList(@Field("index") int index, @Field("uid") int uid, @Field("size") int size);

    @POST("upFile")
    Observable<EzdxResp<UpFileBean>> upFile(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("getGiftData")
    Observable<EzdxResp<GiftInfo>> getGiftData(@Field("ver") int ver);

    @FormUrlEncoded
    @POST("getProductInfo")
    Observable<EzdxResp<List<ProductBean>>> getProductInfo(@Field("buyType") String buyType);

    @FormUrlEncoded
    @POST("cancelOrder")
    Observable<EzdxResp> cancelOrder(@Field("orderId") String orderId);

    @POST("getBuyHistory")
    Observable<EzdxResp<List<BuyHistoryBean>>> getBuyHistory();

    @FormUrlEncoded
    @POST("addLove")
    Observable<EzdxResp> addLove(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("delLove")
    Observable<EzdxResp> delLove(@Field("uid") int uid);

    /**
     * data is read as a bare JSON number into an Integer.
     */
    @POST("getLoveMeCnt")
    Observable<EzdxResp<Integer>> getLoveMeCnt();

    @FormUrlEncoded
    @POST("getPersonInfos")
    Observable<EzdxResp<List<PersonInfo>>> getPersonInfos(@Field("uids") String uids);

    /**
     * Every profile field goes through the map, so the fields sent are whatever keys the caller
     * puts in it.
     */
    @FormUrlEncoded
    @POST("updateUserInfo")
    Observable<EzdxResp> updateUserInfo(@FieldMap Map<String, String> params);

    /**
     * Retrofit writes the boolean black as the text true or false.
     */
    @FormUrlEncoded
    @POST("setBlack")
    Observable<EzdxResp> setBlack(@Field("uid") int uid, @Field("black") boolean black);

    @FormUrlEncoded
    @POST("report")
    Observable<EzdxResp> report(@Field("uid") int uid, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("sendGift")
    Observable<EzdxResp> sendGift(@Field("uid") int uid, @Field("giftId") int giftId);

    /**
     * logout and deleteAccount carry no fields; the only user value they send is the uid header
     * that NetworkMgr adds.
     */
    @POST("logout")
    Observable<EzdxResp> logout();

    @POST("deleteAccount")
    Observable<EzdxResp> deleteAccount();

    /**
     * The token exchange for a WeChat sign-in code, at the full address url (setting wx_token_url): the
     * app server's, which adds the app secret itself, so that the app holds none.
     */
    @GET
    Call<ResponseBody> getWxToken(@Url String url, @Query("appid") String appId, @Query("code") String code, @Query("grant_type") String grantType);
}
