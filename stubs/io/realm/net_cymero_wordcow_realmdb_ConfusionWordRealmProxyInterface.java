/*
 * Stands in for Realm (io.realm:realm-android-library), whose native library is built for Android
 * only and cannot load on the Robolectric host. The accessors of ConfusionWord that Realm's annotation
 * processor generates; the model implements them over its own fields.
 */
package io.realm;

public interface net_cymero_wordcow_realmdb_ConfusionWordRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long id);
    String realmGet$word_key();
    void realmSet$word_key(String word_key);
    String realmGet$category();
    void realmSet$category(String category);
    String realmGet$phonetic();
    void realmSet$phonetic(String phonetic);
    String realmGet$sentences();
    void realmSet$sentences(String sentences);
    String realmGet$parts();
    void realmSet$parts(String parts);
    boolean realmGet$isSelectionAnswer();
    void realmSet$isSelectionAnswer(boolean isSelectionAnswer);
    long realmGet$addDate();
    void realmSet$addDate(long addDate);
}
