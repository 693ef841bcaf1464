/*
 * Declares four factories that turn a single object into an RxJava stream: generic E on an o, or
 * d_2 on an io.realm.c_2. The Observable variants wrap each item in an a_2.
 */
package io.realm.l0;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.realm.d_2;
import io.realm.o;
import io.realm.u;

/**
 * Interface for Rx Java Observable creation.
 */
public interface c_2 {
    <E extends u> Flowable<E> a(o realm, E object);

    Observable<a_2<d_2>> b(io.realm.c_2 dynamicRealm, d_2 dynamicRealmObject);

    <E extends u> Observable<a_2<E>> c(o realm, E object);

    Flowable<d_2> d(io.realm.c_2 dynamicRealm, d_2 dynamicRealmObject);
}
