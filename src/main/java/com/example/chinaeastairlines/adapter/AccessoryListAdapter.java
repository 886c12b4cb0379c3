/*
 * Shows PdfListFile attachments as rows with a name and a size in kilobytes, opens a file-backed
 * entry in ShowPDFActivity on tap, and removes an entry when its delete icon is tapped. Rows are
 * recycled through a ViewHolder kept in the view's tag. Deleting does not use this adapter's own
 * list field; it edits the static lists on AddTUActivity, then refreshes the static adapter and
 * list view held there. Those statics must therefore be set before any delete tap.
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
import com.example.chinaeastairlines.main.tradeunionactivity.AddTUActivity;
import com.example.chinaeastairlines.main.tradeunionactivity.PdfListFile;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.ShowPDFActivity;

import java.util.List;

public class AccessoryListAdapter extends BaseAdapter {
    private Context context;
    private List<PdfListFile> fileList;

    public AccessoryListAdapter(Context context, List<PdfListFile> fileList) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle; the holder is stored in the
        // tag so later calls skip the view lookups.
        if (convertView == null) {
            View view = View.inflate(context, R.layout.item_doc, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Entries without a local File are labelled from their stored name and size, and any click
        // listener left over from a recycled row is cleared, so tapping does nothing.
        if (fileList.get(position).getFile() == null) {
            viewHolder.accessoryName.setText(fileList.get(position).getName());
            // The addition runs before "kb" is appended, so the label is the stored size divided
            // by 1024, plus one.
            viewHolder.accessorySize.setText((fileList.get(position).getSize() / 1024) + 1 + "kb");
            viewHolder.rlFile.setOnClickListener(null);
        } else {
            // length() is in bytes; integer division and then adding one gives, for example, 1500
            // bytes -> 1 -> "2kb", and an empty file shows "1kb".
            long fileSize = fileList.get(position).getFile().length() / 1024;
            viewHolder.accessorySize.setText((int) fileSize + 1 + "kb");
            viewHolder.accessoryName.setText(fileList.get(position).getFile().getName().toString());
            viewHolder.rlFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // context must be an Activity for the cast below; the File goes in as a
                    // serializable extra under the key PDFFILE.
                    Intent intent = new Intent(context, ShowPDFActivity.class);
                    intent.putExtra("PDFFILE", fileList.get(position).getFile());
                    ((Activity)context).startActivity(intent);
                }
            });
        }
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {//删除item
            @Override
            public void onClick(View view) {
                if (AddTUActivity.fileListSUb.size() > 0) {//有原本自带的附件
                    // fileListSUb is treated as matching the last entries of fileList, so only a
                    // position in that tail removes a sub entry, at its offset. With 5 files and 2
                    // sub entries the tail starts at 3, and position 4 removes sub index 1. This
                    // step runs before fileList shrinks, because the offset depends on the current
                    // sizes.
                    if (position >= AddTUActivity.fileList.size() - AddTUActivity.fileListSUb.size()) {
                        AddTUActivity.fileListSUb.remove(position - (AddTUActivity.fileList.size() - AddTUActivity.fileListSUb.size()));
                    }
                }
                // position was captured when this row was bound; the refresh that follows rebinds
                // the rows so captured positions line up with the shortened list.
                AddTUActivity.fileList.remove(position);
                AddTUActivity.accessoryListAdapter.notifyDataSetChanged();
                Utils.setListViewHeightBasedOnChildren(AddTUActivity.lvDoc, context);
            }
        });
        return convertView;
    }
}
