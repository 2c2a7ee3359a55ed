/*
 * Adds a fixed set of headers to each OkHttp request: intercept copies the outgoing request,
 * appends every map entry and passes the copy down the chain.
 */
package network;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {  //自定义拦截器，主要处理Header头
    /**
     * Held by reference, not copied, so later changes to the map show up in later requests.
     */
    public Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // A null or empty map sends an unchanged copy of the request.
        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String headerKey : keys) {
                //增加头字段，键值为key，内容为value
                builder.addHeader(headerKey, headers.get(headerKey));
            }
        }
        return chain.proceed(builder.build());
    }
}
