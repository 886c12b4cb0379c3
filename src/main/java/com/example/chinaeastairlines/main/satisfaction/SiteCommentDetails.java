/*
 * Shows a rating screen for one item, a place or a person, and posts the user's rating to the
 * server. onCreate reads the intent extras, fills the labels and styles the three level buttons;
 * clicks then change the shared fields chooseSatis and isChoose1 to isChoose4. The submit click
 * runs canSub, which builds tags and checks the reason, and then sub sends a JSON body through
 * OkHttp. A reply code from 1000 to 1999 closes the screen, any other code opens an error dialog,
 * and a network failure shows a toast.
 */
package com.example.chinaeastairlines.main.satisfaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*** 场地评价 ***/
public class SiteCommentDetails extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the matching binder, so they
     * are null before that call.
     */
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;

    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.tv_3)
    TextView tv3;


    /**
     * Each tv_3_x label pairs with an rl_3_x container: the container takes the click and the
     * label shows the selected or unselected style; ininView sets the label texts from isCanteen.
     */
    @Bind(R.id.tv_3_1)
    TextView tv31;
    @Bind(R.id.rl_3_1)
    RelativeLayout rl31;

    @Bind(R.id.tv_3_2)
    TextView tv32;
    @Bind(R.id.rl_3_2)
    RelativeLayout rl32;

    @Bind(R.id.tv_3_3)
    TextView tv33;
    @Bind(R.id.rl_3_3)
    RelativeLayout rl33;

    @Bind(R.id.tv_3_4)
    TextView tv34;
    @Bind(R.id.rl_3_4)
    RelativeLayout rl34;

    /**
     * Holds the four reason tags; setChoose makes it visible only while level 3 is chosen.
     */
    @Bind(R.id.ll_3)
    LinearLayout ll3;


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.submit)
    TextView submit;
    /**
     * Free-text reason; it is trimmed both for the 100-character check and for upload.
     */
    @Bind(R.id.reason)
    EditText reason;

    /**
     * Set to this activity in onCreate and used for toasts, the dialog helpers and the
     * access-token lookup.
     */
    private Context context;

    /**
     * Both stay empty when the extra is missing; id is sent as person_id or survey_id depending on
     * isPeople, and name goes into the title.
     */
    private String id = "";
    private String name = "";

    /**
     * Starts at 1, so the first level is shown as chosen when ininView calls setChoose.
     */
    private int chooseSatis = 1;
    //选择的是哪个满意度 1：非常满意  2：满意  3：不满意

    private boolean isChoose1 = false;
    /**
     * isChoose1 to isChoose4 record whether tags one to four are switched on; they keep their
     * state when the level changes, so tags picked under level 3 still count after leaving and
     * returning to level 3.
     */
    private boolean isChoose2 = false;
    private boolean isChoose3 = false;
    private boolean isChoose4 = false;
    /**
     * Read with Boolean.valueOf, so any extra other than "true" in any letter case gives false.
     */
    private boolean isPeople = false;//是否是人的项目

    //查看是否是食堂
    private boolean isCanteen = false;

    /**
     * Rebuilt by canSub on every submit and attached to the request only for level 3.
     */
    private List<String> tags = new ArrayList<String>();

    /**
     * Order matters: binding needs setContentView first, and the extras must be read before
     * ininView, which uses name and isCanteen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_comment_details);
        ButterKnife.bind(this);
        //注入,绑定
        context = this;
        // Extras arrive as strings, not booleans; a missing extra leaves the field at its default.
        if (getIntent().getStringExtra("isCanteen") != null) {
            Log.e("食堂", "=2");
            isCanteen = Boolean.valueOf(getIntent().getStringExtra("isCanteen"));
            Log.e("食堂", "=" + isCanteen);
        }
        if (getIntent().getStringExtra("isPeople") != null) {
            isPeople = Boolean.valueOf(getIntent().getStringExtra("isPeople"));
        }
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
        }
        if (getIntent().getStringExtra("name") != null) {
            name = getIntent().getStringExtra("name");
        }
        ininView();
        setListener();
    }

    /**
     * Level clicks only change chooseSatis and restyle the three buttons; a tag click flips its
     * flag and restyles its own label.
     */
    private void setListener() {

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canSub();
            }
        });

        //1:非常满意
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseSatis = 1;
                setChoose();
            }
        });
        //2：满意
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseSatis = 2;
                setChoose();
            }
        });
        //3：不满意
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseSatis = 3;
                setChoose();
            }
        });

        //必须变色
        rl31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second argument of true draws the label as unselected, so turning a tag off
                // passes true and turning it on passes false.
                if (isChoose1) {
                    isChoose1 = false;
                    setChooseWhy(tv31, true);
                } else {
                    isChoose1 = true;
                    setChooseWhy(tv31, false);
                }
            }
        });
        rl32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChoose2) {
                    isChoose2 = false;
                    setChooseWhy(tv32, true);
                } else {
                    isChoose2 = true;
                    setChooseWhy(tv32, false);
                }
            }
        });
        rl33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChoose3) {
                    isChoose3 = false;
                    setChooseWhy(tv33, true);
                } else {
                    isChoose3 = true;
                    setChooseWhy(tv33, false);
                }
            }
        });
        rl34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChoose4) {
                    isChoose4 = false;
                    setChooseWhy(tv34, true);
                } else {
                    isChoose4 = true;
                    setChooseWhy(tv34, false);
                }
            }
        });


        // Closes the screen without sending anything.
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Example: with isCanteen true, level 3, and tags one and three on, tags becomes [口味, 菜品质量]
     * and sub runs if the trimmed reason has at most 100 characters. Level 3 with no tags on only
     * shows a toast. For levels 1 and 2 the flags are ignored and only the length check applies.
     */
    private void canSub() {
        // Clearing first stops an earlier refused submit from leaving duplicate tags behind.
        tags.clear();
        if (chooseSatis == 3) {
            if (isCanteen) {
                if (isChoose1) {
                    tags.add("口味");
                }
                if (isChoose2) {
                    tags.add("卫生");
                }
                if (isChoose3) {
                    tags.add("菜品质量");
                }
                if (isChoose4) {
                    tags.add("服务态度");
                }
            } else {
                if (isChoose1) {
                    tags.add("态度");
                }
                if (isChoose2) {
                    tags.add("流程");
                }
                if (isChoose3) {
                    tags.add("效率");
                }
                if (isChoose4) {
                    tags.add("能力");
                }
            }
            if (tags.size() == 0) {
                Toast.makeText(context, "请选择不满意事项", Toast.LENGTH_SHORT).show();
            } else {
                // length counts chars after trimming, so a 100-char reason passes and 101 is
                // refused.
                if (reason.getText().toString().trim().length() > 100) {
                    Toast.makeText(context, "评价理由不能超过100个字", Toast.LENGTH_SHORT).show();
                } else {
                    sub();
                }
            }
        } else {
            if (reason.getText().toString().trim().length() > 100) {
                Toast.makeText(context, "评价理由不能超过100个字", Toast.LENGTH_SHORT).show();
            } else {
                sub();
            }
        }

    }

    /**
     * Builds the SatisfactionBean from the current fields, serializes it with Gson and posts it
     * without blocking; the reply is handled on OkHttp's callback thread.
     */
    private void sub() {
        SatisfactionBean satisfactionBean = new SatisfactionBean();
        // The same id goes into one of two fields, and it must match the endpoint chosen below
        // from the same flag.
        if (isPeople) {
            satisfactionBean.setPerson_id(id);
        } else {
            satisfactionBean.setSurvey_id(id);
        }
        // Tags are attached only for level 3.
        switch(chooseSatis){
            case 1:{
                satisfactionBean.setSatisfaction_level("very_satisfied");
                break;
            }
            case 2:{
                satisfactionBean.setSatisfaction_level("satisfied");
                break;
            }
            case 3:{
                satisfactionBean.setSatisfaction_level("not_satisfied");
                satisfactionBean.setTags(tags);
                break;
            }
        }
        String url = "";
        if (isPeople) {
            url = "/satisfaction/evaluate_person";
        } else {
            url = "/satisfaction/evaluate";
        }

        // The trimmed reason goes in the options field and may be empty.
        satisfactionBean.setOptions(reason.getText().toString().trim());
        Gson gson = new Gson();
        String satisfactionBeanJSON = gson.toJson(satisfactionBean, SatisfactionBean.class);
        Log.e("satisfactionBeanJSON", "=" + satisfactionBeanJSON);
        OkHttpClient okHttpClient = new OkHttpClient();
        // The token is read from the stored access_token value, the chosen path is appended to a
        // fixed base, and the body is the Gson JSON sent as application/json.
        Request request = new Request.Builder()
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context))
                .header("EA-DEVICE","app")
                .url("http://203.0.113.10:3000" + url)
                .post(RequestBody.create(MediaType.parse("application/json"), satisfactionBeanJSON))
                .build();
        Call call = okHttpClient
                .newCall(request);
        // The callbacks run off the main thread, which is why toasts go through showToastOnUI.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "上传评价失败，请检查网络");
                Log.e("============上传评价失败1", "========" + call + "e" + e);
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String code = "";
                    String msg = "";
                    String data = "";
                    // Reads the whole reply body into one string.
                    String bigdata = response.body().string();
                    Log.e("========上传评价返回数据", "====" + bigdata);
                    // Stays 0 when parsing fails before code is read, and 0 falls into the error
                    // branch below.
                    int codeInt = 0;
                    try {
                        JSONObject json = new JSONObject(bigdata);
                        code = json.getString("code");
                        codeInt = Integer.valueOf(code);
                        msg = json.getString("message");
                        data = json.getString("data");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // Example: code "1001" shows the success toast and closes the screen; "2001",
                    // or a code left at 0 by failed parsing, opens the bug dialog with msg.
                    if (codeInt >= 1000 && codeInt < 2000) {
                        Log.e("========上传评价返回数据", "====" + data);
                        Utils.showToastOnUI(context, "评价成功");
                        finish();
                    } else {
                        Log.e("======上传评价失败2", "========" + response.toString());
                        Utils.startBugDialog(context, msg, codeInt);
                    }
                } else {
                    Log.e("============上传评价失败3", "========" + response.toString());
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context, "上传评价失败，请检查网络");
                }
            }
        });


    }

    /**
     * The canteen labels are in the same order as the tags canSub sends for isChoose1 to
     * isChoose4, so the two lists must change together.
     */
    private void ininView() {
        tvTitle.setText("请对" + name + "进行评价");
        if (isCanteen) {
            tv31.setText("口味");
            tv32.setText("卫生");
            tv33.setText("菜品质量");
            tv34.setText("服务态度");
        } else {
            tv31.setText("态度");
            tv32.setText("流程");
            tv33.setText("效率");
            tv34.setText("能力");
        }
        setChoose();
    }

    /**
     * Builds new outlined drawables with corner radius 100 on every call; the selected and
     * unselected styles differ only in stroke and text color.
     */
    private void setChooseWhy(TextView why, boolean is) {
        GradientDrawable gdChoose = new GradientDrawable();
        gdChoose.setCornerRadius(100);
        gdChoose.setStroke(1, Color.parseColor("#03a9f4"));

        GradientDrawable gdNoChoose = new GradientDrawable();
        gdNoChoose.setCornerRadius(100);
        gdNoChoose.setStroke(1, Color.parseColor("#999999"));
        if (is) {
            why.setBackgroundDrawable(gdNoChoose);
            why.setTextColor(Color.parseColor("#999999"));
        } else {
            why.setBackgroundDrawable(gdChoose);
            why.setTextColor(Color.parseColor("#03a9f4"));
        }

    }

    /**
     * The chosen level gets a filled drawable and white text, and the other two get a white fill
     * with the same stroke. Level 3 also shows ll3, while levels 1 and 2 hide it with INVISIBLE,
     * which keeps its space in the layout.
     */
    private void setChoose() {
        GradientDrawable gdChoose = new GradientDrawable();
        gdChoose.setColor(Color.parseColor("#03a9f4"));
        gdChoose.setCornerRadius(100);
        gdChoose.setStroke(1, Color.parseColor("#03a9f4"));
        GradientDrawable gdNoChoose = new GradientDrawable();
        gdNoChoose.setColor(Color.parseColor("#ffffff"));
        gdNoChoose.setCornerRadius(100);
        gdNoChoose.setStroke(1, Color.parseColor("#03a9f4"));

        if (chooseSatis == 1) {
            ll3.setVisibility(View.INVISIBLE);
            tv1.setBackgroundDrawable(gdChoose);
            tv1.setTextColor(Color.parseColor("#ffffff"));
            tv2.setBackgroundDrawable(gdNoChoose);
            tv2.setTextColor(Color.parseColor("#03a9f4"));
            tv3.setBackgroundDrawable(gdNoChoose);
            tv3.setTextColor(Color.parseColor("#03a9f4"));
        } else if (chooseSatis == 2) {
            ll3.setVisibility(View.INVISIBLE);
            tv1.setBackgroundDrawable(gdNoChoose);
            tv1.setTextColor(Color.parseColor("#03a9f4"));
            tv2.setBackgroundDrawable(gdChoose);
            tv2.setTextColor(Color.parseColor("#ffffff"));
            tv3.setBackgroundDrawable(gdNoChoose);
            tv3.setTextColor(Color.parseColor("#03a9f4"));
        } else if (chooseSatis == 3) {
            ll3.setVisibility(View.VISIBLE);
            tv1.setBackgroundDrawable(gdNoChoose);
            tv1.setTextColor(Color.parseColor("#03a9f4"));
            tv2.setBackgroundDrawable(gdNoChoose);
            tv2.setTextColor(Color.parseColor("#03a9f4"));
            tv3.setBackgroundDrawable(gdChoose);
            tv3.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
