/*
 * Holds an object of type E together with a j_2 changeset. Equality, hashing and the text form all
 * use both fields, and a null changeset counts as a value of its own.
 */
package io.realm.l0;

import io.realm.j_2;
import io.realm.u;

/**
 * Object for containing a new object state and the associated changeset.
 */
public class a_2<E extends u> {

    private final E a;
    private final j_2 b;

    public a_2(E object, j_2 changeset) {
        this.a = object;
        this.b = changeset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Classes are compared exactly, so an instance of a subclass is never equal to an a_2.
        if (o == null || a_2.class != o.getClass()) return false;

        a_2<?> that = (a_2<?>) o;

        if (!a.equals(that.a)) return false;
        return b != null ? b.equals(that.b) : that.b == null;
    }

    @Override
    public int hashCode() {
        int result = a.hashCode();
        // A null changeset adds 0, so an object hash of 5 with no changeset gives 31 * 5 = 155.
        result = 31 * result + (b != null ? b.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ObjectChange{" +
                "object=" + a +
                ", changeset=" + b +
                '}';
    }
}
