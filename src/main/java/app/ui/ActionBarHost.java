/*
 * Callback interface that a section fragment uses to update its host Activity's action bar.
 */
package app.ui;

/**
 * The Activity that hosts a section fragment: the fragment reports its info text (title or subtitle line)
 * and which section it shows.
 */
public interface ActionBarHost {

    void setInfoText(String title);

    void updateActionBar(int number);
}
