package com.aijk;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the aijk mall service: opens a plain screen for the user's orders. */
public class AIJKMallconfig {
    public static void openMallOrder(Context context) {
        context.startActivity(new Intent(context, AijkPageActivity.class).putExtra("title", "我的订单"));
    }
}
