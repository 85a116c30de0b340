/*
 * Finds audio files under a fixed app-data folder on external storage and lets the user delete the
 * ones they select. initData starts ScanTask on the thread pool while a spinner rotates. The task
 * walks the voice2 folder of each 32-character-named subfolder on a worker thread, collecting into
 * its own list. On the main thread it then moves the results into voiceFiles and calls back into
 * initRecyclerView, which hides the spinner and binds the adapter. From then on the header
 * checkbox, item checkboxes and delete button all act on the same voiceFiles list the adapter
 * shows.
 */
package com.melnetec.superclean.activity.wechat.voice;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.util.ToastUtil;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.wechat.WeChatCleanActivity;
import com.melnetec.superclean.application.BaseApplication;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.AudioFileBean;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.customview.CommonDialog;
import com.melnetec.superclean.customview.DialogActionListener;
import com.melnetec.superclean.utils.AdSlotIds;
import com.melnetec.superclean.utils.AdUtils;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.AnimUtils;
import com.melnetec.superclean.utils.AudioFileUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信语音清理
 */
public class WeChatVoiceActivity extends BaseActivity {

    /**
     * Filled on the main thread with what ScanTask found, once the scan ends, and then bound to the
     * adapter; deleteSelected removes entries in place, so the adapter and this list stay the same
     * object.
     */
    private List<AudioFileBean> voiceFiles = new ArrayList<>();
    private WeChatVoiceAdapter adapter;
    /**
     * Read once when the activity is constructed; doInBackground appends a fixed relative path to
     * this root.
     */
    private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Kept in a field because the dialog's own listener needs it to dismiss itself; replaced on
     * every showDeleteDialog call.
     */
    private CommonDialog deleteDialog;
    /**
     * Recomputed on each delete tap and cleared after deletion, so it is only meaningful right
     * after the scan in onClick.
     */
    private boolean hasSelection;
    /**
     * Held so onDestroy can cancel the scan.
     */
    private ScanTask scanTask;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Puts the native ad for one slot into rlAd, keyed by slot id so AdUtils knows which container
     * gets which ad.
     */
    private void initAd() {
        HashMap<String, ViewGroup> containers = new HashMap<>();
        containers.put(AdSlotIds.CODE_L1815, rlAd);
        AdUtils.loadNativeAds(this, containers, 0);
    }

