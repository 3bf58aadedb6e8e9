/*
 * Gives implementers one accessor that returns their Injector.
 */
package no.privotra.festival.ui.util;

import no.privotra.festival.Injector;

public interface InjectionProvider {

    Injector getInjector();
}
