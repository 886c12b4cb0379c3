/*
 * Shows the member list in a pull-to-refresh ListView, loaded from the member list endpoint with
 * the access-token cookie sent as the X-ACCESS-TOKEN header. onCreate checks the member "view"
 * permission before the first getData call. getData replaces memberList and builds a fresh adapter
 * through showView, while getLoadData appends the next page to the same list and adapter.
 * from_size and to_size hold the paging window that the refresh listener and getLoadData share.
 * OkHttp delivers responses on a background thread, so view updates made from the callbacks are
 * posted with runOnUiThread, as closeSwiperefresh does. Tapping a row passes the matching
 * SimpleMember to MemberDetails.
 */
package com.example.chinaeastairlines.main.member;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.MemberListAdapter;
import com.example.chinaeastairlines.bean.SimpleMember;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberList extends BaseActivity {
    private Context context;
    private RelativeLayout relatveBack;
    /**
     * Static, so this one reference is shared by every MemberList instance and stays set after
     * this activity ends; the search click handler fades it out.
     */
    public static LinearLayout search;
    @Bind(R.id.lv_member_list)
    ListView lvMemberList;
    @Bind(R.id.swiperefresh)
    SuperSwipeRefreshLayout swiperefresh;
    @Bind(R.id.loading)
    MKLoader loading;
    /**
     * Backs both the adapter and the item clicks. getData replaces it wholesale and getLoadData
     * appends to it, so a row position is used directly as an index here.
     */
    private List<SimpleMember> memberList=new ArrayList<>();
    private MemberListAdapter memberListAdapter;
    /**
     * Paging window. It starts at 0 and 19, moves up by 20 after each non-empty page that
     * getLoadData appends, and is reset by a top pull.
     */
    private int from_size=0;
    private int to_size=19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        context=this;
        ButterKnife.bind(this);
       search = (LinearLayout) findViewById(R.id.search);
        relatveBack = (RelativeLayout) findViewById(R.id.relatve_back);

        // Without the member "view" permission no request is made: the refresh layout is hidden
        // and a short toast is shown. setListener still runs afterwards, so the back and search
        // controls work.
        if (GlobalData.permissions.getMember().contains("view")){
            getData();
        }else {
            swiperefresh.setVisibility(View.GONE);
            Toast.makeText(context,"您没有查看列表权限",Toast.LENGTH_SHORT).show();
        }
        setListener();

    }



    private void setListener() {
        swiperefresh.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                // A top pull resets the window to its first values and reloads everything through
                // getData, which rebuilds the adapter.
                if (direction == SuperSwipeRefreshLayout.Direction.TOP){
                    from_size=0;
                    to_size=19;
                    getData();
                }else if (direction == SuperSwipeRefreshLayout.Direction.BOTTOM){
                    // If no first load has produced an adapter yet, a bottom pull falls back to a
                    // full load, because getLoadData calls notifyDataSetChanged on
                    // memberListAdapter.
                    if (memberListAdapter==null){
                        getData();
                        return;
                    }
                    // Paging runs on a plain thread that waits one second and then enqueues the
                    // request. getLoadData is itself asynchronous, so this thread ends right after
                    // that.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Requests the next window. With the starting 0 and 19 this sends
                            // offset 20 and limit 39; the fields themselves advance only after
                            // that page comes back non-empty.
                            int offset=from_size+20;
                            getLoadData(String.valueOf(offset),String.valueOf(to_size+20));

                        }
                    }).start();
                }
            }


        });
        lvMemberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(context,MemberDetails.class);
                // The member is carried as an intent extra, so SimpleMember has to be Serializable
                // or Parcelable.
                intent.putExtra("SimpleMember",memberList.get(position));
                startActivity(intent);
            }
        });
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens SearchMember with no transition animation while this search bar fades out
                // over 300 ms. With the values 1, 0, 0 it reaches zero alpha halfway through and
                // holds there for the remaining 150 ms.
                Intent intent1=new Intent(context,SearchMember.class);
                context.startActivity(intent1);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(search, "alpha", 1.0f, 0f,0f);//1.0f 表示完全可见

                animator1.setDuration(300);

                animator1.start();

                ((Activity) context).overridePendingTransition(0, 0);
            }
        });

    }

    /**
     * Fetches one page and appends it; the two arguments go out as the offset and limit query
     * parameters. A code from 1000 up to but not including 2000 counts as success. An empty or
     * unparsable user list shows a snackbar and leaves the window unchanged. Otherwise from_size
     * and to_size each grow by 20 and the rows are appended on the UI thread.
     */
    private void getLoadData(String myfrom_size,String myto_size) {
        OkHttpClient okHttpClient=new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.1:3000/member/list_users").newBuilder();
        urlBuilder.addQueryParameter("offset", String.valueOf(myfrom_size));
        urlBuilder.addQueryParameter("limit",String.valueOf(myto_size));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context));
        reqBuild.url(urlBuilder.build());
        Call call= okHttpClient.newCall(reqBuild.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                closeSwiperefresh();
                Utils.showToastOnUI(context,"获取会员列表失败");
                Log.e("============获取会员列表失败1","========"+call+"e"+e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    String bodyString=response.body().string();
                    JSONObject bodyJson= null;
                    // code starts at 0, so a body whose code cannot be read falls outside 1000 to
                    // 1999 and ends in the bug-dialog branch, with an empty message if that was
                    // not read either.
                    int code = 0;
                    String users = "";
                    String msg="";
                    // The refresh indicator is stopped as soon as a successful HTTP response
                    // arrives, before the body is examined.
                    closeSwiperefresh();
                    try {
                        bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg=bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        JSONObject rowsJson = new JSONObject(data);
                        users= rowsJson.getString("users");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000<= code&& code <2000){
                        Log.e("========会员列表","===="+users);
                        final List<SimpleMember> simpleMembers=Utils.changeGsonToList(users,SimpleMember.class);
                        if (simpleMembers==null||simpleMembers.size()==0){
                            Snackbar.make(swiperefresh,"没有更多了", Snackbar.LENGTH_SHORT).show();
                            closeSwiperefresh();
                        }else {
                            // Advanced here on the network thread, before the rows are added on
                            // the UI thread.
                            from_size=from_size+20;
                            to_size=to_size+20;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (SimpleMember c : simpleMembers) {
                                        memberList.add(c);
                                    }
                                    memberListAdapter.notifyDataSetChanged();
                                    closeSwiperefresh();

                                }
                            });
                        }

                    }else {
                        closeSwiperefresh();
                        Utils.startBugDialog(context,msg,code);
                        Log.e("============获取会员列表失败2","========"+response.toString());
                    }
                }else {
                    Log.e("============获取会员列表失败3","========"+response.toString());
                    Utils.showToastOnUI(context,"获取会员列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }

    /**
     * Loads the list without offset or limit parameters. For a code from 1000 to 1999 it replaces
     * memberList with the parsed users and rebuilds the adapter through showView on the UI thread.
     * Any other code only opens the bug dialog and logs, and the paging fields are not touched in
     * either case.
     */
    private void getData() {
        OkHttpClient okHttpClient=new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.1:3000/member/list_users").newBuilder();
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context));
        reqBuild.url(urlBuilder.build());
        Call call= okHttpClient.newCall(reqBuild.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                closeSwiperefresh();
                Utils.showToastOnUI(context,"获取会员列表失败");
                Log.e("============获取会员列表失败1","========"+call+"e"+e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    String bodyString=response.body().string();
                    JSONObject bodyJson= null;
                    int code = 0;
                    String users = "";
                    String msg="";
                    closeSwiperefresh();
                    try {
                        bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg=bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        JSONObject rowsJson = new JSONObject(data);
                        users= rowsJson.getString("users");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000<= code&& code <2000){
                        Log.e("========会员列表","===="+users);
                        // The list is swapped on the network thread; any existing adapter keeps
                        // the old list until showView builds a new one over this reference.
                        memberList=Utils.changeGsonToList(users,SimpleMember.class);

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showView();
                            }
                        });
                    }else {
                        Utils.startBugDialog(context,msg,code);
                        Log.e("============获取会员列表失败2","========"+response.toString());
                    }
                }else {
                    Log.e("============获取会员列表失败3","========"+response.toString());
                    Utils.showToastOnUI(context,"获取会员列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }

    /**
     * Hides the loading indicator, binds a new adapter over the current memberList, and then sizes
     * the ListView to the combined height of its rows.
     */
    private void showView() {
        loading.setVisibility(View.GONE);
        Log.e("============memberList","========"+memberList.toString());
        memberListAdapter=new MemberListAdapter(context,memberList);
        lvMemberList.setAdapter(memberListAdapter);
        Utils.setListViewHeightBasedOnChildren(lvMemberList);
    }
    /**
     * Stops the refresh indicator. It can be called from any thread because the change is posted
     * to the UI thread.
     */
    private void closeSwiperefresh() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swiperefresh.setRefreshing(false);
            }
        });
    }
}
