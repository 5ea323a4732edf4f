// Part of the stand-in backend (see ApiServer): the course shop. Catalogue by subject, course type and
// level, search with each user's history, course details with the user's status, specs with stock and
// prices, collections, reviews with scores, delivery addresses per user, freight by area, orders with
// their numbers and statuses, receipt confirmation and the parcel's logistics entries.
// An order is created unpaid (status "0"); only the payment notice (/pay/notify, called by the payment
// provider, here by a test) marks it paid and gives the user the course. Order status: "1" paid, to ship;
// "2" shipped; "3" done; "4" done and reviewed.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static server.Store.b;
import static server.Store.n;
import static server.Store.pick;
import static server.Store.s;

public class CourseApi {

    static void register(ApiServer s) {
        s.route("/course/getTopAndNextCourseType", CourseApi::typeClass);
        s.route("/course/getCourseList", CourseApi::courseList);
        s.route("/course/search", CourseApi::search);
        s.route("/course/getKeywords", r -> {
            JsonArray out = new JsonArray();
            List<JsonObject> rows = Store.get().where("searchKeywords", "userId", r.userId());
            Collections.reverse(rows);
            for (JsonObject k : rows) {
                out.add(pick(k, "id", "keyWord"));
            }
            return out;
        });
        s.route("/course/del/keywords", r -> {
            for (JsonObject k : Store.get().where("searchKeywords", "userId", r.userId())) {
                if (r.p("id", "").isEmpty() || s(k, "id").equals(r.p("id"))) {
                    Store.get().remove("searchKeywords", k);
                }
            }
            return new ApiServer.Ok("删除成功", null);
        });
        s.route("/course/info", CourseApi::info);
        s.route("/course/getCourseModels", r -> {
            JsonObject c = Store.get().find("courses", r.p("courseId", ""));
            JsonArray out = new JsonArray();
            for (JsonObject spec : specs(c)) {
                out.add(specRow(c, spec));
            }
            return out;
        });
        s.route("/course/infoType/change", CourseApi::typeTab);
        s.route("/course/collect", r -> {
            String courseId = r.p("courseId", "");
            if (Store.get().find("courses", courseId) == null) {
                throw new ApiError(-1, "课程不存在");
            }
            JsonObject mine = collected(r.userId(), courseId);
            if ("1".equals(r.p("type")) && mine == null) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", r.userId());
                o.addProperty("courseId", courseId);
                o.addProperty("createTime", Store.now());
                Store.get().add("userCollectCourses", o);
            } else if ("2".equals(r.p("type")) && mine != null) {
                Store.get().remove("userCollectCourses", mine);
            }
            return null;
        });
        s.route("/course/getComment", CourseApi::comments);
        s.route("/course/add/comment", CourseApi::addComment);

