/*
 * Activity that shows the activity_of2 layout, binds its expandable list view through ButterKnife,
 * and keeps itself as its context.
 */
package com.example.chinaeastairlines.main.member;

import android.content.Context;
import android.os.Bundle;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.view.BaseActivity;

public class OF2 extends BaseActivity {

    @Bind(R.id.elv_of)
    ExpandableListView elvOf;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_of2);
        ButterKnife.bind(this);
        context=this;
    }
}
