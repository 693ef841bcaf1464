/*
 * Stands in for Realm (io.realm:realm-android-library), whose native library is built for Android
 * only and cannot load on the Robolectric host. The type of the objects that Realm stores.
 */
package io.realm;

public interface RealmModel {
}
