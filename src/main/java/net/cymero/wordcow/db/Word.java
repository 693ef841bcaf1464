/*
 * Holds one row of the words table as plain fields with getters and setters and no parsing. A
 * second constructor copies a word back from a ParcebleWord.
 */
package net.cymero.wordcow.db;

import net.cymero.wordcow.realmdb.ParcebleWord;

/**
 * Entity mapped to table "words" (greenDAO 3.3), one word of the bundled database.
 * parts holds JSON [{"part":..,"means":[..]}], sentences holds JSON [{"orgSent":..,"tranSent":..}].
 */
public class Word {

    /**
     * A boxed Long, so a Word can exist with no id assigned.
     */
    private Long id;
    private String word_key;
    private String category;
    private String phonetic;
    private String parts;
    private String sentences;

    /**
     * Takes the fields in column order and stores them as given, with no checks, so nulls are
     * kept.
     */
    public Word(Long id, String word_key, String category, String phonetic, String parts, String sentences) {
        this.id = id;
        this.word_key = word_key;
        this.category = category;
        this.phonetic = phonetic;
        this.parts = parts;
        this.sentences = sentences;
    }

    /** Takes back the six fields of a word that was handed on as a ParcebleWord. */
    public Word(ParcebleWord parcebleWord) {
        // Delegates to the six-argument constructor in the same field order. A null parcebleWord
        // throws NullPointerException on its first getter.
        this(parcebleWord.getId(), parcebleWord.getWord_key(), parcebleWord.getCategory(),
                parcebleWord.getPhonetic(), parcebleWord.getParts(), parcebleWord.getSentences());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWord_key() {
        return word_key;
    }

    public void setWord_key(String word_key) {
        this.word_key = word_key;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    /**
     * Returned as stored; any JSON decoding is left to the caller.
     */
    public String getParts() {
        return parts;
    }

    public void setParts(String parts) {
        this.parts = parts;
    }

    public String getSentences() {
        return sentences;
    }

    public void setSentences(String sentences) {
        this.sentences = sentences;
    }

}
