/*
 * List adapter that binds TypedEntry items to rows showing their type, name and time strings. Each
 * row's text views are found once, then kept in a holder attached as the view's tag so recycled
 * rows skip the lookups.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;
import app.model.TypedEntry;

import java.util.List;

public class CarAbnormalAdapter extends BaseAdapter {
    public Context context;
    public List<TypedEntry> items;
    public CarAbnormalAdapter(Context context, List<TypedEntry> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return  items.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        CarAbnormalViewHolder carAbnormalViewHolder = null;
        if (view == null){
            // Inflated against the parent without attaching, so the root's layout params resolve
            // against the list.
            view = LayoutInflater.from(context).inflate(R.layout.activity_car_abnormal_item,parent,false);
            carAbnormalViewHolder = new CarAbnormalViewHolder();
            carAbnormalViewHolder.typeView = (TextView)view.findViewById(R.id.tv_car_abnormal_type);
            carAbnormalViewHolder.nameView = (TextView)view.findViewById(R.id.tv_car_abnormal_name);
            carAbnormalViewHolder.timeView = (TextView)view.findViewById(R.id.tv_car_abnormal_time);
            view.setTag(carAbnormalViewHolder);
        }else {
            carAbnormalViewHolder = (CarAbnormalViewHolder) view.getTag();
        }

        // All three fields are rewritten on every bind, so a recycled row never keeps a previous
        // item's text.
        TypedEntry typedEntry = items.get(position);
        carAbnormalViewHolder.typeView.setText(typedEntry.getType());
        carAbnormalViewHolder.nameView.setText(typedEntry.getName());
        carAbnormalViewHolder.timeView.setText(typedEntry.getTime());
        return view;
    }

    /**
     * Caches the three text views that every bind overwrites.
     */
    public class CarAbnormalViewHolder{
        public TextView typeView;
        public TextView nameView;
        public TextView timeView;
    }
}
