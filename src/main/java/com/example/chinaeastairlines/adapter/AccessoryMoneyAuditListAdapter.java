/*
 * Lists PdfListFile attachments for a money-audit form, showing a label and a kilobyte size for
 * each row, opening file-backed entries in ShowPDFActivity, and deleting entries from a delete
 * icon. Views are recycled through a tag-stored ViewHolder. A delete works on the static lists,
 * adapter and list view of AddMoneyAudit rather than on this adapter's list field, so those
 * statics have to be set up before the user can tap delete.
 */
package com.example.chinaeastairlines.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.main.moneyaudit.AddMoneyAudit;
import com.example.chinaeastairlines.main.tradeunionactivity.PdfListFile;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.ShowPDFActivity;

import java.util.List;

public class AccessoryMoneyAuditListAdapter extends BaseAdapter {
    private Context context;
    private List<PdfListFile> fileList;

    public AccessoryMoneyAuditListAdapter(Context context, List<PdfListFile> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when no recycled view is offered, and keeps the holder in the tag for
        // reuse.
        if (convertView == null) {
            View view = View.inflate(context, R.layout.item_doc, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An entry with no local File shows its stored path as the label and has its click
        // listener cleared, which also removes one carried over by a recycled row.
        if (fileList.get(position).getFile() == null) {
            viewHolder.accessoryName.setText(fileList.get(position).getPath());
            viewHolder.rlFile.setOnClickListener(null);
        } else {
            // Bytes divided by 1024, plus one: 3000 bytes -> 2 -> "3kb".
            long fileSize = fileList.get(position).getFile().length() / 1024;
            viewHolder.accessorySize.setText((int) fileSize + 1 + "kb");
            viewHolder.accessoryName.setText(fileList.get(position).getFile().getName().toString());
            viewHolder.rlFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast requires context to be an Activity; the File is passed as a
                    // serializable extra named PDFFILE.
                    Intent intent = new Intent(context, ShowPDFActivity.class);
                    intent.putExtra("PDFFILE", fileList.get(position).getFile());
                    ((Activity)context).startActivity(intent);
                }
            });
        }
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {//删除item
            @Override
            public void onClick(View view) {
                if (AddMoneyAudit.fileListSUbMoney.size() > 0) {//有原本自带的附件
                    // The last fileListSUbMoney.size() positions of fileListMoney map onto
                    // fileListSUbMoney. With 4 files and 3 sub entries the boundary is 1, so
                    // position 2 removes sub index 1. The check uses the sizes from before either
                    // removal.
                    if (position >= AddMoneyAudit.fileListMoney.size() - AddMoneyAudit.fileListSUbMoney.size()) {
                        AddMoneyAudit.fileListSUbMoney.remove(position - (AddMoneyAudit.fileListMoney.size() - AddMoneyAudit.fileListSUbMoney.size()));
                    }
                }
                // Removes by index, then the refresh rebinds the rows so each delete listener
                // captures its new position.
                AddMoneyAudit.fileListMoney.remove(position);
                AddMoneyAudit.accessoryMoneyAuditListAdapter.notifyDataSetChanged();
                Utils.setListViewHeightBasedOnChildren(AddMoneyAudit.lvDoc, context);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.accessory_icon)
        ImageView accessoryIcon;
        @Bind(R.id.accessory_name)
        TextView accessoryName;
        @Bind(R.id.accessory_size)
        TextView accessorySize;
        @Bind(R.id.delete)
        ImageView delete;
        @Bind(R.id.rl_file)
        RelativeLayout rlFile;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
