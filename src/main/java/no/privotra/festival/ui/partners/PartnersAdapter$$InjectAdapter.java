/*
 * Supplies PartnersAdapter instances to the Dagger 1 object graph. attach resolves the
 * Activity-qualified Context binding through the Linker, getDependencies reports it, and get
 * builds an adapter from that Context. attach must run before get, or the context field is still
 * null.
 */
package no.privotra.festival.ui.partners;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PartnersAdapter$$InjectAdapter extends Binding<PartnersAdapter> implements Provider<PartnersAdapter> {
    private Binding<Context> context;

    public PartnersAdapter$$InjectAdapter() {
        super("no.privotra.festival.ui.partners.PartnersAdapter", "members/no.privotra.festival.ui.partners.PartnersAdapter", false, PartnersAdapter.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key names Context with the Activity qualifier, which matches the @Activity parameter
        // of the adapter's constructor.
        context = (Binding<Context>) linker.requestBinding("@no.privotra.festival.ui.Activity()/android.content.Context", PartnersAdapter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Added to getBindings rather than injectMembersBindings because the Context goes into the
        // constructor, not into a field.
        getBindings.add(context);
    }

    @Override
    public PartnersAdapter get() {
        // Each call constructs a new adapter with whatever Context the binding currently yields.
        PartnersAdapter result = new PartnersAdapter(context.get());
        return result;
    }
}
