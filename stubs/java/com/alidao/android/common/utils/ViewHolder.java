package com.alidao.android.common.utils;

import android.view.View;

/** Stand-in for the alidao ViewHolder: finds a child of a row. */
public class ViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        return (T) view.findViewById(id);
    }
}
