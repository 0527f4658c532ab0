/*
 * Lists custom LCD characters, each row showing a name, a rendered dot-matrix preview and an
 * optional selection checkbox. renderBitmap builds the preview by tiling the on and off dot
 * bitmaps, which are loaded once in the constructor, into a 5 by 8 grid. The checkbox carries its
 * row position in its tag. The shared click listener hands the box to onItemChecked, which writes
 * the new selected flag back into the list and refreshes the rows.
 */
package app.toolbox.lcm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.act_toolbox.character_lcm.CustomIconData;
import com.norritec.pico_workshop.R;

import java.util.ArrayList;

public class CustomIconAdapter extends BaseAdapter
{
    boolean showCheckboxes;
    ArrayList items;
    /**
     * Dot images used as tiles by renderBitmap; the off bitmap's size sets the tile size.
     */
    Bitmap onBitmap, offBitmap;
    private LayoutInflater inflater;

    /**
     * One listener instance serves every row's checkbox; rows are told apart by the tag, not by
     * the listener.
     */
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onItemChecked(v);
        }
    };

    public CustomIconAdapter(Context context, ArrayList items, boolean showCheckboxes)
    {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.showCheckboxes = showCheckboxes;

        //-- bitmap from resource : assume on, off bitmap have the same size
        offBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_lcm_dot_off16);
        onBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_lcm_dot_on16);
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
        CustomIconViewHolder holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.listadapter_lcd_custom, null);
            holder = new CustomIconViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.previewView = (ImageView) convertView.findViewById(R.id.iv_preview);
            holder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CustomIconViewHolder) convertView.getTag();
        }
        //-- set tag to get position for further processing
        holder.selectBox.setTag(position);
        //-- set listener
        holder.selectBox.setOnClickListener(clickListener);

        CustomIconData data = (CustomIconData) items.get(position);

        holder.nameView.setText(data.name);
        holder.previewView.setImageBitmap(renderBitmap(data));
        // The checked state is applied only when checkboxes are shown.
        if (showCheckboxes == false)
        {
            holder.selectBox.setVisibility(View.GONE);
        }
        else
        {
            holder.selectBox.setVisibility(View.VISIBLE);
            holder.selectBox.setChecked(data.selected);
        }

        holder.selectBox.setTag(position);
        return convertView;
    }

    /**
     * onClick for item selection. Must get position from tag. otherwise cannot track the delete items when multiple
     * selection is in action
     */
    public void onItemChecked(View v)
    {
        CompoundButton cb = (CheckBox) v;
        // The tag holds the Integer set in getView, unboxed here back to the row index.
        int pos = (int) v.getTag();
        Log.v("pico", "Listadapter_lcm_custom : pos=" + pos);
        CustomIconData data = (CustomIconData) items.get(pos);
        data.selected = cb.isChecked();
        // The same object is stored back at its index; notifyDataSetChanged then rebinds the rows
        // so the boxes match the list.
        items.set(pos,data);
        notifyDataSetChanged();
    }

    /**
     * Render custom icon specified by dot array into bitmap
     *
     * @return bitmap
     */
    public Bitmap renderBitmap(CustomIconData  data)
    {
        int dot_w, dot_h;
        int j, k;
        byte c;

        dot_w = offBitmap.getWidth();
        dot_h = offBitmap.getHeight();

        // The canvas is 5 dots wide and 8 dots high; for example, a 4 by 4 pixel dot gives a 20 by
        // 32 pixel preview.
        Bitmap bmp = Bitmap.createBitmap(dot_w * 5, dot_h * 8, offBitmap.getConfig());
        Canvas canvas = new Canvas(bmp);

        for (j = 0; j < 8; j++) //8 row
        {
            // Each pattern byte is one dot row, so pattern must hold at least 8 bytes.
            c = data.pattern[j];
            int bitmask = 0x80;
            for (k = 0; k < 8; k++) //8 bits, the upper 3 fall left of the 5 visible columns
            {
                // The byte is sign-extended to int, but the mask never exceeds 0x80, so only the
                // low eight bits are tested.
                if ((c & bitmask) != 0)
                {
                    // Masks 0x80, 0x40 and 0x20 (k 0 to 2) land at negative x and are clipped off
                    // the canvas, while 0x10 to 0x01 fill columns 0 to 4. A row byte of 0x11 sets
                    // k 3 and k 7, lighting the leftmost and rightmost columns.
                    canvas.drawBitmap(onBitmap, (k - 3) * dot_w, j * dot_h, null);
                } //draw 0
                else
                {
                    canvas.drawBitmap(offBitmap, (k -3) * dot_w, j * dot_h, null);
                } //draw X
                bitmask >>= 1;
            }
        } //end for j
        return bmp;
    }

    /**
     * Replaces the list without notifying, so the rows change only on the next
     * notifyDataSetChanged or redraw.
     */
    public void setItems(ArrayList items)
    {
        this.items = items;
    }

    public void setShowCheckboxes(boolean showCheckboxes)
    {
        this.showCheckboxes = showCheckboxes;
    }

    static class CustomIconViewHolder
    {
        TextView nameView;
        ImageView previewView;
        CheckBox selectBox;
    }
}
