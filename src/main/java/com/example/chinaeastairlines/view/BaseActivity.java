/*
 * Keeps one static list of the live activities of this base class, so they can all be finished
 * together. Each activity adds itself in onCreate and removes itself in onDestroy.
 */
package com.example.chinaeastairlines.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的基类，记录存活的界面以便一起关闭
 */
public class BaseActivity extends AppCompatActivity {
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    //关闭所有界面
    public void removeALLActivity() {
        // Loops over a copy, so that removals from the shared list during finishing cannot change
        // the list under the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
