/*
 * Robolectric tests of the registration sheet screen. open starts it with or without an order in
 * the vo extra. The tests check the fields filled from the order and the test server's reply, and
 * the guide-point list with its link to hospital navigation. They also check the empty sheet for
 * an unknown record, the absence of any request without an order, and the title bar.
 */
package com.dallavan.hcn.pub.activity.app.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.TestSupport;
import com.dallavan.hcn.pub.activity.app.map.HospitalNavigationActivity;
import com.dallavan.hcn.pub.model.app.map.HospitalDetailVo;
import com.dallavan.hcn.pub.model.app.sign.SignOrderListVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignRegisterListActivityTest {
    private SignRegisterListActivity activity;

    /**
     * A null id starts the screen with no vo extra. Any other id sends an order whose orgId,
     * doctor name, times and fees the sheet should show next to the server's data.
     */
    private void open(String regRecordId) {
        TestSupport.SERVER.url();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignRegisterListActivity.class);
        if (regRecordId != null) {
            SignOrderListVo vo = new SignOrderListVo();
            vo.orgId = "1001";
            vo.regRecordId = regRecordId;
            vo.doctorName = "王医生";
            vo.startDt = "2026-12-18 08:30:00";
            vo.endDt = "2026-12-18 09:00:00";
            vo.diagoniseFee = "10.00";
            vo.regFee = "5.00";
            intent.putExtra("vo", vo);
        }
        activity = Robolectric.buildActivity(SignRegisterListActivity.class, intent).setup().get();
        if (regRecordId != null) {
            // Waits for the loading dialog to close, the sign that the reply has been handled.
            // This is skipped without an order: no dialog ever exists then, and getLatestDialog
            // would return null.
            TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fillsTheSheetAndGuidesToEachPoint() {
        open("R1");
        // The order time joins the start's month-day and hour-minute with the end's hour-minute.
        // Doctor and fees come from the vo, and the other fields, which the vo does not carry,
        // from the server's record.
        assertEquals("内科 普通内科 王医生 12-18 08:30-09:00 12 3 张三 男 35 10.00 5.00",
                String.join(" ", text(R.id.tv_department), text(R.id.tv_room), text(R.id.tv_doc_name),
                        text(R.id.tv_order_time), text(R.id.tv_queue_num), text(R.id.tv_department_num),
                        text(R.id.tv_name), text(R.id.tv_sex), text(R.id.tv_age), text(R.id.tv_medicine),
                        text(R.id.tv_take_num)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_location).getVisibility());
        ListView points = activity.findViewById(R.id.lv_listview);
        // Two rows are expected, and row 1 holds the guide point whose text and click are checked
        // next.
        assertEquals(2, points.getChildCount());
        assertEquals("门诊楼三楼内科诊区", ((TextView) points.getChildAt(1)).getText().toString());

        // The click must open navigation for the order's hospital, so the HospitalDetailVo carries
        // the orgId set in open.
        points.performItemClick(points.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HospitalNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", ((HospitalDetailVo) next.getSerializableExtra("vo")).orgId);
    }

    @Test
    public void recordWithoutPointsKeepsTheGuideHidden() {
        open("R2");
        assertEquals("女", text(R.id.tv_sex));
        // With no guide points the whole location block is gone, not just empty.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_location).getVisibility());
    }

    @Test
    public void recordTheServerDoesNotHoldFillsNothing() {
        open("R404");
        // A record the server does not hold leaves the text views empty instead of showing an
        // error text.
        assertEquals("", text(R.id.tv_department));
        assertEquals("", text(R.id.tv_name));
    }

    @Test
    public void withoutAnOrderNothingIsAsked() {
        open(null);
        // No order means no request, so no dialog was ever created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void titleBarReadsTheSheetAndItsArrowCloses() {
        open(null);
        ViewGroup bar = activity.findViewById(R.id.actionbar);
        // Child 1 of the action bar is the title and child 0 is the back arrow, and clicking the
        // arrow finishes the activity.
        assertEquals("挂号单", ((TextView) bar.getChildAt(1)).getText().toString());
        assertFalse(activity.isFinishing());
        bar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
