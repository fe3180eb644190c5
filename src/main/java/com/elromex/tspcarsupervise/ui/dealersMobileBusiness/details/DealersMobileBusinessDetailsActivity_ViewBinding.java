/*
 * Connects the views of the details activity's layout to the activity's fields and sends clicks
 * from seven of those views to the activity's single click handler. The constructor finds each
 * required view id in source, casts it to its widget type and stores it on target. For each
 * clickable view, it also keeps the view in a field of its own so that unbind can later remove its
 * listener. The constructor runs once per layout and unbind is called at most once afterwards,
 * because a second call throws.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;

public class DealersMobileBusinessDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from the constructor until unbind, which uses null as
   * the sign that the bindings are already cleared.
   */
  public DealersMobileBusinessDetailsActivity target;

  /**
   * The seven view fields hold exactly the views that received click listeners, so unbind can
   * still reach them after it has set the activity's own fields to null.
   */
  public View viewBack;

  public View viewRight;

  public View viewIvSearch;

  public View viewLlSearch;

  public View viewIvTranscribeVideo;

  public View viewBtSubmit;

  public View viewTvTranscribeVideo;

  /**
   * Every lookup goes through findRequiredView or findRequiredViewAsType, so a layout missing any
   * of these ids fails here; the quoted field description is only text for that failure's message.
   */
  @UiThread
  public DealersMobileBusinessDetailsActivity_ViewBinding(final DealersMobileBusinessDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener passes a click to doClick and suppresses rapid repeated clicks, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onViewClicked with the clicked view, so the activity
        // has to tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // The title is display-only, so findRequiredViewAsType finds and casts it in one step and no
    // view is kept for unbinding.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearchNumber = Utils.findRequiredViewAsType(source, R.id.et_search_number, "field 'etSearchNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to rlDealers the fields only show data and get no listener; each one must still
    // exist in the layout with the stated widget type.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvDlrCode = Utils.findRequiredViewAsType(source, R.id.tv_dlr_code, "field 'tvDlrCode'", TextView.class);
    target.tvDivCode = Utils.findRequiredViewAsType(source, R.id.tv_div_code, "field 'tvDivCode'", TextView.class);
    target.tvDivName = Utils.findRequiredViewAsType(source, R.id.tv_div_name, "field 'tvDivName'", TextView.class);
    target.tvDlrName = Utils.findRequiredViewAsType(source, R.id.tv_dlr_name, "field 'tvDlrName'", TextView.class);
    target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
    target.tvCno = Utils.findRequiredViewAsType(source, R.id.tv_cno, "field 'tvCno'", TextView.class);
    target.tvReceiptTime = Utils.findRequiredViewAsType(source, R.id.tv_receipt_time, "field 'tvReceiptTime'", TextView.class);
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'tvStartAddr'", TextView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.tvVary = Utils.findRequiredViewAsType(source, R.id.tv_vary, "field 'tvVary'", TextView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.tvBStartTime = Utils.findRequiredViewAsType(source, R.id.tv_b_start_time, "field 'tvBStartTime'", TextView.class);
    target.tvBEndTime = Utils.findRequiredViewAsType(source, R.id.tv_b_end_time, "field 'tvBEndTime'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvModifyCop = Utils.findRequiredViewAsType(source, R.id.tv_modify_cop, "field 'tvModifyCop'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvPassCity = Utils.findRequiredViewAsType(source, R.id.tv_pass_city, "field 'tvPassCity'", TextView.class);
    target.tvApplicant = Utils.findRequiredViewAsType(source, R.id.tv_applicant, "field 'tvApplicant'", TextView.class);
    target.tvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'tvSubmitTime'", TextView.class);
    target.tvAuditResult = Utils.findRequiredViewAsType(source, R.id.tv_audit_result, "field 'tvAuditResult'", TextView.class);
    target.rlDealers = Utils.findRequiredViewAsType(source, R.id.rl_dealers, "field 'rlDealers'", RelativeLayout.class);
    // The video icon and the text view at the end of this constructor both call the same handler,
    // giving the screen two tap targets.
    view = Utils.findRequiredView(source, R.id.iv_transcribe_video, "field 'ivTranscribeVideo' and method 'onViewClicked'");
    target.ivTranscribeVideo = Utils.castView(view, R.id.iv_transcribe_video, "field 'ivTranscribeVideo'", ImageView.class);
    viewIvTranscribeVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlSubmit is bound before btSubmit but is not clickable; only the button inside it gets a
    // listener.
    target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    viewBtSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transcribe_video, "field 'tvTranscribeVideo' and method 'onViewClicked'");
    target.tvTranscribeVideo = Utils.castView(view, R.id.tv_transcribe_video, "field 'tvTranscribeVideo'", TextView.class);
    viewTvTranscribeVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind throws IllegalStateException if the bindings were already cleared; CallSuper requires
   * any subclass that overrides it to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    DealersMobileBusinessDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so a repeated call fails at the null check
    // above instead of nulling the fields again.
    this.target = null;

    // Setting every bound field to null stops the activity from holding references to views that
    // belong to a layout it has torn down.
    target.back = null;
    target.title = null;
    target.right = null;
    target.ivSearch = null;
    target.etSearchNumber = null;
    target.llSearch = null;
    target.sv = null;
    target.tvOrderNo = null;
    target.tvDlrCode = null;
    target.tvDivCode = null;
    target.tvDivName = null;
    target.tvDlrName = null;
    target.tvCarCode = null;
    target.tvCno = null;
    target.tvReceiptTime = null;
    target.tvStartAddr = null;
    target.tvDevice = null;
    target.tvVary = null;
    target.tvBusiness = null;
    target.tvBStartTime = null;
    target.tvBEndTime = null;
    target.tvDestination = null;
    target.tvModifyCop = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvPassCity = null;
    target.tvApplicant = null;
    target.tvSubmitTime = null;
    target.tvAuditResult = null;
    target.rlDealers = null;
    target.ivTranscribeVideo = null;
    target.rlSubmit = null;
    target.btSubmit = null;
    target.tvTranscribeVideo = null;

    // The listeners are removed through the saved view fields, because the activity's matching
    // fields were set to null just above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewIvTranscribeVideo.setOnClickListener(null);
    viewIvTranscribeVideo = null;
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
    viewTvTranscribeVideo.setOnClickListener(null);
    viewTvTranscribeVideo = null;
  }
}
