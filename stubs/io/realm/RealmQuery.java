/*
 * Stands in for Realm (io.realm:realm-android-library), whose native library is built for Android
 * only and cannot load on the Robolectric host. Filters, sorts, makes distinct and limits the objects of one
 * class by field name, in the order the calls come.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class RealmQuery<E extends RealmModel> {

    private List<E> matches;

    RealmQuery(List<E> objects) {
        matches = new ArrayList<>(objects);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        matches.removeIf(object -> !Objects.equals(Realm.get(object, fieldName), value));
        return this;
    }

    /** Keeps the first object of each value of the field. */
    public RealmQuery<E> distinct(String fieldName) {
        Set<Object> seen = new HashSet<>();
        matches.removeIf(object -> !seen.add(Realm.get(object, fieldName)));
        return this;
    }

    /** The code sorts ascending only (nulls first). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        matches.sort(Comparator.comparing(object -> (Comparable) Realm.get(object, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder())));
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (matches.size() > limit) {
            matches = new ArrayList<>(matches.subList(0, (int) limit));
        }
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matches);
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    public long count() {
        return matches.size();
    }
}
