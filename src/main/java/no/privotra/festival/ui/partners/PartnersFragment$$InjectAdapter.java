/*
 * Wires PartnersFragment's three injected fields for the Dagger 1 object graph. attach looks up
 * bindings for SubscriptionHelper, PartnersProvider and PartnersAdapter by their class-name keys.
 * getDependencies lists all three as members-injection dependencies. get creates the fragment with
 * its no-argument constructor and then runs injectMembers, which copies one instance from each
 * binding into the fragment's fields. attach must run before get or injectMembers.
 */
package no.privotra.festival.ui.partners;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.partners.PartnersProvider;
import no.privotra.festival.ui.util.SubscriptionHelper;

public final class PartnersFragment$$InjectAdapter extends Binding<PartnersFragment> implements Provider<PartnersFragment>, MembersInjector<PartnersFragment> {
    private Binding<SubscriptionHelper> subscriptionHelper;
    private Binding<PartnersProvider> partnersProvider;
    private Binding<PartnersAdapter> adapter;

    public PartnersFragment$$InjectAdapter() {
        super("no.privotra.festival.ui.partners.PartnersFragment", "members/no.privotra.festival.ui.partners.PartnersFragment", false, PartnersFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        subscriptionHelper = (Binding<SubscriptionHelper>) linker.requestBinding("no.privotra.festival.ui.util.SubscriptionHelper", PartnersFragment.class, getClass().getClassLoader());
        partnersProvider = (Binding<PartnersProvider>) linker.requestBinding("no.privotra.festival.bl.partners.PartnersProvider", PartnersFragment.class, getClass().getClassLoader());
        adapter = (Binding<PartnersAdapter>) linker.requestBinding("no.privotra.festival.ui.partners.PartnersAdapter", PartnersFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into injectMembersBindings because the fragment receives them through
        // fields, not through its constructor.
        injectMembersBindings.add(subscriptionHelper);
        injectMembersBindings.add(partnersProvider);
        injectMembersBindings.add(adapter);
    }

    @Override
    public PartnersFragment get() {
        PartnersFragment result = new PartnersFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PartnersFragment object) {
        // These direct field writes need the fragment's injected fields to stay non-private and in
        // this package. The assignments are independent of each other, so their order does not
        // matter.
        object.subscriptionHelper = subscriptionHelper.get();
        object.partnersProvider = partnersProvider.get();
        object.adapter = adapter.get();
    }
}
