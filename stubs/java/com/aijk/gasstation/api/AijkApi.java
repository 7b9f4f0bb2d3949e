package com.aijk.gasstation.api;

import android.content.Context;
import android.content.Intent;

import com.aijk.AijkPageActivity;

/** Stand-in for the aijk health-station service: opens a plain screen for the user handed in. */
public class AijkApi {
    public static void registApi(String appId, String appSecret) {
    }

    public static void openGasstationIndex(Context context, UserBean user) {
        context.startActivity(new Intent(context, AijkPageActivity.class).putExtra("title", "健康监测 " + user.name));
    }
}
