/*
 * Plain holder for one Instagram post filled by InstagramImageResponse; fields absent from the
 * JSON stay null.
 */
package no.privotra.festival.bl.social;

public class InstagramImageData {
    public String id;
    public String thumbnailUrl;
    public String lowQualityUrl;
    public String standardQualityUrl;
    public String caption;
    public String link;
    public String user;
}