        s.route("/user/personal/center/getAllArea", r -> Store.get().list("areas"));
        s.route("/user/personal/center/getOrderAddressList", r -> {
            List<JsonObject> rows = Store.get().where("userAddresses", "userId", r.userId());
            rows.sort(Comparator.comparingInt((JsonObject a) -> -n(a, "isDefault")));
            JsonArray out = new JsonArray();
            for (JsonObject a : rows) {
                out.add(pick(a, "id", "consignee", "phone", "area", "detailAddress", "isDefault"));
            }
            return out;
        });
        s.route("/user/personal/center/addOrUpdateOrderAddress", CourseApi::saveAddress);
        s.route("/user/personal/center/del/address", r -> {
            Store.get().remove("userAddresses", address(r.userId(), r.p("addressId", "")));
            return new ApiServer.Ok("删除成功", null);
        });
        s.route("/course/getFreight", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("freight", freight(r.p("areaName", "")).toPlainString());
            return o;
        });

        s.route("/course/orderPay", CourseApi::orderPay);
        s.routeOpen("/pay/notify", CourseApi::payNotify);
        s.routeOpen("/admin/order/ship", CourseApi::ship);
        s.route("/course/order/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : Store.get().where("orders", "userId", r.userId())) {
                if (!"0".equals(s(o, "status"))) {
                    rows.add(o);
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "payTime")).reversed());
            JsonArray records = new JsonArray();
            for (JsonObject o : Store.page(rows, r.i("pageNo", 1), r.i("pageSize", 10))) {
                records.add(orderRow(o));
            }
            JsonObject page = new JsonObject();
            page.add("records", records);
            page.addProperty("total", rows.size());
            JsonObject out = new JsonObject();
            out.add("orderPage", page);
            return out;
        });
        s.route("/course/order/info", r -> orderRow(order(r.userId(), r.p("orderNo", ""))));
        s.route("/course/confirmReceipt", r -> {
            JsonObject o = order(r.userId(), r.p("orderNo", ""));
            if (!"2".equals(s(o, "status"))) {
                throw new ApiError(-1, "该订单不是待收货状态");
            }
            o.addProperty("status", b(o, "reviewed") ? "4" : "3");
            o.addProperty("completeTime", Store.now());
            logistics(o, "【" + s(o, "receiverAddress") + "】已签收，感谢使用" + s(o, "expressName"));
            return new ApiServer.Ok("确认收货成功", null);
        });
        s.route("/course/queryDetail", r -> {
            JsonObject o = Store.get().first("orders", "postId", r.p("postId", ""));
            if (o == null || r.p("postId", "").isEmpty() || !s(o, "userId").equals(r.userId())) {
                throw new ApiError(-1, "暂无物流信息");
            }
            JsonArray data = new JsonArray();
            List<JsonObject> steps = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("logistics")) {
                steps.add(0, e.getAsJsonObject());
            }
            for (JsonObject step : steps) {
                JsonObject d = new JsonObject();
                d.addProperty("context", s(step, "context"));
                d.addProperty("month", s(step, "time").substring(5, 10));
                d.addProperty("hours", s(step, "time").substring(11, 16));
                data.add(d);
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });
    }

    // ---- catalogue ----

    /** Level 1 = the subjects (tabs, "全部" first); level 2 = the course types of a subject. */
    private static Object typeClass(Req r) {
        Store st = Store.get();
        String id = r.p("courseTypeId", "");
        JsonArray tabs = new JsonArray();
        tabs.add(typeBean("", "全部", 1));
        for (JsonObject sub : st.all("subjects")) {
            tabs.add(typeBean(s(sub, "id"), s(sub, "name"), 1));
        }
        JsonObject o = new JsonObject();
        o.add("courseTypes", tabs);
        JsonObject type = st.find("courseTypes", id);
        JsonObject subject = type != null ? st.find("subjects", s(type, "subjectId")) : st.find("subjects", id);
        if (subject != null) {
            o.addProperty("parentCourseTypeName", s(subject, "name"));
            o.addProperty("courseTypeName", type != null ? s(type, "name") : "全部");
            JsonArray two = new JsonArray();
            two.add(typeBean(s(subject, "id"), "全部", 1));
            for (JsonObject t : st.where("courseTypes", "subjectId", s(subject, "id"))) {
                two.add(typeBean(s(t, "id"), s(t, "name"), 2));
            }
            o.add("courseTwoTypes", two);
        }
        return o;
    }

    private static JsonObject typeBean(String id, String name, int level) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("level", level);
        return o;
    }

    /** All courses on sale (id ""), those of a subject, or those of a course type. */
    private static Object courseList(Req r) {
        String id = r.p("courseTypeId", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : onSale()) {
            if (id.isEmpty() || s(c, "subjectId").equals(id) || s(c, "courseTypeId").equals(id)) {
                rows.add(c);
            }
        }
        return courses(rows, r);
    }

    /** Courses whose name holds the words (all for none); page 1 of a search goes into the history. */
    private static Object search(Req r) {
        String kw = r.p("keywords", "").trim();
        if (!kw.isEmpty() && !r.userId().isEmpty() && r.i("pageNo", 1) == 1) {
            for (JsonObject k : Store.get().where("searchKeywords", "userId", r.userId())) {
                if (s(k, "keyWord").equals(kw)) {
                    Store.get().remove("searchKeywords", k);
                }
            }
            JsonObject k = new JsonObject();
            k.addProperty("userId", r.userId());
            k.addProperty("keyWord", kw);
            Store.get().add("searchKeywords", k);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : onSale()) {
            if (s(c, "courseName").contains(kw)) {
                rows.add(c);
            }
        }
        return courses(rows, r);
    }

    private static List<JsonObject> onSale() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Store.get().all("courses")) {
            if (n(c, "isUndercarriage") != 0) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject courses(List<JsonObject> rows, Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.page(rows, r.i("pageNo", 1), r.i("pageSize", 10))) {
            out.add(StartApi.courseRow(c, r.userId()));
        }
        return StartApi.records(out, rows.size());
    }

    // ---- course details ----

    /** Status: 1 learn (owned or free), 4 every spec sold out, 2 several specs to choose, 3 one spec. */
    private static Object info(Req r) throws ApiError {
        Store st = Store.get();
        JsonObject c = st.find("courses", r.p("courseId", ""));
        if (c == null) {
            throw new ApiError(-1, "课程不存在");
        }
        String id = s(c, "id");
        String userId = r.userId();
        JsonObject o = pick(c, "courseName", "detail", "discount", "price", "displayType", "imgUrl", "isUndercarriage", "type");
        o.addProperty("sale", s(c, "sale"));
        o.addProperty("videoCount", st.where("videos", "courseId", id).size());
        o.addProperty("questionCount", st.where("exams", "courseId", id).size());
        o.addProperty("kgCount", st.where("knowledge", "courseId", id).size());
        o.addProperty("isCollection", collected(userId, id) != null ? 1 : 0);
        List<JsonObject> specs = specs(c);
        int inStock = 0;
        for (JsonObject spec : specs) {
            inStock += stock(spec) > 0 ? 1 : 0;
        }
        boolean owned = StartApi.owned(userId, id);
        o.addProperty("status", owned || n(c, "type") == 2 ? 1 : inStock == 0 ? 4 : specs.size() > 1 ? 2 : 3);
        String model = specs.isEmpty() ? "" : s(specs.get(0), "id");
        for (JsonObject uc : st.where("userCourses", "userId", userId)) {
            if (owned && s(uc, "courseId").equals(id)) {
                model = s(uc, "courseModelId");
            }
        }
        o.addProperty("courseModelId", model);
        for (JsonObject v : st.where("videos", "courseId", id)) {
            if (n(v, "isTry") == 1 && !o.has("videoUrl")) {
                o.addProperty("videoUrl", s(v, "videoUrl"));
            }
        }
        // Tab "1" is the description and reviews; then one tab per kind of content the course has.
        JsonArray tabs = new JsonArray();
        String[][] kinds = {{"1", "", "课程介绍"}, {"2", "video", "视频"}, {"3", "exam", "习题"}, {"4", "knowledge", "知识点"}};
        for (String[] k : kinds) {
            if (k[1].isEmpty() || !items(id, k[1], null).isEmpty()) {
                JsonObject t = new JsonObject();
                t.addProperty("id", k[0]);
                t.addProperty("name", k[2]);
                tabs.add(t);
            }
        }
        o.add("infoTypes", tabs);
        return o;
    }

    static List<JsonObject> specs(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        if (course != null && course.has("specs")) {
            for (JsonElement e : course.getAsJsonArray("specs")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static int stock(JsonObject spec) {
        return n(Store.get().find("specStocks", s(spec, "id")), "stock");
    }

    /** A spec as CourseSpecBean: the course's list price, the spec's own price, stock, delivery flag. */
    private static JsonObject specRow(JsonObject course, JsonObject spec) {
        JsonObject o = pick(spec, "id", "name", "isDelivery");
        o.addProperty("img", s(course, "imgUrl"));
        o.addProperty("price", s(course, "price"));
        o.addProperty("cutoffPrice", s(spec, "price"));
        o.addProperty("stock", stock(spec));
        return o;
    }

    private static JsonObject collected(String userId, String courseId) {
        for (JsonObject o : Store.get().where("userCollectCourses", "userId", userId)) {
            if (s(o, "courseId").equals(courseId)) {
                return o;
            }
        }
        return null;
    }

    private static final String[] KINDS = {"", "", "video", "exam", "knowledge"};

    /** The videos, question sets or knowledge points of a course, of one category when catId is set. */
    private static List<JsonObject> items(String courseId, String kind, String catId) {
        List<JsonObject> out = new ArrayList<>();
        String list = kind.equals("exam") ? "exams" : kind.equals("video") ? "videos" : "knowledge";
        for (JsonObject i : Store.get().where(list, "courseId", courseId)) {
            if (catId == null || s(i, "categoryId").equals(catId)) {
                out.add(i);
            }
        }
        return out;
    }

    /** One outline tab: its top categories, then the chosen one's chapters or (paged) rows. */
    private static Object typeTab(Req r) throws ApiError {
        Store st = Store.get();
        String courseId = r.p("courseId", "");
        String type = r.p("type", "");
        int t = type.matches("[234]") ? Integer.parseInt(type) : 0;
        if (t == 0) {
            throw new ApiError(-1, "课程标签错误");
        }
        String kind = KINDS[t];
        List<JsonObject> tops = new ArrayList<>();
        JsonArray classifys = new JsonArray();
        for (JsonObject cat : st.where("categories", "courseId", courseId)) {
            if (kind.equals(s(cat, "kind")) && s(cat, "parentId").isEmpty()) {
                tops.add(cat);
                JsonObject c = pick(cat, "id", "name");
                c.addProperty("listType", s(cat, "listType").isEmpty() ? "1" : s(cat, "listType"));
                classifys.add(c);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("classifys", classifys);
        JsonObject cat = st.find("categories", r.p("categoryId", ""));
        if (cat == null || !s(cat, "courseId").equals(courseId)) {
            cat = tops.isEmpty() ? null : tops.get(0);
        }
        if (cat == null) {
            return o;
        }
        o.addProperty("categoryId", s(cat, "id"));
        boolean open = StartApi.owned(r.userId(), courseId) || n(st.find("courses", courseId), "type") == 2;
        List<JsonObject> chapters = st.where("categories", "parentId", s(cat, "id"));
        if ("2".equals(s(cat, "listType")) || !chapters.isEmpty()) {
            o.addProperty("isChapter", 1);
            JsonArray records = new JsonArray();
            for (JsonObject ch : r.i("pageNo", 1) == 1 ? chapters : new ArrayList<JsonObject>()) {
                JsonObject p = new JsonObject();
                p.addProperty("name", s(ch, "name"));
                JsonArray data = new JsonArray();
                int anyTry = 0;
                for (JsonObject i : items(courseId, kind, s(ch, "id"))) {
                    data.add(itemRow(i, type, open));
                    anyTry = Math.max(anyTry, n(i, "isTry"));
                }
                p.addProperty("isTry", anyTry);
                p.add("data", data);
                records.add(p);
            }
            JsonObject reps = new JsonObject();
            reps.add("records", records);
            o.add("outlineReps", reps);
        } else {
            o.addProperty("isChapter", 0);
            JsonArray records = new JsonArray();
            for (JsonObject i : Store.page(items(courseId, kind, s(cat, "id")), r.i("pageNo", 1), r.i("pageSize", 10))) {
                records.add(itemRow(i, type, open));
            }
            JsonObject data = new JsonObject();
            data.add("records", records);
            o.add("data", data);
        }
        return o;
    }

    /** A row of the outline; a video's address goes only to those who may watch it. */
    private static JsonObject itemRow(JsonObject i, String type, boolean open) {
        JsonObject o = pick(i, "id", "title");
        o.addProperty("type", type);
        o.addProperty("isTry", n(i, "isTry"));
        if (type.equals("2")) {
            o.addProperty("num", String.valueOf(n(i, "duration") / 60));
            if (open || n(i, "isTry") == 1) {
                o.addProperty("videoUrl", s(i, "videoUrl"));
            }
        } else if (type.equals("3")) {
            o.addProperty("num", String.valueOf(Store.get().where("questions", "examId", s(i, "id")).size()));
        } else {
            o.addProperty("num", String.valueOf(i.has("pages") ? i.getAsJsonArray("pages").size() : 0));
        }
        return o;
    }

    // ---- reviews ----

    private static Object comments(Req r) {
        List<JsonObject> rows = Store.get().where("courseComments", "courseId", r.p("courseId", ""));
        Collections.reverse(rows);
        double sum = 0;
        for (JsonObject c : rows) {
            sum += n(c, "scoreLevel");
        }
        JsonArray records = new JsonArray();
        for (JsonObject c : Store.page(rows, r.i("pageNo", 1), r.i("pageSize", 10))) {
            JsonObject u = Store.get().find("users", s(c, "userId"));
            JsonObject o = pick(c, "comment", "scoreLevel");
            o.addProperty("nickName", s(u, "nickname"));
            o.addProperty("headImg", s(u, "avatar"));
            o.addProperty("time", s(c, "createTime"));
            records.add(o);
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        JsonObject o = new JsonObject();
        o.addProperty("avgComment", String.format("%.1f", rows.isEmpty() ? 0 : sum / rows.size()));
        o.addProperty("commentNum", rows.size());
        o.add("comments", page);
        return o;
    }

    /** One review per paid order and course; a done order becomes "4" (reviewed). */
    private static Object addComment(Req r) throws ApiError {
        JsonObject order = order(r.userId(), r.p("orderNo", ""));
        String courseId = r.p("courseId", "");
        if (!"1".equals(s(order, "status")) && !"3".equals(s(order, "status"))) {
            throw new ApiError(-1, "该订单不能评价");
        }
        if (!order.get("products").toString().contains("\"courseId\":\"" + courseId + "\"")) {
            throw new ApiError(-1, "订单中没有该课程");
        }
        if (b(order, "reviewed")) {
            throw new ApiError(-1, "该订单已评价");
        }
        int score = r.i("scoreLevel", 0);
        if (score < 1 || score > 5) {
            throw new ApiError(-1, "请选择评分");
        }
        if (r.p("comment", "").trim().isEmpty()) {
            throw new ApiError(-1, "请输入评价内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("courseId", courseId);
        c.addProperty("userId", r.userId());
        c.addProperty("orderNo", s(order, "orderNo"));
        c.addProperty("scoreLevel", score);
        c.addProperty("comment", r.p("comment").trim());
        c.addProperty("createTime", Store.now());
        Store.get().add("courseComments", c);
        order.addProperty("reviewed", true);
        if ("3".equals(s(order, "status"))) {
            order.addProperty("status", "4");
        }
        return new ApiServer.Ok("评价成功", null);
    }

    // ---- addresses and freight ----

    private static JsonObject address(String userId, String id) throws ApiError {
        JsonObject a = Store.get().find("userAddresses", id);
        if (a == null || !s(a, "userId").equals(userId)) {
            throw new ApiError(-1, "地址不存在");
        }
        return a;
    }

    private static Object saveAddress(Req r) throws ApiError {
        String name = r.p("name", "").trim();
        String phone = r.p("phone", "").trim();
        String area = r.p("area", "").trim();
        String detail = r.p("address", "").trim();
        if (name.isEmpty()) {
            throw new ApiError(-1, "请输入收货人姓名");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(-1, "请输入正确的手机号");
        }
        if (!knownArea(area)) {
            throw new ApiError(-1, "请选择所在地区");
        }
        if (detail.isEmpty()) {
            throw new ApiError(-1, "请输入详细地址");
        }
        String userId = r.userId();
        JsonObject a = r.p("id", "").isEmpty() ? new JsonObject() : address(userId, r.p("id"));
        boolean isDefault = "1".equals(r.p("isDefault"));
        if (isDefault) {
            for (JsonObject other : Store.get().where("userAddresses", "userId", userId)) {
                other.addProperty("isDefault", 0);
            }
        }
        a.addProperty("userId", userId);
        a.addProperty("consignee", name);
        a.addProperty("phone", phone);
        a.addProperty("area", area);
        a.addProperty("detailAddress", detail);
        a.addProperty("isDefault", isDefault ? 1 : 0);
        if (!a.has("id")) {
            Store.get().add("userAddresses", a);
        }
        return new ApiServer.Ok("保存成功", null);
    }

    /** "省 市" where both are in the area list. */
    private static boolean knownArea(String area) {
        for (JsonObject p : Store.get().all("areas")) {
            for (JsonElement c : p.getAsJsonArray("children")) {
                if (area.equals(s(p, "name") + " " + s(c.getAsJsonObject(), "name"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Freight of the province the area starts with. */
    private static BigDecimal freight(String area) throws ApiError {
        for (JsonObject f : Store.get().all("freights")) {
            if (!area.isEmpty() && area.startsWith(s(f, "area"))) {
                return new BigDecimal(s(f, "freight"));
            }
        }
        throw new ApiError(-1, "该地区暂不支持配送");
    }

    // ---- orders ----

    private static JsonObject order(String userId, String orderNo) throws ApiError {
        JsonObject o = Store.get().first("orders", "orderNo", orderNo);
        if (o == null || orderNo.isEmpty() || !s(o, "userId").equals(userId)) {
            throw new ApiError(-1, "订单不存在");
        }
        return o;
    }

    /** Creates an unpaid order for one spec; the amount must be the spec's price plus the freight. */
    private static Object orderPay(Req r) throws ApiError {
        Store st = Store.get();
        JsonObject product;
        try {
            product = JsonParser.parseString(r.p("productsJson", "")).getAsJsonArray().get(0).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(-1, "请选择要购买的课程");
        }
        JsonObject course = st.find("courses", s(product, "courseId"));
        JsonObject spec = null;
        for (JsonObject sp : specs(course)) {
            if (s(sp, "id").equals(s(product, "courseModelId"))) {
                spec = sp;
            }
        }
        if (spec == null || n(course, "isUndercarriage") == 0) {
            throw new ApiError(-1, "该课程规格不存在或已下架");
        }
        if (stock(spec) <= 0) {
            throw new ApiError(-1, "该规格已售罄");
        }
        if (r.i("payType", 0) != 1) {
            throw new ApiError(-1, "暂不支持该支付方式");
        }
        String userId = r.userId();
        boolean delivery = n(spec, "isDelivery") == 1;
        BigDecimal fare = BigDecimal.ZERO;
        JsonObject order = new JsonObject();
        if (delivery) {
            if (r.p("addressId", "").isEmpty()) {
                throw new ApiError(-1, "请选择收货地址");
            }
            JsonObject a = address(userId, r.p("addressId"));
            fare = freight(s(a, "area"));
            order.addProperty("receiverName", s(a, "consignee"));
            order.addProperty("receiverPhone", s(a, "phone"));
            order.addProperty("receiverAddress", s(a, "area") + s(a, "detailAddress"));
        }
        BigDecimal amount = new BigDecimal(s(spec, "price")).add(fare);
        if (new BigDecimal(r.p("price", "-1")).compareTo(amount) != 0) {
            throw new ApiError(-1, "订单金额有误，请刷新后重试");
        }
        String orderNo = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.newId("orders");
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", userId);
        order.addProperty("status", "0");
        order.addProperty("isDelivery", delivery ? 1 : 0);
        order.addProperty("freight", fare.setScale(2).toPlainString());
        order.addProperty("amount", amount.setScale(2).toPlainString());
        order.addProperty("payType", 1);
        order.addProperty("createTime", Store.now());
        JsonArray products = new JsonArray();
        product = new JsonObject();
        product.addProperty("courseId", s(course, "id"));
        product.addProperty("courseModelId", s(spec, "id"));
        products.add(product);
        order.add("products", products);
        order.add("logistics", new JsonArray());
        st.add("orders", order);
        // What the app hands to the WeChat SDK (PayReq); the prepay id names the order at the provider.
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", orderNo);
        o.addProperty("displayType", n(course, "displayType"));
        o.addProperty("appId", "wx_pribetra_app");
        o.addProperty("partnerId", "1900000109");
        // This prepay id is built locally from the order number, whereas in WeChat Pay the prepay
        // id comes back from the provider's unified-order request and is not made by the merchant.
        o.addProperty("prepayId", "wx" + orderNo);
        o.addProperty("packageValue", "Sign=WXPay");
        o.addProperty("nonceStr", Store.token());
        o.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("sign", Store.hash(orderNo, amount.toPlainString()));
        return o;
    }

    /**
     * The payment provider's notice: the order is paid (course ordered by mail waits for shipping, the
     * others are done), the user owns the course from now on, one piece of stock is gone.
     */
    private static Object payNotify(Req r) throws ApiError {
        JsonObject o = Store.get().first("orders", "orderNo", r.p("orderNo", ""));
        if (o == null || r.p("orderNo", "").isEmpty()) {
            throw new ApiError(-1, "订单不存在");
        }
        if (!"0".equals(s(o, "status"))) {
            return new ApiServer.Ok("已处理", null);
        }
        o.addProperty("status", n(o, "isDelivery") == 1 ? "1" : "3");
        o.addProperty("payTime", Store.now());
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            LearnApi.grantCourse(s(o, "userId"), s(p, "courseId"), s(p, "courseModelId"));
            JsonObject stock = Store.get().find("specStocks", s(p, "courseModelId"));
            stock.addProperty("stock", n(stock, "stock") - 1);
            JsonObject c = Store.get().find("courses", s(p, "courseId"));
            c.addProperty("sale", n(c, "sale") + 1);
        }
        return new ApiServer.Ok("支付成功", null);
    }

    /** Back office: a paid order ordered by mail leaves with a carrier and a waybill number. */
    private static Object ship(Req r) throws ApiError {
        JsonObject o = Store.get().first("orders", "orderNo", r.p("orderNo", ""));
        if (o == null || !"1".equals(s(o, "status")) || n(o, "isDelivery") != 1) {
            throw new ApiError(-1, "该订单不是待发货状态");
        }
        o.addProperty("status", "2");
        o.addProperty("deliveryTime", Store.now());
        o.addProperty("expressId", r.p("expressNo", "SF"));
        o.addProperty("expressNo", r.p("expressNo", "SF"));
        o.addProperty("expressName", r.p("expressName", "顺丰速运"));
        o.addProperty("expressUrl", "/static/img/icon.png");
        o.addProperty("postId", r.p("postId", ""));
        logistics(o, s(o, "expressName") + " 已揽收");
        return new ApiServer.Ok("发货成功", null);
    }

    private static void logistics(JsonObject order, String context) {
        JsonObject step = new JsonObject();
        step.addProperty("context", context);
        step.addProperty("time", Store.now());
        order.getAsJsonArray("logistics").add(step);
    }

    /** An order as CourseOrderList's row and OrderDetailsBean, with its courses (CourseInfosBean). */
    private static JsonObject orderRow(JsonObject o) {
        JsonObject out = pick(o, "orderNo", "status", "isDelivery", "freight", "amount", "payTime", "deliveryTime",
                "completeTime", "receiverName", "receiverPhone", "receiverAddress", "expressId", "expressName",
                "expressNo", "expressUrl", "postId");
        JsonArray infos = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject c = Store.get().find("courses", s(p, "courseId"));
            JsonObject i = pick(c, "courseName", "imgUrl");
            i.addProperty("courseId", s(c, "id"));
            for (JsonObject spec : specs(c)) {
                if (s(spec, "id").equals(s(p, "courseModelId"))) {
                    i.addProperty("specName", s(spec, "name"));
                    i.addProperty("price", s(spec, "price"));
                }
            }
            for (JsonObject uc : Store.get().where("userCourses", "userId", s(o, "userId"))) {
                if (s(uc, "courseId").equals(s(c, "id")) && !"0".equals(s(o, "status"))) {
                    i.addProperty("validStartTime", s(uc, "validityOpenTime").substring(0, 10));
                    i.addProperty("validEndTime", s(uc, "validityCloseTime").substring(0, 10));
                }
            }
            infos.add(i);
        }
        out.add("courseInfos", infos);
        return out;
    }
}
