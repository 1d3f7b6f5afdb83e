// Stands in for the app's backend (the server behind cn.norbero.net.request.EzdxReq): plain JDK HTTP,
// in-memory state, JSON replies {code, msg, data}. The caller is the user id in the "uid" header.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private static final int PAGE = 10;
    private static final int GIFT_VER = 1;
    /** What a non-VIP may do free each day: messages sent, conversations read. */
    private static final int FREE_SENDS = 20, FREE_READS = 20;
    private static HttpServer http;

    private static final Map<Integer, User> users = new LinkedHashMap<>();
    private static final List<Msg> msgs = new ArrayList<>();
    private static final List<Love> loves = new ArrayList<>();
    private static final Map<Integer, Dyn> dyns = new LinkedHashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static String fileBase;
    private static final Map<String, String> codes = new HashMap<>();
    private static final Set<String> verified = new HashSet<>();
    private static final Map<Integer, Integer> matchCursor = new HashMap<>();
    private static final List<String> reports = new ArrayList<>();
    private static final Set<String> blacks = new HashSet<>();
    private static final List<String> complaints = new ArrayList<>();
    private static final Random random = new Random();
    private static int nextUid = 1000;
    private static long nextMsgId = 1;
    private static int nextDynId = 1;

    static class User {
        int uid, sex, age, height, city, income, gold;
        String nick, cityName, mobile, token, avatar = "", newAvatar = "", interest = "", feeling = "";
        boolean vip;
        List<Integer> gifts = new ArrayList<>();
        Set<String> reads = new HashSet<>();
        List<Map<String, Object>> member = new ArrayList<>(), orders = new ArrayList<>(), noti = new ArrayList<>();
        Map<String, String> requirement = new HashMap<>();
        Map<String, String> auth = new HashMap<>();
        Map<String, String> fields = new HashMap<>();
        Date online;
        /** New likes and comments of others on the user's moments since the user saw them; the latest liked and commented moment. */
        int dynCnt, praiseDynId, commentDynId;
    }

    static class Msg {
        long msgId;
        int fromUid, toUid, msgSt, lockSt;
        String msgType, content;
        Date upTime, sendTime;
    }

    static class Love {
        int from, to;
        Date time;
        boolean seen, coupleSeen;
    }

    static class Dyn {
        int dynaId, dynaOwner;
        String contentTxt, contentResMedium;
        Date pubTime;
        Set<Integer> praisers = new HashSet<>();
        List<Map<String, Object>> comments = new ArrayList<>();
    }

    /** Starts the server on 127.0.0.1:port; a second call while running does nothing. */
    public static synchronized void start(int port) {
        if (http != null) {
            return;
        }
        if (users.isEmpty()) {
            seed();
        }
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        fileBase = "http://127.0.0.1:" + port + "/file/";
        http.createContext("/", StubServer::serve);
        http.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The push client id bound to uid by bindPush (where the push service would send to). */
    public static synchronized String pushId(int uid) {
        return pushIds.get(uid);
    }

    /** The SMS code last sent to phone by getCodeMsgNum (what the user would read on the phone). */
    public static synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private static void seed() {
        addUser("客服", 0, 0, 0, 0, "");
        // service accounts (客服) are numbered at or below 10000, people above it
        nextUid = 10001;
        addUser("小雨", 2, 26, 165, 110000, "北京");
        addUser("安然", 2, 29, 160, 310000, "上海");
        addUser("思琪", 2, 24, 168, 440100, "广州");
        addUser("子豪", 1, 28, 178, 110000, "北京");
        addUser("明轩", 1, 31, 175, 310000, "上海");
        addUser("浩然", 1, 27, 180, 440300, "深圳");
        addDyn(10001, "今天去爬了香山，秋天真美", "");
        addDyn(10004, "周末一起看电影吗？", "");
    }

    private static User addUser(String nick, int sex, int age, int height, int city, String cityName) {
        User u = new User();
        u.uid = nextUid++;
        u.nick = nick;
        u.sex = sex;
        u.age = age;
        u.height = height;
        u.city = city;
        u.cityName = cityName;
        users.put(u.uid, u);
        return u;
    }

    private static Dyn addDyn(int owner, String txt, String res) {
        Dyn d = new Dyn();
        d.dynaId = nextDynId++;
        d.dynaOwner = owner;
        d.contentTxt = txt;
        d.contentResMedium = res;
        d.pubTime = new Date();
        dyns.put(d.dynaId, d);
        return d;
    }

    /** When the last request arrived (ms); tests wait for the app to go quiet. */
    public static volatile long lastRequest;

    private static void serve(HttpExchange ex) throws IOException {
        lastRequest = System.currentTimeMillis();
        String path = ex.getRequestURI().getPath();
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (path.startsWith("/file/") || path.equals("/starShow")) {
            byte[] file = path.equals("/starShow") ? starShow(ex.getRequestURI().getRawQuery()) : files.get(path.substring(6));
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (file != null) out.write(file);
            }
            return;
        }
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(raw, type.substring(type.indexOf("boundary=") + 9), p);
        } else {
            parse(new String(raw, StandardCharsets.UTF_8), p);
        }
        String uid = ex.getRequestHeaders().getFirst("uid");
        caller = ex.getRemoteAddress().getAddress().getHostAddress();
        Map<String, Object> reply;
        try {
            int me = uid == null || uid.isEmpty() ? 0 : Integer.parseInt(uid);
            reply = handle(path.substring(path.lastIndexOf('/') + 1), p, me);
        } catch (RuntimeException e) {
            reply = fail(1, e.toString());
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form fields go into p; each uploaded file is kept under a new name, listed in p's "files". */
    private static synchronized void multipart(byte[] raw, String boundary, Map<String, String> p) {
        List<String> names = new ArrayList<>();
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                names.add("f" + (files.size() + 1) + ".jpg");
                files.put(names.get(names.size() - 1), value);
            } else {
                p.put(part.substring(0, head).replaceAll("(?s).*name=\"([^\"]*)\".*", "$1"), new String(value, StandardCharsets.UTF_8));
            }
        }
        p.put("files", String.join(",", names));
    }

    /** Stored file names, comma-separated, as the URLs they are served under. */
    private static String urls(String names) {
        return names.isEmpty() ? "" : fileBase + names.replace(",", "," + fileBase);
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A JSON object from key, value, key, value, ... */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 0, "msg", "ok", "data", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "msg", msg, "data", null);
    }

    private static int num(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static synchronized Map<String, Object> handle(String call, Map<String, String> p, int uid) {
        User me = users.get(uid);
        switch (call) {
            case "getCodeMsgNum":
                if (!p.getOrDefault("phone", "").matches("1\\d{10}")) return fail(1, "手机号错误");
                codes.put(p.get("phone"), String.format("%04d", random.nextInt(10000)));
                // the older version offers the account the phone belongs to
                return ok(account("mobile", p.get("phone")) == null ? null : map("uid", account("mobile", p.get("phone")).uid));
            case "reportCodeMsgNum":
                // 1: the phone is wrong (no code was sent to it), 3: the code is wrong
                if (!codes.containsKey(p.get("phone"))) return fail(1, "手机号错误");
                if (!codeOk(p.get("phone"), p.get("code"))) return fail(3, "验证码错误");
                return ok(null);
            case "doLogin":
                return login(p.get("loginType"), p.getOrDefault("token", ""));
            case "bindPhone": {
                User u = users.get(num(p, "uid"));
                if (u == null) return fail(1, "无此用户");
                if (!verified.contains(p.get("phone"))) return fail(3, "手机号未验证");
                u.mobile = p.get("phone");
                return ok(null);
            }
            case "getUserInfo": {
                User u = users.get(num(p, "uid"));
                return u == null ? fail(1, "无此用户") : ok(person(u, uid));
            }
            case "updateUserInfo":
                if (me == null) return fail(1, "未登录");
                update(me, p);
                return ok(null);
            case "updateRequirement": {
                User u = users.get(p.containsKey("uid") ? num(p, "uid") : uid);
                if (u == null) return fail(1, "无此用户");
                p.remove("uid");
                u.requirement.putAll(p);
                return ok(null);
            }
            case "getAuthState":
                return me == null ? fail(1, "未登录") : ok(me.auth);
            case "authId":
                if (me == null) return fail(1, "未登录");
                me.auth.put("authzSt", "checking");
                me.auth.put("idno", p.get("idno"));
                me.auth.put("name", p.get("name"));
                me.auth.put("imgurl", p.get("fileUrls"));
                return ok(null);
            case "postOnLine":
                if (me == null) return fail(1, "未登录");
                me.online = new Date();
                return ok(null);
            case "syncServer": {
                reports.add(p.get("reports"));
                if (me == null) return fail(1, "未登录");
                Map<String, Object> badge = badge(uid);
                me.noti.clear();
                return ok(badge);
            }
            case "clearBadge":
                if ("loveMe".equals(p.get("btnType"))) {
                    for (Love l : loves) if (l.to == uid) l.seen = true;
                }
                return ok(null);
            case "getCouple":
                for (Love l : loves) {
                    if (l.from == uid && !l.coupleSeen && loves(l.to, uid)) {
                        l.coupleSeen = true;
                        return ok(person(users.get(l.to), uid));
                    }
                }
                return ok(null);
            case "addLove":
                if (me == null || !users.containsKey(num(p, "uid"))) return fail(1, "无此用户");
                if (likes.merge(uid + String.format(":%tF", new Date()), 1, Integer::sum) > (me.vip ? VIP_LIKES : FREE_LIKES)) {
                    return fail(201, "今天的喜欢次数已用完");
                }
                if (!loves(uid, num(p, "uid"))) {
                    Love l = new Love();
                    l.from = uid;
                    l.to = num(p, "uid");
                    l.time = new Date();
                    loves.add(l);
                }
                return ok(null);
            case "delLove":
                loves.removeIf(l -> l.from == uid && l.to == num(p, "uid"));
                return ok(null);
            case "getLoveMeCnt": {
                int n = 0;
                for (Love l : loves) if (l.to == uid && !l.seen) n++;
                return ok(n);
            }
            case "getPersonInfos": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String s : p.getOrDefault("uids", "").split(",")) {
                    if (!s.isEmpty() && users.containsKey(Integer.valueOf(s))) list.add(person(users.get(Integer.valueOf(s)), uid));
                }
                return ok(list);
            }
            case "setBlack":
                if ("true".equals(p.get("black"))) blacks.add(uid + ":" + num(p, "uid"));
                else blacks.remove(uid + ":" + num(p, "uid"));
                return ok(null);
            case "report":
                complaints.add(uid + ":" + num(p, "uid") + ":" + p.get("reason"));
                return ok(null);
            case "sendGift": {
                // paid in gold; code 2 when the sender has too little
                int price = CHAT_GIFT_PRICES.getOrDefault(num(p, "giftId"), 0);
                if (me == null || !users.containsKey(num(p, "uid"))) return fail(1, "无此用户");
                if (me.gold < price) return fail(2, "金币不足");
                me.gold -= price;
                users.get(num(p, "uid")).gifts.add(num(p, "giftId"));
                return ok(null);
            }
            case "getLoveMe":
                return ok(loveMe(uid, num(p, "from")));
            case "getMatchData": {
                if (me == null) return fail(1, "未登录");
                int from = "more".equals(p.get("locate")) ? matchCursor.getOrDefault(uid, 0) : 0;
                Map<String, String> r = me.requirement;
                List<Map<String, Object>> list = matches(me, r.get("age"), r.get("height"), r.get(""), from);
                matchCursor.put(uid, from + list.size());
                return ok(list);
            }
            case "search":
                if (me == null) return fail(1, "未登录");
                return ok(matches(me, p.get("age"), p.get("height"), p.get("city"), num(p, "page")));
            case "sayHi": {
                if (p.containsKey("uids")) return olderCall(call, p, uid, me);
                // once a day to each user; a non-VIP may not greet a user many greeted today, nor more than FREE_HIS a day
                int to = num(p, "uid"), mine = 0, others = 0;
                for (Msg m : msgs) {
                    if (!"hi".equals(m.msgType) || !String.format("%tF", m.sendTime).equals(String.format("%tF", new Date()))) continue;
                    if (m.fromUid == uid && m.toUid == to) return fail(202, "今天已打过招呼");
                    if (m.fromUid == uid) mine++;
                    if (m.toUid == to) others++;
                }
                if (me != null && !me.vip && others >= POPULAR_HIS) return fail(203, "只有会员才能打招呼");
                if (me != null && !me.vip && mine >= FREE_HIS) return fail(201, "免费打招呼次数已用完");
                return send(uid, to, "hi", "", 0);
            }
            case "sendMsg":
                return send(uid, num(p, "toUid"), p.get("msgType"), p.get("content"), lock(me, p.get("msgType"), p.get("content")));
            case "readMsgById": {
                // a non-VIP reads FREE_READS conversations a day, and no pictures
                int from = num(p, "uid"), unread = 0, pics = 0;
                for (Msg m : msgs) {
                    if (m.fromUid == from && m.toUid == uid && m.lockSt == 0 && m.msgSt != 3) {
                        unread++;
                        if ("jpg".equals(m.msgType)) pics++;
                    }
                }
                String today = String.format("%tF:", new Date());
                if (me != null && !me.vip && unread > 0) {
                    if (pics > 0) return fail(35, "只有VIP会员才能接收照片");
                    if (!me.reads.contains(today + from) && me.reads.stream().filter(r -> r.startsWith(today)).count() >= FREE_READS) {
                        return fail(33, "免费读信次数已用完");
                    }
                    me.reads.add(today + from);
                }
                for (Msg m : msgs) if (m.fromUid == from && m.toUid == uid) m.msgSt = 3;
                return ok(null);
            }
            case "getMsgList": {
                Date since = time(p.get("lastTime"));
                List<Msg> list = new ArrayList<>();
                Date last = since;
                for (Msg m : msgs) {
                    if (sees(m, uid) && !m.upTime.before(since)) {
                        list.add(m);
                        if (m.upTime.after(last)) last = m.upTime;
                    }
                }
                return ok(map("lastTime", last, "msgList", list));
            }
            case "getAllMsgList": {
                List<Msg> list = new ArrayList<>();
                for (Msg m : msgs) if (sees(m, uid)) list.add(m);
                return ok(list);
            }
            case "getContactPerson":
                return ok(contacts(uid, num(p, "page")));
            case "deleteMsgByUid":
                msgs.removeIf(m -> m.fromUid == uid && m.toUid == num(p, "uid") || m.toUid == uid && m.fromUid == num(p, "uid"));
                return ok(null);
            case "getNewLoveMe": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Love l : loves) if (l.to == uid && !l.seen) list.add(map("uid", l.from, "avatar", users.get(l.from).avatar));
                return ok(map("newLoveMe", list));
            }
            case "sendDyn":
                if (me == null) return fail(1, "未登录");
                addDyn(uid, p.getOrDefault("content", ""), p.getOrDefault("tag", ""));
                return ok(null);
            case "sendDynCom": {
                Dyn d = dyns.get(num(p, "cid"));
                if (d == null || me == null) return fail(1, "动态不存在");
                d.comments.add(map("uid", uid, "nick", me.nick, "content", p.get("content"), "tag", p.get("tag")));
                if (d.dynaOwner != uid) {
                    users.get(d.dynaOwner).dynCnt++;
                    users.get(d.dynaOwner).commentDynId = d.dynaId;
                }
                return ok(null);
            }
            case "upFile":
                if (me == null) return fail(1, "未登录");
                return ok(map("filenames", p.get("files"), "fileUrls", urls(p.get("files"))));
            case "getDynList": {
                // newest first; index = how many of the chosen moments the client already has
                List<Map<String, Object>> list = new ArrayList<>();
                int from = num(p, "index"), size = num(p, "size") > 0 ? num(p, "size") : 10, n = 0;
                List<Dyn> all = new ArrayList<>(dyns.values());
                for (int i = all.size() - 1; i >= 0 && list.size() < size; i--) {
                    Dyn d = all.get(i);
                    if ((num(p, "uid") == 0 || d.dynaOwner == num(p, "uid")) && n++ >= from) list.add(dyn(d, uid));
                }
                return ok(map("index", from + list.size(), "dynas", list));
            }
            case "getDynById": {
                Dyn d = dyns.get(num(p, "id"));
                // the owner opening a moment sees its likes and comments: the discover badge is cleared
                if (d != null && d.dynaOwner == uid) me.dynCnt = me.praiseDynId = me.commentDynId = 0;
                return d == null ? fail(1, "动态不存在") : ok(dyn(d, uid));
            }
            case "addDynLove": {
                Dyn d = dyns.get(num(p, "id"));
                if (d == null) return fail(1, "动态不存在");
                // the app has no unlike call: a like stays
                if (d.praisers.add(uid) && d.dynaOwner != uid) {
                    users.get(d.dynaOwner).dynCnt++;
                    users.get(d.dynaOwner).praiseDynId = d.dynaId;
                }
                return ok(null);
            }
            case "deleteDyn": {
                Dyn d = dyns.get(num(p, "dynaId"));
                if (d == null || d.dynaOwner != uid) return fail(1, "不能删除");
                dyns.remove(d.dynaId);
                return ok(null);
            }
            case "getGiftData":
                return ok(num(p, "ver") >= GIFT_VER ? null : gifts());
            case "getProductInfo":
                return ok(products(p.getOrDefault("buyType", "")));
            case "getBuyHistory":
                return ok(me == null ? new ArrayList<>() : me.orders);
            case "payNotify": {
                // the payment service's notice that an order is paid: an order made here (Alipay's out_trade_no
                // in itemId) is paid as cardPay pays it; for itemId buyType-months the buyer becomes a member for
                // those months and is told at the next sync
                User u = users.get(num(p, "uid"));
                String[] item = p.getOrDefault("itemId", "").split("-");
                for (Map<String, Object> o : u == null ? new ArrayList<Map<String, Object>>() : u.orders) {
                    if (p.getOrDefault("itemId", "").contains("out_trade_no=\"" + o.get("orderNo") + "\"")) return paid(u, o);
                }
                if (u == null || item.length != 2) return fail(1, "订单不存在");
                member(u, item[0], Calendar.MONTH, Integer.parseInt(item[1]));
                u.orders.add(map("itemName", item[1] + "个月", "orderNo", "NO" + System.currentTimeMillis(), "orderStatus", "success",
                        "orderTime", String.format("%tF %<tT", new Date())));
                u.noti.add(map("showMode", "toast", "result", "success", "title", "支付成功", "content", "会员已开通"));
                return ok(null);
            }
            case "cancelOrder":
                return fail(1, "订单不存在");
            case "access_token":
                // the token exchange of a WeChat sign-in code: the code stands for a WeChat user, whose openid it gives
                if (p.getOrDefault("code", "").isEmpty()) return map("errcode", 40029, "errmsg", "invalid code");
                return map("access_token", "at" + random.nextInt(), "expires_in", 7200,
                        "openid", String.format("wx%08x", p.get("code").hashCode()), "scope", "snsapi_userinfo");
            case "logout":
                return me == null ? fail(1, "未登录") : ok(null);
            case "deleteAccount":
                if (me == null) return fail(1, "未登录");
                users.remove(uid);
                // what refers to the account goes with it: its follows, messages, moments, likes and comments
                loves.removeIf(l -> l.from == uid || l.to == uid);
                msgs.removeIf(m -> m.fromUid == uid || m.toUid == uid);
                dyns.values().removeIf(d -> d.dynaOwner == uid);
                for (Dyn d : dyns.values()) {
                    d.praisers.remove(uid);
                    d.comments.removeIf(c -> c.get("uid").equals(uid));
                }
                return ok(null);
            default:
                return olderCall(call, p, uid, me);
        }
    }

    private static Map<String, Object> login(String type, String token) {
        if ("mobile".equals(type) && !verified.contains(token)) return fail(1, "手机号未验证");
        User found = null;
        for (User u : users.values()) {
            if ("mobile".equals(type) ? token.equals(u.mobile) : token.equals(u.token)) found = u;
        }
        if (found == null) {
            // a new account is recorded without a profile: code 2 sends the app to registration
            found = addUser("", 0, 0, 0, 0, "");
            if ("mobile".equals(type)) found.mobile = token;
            else found.token = token;
            return fail(2, "未注册");
        }
        return ok(map("uid", found.uid));
    }

    private static void update(User u, Map<String, String> p) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            String v = e.getValue();
            switch (e.getKey()) {
                case "nick": u.nick = v; break;
                case "avatar": u.avatar = urls(v); break;
                case "feeling": u.feeling = v; break;
                case "interest": u.interest = v; break;
                case "sex": u.sex = Integer.parseInt(v); break;
                case "age": u.age = Integer.parseInt(v); break;
                case "height": u.height = Integer.parseInt(v); break;
                case "income": u.income = Integer.parseInt(v); break;
                case "city": u.city = Integer.parseInt(v); break;
                default: u.fields.put(e.getKey(), v); break;
            }
        }
    }

    private static boolean loves(int from, int to) {
        for (Love l : loves) if (l.from == from && l.to == to) return true;
        return false;
    }

    private static boolean talked(int a, int b) {
        for (Msg m : msgs) if (m.fromUid == a && m.toUid == b || m.fromUid == b && m.toUid == a) return true;
        return false;
    }

    private static Map<String, Object> person(User u, int viewer) {
        Map<String, String> q = u.requirement;
        int[] age = range(q.get("age")), height = range(q.get("height"));
        Map<String, Object> r = map("city", q.get(""), "agefrom", age == null ? null : age[0], "ageto", age == null ? null : age[1],
                "heightfrom", height == null ? null : height[0], "heightto", height == null ? null : height[1],
                "income", q.containsKey("income") ? Integer.valueOf(q.get("income")) : null);
        // the other fields the app sent (text: the WeChat id) come back too, under the ones computed here
        Map<String, Object> out = new LinkedHashMap<>(u.fields);
        out.putAll(map("uid", u.uid, "nick", u.nick, "sex", u.sex, "avatar", u.avatar, "newAvatar", u.newAvatar,
                "age", u.age, "ageDesc", u.age > 0 ? u.age + "岁" : "", "height", u.height, "heightDesc", u.height > 0 ? u.height + "cm" : "",
                "city", u.city, "cityName", u.cityName, "income", u.income, "interest", u.interest, "feeling", u.feeling,
                "mobile", u.mobile, "vip", u.vip, "gold", u.gold, "contact", talked(u.uid, viewer), "myFollow", loves(viewer, u.uid),
                "receivedGift", u.gifts, "member", u.member, "requirement", r));
        return out;
    }

    /** "min-max" as two ints; null for none or any ("*", ""). */
    private static int[] range(String s) {
        if (s == null || !s.matches("\\d+-\\d+")) return null;
        String[] a = s.split("-");
        return new int[]{Integer.parseInt(a[0]), Integer.parseInt(a[1])};
    }

    /** Other users fitting sex (the other one, when known), age, height and area, from position from on. */
    private static List<Map<String, Object>> matches(User me, String age, String height, String city, int from) {
        int[] a = range(age), h = range(height);
        int area = city == null || city.isEmpty() ? 0 : Integer.parseInt(city);
        List<Map<String, Object>> out = new ArrayList<>();
        int no = 0;
        for (User u : users.values()) {
            if (u.uid == me.uid || u.sex == 0 || me.sex != 0 && u.sex == me.sex || blacks.contains(me.uid + ":" + u.uid)) continue;
            if (a != null && (u.age < a[0] || u.age > a[1]) || h != null && (u.height < h[0] || u.height > h[1])) continue;
            if (area > 0 && u.city != area && (area % 10000 != 0 || u.city / 10000 != area / 10000)) continue;
            if (++no <= from || out.size() >= PAGE) continue;
            Map<String, Object> m = map("uid", u.uid, "no", no, "avatar", u.avatar, "nick", u.nick, "ageDesc", u.age + "岁",
                    "age", u.age, "height", u.height, "sex", u.sex,
                    "city", u.city, "cityName", u.cityName, "vip", u.vip, "myLove", loves(me.uid, u.uid));
            for (Dyn d : dyns.values()) {
                if (d.dynaOwner == u.uid) {
                    m.put("pubTime", d.pubTime);
                    m.put("contentTxt", d.contentTxt);
                    m.put("contextRes", d.contentResMedium);
                }
            }
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> loveMe(int uid, int from) {
        List<Integer> all = new ArrayList<>(), fresh = new ArrayList<>();
        for (int i = loves.size() - 1; i >= 0; i--) {
            Love l = loves.get(i);
            if (l.to != uid) continue;
            all.add(l.from);
            if (!l.seen) fresh.add(l.from);
        }
        int to = Math.min(all.size(), from + 2 * PAGE);
        return map("index", to, "loveMe", from < to ? all.subList(from, to) : new ArrayList<>(), "newLoveMe", fresh);
    }

    /** The lock code (ChatAct.applyLockState names them) that a message from u answers; 0 when it may go. */
    private static int lock(User u, String type, String content) {
        if (u == null) return 0;
        if (u.mobile == null) return 2;
        if (u.vip) return 0;
        if ("jpg".equals(type)) return 34;
        if (Pattern.compile("\\d{5,}|微信|QQ").matcher(content).find()) return 31;
        int today = 0;
        for (Msg m : msgs) {
            if (m.fromUid == u.uid && m.lockSt == 0 && String.format("%tF", m.sendTime).equals(String.format("%tF", new Date()))) today++;
        }
        return today >= FREE_SENDS ? 30 : 0;
    }

    /** A message answered with a lock code of 30 or more (36: the receiver blocked the sender) stays with its sender only. */
    private static boolean sees(Msg m, int uid) {
        return m.fromUid == uid || m.toUid == uid && m.lockSt == 0;
    }

    private static Map<String, Object> send(int from, int to, String type, String content, int lock) {
        if (!users.containsKey(from) || !users.containsKey(to)) return fail(1, "无此用户");
        if (lock == 2) return fail(2, "需要短信认证");
        if (blacks.contains(to + ":" + from)) lock = 36;
        Msg m = new Msg();
        m.msgId = nextMsgId++;
        m.fromUid = from;
        m.toUid = to;
        m.msgType = type;
        m.content = content;
        m.upTime = m.sendTime = new Date();
        m.lockSt = lock;
        msgs.add(m);
        return lock == 0 ? ok(m) : fail(lock, "已加锁");
    }

    private static Date time(String s) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss"}) {
            try {
                return new SimpleDateFormat(f).parse(s);
            } catch (ParseException | NullPointerException e) {
                // next format
            }
        }
        return new Date(0);
    }

    /** The peers uid exchanged messages with, newest conversation first, PAGE per page. */
    private static Map<String, Object> contacts(int uid, int page) {
        Map<Integer, Date> last = new LinkedHashMap<>();
        for (Msg m : msgs) {
            if (sees(m, uid)) last.put(m.fromUid == uid ? m.toUid : m.fromUid, m.upTime);
        }
        List<Integer> uids = new ArrayList<>(last.keySet());
        uids.sort((x, y) -> last.get(y).compareTo(last.get(x)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = page * PAGE; i < Math.min(uids.size(), (page + 1) * PAGE); i++) {
            User u = users.get(uids.get(i));
            list.add(map("contactUid", u.uid, "lastTime", last.get(u.uid), "nick", u.nick, "avatar", u.avatar, "sex", u.sex));
        }
        return map("page", page, "contactUids", uids, "contactList", list);
    }

    private static Map<String, Object> badge(int uid) {
        int msgCnt = 0, loveMeCnt = 0, couples = 0;
        User u = users.get(uid);
        for (Msg m : msgs) if (m.toUid == uid && m.lockSt == 0 && m.msgSt != 3) msgCnt++;
        for (Love l : loves) {
            if (l.to == uid && !l.seen) loveMeCnt++;
            if (l.from == uid && !l.coupleSeen && loves(l.to, uid)) couples++;
        }
        return map("badge", map("msgCnt", msgCnt, "loveMeCnt", loveMeCnt, "giftCnt", 0, "dynCnt", u.dynCnt,
                "dynJstr", GSON.toJson(map("praiseDynId", u.praiseDynId, "commentDynId", u.commentDynId))),
                "noti", new ArrayList<>(u.noti), "newCouple", couples);
    }

    private static Map<String, Object> dyn(Dyn d, int viewer) {
        User u = users.get(d.dynaOwner);
        return map("dynaId", d.dynaId, "dynaOwner", d.dynaOwner, "nick", u.nick, "avatar", u.avatar, "contentTxt", d.contentTxt,
                "contentResMedium", urls(d.contentResMedium), "pubTime", d.pubTime, "praised", d.praisers.contains(viewer),
                "praiseCnt", d.praisers.size(), "comCnt", d.comments.size(), "comments", d.comments);
    }

    /** The prices in gold of the chat's gifts, by id. */
    private static final Map<Integer, Integer> CHAT_GIFT_PRICES = Map.of(1, 10, 2, 20, 3, 50);

    private static Map<String, Object> gifts() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] names = {"玫瑰", "巧克力", "钻戒"};
        int[] colours = {0xE03050, 0x8B5A2B, 0x40A0E0};
        for (int i = 0; i < names.length; i++) {
            list.add(map("id", i + 1, "giftName", names[i], "imgUrl", fileBase + file("gift" + (i + 1) + ".png", png(colours[i])), "svgaUrl", ""));
        }
        return map("giftVer", GIFT_VER, "infoList", list);
    }

    /** The catalogue: months of membership per buy type, 30 yuan a month, longer terms cheaper. */
    private static List<Map<String, Object>> products(String buyType) {
        List<Map<String, Object>> list = new ArrayList<>();
        int[] months = {1, 3, 12};
        int base = "svip".equals(buyType) ? 60 : 30;
        for (int i = 0; i < months.length; i++) {
            int price = base * months[i] * (10 - 2 * i) / 10;
            list.add(map("itemId", buyType + "-" + months[i], "itemPrice", price, "itemName", months[i] + "个月",
                    "extraUnitPrice", price / months[i] + "元/月", "extratSave", "省" + (base * months[i] - price) + "元",
                    "extraCommend", i == 1 ? "热卖" : ""));
        }
        return list;
    }

    // ---- Calls of the older version's request layer (cn.norbero.http.HttpRequest): the same users,
    // messages and follows as the calls above; "code" 0 accepts (the app reads it as 200).

    /** Account passwords by uid. */
    private static final Map<Integer, String> passwords = new HashMap<>();
    /** The push client id bound to each uid. */
    private static final Map<Integer, String> pushIds = new HashMap<>();
    /** Album pictures (their file names) by uid. */
    private static final Map<Integer, List<String>> photos = new HashMap<>();

    /** The uid of each account name (register). */
    private static final Map<String, Integer> accountNames = new HashMap<>();
    /** The address of the request being answered (one at a time, on the server's thread). */
    private static String caller;
    /** The city last seen for each address (getIpInfo). */
    private static final Map<String, Integer> ipCities = new HashMap<>();
    /** When each account signed up by the older version's signUp. */
    private static final Map<Integer, Date> signUps = new HashMap<>();
    /** The taps on each cover handed out (getCover), by its token. */
    private static final Map<String, Integer> adClicks = new HashMap<>();
    /** How many users the first start recommends (userGuide). */
    private static final int GUIDE = 18;
    /** The matchmaker service each uid took from the tip dialog (tipType). */
    private static final Map<Integer, Integer> tipTypes = new HashMap<>();
    // older version, recommend cards and liked-me greetings (RecommendAct, FavorAdapter): likes a day
    // (free, VIP); greetings a day of a non-VIP; greetings a day after which a user is for members only
    private static final int FREE_LIKES = 100, VIP_LIKES = 300, FREE_HIS = 5, POPULAR_HIS = 3;
    /** Likes made, by "uid:day". */
    private static final Map<String, Integer> likes = new HashMap<>();

    // ---- Discover hub, radar, call overlay, member centre, gold, pay and real name (the older screens)

    /** The products that the older pay screens sell: id -> name, price in yuan, gold it brings. */
    private static final Map<Integer, Object[]> products = new HashMap<>();
    /** Gold that each free-gold task brings, once. */
    private static final int REWARD_GOLD = 10;
    /** The free-gold tasks each uid has been rewarded for. */
    private static final Map<Integer, Set<Integer>> rewards = new HashMap<>();
    private static int nextOrder = 1;
    /** The education certificates (file URLs) sent for review, by uid. */
    private static final Map<Integer, String> eduProofs = new HashMap<>();

    static {
        products.put(1001, new Object[]{"30天会员", 50, 0, 30});
        products.put(1002, new Object[]{"100天会员", 100, 0, 100});
        products.put(1003, new Object[]{"365天会员", 200, 0, 365});
        int[] golds = {10, 30, 50, 100};
        for (int i = 0; i < golds.length; i++) {
            products.put(1201 + i, new Object[]{golds[i] + "金币", golds[i], golds[i]});
        }
        products.put(1301, new Object[]{"实名认证", 30, 0});
        files.put("lovedict.html", "<html><body><h3>恋爱宝典</h3><p>真诚的自我介绍和清晰的照片，更容易得到回应。</p></body></html>"
                .getBytes(StandardCharsets.UTF_8));
    }

    /** Whether a free-gold task is done in this server's state (the others need a review that this server does not make). */
    private static boolean taskDone(User u, int task) {
        switch (task) {
            case 5: return !u.avatar.isEmpty() && u.newAvatar.isEmpty();
            case 6: return !u.nick.isEmpty() && u.age > 0 && u.height > 0 && u.city > 0 && u.income > 0;
            default: return false;
        }
    }

    /** A new order of u for a product, not paid; null for an unknown product. */
    private static Map<String, Object> order(User u, int productId) {
        Object[] product = products.get(productId);
        if (product == null) return null;
        Map<String, Object> o = map("itemName", product[0], "orderNo", String.format("OD%06d", nextOrder++), "orderStatus", "未支付",
                "orderTime", String.format("%tF %<tT", new Date()), "productId", productId, "price", product[1]);
        u.orders.add(o);
        return o;
    }

    /** Pays u's order o: a membership makes u a member for its days, gold adds its gold; the order and u's gold. */
    private static Map<String, Object> paid(User u, Map<String, Object> o) {
        Object[] product = products.get(o.get("productId"));
        o.put("orderStatus", "success");
        u.gold += (Integer) product[2];
        if (product.length > 3) member(u, "vip", Calendar.DATE, (Integer) product[3]);
        return ok(map("orderNo", o.get("orderNo"), "gold", u.gold));
    }

    /** Makes u a member of type tp for amount of the calendar field from now. */
    private static void member(User u, String tp, int field, int amount) {
        Calendar due = Calendar.getInstance();
        due.add(field, amount);
        u.vip = true;
        u.member.add(map("tp", tp, "due", due.getTime()));
    }

    /** The real-name fee of u in yuan: free for women. */
    private static int authzFee(User u) {
        return u.sex == 2 ? 0 : (Integer) products.get(1301)[1];
    }

    private static Map<String, Object> olderCall(String call, Map<String, String> p, int uid, User me) {
        switch (call) {
            case "feedback":
                // kept as a message to the service account
                for (User u : users.values()) {
                    if ("客服".equals(u.nick)) return send(uid, u.uid, "txt", p.get("message"), 0);
                }
                return fail(1, "无客服");
            case "findPassword":
                // a new password, sent to the phone of the account bound to it
                for (User u : users.values()) {
                    if (p.getOrDefault("phone", "").equals(u.mobile)) {
                        passwords.put(u.uid, String.format("%06d", random.nextInt(1000000)));
                        return ok(null);
                    }
                }
                return fail(201, "该手机号没有绑定帐号");
            case "bindPush":
                // the device's push client id, bound to the signed-in user
                if (me == null) return fail(1, "未登录");
                if (p.getOrDefault("clientId", "").isEmpty()) return fail(1, "没有 client id");
                pushIds.put(uid, p.get("clientId"));
                return ok(null);
            case "addPhoto": {
                // pictures already uploaded (upFile) join the user's album
                if (me == null) return fail(1, "未登录");
                List<String> album = photos.computeIfAbsent(uid, k -> new ArrayList<>());
                for (String name : p.getOrDefault("photos", "").split(",")) if (!name.isEmpty()) album.add(name);
                return ok(album.size());
            }
            // ---- cover, intro, first run, sign-up and account screens
            case "signUp": {
                // a new account: a guest by gender, or a phone (by its SMS code), QQ or WeChat account not known yet
                String type = p.getOrDefault("type", ""), token = p.getOrDefault("token", "");
                if ("mobile".equals(type) && !codeOk(token, p.get("code"))) return fail(3, "验证码错误");
                if (!type.isEmpty() && account(type, token) != null) return fail(202, "帐号已注册");
                int sex = num(p, "sex") == 1 ? 1 : num(p, "sex") == 0 ? 2 : 0;
                User u = addUser(p.getOrDefault("nickname", ""), sex, num(p, "age"), 0, num(p, "city"), "");
                if ("mobile".equals(type)) u.mobile = token;
                else if (!type.isEmpty()) u.token = token;
                signUps.put(u.uid, new Date());
                if (u.city > 0) ipCities.put(caller, u.city);
                return ok(map("uid", u.uid, "signUpTime", signUps.get(u.uid).getTime(), "areaName", "" + u.city));
            }
            case "login": {
                // the older version's sign-in: a phone by its SMS code, QQ or WeChat by open id; 201 for an unknown account
                String type = p.getOrDefault("loginType", ""), token = p.getOrDefault("token", "");
                if ("mobile".equals(type) && !codeOk(token, p.get("code"))) return fail(3, "验证码错误");
                User u = account(type, token);
                if (u == null) return fail(201, "未注册");
                if (u.city > 0) ipCities.put(caller, u.city);
                return ok(map("uid", u.uid, "sex", u.sex, "token", token, "area", "" + u.city,
                        "signUpDate", signUps.containsKey(u.uid) ? String.format("%tF %<tT", signUps.get(u.uid)) : ""));
            }
            case "getIpInfo": {
                // where the caller's address is: the city of the account last signed up or in from it
                Integer city = ipCities.get(caller);
                if (city == null) return fail(1, "未知地址");
                return ok(map("region_id", city / 10000 * 10000, "city_id", city));
            }
            case "register":
                // an account name and password for the signed-in user; a name is one account's
                if (me == null) return fail(1, "未登录");
                if (accountNames.containsKey(p.get("account"))) return fail(201, "帐号已存在");
                accountNames.put(p.get("account"), uid);
                passwords.put(uid, p.get("password"));
                return ok(null);
            case "bindMobile": {
                // the phone, verified by its SMS code, moves to the signed-in user from the account that had it
                if (me == null) return fail(1, "未登录");
                if (!codeOk(p.get("phone"), p.get("code"))) return fail(3, "验证码错误");
                User owner = account("mobile", p.get("phone"));
                if (owner != null) owner.mobile = null;
                me.mobile = p.get("phone");
                return ok(null);
            }
            case "getCover": {
                // the picture of the newest user with an avatar (of the other sex, when the caller's is known),
                // advertising what the caller lacks: VIP, then the mail service, then gold; else the picture itself
                String picture = "";
                for (User u : users.values()) {
                    if (!u.avatar.isEmpty() && u != me && (me == null || me.sex == 0 || u.sex != me.sex)) picture = u.avatar;
                }
                String pay = me == null || !me.vip ? "pay-vip" : me.member.stream().noneMatch(m -> "msg".equals(m.get("tp"))) ? "pay-baoyue"
                        : me.gold == 0 ? "pay-gold" : "web";
                String token = "ad" + (adClicks.size() + 1);
                adClicks.put(token, 0);
                return ok(map("adToken", token, "payType", pay, "coverImageUrl", picture, "webUrl", "web".equals(pay) ? picture : ""));
            }
            case "adClick":
                if (!adClicks.containsKey(p.get("adToken"))) return fail(1, "无此封面");
                adClicks.merge(p.get("adToken"), 1, Integer::sum);
                return ok(adClicks.get(p.get("adToken")));
            case "getConfig":
                // the matchmaker's free trial is offered to a non-VIP who has not answered the offer
                if (me == null) return fail(1, "未登录");
                return ok(map("tipFlag", me.vip || tipTypes.containsKey(uid) ? "0" : "1"));
            case "tipType":
                if (me == null) return fail(1, "未登录");
                tipTypes.put(uid, num(p, "tipType"));
                return ok(map("sessionId", uid + "-" + num(p, "tipType")));
            case "userGuide": {
                // users of the other sex (any, while the caller's is unknown) not yet greeted, GUIDE at most;
                // recommendInfo names them for sayHi
                if (me == null) return fail(1, "未登录");
                List<Map<String, Object>> list = new ArrayList<>();
                List<String> uids = new ArrayList<>();
                for (User u : users.values()) {
                    if (list.size() == GUIDE || u == me || u.sex == 0 || u.sex == me.sex || talked(uid, u.uid)) continue;
                    list.add(map("age", u.age > 0 ? "" + u.age : "", "height", u.height > 0 ? "" + u.height : "", "avatarUrl", u.avatar));
                    uids.add("" + u.uid);
                }
                return ok(map("recommendList", list, "recommendInfo", String.join(",", uids)));
            }
            case "sayHi":
                // a greeting to each user of uids
                for (String to : p.get("uids").split(",")) {
                    Map<String, Object> sent = to.isEmpty() ? fail(1, "无此用户") : send(uid, Integer.parseInt(to), "hi", "", 0);
                    if (!Integer.valueOf(0).equals(sent.get("code"))) return sent;
                }
                return ok(null);
            // Complete profile, my details (PerfectInfoAct, MyDetailAct): they read the profile with getUserInfo;
            // the partner terms (PerfectTermsAct) go to updateRequirement, the avatar (AvatarManagerAct) to upFile,
            // updateUserInfo and addPhoto.
            case "updateProfile": {
                // only the fields that changed; nickname, age (from the birthday), height, income and city are the
                // current version's own, the rest are kept beside them: interest as "hobby", for the older
                // version's interests are places in its own list
                if (me == null) return fail(1, "未登录");
                if (p.containsKey("nickname")) p.put("nick", p.remove("nickname"));
                if (p.containsKey("interest")) p.put("hobby", p.remove("interest"));
                if (p.containsKey("birthday")) {
                    p.put("age", String.valueOf(Period.between(LocalDate.parse(p.get("birthday")), LocalDate.now()).getYears()));
                }
                update(me, p);
                return ok(null);
            }
            // ---- Star show, songs, interviews, star gifts, app centre and the test screen (StarShowAct, StarSongListAct,
            // StarSongPlayAct, StarInterviewAct, StarInterviewDetailAct, StarFlowerDiag, TestAct, appcenter/*); their
            // state is in the block "Stars ..." below.
            case "getStars": {
                // the stars updated after since, with their albums
                List<Map<String, Object>> list = new ArrayList<>();
                for (Star s : stars.values()) if (s.updateTime.compareTo(p.getOrDefault("since", "0")) > 0) list.add(star(s, true));
                return ok(list);
            }
            case "getStarBriefs": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Star s : stars.values()) list.add(star(s, false));
                return ok(list);
            }
            case "getSongs": {
                // param "starId,songId": the star's songs after the newest one the app holds
                String[] param = p.getOrDefault("param", "").split(",");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Song g : songs.values()) {
                    if (String.valueOf(g.starId).equals(param[0]) && param.length > 1 && g.songId > Integer.parseInt(param[1])) {
                        list.add(map("songId", String.valueOf(g.songId), "starId", g.starId, "name", g.name, "url", fileBase + g.file));
                    }
                }
                return ok(list);
            }
            case "songUrl": {
                // type 1: the song is played
                Song g = songs.get(num(p, "songId"));
                if (g == null) return fail(1, "无此歌曲");
                if (num(p, "type") == 1) g.plays++;
                return ok(map("url", fileBase + g.file, "count", g.plays));
            }
            case "getInterviews": {
                // the list, when the app's version is older than the server's
                List<Map<String, Object>> list = new ArrayList<>();
                if (num(p, "version") < INTERVIEW_VER) {
                    for (Interview i : interviews.values()) {
                        list.add(map("id", i.id, "uid", i.starId, "title", i.title, "avatar", fileBase + stars.get(i.starId).cover,
                                "startTime", i.startTime, "endTime", i.endTime, "ver", String.valueOf(INTERVIEW_VER)));
                    }
                }
                return ok(map("ver", INTERVIEW_VER, "list", list));
            }
            case "getInterviewDetail": {
                // messages and replies below the ids the app holds (0: the newest), newest first, a page each
                Interview i = interviews.get(num(p, "interviewId"));
                if (i == null) return fail(1, "访谈不存在");
                return ok(map("nickname", stars.get(i.starId).nickname, "time", i.startTime + " ~ " + i.endTime, "detail", i.detail,
                        "messages", page(i.messages, num(p, "firstId"), num(p, "firstPageSize")),
                        "replies", page(i.replies, num(p, "secondId"), num(p, "secondPageSize"))));
            }
            case "interviewInvite": {
                // a fan invites the star to the interview once
                Interview i = interviews.get(num(p, "interviewId"));
                if (i == null) return fail(1, "访谈不存在");
                if (!i.invites.add(p.get("uid"))) return fail(201, "您已经邀请过了");
                return ok(map("count", i.invites.size()));
            }
            case "sendStarGift": {
                // paid in gold; refused when the sender has too little
                Star s = stars.get(num(p, "target"));
                Integer price = GIFT_PRICES.get(num(p, "giftId"));
                if (me == null) return fail(1, "未登录");
                if (s == null || price == null) return fail(1, "无此礼物");
                if (me.gold < price) return fail(201, "金币不足，请先充值");
                me.gold -= price;
                s.gifts++;
                return ok(map("gold", me.gold, "gifts", s.gifts));
            }
            case "appReport": {
                // the app centre's reports (status 3 downloaded, 4 installed); the answer: the apps not yet pushed to the user
                for (Map<?, ?> r : GSON.fromJson(p.getOrDefault("content", "[]"), Map[].class)) {
                    appReports.computeIfAbsent(uid, k -> new ArrayList<>()).add(((Number) r.get("appId")).intValue() + ":" + ((Number) r.get("status")).intValue());
                }
                return ok(pushed(uid, pushApps));
            }
            case "getPushPages":
                return ok(pushed(uid, pushPages));
            // ---- discover hub, radar, call overlay, member centre, gold, pay, notices and real name
            case "getReward": {
                // free gold, once per task and only when the task is done
                if (me == null) return fail(1, "未登录");
                if (!taskDone(me, num(p, "id"))) return fail(201, "任务还没有完成");
                if (!rewards.computeIfAbsent(uid, k -> new HashSet<>()).add(num(p, "id"))) return fail(202, "这个任务的金币已经领过了");
                me.gold += REWARD_GOLD;
                return ok(map("gold", me.gold));
            }
            case "cardPay": {
                // a phone card for a product: the order is recorded; the carriers' card gateway is not rebuilt,
                // PayHelper answers for it (unpaid unless a test says otherwise)
                if (me == null) return fail(1, "未登录");
                if (num(p, "p2c") != 1001 && num(p, "p2c") != 1002) return fail(1, "不支持的充值卡");
                Map<String, Object> o = order(me, num(p, "productId"));
                if (o == null) return fail(1, "没有这个商品");
                if (!pay.PayHelper.answersPaid()) return fail(201, "充值卡支付未完成");
                return paid(me, o);
            }
            case "payConnect": {
                // an Alipay order for a product, recorded unpaid: Alipay pays it, not this server
                if (me == null) return fail(1, "未登录");
                Map<String, Object> o = order(me, num(p, "productId"));
                if (o == null) return fail(1, "没有这个商品");
                return ok(map("orderNo", o.get("orderNo"), "subject", o.get("itemName"), "notifyUrl", fileBase.replace("file/", "payNotify"),
                        "body", o.get("itemName") + " " + o.get("price") + "元"));
            }
            case "alipayOrder": {
                // the parameters that the Alipay client pays a recorded order with
                for (Map<String, Object> o : me == null ? new ArrayList<Map<String, Object>>() : me.orders) {
                    if (o.get("orderNo").equals(p.get("orderNo"))) {
                        return ok(map("payParams", "out_trade_no=\"" + o.get("orderNo") + "\"&subject=\"" + p.get("subject") + "\"&body=\""
                                + p.get("body") + "\"&total_fee=\"" + o.get("price") + "\"&notify_url=\"" + p.get("notifyUrl") + "\""));
                    }
                }
                return fail(1, "订单不存在");
            }
            case "eduAuth":
                // an education certificate, kept for a review that this server does not make
                if (me == null) return fail(1, "未登录");
                eduProofs.put(uid, p.get("fileUrls"));
                return ok(null);
            case "getAuthzFee": {
                // the real-name fee and how many men and women have sent their photos
                if (me == null) return fail(1, "未登录");
                int men = 0, women = 0;
                for (User u : users.values()) {
                    if (!u.auth.isEmpty() && u.sex == 1) men++;
                    if (!u.auth.isEmpty() && u.sex == 2) women++;
                }
                return ok(map("payitem", "1301", "tp", "alipay", "fee", "" + authzFee(me), "men", men, "women", women));
            }
            case "getAuthzStatus": {
                // the real-name status: AUTHZING once the photos are sent (authId), else TO-SUBMIT when the fee is
                // free or paid, PAY-FAIL after an unpaid order, NO-PAY before any
                if (me == null) return fail(1, "未登录");
                String st = authzFee(me) == 0 ? "TO-SUBMIT" : "NO-PAY";
                for (Map<String, Object> o : me.orders) {
                    if (Integer.valueOf(1301).equals(o.get("productId"))) st = "success".equals(o.get("orderStatus")) ? "TO-SUBMIT" : "PAY-FAIL";
                }
                if (!me.auth.isEmpty()) st = "AUTHZING";
                return ok(map("st", st, "name", me.auth.get("name"), "idno", me.auth.get("idno"), "authzpic", me.auth.get("imgurl"),
                        "free", authzFee(me) == 0 ? "1" : "0", "tp", "alipay"));
            }
            default:
                return fail(404, "unknown call " + call);
        }
    }

    /** Whether code is the SMS code last sent to phone; a right code is used up and the phone verified. */
    private static boolean codeOk(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        verified.add(phone);
        return true;
    }

    /** The account of a phone (type "mobile") or of a QQ or WeChat open id; null for none. */
    private static User account(String type, String token) {
        for (User u : users.values()) {
            if (!token.isEmpty() && token.equals("mobile".equals(type) ? u.mobile : u.token)) return u;
        }
        return null;
    }

    // ---- Stars of the star show with their songs and interviews, the app centre's pushed apps and pages (olderCall's
    // block "Star show ..."). Their pictures, songs and the APK are files made here and served under /file/.

    static class Star {
        int id, gifts;
        String nickname, description, weibo, updateTime, cover, photo;
        List<String> photos = new ArrayList<>();
    }

    static class Song {
        int songId, starId, plays;
        String name, file;
    }

    static class Interview {
        int id, starId;
        String title, detail, startTime, endTime;
        List<Map<String, Object>> messages = new ArrayList<>(), replies = new ArrayList<>();
        Set<String> invites = new HashSet<>();
    }

    private static final int INTERVIEW_VER = 1;
    private static final Map<Integer, Integer> GIFT_PRICES = Map.of(5, 10, 6, 20, 7, 30, 8, 50, 9, 100);
    private static final Map<Integer, Star> stars = new LinkedHashMap<>();
    private static final Map<Integer, Song> songs = new LinkedHashMap<>();
    private static final Map<Integer, Interview> interviews = new LinkedHashMap<>();
    private static final List<Map<String, Object>> pushApps = new ArrayList<>(), pushPages = new ArrayList<>();
    /** What was pushed to each user ("app:id", "page:id"), and the app centre's reports ("appId:status"). */
    private static final Set<String> delivered = new HashSet<>();
    private static final Map<Integer, List<String>> appReports = new HashMap<>();

    static {
        String[][] seed = {{"林晓晴", "流行歌手", "2024-05-03 10:00:00"}, {"周子轩", "原创音乐人", "2024-05-02 10:00:00"},
                {"苏雨桐", "民谣歌手", "2024-05-01 10:00:00"}, {"陈默", "摇滚乐手", "2024-04-30 10:00:00"}};
        for (int n = 1; n <= seed.length; n++) {
            Star s = new Star();
            s.id = n;
            s.nickname = seed[n - 1][0];
            s.description = seed[n - 1][1];
            s.updateTime = seed[n - 1][2];
            s.weibo = "@" + s.nickname;
            s.cover = file("star" + n + "_cover.png", png(0x3050A0 + n * 0x200000));
            s.photo = file("star" + n + "_photo.png", png(0xA05030 + n * 0x2000));
            for (int k = 1; k <= 3; k++) s.photos.add(file("star" + n + "_p" + k + ".png", png(0x30A050 + k * 0x20)));
            stars.put(n, s);
            for (int k = 1; k <= 3; k++) {
                Song g = new Song();
                g.songId = n * 100 + k;
                g.starId = n;
                g.name = s.nickname + "的歌" + k;
                g.file = file("song" + g.songId + ".wav", wav(220 * k));
                songs.put(g.songId, g);
            }
        }
        long now = System.currentTimeMillis(), hour = 3600000L;
        interview(1, 1, "林晓晴：新专辑背后的故事", now - hour, now + 24 * hour, 25);
        interview(2, 2, "周子轩：写歌的日子", now - 240 * hour, now - 238 * hour, 3);
        pushApps.add(map("appId", 1, "sourceId", 7, "appName", "星光音乐", "packageName", "cn.starlight.music",
                "description", "听明星的歌", "apkUrl", file("starmusic.apk", apk()), "iconUrl", file("app1_icon.png", png(0xE08020)),
                "bannerUrl", file("app1_banner.png", png(0x2080E0))));
        pushPages.add(map("appId", 2, "appName", "明星周刊", "url", file("page1.html",
                "<html><body><h1>明星周刊</h1><p>本周艺星动态</p></body></html>".getBytes(StandardCharsets.UTF_8)),
                "iconUrl", file("page1_icon.png", png(0x80E020)), "bannerUrl", ""));
    }

    private static void interview(int id, int starId, String title, long start, long end, int count) {
        Interview i = new Interview();
        i.id = id;
        i.starId = starId;
        i.title = title;
        i.detail = stars.get(starId).nickname + "与粉丝在线聊天";
        i.startTime = String.format("%tF %<tT", new Date(start));
        i.endTime = String.format("%tF %<tT", new Date(end));
        for (int k = 1; k <= count; k++) {
            String time = String.format("%tF %<tT", new Date(start + k * 60000L));
            i.messages.add(map("id", k, "nickname", "粉丝" + k, "content", "第" + k + "个问题", "time", time));
            i.replies.add(map("id", k, "content", "回答第" + k + "个问题", "time", time));
        }
        interviews.put(id, i);
    }

    /** The items with an id below before (0: all), newest first, at most size. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> items, int before, int size) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int k = items.size() - 1; k >= 0 && out.size() < size; k--) {
            if (before == 0 || (Integer) items.get(k).get("id") < before) out.add(items.get(k));
        }
        return out;
    }

    private static Map<String, Object> star(Star s, boolean full) {
        Map<String, Object> m = map("id", s.id, "nickname", s.nickname, "updateTime", s.updateTime);
        if (full) {
            List<String> photos = new ArrayList<>();
            for (String name : s.photos) photos.add(fileBase + name);
            m.putAll(map("coverUrl", fileBase + s.cover, "photoUrl", fileBase + s.photo, "description", s.description,
                    "extra", "", "weibo", s.weibo, "photos", photos));
        }
        return m;
    }

    /** The items not yet pushed to uid, now marked pushed; their files as URLs. */
    private static List<Map<String, Object>> pushed(int uid, List<Map<String, Object>> items) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (!delivered.add(uid + ":" + item.get("appId"))) continue;
            Map<String, Object> m = new LinkedHashMap<>(item);
            for (String key : new String[]{"apkUrl", "iconUrl", "bannerUrl", "url"}) {
                if (m.get(key) != null && !"".equals(m.get(key))) m.put(key, fileBase + m.get(key));
            }
            out.add(m);
        }
        return out;
    }

    /** The star-show page (军星之恋) for the user named by the query's uid. */
    private static synchronized byte[] starShow(String query) {
        Map<String, String> q = new HashMap<>();
        parse(query, q);
        User u = users.get(num(q, "uid"));
        StringBuilder html = new StringBuilder("<html><body><h1>军星之恋</h1><p>" + (u == null ? "欢迎" : u.nick + "，欢迎") + "</p><ul>");
        for (Star s : stars.values()) html.append("<li>").append(s.nickname).append("：").append(s.description).append("</li>");
        return html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String file(String name, byte[] content) {
        files.put(name, content);
        return name;
    }

    /** A plain picture of one colour. */
    private static byte[] png(int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** One second of a tone, 8 kHz 8-bit mono WAV. */
    private static byte[] wav(int hz) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 8000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(8000);
        for (int i = 0; i < 8000; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / 8000)));
        return b.array();
    }

    /** An APK is a zip: this one holds only its manifest's name. */
    private static byte[] apk() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** For tests: the app centre's reports of the user, "appId:status" in the order sent. */
    public static synchronized List<String> appReports(int uid) {
        return new ArrayList<>(appReports.getOrDefault(uid, new ArrayList<>()));
    }
}
