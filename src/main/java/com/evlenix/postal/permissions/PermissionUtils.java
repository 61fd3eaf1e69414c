/*
 * Asks for runtime permissions through a PermissionRequester and turns its answer into one success
 * or failure call on a RequestPermission. Location asks for fine and coarse location together, and
 * contacts asks for read access only.
 */
package com.evlenix.postal.permissions;

import android.Manifest;

import java.util.List;

/** The runtime permissions the screens ask for, each with a granted / refused answer. */
public class PermissionUtils {

    public static void requestLocation(PermissionRequester requester, RequestPermission callback) {
        request(requester, callback, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requestReadContacts(PermissionRequester requester, RequestPermission callback) {
        request(requester, callback, Manifest.permission.READ_CONTACTS);
    }

    private static void request(PermissionRequester requester, RequestPermission callback, String... permissions) {
        // Success only when the denied list is empty. Otherwise both lists go to onFailure exactly
        // as the requester gave them.
        requester.request((denied, deniedForever) -> {
            if (denied.isEmpty()) {
                callback.onSuccess();
            } else {
                callback.onFailure(denied, deniedForever);
            }
        }, permissions);
    }

    public interface RequestPermission {
        void onSuccess();

        /** failurePermissions: refused; finallyFailPermission: refused with "don't ask again". */
        void onFailure(List<String> failurePermissions, List<String> finallyFailPermission);
    }
}
