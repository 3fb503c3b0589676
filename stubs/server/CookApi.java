/*
 * Registers the cooking endpoints on an ApiServer; each handler reads form fields, reads or
 * changes JSON rows of the shared Store while ApiServer holds the store's lock, and returns data
 * or throws ApiError with Store.REFUSED or Store.NO_DATA. The handlers share private helpers:
 * guide turns a cookbook's curve into one interpolated temperature a second plus a node per point,
 * curve swaps in a record's custom steps, readable admits only the user's own, followed or shared
 * records, and choose keeps one curve choice per user and cookbook. A friend's record takes a
 * custom curve only as the user's own copy.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer.ApiError;

import static server.ApiServer.array;
import static server.ApiServer.newest;
import static server.ApiServer.nodes;
import static server.ApiServer.obj;
import static server.ApiServer.page;
import static server.ApiServer.pick;
import static server.ApiServer.rows;

/**
 * Cooking: curves, cooking records, evaluations, uploaded cooking data and the cooker's firmware.
 *
 * A cookbook's guide curve is its "curve" (time in seconds, temperature); "commonPoint" fields hold
 * one temperature a second, comma separated. A cooking record (table cookingRecords) keeps the
 * pot's readings (commonPoint), its score (percent of readings on the curve) and grade (1 to 5),
 * and, once the user defines one, a custom curve (stepPoint: ordinal from 1, stepTime, stepTemp). The
 * curve the user cooks a cookbook along is kept in curveChoices; records shared with a friend in
 * curveShares; uploaded cooking data in tempDiagrams; evaluations in evaluations. A firmware
 * (firmwares) names its file, whose content the server serves (ApiServer.FIRMWARE_FILES); the
 * version a user's pot was updated to is kept on the user.
 */
final class CookApi {

    private static final String[] GRADE_TEXT = {"", "还需努力，下次跟紧曲线", "继续加油，火候还差一点",
            "不错，基本跟上了曲线", "很棒，火候掌握得很好", "完美，和指导曲线几乎一致"};
    /** Dishes of the DIY menu: soup (type 12), else vegetable (a main vegetable), else meat. */
    private static final int MEAT = 1, VEGETABLE = 2, SOUP = 3;

