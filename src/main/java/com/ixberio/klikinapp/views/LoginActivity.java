/*
 * Sign-in screen that checks both fields are filled and logs in through the security repository.
 * On success it stores token and customer in the session and replaces itself with the commerce
 * list.
 */
package com.ixberio.klikinapp.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixberio.klikinapp.IxberioApplication;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.IxberioSession;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.login).setOnClickListener(v -> login());
    }

    private void login() {
        String email = ((TextView) findViewById(R.id.email)).getText().toString();
        String password = ((TextView) findViewById(R.id.password)).getText().toString();
        // Empty fields are caught before any request is made, so the error dialog appears at once.
        if (email.isEmpty() || password.isEmpty()) {
            showErrorDialog(R.string.error_empty_fields);
            return;
        }

        // The call runs on the IO scheduler and its result arrives on the main thread, where
        // dialogs and activities can be started. Any failure, such as a refused password, shows
        // the same login error.
        IxberioApplication.getComponent().securityRepository().login(email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(securityDTO -> {
                            IxberioSession.getInstance().setToken(securityDTO.getToken());
                            IxberioSession.getInstance().setCustomer(securityDTO.getCustomer());
                            startActivity(new Intent(this, CommercesListActivity.class));
                            // Finishing removes the login screen, so back from the list does not
                            // return to it.
                            finish();
                        },
                        error -> showErrorDialog(R.string.error_login));
    }

    private void showErrorDialog(int messageId) {
        new AlertDialog.Builder(this).setTitle(R.string.error).setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
