/*
 * Sets up each video test with a logged-in user who has paid for a course, plus a LoadDownService
 * built through Robolectric. It then offers helpers that stand in for the system and the app.
 * Robolectric only records startService calls, so deliver feeds those intents to the service, and
 * await does this before every check of its condition. send builds the bean and intent a picked
 * video would produce. bean reads the service's live list, saved reads the persisted one, and
 * reported reads the status held by the server store. SlowServer gives a download that stops
 * halfway until its latch is released; slow points a video at it, and stopSlowServer releases and
 * stops it after each test.
 */
package cn.pribetra.app.video;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.pribetra.app.AppTestBase;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.view.mindownload.LoadDownService;
import cn.pribetra.app.view.mindownload.VideoLoadDownBean;
import cn.pribetra.app.view.mindownload.VideoLoadDownUtils;
import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A user who bought course 1001 (videos 3001-3003), and the download service the system would run. */
public abstract class VideoTestBase extends AppTestBase {
    /**
     * The files the slow server serves and assertSameBytes compares with, relative to the working
     * directory.
     */
    static final File FILES = new File("stubs/server/static/video");

    String userId;
    LoadDownService service;
    SlowServer slow;

    @Before
    public void boughtCourse() {
        // Mounted storage and these granted permissions let code that checks either one go ahead
        // without prompting.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
        userId = login("13900000066");
        // blockingFirst waits until the order is created, so the order lookup below finds it.
        ApiFactory.getInstance().courseOrderPay(userId, "", "0", 0, 1, "298.00",
                "[{\"courseId\":\"1001\",\"courseModelId\":\"5001\"}]").blockingFirst();
        // The payment provider's notice (stubs/server CourseApi) makes the course the user's.
        post("/pay/notify", "orderNo=" + Store.s(Store.get().first("orders", "userId", userId), "orderNo"));
        // Created only after the purchase, for the user already logged in.
        service = newService();
    }

