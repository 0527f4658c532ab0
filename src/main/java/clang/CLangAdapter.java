/*
 * Binds a list to rows of an icon and a title, reusing inflated rows through a holder kept as each
 * row's tag. getView reads the two values only through getIcon and getTitle, which cast each item
 * to CLangItem by default. Subclasses for other item types override both getters, so the list's
 * element type is whatever the getters in use expect.
 */
package clang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.pico_workshop.R;

import java.util.ArrayList;

/**
 * Rows of an icon and a title. Adapters of other items override getIcon and getTitle.
 */
public class CLangAdapter extends BaseAdapter
{
    /**
     * A raw list: only the casts in the getters check the element type, so a wrong item fails with
     * a ClassCastException when its row is drawn.
     */
    ArrayList items;
    private LayoutInflater inflater;

    public CLangAdapter(Context context, ArrayList items)
    {
        inflater = LayoutInflater.from(context);
        this.items = items;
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

    protected int getIcon(int position)
    {
        return ((CLangItem) items.get(position)).icon;
    }

    protected String getTitle(int position)
    {
        return ((CLangItem) items.get(position)).title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.listadapter_source, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both values come through the overridable getters rather than from the list directly, so
        // a subclass changes what a row shows without touching getView.
        holder.titleView.setText(getTitle(position));
        holder.iconView.setImageResource(getIcon(position));
        return convertView;
    }

    static class ViewHolder
    {
        TextView titleView;
        ImageView iconView;
    }
}
