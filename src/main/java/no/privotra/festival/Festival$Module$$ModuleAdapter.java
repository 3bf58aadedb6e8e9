/*
 * Describes Festival.Module to the Dagger runtime. INJECTS holds the members keys of the app's
 * singletons, which are linked in this graph before any graph is added to it. It is a library
 * module, so bindings that no graph uses are not reported. getBindings contributes one provider
 * per @Provides method; each adapter keeps the module and calls its method on get, after attach
 * has looked up the bindings the method takes as arguments.
 */
package no.privotra.festival;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.http_api.HttpApi;
import no.privotra.festival.bl.http_api.InstagramApiRaw;

/**
 * A {@link dagger.internal.ModuleAdapter} which contains a {@link dagger.Provides @Provides}-annotated
 * method injector thunk for the {@link Festival.Module} module.
 */
public final class Festival$Module$$ModuleAdapter extends ModuleAdapter<Festival.Module> {
  /**
   * Each entry is "members/" plus a class's qualified name, the key under which the graph injects
   * that class's fields; the list follows the injects list of Festival.Module in the same order.
   */
  private static final String[] INJECTS = { "members/no.privotra.festival.bl.util.DatabaseHelper", "members/no.privotra.festival.bl.util.FileCache", "members/no.privotra.festival.bl.config.FestivalConfigProvider", "members/no.privotra.festival.bl.event.EventProvider", "members/no.privotra.festival.bl.social.InstagramProvider", "members/no.privotra.festival.ui.util.ListImageLoader", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public Festival$Module$$ModuleAdapter() {
    // The false says these bindings override nothing; the first true marks the module complete, so
    // each dependency of its methods must be bound inside it, as OkHttpClient and Gson are; the
    // second true is the library flag.
    super(Festival.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, Festival.Module module) {
    // Keys are the bare qualified type names with no qualifier. Every adapter gets the same module
    // instance, so all of them read from the one Festival application it holds.
    map.contributeProvidesBinding("android.content.Context", new ContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.util.DisplayMetrics", new DisplayMetricsProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new HttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new GsonProvidesAdapter(module));
    map.contributeProvidesBinding("no.privotra.festival.bl.http_api.HttpApi", new HttpApiProvidesAdapter(module));
    map.contributeProvidesBinding("no.privotra.festival.bl.http_api.InstagramApiRaw", new InstagramApiRawProvidesAdapter(module));
  }

  public static final class ContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final Festival.Module module;

    public ContextProvidesAdapter(Festival.Module module) {
      // The false means not singleton, so each get calls context() again; it returns the module's
      // final application field, so the instance is the same anyway. The last two arguments name
      // the module and the method for this binding.
      super("android.content.Context", false, "no.privotra.festival.Festival.Module", "context");
      this.module = module;
      // As a library binding it is not reported when nothing in the graph asks for it.
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.context();
    }
  }

  public static final class DisplayMetricsProvidesAdapter extends ProvidesBinding<DisplayMetrics>
      implements Provider<DisplayMetrics> {
    private final Festival.Module module;

    public DisplayMetricsProvidesAdapter(Festival.Module module) {
      // Not a singleton, so each get reads the metrics from the application's resources at that
      // moment.
      super("android.util.DisplayMetrics", false, "no.privotra.festival.Festival.Module", "displayMetrics");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DisplayMetrics get() {
      return module.displayMetrics();
    }
  }

  public static final class HttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient>
      implements Provider<OkHttpClient> {
    private final Festival.Module module;

    public HttpClientProvidesAdapter(Festival.Module module) {
      // true: the method is @Singleton, so the graph keeps the first instance.
      super("com.squareup.okhttp.OkHttpClient", true, "no.privotra.festival.Festival.Module", "httpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public OkHttpClient get() {
      return module.httpClient();
    }
  }

  public static final class GsonProvidesAdapter extends ProvidesBinding<Gson>
      implements Provider<Gson> {
    private final Festival.Module module;

    public GsonProvidesAdapter(Festival.Module module) {
      // Singleton, so every consumer shares the one Gson built with the backend's date format.
      super("com.google.gson.Gson", true, "no.privotra.festival.Festival.Module", "gson");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Gson get() {
      return module.gson();
    }
  }

  public static final class HttpApiProvidesAdapter extends ProvidesBinding<HttpApi>
      implements Provider<HttpApi> {
    private final Festival.Module module;
    private Binding<OkHttpClient> httpClient;
    private Binding<Gson> gson;

    public HttpApiProvidesAdapter(Festival.Module module) {
      super("no.privotra.festival.bl.http_api.HttpApi", true, "no.privotra.festival.Festival.Module", "httpApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The linker calls attach before any get; until then both fields are null. Both keys are
      // bound in this same module, which the complete flag requires.
      httpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", Festival.Module.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", Festival.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting both bindings lets the graph link and validate them along with this one.
      getBindings.add(httpClient);
      getBindings.add(gson);
    }

    @Override
    public HttpApi get() {
      // This binding and both dependencies are singletons, so the graph calls httpApi once, and it
      // shares its OkHttpClient and Gson with InstagramApiRaw.
      return module.httpApi(httpClient.get(), gson.get());
    }
  }

  public static final class InstagramApiRawProvidesAdapter extends ProvidesBinding<InstagramApiRaw>
      implements Provider<InstagramApiRaw> {
    private final Festival.Module module;
    private Binding<OkHttpClient> httpClient;
    private Binding<Gson> gson;

    public InstagramApiRawProvidesAdapter(Festival.Module module) {
      // Singleton like HttpApi: one Retrofit proxy per graph.
      super("no.privotra.festival.bl.http_api.InstagramApiRaw", true, "no.privotra.festival.Festival.Module", "instagramApiRaw");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same two lookups as HttpApiProvidesAdapter; they must be done before get.
      httpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", Festival.Module.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", Festival.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(httpClient);
      getBindings.add(gson);
    }

    @Override
    public InstagramApiRaw get() {
      // Built on the same singleton client and Gson as HttpApi, with a RestAdapter of its own.
      return module.instagramApiRaw(httpClient.get(), gson.get());
    }
  }
}
