/*
 * Stores a word the user has remembered as a Realm model. It has the same key, id, category,
 * phonetic, parts and sentences as a plain word record, plus addDate and a selection-answer flag.
 * The public getters and setters delegate to the realmGet$/realmSet$ methods, so any subclass that
 * overrides those sees each access. Both constructors call realm$injectObjectContext when the
 * instance is a RealmObjectProxy and then set the flag to false; the copy constructor goes on to
 * copy all eight values from another instance.
 */
package net.cymero.wordcow.realmdb;

import io.realm.internal.RealmObjectProxy;
import io.realm.net_cymero_wordcow_realmdb_RememberedWordRealmProxyInterface;
import io.realm.RealmObject;

public class RememberedWord extends RealmObject implements net_cymero_wordcow_realmdb_RememberedWordRealmProxyInterface {
	private String word_key;
	private Long id;
	private String category;
	private String phonetic;
	private String parts;
	private String sentences;
	/**
	 * A primitive, so it defaults to 0 and can never be null; the parcel format writes it without
	 * a marker.
	 */
	private long addDate;
	/**
	 * Defaults to false, and both constructors also set it explicitly through
	 * realmSet$isSelectionAnswer.
	 */
	private boolean isSelectionAnswer;
	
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
	public long getAddDate() {
		return realmGet$addDate();
	}
	/**
	 * Getter for the flag, named with the is-prefix; the parcel writer reads the flag through it.
	 */
	public boolean isSelectionAnswer() {
		return realmGet$isSelectionAnswer();
	}
	public void setSelectionAnswer(boolean isSelectionAnswer) {
		realmSet$isSelectionAnswer(isSelectionAnswer);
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
	public void setAddDate(long addDate) {
		realmSet$addDate(addDate);
	}
	
	/**
	 * Copies all eight values from rw through the realmSet$ methods, so rw must not be null. The
	 * flag is first set to false and then replaced with rw's value at the end, so the copy matches
	 * the source.
	 */
	public RememberedWord(RememberedWord rw){
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$isSelectionAnswer(false);
		realmSet$id(rw.getId());
		realmSet$word_key(rw.getWord_key());
		realmSet$category(rw.getCategory());
		realmSet$phonetic(rw.getPhonetic());
		realmSet$parts(rw.getParts());
		realmSet$sentences(rw.getSentences());
		realmSet$addDate(rw.getAddDate());
		realmSet$isSelectionAnswer(rw.isSelectionAnswer());
	}
	
	/**
	 * The parcel reader needs this form: it builds an empty instance and fills it through the
	 * setters.
	 */
	public RememberedWord(){
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$isSelectionAnswer(false);
	}
	
	/**
	 * These realmGet$/realmSet$ pairs touch the fields directly and are the only path every public
	 * accessor uses.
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
