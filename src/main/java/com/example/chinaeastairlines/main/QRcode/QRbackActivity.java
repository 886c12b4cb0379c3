/*
 * Shows a name and a points value passed in through the launching Intent, with a back area that
 * closes the screen. onCreate sets the layout before binding, since ButterKnife looks the views up
 * in the inflated content.
 */
package com.example.chinaeastairlines.main.QRcode;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.view.BaseActivity;

public class QRbackActivity extends BaseActivity {
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.jifen)
    TextView jifen;

    private String nameStr = "";
    private String integration = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrback);
        ButterKnife.bind(this);

        // A missing extra leaves the field at its empty default, so setText below never receives
        // null.
        if (getIntent().getStringExtra("name") != null) {
            nameStr = getIntent().getStringExtra("name");
        }

        if (getIntent().getStringExtra("integration") != null) {
            integration = getIntent().getStringExtra("integration");
        }

        name.setText(nameStr);
        jifen.setText(integration);

        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
