/*
 * The store that the rate dialog's positive button opens.
 */
package net.cymero.wordcow.rating;

public enum StoreType{
	GOOGLEPLAY, AMAZON
}
