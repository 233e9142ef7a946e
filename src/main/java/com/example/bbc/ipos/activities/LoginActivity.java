package com.example.bbc.ipos.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.bbc.dataModels.UserValidationResponse;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

/**
 * The launcher: signs the user in against the data service, stores the user in the preferences,
 * loads the user's modules and the store, then hands over to MainActivity. A password kept from
 * the last sign-in signs in again without waiting for the form; logging out clears it.
 */
public class LoginActivity extends BaseAppCompatActivity implements View.OnClickListener {

    EditText etEmail;
    EditText etPassword;
    Button btSignIn;
    Button btCreateNewAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        bindControls();
        setListeners();

        // A sign-in starts a new session. State is null in a new process until here, which is
        // what tells BaseAppCompatActivity to restore a saved state in the other screens.
        State.Instance = new State();
        // The first run writes the default settings; later runs read what is stored.
        if (Settings.Instance.isNewApp(this))
            Settings.Instance.initializeSettings(this);
        else
            Settings.Instance.loadSettings(this);

        etEmail.setText(Settings.Instance.username);
        // Stored credentials sign in straight away, before the form is used. Both must be present,
        // so logging out (which clears the password) shows the form instead.
        if (Settings.Instance.username != null && Settings.Instance.password != null)
            signIn(Settings.Instance.username, Settings.Instance.password);
    }

    private void bindControls() {
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        btSignIn = findViewById(R.id.btSignIn);
        btCreateNewAccount = findViewById(R.id.btCreateNewAccount);
        // There is no account creation in this app.
        btCreateNewAccount.setVisibility(View.GONE);
    }

    private void setListeners() {
        btSignIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btSignIn) {
            // The username is trimmed but the password is not, so spaces in a password count.
            String username = etEmail.getText().toString().trim();
            String password = etPassword.getText().toString();
            if (username.isEmpty() || password.isEmpty()) {
                Util.showToastMessage(getApplicationContext(), getString(R.string.LoginEnterUsernameAndPassword), Toast.LENGTH_SHORT);
                return;
            }
            signIn(username, password);
        }
    }

    private void signIn(String username, String password) {
        // The button stays disabled through validation, modules and store. Every failure goes
        // through showError, which enables it again; success leaves it disabled while the screen
        // finishes.
        btSignIn.setEnabled(false);
        State.Instance.validateUser(this, username, password, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                UserValidationResponse user = (UserValidationResponse) result;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putString(Settings.USERNAME_KEY, username);
                editor.putString(Settings.USER_ID_KEY, user.UserId);
                // The password is kept so the next launch signs in again without the form.
                editor.putString(Settings.PASSWORD_KEY, password);
                editor.putInt(Settings.STORE_ID_KEY, user.StoreId);
                editor.putInt(Settings.CASH_REGISTER_KEY, user.CashRegister);
                // commit, so loadSettings reads what was just written.
                editor.commit();
                Settings.Instance.loadSettings(getApplicationContext());
                // The label app is the app of a user with the labels module.
                Settings.Instance.isLabelApp = user.AvailableModules.contains("mobileLabels");

                // The steps run in order, each only after the previous one succeeded: modules,
                // then store, then MainActivity.
                loadModules();
            }

            @Override
            public void onError(String errorMessage) {
                showError(errorMessage);
            }
        });
    }

    /**
     * Stores the user's modules in Settings and the preferences; the service's list names "No
     * Modules Available" when the user has none, which MainActivity reports.
     */
    private void loadModules() {
        State.Instance.getAvailableModules(this, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                loadStore();
            }

            @Override
            public void onError(String errorMessage) {
                showError(errorMessage);
            }
        }, getApplicationContext());
    }

    private void loadStore() {
        State.Instance.loadStore(this, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                // A false result is a failure even though the request itself succeeded.
                if (!(Boolean) result) {
                    showError(getString(R.string.GeneralLoadStoreError));
                    return;
                }
                Settings.Instance.initPrinter(getApplicationContext());
                goToMainActivity();
            }

            @Override
            public void onError(String errorMessage) {
                showError(errorMessage);
            }
        });
    }

    private void showError(String message) {
        btSignIn.setEnabled(true);
        // A null or empty message is replaced by the default error text.
        Util.showSimpleAlert(this, getString(R.string.GeneralError), message == null || message.isEmpty() ? getString(R.string.ErrorDefaultMessage) : message);
    }

    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // This screen is finished, so Back from MainActivity does not return to the sign-in form.
        finish();
        startActivity(intent);
    }
}
