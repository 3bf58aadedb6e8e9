/*
 * Stand-in for Twitter Kit's TweetTimelineListAdapter: a list adapter for a timeline. Without the
 * Twitter service there are no tweets, so the list is empty.
 */
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class TweetTimelineListAdapter extends BaseAdapter {

    private final SearchTimeline timeline;

    public TweetTimelineListAdapter(Context context, SearchTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        throw new IndexOutOfBoundsException();
    }
}