    static void register(ApiServer server) {
        Store s = server.store;

        server.on("/Cookbook/getCookbookReadyList", r -> {
            JsonObject cb = s.get("cookbooks", "cookbookId", r.getInt("cookbookId", 0));
            JsonArray foods = new JsonArray();
            for (JsonElement item : cb.getAsJsonArray("ingredients")) {
                JsonObject food = item.getAsJsonObject();
                JsonObject ingredient = s.find("ingredients", "ingredientId", food.get("ingredientId").getAsInt());
                String name = ingredient == null ? "" : ingredient.get("name").getAsString();
                foods.add(obj("ingredientId", food.get("ingredientId"), "ingredientName", name, "name", name,
                        "weight", food.get("weight").getAsString(), "isMain", food.get("isMain")));
            }
            JsonArray steps = new JsonArray();
            List<JsonObject> all = rows(cb, "readySteps");
            all.addAll(rows(cb, "cookSteps"));
            for (int i = 0; i < all.size(); i++) {
                steps.add(obj("step", i + 1, "stepId", i + 1, "info", all.get(i).get("info").getAsString(),
                        "stepInfo", all.get(i).get("info").getAsString(), "image", all.get(i).get("image").getAsString()));
            }
            return obj("ingredientNodes", foods, "stepNodes", steps);
        });
        server.on("/Cookbook/getCookbookCurve", r -> {
            JsonObject guide = guide(cookbookWithCurve(s, r.getInt("cookbookId", 0)));
            return obj("nodes", guide.get("cookCurves"), "commonPoint", guide.get("commonPoint"), "hotpot", 0,
                    "cookbookId", r.getInt("cookbookId", 0));
        });
        server.on("/CookbookCurve/getAllCurve", r -> {
            JsonObject user = s.user(r);
            JsonObject cb = cookbookWithCurve(s, r.getInt("cookbookId", 0));
            int chosen = chosen(s, user, cb);
            String grade = r.get("grade", "");
            List<Integer> grades = r.ids("grade");
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String from = r.get("dateStart", "").trim();
            String to = r.get("dateEnd", "").trim();
            JsonObject guide = guide(cb);
            JsonArray lines = new JsonArray();
            lines.add(obj("cookingRecordId", 0, "title", "平台指导曲线", "commonPoint", guide.get("commonPoint"),
                    "stepPoint", guide.get("cookCurves"), "type", chosen == 0 ? 2 : 1, "isMe", 0, "shareUid", 0,
                    "createTime", Store.time(cb), "userImage", pick(s.find("users", "uid", cb.get("uid").getAsInt()), "image").get("image")));
            String earliest = today;
            for (Map.Entry<JsonObject, Integer> seen : visible(s, user, cb, r).entrySet()) {
                JsonObject record = seen.getKey();
                String day = day(record);
                earliest = day.compareTo(earliest) < 0 ? day : earliest;
                int id = record.get("cookingRecordId").getAsInt();
                if ((!grades.isEmpty() && !grades.contains(record.get("grade").getAsInt()))
                        || (!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)
                        || lines.size() >= 9) {
                    continue;
                }
                JsonObject owner = s.find("users", "uid", record.get("uid").getAsInt());
                boolean mine = seen.getValue() == 0;
                JsonObject curve = curve(s, record);
                lines.add(obj("cookingRecordId", id, "title", mine ? "我的烹饪曲线" : owner.get("nickName").getAsString() + "的烹饪曲线",
                        "commonPoint", curve.get("commonPoint"), "stepPoint", curve.get("cookCurves"), "type", id == chosen ? 2 : 0,
                        "isMe", mine ? 1 : 0, "shareUid", seen.getValue(), "createTime", Store.time(record),
                        "userImage", owner.get("image").getAsString()));
            }
            return obj("nodes", lines, "dateStart", from.isEmpty() ? earliest : from, "dateEnd", to.isEmpty() ? today : to,
                    "grade", grade, "isMe", r.getInt("isMe", 0), "friend", r.getInt("friend", 0), "iShare", r.getInt("iShare", 0));
        });
        server.on("/CookbookCurve/getCustomCurve", r -> {
            JsonObject user = s.user(r);
            JsonObject record = readable(s, user, r.getInt("cookingRecordId", 0));
            JsonObject curve = curve(s, record);
            curve.addProperty("commonPoint", readings(s, record));
            return obj("guideCurve", guide(cookbookOf(s, record)), "cookingCurve", curve,
                    "cookingRecordId", record.get("cookingRecordId"), "status", record.has("stepPoint") ? 1 : 0);
        });
        server.on("/CookbookCurve/submitCustomCurve", r -> {
            JsonObject user = s.user(r);
            JsonObject record = readable(s, user, r.getInt("cookingRecordId", 0));
            JsonArray steps = steps(r.get("stepPoint", ""));
            if (record.get("uid").getAsInt() != Store.uid(user)) {
                // a friend's record is edited as a copy of the user's own
                record = s.insert("cookingRecords", "cookingRecordId", obj("uid", Store.uid(user),
                        "cookbookId", record.get("cookbookId"), "score", record.get("score"), "grade", record.get("grade"),
                        "commonPoint", record.get("commonPoint").getAsString()));
            }
            record.add("stepPoint", steps);
            choose(s, user, record.get("cookbookId").getAsInt(), record.get("cookingRecordId").getAsInt());
            return obj("result", 1);
        });
        server.on("/CookbookCurve/submitCustomCurveNoEdit", r -> {
            JsonObject user = s.user(r);
            JsonObject record = readable(s, user, r.getInt("cookingRecordId", 0));
            choose(s, user, record.get("cookbookId").getAsInt(), record.get("cookingRecordId").getAsInt());
            return obj("cookingRecordId", record.get("cookingRecordId"));
        });
        server.on("/CookbookCurve/deleteCustomCurve", r -> {
            JsonObject user = s.user(r);
            JsonObject record = readable(s, user, r.getInt("cookingRecordId", 0));
            if (record.get("uid").getAsInt() == Store.uid(user)) {
                record.remove("stepPoint");
            }
            s.rows("curveChoices").removeIf(c -> c.get("uid").getAsInt() == Store.uid(user)
                    && c.get("cookbookId").getAsInt() == record.get("cookbookId").getAsInt());
            return obj("result", 1);
        });

        ApiServer.Handler submitRecord = r -> {
            JsonObject user = s.user(r);
            JsonObject cb = cookbookWithCurve(s, r.getInt("cookbookId", 0));
            String points = r.get("commonPoint", "").trim();
            if (!points.matches("\\d+(,\\d+)*")) {
                throw new ApiError(Store.REFUSED, "没有采集到锅具的温度数据，请连接锅具后烹饪");
            }
            int score = Math.max(0, Math.min(100, r.getInt("score", 0)));
            int grade = Math.max(1, (score + 19) / 20);
            int lower = 0;
            List<JsonObject> others = s.where("cookingRecords", "cookbookId", cb.get("cookbookId").getAsInt());
            for (JsonObject other : others) {
                lower += other.get("score").getAsInt() < score ? 1 : 0;
            }
            int percent = others.isEmpty() ? 100 : lower * 100 / others.size();
            JsonObject record = s.insert("cookingRecords", "cookingRecordId", obj("uid", Store.uid(user),
                    "cookbookId", cb.get("cookbookId"), "score", score, "grade", grade, "commonPoint", points,
                    "guideRecordId", r.getInt("cookingRecordId", 0)));
            cb.addProperty("cookCount", cb.get("cookCount").getAsInt() + 1);
            String link = "https://wap.cooker.example/record/" + record.get("cookingRecordId").getAsInt();
            return obj("cookingRecordId", record.get("cookingRecordId"), "grade", grade, "describe", GRADE_TEXT[grade],
                    "percent", percent, "percentText", "击败了" + percent + "%的厨友", "linkUrl", link, "linkUrlV2", link + "?v=2");
        };
        server.on("/User/submitCookingRecord", submitRecord);

        server.on("/CookingRecord/getCookingRecordInfoV2", r -> {
            JsonObject user = s.user(r);
            JsonObject record = readable(s, user, r.getInt("cookingRecordId", 0));
            JsonObject cb = cookbookOf(s, record);
            JsonObject data = obj("grade", record.get("grade"), "guideCurve", guide(cb), "cookingRecordId", record.get("cookingRecordId"),
                    "cookbookId", cb.get("cookbookId"), "cookingCurve", record.get("commonPoint").getAsString(),
                    "image", cb.get("image").getAsString(), "ckName", cb.get("ckName").getAsString());
            int chosen = chosen(s, user, cb);
            JsonObject custom = chosen == 0 ? null : s.find("cookingRecords", "cookingRecordId", chosen);
            if (custom != null && custom.has("stepPoint")) {
                data.add("customCurve", curve(s, custom));
            }
            return data;
        });
        server.on("/User/getCookingRecordInfo", r -> {
            JsonObject user = s.user(r);
            JsonObject record = readable(s, user, r.getInt("cookingRecordId", 0));
            JsonObject cb = cookbookOf(s, record);
            JsonObject data = pick(cb, "image,introduction,taste,craft");
            data.add("name", cb.get("ckName"));
            data.addProperty("time", Store.time(record));
            data.addProperty("linkUrl", "https://wap.cooker.example/record/" + record.get("cookingRecordId").getAsInt());
            data.addProperty("secondPageUrl", "https://wap.cooker.example/cookbook/" + cb.get("cookbookId").getAsInt() + "/steps");
            boolean planned = false;
            for (JsonObject plan : s.where("plans", "uid", Store.uid(user))) {
                planned |= plan.has("cookbookId") && plan.get("cookbookId").getAsInt() == cb.get("cookbookId").getAsInt();
            }
            data.addProperty("isEntryPlan", planned ? 1 : 0);
            data.add("toolNodes", array(rows(cb, "tools"), tool -> pick(tool, "cookerTypeId#,goodsTypeId#,image,name,time,toolName")));
            data.add("guideCurve", guide(cb));
            data.addProperty("cookingCurve", record.get("commonPoint").getAsString());
            data.add("grade", record.get("grade"));
            return data;
        });
        server.on("/CookingRecord/getCookingCourse", r -> {
            JsonObject user = s.user(r);
            List<JsonObject> records = newest(s.where("cookingRecords", "uid", Store.uid(user)));
            if (records.isEmpty()) {
                throw new ApiError(Store.NO_DATA, "还没有烹饪记录，快去做一道菜吧");
            }
            Map<String, List<JsonObject>> days = new LinkedHashMap<>();
            for (JsonObject record : records) {
                days.computeIfAbsent(day(record), d -> new ArrayList<>()).add(record);
            }
            List<JsonObject> course = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> day : days.entrySet()) {
                String d = day.getKey();
                course.add(obj("cookDate", d, "y", d.substring(0, 4), "m1", d.substring(5, 6), "m2", d.substring(6, 7),
                        "d1", d.substring(8, 9), "d2", d.substring(9, 10), "num", day.getValue().size(),
                        "image", cookbookOf(s, day.getValue().get(0)).get("image").getAsString()));
            }
            JsonObject data = page(course, r, row -> row);
            data.addProperty("totalNum", records.size());
            data.addProperty("linkUrl", "https://wap.cooker.example/course/" + Store.uid(user));
            return data;
        });
        server.on("/CookingRecord/getCookingCourseList", r -> {
            JsonObject user = s.user(r);
            String date = r.get("date", "").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject record : newest(s.where("cookingRecords", "uid", Store.uid(user)))) {
                if (date.isEmpty() || day(record).equals(date)) {
                    found.add(record);
                }
            }
            if (found.isEmpty()) {
                throw new ApiError(Store.NO_DATA, "这一天没有烹饪记录");
            }
            JsonObject data = page(found, r, record -> {
                JsonObject cb = cookbookOf(s, record);
                return obj("ckName", cb.get("ckName").getAsString(), "cookDate", Store.time(record), "cookbookId", cb.get("cookbookId"),
                        "cookingRecordId", record.get("cookingRecordId"), "grade", record.get("grade"), "image", cb.get("image").getAsString());
            });
            data.addProperty("date", date);
            return data;
        });

        server.on("/ShareCurve/getCookFriend", r -> {
            JsonObject user = s.user(r);
            readable(s, user, r.getInt("cookingRecordId", 0));
            List<JsonObject> friends = new ArrayList<>();
            for (JsonElement uid : user.getAsJsonArray("following")) {
                JsonObject friend = s.find("users", "uid", uid.getAsInt());
                if (friend != null) {
                    friends.add(friend);
                }
            }
            if (friends.isEmpty()) {
                throw new ApiError(Store.NO_DATA, "你还没有关注的厨友");
            }
            return nodes(friends, friend -> atUser(s, user, friend));
        });
        server.on("/ShareCurve/submitShareCurve", r -> {
            JsonObject user = s.user(r);
            JsonObject record = readable(s, user, r.getInt("cookingRecordId", 0));
            JsonObject friend = s.get("users", "uid", r.getInt("uid", 0));
            if (friend == user) {
                throw new ApiError(Store.REFUSED, "不能分享给自己");
            }
            int id = record.get("cookingRecordId").getAsInt();
            for (JsonObject share : s.where("curveShares", "cookingRecordId", id)) {
                if (share.get("toUid").getAsInt() == Store.uid(friend)) {
                    throw new ApiError(Store.REFUSED, "已经分享给" + friend.get("nickName").getAsString() + "了");
                }
            }
            s.insert("curveShares", "shareId", obj("fromUid", Store.uid(user), "toUid", Store.uid(friend),
                    "cookbookId", record.get("cookbookId"), "cookingRecordId", id));
            return obj("result", 1);
        });

        server.on("/User/submitCollectionData", r -> {
            JsonObject user = s.user(r);
            JsonObject cb = s.get("cookbooks", "cookbookId", r.getInt("cookbookId", 0));
            String points = r.get("commonPoint", "").trim();
            if (!points.matches("\\d+(,\\d+)*")) {
                throw new ApiError(Store.REFUSED, "没有可上传的温度数据");
            }
            JsonArray steps;
            try {
                steps = JsonParser.parseString(r.get("stepPoint", "")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ApiError(Store.REFUSED, "步骤数据格式错误");
            }
            if (cb.get("uid").getAsInt() == Store.uid(user)) {
                cb.addProperty("isCollection", 1);
            }
            JsonObject diagram = s.insert("tempDiagrams", "tempDiagramId", obj("uid", Store.uid(user),
                    "cookbookId", cb.get("cookbookId"), "commonPoint", points, "nodes", steps));
            return obj("tempDiagramId", String.valueOf(diagram.get("tempDiagramId").getAsInt()));
        });
        server.on("/Cookbook/getTempDiagramInfo", r -> {
            JsonObject diagram = s.get("tempDiagrams", "tempDiagramId", r.getInt("tempDiagramId", 0));
            return obj("commonPoint", diagram.get("commonPoint").getAsString(), "nodes",
                    array(rows(diagram, "nodes"), step -> pick(step, "describe,image,sourcePath,stepImage,stepTemp,stepTime")));
        });

        server.on("/BaseData/getCookbookGuidanceEvaluation", r -> nodes(s.rows("evaluationLevels"), level -> {
            JsonObject out = pick(level, "describe,tips");
            out.add("tagList", array(rows(level, "tags"), tag -> obj("name", tag.getAsJsonPrimitive("name").getAsString(), "isSystem", 1)));
            return out;
        }));
        server.on("/CookbookEvaluate/submitCookbookEvaluate", r -> {
            JsonObject user = s.user(r);
            JsonObject cb = s.get("cookbooks", "cookbookId", r.getInt("cookbookId", 0));
            int score = r.getInt("score", 0);
            if (score < 1 || score > 5) {
                throw new ApiError(Store.REFUSED, "请先给这道菜打分");
            }
            s.insert("evaluations", "evaluationId", obj("uid", Store.uid(user), "cookbookId", cb.get("cookbookId"),
                    "score", score, "tags", r.get("tagSerialize", ""), "proposal", r.get("proposal", "")));
            return obj("result", 1);
        });

        server.on("/Cookbook/getSimulatedCooking", r -> {
            JsonObject cb = cookbookWithCurve(s, s.settings.getAsJsonObject("simulation").get("cookbookId").getAsInt());
            JsonObject guide = guide(cb);
            // the sample cook runs a few degrees off the curve, more on every tenth second
            StringBuilder cooked = new StringBuilder();
            String[] points = guide.get("commonPoint").getAsString().split(",");
            int onCurve = 0;
            for (int i = 0; i < points.length; i++) {
                int off = i % 10 == 0 ? 12 : 3;
                cooked.append(i > 0 ? "," : "").append(Integer.parseInt(points[i]) + off);
                onCurve += off <= 5 ? 1 : 0;
            }
            return obj("guideCurve", guide, "cookingCurve", cooked.toString(), "grade", Math.max(1, (onCurve * 100 / points.length + 19) / 20));
        });
        server.on("/Version/getLastFirmware", r -> {
            JsonObject firmware = s.find("firmwares", "cookerId", r.getInt("cookerId", 0));
            if (firmware == null) {
                throw new ApiError(Store.NO_DATA, "该型号锅具暂无固件");
            }
            JsonObject data = pick(firmware, "firmwareName,firmwareNo,cookerId#");
            data.addProperty("url", server.baseUrl() + ApiServer.FIRMWARE_FILES + firmware.get("file").getAsString());
            return data;
        });
        server.on("/Version/submitFirmwareNo", r -> {
            JsonObject user = s.user(r);
            user.addProperty("firmwareName", r.get("firmwareName", ""));
            user.addProperty("firmwareNo", r.get("firmwareNo", ""));
            JsonObject latest = s.find("firmwares", "firmwareName", r.get("firmwareName", ""));
            String latestNo = latest == null ? r.get("firmwareNo", "") : latest.get("firmwareNo").getAsString();
            return obj("hasNewVersion", latestNo.equals(r.get("firmwareNo", "")) ? 0 : 1, "versionNo", latestNo);
        });

        server.on("/Ingredient/getIngredientTypeList", r -> {
            JsonObject data = nodes(s.rows("ingredientTypes"), type -> pick(type, "ingredientTypeId#,name"));
            data.addProperty("isSingle", 0);
            return data;
        });
        server.on("/Ingredient/getIngredientList", r -> {
            int type = r.getInt("ingredientTypeId", 0);
            List<JsonObject> found = type == 0 ? s.rows("ingredients") : s.where("ingredients", "ingredientTypeId", type);
            JsonObject data = page(found, r, CookApi::ingredient);
            data.addProperty("ingredientTypeId", type);
            return data;
        });
        server.on("/Cookbook/getIntelligenceCookbookList", r -> {
            List<Integer> chosen = r.ids("ingredientIdSerialize");
            if (chosen.isEmpty()) {
                throw new ApiError(Store.REFUSED, "请先选择食材");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject cb : s.rows("cookbooks")) {
                for (JsonObject food : rows(cb, "ingredients")) {
                    if (chosen.contains(food.get("ingredientId").getAsInt())) {
                        found.add(cb);
                        break;
                    }
                }
            }
            JsonObject data = page(found, r, cb -> {
                int type = cb.getAsJsonArray("curve").size() > 0 ? 1 : 2;
                JsonObject out = obj("cookbookId", cb.get("cookbookId"), "name", cb.get("ckName").getAsString(), "title", cb.get("feature").getAsString(),
                        "image", cb.get("image").getAsString(), "type", type, "cookType", type);
                JsonArray curve = cb.getAsJsonArray("curve");
                out.addProperty("time", curve.size() == 0 ? "" : (curve.get(curve.size() - 1).getAsJsonObject().get("time").getAsInt() + 59) / 60 + "分钟");
                return out;
            });
            data.addProperty("ingredientIdSerialize", r.get("ingredientIdSerialize", ""));
            return data;
        });
        server.on("/Cookbook/getDIYCookbookList", r -> {
            String tastes = r.get("tasteCraftTypeId", "");
            int meat = r.getInt("meatNum", 0), vegetable = r.getInt("vegetableNum", 0), soup = r.getInt("soupNum", 0);
            if (meat + vegetable + soup == 0) {
                throw new ApiError(Store.REFUSED, "请至少选择一道菜");
            }
            return obj("meat", diy(s, r, MEAT, new ArrayList<>(), meat), "vegetable", diy(s, r, VEGETABLE, new ArrayList<>(), vegetable),
                    "soup", diy(s, r, SOUP, new ArrayList<>(), soup), "tasteCraftTypeId", tastes, "meatNum", meat,
                    "vegetableNum", vegetable, "soupNum", soup, "cookbookType", r.getInt("cookbookType", 0));
        });
        server.on("/Cookbook/delDIYCookbook", r -> {
            JsonArray other = diy(s, r, r.getInt("type", 0), r.ids("cookbookId"), 1);
            if (other.size() == 0) {
                throw new ApiError(Store.NO_DATA, "没有可以替换的菜谱了");
            }
            return pick(other.get(0).getAsJsonObject(), "cookbookId#,image,ckName");
        });
    }

    private static JsonObject cookbookWithCurve(Store s, int cookbookId) throws ApiError {
        JsonObject cb = s.get("cookbooks", "cookbookId", cookbookId);
        if (cb.getAsJsonArray("curve").size() == 0) {
            throw new ApiError(Store.NO_DATA, "该菜谱暂无温度曲线");
        }
        return cb;
    }

    private static JsonObject cookbookOf(Store s, JsonObject record) {
        return s.find("cookbooks", "cookbookId", record.get("cookbookId").getAsInt());
    }

    /** One temperature a second along the points (time, temperature), straight between them. */
    private static String sampled(List<int[]> points) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i + 1 < points.size(); i++) {
            int[] a = points.get(i), b = points.get(i + 1);
            for (int t = a[0]; t < b[0]; t++) {
                out.append(out.length() > 0 ? "," : "").append(a[1] + (b[1] - a[1]) * (t - a[0]) / (b[0] - a[0]));
            }
        }
        if (!points.isEmpty()) {
            out.append(out.length() > 0 ? "," : "").append(points.get(points.size() - 1)[1]);
        }
        return out.toString();
    }

    /** A cookbook's guide curve as Common.GuideCurve: its samples and a node at each point, told by the steps. */
    static JsonObject guide(JsonObject cb) {
        List<int[]> points = new ArrayList<>();
        JsonArray nodes = new JsonArray();
        List<JsonObject> steps = rows(cb, "cookSteps");
        List<JsonObject> curve = rows(cb, "curve");
        for (int i = 0; i < curve.size(); i++) {
            int time = curve.get(i).get("time").getAsInt(), temp = curve.get(i).get("temperature").getAsInt();
            points.add(new int[]{time, temp});
            String text = i < steps.size() ? steps.get(i).get("info").getAsString() : "保持" + temp + "℃";
            nodes.add(node(i + 1, time, temp, text, i < steps.size() ? steps.get(i).get("image").getAsString() : ""));
        }
        return obj("commonPoint", sampled(points), "cookCurves", nodes, "cookingRecordId", 0, "hotpot", 0);
    }

    private static JsonObject node(int ordinal, int time, int temp, String text, String image) {
        return obj("ordinal", ordinal, "stepTime", time, "stepTemp", temp, "time", time, "temperature", temp,
                "targetTemperature", temp, "timePoint", time, "describe", text, "description", text, "tip", text,
                "image", image, "pic", image, "isVoice", 0);
    }

    /** The curve a record is cooked along: its custom steps, else its cookbook's guide. */
    private static JsonObject curve(Store s, JsonObject record) {
        JsonObject guide = guide(cookbookOf(s, record));
        guide.add("cookingRecordId", record.get("cookingRecordId"));
        if (!record.has("stepPoint")) {
            return guide;
        }
        List<JsonObject> guideNodes = rows(guide, "cookCurves");
        List<int[]> points = new ArrayList<>();
        JsonArray nodes = new JsonArray();
        for (JsonObject step : rows(record, "stepPoint")) {
            int i = nodes.size(), time = step.get("stepTime").getAsInt(), temp = step.get("stepTemp").getAsInt();
            points.add(new int[]{time, temp});
            JsonObject told = i < guideNodes.size() ? guideNodes.get(i) : null;
            nodes.add(node(i + 1, time, temp, told == null ? "保持" + temp + "℃" : told.get("describe").getAsString(),
                    told == null ? "" : told.get("image").getAsString()));
        }
        guide.addProperty("commonPoint", sampled(points));
        guide.add("cookCurves", nodes);
        return guide;
    }

    /** The pot's readings of a record. */
    private static String readings(Store s, JsonObject record) {
        return record.get("commonPoint").getAsString();
    }

    /** The custom steps of a submitted curve: a list of stepTime and stepTemp, times rising. */
    private static JsonArray steps(String json) throws ApiError {
        JsonArray out = new JsonArray();
        try {
            int last = -1;
            for (JsonElement item : JsonParser.parseString(json).getAsJsonArray()) {
                int time = item.getAsJsonObject().get("stepTime").getAsInt();
                int temp = item.getAsJsonObject().get("stepTemp").getAsInt();
                if (time <= last || temp < 0 || temp > 300) {
                    throw new ApiError(Store.REFUSED, "曲线的时间须逐步增加，温度在0到300℃之间");
                }
                last = time;
                out.add(obj("ordinal", out.size() + 1, "stepTime", time, "stepTemp", temp));
            }
        } catch (RuntimeException e) {
            throw new ApiError(Store.REFUSED, "曲线数据格式错误");
        }
        if (out.size() == 0) {
            throw new ApiError(Store.REFUSED, "曲线数据格式错误");
        }
        return out;
    }

    /** The record, when the user may read it: their own, a followed cook's, or one shared with them. */
    private static JsonObject readable(Store s, JsonObject user, int cookingRecordId) throws ApiError {
        JsonObject record = s.find("cookingRecords", "cookingRecordId", cookingRecordId);
        if (record == null) {
            throw new ApiError(Store.REFUSED, "烹饪记录不存在");
        }
        int owner = record.get("uid").getAsInt();
        if (owner != Store.uid(user) && !Store.has(user, "following", owner) && sharer(s, user, record) == 0) {
            throw new ApiError(Store.REFUSED, "无权查看这条烹饪记录");
        }
        return record;
    }

    private static int sharer(Store s, JsonObject user, JsonObject record) {
        for (JsonObject share : s.where("curveShares", "cookingRecordId", record.get("cookingRecordId").getAsInt())) {
            if (share.get("toUid").getAsInt() == Store.uid(user)) {
                return share.get("fromUid").getAsInt();
            }
        }
        return 0;
    }

    /**
     * The cookbook's records the filter lets the user see, newest first, each with who shared it
     * (0 for the user's own): isMe their own, friend those of cooks they follow, iShare those shared with them.
     */
    private static Map<JsonObject, Integer> visible(Store s, JsonObject user, JsonObject cb, ApiServer.Request r) {
        Map<JsonObject, Integer> out = new LinkedHashMap<>();
        for (JsonObject record : newest(s.where("cookingRecords", "cookbookId", cb.get("cookbookId").getAsInt()))) {
            int owner = record.get("uid").getAsInt();
            int sharer = sharer(s, user, record);
            if (r.getInt("isMe", 0) == 1 && owner == Store.uid(user)) {
                out.put(record, 0);
            } else if (r.getInt("iShare", 0) == 1 && sharer != 0) {
                out.put(record, sharer);
            } else if (r.getInt("friend", 0) == 1 && owner != Store.uid(user) && Store.has(user, "following", owner)) {
                out.put(record, owner);
            }
        }
        return out;
    }

    private static int chosen(Store s, JsonObject user, JsonObject cb) {
        for (JsonObject choice : s.where("curveChoices", "uid", Store.uid(user))) {
            if (choice.get("cookbookId").getAsInt() == cb.get("cookbookId").getAsInt()) {
                return choice.get("cookingRecordId").getAsInt();
            }
        }
        return 0;
    }

    private static void choose(Store s, JsonObject user, int cookbookId, int cookingRecordId) {
        s.rows("curveChoices").removeIf(c -> c.get("uid").getAsInt() == Store.uid(user) && c.get("cookbookId").getAsInt() == cookbookId);
        s.rows("curveChoices").add(obj("uid", Store.uid(user), "cookbookId", cookbookId, "cookingRecordId", cookingRecordId));
    }

    private static String day(JsonObject row) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(row.get("created").getAsLong()));
    }

    private static JsonObject atUser(Store s, JsonObject viewer, JsonObject other) {
        JsonObject out = UserApi.byUser(s, new JsonObject(), Store.uid(other));
        out.addProperty("isMe", Store.uid(other) == Store.uid(viewer) ? 1 : 0);
        out.addProperty("isFollow", Store.has(viewer, "following", Store.uid(other)) ? 1 : 0);
        out.addProperty("createTime", Store.time(other));
        out.addProperty("typeText", pick(other, "signature").get("signature").getAsString());
        return out;
    }

    private static JsonObject ingredient(JsonObject ingredient) {
        String image = "https://img.cooker.example/ingredient/" + ingredient.get("ingredientId").getAsInt() + ".jpg";
        JsonObject out = pick(ingredient, "ingredientId#,name");
        out.add("id", out.get("ingredientId"));
        out.addProperty("image", image);
        out.addProperty("imageUrl", image);
        out.addProperty("description", "");
        out.addProperty("introduction", "");
        return out;
    }

    /** The dish kind of a cookbook: soup, else vegetable when a main ingredient is one, else meat. */
    private static int kind(Store s, JsonObject cb) {
        if (Store.has(cb, "types", 12)) {
            return SOUP;
        }
        int kind = MEAT;
        for (JsonObject food : rows(cb, "ingredients")) {
            JsonObject ingredient = s.find("ingredients", "ingredientId", food.get("ingredientId").getAsInt());
            if (food.get("isMain").getAsInt() == 1 && ingredient != null && ingredient.get("ingredientTypeId").getAsInt() == 1) {
                kind = VEGETABLE;
            }
        }
        return kind;
    }

    /** Up to count cookbooks of the kind fitting the request's tastes, leaving out the given ids. */
    private static JsonArray diy(Store s, ApiServer.Request r, int kind, List<Integer> without, int count) {
        List<Integer> tastes = r.ids("tasteCraftTypeId");
        JsonArray out = new JsonArray();
        for (JsonObject cb : s.rows("cookbooks")) {
            boolean tasted = tastes.isEmpty();
            for (int taste : tastes) {
                tasted |= Store.has(cb, "tasteCraftTypes", taste);
            }
            if (out.size() < count && tasted && kind(s, cb) == kind && !without.contains(cb.get("cookbookId").getAsInt())) {
                out.add(pick(cb, "cookbookId#,ckName,image"));
            }
        }
        return out;
    }
}
