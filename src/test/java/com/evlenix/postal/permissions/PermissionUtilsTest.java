/*
 * Checks that PermissionUtils asks the system through a PermissionRequester and passes the outcome
 * to its RequestPermission callback. The callback appends each answer to answers, so a single
 * string comparison checks both the order and the content of the results.
 */
package com.evlenix.postal.permissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    private final List<String> answers = new ArrayList<>();

    private final PermissionUtils.RequestPermission callback = new PermissionUtils.RequestPermission() {
        @Override
        public void onSuccess() {
            answers.add("granted");
        }

        @Override
        public void onFailure(List<String> failurePermissions, List<String> finallyFailPermission) {
            answers.add("refused " + failurePermissions.size() + "/" + finallyFailPermission.size());
        }
    };

    @Test
    public void theSystemIsAskedAndItsAnswerReachesTheCaller() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PermissionRequester requester = new PermissionRequester(activity);

        // The location request asks for two permissions at once; idle lets the request reach the
        // activity.
        PermissionUtils.requestLocation(requester, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the last permission request, which supplies the request code needed
        // to answer it.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);
        // the user refuses both, ticking "don't ask again"
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        // With the permission granted beforehand, requestReadContacts reports success without a
        // system request and without an idle.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PermissionUtils.requestReadContacts(requester, callback); // already granted: no question
        // "refused 2/2" means two failed permissions, both also counted as final refusals;
        // "granted" comes from the contacts call.
        assertEquals("[refused 2/2, granted]", answers.toString());
    }
}
