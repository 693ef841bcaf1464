/*
 * Holds one word record as a Realm model: key, numeric id, category, phonetic text, parts and
 * sentences, all nullable. Every public getter and setter goes through the matching
 * realmGet$/realmSet$ method rather than the field, so a subclass that overrides those methods
 * sees every read and write. The three constructors build an empty instance, a copy of another
 * ParcebleWord, or a copy of a Word. Each first calls realm$injectObjectContext when the instance
 * is a RealmObjectProxy.
 */
package net.cymero.wordcow.realmdb;

import io.realm.net_cymero_wordcow_realmdb_ParcebleWordRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import net.cymero.wordcow.db.Word;

public class ParcebleWord extends RealmObject implements net_cymero_wordcow_realmdb_ParcebleWordRealmProxyInterface {
	private String word_key;
	/**
	 * Boxed so that an absent id can be null; the parcel format carries a marker for that case.
	 */
	private Long id;
	private String category;
	private String phonetic;
	private String parts;
	private String sentences;
	
	public String getWord_key() {
		return realmGet$word_key();
	}
	public String getCategory() {
		return realmGet$category();
	}
	public String getPhonetic() {
		return realmGet$phonetic();
	}
	public String getParts() {
		return realmGet$parts();
	}
	public String getSentences() {
		return realmGet$sentences();
	}
	public Long getId() {
		return realmGet$id();
	}
	
	public void setWord_key(String word_key) {
		realmSet$word_key(word_key);
	}
	public void setCategory(String category) {
		realmSet$category(category);
	}
	public void setPhonetic(String phonetic) {
		realmSet$phonetic(phonetic);
	}
	public void setParts(String parts) {
		realmSet$parts(parts);
	}
	public void setSentences(String sentences) {
		realmSet$sentences(sentences);
	}
	public void setId(Long id) {
		realmSet$id(id);
	}
	
	/**
	 * Copies all six values through the realmSet$ methods; a null pw throws NullPointerException
	 * at the first getter call. The Strings and the Long id are shared references, which is
	 * harmless because both types are immutable.
	 */
	public ParcebleWord(ParcebleWord pw){
		// Runs only when the instance is itself of type RealmObjectProxy; on a plain instance this branch does
		// nothing.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$id(pw.getId());
		realmSet$word_key(pw.getWord_key());
		realmSet$category(pw.getCategory());
		realmSet$phonetic(pw.getPhonetic());
		realmSet$parts(pw.getParts());
		realmSet$sentences(pw.getSentences());
	}
	
	/**
	 * The no-argument form used by the parcel reader, which creates an empty instance and then
	 * fills it through the setters.
	 */
	public ParcebleWord(){
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}
	
	/**
	 * Builds a record from a Word using the same six getters, so word must not be null.
	 */
	public ParcebleWord(Word word){
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$id(word.getId());
		realmSet$word_key(word.getWord_key());
		realmSet$category(word.getCategory());
		realmSet$phonetic(word.getPhonetic());
		realmSet$parts(word.getParts());
		realmSet$sentences(word.getSentences());
	}
	
	/**
	 * These accessors read and write the plain fields, and every public getter and setter passes
	 * through them.
	 */
	@Override
	public String realmGet$category() {
		return category;
	}
	@Override
	public Long realmGet$id() {
		return id;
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
	public void realmSet$category(String category) {
		this.category = category;
	}
	@Override
	public void realmSet$id(Long id) {
		this.id = id;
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
