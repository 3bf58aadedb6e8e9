/*
 * Checks how AuthProvider decides whether a password is needed and how login stores the hash,
 * against a backend built as a dynamic proxy of HttpApi. The proxy's answers are steered through
 * the hasPassword and acceptedHash fields. Every login argument it receives is appended to
 * loginsSent, so the tests can assert which hashes were sent and in what order. Stored hashes are
 * read and written through PrefUtils under the key "hash".
 */
package no.privotra.festival.bl.auth;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import no.privotra.festival.bl.http_api.HttpApi;
import no.privotra.festival.bl.util.PrefUtils;
import no.privotra.festival.bl.util.StringEncryption;

import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedString;

import rx.Observable;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AuthProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Replaced mid-test with an error to act as an unreachable backend.
     */
    private Observable<Response> hasPassword = Observable.from(body("true"));
    private String acceptedHash;
    private final List<String> loginsSent = new ArrayList<>();

    /** A backend that answers the password check and logins only; every other call gives null. */
    private final HttpApi backend = (HttpApi) Proxy.newProxyInstance(HttpApi.class.getClassLoader(),
            new Class<?>[]{HttpApi.class}, (proxy, method, args) -> {
                if (method.getName().equals("hasPassword")) {
                    return hasPassword;
                }
                if (method.getName().equals("login")) {
                    loginsSent.add((String) args[0]);
                    // A login succeeds only when the sent hash equals acceptedHash; while
                    // acceptedHash is null, every login answers "false".
                    return Observable.from(body(args[0].equals(acceptedHash) ? "true" : "false"));
                }
                return null;
            });
    private final AuthProvider auth = new AuthProvider(context, backend);

    private static Response body(String text) {
        return new Response("http://backend/", 200, "OK", Collections.<Header>emptyList(), new TypedString(text));
    }

    @Test
    public void passwordIsNeededUnlessTheBackendHasNoneOrAcceptsTheStoredHash() {
        // No hash is stored and the backend reports a password, so one is needed.
        assertTrue(auth.needPassword().toBlocking().single());

        PrefUtils.saveToPrefs(context, "hash", "good");
        acceptedHash = "good";
        assertFalse(auth.needPassword().toBlocking().single());

        // The backend rejects this stored hash, so a password is needed again and the stored hash
        // is removed.
        PrefUtils.saveToPrefs(context, "hash", "stale");
        assertTrue(auth.needPassword().toBlocking().single());
        assertNull(PrefUtils.getFromPrefs(context, "hash", null));
        assertEquals(Arrays.asList("good", "stale"), loginsSent);

        // When the password check itself fails, no password is demanded and no further login is
        // sent, leaving the count at two.
        hasPassword = Observable.error(new IOException("unreachable"));
        assertFalse(auth.needPassword().toBlocking().single());
        assertEquals(2, loginsSent.size());
    }

    @Test
    public void loginSendsTheSaltedHashAndStoresItOnSuccess() throws Exception {
        // The hash is SHA-1 of the password followed by the fixed suffix, and the backend accepts
        // only that value.
        String hash = StringEncryption.SHA1("secret" + "SALT_PLACEHOLDER");
        acceptedHash = hash;

        assertTrue(auth.login("secret").toBlocking().single());
        assertEquals(Collections.singletonList(hash), loginsSent);
        assertEquals(hash, PrefUtils.getFromPrefs(context, "hash", null));
    }
}
