// Part of the stand-in backend (see ApiServer): the nurse circle beyond its tab's first screen (which
// StartApi answers) — posts and their images, likes, comments, follows of users and subjects,
// questions, answers and replies with the asker's best answer, hot words, search, reports and blocks.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.Store.n;
import static server.Store.s;

public class CircleApi {

    /** Like types of circleUp: 0 = a post (kept in topicUps); others are kept in circleLikes. */
    static final String TOPIC_LIKE = "0";
    static final String COMMENT_LIKE = "1";

    static void register(ApiServer s) {
        // ---- posts ----
        s.route("/course/nursing/circle/getTopicList", CircleApi::topicList);
        s.route("/course/nursing/circle/getTopicById", r -> StartApi.topic(topic(r.p("topicId")), r.userId()));
        s.route("/course/nursing/circle/issuePost", CircleApi::issuePost);
        s.route("/course/nursing/circle/mediaCreate", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : JsonParser.parseString(r.p("medias", "[]")).getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("mediaType", s(m, "mediaType"));
                row.addProperty("url", s(m, "url"));
                Store.get().add("circleMedia", row);
                out.add(Store.pick(row, "id", "url"));
            }
            return out;
        });
        s.route("/media/upload", r -> {
            Req.Part file = r.part("file");
            if (file == null) {
                throw new ApiError(-1, "请选择图片");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.get().newId("circleMedia"));
            row.addProperty("mediaType", "image");
            row.addProperty("url", "/static/upload/" + s(row, "id"));
            row.addProperty("bytes", Base64.getEncoder().encodeToString(file.data));
            row.addProperty("contentType", file.contentType == null ? "image/jpeg" : file.contentType);
            Store.get().add("circleMedia", row);
            return Store.pick(row, "id", "url");
        });
        s.raw("/static/upload/", r -> {
            JsonObject row = Store.get().find("circleMedia", r.path.substring("/static/upload/".length()));
            return row == null || !row.has("bytes") ? null
                    : new ApiServer.Raw(Base64.getDecoder().decode(s(row, "bytes")), s(row, "contentType"));
        });
        s.route("/circle/topic2/delete", r -> {
            JsonObject t = topic(r.p("topic_id"));
            if (!s(t, "createBy").equals(caller(r))) {
                throw new ApiError(-1, "只能删除自己的动态");
            }
            Store.get().remove("topics", t);
            removeWhere("topicUps", "topicId", s(t, "id"));
            removeWhere("topicComments", "topicId", s(t, "id"));
            return new ApiServer.Ok("删除成功", null);
        });
        s.route("/course/nursing/circle/circleUp", r -> {
            String me = caller(r);
            String type = r.p("type", TOPIC_LIKE);
            if (TOPIC_LIKE.equals(type)) {
                topic(r.p("topicId"));
                if (!StartApi.has("topicUps", me, "topicId", r.p("topicId"))) {
                    JsonObject up = new JsonObject();
                    up.addProperty("userId", me);
                    up.addProperty("topicId", r.p("topicId"));
                    Store.get().add("topicUps", up);
                }
            } else {
                like(me, type, r.p("topicId"));
            }
            return new JsonObject();
        });
        s.route("/course/nursing/circle/deleteUp", r -> {
            String me = caller(r);
            String type = r.p("type", TOPIC_LIKE);
            String list = TOPIC_LIKE.equals(type) ? "topicUps" : "circleLikes";
            String key = TOPIC_LIKE.equals(type) ? "topicId" : "targetId";
            for (JsonObject o : Store.get().where(list, "userId", me)) {
                if (s(o, key).equals(r.p("topicId")) && (TOPIC_LIKE.equals(type) || s(o, "type").equals(type))) {
                    Store.get().remove(list, o);
                }
            }
            return new JsonObject();
        });

        // ---- comments ----
        s.route("/course/nursing/circle/getTopicCommentList", r -> {
            List<JsonObject> rows = Store.get().where("topicComments", "topicId", r.p("topicId", ""));
            rows.sort(Comparator.comparing((JsonObject c) -> s(c, "createTime")).thenComparing(c -> Integer.parseInt(s(c, "id"))).reversed());
            JsonArray records = new JsonArray();
            for (JsonObject c : Store.page(rows, r.i("pageNo", 1), r.i("pageSize", 10))) {
                records.add(comment(c, r.userId()));
            }
            JsonObject data = new JsonObject();
            data.add("records", records);
            JsonObject hot = new JsonObject();
            hot.add("records", new JsonArray());
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.add("hot", hot);
            return o;
        });
        s.route("/course/nursing/circle/addComment", r -> {
            String me = caller(r);
            topic(r.p("topicId"));
            String text = r.p("context", "").trim();
            if (text.isEmpty()) {
                throw new ApiError(-1, "评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("topicId", r.p("topicId"));
            c.addProperty("userId", me);
            c.addProperty("context", text);
            c.addProperty("replayId", r.p("replayId", ""));
            c.addProperty("replayNickname", r.p("replayNickname", ""));
            c.addProperty("replayCommentId", r.p("replayCommentId", ""));
            c.addProperty("createTime", Store.now());
            Store.get().add("topicComments", c);
            return new ApiServer.Ok("评论成功", new JsonObject());
        });

        // ---- people ----
        s.route("/course/nursing/circle/userInfo", r -> userInfo(r.p("toUserId", ""), r.p("userId", "")));
        s.route("/course/nursing/circle/followAdd", r -> {
            String me = caller(r);
            String to = user(r.p("userId"));
            if (to.equals(me)) {
                throw new ApiError(-1, "不能关注自己");
            }
            if (!StartApi.has("follows", me, "toUserId", to)) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", me);
                f.addProperty("toUserId", to);
                Store.get().add("follows", f);
            }
            return new ApiServer.Ok("关注成功", userInfo(to, me));
        });
        s.route("/course/nursing/circle/followDel", r -> {
            String me = caller(r);
            String to = user(r.p("userId"));
            for (JsonObject f : Store.get().where("follows", "userId", me)) {
                if (s(f, "toUserId").equals(to)) {
                    Store.get().remove("follows", f);
                }
            }
            return new ApiServer.Ok("已取消关注", userInfo(to, me));
        });
        s.route("/user/blacklist/create", r -> {
            String me = caller(r);
            String to = user(r.p("userId"));
            if (!StartApi.has("circleBlocks", me, "toUserId", to)) {
                JsonObject b = new JsonObject();
                b.addProperty("userId", me);
                b.addProperty("toUserId", to);
                b.addProperty("createTime", Store.now());
                Store.get().add("circleBlocks", b);
            }
            return new ApiServer.Ok("屏蔽成功", null);
        });
        s.route("/course/nursing/circle/report", r -> {
            String me = caller(r);
            if (r.p("targetId", "").isEmpty() || r.p("content", "").trim().isEmpty()) {
                throw new ApiError(-1, "请选择举报原因");
            }
            JsonObject rep = new JsonObject();
            rep.addProperty("userId", me);
            rep.addProperty("toUserId", r.p("toUserId", ""));
            rep.addProperty("type", r.p("type", ""));
            rep.addProperty("targetId", r.p("targetId"));
            rep.addProperty("content", r.p("content").trim());
            rep.addProperty("createTime", Store.now());
            Store.get().add("circleReports", rep);
            return new ApiServer.Ok("举报成功", new JsonObject());
        });

        // ---- subjects ----
        s.route("/course/nursing/circle/getSubjectInfo", r -> {
            JsonObject c = Store.get().first("circleSubjects", "title", r.p("subjectTitle", ""));
            if (c == null) {
                throw new ApiError(-1, "话题不存在");
            }
            return StartApi.circleSubject(c, r.p("toUserId", r.userId()));
        });
        s.route("/course/nursing/circle/addfollow", r -> {
            String me = caller(r);
            String title = subjectTitle(r);
            if (!StartApi.has("subjectFollows", me, "subjectTitle", title)) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", me);
                f.addProperty("subjectTitle", title);
                Store.get().add("subjectFollows", f);
            }
            return new ApiServer.Ok("关注成功", new JsonObject());
        });
        s.route("/course/nursing/circle/delfollow", r -> {
            String me = caller(r);
            String title = subjectTitle(r);
            for (JsonObject f : Store.get().where("subjectFollows", "userId", me)) {
                if (s(f, "subjectTitle").equals(title)) {
                    Store.get().remove("subjectFollows", f);
                }
            }
            return new ApiServer.Ok("已取消关注", new JsonObject());
        });
        s.route("/course/nursing/circle/myfollows", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : Store.get().where("subjectFollows", "userId", r.p("userId", ""))) {
                JsonObject c = Store.get().first("circleSubjects", "title", s(f, "subjectTitle"));
                if (c != null) {
                    rows.add(StartApi.circleSubject(c, r.header("userId")));
                }
            }
            return page(rows, r);
        });

        // ---- search and hot words ----
        s.route("/course/nursing/circle/searchSubject", r -> {
            String kw = r.p("keyword", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : Store.get().all("circleSubjects")) {
                if (s(c, "title").contains(kw) || s(c, "comment").contains(kw)) {
                    rows.add(StartApi.circleSubject(c, r.userId()));
                }
            }
            return page(rows, r);
        });
        s.route("/course/nursing/circle/searchTopic", r -> {
            String kw = r.p("keyword", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : feed(r.userId())) {
                if (s(t, "content").contains(kw) || s(t, "subjectTitle").contains(kw)) {
                    rows.add(StartApi.topic(t, r.userId()));
                }
            }
            return page(rows, r);
        });
        s.route("/course/nursing/circle/searchUser", r -> {
            String kw = r.p("keyword", "");
            JsonArray out = new JsonArray();
            for (JsonObject u : Store.get().all("users")) {
                if (!kw.isEmpty() && s(u, "nickname").contains(kw)) {
                    out.add(agent(u));
                }
            }
            JsonObject o = new JsonObject();
            o.add("records", out);
            return o;
        });
        s.route("/course/nursing/circle/searchList", r -> {
            JsonArray out = new JsonArray();
            for (String w : ranked("circleSubjects", "title", "topics", "subjectTitle")) {
                JsonObject k = new JsonObject();
                k.addProperty("keyword", w);
                out.add(k);
            }
            JsonObject o = new JsonObject();
            o.add("records", out);
            return o;
        });
        s.route("/wenda/keywords/getKeys", r -> ranked("circleQuestionTypes", "name", "circleQuestions", "type"));

        // ---- questions and answers ----
        s.route("/wenda/type/list", r -> Store.get().list("circleQuestionTypes"));
        s.route("/course/nursing/circle/getQuestionList", r -> {
            // A search sends the matched hot words as a JSON list and the caller as userId; a
            // profile's list sends its owner.
            List<String> words = new ArrayList<>();
            if (r.p("keywords") != null) {
                for (JsonElement w : JsonParser.parseString(r.p("keywords")).getAsJsonArray()) {
                    words.add(w.getAsString());
                }
            }
            String owner = r.p("keywords") == null ? r.p("userId", "") : "";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject q : Store.get().all("circleQuestions")) {
                boolean matches = r.p("keywords") == null;
                for (String w : words) {
                    matches |= s(q, "content").contains(w) || s(q, "type").contains(w);
                }
                if (matches && (owner.isEmpty() || s(q, "userId").equals(owner))) {
                    rows.add(question(q, r.header("userId")));
                }
            }
            rows.sort(Comparator.comparing((JsonObject q) -> s(q, "createTime")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject q : Store.page(rows, Math.max(1, r.i("pageNo", 1)), r.i("pageSize", 10))) {
                out.add(q);
            }
            return out;
        });
        s.route("/wenda/question/detail", r -> question(findQuestion(r.p("id")), r.userId()));
        s.route("/wenda/question/up", r -> {
            like(caller(r), "question", s(findQuestion(r.p("question_id")), "id"));
            JsonObject point = new JsonObject();
            point.addProperty("amount", 0);
            return point;
        });
        s.route("/wenda/answer/up", r -> {
            like(caller(r), "answer", s(findAnswer(r.p("answer_id")), "id"));
            return new JsonObject();
        });
        s.route("/wenda/answer/list", r -> {
            String qid = s(findQuestion(r.p("question_id")), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : Store.get().where("circleAnswers", "questionId", qid)) {
                if (s(a, "replyAnswerId").isEmpty()) {
                    rows.add(answer(a, true));
                }
            }
            // The best answer leads, the rest in the order they came.
            rows.sort(Comparator.comparingInt((JsonObject a) -> -n(a, "isBestAnswer")).thenComparing(a -> s(a, "createTime")));
            JsonArray out = new JsonArray();
            for (JsonObject a : Store.page(rows, Math.max(1, r.i("pageNo", 1)), r.i("pageSize", 10))) {
                out.add(a);
            }
            return out;
        });
        s.route("/wenda/answer/detail", r -> answer(findAnswer(r.p("id")), true));
        s.route("/wenda/answer/reply/list", r -> {
            String aid = s(findAnswer(r.p("answer_id")), "id");
            JsonArray out = new JsonArray();
            for (JsonObject a : Store.page(Store.get().where("circleAnswers", "replyAnswerId", aid), Math.max(1, r.i("pageNo", 1)), r.i("pageSize", 10))) {
                out.add(answer(a, false));
            }
            return out;
        });
        s.route("/wenda/answer/add", CircleApi::answerAdd);
        s.route("/wenda/answer/chooseBestAnswer", r -> {
            String me = caller(r);
            JsonObject q = findQuestion(r.p("question_id"));
            JsonObject a = findAnswer(r.p("answer_id"));
            if (!s(q, "userId").equals(me)) {
                throw new ApiError(-1, "只有提问者可以采纳答案");
            }
            if (!s(a, "questionId").equals(s(q, "id")) || !s(a, "replyAnswerId").isEmpty()) {
                throw new ApiError(-1, "该回答不属于这个问题");
            }
            if (!s(q, "bestAnswerId").isEmpty()) {
                throw new ApiError(-1, "已采纳过最佳答案");
            }
            q.addProperty("bestAnswerId", s(a, "id"));
            return new ApiServer.Ok("采纳成功", null);
        });
    }

    // ---- posts ----

    /** Posts the caller may see: all but those of users the caller blocked. */
    static List<JsonObject> feed(String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : Store.get().all("topics")) {
            if (!StartApi.has("circleBlocks", me, "toUserId", s(t, "createBy"))) {
                out.add(t);
            }
        }
        return out;
    }

    /** Feeds: newest first, or most liked first (hot=1); by city, author or subject; paged. */
    private static Object topicList(Req r) {
        String me = r.header("userId") == null ? "" : r.header("userId");
        String city = r.p("city", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : feed(me)) {
            if ((!city.isEmpty() && !s(t, "city").equals(city) && !s(t, "address").contains(city))
                    || (!r.p("toUserId", "").isEmpty() && !s(t, "createBy").equals(r.p("toUserId")))
                    || (!r.p("subjectTitle", "").isEmpty() && !s(t, "subjectTitle").equals(r.p("subjectTitle")))) {
                continue;
            }
            rows.add(StartApi.topic(t, me));
        }
        rows.sort(Comparator.comparing((JsonObject x) -> s(x, "createTime")).thenComparing(x -> Integer.parseInt(s(x, "id"))).reversed());
        if ("1".equals(r.p("hot"))) {
            rows.sort(Comparator.comparingInt((JsonObject x) -> -n(x, "upCount")));
        }
        return page(rows, r);
    }

    private static Object issuePost(Req r) throws ApiError {
        String me = caller(r);
        String content = r.p("content", "").trim();
        JsonArray medias = new JsonArray();
        for (JsonElement id : JsonParser.parseString(r.p("images", "[]")).getAsJsonArray()) {
            JsonObject m = Store.get().find("circleMedia", id.isJsonNull() ? "" : id.getAsString());
            if (m != null) {
                JsonObject media = new JsonObject();
                media.addProperty("mediaType", s(m, "mediaType"));
                media.addProperty("url", s(m, "url"));
                media.addProperty("thumbnail", s(m, "url"));
                medias.add(media);
            }
        }
        if (content.isEmpty() && medias.size() == 0) {
            throw new ApiError(-1, "内容不能为空");
        }
        if (medias.size() > 9) {
            throw new ApiError(-1, "最多上传9张图片");
        }
        JsonObject t = new JsonObject();
        t.addProperty("createBy", me);
        t.addProperty("subjectTitle", r.p("subject", ""));
        t.addProperty("content", content);
        t.addProperty("city", r.p("city", ""));
        t.addProperty("address", r.p("address", ""));
        t.addProperty("createTime", Store.now());
        t.addProperty("shareCount", 0);
        t.add("medias", medias);
        Store.get().add("topics", t);
        return new ApiServer.Ok("发布成功", null);
    }

    static JsonObject topic(String id) throws ApiError {
        JsonObject t = Store.get().find("topics", id);
        if (t == null) {
            throw new ApiError(-1, "该动态已删除");
        }
        return t;
    }

    /** A comment as nursecircle.bean.Comment. */
    static JsonObject comment(JsonObject c, String me) {
        JsonObject u = Store.get().find("users", s(c, "userId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", s(c, "id"));
        o.addProperty("content", s(c, "context"));
        o.addProperty("createBy", s(c, "userId"));
        o.addProperty("userId", s(c, "userId"));
        o.addProperty("userNickname", s(u, "nickname"));
        o.addProperty("userPhoto", s(u, "avatar"));
        o.addProperty("replayCommentId", s(c, "replayCommentId"));
        o.addProperty("replayNickname", s(c, "replayNickname"));
        o.addProperty("createTime", s(c, "createTime"));
        o.addProperty("upCount", likes(COMMENT_LIKE, s(c, "id")));
        o.addProperty("is_up", liked(me, COMMENT_LIKE, s(c, "id")) ? 1 : 0);
        return o;
    }

    // ---- likes ----

    static void like(String me, String type, String targetId) {
        if (!liked(me, type, targetId)) {
            JsonObject l = new JsonObject();
            l.addProperty("userId", me);
            l.addProperty("type", type);
            l.addProperty("targetId", targetId);
            Store.get().add("circleLikes", l);
        }
    }

    static boolean liked(String me, String type, String targetId) {
        for (JsonObject l : Store.get().where("circleLikes", "userId", me)) {
            if (s(l, "type").equals(type) && s(l, "targetId").equals(targetId)) {
                return true;
            }
        }
        return false;
    }

    static int likes(String type, String targetId) {
        int count = 0;
        for (JsonObject l : Store.get().where("circleLikes", "targetId", targetId)) {
            count += s(l, "type").equals(type) ? 1 : 0;
        }
        return count;
    }

    // ---- people ----

    /** The logged-in caller (header userId); a call that needs one fails without it. */
    static String caller(Req r) throws ApiError {
        String me = r.header("userId");
        if (me == null || me.isEmpty() || Store.get().find("users", me) == null) {
            throw new ApiError(-1, "请先登录");
        }
        return me;
    }

    static String user(String id) throws ApiError {
        if (Store.get().find("users", id) == null) {
            throw new ApiError(-1, "用户不存在");
        }
        return id;
    }

    /** A user as entity.min.Agent / SearchUserInfo. */
    static JsonObject agent(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(u, "id"));
        o.addProperty("nickName", s(u, "nickname"));
        o.addProperty("avatar", s(u, "avatar"));
        o.addProperty("gender", n(u, "sex"));
        return o;
    }

    /** nursecircle.bean.CircleUserInfo of user id as seen by me. */
    static JsonObject userInfo(String id, String me) throws ApiError {
        JsonObject u = Store.get().find("users", id);
        if (u == null) {
            throw new ApiError(-1, "用户不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("fansCount", Store.get().where("follows", "toUserId", id).size());
        o.addProperty("followCount", Store.get().where("follows", "userId", id).size());
        o.addProperty("follow", StartApi.has("follows", me, "toUserId", id) ? 1 : 0);
        o.addProperty("topicCount", Store.get().where("topics", "createBy", id).size());
        o.add("user", agent(u));
        return o;
    }

    // ---- subjects ----

    static String subjectTitle(Req r) throws ApiError {
        String title = r.p("subjectTitle", "");
        if (Store.get().first("circleSubjects", "title", title) == null) {
            throw new ApiError(-1, "话题不存在");
        }
        return title;
    }

    /** Values of key in list, most used first (counted by usedKey in usedList). */
    static List<String> ranked(String list, String key, String usedList, String usedKey) {
        Map<String, Integer> uses = new HashMap<>();
        List<String> out = new ArrayList<>();
        for (JsonObject o : Store.get().all(list)) {
            out.add(s(o, key));
            uses.put(s(o, key), Store.get().where(usedList, usedKey, s(o, key)).size());
        }
        out.sort(Comparator.comparingInt(w -> -uses.get(w)));
        return Store.page(out, 1, 10);
    }

    // ---- questions ----

    static JsonObject findQuestion(String id) throws ApiError {
        JsonObject q = Store.get().find("circleQuestions", id);
        if (q == null) {
            throw new ApiError(-1, "问题不存在");
        }
        return q;
    }

    static JsonObject findAnswer(String id) throws ApiError {
        JsonObject a = Store.get().find("circleAnswers", id);
        if (a == null) {
            throw new ApiError(-1, "回答不存在");
        }
        return a;
    }

    /** A question as nursecircle.bean.QuestionListCircle. */
    static JsonObject question(JsonObject q, String me) {
        String id = s(q, "id");
        JsonObject u = Store.get().find("users", s(q, "userId"));
        JsonObject o = Store.pick(q, "id", "type", "content", "createTime", "userId", "score", "medias");
        o.addProperty("userNickname", s(u, "nickname"));
        o.addProperty("userPhoto", s(u, "avatar"));
        o.addProperty("isChooseBestAnswer", s(q, "bestAnswerId").isEmpty() ? 0 : 1);
        o.addProperty("isFollow", StartApi.has("follows", me, "toUserId", s(q, "userId")) ? 1 : 0);
        int answers = 0;
        for (JsonObject a : Store.get().where("circleAnswers", "questionId", id)) {
            answers += s(a, "replyAnswerId").isEmpty() ? 1 : 0;
        }
        o.addProperty("commentCount", answers);
        o.addProperty("shareCount", n(q, "shareCount"));
        o.addProperty("upCount", likes("question", id));
        return o;
    }

    /** An answer or reply as nursecircle.bean.QuestionAnswer, with its replies when asked. */
    static JsonObject answer(JsonObject a, boolean withReplys) {
        String id = s(a, "id");
        JsonObject u = Store.get().find("users", s(a, "userId"));
        JsonObject o = Store.pick(a, "id", "questionId", "content", "createTime", "userId", "replyAnswerId", "reply_userId", "reply_userNickname", "medias");
        o.addProperty("userNickname", s(u, "nickname"));
        o.addProperty("userPhoto", s(u, "avatar"));
        o.addProperty("upCount", likes("answer", id));
        JsonObject q = Store.get().find("circleQuestions", s(a, "questionId"));
        o.addProperty("isBestAnswer", id.equals(s(q, "bestAnswerId")) ? 1 : 0);
        if (withReplys) {
            JsonArray replys = new JsonArray();
            for (JsonObject reply : Store.get().where("circleAnswers", "replyAnswerId", id)) {
                replys.add(answer(reply, false));
            }
            o.add("replys", replys);
        }
        return o;
    }

    /** Asks a question (no question_id), answers one, or replies to an answer (answer_id). */
    private static Object answerAdd(Req r) throws ApiError {
        String me = r.userId();
        if (me.isEmpty() || Store.get().find("users", me) == null) {
            throw new ApiError(-1, "请先登录");
        }
        String content = r.p("content", "").trim();
        JsonArray medias = new JsonArray();
        for (JsonElement id : JsonParser.parseString(r.p("images", "[]")).getAsJsonArray()) {
            JsonObject m = Store.get().find("circleMedia", id.isJsonNull() ? "" : id.getAsString());
            if (m != null) {
                JsonObject media = new JsonObject();
                media.addProperty("mediaType", s(m, "mediaType"));
                media.addProperty("url", s(m, "url"));
                media.addProperty("thumbnail", s(m, "url"));
                medias.add(media);
            }
        }
        if (content.isEmpty() && medias.size() == 0) {
            throw new ApiError(-1, "内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", me);
        row.addProperty("content", content);
        row.addProperty("createTime", Store.now());
        row.add("medias", medias);
        String qid = r.p("question_id", "");
        if (qid.isEmpty()) {
            if (r.p("type", "").isEmpty()) {
                throw new ApiError(-1, "请选择问题分类");
            }
            row.addProperty("type", r.p("type"));
            row.addProperty("score", r.i("score", 0));
            Store.get().add("circleQuestions", row);
            return new ApiServer.Ok("提问成功", question(row, me));
        }
        row.addProperty("questionId", s(findQuestion(qid), "id"));
        String aid = r.p("answer_id", "");
        if (!aid.isEmpty()) {
            JsonObject to = findAnswer(aid);
            row.addProperty("replyAnswerId", s(to, "replyAnswerId").isEmpty() ? s(to, "id") : s(to, "replyAnswerId"));
            row.addProperty("reply_userId", r.p("reply_userId", ""));
            row.addProperty("reply_userNickname", r.p("reply_userNickname", ""));
        }
        Store.get().add("circleAnswers", row);
        return new ApiServer.Ok(aid.isEmpty() ? "回答成功" : "回复成功", answer(row, false));
    }

    // ---- helpers ----

    static JsonObject page(List<JsonObject> rows, Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject o : Store.page(rows, Math.max(1, r.i("pageNo", 1)), r.i("pageSize", 10))) {
            out.add(o);
        }
        return StartApi.records(out, rows.size());
    }

    static void removeWhere(String list, String key, String value) {
        for (JsonObject o : Store.get().where(list, key, value)) {
            Store.get().remove(list, o);
        }
    }
}
