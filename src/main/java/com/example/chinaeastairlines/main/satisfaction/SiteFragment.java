/*
 * Shows a list of rating targets, loading it only when the user's global permissions for
 * satisfaction surveys include "vote". getData asks for the first 100 entries, reads the
 * code/message/data reply, turns data.list into Satisfaction objects and passes them to setView on
 * the UI thread, where they go into an adapter. Without that permission the list stays empty.
 */
package com.example.chinaeastairlines.main.satisfaction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.SatisfactionMainSiteAdapter;
import com.example.chinaeastairlines.bean.Satisfaction;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SiteFragment extends Fragment {

    /**
     * Assigned only in onCreateView; setView relies on it.
     */
    ListView lvPublicPd;

    /**
     * Set in onAttach and used for the token lookup and toasts; getData also casts it to Activity
     * to reach the UI thread, so the host must be an Activity.
     */
    private Context context;
    private List<Satisfaction> satisfactions = new ArrayList<Satisfaction>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params from the container are applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_site, null);
        lvPublicPd = (ListView) view.findViewById(R.id.lv_public_pd);
        // The check runs in every onCreateView, so recreating the view loads the list again.
        if(GlobalData.permissions.getSatisfaction_degree_investigation().contains("vote")){
            getData();
        }
        setListener();
        return view;
    }

    private void getData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        // Fixed paging: offset 0 and limit 100, so at most the first 100 entries are requested.
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/satisfaction/list").newBuilder();
        urlBuilder.addQueryParameter("offset",String.valueOf(0));
        urlBuilder.addQueryParameter("limit",String.valueOf(100));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE","app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient
                .newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取场地列表失败");
                Log.e("============获取场地列表失败1", "========" + call + "e" + e);
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Stops the dialog before the status is examined.
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    String code = "";
                    String msg = "";
                    String list = "";
                    String bigdata = response.body().string();
                    int codeInt = 0;
                    try {
                        JSONObject json = new JSONObject(bigdata);
                        code = json.getString("code");
                        codeInt = Integer.valueOf(code);
                        msg = json.getString("message");
                        // data is itself an object that holds list; list is kept as a raw JSON
                        // string for the Gson list helper.
                        bigdata = json.getString("data");
                        JSONObject jsonData = new JSONObject(bigdata);
                        list = jsonData.getString("list");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // Same success rule as the rating screen: codes from 1000 to 1999, while a
                    // code left at 0 by failed parsing takes the error path.
                    if(codeInt >= 1000 && codeInt <2000){
                        Log.e("======场地列表", "====" + list);
                        // Assigned on the callback thread; setView reads the field afterwards
                        // through runOnUiThread.
                        satisfactions = Utils.changeGsonToList(list, Satisfaction.class);
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setView();
                            }
                        });
                    }else {
                        Utils.showToastOnUI(context, " " + msg);
                        Log.e("============获取场地列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取场地列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取场地列表失败");
                }
            }
        });
    }

    /**
     * Builds a new adapter on each load instead of updating an existing one, passing two false
     * flags.
     */
    private void setView(){
        SatisfactionMainSiteAdapter satisfactionMainSiteAdapter = new SatisfactionMainSiteAdapter(context, satisfactions,false,false);
        lvPublicPd.setAdapter(satisfactionMainSiteAdapter);
    }

    /**
     * Empty; it is called from onCreateView.
     */
    private void setListener() {

    }
}
