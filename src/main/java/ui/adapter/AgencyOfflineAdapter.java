/*
 * Expandable list adapter in which each group is a plain string shown in a province text view,
 * with AgencyCarBean rows beneath it. Each row shows the agency name and its total, offline and
 * online car counts. children is indexed in parallel with groups, so children.get(i) must exist
 * for every group index. The online count is derived by parsing the total and offline strings as
 * integers and subtracting. Group and child views are recycled through holders stored in their
 * tags.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;
import app.model.AgencyCarBean;

import java.util.List;

public class AgencyOfflineAdapter extends BaseExpandableListAdapter {

    public List<String> groups;
    public List<List<AgencyCarBean>> children;
    public LayoutInflater inflater;


    /**
     * groups and children are held by reference and must have matching sizes; the inflater is
     * created once and reused for every row.
     */
    public AgencyOfflineAdapter(Context context, List<String> groups, List<List<AgencyCarBean>> children){
        this.groups = groups;
        this.children = children;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids are positions within their group, so they repeat across groups; hasStableIds
     * returning false keeps the list from treating them as unique.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AgencyGroupViewHolder groupViewHolder;
        if (convertView == null){
            // Inflated against the parent without attaching, so the root's layout params resolve
            // against the list.
            convertView = inflater.inflate(R.layout.agency_offline_all_parent,parent,false);
            groupViewHolder = new AgencyGroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        }else {
            groupViewHolder = (AgencyGroupViewHolder) convertView.getTag();
        }
        groupViewHolder.provinceView.setText(groups.get(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AgencyChildViewHolder childViewHolder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.agency_offline_all_children,parent,false);
            childViewHolder = new AgencyChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        }else {
            childViewHolder = (AgencyChildViewHolder) convertView.getTag();
        }

        AgencyCarBean agencyCarBean = children.get(groupPosition).get(childPosition);
        childViewHolder.nameView.setText(agencyCarBean.getAgencyName());
        // Both branches show the same text for "0"; any other string, numeric or not, is shown
        // unchanged.
        if (!agencyCarBean.getTotalCarNum().equals("0")){
            childViewHolder.totalView.setText(""+agencyCarBean.getTotalCarNum());
        }else {
            childViewHolder.totalView.setText("0");
        }
        if (!agencyCarBean.getOffLineCarNum().equals("0")){
            childViewHolder.offlineView.setText(""+agencyCarBean.getOffLineCarNum());
        }else {
            childViewHolder.offlineView.setText("0");
        }
        // Both counts must be plain integer strings, or parseInt throws NumberFormatException; for
        // example, a total of "10" and offline "3" give 7, while "3" and "5" give -2, which is
        // displayed as is.
        int num = Integer.parseInt(agencyCarBean.getTotalCarNum())-Integer.parseInt(agencyCarBean.getOffLineCarNum());
        // A difference of zero prints "0" on either path.
        if (num!=0){
            childViewHolder.onlineView.setText(""+num);
        }else {
            childViewHolder.onlineView.setText("0");
        }
        return convertView;
    }

    /**
     * Every child row can be selected.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's province text view for reuse.
     */
    public static class AgencyGroupViewHolder{
       public  TextView provinceView;

        public AgencyGroupViewHolder(View itemView) {
            provinceView = (TextView) itemView.findViewById(R.id.tv_agency_list_province);
            ImageView agencyImage = (ImageView)itemView.findViewById(R.id.img_agency_list_province);
        }
    }

    /**
     * Caches the four text views of a child row so each inflated view is looked up once.
     */
    public static class AgencyChildViewHolder{
        public TextView nameView;
        public TextView totalView;
        public TextView onlineView;
        public TextView offlineView;

        public AgencyChildViewHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.tv_car_total_table_agency_name);
            totalView = (TextView) itemView.findViewById(R.id.tv_car_total_num);
            onlineView = (TextView) itemView.findViewById(R.id.tv_car_online_num);
            offlineView = (TextView) itemView.findViewById(R.id.tv_car_offline_num);
        }
    }

}
