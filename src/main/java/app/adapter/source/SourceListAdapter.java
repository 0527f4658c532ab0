/*
 * Lists source files by name, with an icon chosen from the file extension. Each item is a path
 * string: getView reduces it to a file name through AppUtil, shows that name, and maps a
 * case-insensitive extension match to one of six drawable icons. Rows are recycled through a
 * holder kept in the view tag.
 */
package app.adapter.source;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.pico_workshop.R;

import app.util.AppUtil;

import java.util.ArrayList;

public class SourceListAdapter extends BaseAdapter
{
    /**
     * Elements are expected to be path strings; getView casts each one to String.
     */
    ArrayList items;
    private LayoutInflater inflater;

    public SourceListAdapter(Context context, ArrayList items)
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
        int cnt = items.size();
        // An out-of-range position, which on an empty list is any position, yields null instead of
        // throwing.
        if (position < 0 || position >= cnt)
        {
            return null;
        }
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
        SourceViewHolder holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.listadapter_source, null);
            holder = new SourceViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SourceViewHolder) convertView.getTag();
        }


        String filename = AppUtil.getFileName((String) items.get(position));
        // The extension is taken from the bare file name; the chain below uses
        // compareToIgnoreCase, so "C" and "c" both pick the C icon.
        String ext = AppUtil.getExtension(filename);
        holder.titleView.setText(filename);
        // source file icon by extension
        if (ext.compareToIgnoreCase("c") == 0)
        {
            holder.iconView.setImageResource(R.drawable.icon_file_c);
        }
        else if (ext.compareToIgnoreCase("h") == 0)
        {
            holder.iconView.setImageResource(R.drawable.icon_file_header);
        }
        else if (ext.compareToIgnoreCase("uvproj") == 0)
        {
            holder.iconView.setImageResource(R.drawable.icon_file_uvision);
        }
        else if (ext.compareToIgnoreCase("ino") == 0)
        {
            holder.iconView.setImageResource(R.drawable.fm_ino);
        }
        else if (ext.compareToIgnoreCase("cpp") == 0)
        {
            holder.iconView.setImageResource(R.drawable.icon_cpp128);
        }
        else if (ext.compareToIgnoreCase("py") == 0)
        {
            holder.iconView.setImageResource(R.drawable.fm_py128);
        }
        else
        {
            // Any other extension clears the image, so a recycled row does not keep the icon of
            // the file it showed before.
            holder.iconView.setImageBitmap(null);
        }

        return convertView;
    }

    static class SourceViewHolder
    {
        TextView titleView;
        ImageView iconView;
    }
}
