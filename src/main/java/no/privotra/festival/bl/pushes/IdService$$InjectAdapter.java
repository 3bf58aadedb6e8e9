/*
 * Dagger binding that builds and injects IdService. attach resolves the PushProvider binding and
 * the member binding of FirebaseInstanceIdService, get constructs an instance, and injectMembers
 * sets pushProvider and then runs the supertype's member injection. attach must run before get or
 * injectMembers, because both binding fields start out null.
 */
package no.privotra.festival.bl.pushes;

import com.google.firebase.iid.FirebaseInstanceIdService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class IdService$$InjectAdapter extends Binding<IdService> implements Provider<IdService>, MembersInjector<IdService> {
  private Binding<PushProvider> pushProvider;
  private Binding<FirebaseInstanceIdService> supertype;

  public IdService$$InjectAdapter() {
    super("no.privotra.festival.bl.pushes.IdService", "members/no.privotra.festival.bl.pushes.IdService", false, IdService.class);
  }

  @Override
  public void attach(Linker linker) {
    pushProvider = (Binding<PushProvider>) linker.requestBinding("no.privotra.festival.bl.pushes.PushProvider", IdService.class, getClass().getClassLoader());
    supertype = (Binding<FirebaseInstanceIdService>) linker.requestBinding("members/com.google.firebase.iid.FirebaseInstanceIdService", IdService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are reported as member-injection dependencies because IdService is built with its plain
    // constructor and receives everything through fields.
    injectMembersBindings.add(pushProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public IdService get() {
    IdService result = new IdService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IdService object) {
    object.pushProvider = pushProvider.get();
    supertype.injectMembers(object);
  }

}
