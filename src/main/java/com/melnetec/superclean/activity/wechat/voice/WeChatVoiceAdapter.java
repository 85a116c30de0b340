/*
 * Binds a list of AudioFileBean rows, each showing name, size, date and a checkbox. Each row's
 * checked state is kept in its bean rather than in the view. The list is held by reference, so the
 * caller sees check changes and must notify the adapter after changing the list. After each box
 * click, the adapter checks whether every bean is checked and reports the answer to the optional
 * listener.
 */
package com.melnetec.superclean.activity.wechat.voice;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.bean.AudioFileBean;
import com.melnetec.superclean.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 微信语音列表：名称、大小、日期与勾选框
 */
public class WeChatVoiceAdapter extends RecyclerView.Adapter<WeChatVoiceAdapter.ViewHolder> {
    private final Context context;
    private final List<AudioFileBean> voiceFiles;
    private OnCheckBoxChangeListener onCheckBoxChangeListener;

    public WeChatVoiceAdapter(Context context, List<AudioFileBean> voiceFiles) {
        this.context = context;
        this.voiceFiles = voiceFiles;
    }

    public void setOnCheckBoxChangeListener(OnCheckBoxChangeListener listener) {
        onCheckBoxChangeListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wechat_voice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final AudioFileBean voice = voiceFiles.get(position);
        holder.tvName.setText(voice.getName());
        holder.tvSize.setText(Formatter.formatFileSize(context, voice.getSize()));
        holder.tvDate.setText(DateUtils.format(new Date(voice.getLastModified()), "yyyy-MM-dd HH:mm"));
        // Holders are reused, so the checked state must be restored from the bean here; otherwise
        // a recycled box would show the previous row's state.
        holder.checkBox.setChecked(voice.isCheck());
        // A click listener is used rather than a checked-change listener, so the setChecked call
        // above does not report a change during binding.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voice.setCheck(holder.checkBox.isChecked());
                if (onCheckBoxChangeListener != null) {
                    onCheckBoxChangeListener.onCheckBoxChange(isAllChecked());
                }
            }
        });
    }

    /**
     * Scans every bean, so each click costs one pass over the list, and an empty list answers
     * true. With three rows, two of them checked, checking the third reports true.
     */
    private boolean isAllChecked() {
        for (AudioFileBean voice : voiceFiles) {
            if (!voice.isCheck()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return voiceFiles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvSize;
        final TextView tvDate;
        final CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvDate = itemView.findViewById(R.id.tv_date);
            checkBox = itemView.findViewById(R.id.cb_check);
        }
    }

    /**
     * Told after a row's box changed; isSelectAll is true when every row is checked.
     */
    public interface OnCheckBoxChangeListener {
        void onCheckBoxChange(boolean isSelectAll);
    }
}
