/*
 * Stands in for Realm (io.realm:realm-android-library), whose native library is built for Android
 * only and cannot load on the Robolectric host. The objects a query found, as a read-only list.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> matches;

    RealmResults(List<E> matches) {
        this.matches = matches;
    }

    @Override
    public E get(int location) {
        return matches.get(location);
    }

    @Override
    public int size() {
        return matches.size();
    }
}
