/*
 * Casts each element to RememberedWord, so sorted lists must hold only that type.
 */
package net.cymero.wordcow.comparators;

import io.realm.RealmObject;

import java.util.Comparator;

import net.cymero.wordcow.realmdb.RememberedWord;

/**
 * Remembered words, newest added first.
 */
public class RememberedWordByDateDesc implements Comparator<RealmObject> {
    @Override
    public int compare(RealmObject a, RealmObject b) {
        // Operands are swapped: with a=9 and b=5, Long.compare(5, 9) is negative, so 9 sorts
        // first.
        return Long.compare(((RememberedWord) b).getAddDate(), ((RememberedWord) a).getAddDate());
    }
}
