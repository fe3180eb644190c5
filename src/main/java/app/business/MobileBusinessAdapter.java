/*
 * Binds list rows for two kinds of items through BaseQuickAdapter, with the constructor's type
 * choosing both the inflated row layout and the branch that convert takes for every row. Type 1
 * inflates the approval list layout, and convert fills dealer name, chassis number and submit time
 * from a ListBean. Type 0 inflates the video layout, and convert treats each item as a
 * MoblieBusinessVideoInfo, showing its time and loading its media address into the player view.
 */
package app.business;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.MoblieBusinessVideoInfo;
import com.elromex.tspcarsupervise.utils.FileUtils;

import java.util.List;
import java.util.Objects;

import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.ListBean;

public class MobileBusinessAdapter extends BaseQuickAdapter {
    /**
     * Fixed at construction and read on every bind, so the item class must match it: convert casts
     * each item according to this value.
     */
    public final int viewType;

    public MobileBusinessAdapter(List list, int type) {
        super(type == 1 ? R.layout.item_mobile_business_approval_list : R.layout.item_mobile_business_video, list);
        this.viewType = type;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, Object itemData) {
        switch (this.viewType) {
            case 0:
                // A wrong item class throws ClassCastException at the cast, and a null item fails
                // at requireNonNull before any view is touched.
                MoblieBusinessVideoInfo video = Objects.requireNonNull((MoblieBusinessVideoInfo) itemData);
                baseViewHolder.setText(R.id.tv_time, video.createTime);
                JzvdStd videoPlayer = (JzvdStd) baseViewHolder.getView(R.id.videoplayer);
                // The player title is the media address's file name without its extension, so a
                // URL ending in clip.mp4 shows as clip.
                videoPlayer.setUp(video.mediaAddress, FileUtils.getFileNameWithoutExtension(video.mediaAddress), 0);
                return;
            default:
                ListBean item = Objects.requireNonNull((ListBean) itemData);
                // Each setText returns the holder, which lets the three labels chain; chassis
                // number and time get fixed Chinese caption prefixes.
                baseViewHolder.setText(R.id.tv_dlr_name, item.dlrName).setText(R.id.tv_cno, "底盘号：" + item.cno).setText(R.id.tv_submit_time, "提交时间：" + item.submitTime);
                return;
        }
    }
}
