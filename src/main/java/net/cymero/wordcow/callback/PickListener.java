/*
 * Callback handed a MessageDialog, an int choice and an input string together.
 */
package net.cymero.wordcow.callback;

import net.cymero.wordcow.dialog.MessageDialog;

public interface PickListener {
    void onPick(MessageDialog dialog,int choice, String inputString);
}
