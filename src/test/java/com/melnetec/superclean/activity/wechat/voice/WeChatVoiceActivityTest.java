/*
 * Puts fake voice files under external storage at MicroMsg/<32-character folder>/voice2/…, opens
 * WeChatVoiceActivity through AC_Main's button, and waits for iv_progress to go GONE as the sign
 * that the scan is done. The RecyclerView rows are then read after a manual layout. The tests
 * cover deleting, the scan's filters, check-box rules, a tap during the scan, cancelling versus
 * confirming, and leaving the screen.
 */
package com.melnetec.superclean.activity.wechat.voice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.TestSupport;
import com.melnetec.superclean.activity.AC_Main;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class WeChatVoiceActivityTest {
    /**
     * The folder name has 32 characters; the 31-character variant at 895 is left out of the scan.
     */
    private static final String USER = "0123456789abcdef0123456789abcdef";
    private File microMsg;
    private File a;
    private File b;
    private WeChatVoiceActivity activity;
    private RecyclerView list;

    /**
     * Collects the taskId of every ET_Clean posted while it is registered.
     */
    public static class Sink {
        final List<Integer> taskIds = new ArrayList<>();

        @Subscribe
        public void on(ET_Clean event) {
            taskIds.add(event.taskId);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        // ButterKnife's click debounce is static and re-enabled by a main-looper post.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        microMsg = new File(Environment.getExternalStorageDirectory(), "Android/data/com.tencent.mm/MicroMsg");
        // The files sit at different depths under voice2, so the scan has to walk nested folders.
        a = file(USER + "/voice2/3f/9c/a.amr");
        b = file(USER + "/voice2/7d/b.amr");
    }

    private File file(String path) throws Exception {
        File f = new File(microMsg, path);
        f.getParentFile().mkdirs();
        // Each file gets 64 bytes so it is not empty.
        Files.write(f.toPath(), new byte[64]);
        return f;
    }

    private void start() {
        // The screen is reached through AC_Main's button, so the intent is the one the app itself
        // builds.
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        main.findViewById(R.id.tv_wechat_voice).performClick();
        activity = Robolectric.buildActivity(WeChatVoiceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private void open() {
        start();
        View progress = activity.findViewById(R.id.iv_progress);
        assertTrue(TestSupport.waitFor(() -> progress.getVisibility() == View.GONE));
        list = activity.findViewById(R.id.recycler_view);
    }

    private View row(int i) {
        // Robolectric does not lay out the RecyclerView on its own. Measuring it at 1080×1920 and
        // laying it out creates the view holders, and each call picks up any changes in the
        // adapter.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private String name(int i) {
        return ((TextView) row(i).findViewById(R.id.tv_name)).getText().toString();
    }

    private CheckBox box(int i) {
        return row(i).findViewById(R.id.cb_check);
    }

    private CheckBox header() {
        return activity.findViewById(R.id.check_box);
    }

    private void click(View view) {
        view.performClick();
        // idle(0) runs only the main-looper tasks that are already due, without moving time
        // forward.
        TestSupport.idle(0);
    }

    private void answerDialog(int button) {
        // The delete button opens the dialog; the chosen button must then dismiss it.
        click(activity.findViewById(R.id.tv_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(button));
        assertFalse(dialog.isShowing());
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void selectAllAndDeleteCleansVoiceFiles() {
        open();
        assertEquals(2, rows());
        Sink sink = new Sink();
        EventBus.getDefault().register(sink);
        try {
            // The header check box selects every row.
            click(header());
            answerDialog(R.id.tv_confirm);
        } finally {
            EventBus.getDefault().unregister(sink);
        }
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertEquals(0, rows());
        // Exactly one ET_Clean event is posted, with task id 607.
        assertEquals(List.of(607), sink.taskIds);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanListsOnlyAudioInVoice2Of32CharFolders() throws Exception {
        // MicroMsg is moved aside so the scan finds nothing and the empty view shows; it is put
        // back afterwards.
        File keep = new File(microMsg.getParentFile(), "keep");
        assertTrue(microMsg.renameTo(keep));
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(0, rows());

        assertTrue(keep.renameTo(microMsg));
        // Both a non-audio file inside voice2 and an audio file under a 31-character folder must
        // be left out.
        file(USER + "/voice2/3f/notes.txt");
        file(USER.substring(1) + "/voice2/3f/c.amr");
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(2, rows());
        List<String> names = List.of(name(0), name(1));
        // The scan order is not fixed, so only the set of names is checked.
        assertTrue(names.toString(), names.containsAll(List.of("a.amr", "b.amr")));
    }

    @Test
    public void selectionRules() {
        open();
        // Deleting with nothing checked shows a toast and opens no dialog.
        click(activity.findViewById(R.id.tv_delete));
        assertEquals("请勾选要删除的文件", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        click(header());
        assertTrue(box(0).isChecked());
        assertTrue(box(1).isChecked());

        click(box(0));
        // Unchecking a single row also clears the header.
        assertFalse(header().isChecked());
        assertFalse(box(0).isChecked());
        assertTrue(box(1).isChecked());
    }

    /** The header is tapped while the scan still runs: no list to refresh yet, then the scan's. */
    @Test
    public void headerTapDuringScan() {
        List<Runnable> scans = new ArrayList<>();
        // AsyncTask runnables are collected instead of run, so the scan waits until
        // scans.get(0).run().
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        start();
        // The header is tapped before any list exists.
        click(header());
        scans.get(0).run();
        // Delivers the scan's result posted to the main looper.
        TestSupport.idle(0);
        list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, rows());
    }

    @Test
    public void deleteCancelKeepsFilesAndConfirmRemovesOnlyChecked() {
        open();
        // The names are read first because the row order is not fixed.
        String kept = name(0);
        String gone = name(1);
        // Only row 1 gets checked.
        click(box(1));
        answerDialog(R.id.tv_cancel);
        assertTrue(a.exists());
        assertTrue(b.exists());
        assertEquals(2, rows());

        // The selection survives the cancel, so confirming removes only row 1's file.
        answerDialog(R.id.tv_confirm);
        assertEquals(1, rows());
        assertEquals(kept, name(0));
        File keptFile = kept.equals(a.getName()) ? a : b;
        File goneFile = gone.equals(a.getName()) ? a : b;
        assertTrue(keptFile.exists());
        assertFalse(goneFile.exists());
    }

    /** With no ad cached the screen closes at once and loads one; the next leave shows it first. */
    @Test
    public void backKeyAndBackButtonCloseScreen() {
        // consented() brings up the SDKs that the ad load on leaving depends on.
        TestSupport.consented();
        open();
        // A down event followed by an up event makes one full key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // Waits 1200 ms of real time for the ad load started by the first leave; waitFor serves
        // only as a timer here.
        long loaded = System.currentTimeMillis() + 1200;
        TestSupport.waitFor(() -> System.currentTimeMillis() > loaded);

        open();
        click(activity.findViewById(R.id.iv_back));
        // With an ad cached, the back button does not close the screen at once; within 3000 ms of
        // looper time it has closed.
        assertFalse(activity.isFinishing());
        TestSupport.idle(3000);
        assertTrue(activity.isFinishing());
    }
}
