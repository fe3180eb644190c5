/*
 * Adapts the caller's list of HeadquartersInventory entries to a ListView, one two-line platform
 * row per entry. It keeps the list reference it is given and never copies it, so the count and the
 * rows follow whatever that list holds when the view asks.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elromex.tspcarsupervise.ui.headquartersCheck.model.HeadquartersInventory;

import java.util.List;

/**
 * Rows of the headquarters check: the chassis number, then the customer and the next action.
 */
public class HeadquartersCheckAdapter extends BaseAdapter {
    private final Context context;
    private final List<HeadquartersInventory> list;

    public HeadquartersCheckAdapter(Context context, List<HeadquartersInventory> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HeadquartersInventory getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself, so it is not stable when entries are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled row is passed in; a recycled row already has text1 and
        // text2 and is simply refilled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        HeadquartersInventory item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("底盘号:" + item.cno);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.xCusName + "  " + item.nextAction);
        return convertView;
    }
}
