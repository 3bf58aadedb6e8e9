package no.privotra.festival;

import no.privotra.festival.privotra.R;

/**
 * The kinds of tab the main screen can show, with the title of each.
 */
public enum TabsTypes {
    program(R.string.tab_title_events),
    news(R.string.tab_title_news),
    info(R.string.tab_title_info),
    instagram(R.string.tab_title_images),
    twitter(R.string.tab_title_twitter),
    map(R.string.tab_title_map),
    partners(R.string.tab_title_partners);

    private final int titleResourceId;

    TabsTypes(int titleResourceId) {
        this.titleResourceId = titleResourceId;
    }

    public int getTitleResourceId() {
        return titleResourceId;
    }

    /**
     * The name a selected tab is reported under as a screen view.
     */
    public String getName() {
        return name();
    }
}
