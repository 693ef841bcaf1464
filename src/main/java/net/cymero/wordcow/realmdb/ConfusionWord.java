/*
 * A Realm model for one confusion-word record holding an id, a key, a category, text fields, a
 * selection flag and an add date. Every public getter and setter goes through a realmGet$ or
 * realmSet$ accessor, which on this class reads or writes the plain field. A Realm proxy subclass
 * can override those accessors so that a managed object reads and writes the database instead.
 * ConfusionWord$$Parcelable rebuilds objects through the no-argument constructor and the public
 * setters.
 */
package net.cymero.wordcow.realmdb;

import io.realm.RealmObject;
import io.realm.net_cymero_wordcow_realmdb_ConfusionWordRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ConfusionWord extends RealmObject implements net_cymero_wordcow_realmdb_ConfusionWordRealmProxyInterface {
    /**
     * A boxed Long, so the id can be absent; the parcel wrapper marks a null id with -1.
     */
    private Long id;
    private String word_key;
    private String category;
    private String phonetic;
    private String sentences;
    private String parts;
    /**
     * Starts as false because both constructors set it through the accessor.
     */
    private boolean isSelectionAnswer;
    private long addDate;

    /**
     * The getters call the accessors rather than read the fields, so a proxy that overrides an
     * accessor supplies the value.
     */
    public long getAddDate() {
        return realmGet$addDate();
    }

    public String getCategory() {
        return realmGet$category();
    }

    public Long getId() {
        return realmGet$id();
    }

    public String getParts() {
        return realmGet$parts();
    }

    public String getPhonetic() {
        return realmGet$phonetic();
    }

    public String getSentences() {
        return realmGet$sentences();
    }

    public String getWord_key() {
        return realmGet$word_key();
    }

    public boolean isSelectionAnswer() {
        return realmGet$isSelectionAnswer();
    }

    /**
     * The setters likewise go through the accessors, so on a managed proxy the value reaches the
     * stored object rather than the bare field.
     */
    public void setAddDate(long addDate) {
        realmSet$addDate(addDate);
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    public void setParts(String parts) {
        realmSet$parts(parts);
    }

    public void setPhonetic(String phonetic) {
        realmSet$phonetic(phonetic);
    }

    public void setSelectionAnswer(boolean selectionAnswer) {
        realmSet$isSelectionAnswer(selectionAnswer);
    }

    public void setSentences(String sentences) {
        realmSet$sentences(sentences);
    }

    public void setWord_key(String word_key) {
        realmSet$word_key(word_key);
    }

    public ConfusionWord() {
        // a Realm proxy subclass sets up its state before any field is touched
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set through the accessor after the context injection above, so on a proxy the default is
        // written to the managed object.
        realmSet$isSelectionAnswer(false);
    }

    /**
     * Copies each field of mf through its getters, or for the flag its accessor, so mf may be
     * managed or unmanaged; a null mf throws NullPointerException.
     */
    public ConfusionWord(ConfusionWord mf) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // This false default is overwritten at the end by the flag copied from mf.
        realmSet$isSelectionAnswer(false);
        realmSet$id(mf.getId());
        realmSet$word_key(mf.getWord_key());
        realmSet$category(mf.getCategory());
        realmSet$phonetic(mf.getPhonetic());
        realmSet$parts(mf.getParts());
        realmSet$sentences(mf.getSentences());
        realmSet$addDate(mf.getAddDate());
        realmSet$isSelectionAnswer(mf.realmGet$isSelectionAnswer());
    }

    /**
     * Only the accessors touch the fields directly; all other reads and writes route through them.
     */
    @Override
    public long realmGet$addDate() {
        return addDate;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isSelectionAnswer() {
        return isSelectionAnswer;
    }

    @Override
    public String realmGet$parts() {
        return parts;
    }

    @Override
    public String realmGet$phonetic() {
        return phonetic;
    }

    @Override
    public String realmGet$sentences() {
        return sentences;
    }

    @Override
    public String realmGet$word_key() {
        return word_key;
    }

    @Override
    public void realmSet$addDate(long addDate) {
        this.addDate = addDate;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$isSelectionAnswer(boolean isSelectionAnswer) {
        this.isSelectionAnswer = isSelectionAnswer;
    }

    @Override
    public void realmSet$parts(String parts) {
        this.parts = parts;
    }

    @Override
    public void realmSet$phonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    @Override
    public void realmSet$sentences(String sentences) {
        this.sentences = sentences;
    }

    @Override
    public void realmSet$word_key(String word_key) {
        this.word_key = word_key;
    }
}
