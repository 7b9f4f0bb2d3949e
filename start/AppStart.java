/*
 * main hands its choice to the JUnit test through the appstart.lsea system property, runs that
 * test in this JVM and turns the result into the exit code. The test builds the chosen activity
 * with Robolectric and reports what it shows. It then draws the window's decor view into a bitmap
 * and saves it as a PNG.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.TestSupport;
import com.dallavan.hcn.pub.activity.MainTabActivity;
import com.selsalor.excalibur.LseaOftenData;
import com.selsalor.excalibur.view.ui.activity.LSeaMainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric, its host here, with the stand-in server on 127.0.0.1: the
 * launcher MainTabActivity, or with any argument the LSea module's LSeaMainActivity, handed example
 * data first as the module's caller does. It prints the texts the screen shows and writes a
 * screenshot to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static void main(String[] args) {
        // Both properties are set before runClasses, because Robolectric's runner and the test
        // read them only once they are running.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Any argument, even an empty one, makes this "true": no arguments give the launcher
        // screen, and one or more give LSeaMainActivity.
        System.setProperty("appstart.lsea", String.valueOf(args.length > 0));
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity activity;
        if (Boolean.getBoolean("appstart.lsea")) {
            // setup() runs create, start and resume in one call, so the singleton has to hold the
            // user and ACL before the activity is built.
            LseaOftenData data = LseaOftenData.getInstance();
            LseaOftenData.UserVo user = new LseaOftenData.UserVo();
            user.idUsr = "u1001";
            LseaOftenData.LSeaAclVo acl = new LseaOftenData.LSeaAclVo();
            acl.appKey = "demo-key";
            acl.secret = "demo-secret";
            acl.idUser = "u1001";
            data.setUserVo(user);
            data.setLSeaAclVo(acl);
            data.setAcl("demo-acl");
            activity = Robolectric.buildActivity(LSeaMainActivity.class).setup().get();
            // The cast throws, failing the test, if the content frame's first child is not a
            // WebView.
            WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            System.out.println("LSeaMainActivity loads: " + shadowOf(page).getLastLoadedUrl());
        } else {
            TestSupport.SERVER.url();
            activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            final TextView news = activity.findViewById(R.id.tv_healthnew);
            // Waiting for the health-news text makes the printout and screenshot show the filled
            // screen rather than its empty layout.
            TestSupport.waitFor(() -> news.getText().length() > 0);
            print(activity.getWindow().getDecorView());
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view was laid out at zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/" + activity.getClass().getSimpleName() + ".png";
        // FileOutputStream does not create the target directory, so it must already exist; the
        // name comes out as, for example, target/MainTabActivity.png.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void print(View view) {
        // isShown() is false when this view or any ancestor is not visible, so a hidden container
        // drops its whole subtree; the other texts print depth-first in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
