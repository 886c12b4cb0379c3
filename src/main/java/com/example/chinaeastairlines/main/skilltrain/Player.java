/*
 * Plays one audio URL through a MediaPlayer and shows its position on a SeekBar as a 0–100
 * percentage. The constructor sets up the player and the bar. play must be called once: it loads
 * and starts the source synchronously and begins a once-per-second progress loop on the main
 * thread. pause toggles play and pause, replay restarts from zero, and callIsComing/callIsDown
 * pause and resume, resuming only when the pause came from a call.
 */
package com.example.chinaeastairlines.main.skilltrain;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * 音频播放：驱动 MediaPlayer，并把进度按 0~100 显示在 SeekBar 上
 */
public class Player {
    public MediaPlayer mediaPlayer;
    private final String url;
    private final SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only when a call paused active playback, so callIsDown never starts audio the user had
     * paused.
     */
    private boolean pausedByCall;

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            int duration = mediaPlayer.getDuration();
            if (duration > 0 && mediaPlayer.isPlaying()) {
                // Integer percent. For example, at 45,000 ms of 180,000 ms the bar shows
                // 45000*100/180000 = 25. The product stays within int up to about 21,474,836 ms.
                seekBar.setProgress(mediaPlayer.getCurrentPosition() * 100 / duration);
            }
            // Reposts itself every second for as long as mediaPlayer is non-null, paused or not.
            // Only the null check above stops the loop.
            handler.postDelayed(this, 1000);
        }
    };

    public Player(String url, SeekBar seekBar) {
        this.url = url;
        this.seekBar = seekBar;
        seekBar.setMax(100);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public void play() {
        try {
            mediaPlayer.setDataSource(url);
            // prepare blocks until the source is ready, so calling play on the main thread waits
            // for the load.
            mediaPlayer.prepare();
            mediaPlayer.start();
            handler.post(updateProgress);
        } catch (IOException e) {
            Log.e("Player", "无法播放 " + url, e);
        }
    }

    public void replay() {
        // Needs a player that play has already prepared.
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
    }

    /**
     * 暂停或继续，刚暂停时返回 true
     */
    public boolean pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            return true;
        }
        mediaPlayer.start();
        return false;
    }

    /** 来电时暂停 */
    public void callIsComing() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedByCall = true;
        }
    }

    /** 通话结束后继续 */
    public void callIsDown() {
        if (mediaPlayer != null && pausedByCall) {
            mediaPlayer.start();
            pausedByCall = false;
        }
    }
}
