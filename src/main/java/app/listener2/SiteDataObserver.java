/*
 * Consumes the address-list response for SiteFragment and rebuilds its items from it. Addresses
 * whose DingZhi count is not positive are dropped. Every path ends the refresh, and the progress
 * dialog is dismissed on completion or on error.
 */
package app.listener2;

import com.elromex.tspcarsupervise.fragment.SiteFragment;

import logging.Logger2;
import app.model.CarDataRecord;
import app.model2.AddressListResponse;
import app.model2.AddressRecord;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class SiteDataObserver extends DisposableObserver{
    public final SiteFragment siteFragment;
    public SiteDataObserver(SiteFragment siteFragment) {
        this.siteFragment = siteFragment;
    }

    @Override
    public void onNext(Object o) {
        AddressListResponse addressListResponse = (AddressListResponse)o;
        if(addressListResponse.isSuccess()){
            List<AddressRecord> list = addressListResponse.getList();
            if(list.size() == 0){
                // an empty result keeps the current items
            }else{
                // Clearing happens only when the response has records, but if every record is
                // filtered out below, the list still ends up empty.
                siteFragment.items.clear();
                for(int i = 0; i < list.size(); i++){
                    // Only addresses with a DingZhi count above zero are shown, so one with 0 is
                    // skipped.
                    if(list.get(i).getDingZhi() > 0){
                        CarDataRecord carDataRecord = new CarDataRecord(list.get(i).getAddr(), list.get(i).getDingZhi(),list.get(i).getYiChang());
                        siteFragment.items.add(carDataRecord);
                    }
                }
            }
            SiteFragment.stopRefresh(siteFragment);
            siteFragment.adapter.notifyDataSetChanged();
        }else{
            // A failed response stops the refresh but keeps the old items and shows no message.
            SiteFragment.stopRefresh(siteFragment);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger2.error(e);
        SiteFragment.stopRefresh(siteFragment);
        // The dialog may never have been created or may already be closed, hence both checks.
        if (siteFragment.progressDialog != null && siteFragment.progressDialog.isShowing()){
            siteFragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onComplete() {
        // RxJava never calls onComplete after onError, so onError dismisses the dialog itself.
        if (siteFragment.progressDialog != null && siteFragment.progressDialog.isShowing()){
            siteFragment.progressDialog.dismiss();
        }
    }
}
