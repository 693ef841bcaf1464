package net.cymero.wordcow.g;

import java.util.regex.Pattern;

/**
 * Tells English text (Latin letters, with spaces, hyphens and apostrophes) from other text, such
 * as Chinese.
 */
public class WordValidator {
    private static final Pattern ENGLISH = Pattern.compile("[A-Za-z '-]*[A-Za-z][A-Za-z '-]*");

    public static boolean isEnglishWord(String text) {
        return ENGLISH.matcher(text).matches();
    }
}
