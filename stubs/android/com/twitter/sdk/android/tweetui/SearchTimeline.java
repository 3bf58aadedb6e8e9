/*
 * Stand-in for Twitter Kit's SearchTimeline (a sign-in service that can't be reached here): keeps
 * the search query.
 */
package com.twitter.sdk.android.tweetui;

public class SearchTimeline {

    private final String query;

    private SearchTimeline(String query) {
        this.query = query;
    }

    public static class Builder {
        private String query;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public SearchTimeline build() {
            return new SearchTimeline(query);
        }
    }
}
