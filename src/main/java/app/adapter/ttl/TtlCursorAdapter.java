/*
 * Shows TTL part rows read from a database cursor: part number, description, and a PDF icon when a
 * datasheet name is present. Instead of the CursorAdapter newView and bindView pair, it overrides
 * getCount and getView and reads its own cursor field. It moves that cursor to each position and
 * converts the row with TtlDataProvider.fromCursor.
 */
package app.adapter.ttl;

import app.db.TtlDataProvider;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.act_resource.ttlcmos.TTLData;
import com.norritec.pico_workshop.R;

public class TtlCursorAdapter extends CursorAdapter
{

    Context context;
    private LayoutInflater inflater;
    /**
     * The cursor read by getCount and getView; it is separate from the one held by the
     * CursorAdapter base class.
     */
    private Cursor cursor;

    public TtlCursorAdapter(Context context, Cursor cursor, boolean autoRequery)
    {
        super(context, cursor, autoRequery);
        this.context = context;
        this.cursor = cursor;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the field read here, without calling notifyDataSetChanged, so rows already on
     * screen stay as they are until the list redraws.
     */
    public void setCursor(Cursor cursor)
    {
        this.cursor = cursor;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        return null;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
    }


    @Override
    public int getCount()
    {
        if (cursor == null)
        {
            return 0;
        }
        return cursor.getCount();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, boxed as an Integer, rather than the row's data.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TtlViewHolder holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.listadapter_ttl, null);
            holder = new TtlViewHolder();
            holder.partNumView = (TextView) convertView.findViewById(R.id.tv_partnum);
            holder.pdfIcon = (ImageView) convertView.findViewById(R.id.iv_pdf);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        }
        else
        {
            holder = (TtlViewHolder) convertView.getTag();
        }
        // With no cursor the row comes back inflated but unfilled, which matches a getCount of 0.
        if (cursor == null)
        {
            return convertView;
        }

        cursor.moveToPosition(position);
        TTLData ds = TtlDataProvider.fromCursor(context,cursor);

        // An empty pdfName removes the icon with GONE; otherwise the icon is shown and its image
        // set again, since the row may be a recycled one.
        if (ds.pdfName.length() == 0)
        {
            holder.pdfIcon.setVisibility(View.GONE);
        }
        else
        {
            holder.pdfIcon.setVisibility(View.VISIBLE);
            holder.pdfIcon.setImageResource(R.drawable.icon_pdf) ;
        }
        holder.partNumView.setText(ds.partNum);
        holder.descView.setText(ds.desc);
        return convertView;
    }


    static class TtlViewHolder
    {
        TextView partNumView;
        ImageView pdfIcon;
        TextView descView;
    }
}
