/*
 * Binds each video record into a row that shows its creation time and a JzvdStd player.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.videoList;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.MoblieBusinessVideoInfo;
import com.elromex.tspcarsupervise.utils.FileUtils;

import java.util.List;

public class MobileBusinessVideoListAdapter extends BaseQuickAdapter <MoblieBusinessVideoInfo,BaseViewHolder>  {

    public MobileBusinessVideoListAdapter(List<MoblieBusinessVideoInfo> listBeans) {
        super(R.layout.item_mobile_business_video, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoblieBusinessVideoInfo listBean) {

        helper.setText(R.id.tv_time,listBean.createTime);

        JzvdStd jzvdStd=helper.getView(R.id.videoplayer);
        // The same mediaAddress is used as the play URL and, with its extension removed by
        // FileUtils, as the player title.
        jzvdStd.setUp(listBean.mediaAddress, FileUtils.getFileNameWithoutExtension(listBean.mediaAddress), 0);
        // Glide loads the poster image from the same media URL, not from a separate thumbnail
        // field.
        Glide.with(jzvdStd.getContext()).load(listBean.mediaAddress).into(jzvdStd.posterImageView);
    }
}
