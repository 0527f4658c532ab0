/*
 * Shows preference rows whose title, value text, checkbox state and checkbox visibility are each
 * looked up from a PreferenceData by row position. The adapter holds no rows of its own: getView
 * asks PreferenceData for each field, passing the stored context, and recycled rows reuse a holder
 * kept in the view tag.
 */
package app.adapter.preference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norritec.act_preferences.PreferenceData;
import com.norritec.pico_workshop.R;

public class PreferenceListAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    PreferenceData prefData;
    Context context;


    public PreferenceListAdapter(Context context, PreferenceData prefData)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.prefData = prefData;
    }

    @Override
    public int getCount()
    {
        // Reports a single row, so getView is only asked for position 0.
        return 1;
    }

    @Override
    public Object getItem(int position)
    {
        // No row object is returned; a row's content lives in prefData and is read by position.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PreferenceViewHolder holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.listadapter_pref, null);
            holder = new PreferenceViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item);
            holder.dataView = (TextView) convertView.findViewById(R.id.tv_data);
            holder.enableBox = (CheckBox) convertView.findViewById(R.id.cb_enable);
            convertView.setTag(holder);

        }
        else
        {
            holder = (PreferenceViewHolder) convertView.getTag();
        }
        //-- display string
        holder.titleView.setText(prefData.getItemTitle(context,position));
        holder.dataView.setText(prefData.getItemValue(context,position));
        boolean enable = prefData.isItemChecked(context,position);
        // The checked state is applied even when the box will be hidden, so a recycled box never
        // keeps another row's state.
        holder.enableBox.setChecked(enable);
        boolean cb_visible = prefData.isCheckboxVisible(context,position);
        if (cb_visible)
        {
            holder.enableBox.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE rather than INVISIBLE, so a row without a checkbox gives that space back to the
            // layout.
            holder.enableBox.setVisibility(View.GONE);
        }
        //-- set tag to get position for further processing
        holder.enableBox.setTag(position);
        return convertView;
    }

    static class PreferenceViewHolder
    {
        TextView titleView;
        TextView dataView;
        CheckBox enableBox;
    }
}
