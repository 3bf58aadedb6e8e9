/*
 * Placeholder for lists that switches between a loading indicator and a message area. It must be
 * inflated from a layout that holds views with the ids loading, message and message_text.
 * onFinishInflate looks these up, and every display method uses them without null checks.
 */
package no.privotra.festival.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import no.privotra.festival.privotra.R;

public class EmptyView extends FrameLayout {
    private View loading;
    private View message;
    private TextView messageText;

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        loading = findViewById(R.id.loading);

        message = findViewById(R.id.message);
        messageText = (TextView) findViewById(R.id.message_text);
    }

    public void displayLoading() {
        loading.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
    }

    /**
     * Shows the throwable's own message, so a throwable without a message leaves the text empty.
     */
    public void displayError(Throwable cause) {
        loading.setVisibility(View.GONE);
        message.setVisibility(View.VISIBLE);
        messageText.setText(cause.getMessage());
    }

    public void displayError(String msg) {
        loading.setVisibility(View.GONE);
        message.setVisibility(View.VISIBLE);
        messageText.setText(msg);
    }

    public void displayEmpty() {
        displayEmpty(null);
    }

    /**
     * A null message falls back to the default empty-view string; any other value, including an
     * empty string, is shown as given.
     */
    public void displayEmpty(String optionalMessage) {
        loading.setVisibility(View.GONE);
        message.setVisibility(View.VISIBLE);
        messageText.setText(optionalMessage == null ? getResources().getString(R.string.empty_view_empty) : optionalMessage);
    }
}
