/*
 * Shows the current user's points, name and avatar, and opens the profile, settings and
 * study-record screens from three rows. initView binds the views and click handlers once in
 * onCreateView. The text and image are filled in setUserVisibleHint each time the page becomes
 * visible, reading GlobalData.user. headimage is static, so it is shared by all instances and
 * holds the view from the last initView call.
 */
package com.example.chinaeastairlines.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.user.Info;
import com.example.chinaeastairlines.user.MyStudyRecord;
import com.example.chinaeastairlines.user.SetActivity;
import com.example.chinaeastairlines.view.RoundCornerImageView;

public class UserFragment extends Fragment {
    private Context context;
    private View view;
    private RelativeLayout person_infomation;
    private RelativeLayout person_set;
    private RelativeLayout statyRecord;
    public static RoundCornerImageView headimage;
    private TextView jifen;
    private TextView name;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        view = inflater.inflate(R.layout.user_item, null);
        initView();
        return view;
    }

    public void  initView(){
        jifen = (TextView) view.findViewById(R.id.jifen);
        headimage = (RoundCornerImageView) view.findViewById(R.id.headimage);
        name = (TextView) view.findViewById(R.id.name);
        person_infomation = (RelativeLayout) view.findViewById(R.id.person_information);
        person_set = (RelativeLayout) view.findViewById(R.id.person_set);
        statyRecord = (RelativeLayout) view.findViewById(R.id.rl_study_record);
        // Each row starts its screen with an explicit-class intent built on getContext(), which is
        // non-null only while the fragment is attached.
        person_infomation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.setClass(getContext(), Info.class);
                startActivity(intent);
            }
        });
        person_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.setClass(getContext(), SetActivity.class);
                startActivity(intent);
            }
        });
        statyRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent intent =new Intent();
                intent.setClass(getContext(), MyStudyRecord.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);          //每次滑动到此页面时刷新UI
        // Refreshes on each switch to visible, using the views bound in initView, so changes to
        // GlobalData.user show up the next time the page is shown.
        if (isVisibleToUser) {
            // Appends the points unit to the integration value, so 120 is shown as 120分.
            jifen.setText(GlobalData.user.getIntegration()+"分");
            name.setText(GlobalData.user.getName());
            Log.e("头像","==http://203.0.113.10:3000"+GlobalData.user.getAvatar());
            // An empty avatar path falls back to the bundled image; any other path is appended to
            // the server base address before Glide loads it.
            if("".equals(GlobalData.user.getAvatar())){
                Glide.with(context).load(R.mipmap.m_img).into(headimage);
            }else {
                Glide.with(context).load("http://203.0.113.10:3000" + GlobalData.user.getAvatar()).into(headimage);
            }
        }
    }
}
