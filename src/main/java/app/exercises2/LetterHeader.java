/*
 * Differs from GroupHeader only in class, so equals tells it apart from a CategoryHeader with the
 * same id.
 */
package app.exercises2;

/**
 * Header of the exercises whose names start with one letter.
 */
public class LetterHeader extends GroupHeader {
    public LetterHeader(long id, String title) {
        super(id, title);
    }
}
