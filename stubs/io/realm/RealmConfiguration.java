/*
 * Stands in for Realm (io.realm:realm-android-library), whose native library is built for Android
 * only and cannot load on the Robolectric host. Names the file, in the app's files dir, that Realm keeps its
 * objects in.
 */
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final File file;

    private RealmConfiguration(File file) {
        this.file = file;
    }

    public static class Builder {

        private String name = "default.realm";

        public Builder name(String filename) {
            name = filename;
            return this;
        }

        /** Writes run on any thread here, so there is nothing to allow. */
        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            return this;
        }

        /** Queries run on any thread here, so there is nothing to allow. */
        public Builder allowQueriesOnUiThread(boolean allowQueriesOnUiThread) {
            return this;
        }

        /** Objects are kept by field name, so no schema version is ever migrated. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /** Objects are kept by field name, so no migration is ever needed. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(Realm.context.getFilesDir(), name));
        }
    }
}
