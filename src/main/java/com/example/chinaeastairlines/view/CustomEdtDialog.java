/*
 * Non-cancelable, centered dialog that reads a text field and, on confirm, hands its content to a
 * ChooseCallBack. The dialog, its views and the callback live in static fields, so only the most
 * recent createDialog call is live. Both buttons dismiss that shared instance and set it to null.
 */
package com.example.chinaeastairlines.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.chinaeastairlines.R;

/**
 *带按钮回调的 Custom Data
 */
public class CustomEdtDialog extends Dialog {
    private static CustomEdtDialog customDataDialog = null;
    private Context context = null;
    private static TextView txtYes,txtCancel;
    private static TextView edtData;
    /**
     * Overwritten by each createDialog call, so a confirm click always reports to the latest
     * callback.
     */
    private static ChooseCallBack chooseCallBack1=null;
    public CustomEdtDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomEdtDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static CustomEdtDialog createDialog(Context context, ChooseCallBack chooseCallBack) {
       customDataDialog = new CustomEdtDialog(context, R.style.MyDialog);
        chooseCallBack1=chooseCallBack;
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_data, null, false);
        customDataDialog.setContentView(mView);
        customDataDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customDataDialog.setCanceledOnTouchOutside(false);
        customDataDialog.setCancelable(false);

        // The data view is held as TextView, which also covers an EditText in the layout.
        edtData=(TextView) customDataDialog.findViewById(R.id.data) ;
        txtYes=(TextView)customDataDialog.findViewById(R.id.yes) ;
        txtCancel=(TextView)customDataDialog.findViewById(R.id.cancel) ;
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is passed before dismissing, so the callback runs while the dialog is
                // still shown.
                chooseCallBack1.onChooseYes(CustomEdtDialog.edtData.getText().toString());
                CustomEdtDialog.customDataDialog.dismiss();
                CustomEdtDialog.customDataDialog=null;
            }
        });
        // Cancel dismisses without calling the callback.
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomEdtDialog.customDataDialog.dismiss();
                CustomEdtDialog.customDataDialog=null;
            }
        });
        return customDataDialog;
    }

    /**
     * Ignores the title and returns the current shared dialog, which is null after either button
     * was pressed.
     */
    public CustomEdtDialog setTitile(String strTitle) {

        return customDataDialog;
    }

    public interface ChooseCallBack {
        void onChooseYes(String eVlue);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       if (customDataDialog == null)
            return;


    }

}
