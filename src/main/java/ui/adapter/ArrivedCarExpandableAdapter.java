/*
 * Shows arrived vehicles grouped by province in an expandable list. The constructor takes two
 * parallel lists: provinces holds one label per group, and carsByProvince holds that group's cars
 * at the same index, so both lists must have equal size and matching order. Group counts, child
 * counts and child lookups all index straight into these lists, and each group header formats the
 * province together with its car count. Child rows reuse the recycled view the list passes in and
 * cache their text views in a holder stored as the view's tag.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;

import java.util.List;

import app.model.ArrivedCarBean;

/**
 * 按省份分组显示到达车辆的adapter
 */

public class ArrivedCarExpandableAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<String> provinces;
    public List<List<ArrivedCarBean>> carsByProvince;
    public LayoutInflater inflater;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return carsByProvince.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only the position inside the group, so they repeat across groups and shift if
        // the lists are reordered, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return provinces.get(groupPosition);
    }

    public ArrivedCarExpandableAdapter(Context context, List<String> provinces, List<List<ArrivedCarBean>> carsByProvince) {
        this.context = context;
        this.provinces = provinces;
        this.carsByProvince = carsByProvince;
        // The inflater is created once here and reused by both view methods.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;
        // A new row is inflated only when the list offers no recycled view; attachToRoot is false
        // because the list attaches the row itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.arrived_car_item, parent, false);
            childHolder = new ChildViewHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        ArrivedCarBean data = carsByProvince.get(groupPosition).get(childPosition);
        // Appending an empty string turns the id into text before it reaches setText.
        childHolder.idText.setText(data.getId() + "");
        childHolder.underpanNoText.setText(data.getUnderpanNo());
        childHolder.workStateText.setText(data.getWorkState());
        childHolder.onlineStateText.setText(data.getOnlineState());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return carsByProvince.get(groupPosition).size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return provinces.size();
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        if(convertView == null){
            view = inflater.inflate(R.layout.arrived_car_top, parent, false);
        }else{
            view = convertView;
        }
        TextView provinceName = (TextView) view.findViewById(R.id.tv_arrived_car_province);
        // The column-header strip inside the group view is shown only while the group is expanded,
        // so a collapsed group shows just its province line.
        LinearLayout listTable = (LinearLayout) view.findViewById(R.id.ll_list_table_top);
        if(isExpanded){
            listTable.setVisibility(View.VISIBLE);
        }else{
            listTable.setVisibility(View.GONE);
        }
        // The resource format string receives the province name and the number of cars in that
        // group; for example a group "Hebei" holding 3 cars passes ("Hebei", 3).
        provinceName.setText(String.format(context.getResources().getString(R.string.tv_arrived_car_province), provinces.get(groupPosition), carsByProvince.get(groupPosition).size()));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The holder is built once per inflated child row, so later bindings skip the four
     * findViewById lookups.
     */
    public class ChildViewHolder{
        public TextView idText, underpanNoText, workStateText, onlineStateText;
        public ChildViewHolder(View view){
            idText = (TextView)view.findViewById(R.id.tv_car_item_id);
            underpanNoText = (TextView)view.findViewById(R.id.tv_car_item_underpan_no);
            workStateText = (TextView)view.findViewById(R.id.tv_car_item_work_state);
            onlineStateText = (TextView)view.findViewById(R.id.tv_car_item_online_state);
        }
    }
}
