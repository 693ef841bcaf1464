/*
 * Reports a graded listening answer to the adapter's host, passing the listener's card position,
 * its expected word and the stored wrong flag.
 */
package net.cymero.wordcow.adapter;

class WordListeningCorrectAnswerRunnable implements Runnable {
    final WordListeningEditorActionListener listener;
    final boolean wrong;
    WordListeningCorrectAnswerRunnable(WordListeningEditorActionListener listener, boolean wrong) {
        this.listener = listener;
        this.wrong = wrong;
    }
    @Override
    public void run() {
        listener.adapter.host.onAnswerChecked(listener.position, listener.word, wrong);
    }
}
