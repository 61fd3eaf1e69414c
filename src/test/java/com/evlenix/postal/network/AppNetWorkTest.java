/*
 * Checks AppNetWork and NetWorkClient end to end against the backend. setUp adds an echo route
 * that records selected request headers and all form params into two maps, and returns each
 * uploaded file as "filename:length". It also resets the login to an empty entity. Result counts
 * onBefore and onAfter and keeps the success value or the failure, and its await returns once
 * onAfter has run. logIn drives the server's SMS-code and login routes and stores the returned
 * user. The tests cover shared headers, form encoding, a supplied OkHttp client, upload progress,
 * and the 404, 1001 and 1007 failure paths.
 */
package com.evlenix.postal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.AccountRoutes;
import com.evlenix.postal.backend.BackendServer;
import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.evlenix.postal.user.BasicUserInfoDataSource;
import com.evlenix.postal.user.BasicUserInfoRemoteDataSource;
import com.evlenix.postal.user.entity.BasicUserInfoEntity;
import com.solvolio.common.source.network.NetWorkClient;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.callback.MultiUploadFileProgressListener;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;
import com.solvolio.tool.log.DiskLog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/** The app's network layer against the backend stand-in, with the login's server side. */
@RunWith(RobolectricTestRunner.class)
public class AppNetWorkTest {
    private static final String PHONE = "13800000001";
    private BackendServer server;
    /**
     * Filled on the server's side by the echo route and read by the test after await; neither map
     * is cleared between requests unless a test does it.
     */
    private final Map<String, String> seenHeaders = new HashMap<>();
    private final Map<String, String> seenParams = new HashMap<>();

    /** Outcome of one request as its callback saw it. */
    static class Result<T> extends BaseNetWorkCallBack<T> {
        T value;
        FailedNetEntity failure;
        /**
         * before and after count how often onBefore and onAfter ran, so a test can check each ran
         * once.
         */
        int before;
        int after;

        @Override
        public void onSuccess(T response) {
            value = response;
        }

        @Override
        public void onFailure(Throwable e, FailedNetEntity failedNetEntity) {
            // The base class still handles the failure before it is stored.
            super.onFailure(e, failedNetEntity);
            failure = failedNetEntity;
        }

        @Override
        public void onBefore() {
            before++;
        }

        @Override
        public void onAfter() {
            after++;
        }

