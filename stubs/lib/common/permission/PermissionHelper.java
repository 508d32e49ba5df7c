/*
 * Stand-in for the maker's permission library (lib.common.permission.PermissionHelper; not served by
 * any registry), the one helper for every screen's runtime permissions. A request for permissions that
 * are all held answers onPermissionsGranted at once; otherwise a headless fragment asks the system and
 * hands the answer to the activity's PermissionCallback, so the activity needs to forward nothing.
 */
package lib.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {

    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** The answer goes to the activity, which must implement PermissionCallback. */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermissions(activity, permission) && !missing.contains(permission)) missing.add(permission);
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
            ((PermissionCallback) activity).onPermissionsGranted(requestCode, Arrays.asList(permissions));
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.requestCode = requestCode;
        fragment.permissions = missing.toArray(new String[0]);
        manager.beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Explains why the permissions are needed; the positive button opens the app's settings page. */
    public static void showPermissionDeniedDialog(final Activity activity, String rationale, int positiveRes,
                                                  int negativeRes, List<String> perms) {
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(positiveRes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(negativeRes, null)
                .show();
    }

    public static class RequestFragment extends Fragment {
        int requestCode;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] perms, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(perms[i]);
            }
            PermissionCallback callback = (PermissionCallback) getActivity();
            if (denied.isEmpty() && perms.length > 0) {
                callback.onPermissionsGranted(code, granted);
            } else {
                callback.onPermissionsDenied(code, denied);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
