/*
 * Empties the site-abnormal plate-number search field, so any TextWatcher on it sees empty text,
 * then hides the soft keyboard; requireActivity throws if the fragment is detached.
 */
package app.listener2;

import android.view.View;

import com.elromex.tspcarsupervise.fragment.SiteAbnormalFragment;

import app.device.CommonUtils;

public class SiteAbnormalClearListener implements View.OnClickListener {
    public final SiteAbnormalFragment fragment;

    public SiteAbnormalClearListener(SiteAbnormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 人工输入的车牌号清除所选号牌，并隐藏键盘
        SiteAbnormalFragment.getEtInputSearchNumber(fragment).setText("");
        CommonUtils.hideKeyboard(fragment.requireActivity());
    }
}
