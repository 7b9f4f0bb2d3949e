package com.dallavan.hcn.pub.api;

import com.aijk.xlibs.core.net.OkHttpCore;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alidao.android.common.utils.LogCat;
import com.app.tanklib.model.ResultModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls a service of the app's server (hcn-web): POST with the service id and method as headers
 * and the arguments as a JSON array. The answer is {"code":200,"body":...}; any other code, or
 * no answer, leaves statue other than 1.
 */
public class HttpApi {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /** The server's base address; the system property hcn.server points it elsewhere. */
    public static String server() {
        return System.getProperty("hcn.server", "http://203.0.113.10:37405/");
    }

    public static <T> ResultModel<T> parserData(Class<T> cls, String url, String serviceId, String method, List<Object> args) {
        return request("hcn-web/", cls, false, url, serviceId, method, args);
    }

    public static <T> ResultModel<ArrayList<T>> parserArray(Class<T> cls, String url, String serviceId, String method, List<Object> args) {
        return request("hcn-web/", cls, true, url, serviceId, method, args);
    }

    @SuppressWarnings("unchecked")
    static <R> ResultModel<R> request(String root, Class<?> cls, boolean array, String url, String serviceId, String method, List<Object> args) {
        ResultModel<R> result = new ResultModel<>();
        Request request = new Request.Builder().url(server() + root + url)
                .header("X-Service-Id", serviceId)
                .header("X-Service-Method", method)
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(args)))
                .build();
        try (Response response = OkHttpCore.getInstance().newCall(request).execute()) {
            JSONObject answer = JSON.parseObject(response.body().string());
            if (answer.getIntValue("code") == 200) {
                if (array) {
                    result.list = (R) new ArrayList<>(answer.getJSONArray("body").toJavaList(cls));
                } else {
                    result.data = (R) answer.getObject("body", cls);
                }
                result.statue = 1;
            }
        } catch (Exception e) {
            LogCat.e("HttpApi", serviceId + "/" + method + ": " + e);
        }
        return result;
    }
}
