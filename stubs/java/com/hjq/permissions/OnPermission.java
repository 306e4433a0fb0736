// Replacement for XXPermissions 5.x (not served by Maven Central): the request result callback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or (isAll) all of the requested permissions were granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some permissions were denied; quick: at least one was denied for good ("don't ask again"). */
    void noPermission(List<String> denied, boolean quick);
}
