/*
 * Single-method callback that receives one String through onText.
 */
package net.cymero.wordcow.callback;

public interface TextListener {
    void onText(String s);
}