        Result<T> await() {
            // Returns once onAfter has run, by which time the test expects onSuccess or onFailure
            // to have stored its result.
            TestBackend.await(() -> after > 0);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // A test route that shows what reached the server.
        server.route("test/echo", c -> {
            for (String h : new String[]{"access-token", "city", "longitude", "latitude", "app-key", "channel"}) {
                // Absent headers are skipped, so containsKey tells whether a header was sent at
                // all.
                if (c.header(h) != null) seenHeaders.put(h, c.header(h));
            }
            seenParams.putAll(c.params());
            Map<String, Object> files = new LinkedHashMap<>();
            // For example, a 20000-byte card123.png becomes "card123.png:20000".
            c.files().forEach((k, f) -> files.put(k, f.filename + ":" + f.data.length));
            return files;
        });
        // An empty login entity carries no token, so requests start out logged out.
        UserInfoManager.getInstance().setLoginBean(new UserInfoEntity());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The login's server side through AppNetWork: SMS code, then phone + code give the user a token. */
    private void logIn() {
        Map<String, Object> phone = new HashMap<>();
        phone.put("phone", PHONE);
        // The anonymous subclass sends the request from its initializer and is then awaited.
        new Result<BaseNetEntity<Object>>() {{
            AppNetWork.get(AppUrlUtil.getSendCodeUrl(), phone, this);
        }}.await();
        Map<String, Object> login = new HashMap<>(phone);
        // The code is read from the backend's account routes instead of from an SMS.
        login.put("code", server.area(AccountRoutes.class).code(PHONE));
        Result<BaseNetEntity<UserInfoEntity>> r = new Result<BaseNetEntity<UserInfoEntity>>() {
        };
        AppNetWork.post(AppUrlUtil.getLoginUrl(), login, r);
        r.await();
        assertEquals(1, r.value.getResult().getId());
        // Storing the returned entity supplies the token used by later requests.
        UserInfoManager.getInstance().setLoginBean(r.value.getResult());
    }

    @Test
    public void dataSourceGetsItsEntityAndChangesTheNickname() {
        logIn();
        BasicUserInfoEntity[] got = new BasicUserInfoEntity[1];
        new BasicUserInfoRemoteDataSource().getBasicUserInfo("2", new BasicUserInfoDataSource.BasicUserInfoCallback() {
            @Override
            public void onComplete(BasicUserInfoEntity entity) {
                got[0] = entity;
            }

            @Override
            public void onFailed(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        TestBackend.await(() -> got[0] != null);
        assertEquals("阿木", got[0].getNickname());
        // User 2 has nickname 阿木 and id 100002.
        assertEquals("100002", got[0].getLubaiId());

        boolean[] done = new boolean[1];
        new BasicUserInfoRemoteDataSource().updateNickName("邮差小鹿", new BasicUserInfoDataSource.UpdateNickNameCallback() {
            @Override
            public void onComplete(Object entity) {
                done[0] = true;
            }

            @Override
            public void onFailed(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        TestBackend.await(() -> done[0]);
        // The rename is checked in the server's own record for user 1.
        assertEquals("邮差小鹿", server.db.userById(1).nickname);
    }

    @Test
    public void sharedHeadersFollowTheLoginAndLocation() throws Exception {
        UserInfoEntity user = UserInfoManager.getInstance().getUserInfo();
        // The city contains a space so the encoding of the city header can be checked.
        user.setCity("杭州 市");
        user.setLongitude("120.15");
        Map<String, Object> params = new HashMap<>();
        params.put("page", 2);
        Result<BaseNetEntity<Object>> r = new Result<>();
        AppNetWork.get("test/echo", params, r);
        r.await();
        // onBefore ran once for this one request.
        assertEquals(1, r.before);
        assertEquals("2", seenParams.get("page"));
        // Not logged in yet, so no access-token header is sent.
        assertFalse(seenHeaders.containsKey("access-token"));
        // The header carries the city URL-encoded with UTF-8, so the space becomes "+".
        assertEquals(URLEncoder.encode("杭州 市", "UTF-8"), seenHeaders.get("city"));
        // Only the longitude is set, with no latitude, and no longitude header is sent; after
        // logIn both are set and both arrive.
        assertFalse(seenHeaders.containsKey("longitude"));
        assertEquals("android", seenHeaders.get("channel"));

        logIn();
        user = UserInfoManager.getInstance().getUserInfo();
        user.setLongitude("120.15");
        user.setLatitude("30.27");
        // Only the headers are cleared; the "note" put below overwrites into seenParams next to
        // the earlier page.
        seenHeaders.clear();
        params.put("note", "明信片");
        r = new Result<>();
        AppNetWork.post("test/echo", params, r);
        r.await();
        assertEquals(server.db.userById(1).token, seenHeaders.get("access-token"));
        assertEquals("120.15", seenHeaders.get("longitude"));
        assertEquals("30.27", seenHeaders.get("latitude"));
        assertEquals("明信片", seenParams.get("note"));
        // Pandora records the exchange (the form-urlencoded body) in the app's disk log.
        String entry = "POST " + server.baseUrl() + "test/echo\n> note=" + URLEncoder.encode("明信片", "UTF-8") + "&page=2\n< 200";
        // read returns an empty string while the log file does not exist yet, so the wait keeps
        // polling.
        TestBackend.await(() -> read(DiskLog.getInstance().getLogFile()).contains(entry));
    }

    @Test
    public void formValuesArriveAsGiven() {
        Map<String, Object> params = new HashMap<>();
        // The value holds &, =, a space and +; it arrives whole and adds no param named "b", so
        // the form body is encoded.
        params.put("note", "a&b=c d+e 明信片");
        Result<BaseNetEntity<Object>> r = new Result<>();
        AppNetWork.post("test/echo", params, r);
        r.await();
        assertEquals("a&b=c d+e 明信片", seenParams.get("note"));
        assertFalse(seenParams.containsKey("b"));

        // straight to the client with a raw map holding a number
        Map raw = new HashMap();
        raw.put("page", 2);
        r = new Result<>();
        // A raw map with an Integer value is sent through NetWorkClient's put, and the value
        // arrives as the string "2".
        new NetWorkClient.Builder(server.baseUrl()).build().put("test/echo", raw, r);
        r.await();
        assertEquals("2", seenParams.get("page"));
    }

    @Test
    public void aSuppliedClientIsTheOneUsed() {
        // The interceptor sets channel to "own", so the echoed header shows that this client
        // carried the request.
        OkHttpClient own = new OkHttpClient.Builder().addInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().header("channel", "own").build())).build();
        Result<BaseNetEntity<Object>> r = new Result<>();
        new NetWorkClient.Builder(server.baseUrl()).client(own).build().get("test/echo", false, r);
        r.await();
        assertEquals("own", seenHeaders.get("channel"));
    }

    private static String read(File file) {
        try {
            // A missing file reads as an empty string instead of throwing.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void uploadSendsFilesAndTextWithProgress() throws Exception {
        File file = File.createTempFile("card", ".png");
        // 20000 zero bytes give known totals for the progress checks.
        Files.write(file.toPath(), new byte[20000]);
        Map<String, File> files = new HashMap<>();
        files.put("image", file);
        Map<String, Object> params = new HashMap<>();
        params.put("kind", "avatar");
        // all holds the last loaded and total byte counts; done[0] is set when this file reports
        // finished, and done[1] when the whole upload does.
        long[] all = new long[2];
        boolean[] done = new boolean[2];
        MultiUploadFileProgressListener listener = new MultiUploadFileProgressListener() {
            @Override
            public void onSingleUploadProgress(String identifier, long bytesLoaded, long bytesTotal, boolean d) {
                done[0] |= d && identifier.equals(file.getName());
            }

            @Override
            public void onAllUploadProgress(long bytesLoaded, long bytesTotal, boolean d) {
                all[0] = bytesLoaded;
                all[1] = bytesTotal;
                done[1] |= d;
            }
        };
        Result<BaseNetEntity<Map<String, String>>> r = new Result<BaseNetEntity<Map<String, String>>>() {
        };
        AppNetWork.upload("test/echo", files, params, r, listener);
        r.await();
        // r.await alone does not wait for the last overall progress report.
        TestBackend.await(() -> done[1]);
        assertEquals(file.getName() + ":20000", r.value.getResult().get("image"));
        assertEquals("avatar", seenParams.get("kind"));
        assertTrue(done[0]);
        // Both counts reached 20000, the file's size.
        assertEquals(20000, all[0]);
        assertEquals(20000, all[1]);
    }

    @Test
    public void serverErrorReachesTheDataSourceWithItsMessage() {
        logIn();
        Object[] failed = new Object[2];
        // There is no user 999, so the server answers 404 with the message 用户不存在, and the data
        // source passes both to onFailed.
        new BasicUserInfoRemoteDataSource().getBasicUserInfo("999", new BasicUserInfoDataSource.BasicUserInfoCallback() {
            @Override
            public void onComplete(BasicUserInfoEntity entity) {
                throw new AssertionError("no such user");
            }

            @Override
            public void onFailed(int code, String message) {
                failed[0] = code;
                failed[1] = message;
            }
        });
        TestBackend.await(() -> failed[0] != null);
        assertEquals(404, failed[0]);
        assertEquals("用户不存在", failed[1]);
    }

    @Test
    public void unparseableReplyGives1001() throws Exception {
        // A plain HTTP server on a free loopback port answers every path with an HTML page instead
        // of JSON.
        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        html.createContext("/", ex -> {
            byte[] page = "<html>maintenance</html>".getBytes("UTF-8");
            ex.sendResponseHeaders(200, page.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(page);
            }
        });
        html.start();
        try {
            // Pointing the base URL property at it sends the app's request there.
            System.setProperty(BackendServer.BASE_URL_PROPERTY, "http://127.0.0.1:" + html.getAddress().getPort() + "/");
            Result<BaseNetEntity<Object>> r = new Result<>();
            AppNetWork.get("user/info", r);
            r.await();
            // A 200 reply that cannot be parsed becomes failure code 1001.
            assertEquals(1001, r.failure.getCode());
            assertEquals("解析后台数据错误", r.failure.getMessage());
        } finally {
            html.stop(0);
        }
    }

    @Test
    public void noConnectionGives1007() throws Exception {
        int closedPort;
        // The socket takes a free port and is closed at once, so nothing listens there and
        // connecting is refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(BackendServer.BASE_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        Result<BaseNetEntity<Object>> r = new Result<>();
        AppNetWork.post("user/info", new HashMap<>(), r);
        r.await();
        assertEquals(1007, r.failure.getCode());
        assertEquals("当前网络不可用，请检查你的网络设置", r.failure.getMessage());
        // onAfter still runs exactly once when the connection fails.
        assertEquals(1, r.after);
    }
}
