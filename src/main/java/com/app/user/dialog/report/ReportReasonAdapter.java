/*
 * Feeds the report reasons to a list widget. Each row inflates layout_report_reason_tag, shows the
 * reason text looked up from its string resource, and hides the hot-tag icon. Rows are recycled
 * through a ReasonViewHolder stored as the view's tag, and the holder used last is kept in a
 * field.
 */
package com.app.user.dialog.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.ralviria.recordlib.service.util.LogHelper;

import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

public class ReportReasonAdapter extends BaseAdapter {
    public List<ReportReasonData.ReportReasonItem> reasons = new ArrayList<ReportReasonData.ReportReasonItem>();
    public Context context;
    public ReasonViewHolder holder;

    /**
     * A null list leaves the empty default in place, so getCount returns 0; context is stored only
     * when the list is non-null.
     */
    public ReportReasonAdapter(List<ReportReasonData.ReportReasonItem> reasons, Context context) {
        if (reasons != null) {
            this.reasons = reasons;
            this.context = context;
        }
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the reason, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_report_reason_tag, null);
            holder = new ReasonViewHolder(convertView);
            convertView.setTag(holder);
        } else if (convertView.getTag() instanceof ReasonViewHolder) {
            holder = (ReasonViewHolder) convertView.getTag();
        }

        ReportReasonData.ReportReasonItem item = reasons.get(position);
        if (item != null) {
            // A null item or a failed string lookup leaves the row with whatever text its recycled
            // view already showed; a failed lookup is also logged.
            try {
                String name = ResourceProvider.getInstance().getString(item.textResId);
                holder.tagText.setText(name);
            } catch (Exception e) {
                LogHelper.d("ReportReasonAdapter", e.toString());
            }
        }

        // The hot tag is hidden on every row, whether new or recycled.
        holder.hotTag.setVisibility(View.GONE);

        return convertView;
    }


    public static class ReasonViewHolder {
        public TextView tagText;
        public LMCommonImageView hotTag;

        public ReasonViewHolder(View view) {
            this.tagText = (TextView) view.findViewById(R.id.uplive_tag_text);
            this.hotTag = (LMCommonImageView) view.findViewById(R.id.uplive_hot_tag);
        }
    }

}
