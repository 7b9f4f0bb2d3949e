/*
 * Checks that the main tab activity opens on the service tab, with the find-doctor entry shown and
 * the family entry hidden.
 */
package com.dallavan.hcn.pub.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    @Test
    public void startsOnTheServiceTab() {
        // Reading SERVER makes TestSupport load, which starts the test server and points
        // hcn.server at it before the activity is built.
        TestSupport.SERVER.url();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.tab_service).isSelected());
        assertTrue(activity.findViewById(R.id.iv_find_doctor).isShown());
        assertFalse(activity.findViewById(R.id.rl_myFamily).isShown());
    }
}
