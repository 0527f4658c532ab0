/*
 * Turns a list of LanguageOption entries into rows that show each language name, with a tick
 * beside the selected ones. Each row keeps its child views in a holder stored as the view tag, so
 * a recycled row is only rebound and its views are not looked up again.
 */
package app.adapter.lang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.act_lang.LanguageOption;
import com.norritec.pico_workshop.R;

import java.util.ArrayList;

public class LangListAdapter extends BaseAdapter {
    /**
     * Untyped list; getView casts every element to LanguageOption, so an element of another type
     * fails only when its row is displayed.
     */
    ArrayList items;
    private LayoutInflater inflater;
    public LangListAdapter(Context context, ArrayList items)
    {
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
        // The position doubles as the id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LangViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.listadapter_lang, null);
            holder = new LangViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tickView = (ImageView) convertView.findViewById(R.id.iv_tick);
            convertView.setTag(holder);

        } else
        {
            holder = (LangViewHolder) convertView.getTag();
        }

        LanguageOption opt = (LanguageOption) items.get(position);
        holder.nameView.setText(opt.name);
        // The tick is set on every bind because a recycled row may still show the previous
        // option's tick; INVISIBLE keeps its space so the names stay aligned.
        if (opt.selected)
        {
            holder.tickView.setVisibility(View.VISIBLE);
        } else
        {
            holder.tickView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
    static class LangViewHolder
    {
        TextView nameView;
        ImageView tickView;
    }
}
