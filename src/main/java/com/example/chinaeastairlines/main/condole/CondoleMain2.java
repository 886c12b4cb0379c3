/*
 * Entry screen for sympathy records. The add and statistics controls are shown only when the
 * user's sympathy permission list contains "start" or "statistics" respectively. Clicks routed by
 * id open AddCondole, CondoleStatistics, or CondoleMain for one of three employee categories,
 * which is passed as the "name" extra.
 */
package com.example.chinaeastairlines.main.condole;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.data.GlobalData;

public class CondoleMain2 extends AppCompatActivity
{
    private Context context;

    @Bind(R.id.img_add)
    RelativeLayout imgAdd;
    @Bind(R.id.txt_statistics)
    TextView txtStatistics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condole_main2);
        ButterKnife.bind(this);
        context=this;
        Log.e("权限","="+GlobalData.permissions.toString());
        // Hiding the controls is the only permission gate on this screen. The three category rows
        // stay clickable and CondoleMain applies its own "view" check.
        if (GlobalData.permissions.getSympathy().contains("start"))
        {
            imgAdd.setVisibility(View.VISIBLE);
        }else
        {
            imgAdd.setVisibility(View.GONE);
        }

        if (GlobalData.permissions.getSympathy().contains("statistics"))
        {
            txtStatistics.setVisibility(View.VISIBLE);
        }else{
            txtStatistics.setVisibility(View.GONE);
        }

        // This listener is set directly instead of through @OnClick, so statistics clicks skip the
        // debouncing used for the other views.
        txtStatistics.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(context,CondoleStatistics.class);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.relatve_back, R.id.img_add, R.id.rl_my_application_1, R.id.rl_my_application_2, R.id.rl_my_application_3})
    public void onViewClicked(View view)
    {
        Intent intent;
        switch (view.getId())
        {
            case R.id.relatve_back:
                finish();
                break;
            case R.id.img_add:
                intent=new Intent(context,AddCondole.class);
                startActivity(intent);
                break;
            // Each label must match one of the three strings CondoleMain.onCreate compares against
            // exactly, otherwise the list is requested with no kind value.
            case R.id.rl_my_application_1:
                intent=new Intent(context,CondoleMain.class);
                intent.putExtra("name","困难员工");
                startActivity(intent);
                break;
            case R.id.rl_my_application_2:
                intent=new Intent(context,CondoleMain.class);
                intent.putExtra("name","生病员工");
                startActivity(intent);
                break;
            case R.id.rl_my_application_3:
                intent=new Intent(context,CondoleMain.class);
                intent.putExtra("name","一线员工");
                startActivity(intent);
                break;
        }
    }
}
