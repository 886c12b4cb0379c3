/*
 * Screen for editing one text value. The caller passes an initial "value" and a result code in
 * "PUBLICEXTRA", and submit returns the trimmed text under "publicedit" with that code. Both the
 * back row and the hardware back key route through a confirm-to-leave dialog that finishes without
 * a result.
 */
package com.example.chinaeastairlines.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.view.BaseActivity;

public class PublicEditActivity extends BaseActivity {
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.edt_edit)
    EditText edtEdit;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;
    private Context context;
    /**
     * Result code handed back on submit; set from the intent, defaulting to 100 when the extra is
     * absent.
     */
    private int callback=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_edit);
        ButterKnife.bind(this);
        context=this;
        callback=getIntent().getIntExtra("PUBLICEXTRA",100);
        String editStr=getIntent().getStringExtra("value");
        // Null or empty initial values leave the field blank.
        if(editStr!=null&&editStr.length()>0)
        {
            edtEdit.setText(editStr);
        }

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.putExtra("publicedit",edtEdit.getText().toString().trim());
                // The extra's value is passed as the result code itself rather than RESULT_OK.
                PublicEditActivity.this.setResult(callback,intent);
                PublicEditActivity.this.finish();
            }
        });
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             showIsBack();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is taken here; returning true consumes it, so the
        // activity does not close before the dialog is answered, while other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showIsBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showIsBack()
    {
AlertDialog.Builder builer = new AlertDialog.Builder(context) ;
        builer.setTitle("是否退出编辑") ;
        // Leaving here finishes without setResult, so the caller gets no edited text.
        builer.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PublicEditActivity.this.finish();
            }
        });

        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        //创建对话框
        builer.show() ;

    }
}
