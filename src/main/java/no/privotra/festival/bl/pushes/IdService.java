/*
 * Keeps the server's push registration current: when the instance ID token is refreshed, the new
 * token is sent through the injected PushProvider. Injection happens in onCreate, so pushProvider
 * is set before onTokenRefresh uses it.
 */
package no.privotra.festival.bl.pushes;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import javax.inject.Inject;

import no.privotra.festival.Festival;
import no.privotra.festival.Injector;

public class IdService extends FirebaseInstanceIdService {

    private static final String TAG = IdService.class.getSimpleName();

    @Inject PushProvider pushProvider;

    @Override public void onCreate() {
        super.onCreate();
        final Module module = new Module();
        Injector.obtain().addModule(module).inject(this);
    }

    @Override public void onTokenRefresh() {
        super.onTokenRefresh();

        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Subscribing starts the registration request; the response itself is discarded.
        pushProvider.registerForPushes(refreshedToken).subscribe();
    }

    @dagger.Module(
            injects = IdService.class,
            addsTo = Festival.Module.class
    )
    static class Module {

    }
}
