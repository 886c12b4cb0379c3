/*
 * Non-cancelable, centered error dialog showing a message with one confirm button. The most
 * recently created instance and its views are kept in static fields. The confirm action either
 * just closes the dialog through Utils or, for code 2005, also logs the user out and restarts at
 * the login screen.
 */
package com.example.chinaeastairlines.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.login.Login;
import com.example.chinaeastairlines.util.Utils;

/**
 *带确认按钮的错误提示对话框
 */
public class CustomBugDialog extends Dialog {
    private static CustomBugDialog customBugDialog = null;
    private Context context = null;
    private static TextView txtMsg;
    private static TextView txtYes;

    public CustomBugDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomBugDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static CustomBugDialog createDialog(Context context,String msg,int code) {
       customBugDialog = new CustomBugDialog(context, R.style.MyDialog);
        customBugDialog.setContentView(R.layout.custom_bug_dialog);
        customBugDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Neither back nor an outside touch closes it, so the confirm button is the only way out.
        customBugDialog.setCanceledOnTouchOutside(false);
        customBugDialog.setCancelable(false);


        txtMsg = (TextView) customBugDialog.findViewById(R.id.msg);
        txtYes = (TextView) customBugDialog.findViewById(R.id.yes);

        txtMsg.setText(msg);
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Code 2005 clears the stored login flag and current user, closes the dialog, removes
            // all activities and opens Login; the context must be a BaseActivity for this cast.
            if(code==2005){
                Utils.putCookieString("isLogin","0",context);
                GlobalData.user=null;
                Utils.stopBugDialog();
                ((BaseActivity)context).removeALLActivity();
                Intent intent=new Intent(context, Login.class);
                ((Activity)context).startActivity(intent);
            }else{
                Utils.stopBugDialog();
            }
            }
        });
        return customBugDialog;
    }

    /**
     * Ignores the title and returns the last created dialog.
     */
    public CustomBugDialog setTitile(String strTitle) {

        return customBugDialog;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       if (customBugDialog == null)
            return;


    }

}
