/*
 * Adds nothing to GroupHeader; its class keeps it unequal to a LetterHeader with the same id.
 */
package app.exercises2;

/**
 * Header of the exercises of one category.
 */
public class CategoryHeader extends GroupHeader {
    public CategoryHeader(long id, String title) {
        super(id, title);
    }
}
