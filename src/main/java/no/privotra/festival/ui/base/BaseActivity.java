/*
 * Base of every screen: tints the window's status and navigation bars with getTintColor() and
 * turns the action bar's Up item into onNavigateUpClicked, which goes up to the parent activity
 * that the manifest names.
 */
package no.privotra.festival.ui.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import no.privotra.festival.privotra.R;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = getResources().getColor(getTintColor());
            getWindow().setStatusBarColor(color);
            getWindow().setNavigationBarColor(color);
        }
    }

    /**
     * A colour resource for the window's bars.
     */
    protected int getTintColor() {
        return R.color.primary;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onNavigateUpClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onNavigateUpClicked() {
        NavUtils.navigateUpFromSameTask(this);
    }
}
