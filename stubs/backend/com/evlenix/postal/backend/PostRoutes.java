// Part of the stand-in for the app's server (not the real backend): the postcard-present endpoints (make, send, lists, comments).
package com.evlenix.postal.backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in backend: postcards sent as presents. Making one (postmark, blessing words, the video
 * upload through the VOD stand-in), sending it (uses up the sender's postcard and stamp from the
 * shop's owned items), the lists of made / received presents, details, read flags, the stamp
 * pop-up, comments, share info and the QR code. Other areas read the presents with
 * area(PostRoutes.class): presents, row(...).
 */
public class PostRoutes {
    public static final int UPLOAD_VIDEO = 1;
    public static final int UPLOAD_PICTURE = 2;
    /** How long a present counts as recently received. */
    static final long RECENT_MILLIS = 7L * 24 * 3600 * 1000;

    public static class Present {
        public int id;
        public int fromUserId;
        /** 0 until it is sent to a user of the app. */
        public int toUserId;
        public String toName;
        public String content;
        public int uploadType;
        public String resourceUrl;
        public Db.Product postcard;
        public Db.Product stamp;
        public String postcardSerialNumber;
        public String stampSerialNumber;
        public String postmarkUrl;
        public long created;
        public boolean read;
        public boolean stampAlerted;
    }

    public static class Comment {
        public int id;
        public int presentId;
        public int userId;
        public String content;
        public long created;
    }

    static class Video {
        String videoId;
        int userId;
        String token;
        String fileName;
        byte[] data;
        boolean published;
    }

    public final List<Present> presents = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    final List<Video> videos = new ArrayList<>();
    private final BackendServer server;
    private final Db db;

    private PostRoutes(BackendServer server) {
        this.server = server;
        this.db = server.db;
    }

    public static void register(BackendServer s) {
        PostRoutes p = s.keep(new PostRoutes(s));
        s.route("content/user-postcard/select-list", c -> p.selectList(c, false));
        s.route("content/user-stamp/select-list", c -> p.selectList(c, true));
        s.route("content/present/postmark", c -> p.postmark(c.user()));
        s.route("product/postcard-category/word-list", c -> map("data", s.db.blessingWords.getOrDefault(c.intParam("category_id", 0), new ArrayList<>())));
        s.route("common/video/create", p::createVideo);
        s.route("vod-upload", p::vodUpload);
        s.route("common/video/notify", p::publishVideo);
        s.route("content/present/add", p::add);
        s.route("content/user-present/send", p::send);
        s.route("content/present/info", c -> p.details(p.visible(c), c));
        s.route("content/user-present/read", p::read);
        s.route("content/user-present/alert", p::alert);
        s.route("content/user-present/recently-receive-list", c -> p.list(c, "recent"));
        s.route("content/user-present/receive-list", c -> p.list(c, "received"));
        s.route("content/present/list", c -> p.list(c, "made"));
        s.route("content/user-present/interact-list", p::interactList);
        s.route("content/present-comment/list", p::commentList);
        s.route("content/present-comment/add", p::addComment);
        s.route("content/present-comment/delete", p::deleteComment);
        s.route("content/present/share-info", p::shareInfo);
        s.route("content/present/qr-code", p::qrCode);
    }

    private ShopRoutes shop() {
        ShopRoutes shop = server.area(ShopRoutes.class);
        if (shop == null) throw new ApiError(500, "shop not running");
        return shop;
    }

    /** The user's own postcards or stamps that can go on a present. */
    private Object selectList(Call c, boolean stamp) {
        Db.User u = c.user();
        List<Object> data = new ArrayList<>();
        for (ShopRoutes.Owned o : Db.page(shop().owned(u.id, stamp), c.intParam("page", 1), c.intParam("per_page", 20))) {
            data.add(stamp ? shop().toStamp(o) : shop().toPostcard(o));
        }
        return map("data", data);
    }

    /** Today's postmark of the user's city. */
    private Object postmark(Db.User u) {
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date());
        Map<String, Object> m = map("postmark_url", db.url("postmark/" + u.id + "/" + date.replace(".", "") + ".png"));
        m.put("city", u.city);
        m.put("date", date);
        return m;
    }

    /** A video upload: the VOD stand-in's address and a one-time token for it. */
    private Object createVideo(Call c) {
        Db.User u = c.user();
        Video v = new Video();
        v.videoId = "v" + db.newId();
        v.userId = u.id;
        v.token = Db.newToken();
        v.fileName = "video/" + v.videoId + "." + (c.param("ext") == null ? "mp4" : c.param("ext"));
        videos.add(v);
        Map<String, Object> address = map("Endpoint", "http://127.0.0.1:" + server.port());
        address.put("Bucket", "vod-upload");
        address.put("FileName", v.fileName);
        Map<String, Object> auth = map("AccessKeyId", v.videoId);
        auth.put("AccessKeySecret", "");
        auth.put("SecurityToken", v.token);
        Map<String, Object> m = map("video_id", v.videoId);
        m.put("upload_address", base64(server.gson.toJson(address)));
        m.put("upload_auth", base64(server.gson.toJson(auth)));
        return m;
    }

    /** The VOD stand-in's upload: the file for a video whose token matches. */
    private Object vodUpload(Call c) {
        Video v = video(c.required("access_key_id"));
        if (!v.token.equals(c.param("security_token"))) throw new ApiError(403, "上传凭证无效");
        if (!v.fileName.equals(c.param("object"))) throw new ApiError(400, "上传地址不符");
        Call.FilePart file = c.files().get("file");
        if (file == null || file.data.length == 0) throw new ApiError(400, "文件为空");
        v.data = file.data;
        return map("object", v.fileName);
    }

    private Object publishVideo(Call c) {
        Db.User u = c.user();
        Video v = video(c.required("video_id"));
        if (v.userId != u.id) throw new ApiError(403, "无权操作");
        if (v.data == null || !v.fileName.equals(c.param("video_url"))) throw new ApiError(400, "视频未上传");
        v.published = true;
        Map<String, Object> m = map("video_id", v.videoId);
        m.put("video_url", server.baseUrl() + v.fileName);
        return m;
    }

    private Video video(String videoId) {
        for (Video v : videos) if (v.videoId.equals(videoId)) return v;
        throw new ApiError(404, "视频不存在");
    }

    /** Makes a present from one of the user's postcards and stamps, which are used up. */
    private Object add(Call c) {
        Db.User u = c.user();
        ShopRoutes.Owned postcard = owned(u, c.required("postcard_id"), c.param("postcard_serial_number"), false);
        ShopRoutes.Owned stamp = owned(u, c.required("stamp_id"), c.param("stamp_serial_number"), true);
        Present p = new Present();
        p.uploadType = c.intParam("upload_type", 0);
        if (p.uploadType == UPLOAD_VIDEO) {
            Video v = video(c.required("video_id"));
            if (!v.published || v.userId != u.id) throw new ApiError(400, "视频未上传");
            p.resourceUrl = server.baseUrl() + v.fileName;
        } else if (p.uploadType == UPLOAD_PICTURE) {
            p.resourceUrl = c.required("picture_url");
        } else {
            throw new ApiError(400, "上传类型错误");
        }
        String to = c.param("to_user_id");
        if (to != null && !to.isEmpty()) {
            Db.User recipient = db.userById(c.intParam("to_user_id", 0));
            if (recipient == null) throw new ApiError(404, "用户不存在");
            p.toUserId = recipient.id;
        }
        p.id = db.newId();
        p.fromUserId = u.id;
        p.toName = c.required("to_name");
        p.content = c.required("content");
        p.postcard = postcard.product;
        p.stamp = stamp.product;
        p.postcardSerialNumber = postcard.serialNumber;
        p.stampSerialNumber = stamp.serialNumber;
        p.postmarkUrl = ((Map<?, ?>) postmark(u)).get("postmark_url").toString();
        p.created = System.currentTimeMillis();
        shop().owned.remove(postcard);
        shop().owned.remove(stamp);
        presents.add(p);
        if (p.toUserId != 0) arrived(p);
        return map("present_id", p.id);
    }

    private ShopRoutes.Owned owned(Db.User u, String productId, String serial, boolean stamp) {
        for (ShopRoutes.Owned o : shop().owned(u.id, stamp)) {
            if (String.valueOf(o.product.id).equals(productId) && (serial == null || serial.isEmpty() || serial.equals(o.serialNumber))) {
                return o;
            }
        }
        throw new ApiError(400, stamp ? "没有这张邮票" : "没有这张明信片");
    }

    /** Sends one of the user's unsent presents to a friend. */
    private Object send(Call c) {
        Db.User u = c.user();
        Present p = present(c.required("present_id"));
        if (p.fromUserId != u.id) throw new ApiError(403, "无权操作");
        if (p.toUserId != 0) throw new ApiError(400, "已寄出");
        Db.User to = db.userById(c.intParam("to_user_id", 0));
        if (to == null) throw new ApiError(404, "用户不存在");
        if (!db.areFriends(u.id, to.id)) throw new ApiError(400, "对方不是你的好友");
        p.toUserId = to.id;
        p.created = System.currentTimeMillis();
        arrived(p);
        return map("present_id", p.id);
    }

    /** The recipient gets a message about it, and it is the two users' last letter. */
    private void arrived(Present p) {
        NotesRoutes notes = server.area(NotesRoutes.class);
        if (notes != null) {
            notes.addMessage(p.toUserId, p.fromUserId, 3, p.id, db.userById(p.fromUserId).nickname, p.content);
            notes.contact(p.fromUserId, p.toUserId);
        }
        server.area(HomeRoutes.class).bump(p.toUserId, HomeRoutes.PERSONAL);
    }

    /** The presents between the caller and user_id, both ways, newest first. */
    private Object interactList(Call c) {
        Db.User u = c.user();
        int other = c.intParam("user_id", 0);
        List<Present> between = new ArrayList<>();
        for (Present p : presents) {
            if ((p.fromUserId == u.id && p.toUserId == other) || (p.fromUserId == other && p.toUserId == u.id)) between.add(0, p);
        }
        List<Object> data = new ArrayList<>();
        for (Present p : Db.page(between, c.intParam("page", 1), c.intParam("per_page", 20))) data.add(row(p, u.id));
        return map("data", data);
    }

    public Present present(String id) {
        for (Present p : presents) if (String.valueOf(p.id).equals(id)) return p;
        throw new ApiError(404, "明信片不存在");
    }

    /** The present named by present_id, if the caller sent or received it. */
    private Present visible(Call c) {
        Db.User u = c.user();
        Present p = present(c.required("present_id"));
        if (p.fromUserId != u.id && p.toUserId != u.id) throw new ApiError(403, "无权查看");
        return p;
    }

    private Object details(Present p, Call c) {
        Db.User from = db.userById(p.fromUserId);
        Map<String, Object> m = map("present_id", p.id);
        m.put("postcard_resource_type", p.uploadType);
        m.put("postcard_cover_url", db.url(p.postcard.pictureUrl));
        m.put("postcard_resource_url", p.resourceUrl);
        m.put("user_nickname", from.nickname);
        m.put("user_avatar_url", db.url(from.avatar));
        m.put("postmark_url", db.url(p.postmarkUrl));
        m.put("stamp_picture_url", db.url(p.stamp.pictureUrl));
        m.put("to_name", p.toName);
        m.put("content", p.content);
        m.put("create_datetime", time(p.created));
        return m;
    }

    private Object read(Call c) {
        Present p = visible(c);
        if (p.toUserId == c.user().id) p.read = true;
        Map<String, Object> m = map("present_id", p.id);
        m.put("is_read", p.read ? 1 : 0);
        return m;
    }

    /** The stamp pops up once, the first time the recipient opens the present: it joins their stamps. */
    private Object alert(Call c) {
        Present p = visible(c);
        boolean show = p.toUserId == c.user().id && !p.stampAlerted;
        if (show) {
            p.stampAlerted = true;
            ShopRoutes.Owned stamp = new ShopRoutes.Owned();
            stamp.id = db.newId();
            stamp.userId = p.toUserId;
            stamp.stamp = true;
            stamp.product = p.stamp;
            stamp.serialNumber = p.stampSerialNumber;
            stamp.createDatetime = time(System.currentTimeMillis());
            shop().owned.add(stamp);
        }
        Map<String, Object> m = map("is_alert", show ? 1 : 0);
        m.put("title", p.stamp.title);
        m.put("stamp_picture_url", db.url(p.stamp.pictureUrl));
        return m;
    }

    private Object list(Call c, String kind) {
        Db.User u = c.user();
        List<Present> mine = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Present p : presents) {
            boolean made = kind.equals("made") && p.fromUserId == u.id;
            boolean received = !kind.equals("made") && p.toUserId == u.id
                    && (kind.equals("received") || now - p.created <= RECENT_MILLIS);
            if (made || received) mine.add(0, p);
        }
        List<Object> data = new ArrayList<>();
        for (Present p : Db.page(mine, c.intParam("page", 1), c.intParam("per_page", 20))) data.add(row(p, u.id));
        return map("data", data);
    }

    /** A present as a list row (PostEntity's names), seen by the given user: the other side's name. */
    public Map<String, Object> row(Present p, int viewerId) {
        boolean sent = p.fromUserId == viewerId;
        Db.User other = db.userById(sent ? p.toUserId : p.fromUserId);
        Map<String, Object> m = map("present_id", p.id);
        m.put("stamp_picture_url", db.url(p.stamp.pictureUrl));
        m.put("postmark_url", db.url(p.postmarkUrl));
        m.put("user_avatar_url", other == null ? null : db.url(other.avatar));
        m.put("user_nickname", other == null ? p.toName : other.nickname);
        m.put("content", p.content);
        m.put("create_datetime", time(p.created));
        m.put("is_read", sent || p.read ? 1 : 0);
        return m;
    }

    private Object commentList(Call c) {
        Db.User u = c.user();
        Present p = visible(c);
        List<Comment> of = new ArrayList<>();
        for (Comment x : comments) if (x.presentId == p.id) of.add(0, x);
        List<Object> data = new ArrayList<>();
        for (Comment x : Db.page(of, c.intParam("page", 1), c.intParam("per_page", 20))) {
            Db.User author = db.userById(x.userId);
            Map<String, Object> m = map("comment_id", x.id);
            m.put("user_avatar_url", db.url(author.avatar));
            m.put("user_nickname", author.nickname);
            m.put("content", x.content);
            m.put("create_datetime", time(x.created));
            m.put("is_allow_delete", x.userId == u.id ? 1 : 0);
            data.add(m);
        }
        return map("data", data);
    }

    private Object addComment(Call c) {
        Present p = visible(c);
        Comment x = new Comment();
        x.id = db.newId();
        x.presentId = p.id;
        x.userId = c.user().id;
        x.content = c.required("content");
        x.created = System.currentTimeMillis();
        comments.add(x);
        return map("comment_id", x.id);
    }

    /** Only the author may delete a comment. */
    private Object deleteComment(Call c) {
        Db.User u = c.user();
        String id = c.required("present_comment_id");
        for (Comment x : comments) {
            if (String.valueOf(x.id).equals(id)) {
                if (x.userId != u.id) throw new ApiError(403, "只能删除自己的留言");
                comments.remove(x);
                return map("comment_id", x.id);
            }
        }
        throw new ApiError(404, "留言不存在");
    }

    /** type 1: a web link (moments); 2: a mini-program card (WeChat friend). */
    private Object shareInfo(Call c) {
        Present p = visible(c);
        int type = c.intParam("type", 0);
        if (type != 1 && type != 2) throw new ApiError(400, "分享类型错误");
        Map<String, Object> m = map("title", p.postcard.title);
        m.put("describe", p.content);
        m.put("picture", db.url(p.postcard.pictureUrl));
        m.put("url", shareUrl(p));
        m.put("icon", db.url(p.stamp.pictureUrl));
        m.put("path", type == 2 ? "pages/present/detail?present_id=" + p.id : null);
        m.put("user_name", type == 2 ? db.miniProgramUserName : null);
        return m;
    }

    private String shareUrl(Present p) {
        return server.baseUrl() + "share/present?present_id=" + p.id;
    }

    /** The share link as a QR code: a PNG in a data: URL. */
    private Object qrCode(Call c) throws WriterException, IOException {
        Present p = visible(c);
        BitMatrix matrix = new QRCodeWriter().encode(shareUrl(p), BarcodeFormat.QR_CODE, 160, 160);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return map("url", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    private static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }
}
