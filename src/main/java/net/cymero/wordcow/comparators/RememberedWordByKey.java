package net.cymero.wordcow.comparators;

import io.realm.RealmObject;

import java.util.Comparator;

import net.cymero.wordcow.realmdb.RememberedWord;

/**
 * Remembered words in the alphabetical order of their word keys.
 */
public class RememberedWordByKey implements Comparator<RealmObject> {
    @Override
    public int compare(RealmObject a, RealmObject b) {
        return ((RememberedWord) a).getWord_key().compareTo(((RememberedWord) b).getWord_key());
    }
}
