package com.dallavan.hcn.pub.api;

import com.app.tanklib.model.ResultModel;

import java.util.ArrayList;
import java.util.List;

/** Calls a service of the pcn-core part of the app's server, as HttpApi does. */
public class HttpApi2 {
    public static <T> ResultModel<ArrayList<T>> parserArray(Class<T> cls, String url, String serviceId, String method, List<Object> args) {
        return HttpApi.request("pcn-core/", cls, true, url, serviceId, method, args);
    }
}
