/*
 * RecyclerView adapter for the driver list, built on SlideRecyclerViewBaseAdapter so that each row
 * sits in a SlideTouchView. onCreateViewHolder inflates item_driver and keeps its child views in
 * MyViewHolder. onBindViewHolder fills the name, status, licence type and phone from the shared
 * mDatas list, then registers the row's position with the base class. getBindOnClickViewsIds gives
 * the base class btn_del as the view id to bind clicks to.
 */
package com.elromex.tspcarsupervise.ui.driverManagement.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.utils.ColorUtils;
import com.elromex.tspcarsupervise.view.swipelayout.SlideRecyclerViewBaseAdapter;
import com.elromex.tspcarsupervise.view.swipelayout.SlideTouchView;

import java.util.List;

public class DriverListAdapter extends SlideRecyclerViewBaseAdapter {

    /**
     * The list is held by reference, not copied, so changes the caller makes show after a notify
     * call; getItemCount reads its size, so a null list would throw.
     */
    private List<DriverInfo> mDatas;

    public DriverListAdapter(List<DriverInfo> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout params from item_driver are not
        // applied to the row.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver, null);
        return new MyViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tvTrueName.setText(mDatas.get(position).trueName);

        // Statuses 0 to 3 each get their own label and colour; any other value sets nothing, so a
        // recycled holder keeps the previous row's status text and colour.
        if (mDatas.get(position).driverStatus==0) {
            myViewHolder.tvDriverStatus.setText("空闲");
            myViewHolder.tvDriverStatus.setTextColor(ColorUtils.getColor(R.color.percent_text_color));
        }else if (mDatas.get(position).driverStatus==1) {
            myViewHolder.tvDriverStatus.setText("待发运");
            myViewHolder.tvDriverStatus.setTextColor(ColorUtils.getColor(R.color.percent_text_color_default));
        }else if (mDatas.get(position).driverStatus==2) {
            myViewHolder.tvDriverStatus.setText("在途");
            myViewHolder.tvDriverStatus.setTextColor(ColorUtils.getColor(R.color.red));
        }else if (mDatas.get(position).driverStatus==3) {
            myViewHolder.tvDriverStatus.setText("返程");
            myViewHolder.tvDriverStatus.setTextColor(ColorUtils.getColor(R.color.text_color));
        }

        myViewHolder.tvDrivingLicenseType.setText(mDatas.get(position).drivingLicenseType);
        myViewHolder.tvPhone.setText(mDatas.get(position).phone);

        // Links this row's SlideTouchView to its current adapter position in the base class.
        bindSlidePosition(myViewHolder.mSlideTouchView, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int[] getBindOnClickViewsIds() {
        // btn_del is the only id handed to the base class for click binding.
        int[] id = {R.id.btn_del};
        return id;
    }


    // 自己的ViewHolder 继承父类的ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {

        SlideTouchView mSlideTouchView;
        TextView tvTrueName,tvDriverStatus,tvDrivingLicenseType,tvPhone;

        public MyViewHolder(View itemView) {
            super(itemView);
            mSlideTouchView = itemView.findViewById(R.id.mSlideTouchView);
            tvTrueName = itemView.findViewById(R.id.tv_true_name);
            tvDriverStatus = itemView.findViewById(R.id.tv_driver_status);
            tvDrivingLicenseType = itemView.findViewById(R.id.tv_drivingLicenseType);
            tvPhone = itemView.findViewById(R.id.tv_phone);

            // mSlideTouchView is looked up again here and passed to bindSlideState, so the slide
            // view is registered once, when the holder is created.
            bindSlideState(mSlideTouchView = itemView.findViewById(R.id.mSlideTouchView));
        }
    }
}
