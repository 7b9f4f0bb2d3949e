/*
 * Plays one voice message at a time with a single MediaPlayer. Each new call releases the previous
 * player, so starting another message stops the current one.
 */
package com.dallavan.hcn.pub.util;

import android.media.MediaPlayer;

import com.alidao.android.common.utils.LogCat;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.IOException;

/** 语音消息播放：播放已下载到语音目录的 id.amr，没有时播放 url */
public class MessageVoiceUtils {
    private MediaPlayer player;

    public void playAudio(String id, String url, final OnPlayStateListener listener) {
        if (player != null) {
            player.release();
        }
        File file = new File(PathUtil.getInstance().getVoicePath(), id + ".amr");
        player = new MediaPlayer();
        try {
            player.setDataSource(file.exists() ? file.getPath() : url);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            LogCat.e("MessageVoiceUtils", "cannot play " + id + ": " + e);
            // On a failure the listener gets neither callback, and the player that could not be
            // prepared is kept until the next call releases it.
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.OnPlayEnd();
            }
        });
        // start comes before OnPlayStart, and OnPlayEnd comes only from the completion callback.
        player.start();
        listener.OnPlayStart();
    }

    public interface OnPlayStateListener {
        void OnPlayStart();

        void OnPlayEnd();
    }
}
