// Part of the stand-in backend (see ApiServer): what the start screens and the five main tabs ask first
// (first open, subjects, home page, learn tab, news tab, circle tab, mine tab).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static server.Store.b;
import static server.Store.n;
import static server.Store.pick;
import static server.Store.s;

public class StartApi {

    static void register(ApiServer s) {
        s.route("/user/firstEntry", r -> {
            JsonObject u = Store.get().find("users", r.userId());
            JsonObject o = new JsonObject();
            o.addProperty("flag", u == null || s(u, "subjectId").isEmpty());
            return o;
        });
        s.route("/user/intention/course/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : Store.get().all("subjectGroups")) {
                JsonObject o = pick(g, "id", "name");
                JsonArray lower = new JsonArray();
                for (JsonObject sub : Store.get().where("subjects", "groupId", s(g, "id"))) {
                    JsonObject l = pick(sub, "id", "name", "code");
                    l.addProperty("checked", false);
                    lower.add(l);
                }
                o.add("lowerLevels", lower);
                out.add(o);
            }
            return out;
        });
        s.route("/user/intention/course/choose", r -> {
            if (Store.get().find("subjects", r.p("courseId", "")) == null) {
                throw new ApiError(-1, "请选择意向课程");
            }
            JsonObject u = Store.get().find("users", r.userId());
            if (u != null) {
                u.addProperty("subjectId", r.p("courseId"));
            }
            return new ApiServer.Ok("提交成功", null);
        });
        s.route("/course/index", StartApi::homeIndex);
        s.route("/study/userCourse/getUserCourseNotExceed", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject uc : Store.get().where("userCourses", "userId", r.userId())) {
                if (!expired(uc)) {
                    out.add(userCourse(uc));
                }
            }
            return out;
        });
        s.route("/study/userCourse/getFreeExamCategory", StartApi::freeCourse);
        s.route("/study/userIncorrectQuestion/getUserIncorrectCourse", r -> {
            JsonArray out = new JsonArray();
            List<JsonObject> wrong = Store.get().where("wrongQuestions", "userId", r.userId());
            for (JsonObject c : Store.get().all("courses")) {
                int count = 0;
                for (JsonObject w : wrong) {
                    count += s(w, "courseId").equals(s(c, "id")) ? 1 : 0;
                }
                if (count > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("courseId", s(c, "id"));
                    o.addProperty("title", s(c, "courseName"));
                    o.addProperty("imageUrl", s(c, "imgUrl"));
                    o.addProperty("incorrectQuestionCount", count);
                    out.add(o);
                }
            }
            return out;
        });
        s.route("/course/nursing/circle/category/list", r -> Store.get().list("newsCategories"));
        s.route("/course/nursing/circle/force", r -> {
            JsonObject v = Store.get().config("appVersion");
            JsonObject o = pick(v, "version", "apkUrl");
            // isUpdate 0 = optional, 1 = forced (both only when the sent version is older); 2 = none.
            o.addProperty("isUpdate", older(r.p("androidVersion", "0"), s(v, "version")) ? n(v, "isUpdate") : 2);
            return o;
        });
        s.route("/course/nursing/circle/list", StartApi::newsList);
        s.route("/course/nursing/circle/getHotSubject/list", r -> {
            JsonArray out = new JsonArray();
            List<JsonObject> subjects = Store.get().all("circleSubjects");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : subjects) {
                rows.add(circleSubject(c, r.userId()));
            }
            rows.sort(Comparator.comparingInt((JsonObject o) -> -(n(o, "hasPeople") + n(o, "followPeople"))));
            for (JsonObject o : Store.page(rows, r.i("pageNo", 1), r.i("pageSize", 10))) {
                out.add(o);
            }
            return records(out, rows.size());
        });
        s.route("/course/nursing/circle/banner/list", r -> Store.get().list("circleAds"));
        s.route("/course/nursing/circle/getTopicList", StartApi::topicList);
        s.route("/user/personal/center/signin/judge", r -> {
            JsonObject u = Store.get().find("users", r.userId());
            if (u == null) {
                throw new ApiError(-1, "请先登录");
            }
            JsonArray days = u.has("signDates") ? u.getAsJsonArray("signDates") : new JsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("flag", days.toString().contains("\"" + Store.today() + "\""));
            o.addProperty("cumulativeSignInDays", String.valueOf(days.size()));
            o.addProperty("imgUrl", s(Store.get().config("sign"), "shareImg"));
            return o;
        });
        s.route("/user/personal/center/contact/customer", r -> Store.get().config("customerService"));
    }

    // ---- home ----

    private static Object homeIndex(Req r) {
        Store st = Store.get();
        JsonObject user = st.find("users", r.userId());
        JsonObject subject = st.find("subjects", r.p("courseTypeId", ""));
        if (subject == null) {
            subject = st.find("subjects", s(user, "subjectId"));
        }
        if (subject == null) {
            subject = st.all("subjects").get(0);
        }
        String sid = s(subject, "id");
        JsonObject o = new JsonObject();
        o.addProperty("courseTypeId", sid);
        o.addProperty("courseTypeName", s(subject, "name"));
        JsonArray banners = new JsonArray();
        for (JsonObject b : st.all("banners")) {
            if (s(b, "subjectId").isEmpty() || s(b, "subjectId").equals(sid)) {
                banners.add(pick(b, "id", "banner", "link"));
            }
        }
        o.add("banners", banners);
        o.add("advertisements", st.list("advertisements"));
        JsonArray classes = new JsonArray();
        for (JsonObject c : st.where("courseTypes", "subjectId", sid)) {
            JsonObject cc = pick(c, "name", "iconUrl");
            cc.addProperty("courseTypeId", s(c, "id"));
            cc.addProperty("type", n(c, "level"));
            classes.add(cc);
        }
        JsonObject all = new JsonObject();
        all.addProperty("courseTypeId", "");
        all.addProperty("name", "全部");
        all.addProperty("iconUrl", "/static/img/icon.png");
        all.addProperty("type", 1);
        classes.add(all);
        o.add("courseClassRecommends", classes);
        List<JsonObject> courses = st.where("courses", "subjectId", sid);
        JsonArray recommend = new JsonArray();
        for (JsonObject c : courses) {
            if (b(c, "recommend")) {
                recommend.add(courseRow(c, r.userId()));
            }
        }
        o.add("recommendCourse", records(recommend, recommend.size()));
        courses.sort(Comparator.comparingInt((JsonObject c) -> -n(c, "sale")));
        JsonArray hot = new JsonArray();
        for (JsonObject c : Store.page(courses, r.i("pageNo", 1), r.i("pageSize", 10))) {
            hot.add(courseRow(c, r.userId()));
        }
        o.add("hotCourse", records(hot, courses.size()));
        return o;
    }

    /** A course as the course lists show it (HotCourseBean.RecordsBean); type 1 = the user owns it. */
    static JsonObject courseRow(JsonObject c, String userId) {
        String id = s(c, "id");
        JsonObject o = pick(c, "id", "courseName", "imgUrl", "price", "discount", "sale", "displayType");
        o.addProperty("type", owned(userId, id) ? 1 : n(c, "type"));
        o.addProperty("videoCount", Store.get().where("videos", "courseId", id).size());
        o.addProperty("questionCount", Store.get().where("exams", "courseId", id).size());
        o.addProperty("kgCount", Store.get().where("knowledge", "courseId", id).size());
        return o;
    }

    static boolean owned(String userId, String courseId) {
        for (JsonObject uc : Store.get().where("userCourses", "userId", userId)) {
            if (s(uc, "courseId").equals(courseId) && !expired(uc)) {
                return true;
            }
        }
        return false;
    }

    static boolean expired(JsonObject userCourse) {
        return !"1".equals(s(userCourse, "isForever")) && s(userCourse, "validityCloseTime").compareTo(Store.now()) < 0;
    }

    static JsonObject records(JsonArray records, int total) {
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", total);
        return o;
    }

    // ---- learn tab ----

    /** A bought course with the user's progress (UserCourseBean). */
    static JsonObject userCourse(JsonObject uc) {
        Store st = Store.get();
        String courseId = s(uc, "courseId");
        String userId = s(uc, "userId");
        JsonObject c = st.find("courses", courseId);
        JsonObject o = pick(uc, "id", "courseId", "courseModelId", "userId", "orderId", "createTime", "isForever",
                "isAuto", "validityOpenTime", "validityCloseTime");
        o.addProperty("title", s(c, "courseName"));
        o.addProperty("imageUrl", s(c, "imgUrl"));
        o.add("displayType", c.get("displayType"));
        o.addProperty("courseType", s(c, "subjectId"));
        o.addProperty("saleed", n(c, "sale"));
        List<JsonObject> videos = st.where("videos", "courseId", courseId);
        List<JsonObject> exams = st.where("exams", "courseId", courseId);
        List<JsonObject> knowledge = st.where("knowledge", "courseId", courseId);
        o.addProperty("videoCount", videos.size());
        o.addProperty("videoedCount", countDone("userVideos", "videoId", userId, videos));
        o.addProperty("kgCount", knowledge.size());
        o.addProperty("kgedCount", countDone("userKnowledge", "knowledgeId", userId, knowledge));
        o.addProperty("questionCount", exams.size());
        int finished = 0;
        for (JsonObject ue : st.where("userExams", "userId", userId)) {
            finished += b(ue, "finished") && contains(exams, s(ue, "examId")) ? 1 : 0;
        }
        o.addProperty("questionedCount", finished);
        int right = 0;
        Set<String> questions = questionIds(exams);
        for (JsonObject a : st.where("userAnswers", "userId", userId)) {
            right += b(a, "right") && questions.contains(s(a, "questionId")) ? 1 : 0;
        }
        o.addProperty("rightQuestionedCount", right);
        return o;
    }

    /** How many rows of the user's progress list point at one of items. */
    private static int countDone(String list, String key, String userId, List<JsonObject> items) {
        Set<String> done = new HashSet<>();
        for (JsonObject p : Store.get().where(list, "userId", userId)) {
            if (contains(items, s(p, key))) {
                done.add(s(p, key));
            }
        }
        return done.size();
    }

    private static boolean contains(List<JsonObject> items, String id) {
        for (JsonObject i : items) {
            if (s(i, "id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    static Set<String> questionIds(List<JsonObject> exams) {
        Set<String> ids = new HashSet<>();
        for (JsonObject e : exams) {
            for (JsonObject q : Store.get().where("questions", "examId", s(e, "id"))) {
                ids.add(s(q, "id"));
            }
        }
        return ids;
    }

    /** The free question sets of the subject: the exam categories of its free courses. */
    private static Object freeCourse(Req r) {
        Store st = Store.get();
        JsonObject user = st.find("users", r.userId());
        JsonObject subject = st.find("subjects", r.p("courseTypeId", ""));
        if (subject == null) {
            subject = st.find("subjects", s(user, "subjectId"));
        }
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        o.add("lstFreeExamCategory", list);
        if (subject == null) {
            return o;
        }
        o.addProperty("name", s(subject, "name"));
        List<JsonObject> answers = st.where("userAnswers", "userId", r.userId());
        for (JsonObject c : st.where("courses", "subjectId", s(subject, "id"))) {
            if (n(c, "type") != 2) {
                continue;
            }
            for (JsonObject cat : st.where("categories", "courseId", s(c, "id"))) {
                if (!"exam".equals(s(cat, "kind")) || !s(cat, "parentId").isEmpty()) {
                    continue;
                }
                List<JsonObject> exams = new ArrayList<>();
                for (JsonObject e : st.where("exams", "courseId", s(c, "id"))) {
                    JsonObject ec = st.find("categories", s(e, "categoryId"));
                    if (s(ec, "id").equals(s(cat, "id")) || s(ec, "parentId").equals(s(cat, "id"))) {
                        exams.add(e);
                    }
                }
                Set<String> qs = questionIds(exams);
                int done = 0;
                int right = 0;
                for (JsonObject a : answers) {
                    if (qs.contains(s(a, "questionId"))) {
                        done++;
                        right += b(a, "right") ? 1 : 0;
                    }
                }
                JsonObject f = pick(cat, "id", "name", "listType", "imageUrl");
                f.addProperty("courseTypeId", s(c, "id"));
                f.addProperty("questionCount", qs.size());
                f.addProperty("doneQuestion", done);
                f.addProperty("rightQuestionRate", done == 0 ? 0 : right * 100 / done);
                f.addProperty("doStatus", done == 0 ? "0" : done < qs.size() ? "1" : "2");
                list.add(f);
            }
        }
        return o;
    }

    // ---- news tab ----

    static boolean older(String sent, String latest) {
        String[] a = sent.split("\\.");
        String[] b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? num(a[i]) : 0;
            int y = i < b.length ? num(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    /** Articles of a category (or the hot ones), top ones only with top=1, newest first, paged. */
    private static Object newsList(Req r) {
        Store st = Store.get();
        String category = r.p("categoryId", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject news : st.all("news")) {
            if ((!category.isEmpty() && !s(news, "categoryId").equals(category))
                    || ("1".equals(r.p("hot")) && n(news, "isHot") != 1)
                    || ("1".equals(r.p("top")) && n(news, "isTop") != 1)) {
                continue;
            }
            rows.add(news);
        }
        rows.sort(Comparator.comparing((JsonObject x) -> s(x, "createTime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject news : Store.page(rows, r.i("pageNo", 1), r.i("pageSize", 10))) {
            out.add(newsRow(news, r.userId()));
        }
        return records(out, rows.size());
    }

    /** An article as nursenews.bean.News, with the user's favourite / like flags. */
    static JsonObject newsRow(JsonObject news, String userId) {
        JsonObject o = news.deepCopy();
        o.remove("content");
        String id = s(news, "id");
        o.addProperty("url", "/h5/news/" + id);
        o.addProperty("link", "/h5/news/" + id);
        o.addProperty("isFavorite", has("newsFavorites", userId, "newsId", id) ? 1 : 0);
        o.addProperty("isUp", has("newsUps", userId, "newsId", id) ? 1 : 0);
        o.addProperty("upCount", Store.get().where("newsUps", "newsId", id).size());
        o.addProperty("commentCount", Store.get().where("newsComments", "articleId", id).size());
        return o;
    }

    /** Whether list has a row of userId whose key is value. */
    static boolean has(String list, String userId, String key, String value) {
        for (JsonObject o : Store.get().where(list, "userId", userId)) {
            if (s(o, key).equals(value)) {
                return true;
            }
        }
        return false;
    }

    // ---- circle tab ----

    /** A circle subject (nursecircle.bean.Subject) with its counts and the user's follow flag. */
    static JsonObject circleSubject(JsonObject c, String userId) {
        String title = s(c, "title");
        JsonObject o = pick(c, "id", "title", "image", "comment");
        o.addProperty("followPeople", Store.get().where("subjectFollows", "subjectTitle", title).size());
        Set<String> people = new HashSet<>();
        for (JsonObject t : Store.get().where("topics", "subjectTitle", title)) {
            people.add(s(t, "createBy"));
        }
        o.addProperty("hasPeople", people.size());
        o.addProperty("isFollow", has("subjectFollows", userId, "subjectTitle", title) ? 1 : 0);
        return o;
    }

    /** Posts, newest first (hot=1: most liked first), filtered by city, author or subject, paged. */
    private static Object topicList(Req r) {
        Store st = Store.get();
        String city = r.p("city", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : st.all("topics")) {
            if ((!city.isEmpty() && !s(t, "city").equals(city) && !s(t, "address").contains(city))
                    || (!r.p("toUserId", "").isEmpty() && !s(t, "createBy").equals(r.p("toUserId")))
                    || (!r.p("subjectTitle", "").isEmpty() && !s(t, "subjectTitle").equals(r.p("subjectTitle")))) {
                continue;
            }
            rows.add(topic(t, r.userId()));
        }
        rows.sort(Comparator.comparing((JsonObject x) -> s(x, "createTime")).reversed());
        if ("1".equals(r.p("hot"))) {
            rows.sort(Comparator.comparingInt((JsonObject x) -> -n(x, "upCount")));
        }
        JsonArray out = new JsonArray();
        for (JsonObject t : Store.page(rows, r.i("pageNo", 1), r.i("pageSize", 10))) {
            out.add(t);
        }
        return records(out, rows.size());
    }

    /** A post as nursecircle.bean.Topic, with its author, counts and the user's like / follow flags. */
    static JsonObject topic(JsonObject t, String userId) {
        String id = s(t, "id");
        JsonObject o = t.deepCopy();
        JsonObject author = Store.get().find("users", s(t, "createBy"));
        o.addProperty("userNickname", s(author, "nickname"));
        o.addProperty("userPhoto", s(author, "avatar"));
        o.addProperty("upCount", Store.get().where("topicUps", "topicId", id).size());
        o.addProperty("commentCount", Store.get().where("topicComments", "topicId", id).size());
        o.addProperty("isUp", has("topicUps", userId, "topicId", id) ? 1 : 0);
        o.addProperty("is_follow", has("follows", userId, "toUserId", s(t, "createBy")) ? 1 : 0);
        return o;
    }
}
