package net.cymero.wordcow.rating;

/**
 * Callbacks for user interactions with the buttons on the dialog.
 */
public interface RateListener {

	/**
	 * Callback when any of the buttons was clicked.
	 */
	void onButtonClick(int which);
}
