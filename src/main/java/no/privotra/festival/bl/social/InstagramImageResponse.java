/*
 * Parses an Instagram media JSON page into paging cursors and an array of InstagramImageData.
 * fromJson requires a top-level data array, parses each entry with parseImage, and logs and drops
 * entries that fail instead of failing the whole page; any other JSON error becomes a
 * ParsingException.
 */
package no.privotra.festival.bl.social;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import no.privotra.festival.bl.exception.ParsingException;
import no.privotra.festival.raporting.WtfReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstagramImageResponse {

    public String maxTagId;
    public String minTagId;
    public InstagramImageData[] items;

    public static InstagramImageResponse fromJson(String data) throws ParsingException {
        try {
            final JSONObject json = new JSONObject(data);
            final InstagramImageResponse instagramImageResponse = new InstagramImageResponse();

            // optString yields an empty string rather than null when a key is absent, so
            // InstagramProvider.hasMore sees a missing next_max_id as no further page.
            instagramImageResponse.minTagId = json.optString("next_min_id");
            instagramImageResponse.maxTagId = json.optString("next_max_id");

            final JSONArray images = json.getJSONArray("data");

            List<InstagramImageData> instagramImages = new ArrayList<InstagramImageData>(images.length());
            // A malformed item only loses that item: three entries where the second lacks an id
            // give an array of two.
            for (int i = 0; i < images.length(); i++) {
                try {
                    instagramImages.add(parseImage(images.getJSONObject(i)));
                } catch (JSONException e) {
                    WtfReporter.obtain().log("Failed to parse instagram item, omitting item", e);
                }
            }

            instagramImageResponse.items = instagramImages.toArray(new InstagramImageData[instagramImages.size()]);
            return instagramImageResponse;
        } catch (JSONException e) {
            throw new ParsingException(e);
        }
    }

    /**
     * id and the images object are required and throw JSONException when missing; the three
     * resolutions, caption, link and user are each optional and leave their field null when
     * absent.
     */
    private static InstagramImageData parseImage(JSONObject image) throws JSONException {
        InstagramImageData data = new InstagramImageData();

        data.id = image.getString("id");

        final JSONObject images = image.getJSONObject("images");
        if (images.has("thumbnail")) {
            data.thumbnailUrl = images.getJSONObject("thumbnail").getString("url");
        }

        if (images.has("low_resolution")) {
            data.lowQualityUrl = images.getJSONObject("low_resolution").getString("url");
        }

        if (images.has("standard_resolution")) {
            data.standardQualityUrl = images.getJSONObject("standard_resolution").getString("url");
        }

        if (image.has("caption")) {
            final JSONObject caption = image.getJSONObject("caption");
            if (caption.has("text")) {
                data.caption = caption.getString("text");
            }
        }

        if (image.has("link")) {
            data.link = image.getString("link");
        }

        if (image.has("user")) {
            final JSONObject userJson = image.getJSONObject("user");
            // The display name prefers a non-empty full_name and falls back to username; with
            // neither, user stays null.
            if (userJson.has("full_name") && !TextUtils.isEmpty(userJson.getString("full_name"))) {
                data.user = userJson.getString("full_name");
            } else if (userJson.has("username")) {
                data.user = userJson.getString("username");
            }
        }

        return data;
    }

}
