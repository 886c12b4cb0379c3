/*
 * Runs a member search screen. On creation it animates the screen in: the search bar slides up, a
 * title fades in, the search icon and back button slide left, and the input's right margin
 * changes. Once the bar stops moving, the input takes focus. Every edit of the input sends the
 * trimmed text as a search query, with an access-token header. A successful reply replaces
 * `simpleMembers` and the list adapter on the UI thread, and tapping a row opens `MemberDetails`
 * for that member. `back()`, reached from the back button or the hardware back key, plays the
 * reverse animations and closes the activity after a 500 ms wait.
 */
package com.example.chinaeastairlines.main.member;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.MemberListAdapter;
import com.example.chinaeastairlines.bean.SimpleMember;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchMember extends BaseActivity {

    /**
     * Holds this activity itself; the network callbacks use it for toasts, the token lookup and
     * `runOnUiThread`.
     */
    private Context context;
    /**
     * Replaced by each successful search reply; the row click handler indexes it by list position,
     * so it has to match the adapter currently shown.
     */
    private List<SimpleMember> simpleMembers;
    private TextView search_activity;
    @Bind(R.id.lv_search)
    ListView lvSearch;
    LinearLayout search_icon;
    RelativeLayout search;
    EditText search_edit;
    TextView back;

    ObjectAnimator animatorEditStart;//动画 index:1 动画（搜索框上移，输入框右边距变化）
    public static final int DURATION_TIME = 500;//动画时间
    /**
     * Set from the screen's pixel width in `onCreate` and scaled by the entry animation's value
     * into the input's right margin; stays 0 on screens wider than 1600 px.
     */
    float search_marginright;//移动时缩进宽度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_member);
        // Binding must precede `setListener`, which uses `lvSearch`.
        ButterKnife.bind(this);
        context = this;

        //声明控件
        search = (RelativeLayout) findViewById(R.id.search);
        search_activity = (TextView) findViewById(R.id.search_activity);
        search_edit = (EditText) findViewById(R.id.search_edit);
        search_icon = (LinearLayout) findViewById(R.id.search_icon);
        back = (TextView) findViewById(R.id.back_search);

        //动画 index:1 动画（搜索显示出来）
        search.setVisibility(View.VISIBLE);
        // Distance the bar rises, in the pixels `Utils.dip2px` returns for 44; `back()` lowers it
        // by the same amount.
        int marginTopY = Utils.dip2px(context, 44);
        float curTranslationY = search.getTranslationY();
        // Keyframes are spaced evenly over the duration; with a starting translation of 0 the
        // second and third values are both `-marginTopY`, so the bar arrives at 250 ms and holds
        // there.
        animatorEditStart = ObjectAnimator.ofFloat(search, "translationY",
                    curTranslationY, -marginTopY, curTranslationY - marginTopY);
        animatorEditStart.setDuration(DURATION_TIME);
        animatorEditStart.start();

        Log.e("====-=-=-=-=-=", "===" + Utils.getPhoneWidth(context));
        float phoneWidth = Utils.getPhoneWidth(context);
        // Narrower screens get a larger margin shift: up to 480 px uses the value for 80, up to
        // 720 px the value for 60, up to 1600 px the value for 40.
        if (phoneWidth <= 480) {//单位是像素
            search_marginright = Utils.dip2px(context, 80);
        }else if (phoneWidth <= 720) {
            search_marginright = Utils.dip2px(context, 60);
        }else if (phoneWidth <= 1600) {
            search_marginright = Utils.dip2px(context, 40);
        }

        //实时监测动画所在值
        animatorEditStart.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is the bar's `translationY`, not a 0–1 fraction; dividing by
                // 100 turns, for example, -50 into -0.5, which gives a right margin of 0.5 ×
                // `search_marginright`.
                float currentValue = (Float)animation.getAnimatedValue();
                float fraction = currentValue / 100f;

                RelativeLayout.LayoutParams rl_search_marginright
                        = (RelativeLayout.LayoutParams)search_edit.getLayoutParams();
                rl_search_marginright.rightMargin = (int) (-(search_marginright*(fraction)));
                search_edit.setLayoutParams(rl_search_marginright);//把动画的值应用到实际的控件上
            }
        });

        //search_activity 动画 index:2
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(search_activity, "alpha", 0.0f, 1.0f,1.0f);
        // Because the last two keyframes are both 1, the title becomes fully opaque by 250 ms and
        // stays that way.
        animator2.setDuration(DURATION_TIME);
        animator2.start();

        //searchEdit_icon 动画 index:3
        float marginLeft1 = Utils.getPhoneWidth(context)/2 - Utils.dip2px(context, 40);
        float curTranslationXSearch_icon = search.getTranslationX();
        // The icon moves left by half the screen width minus the value for 40; on a 720 px screen
        // where 40 maps to 80 px, that is 280 px.
        ObjectAnimator animatorSearch_icon = ObjectAnimator.ofFloat(search_icon, "translationX",
                curTranslationXSearch_icon, (curTranslationXSearch_icon-marginLeft1), (curTranslationXSearch_icon-marginLeft1));
        //参数1（Object）：要移动的控件，
        //参数2（String）要移动的属性，目标的属性必须有set以及get方法
        animatorSearch_icon.setDuration(DURATION_TIME);
        animatorSearch_icon.start();


        //searchEdit_back 动画 index:4
        float marginLeft_back = Utils.dip2px(context, 50);//按钮宽度加边距距离
        float curTranslationXSearch_back = back.getTranslationX();
        // The back button shifts left by the value for 50; `back()` moves it right by that value
        // plus 4 px.
        ObjectAnimator animatorSearch_back = ObjectAnimator.ofFloat(back, "translationX", curTranslationXSearch_back, (curTranslationXSearch_back-marginLeft_back), (curTranslationXSearch_back-marginLeft_back));
        animatorSearch_back.setDuration(DURATION_TIME);
        animatorSearch_back.start();

        //监听
        setListener();

    }

    private void setListener() {
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MemberDetails.class);
                // `SimpleMember` must be `Serializable` or `Parcelable` for this `putExtra`
                // overload; it is stored under the key "SimpleMember".
                intent.putExtra("SimpleMember", simpleMembers.get(position));
                startActivity(intent);
            }
        });

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including clearing the field, hides the icon and sends a new
                // request, so an empty query is sent too; the list shows whichever reply is
                // handled last.
                search_icon.setVisibility(View.GONE);
                Log.e("搜索相应", "===1");
                getData(search_edit.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //判断动画1是否已经执行完毕
        animatorEditStart.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // Focus is granted only after the bar has finished rising; this listener is added
            // after `start()` but before the animation can end.
            @Override
            public void onAnimationEnd(Animator animator) {
                //设置可以获取焦点
                search_edit.setFocusable(true);
                search_edit.setFocusableInTouchMode(true);
                //请求获取焦点
                search_edit.requestFocus();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The on-screen back button takes the same animated exit path as the hardware back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    public void getData(String name) {//按名字从服务器端搜索会员
        Log.e("搜索相应", "===2");
        // A new client is built for every query; `enqueue` runs the call asynchronously, and both
        // callbacks arrive on OkHttp worker threads.
        OkHttpClient okHttpClient = new OkHttpClient();//创建OkHttpClient方式
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/member/list_users").newBuilder();
        // `addQueryParameter` percent-encodes the name, so spaces and non-ASCII characters survive
        // in the URL.
        urlBuilder.addQueryParameter("search", name);
        reqBuild.header("EA-DEVICE", "app");
        // The token is read via `Utils.getCookieString` under the name "access_token" each time a
        // query is sent.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Handles network errors and cancellations; the toast goes through
                // `Utils.showToastOnUI` because this callback runs off the main thread.
                Utils.showToastOnUI(context, "获取会员列表失败");
                Log.e("============获取会员列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {//这个方法在子线程中执行
                // `isSuccessful` means an HTTP status from 200 to 299; any other status is logged
                // and shown as a toast.
                if (response.isSuccessful()) {//判断是否请求成功
                    // `string()` consumes the body, so it can be read only once.
                    String strResponse = response.body().string();
                    //解析json
                    int code = 0;
                    String data = "";
                    String users = "";
                    try {
                        //JSONObject:一个没有顺序的“名称/值”对集合。
                        JSONObject jsonObject = new JSONObject(strResponse);
                        // Expects `{code, data: {users}}`, with `code` given as a string; if any
                        // step throws `JSONException`, the defaults remain, and code 0 falls to
                        // the failure branch.
                        code = Integer.valueOf(jsonObject.getString("code"));
                        data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        users = jsonObject1.getString("users");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Only codes 1000 through 1999 fill the list; for example, 2000 is merely
                    // logged, with no toast.
                    if (1000 <= code && code < 2000) {
                        Log.e("========会员列表", "====" + users);
                        //解析json
                        simpleMembers = Utils.changeGsonToList(users, SimpleMember.class);

                        //更新UI
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Creating the adapter and calling `setAdapter` happen on the UI
                                // thread because views may only be touched there.
                                MemberListAdapter memberListAdapter = new MemberListAdapter(context, simpleMembers);
                                lvSearch.setAdapter(memberListAdapter);
                            }
                        });

                    } else {
                        Log.e("============获取会员列表失败2", "========");
                    }
                } else {
                    Log.e("============获取会员列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取会员列表失败");
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Zero resource ids suppress the window transition, so no system animation plays over the
        // custom slide-out.
        overridePendingTransition(0, 0);
    }

    /**
     * 重写手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Consuming the back key stops the default immediate finish, letting `back()` play its
        // animations and close the screen afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//如果按返回键,执行返回时的操作
            back();
            result = true;
        } else {//否则还是执行父类方法的默认行为
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    public void back() {
        // The results list disappears at once rather than being animated.
        lvSearch.setVisibility(View.GONE);
        //动画 index: 0 动画（搜索隐藏）
        int marginTopY = Utils.dip2px(context, 44);

        float curTranslationY = search.getTranslationY();
        // Reverses the entry slide: the bar moves down by the same 44-based distance and arrives
        // at the halfway keyframe.
        ObjectAnimator animator = ObjectAnimator.ofFloat(search, "translationY",
                                curTranslationY, (curTranslationY+marginTopY), (curTranslationY+marginTopY));
        animator.setDuration(DURATION_TIME);
        animator.start();
        // `MemberList.search` fades in over 950 ms (`DURATION_TIME` + 450), which is longer than
        // the 500 ms wait before `finish()`.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(MemberList.search, "alpha", 0.0f, 1.0f,1.0f);
        animator1.setDuration(DURATION_TIME + 450);
        animator1.start();

        //search_activity 动画 index:2
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(search_activity, "alpha", 1.0f, 0.0f, 0.0f);
        // Fades the title out by 250 ms; its updates also drive the margin listener below.
        animator2.setDuration(DURATION_TIME);
        animator2.start();

        //searchEdit_icon 动画 index:3
        float marginLeft1 = Utils.getPhoneWidth(context)/2 - Utils.dip2px(context, 40);
        float curTranslationXSearch_icon = search.getTranslationX();
        // Runs the icon from the shifted position back to the starting translation, the opposite
        // of `onCreate`.
        ObjectAnimator animatorSearch_icon = ObjectAnimator.ofFloat(search_icon, "translationX",
                (curTranslationXSearch_icon-marginLeft1), curTranslationXSearch_icon, curTranslationXSearch_icon);
        animatorSearch_icon.setDuration(DURATION_TIME);
        animatorSearch_icon.start();


        //searchEdit_back 动画 index:4
        //按钮宽度加边框距离
        float marginLeft_back = Utils.dip2px(context, 50);
        float curTranslationXSearch_back = back.getTranslationX();
        // Moves the button 4 px farther right than the 50-based shift `onCreate` applied to the
        // left.
        ObjectAnimator animatorSearch_back = ObjectAnimator.ofFloat(back, "translationX",
                curTranslationXSearch_back, (curTranslationXSearch_back+marginLeft_back+4), (curTranslationXSearch_back+marginLeft_back+4));
        animatorSearch_back.setDuration(DURATION_TIME);
        animatorSearch_back.start();


        // The exit uses a fixed 40-based width instead of the screen-width tier from `onCreate`,
        // and the margin never drops below the 14-based value.
        final float search_marginright = Utils.dip2px(context, 40);//固定的缩进宽度
        final float search_marginrightfinishpx = Utils.dip2px(context, 14);//右缩进距离
        float temp = search_marginrightfinishpx/search_marginright;

        //实时监测动画所在值
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Comes from the title fade, so it falls from 1 to 0 within the first 250 ms and
                // is used directly as the fraction.
                float currentValue = (Float) animation.getAnimatedValue();
                Log.e("1-=-=-=-=-=-", "-= "+ currentValue);

                float fraction = currentValue;

                RelativeLayout.LayoutParams rl_search_marginright
                        = (RelativeLayout.LayoutParams) search_edit.getLayoutParams();

                int x1 = (int) (search_marginright*(fraction));
                // With 40 mapping to 80 px and 14 to 28 px, a value of 0.5 gives `x1` = 40, which
                // is kept; 0.3 gives 24, below 28, so the margin holds at 28.
                if (x1 < search_marginrightfinishpx) {
                    rl_search_marginright.rightMargin = (int) (search_marginrightfinishpx);
                    search_edit.setLayoutParams(rl_search_marginright);//把动画的值应用到实际的控件上
                }else {
                    rl_search_marginright.rightMargin = x1;
                    search_edit.setLayoutParams(rl_search_marginright);//把动画的值应用到实际的控件上
                }

            }
        });


        //等动画结束后再关闭页面
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The 500 ms sleep matches `DURATION_TIME`, so the slide-out finishes before
                    // the activity closes; an interrupt ends the wait early and still finishes.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();
            }
        }).start();
    }


}
