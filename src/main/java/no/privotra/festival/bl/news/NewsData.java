/*
 * Holds one news item as read by Gson. hasContent and hasDetailsUrl are true only for strings that
 * are non-null and not empty.
 */
package no.privotra.festival.bl.news;

import java.util.Date;

public class NewsData {
    public String category;
    public String content;
    public Date date;
    public String id;
    public String color;
    public String detailsUrl;
    public String thumbnailUrl;
    public String title;

    public boolean hasContent() {
        return content != null && content.length() > 0;
    }

    public boolean hasDetailsUrl() {
        return detailsUrl != null && detailsUrl.length() > 0;
    }
}
