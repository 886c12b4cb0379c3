/*
 * Plays one media item whose details come from a remote request, shows its cover, title and
 * description, and reports listening progress back to the server. onCreate reads the item id and
 * duration from the intent and calls getData. Only a successful reply builds the Player, the seek
 * listener, the call-state listener and the completion handler, all on the UI thread. The seek
 * listener keeps subTime and staticBigTime current, and staticBigTime caps how far the user may
 * drag. A timer posts subTime every 10 seconds, and completion posts the whole duration instead.
 */
package com.example.chinaeastairlines.main.skilltrain;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import com.example.chinaeastairlines.view.BaseActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.VedioDetailsBean;
import com.example.chinaeastairlines.util.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mp3播放
 */

public class Mp3Activity extends BaseActivity {

    @Bind(R.id.start)
    ImageView startOrPause;
    @Bind(R.id.current)
    TextView current;
    @Bind(R.id.bottom_seek_progress)
    SeekBar bottomSeekProgress;
    @Bind(R.id.total)
    TextView total;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.tv_title_video)
    TextView tvTitleVideo;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.details)
    TextView tvDetails;
    @Bind(R.id.cover)
    ImageView cover;
    @Bind(R.id.rl_mp3)
    RelativeLayout rlMp3;
    @Bind(R.id.fullscreen)
    ImageView fullscreen;
    @Bind(R.id.ll_message)
    LinearLayout llMessage;

    /**
     * Created only inside the details callback. The start button and onDestroy check it for null,
     * and the seek and call listeners are attached only after it exists.
     */
    private Player player;
    private String vedioID = "";
    /**
     * Seconds as a decimal string from the intent, such as "185.6". It is parsed with
     * Double.valueOf for the total label and cut at the dot for the completion upload.
     */
    private String duration;//总时长

    /**
     * Set by the completion listener, so the next start-button press calls replay() instead of
     * pause(); it is cleared again after replaying.
     */
    private boolean isFinish = false;
    /**
     * Holds this activity; the network callbacks cast it back to Activity to reach the UI thread.
     */
    private Context context;
    private VedioDetailsBean vedioDetailsBean;//视频详情

    //设置定时器，定时上传时间
    Timer timerSubTime = new Timer();
    Timer timerUPdataShow = new Timer();
    // 已播放到的最远位置（毫秒），拖动进度不能超过此位置
    private int staticBigTime;
    /**
     * Whole seconds of the current position. It is written by onProgressChanged and read on the
     * Timer thread by subCurrentProgress, and it stays 0 until playback reports progress.
     */
    private int subTime;// 上传时间
    //在第一次进入播放页面时将播放钮和底盘显示两秒
    private boolean isShowStart = true;
    private boolean isFullscreen = false;//横屏点击判断
    private MyPhoneListener phoneListener;//来电监听，销毁时注销

    /**
     * Cancels both timers and drops the references; onDestroy calls it so the 10-second upload
     * task ends with the activity.
     */
    private void stopTimer() {
        if (timerSubTime != null || timerUPdataShow != null) {
            timerSubTime.cancel();
            timerSubTime = null;
            timerUPdataShow.cancel();
            timerUPdataShow = null;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp3);
        // Must follow setContentView, because binding looks the ids up in the inflated layout;
        // every view field is null before this call.
        ButterKnife.bind(this);
        context = this;

        // Three separate ClickEvent instances share the activity's state, and onClick tells the
        // views apart by identity.
        startOrPause.setOnClickListener(new ClickEvent());
        fullscreen.setOnClickListener(new ClickEvent());
        rlMp3.setOnClickListener(new ClickEvent());

        // Both extras must be present. Otherwise no request is made, vedioID stays empty and
        // nothing plays, while the upload timer below still runs.
        if (getIntent().getStringExtra("vedioID") != null
                && getIntent().getStringExtra("duration") != null) {
            vedioID = getIntent().getStringExtra("vedioID");
            duration = getIntent().getStringExtra("duration");
            getData();
        }

        // Fires at once and then every 10,000 ms on the Timer's own thread, posting subTime. The
        // first posts can go out before playback starts, carrying subTime 0.
        timerSubTime.schedule(new TimerTask() {
            @Override
            public void run() {
                subCurrentProgress();
            }
        }, 0, 10000);

    }

    /**
     * Sends a GET with the id as a query parameter and the stored access token as a header. The
     * reply is handled on OkHttp's background thread, so all view work is posted to the UI thread.
     */
    private void getData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl
                .parse("http://203.0.113.10:3000/vod/details")
                .newBuilder();
        urlBuilder.addQueryParameter("id", vedioID);
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());

        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败时的回调
                Utils.showToastOnUI(context, "获取视频详情失败");
                Log.e("============获取视频详情失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    String bodyString = response.body().string();//返回的数据
                    String details = "";
                    int code=0;
                    String msg="";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        // If the body cannot be parsed as JSON, code and msg keep 0 and "", which
                        // routes the reply to the error branch below.
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        String data=bodyJson.getString("data");
                        JSONObject jsonObject=new JSONObject(data);
                        details =jsonObject.getString("details");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Codes 1000 through 1999 count as success. For example, 1000 passes, while
                    // 2001 goes to startBugDialog with the server's message.
                    if (1000 <= code && code < 2000) {
                        Log.e("=视频详情", "=" + details);
                        // The JSON is converted to the bean here on the network thread; only the
                        // view updates are posted to the UI thread.
                        vedioDetailsBean = Utils.changeGsonToBean(details, VedioDetailsBean.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 页面已关闭时不再播放
                                if (isFinishing()) {
                                    return;
                                }
                                // 数据设置给相应view
                                staticBigTime = Integer.valueOf(vedioDetailsBean.getMax_play_seed()) * 1000;
                                Glide
                                        .with(context)
                                        .load(vedioDetailsBean.getBase_info().getCoverURL())
                                        .into(cover);
                                tvTitleVideo.setText(vedioDetailsBean.getTitle());
                                tvDetails.setText(vedioDetailsBean.getDescription());
                                // A vod_type of "0" labels the item as video; any other value,
                                // including null, labels it as audio.
                                if ("0".equals(vedioDetailsBean.getVod_type()))
                                    type.setText("视频");
                                else type.setText("音频");

                                final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");//初始化Formatter的转换格式。
                                // duration is in seconds: "185.6" gives 185600 ms, which the mm:ss
                                // pattern shows as 03:05 in a whole-hour time zone.
                                final double alltime = Double.valueOf(duration) * 1000;
                                total.setText(sdf.format(new Date((long) alltime)));

                                //时间轴点击触发事件
                                bottomSeekProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());

                                //初始化MediaPlayer
                                player = new Player(vedioDetailsBean.getPlay_info().getPlayURL(), bottomSeekProgress);
                                //开始播放
                                player.play();
                                // The pause icon marks the playing state, and ClickEvent swaps
                                // icons on the same convention.
                                startOrPause.setImageResource(R.drawable.jz_pause_normal);
                                //监听电话
                                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                                phoneListener = new MyPhoneListener();
                                // Registered only after the player exists, so the listener's
                                // player calls have a target; onDestroy unregisters it.
                                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                                //判断底盘的显示与否
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showOrHintStart();
                                            }
                                        });
                                    }
                                }).start();

                                // Runs when playback reaches the end. It sets isFinish, shows the
                                // restart icon, uploads the full duration and sets the current
                                // label to the total time.
                                player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    public void onCompletion(MediaPlayer arg0) {
                                        isFinish = true;
                                        startOrPause.setImageResource(R.drawable.jz_restart_normal);
                                        subCompleteProgress();
                                        //播放完成后时间条也是走完
                                        current.setText(sdf.format(new Date((long) alltime)));
                                    }
                                });
                            }
                        });
                    } else {
                        // Any code outside the success range, together with the server message,
                        // goes to the app's error dialog.
                        Utils.startBugDialog(context, msg, code);
                        Log.e("=音频详情失败2", "========" + response.toString());
                    }

                } else {
                    Log.e("==音频详情失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取音频详情失败");
                }
            }
        });
    }

    /**
     * One handler class for the start button, the fullscreen toggle and the media area; each
     * branch compares v by reference.
     */
    class ClickEvent implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ignored until getData has created the player.
            if (v == startOrPause && player != null) {

                if (isFinish) {
                    player.replay();
                    startOrPause.setImageResource(R.drawable.jz_pause_normal);
                    isFinish = false;
                } else {
                    // The icon follows pause()'s result: true shows the play icon, false shows the
                    // pause icon.
                    boolean isPlay = player.pause();
                    if (isPlay) {
                        startOrPause.setImageResource(R.drawable.jz_play_normal);
                    } else {
                        startOrPause.setImageResource(R.drawable.jz_pause_normal);
                    }
                }
            }

            if (v == fullscreen) {
                // Only requests an orientation and swaps the icon; the sizing for each orientation
                // is done in onConfigurationChanged.
                if (isFullscreen) {
                    fullscreen.setImageResource(R.drawable.jz_enlarge);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    isFullscreen = false;
                } else {
                    fullscreen.setImageResource(R.drawable.jz_shrink);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    isFullscreen = true;
                }
            }

            if (v == rlMp3) {
                // Toggles the controls now and again after 2 seconds. A tap while they are hidden
                // shows them briefly, and a tap while they are shown hides them for 2 seconds.
                showOrHintStart();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Sleeps off the UI thread, then posts the toggle back, because views
                            // may only be changed on the main thread.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showOrHintStart();
                            }
                        });
                    }
                }).start();
            }
        }
    }

    //听视频时电话来了需要暂停
    private final class MyPhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing goes to callIsComing and a return to idle goes to callIsDown; the off-hook
            // state is ignored.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    player.callIsDown();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    player.callIsComing();
                    break;
                default:
                    break;
            }
        }
    }

    //播放钮与SeekBar显示与否
    private void showOrHintStart() {
        // Flips the start button and bottom bar together between VISIBLE and INVISIBLE; INVISIBLE
        // keeps their space in the layout.
        if (isShowStart) {
            startOrPause.setVisibility(View.INVISIBLE);
            layoutBottom.setVisibility(View.INVISIBLE);
            isShowStart = false;
        } else {
            startOrPause.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.VISIBLE);
            isShowStart = true;
        }

    }

    //横竖屏切换
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int ori = newConfig.orientation;//获取屏幕方向
        // In portrait the media area's height is set to 200 dp, converted to pixels, and the
        // message panel is shown again.
        if (ori == this.getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            // "竖屏"
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlMp3.getLayoutParams();
            params.height = Utils.dip2px(context, 200);
            llMessage.setVisibility(View.VISIBLE);
        } else if (ori == this.getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            //"横屏"
            WindowManager wm = this.getWindowManager();
            // The display's height becomes the media area's height, and the message panel is set
            // to GONE so it takes no space.
            int width = wm.getDefaultDisplay().getHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlMp3.getLayoutParams();
            params.height = width;
            rlMp3.setLayoutParams(params);
            rlMp3.setLayoutParams(params);
            llMessage.setVisibility(View.GONE);
        }
    }


    /**
     * Keeps the current-time label, the furthest-reached mark and the upload seconds in step with
     * playback, and clamps drags to staticBigTime.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.progress = progress * player.mediaPlayer.getDuration()
                    / seekBar.getMax();
            // The label and both marks use the player's actual position rather than the bar's
            // progress value.
            int time = player.mediaPlayer.getCurrentPosition();
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");//初始化Formatter的转换格式。
            current.setText(sdf.format(new Date(time)));
            Log.e("staticBigTime", ":" + staticBigTime + "  now" + player.mediaPlayer.getCurrentPosition());


            // Raises the cap as playback moves past it, so ordinary listening unlocks further
            // seeking.
            if (staticBigTime < time) {
                staticBigTime = time;
                Log.e("bian", ":" + staticBigTime + ",,,," + time);
            }

            // For example, a position of 125400 ms gives a subTime of 125 for the next timed
            // upload.
            subTime = (player.mediaPlayer.getCurrentPosition()) / 1000;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.e("时间集", "staticBigTime" + staticBigTime + "getDuration" + player.mediaPlayer.getDuration() + "seekBar.getProgress()" + seekBar.getProgress());
            // Compares percentages of the duration. With staticBigTime 90000 and a duration of
            // 300000 the cap is 30, so a drop at 20 is allowed and anything at 30 or above is
            // pulled back.
            if (staticBigTime * 100 / player.mediaPlayer.getDuration() > seekBar.getProgress()) {

                // Converts the percentage back to milliseconds: 20 of 300000 gives 60000, the bar
                // is set to 60000*100/300000 = 20, and playback seeks there.
                int time = seekBar.getProgress() * player.mediaPlayer.getDuration() / 100;
                Log.e("seekBar.setProgress", ":" + time * 100 / player.mediaPlayer.getDuration());
                seekBar.setProgress(time * 100 / player.mediaPlayer.getDuration());
                player.mediaPlayer.seekTo(time);

            } else {
                // Beyond the cap the bar snaps to the cap's percentage, and playback seeks to
                // exactly staticBigTime.
                seekBar.setProgress(staticBigTime *100/ player.mediaPlayer.getDuration());
                player.mediaPlayer.seekTo(staticBigTime);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player exists only if the details request succeeded, hence the null checks around the
        // release.
        if (player != null) {
            player.mediaPlayer.release();
        }
        stopTimer();
        if (player != null) {
            player.mediaPlayer = null;
        }
        // LISTEN_NONE removes the call-state registration made in getData's UI callback.
        if (phoneListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Posts vod_id and subTime in seconds as form fields to the upload-history endpoint. The reply
     * body is parsed and logged, and nothing else reacts to it.
     */
    private void subCurrentProgress() {
        Log.e("上传时间", "：" + subTime);
        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("vod_id", vedioID)
                .add("last_play_seed", String.valueOf(subTime))
                .build();
        Request request = new Request.Builder()
                .url("http://203.0.113.10:3000/vod/upload_history")
                .header("EA-DEVICE", "app")
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context))
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    int code=0;
                    try {
                        JSONObject jsoBody = new JSONObject(string);
                        Log.e("========登陆返回数据", "====" + jsoBody.toString());
                        code = Integer.valueOf(jsoBody.getString("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //播放完成时上传的截至时间
    private void subCompleteProgress() {
        // Sends the total as whole seconds by cutting at the first dot: "185.6" becomes "185", and
        // "185" stays as it is.
        int dotIndex = duration.indexOf(".");
        String myDuretion = dotIndex >= 0 ? duration.substring(0, dotIndex) : duration;
        Log.e("myDuretion", ":" + myDuretion);
        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("vod_id", vedioID)
                .add("last_play_seed", myDuretion)
                .build();
        Request request = new Request.Builder()
                .url("http://203.0.113.10:3000/vod/upload_history")
                .header("EA-DEVICE", "app")
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context))
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    int code=0;
                    try {
                        JSONObject jsoBody = new JSONObject(string);
                        Log.e("=上传数据", "====" + jsoBody.toString());
                        code = Integer.valueOf(jsoBody.getString("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //点击返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while fullscreen only switches back to portrait and returns early, skipping
        // finish() and the superclass call. Otherwise the activity is finished and the normal key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.e("点击返回按钮", "=");
            if (isFullscreen) {
                fullscreen.setImageResource(R.drawable.jz_enlarge);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullscreen = false;
                return false;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
