/*
 * Supplies InstagramAdapter instances to the Dagger 1 object graph. attach resolves the
 * Activity-qualified Context binding, getDependencies reports it, and get passes that Context to
 * the adapter's constructor. attach must run before get.
 */
package no.privotra.festival.ui.social;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class InstagramAdapter$$InjectAdapter extends Binding<InstagramAdapter> implements Provider<InstagramAdapter> {
    private Binding<Context> context;

    public InstagramAdapter$$InjectAdapter() {
        super("no.privotra.festival.ui.social.InstagramAdapter", "members/no.privotra.festival.ui.social.InstagramAdapter", false, InstagramAdapter.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key carries the Activity qualifier, which matches the @Activity parameter of
        // InstagramAdapter's constructor.
        context = (Binding<Context>) linker.requestBinding("@no.privotra.festival.ui.Activity()/android.content.Context", InstagramAdapter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // This is a constructor dependency, so it belongs in getBindings rather than
        // injectMembersBindings.
        getBindings.add(context);
    }

    @Override
    public InstagramAdapter get() {
        // Each call constructs a new adapter.
        InstagramAdapter result = new InstagramAdapter(context.get());
        return result;
    }
}
