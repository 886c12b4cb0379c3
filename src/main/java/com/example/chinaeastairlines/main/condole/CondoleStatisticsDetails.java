/*
 * Shows one department's sympathy statistics, passed in as the Serializable extra
 * "condoleStatisticsBean". onCreate binds the views and fills them through showView only when the
 * extra is present; otherwise the views keep their layout defaults. The back area simply finishes
 * the activity. The three category counts are routed by each detail's numeric sympathy_type.
 */
package com.example.chinaeastairlines.main.condole;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.view.BaseActivity;

public class CondoleStatisticsDetails extends BaseActivity {

    private Context context;

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.times)
    TextView times;
    @Bind(R.id.people_num)
    TextView peopleNum;
    @Bind(R.id.txt_classes1)
    TextView txtClasses1;
    @Bind(R.id.rl_classes1)
    RelativeLayout rlClasses1;
    @Bind(R.id.txt_classes2)
    TextView txtClasses2;
    @Bind(R.id.rl_classes2)
    RelativeLayout rlClasses2;
    @Bind(R.id.txt_classes3)
    TextView txtClasses3;
    @Bind(R.id.rl_classes3)
    RelativeLayout rlClasses3;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.thingMoney)
    TextView thingMoney;
    @Bind(R.id.dian1)
    TextView dian1;
    @Bind(R.id.dian2)
    TextView dian2;
    @Bind(R.id.dian3)
    TextView dian3;

    /**
     * Stays null when the activity is started without the extra; showView is only called after it
     * has been set.
     */
    private CondoleStatisticsBean condoleStatisticsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condole_statistics_details);
        ButterKnife.bind(this);
        context = this;
        // The extra is looked up twice, once to test for null and once to cast and store.
        if (getIntent().getSerializableExtra("condoleStatisticsBean") != null) {
            condoleStatisticsBean = (CondoleStatisticsBean) getIntent().getSerializableExtra("condoleStatisticsBean");
            showView();
        }
        setListener();
    }

    private void showView() {
        tvName.setText(condoleStatisticsBean.getDept_name());
        times.setText(condoleStatisticsBean.getAll_times());
        peopleNum.setText(condoleStatisticsBean.getPeople_total());
        // Each detail is routed by its type: for example, type "2" with person_num "5" sets
        // txtClasses2 to "5". Types other than 1 to 3 are skipped, and if a type repeats, the
        // later entry's count is the one shown.
        for (CondoleStatisticsBean.details details : condoleStatisticsBean.getDetails()) {
            switch (Integer.valueOf(details.getSympathy_type())) {
                case 1:
                    txtClasses1.setText(details.getPerson_num());
                    break;
                case 2:
                    txtClasses2.setText(details.getPerson_num());
                    break;
                case 3:
                    txtClasses3.setText(details.getPerson_num());
                    break;
            }
        }
        // Amounts are shown as received, with a yuan sign in front; for example, "1200" becomes
        // "￥1200".
        money.setText("￥"+condoleStatisticsBean.getTotal_amount());
        thingMoney.setText("￥"+condoleStatisticsBean.getGood_total_amount());
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to the previous screen without touching any shared state.
                finish();
            }
        });
    }
}
