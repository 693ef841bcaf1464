package net.cymero.wordcow.comparators;

import io.realm.RealmObject;

import java.util.Comparator;

import net.cymero.wordcow.realmdb.FavoriteWord;

/**
 * Favorite words in the alphabetical order of their word keys.
 */
public class FavoriteWordByKey implements Comparator<RealmObject> {
    @Override
    public int compare(RealmObject a, RealmObject b) {
        return ((FavoriteWord) a).getWord_key().compareTo(((FavoriteWord) b).getWord_key());
    }
}
