/*
 * Checks that HttpApi and HttpApi2 report failure, meaning a statue other than 1 and no data or
 * list, both when the server answers an unknown method with an error and when no server listens at
 * the address.
 */
package com.dallavan.hcn.pub.api;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.app.tanklib.model.ResultModel;
import com.dallavan.hcn.pub.TestSupport;
import com.dallavan.hcn.pub.model.app.sign.SignListDetailVo;
import com.dallavan.hcn.pub.model.service.HealthyNewsVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
    @Test
    public void anErrorAnswerIsNotASuccess() {
        // The url() result is unused; the call is made only so that the shared stub server is up
        // before the request is sent.
        TestSupport.SERVER.url();
        ResultModel<SignListDetailVo> unknown = HttpApi.parserData(SignListDetailVo.class, "*.jsonRequest",
                "hcn.takeTicket", "noSuchMethod", Arrays.<Object>asList("1001", "R1"));
        assertNotEquals(1, unknown.statue);
        assertNull(unknown.data);
    }

    @Test
    public void aRefusedConnectionIsNotASuccess() {
        String server = System.getProperty("hcn.server");
        // Port 1 on loopback normally refuses connections, so the request fails at once; the old
        // value is restored in finally so later tests still reach the stub server.
        System.setProperty("hcn.server", "http://127.0.0.1:1/");
        try {
            ResultModel<ArrayList<HealthyNewsVo>> result = HttpApi2.parserArray(HealthyNewsVo.class, "*.jsonRequest",
                    "pcn.pcnHealthNewsService", "getPcnHealthNewsListForApp", Collections.<Object>emptyList());
            assertNotEquals(1, result.statue);
            assertNull(result.list);
        } finally {
            System.setProperty("hcn.server", server);
        }
    }
}
