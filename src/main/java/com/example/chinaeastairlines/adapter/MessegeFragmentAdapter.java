/*
 * Lists notification messages and, on a tap, opens the screen for the item a message refers to.
 * getView shows each message's title, send time and an unread marker, and a tap on the card calls
 * getId. getId fetches the full notification asynchronously with the saved access token. On a
 * success code the parsed notification goes to tiaozhuan on the UI thread, which picks a details
 * endpoint from the first item's subject type and approval flag and calls getNextMessage. When
 * that second request succeeds, getNextMessage opens the matching approval or details screen with
 * the subject id. The context must be an Activity, since results are posted and screens are
 * started through it.
 */
package com.example.chinaeastairlines.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.Messege;
import com.example.chinaeastairlines.main.auditing.ActivityAuditing;
import com.example.chinaeastairlines.main.auditing.CondoleAuditing;
import com.example.chinaeastairlines.main.auditing.MoneyAuditing;
import com.example.chinaeastairlines.main.condole.CondoleDetails;
import com.example.chinaeastairlines.main.moneyaudit.MoneyDetails;
import com.example.chinaeastairlines.main.publicdocument.PDDetails;
import com.example.chinaeastairlines.main.tradeunionactivity.TUActivityDetils;
import com.example.chinaeastairlines.util.HttpUtils;
import com.example.chinaeastairlines.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessegeFragmentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Messages in display order, read by reference. Every message needs at least one item, because
     * getView reads item 0.
     */
    private List<Messege> messegeList;

    public MessegeFragmentAdapter(Context context, List<Messege> messegeList) {
        this.context = context;
        this.messegeList = messegeList;

    }

    @Override
    public int getCount() {
        return messegeList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The message is read before the holder is resolved, and the listener below captures it,
        // so a tap on a recycled cell opens the message shown in it now.
        final Messege messege = messegeList.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_messege_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The dot marker shows only for unread messages. Both states are set explicitly because a
        // recycled cell may carry the other state.
        if (messege.isHas_read()){
            holder.dian.setVisibility(View.GONE);
        }else {
            holder.dian.setVisibility(View.VISIBLE);
        }
        if (messege.getItems().get(0).getSubject_type()==4){//公文
            // txtName is emptied so a recycled cell shows no earlier text. The title and the send
            // time, formatted by Utils.getStrTime, go into the PDF views.
            holder.txtName.setText("");
            holder.accessoryNamePDF.setText(messege.getTitle());
            holder.txtTimePDF.setText(Utils.getStrTime(messege.getSend_time()));
        }else {
            holder.txtName.setText("");
            holder.accessoryNamePDF.setText(messege.getTitle());
            holder.txtTimePDF.setText(Utils.getStrTime(messege.getSend_time()));
        }
        // The listener sits on the card rather than on the whole row, and it is replaced on each
        // bind.
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              getId(messege.getId());
            }
        });
        return convertView;
    }

    /**
     * Requests the notification's full record by id and, on success, hands it to tiaozhuan. OkHttp
     * runs both callbacks on a background thread, which is why toasts go through showToastOnUI and
     * navigation goes through runOnUiThread.
     */
    private void getId(final String id) {

        final OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        // The id is added as a URL-encoded query parameter, so this is a GET of the details path
        // with ?id=<id>.
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/notification/details").newBuilder();
        urlBuilder.addQueryParameter("id", id);
        // The token saved under access_token goes in the X-ACCESS-TOKEN header, together with the
        // EA-DEVICE header.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Utils.showToastOnUI(context, "获取消息详情失败");
                Log.e("============获取消息详情失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The progress dialog is stopped for every response, before the HTTP status is
                // checked.
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    // string() reads the body and closes it, so the body can be consumed only
                    // once.
                    String body = response.body().string();
                    Log.e("======消息详情", "====" + body);
                    // These defaults survive a parse failure. If parsing fails early, code stays
                    // 0, which is outside the 1000–1999 success range, so the error dialog shows
                    // with an empty message. If parsing stops after code is read, as when data is
                    // null, code can hold a success value while notification stays empty, and that
                    // case reaches the null check below.
                    int code = 0;
                    String messge = "";
                    String dataString = "";
                    String notification = "";
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        code = Integer.valueOf(jsonObject.getString("code"));
                        messge = jsonObject.getString("message");
                        dataString = jsonObject.getString("data");//data为null时，会报错
                        // data holds a nested object whose notification field is the serialized
                        // message that Gson parses below.
                        JSONObject jdata = new JSONObject(dataString);
                        notification = jdata.getString("notification");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Codes from 1000 to 1999 count as success. For example, 1000 passes, while
                    // 2000 goes to the error dialog with the server's message.
                    if (1000 <= code && code < 2000) {//成功
                        Log.e("======消息详情", "====" + notification);
                        final Messege messege = Utils.changeGsonToBean(notification, Messege.class);
                        if (messege == null) {//data或notification为空
                            Utils.showToastOnUI(context, "获取消息详情失败");
                            return;
                        }
                        ((Activity) context).runOnUiThread(new Runnable() {
                            // tiaozhuan runs on the UI thread because every screen it leads to is
                            // started through the Activity.
                            @Override
                            public void run() {
                                tiaozhuan(messege);
                            }
                        });
                    } else {
                        Utils.startBugDialog(context, messge, code);
                        Log.e("============获取消息详情失败2", "========" + response.toString());
                    }

                } else {
                    // A non-2xx HTTP status, such as 401 or 500, ends here without reading the
                    // body.
                    Log.e("============获取消息详情失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取消息详情失败");
                }
            }
        });
    }

    /**
     * Only notify_type "1" leads anywhere, and for it the first item's subject_type picks the
     * endpoint and the parameter name. Type 1 uses /approval/details with approval_id. Types 2 and
     * 3 use /approval/details only when is_approval is true, and otherwise use /sympathy/details
     * or /grant/details with id. Type 4 uses /doc/details with id. Any other subject type does
     * nothing.
     */
    private void tiaozhuan(Messege messege) {

        if (messege.getNotify_type().equals("1")) {
            switch (messege.getItems().get(0).getSubject_type()) {
                case 1://"subject_type":1  活动需要根据是否is_approval判断跳转
                    if (messege.getItems().get(0).is_approval()) {//审批
                        getNextMessage(messege,"/approval/details","approval_id",messege.getItems().get(0).getSubject_id());
                    } else {//非审批
                        /*通过approval_id（subject_id）获取详情，不是通过id来的*/
                        getNextMessage(messege,"/approval/details","approval_id",messege.getItems().get(0).getSubject_id());
                    }
                    break;
                case 2://"subject_type":2  慰问
                    if (messege.getItems().get(0).is_approval()) {//审批
                        getNextMessage(messege,"/approval/details","approval_id",messege.getItems().get(0).getSubject_id());
                    } else {//非审批
                        getNextMessage(messege,"/sympathy/details","id",messege.getItems().get(0).getSubject_id());
                    }
                    break;
                case 3://"subject_type":3  经费
                    if (messege.getItems().get(0).is_approval()) { //审批
                        getNextMessage(messege,"/approval/details","approval_id",messege.getItems().get(0).getSubject_id());
                    } else {
                        getNextMessage(messege,"/grant/details","id",messege.getItems().get(0).getSubject_id());
                    }
                    break;
                case 4://"subject_type":4  公文
                    getNextMessage(messege,"/doc/details","id",messege.getItems().get(0).getSubject_id());
                    break;
            }
        } else if (messege.getNotify_type().equals("0")) {

        }
    }

    /**
     * 以 order=id 为参数请求 url 获取详情并跳转
     * @param messege
     * @param url  详情接口路径
     * @param order 参数名
     * @param id 参数值
     */
    private void getNextMessage(final Messege messege, String url,String order,String id) {

        // A single-entry map, for example {approval_id=<subject_id>}, becomes the request
        // parameters. The response body is never used; success only decides whether the navigation
        // below happens.
        Map<String, String> params = new HashMap<>();
        params.put(order, id);
        HttpUtils.baseHttpGetPush(context, url, params, new HttpUtils.HttpUtilCallBck() {
            @Override
            public void onSucceed(String result) {
                // The screen is chosen again from the message's own subject type and approval
                // flag, so the endpoint picked in tiaozhuan and the screen opened here must stay
                // in step.
                int type = messege.getItems().get(0).getSubject_type();
                boolean is_approval = messege.getItems().get(0).is_approval();

                switch (type) {
                    case 1://"subject_type":1  活动（需要区分审批跟非审批）
                        if (is_approval) {//审批，跳转活动审批详情
                            Intent intent = new Intent(context, ActivityAuditing.class);
                            intent.putExtra("id", messege.getItems().get(0).getSubject_id());
                            // isTodoOrDone is passed as the string "2" for approval screens and
                            // "1" for plain details screens, never as an int. The receiving
                            // screens must therefore read it with getStringExtra.
                            intent.putExtra("isTodoOrDone", String.valueOf(2));
                            ((Activity) context).startActivity(intent);
                        } else {//非审批,跳转活动详情
                            Intent intent = new Intent(context, TUActivityDetils.class);
                            intent.putExtra("id", messege.getItems().get(0).getSubject_id());
                            intent.putExtra("isTodoOrDone", String.valueOf(1));
                            ((Activity) context).startActivity(intent);
                        }
                        break;
                    case 2://"subject_type":2  慰问（需要区分审批跟非审批）
                        if (is_approval) {//审批，跳转员工慰问详情
                            Intent intent = new Intent(context, CondoleAuditing.class);
                            intent.putExtra("id", messege.getItems().get(0).getSubject_id());
                            intent.putExtra("isTodoOrDone", String.valueOf(2));
                            ((Activity) context).startActivity(intent);
                        } else {//非审批,跳转慰问详情
                            Intent intent = new Intent(context, CondoleDetails.class);
                            intent.putExtra("id", messege.getItems().get(0).getSubject_id());
                            intent.putExtra("isTodoOrDone", String.valueOf(1));
                            ((Activity) context).startActivity(intent);
                        }
                        break;
                    case 3://"subject_type":3  经费（需要区分审批跟非审批）
                        if (is_approval) {//审批，跳转经费申请审批详情
                            Intent intent = new Intent(context, MoneyAuditing.class);
                            intent.putExtra("id", messege.getItems().get(0).getSubject_id());
                            intent.putExtra("isTodoOrDone", String.valueOf(2));
                            ((Activity) context).startActivity(intent);
                        } else {//非审批,经费申请详情
                            Intent intent = new Intent(context, MoneyDetails.class);
                            intent.putExtra("id", messege.getItems().get(0).getSubject_id());
                            intent.putExtra("isTodoOrDone", String.valueOf(1));
                            ((Activity) context).startActivity(intent);
                        }
                        break;
                    case 4://"subject_type":4  公文（不需要）
                        // Documents pass only the id, with no isTodoOrDone extra.
                        Intent intent = new Intent(context, PDDetails.class);
                        intent.putExtra("id", messege.getItems().get(0).getSubject_id());
                        ((Activity) context).startActivity(intent);
                        break;
                }
            }

            // Neither failure callback acts, so a failed lookup leaves the user on the list.
            @Override
            public void onFaild(int code, String msg) {
            }

            @Override
            public void onFaildByOther(String msg) {
            }


        });
    }


    /**
     * Caches the row's views, bound by ButterKnife in the constructor, so getView can reuse them
     * from the view tag.
     */
    static class ViewHolder {
        @Bind(R.id.accessory_icon)
        CircleImageView accessoryIcon;
        @Bind(R.id.rl_accessory_icon)
        RelativeLayout rlAccessoryIcon;
        @Bind(R.id.accessory_name)
        TextView accessoryName;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.dian)
        TextView dian;
        @Bind(R.id.cardview)
        CardView cardview;
        @Bind(R.id.accessory_name_pdf)
        TextView accessoryNamePDF;
        @Bind(R.id.txt_time_pdf)
        TextView txtTimePDF;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