    /**
     * Copies the header checkbox state to every item, so one tap selects or clears all; an empty
     * list only refreshes. While the scan runs there is no adapter yet and nothing to refresh.
     */
    private void selectAll() {
        boolean check = checkBox.isChecked();
        for (AudioFileBean voiceFile : voiceFiles) {
            voiceFile.setCheck(check);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs only from the dialog's confirm button, which opens only when an item is checked.
     * Removing through the iterator lets the list shrink during the walk without a
     * ConcurrentModificationException. Because the adapter holds this same list, one
     * notifyDataSetChanged is enough. Example: with three items and only the second checked, the
     * second file is deleted from storage and the list drops to two, followed by an ET_Clean event
     * and a toast.
     */
    private void deleteSelected() {
        Iterator<AudioFileBean> iterator = voiceFiles.iterator();
        while (iterator.hasNext()) {
            AudioFileBean voice = iterator.next();
            if (voice.isCheck()) {
                // 删除选中文件
                File deleteFile = new File(voice.getPath());
                deleteFile.delete();
                iterator.remove();
            }
        }
        hasSelection = false;
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new ET_Clean(607));
        ToastUtil.show(BaseApplication.getInstance(), "删除成功");
    }

    /**
     * Called from ScanTask.onPostExecute on the main thread after voiceFiles has been filled, so
     * the adapter binds the finished list. The empty view is shown only when the scan found
     * nothing.
     */
    private void initRecyclerView() {
        ivProgress.setVisibility(View.GONE);
        if (voiceFiles.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        }
        adapter = new WeChatVoiceAdapter(this, voiceFiles);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // When an item is unchecked the header checkbox is cleared. setChecked does not fire the
        // OnClick binding, so selectAll does not run and the other items keep their state.
        adapter.setOnCheckBoxChangeListener(new WeChatVoiceAdapter.OnCheckBoxChangeListener() {
            @Override
            public void onCheckBoxChange(boolean isSelectAll) {
                if (!isSelectAll) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    }
                }
            }
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any back-key action other than ACTION_UP, such as the press, is consumed here and shows
        // the same full-screen ad as the back button. The release still goes to the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                AdUtils.showFullScreenAd(this, AdSlotIds.CODE_F31, AdSlotIds.CODE_F31_2, true);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_we_chat_voice_clean;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarColor("#00C459").fitsSystemWindows(true).init();
        // The callback runs on the main thread from onPostExecute, so initRecyclerView can touch
        // views.
        scanTask = new ScanTask(new WeChatCleanActivity.ScanCallback() {
            @Override
            public void onScanFinished() {
                WeChatVoiceActivity.this.initRecyclerView();
            }
        });
        // THREAD_POOL_EXECUTOR lets the scan run alongside other AsyncTasks instead of queuing on
        // the default serial executor.
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Keeps rotating until initRecyclerView hides the spinner.
        AnimUtils.startRotate(ivProgress);
        initAd();
        AnalyticsUtils.onEvent("wechat_voice_detail_page_show");
    }

    @OnClick({R.id.iv_back, R.id.check_box, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AnalyticsUtils.onEvent("wechat_voice_detail_page_show_click_back");
                AdUtils.showFullScreenAd(this, AdSlotIds.CODE_F31, AdSlotIds.CODE_F31_2, true);
                break;
            case R.id.check_box:
                selectAll();
                break;
            case R.id.tv_delete:
                // Stops at the first checked item. With none checked the user gets a toast instead
                // of the dialog.
                hasSelection = false;
                for (AudioFileBean voice : voiceFiles) {
                    if (voice.isCheck()) {
                        hasSelection = true;
                        break;
                    }
                }
                if (hasSelection) {
                    showDeleteDialog();
                } else {
                    ToastUtil.show(BaseApplication.getInstance(), "请勾选要删除的文件");
                }
                break;
        }
    }

    /**
     * 弹窗提示用户删除确定
     */
    public void showDeleteDialog() {
        AnalyticsUtils.onEvent("wechat_voice_detail_page_delete_dialog");
        // Confirm dismisses, logs, deletes, then shows a full-screen ad; cancel only dismisses.
        deleteDialog = new CommonDialog(this)
                .setTitle("删除操作")
                .setMessage("确定将选中的文件永久删除？")
                .setCancelText("取消")
                .setConfirmText("删除")
                .setOnActionListener(new DialogActionListener() {
                    @Override
                    public void onCancel() {
                        deleteDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        deleteDialog.dismiss();
                        AnalyticsUtils.onEvent("wechat_voice_detail_page_ok_delete");
                        deleteSelected();
                        AdUtils.showFullScreenAd(WeChatVoiceActivity.this, AdSlotIds.CODE_F31, AdSlotIds.CODE_F31_1, false);
                    }
                });
        deleteDialog.show();

        // The dialog ad goes into a container taken from the dialog after show().
        AdUtils.loadDialogAd(this, deleteDialog.getAdContainer(AdSlotIds.CODE_L305));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask does not call onPostExecute, so a scan that ends after the
        // activity is gone neither fills voiceFiles nor runs the callback.
        scanTask.cancel(true);
    }

    /**
     * Does the directory walk off the main thread and reports only completion; the results travel
     * through found.
     */
    private class ScanTask extends AsyncTask<Void, String, String> {
        private WeChatCleanActivity.ScanCallback callback;
        /**
         * Only the scan thread adds here; onPostExecute hands it to voiceFiles on the main thread.
         */
        private final List<AudioFileBean> found = new ArrayList<>();

        public ScanTask(WeChatCleanActivity.ScanCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            voiceFiles.addAll(found);
            if (callback != null) {
                callback.onScanFinished();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Takes only subfolders whose names are exactly 32 characters long, then walks each
            // one's voice2 folder. listFiles returns null when the folder is missing or
            // unreadable, which ends the scan with nothing found.
            File[] files = new File(rootPath + "/Android/data/com.tencent.mm/MicroMsg").listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.length() == 32;
                }
            });
            if (files == null) {
                return null;
            }
            for (File file : files) {
                scanDirectory(file.getAbsolutePath() + "/voice2");
            }
            return null;
        }

        /**
         * Recurses depth first into every subfolder and adds each file that AudioFileUtils accepts
         * by path, recording its path, name, size and last-modified time. A missing or unreadable
         * folder gives null from listFiles and is skipped.
         */
        public void scanDirectory(String path) {
            File directory = new File(path);
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        scanDirectory(file.getAbsolutePath());
                    } else {
                        long size = file.length();
                        if (AudioFileUtils.isAudioFile(file.getPath())) {
                            found.add(new AudioFileBean(file.getPath(), file.getName(), size, file.lastModified()));
                        }
                    }
                }
            }
        }
    }
}
