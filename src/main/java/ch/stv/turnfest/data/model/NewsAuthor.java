/*
 * Holds an author name that NewsEntry.getTitle falls back to when a news title is empty.
 */
package ch.stv.turnfest.data.model;

public class NewsAuthor {

    private String name;

    public String getName() {
        return name;
    }
}