    @After
    public void stopSlowServer() {
        if (slow != null) {
            // Releasing first lets handler threads waiting in SlowServer return instead of sitting
            // out their 20 seconds; stop(0) then stops without delay.
            slow.release.countDown();
            slow.http.stop(0);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static JsonObject video(String id) {
        return Store.get().find("videos", id);
    }

    /** The service as the system creates it (it reads the saved list), reachable by bindService. */
    static LoadDownService newService() {
        // create() runs the service's onCreate. Each call builds a fresh instance, as after a
        // restart.
        LoadDownService s = Robolectric.buildService(LoadDownService.class).create().get();
        // Registers this instance's binder, so activities opened afterwards bind to the newest
        // service.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), LoadDownService.class), s.onBind(null));
        return s;
    }

    /** Hands the service the intents the app sent it, as the system would. */
    void deliver() {
        Intent i;
        // Pops the recorded intents oldest first and runs each through onStartCommand, with 0 as
        // flags and start id, until none is left.
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            service.onStartCommand(i, 0, 0);
        }
    }

    void await(BooleanSupplier condition) {
        waitFor(() -> {
            // Delivered on every check, so intents sent while waiting, by the test or by the app,
            // reach the service before the condition is read.
            deliver();
            return condition.getAsBoolean();
        });
    }

    /** What DownVideoActivity sends for a picked video: type 1 starts it, type 8 queues it. */
    static void send(String videoId, int type) {
        JsonObject v = video(videoId);
        VideoLoadDownBean bean = new VideoLoadDownBean();
        String url = Store.s(v, "videoUrl");
        // Store URLs starting with / are paths on the stub server and get SERVER put in front;
        // absolute URLs, such as the slow server's, are kept as they are.
        bean.setUrl(url.startsWith("/") ? SERVER + url : url);
        bean.setTitle(Store.s(v, "title"));
        bean.setCourseId(Store.s(v, "courseId"));
        bean.setVideoId(videoId);
        Intent i = new Intent(app(), LoadDownService.class);
        // The URL, type and bean travel as extras under these keys for onStartCommand to read.
        i.putExtra("video_url", bean.getUrl());
        i.putExtra("video_type", type);
        i.putExtra("video_download_bean", bean);
        app().startService(i);
    }

    VideoLoadDownBean bean(String videoId) {
        // Searches the running service's list, not the saved one; returns null when the video is
        // not in it.
        for (VideoLoadDownBean b : service.getVideoList()) {
            if (videoId.equals(b.getVideoId())) {
                return b;
            }
        }
        return null;
    }

    static List<VideoLoadDownBean> saved() {
        return VideoLoadDownUtils.getVideoList();
    }

    static byte[] served(String name) throws IOException {
        return Files.readAllBytes(new File(FILES, name).toPath());
    }

    static void assertSameBytes(String name, File file) throws IOException {
        assertArrayEquals(served(name), Files.readAllBytes(file.toPath()));
    }

    /** The status the app last reported to the server for a video of the user ("3" picked, "2" done). */
    String reported(String videoId) {
        // Status of the first record for this user and video; null when the app reported nothing.
        for (JsonObject o : Store.get().where("videoDownloads", "userId", userId)) {
            if (Store.s(o, "videoId").equals(videoId)) {
                return Store.s(o, "status");
            }
        }
        return null;
    }

    static View row(RecyclerView rv, int i) {
        // getChildAt counts laid-out children, so this is row i only while the list is not
        // scrolled.
        waitFor(() -> rv.getChildCount() > i);
        return rv.getChildAt(i);
    }

    static void click(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    static void post(String path, String query) {
        try {
            // The query goes in the URL; the request has no body.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(SERVER + path + "?" + query).openConnection();
            c.setRequestMethod("POST");
            // Reading the response sends the request. An error status makes getInputStream throw,
            // and the test then fails with a RuntimeException.
            c.getInputStream().close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A slow network in front of the video files: a request from byte 0 gets the first half, then
     * nothing until release; a request from a later byte (a resumed download) gets the rest at once.
     */
    static class SlowServer {
        final HttpServer http;
        /**
         * Counted down once, by a test or by stopSlowServer; every held request then sends the
         * rest of its bytes.
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * The Range header of each request in arrival order, or null for a request without one.
         * The list is synchronized because handlers run on pool threads.
         */
        final List<String> ranges = Collections.synchronizedList(new ArrayList<>());

        SlowServer() throws IOException {
            // Port 0 binds a free port, which url reads back.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // A pool rather than a single thread, so a resumed request is served while the first
            // request is still held.
            http.setExecutor(Executors.newCachedThreadPool());
            http.createContext("/", ex -> {
                // The path without its leading slash names the file: /v2.mp4 reads v2.mp4.
                byte[] all = served(ex.getRequestURI().getPath().substring(1));
                String range = ex.getRequestHeaders().getFirst("Range");
                ranges.add(range);
                // Reads N from a header of the form bytes=N-: bytes=98304- gives 98304. No header
                // means starting from 0.
                int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
                if (from > 0) {
                    // For v2.mp4 resumed at 98304, this sets bytes 98304-196607/196608.
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
                }
                ex.sendResponseHeaders(from > 0 ? 206 : 200, all.length - from);
                try (OutputStream os = ex.getResponseBody()) {
                    // For v2.mp4 a fresh request writes 98304 bytes now and 98304 after release; a
                    // resumed request has half 0 and writes everything in the second write.
                    int half = from == 0 ? all.length / 2 : 0;
                    os.write(all, from, half);
                    os.flush();
                    if (half > 0) {
                        // Waits at most 20 seconds; after that the rest goes out even without a
                        // release.
                        release.await(20, TimeUnit.SECONDS);
                    }
                    os.write(all, from + half, all.length - from - half);
                } catch (InterruptedException | IOException e) {
                    // the app hung up (pause or delete)
                }
            });
            http.start();
        }

        String url(String name) {
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + name;
        }
    }

    /** Serves video videoId slowly (see SlowServer). */
    void slow(String videoId, String name) throws IOException {
        // One server per test, shared by every slowed video and stopped after the test.
        if (slow == null) {
            slow = new SlowServer();
        }
        // Rewrites the video's URL in the store, so a later send uses the slow server.
        video(videoId).addProperty("videoUrl", slow.url(name));
    }

    static File fileOf(VideoLoadDownBean bean) {
        // A missing bean fails the test as an assertion rather than as a NullPointerException.
        assertNotNull(bean);
        return bean.getFile();
    }
}
