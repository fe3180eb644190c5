/*
 * Binds the five account TextViews of AccountActivity from a root view, and clears them again on
 * unbind. The constructor looks up each id and assigns the typed view to the matching field.
 * unbind drops the target and nulls each field, and a second call throws.
 */
package com.elromex.tspcarsupervise.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;

public class AccountActivity_ViewBinding implements Unbinder {
    /**
     * This field is null after unbind, and that is how a repeated unbind is detected.
     */
    public AccountActivity target;

    @UiThread
    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type. The quoted field name is
        // used to describe a failed lookup.
        target.mTvMeAccountUname = Utils.findRequiredViewAsType(source, R.id.tv_me_account_uname, "field 'mTvMeAccountUname'", TextView.class);
        target.mTvMeAccountContact = Utils.findRequiredViewAsType(source, R.id.tv_me_account_contact, "field 'mTvMeAccountContact'", TextView.class);
        target.mTvMeAccountOrga = Utils.findRequiredViewAsType(source, R.id.tv_me_account_orga, "field 'mTvMeAccountOrga'", TextView.class);
        target.mTvMeAccountAccount = Utils.findRequiredViewAsType(source, R.id.tv_me_account_account, "field 'mTvMeAccountAccount'", TextView.class);
        target.mTvMeAccountUtype = Utils.findRequiredViewAsType(source, R.id.tv_me_account_utype, "field 'mTvMeAccountUtype'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountActivity target = this.target;
        // unbind is one-shot: after the first call the target is null, so the second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding no longer refers to the
        // activity.
        this.target = null;

        target.mTvMeAccountUname = null;
        target.mTvMeAccountContact = null;
        target.mTvMeAccountOrga = null;
        target.mTvMeAccountAccount = null;
        target.mTvMeAccountUtype = null;
    }
}
