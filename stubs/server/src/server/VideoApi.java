// Part of the stand-in backend (see ApiServer): video downloads. The app reports each video a user picks
// for download (status "3") and each one it finished (status "2"); the files themselves are the
// static files under stubs/server/static/video/ named by the videos' videoUrl.
package server;

import com.google.gson.JsonObject;

import static server.Store.s;

public class VideoApi {

    static void register(ApiServer s) {
        s.route("/study/userVideo/saveVideoDownload", r -> {
            // the app names the course by its id or by the bought spec's (courseModelId)
            JsonObject v = Store.get().find("videos", r.p("videoId", ""));
            if (v == null || !s(v, "courseId").equals(s(LearnApi.course(r.p("courseId", "")), "id"))) {
                throw new ApiError(-1, "视频不存在");
            }
            JsonObject d = null;
            for (JsonObject o : Store.get().where("videoDownloads", "userId", r.userId())) {
                if (s(o, "videoId").equals(s(v, "id"))) {
                    d = o;
                }
            }
            if (d == null) {
                d = new JsonObject();
                d.addProperty("userId", r.userId());
                d.addProperty("courseId", s(v, "courseId"));
                d.addProperty("videoId", s(v, "id"));
                Store.get().add("videoDownloads", d);
            }
            d.addProperty("status", r.p("status", ""));
            d.addProperty("updateTime", Store.now());
            return null;
        });
    }
}
