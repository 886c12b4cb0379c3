/*
 * One course category page with three tabs, all, video and audio, that swap a child fragment into
 * a container. newInstance stores the category id under TRAINID, and initData reads it back from
 * the arguments. onCreateView wires each tab to show. show highlights the chosen tab and replaces
 * the child with the matching fragment, built from the same id.
 */
package com.example.chinaeastairlines.main.skilltrain;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.view.BaseFragment;

/**
 * 公开课的一个分类：全部、视频、音频三个课程列表
 */
public class TrainBaseFragment extends BaseFragment {
    private String trainId;
    private TextView[] tabs;

    @Override
    protected void initData(Bundle arguments) {
        trainId = arguments.getString("TRAINID");
    }

    public static Fragment newInstance(String articleCategory) {
        TrainBaseFragment fragment = new TrainBaseFragment();
        Bundle args = new Bundle();
        args.putString("TRAINID", articleCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.train_base_fragment, container, false);
        tabs = new TextView[]{(TextView) view.findViewById(R.id.train_all), (TextView) view.findViewById(R.id.train_video),
                (TextView) view.findViewById(R.id.train_voice)};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each listener keeps its own tab number rather than the
            // loop variable.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(index);
                }
            });
        }
        // After a restore, the child fragment manager brings back the child that was shown before.
        // Tab 0 is forced only on first creation so that restored child is not replaced.
        if (savedInstanceState == null) {
            show(0);
        }
        return view;
    }

    private void show(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(i == index ? 0xFF03A9F4 : 0xFF999999);
        }
        // 0 maps to the all-courses list, 1 to video, and any other index to audio.
        Fragment child = index == 0 ? TrainChildBaseMainFragment.newInstance(trainId)
                : index == 1 ? TrainChildBaseVideoFragment.newInstance(trainId) : TrainChildBaseVoiceFragment.newInstance(trainId);
        // replace drops the previous child, so each tab click builds a fresh fragment instance.
        getChildFragmentManager().beginTransaction().replace(R.id.train_container, child).commit();
    }
}
