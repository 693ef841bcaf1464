package net.cymero.wordcow.dialog;

/**
 * What MessageDialog shows under its message: a single-choice list or a number input.
 */
public enum DialogType {
    SINGLECHOICE,
    INPUT_NUMBER
}
