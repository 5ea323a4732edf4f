// Part of the stand-in backend (see ApiServer): the learning area. Courses a user owns and when each
// expires, chapters and videos with each user's watched seconds, knowledge points with their pages and
// each user's status, question sets scored against their right answers (report, accuracy, ranking,
// wrong-question book), collected questions and courses, error reports, and the study report.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Store.b;
import static server.Store.n;
import static server.Store.pick;
import static server.Store.s;

public class LearnApi {

    static void register(ApiServer s) {
        // ---- titles (top-level categories of one kind) ----
        s.route("/study/useExam/getExamCategory", r -> titles(r, "exam"));
        s.route("/study/userVideo/getVideoCategory", r -> titles(r, "video"));
        s.route("/study/userKnowledge/getKnowledgeCategory", r -> titles(r, "knowledge"));

        // ---- exams ----
        s.route("/study/useExam/getExamProgress", LearnApi::examProgress);
        s.route("/study/useExam/getExamByCategoryId", LearnApi::examSingle);
        s.route("/study/useExam/getExamChapterByCategoryId", LearnApi::examMany);
        s.route("/study/userCourse/getExamByCategoryId", LearnApi::examSingle);
        s.route("/study/userCourse/getExamChapterByCategoryId", LearnApi::examMany);
        s.route("/study/useExam/getExamById", LearnApi::examDetail);
        s.route("/study/useExam/submissionExamAnswer", LearnApi::submit);
        s.route("/study/useExam/getAnswerQeustionStatic", LearnApi::answerStatic);
        s.route("/study/useExam/saveQuestionCollect", r -> {
            JsonObject q = Store.get().find("questions", r.p("questionId"));
            if (q == null) {
                throw new ApiError(-1, "题目不存在");
            }
            JsonObject c = mine("userCollectQuestions", r.userId(), "questionId", s(q, "id"));
            if (c == null) {
                c = new JsonObject();
                c.addProperty("userId", r.userId());
                c.addProperty("questionId", s(q, "id"));
                c.addProperty("examId", s(q, "examId"));
                c.addProperty("courseId", s(exam(s(q, "examId")), "courseId"));
                Store.get().add("userCollectQuestions", c);
            }
            return new ApiServer.Ok("收藏成功", s(c, "id"));
        });
        s.route("/study/useExam/deleteQuestionCollect", r -> {
            removeMine("userCollectQuestions", r.userId(), r.p("collectQuestionId"));
            return new ApiServer.Ok("已取消收藏", null);
        });
        s.route("/study/userFeedback/getUserFeedbackList", r -> Store.get().list("examFeedbackTypes"));
        s.route("/study/userFeedback/insertUserFeedback", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("userId", r.userId());
            f.addProperty("questionId", r.p("questionId", ""));
            f.addProperty("feedbackType", r.p("feedbackType", ""));
            f.addProperty("feedbackContent", r.p("feedbackContent", ""));
            f.addProperty("createTime", Store.now());
            Store.get().add("examFeedbacks", f);
            return new ApiServer.Ok("提交成功，感谢您的反馈", null);
        });

