package com.aijk.xlibs.core.net;

import okhttp3.OkHttpClient;

/** Stand-in for the aijk xlibs network core: the one OkHttpClient the app shares. */
public class OkHttpCore {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getInstance() {
        return CLIENT;
    }
}
