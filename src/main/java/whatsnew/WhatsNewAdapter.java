/*
 * Binds WhatsNewItem rows, reusing inflated rows through a holder kept as each row's tag. Each row
 * is drawn from the item's title, its icon resource and its selected flag. The adapter holds the
 * caller's list by reference, so toggling an item's selected flag shows the next time that row is
 * drawn.
 */
package whatsnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.act_whatsnew.WhatsNewItem;
import com.norritec.pico_workshop.R;

import java.util.ArrayList;

/**
 * Rows of an icon and a title; in select mode each row also shows its tick box.
 */
public class WhatsNewAdapter extends BaseAdapter
{
    ArrayList<WhatsNewItem> items;
    /**
     * getView reads this for every row it draws.
     */
    boolean selectMode;
    private LayoutInflater inflater;

    public WhatsNewAdapter(Context context, ArrayList<WhatsNewItem> items, boolean selectMode)
    {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectMode = selectMode;
    }

    /**
     * Does not change the screen by itself; the caller must refresh the list, for example with
     * notifyDataSetChanged, before the boxes appear or disappear.
     */
    public void setSelectMode(boolean selectMode)
    {
        this.selectMode = selectMode;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        WhatsNewViewHolder holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.listadapter_lcd_custom, null);
            holder = new WhatsNewViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_preview);
            holder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder);
        }
        else
        {
            holder = (WhatsNewViewHolder) convertView.getTag();
        }
        WhatsNewItem item = items.get(position);
        holder.nameView.setText(item.title);
        holder.iconView.setImageResource(item.getIconRes());
        // The row takes the taps; the box only shows the tick.
        holder.selectBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The tick is set even while the box is hidden, so a recycled row never carries another
        // item's tick into select mode.
        holder.selectBox.setChecked(item.selected);
        return convertView;
    }

    static class WhatsNewViewHolder
    {
        TextView nameView;
        ImageView iconView;
        CheckBox selectBox;
    }
}
