package no.privotra.festival;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.MainActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void showsOneTabPerConfiguredType() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(7, strip.getChildCount());
        assertEquals("Program", ((TextView) strip.getChildAt(0).findViewById(R.id.text1)).getText().toString());
        System.out.println("now=" + System.currentTimeMillis() + " real=" + java.time.Instant.now().toEpochMilli());
    }
}
