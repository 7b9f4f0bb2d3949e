/*
 * Robolectric tests for the "my" tab of MainTabActivity. The tab reads the static user and
 * properties objects on AppApplication, which are reset before each test and filled per test. The
 * tests cover the profile header and the two local broadcasts that refresh it, the entries that
 * ask for a completed profile when there is none, each entry's target screen, and changing the
 * avatar through the camera permission, the chooser and a camera result. Avatar checks sample the
 * centre pixel of the decoded image until it matches, because images load asynchronously.
 */
package com.dallavan.hcn.pub.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.aijk.AijkPageActivity;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.TestSupport;
import com.dallavan.hcn.pub.aaa.activity.HealthIndicatorsActivity;
import com.dallavan.hcn.pub.aaa.activity.history.SignHistoryListActivity;
import com.dallavan.hcn.pub.activity.MainTabActivity;
import com.dallavan.hcn.pub.activity.app.appoint.history.AppointHistroyActivityV3;
import com.dallavan.hcn.pub.activity.app.medicalappointment.MedicalAppointmentAct;
import com.dallavan.hcn.pub.activity.consultation.ConsultationTabAct;
import com.dallavan.hcn.pub.activity.my.FeedbackActivity;
import com.dallavan.hcn.pub.activity.my.MyTwoBarActivity;
import com.dallavan.hcn.pub.activity.my.SettingActivity;
import com.dallavan.hcn.pub.activity.my.TransactionRecordActivity;
import com.dallavan.hcn.pub.activity.my.card.MyCardsActivity;
import com.dallavan.hcn.pub.activity.my.collectionmanage.CollectionManageActivityV2;
import com.dallavan.hcn.pub.activity.my.evaluate.EvaluateActivity2;
import com.dallavan.hcn.pub.activity.my.family.MyFamilyActivity;
import com.dallavan.hcn.pub.activity.my.info.MyInfoActivity;
import com.dallavan.hcn.pub.activity.my.servicerecord.ServiceListActivity;
import com.dallavan.hcn.pub.activity.service.MyEHRTengzhouActivity;
import com.dallavan.hcn.pub.model.my.CertificateVo;
import com.dallavan.hcn.pub.model.my.PropertiesVo;
import com.dallavan.hcn.pub.model.my.UserInfoVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics make decoded bitmaps hold real pixels, which the avatar colour checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFragmentV2Test {
    private MainTabActivity activity;

    @Before
    public void clearUser() {
        // Called only for its side effect before any activity is built; the returned URL is not
        // used.
        TestSupport.SERVER.url();
        // These statics outlive a test, so each test starts with no user and no properties.
        AppApplication.userInfoVo = null;
        AppApplication.propertiesVo = null;
    }

    /**
     * A profile complete enough to open the gated entries. The phone number matters to the record
     * entry, and the avatar name matters to the header image.
     */
    private static void completeProfile() {
        UserInfoVo user = new UserInfoVo();
        user.mpiId = "M1";
        user.personName = "张三";
        user.sex = "1";
        user.phoneNo = "13800000000";
        user.avatar = "avatar1.png";
        user.certificate = new CertificateVo();
        user.certificate.certificateNo = "110101199005010011";
        AppApplication.userInfoVo = user;
    }

    private void openMyTab() {
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.findViewById(R.id.tab_my).performClick();
        // Runs the work posted by the tab switch, so the fragment's views are filled before the
        // test reads them.
        shadowOf(activity.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        // Read from the application, so starts made through any context in the app are seen, not
        // only those made through the activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Polls until the avatar is a bitmap whose centre pixel is close to the colour. A placeholder
     * that is not a BitmapDrawable counts as not loaded yet.
     */
    private void waitForAvatarColour(int colour) {
        TestSupport.waitFor(() -> {
            Drawable avatar = ((ImageView) activity.findViewById(R.id.iv_avatar)).getDrawable();
            Bitmap bitmap = avatar instanceof BitmapDrawable ? ((BitmapDrawable) avatar).getBitmap() : null;
            return bitmap != null && near(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2), colour);
        });
    }

    /** The same colour, give or take what JPEG's rounding changes. */
    private static boolean near(int pixel, int colour) {
        // Shifts 0, 8 and 16 compare blue, green and red, and alpha is not compared. For example,
        // 0xff3468c9 against 0xff3366cc differs by 3, 2 and 1, so it passes the limit of 6.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((pixel >> shift & 0xff) - (colour >> shift & 0xff)) > 6) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void headerShowsTheProfileAndFollowsItsBroadcasts() {
        completeProfile();
        AppApplication.propertiesVo = new PropertiesVo();
        AppApplication.propertiesVo.authentication = true;
        openMyTab();
        // An authenticated profile shows 已认证 after the name.
        assertEquals("张三 已认证", text(R.id.tv_name) + " " + text(R.id.tv_auth));
        // The centre colour expected once the server's avatar1.png has loaded.
        waitForAvatarColour(0xff5c6bc0);

        AppApplication.userInfoVo.personName = "张三丰";
        // This local broadcast makes the header read the user object again, so the changed name
        // appears without reopening the tab.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.dallavan.hcn.pub.info.action"));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("张三丰", text(R.id.tv_name));

        String picture = new File("stubs/server/upload/pic1.png").getAbsolutePath();
        // another app's broadcast does not reach the header
        activity.sendBroadcast(new Intent("com.dallavan.hcn.pub.header.update.action"));
        shadowOf(activity.getMainLooper()).idle();
        // A local broadcast in the form PhotoPicker sends, with Key1 naming a file on disk whose
        // picture must replace the avatar.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.dallavan.hcn.pub.header.update.action").putExtra("Key1", picture));
        waitForAvatarColour(0xffffb74d);
    }

    @Test
    public void withoutAProfileTheEntriesAskToCompleteIt() {
        // Properties with authentication left at its default, and no user, so the header shows 未认证
        // and the default avatar.
        AppApplication.propertiesVo = new PropertiesVo();
        openMyTab();
        assertEquals("未认证", text(R.id.tv_auth));
        waitForAvatarColour(0xff7b93ab);
        int[] gated = {R.id.rl_tradeRecord, R.id.rl_appointHistory, R.id.rl_card_manage, R.id.rl_myFamily, R.id.rl_myOrders,
                R.id.rl_myFile, R.id.rl_myCollect, R.id.rl_testRecord, R.id.rl_evaluationHistory, R.id.rl_signhistory,
                R.id.rl_consultation, R.id.rl_service_history, R.id.rl_healthy_indicators};
        for (int id : gated) {
            // Cleared so that getLatestAlertDialog returns the dialog from this tap and not one
            // left over from the previous entry.
            ShadowAlertDialog.reset();
            // A gated entry starts nothing and only shows the dialog.
            assertNull(tap(id));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("请先完善个人信息", shadowOf(dialog).getMessage().toString());
        }
        // Confirming the last dialog leads to filling in the profile.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(MyInfoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirScreens() {
        completeProfile();
        openMyTab();
        // Pairs of an entry's view id and the screen it must open, checked in this order.
        Object[][] entries = {{R.id.rl_tradeRecord, TransactionRecordActivity.class}, {R.id.rl_appointHistory, AppointHistroyActivityV3.class},
                {R.id.rl_card_manage, MyCardsActivity.class}, {R.id.rl_myFamily, MyFamilyActivity.class},
                {R.id.rl_myOrders, AijkPageActivity.class}, {R.id.rl_myFile, MyEHRTengzhouActivity.class},
                {R.id.rl_myCollect, CollectionManageActivityV2.class}, {R.id.rl_evaluationHistory, EvaluateActivity2.class},
                {R.id.rl_signhistory, SignHistoryListActivity.class}, {R.id.rl_consultation, ConsultationTabAct.class},
                {R.id.rl_healthy_indicators, HealthIndicatorsActivity.class}, {R.id.info, MyInfoActivity.class},
                {R.id.iv_qr_code, MyTwoBarActivity.class}, {R.id.rl_feedback, FeedbackActivity.class},
                {R.id.rl_set, SettingActivity.class}, {R.id.rl_testRecord, MedicalAppointmentAct.class},
                {R.id.rl_service_history, ServiceListActivity.class}};
        Intent intent = null;
        for (Object[] entry : entries) {
            intent = tap((Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
        }
        // The last entry tapped, the service history, must pass the user's mpiId under "key1".
        assertEquals("M1", intent.getStringExtra("key1"));
        // Without a phone number the record entry starts nothing, even with a profile present.
        AppApplication.userInfoVo.phoneNo = null;
        assertNull(tap(R.id.rl_myFile));
    }

    /**
     * Tapping the avatar must request permission with request code 7. Robolectric shows no prompt,
     * so the answer is delivered straight to the activity.
     */
    private void answerCameraPermission(int result) {
        openMyTab();
        activity.findViewById(R.id.iv_avatar).performClick();
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{result});
    }

    @Test
    public void aNewPhotoBecomesTheAvatar() {
        answerCameraPermission(PackageManager.PERMISSION_GRANTED);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the chooser is the camera.
        shadowOf(chooser).clickOnItem(0);
        // The intent the activity started for a result. receiveResult below must be given this
        // same intent so the result reaches the matching request.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A solid 20×20 photo, returned in the "data" extra that PhotoPicker.onActivityResult
        // reads. The colour check allows for JPEG rounding.
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitForAvatarColour(0xff3366cc);
    }

    @Test
    public void aRefusedCameraToasts() {
        answerCameraPermission(PackageManager.PERMISSION_DENIED);
        // Refusing the camera shows only this toast.
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }
}
