/*
 * Gson-filled holder for one app config entry: Instagram hashtag and KML URL.
 */
package no.privotra.festival.bl.config;

public class FestivalConfigData {
    public String instagramHashTag;
    public String kmlUrl;
}
