// Stand-in for the app's modified JiaoZi video player (see src/main/java/cn/jzvd/StateAutoCompleteCallBack.java).
// Own code written from the app's callers, not the real library: a view that plays the url with
// android.media.MediaPlayer on a SurfaceView, keeps subProgress (ms played), lets the seek bar go no
// further than staticBigTime (the furthest point reached so far), and reports the end of playback.
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public abstract class JZVideoPlayer extends FrameLayout {
    /** The furthest position (ms) the seek bar may reach; playing further moves it on. */
    public static int staticBigTime;
    /** The position (ms) played so far. */
    public static int subProgress;
    public static boolean isfullscreen;
    /** Set by the screen that is closing: from then on the player stops keeping progress and reporting. */
    public static boolean isFinish;

    private static JZVideoPlayer current;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public ImageView thumbImageView;
    private final SurfaceView surfaceView;
    private final ImageView startButton;
    private final SeekBar seekBar;
    private SurfaceHolder surface;
    private MediaPlayer player;
    private boolean prepared;
    private String url;
    private boolean limitSeek;
    private ViewGroup.LayoutParams normalParams;
    private int normalOrientation;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying() && !isFinish) {
                subProgress = player.getCurrentPosition();
                staticBigTime = Math.max(staticBigTime, subProgress);
                if (player.getDuration() > 0) {
                    seekBar.setProgress((int) (subProgress * 100L / player.getDuration()));
                }
                HANDLER.postDelayed(this, 500);
            }
        }
    };

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Video is drawn on a plain SurfaceView, which is recreated when it is hidden. JiaoZi
        // draws on a TextureView held by its shared media manager.
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surface = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrPause();
            }
        });
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        bottom.addView(fullscreenButton);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (normalParams == null) {
                    enterFullscreen();
                } else {
                    exitFullscreen();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (player == null || !prepared || player.getDuration() <= 0) {
                    bar.setProgress(0);
                    return;
                }
                int target = (int) ((long) bar.getProgress() * player.getDuration() / 100);
                if (limitSeek && target > staticBigTime) {
                    target = staticBigTime; // not yet watched that far
                    bar.setProgress((int) (target * 100L / player.getDuration()));
                }
                player.seekTo(target);
                subProgress = target;
            }
        });
    }

    /**
     * limitSeek: whether seeking is held to staticBigTime; url: what to play; screen: 0 for the normal
     * window, anything else starts in full screen; objects: not used by this player.
     */
    public void setUp(boolean limitSeek, String url, int screen, Object... objects) {
        releaseAllVideos();
        this.limitSeek = limitSeek;
        this.url = url;
        isFinish = false;
        if (screen != 0) {
            enterFullscreen();
        }
    }

    private void startOrPause() {
        if (player == null) {
            if (current != null && current != this) {
                current.release();
            }
            current = this;
            player = new MediaPlayer();
            prepared = false;
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.start();
                    thumbImageView.setVisibility(GONE);
                    startButton.setImageResource(android.R.drawable.ic_media_pause);
                    tick();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (isFinish) {
                        return;
                    }
                    subProgress = mp.getDuration();
                    staticBigTime = Math.max(staticBigTime, subProgress);
                    release();
                    onAutoCompletion();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("JZVideoPlayer", "cannot play " + url + ": " + what + "/" + extra);
                    // On a playback error this stub only logs and resets to the play button.
                    // JiaoZi also switches the player into its error state and shows a retry
                    // control.
                    release();
                    return true;
                }
            });
            try {
                player.setDataSource(url);
                if (surface != null) {
                    player.setDisplay(surface);
                }
                player.prepareAsync();
            } catch (Exception e) {
                Log.e("JZVideoPlayer", "cannot play " + url, e);
                release();
            }
        } else if (prepared && player.isPlaying()) {
            player.pause();
            startButton.setImageResource(android.R.drawable.ic_media_play);
        } else if (prepared) {
            player.start();
            startButton.setImageResource(android.R.drawable.ic_media_pause);
            tick();
        }
    }

    private void tick() {
        HANDLER.removeCallbacks(ticker);
        HANDLER.post(ticker);
    }

    /** Called when the video has played to its end. */
    protected abstract void onAutoCompletion();

    private void release() {
        HANDLER.removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        thumbImageView.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        if (current == this) {
            current = null;
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Full screen here only stretches this same view to fill its parent and asks for sensor
     * landscape. JiaoZi instead adds a new player of the same class to the activity's content
     * view, so here a parent smaller than the window keeps the video smaller too.
     */
    private void enterFullscreen() {
        Activity activity = activity();
        if (activity == null || normalParams != null || getLayoutParams() == null) {
            return;
        }
        normalParams = new ViewGroup.LayoutParams(getLayoutParams());
        normalOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        requestLayout();
        isfullscreen = true;
        current = this;
    }

    private void exitFullscreen() {
        Activity activity = activity();
        if (activity == null || normalParams == null) {
            return;
        }
        activity.setRequestedOrientation(normalOrientation);
        getLayoutParams().width = normalParams.width;
        getLayoutParams().height = normalParams.height;
        normalParams = null;
        requestLayout();
        isfullscreen = false;
    }

    /** Leaves full screen if a player is in it; true when it was. */
    public static boolean backPress() {
        if (current != null && current.normalParams != null) {
            current.exitFullscreen();
            return true;
        }
        return false;
    }

    /** Stops and frees the player that is playing, if any. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
        }
    }
}
