// The replacement server for the app's backend, for tests and the launcher (spec: shared/spec/server-api.md).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Binds 127.0.0.1 and answers the app's API paths (*.json) from an in-memory store seeded from
 * data/seed.json; any other path is a file: an upload kept in memory, else data/files/PATH.
 * The data folder is the system property server.data, else stubs/server/data.
 */
public final class ReplacementServer {

    // ---- the store -------------------------------------------------------------------------

    static final class User {
        long id, schoolid;
        int signed;
        boolean sex;
        String nickname = "", headimage, declaration = "", mobile = "", password = "", code, bgimage, bind = "";
    }
    static final class School { long id; String name = "", areacode = ""; }
    static final class City { String name, provincename, areacode; }
    static final class Special { long id, userid; int type = 1; String name = "", image; }
    /** Records of type 1 sound, 2 story, 3 debris, and 4 confession: one id space. */
    static final class Rec {
        long id, userid, specialid, time;
        int type, status = 1, isanonymous, playCount, showCount;
        String name = "", content = "", image, path, submitTime;
    }
    static final class Poster { long id; int width, height; String title = "", image, sound, publishTime = ""; }
    static final class Banner { String place, image; int type; long connectionid; }
    static final class Keyword { String name; int type; }
    static final class Image { long id; String image; }
    static final class Comment { long id, recordid, userid, replyto, time; String content = ""; }
    static final class Version { int code; String name, path; }
    /** A relation a -> b (follow, like, collect) made at time. */
    static final class Rel { final long a, b, time; Rel(long a, long b, long t) { this.a = a; this.b = b; time = t; } }
    static final class Seed {
        Map<String, String> defaults;
        Version version;
        List<City> cities; List<School> schools; List<User> users; List<Special> specials; List<Rec> records;
        List<Poster> posters; List<Banner> banners; List<Keyword> keywords; List<Image> bgimages;
        List<long[]> follows, loves, collects;
        List<Comment> comments;
    }

    private Seed db;
    private Map<String, String> def;
    private final List<Rel> follows = new ArrayList<>(), loves = new ArrayList<>(), collects = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<String[]> reports = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private final File dataDir;
    private HttpServer http;
    private java.util.concurrent.ExecutorService pool;
    private long nextId = 1;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String TIME = "yyyy-MM-dd HH:mm";

