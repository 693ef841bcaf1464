package net.cymero.wordcow.host;

/**
 * Implemented by a test activity: its adapter reports each checked answer.
 */
public interface TestHostCallback {
    void onAnswerChecked(int position, String word, boolean wrong);
}
