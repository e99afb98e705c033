/*
 * Stand-in for the servers this app talks to, which can't be had here, on loopback:
 * - the library's backend (SSDK_SURL): login, order creation and check, SDK config and account
 *   binding; every request's data.sign is checked with EncryptUtil against the app secret;
 * - SDKCore's pay server (YW_PAY_URL): the unified order.
 * Orders stay unpaid (NEW) unless a test's own call to markPaid pays them. See README, "Stand-ins".
 */
package com.solvomex.jymx.guopan.server;

import com.fenmetix.libsupersdk.util.EncryptUtil;
import com.fenmetix.libsupersdk.util.JSONUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {
    public static final String LOGIN_PATH = "/user/loginIn";
    public static final String BIND_PATH = "/user/bind";
    public static final String BIND_STATUS_PATH = "/user/bindStatus";
    public static final String INIT_BIND_PATH = "/user/initBind";
    public static final String UNIFIED_ORDER_PATH = "/1.0/pay/order/unifiedorder";

    /** The query of the last unified order, for a run to read back. */
    public volatile Map<String, String> lastUnifiedOrder;

    private final HttpServer server;
    private final String appSecret;
    private final Map<String, String> config;
    private final AtomicInteger counter = new AtomicInteger();
    /** channel id + channel uid → supersdk uid */
    private final Map<String, String> superSdkUids = new ConcurrentHashMap<String, String>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
    /** bind channel + supersdk uid → bound account */
    private final Map<String, String> bindings = new ConcurrentHashMap<String, String>();

    /**
     * Starts on a free loopback port; config is what /query/queryConfig answers.
     */
    public StandInServer(String appSecret, Map<String, String> config) throws IOException {
        this.appSecret = appSecret;
        this.config = config;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, ending with a slash, as SSDK_SURL is written. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void markPaid(String orderId) {
        orders.get(orderId).put("pay_status", "SUCCESS");
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Paths are joined to SSDK_SURL with and without a slash, so repeated slashes are merged.
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        String body;
        try {
            if (path.equals(UNIFIED_ORDER_PATH)) {
                body = unifiedOrder(query(exchange.getRequestURI().getRawQuery()));
            } else {
                String form = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                body = backend(path, new JSONObject(query(form).get("jsonData")));
            }
        } catch (RuntimeException | JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private String unifiedOrder(Map<String, String> params) throws JSONException {
        lastUnifiedOrder = params;
        JSONObject answer = new JSONObject();
        if (isEmpty(params.get("appid")) || isEmpty(params.get("puid")) || isEmpty(params.get("money"))) {
            return answer.put("code", 1).put("msg", "appid, puid and money are required").toString();
        }
        JSONObject data = new JSONObject()
                .put("order_id", "YW" + counter.incrementAndGet())
                .put("notify_url", url() + "notify");
        return answer.put("code", 0).put("data", data).toString();
    }

    private String backend(String path, JSONObject request) throws JSONException {
        Map<String, String> data = JSONUtil.getMapFromJSONObj(request.getJSONObject("data"));
        Map<String, String> extra = JSONUtil.getMapFromJSONObj(request.optJSONObject("extra") == null
                ? new JSONObject() : request.getJSONObject("extra"));
        if (!EncryptUtil.checkSign(data, appSecret)) {
            return fail(1001, "SIGN_ERROR", "sign does not match");
        }
        data.remove("sign");
        Map<String, String> answer = new HashMap<String, String>();
        Map<String, String> answerExtra = new HashMap<String, String>();
        if (path.equals(LOGIN_PATH)) {
            if (isEmpty(data.get("sdk_uid")) || isEmpty(data.get("access_token"))) {
                return fail(2001, "LOGIN_FAILED", "channel account or token missing");
            }
            String key = data.get("channel_id") + ":" + data.get("sdk_uid");
            superSdkUids.putIfAbsent(key, String.valueOf(100000 + counter.incrementAndGet()));
            answer.put("supersdk_uid", superSdkUids.get(key));
            answer.put("supersdk_token", UUID.randomUUID().toString());
            answer.put("sdk_uid", data.get("sdk_uid"));
            answer.put("app_id", data.get("app_id"));
            answer.put("channel_id", data.get("channel_id"));
            if (extra.containsKey("app_data")) {
                answerExtra.put("app_data", extra.get("app_data"));
            }
        } else if (path.equals("/pay/createOrder")) {
            String orderId = "SO" + counter.incrementAndGet();
            answer.putAll(data);
            answer.put("order_id", orderId);
            answer.put("pay_status", "NEW");
            answer.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            orders.put(orderId, new ConcurrentHashMap<String, String>(answer));
            answerExtra.putAll(extra);
        } else if (path.equals("/pay/checkOrder")) {
            Map<String, String> order = orders.get(String.valueOf(data.get("order_id")));
            if (order == null || !Objects.equals(order.get("supersdk_uid"), data.get("supersdk_uid"))) {
                return fail(3001, "ORDER_NOT_FOUND", "no such order for this user");
            }
            answer.putAll(order);
        } else if (path.equals("/query/queryConfig")) {
            answer.putAll(config);
        } else if (path.equals(BIND_PATH)) {
            bindings.put(data.get("bind_channel_id") + ":" + data.get("supersdk_uid"), data.get("sdk_uid"));
            answer.putAll(data);
            answer.put("is_bind", "1");
        } else if (path.equals(BIND_STATUS_PATH)) {
            String bound = bindings.get(data.get("bind_channel_id") + ":" + data.get("supersdk_uid"));
            answer.put("supersdk_uid", data.get("supersdk_uid"));
            answer.put("is_bind", bound == null ? "0" : "1");
        } else if (path.equals(INIT_BIND_PATH)) {
            answer.put("app_id", data.get("app_id"));
            answer.put("channel_id", data.get("channel_id"));
            answer.put("bind_switch", config.containsKey("bind_switch") ? config.get("bind_switch") : "0");
        } else {
            return null;
        }
        return new JSONObject().put("status", "ok").put("data", new JSONObject(answer))
                .put("extra", new JSONObject(answerExtra)).toString();
    }

    private static String fail(int errorNo, String error, String message) throws JSONException {
        JSONObject data = new JSONObject().put("error", error).put("error_no", String.valueOf(errorNo))
                .put("error_msg", message);
        return new JSONObject().put("status", "fail").put("data", data).toString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
