package com.dallavan.hcn.pub;

import android.app.Application;

import com.aijk.xlibs.core.cache.ActivityManager;
import com.app.tanklib.util.StringUtil;
import com.dallavan.hcn.pub.model.my.FamilyVo;
import com.dallavan.hcn.pub.model.my.PropertiesVo;
import com.dallavan.hcn.pub.model.my.UserInfoVo;
import com.dallavan.hcn.pub.util.LocalDataUtil;

public class AppApplication extends Application {
    // 智能挂号选中的就诊人
    public static FamilyVo selectFamilyVo;
    public static UserInfoVo userInfoVo;
    public static PropertiesVo propertiesVo;
    // 挂号页面的 "type"
    public static int isArea;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityManager.getInstance());
        LocalDataUtil.init(this);
    }

    /**
     * The profile counts as complete when it holds the name, sex and phone number that the services
     * are handed. Unlike the fragments' check it does not look at mpiId, and it never needs the
     * certificate.
     */
    public static boolean hasCompleteInfo() {
        return userInfoVo != null && !StringUtil.isEmpty(userInfoVo.personName)
                && !StringUtil.isEmpty(userInfoVo.sex) && !StringUtil.isEmpty(userInfoVo.phoneNo);
    }
}
