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
import java.util.TreeMap;
import java.util.function.Predicate;

import server.ApiServer.ApiError;
import server.ApiServer.Request;

import static server.ApiServer.array;
import static server.ApiServer.listed;
import static server.ApiServer.newest;
import static server.ApiServer.nodes;
import static server.ApiServer.obj;
import static server.ApiServer.pick;

/**
 * The user's own things: collections, footprints, plans, shopping list, wallet, points and addresses.
 * Tables: collections and footprints {uid, cookbookId}; plans {cookbookPlanId, uid, cookbookId,
 * planTime "yyyy-MM-dd", ticked: [ingredientId]}; a cookbook's comments (cookbookComments, answered by their replies),
 * status (1 released, 0 in review, 3 rejected; 1 when absent) and isCollection (its curve data
 * collected); currency {uid, kind "currency"|"rewards", amount (+ income, - withdrawal), remark,
 * status (1 pending, 4 paid, 2 refused)}; integrals {uid, amount, remark}; goods; exchanges;
 * addresses; regions.
 */
final class MineApi {

    private static final String CURRENCY = "currency";
    private static final String REWARDS = "rewards";

    static void register(ApiServer server) {
        Store s = server.store;

        // Collections and footprints.
        server.on("/Collection/getCollectionList", r -> listed(searched(s, s.where("collections", "uid", Store.uid(s.user(r))), r), r, row -> collectCook(s, row), "暂无收藏"));
        server.on("/Footprint/getFootprintList", r -> listed(searched(s, s.where("footprints", "uid", Store.uid(s.user(r))), r), r, row -> collectCook(s, row), "暂无浏览足迹"));
        server.on("/Footprint/deleteCookbookFootprint", r -> {
            int uid = Store.uid(s.user(r));
            s.rows("footprints").removeIf(row -> row.get("uid").getAsInt() == uid);
            return new JsonObject();
        });

        // Curve data collection of the user's own smart cookbooks.
        server.on("/Cookbook/getUserCookbookList", r -> {
            int collected = r.getInt("isCollection", 0);
            return listed(mine(s, r, cb -> smart(cb) && flag(cb, "isCollection") == collected), r, cb -> pick(cb, "cookbookId#,ckName,image"), "暂无菜谱");
        });
        server.on("/Cookbook/getUserCookbookCount", r -> obj("totalCount", mine(s, r, MineApi::smart).size(),
                "collectionCount", mine(s, r, cb -> smart(cb) && flag(cb, "isCollection") == 1).size()));

        // The user's cookbooks, by kind (smart ones have a curve) and state.
        server.on("/Cookbook/getMyCookbookCount", r -> obj(
                "intelligenceCookbookNum", mine(s, r, MineApi::smart).size(),
                "intelligenceHasMessage", mine(s, r, cb -> smart(cb) && pending(s, cb)).size(),
                "ordinaryCookbookNum", mine(s, r, cb -> !smart(cb)).size(),
                "ordinaryHasMessage", mine(s, r, cb -> !smart(cb) && pending(s, cb)).size(),
                "ordinaryCookbookNumRelease", mine(s, r, cb -> !smart(cb) && status(cb) == 1).size()));
        server.on("/Cookbook/getCookbookCountByUid", r -> {
            int uid = s.get("users", "uid", r.getInt("uid", 0)).get("uid").getAsInt();
            return obj("intelligenceCookbookNum", byUid(s, uid, r, cb -> smart(cb) && status(cb) == 1).size(),
                    "ordinaryCookbookNum", byUid(s, uid, r, cb -> !smart(cb) && status(cb) == 1).size());
        });
        server.on("/Cookbook/getMyOrdinaryCookbookRelease", r -> {
            int status = r.getInt("status", 1);
            return cookbooks(s, r, mine(s, r, cb -> !smart(cb) && status(cb) == status));
        });
        server.on("/Cookbook/getMyOrdinaryCookbookNotReply", r -> cookbooks(s, r, mine(s, r, cb -> !smart(cb) && pending(s, cb))));
        server.on("/Cookbook/getOrdinaryCookbookReleaseByUid", r ->
                cookbooks(s, r, byUid(s, s.get("users", "uid", r.getInt("uid", 0)).get("uid").getAsInt(), r, cb -> !smart(cb) && status(cb) == 1)));
        server.on("/Cookbook/getIntelligenceCookbookReleaseByUid", r ->
                cookbooks(s, r, byUid(s, s.get("users", "uid", r.getInt("uid", 0)).get("uid").getAsInt(), r, cb -> smart(cb) && status(cb) == 1)));
        server.on("/Cookbook/getMyIntelligenceCookbookNotCollected", r -> cookbooks(s, r, mine(s, r, cb -> smart(cb) && flag(cb, "isCollection") == 0)));
        server.on("/Cookbook/getMyIntelligenceCookbookCollected", r -> cookbooks(s, r, mine(s, r, cb -> smart(cb) && flag(cb, "isCollection") == 1)));
        server.on("/Cookbook/getMyIntelligenceCookbookRelease", r -> cookbooks(s, r, mine(s, r, cb -> smart(cb) && status(cb) == 1)));
        server.on("/Cookbook/getMyIntelligenceCookbookNotReply", r -> cookbooks(s, r, mine(s, r, cb -> smart(cb) && pending(s, cb))));
        server.on("/Cookbook/getMyIntelligenceCookbookReplied", r ->
                cookbooks(s, r, mine(s, r, cb -> smart(cb) && !pending(s, cb) && commented(s, cb))));
        server.on("/Opus/getMyOpusLis", r -> {
            List<JsonObject> works = newest(s.where("opus", "uid", Store.uid(s.user(r))));
            JsonObject data = listed(works, r, op -> {
                JsonObject out = pick(op, "opusId#,image,examineRemark");
                out.addProperty("status", op.has("status") ? op.get("status").getAsInt() : 1);
                return out;
            }, "暂无作品");
            data.addProperty("title", "我的作品（" + works.size() + "）");
            return data;
        });

        // The cook plan and its shopping list, grouped by plan day.
        server.on("/User/getUserCookbookPlanV2", r -> listed(days(s, s.user(r)), r, day -> planGroup(s, day), "暂无计划"));
        server.on("/User/getUserIngredientListV2", r -> listed(days(s, s.user(r)), r, day -> foodGroup(s, day), "暂无需要购买的食材"));
        server.on("/User/submitPlanIngredientStatusV2", r -> {
            JsonObject user = s.user(r);
            JsonArray items;
            try {
                items = JsonParser.parseString(r.get("ingredientIdSerialize", "")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ApiError(Store.REFUSED, "食材数据有误");
            }
            for (JsonElement item : items) {
                JsonObject plan = ownPlan(s, user, item.getAsJsonObject().get("cookbookPlanId").getAsInt());
                Store.toggle(plan, "ticked", item.getAsJsonObject().get("ingredientId").getAsInt());
            }
            return obj("verifyResult", 0);
        });
        server.on("/User/submitPlanIngredientStatus", r -> {
            JsonObject user = s.user(r);
            List<JsonObject> plans = where(s.where("plans", "uid", Store.uid(user)), p -> p.get("cookbookId").getAsInt() == r.getInt("cookbookId", 0));
            if (plans.isEmpty()) {
                throw new ApiError(Store.REFUSED, "该菜谱不在计划中");
            }
            for (JsonObject plan : plans) {
                JsonArray ticked = new JsonArray();
                r.ids("ingredientIdSerialize").forEach(ticked::add);
                plan.add("ticked", ticked);
            }
            return obj("verifyResult", 0);
        });
        server.on("/User/mergeUserIngredientListV2", r -> {
            JsonObject user = s.user(r);
            String day = r.get("planTime", "");
            List<JsonObject> plans = where(s.where("plans", "uid", Store.uid(user)), p -> p.get("planTime").getAsString().equals(day));
            if (plans.isEmpty()) {
                throw new ApiError(Store.REFUSED, "该日没有计划");
            }
            JsonObject data = foodGroup(s, obj("planTime", day, "plans", array(plans, p -> p)));
            Map<Integer, JsonObject> merged = new LinkedHashMap<>();
            for (JsonObject plan : plans) {
                JsonObject cb = s.get("cookbooks", "cookbookId", plan.get("cookbookId").getAsInt());
                for (JsonElement element : cb.getAsJsonArray("ingredients")) {
                    JsonObject used = element.getAsJsonObject();
                    int id = used.get("ingredientId").getAsInt();
                    boolean ticked = Store.has(plan, "ticked", id);
                    JsonObject row = merged.computeIfAbsent(id, k -> obj("ingredientId", k, "ingredientName", name(s, k), "name", name(s, k),
                            "weight", "", "count", 0, "relevanceNum", 0, "ingredientMergeList", new JsonArray()));
                    row.addProperty("weight", (row.get("weight").getAsString().isEmpty() ? "" : row.get("weight").getAsString() + "+")
                            + used.get("weight").getAsString());
                    row.addProperty("count", row.get("count").getAsInt() + 1);
                    row.addProperty("relevanceNum", row.get("relevanceNum").getAsInt() + (ticked ? 0 : 1));
                    row.getAsJsonArray("ingredientMergeList").add(obj("cookbookId", cb.get("cookbookId"),
                            "cookbookPlanId", plan.get("cookbookPlanId"), "isDelete", ticked ? 1 : 0, "status", ticked ? 1 : 0));
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : merged.values()) {
                row.add("ingredientMerges", row.get("ingredientMergeList"));
                list.add(row);
            }
            data.add("ingredientList", list);
            return data;
        });
        server.on("/CookbookPlan/delCookbookPlanByTime", r -> {
            int uid = Store.uid(s.user(r));
            String day = r.get("planTime", "");
            if (!s.rows("plans").removeIf(p -> p.get("uid").getAsInt() == uid && p.get("planTime").getAsString().equals(day))) {
                throw new ApiError(Store.REFUSED, "该日没有计划");
            }
            return new JsonObject();
        });
        server.on("/CookbookPlan/delCookbookPlanByCookbookID", r -> {
            int uid = Store.uid(s.user(r));
            String day = r.get("planTime", "");
            int cookbookId = r.getInt("cookbookId", 0);
            if (!s.rows("plans").removeIf(p -> p.get("uid").getAsInt() == uid && p.get("cookbookId").getAsInt() == cookbookId
                    && (day.isEmpty() || p.get("planTime").getAsString().equals(day)))) {
                throw new ApiError(Store.REFUSED, "计划中没有这道菜");
            }
            return new JsonObject();
        });
        server.on("/CookbookPlan/clearCookbookPlan", r -> {
            int uid = Store.uid(s.user(r));
            s.rows("plans").removeIf(p -> p.get("uid").getAsInt() == uid);
            return new JsonObject();
        });

        // The wallet: cash balance and rewards, income and withdrawals.
        server.on("/Currency/getMyWallet", r -> {
            JsonObject user = s.user(r);
            JsonObject wallet = s.settings.getAsJsonObject("wallet");
            float currency = balance(s, user, CURRENCY);
            float rewards = balance(s, user, REWARDS);
            int income = 0;
            for (JsonObject row : s.where("currency", "uid", Store.uid(user))) {
                income += Math.max(0, row.get("amount").getAsInt());
            }
            JsonObject data = pick(wallet, "withdrawalsTips,articleTitle,articleContent,amountArr");
            data.addProperty("uid", Store.uid(user));
            data.addProperty("currency", currency);
            data.addProperty("rewards", rewards);
            data.addProperty("total", currency + rewards);
            data.addProperty("totalIncome", income);
            return data;
        });
        server.on("/Currency/getIntegralList", r -> listed(newest(s.where("currency", "uid", Store.uid(s.user(r)))), r, row -> {
            JsonObject out = pick(row, "currencyExchangeId#,amount#,remark");
            out.addProperty("date", Store.time(row));
            out.addProperty("status", statusText(row));
            out.add("subList", new JsonArray());
            return out;
        }, "暂无明细"));
        server.on("/Currency/exchange", r -> {
            JsonObject user = s.user(r);
            int amount = r.getInt("amount", 0);
            if (amount <= 0) {
                throw new ApiError(Store.REFUSED, "请选择提现金额");
            }
            if (amount > balance(s, user, CURRENCY)) {
                throw new ApiError(Store.REFUSED, "您的当前余额不足！");
            }
            s.insert("currency", "currencyExchangeId", obj("uid", Store.uid(user), "kind", CURRENCY, "amount", -amount,
                    "remark", "提现到银行卡", "status", 1));
            return new JsonObject();
        });
        server.on("/Currency/submitWechatWithdrawals", r -> {
            JsonObject user = s.user(r);
            if (r.get("openid", "").isEmpty() || "null".equals(r.get("openid"))) {
                throw new ApiError(Store.REFUSED, "微信授权失败，请重试");
            }
            int rewards = (int) balance(s, user, REWARDS);
            if (rewards < 1) {
                throw new ApiError(Store.REFUSED, "可提现金额小于1元");
            }
            s.insert("currency", "currencyExchangeId", obj("uid", Store.uid(user), "kind", REWARDS, "amount", -rewards,
                    "remark", "提现到微信", "status", 1, "openid", r.get("openid")));
            return obj("result", 1);
        });
        server.on("/Currency/getExchangeInfo", r -> {
            JsonObject row = own(s, r, "currency", "currencyExchangeId");
            int status = row.get("status").getAsInt();
            return obj("amount", Math.abs(row.get("amount").getAsInt()), "createTime", Store.time(row),
                    "payTime", status == 4 ? Store.time(row) : "", "payRemark", statusText(row),
                    "failReason", row.has("failReason") ? row.get("failReason").getAsString() : "", "status", status);
        });

        // Points and the points shop.
        server.on("/Integral/getMyIntegral", r -> obj("integral", points(s, s.user(r)), "linkUrl", s.settings.getAsJsonObject("wallet").get("integralUrl").getAsString()));
        server.on("/Integral/getIntegralList", r -> {
            JsonObject user = s.user(r);
            JsonObject data = listed(newest(s.where("integrals", "uid", Store.uid(user))), r, row -> {
                JsonObject out = pick(row, "amount#,remark");
                out.addProperty("date", Store.time(row));
                return out;
            }, "暂无积分记录");
            data.addProperty("totalIntegral", points(s, user));
            data.addProperty("linkUrl", s.settings.getAsJsonObject("wallet").get("integralUrl").getAsString());
            return data;
        });
        server.on("/Goods/getGiftList", r -> listed(s.rows("goods"), r, g -> pick(g, "goodsId#,goodsName,image,exchangeIntegral#,isCoupon#,marketPrice,storeCount#"), "暂无礼品"));
        server.on("/Goods/getGiftInfo", r -> pick(s.get("goods", "goodsId", r.getInt("goodsId", 0)),
                "goodsId#,goodsName,goodsRemark,exchangeTips,marketPrice,image,storeCount#,exchangeIntegral#,isFictitious#,tips"));
        server.on("/Integral/exchange", r -> {
            JsonObject user = s.user(r);
            JsonObject goods = s.get("goods", "goodsId", r.getInt("goodsId", 0));
            if (goods.get("storeCount").getAsInt() <= 0) {
                throw new ApiError(Store.REFUSED, "该礼品已兑完");
            }
            JsonObject address = null;
            if (goods.get("isFictitious").getAsInt() == 0) {
                address = s.find("addresses", "addressId", r.getInt("addressId", 0));
                if (address == null || address.get("uid").getAsInt() != Store.uid(user)) {
                    throw new ApiError(Store.REFUSED, "请选择收货地址");
                }
            }
            int cost = goods.get("exchangeIntegral").getAsInt();
            if (points(s, user) < cost) {
                throw new ApiError(Store.REFUSED, "当前积分不足!");
            }
            goods.addProperty("storeCount", goods.get("storeCount").getAsInt() - 1);
            s.insert("integrals", "integralId", obj("uid", Store.uid(user), "amount", -cost, "remark", "兑换" + goods.get("goodsName").getAsString()));
            JsonObject order = obj("uid", Store.uid(user), "goodsId", goods.get("goodsId"), "integral", cost,
                    "consignee", address == null ? "" : address.get("consignee").getAsString(),
                    "mobile", address == null ? "" : address.get("mobile").getAsString(),
                    "address", address == null ? "" : fullAddress(s, address), "statusId", goods.get("isFictitious").getAsInt() == 1 ? 2 : 1,
                    "endTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L)));
            s.insert("exchanges", "orderId", order);
            order.addProperty("orderSn", String.format("JF%08d", order.get("orderId").getAsInt()));
            return obj("result", 1, "describe", "兑换成功", "orderId", order.get("orderId"), "orderSn", order.get("orderSn"),
                    "couponTips", pick(goods, "exchangeTips").get("exchangeTips"), "tips", pick(goods, "tips").get("tips"),
                    "endTime", order.get("endTime"));
        });
        server.on("/Integral/getExchangeList", r -> listed(newest(s.where("exchanges", "uid", Store.uid(s.user(r)))), r, order -> {
            JsonObject goods = s.find("goods", "goodsId", order.get("goodsId").getAsInt());
            JsonObject out = pick(goods, "goodsName,image,isCoupon#");
            out.add("orderId", order.get("orderId"));
            out.add("integral", order.get("integral"));
            out.addProperty("date", Store.time(order));
            out.addProperty("status", orderStatus(order));
            return out;
        }, "暂无兑换记录"));
        server.on("/Integral/getExchangeInfo", r -> {
            JsonObject user = s.user(r);
            JsonObject order = own(s, r, "exchanges", "orderId");
            JsonObject goods = s.find("goods", "goodsId", order.get("goodsId").getAsInt());
            JsonObject out = pick(goods, "goodsName,image,goodsId#,tips");
            out.add("couponTips", pick(goods, "exchangeTips").get("exchangeTips"));
            out.addProperty("isOnline", goods == null ? 0 : 1);
            JsonObject shown = pick(order, "consignee,mobile,address,orderSn,integral#,statusId#,endTime");
            shown.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
            out.addProperty("status", orderStatus(order));
            out.addProperty("statusImage", "");
            out.addProperty("userIntegral", points(s, user));
            out.addProperty("date", Store.time(order));
            out.addProperty("failReason", "");
            return out;
        });

        // Addresses.
        server.on("/UserAddress/getAddressList", r -> {
            List<JsonObject> rows = new ArrayList<>(s.where("addresses", "uid", Store.uid(s.user(r))));
            rows.sort((a, b) -> b.get("isDefault").getAsInt() - a.get("isDefault").getAsInt());
            return listed(rows, r, a -> address(s, a), "暂无收货地址");
        });
        server.on("/UserAddress/getAddressInfo", r -> {
            JsonObject a = own(s, r, "addresses", "addressId");
            JsonObject out = pick(a, "addressId#,consignee,mobile,provinceId#,cityId#,districtId#,address,isDefault#");
            out.addProperty("provinceStr", region(s, a.get("provinceId").getAsInt()));
            out.addProperty("cityStr", region(s, a.get("cityId").getAsInt()));
            out.addProperty("districtStr", region(s, a.get("districtId").getAsInt()));
            return out;
        });
        server.on("/UserAddress/getDefaultAddressInfo", r -> {
            JsonObject found = null;
            for (JsonObject a : s.where("addresses", "uid", Store.uid(s.user(r)))) {
                found = a.get("isDefault").getAsInt() == 1 || found == null ? a : found;
            }
            if (found == null) {
                throw new ApiError(Store.NO_DATA, "请先添加收货地址");
            }
            return address(s, found);
        });
        server.on("/UserAddress/submitAddress", r -> {
            JsonObject user = s.user(r);
            if (r.get("consignee", "").trim().isEmpty() || r.get("address", "").trim().isEmpty()) {
                throw new ApiError(Store.REFUSED, "请填写收货人和详细地址");
            }
            if (!r.get("mobile", "").trim().matches("1\\d{10}")) {
                throw new ApiError(Store.REFUSED, "请输入正确的手机号");
            }
            for (String level : new String[]{"provinceId", "cityId", "districtId"}) {
                if (region(s, r.getInt(level, 0)).isEmpty()) {
                    throw new ApiError(Store.REFUSED, "请选择所在地区");
                }
            }
            JsonObject a = r.getInt("addressId", 0) == 0 ? null : own(s, r, "addresses", "addressId");
            if (a == null) {
                a = s.insert("addresses", "addressId", obj("uid", Store.uid(user),
                        "isDefault", s.where("addresses", "uid", Store.uid(user)).isEmpty() ? 1 : 0));
            }
            for (String field : new String[]{"consignee", "mobile", "address"}) {
                a.addProperty(field, r.get(field).trim());
            }
            for (String field : new String[]{"provinceId", "cityId", "districtId"}) {
                a.addProperty(field, r.getInt(field, 0));
            }
            return obj("result", 1);
        });
        server.on("/UserAddress/deleteAddress", r -> {
            JsonObject a = own(s, r, "addresses", "addressId");
            s.rows("addresses").remove(a);
            List<JsonObject> left = s.where("addresses", "uid", a.get("uid").getAsInt());
            if (a.get("isDefault").getAsInt() == 1 && !left.isEmpty()) {
                left.get(0).addProperty("isDefault", 1);
            }
            return obj("result", 1);
        });
        server.on("/UserAddress/setDefaultAddress", r -> {
            JsonObject a = own(s, r, "addresses", "addressId");
            for (JsonObject other : s.where("addresses", "uid", a.get("uid").getAsInt())) {
                other.addProperty("isDefault", other == a ? 1 : 0);
            }
            return obj("result", 1);
        });
    }

    /** The row of table with the request's id field, refused unless it is the token's user's. */
    private static JsonObject own(Store s, Request r, String table, String idField) throws ApiError {
        JsonObject user = s.user(r);
        JsonObject row = s.find(table, idField, r.getInt(idField, 0));
        if (row == null || row.get("uid").getAsInt() != Store.uid(user)) {
            throw new ApiError(Store.REFUSED, "记录不存在");
        }
        return row;
    }

    private static JsonObject ownPlan(Store s, JsonObject user, int id) throws ApiError {
        JsonObject plan = s.find("plans", "cookbookPlanId", id);
        if (plan == null || plan.get("uid").getAsInt() != Store.uid(user)) {
            throw new ApiError(Store.REFUSED, "计划不存在");
        }
        return plan;
    }

    private static List<JsonObject> where(List<JsonObject> rows, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (test.test(row)) {
                found.add(row);
            }
        }
        return found;
    }

    private static boolean smart(JsonObject cb) {
        return cb.has("curve") && cb.getAsJsonArray("curve").size() > 0;
    }

    private static int flag(JsonObject cb, String field) {
        return cb.has(field) ? cb.get(field).getAsInt() : 0;
    }

    private static int status(JsonObject cb) {
        return cb.has("status") ? cb.get("status").getAsInt() : 1;
    }

    /** Whether someone other than the cook left a comment the cook has not answered. */
    private static boolean pending(Store s, JsonObject cb) {
        for (JsonObject comment : comments(s, cb)) {
            if (!comment.has("replies") || comment.getAsJsonArray("replies").size() == 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean commented(Store s, JsonObject cb) {
        return !comments(s, cb).isEmpty();
    }

    private static List<JsonObject> comments(Store s, JsonObject cb) {
        return where(s.where("cookbookComments", "cookbookId", cb.get("cookbookId").getAsInt()),
                comment -> comment.get("uid").getAsInt() != cb.get("uid").getAsInt());
    }

    /** The token's user's cookbooks that pass the test and hold the request's searchKey, newest first. */
    private static List<JsonObject> mine(Store s, Request r, Predicate<JsonObject> test) throws ApiError {
        return byUid(s, Store.uid(s.user(r)), r, test);
    }

    private static List<JsonObject> byUid(Store s, int uid, Request r, Predicate<JsonObject> test) {
        String key = r.get("searchKey", "").trim();
        return where(newest(s.where("cookbooks", "uid", uid)), cb -> test.test(cb) && cb.get("ckName").getAsString().contains(key));
    }

    /** A page of cookbooks as Common.HotCook, the viewer's, with isReply telling whether every comment is answered. */
    private static JsonObject cookbooks(Store s, Request r, List<JsonObject> found) throws ApiError {
        JsonObject viewer = s.viewer(r);
        return listed(found, r, cb -> {
            JsonObject out = HomeApi.cookbook(s, cb, viewer);
            out.addProperty("isReply", pending(s, cb) ? 0 : 1);
            JsonObject last = comments(s, cb).isEmpty() ? null : comments(s, cb).get(comments(s, cb).size() - 1);
            if (last != null) {
                UserApi.byUser(s, out, last.get("uid").getAsInt());
                out.add("uid", cb.get("uid"));
            }
            return out;
        }, "暂无菜谱");
    }

    /** The rows (collections or footprints) whose cookbook holds the searchKey, newest first. */
    private static List<JsonObject> searched(Store s, List<JsonObject> rows, Request r) {
        String key = r.get("searchKey", "").trim();
        return where(newest(rows), row -> {
            JsonObject cb = s.find("cookbooks", "cookbookId", row.get("cookbookId").getAsInt());
            return cb != null && (cb.get("ckName").getAsString().contains(key) || ingredients(s, cb).contains(key));
        });
    }

    static JsonObject collectCook(Store s, JsonObject row) {
        JsonObject cb = s.find("cookbooks", "cookbookId", row.get("cookbookId").getAsInt());
        return obj("cookbookId", cb.get("cookbookId"), "cookbookName", cb.get("ckName").getAsString(),
                "image", cb.get("image").getAsString(), "ingredient", ingredients(s, cb));
    }

    private static String ingredients(Store s, JsonObject cb) {
        StringBuilder out = new StringBuilder();
        for (JsonElement used : cb.getAsJsonArray("ingredients")) {
            out.append(out.length() == 0 ? "" : "、").append(name(s, used.getAsJsonObject().get("ingredientId").getAsInt()));
        }
        return out.toString();
    }

    private static String name(Store s, int ingredientId) {
        JsonObject ingredient = s.find("ingredients", "ingredientId", ingredientId);
        return ingredient == null ? "" : ingredient.get("name").getAsString();
    }

    /** The user's plans by day, earliest day first: {"planTime", "plans": [...]}. */
    private static List<JsonObject> days(Store s, JsonObject user) {
        Map<String, JsonArray> byDay = new TreeMap<>();
        for (JsonObject plan : s.where("plans", "uid", Store.uid(user))) {
            byDay.computeIfAbsent(plan.get("planTime").getAsString(), k -> new JsonArray()).add(plan);
        }
        List<JsonObject> days = new ArrayList<>();
        byDay.forEach((day, plans) -> days.add(obj("planTime", day, "plans", plans)));
        return days;
    }

    /** A day of plans as Common.CookPlanGroup, under both the old and today's field names. */
    private static JsonObject planGroup(Store s, JsonObject day) {
        JsonArray plans = new JsonArray();
        for (JsonElement element : day.getAsJsonArray("plans")) {
            JsonObject plan = element.getAsJsonObject();
            JsonObject cb = s.find("cookbooks", "cookbookId", plan.get("cookbookId").getAsInt());
            int type = smart(cb) ? 1 : 2;
            plans.add(obj("cookbookId", cb.get("cookbookId"), "cookbookPlanId", plan.get("cookbookPlanId"),
                    "name", cb.get("ckName").getAsString(), "title", cb.get("ckName").getAsString(),
                    "image", cb.get("image").getAsString(), "pic", cb.get("image").getAsString(),
                    "time", day.get("planTime").getAsString(), "cookTime", day.get("planTime").getAsString(), "type", type, "cookType", type));
        }
        return obj("planTime", day.get("planTime").getAsString(), "time", day.get("planTime").getAsString(), "cookPlen", plans, "cookPlans", plans);
    }

    /** A day's shopping list as Common.CookFoodGroup; an ingredient ticked off has isDelete and status 1. */
    private static JsonObject foodGroup(Store s, JsonObject day) {
        JsonArray foods = new JsonArray();
        int all = 0;
        int left = 0;
        StringBuilder names = new StringBuilder();
        for (JsonElement element : day.getAsJsonArray("plans")) {
            JsonObject plan = element.getAsJsonObject();
            JsonObject cb = s.find("cookbooks", "cookbookId", plan.get("cookbookId").getAsInt());
            names.append(names.length() == 0 ? "" : "、").append(cb.get("ckName").getAsString());
            JsonArray ingredients = new JsonArray();
            for (JsonElement used : cb.getAsJsonArray("ingredients")) {
                int id = used.getAsJsonObject().get("ingredientId").getAsInt();
                int ticked = Store.has(plan, "ticked", id) ? 1 : 0;
                all++;
                left += 1 - ticked;
                ingredients.add(obj("ingredientId", id, "ingredientName", name(s, id), "name", name(s, id),
                        "weight", used.getAsJsonObject().get("weight").getAsString(), "isDelete", ticked, "status", ticked));
            }
            int type = smart(cb) ? 1 : 2;
            foods.add(obj("cookbookId", cb.get("cookbookId"), "cookbookPlanId", plan.get("cookbookPlanId"), "name", cb.get("ckName").getAsString(),
                    "type", type, "cookingRecordId", 0, "planIngredientList", ingredients, "ingredients", ingredients, "ingredientList", ingredients));
        }
        String time = day.get("planTime").getAsString();
        return obj("planTime", time, "time", time, "cookFoodList", foods, "cookFoods", foods, "cookbookList", names.toString(),
                "cookbookIngredientCount", all, "userCookbookIngredientCount", left, "foodSum", left,
                "shareTitle", time + " 的购物清单", "shareBody", names.toString(),
                "linkUrl", "https://wap.cooker.example/shoplist?day=" + time, "linkUrlMerge", "https://wap.cooker.example/shoplist?merge=1&day=" + time);
    }

    private static float balance(Store s, JsonObject user, String kind) {
        float sum = 0;
        for (JsonObject row : s.where("currency", "uid", Store.uid(user))) {
            if (kind.equals(row.get("kind").getAsString()) && row.get("status").getAsInt() != 2) {
                sum += row.get("amount").getAsFloat();
            }
        }
        return sum;
    }

    private static String statusText(JsonObject row) {
        switch (row.get("status").getAsInt()) {
            case 1:
                return "处理中";
            case 2:
                return "提现失败";
            default:
                return row.get("amount").getAsInt() > 0 ? "已入账" : "已到账";
        }
    }

    private static int points(Store s, JsonObject user) {
        int sum = 0;
        for (JsonObject row : s.where("integrals", "uid", Store.uid(user))) {
            sum += row.get("amount").getAsInt();
        }
        return sum;
    }

    private static String orderStatus(JsonObject order) {
        return order.get("statusId").getAsInt() == 2 ? "已发放" : "待发货";
    }

    private static JsonObject address(Store s, JsonObject a) {
        JsonObject out = pick(a, "addressId#,consignee,mobile,isDefault#");
        out.addProperty("address", fullAddress(s, a));
        return out;
    }

    private static String fullAddress(Store s, JsonObject a) {
        return region(s, a.get("provinceId").getAsInt()) + region(s, a.get("cityId").getAsInt())
                + region(s, a.get("districtId").getAsInt()) + a.get("address").getAsString();
    }

    /** The name of a province, city or district; "" for an unknown id. */
    private static String region(Store s, int id) {
        for (JsonObject province : s.rows("regions")) {
            String found = region(province, id);
            if (found != null) {
                return found;
            }
        }
        return "";
    }

    private static String region(JsonObject node, int id) {
        if (node.get("regionId").getAsInt() == id) {
            return node.get("name").getAsString();
        }
        for (String children : new String[]{"subList", "threeList"}) {
            if (node.has(children)) {
                for (JsonElement child : node.getAsJsonArray(children)) {
                    String found = region(child.getAsJsonObject(), id);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
