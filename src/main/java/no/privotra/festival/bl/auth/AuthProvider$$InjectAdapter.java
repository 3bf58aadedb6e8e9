/*
 * Lets Dagger build AuthProvider without reflection: attach resolves bindings for Context and
 * HttpApi through the Linker, getDependencies reports them as constructor dependencies, and get
 * passes their current values to the constructor. attach must run before the other two, since both
 * read the fields it fills.
 */
package no.privotra.festival.bl.auth;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.http_api.HttpApi;

public final class AuthProvider$$InjectAdapter extends Binding<AuthProvider> implements Provider<AuthProvider> {
  private Binding<Context> context;
  private Binding<HttpApi> httpApi;

  public AuthProvider$$InjectAdapter() {
    // The false flag marks the binding as unscoped, so each get() call returns a new AuthProvider.
    super("no.privotra.festival.bl.auth.AuthProvider", "members/no.privotra.festival.bl.auth.AuthProvider", false, AuthProvider.class);
  }

  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", AuthProvider.class, getClass().getClassLoader());
    httpApi = (Binding<HttpApi>) linker.requestBinding("no.privotra.festival.bl.http_api.HttpApi", AuthProvider.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(httpApi);
  }

  @Override public AuthProvider get() {
    AuthProvider result = new AuthProvider(context.get(), httpApi.get());
    return result;
  }
}
