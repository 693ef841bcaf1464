/*
 * Single-method callback that is handed a MessageDialog through onSelect.
 */
package net.cymero.wordcow.callback;

import net.cymero.wordcow.dialog.MessageDialog;

public interface SelectListener {
    void onSelect(MessageDialog dialog);
}
