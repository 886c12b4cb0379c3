/*
 * Lets the user give a rating to one person, who is passed in the intent as a
 * CommentPeople.Commentperson under "peoplecomment". onCreate binds the views, reads that person,
 * shows a prompt with their name and preselects the first of three options. Three click handlers
 * each select their own row and deselect the other two. Each handler also swaps the arrow icons
 * and records the choice (1 to 3) in chooseInt.
 */
package com.example.chinaeastairlines.main.satisfaction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.CommentPeople;
import com.example.chinaeastairlines.view.BaseActivity;

public class PeopleComment extends BaseActivity {
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.img_choose_1)
    ImageView imgChoose1;
    @Bind(R.id.ll_choose_1)
    LinearLayout llChoose1;
    @Bind(R.id.img_choose_2)
    ImageView imgChoose2;
    @Bind(R.id.ll_choose_2)
    LinearLayout llChoose2;
    @Bind(R.id.img_choose_3)
    ImageView imgChoose3;
    @Bind(R.id.ll_choose_3)
    LinearLayout llChoose3;
    @Bind(R.id.txt_comment_to)
    TextView txtCommentTo;
    /**
     * Holds this activity. It is assigned in onCreate and not read anywhere else in the class.
     */
    private Context context;
    /**
     * Filled by getData. setView assumes it is non-null.
     */
    private CommentPeople.Commentperson commentperson;

    /**
     * 选择的评价
     */
    private int chooseInt = 1;

    /**
     * The order matters: the views must be bound and the person read before setView uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_comment);

        ButterKnife.bind(this);
        context = this;
        getData();

        setView();

        setListener();
    }

    private void getData() {
        // The cast expects the launching intent to carry a Commentperson under "peoplecomment".
        // Without it the field is null and setView fails when it builds the prompt.
        commentperson = (CommentPeople.Commentperson) getIntent().getSerializableExtra("peoplecomment");
    }

    /**
     * 显示相关的View
     */
    private void setView() {
        // This is the start state for option 1. Options 2 and 3 are not touched here, so they keep
        // the selection state and icons set in the layout until a row is tapped.
        llChoose1.setSelected(true);
        chooseInt = 1;
        imgChoose1.setImageResource(R.mipmap.arrow_down);
        // The prompt wraps the person's name in fixed Chinese text that asks the user to rate this
        // person.
        txtCommentTo.setText("请对" + commentperson.getPersonName() + "进行评价");
    }

    /**
     * Attaches the back action and one handler per choice row. Together the handlers keep only one
     * row selected at any time.
     */
    private void setListener() {

        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping row 1 sets chooseInt to 1, marks row 1 selected with the arrow_down icon, and
        // resets rows 2 and 3 to unselected with the advance icon.
        llChoose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llChoose1.setSelected(true);
                chooseInt = 1;
                imgChoose1.setImageResource(R.mipmap.arrow_down);
                llChoose2.setSelected(false);
                imgChoose2.setImageResource(R.mipmap.advance);
                llChoose3.setSelected(false);
                imgChoose3.setImageResource(R.mipmap.advance);
            }
        });
        // This is the same pattern for row 2. Tapping it sets chooseInt to 2 and resets rows 1 and
        // 3.
        llChoose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llChoose2.setSelected(true);
                chooseInt = 2;
                imgChoose2.setImageResource(R.mipmap.arrow_down);
                llChoose1.setSelected(false);
                imgChoose1.setImageResource(R.mipmap.advance);
                llChoose3.setSelected(false);
                imgChoose3.setImageResource(R.mipmap.advance);
            }
        });
        // Tapping row 3 sets chooseInt to 3. It then clears rows 2 and 1, in that order; the order
        // has no effect, since each call is independent.
        llChoose3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llChoose3.setSelected(true);
                chooseInt = 3;
                imgChoose3.setImageResource(R.mipmap.arrow_down);
                llChoose2.setSelected(false);
                imgChoose2.setImageResource(R.mipmap.advance);
                llChoose1.setSelected(false);
                imgChoose1.setImageResource(R.mipmap.advance);
            }
        });
    }


}
