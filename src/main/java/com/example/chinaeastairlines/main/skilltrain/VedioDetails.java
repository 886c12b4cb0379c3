/*
 * Plays a training video or audio item and reports how far the viewer got. onCreate reads the item
 * id and duration from the intent and starts getData, which fetches the details over HTTP. On
 * success the player, cover image, title, description and type label are filled on the UI thread.
 * A Timer posts the current position every ten seconds; when playback completes, the timer is
 * stopped and the full duration is posted instead. The position is read from the player class's
 * static subProgress, so onDestroy resets it, and the back key posts once more before releasing
 * the player.
 */
package com.example.chinaeastairlines.main.skilltrain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.StateAutoCompleteCallBack;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.VedioDetailsBean;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;

import java.io.IOException;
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

public class VedioDetails extends BaseActivity {
    private JZVideoPlayerStandard jcVideoPlayerStandard;
    private String vedioID = "";
    private Context context;
    @Bind(R.id.tv_title_video)
    TextView tvtitle;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.details)
    TextView tvDetails;
    private VedioDetailsBean vedioDetailsBean;
    private String duration;//视频总时间
    public static int bigTime;
    /**
     * Last position sent by subCurrentProgress, in whole seconds; onKeyDown logs it right after
     * its final upload is queued.
     */
    private int subProgress;
    /**
     * Created with the activity and started in onCreate. A cancelled java.util.Timer cannot be
     * scheduled again, so stopTimer drops the reference.
     */
    Timer timer = new Timer();
    /**
     * Nulling after cancel makes a second call do nothing, for example a call from the completion
     * callback followed by one from onDestroy.
     */
    private void stopTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio_details);
        ButterKnife.bind(this);
        context = this;
        jcVideoPlayerStandard = (JZVideoPlayerStandard) findViewById(R.id.videoplayer);
        // Both extras must be present for the details to load. Otherwise vedioID stays empty and
        // no details request is made, though the upload timer below still starts.
        if (getIntent().getStringExtra("vedioID") != null && getIntent().getStringExtra("duration") != null) {
            vedioID = getIntent().getStringExtra("vedioID");
            duration = getIntent().getStringExtra("duration");
            getData();
        }
        // 监听播放完成
        JZVideoPlayerStandard.setOnStateAutoComplete(new StateAutoCompleteCallBack() {
            @Override
            public void OnStateAutoCompleteCallBack(JZVideoPlayerStandard jzVideoPlayerStandard) {
                stopTimer();
                subCompleteProgress();
            }
        });

        //每隔10s上传一次播放进度
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                subCurrentProgress();
            }
        },0,10000);
    }

    //播放完成时上传视频总时长
    private void subCompleteProgress() {
        // The duration extra must contain a '.'; only the text before the first one is sent, e.g.
        // "245.6" gives "245".
        String myDuretion = duration.substring(0, duration.indexOf("."));
        Log.e("myDuretion", ":" + myDuretion);
        //开启okhttp上传数据
        OkHttpClient okHttpClient = new OkHttpClient();
        // Uses the same endpoint and form fields as subCurrentProgress, but last_play_seed carries
        // the whole duration in seconds.
        RequestBody formBody = new FormBody.Builder()
                .add("vod_id", vedioID)//这个参数是页面传过来的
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

                    try {
                        JSONObject jsoBody = new JSONObject(string);
                        Log.e("=上传数据", "====" + jsoBody.toString());
                        int code = Integer.valueOf(jsoBody.getString("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }
            }
        });
    }


    //获取视频详情
    private void getData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        // The item id goes in as the id query parameter; the access token comes from
        // Utils.getCookieString.
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/vod/details").newBuilder();
        urlBuilder.addQueryParameter("id", vedioID);    //id
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取视频详情失败");
                Log.e("============获取视频详情失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The progress dialog is dismissed on every response, successful or not; onFailure
                // does not dismiss it.
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    String bodyString = response.body().string();

                    // code starts at 0, so if any JSON step fails it stays outside the success
                    // range and the error-dialog branch runs, with msg empty unless message was
                    // read before the failure.
                    int code=0;
                    String msg="";
                    String details = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        JSONObject jsoData = new JSONObject(data);
                        details = jsoData.getString("details");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A code from 1000 to 1999 means success; details is itself JSON text,
                    // converted here into VedioDetailsBean.
                    if (1000 <= code && code<2000) {
                        Log.e("=视频详情", "=" + details);
                        vedioDetailsBean = Utils.changeGsonToBean(details, VedioDetailsBean.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The seconds value from max_play_seed is scaled by 1000 to match
                                // the millisecond unit of subProgress, e.g. "90" gives 90000; a
                                // non-numeric value throws here.
                                JZVideoPlayer.staticBigTime = Integer.valueOf(vedioDetailsBean.getMax_play_seed()) * 1000;
                                jcVideoPlayerStandard.setUp(true, vedioDetailsBean.getPlay_info().getPlayURL(), 0, "");
                                Glide.with(context).load(vedioDetailsBean.getBase_info().getCoverURL()).into(jcVideoPlayerStandard.thumbImageView);
                                tvtitle.setText(vedioDetailsBean.getTitle());
                                tvDetails.setText(vedioDetailsBean.getDescription());
                                // A vod_type of "0" labels the item as video; any other value,
                                // null included, labels it as audio.
                                if("0".equals(vedioDetailsBean.getVod_type())){
                                    type.setText("视频");
                                }else{
                                    type.setText("音频");
                                }
                            }
                        });

                    } else {
                        Utils.startBugDialog(context, msg, code);
                        Log.e("============获取视频详情失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取视频详情失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取视频详情失败");
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped before leaving. subProgress is static on the player class, so it is
        // zeroed and the next screen starts reading from 0.
        stopTimer();
        JZVideoPlayer.subProgress=0;
    }

    //提交当前播放进度
    private void subCurrentProgress() {
        // subProgress holds milliseconds; integer division truncates to seconds, e.g. 25999 gives
        // 25.
        subProgress = JZVideoPlayer.subProgress / 1000;//当前播放时间-秒
        Log.e("上传时间", "：" + subProgress);
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("vod_id", vedioID)//这个参数是页面传过来的
                .add("last_play_seed", String.valueOf(subProgress))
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

                    try {
                        JSONObject jsoBody = new JSONObject(string);
                        Log.e("========登陆返回数据", "====" + jsoBody.toString());
                        final int code = Integer.valueOf(jsoBody.getString("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }
            }
        });
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press of the back key is handled here, not its release.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.e("点击返回按钮", "=");
            // In full screen, back only leaves full screen, clears the flag and returns before
            // super.onKeyDown, so the screen is not closed.
            if (JZVideoPlayer.isfullscreen) {
                Log.e("点击返回按钮", "全屏");
                JZVideoPlayer.backPress();
                JZVideoPlayer.isfullscreen = false;
                return false;
            }else{
                // The last position is read and its upload queued before isFinish is set, all
                // videos are released and the activity finishes.
                subCurrentProgress();//退出前上传播放时间
                Log.e("subProgress",":"+subProgress);
                Log.e("点击返回按钮", "非全屏");
                JZVideoPlayer.isFinish = true;
                JZVideoPlayer.releaseAllVideos();
                finish();
            }
        }

        // Other keys, and the back press after finish(), go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
