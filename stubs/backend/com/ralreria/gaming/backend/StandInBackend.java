package com.ralreria.gaming.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import io.rong.imlib.RongIMClient;

/**
 * A stand-in for the game's server (the app's backend, which can't be had): an HTTP server on the
 * loopback address that answers the paths of ApiManagerService from what it was sent, keeping
 * everything in memory. Tests and the start run it in-process; it is not part of the app.
 * <p>
 * Its owner: {@link #start()} (which also points the app's API address, the system property
 * bountygaming.api.url, at it, and starts {@link #storage}), {@link #stop()}, {@link #baseUrl()}; {@link #captchaFor} reads
 * the SMS code sent to a phone; the game's own data is put in with {@link #add} (a record of a
 * list, by the list's path: "v1/banner", "v1/match/group-list", "v1/ranking", "v1/product",
 * "v1/competiton", "v1/competiton/{id}/records", "v1/prop" (a user's props), "v1/redeem-code",
 * "v1/redpacket/my-redpackets", "v1/message/mine", "v1/account/mine", "prop" (the game's props),
 * "configFileList" ({type, path} of the config files handed out at login, whose text the operator
 * puts in {@link #storage} at the path) ...) and {@link #set} (the whole answer of a GET path: prices ...; the game's settings
 * for "v1/lottery/my-info" and "v2/checkin/my-tasks", to which the user's state is added).
 * Records of a user carry "userId".
 * <p>
 * Errors are HTTP 4xx with {"message": ..., "errorCode": {"code": ...}}, as ErrorCode reads them.
 * Requests that need a user and carry no valid "Authorization: Bearer token" get 401.
 */
public class StandInBackend {

    public static final String URL_PROPERTY = "bountygaming.api.url";

    static final int WRONG_PASSWORD = 400101;
    static final int WRONG_CAPTCHA = 400102;
    static final int PHONE_TAKEN = 400103;
    static final int NO_SUCH_PHONE = 400104;
    static final int NOT_VERIFIED = 400801;
    static final int NOT_LOGGED_IN = 401001;

    private static final String OK = "ok";

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, JsonElement> answers = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();   // phone -> last code sent
    private final Map<String, String> passwords = new HashMap<>();  // login name -> password
    private final Map<String, Long> tokens = new HashMap<>();       // token -> user id
    private final Map<String, String> resets = new HashMap<>();     // reset id -> phone
    private long nextId = 1;
    private HttpServer server;
    /** Qiniu's storage and the file hosts; it hands out the upload tokens. */
    public final StandInStorage storage = new StandInStorage();

    interface Handler {
        Object handle(Req r);
    }

    /** An error answer: HTTP status, ErrorCode code and message. */
    static class Fail extends RuntimeException {
        final int status;
        final int code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public StandInBackend() {
        accounts();
        blogs();
        people();
        teams();
        game();
    }

    public StandInBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::exchange);
        server.start();
        System.setProperty(URL_PROPERTY, baseUrl());
        storage.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        storage.stop();
        System.clearProperty(URL_PROPERTY);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** The last SMS code sent to this phone, as the phone would show it; null if none. */
    public synchronized String captchaFor(String phone) {
        return captchas.get(phone);
    }

    /** Adds a record (a bean, a map or a JsonObject) to the list at this path; returns its id. */
    public synchronized long add(String list, Object record) {
        return insert(list, gson.toJsonTree(record).getAsJsonObject()).get("id").getAsLong();
    }

    /** Sets the whole answer of GET path. */
    public synchronized void set(String path, Object answer) {
        answers.put(path, gson.toJsonTree(answer));
    }

    /** The stored record of a list, for the owner to read or change (an order's isPayed ...). */
    public synchronized JsonObject record(String list, long id) {
        return find(list, String.valueOf(id));
    }

    // ---------------------------------------------------------------- accounts

    private void accounts() {
        on("POST v1/user/register/register-captcha-sms", r -> {
            if (userNamed(r.b("phone")) != null) {
                throw new Fail(400, PHONE_TAKEN, "该手机号已注册");
            }
            return sendCaptcha(r.b("phone"));
        });
        on("POST v1/user/register", r -> {
            String name = r.b("loginName");
            checkCaptcha(name, r.b("captcha"));
            if (userNamed(name) != null) {
                throw new Fail(400, PHONE_TAKEN, "该手机号已注册");
            }
            if (empty(r.b("password"))) {
                throw new Fail(400, 400105, "请输入密码");
            }
            captchas.remove(name);
            passwords.put(name, r.b("password"));
            JsonObject user = newUser(name);
            // registered with the phone's SMS code: the login name is the user's phone
            user.addProperty("phone", name);
            return loginResult(user);
        });
        on("POST v1/user/login", r -> {
            String name = r.b("loginName");
            if (userNamed(name) == null || !passwords.get(name).equals(r.b("password"))) {
                throw new Fail(400, WRONG_PASSWORD, "用户名或密码错误");
            }
            return loginResult(userNamed(name));
        });
        on("POST v1/user/login-qq", r -> {
            if (empty(r.b("accessToken"))) {
                throw new Fail(400, 400106, "QQ授权失败");
            }
            String name = "qq_" + r.b("accessToken");
            JsonObject user = userNamed(name);
            return loginResult(user != null ? user : newUser(name));
        });
        on("POST v1/user/forget/forget-captcha-sms", r -> {
            if (userNamed(r.b("phone")) == null) {
                throw new Fail(400, NO_SUCH_PHONE, "该手机号未注册");
            }
            return sendCaptcha(r.b("phone"));
        });
        on("POST v1/user/forget/validate", r -> {
            checkCaptcha(r.b("phone"), r.b("captcha"));
            captchas.remove(r.b("phone"));
            String resetId = UUID.randomUUID().toString();
            resets.put(resetId, r.b("phone"));
            JsonObject result = new JsonObject();
            result.addProperty("resetId", resetId);
            return result;
        });
        on("POST v1/user/forget/reset-password", r -> {
            String phone = resets.remove(r.b("resetId"));
            if (phone == null) {
                throw new Fail(400, WRONG_CAPTCHA, "验证已失效，请重新获取验证码");
            }
            passwords.put(phone, r.b("password"));
            return OK;
        });
        on("GET v1/user/user-info", r -> view(user(r.q("userId")), r.meOrNull()));
        on("PUT v1/user/mine", r -> {
            JsonObject me = r.me();
            JsonObject detail = me.getAsJsonObject("userDetail");
            merge(detail, r.body);
            detail.addProperty("userId", id(me));
            return view(me, me);
        });
        on("GET v1/user/update-login-time", r -> {
            r.me().add("lastLoginTime", now());
            return OK;
        });
        on("GET v1/core/qiniu-uptoken", r -> token(r));
        // As the game's server asks the IM service for a user's token: the IM stand-in issues it.
        on("GET v1/core/rongcloud-token", r -> {
            JsonObject result = new JsonObject();
            result.addProperty("token", RongIMClient.issueToken(String.valueOf(id(r.me()))));
            return result;
        });
        on("POST v1/user/invitecode", r -> {
            JsonObject me = r.me();
            JsonObject inviter = first(table("user"), x -> r.q("code").equals(str(x, "friendCode")));
            if (inviter == null || inviter == me) {
                throw new Fail(400, 400107, "邀请码无效");
            }
            if (me.has("inviterId")) {
                throw new Fail(400, 400108, "已经填写过邀请码");
            }
            me.addProperty("inviterId", id(inviter));
            return answerOr("v1/user/invitecode", "{\"gold\":0}");
        });
    }

