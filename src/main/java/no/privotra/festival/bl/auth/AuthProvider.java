/*
 * Decides whether the festival HTTP API wants a password, and logs in against it, keeping the
 * accepted hashed password in preferences under "hash" so a later start can log in without asking.
 * needPassword first asks the server through hasPassword, then replays the stored hash through
 * loginCrypt; login hashes a typed password with cryptPassword before the same loginCrypt call.
 * Request failures and unreadable bodies become false instead of errors.
 */
package no.privotra.festival.bl.auth;

import android.content.Context;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

import no.privotra.festival.bl.http_api.HttpApi;
import no.privotra.festival.bl.util.PrefUtils;
import no.privotra.festival.bl.util.StringEncryption;
import no.privotra.festival.raporting.WtfReporter;

import okio.Okio;

import retrofit.client.Response;

import rx.Observable;
import rx.functions.Func1;

public class AuthProvider {

    private Context context;
    private HttpApi httpApi;

    /**
     * Appended to the plain password in cryptPassword, so both the hash sent to the server and the
     * one stored depend on it.
     */
    final String salt = "SALT_PLACEHOLDER";

    @Inject
    public AuthProvider(Context context, HttpApi httpApi) {
        this.context = context;
        this.httpApi = httpApi;
    }

    /**
     * Emits true only when the server reports a password and no stored hash logs in. Example: the
     * body contains "true" and "hash" is unset, so it emits true; if the stored hash is accepted,
     * loginCrypt emits true and this maps it to false; if the server reports no password, it emits
     * false without touching preferences.
     */
    public Observable<Boolean> needPassword() {
        return hasPassword()
                .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Boolean hasPassword) {
                        if (hasPassword) {
                            String cryptPassword = PrefUtils.getFromPrefs(context, "hash", null);

                            //don't have crypted password in storage
                            if (null == cryptPassword) {
                                return Observable.from(true);
                            }

                            //try to login with stored password
                            return loginCrypt(cryptPassword)
                                    .map(new Func1<Boolean, Boolean>() {
                                        @Override
                                        public Boolean call(Boolean loginSucceed) {
                                            //NEED password if not login successful
                                            return !loginSucceed;
                                        }
                                    });
                        } else {
                            //don't have http password
                            return Observable.from(false);
                        }
                    }
                });
    }

    /**
     * Reads the whole response body as UTF-8 and treats any body containing the substring "true"
     * as password protected; an unreadable body or a failed request yields false.
     */
    private Observable<Boolean> hasPassword() {
        return httpApi
                .hasPassword()
                .map(new Func1<Response, Boolean>() {
                    @Override
                    public Boolean call(Response response) {
                        boolean result = false;
                        try {
                            result = Okio.buffer(
                                    Okio.source(response.getBody().in())
                            ).readUtf8().contains("true");
                        } catch (IOException e) {
                        }
                        return result;
                    }
                })
                //on error, treat as no password required
                .onErrorResumeNext(Observable.<Boolean>from(false));
    }

    /**
     * Hashes the typed password and logs in with the hash. cryptPassword runs before any
     * Observable exists, so its RuntimeException reaches the caller directly rather than through
     * onError.
     */
    public Observable<Boolean> login(final String password) {
        return loginCrypt(cryptPassword(password));
    }

    /**
     * Expects an already hashed password; the body test is the same substring check as in
     * hasPassword.
     */
    private Observable<Boolean> loginCrypt(final String password) {
        return httpApi
                .login(password)
                .map(new Func1<Response, Boolean>() {
                    @Override
                    public Boolean call(Response response) {
                        boolean result = false;
                        try {
                            result = Okio.buffer(
                                    Okio.source(response.getBody().in())
                            ).readUtf8().contains("true");

                            // Stores only accepted hashes and removes a rejected one, so
                            // needPassword does not replay a refused hash. A read error or failed
                            // request leaves the preferences unchanged.
                            if (result) {
                                PrefUtils.saveToPrefs(context, "hash", password);
                            } else {
                                PrefUtils.removeFromPrefs(context, "hash");
                            }
                        } catch (IOException e) {
                        }
                        return result;
                    }
                })
                .onErrorResumeNext(Observable.<Boolean>from(false));
    }

    /**
     * Appends salt, hashes with StringEncryption.SHA1, and on a missing algorithm or encoding logs
     * through WtfReporter and rethrows unchecked.
     */
    private String cryptPassword(String password) {
        try {
            return StringEncryption.SHA1(password + salt);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            WtfReporter.obtain().log("Couldn't crypt password", e);
            throw new RuntimeException(e);
        }
    }
}
