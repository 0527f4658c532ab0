/*
 * Turns a list of FaqItem objects into numbered rows, and shows a section header above a row only
 * where the row's position equals its section's stored position.
 */
package com.norritec.act_faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norritec.pico_workshop.R;

import java.util.ArrayList;

public class FaqAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The list object the activity passed in, stored without copying; it is raw-typed, so getView
     * casts each element to FaqItem.
     */
    ArrayList items;

    public FaqAdapter(Context context, ArrayList<FaqItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are recycled: a new view is inflated and its child views are cached in a ViewHolder
        // tag only when no old row is offered.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_faq, null);
            holder = new ViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.sectionLayout = (LinearLayout) convertView.findViewById(R.id.ll_section);
            holder.sectionText = (TextView) convertView.findViewById(R.id.tv_section);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FaqItem item = (FaqItem) items.get(position);
        holder.titleView.setText(((position + 1) + ". " + item.title));

        // Both branches set visibility because a recycled row may still show the header from the
        // entry it displayed before; e.g. with a section stored at position 0, row 0 shows the
        // header and rows 1 to 4 hide it.
        if (position == item.section.position) {
            holder.sectionLayout.setVisibility(View.VISIBLE);
            holder.sectionText.setText(item.section.title);
        } else {
            holder.sectionLayout.setVisibility(View.GONE);
        }
        return convertView;
    }


    static class ViewHolder {
        TextView titleView;
        LinearLayout sectionLayout;
        TextView sectionText;
    }
}
