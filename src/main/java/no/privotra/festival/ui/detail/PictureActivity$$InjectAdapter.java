/*
 * Dagger binding that builds and fills in PictureActivity objects. attach looks up bindings for
 * the two injected fields and for the members of BaseActivity. getDependencies reports all three
 * as members-injection dependencies. get creates the activity with its no-argument constructor and
 * then calls injectMembers, which sets this class's fields before handing the object to the
 * superclass binding. attach must run before get or injectMembers, because the three binding
 * fields stay null until then.
 */
package no.privotra.festival.ui.detail;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.social.InstagramProvider;
import no.privotra.festival.ui.base.BaseActivity;
import no.privotra.festival.ui.util.SubscriptionHelper;

/**
 * Injection binding for the PictureActivity class
 */
public final class PictureActivity$$InjectAdapter extends Binding<PictureActivity> implements Provider<PictureActivity>, MembersInjector<PictureActivity>{

    private Binding<SubscriptionHelper> subscriptionHelper;
    private Binding<InstagramProvider> instagramProvider;
    private Binding<BaseActivity> supertype;

    public PictureActivity$$InjectAdapter() {
        // The first key is used to obtain a whole instance; the second, prefixed "members/", is
        // used only to fill fields. false means the binding is not a singleton.
        super("no.privotra.festival.ui.detail.PictureActivity", "members/no.privotra.festival.ui.detail.PictureActivity", false, PictureActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        subscriptionHelper = (Binding<SubscriptionHelper>) linker.requestBinding("no.privotra.festival.ui.util.SubscriptionHelper", PictureActivity.class, getClass().getClassLoader());
        instagramProvider = (Binding<InstagramProvider>) linker.requestBinding("no.privotra.festival.bl.social.InstagramProvider", PictureActivity.class, getClass().getClassLoader());
        // Uses the members-only key of the superclass, so that BaseActivity's own injected fields
        // are filled on the same object.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/no.privotra.festival.ui.base.BaseActivity", PictureActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into injectMembersBindings and none into getBindings, since they are used
        // only to fill fields, never to construct the object.
        injectMembersBindings.add(subscriptionHelper);
        injectMembersBindings.add(instagramProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PictureActivity get() {
        PictureActivity result = new PictureActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PictureActivity object) {
        object.subscriptionHelper = subscriptionHelper.get();
        object.instagramProvider = instagramProvider.get();
        // The superclass fields are filled after this class's two fields.
        supertype.injectMembers(object);
    }

}
