/*
 * Fills a menu grid with cards, each showing a background color, a title and an icon taken from an
 * ImageCard. A cell is inflated only when no recycled cell is given, and its three child views are
 * cached in a ViewHolder tag. Every bind then sets all three fields, so a reused cell matches the
 * card at its position.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;

import java.util.List;

import app.model.ImageCard;

public class MenuGridAdapter extends BaseAdapter{

    public Context context;
    public List<ImageCard> menuItems;

    public MenuGridAdapter(Context context, List<ImageCard> menuItems){
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        ImageCard menuItem = menuItems.get(position);
        return menuItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_gridview, null);
            holder.background = (RelativeLayout) convertView.findViewById(R.id.ll_background);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            // The icon view is looked up with an id from the SweetAlert library's R class, so
            // item_main_gridview must contain a view carrying that id.
            holder.imageView = (ImageView) convertView.findViewById(cn.pedant.SweetAlert.R.id.image);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        ImageCard menuItem = menuItems.get(position);
        // getColour is passed straight to setBackgroundColor, so it must be a packed ARGB color
        // int, not a color resource id.
        holder.background.setBackgroundColor(menuItem.getColour());
        holder.titleView.setText(menuItem.getTitle());
        // getImages must return a drawable resource id, since setImageResource takes one.
        holder.imageView.setImageResource(menuItem.getImages());
        return convertView;
    }

    public class ViewHolder{
        public RelativeLayout background;
        public TextView titleView;
        public ImageView imageView;
    }
}
