/*
 * Reports a wrong listening answer to the adapter's host once its delay ends, reading the card
 * position and word from the posting listener.
 */
package net.cymero.wordcow.adapter;

class WordListeningWrongAnswerRunnable implements Runnable {
    final WordListeningEditorActionListener listener;
    final boolean wrong;
    WordListeningWrongAnswerRunnable(WordListeningEditorActionListener listener, boolean wrong) {
        this.listener = listener;
        this.wrong = wrong;
    }
    @Override
    public void run() {
        listener.adapter.host.onAnswerChecked(listener.position, listener.word, wrong);
    }
}
