/*
 * Holds one partner entry as read by Gson; both has* checks are true only for strings that are
 * non-null and not empty.
 */
package no.privotra.festival.bl.partners;

public class PartnersData {
    public String id;
    public String title;
    public String content;
    public String detailsUrl;
    public String thumbnailUrl;

    public boolean hasContent() {
        return content != null && content.length() > 0;
    }

    public boolean hasDetailsUrl() {
        return detailsUrl != null && detailsUrl.length() > 0;
    }
}
