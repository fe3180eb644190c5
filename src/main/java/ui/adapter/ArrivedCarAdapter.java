/*
 * List adapter that binds ArrivedCarBean items to rows showing the id, underpan number, work state
 * and an online or offline label. Each row view is created once, and its child views are cached in
 * a holder stored as the view's tag for reuse on recycling.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;
import app.model.ArrivedCarBean;

import java.util.List;

public class ArrivedCarAdapter extends BaseAdapter {

    public Context context;
    public List<ArrivedCarBean> items;
    public ArrivedCarAdapter(Context context,List<ArrivedCarBean> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates and caches on first use, otherwise reuses the holder from the tag, then overwrites
     * every cached field for the item at position.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ArrivedCarViewHolder arrivedCarViewHolder = null;
        if (view == null){
            // Inflated without a parent, so the list applies default layout params rather than
            // those on the layout root.
            view = LayoutInflater.from(context).inflate(R.layout.arrived_car_item,null);
            arrivedCarViewHolder = new ArrivedCarViewHolder();
            arrivedCarViewHolder.idView = (TextView)view.findViewById(R.id.tv_car_item_id);
            arrivedCarViewHolder.underpanView = (TextView)view.findViewById(R.id.tv_car_item_underpan_no);
            arrivedCarViewHolder.workStateView = (TextView)view.findViewById(R.id.tv_car_item_work_state);
            ImageView imageView = (ImageView)view.findViewById(R.id.img_car_item_online_state);
            arrivedCarViewHolder.onlineStateView = (TextView)view.findViewById(R.id.tv_car_item_online_state);
            view.setTag(arrivedCarViewHolder);
        }else {
            arrivedCarViewHolder = (ArrivedCarViewHolder) view.getTag();
        }
        ArrivedCarBean arrivedCarBean = items.get(position);
        // Concatenation turns the id into text, so it is shown as characters whatever its type.
        arrivedCarViewHolder.idView.setText(""+arrivedCarBean.getId());
        arrivedCarViewHolder.underpanView.setText(arrivedCarBean.getUnderpanNo());
        arrivedCarViewHolder.workStateView.setText(arrivedCarBean.getWorkState());
        // Only the exact string "1" shows the online label; any other value, including "0" or
        // empty, shows offline, and a null online state throws NullPointerException.
        if (arrivedCarBean.getOnlineState().equals("1")){
            arrivedCarViewHolder.onlineStateView.setText("在线");
        }else {
            arrivedCarViewHolder.onlineStateView.setText("离线");
        }
        return view;
    }

    /**
     * Holds the four text views set on each bind.
     */
    public class ArrivedCarViewHolder{
        public TextView idView;
        public TextView underpanView;
        public TextView workStateView;
        public TextView onlineStateView;
    }
}
