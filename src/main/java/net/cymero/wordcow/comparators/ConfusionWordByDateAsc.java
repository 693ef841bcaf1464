/*
 * Compares by add date through casts, so every element must be a ConfusionWord or the cast throws.
 */
package net.cymero.wordcow.comparators;

import io.realm.RealmObject;

import java.util.Comparator;

import net.cymero.wordcow.realmdb.ConfusionWord;

/**
 * Confusion words, oldest added first.
 */
public class ConfusionWordByDateAsc implements Comparator<RealmObject> {
    @Override
    public int compare(RealmObject a, RealmObject b) {
        // Long.compare gives the order without subtracting, so far-apart dates cannot overflow.
        return Long.compare(((ConfusionWord) a).getAddDate(), ((ConfusionWord) b).getAddDate());
    }
}
