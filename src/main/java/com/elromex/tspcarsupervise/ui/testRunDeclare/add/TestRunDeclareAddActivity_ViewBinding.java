/*
 * Looks up each annotated view of TestRunDeclareAddActivity by id in the given source view and
 * stores it in the activity's fields; unbind later sets those fields back to null. Each lookup is
 * required and typed, so a missing id or a view of another class fails while binding.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;

public class TestRunDeclareAddActivity_ViewBinding implements Unbinder {
    public TestRunDeclareAddActivity target;

    @UiThread
    public TestRunDeclareAddActivity_ViewBinding(TestRunDeclareAddActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
        target.etChaNo = Utils.findRequiredViewAsType(source, R.id.etChaNo, "field 'etChaNo'", EditText.class);
        target.tvMoveType = Utils.findRequiredViewAsType(source, R.id.tvMoveType, "field 'tvMoveType'", TextView.class);
        target.etContactName = Utils.findRequiredViewAsType(source, R.id.etContactName, "field 'etContactName'", EditText.class);
        target.etContactTel = Utils.findRequiredViewAsType(source, R.id.etContactTel, "field 'etContactTel'", EditText.class);
        target.btAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'btAdd'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestRunDeclareAddActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because the first call clears
        // the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks the binding as released and drops this object's
        // hold on the activity.
        this.target = null;

        target.back = null;
        target.title = null;
        target.right = null;
        target.etChaNo = null;
        target.tvMoveType = null;
        target.etContactName = null;
        target.etContactTel = null;
        target.btAdd = null;
    }
}
