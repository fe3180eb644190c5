/*
 * Runs a runtime-permission request on behalf of an activity or fragment. Callers fill
 * permissions, then call request, which adds a UI-less RequestFragment holding a copy of the list
 * and the callback. The fragment asks for the names in onCreate. When the answer comes, it
 * rechecks each permission, removes itself and only then calls back with the granted and denied
 * lists.
 */
package permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.permission.PermissionCallback;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions in the list through a headless fragment and hands the callback which
 * of them were granted and which denied.
 */
public class AppHelper {
    /**
     * Filled by the caller before request. request copies it, so later changes do not touch a
     * request already under way.
     */
    public final List<IPermission> permissions = new ArrayList<>();
    /**
     * From an activity this is its support manager, from a fragment its child manager, so the
     * headless fragment lives under whichever host made the helper.
     */
    private final FragmentManager manager;

    public AppHelper(FragmentActivity activity) {
        manager = activity.getSupportFragmentManager();
    }

    public AppHelper(Fragment fragment) {
        manager = fragment.getChildFragmentManager();
    }

    public void request(PermissionCallback callback) {
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        // commitAllowingStateLoss lets the fragment be added even after the host has saved its
        // state.
        manager.beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        List<IPermission> permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fields are not saved in a Bundle, so a fragment recreated by the system arrives
            // with null permissions and removes itself without asking or calling back.
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Retained so that permissions and callback survive a configuration change while the
            // system dialog is open.
            setRetainInstance(true);
            String[] names = new String[permissions.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = permissions.get(i).getPermissionName();
            }
            // The request code is not checked in the result handler.
            requestPermissions(names, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<IPermission> granted = new ArrayList<>();
            List<IPermission> denied = new ArrayList<>();
            for (IPermission permission : permissions) {
                // The outcome is read from the current grant state rather than the results array,
                // so each permission in the list is sorted exactly once, in list order.
                boolean ok = ContextCompat.checkSelfPermission(requireContext(), permission.getPermissionName()) == PackageManager.PERMISSION_GRANTED;
                (ok ? granted : denied).add(permission);
            }
            // The fragment is scheduled for removal before the callback runs.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onResult(granted, denied);
        }
    }
}