    private Object sendCaptcha(String phone) {
        if (empty(phone)) {
            throw new Fail(400, 400109, "请输入手机号");
        }
        // Unlike the game's server, no SMS goes out here. The six-digit code (42 gives "000042")
        // is only kept for captchaFor, and a new request replaces the last code for that phone.
        captchas.put(phone, String.format("%06d", random.nextInt(1000000)));
        return OK;
    }

    private void checkCaptcha(String phone, String captcha) {
        if (phone == null || captcha == null || !captcha.equals(captchas.get(phone))) {
            throw new Fail(400, WRONG_CAPTCHA, "验证码错误");
        }
    }

    private JsonObject newUser(String name) {
        JsonObject user = insert("user", new JsonObject());
        user.addProperty("name", name);
        user.addProperty("friendCode", String.valueOf(100000 + id(user)));
        JsonObject detail = new JsonObject();
        detail.addProperty("userId", id(user));
        detail.addProperty("nickname", name);
        detail.add("tagList", new JsonArray());
        detail.add("photoList", new JsonArray());
        detail.addProperty("socialStatus", 0);
        for (String game : new String[]{"Wzry", "Yxlm", "Qqdzz", "Cjzc", "Hyxd"}) {
            detail.addProperty("isApply" + game, 0);
        }
        user.add("userDetail", detail);
        return user;
    }

