/*
 * Shows one department's statistics. These arrive as a RecuperateStatisticsBean in the launching
 * intent, under the key "recuperateStatisticsBean". onCreate sets the layout, binds the views,
 * reads the bean and, only when it is present, calls showView. showView copies the bean's name and
 * totals into the bound TextViews and sends each detail entry to one of eight category slots. The
 * back row closes the screen whether or not a bean came with the intent.
 */
package com.example.chinaeastairlines.main.recuperate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.view.BaseActivity;

import java.util.List;

/**
 * 统计详情
 *
 */
public class RecuperateStatisticsDetails extends BaseActivity {
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.name1)
    TextView name1;
    @Bind(R.id.txt_classes1)
    TextView txtClasses1;
    @Bind(R.id.rl_classes1)
    RelativeLayout rlClasses1;
    @Bind(R.id.txt_classes2)
    TextView txtClasses2;
    @Bind(R.id.rl_classes2)
    RelativeLayout rlClasses2;
    @Bind(R.id.name3)
    TextView name3;
    @Bind(R.id.txt_classes3)
    TextView txtClasses3;
    @Bind(R.id.rl_classes3)
    RelativeLayout rlClasses3;
    @Bind(R.id.name4)
    TextView name4;
    @Bind(R.id.txt_classes4)
    TextView txtClasses4;
    @Bind(R.id.rl_classes4)
    RelativeLayout rlClasses4;
    @Bind(R.id.name5)
    TextView name5;
    @Bind(R.id.txt_classes5)
    TextView txtClasses5;
    @Bind(R.id.rl_classes5)
    RelativeLayout rlClasses5;
    @Bind(R.id.name6)
    TextView name6;
    @Bind(R.id.txt_classes6)
    TextView txtClasses6;
    @Bind(R.id.rl_classes6)
    RelativeLayout rlClasses6;
    @Bind(R.id.name7)
    TextView name7;
    @Bind(R.id.txt_classes7)
    TextView txtClasses7;
    @Bind(R.id.rl_classes7)
    RelativeLayout rlClasses7;
    @Bind(R.id.name8)
    TextView name8;
    @Bind(R.id.txt_classes8)
    TextView txtClasses8;
    @Bind(R.id.rl_classes8)
    RelativeLayout rlClasses8;
    @Bind(R.id.times)
    TextView times;
    @Bind(R.id.people_num)
    TextView peopleNum;
    @Bind(R.id.money)
    TextView money;
    /**
     * Holds this activity itself. It is set in onCreate and not read anywhere else in the class.
     */
    private Context context;
    /**
     * Set only when the intent carries the extra. It stays null otherwise, and in that case
     * showView is never called.
     */
    private RecuperateStatisticsBean recuperateStatisticsBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because the required-view lookups
        // search the layout that was just inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recuperate_statistics_details);
        ButterKnife.bind(this);
        context = this;
        // The null check guards showView, which dereferences the bean on its first line. If the
        // extra is missing, the screen shows the layout's default texts.
        if (getIntent().getSerializableExtra("recuperateStatisticsBean") != null) {
            recuperateStatisticsBean = (RecuperateStatisticsBean) getIntent().getSerializableExtra("recuperateStatisticsBean");
            showView();
        }
        // The back listener is attached in both cases, so the screen can always be left.
        setListener();
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fills the name and totals, then walks the detail list. Each entry's person_category picks a
     * text slot: 0 fills txtClasses1, and so on up to 7, which fills txtClasses8.
     */
    private void showView() {
        tvName.setText(recuperateStatisticsBean.getDept_name());
        times.setText(recuperateStatisticsBean.getAll_times());
        peopleNum.setText(recuperateStatisticsBean.getAll_people());
        // A null list skips the category loop, so all eight slots keep their layout text. The
        // amount is still filled afterwards.
        List<RecuperateStatisticsBean.details> peoples = recuperateStatisticsBean.getDetails();
        if (peoples != null) {
            for (RecuperateStatisticsBean.details people : peoples) {
                // The category arrives as a string and is parsed here; text that is not a number
                // makes Integer.valueOf throw. For example, "3" reaches case 3 and puts that
                // entry's people_number into txtClasses4.
                int person_category = Integer.valueOf(people.getPerson_category());
                // A category outside 0 to 7 matches no case and is skipped. If two entries share a
                // category, the later one overwrites the earlier one's text.
                switch (person_category) {
                    case 0:
                        txtClasses1.setText(people.getPeople_number());
                        break;
                    case 1:
                        txtClasses2.setText(people.getPeople_number());

                        break;
                    case 2:
                        txtClasses3.setText(people.getPeople_number());

                        break;
                    case 3:
                        txtClasses4.setText(people.getPeople_number());

                        break;
                    case 4:
                        txtClasses5.setText(people.getPeople_number());

                        break;
                    case 5:
                        txtClasses6.setText(people.getPeople_number());

                        break;
                    case 6:
                        txtClasses7.setText(people.getPeople_number());

                        break;
                    case 7:
                        txtClasses8.setText(people.getPeople_number());

                        break;

                }


            }
        }
        // The total is shown with a yuan sign in front, so an amount of 120 appears as ￥120.
        money.setText("￥"+recuperateStatisticsBean.getTotal_amount());
    }
}
