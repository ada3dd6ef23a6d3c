/*
 * Decides at start-up whether to go straight to the Menu screen or to show a login button, using a
 * background account-status check. onCreate binds the views and creates Prefs and Functions, which
 * the background task needs. It then asks the consent manager for consent and starts
 * CheckLogInStatus. Its result, delivered on the UI thread in onPostExecute, either opens Menu and
 * finishes this activity, or hides the progress bar and shows the login button; a result
 * containing "Account locked" also opens the login dialog. checkLoginStatus runs the same check
 * again with the button disabled.
 */
package com.example.myapplication;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class LoginActivity extends AppCompatActivity implements LoginInterface {

    @BindView(R.id.login_btn)
    public CardView loginBtn;
    @BindView(R.id.progress_circular)
    public ProgressBar progressBar;
    public Prefs prefs;
    public Functions functions;
    public static final int initialStatus = 0;
    /**
     * Created on the first login() call and kept, so repeated clicks show the same dialog
     * instance.
     */
    public LoginWebviewDialog loginWebviewDialog;

    @Override
    public void checkLoginStatus() {
        loginBtn.setEnabled(false);
        Toast.makeText(this, "Checking status of account ...", Toast.LENGTH_LONG).show();
        // A new task is built each time, because an AsyncTask instance can be executed only once.
        new LoginActivity.CheckLogInStatus().execute();
    }

    @OnClick(R.id.login_btn)
    public void login() {
        if (loginWebviewDialog == null)
            loginWebviewDialog = new LoginWebviewDialog(LoginActivity.this);
        loginWebviewDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, since binding looks up loginBtn and progressBar in the
        // inflated layout and wires the button's click to login().
        ButterKnife.bind(this);
        prefs = new Prefs(this);
        prefs.init();
        // Must be set before the task below starts, because doInBackground reads functions off the
        // main thread.
        functions = new Functions(this);

        Log.d("devuser", "initGoogleConsent");
        GoogleMobileAdsConsentManager.getInstance(getApplicationContext()).requestConsent(this);

        new LoginActivity.CheckLogInStatus().execute();
    }

    public class CheckLogInStatus extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... voids) {
            // Stays null when the user is not logged in or when getAccountStatus throws
            // NumberFormatException; onPostExecute then shows the login button.
            String recoveryUrl = null;
            if (functions.isLoggedIn()) {
                try {
                    recoveryUrl = functions.getAccountStatus();
                } catch (NumberFormatException e) {
                }
            } else {
                runOnUiThread(() -> {
                });
            }
            return recoveryUrl;
        }

        @Override
        public void onPostExecute(String recoveryUrl) {
            // checkLoginStatus disabled the button for the check, which has now ended.
            loginBtn.setEnabled(true);
            if (recoveryUrl != null && !recoveryUrl.isEmpty()) {
                // A status containing "Account locked" sends the user back through login: the
                // progress bar is hidden, the button is shown and the dialog is opened.
                if (recoveryUrl.contains("Account locked")) {
                    progressBar.setVisibility(View.GONE);
                    loginBtn.setVisibility(View.VISIBLE);
                    login();
                } else {
                    // Any other non-empty status counts as logged in; finish removes this screen,
                    // so going back from Menu does not return here.
                    startActivity(new Intent(getApplicationContext(), Menu.class));
                    finish();
                }
            } else {
                progressBar.setVisibility(View.GONE);
                loginBtn.setVisibility(View.VISIBLE);
            }
        }
    }
}
