/*
 * Fills a ListView with DemoData rows, inflating a row only when no recycled one is given and
 * keeping its child views in a holder stored as the row's tag. Each row shows a section header
 * only when its position is the first position recorded in its SectionData. It then shows the
 * icon, title and description, and a status line taken from the project's IAPData.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norritec.pico_workshop.R;
import com.norritec.project.DemoData;
import com.norritec.project.IAPData;

import java.util.ArrayList;

/**
 * Project rows under their section headers, each marked free, bought or for sale (with its price
 * once the store gave one).
 */
public class DemoListAdapter extends BaseAdapter
{
    /**
     * Held by reference, so the caller's later changes to the list show once the adapter is
     * notified.
     */
    ArrayList<DemoData> items;
    /**
     * Kept so the for-sale label can be read from resources each time a row is drawn.
     */
    Context context;
    private LayoutInflater inflater;

    public DemoListAdapter(Context context, ArrayList<DemoData> items)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DemoViewHolder holder;

        // A row is inflated and its views looked up only once; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.listadapter_demo, null);
            holder = new DemoViewHolder();
            holder.sectionLayout = (LinearLayout) convertView.findViewById(R.id.ll_section);
            holder.sectionText = (TextView) convertView.findViewById(R.id.tv_section);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_data);
            convertView.setTag(holder);
        }
        else
        {
            holder = (DemoViewHolder) convertView.getTag();
        }
        DemoData d = items.get(position);
        // A section starting at 4 shows its header on row 4 and hides it on rows 5 and 6. The else
        // branch is needed because a recycled row may still show a header from its last position.
        if (position == d.sectionData.position)
        {
            holder.sectionLayout.setVisibility(View.VISIBLE);
            holder.sectionText.setText(d.sectionData.title);
        }
        else
        {
            holder.sectionLayout.setVisibility(View.GONE);
        }
        holder.iconView.setImageResource(d.iconId);
        holder.titleView.setText(d.strTitle);
        holder.descView.setText(d.strDescription);
        // An empty description hides the view, so the row keeps no blank line. strDescription must
        // be non-null, since its length is read.
        holder.descView.setVisibility(d.strDescription.length() == 0 ? View.GONE : View.VISIBLE);

        IAPData iap = d.iapData;
        // The empty-sku check must come first, because setData gives every project an IAPData with
        // an empty sku and purchased set to true. Checking purchased first would mark free
        // projects as bought.
        if (iap.sku.length() == 0)
        {
            holder.statusView.setText(R.string.free);
        }
        else if (iap.purchased)
        {
            holder.statusView.setText(R.string.purchased);
        }
        else
        {
            // While the price is still "", the joined text ends in a space, and trim removes it so
            // only the label shows.
            holder.statusView.setText((context.getString(R.string.for_sale) + " " + iap.price).trim());
        }
        return convertView;
    }

    static class DemoViewHolder
    {
        LinearLayout sectionLayout;
        TextView sectionText;
        ImageView iconView;
        TextView titleView;
        TextView descView;
        TextView statusView;
    }
}
