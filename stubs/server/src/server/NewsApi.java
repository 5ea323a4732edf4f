// Part of the stand-in backend (see ApiServer): the news area beyond the tab's first screen (which
// StartApi answers) — article details and view counts, likes and collections per user, comments,
// hot search words and search over the articles, the user's collection list, the WeChat openid.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Store.n;
import static server.Store.s;

public class NewsApi {

    static void register(ApiServer s) {
        s.route("/course/nursing/circle/info", r -> {
            JsonObject row = StartApi.newsRow(news(r.p("id")), r.userId());
            return Store.pick(row, "url", "isUp", "upCount", "commentCount");
        });
        s.route("/course/nursing/circle/updateViewCount", r -> {
            JsonObject news = news(r.p("articleId"));
            news.addProperty("viewCount", n(news, "viewCount") + 1);
            return null;
        });
        s.route("/course/nursing/circle/operate", NewsApi::operate);
        s.route("/course/nursing/circle/comment/create", r -> {
            String content = r.p("content", "").trim();
            if (content.isEmpty()) {
                throw new ApiError(-1, "评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("userId", user(r));
            c.addProperty("articleId", s(news(r.p("articleId")), "id"));
            c.addProperty("content", content);
            c.addProperty("replyTo", r.p("reply_to", ""));
            c.addProperty("createTime", Store.now());
            Store.get().add("newsComments", c);
            return null;
        });
        s.route("/course/nursing/circle/search/keywords/list", r -> {
            List<JsonObject> words = Store.get().all("newsHotWords");
            words.sort(Comparator.comparingInt((JsonObject w) -> -n(w, "count")));
            JsonArray out = new JsonArray();
            for (JsonObject w : Store.page(words, 1, 8)) {
                out.add(s(w, "word"));
            }
            return out;
        });
        s.route("/course/nursing/circle/searchNew", NewsApi::search);
        s.route("/course/nursing/circle/getFavoriteList", r -> {
            String userId = user(r);
            List<JsonObject> favorites = Store.get().where("newsFavorites", "userId", userId);
            List<JsonObject> rows = new ArrayList<>();
            for (int i = favorites.size() - 1; i >= 0; i--) {
                JsonObject news = Store.get().find("news", s(favorites.get(i), "newsId"));
                if (news != null) {
                    rows.add(StartApi.newsRow(news, userId));
                }
            }
            return records(Store.page(rows, r.i("pageNo", 1), r.i("pageSize", 20)), rows.size());
        });
        // The article page, with its side of the JS bridge (window.android.nativeCallback) and the
        // comments; it takes the place of StartApi's plain page under the same prefix.
        s.raw("/h5/news/", NewsApi::page);
        s.route("/marathon/createOpenId", r -> {
            JsonObject u = Store.get().find("users", user(r));
            u.addProperty("wxOpenId", r.p("open_id", ""));
            return null;
        });
    }

    /** method favorite / up for the user; isCancel 1 removes the mark, 0 sets it (once). */
    private static Object operate(Req r) throws ApiError {
        String userId = user(r);
        String id = s(news(r.p("articleId")), "id");
        String list;
        switch (r.p("method", "")) {
            case "favorite":
                list = "newsFavorites";
                break;
            case "up":
                list = "newsUps";
                break;
            default:
                throw new ApiError(-1, "不支持的操作");
        }
        JsonObject mark = null;
        for (JsonObject o : Store.get().where(list, "userId", userId)) {
            if (s(o, "newsId").equals(id)) {
                mark = o;
            }
        }
        if ("1".equals(r.p("isCancel"))) {
            if (mark != null) {
                Store.get().remove(list, mark);
            }
        } else if (mark == null) {
            mark = new JsonObject();
            mark.addProperty("userId", userId);
            mark.addProperty("newsId", id);
            Store.get().add(list, mark);
        }
        return null;
    }

    /** Articles whose title, summary or text holds the query, newest first; a new search counts for the hot words. */
    private static Object search(Req r) {
        String q = r.p("query", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        if (!q.isEmpty() && r.i("pageNo", 1) == 1) {
            JsonObject word = Store.get().first("newsHotWords", "word", q);
            if (word == null) {
                word = new JsonObject();
                word.addProperty("word", q);
                Store.get().add("newsHotWords", word);
            }
            word.addProperty("count", n(word, "count") + 1);
        }
        if (!q.isEmpty()) {
            for (JsonObject news : Store.get().all("news")) {
                if ((s(news, "title") + s(news, "summary") + s(news, "content")).contains(q)) {
                    rows.add(news);
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject x) -> s(x, "createTime")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject news : Store.page(rows, r.i("pageNo", 1), r.i("pageSize", 20))) {
            out.add(StartApi.newsRow(news, r.userId()));
        }
        return records(out, rows.size());
    }

    /** The functions WebCallJS calls (initComplete, getData, doShare, doUp, doCommentList) and reply / report links. */
    private static ApiServer.Raw page(Req r) {
        JsonObject news = Store.get().find("news", r.path.substring("/h5/news/".length()));
        if (news == null) {
            return null;
        }
        String id = s(news, "id");
        String thumbnail = s(news, "thumbnail");
        JsonObject share = new JsonObject();
        share.addProperty("id", id);
        share.addProperty("url", r.base() + "/h5/news/" + id);
        share.addProperty("title", s(news, "title"));
        share.addProperty("thumbnail", thumbnail.startsWith("/") ? r.base() + thumbnail : thumbnail);
        share.addProperty("summary", s(news, "summary"));
        List<JsonObject> comments = Store.get().where("newsComments", "articleId", id);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(s(news, "title")) + "</title></head><body>"
                + "<h2>" + esc(s(news, "title")) + "</h2><p>" + esc(s(news, "author")) + " " + esc(s(news, "createTime"))
                + " 阅读 " + n(news, "viewCount") + "</p>" + s(news, "content")
                + "<h3 id=\"comments\">评论（" + comments.size() + "）</h3>");
        for (JsonObject c : comments) {
            JsonObject author = Store.get().find("users", s(c, "userId"));
            JsonObject reply = new JsonObject();
            reply.addProperty("id", id);
            reply.addProperty("comment_id", s(c, "id"));
            reply.addProperty("nick_name", s(author, "nickname"));
            JsonObject report = new JsonObject();
            report.addProperty("comment_id", s(c, "id"));
            report.addProperty("user_id", s(c, "userId"));
            html.append("<p><b>").append(esc(s(author, "nickname"))).append("</b>：").append(esc(s(c, "content")))
                    .append(" <a href=\"#\" onclick=\"return call('comment', ").append(esc(JS.toJson(reply))).append(")\">回复</a>")
                    .append(" <a href=\"#\" onclick=\"return call('report', ").append(esc(JS.toJson(report))).append(")\">举报</a></p>");
        }
        html.append("<script>var news = ").append(JS.toJson(share)).append(";\n"
                + "function call(msg, data) { if (window.android) android.nativeCallback(msg, JSON.stringify(data)); return false; }\n"
                + "function initComplete() {}\n"
                + "function getData() { return {id: news.id, thumbnail: news.thumbnail, share_summary: news.summary,"
                + " share_url: news.url, share_title: news.title}; }\n"
                + "function doShare() { call('share', news); }\n"
                + "function doUp() {}\n"
                + "function doCommentList() { location.hash = 'comments'; }\n"
                + "</script></body></html>");
        return new ApiServer.Raw(html.toString());
    }

    /** Gson's default escaping keeps < > & ' out of the script and attribute text. */
    private static final com.google.gson.Gson JS = new com.google.gson.Gson();

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JsonObject records(List<JsonObject> rows, int total) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return StartApi.records(a, total);
    }

    private static JsonObject news(String id) throws ApiError {
        JsonObject news = Store.get().find("news", id);
        if (news == null) {
            throw new ApiError(-1, "文章不存在");
        }
        return news;
    }

    private static String user(Req r) throws ApiError {
        if (Store.get().find("users", r.userId()) == null) {
            throw new ApiError(-1, "请先登录");
        }
        return r.userId();
    }
}
