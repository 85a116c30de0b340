/*
 * Tells audio files apart by comparing a path's extension with a fixed list.
 */
package com.melnetec.superclean.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 音频文件判断
 */
public class AudioFileUtils {
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList(
            "amr", "silk", "mp3", "wav", "aac", "m4a", "ogg", "flac");

    /**
     * By the file name's extension, in any case.
     */
    public static boolean isAudioFile(String path) {
        int dot = path.lastIndexOf('.');
        // Only the text after the last dot counts: "a.AMR" gives "amr" and so true, while a path
        // with no dot gives false.
        return dot >= 0 && AUDIO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
