/*
 * Stands in for Realm (io.realm:realm-android-library), whose native library is built for Android
 * only and cannot load on the Robolectric host. The order of RealmQuery.sort.
 */
package io.realm;

public enum Sort {
    ASCENDING
}
