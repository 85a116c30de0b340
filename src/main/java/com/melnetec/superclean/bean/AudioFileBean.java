/*
 * Describes one scanned audio file. Path, name, size and last-modified time are fixed at
 * construction. check is the only mutable field; it starts false and WeChatVoiceAdapter toggles it
 * when its row's box is clicked.
 */
package com.melnetec.superclean.bean;

/**
 * 扫描到的音频文件
 */
public class AudioFileBean {
    private final String path;
    private final String name;
    private final long size;
    private final long lastModified;
    private boolean check;

    public AudioFileBean(String path, String name, long size, long lastModified) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.lastModified = lastModified;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
