/*
 * One festival event as parsed by Gson, plus an isFavorite flag that EventProvider sets locally;
 * events sort by start time.
 */
package no.privotra.festival.bl.event;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class EventData implements Comparable<EventData> {

    /**
     * Gson reads this field from the JSON key link_for_buy.
     */
    @SerializedName("link_for_buy")
    public String linkForBuy;

    public String category;
    public String color;
    public String content;
    public String detailsUrl;
    public String place;
    public Date startTime;
    public Date stopTime;
    public String id;
    public String thumbnailUrl;
    public String title;
    public Boolean isFullDay;

    public boolean isFavorite;

    public boolean hasContent() {
        return null != content && content.length() > 0;
    }

    public boolean hasDetailsUrl() {
        return null != detailsUrl && detailsUrl.length() > 0;
    }

    public boolean hasTicketsAvailable() {
        return null != linkForBuy && !linkForBuy.equals("");
    }


    /**
     * Orders by startTime ascending: an earlier start gives -1, an equal one 0. Both startTime
     * values must be non-null.
     */
    @Override
    public int compareTo(EventData eventData) {
        return startTime.equals(eventData.startTime) ? 0 : startTime.after(eventData.startTime) ? 1 : -1;
    }
}
