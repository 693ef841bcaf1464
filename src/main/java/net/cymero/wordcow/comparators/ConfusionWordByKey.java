package net.cymero.wordcow.comparators;

import io.realm.RealmObject;

import java.util.Comparator;

import net.cymero.wordcow.realmdb.ConfusionWord;

/**
 * Confusion words in the alphabetical order of their word keys.
 */
public class ConfusionWordByKey implements Comparator<RealmObject> {
    @Override
    public int compare(RealmObject a, RealmObject b) {
        return ((ConfusionWord) a).getWord_key().compareTo(((ConfusionWord) b).getWord_key());
    }
}
