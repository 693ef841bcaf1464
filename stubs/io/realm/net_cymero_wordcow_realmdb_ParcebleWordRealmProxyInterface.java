/*
 * Stands in for Realm (io.realm:realm-android-library), whose native library is built for Android
 * only and cannot load on the Robolectric host. The accessors of ParcebleWord that Realm's annotation
 * processor generates; the model implements them over its own fields.
 */
package io.realm;

public interface net_cymero_wordcow_realmdb_ParcebleWordRealmProxyInterface {
    String realmGet$word_key();
    void realmSet$word_key(String word_key);
    Long realmGet$id();
    void realmSet$id(Long id);
    String realmGet$category();
    void realmSet$category(String category);
    String realmGet$phonetic();
    void realmSet$phonetic(String phonetic);
    String realmGet$parts();
    void realmSet$parts(String parts);
    String realmGet$sentences();
    void realmSet$sentences(String sentences);
}