    // ---- start and stop --------------------------------------------------------------------

    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer s = new ReplacementServer(dataDir());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::exchange);
        s.http.setExecutor(s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); pool.shutdown(); }

    /** The last SMS code issued for the phone (A5), or null: what the user reads on the phone. */
    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    /** Sets the version that the update check (/androidVersion.json) offers. */
    public synchronized void setAppVersion(int code, String name) { db.version.code = code; db.version.name = name; }

    /** The reports and feedback received (Q1, Q2): {"accusation"|"feedback", userid, recordid|content}. */
    public synchronized List<String[]> reports() { return new ArrayList<>(reports); }

    private static File dataDir() {
        String p = System.getProperty("server.data");
        if (p != null) return new File(p);
        File f = new File("stubs/server/data");
        try {
            File d = new File(ReplacementServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (int i = 0; i < 5 && !f.isDirectory() && d != null; i++, d = d.getParentFile()) f = new File(d, "stubs/server/data");
        } catch (Exception ignored) {
        }
        return f;
    }

    private ReplacementServer(File dir) throws IOException {
        dataDir = dir;
        try (Reader in = new InputStreamReader(new java.io.FileInputStream(new File(dir, "seed.json")), StandardCharsets.UTF_8)) {
            db = GSON.fromJson(in, Seed.class);
        }
        def = db.defaults;
        long now = System.currentTimeMillis();
        for (User u : db.users) {
            u.headimage = or(u.headimage, def.get("headimage"));
            u.bgimage = or(u.bgimage, def.get("bgimage"));
            u.code = or(u.code, def.get("code"));
        }
        for (Special s : db.specials) s.image = or(s.image, def.get("cover"));
        for (Rec r : db.records) {
            Special s = special(r.specialid);
            r.image = or(r.image, s != null ? s.image : def.get("cover"));
            if (r.type <= 3) r.path = "".equals(r.path) ? null : or(r.path, def.get("sound")); // "" in the seed: no audio yet
            r.time = parseTime(r.submitTime, now);
            nextId = Math.max(nextId, r.id + 1);
        }
        for (Poster p : db.posters) { p.image = or(p.image, def.get("poster")); if (p.sound == null) p.sound = def.get("sound"); }
        for (Banner b : db.banners) b.image = or(b.image, def.get("banner"));
        int n = 0;
        for (long[] f : db.follows) follows.add(new Rel(f[0], f[1], now - 60000L * ++n));
        for (long[] f : db.loves) loves.add(new Rel(f[0], f[1], now - 60000L * ++n));
        for (long[] f : db.collects) collects.add(new Rel(f[0], f[1], now - 60000L * ++n));
        for (Comment c : db.comments) { c.id = comments.size() + 1; c.time = now - 60000L * ++n; comments.add(c); }
        for (User u : db.users) nextId = Math.max(nextId, u.id + 1);
        for (Special s : db.specials) nextId = Math.max(nextId, s.id + 1);
    }

    // ---- requests --------------------------------------------------------------------------

    /** One request: path ids (the numeric segments), merged parameters and file parts. */
    static final class Req {
        final List<Long> ids = new ArrayList<>();
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        long id() { return ids.get(0); }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        long l(String k) {
            try { return (long) Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; }
        }
        boolean has(String k) { return p.containsKey(k); }
    }

    interface Api { Map<String, Object> call(Req r); }

    private final Map<String, Api> api = new HashMap<>();

    {
        // A. account
        api.put("/user/login.json", r -> {
            User u = db.users.stream().filter(x -> x.mobile.equals(r.s("mobile")) && x.password.equals(r.s("password")))
                    .findFirst().orElse(null);
            return u == null ? fail("手机号或密码错误") : login(u);
        });
        api.put("/user/weixinLogin.json", r -> thirdLogin("weixin", r.s("openid"), "微信用户"));
        api.put("/user/sinaLogin.json", r -> thirdLogin("sina", r.s("uid"), "微博用户"));
        api.put("/user/QQLogin.json", r -> thirdLogin("qq", r.s("openid"), "QQ用户"));
        api.put("/findpass/sendSMS.json", r -> {
            String m = r.s("mobile");
            if (!m.matches("\\d{11}")) return fail("请确认手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(m, code);
            System.out.println("[replacement server] SMS code for " + m + ": " + code);
            return ok("msg", "验证码已发送");
        });
        api.put("/updatepass.json", r -> {
            User u = userByMobile(r.s("mobile"));
            if (u == null) return fail("该手机号未注册");
            if (!checkCode(r)) return fail("验证码错误");
            if (r.s("newpassword").length() < 6) return fail("密码至少六位数");
            u.password = r.s("newpassword");
            return ok("msg", "密码已修改");
        });
        api.put("/user/register.json", r -> {
            String m = r.s("mobile");
            if (!m.matches("\\d{11}")) return fail("请确认手机号");
            if (userByMobile(m) != null) return fail("该手机号已注册");
            if (r.s("password").isEmpty()) return fail("请输入密码");
            if (!checkCode(r)) return fail("验证码错误");
            User u = newUser(r.s("nickname").isEmpty() ? "用户" + m.substring(7) : r.s("nickname"));
            u.mobile = m;
            u.password = r.s("password");
            u.sex = bool(r.s("sex"));
            if (school(r.l("schoolid")) != null) u.schoolid = r.l("schoolid");
            return login(u);
        });

        // B. users and profile
        api.put("/user/*/info.json", r -> user(r.id()) == null ? fail("用户不存在") : ok("userObject", userObject(user(r.id()), true)));
        api.put("/user/*/index.json", r -> user(r.id()) == null ? fail("用户不存在")
                : ok("userObject", userObject(user(r.id()), false), "hasconcerned", has(follows, r.l("loginUserid"), r.id())));
        api.put("/user/*/updateinfo.json", r -> {
            User u = user(r.id());
            if (u == null) return fail("用户不存在");
            if (r.has("nickname") && r.s("nickname").isEmpty()) return fail("昵称不能为空");
            if (r.has("nickname")) u.nickname = r.s("nickname");
            if (r.has("declaration")) u.declaration = r.s("declaration");
            if (r.has("sex")) u.sex = bool(r.s("sex"));
            if (r.files.containsKey("headimage")) u.headimage = keep(r, "headimage");
            return ok("msg", "保存成功", "user", userObject(u, true));
        });
        api.put("/user/*/messageCount.json", r -> ok("message", messages(r.id())));
        api.put("/bgimage.json", r -> page(r, db.bgimages));
        api.put("/user/*/setBg.json", r -> {
            User u = user(r.id());
            Image i = db.bgimages.stream().filter(x -> x.id == r.l("bgimageid")).findFirst().orElse(null);
            if (u == null || i == null) return fail("图片不存在");
            u.bgimage = i.image;
            return ok("msg", "设置成功");
        });

        // C. follows
        api.put("/user/*/addConcerned.json", r -> {
            if (user(r.l("concernedUserid")) == null || r.id() == r.l("concernedUserid")) return fail("无法关注");
            return set(follows, r.id(), r.l("concernedUserid"), true, "关注成功");
        });
        api.put("/user/*/deleteConcerned.json", r -> set(follows, r.id(), r.l("concernedUserid"), false, "已取消关注"));
        api.put("/user/*/fans.json", r -> page(r, fans(r.id())));
        api.put("/user/*/concerned/message.json", r -> page(r, fans(r.id())));
        api.put("/user/*/concerneds.json", r -> page(r, newest(follows, x -> x.a == r.id()).stream().map(f -> map(
                "userid", f.a, "concernedUserid", f.b, "concernedTime", f.time, "hasconcerned", true,
                "user", user(user(f.b), false), "usercount", userCount(f.b))).collect(Collectors.toList())));

        // D. records
        api.put("/record/*/info.json", r -> detail(r));
        api.put("/user/*/record.json", r -> page(r, records(x -> x.type == 1 && x.userid == r.id(), this::record)));
        api.put("/record.json", r -> channel(r, false));
        api.put("/schoolFM/info.json", r -> channel(r, true));
        api.put("/user/*/uploadRecord.json", r -> {
            Special s = special(r.l("specialid"));
            if (user(r.id()) == null) return fail("请登录");
            if (r.s("name").isEmpty()) return fail("请输入名称");
            if (!r.files.containsKey("soundfile")) return fail("请上传音频");
            Rec x = newRec(r.id(), 1, r.s("name"), r.s("content"));
            x.path = keep(r, "soundfile");
            x.specialid = s != null ? s.id : 0;
            x.image = r.files.containsKey("imagefile") ? keep(r, "imagefile") : s != null ? s.image : def.get("cover");
            return ok("msg", "上传成功", "record", record(x));
        });

        // E. specials
        api.put("/user/*/special.json", r -> page(r, db.specials.stream()
                .filter(s -> s.userid == r.id() && (r.l("type") == 0 || s.type == r.l("type")))
                .sorted((a, b) -> Long.compare(b.id, a.id)).map(this::special).collect(Collectors.toList())));
        api.put("/user/*/creatSpecial.json", r -> {
            if (user(r.id()) == null) return fail("请登录");
            if (r.s("name").isEmpty()) return fail("请输入专辑名称");
            Special s = new Special();
            s.id = nextId++;
            s.userid = r.id();
            s.name = r.s("name");
            s.type = r.l("type") == 2 ? 2 : 1;
            s.image = r.files.containsKey("imagefile") ? keep(r, "imagefile") : def.get("cover");
            db.specials.add(s);
            return ok("msg", "创建成功", "special", special(s));
        });
        api.put("/special/*/records.json", r -> {
            Special s = special(r.id());
            if (s == null) return fail("专辑不存在");
            long viewer = r.l("loginUserid");
            List<Object> rows = db.records.stream().filter(x -> x.specialid == s.id)
                    .sorted(Comparator.comparingLong((Rec x) -> x.time).thenComparingLong(x -> x.id))
                    .map(x -> map("specialid", s.id, "recordid", x.id, "addTime", x.time, "isLove", has(loves, viewer, x.id),
                            "isCollect", has(collects, viewer, x.id), "record", record(x))).collect(Collectors.toList());
            return page(r, rows, "special", special(s), "user", user(user(s.userid), false));
        });

        // F. stories, G. debris
        api.put("/story.json", r -> page(r, records(x -> x.type == 2 && x.status == 1, this::sound,
                r.l("sort") == 2 ? Comparator.comparingInt((Rec x) -> -count(loves, x.id) - x.playCount) : null)));
        api.put("/user/*/story.json", r -> page(r, records(x -> x.type == 2 && x.userid == r.id(), this::sound)));
        api.put("/story/*/info.json", this::detail);
        api.put("/debris.json", r -> page(r, records(x -> x.type == 3 && x.status == 1
                && (r.l("schoolid") == 0 || schoolOf(x) == r.l("schoolid")), this::sound), "top", def.get("parkTop")));
        api.put("/user/*/debris.json", r -> page(r, records(x -> x.type == 3 && x.userid == r.id(), this::sound)));
        api.put("/debris/*/info.json", this::detail);
        api.put("/user/*/publishDebris.json", r -> {
            if (user(r.id()) == null) return fail("请登录");
            if (r.s("content").isEmpty() && r.files.isEmpty()) return fail("请输入内容");
            String c = r.s("content");
            Rec x = newRec(r.id(), 3, r.s("name").isEmpty() ? c.substring(0, Math.min(12, c.length())) : r.s("name"), c);
            if (r.files.containsKey("soundfile")) x.path = keep(r, "soundfile");
            x.image = r.files.containsKey("imagefile") ? keep(r, "imagefile") : def.get("cover");
            return ok("msg", "发布成功", "record", record(x));
        });

        // H. confessions
        api.put("/confessionList.json", r -> page(r, records(x -> x.type == 4 && x.status == 1
                && (r.l("schoolid") == 0 || schoolOf(x) == r.l("schoolid")), x -> express(x, r.l("loginUserid")))));
        api.put("/confession.json", r -> page(r, records(x -> x.type == 4 && x.userid == r.l("loginUserid"),
                x -> express(x, r.l("loginUserid")))));
        api.put("/getConfessionById.json", r -> {
            Rec x = rec(r.l("id"));
            if (x == null || x.type != 4) return fail("表白不存在");
            x.showCount++;
            return ok("record", express(x, r.l("loginUserid")));
        });
        api.put("/user/*/confession/publishConfession.json", r -> {
            String c = r.s("content");
            if (user(r.id()) == null) return fail("请登录");
            if (c.isEmpty() || c.length() > 100) return fail("内容为空或超过100字");
            Rec x = newRec(r.id(), 4, "", c);
            x.isanonymous = r.l("isanonymous") == 1 ? 1 : 0;
            return ok("msg", "发布成功");
        });

        // I. comments
        api.put("/record/*/comment.json", r -> page(r, comments.stream().filter(c -> c.recordid == r.id())
                .sorted((a, b) -> Long.compare(b.id, a.id)).map(this::comment).collect(Collectors.toList())));
        api.put("/record/*/addComment.json", r -> addComment(r, rec(r.id()), 0));
        api.put("/comment/*/replyComment.json", r -> {
            Comment c = comments.stream().filter(x -> x.id == r.id()).findFirst().orElse(null);
            return c == null ? fail("评论不存在") : addComment(r, rec(c.recordid), c.id);
        });
        api.put("/user/*/comment/message.json", r -> page(r, comments.stream().filter(c -> received(c.recordid, c.userid, r.id()))
                .sorted((a, b) -> Long.compare(b.id, a.id)).map(this::comment).collect(Collectors.toList())));

        // V. likes, K. collections
        api.put("/user/*/addLove.json", r -> like(r.id(), r.l("recordid"), true));
        api.put("/user/*/deleteLove.json", r -> like(r.id(), r.l("recordid"), false));
        api.put("/record/*/addPraise.json", r -> like(r.l("userid"), r.id(), true));
        api.put("/record/*/deletePraise.json", r -> like(r.l("userid"), r.id(), false));
        api.put("/user/*/love/message.json", r -> page(r, newest(loves, l -> received(l.b, l.a, r.id())).stream().map(l -> map(
                "userid", l.a, "headimage", user(l.a).headimage, "nickname", user(l.a).nickname,
                "praisetime", text(l.time), "record", record(rec(l.b)))).collect(Collectors.toList())));
        api.put("/user/*/addCollect.json", r -> rec(r.l("recordid")) == null || user(r.id()) == null ? fail("内容不存在")
                : set(collects, r.id(), r.l("recordid"), true, "收藏成功"));
        api.put("/user/*/deleteCollect.json", r -> set(collects, r.id(), r.l("recordid"), false, "已取消收藏"));
        api.put("/user/*/collect.json", r -> page(r, collections(c -> c.a == r.id())));
        api.put("/user/*/collect/message.json", r -> page(r, collections(c -> received(c.b, c.a, r.id()))));

        // L. feed: what the users I follow published
        api.put("/user/*/dynamic.json", r -> page(r, records(x -> x.type <= 3 && x.status == 1 && has(follows, r.id(), x.userid), this::sound)));

        // M. home
        api.put("/index.json", r -> ok(
                "top", banners("index"),
                "official", db.users.stream().filter(u -> u.signed == 2).map(u -> tile(8, u.id, u.bgimage, u.nickname, u))
                        .collect(Collectors.toList()),
                "record", records(x -> x.type == 1 && x.status == 1 && !official(x.userid), x -> tile(1, x.id, x.image, x.name, user(x.userid)))
                        .stream().limit(6).collect(Collectors.toList()),
                "story", records(x -> x.type == 2 && x.status == 1, x -> tile(2, x.id, x.image, x.name, user(x.userid)))
                        .stream().limit(6).collect(Collectors.toList()),
                "user", anchors().stream().limit(6).map(u -> tile(7, u.id, u.headimage, u.nickname, u)).collect(Collectors.toList())));
        api.put("/officialList.json", r -> ok("rows", db.users.stream().filter(u -> u.signed == 2
                && (r.s("address").isEmpty() || school(u.schoolid) != null && school(u.schoolid).areacode.equals(r.s("address"))))
                .map(u -> map("userObject", userObject(u, false))).collect(Collectors.toList())));
        api.put("/anchor.json", r -> page(r, anchors().stream().map(u -> map("userid", u.id, "nickname", u.nickname,
                "headimage", u.headimage, "signed", u.signed)).collect(Collectors.toList())));

        // N. posters
        api.put("/poster.json", r -> page(r, db.posters.stream().sorted((a, b) -> Long.compare(b.id, a.id)).map(this::poster)
                .collect(Collectors.toList()), "top", banners("poster")));
        api.put("/poster/*/info.json", r -> {
            Poster p = db.posters.stream().filter(x -> x.id == r.id()).findFirst().orElse(null);
            return p == null ? fail("海报不存在") : ok("poster", poster(p));
        });

        // O. schools and cities, P. search
        api.put("/school.json", r -> page(r, db.schools.stream().filter(s -> s.name.contains(r.s("name"))
                && (r.s("address").isEmpty() || s.areacode.equals(r.s("address"))))
                .map(s -> map("id", s.id, "name", s.name)).collect(Collectors.toList())));
        api.put("/getCityList.json", r -> page(r, db.cities));
        api.put("/search.json", r -> {
            String q = r.s("content");
            long t = r.l("type");
            List<Object> rows = t == 1 ? db.users.stream().filter(u -> u.nickname.contains(q)).map(u -> (Object) user(u, false))
                    .collect(Collectors.toList()) : records(x -> x.type == t - 1 && x.status == 1 && x.name.contains(q), this::record);
            return page(r, rows);
        });
        api.put("/keyword.json", r -> ok("rows", db.keywords));

        // Q. other
        api.put("/user/*/addAccusation.json", r -> {
            if (rec(r.l("recordid")) == null) return fail("内容不存在");
            reports.add(new String[] {"accusation", r.id() + "", r.s("recordid")});
            return ok("msg", "举报成功");
        });
        api.put("/feedback.json", r -> {
            if (r.s("content").isEmpty()) return fail("请输入内容");
            reports.add(new String[] {"feedback", r.s("userid"), r.s("content")});
            return ok("msg", "感谢您的反馈");
        });
        api.put("/androidVersion.json", r -> ok("url", url() + db.version.path, "code", db.version.code, "name", db.version.name));
    }

    // ---- answers built from the store -------------------------------------------------------

    private Map<String, Object> login(User u) {
        // the token is sent back on every call; identity comes from path and parameter ids
        return ok("msg", "登录成功", "userObject", userObject(u, true), "token", UUID.randomUUID().toString().replace("-", ""));
    }

    private Map<String, Object> thirdLogin(String site, String openid, String name) {
        if (openid.isEmpty()) return fail("授权失败");
        String bind = site + ":" + openid;
        User u = db.users.stream().filter(x -> x.bind.equals(bind)).findFirst().orElse(null);
        if (u == null) {
            u = newUser(name + openid.substring(Math.max(0, openid.length() - 4)));
            u.bind = bind;
        }
        return login(u);
    }

    private User newUser(String nickname) {
        User u = new User();
        u.id = nextId++;
        u.nickname = nickname;
        u.headimage = def.get("headimage");
        u.bgimage = def.get("bgimage");
        u.code = def.get("code");
        u.schoolid = db.schools.get(0).id;
        db.users.add(u);
        return u;
    }

    private boolean checkCode(Req r) {
        String code = smsCodes.get(r.s("mobile"));
        if (code == null || !code.equals(r.s("validation"))) return false;
        smsCodes.remove(r.s("mobile"));
        return true;
    }

    private Rec newRec(long userid, int type, String name, String content) {
        Rec x = new Rec();
        x.id = nextId++;
        x.userid = userid;
        x.type = type;
        x.name = name;
        x.content = content;
        x.time = System.currentTimeMillis();
        x.image = def.get("cover");
        db.records.add(x);
        return x;
    }

    private Map<String, Object> detail(Req r) {
        Rec x = rec(r.id());
        if (x == null) return fail("内容不存在");
        long viewer = r.l("loginUserid");
        Special s = special(x.specialid);
        return ok("record", record(x), "special", s == null ? null : special(s), "user", userObject(user(x.userid), false),
                "isLove", has(loves, viewer, x.id), "isCollect", has(collects, viewer, x.id));
    }

    /** D3 (students' sounds) and D4 (the official school radios). */
    private Map<String, Object> channel(Req r, boolean official) {
        List<Object> albums = db.specials.stream().filter(s -> s.type == 1 && official(s.userid) == official)
                .map(s -> map("image", s.image, "title", s.name, "type", 4, "connectionid", s.id)).collect(Collectors.toList());
        return page(r, records(x -> x.type == 1 && x.status == 1 && official(x.userid) == official, this::record),
                "top", banners(official ? "schoolFM" : "record"), "special", albums);
    }

    private Map<String, Object> addComment(Req r, Rec x, long replyto) {
        if (x == null) return fail("内容不存在");
        if (user(r.l("userid")) == null) return fail("请登录");
        if (r.s("content").isEmpty()) return fail("请输入评论内容");
        Comment c = new Comment();
        c.id = comments.stream().mapToLong(o -> o.id).max().orElse(0) + 1;
        c.recordid = x.id;
        c.userid = r.l("userid");
        c.replyto = replyto;
        c.content = r.s("content");
        c.time = System.currentTimeMillis();
        comments.add(c);
        return ok("msg", "评论成功", "comment", comment(c));
    }

    private Map<String, Object> like(long userid, long recordid, boolean on) {
        if (rec(recordid) == null || user(userid) == null) return fail("内容不存在");
        return set(loves, userid, recordid, on, on ? "点赞成功" : "已取消点赞");
    }

    private Map<String, Object> set(List<Rel> rels, long a, long b, boolean on, String msg) {
        boolean had = has(rels, a, b);
        if (on && !had) rels.add(new Rel(a, b, System.currentTimeMillis()));
        if (!on) rels.removeIf(x -> x.a == a && x.b == b);
        return ok("msg", msg);
    }

    private Map<String, Object> userObject(User u, boolean own) {
        return map("user", user(u, own), "school", school(u.schoolid) == null ? null : map("id", u.schoolid, "name", school(u.schoolid).name),
                "integral", map(), "usercount", userCount(u.id), "messagecount", messageTotal(u.id), "bgimage", u.bgimage);
    }

    /** The User bean; the phone and password only to the user himself (login form prefill). */
    private Map<String, Object> user(User u, boolean own) {
        Map<String, Object> m = map("id", u.id, "nickname", u.nickname, "headimage", u.headimage, "declaration", u.declaration,
                "sex", u.sex, "signed", u.signed, "code", u.code, "schoolid", u.schoolid);
        if (own) { m.put("mobile", u.mobile); m.put("password", u.password); }
        return m;
    }

    private Map<String, Object> userCount(long id) {
        return map("loveCount", loves.stream().filter(l -> received(l.b, l.a, id)).count(),
                "adorerCount", follows.stream().filter(f -> f.b == id).count(),
                "soundCount", db.records.stream().filter(x -> x.userid == id && x.type == 1).count(),
                "recordCount", db.records.stream().filter(x -> x.userid == id && x.type <= 3).count(),
                "collectCount", collects.stream().filter(c -> c.a == id).count(),
                "concernedCount", follows.stream().filter(f -> f.a == id).count(),
                "subscriptionCount", 0);
    }

    private Map<String, Object> messages(long id) {
        return map("commentCount", comments.stream().filter(c -> received(c.recordid, c.userid, id)).count(),
                "loveCount", loves.stream().filter(l -> received(l.b, l.a, id)).count(),
                "concernedCount", follows.stream().filter(f -> f.b == id).count(),
                "collectCount", collects.stream().filter(c -> received(c.b, c.a, id)).count(), "noticeCount", 0);
    }

    private long messageTotal(long id) {
        return messages(id).values().stream().mapToLong(v -> ((Number) v).longValue()).sum();
    }

    /** The Record bean. */
    private Map<String, Object> record(Rec x) {
        User u = user(x.userid);
        boolean anon = x.isanonymous == 1;
        return map("id", x.id, "type", x.type, "name", x.name, "content", x.content, "image", x.image, "path", x.path,
                "userid", x.userid, "nickname", anon ? "匿名" : u.nickname, "headimage", anon ? def.get("headimage") : u.headimage,
                "specialid", x.specialid, "loveCount", count(loves, x.id), "commentCount", comments.stream().filter(c -> c.recordid == x.id).count(),
                "collectCount", collects.stream().filter(c -> c.b == x.id).count(), "playCount", x.playCount,
                "submitTime", x.time, "status", x.status);
    }

    /** The Sound and DynamicObject beans: a record with its time as text and its school's name. */
    private Map<String, Object> sound(Rec x) {
        Map<String, Object> m = record(x);
        m.put("submitTime", text(x.time));
        School s = school(schoolOf(x));
        m.put("schoolname", s == null ? "" : s.name);
        return m;
    }

    private Map<String, Object> express(Rec x, long viewer) {
        Map<String, Object> m = sound(x);
        m.put("submitTime", x.time);
        m.put("schoolid", schoolOf(x));
        m.put("isofficial", official(x.userid));
        m.put("isanonymous", x.isanonymous);
        m.put("isLove", has(loves, viewer, x.id));
        m.put("showCount", x.showCount);
        return m;
    }

    private Map<String, Object> special(Special s) {
        return map("id", s.id, "name", s.name, "image", s.image, "type", s.type, "userid", s.userid);
    }

    /** Comment and RecordCommentObject beans. */
    private Map<String, Object> comment(Comment c) {
        User u = user(c.userid);
        Rec x = rec(c.recordid);
        return map("id", c.id, "commentid", c.recordid, "userid", c.userid, "nickname", u.nickname, "headimage", u.headimage,
                "time", text(c.time), "content", c.content, "recordimage", x.image, "recordtype", x.type, "replyid", c.replyto);
    }

    private List<Object> fans(long id) {
        return newest(follows, f -> f.b == id).stream().map(f -> (Object) map("userid", f.a, "concernedUserid", f.b,
                "concernedTime", f.time, "hasconcerned", has(follows, id, f.a), "user", user(user(f.a), false),
                "usercount", userCount(f.a))).collect(Collectors.toList());
    }

    private List<Object> collections(Predicate<Rel> which) {
        return newest(collects, which).stream().map(c -> (Object) map("collectTime", c.time, "userid", c.a, "recordid", c.b,
                "recordObject", map("record", record(rec(c.b)), "nickname", user(rec(c.b).userid).nickname),
                "headimage", user(c.a).headimage, "nickname", user(c.a).nickname)).collect(Collectors.toList());
    }

    private Map<String, Object> poster(Poster p) {
        return map("id", p.id, "title", p.title, "image", p.image, "sound", p.sound, "url", url() + p.image,
                "publishTime", p.publishTime, "width", p.width, "height", p.height);
    }

    private List<Object> banners(String place) {
        return db.banners.stream().filter(b -> b.place.equals(place))
                .map(b -> map("image", b.image, "type", b.type, "connectionid", b.connectionid)).collect(Collectors.toList());
    }

    /** A home tile (BaseSound): under its title, a station's or user's declaration, a sound's or story's author. */
    private Map<String, Object> tile(int type, long id, String image, String title, User u) {
        return map("type", type, "connectionid", id, "image", image, "title", title, "name", type >= 7 ? u.declaration : u.nickname,
                "nickname", u.nickname, "headimage", u.headimage);
    }

    private List<User> anchors() {
        return db.users.stream().filter(u -> u.signed != 2)
                .sorted(Comparator.comparingLong((User u) -> -follows.stream().filter(f -> f.b == u.id).count()).thenComparingLong(u -> u.id))
                .collect(Collectors.toList());
    }

    // ---- store look-ups ----------------------------------------------------------------------

    private User user(long id) { return db.users.stream().filter(u -> u.id == id).findFirst().orElse(null); }
    private User userByMobile(String m) { return db.users.stream().filter(u -> u.mobile.equals(m)).findFirst().orElse(null); }
    private School school(long id) { return db.schools.stream().filter(s -> s.id == id).findFirst().orElse(null); }
    private Special special(long id) { return db.specials.stream().filter(s -> s.id == id).findFirst().orElse(null); }
    private Rec rec(long id) { return db.records.stream().filter(x -> x.id == id).findFirst().orElse(null); }
    private long schoolOf(Rec x) { User u = user(x.userid); return u == null ? 0 : u.schoolid; }
    private boolean official(long userid) { User u = user(userid); return u != null && u.signed == 2; }
    private static boolean has(List<Rel> rels, long a, long b) { return rels.stream().anyMatch(x -> x.a == a && x.b == b); }
    private int count(List<Rel> rels, long b) { return (int) rels.stream().filter(x -> x.b == b).count(); }

    /** A relation by actor on a record of owner's, made by someone else. */
    private boolean received(long recordid, long actor, long owner) {
        Rec x = rec(recordid);
        return x != null && x.userid == owner && actor != owner;
    }

    private static List<Rel> newest(List<Rel> rels, Predicate<Rel> which) {
        return rels.stream().filter(which).sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
    }

    private List<Object> records(Predicate<Rec> which, java.util.function.Function<Rec, Object> view) {
        return records(which, view, null);
    }

    /** Newest first (or by the given order, then newest), as the given view. */
    private List<Object> records(Predicate<Rec> which, java.util.function.Function<Rec, Object> view, Comparator<Rec> order) {
        Comparator<Rec> newest = Comparator.comparingLong((Rec x) -> -x.time).thenComparingLong(x -> -x.id);
        return db.records.stream().filter(which).sorted(order == null ? newest : order.thenComparing(newest))
                .map(view).collect(Collectors.toList());
    }

    // ---- envelope and paging -----------------------------------------------------------------

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("success", true, "msg", "");
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> fail(String msg) { return map("success", false, "msg", msg); }

    /** rows of the page asked (all rows without pagesize), page echoed, count = number of pages. */
    private static Map<String, Object> page(Req r, List<?> rows, Object... extra) {
        long size = r.l("pagesize"), page = Math.max(1, r.l("page"));
        List<?> part = rows;
        long count = 1;
        if (size > 0) {
            count = (rows.size() + size - 1) / size;
            part = rows.subList((int) Math.min(rows.size(), (page - 1) * size), (int) Math.min(rows.size(), page * size));
        }
        Map<String, Object> m = ok("rows", part, "page", page, "count", count);
        m.putAll(map(extra));
        return m;
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            if (path.endsWith(".json")) {
                Req r = new Req();
                StringBuilder key = new StringBuilder();
                for (String seg : path.substring(1).split("/")) {
                    boolean id = seg.matches("-?\\d+");
                    if (id) r.ids.add(Long.parseLong(seg));
                    key.append('/').append(id ? "*" : seg);
                }
                Api a = api.get(key.toString());
                parse(ex.getRequestURI().getRawQuery(), r.p);
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8), r.p);
                if (type.startsWith("multipart/form-data")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
                Map<String, Object> out;
                synchronized (this) { out = a == null ? fail("no such path: " + path) : a.call(r); }
                send(ex, a == null ? 404 : 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8), null);
            } else {
                file(ex, path);
            }
        } catch (IOException e) {
            // the client went away
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", GSON.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    /** A kept upload, else data/files/PATH; Range gives 206. */
    private void file(HttpExchange ex, String path) throws IOException {
        byte[] data;
        synchronized (this) { data = uploads.get(path); }
        File root = new File(dataDir, "files").getCanonicalFile(), f = new File(root, path).getCanonicalFile();
        if (data == null && f.isFile() && f.getPath().startsWith(root.getPath() + File.separator)) data = Files.readAllBytes(f.toPath());
        if (data == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null); return; }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : ext.equals("wav") ? "audio/wav"
                : ext.equals("mp3") ? "audio/mpeg" : ext.equals("amr") ? "audio/amr"
                : ext.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m == null || !m.matches() || m.group(1).isEmpty() && m.group(2).isEmpty()) { send(ex, 200, type, data, null); return; }
        long n = data.length, from, to;
        if (m.group(1).isEmpty()) { from = Math.max(0, n - Long.parseLong(m.group(2))); to = n - 1; }
        else { from = Long.parseLong(m.group(1)); to = m.group(2).isEmpty() ? n - 1 : Math.min(n - 1, Long.parseLong(m.group(2))); }
        if (from >= n || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + n);
            send(ex, 416, type, new byte[0], null);
            return;
        }
        send(ex, 206, type, Arrays.copyOfRange(data, (int) from, (int) to + 1), "bytes " + from + "-" + to + "/" + n);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data, String contentRange) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (contentRange != null) ex.getResponseHeaders().set("Content-Range", contentRange);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", data.length + "");
        ex.sendResponseHeaders(code, head || data.length == 0 ? -1 : data.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }

    /** Keeps an uploaded file part and gives the path it is served at. */
    private String keep(Req r, String part) {
        String name = r.fileNames.get(part).replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]|json$", "_");
        String path = "/upload/" + uploads.size() + "/" + (name.isEmpty() ? "file" : name);
        uploads.put(path, r.files.get(part));
        return path;
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\""), file = Pattern.compile("(?i)filename=\"([^\"]*)\"");
        for (int pos = indexOf(b, delim, 0); pos >= 0; ) {
            int start = pos + delim.length;
            if (start + 1 >= b.length || b[start] == '-' && b[start + 1] == '-') break;
            int next = indexOf(b, delim, start), head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
            Matcher n = name.matcher(headers), f = file.matcher(headers);
            if (n.find()) {
                if (f.find()) { r.files.put(n.group(1), data); r.fileNames.put(n.group(1), f.group(1)); }
                else r.p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- small helpers -----------------------------------------------------------------------

    private static String or(String v, String d) { return v == null || v.isEmpty() ? d : v; }

    private static boolean bool(String v) { return v.equals("true") || v.equals("1"); }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat(TIME, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f;
    }

    private static String text(long time) { return format().format(new Date(time)); }

    private static long parseTime(String s, long dflt) {
        try { return s == null ? dflt : format().parse(s).getTime(); } catch (java.text.ParseException e) { return dflt; }
    }
}
