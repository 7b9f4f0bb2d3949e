package com.aijk.ylibs.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.aijk.ylibs.utils.ViewUtil;

/** Stand-in for the aijk ylibs base fragment: its inflated mainView, its context and view look-ups. */
public class BaseFragment extends Fragment {
    protected View mainView;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public View $(int id) {
        return mainView.findViewById(id);
    }

    public View $(int id, View.OnClickListener listener) {
        View view = $(id);
        view.setOnClickListener(listener);
        return view;
    }

    public View addClickEffect(View view) {
        return ViewUtil.addClickEffect(view);
    }
}