    private JsonObject loginResult(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, id(user));
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.add("user", view(user, user));
        result.add("configFileList", gson.toJsonTree(table("configFileList")));
        return result;
    }

    private JsonObject token(Req r) {
        r.me();
        JsonObject result = new JsonObject();
        result.addProperty("token", storage.uploadToken());
        return result;
    }

    private JsonObject userNamed(String name) {
        return first(table("user"), x -> str(x, "name").equals(name));
    }

    private JsonObject user(String id) {
        return find("user", id);
    }

    /** A user as someone (me, or null) sees them. */
    private JsonObject view(JsonObject user, JsonObject me) {
        JsonObject v = user.deepCopy();
        String id = str(user, "id");
        v.remove("inviterId");
        if (me != user) {
            v.remove("phone");
        }
        v.addProperty("isMine", me != null && id.equals(str(me, "id")));
        v.addProperty("isCared", me != null && cares(str(me, "id"), id));
        v.addProperty("careCount", where("v1/user-sociality", x -> id.equals(str(x, "userId"))).size());
        v.addProperty("fansCount", where("v1/user-sociality", x -> id.equals(str(x, "relationUserId"))).size());
        JsonObject team = teamOf(id);
        if (team != null) {
            v.add("team", team);
        }
        return v;
    }

    // ---------------------------------------------------------------- blogs and songs

    private void blogs() {
        on("GET v1/banner", r -> page(r, table("v1/banner")));
        on("GET v1/banner/{id}", r -> find("v1/banner", r.v("id")));
        on("GET v1/album/{id}", r -> find("v1/album", r.v("id")));
        on("GET v1/song/keywords-hot", r -> answerOr(r.path, "[]"));
        on("GET v1/song/keyword-recommend", r -> answer(r.path));
        on("GET v1/song/search", r -> page(r, where("v1/song", x -> contains(x, r.q("keyword"), "name", "singer.name"))));
        on("GET v1/song/blog-song", r -> only(where("v1/song", x -> r.q("blogid").equals(str(x, "blogId")))));
        on("GET v1/song", r -> page(r, where("v1/song", x -> matches(r.q("singerId"), x, "singer.id"))));
        on("GET v1/singer", r -> page(r, table("v1/singer")));

        on("POST v1/blog", r -> {
            JsonObject blog = owned(r, "v1/blog");
            // The post's text comes as "content"; it is shown from the blog's TEXT item, put first.
            if (!empty(r.b("content"))) {
                JsonObject text = new JsonObject();
                text.addProperty("type", "TEXT");
                text.addProperty("content", r.b("content"));
                JsonArray items = new JsonArray();
                items.add(text);
                if (blog.has("blogItemList")) {
                    items.addAll(blog.getAsJsonArray("blogItemList"));
                }
                blog.add("blogItemList", items);
            }
            for (String count : new String[]{"viewCount", "praiseCount", "commentCount", "collectCount"}) {
                blog.addProperty(count, 0);
            }
            return blog;
        });
        // type picks the tab (latest reply, latest posted, hot ...); all come newest first here
        on("GET v1/blog/all", r -> page(r, newestFirst(table("v1/blog"))));
        on("GET v1/blog", r -> page(r, newestFirst(mine(r, "v1/blog"))));
        on("GET v1/blog/mycollection", r -> page(r, collected(str(r.me(), "id"))));
        on("GET v1/blog/collect/{userId}", r -> page(r, collected(r.v("userId"))));
        on("GET v1/blog/blog-comment-list", r -> page(r, where("v1/blog-comment", x -> matches(r.q("blogId"), x, "blogId"))));
        on("GET v1/blog/{id}/detail", r -> find("v1/blog", r.v("id")));
        on("DELETE v1/blog/{id}", r -> {
            JsonObject blog = find("v1/blog", r.v("id"));
            if (!str(blog, "userId").equals(str(r.me(), "id"))) {
                throw new Fail(403, 403001, "只能删除自己的动态");
            }
            table("v1/blog").remove(blog);
            return OK;
        });
        on("POST v1/blog-praise", r -> onBlog(r, "v1/blog-praise", "praiseCount", "已经赞过了"));
        on("GET v1/blog-praise", r -> page(r, where("v1/blog-praise", x -> matches(r.q("blogId"), x, "blogId"))));
        on("POST v1/blog-comment", r -> onBlog(r, "v1/blog-comment", "commentCount", null));
        on("POST v1/blog-collect", r -> onBlog(r, "v1/blog-collect", "collectCount", "已经收藏过了"));
    }

    /** A praise, comment or collect of a blog (once only when twice is given), counted on the blog. */
    private JsonObject onBlog(Req r, String list, String count, String twice) {
        JsonObject blog = find("v1/blog", r.b("blogId"));
        String me = str(r.me(), "id");
        if (twice != null && first(table(list), x -> str(x, "blogId").equals(r.b("blogId")) && str(x, "userId").equals(me)) != null) {
            throw new Fail(400, 400401, twice);
        }
        bump(blog, count);
        return owned(r, list);
    }

    private List<JsonObject> collected(String userId) {
        List<JsonObject> blogs = new ArrayList<>();
        for (JsonObject c : where("v1/blog-collect", x -> userId.equals(str(x, "userId")))) {
            JsonObject blog = first(table("v1/blog"), x -> str(x, "id").equals(str(c, "blogId")));
            if (blog != null) {
                blogs.add(blog);
            }
        }
        return newestFirst(blogs);
    }

    // ---------------------------------------------------------------- people

    private void people() {
        on("POST v1/user-sociality/create", r -> {
            String me = str(r.me(), "id");
            String other = str(user(r.q("relationUserId")), "id");
            if (me.equals(other)) {
                throw new Fail(400, 400501, "不能关注自己");
            }
            if (!cares(me, other)) {
                JsonObject care = new JsonObject();
                care.addProperty("userId", Long.parseLong(me));
                care.addProperty("relationUserId", Long.parseLong(other));
                insert("v1/user-sociality", care);
            }
            return OK;
        });
        on("DELETE v1/user-sociality/cancel", r -> {
            String me = str(r.me(), "id");
            table("v1/user-sociality").removeIf(x -> me.equals(str(x, "userId")) && r.q("relationUserId").equals(str(x, "relationUserId")));
            return OK;
        });
        on("GET v1/user-sociality/search", r -> {
            JsonObject found = first(table("user"), x -> contains(x, r.q("keyword"), "name", "friendCode", "userDetail.nickname"));
            if (found == null) {
                throw new Fail(404, 404001, "没有找到这个用户");
            }
            return view(found, r.me());
        });
        on("GET v1/user-sociality/recommend", r -> {
            JsonObject me = r.me();
            JsonArray users = new JsonArray();
            for (JsonObject u : table("user")) {
                if (u != me && !cares(str(me, "id"), str(u, "id"))) {
                    users.add(view(u, me));
                }
            }
            return users;
        });
        on("GET v1/user-sociality", r -> page(r, sociality(r.q("userId"), r.q("relationType"))));
        on("POST v1/user-care", r -> {
            JsonObject care = owned(r, "v1/user-care");
            care.add("user", view(r.me(), r.me()));
            return care;
        });
        on("DELETE v1/user-care/cancel", r -> {
            String me = str(r.me(), "id");
            table("v1/user-care").removeIf(x -> me.equals(str(x, "userId")) && r.q("caredUserId").equals(str(x, "caredUser.id")));
            return OK;
        });
        on("GET v1/user-care", r -> page(r, where("v1/user-care", x -> matches(r.q("userId"), x, "userId"))));
        on("GET v1/user-view", r -> page(r, where("v1/user-view", x -> matches(r.q("userId"), x, "userId"))));
        on("POST v1/user/tipoff", r -> {
            owned(r, "v1/user/tipoff");
            return OK;
        });
        on("POST v1/feedback", r -> {
            owned(r, "v1/feedback");
            return OK;
        });
        on("POST v1/feedback/notice-close", r -> {
            setting(r.me()).addProperty("noticeClose", Boolean.parseBoolean(r.q("isClose")));
            return OK;
        });
        on("GET v1/user-setting/mine", r -> setting(r.me()));
        on("PUT v1/user-setting/{id}/edit", r -> {
            JsonObject setting = setting(r.me());
            if (!str(setting, "id").equals(r.v("id"))) {
                throw new Fail(403, 403002, "只能修改自己的设置");
            }
            merge(setting, r.body);
            return setting;
        });
        on("GET v1/message/mine", r -> page(r, newestFirst(mine(r, "v1/message/mine"))));
        on("GET v1/message/notread-count", r -> {
            r.me();
            return answerOr(r.path, "{}");
        });

        on("GET v1/verify/mine", r -> {
            List<JsonObject> verifies = mine(r, "v1/verify");
            if (verifies.isEmpty()) {
                throw new Fail(400, NOT_VERIFIED, "尚未认证");
            }
            // an Alipay account not bound yet is listed as NOINFO, which the app offers to bind
            if (first(verifies, x -> "ALI".equals(str(x, "type"))) == null) {
                JsonObject ali = new JsonObject();
                ali.addProperty("type", "ALI");
                ali.addProperty("verifyStatus", "NOINFO");
                verifies.add(ali);
            }
            return verifies;
        });
        on("POST v1/verify/cardid", r -> verify(r, "CARD", "AUDITING"));
        on("POST v1/verify/photo", r -> verify(r, "PHOTO", "AUDITING"));
        on("POST v1/verify/ali-bind-captcha", r -> sendCaptcha(str(r.me(), "phone")));
        on("GET v1/verify/ali-bind-captcha-validate", r -> {
            JsonObject result = new JsonObject();
            result.addProperty("pass", r.q("captcha").equals(captchas.get(str(r.me(), "phone"))));
            return result;
        });
        on("POST v1/verify/ali", r -> {
            checkCaptcha(str(r.me(), "phone"), r.b("captcha"));
            captchas.remove(str(r.me(), "phone"));
            JsonObject verify = verify(r, "ALI", "PASS");
            verify.remove("captcha");
            account(r.me()).addProperty("aliAccount", r.b("aliAccount"));
            return verify;
        });
        on("GET v1/verify/my-credit-value", r -> {
            r.me();
            return answerOr(r.path, "{\"creditValue\":0}");
        });
    }

    /** One user's relations of a type: whom they care about, their fans, or whom they brought in. */
    private List<JsonObject> sociality(String userId, String type) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject x : new ArrayList<>(table("v1/user-sociality"))) {
            String other = "CARE".equals(type) && userId.equals(str(x, "userId")) ? str(x, "relationUserId")
                    : "FANS".equals(type) && userId.equals(str(x, "relationUserId")) ? str(x, "userId") : null;
            if (other != null) {
                result.add(relation(str(x, "id"), userId, user(other)));
            }
        }
        if ("EXTEND".equals(type)) {
            for (JsonObject u : where("user", x -> userId.equals(str(x, "inviterId")))) {
                result.add(relation(str(u, "id"), userId, u));
            }
        }
        return result;
    }

    private JsonObject relation(String id, String userId, JsonObject other) {
        String o = str(other, "id");
        boolean him = cares(userId, o);
        boolean me = cares(o, userId);
        JsonObject s = new JsonObject();
        s.addProperty("id", Long.parseLong(id));
        s.addProperty("relationUserId", Long.parseLong(o));
        s.add("relationUserDetail", other.get("userDetail"));
        s.addProperty("relationStatus", him && me ? "CARE_BOTH" : him ? "CARE_HIM" : me ? "CARE_ME" : "NORELATION");
        return s;
    }

    private boolean cares(String userId, String other) {
        return first(table("v1/user-sociality"), x -> userId.equals(str(x, "userId")) && other.equals(str(x, "relationUserId"))) != null;
    }

    private JsonObject setting(JsonObject me) {
        JsonObject setting = first(table("v1/user-setting"), x -> str(x, "userId").equals(str(me, "id")));
        if (setting == null) {
            setting = new JsonObject();
            setting.addProperty("userId", id(me));
            for (String on : new String[]{"messageCommentOn", "messagePraiseOn", "messageAtMeOn", "messageCareOn", "messageCareBlogOn"}) {
                setting.addProperty(on, true);
            }
            insert("v1/user-setting", setting);
        }
        return setting;
    }

    private JsonObject verify(Req r, String type, String status) {
        String me = str(r.me(), "id");
        JsonObject verify = first(table("v1/verify"), x -> me.equals(str(x, "userId")) && type.equals(str(x, "type")));
        if (verify == null) {
            verify = owned(r, "v1/verify");
        } else {
            merge(verify, r.body);
        }
        verify.addProperty("type", type);
        verify.addProperty("verifyStatus", status);
        return verify;
    }

    // ---------------------------------------------------------------- teams

    private void teams() {
        on("POST v1/team/create", r -> {
            JsonObject me = r.me();
            if (teamOf(str(me, "id")) != null) {
                throw new Fail(400, 400301, "你已经加入了战队");
            }
            JsonObject team = insert("v1/team", r.body);
            team.add("createDate", now());
            team.addProperty("friendCode", String.valueOf(500000 + id(team)));
            // a new team starts at level 1 with no experience and no worth
            team.addProperty("level", 1);
            team.addProperty("experience", 0);
            team.addProperty("socialStatus", 0);
            team.add("teamMemberList", new JsonArray());
            addMember(team, me, "CAPTAIN");
            return team;
        });
        on("PUT v1/team/update/{id}", r -> {
            JsonObject team = captainsTeam(r);
            if (!str(team, "id").equals(r.v("id"))) {
                throw new Fail(403, 403003, "只有队长可以这样做");
            }
            JsonObject changes = r.body.deepCopy();
            changes.remove("id");
            changes.remove("teamMemberList");
            merge(team, changes);
            return team;
        });
        on("GET v1/team/my-team-detail", r -> {
            JsonObject team = teamOf(str(r.me(), "id"));
            if (team == null) {
                throw new Fail(404, 400302, "你还没有加入战队");
            }
            return team;
        });
        on("GET v1/team/detail/{id}", r -> find("v1/team", r.v("id")));
        on("GET v1/team/recommend", r -> table("v1/team"));
        on("GET v1/team/search", r -> {
            JsonObject team = first(table("v1/team"), x -> contains(x, r.q("keyword"), "chineseName", "englishName", "friendCode"));
            if (team == null) {
                throw new Fail(404, 404002, "没有找到这个战队");
            }
            return team;
        });
        on("POST v1/team/apply", r -> {
            JsonObject me = r.me();
            JsonObject team = find("v1/team", r.q("teamId"));
            if (teamOf(str(me, "id")) != null) {
                throw new Fail(400, 400301, "你已经加入了战队");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("teamId", id(team));
            apply.addProperty("userId", id(me));
            insert("team-apply", apply);
            JsonObject message = new JsonObject();
            message.addProperty("userId", Long.parseLong(str(member(team, "CAPTAIN"), "userDetail.userId")));
            message.addProperty("content", str(me, "userDetail.nickname") + "申请加入战队");
            message.add("createDate", now());
            insert("v1/message/mine", message);
            return OK;
        });
        on("POST v1/team/apply-agree", r -> {
            JsonObject team = captainsTeam(r);
            String userId = r.q("userId");
            if (!removeApply(team, userId)) {
                throw new Fail(400, 400303, "没有这个申请");
            }
            if (teamOf(userId) != null) {
                throw new Fail(400, 400301, "对方已经加入了战队");
            }
            if (team.getAsJsonArray("teamMemberList").size() >= 10) {
                throw new Fail(400, 400304, "战队人数已满");
            }
            addMember(team, user(userId), "MEMBER");
            return OK;
        });
        on("POST v1/team/apply-reject", r -> {
            removeApply(captainsTeam(r), r.q("userId"));
            return OK;
        });
        on("POST v1/team/kickout", r -> {
            JsonObject team = captainsTeam(r);
            JsonObject member = memberOf(team, r.q("userId"));
            if ("CAPTAIN".equals(str(member, "memberType"))) {
                throw new Fail(400, 400305, "不能移除队长");
            }
            removeMember(team, member);
            return OK;
        });
        on("POST v1/team/setup-member", r -> {
            JsonObject member = memberOf(captainsTeam(r), r.q("userId"));
            if (r.q("lineupType") != null) {
                member.addProperty("lineupType", r.q("lineupType"));
            }
            if (r.q("isAssistantCaptain") != null && !"CAPTAIN".equals(str(member, "memberType"))) {
                member.addProperty("memberType", Boolean.parseBoolean(r.q("isAssistantCaptain")) ? "ASSISTANT_CAPTAIN" : "MEMBER");
            }
            return OK;
        });
        on("POST v1/team/quit", r -> {
            JsonObject me = r.me();
            JsonObject team = teamOf(str(me, "id"));
            if (team == null) {
                throw new Fail(400, 400302, "你还没有加入战队");
            }
            JsonObject member = memberOf(team, str(me, "id"));
            if ("CAPTAIN".equals(str(member, "memberType"))) {
                throw new Fail(400, 400306, "队长不能退出战队，请解散战队");
            }
            removeMember(team, member);
            return OK;
        });
        on("POST v1/team/dismiss", r -> {
            JsonObject team = captainsTeam(r);
            table("v1/team").remove(team);
            RongIMClient.dismissGroup(imGroup(team));
            table("team-apply").removeIf(x -> str(x, "teamId").equals(str(team, "id")));
            return OK;
        });
        on("GET v1/im/my-team-group", r -> {
            JsonObject team = teamOf(str(r.me(), "id"));
            if (team == null) {
                throw new Fail(404, 400302, "你还没有加入战队");
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupId", imGroup(team));
            group.addProperty("groupName", str(team, "chineseName"));
            return group;
        });
    }

    private JsonObject teamOf(String userId) {
        return first(table("v1/team"), t -> member(t, null, userId) != null);
    }

    private JsonObject member(JsonObject team, String type) {
        return member(team, type, null);
    }

    private JsonObject member(JsonObject team, String type, String userId) {
        for (JsonElement m : team.getAsJsonArray("teamMemberList")) {
            JsonObject member = m.getAsJsonObject();
            if ((type == null || type.equals(str(member, "memberType")))
                    && (userId == null || userId.equals(str(member, "userDetail.userId")))) {
                return member;
            }
        }
        return null;
    }

    private JsonObject memberOf(JsonObject team, String userId) {
        JsonObject member = member(team, null, userId);
        if (member == null) {
            throw new Fail(400, 400307, "对方不是战队成员");
        }
        return member;
    }

    private JsonObject captainsTeam(Req r) {
        JsonObject team = teamOf(str(r.me(), "id"));
        if (team == null || !"CAPTAIN".equals(str(memberOf(team, str(r.me(), "id")), "memberType"))) {
            throw new Fail(403, 403003, "只有队长可以这样做");
        }
        return team;
    }

    private void addMember(JsonObject team, JsonObject user, String type) {
        JsonObject member = new JsonObject();
        member.addProperty("memberType", type);
        member.addProperty("lineupType", "OTHER");
        member.add("userDetail", user.get("userDetail"));
        team.getAsJsonArray("teamMemberList").add(member);
        team.addProperty("memberNumber", team.getAsJsonArray("teamMemberList").size());
        RongIMClient.joinGroup(imGroup(team), String.valueOf(id(user)));
    }

    private void removeMember(JsonObject team, JsonObject member) {
        team.getAsJsonArray("teamMemberList").remove(member);
        team.addProperty("memberNumber", team.getAsJsonArray("teamMemberList").size());
        RongIMClient.quitGroup(imGroup(team), str(member, "userDetail.userId"));
    }

    /** The team's IM group: as the server does, members are joined to it in the IM service and quit from it. */
    private static String imGroup(JsonObject team) {
        return "t_" + str(team, "id");
    }

    private boolean removeApply(JsonObject team, String userId) {
        return table("team-apply").removeIf(x -> str(x, "teamId").equals(str(team, "id")) && str(x, "userId").equals(userId));
    }

    // ---------------------------------------------------------------- the game's own data

    private void game() {
        on("GET v1/match/group-list", r -> page(r, table("v1/match/group-list")));
        on("GET v1/match/group-detail", r -> find("v1/match/group-list", r.q("groupId")));
        on("GET v1/ranking", r -> page(r, where("v1/ranking", x -> matches(r.q("rankingType"), x, "rankingType"))));
        on("GET v1/competiton/{id}/records", r -> page(r, where("v1/competiton/{id}/records", x -> r.v("id").equals(str(x, "competitionId")))));
        on("GET v1/competiton", r -> page(r, where("v1/competiton",
                x -> matches(r.q("projectType"), x, "projectType") && matches(r.q("projectLevel"), x, "projectLevel"))));
        // product type 0 is every product
        on("GET v1/product", r -> page(r, where("v1/product", x -> "0".equals(r.q("type")) || matches(r.q("type"), x, "type"))));
        on("POST v1/product/{id}/view", r -> {
            bump(find("v1/product", r.v("id")), "viewCount");
            return OK;
        });
        on("GET v1/adv-config", r -> table("v1/adv-config"));
        on("GET v1/functionswitch", r -> table("v1/functionswitch"));

        on("GET v1/account/mine", r -> account(r.me()));
        on("GET v1/account", r -> page(r, newestFirst(mine(r, "v1/account"))));
        on("POST v1/account", r -> {
            JsonObject account = account(r.me());
            double money = r.body.get("withdrawMoney").getAsDouble();
            if (money <= 0 || money > account.get("canWithdrawGold").getAsDouble()) {
                throw new Fail(400, 400201, "可提现金额不足");
            }
            addGold(account, "canWithdrawGold", -money);
            addGold(account, "gold", -money);
            addGold(account, "withdrawGold", money);
            JsonObject cash = owned(r, "v1/account");
            cash.addProperty("code", "TX" + str(cash, "id"));
            cash.addProperty("withDrawStatus", "APPLY");
            return cash;
        });
        on("GET v1/redpacket/my-redpackets", r -> page(r, newestFirst(mine(r, "v1/redpacket/my-redpackets"))));
        on("POST v1/redpacket/{id}/receive", r -> {
            JsonObject packet = find("v1/redpacket/my-redpackets", r.v("id"));
            if (!str(packet, "userId").equals(str(r.me(), "id"))) {
                throw new Fail(403, 403004, "这不是你的红包");
            }
            if (packet.has("isReceive") && !"NOT_RECEIVE".equals(str(packet, "isReceive"))) {
                throw new Fail(400, 400202, "红包已领取");
            }
            packet.addProperty("isReceive", "RECEIVED");
            packet.add("receiveDate", now());
            double gold = packet.get("gold").getAsDouble();
            addGold(account(r.me()), "gold", gold);
            addGold(account(r.me()), "canWithdrawGold", gold);
            return packet;
        });

        on("GET v1/prop/sharecard-and-badge", r -> props(r, p -> p.equals("SHARECARD") || p.startsWith("BADGE"), null));
        on("GET v1/prop/my-type-props", r -> props(r, p -> p.equals(r.q("propType")), null));
        on("GET v1/prop/my-level-debris", r -> props(r, p -> p.equals("DEBRIS"), r.q("shareCardLevel")));
        on("POST v1/prop/give-badge", r -> {
            JsonObject prop = find("v1/prop", r.q("userPropId"));
            JsonObject to = user(r.q("toUserId"));
            if (!str(prop, "userId").equals(str(r.me(), "id")) || prop.get("amount").getAsInt() < 1) {
                throw new Fail(400, 400601, "没有这个道具");
            }
            prop.addProperty("amount", prop.get("amount").getAsInt() - 1);
            JsonObject theirs = first(table("v1/prop"), x -> str(x, "userId").equals(str(to, "id")) && Objects.equals(str(x, "propId"), str(prop, "propId")));
            if (theirs == null) {
                theirs = prop.deepCopy();
                theirs.remove("id");
                theirs.addProperty("userId", id(to));
                theirs.addProperty("amount", 0);
                insert("v1/prop", theirs);
            }
            theirs.addProperty("amount", theirs.get("amount").getAsInt() + 1);
            return OK;
        });
        on("POST v1/redeem-code/redeem", r -> {
            String me = str(r.me(), "id");
            JsonObject code = first(table("v1/redeem-code"), x -> r.q("code").equals(str(x, "code")));
            if (code == null) {
                throw new Fail(400, 400602, "兑换码无效");
            }
            if (!code.has("usedBy")) {
                code.add("usedBy", new JsonArray());
            }
            JsonArray usedBy = code.getAsJsonArray("usedBy");
            for (JsonElement user : usedBy) {
                if (user.getAsString().equals(me)) {
                    throw new Fail(400, 400603, "兑换码已使用");
                }
            }
            usedBy.add(me);
            // the gift's boxes go to the user's props
            for (JsonElement box : code.getAsJsonArray("boxes")) {
                give(r.me(), find("prop", str(box.getAsJsonObject(), "propId")), intOr(box.getAsJsonObject(), "amount"));
            }
            return code.get("boxes");
        });

        on("GET v1/apply/mine", r -> only(where("v1/apply", x -> str(x, "userId").equals(str(r.me(), "id"))
                && r.q("projectType").equals(str(x, "applyCard.projectType")))));
        on("POST v1/apply", r -> {
            String me = str(r.me(), "id");
            String project = str(r.body, "applyCard.projectType");
            table("v1/apply").removeIf(x -> me.equals(str(x, "userId")) && project.equals(str(x, "applyCard.projectType")));
            r.body.remove("id");
            return owned(r, "v1/apply");
        });
        // an application waits for review (1); a paid qualification is 2
        on("POST v1/apply/apply-commit", r -> {
            r.me().getAsJsonObject("userDetail").addProperty(applyField(r.q("projectType")), 1);
            return OK;
        });
        // A user's entries left per competition of a game: the field "code01" (for code "101" ...)
        // of their record in "v1/applystatus/by-project" reads "professional,amateur"; none when absent.
        on("GET v1/applystatus/by-project", r -> entries(r, r.q("projectType")));
        on("GET v1/applystatus/click-apply", r -> {
            int[] left = left(entries(r, r.q("projectType")), r.q("code"));
            JsonObject result = new JsonObject();
            result.addProperty("hasApplyThisGame", applied(r.me(), r.q("projectType")));
            result.addProperty("leftProfessionalCount", left[0]);
            result.addProperty("leftAmateurCount", left[1]);
            return result;
        });
        // type 0 takes an amateur entry, 1 a professional one
        on("GET v1/applystatus/confirm-apply", r -> {
            String code = r.q("code");
            if (!applied(r.me(), r.q("projectType"))) {
                throw new Fail(400, 400701, "请先在大厅完成参赛申请");
            }
            JsonObject entries = entries(r, r.q("projectType"));
            int[] left = left(entries, code);
            int kind = "1".equals(r.q("type")) ? 0 : 1;
            if (left[kind] < 1) {
                throw new Fail(400, 400702, "剩余参赛次数不足");
            }
            left[kind]--;
            entries.addProperty("code" + code.substring(1), left[0] + "," + left[1]);
            JsonObject entry = new JsonObject();
            entry.addProperty("userId", id(r.me()));
            entry.addProperty("projectType", r.q("projectType"));
            entry.addProperty("code", code);
            entry.addProperty("type", Integer.parseInt(r.q("type")));
            insert("v1/applystatus/confirm-apply", entry);
            return OK;
        });
        // a shopping code's price, from the prices the owner set for "v1/apply/price-info", and the user's coupons
        on("GET v1/apply/price-coupon-new", r -> {
            JsonObject result = new JsonObject();
            for (Map.Entry<String, JsonElement> price : answerOr("v1/apply/price-info", "{}").getAsJsonObject().entrySet()) {
                String[] fields = price.getValue().getAsString().split(",");
                if (fields[1].equals(r.q("shoppingConfigCode"))) {
                    result.addProperty("originalPrice", Double.parseDouble(fields[2]));
                }
            }
            result.add("serverTime", now());
            result.add("couponList", gson.toJsonTree(props(r, p -> p.equals("COUPON"), null)));
            return result;
        });
        on("GET v1/apply/apply-status", r -> {
            JsonObject status = new JsonObject();
            status.add("applyStatus", r.me().getAsJsonObject("userDetail").get(applyField(r.q("projectType"))));
            return status;
        });
        // the user's tasks are what the owner set for "v1/task/mine"; competency needs the necessary ones done
        on("GET v1/task/apply-test-competency", r -> {
            r.me();
            JsonObject tasks = answerOr("v1/task/mine", "{\"necessaryTasks\":[]}").getAsJsonObject();
            for (JsonElement task : tasks.getAsJsonArray("necessaryTasks")) {
                if (task.getAsJsonObject().get("current").getAsInt() < task.getAsJsonObject().get("total").getAsInt()) {
                    throw new Fail(400, 400703, "请先完成必做任务");
                }
            }
            return OK;
        });
        on("POST v1/shopping/create-order", r -> {
            JsonObject order = owned(r, "v1/order");
            order.addProperty("code", r.q("code"));
            order.addProperty("couponUserPropId", r.q("couponUserPropId"));
            order.addProperty("payType", r.q("payType"));
            order.addProperty("isPayed", false);
            JsonObject result = new JsonObject();
            result.addProperty("orderId", id(order));
            result.addProperty("payType", r.q("payType"));
            // These pay infos are built from the order id here, not obtained from Alipay or WeChat
            // Pay as on the game's server. Nothing here ever sets isPayed; only the owner can
            // change it, through record.
            result.addProperty("aliPayInfo", "order_id=" + id(order));
            JsonObject weixin = new JsonObject();
            weixin.addProperty("prepayId", "prepay" + id(order));
            result.add("weixinPayInfo", weixin);
            return result;
        });
        on("GET v1/order/{id}", r -> find("v1/order", r.v("id")));
        for (String action : new String[]{"GET v1/applystatus/cancel-apply"}) {
            on(action, r -> {
                r.me();
                return OK;
            });
        }
        // Game rules not modelled here answer what the owner set for their path.
        for (String action : new String[]{"GET v1/prop/exchange-sharecard"}) {
            on(action, r -> {
                r.me();
                return answer(r.path);
            });
        }

        // Rewards: 赏金币 are the amount of the user's GOLD prop; what is won is a prop of the
        // game's catalogue "prop" (the owner adds them), given to the user's props.
        on("GET v2/checkin/my-tasks", r -> checkinInfo(r.me()));
        on("POST v2/checkin/commit", r -> {
            JsonObject me = r.me();
            JsonObject checkin = state("v2/checkin", me);
            long today = LocalDate.now().toEpochDay();
            long last = intOr(checkin, "lastDay");
            if (last == today) {
                throw new Fail(400, 400701, "今天已经签到过了");
            }
            int days = last == today - 1 ? intOr(checkin, "checkinDays") + 1 : 1;
            checkin.addProperty("lastDay", today);
            checkin.addProperty("checkinDays", days);
            // the daily gold, and the extra of the longest streak reached (gold and a prop)
            JsonObject tasks = checkinInfo(me);
            int gold = intOr(tasks, "rewardGold");
            JsonObject task = null;
            for (JsonElement t : tasks.getAsJsonArray("taskList")) {
                if (t.getAsJsonObject().get("isFinish").getAsBoolean() && (task == null || intOr(t.getAsJsonObject(), "checkinDays") > intOr(task, "checkinDays"))) {
                    task = t.getAsJsonObject();
                }
            }
            JsonArray boxes = new JsonArray();
            boxes.add(give(me, gameProp("GOLD", null), gold + (task == null ? 0 : intOr(task, "rewardGold"))));
            if (task != null && intOr(task, "propAmount") > 0) {
                boxes.add(give(me, find("prop", str(task, "prop.id")), intOr(task, "propAmount")));
            }
            JsonObject result = new JsonObject();
            result.add("boxList", boxes);
            result.addProperty("myGold", coins(me));
            result.addProperty("checkinDays", days);
            return result;
        });
        on("GET v1/lottery/my-info", r -> lotteryInfo(r.me()));
        on("POST v1/lottery", r -> {
            JsonObject me = r.me();
            JsonObject info = lotteryInfo(me);
            int times = Integer.parseInt(r.q("times"));
            if (Boolean.parseBoolean(r.q("isFree"))) {
                if (intOr(info, "freeCountLeftToday") < times) {
                    throw new Fail(400, 400702, "今天的免费抽奖次数已用完");
                }
                state("v1/lottery", me).addProperty("freeUsed", intOr(info, "freeCountUsedToday") + times);
            } else {
                JsonObject price = null;
                for (JsonElement p : info.getAsJsonArray("lotteryPricList")) {
                    if (String.valueOf(times).equals(str(p.getAsJsonObject(), "times"))) {
                        price = p.getAsJsonObject();
                    }
                }
                if (price == null) {
                    throw new Fail(400, 400703, "没有这个抽奖价格");
                }
                if (coins(me) < intOr(price, "gold")) {
                    throw new Fail(400, 400704, "赏金币不足");
                }
                give(me, gameProp("GOLD", null), -intOr(price, "gold"));
            }
            JsonArray cells = info.getAsJsonArray("lotteryConfigList");
            JsonArray hits = new JsonArray();
            for (int i = 0; i < times; i++) {
                JsonObject hit = cells.get(random.nextInt(cells.size())).getAsJsonObject();
                give(me, find("prop", str(hit, "propId")), intOr(hit, "amount"));
                hits.add(hit);
            }
            JsonObject result = lotteryInfo(me);
            result.add("lotteryConfigList", hits);
            return result;
        });
        // A card of a level is made of badges (and cards of the level below), as many of each as
        // the card synthesis config file (listed in "configFileList", its text in storage at its path) says.
        on("POST v1/prop/synthetise-new", r -> {
            JsonObject me = r.me();
            String level = r.q("shareCardLevel");
            JsonObject recipe = null;
            JsonObject file = first(table("configFileList"), x -> "CARD_SYNTHETISE".equals(str(x, "type")));
            for (JsonElement x : file == null ? new JsonArray() : JsonParser.parseString(new String(storage.get(str(file, "path")), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("synthetise")) {
                if (level.toLowerCase().equals(str(x.getAsJsonObject(), "cardLevel"))) {
                    recipe = x.getAsJsonObject();
                }
            }
            if (recipe == null) {
                throw new Fail(400, 400705, "没有这种赏金卡的合成配方");
            }
            // {prop type, share card level, the recipe's count}
            List<String[]> needs = new ArrayList<>();
            String[] lower = {"ZHONGJI", "7", "CHUJI", "zhongjiCard", "GAOJI", "8", "ZHONGJI", "gaojiCard", "ZHIYE", "9", "GAOJI", "zhiyeCard"};
            for (int i = 1; i <= 6 && level.equals("CHUJI"); i++) {
                needs.add(new String[]{"BADGE" + i, null, "badge" + i});
            }
            for (int i = 0; i < lower.length; i += 4) {
                if (level.equals(lower[i])) {
                    needs.add(new String[]{"BADGE" + lower[i + 1], null, "badge" + lower[i + 1]});
                    needs.add(new String[]{"SHARECARD", lower[i + 2], lower[i + 3]});
                }
            }
            List<JsonObject> used = new ArrayList<>();
            for (String[] need : needs) {
                List<JsonObject> mine = props(r, need[0]::equals, need[1]);
                if (intOr(recipe, need[2]) > (mine.isEmpty() ? 0 : intOr(mine.get(0), "amount"))) {
                    throw new Fail(400, 400706, "徽章或赏金卡不足，无法合成");
                }
                used.add(mine.isEmpty() ? null : mine.get(0));
            }
            for (int i = 0; i < needs.size(); i++) {
                if (used.get(i) != null) {
                    used.get(i).addProperty("amount", intOr(used.get(i), "amount") - intOr(recipe, needs.get(i)[2]));
                }
            }
            give(me, gameProp("SHARECARD", level), 1);
            return props(r, p -> p.equals("SHARECARD") || p.startsWith("BADGE"), null);
        });
        // A debris piece the user holds and has not placed yet is placed on its card.
        on("POST v1/prop/user-debris", r -> {
            JsonObject piece = first(props(r, "DEBRIS"::equals, r.q("shareCardLevel")), x -> r.q("debrisPosition").equals(str(x, "prop.debrisPosition")));
            if (piece == null || intOr(piece, "amount") < 1 || intOr(piece, "usedAmount") > 0) {
                throw new Fail(400, 400707, "没有可以放上的碎片");
            }
            piece.addProperty("usedAmount", 1);
            return piece;
        });
    }

    /** The user's own record of a list (made when missing): their check-in or lottery state. */
    private JsonObject state(String list, JsonObject me) {
        JsonObject state = first(table(list), x -> str(x, "userId").equals(str(me, "id")));
        if (state == null) {
            state = new JsonObject();
            state.addProperty("userId", id(me));
            insert(list, state);
        }
        return state;
    }

    private static int intOr(JsonObject x, String field) {
        return x.has(field) && !x.get(field).isJsonNull() ? x.get(field).getAsInt() : 0;
    }

    /** The game's prop of a type (and share card level), from the catalogue "prop". */
    private JsonObject gameProp(String type, String level) {
        JsonObject prop = first(table("prop"), x -> type.equals(str(x, "propType")) && (level == null || level.equals(str(x, "shareCardLevel"))));
        if (prop == null) {
            throw new Fail(404, 404006, "没有这种道具");
        }
        return prop;
    }

    /** Adds amount (less when negative) of a game prop to the user's props; the Box of it. */
    private JsonObject give(JsonObject me, JsonObject prop, int amount) {
        JsonObject mine = first(table("v1/prop"), x -> str(x, "userId").equals(str(me, "id")) && str(prop, "id").equals(str(x, "propId")));
        if (mine == null) {
            mine = new JsonObject();
            mine.addProperty("userId", id(me));
            mine.addProperty("propId", id(prop));
            mine.add("prop", prop);
            mine.addProperty("usedAmount", 0);
            insert("v1/prop", mine);
        }
        mine.addProperty("amount", intOr(mine, "amount") + amount);
        JsonObject box = new JsonObject();
        box.addProperty("propId", id(prop));
        box.add("prop", prop);
        box.addProperty("amount", amount);
        return box;
    }

    private int coins(JsonObject me) {
        JsonObject gold = first(table("v1/prop"), x -> str(x, "userId").equals(str(me, "id")) && "GOLD".equals(str(x, "prop.propType")));
        return gold == null ? 0 : intOr(gold, "amount");
    }

    /** The check-in tasks the owner set, with the user's streak, today's check-in and gold. */
    private JsonObject checkinInfo(JsonObject me) {
        JsonObject info = answerOr("v2/checkin/my-tasks", "{\"taskList\":[]}").getAsJsonObject().deepCopy();
        JsonObject checkin = state("v2/checkin", me);
        long today = LocalDate.now().toEpochDay();
        int days = intOr(checkin, "lastDay") >= today - 1 ? intOr(checkin, "checkinDays") : 0;
        for (JsonElement task : info.getAsJsonArray("taskList")) {
            task.getAsJsonObject().addProperty("isFinish", intOr(task.getAsJsonObject(), "checkinDays") <= days);
        }
        info.addProperty("hasCheckinToday", intOr(checkin, "lastDay") == today);
        info.addProperty("checkinDays", days);
        info.addProperty("myGold", coins(me));
        return info;
    }

    /**
     * The lottery the owner set (cells, prices as {times, gold}, freeCountTotalToday) with the
     * user's gold and free draws of today; a free draw left can be used at once.
     */
    private JsonObject lotteryInfo(JsonObject me) {
        JsonObject info = answerOr("v1/lottery/my-info", "{\"lotteryConfigList\":[],\"lotteryPricList\":[]}").getAsJsonObject().deepCopy();
        JsonObject lottery = state("v1/lottery", me);
        long today = LocalDate.now().toEpochDay();
        if (intOr(lottery, "day") != today) {
            lottery.addProperty("day", today);
            lottery.addProperty("freeUsed", 0);
        }
        info.addProperty("goldCount", coins(me));
        info.addProperty("freeCountUsedToday", intOr(lottery, "freeUsed"));
        info.addProperty("freeCountLeftToday", Math.max(0, intOr(info, "freeCountTotalToday") - intOr(lottery, "freeUsed")));
        info.add("serverTime", now());
        info.add("nextFreeLotteryTime", now());
        return info;
    }

    private JsonObject account(JsonObject me) {
        JsonObject account = first(table("v1/account/mine"), x -> str(x, "userId").equals(str(me, "id")));
        if (account == null) {
            account = new JsonObject();
            account.addProperty("userId", id(me));
            insert("v1/account/mine", account);
        }
        for (String gold : new String[]{"gold", "withdrawGold", "canWithdrawGold", "promotionGold", "gameGold", "teamGold", "systemGold"}) {
            if (!account.has(gold)) {
                account.addProperty(gold, 0);
            }
        }
        return account;
    }

    private static void bump(JsonObject x, String count) {
        x.addProperty(count, (x.has(count) ? x.get(count).getAsInt() : 0) + 1);
    }

    private static void addGold(JsonObject account, String field, double amount) {
        account.addProperty(field, account.get(field).getAsDouble() + amount);
    }

    private List<JsonObject> props(Req r, Predicate<String> type, String level) {
        String me = str(r.me(), "id");
        return where("v1/prop", x -> me.equals(str(x, "userId")) && type.test(String.valueOf(str(x, "prop.propType")))
                && (level == null || level.equals(str(x, "prop.shareCardLevel"))));
    }

    private JsonObject entries(Req r, String projectType) {
        String me = str(r.me(), "id");
        JsonObject entries = first(table("v1/applystatus/by-project"), x -> me.equals(str(x, "userId")) && projectType.equals(str(x, "projectType")));
        return entries != null ? entries : JsonParser.parseString("{\"code01\":\"0,0\"}").getAsJsonObject();
    }

    /** Entries left for a competition code: {professional, amateur}. */
    private static int[] left(JsonObject entries, String code) {
        String counts = str(entries, "code" + code.substring(1));
        if (counts == null) {
            return new int[]{0, 0};
        }
        String[] both = counts.split(",");
        return new int[]{Integer.parseInt(both[0]), Integer.parseInt(both[1])};
    }

    private static boolean applied(JsonObject user, String projectType) {
        JsonElement status = user.getAsJsonObject("userDetail").get(applyField(projectType));
        return status != null && status.getAsInt() == 2;
    }

    private static String applyField(String projectType) {
        return "isApply" + projectType.charAt(0) + projectType.substring(1).toLowerCase();
    }

    // ---------------------------------------------------------------- the store

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private JsonObject insert(String list, JsonObject record) {
        if (!record.has("id") || record.get("id").isJsonNull()) {
            record.addProperty("id", nextId++);
        }
        table(list).add(record);
        return record;
    }

    /** Stores the request's body as a record of the logged-in user. */
    private JsonObject owned(Req r, String list) {
        JsonObject me = r.me();
        JsonObject record = r.body.deepCopy();
        record.remove("id");
        record.addProperty("userId", id(me));
        record.add("userDetail", me.get("userDetail"));
        record.add("createDate", now());
        return insert(list, record);
    }

    private JsonObject find(String list, String id) {
        JsonObject record = first(table(list), x -> str(x, "id").equals(id));
        if (record == null) {
            throw new Fail(404, 404003, "没有找到");
        }
        return record;
    }

    private List<JsonObject> where(String list, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject x : table(list)) {
            if (test.test(x)) {
                found.add(x);
            }
        }
        return found;
    }

    private List<JsonObject> mine(Req r, String list) {
        String me = str(r.me(), "id");
        return where(list, x -> me.equals(str(x, "userId")));
    }

    private static JsonObject first(List<JsonObject> list, Predicate<JsonObject> test) {
        for (JsonObject x : list) {
            if (test.test(x)) {
                return x;
            }
        }
        return null;
    }

    private static JsonObject only(List<JsonObject> found) {
        if (found.isEmpty()) {
            throw new Fail(404, 404003, "没有找到");
        }
        return found.get(0);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        Collections.reverse(sorted);
        return sorted;
    }

    private JsonObject page(Req r, List<JsonObject> items) {
        int number = r.q("page") == null ? 0 : Integer.parseInt(r.q("page"));
        int size = r.q("pageSize") == null ? 20 : Integer.parseInt(r.q("pageSize"));
        JsonArray content = new JsonArray();
        for (int i = number * size; i < Math.min(items.size(), (number + 1) * size); i++) {
            content.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("number", number);
        page.addProperty("size", size);
        page.addProperty("totalElements", items.size());
        page.addProperty("totalPages", (items.size() + size - 1) / size);
        return page;
    }

    private JsonElement answer(String path) {
        JsonElement answer = answers.get(path);
        if (answer == null) {
            throw new Fail(404, 404004, "暂无数据");
        }
        return answer;
    }

    private JsonElement answerOr(String path, String otherwise) {
        return answers.containsKey(path) ? answers.get(path) : JsonParser.parseString(otherwise);
    }

    private JsonElement now() {
        return gson.toJsonTree(new Date());
    }

    private static long id(JsonObject x) {
        return x.get("id").getAsLong();
    }

    /** A field by dotted path ("singer.id") as a string; null when absent. */
    private static String str(JsonObject x, String path) {
        JsonElement e = x;
        for (String part : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            e = e.getAsJsonObject().get(part);
        }
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An absent filter matches all. */
    private static boolean matches(String wanted, JsonObject x, String path) {
        return wanted == null || wanted.equals(str(x, path));
    }

    private static boolean contains(JsonObject x, String keyword, String... paths) {
        for (String path : paths) {
            String value = str(x, path);
            if (keyword != null && value != null && value.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static void merge(JsonObject into, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                into.add(e.getKey(), e.getValue());
            }
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ---------------------------------------------------------------- HTTP

    private void on(String route, Handler handler) {
        routes.put(route, handler);
    }

    /** One request: its path under /api/, query, path variables, JSON (or form) body and token. */
    class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> vars = new HashMap<>();
        final JsonObject body;
        final String token;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath().substring("/api/".length());
            path = decode(raw);
            query = form(ex.getRequestURI().getRawQuery());
            String text;
            try (InputStream in = ex.getRequestBody()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
            body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : gson.toJsonTree(form(text)).getAsJsonObject();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth != null && auth.startsWith("Bearer ") ? auth.substring("Bearer ".length()) : null;
        }

        String q(String name) {
            return query.get(name);
        }

        String v(String name) {
            return vars.get(name);
        }

        String b(String name) {
            return str(body, name);
        }

        JsonObject meOrNull() {
            Long id = token == null ? null : tokens.get(token);
            return id == null ? null : user(String.valueOf(id));
        }

        JsonObject me() {
            JsonObject me = meOrNull();
            if (me == null) {
                throw new Fail(401, NOT_LOGGED_IN, "请先登录");
            }
            return me;
        }

        boolean matches(String template) {
            String[] want = template.split("/");
            String[] have = path.split("/");
            if (want.length != have.length) {
                return false;
            }
            vars.clear();
            for (int i = 0; i < want.length; i++) {
                if (want[i].startsWith("{")) {
                    vars.put(want[i].substring(1, want[i].length() - 1), have[i]);
                } else if (!want[i].equals(have[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && eq < pair.length() - 1) {
                    map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private Object route(Req r) {
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] route = e.getKey().split(" ");
            if (route[0].equals(r.method) && r.matches(route[1])) {
                return e.getValue().handle(r);
            }
        }
        if ("GET".equals(r.method)) {
            return answer(r.path);
        }
        if ("POST".equals(r.method)) {
            // reports such as UserLogUtils' are kept in the list of their path
            insert(r.path, r.body);
            return OK;
        }
        throw new Fail(404, 404005, "没有这个接口");
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String json;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                json = gson.toJson(route(r));
            }
        } catch (Fail f) {
            status = f.status;
            json = error(f.code, f.getMessage());
        } catch (RuntimeException e) {
            status = e instanceof NumberFormatException || e instanceof NullPointerException ? 400 : 500;
            json = error(status * 1000, "请求有误: " + e);
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String error(int code, String message) {
        JsonObject errorCode = new JsonObject();
        errorCode.addProperty("code", code);
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.add("errorCode", errorCode);
        return gson.toJson(error);
    }
}
