// Stand-in for the SDK's backend (a game's server with sign-in and billing, not served):
// a MockWebServer that answers each request by its `ac` query value with the JSON set for that
// `ac`, and records every request with its `value` parameter decrypted. Pay answers unpaid
// unless the caller sets it paid.
package sdkserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellerel.sdk2.utils.RequestUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import config.SdkConfig;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public class SdkServer {
    /** One request as the server saw it. */
    public static class Request {
        public final String ac;
        public final HttpUrl url;
        public final String imei;
        /** The `value` parameter decrypted, or null when the request had none. */
        public final JSONObject value;

        Request(String ac, HttpUrl url, String imei, JSONObject value) {
            this.ac = ac;
            this.url = url;
            this.imei = imei;
            this.value = value;
        }

        public String query(String name) {
            return url.queryParameter(name);
        }
    }

    private static final String NO_BODY = "";
    private static final String FAIL = "\0";

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    public SdkServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) {
                HttpUrl url = recorded.getRequestUrl();
                String ac = url.queryParameter("ac");
                String value = url.queryParameter("value");
                requests.add(new Request(ac, url, recorded.getHeader("imei"),
                        value == null ? null : JSON.parseObject(RequestUtils.aesEcbDecode(value))));
                String answer = answers.get(ac);
                if (answer == null) {
                    answer = "pay".equals(ac) ? body(0, "订单未支付", null) : body(0, "no answer set for " + ac, null);
                }
                if (answer.equals(FAIL)) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                }
                if (answer.equals(NO_BODY)) {
                    return new MockResponse().setResponseCode(204);
                }
                return new MockResponse().setBody(answer).setHeader("Content-Type", "application/json");
            }
        });
    }

    /** Starts the server and points the SDK at it. */
    public SdkServer start() throws IOException {
        server.start();
        SdkConfig.BASE_URL = server.url("/").toString();
        return this;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** Answers `ac` with this JSON text. */
    public void answer(String ac, String json) {
        answers.put(ac, json);
    }

    /** Answers `ac` with code 1 and this data. */
    public void ok(String ac, Object data) {
        answer(ac, body(1, "ok", data));
    }

    /** Answers `ac` with code 1 and this data's JSON encrypted, as the client decrypts it. */
    public void okEncrypted(String ac, Object data) {
        ok(ac, RequestUtils.aesEcb(data instanceof String ? (String) data : JSON.toJSONString(data)));
    }

    /** Answers `ac` with a code that is not 1 and this message. */
    public void refuse(String ac, String message) {
        answer(ac, body(0, message, null));
    }

    /** Answers `ac` with no body. */
    public void noBody(String ac) {
        answer(ac, NO_BODY);
    }

    /** Drops the connection for `ac`, a network failure for the client. */
    public void fail(String ac) {
        answer(ac, FAIL);
    }

    /** Pay answers paid from now on. */
    public void setPaid() {
        answer("pay", body(1, "支付成功", null));
    }

    /** The last request with this `ac`, or null. */
    public Request last(String ac) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (ac.equals(requests.get(i).ac)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private static String body(int code, String message, Object data) {
        JSONObject body = new JSONObject();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return body.toJSONString();
    }
}
