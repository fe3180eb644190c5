/*
 * Picks the Glide request manager for a view, a FragmentActivity or a plain context, and casts it
 * to GlideRequestManager; the cast throws ClassCastException if another type comes back. A view
 * gets a manager bound to its enclosing Fragment when one is found, and otherwise to its
 * FragmentActivity. It gets the application-context manager when i0.m_2.h() is true or when its
 * context yields no FragmentActivity.
 */
package com.elromex.tspcarsupervise.http;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.c_2;

import java.util.Objects;

public final class GlideHelper {

    @NonNull
    public static GlideRequestManager getViewRequestManager(@NonNull View view) {
        com.bumptech.glide.manager.m_2 retriever = c_2.b(view.getContext());
        Objects.requireNonNull(retriever);
        com.bumptech.glide.k_2 requestManager;
        if (i0.m_2.h()) {
            requestManager = retriever.c(view.getContext().getApplicationContext());
        } else {
            Objects.requireNonNull(view.getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = com.bumptech.glide.manager.m_2.a(view.getContext());
            if (activity != null && activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                Fragment fragment;
                // The shared map retriever.c is cleared, refilled by m_2.b from the activity's
                // fragments, and then read with views as keys. It is cleared again after the walk
                // so no entries carry over to the next lookup.
                retriever.c.clear();
                com.bumptech.glide.manager.m_2.b(fragmentActivity.getSupportFragmentManager().getFragments(), retriever.c);
                View activityRoot = fragmentActivity.findViewById(android.R.id.content);
                View currentView = view;
                // 从当前视图向上查找其所属的 Fragment
                for (fragment = null; !currentView.equals(activityRoot); currentView = (View) currentView.getParent()) {
                    fragment = retriever.c.get(currentView);
                    if (fragment != null || !(currentView.getParent() instanceof View)) {
                        break;
                    }
                }
                retriever.c.clear();
                if (fragment != null) {
                    // A found fragment must have a Context, so a detached or destroyed fragment
                    // fails here with this message instead of loading.
                    Objects.requireNonNull(
                            fragment.getContext(),
                            "You cannot start a load on a fragment before it is attached or after it is destroyed"
                    );
                    if (i0.m_2.h()) {
                        requestManager = retriever.c(fragment.getContext().getApplicationContext());
                    } else {
                        if (fragment.getActivity() != null) {
                            retriever.d.a(fragment.getActivity());
                        }
                        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                        Context context = fragment.getContext();
                        c_2 glide = c_2.a(context.getApplicationContext());
                        // The fragment's own lifecycle, child FragmentManager and visibility are
                        // passed to retriever.e.a, rather than the activity's.
                        requestManager = retriever.e.a(context, glide, fragment.getLifecycle(), childFragmentManager, fragment.isVisible());
                    }
                } else {
                    requestManager = retriever.d(fragmentActivity);
                }
            } else {
                requestManager = retriever.c(view.getContext().getApplicationContext());
            }
        }
        return (GlideRequestManager) requestManager;
    }

    @NonNull
    public static GlideRequestManager getActivityRequestManager(@NonNull FragmentActivity fragmentActivity) {
        com.bumptech.glide.manager.m_2 retriever = c_2.a(fragmentActivity).e;
        return (GlideRequestManager) retriever.d(fragmentActivity);
    }

    @NonNull
    public static GlideRequestManager getContextRequestManager(@NonNull Context context) {
        return (GlideRequestManager) c_2.e(context);
    }
}
