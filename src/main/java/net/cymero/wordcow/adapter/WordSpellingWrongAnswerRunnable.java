/*
 * Reports a wrong spelling answer to the adapter's host after its delay, taking position and word
 * from the listener that posted it.
 */
package net.cymero.wordcow.adapter;

class WordSpellingWrongAnswerRunnable implements Runnable {
    final WordSpellingEditorActionListener listener;
    final boolean wrong;
    WordSpellingWrongAnswerRunnable(WordSpellingEditorActionListener listener, boolean wrong) {
        this.listener = listener;
        this.wrong = wrong;
    }
    @Override
    public void run() {
        listener.adapter.host.onAnswerChecked(listener.position, listener.word, wrong);
    }
}
