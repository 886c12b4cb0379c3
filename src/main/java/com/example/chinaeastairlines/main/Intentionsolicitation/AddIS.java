/*
 * Screen for submitting a new intention with a theme and content, posted as JSON to the intention
 * create endpoint. The two EditTexts keep their committed value in the hint: the focus listeners
 * move text into the hint on focus loss and back on focus gain. canSub forces both fields to lose
 * focus, validates the hints, and calls subData, which sends the request. ISMain.isNeedGetData is
 * set true only on a successful create and false on every way of leaving via Back, which signals
 * ISMain whether to reload.
 */
package com.example.chinaeastairlines.main.Intentionsolicitation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddIS extends BaseActivity {


    /**
     * Fields are package-visible rather than private so the matching ViewBinder can assign them.
     */
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.txt_theme)
    EditText txtTheme;
    @Bind(R.id.rl_theme)
    RelativeLayout rlTheme;
    @Bind(R.id.txt_target)
    EditText txtTarget;
    @Bind(R.id.rl_target)
    RelativeLayout rlTarget;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_is);
        ButterKnife.bind(this);
        context = this;
        setListener();
    }


    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving without submitting sets the flag false so ISMain does not fetch its data
                // again.
                ISMain.isNeedGetData = false;
                finish();
            }
        });

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canSub();
            }
        });

        // On focus, any stored hint is restored as editable text. On focus loss, the text is moved
        // into the hint and cleared, so the hint is where the current theme lives while the field
        // is idle.
        txtTheme.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if(null !=txtTheme.getHint())
                    txtTheme.setText(txtTheme.getHint().toString());
                } else {
                    txtTheme.setHint(txtTheme.getText().toString());
                    txtTheme.setText("");
                }
            }
        });

        txtTarget.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if(null !=txtTarget.getHint())
                    txtTarget.setText(txtTarget.getHint().toString());
                } else {
                    txtTarget.setHint(txtTarget.getText().toString());
                    txtTarget.setText("");
                }
            }
        });
    }

    /**
     * Validates the two fields and calls subData only when all four length checks pass. Otherwise
     * it shows a toast for the first rule that fails.
     */
    private void canSub() {

        // Turning focusability off makes a focused field lose focus, which fires its listener and
        // copies any typed text into the hint. Calling setFocusableInTouchMode(true) afterwards
        // makes the field tappable again.
        txtTarget.setFocusable(false);
        txtTarget.setFocusableInTouchMode(true);

        txtTheme.setFocusable(false);
        txtTheme.setFocusableInTouchMode(true);


        // Reads the hints, not the text, because the focus trick above has just moved the text
        // there. Limits are 1 to 50 trimmed characters for the theme and 1 to 100 for the content,
        // so a 51-character theme is rejected.
        if(txtTheme.getHint().toString().trim().length()==0)
        {
            Toast.makeText(context,"请填写主题",Toast.LENGTH_SHORT).show();
        }else if(txtTheme.getHint().toString().trim().length()>50)
        {
            Toast.makeText(context,"主题不能超过50个字",Toast.LENGTH_SHORT).show();
        }else if(txtTarget.getHint().toString().trim().length()==0)
        {
            Toast.makeText(context,"请填写意见内容",Toast.LENGTH_SHORT).show();
        }else if(txtTarget.getHint().toString().trim().length()>100)
        {
            Toast.makeText(context,"意见内容不能超过100个字",Toast.LENGTH_SHORT).show();
        }else{
            subData();
        }
    }

    /**
     * Sends the theme and content as a JSON AddISBean with the stored access token. The progress
     * dialog opened here is closed in each callback branch.
     */
    private void subData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.startProgressDialog(context);
            }
        });
        // Title and content come from the untrimmed hints, so surrounding spaces are sent even
        // though the length checks trimmed them.
        AddISBean addISBean = new AddISBean();
        addISBean.setTitle(txtTheme.getHint().toString());
        addISBean.setContent(txtTarget.getHint().toString());
        Gson gson = new Gson();
        String addISBeanJSON = gson.toJson(addISBean, AddISBean.class);
        Log.e("addISBeanJSON", "=" + addISBeanJSON);
        //POST
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context))
                .header("EA-DEVICE", "app")
                .url("http://203.0.113.10:3000/intention/create")
                .post(RequestBody.create(MediaType.parse("application/json"), addISBeanJSON))
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "发起意见失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String mMessage = response.body().string();
                    // Defaults of 0 and "" stay when the body is not the expected JSON, so that
                    // case goes to the bug dialog with code 0.
                    int code = 0;
                    String msg = "";
                    try {
                        JSONObject object = new JSONObject(mMessage);
                        code = Integer.valueOf(object.getString("code"));
                        msg = object.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A code from 1000 to 1999 counts as created. Setting isNeedGetData true
                    // before finish tells ISMain to fetch its data again. This part is posted to
                    // the UI thread because OkHttp callbacks run on a background thread.
                    if (1000 <= code && code < 2000) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ISMain.isNeedGetData = true;
                                finish();
                            }
                        });
                    } else {
                        // Shows the server's message and code, or "" and 0 when parsing failed.
                        Utils.startBugDialog(AddIS.this, msg, code);
                    }
                } else {
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context, "发起意见失败，请检查网络");
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of Back is handled here, so the flag and finish are applied once per
        // press. The event is still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ISMain.isNeedGetData = false;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
