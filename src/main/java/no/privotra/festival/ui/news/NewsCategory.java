/*
 * Wraps a category label; toString returns the label, so widgets that show objects as text display
 * it.
 */
package no.privotra.festival.ui.news;

public class NewsCategory {
    public final String text;

    public NewsCategory(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
