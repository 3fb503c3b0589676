package server;

import com.google.gson.JsonObject;

import server.ApiServer.ApiError;

import static server.ApiServer.hex;
import static server.ApiServer.obj;

/**
 * The store and web pages: payments and what the pages ask of the app. Orders are placed on the
 * shop's web pages (placeOrder); the app only asks for the payment parameters of an order of its
 * user, for Alipay (an order string) or WeChat Pay (the PayReq fields), each signed over what
 * it carries. Paying itself happens outside the server (the billing stand-ins answer unpaid).
 */
public final class ShopApi {

    static final String ALIPAY_APP_ID = "2016000000000001";
    static final String WX_APP_ID = "wx0000000000000001";
    static final String WX_PARTNER_ID = "1900000001";

    static void register(ApiServer server) {
        Store s = server.store;
        server.on("/Order/getAlipaySdk", r -> {
            JsonObject order = order(s, r);
            String content = "{\"out_trade_no\":\"" + order.get("orderNo").getAsString() + "\",\"total_amount\":\""
                    + order.get("totalAmount").getAsString() + "\",\"subject\":\"" + order.get("subject").getAsString()
                    + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String unsigned = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + content
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + Store.time(order) + "&version=1.0";
            return obj("sdk", unsigned + "&sign=" + hex("SHA-256", unsigned), "returnUrl", returnUrl(s, order));
        });
        server.on("/Order/getWxpaySdk", r -> {
            JsonObject order = order(s, r);
            String prepayId = "wx" + order.get("orderNo").getAsString();
            String nonce = hex("MD5", prepayId + System.nanoTime()).substring(0, 16);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String signed = "appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_PARTNER_ID
                    + "&prepayid=" + prepayId + "&timestamp=" + timestamp;
            return obj("returnUrl", returnUrl(s, order), "appid", WX_APP_ID, "partnerid", WX_PARTNER_ID,
                    "prepayid", prepayId, "noncestr", nonce, "timestamp", timestamp, "package", "Sign=WXPay",
                    "sign", hex("MD5", signed).toUpperCase());
        });
    }

    /**
     * An order placed on the shop's web pages by the user uid (the pages are the shop's, not the
     * app's); returns its orderId.
     */
    public static int placeOrder(ApiServer server, int uid, String subject, String totalAmount) {
        synchronized (server.store) {
            JsonObject order = server.store.insert("orders", "orderId",
                    obj("uid", uid, "subject", subject, "totalAmount", totalAmount));
            order.addProperty("orderNo", String.format("%d%06d", order.get("created").getAsLong() / 1000, order.get("orderId").getAsInt()));
            return order.get("orderId").getAsInt();
        }
    }

    /** The request's order, which must be the user's own. */
    private static JsonObject order(Store s, ApiServer.Request r) throws ApiError {
        JsonObject user = s.user(r);
        JsonObject order = s.find("orders", "orderId", r.getInt("orderId", 0));
        if (order == null || order.get("uid").getAsInt() != Store.uid(user)) {
            throw new ApiError(Store.REFUSED, "订单不存在");
        }
        return order;
    }

    /** The shop's page that shows how the payment of the order went. */
    private static String returnUrl(Store s, JsonObject order) {
        String shop = s.settings.getAsJsonObject("resources").get("shopUrl").getAsString();
        return shop.substring(0, shop.lastIndexOf('/') + 1) + "payresult.aspx?orderId=" + order.get("orderId").getAsInt();
    }
}
