package net.cymero.wordcow.dialog;

/**
 * What MessageDialog shows under its message: nothing, a single-choice list or a number input.
 */
public enum DialogType {
    STANDARD,
    SINGLECHOICE,
    INPUT_NUMBER
}
