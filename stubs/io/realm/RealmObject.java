/*
 * Stands in for Realm (io.realm:realm-android-library), whose native library is built for Android
 * only and cannot load on the Robolectric host. The base class of the models; it knows the Realm that holds it.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** The Realm that created or loaded this object; null for an object made with new. */
    Realm realm;

    public final void deleteFromRealm() {
        realm.delete(this);
    }
}
