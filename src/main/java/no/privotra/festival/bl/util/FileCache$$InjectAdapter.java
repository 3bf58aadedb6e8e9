/*
 * Builds FileCache instances for the dependency graph from an injected Context. attach resolves
 * the Context binding by its key, and getDependencies registers it so it is linked first. get
 * constructs a new cache with the resolved Context, and the true constructor flag marks the
 * binding as singleton.
 */
package no.privotra.festival.bl.util;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FileCache$$InjectAdapter extends Binding<FileCache> implements Provider<FileCache> {
  private Binding<Context> context;

  public FileCache$$InjectAdapter() {
    super("no.privotra.festival.bl.util.FileCache", "members/no.privotra.festival.bl.util.FileCache", true, FileCache.class);
  }

  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", FileCache.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  /**
   * Depends on attach having already set context.
   */
  @Override public FileCache get() {
    FileCache result = new FileCache(context.get());
    return result;
  }

}
