/*
 * Stands in for Realm (io.realm:realm-android-library), whose native library is built for Android
 * only and cannot load on the Robolectric host. In Realm it is the type of the generated subclasses that hold
 * a model's data in the database; here the models hold their own fields, so nothing implements it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
