/*
 * Supplies DatabaseHelper instances to the dependency graph. attach looks up the Context binding
 * by its key, and getDependencies reports that binding so the linker resolves it before use. get
 * then builds a new helper from the resolved Context. The true constructor flag marks the binding
 * as singleton, in line with the class annotation.
 */
package no.privotra.festival.bl.util;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DatabaseHelper$$InjectAdapter extends Binding<DatabaseHelper> implements Provider<DatabaseHelper> {
  private Binding<Context> context;

  public DatabaseHelper$$InjectAdapter() {
    super("no.privotra.festival.bl.util.DatabaseHelper", "members/no.privotra.festival.bl.util.DatabaseHelper", true, DatabaseHelper.class);
  }

  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", DatabaseHelper.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override public DatabaseHelper get() {
    // Relies on attach having run first; until then context is null.
    DatabaseHelper result = new DatabaseHelper(context.get());
    return result;
  }

}
