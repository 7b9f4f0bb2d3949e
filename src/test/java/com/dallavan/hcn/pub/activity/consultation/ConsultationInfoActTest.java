/*
 * Robolectric tests for ConsultationInfoAct against the shared test server. open() passes a
 * ConsultationBean for record C1, launches the activity and waits until its list holds the seven
 * records the server returns. The tests then inflate single rows through the adapter to check how
 * each kind of record is shown and clicked. They also check the patient line, scrolling, and a
 * voice message that is downloaded once and then played from its file.
 */
package com.dallavan.hcn.pub.activity.consultation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.TestSupport;
import com.dallavan.hcn.pub.adapter.RecordMessageAdapter;
import com.dallavan.hcn.pub.model.consultation.ConsultationBean;
import com.hyphenate.util.PathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;

@RunWith(RobolectricTestRunner.class)
public class ConsultationInfoActTest {
    /**
     * The prefix the server's relative file names must be expanded to in the picture-viewer
     * extras.
     */
    private final String upload = TestSupport.SERVER.url() + "hcn-web/upload/";
    private ConsultationInfoAct activity;
    private ListView list;
    private RecordMessageAdapter adapter;

    /**
     * sex and dob are copied into the bean so the tests can check both the filled and the empty
     * patient line.
     */
    private void open(String sex, String dob) {
        ConsultationBean bean = new ConsultationBean();
        bean.refRecordId = "C1";
        bean.sex = sex;
        bean.dob = dob;
        Intent intent = new Intent().putExtra("consultationBean", bean).putExtra("gotype", 0);
        activity = Robolectric.buildActivity(ConsultationInfoAct.class, intent).setup().get();
        // The activity's list is a pull-to-refresh wrapper, and getRefreshableView gives the
        // ListView inside it.
        list = activity.getListView().getRefreshableView();
        // Loading is asynchronous, so the adapter is read only once all seven rows are present.
        TestSupport.waitFor(() -> list.getCount() == 7);
        adapter = (RecordMessageAdapter) list.getAdapter();
    }

    private View row(int position) {
        // A null convertView makes the adapter inflate a fresh row on each call, so every row is
        // checked with only its own data bound.
        return adapter.getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecordsByKindAndState() {
        open("1", "1990-05-01");
        View theme = row(0);
        assertEquals("最近总是头痛，需要做什么检查？", text(theme, R.id.tv_chatcontent));
        // The age is computed from the same date to today, so the expectation stays correct as the
        // years pass. Sex "1" must be shown as 男.
        assertEquals("男  " + Period.between(LocalDate.parse("1990-05-01"), LocalDate.now()).getYears() + "岁", text(theme, R.id.tv_info));
        assertEquals("2026-12-01 09:30", text(theme, R.id.timestamp));
        // The record has two pictures, so the third picture slot stays hidden.
        assertEquals(View.GONE, theme.findViewById(R.id.drawee3).getVisibility());
        theme.findViewById(R.id.drawee2).performClick();
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(new String[]{upload + "pic1.png", upload + "pic2.png"}, pictures.getStringArrayExtra("key1"));
        // Tapping the second picture opens the viewer on the full list, starting at index 1.
        assertEquals(1, pictures.getIntExtra("key3", -1));

        assertEquals("李医生 建议先做头部CT。", text(row(1), R.id.tv_userid) + " " + text(row(1), R.id.tv_chatcontent));
        row(2).findViewById(R.id.iv_image).performClick();
        // A picture row opens the viewer with only its own picture.
        assertArrayEquals(new String[]{upload + "pic1.png"}, shadowOf(activity).getNextStartedActivity().getStringArrayExtra("key1"));
        // Row 4 is in the sending state: spinner shown, failure mark hidden. Row 6 is the reverse.
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, row(4).findViewById(R.id.msg_status).getVisibility());
        assertEquals(View.VISIBLE, row(6).findViewById(R.id.msg_status).getVisibility());
        assertEquals(View.GONE, row(6).findViewById(R.id.progressBar).getVisibility());

        // The list first shows its last row. refreshSeekTo(0) must scroll it back to the top.
        TestSupport.waitFor(() -> list.getLastVisiblePosition() == 6);
        adapter.refreshSeekTo(0);
        TestSupport.waitFor(() -> list.getFirstVisiblePosition() == 0);
    }

    @Test
    public void withoutSexOrBirthTheInfoLineIsHidden() {
        open(null, null);
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_info).getVisibility());
    }

    @Test
    public void aVoicePlaysOnceDownloaded() throws Exception {
        open("1", "1990-05-01");
        // The voice file's path in the chat library's voice directory. It is deleted so the first
        // tap has to download it.
        File voice = new File(PathUtil.getInstance().getVoicePath(), "v2.amr");
        voice.delete();
        // ShadowMediaPlayer plays only sources registered here. The entry gives a 300 ms duration
        // and a zero preparation delay, so playback ends soon.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(300, 0));
        row(5).findViewById(R.id.iv_voice).performClick();
        // While playing, the right-hand compound drawable (index 2) is an animation.
        assertTrue(((TextView) row(5).findViewById(R.id.iv_voice)).getCompoundDrawables()[2] instanceof AnimationDrawable);
        // The record's isPlayingVoice flag clears when playback ends, and only then is the file
        // compared.
        TestSupport.waitFor(() -> !adapter.getAllList().get(5).isPlayingVoice);
        // The downloaded file must equal the server's stub byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/upload/v2.amr").toPath()), Files.readAllBytes(voice.toPath()));
        assertFalse(((TextView) row(5).findViewById(R.id.iv_voice)).getCompoundDrawables()[2] instanceof AnimationDrawable);

        // a downloaded voice plays from the file and is not fetched again
        Files.write(voice.toPath(), new byte[]{1});
        row(5).findViewById(R.id.iv_voice).performClick();
        TestSupport.waitFor(() -> !adapter.getAllList().get(5).isPlayingVoice);
        // The one-byte content survives the second tap, which shows it was played from disk rather
        // than fetched again.
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(voice.toPath()));
    }
}