        // ---- wrong-question book and collected questions ----
        for (String[] book : new String[][]{{"userIncorrectQuestion", "wrongQuestions", "Incorrect"},
                {"userCollectQuestion", "userCollectQuestions", "Collect"}}) {
            String base = "/study/" + book[0] + "/";
            String list = book[1];
            String w = book[2];
            s.route(base + "get" + w + "ExamCategory", r -> bookTitles(r, list));
            s.route(base + "get" + w + "ExamByCategoryId", r -> bookSingle(r, list));
            s.route(base + "get" + w + "QuestionByExamId", r -> bookQuestions(r, list));
        }
        s.route("/study/userIncorrectQuestion/getIncorrectChapterByCategoryId", r -> bookMany(r, "wrongQuestions"));
        s.route("/study/userCollectQuestion/getCollectExamChapterByCategoryId", r -> bookMany(r, "userCollectQuestions"));
        s.route("/study/userCollectQuestion/getUserCollectCourse", r -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> e : countByCourse("userCollectQuestions", r.userId()).entrySet()) {
                JsonObject c = Store.get().find("courses", e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("courseId", e.getKey());
                o.addProperty("title", s(c, "courseName"));
                o.addProperty("imageUrl", s(c, "imgUrl"));
                o.addProperty("collectQuestionCount", String.valueOf(e.getValue()));
                out.add(o);
            }
            return out;
        });
        s.route("/study/userIncorrectQuestion/deleteIncorrectQuestion", r -> {
            removeMine("wrongQuestions", r.userId(), r.p("incorrectQuestionId"));
            return new ApiServer.Ok("移除成功", null);
        });
        s.route("/study/userIncorrectQuestion/createIncorrectAnswer", LearnApi::submitWrong);
        s.route("/study/userCollectQuestion/createCollectAnswer", r -> {
            JsonObject body = r.json();
            int count = n(body, "questionCount");
            int right = n(body, "rightQuestion");
            JsonObject o = new JsonObject();
            o.addProperty("score", right);
            o.addProperty("totalScore", count);
            o.addProperty("rightRate", rate(right, count));
            return o;
        });

        // ---- courses the user owns ----
        s.route("/study/userCourse/getUserExceedCourse", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject uc : Store.get().where("userCourses", "userId", r.userId())) {
                if (StartApi.expired(uc)) {
                    out.add(StartApi.userCourse(uc));
                }
            }
            return out;
        });
        s.route("/study/userCourse/getUserCourseById", r -> {
            JsonObject c = course(r.p("courseId"));
            JsonObject o = new JsonObject();
            o.addProperty("cutoffPrice", s(c, "discount"));
            o.addProperty("questionCount", Store.get().where("exams", "courseId", s(c, "id")).size());
            return o;
        });
        s.route("/study/userCollectCourse/getUserCollectCourse", r -> {
            JsonArray records = new JsonArray();
            for (JsonObject uc : Store.get().where("userCollectCourses", "userId", r.userId())) {
                JsonObject c = Store.get().find("courses", s(uc, "courseId"));
                if (c == null) {
                    continue;
                }
                JsonObject o = StartApi.courseRow(c, r.userId());
                o.addProperty("isBuy", StartApi.owned(r.userId(), s(c, "id")) ? 1 : 0);
                o.addProperty("userCollectCourseId", s(uc, "id"));
                records.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("records", records);
            return o;
        });
        s.route("/study/userCollectCourse/deleteUserCollectCourse", r -> {
            for (String id : r.p("ids", "").split(",")) {
                removeMine("userCollectCourses", r.userId(), id.trim());
            }
            return new ApiServer.Ok("删除成功", null);
        });

        // ---- videos ----
        s.route("/study/userVideo/getVideosByCategoryId", r -> {
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            List<JsonObject> rows = videoRows(r, Store.get().where("videos", "categoryId", r.p("id", "")));
            rows.forEach(list::add);
            o.add("lstVideo", list);
            putCurrentVideo(o, rows);
            return o;
        });
        s.route("/study/userVideo/getVideoChapterByCategoryId", r -> {
            JsonObject o = new JsonObject();
            JsonArray chapters = new JsonArray();
            List<JsonObject> all = new ArrayList<>();
            int top = 0;
            long latest = 0;
            List<JsonObject> cats = Store.get().where("categories", "parentId", r.p("id", ""));
            for (int i = 0; i < cats.size(); i++) {
                JsonObject cat = cats.get(i);
                List<JsonObject> rows = videoRows(r, Store.get().where("videos", "categoryId", s(cat, "id")));
                int time = 0;
                int watched = 0;
                JsonArray children = new JsonArray();
                for (JsonObject v : rows) {
                    time += n(v, "videoTime");
                    watched += n(v, "watchVideoTime");
                    children.add(v);
                    if (l(v, "lastWatch") > latest) {
                        latest = l(v, "lastWatch");
                        top = i;
                    }
                }
                JsonObject ch = new JsonObject();
                ch.addProperty("title", s(cat, "name"));
                ch.addProperty("videoTime", time);
                ch.addProperty("watchVideoTime", watched);
                ch.addProperty("status", watched == 0 ? "1" : watched >= time ? "2" : "3");
                ch.addProperty("isDownload", "0");
                ch.add("userVideos", children);
                chapters.add(ch);
                all.addAll(rows);
            }
            o.add("lstVideoChapter", chapters);
            o.addProperty("chapterCount", cats.size());
            o.addProperty("isTop", top);
            putCurrentVideo(o, all);
            return o;
        });
        s.route("/study/userVideo/updateVideoStatus", r -> {
            JsonObject uv = userVideo(r.userId(), r.p("userVideoId", ""));
            if (uv == null) {
                throw new ApiError(-1, "视频不存在");
            }
            uv.addProperty("watchVideoTime", Math.max(n(uv, "watchVideoTime"), r.i("watchVideoTime", 0)));
            uv.addProperty("isStudying", r.i("isStudying", 0));
            uv.addProperty("lastWatch", System.currentTimeMillis());
            addDay(uv);
            return null;
        });

        // ---- knowledge points ----
        s.route("/study/userKnowledge/getKnowledgeProgress", r -> {
            JsonObject c = course(r.p("courseId"));
            List<JsonObject> ks = Store.get().where("knowledge", "courseId", s(c, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("knowledgeCount", ks.size());
            o.addProperty("knowledgeMasterCount", mastered(r.userId(), ks));
            Map<String, Integer> others = new HashMap<>();
            for (JsonObject uk : Store.get().all("userKnowledge")) {
                if (!s(uk, "userId").equals(r.userId())) {
                    others.put(s(uk, "userId"), mastered(s(uk, "userId"), ks));
                }
            }
            o.addProperty("rankRate", String.valueOf(beat(mastered(r.userId(), ks), others.values())));
            return o;
        });
        s.route("/study/userKnowledge/getKnowledgeByCategoryId", r -> {
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            List<JsonObject> rows = knowledgeRows(r.userId(), Store.get().where("knowledge", "categoryId", r.p("id", "")));
            rows.forEach(list::add);
            o.add("lstKnowledge", list);
            putCurrentKnowledge(o, rows);
            return o;
        });
        s.route("/study/userKnowledge/getKnowledgeChapterByCategoryId", r -> {
            JsonObject o = new JsonObject();
            JsonArray chapters = new JsonArray();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject cat : Store.get().where("categories", "parentId", r.p("id", ""))) {
                List<JsonObject> rows = knowledgeRows(r.userId(), Store.get().where("knowledge", "categoryId", s(cat, "id")));
                int master = 0;
                JsonArray children = new JsonArray();
                for (JsonObject k : rows) {
                    master += s(k, "status").equals("2") ? 1 : 0;
                    children.add(k);
                }
                JsonObject ch = new JsonObject();
                ch.addProperty("id", s(cat, "id"));
                ch.addProperty("title", s(cat, "name"));
                ch.addProperty("courseId", s(cat, "courseId"));
                ch.addProperty("allCount", rows.size());
                ch.addProperty("masterCount", master);
                ch.addProperty("notMasterCount", rows.size() - master);
                ch.addProperty("status", master == 0 ? "1" : master < rows.size() ? "2" : "3");
                ch.add("useKnowledges", children);
                chapters.add(ch);
                all.addAll(rows);
            }
            o.add("chapterKnowledge", chapters);
            putCurrentKnowledge(o, all);
            return o;
        });
        s.route("/study/userKnowledge/getKnowledgeDetailPage", r -> {
            JsonObject k = Store.get().find("knowledge", r.p("knowledgeId"));
            if (k == null) {
                throw new ApiError(-1, "知识点不存在");
            }
            gate(r.userId(), Store.get().find("courses", s(k, "courseId")), b(k, "isTry") || n(k, "isTry") == 1);
            JsonArray pages = new JsonArray();
            JsonArray html = k.getAsJsonArray("pages");
            for (int i = 0; i < html.size(); i++) {
                JsonObject p = new JsonObject();
                p.addProperty("id", s(k, "id") + "_" + (i + 1));
                p.addProperty("detail", "/h5/knowledge/" + s(k, "id") + "/" + (i + 1));
                pages.add(p);
            }
            JsonObject o = new JsonObject();
            o.add("lstKnowledgeDetail", pages);
            return o;
        });
        s.raw("/h5/knowledge/", r -> {
            String[] kp = r.path.substring("/h5/knowledge/".length()).split("/");
            JsonObject k = Store.get().find("knowledge", kp[0]);
            if (k == null || kp.length < 2) {
                return null;
            }
            int i = Integer.parseInt(kp[1]) - 1;
            JsonArray html = k.getAsJsonArray("pages");
            return i < 0 || i >= html.size() ? null : new ApiServer.Raw("<html><head><meta charset=\"utf-8\"><title>" + s(k, "title")
                    + "</title></head><body>" + html.get(i).getAsString() + "</body></html>");
        });
        s.route("/study/userKnowledge/updateKnowledgeIsWatch", r -> {
            JsonObject uk = userKnowledge(r.userId(), r.p("knowledgeId", ""));
            JsonArray watched = uk.has("watched") ? uk.getAsJsonArray("watched") : new JsonArray();
            if (!watched.toString().contains("\"" + r.p("knowledgeDetailId", "") + "\"")) {
                watched.add(r.p("knowledgeDetailId", ""));
            }
            uk.add("watched", watched);
            uk.addProperty("lastWatch", System.currentTimeMillis());
            addDay(uk);
            return null;
        });
        s.route("/study/userKnowledge/updateKnowledgeStatus", r -> {
            JsonObject uk = userKnowledge(r.userId(), r.p("knowledgeId", ""));
            uk.addProperty("mastered", true);
            uk.addProperty("masterDay", Store.today());
            uk.addProperty("lastWatch", System.currentTimeMillis());
            addDay(uk);
            return new ApiServer.Ok("已掌握", null);
        });

        // ---- study report ----
        s.route("/study/userStudyReport/getStudyReportStatic", LearnApi::studyReport);
    }

    // ================= payment notice effect =================

    /**
     * What a paid order's payment notice does to learning: the user owns the course (spec) from now for
     * the spec's validDays (a renewal extends the row already there).
     */
    static JsonObject grantCourse(String userId, String courseId, String specId) {
        Store st = Store.get();
        JsonObject course = st.find("courses", courseId);
        int days = 365;
        for (JsonElement e : course.has("specs") ? course.getAsJsonArray("specs") : new JsonArray()) {
            if (s(e.getAsJsonObject(), "id").equals(specId)) {
                days = n(e.getAsJsonObject(), "validDays");
            }
        }
        JsonObject uc = null;
        for (JsonObject o : st.where("userCourses", "userId", userId)) {
            if (s(o, "courseId").equals(courseId)) {
                uc = o;
            }
        }
        if (uc == null) {
            uc = new JsonObject();
            uc.addProperty("userId", userId);
            uc.addProperty("courseId", courseId);
            uc.addProperty("isForever", "0");
            uc.addProperty("isAuto", "0");
            uc.addProperty("createTime", Store.now());
            st.add("userCourses", uc);
        }
        uc.addProperty("courseModelId", specId);
        uc.addProperty("validityOpenTime", Store.now());
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, days);
        uc.addProperty("validityCloseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime()));
        return uc;
    }

    // ================= courses and categories =================

    /** The course named by a course id or by the spec (courseModelId) a user bought. */
    static JsonObject course(String id) {
        Store st = Store.get();
        JsonObject c = st.find("courses", id);
        if (c != null) {
            return c;
        }
        for (JsonObject o : st.all("courses")) {
            for (JsonElement e : o.has("specs") ? o.getAsJsonArray("specs") : new JsonArray()) {
                if (s(e.getAsJsonObject(), "id").equals(id)) {
                    return o;
                }
            }
        }
        JsonObject uc = st.first("userCourses", "courseModelId", id == null ? "" : id);
        return uc == null ? null : st.find("courses", s(uc, "courseId"));
    }

    /** Free courses and trial items are open to all; the rest only while the user owns the course. */
    static void gate(String userId, JsonObject course, boolean isTry) throws ApiError {
        if (course == null || isTry || n(course, "type") == 2 || StartApi.owned(userId, s(course, "id"))) {
            return;
        }
        for (JsonObject uc : Store.get().where("userCourses", "userId", userId)) {
            if (s(uc, "courseId").equals(s(course, "id"))) {
                throw new ApiError(-1, "课程已过期，请续费后学习");
            }
        }
        throw new ApiError(-1, "请先购买课程");
    }

    private static Object titles(Req r, String kind) {
        JsonArray out = new JsonArray();
        for (JsonObject cat : topCategories(s(course(r.p("courseId")), "id"), kind)) {
            out.add(title(cat));
        }
        return out;
    }

    private static List<JsonObject> topCategories(String courseId, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cat : Store.get().where("categories", "courseId", courseId)) {
            if (kind.equals(s(cat, "kind")) && s(cat, "parentId").isEmpty()) {
                out.add(cat);
            }
        }
        return out;
    }

    private static JsonObject title(JsonObject cat) {
        JsonObject o = pick(cat, "id", "name");
        o.addProperty("listType", s(cat, "listType").isEmpty() ? "1" : s(cat, "listType"));
        return o;
    }

    /** The category and its chapters. */
    private static Set<String> categoryTree(String catId) {
        Set<String> ids = new HashSet<>();
        ids.add(catId);
        for (JsonObject ch : Store.get().where("categories", "parentId", catId)) {
            ids.add(s(ch, "id"));
        }
        return ids;
    }

    // ================= exams =================

    static JsonObject exam(String id) {
        return Store.get().find("exams", id);
    }

    private static List<JsonObject> questions(String examId) {
        return Store.get().where("questions", "examId", examId);
    }

    /** The user's record of an exam, made on first sight. */
    static JsonObject userExam(String userId, JsonObject exam) {
        for (JsonObject ue : Store.get().where("userExams", "userId", userId)) {
            if (s(ue, "examId").equals(s(exam, "id"))) {
                return ue;
            }
        }
        JsonObject ue = new JsonObject();
        ue.addProperty("userId", userId);
        ue.addProperty("examId", s(exam, "id"));
        ue.addProperty("courseId", s(exam, "courseId"));
        ue.addProperty("finished", false);
        ue.addProperty("createTime", Store.now());
        return Store.get().add("userExams", ue);
    }

    /** One exam as the exam lists show it; id = the user's record (userExamId). */
    private static JsonObject examRow(String userId, JsonObject exam) {
        JsonObject ue = userExam(userId, exam);
        int count = questions(s(exam, "id")).size();
        int done = 0;
        int right = 0;
        for (JsonObject a : Store.get().where("userAnswers", "userExamId", s(ue, "id"))) {
            done += s(a, "answer").isEmpty() ? 0 : 1;
            right += b(a, "right") ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", s(ue, "id"));
        o.addProperty("examId", s(exam, "id"));
        o.addProperty("title", s(exam, "title"));
        o.addProperty("questionNum", count);
        o.addProperty("rightQuestion", right);
        o.addProperty("rightRate", String.valueOf(rate(right, count)));
        o.addProperty("status", !b(ue, "finished") ? 1 : done < count ? 3 : 2);
        o.addProperty("isStudying", 0);
        o.addProperty("openTime", l(ue, "openTime"));
        return o;
    }

    /** Marks the row the user opened last as the one to continue. */
    private static JsonObject markStudying(List<JsonObject> rows) {
        JsonObject last = null;
        for (JsonObject o : rows) {
            if (l(o, "openTime") > 0 && (last == null || l(o, "openTime") > l(last, "openTime"))) {
                last = o;
            }
        }
        if (last != null) {
            last.addProperty("isStudying", 1);
        }
        return last;
    }

    private static Object examSingle(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : Store.get().where("exams", "categoryId", r.p("id", ""))) {
            rows.add(examRow(r.userId(), e));
        }
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        o.add("lstExam", list);
        JsonObject last = markStudying(rows);
        o.addProperty("userExamId", last == null ? "" : s(last, "id"));
        o.addProperty("userExamTitle", last == null ? "" : s(last, "title"));
        return o;
    }

    private static Object examMany(Req r) {
        JsonArray chapters = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject cat : Store.get().where("categories", "parentId", r.p("id", ""))) {
            List<JsonObject> rows = new ArrayList<>();
            int count = 0;
            int done = 0;
            int right = 0;
            int finished = 0;
            for (JsonObject e : Store.get().where("exams", "categoryId", s(cat, "id"))) {
                JsonObject row = examRow(r.userId(), e);
                rows.add(row);
                count += n(row, "questionNum");
                right += n(row, "rightQuestion");
                done += n(row, "status") == 1 ? 0 : n(row, "questionNum");
                finished += n(row, "status") == 1 ? 0 : 1;
            }
            JsonArray children = new JsonArray();
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("lastOne", i == rows.size() - 1);
                children.add(rows.get(i));
            }
            JsonObject ch = new JsonObject();
            ch.addProperty("id", s(cat, "id"));
            ch.addProperty("title", s(cat, "name"));
            ch.addProperty("courseId", s(cat, "courseId"));
            ch.addProperty("courseCategoryId", s(cat, "id"));
            ch.addProperty("allQuestionNum", count);
            ch.addProperty("doneQuestionNum", done);
            ch.addProperty("allCount", rows.size());
            ch.addProperty("doneCount", finished);
            ch.addProperty("undoCount", rows.size() - finished);
            ch.addProperty("rightRate", rate(right, done));
            ch.addProperty("status", finished == 0 ? 1 : finished < rows.size() ? 3 : 2);
            ch.add("userExams", children);
            chapters.add(ch);
            all.addAll(rows);
        }
        JsonObject o = new JsonObject();
        o.add("lstExamChapter", chapters);
        JsonObject last = markStudying(all);
        o.addProperty("isSpread", 0);
        o.addProperty("userExamId", last == null ? "" : s(last, "id"));
        o.addProperty("userExamTitle", last == null ? "" : s(last, "title"));
        return o;
    }

    /** An exam to take, its questions as JSON; the id may be the user's record or the exam itself. */
    private static Object examDetail(Req r) throws ApiError {
        String id = r.p("userExamId", "");
        JsonObject ue = Store.get().find("userExams", id);
        JsonObject exam = ue != null && s(ue, "userId").equals(r.userId()) ? exam(s(ue, "examId")) : exam(id);
        if (exam == null) {
            throw new ApiError(-1, "暂无试题");
        }
        JsonObject course = Store.get().find("courses", s(exam, "courseId"));
        gate(r.userId(), course, n(exam, "isTry") == 1);
        ue = userExam(r.userId(), exam);
        ue.addProperty("openTime", System.currentTimeMillis());
        JsonArray qs = new JsonArray();
        Set<String> types = new HashSet<>();
        for (JsonObject q : questions(s(exam, "id"))) {
            qs.add(questionJson(q, r.userId(), r.base()));
            types.add(s(q, "type"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", s(exam, "id"));
        o.addProperty("courseId", s(exam, "courseId"));
        o.addProperty("title", s(exam, "title"));
        o.addProperty("examTime", s(exam, "examTime"));
        o.addProperty("isDisplay", types.size() > 1 ? 1 : 0);
        o.addProperty("index", topCategories(s(exam, "courseId"), "exam").indexOf(
                topOf(Store.get().find("categories", s(exam, "categoryId")))));
        o.addProperty("json", ApiServer.GSON.toJson(qs));
        return o;
    }

    private static JsonObject topOf(JsonObject cat) {
        return cat == null || s(cat, "parentId").isEmpty() ? cat : Store.get().find("categories", s(cat, "parentId"));
    }

    /** A question as the exam screen reads it (ExamJsonBean). */
    static JsonObject questionJson(JsonObject q, String userId, String base) {
        String qid = s(q, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", qid);
        o.addProperty("content", s(q, "title"));
        o.addProperty("type", s(q, "type"));
        o.addProperty("questionClassName", n(q, "type") == 2 ? "多选题" : "单选题");
        o.addProperty("answer", s(q, "answer"));
        o.addProperty("analysis", s(q, "analysis"));
        o.addProperty("isMaterial", 0);
        JsonArray options = new JsonArray();
        for (JsonElement e : q.getAsJsonArray("options")) {
            String text = e.getAsString();
            String label = text.substring(0, 1);
            JsonObject a = new JsonObject();
            a.addProperty("id", qid + "_" + label);
            a.addProperty("label", label);
            a.addProperty("content", text.replaceFirst("^[A-Z][.、]\\s*", ""));
            options.add(a);
        }
        o.add("lstQuestionAnswer", options);
        JsonArray media = new JsonArray();
        for (JsonObject m : Store.get().where("questionMedia", "questionId", qid)) {
            JsonObject mm = new JsonObject();
            mm.addProperty("mediaType", s(m, "mediaType").isEmpty() ? "image" : s(m, "mediaType"));
            mm.addProperty("url", s(m, "url").startsWith("/") ? base + s(m, "url") : s(m, "url"));
            media.add(mm);
        }
        o.add("lstQuestionMedia", media);
        JsonObject c = mine("userCollectQuestions", userId, "questionId", qid);
        o.addProperty("isCollect", c == null ? 0 : 1);
        o.addProperty("collectQuestionId", c == null ? "" : s(c, "id"));
        JsonObject w = mine("wrongQuestions", userId, "questionId", qid);
        o.addProperty("incorrectQuestionId", w == null ? "" : s(w, "id"));
        return o;
    }

    /** "CA" and "AC" are the same multiple-choice answer. */
    static boolean sameAnswer(String given, String right) {
        if (given == null || given.isEmpty()) {
            return false;
        }
        char[] g = given.replace(",", "").trim().toCharArray();
        char[] a = right.replace(",", "").trim().toCharArray();
        java.util.Arrays.sort(g);
        java.util.Arrays.sort(a);
        return new String(g).equals(new String(a));
    }

    /** The wrong or unanswered questions the app sends: questionId -> answer ("" when none). */
    private static Map<String, String> sentWrong(JsonObject body) {
        Map<String, String> out = new HashMap<>();
        if (body.has("errorWQuestionDTO") && body.get("errorWQuestionDTO").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("errorWQuestionDTO")) {
                out.put(s(e.getAsJsonObject(), "questionId"), s(e.getAsJsonObject(), "userAnswer"));
            }
        }
        return out;
    }

    /** Scores one submission; questions the app leaves out of its wrong list were answered right. */
    private static Object submit(Req r) throws ApiError {
        JsonObject body = r.json();
        String userId = s(body, "userId").isEmpty() ? r.userId() : s(body, "userId");
        JsonObject exam = exam(s(body, "examId"));
        if (exam == null) {
            throw new ApiError(-1, "试卷不存在");
        }
        gate(userId, Store.get().find("courses", s(exam, "courseId")), n(exam, "isTry") == 1);
        JsonObject ue = userExam(userId, exam);
        Map<String, String> wrong = sentWrong(body);
        Store st = Store.get();
        for (JsonObject a : st.where("userAnswers", "userExamId", s(ue, "id"))) {
            st.remove("userAnswers", a);
        }
        int right = 0;
        int done = 0;
        List<JsonObject> qs = questions(s(exam, "id"));
        for (JsonObject q : qs) {
            String answer = wrong.containsKey(s(q, "id")) ? wrong.get(s(q, "id")) : s(q, "answer");
            boolean ok = sameAnswer(answer, s(q, "answer"));
            right += ok ? 1 : 0;
            done += answer.isEmpty() ? 0 : 1;
            JsonObject a = new JsonObject();
            a.addProperty("userId", userId);
            a.addProperty("userExamId", s(ue, "id"));
            a.addProperty("examId", s(exam, "id"));
            a.addProperty("questionId", s(q, "id"));
            a.addProperty("answer", answer);
            a.addProperty("right", ok);
            a.addProperty("day", Store.today());
            st.add("userAnswers", a);
            if (!ok && mine("wrongQuestions", userId, "questionId", s(q, "id")) == null) {
                JsonObject w = new JsonObject();
                w.addProperty("userId", userId);
                w.addProperty("questionId", s(q, "id"));
                w.addProperty("examId", s(exam, "id"));
                w.addProperty("courseId", s(exam, "courseId"));
                st.add("wrongQuestions", w);
            }
        }
        ue.addProperty("finished", true);
        ue.addProperty("score", right);
        ue.addProperty("done", done);
        ue.addProperty("submitTime", Store.now());
        return report(userId, exam, qs, right);
    }

    /** Score, accuracy, average, share of others beaten, and accuracy by question type. */
    private static JsonObject report(String userId, JsonObject exam, List<JsonObject> qs, int right) {
        List<Integer> others = new ArrayList<>();
        int sum = right;
        int takers = 1;
        for (JsonObject ue : Store.get().where("userExams", "examId", s(exam, "id"))) {
            if (b(ue, "finished") && !s(ue, "userId").equals(userId)) {
                others.add(n(ue, "score"));
                sum += n(ue, "score");
                takers++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("score", right);
        o.addProperty("totalScore", qs.size());
        o.addProperty("rightRate", rate(right, qs.size()));
        o.addProperty("averageScore", Math.round(sum * 10.0 / takers) / 10.0);
        o.addProperty("beatUserRate", beat(right, others));
        Map<String, int[]> mine = new LinkedHashMap<>();
        Map<String, int[]> all = new HashMap<>();
        Map<String, String> typeOf = new HashMap<>();
        for (JsonObject q : qs) {
            String name = n(q, "type") == 2 ? "多选题" : "单选题";
            typeOf.put(s(q, "id"), name);
            mine.putIfAbsent(name, new int[2]);
            all.putIfAbsent(name, new int[2]);
        }
        int allRight = 0;
        int allCount = 0;
        for (JsonObject a : Store.get().where("userAnswers", "examId", s(exam, "id"))) {
            String name = typeOf.get(s(a, "questionId"));
            if (name == null) {
                continue;
            }
            int ok = b(a, "right") ? 1 : 0;
            all.get(name)[0] += ok;
            all.get(name)[1]++;
            allRight += ok;
            allCount++;
            if (s(a, "userId").equals(userId)) {
                mine.get(name)[0] += ok;
                mine.get(name)[1]++;
            }
        }
        o.addProperty("allRightRate", rate(allRight, allCount));
        JsonArray types = new JsonArray();
        for (Map.Entry<String, int[]> e : mine.entrySet()) {
            JsonObject t = new JsonObject();
            t.addProperty("typeName", e.getKey());
            t.addProperty("typeRightRate", rate(e.getValue()[0], e.getValue()[1]));
            t.addProperty("allTypeRightRate", rate(all.get(e.getKey())[0], all.get(e.getKey())[1]));
            types.add(t);
        }
        o.add("typeList", types);
        return o;
    }

    /**
     * Practising the wrong-question book (one exam's, one chapter's or the course's questions, as the
     * practice screen loaded them): each is graded like an exam answer, those now answered right leave
     * the book, and the practice gets the exam's report.
     */
    private static Object submitWrong(Req r) {
        JsonObject body = r.json();
        String userId = s(body, "userId").isEmpty() ? r.userId() : s(body, "userId");
        Map<String, String> wrong = sentWrong(body);
        List<JsonObject> qs = new ArrayList<>();
        int right = 0;
        for (JsonObject w : bookRows("wrongQuestions", userId, s(body, "courseId"), s(body, "examId"), s(body, "courseCategoryId"))) {
            JsonObject q = Store.get().find("questions", s(w, "questionId"));
            qs.add(q);
            String answer = wrong.containsKey(s(q, "id")) ? wrong.get(s(q, "id")) : s(q, "answer");
            if (sameAnswer(answer, s(q, "answer"))) {
                right++;
                Store.get().remove("wrongQuestions", w);
            }
        }
        return report(userId, exam(s(body, "examId")), qs, right);
    }

    private static Object answerStatic(Req r) {
        int userCount = 0;
        int userRight = 0;
        int allCount = 0;
        int allRight = 0;
        for (JsonObject a : Store.get().where("userAnswers", "questionId", r.p("questionId", ""))) {
            int ok = b(a, "right") ? 1 : 0;
            allCount++;
            allRight += ok;
            if (s(a, "userId").equals(r.userId())) {
                userCount++;
                userRight += ok;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("userCount", String.valueOf(userCount));
        o.addProperty("userRightRate", String.valueOf(rate(userRight, userCount)));
        o.addProperty("allCount", String.valueOf(allCount));
        o.addProperty("allRightRate", String.valueOf(rate(allRight, allCount)));
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    private static Object examProgress(Req r) {
        JsonObject c = course(r.p("courseId"));
        Set<String> qs = StartApi.questionIds(Store.get().where("exams", "courseId", s(c, "id")));
        Map<String, int[]> byUser = new HashMap<>();
        for (JsonObject a : Store.get().all("userAnswers")) {
            if (qs.contains(s(a, "questionId"))) {
                int[] v = byUser.computeIfAbsent(s(a, "userId"), k -> new int[2]);
                v[0] += s(a, "answer").isEmpty() ? 0 : 1;
                v[1] += b(a, "right") ? 1 : 0;
            }
        }
        int[] me = byUser.getOrDefault(r.userId(), new int[2]);
        List<Integer> others = new ArrayList<>();
        for (Map.Entry<String, int[]> e : byUser.entrySet()) {
            if (!e.getKey().equals(r.userId())) {
                others.add(e.getValue()[1]);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("questCount", qs.size());
        o.addProperty("doneQuestCount", me[0]);
        o.addProperty("rightRate", rate(me[1], me[0]));
        o.addProperty("rankRate", beat(me[1], others));
        return o;
    }

    // ================= wrong-question book / collected questions =================

    /** The user's rows of a book in one course. */
    private static List<JsonObject> book(String list, String userId, String courseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : Store.get().where(list, "userId", userId)) {
            if (courseId == null || s(w, "courseId").equals(courseId)) {
                out.add(w);
            }
        }
        return out;
    }

    private static Map<String, Integer> countByCourse(String list, String userId) {
        Map<String, Integer> out = new LinkedHashMap<>();
        for (JsonObject w : book(list, userId, null)) {
            out.merge(s(w, "courseId"), 1, Integer::sum);
        }
        return out;
    }

    private static int countIn(List<JsonObject> rows, Set<String> catIds, String examId) {
        int c = 0;
        for (JsonObject w : rows) {
            JsonObject e = exam(s(w, "examId"));
            if (examId != null ? s(w, "examId").equals(examId) : catIds.contains(s(e, "categoryId"))) {
                c++;
            }
        }
        return c;
    }

    private static Object bookTitles(Req r, String list) {
        String courseId = s(course(r.p("courseId")), "id");
        List<JsonObject> rows = book(list, r.userId(), courseId);
        JsonArray out = new JsonArray();
        for (JsonObject cat : topCategories(courseId, "exam")) {
            if (countIn(rows, categoryTree(s(cat, "id")), null) > 0) {
                out.add(title(cat));
            }
        }
        return out;
    }

    private static JsonObject bookExam(JsonObject e, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(e, "id"));
        o.addProperty("examId", s(e, "id"));
        o.addProperty("courseId", s(e, "courseId"));
        o.addProperty("title", s(e, "title"));
        o.addProperty("incorrectQuestionCount", count);
        return o;
    }

    private static Object bookSingle(Req r, String list) {
        List<JsonObject> rows = book(list, r.userId(), s(course(r.p("courseId")), "id"));
        JsonArray out = new JsonArray();
        for (JsonObject e : Store.get().where("exams", "categoryId", r.p("id", ""))) {
            int c = countIn(rows, null, s(e, "id"));
            if (c > 0) {
                out.add(bookExam(e, c));
            }
        }
        return out;
    }

    private static Object bookMany(Req r, String list) {
        String courseId = s(course(r.p("courseId")), "id");
        List<JsonObject> rows = book(list, r.userId(), courseId);
        JsonArray out = new JsonArray();
        for (JsonObject cat : Store.get().where("categories", "parentId", r.p("id", ""))) {
            JsonArray children = new JsonArray();
            for (JsonObject e : Store.get().where("exams", "categoryId", s(cat, "id"))) {
                int c = countIn(rows, null, s(e, "id"));
                if (c > 0) {
                    children.add(bookExam(e, c));
                }
            }
            if (children.size() == 0) {
                continue;
            }
            children.get(children.size() - 1).getAsJsonObject().addProperty("lastOne", true);
            JsonObject ch = new JsonObject();
            ch.addProperty("id", s(cat, "id"));
            ch.addProperty("title", s(cat, "name"));
            ch.addProperty("courseId", courseId);
            ch.addProperty("courseCategoryId", s(cat, "id"));
            ch.addProperty("examId", "");
            ch.addProperty("incorrectQuestionCount", countIn(rows, categoryTree(s(cat, "id")), null));
            ch.add("userExams", children);
            out.add(ch);
        }
        return out;
    }

    /** The book's questions of one exam, else of one category, else of the course. */
    private static Object bookQuestions(Req r, String list) {
        JsonArray out = new JsonArray();
        for (JsonObject w : bookRows(list, r.userId(), r.p("courseId", ""), r.p("examId", ""), r.p("courseCategoryId", ""))) {
            out.add(questionJson(Store.get().find("questions", s(w, "questionId")), r.userId(), r.base()));
        }
        return out;
    }

    /** The book's rows (of questions that exist) of one exam, else of one category, else of the course. */
    private static List<JsonObject> bookRows(String list, String userId, String courseId, String examId, String categoryId) {
        String cid = s(course(courseId), "id");
        Set<String> cats = categoryId.isEmpty() ? null : categoryTree(categoryId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : book(list, userId, cid.isEmpty() ? null : cid)) {
            boolean in = exam(examId) != null ? s(w, "examId").equals(examId)
                    : cats == null || cats.contains(s(exam(s(w, "examId")), "categoryId"));
            if (in && Store.get().find("questions", s(w, "questionId")) != null) {
                out.add(w);
            }
        }
        return out;
    }

    // ================= videos =================

    /** The user's record of a video: a stored id, or "v" + videoId for one not yet watched. */
    private static JsonObject userVideo(String userId, String id) {
        Store st = Store.get();
        JsonObject uv = st.find("userVideos", id);
        if (uv != null) {
            return uv;
        }
        JsonObject v = id.startsWith("v") ? st.find("videos", id.substring(1)) : null;
        if (v == null) {
            return null;
        }
        for (JsonObject o : st.where("userVideos", "userId", userId)) {
            if (s(o, "videoId").equals(s(v, "id"))) {
                return o;
            }
        }
        uv = new JsonObject();
        uv.addProperty("userId", userId);
        uv.addProperty("videoId", s(v, "id"));
        uv.addProperty("watchVideoTime", 0);
        return st.add("userVideos", uv);
    }

    private static List<JsonObject> videoRows(Req r, List<JsonObject> videos) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videos) {
            JsonObject uv = null;
            for (JsonObject o : Store.get().where("userVideos", "userId", r.userId())) {
                if (s(o, "videoId").equals(s(v, "id"))) {
                    uv = o;
                }
            }
            int duration = n(v, "duration");
            int watched = Math.min(n(uv, "watchVideoTime"), duration);
            JsonObject c = Store.get().find("courses", s(v, "courseId"));
            boolean open = n(v, "isTry") == 1 || n(c, "type") == 2 || StartApi.owned(r.userId(), s(c, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", uv == null ? "v" + s(v, "id") : s(uv, "id"));
            o.addProperty("videoId", s(v, "id"));
            o.addProperty("courseId", s(v, "courseId"));
            o.addProperty("title", s(v, "title"));
            o.addProperty("videoUrl", open ? s(v, "videoUrl") : "");
            o.addProperty("videoTime", (duration + 59) / 60);
            o.addProperty("watchVideoTime", watched / 60);
            o.addProperty("status", watched == 0 ? "1" : watched >= duration ? "2" : "3");
            o.addProperty("isDownload", "0");
            o.addProperty("videoSize", new File("stubs/server" + s(v, "videoUrl")).length());   // the file served at /static/
            o.addProperty("lastWatch", l(uv, "lastWatch"));
            out.add(o);
        }
        return out;
    }

    /** The video to continue: the one watched last, else the first. */
    private static void putCurrentVideo(JsonObject o, List<JsonObject> rows) {
        JsonObject cur = rows.isEmpty() ? null : rows.get(0);
        for (JsonObject v : rows) {
            if (l(v, "lastWatch") > l(cur, "lastWatch")) {
                cur = v;
            }
        }
        o.addProperty("userVideoId", s(cur, "id"));
        o.addProperty("title", s(cur, "title"));
        o.addProperty("videoUrl", s(cur, "videoUrl"));
        o.addProperty("status", s(cur, "status").isEmpty() ? 1 : Integer.parseInt(s(cur, "status")));
    }

    // ================= knowledge =================

    private static JsonObject userKnowledge(String userId, String knowledgeId) throws ApiError {
        if (Store.get().find("knowledge", knowledgeId) == null) {
            throw new ApiError(-1, "知识点不存在");
        }
        JsonObject uk = mine("userKnowledge", userId, "knowledgeId", knowledgeId);
        if (uk == null) {
            uk = new JsonObject();
            uk.addProperty("userId", userId);
            uk.addProperty("knowledgeId", knowledgeId);
            Store.get().add("userKnowledge", uk);
        }
        return uk;
    }

    private static int mastered(String userId, List<JsonObject> ks) {
        int c = 0;
        for (JsonObject k : ks) {
            c += b(mine("userKnowledge", userId, "knowledgeId", s(k, "id")), "mastered") ? 1 : 0;
        }
        return c;
    }

    private static List<JsonObject> knowledgeRows(String userId, List<JsonObject> ks) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : ks) {
            JsonObject uk = mine("userKnowledge", userId, "knowledgeId", s(k, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", uk == null ? "" : s(uk, "id"));
            o.addProperty("knowledgeId", s(k, "id"));
            o.addProperty("courseId", s(k, "courseId"));
            o.addProperty("title", s(k, "title"));
            o.addProperty("status", b(uk, "mastered") ? "2" : "1");
            o.addProperty("isWatch", "1");
            o.addProperty("watchCount", uk != null && uk.has("watched") ? uk.getAsJsonArray("watched").size() : 0);
            o.addProperty("lastWatch", l(uk, "lastWatch"));
            out.add(o);
        }
        return out;
    }

    /** The point to continue: the one read last ("isWatch" 3), else the first. */
    private static void putCurrentKnowledge(JsonObject o, List<JsonObject> rows) {
        JsonObject cur = rows.isEmpty() ? null : rows.get(0);
        for (JsonObject k : rows) {
            if (l(k, "lastWatch") > l(cur, "lastWatch")) {
                cur = k;
            }
        }
        if (cur != null && l(cur, "lastWatch") > 0) {
            cur.addProperty("isWatch", "3");
        }
        o.addProperty("id", s(cur, "id"));
        o.addProperty("knowledgeId", s(cur, "knowledgeId"));
        o.addProperty("knowledgeTitle", s(cur, "title"));
    }

    // ================= study report =================

    private static void addDay(JsonObject row) {
        JsonArray days = row.has("days") ? row.getAsJsonArray("days") : new JsonArray();
        if (!days.toString().contains("\"" + Store.today() + "\"")) {
            days.add(Store.today());
        }
        row.add("days", days);
    }

    /** The user's own records in one subject: days studied, questions, accuracy, videos, points. */
    private static Object studyReport(Req r) {
        Store st = Store.get();
        String userId = r.userId();
        JsonObject subject = st.first("subjects", "code", r.p("courseTypeCode", ""));
        if (subject == null) {
            subject = st.find("subjects", r.p("courseTypeCode", ""));
        }
        if (subject == null) {
            subject = st.find("subjects", s(st.find("users", userId), "subjectId"));
        }
        String sid = s(subject, "id");
        Map<String, int[]> q = questionStats(sid);
        Map<String, int[]> v = videoStats(sid);
        Map<String, int[]> k = knowledgeStats(sid);
        Set<String> days = new HashSet<>();
        Set<String> qDays = new HashSet<>();
        Set<String> vDays = new HashSet<>();
        Map<String, int[]> byDay = new HashMap<>();
        int dayQuestions = 0;
        for (JsonObject a : st.where("userAnswers", "userId", userId)) {
            JsonObject e = exam(s(a, "examId").isEmpty() ? s(st.find("questions", s(a, "questionId")), "examId") : s(a, "examId"));
            if (!inSubject(s(e, "courseId"), sid)) {
                continue;
            }
            String day = s(a, "day").isEmpty() ? s(st.find("userExams", s(a, "userExamId")), "createTime") : s(a, "day");
            day = day.length() >= 10 ? day.substring(0, 10) : Store.today();
            qDays.add(day);
            int[] d = byDay.computeIfAbsent(day, x -> new int[2]);
            d[0] += b(a, "right") ? 1 : 0;
            d[1]++;
            dayQuestions += day.equals(Store.today()) ? 1 : 0;
        }
        int dayVideo = 0;
        for (JsonObject uv : st.where("userVideos", "userId", userId)) {
            if (inSubject(s(st.find("videos", s(uv, "videoId")), "courseId"), sid) && uv.has("days")) {
                for (JsonElement d : uv.getAsJsonArray("days")) {
                    vDays.add(d.getAsString());
                }
                dayVideo += uv.getAsJsonArray("days").toString().contains(Store.today()) ? n(uv, "watchVideoTime") / 60 : 0;
            }
        }
        int dayMaster = 0;
        for (JsonObject uk : st.where("userKnowledge", "userId", userId)) {
            if (inSubject(s(st.find("knowledge", s(uk, "knowledgeId")), "courseId"), sid)) {
                if (uk.has("days")) {
                    for (JsonElement d : uk.getAsJsonArray("days")) {
                        days.add(d.getAsString());
                    }
                }
                dayMaster += Store.today().equals(s(uk, "masterDay")) ? 1 : 0;
            }
        }
        days.addAll(qDays);
        days.addAll(vDays);
        int[] mq = q.getOrDefault(userId, new int[2]);
        int[] mv = v.getOrDefault(userId, new int[1]);
        int[] mk = k.getOrDefault(userId, new int[1]);
        JsonObject o = new JsonObject();
        o.addProperty("courseTypeName", s(subject, "name"));
        o.addProperty("allStudyDay", String.valueOf(days.size()));
        o.addProperty("studyQuestion", mq[1]);
        o.addProperty("studyQuestionDay", qDays.size());
        o.addProperty("dayStudyQuestion", dayQuestions);
        o.addProperty("studyCurrentRightRate", rate(mq[0], mq[1]));
        o.addProperty("studyQuestionFaultUser", beatOthers(userId, q, 1));
        o.addProperty("studyVideoTime", mv[0] / 60);
        o.addProperty("studyVideoDay", vDays.size());
        o.addProperty("dayStudyVideoTime", dayVideo);
        o.addProperty("studyVideoFaultUser", beatOthers(userId, v, 0));
        o.addProperty("masterKnowledge", mk[0]);
        o.addProperty("dayMasterKnowledge", dayMaster);
        o.addProperty("studyKnowledgeFaultUser", beatOthers(userId, k, 0));
        JsonArray trend = new JsonArray();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -6);
        for (int i = 0; i < 7; i++) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
            int[] d = byDay.getOrDefault(day, new int[2]);
            JsonObject t = new JsonObject();
            t.addProperty("weekTime", day.substring(5));
            t.addProperty("weekRightRate", rate(d[0], d[1]));
            trend.add(t);
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        o.add("studyWeekQuestionRightRateTrend", trend);
        return o;
    }

    private static boolean inSubject(String courseId, String subjectId) {
        return s(Store.get().find("courses", courseId), "subjectId").equals(subjectId);
    }

    /** Per user: {right, answered} in the subject. */
    private static Map<String, int[]> questionStats(String sid) {
        Map<String, int[]> out = new HashMap<>();
        for (JsonObject a : Store.get().all("userAnswers")) {
            JsonObject q = Store.get().find("questions", s(a, "questionId"));
            if (inSubject(s(exam(s(q, "examId")), "courseId"), sid)) {
                int[] v = out.computeIfAbsent(s(a, "userId"), x -> new int[2]);
                v[0] += b(a, "right") ? 1 : 0;
                v[1]++;
            }
        }
        return out;
    }

    /** Per user: {seconds watched} in the subject. */
    private static Map<String, int[]> videoStats(String sid) {
        Map<String, int[]> out = new HashMap<>();
        for (JsonObject uv : Store.get().all("userVideos")) {
            if (inSubject(s(Store.get().find("videos", s(uv, "videoId")), "courseId"), sid)) {
                out.computeIfAbsent(s(uv, "userId"), x -> new int[1])[0] += n(uv, "watchVideoTime");
            }
        }
        return out;
    }

    /** Per user: {points mastered} in the subject. */
    private static Map<String, int[]> knowledgeStats(String sid) {
        Map<String, int[]> out = new HashMap<>();
        for (JsonObject uk : Store.get().all("userKnowledge")) {
            if (inSubject(s(Store.get().find("knowledge", s(uk, "knowledgeId")), "courseId"), sid)) {
                out.computeIfAbsent(s(uk, "userId"), x -> new int[1])[0] += b(uk, "mastered") ? 1 : 0;
            }
        }
        return out;
    }

    private static double beatOthers(String userId, Map<String, int[]> stats, int index) {
        List<Integer> others = new ArrayList<>();
        for (Map.Entry<String, int[]> e : stats.entrySet()) {
            if (!e.getKey().equals(userId)) {
                others.add(e.getValue()[index]);
            }
        }
        int[] me = stats.get(userId);
        return beat(me == null ? 0 : me[index], others);
    }

    // ================= small helpers =================

    static long l(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
    }

    /** Percent with one decimal; 0 when there is nothing to count. */
    static double rate(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 1000.0 / whole) / 10.0;
    }

    /** Share of the others with less than mine (100 when there is nobody else). */
    static double beat(int mine, Iterable<Integer> others) {
        int all = 0;
        int below = 0;
        for (int o : others) {
            all++;
            below += o < mine ? 1 : 0;
        }
        return all == 0 ? 100 : rate(below, all);
    }

    /** The user's row of a list whose key has the value. */
    static JsonObject mine(String list, String userId, String key, String value) {
        for (JsonObject o : Store.get().where(list, "userId", userId)) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static void removeMine(String list, String userId, String id) throws ApiError {
        JsonObject o = Store.get().find(list, id);
        if (o == null || !s(o, "userId").equals(userId)) {
            throw new ApiError(-1, "记录不存在");
        }
        Store.get().remove(list, o);
    }
}
