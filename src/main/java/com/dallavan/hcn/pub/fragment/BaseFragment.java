package com.dallavan.hcn.pub.fragment;

import android.content.Context;
import android.os.Bundle;

import com.dallavan.hcn.pub.util.WindowUtil;

/**
 * Tab fragment. startFirstLoad() runs once, the first time the fragment is shown; startHint() runs
 * each time it is shown and endHint() each time it is hidden.
 */
public class BaseFragment extends com.aijk.ylibs.core.BaseFragment {
    protected Context baseContext;
    private boolean loaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setImmerse();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            shown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            endHint();
        } else {
            shown();
        }
    }

    private void shown() {
        if (!loaded) {
            loaded = true;
            startFirstLoad();
        }
        startHint();
    }

    /** 沉浸式状态栏 */
    protected void setImmerse() {
        WindowUtil.setImmerse(getActivity(), true);
    }

    protected void startFirstLoad() {
    }

    public void startHint() {
    }

    public void endHint() {
    }
}
