/*
 * Fills a list of trade-union activity rows, each showing the subject with a colored status
 * suffix, a shortened creation time, the process text and two buttons. getView reads the item's
 * numeric state and its ended and evaluated flags, sets the title and the action label from them,
 * and attaches click handlers that open the details, comment or edit screen with the item's id.
 * Deletion goes through a confirmation dialog and then passes the row position to the
 * DeleteCallBack given at construction; the adapter never changes the list itself. Rows are
 * recycled, with their child views cached in a ViewHolder kept in each row's tag.
 */
package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.TradeUnionActivity;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.main.tradeunionactivity.AddTUActivity;
import com.example.chinaeastairlines.main.tradeunionactivity.TUActivityComment;
import com.example.chinaeastairlines.main.tradeunionactivity.TUActivityDetils;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.CustomEdtDialog;

import java.util.List;

public class TradeUnionActivityMainListAdapter extends BaseAdapter {

    /**
     * The caller's list, kept by reference and read by position, so edits the caller makes to it
     * appear once the adapter is told its data changed.
     */
    private List<TradeUnionActivity> tradeUnionActivities;

    /**
     * The screen this adapter was built for; used for inflation, dialogs and intents.
     */
    public Context context;

    /**
     * Receives the position of a row whose deletion the user confirmed; it is called without any
     * null check.
     */
    private DeleteCallBack deleteCallBack;

    /**
     * Stores the three references as given; nothing is read from them until the list asks for
     * rows.
     */
    public TradeUnionActivityMainListAdapter(Context context, List<TradeUnionActivity> tradeUnionActivities,DeleteCallBack deleteCallBack) {
        this.tradeUnionActivities = tradeUnionActivities;
        this.context = context;
        this.deleteCallBack=deleteCallBack;
    }

