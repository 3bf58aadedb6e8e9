package no.privotra.festival;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * What this festival's app shows.
 */
public class FestivalConfig {

    @Inject
    public FestivalConfig() {
    }

    /**
     * The main screen's tabs, in order.
     */
    public List<TabsTypes> getTabsList() {
        return Arrays.asList(TabsTypes.values());
    }
}
