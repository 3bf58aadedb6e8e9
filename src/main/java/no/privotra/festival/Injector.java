/*
 * Wraps an object graph. obtain() gives the application's graph, addModule a child graph that
 * adds one module to it, and from() the graph of the activity a screen belongs to.
 */
package no.privotra.festival;

import android.app.Activity;
import android.app.Fragment;

import dagger.ObjectGraph;

import no.privotra.festival.ui.util.InjectionProvider;

public class Injector {

    private static Injector application;

    private final ObjectGraph graph;

    private Injector(ObjectGraph graph) {
        this.graph = graph;
    }

    static void init(ObjectGraph applicationGraph) {
        application = new Injector(applicationGraph);
    }

    public static Injector obtain() {
        return application;
    }

    /**
     * The activity must be an InjectionProvider.
     */
    public static Injector from(Activity activity) {
        return ((InjectionProvider) activity).getInjector();
    }

    public static Injector from(Fragment fragment) {
        return from(fragment.getActivity());
    }

    public Injector addModule(Object module) {
        return new Injector(graph.plus(module));
    }

    public void inject(Object instance) {
        graph.inject(instance);
    }
}