    @Override
    public int getCount() {
        return tradeUnionActivities.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The position must be below the list size that getCount reported, or get throws.
        final TradeUnionActivity unionActivity = tradeUnionActivities.get(position);
        ViewHolder viewHolder = null;
        // A null view means there is nothing to recycle, so a new row is inflated and its
        // ViewHolder is stored as the tag; otherwise the cached holder is reused and every field
        // below must be set again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.trade_union_main_list_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The state arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException and the row is not built; it is final so the click handler below
        // can use it.
        final int state = Integer.valueOf(unionActivity.getState());

        // Each branch appends a dash pair and a status word, then colors only that word. For a
        // draft with subject "Trip", the text has 4 + 4 = 8 characters, and the span from 8 - 2 =
        // 6 to 8 covers the two-character word. The three-character words below use length - 3 in
        // the same way. A state outside 0 to 3 sets neither the title nor the label, so a recycled
        // row keeps its previous text unless the ended block below replaces it.
        if (state == 0) {//草稿
            SpannableStringBuilder spStr = new SpannableStringBuilder(unionActivity.getSubject()+"——草稿");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#38adff"));
            spStr.setSpan(colorSpan, spStr.length() - 2, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.title.setText(spStr);
            viewHolder.show.setText("立即编辑");
        } else if (state == 1) {//待审批
            SpannableStringBuilder spStr = new SpannableStringBuilder(unionActivity.getSubject()+"——待审批");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#38adff"));
            spStr.setSpan(colorSpan, spStr.length() - 3, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.title.setText(spStr);
            viewHolder.show.setText("立即查看");
        } else if (state == 2) {//已通过
            SpannableStringBuilder spStr = new SpannableStringBuilder(unionActivity.getSubject()+"——已通过");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#38adff"));
            spStr.setSpan(colorSpan, spStr.length() - 3, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.title.setText(spStr);
            viewHolder.show.setText("立即查看");
        } else if (state == 3) {//未通过
            SpannableStringBuilder spStr = new SpannableStringBuilder(unionActivity.getSubject()+"——未通过");
            // Rejected items color their status with #f44336, the same color the ended title uses
            // below.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f44336"));
            spStr.setSpan(colorSpan, spStr.length() - 3, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.title.setText(spStr);
            viewHolder.show.setText("立即查看");
        }


        // An ended item has its title replaced whatever its state, always with the same ended
        // suffix. The button label then depends only on whether an evaluation exists: view if one
        // does, evaluate if not.
        if (unionActivity.is_end()) {
            if (unionActivity.isHas_evaluation()) {
                SpannableStringBuilder spStr = new SpannableStringBuilder(unionActivity.getSubject()+"——结束");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f44336"));
                spStr.setSpan(colorSpan, spStr.length() - 2, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.title.setText(spStr);
                viewHolder.show.setText("立即查看");
            } else {
                SpannableStringBuilder spStr = new SpannableStringBuilder(unionActivity.getSubject()+"——结束");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f44336"));
                spStr.setSpan(colorSpan, spStr.length() - 2, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.title.setText(spStr);
                viewHolder.show.setText("立即评价");
            }
        }

        // The formatted creation time is computed twice, and its first five characters are
        // dropped; a string shorter than five characters would make substring throw.
        viewHolder.time.setText(Utils.getStrTime(unionActivity.getCreate_date()).substring(5, Utils.getStrTime(unionActivity.getCreate_date()).length()));
        viewHolder.detils.setText(unionActivity.getProcess());

        // Listeners are set again on every bind because a recycled row would otherwise keep
        // handlers bound to the item it showed before.
        viewHolder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once an item has an evaluation, tapping the card does nothing; only the action
                // button opens it.
                if (!unionActivity.isHas_evaluation()) {
                    Intent intent = new Intent(context, TUActivityDetils.class);
                    intent.putExtra("id", unionActivity.getId());
                    context.startActivity(intent);
                }
            }
        });


        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's text argument is ignored, and only the position is passed on. The
                // position is captured at bind time, so it refers to this row as it was when last
                // bound.
                CustomEdtDialog.createDialog(context, new CustomEdtDialog.ChooseCallBack() {
                    @Override
                    public void onChooseYes(String s) {
                        deleteCallBack.onDeleteCallBack(position);
                    }
                }).show();
            }
        });

        viewHolder.show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing uses the state captured when the row was bound. For any state from 0 to
                // 3, an ended item opens details if it has an evaluation and the comment screen if
                // not. A state outside that range makes the button do nothing.
                if (state == 0) {//草稿

                    if (unionActivity.is_end()) {
                        if (unionActivity.isHas_evaluation()) {
                            Intent intent = new Intent(context, TUActivityDetils.class);
                            intent.putExtra("id", unionActivity.getId());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, TUActivityComment.class);
                            intent.putExtra("id", unionActivity.getId());
                            context.startActivity(intent);
                        }
                    } else {
                        // A draft that has not ended opens the edit screen only when GlobalData's
                        // activity permissions contain "edit"; otherwise a toast shows and nothing
                        // opens.
                        if (GlobalData.permissions.getActivity().contains("edit")) {
                            Intent intent = new Intent(context, AddTUActivity.class);
                            intent.putExtra("id", unionActivity.getId());
                            context.startActivity(intent);
                        }else {
                            Toast.makeText(context,"你没有编辑活动权限",Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (state == 1) {//待审批

                    // Pending, approved and rejected items share the same routing: the ended case
                    // works as for drafts, and an item that has not ended always opens details.
                    if (unionActivity.is_end()) {
                        if (unionActivity.isHas_evaluation()) {
                            Intent intent = new Intent(context, TUActivityDetils.class);
                            intent.putExtra("id", unionActivity.getId());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, TUActivityComment.class);
                            intent.putExtra("id", unionActivity.getId());
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, TUActivityDetils.class);
                        intent.putExtra("id", unionActivity.getId());
                        context.startActivity(intent);
                    }
                } else if (state == 2) {//已通过

                    if (unionActivity.is_end()) {
                        if (unionActivity.isHas_evaluation()) {
                            Intent intent = new Intent(context, TUActivityDetils.class);
                            intent.putExtra("id", unionActivity.getId());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, TUActivityComment.class);
                            intent.putExtra("id", unionActivity.getId());
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, TUActivityDetils.class);
                        intent.putExtra("id", unionActivity.getId());
                        context.startActivity(intent);
                    }
                } else if (state == 3) {//未通过

                    if (unionActivity.is_end()) {
                        if (unionActivity.isHas_evaluation()) {
                            Intent intent = new Intent(context, TUActivityDetils.class);
                            intent.putExtra("id", unionActivity.getId());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, TUActivityComment.class);
                            intent.putExtra("id", unionActivity.getId());
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, TUActivityDetils.class);
                        intent.putExtra("id", unionActivity.getId());
                        context.startActivity(intent);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Holds the six child views found once per inflated row, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        private CardView cardview;
        private TextView title;
        private TextView time;
        private TextView detils;
        private TextView show;
        private TextView delete;

        public ViewHolder(View view) {
            cardview = (CardView) view.findViewById(R.id.cardview);
            title = (TextView) view.findViewById(R.id.txt_title);
            time = (TextView) view.findViewById(R.id.txt_time);
            detils = (TextView) view.findViewById(R.id.txt_activity_ditils);
            show = (TextView) view.findViewById(R.id.show);
            delete = (TextView) view.findViewById(R.id.delete);
        }
    }

    /**
     * Implemented by whoever owns the list; it receives the row position after the user confirms
     * deletion in the dialog.
     */
    public interface DeleteCallBack{
        void onDeleteCallBack(int position);
    }
}
