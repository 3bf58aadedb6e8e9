package no.privotra.festival.ui;

import javax.inject.Qualifier;

/**
 * A qualifier annotation indicating that a binding is an Activity
 */
@Qualifier
public @interface Activity {
}
