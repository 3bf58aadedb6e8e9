/*
 * Splash screen that decides whether the user must enter a password before reaching the main
 * screen. onCreate injects dependencies and records the launch time. onStart asks AuthProvider
 * whether a password is needed and then either shows a password dialog or schedules MainActivity.
 * The launch is delayed so the splash stays up at least MINIMUM_SPLASH_TIME milliseconds after
 * onCreate. onStop disposes subscriptions and cancels any pending launch.
 */
package no.privotra.festival.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.caldelix.holoaccent.dialog.AccentAlertDialog;

import javax.inject.Inject;

import no.privotra.festival.Festival;
import no.privotra.festival.Injector;
import no.privotra.festival.bl.auth.AuthProvider;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.base.BaseActivity;
import no.privotra.festival.ui.util.DefaultObserver;
import no.privotra.festival.ui.util.SubscriptionHelper;

public class LaunchActivity extends BaseActivity {
    /**
     * Extends the application graph so this activity's fields can be injected.
     */
    @dagger.Module(
            addsTo = Festival.Module.class,
            injects = LaunchActivity.class
    )
    static class Module {

    }

    /**
     * In milliseconds.
     */
    private static final long MINIMUM_SPLASH_TIME = 3000;

    private long launchTime;

    private AlertDialog passwordDialog;

    @Inject
    SubscriptionHelper subscriptionHelper;
    @Inject
    AuthProvider authProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the fields are already set when the base
        // class's onCreate runs.
        Injector.obtain().addModule(new Module()).inject(this);
        super.onCreate(savedInstanceState);

        // Reference point for calculateRemainingSplashTime.
        launchTime = System.currentTimeMillis();
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribed again on every start, because onStop disposes the subscription.
        subscriptionHelper.subscribe(authProvider.needPassword(), new DefaultObserver<Boolean>() {
            @Override
            public void onNext(Boolean needLogin) {
                if (needLogin) {
                    showPasswordDialog(R.string.dialog_enter_password);
                } else {
                    startMain();
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        subscriptionHelper.dispose();
        // onStart asks for the password again, so a shown dialog goes with the stop.
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        // Cancels a scheduled startMain so a stopped activity does not open MainActivity.
        getWindow().getDecorView().removeCallbacks(startMain);
    }

    @Override
    protected int getTintColor() {
        return R.color.background;
    }

    /**
     * A single field instance, so removeCallbacks can find and cancel the same runnable that
     * postDelayed queued.
     */
    private final Runnable startMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(LaunchActivity.this, MainActivity.class));
            // finish takes the splash screen off the back stack.
            finish();
        }
    };

    private void startMain() {
        // Posted on the decor view so it runs on the main thread once the delay has passed.
        getWindow().getDecorView().postDelayed(startMain, calculateRemainingSplashTime());
    }

    private long calculateRemainingSplashTime() {
        // Example: 1200 ms after onCreate the wait is 1800 ms; past 3000 ms the result is clamped
        // to 0, so the launch happens at once.
        return Math.max(0, MINIMUM_SPLASH_TIME - (System.currentTimeMillis() - launchTime));
    }

    private void showPasswordDialog(int titleStringId) {
        AccentAlertDialog.Builder builder = new AccentAlertDialog.Builder(this);

        builder.setTitle(titleStringId);

        // Not cancelable, so the user can only leave the dialog by pressing login.
        builder.setCancelable(false);

        final EditText input = new EditText(this);
        input.setFocusable(true);
        // Combines the password variation with the text class so typed characters are masked.
        input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        input.setHint(R.string.dialog_password);
        builder.setView(input);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);

        builder.setPositiveButton(R.string.dialog_login, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();
                // A failed login opens a new dialog titled with the wrong-password message, and
                // this repeats until login reports true.
                subscriptionHelper.subscribe(authProvider.login(value), new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean logged) {
                        if (logged) {
                            startMain();
                        } else {
                            showPasswordDialog(R.string.dialog_wrong_password);
                        }
                    }
                });
            }
        });

        passwordDialog = builder.create();

        // Asks for the soft keyboard to appear when the dialog window is shown.
        passwordDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        passwordDialog.show();
    }
}
