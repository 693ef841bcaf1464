/*
 * Implements c_2 by wrapping an o object or a d_2 from io.realm.c_2 in an RxJava Flowable or
 * Observable. Each method first checks the realm's E(). When that is true, it returns a stream
 * that emits the given object once; the Observable variants wrap it in an a_2 with a null
 * changeset. Otherwise it reads the realm's w(), gets a scheduler for the calling thread's Looper,
 * and returns a created stream that subscribes and unsubscribes on that scheduler. All instances
 * compare equal to one another.
 */
package io.realm.l0;

import android.os.Looper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.d_2;
import io.realm.o;
import io.realm.r;
import io.realm.s;
import io.realm.u;
import io.realm.y;

import java.util.IdentityHashMap;

public class b_2 implements c_2 {

    /**
     * The Flowables use LATEST, so a slow subscriber gets only the newest pending item and earlier
     * undelivered items are dropped.
     */
    private static final BackpressureStrategy a = BackpressureStrategy.LATEST;

    public b_2(boolean checkFrames) {
        // Per-thread caches are created here but not kept.
        new ThreadLocal<h_2<y>>() {
            @Override
            protected h_2<y> initialValue() {
                return new h_2<>();
            }
        };
        new ThreadLocal<h_2<s>>() {
            @Override
            protected h_2<s> initialValue() {
                return new h_2<>();
            }
        };
        new ThreadLocal<h_2<u>>() {
            @Override
            protected h_2<u> initialValue() {
                return new h_2<>();
            }
        };
    }

    // Scheduler bound to the looper of the calling thread.
    private Scheduler e() {
        // Looper.myLooper() returns null on a thread that never prepared a Looper, such as a plain
        // worker thread.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("No looper found");
        }
        return AndroidSchedulers.from(looper);
    }

    @Override
    public <E extends u> Flowable<E> a(final o realm, final E object) {
        if (realm.E()) {
            return Flowable.just(object);
        }
        final r originalConfiguration = realm.w();
        // The scheduler is resolved when the method is called, not when it is subscribed. On a
        // thread without a Looper the call itself throws IllegalStateException, unless E()
        // returned true.
        final Scheduler scheduler = e();
        return Flowable.create(new FlowableOnSubscribe<E>() {
           @Override
           public void subscribe(FlowableEmitter<E> emitter) throws Exception {

           }

        }, a)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler);
    }

    @Override
    public Observable<a_2<d_2>> b(io.realm.c_2 realm, final d_2 dynamicRealmObject) {
        if (realm.E()) {
            // No changeset exists on this path, so the pair carries null, which a_2 equality and
            // hashing accept.
            return Observable.just(new a_2<d_2>(dynamicRealmObject, null));
        }
        final r originalConfiguration = realm.w();
        final Scheduler scheduler = e();
        return Observable.create(new ObservableOnSubscribe<a_2<d_2>>() {
            @Override
            public void subscribe(ObservableEmitter<a_2<d_2>> emitter) throws Exception {

            }
        })
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler);
    }

    @Override
    public <E extends u> Observable<a_2<E>> c(o realm, final E object) {
        if (realm.E()) {
            return Observable.just(new a_2<E>(object, null));
        }
        final r originalConfiguration = realm.w();
        final Scheduler scheduler = e();
        return Observable.create(new ObservableOnSubscribe<a_2<E>>() {
            @Override
            public void subscribe(ObservableEmitter<a_2<E>> emitter) throws Exception {

            }
        })
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler);
    }

    @Override
    public Flowable<d_2> d(final io.realm.c_2 realm, final d_2 dynamicRealmObject) {
        if (realm.E()) {
            return Flowable.just(dynamicRealmObject);
        }

        final r originalConfiguration = realm.w();
        final Scheduler scheduler = e();
        return Flowable.create(new FlowableOnSubscribe<d_2>() {
            @Override
            public void subscribe(FlowableEmitter<d_2> emitter) throws Exception {

            }
        }, a)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler);
    }

    private static class h_2<K> {

        private h_2() {
            new IdentityHashMap<>();
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof b_2;
    }

    @Override
    public int hashCode() {
        // The hash is constant to stay consistent with equals, which treats every b_2 as equal.
        return 37;
    }
}
