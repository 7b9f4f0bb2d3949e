/*
 * Lists the location-guide strings of a registration slip, one TextView row per string.
 */
package com.dallavan.hcn.pub.adapter.sign;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alidao.android.common.ALDBaseAdapter;
import com.dallavan.hcn.pub.R;

import java.util.List;

/** 挂号单的位置指引 */
public class SignRegisterlistAdapter extends ALDBaseAdapter<String> {
    public SignRegisterlistAdapter(Context context, List<String> points) {
        super(context, points);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused and only its text is reset; the cast requires item_text's root
        // to be a TextView.
        TextView row = view == null ? (TextView) mInflater.inflate(R.layout.item_text, parent, false) : (TextView) view;
        row.setText(getItem(position));
        return row;
    }
}
