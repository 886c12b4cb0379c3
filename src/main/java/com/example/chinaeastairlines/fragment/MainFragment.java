/*
 * First screen of the main menu. It inflates the layout, binds its views, sizes and shows the
 * three top entries, greets the user and fills a grid of module tiles. onCreateView runs these
 * steps in a fixed order: bind the views, store the context, then call modifyView and setListener,
 * both of which use the bound views and the context. The top entries open AuditingMain,
 * SatisfactionMain and MemberMain. The scan icon starts MyZxingActivity, and onActivityResult
 * handles the result. Which top entries appear, and which grid tiles are built, both come from
 * GlobalData.modules.
 */
package com.example.chinaeastairlines.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.MainGridviewAdapter;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.main.auditing.AuditingMain;
import com.example.chinaeastairlines.main.member.MemberMain;
import com.example.chinaeastairlines.main.satisfaction.SatisfactionMain;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.GridViewForScrollView;
import com.example.chinaeastairlines.view.MyZxingActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能描述：MainMenuActivity的第一个Fragment
 */
public class MainFragment extends Fragment {
    @Bind(R.id.scan)
    ImageView scan;
    @Bind(R.id.txt_say_hello)
    TextView txtSayHello;
    @Bind(R.id.ll_top_1)
    LinearLayout llTop1;
    @Bind(R.id.line_top_1)
    TextView lineTop1;
    @Bind(R.id.ll_top_2)
    LinearLayout llTop2;
    @Bind(R.id.line_top_2)
    TextView lineTop2;
    @Bind(R.id.ll_top_3)
    LinearLayout llTop3;
    @Bind(R.id.gridview)
    GridViewForScrollView gridview;
    /**
     * Set from getActivity() in onCreateView and used by the listeners, the toasts and the grid
     * adapter; it is null until onCreateView runs.
     */
    private Context context;
    /**
     * A fragment field that outlives its view, so modifyView clears it first to keep a recreated
     * view from inheriting earlier entries.
     */
    private List<String> modulesGrid=new ArrayList<>();
    /**
     * Request code for the scanner; onActivityResult ignores results that carry any other code.
     */
    public static final int REQUEST_CODE = 111;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_frament, null);
        // Must run before modifyView and setListener, which dereference the bound fields and would
        // throw NullPointerException without it.
        ButterKnife.bind(this, view);
        // Assigned before modifyView, which passes context to Utils.getCookieString and to the
        // grid adapter.
        this.context = getActivity();
        //设置gridview失去焦点
        gridview.setFocusable(false);
        //对界面相应做修改
        modifyView();
        //设置监听
        setListener();

        return view;
    }


    /**
     * Each top entry opens its own screen with a plain startActivity; only the scan icon expects a
     * result back.
     */
    private void setListener() {
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyZxingActivity.class);
                // Using the fragment's own startActivityForResult delivers the result to this
                // fragment's onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        llTop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AuditingMain.class);
                startActivity(intent);
            }
        });
        llTop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SatisfactionMain.class);
                startActivity(intent);
            }
        });
        llTop3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MemberMain.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Handles only REQUEST_CODE. The outcome is read from the extras alone, not from resultCode,
     * and a null Intent leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                //处理扫描结果（在界面上显示）
                Bundle bundle = data.getExtras();
                // A null bundle, or one without result_type (getInt then yields 0), reaches
                // neither toast below.
                if (null != bundle) {
                    // result_type: 1 为解析成功，2 为解析失败
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        Toast.makeText(context, "解析结果:" + result, Toast.LENGTH_LONG).show();
                    } else if (bundle.getInt("result_type") == 2) {
                        Toast.makeText(context, "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    //对界面相应做修改
    private void modifyView() {
        // Gives each top entry a third of the screen width in pixels: 1080 / 3 = 360, and integer
        // division drops the remainder, so a width of 1081 also gives 360.
        LinearLayout.LayoutParams llTop1Modify = (LinearLayout.LayoutParams) llTop2.getLayoutParams();
        llTop1Modify.width = Utils.getPhoneWidth(getActivity()) / 3;
        llTop1.setLayoutParams(llTop1Modify);

        LinearLayout.LayoutParams llTop2Modify = (LinearLayout.LayoutParams) llTop2.getLayoutParams();
        llTop2Modify.width = Utils.getPhoneWidth(getActivity()) / 3;
        llTop2.setLayoutParams(llTop2Modify);

        LinearLayout.LayoutParams llTop3Modify = (LinearLayout.LayoutParams) llTop2.getLayoutParams();
        llTop3Modify.width = Utils.getPhoneWidth(getActivity()) / 3;
        llTop3.setLayoutParams(llTop3Modify);


        long time = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        //时
        int hour = mCalendar.get(Calendar.HOUR);
        // AM_PM is 0 (Calendar.AM) before noon and 1 from noon on, so at 09:00 the greeting is
        // 上午好！ and at 20:00 it is 下午好！.
        int aM_PM = mCalendar.get(Calendar.AM_PM);
        String sayHello;
        if (aM_PM == 0) {
            sayHello = "上午好！";
        } else {
            sayHello = "下午好！";
        }

        // The name after the greeting is whatever Utils.getCookieString returns for the key
        // USERNAME.
        txtSayHello.setText(sayHello + " " + Utils.getCookieString("USERNAME", context));
        //隐藏没有的东西
        modulesGrid.clear();
        // GlobalData.modules must already be set when this view is created: the loop dereferences
        // it directly, so a null list throws here. Names not tested below are ignored.
        for (String m : GlobalData.modules) {
            if (m.equals("activity")) {
                modulesGrid.add("activity");
            } else if (m.equals("grant_application")) {
                modulesGrid.add("grant_application");
            } else if (m.equals("document_manage")) {
                modulesGrid.add("document_manage");
            } else if (m.equals("sympathy")) {
                modulesGrid.add("sympathy");
            } else if (m.equals("skill_training")) {
                modulesGrid.add("skill_training");
            } else if (m.equals("relax_action")) {
                modulesGrid.add("relax_action");
            } else if (m.equals("opinion_collection")) {
                modulesGrid.add("opinion_collection");
            } else if (m.equals("article")) {
                modulesGrid.add("article");
            } else if (m.equals("member")) {
                // This method only makes top entries visible; whether they start hidden is decided
                // by the layout.
                llTop3.setVisibility(View.VISIBLE);
                llTop3.setLayoutParams(llTop3Modify);
            } else if (m.equals("satisfaction_degree_investigation")) {
                llTop2.setVisibility(View.VISIBLE);
                llTop2.setLayoutParams(llTop2Modify);
            } else if (m.equals("grant_approval")) {
                llTop1.setVisibility(View.VISIBLE);
                llTop1.setLayoutParams(llTop1Modify);
            }
        }
        // Rebuilt in a fixed order whatever the order of GlobalData.modules, and a name that
        // appeared twice is added only once. Example: modules [article, member, activity] gives
        // modulesGrid [article, activity], shows llTop3 and yields [activity, cake_ticket,
        // article].
        List<String> generationGrid = new ArrayList<>();
        if (modulesGrid.contains("activity")) {
            generationGrid.add("activity");
        }
        if (modulesGrid.contains("grant_application")) {
            generationGrid.add("grant_application");
        }
        if (modulesGrid.contains("document_manage")) {
            generationGrid.add("document_manage");
        }
        if (modulesGrid.contains("sympathy")) {
            generationGrid.add("sympathy");
        }
        if (modulesGrid.contains("skill_training")) {
            generationGrid.add("skill_training");
        }
        if (modulesGrid.contains("relax_action")) {
            generationGrid.add("relax_action");
        }
        if (modulesGrid.contains("opinion_collection")) {
            generationGrid.add("opinion_collection");
        }
        // Added unconditionally, so the grid has at least one tile even when no module matches,
        // and this tile sits just before article.
        generationGrid.add("cake_ticket");
        if (modulesGrid.contains("article")) {
            generationGrid.add("article");
        }

        // The adapter receives only the list of names; how each name becomes a tile is decided
        // there.
        MainGridviewAdapter mainGridviewAdapter = new MainGridviewAdapter(context, generationGrid);
        gridview.setAdapter(mainGridviewAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views through the binder's unbind, which nulls them, so the fragment
        // instance does not hold on to its destroyed view hierarchy.
        ButterKnife.unbind(this);
    }
}
