/*
 * Collects a name, an email and a password, checks each field as it is typed and again on submit,
 * and opens the users entry screen only when all three pass. A ValidationWatcher on each input
 * calls the matching validate method after every change. Each validator either sets an error on
 * its TextInputLayout and moves focus to the input, or clears the error. onCreate must bind the
 * six input views before attaching the watchers and the click listener, because the validators
 * read those fields.
 */
package com.bratetra.style.eyemakeup.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.animation.ViewAnimationHelper;

/**
 * Sign-up form whose fields are checked on every edit. The submit button checks all three and
 * moves on only when each is valid.
 */
public class AuthActivity extends AppCompatActivity {
    private TextInputLayout nameLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;

    private EditText nameInput;
    private EditText emailInput;
    private EditText passwordInput;

    private FloatingActionButton submitButton;

    /**
     * Changes the window's soft input mode only when the view actually took focus.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Sends a fixed set of extras and finishes this screen, so Back from the next screen does not
     * return to the form.
     */
    private void openUsersEntry() {
        Intent intent = new Intent(AuthActivity.this, UsersEntryActivity.class);
        intent.putExtra("id", 21);
        intent.putExtra("title", "Hi Alex Morgan");
        intent.putExtra("image", R.drawable.black);
        intent.putExtra("table", "favourite");
        startActivity(intent);
        finish();
    }

    /**
     * A name of only spaces counts as empty; on success setErrorEnabled(false) removes both the
     * error text and the space kept for it.
     */
    private boolean validateName() {
        if (nameInput.getText().toString().trim().isEmpty()) {
            nameLayout.setError("Invalid Name");
            focusAndShowKeyboard(nameInput);
            return false;
        }
        nameLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * Trims first, so spaces around an address do not make it fail the pattern.
     */
    private boolean validateEmail() {
        String email = emailInput.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email)) {
            emailLayout.setError("Invalid Email");
            focusAndShowKeyboard(emailInput);
            return false;
        }
        emailLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * Only checks that something other than whitespace was entered; there are no length or
     * character rules.
     */
    private boolean validatePassword() {
        if (passwordInput.getText().toString().trim().isEmpty()) {
            passwordLayout.setError("Wrong Password");
            focusAndShowKeyboard(passwordInput);
            return false;
        }
        passwordLayout.setErrorEnabled(false);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // post waits until the layout is measured, so the animation helper sees real sizes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    ViewAnimationHelper.animate(mainLayout, 500);
                }
            });
        }

        nameLayout = findViewById(R.id.input_layout_name);
        emailLayout = findViewById(R.id.input_layout_email);
        passwordLayout = findViewById(R.id.input_layout_password);

        nameInput = findViewById(R.id.input_name);
        emailInput = findViewById(R.id.input_email);
        passwordInput = findViewById(R.id.input_password);

        submitButton = findViewById(R.id.btn_signup);

        // Each watcher keeps its own input, which lets afterTextChanged tell which field changed.
        nameInput.addTextChangedListener(new ValidationWatcher(nameInput));
        emailInput.addTextChangedListener(new ValidationWatcher(emailInput));
        passwordInput.addTextChangedListener(new ValidationWatcher(passwordInput));

        // All validators run in order, and each one that fails requests focus, so focus ends on
        // the last invalid field: with the name and password empty, the password input keeps
        // focus.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-short-circuit, so every invalid field shows its error.
                if (validateName() & validateEmail() & validatePassword()) {
                    openUsersEntry();
                }
            }
        });
    }

    /**
     * Dispatches on the watched view's id; only afterTextChanged does work, and an id other than
     * the three inputs does nothing.
     */
    private class ValidationWatcher implements TextWatcher {
        private View view;

        private ValidationWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            int id = this.view.getId();
            if (id != R.id.input_email) {
                if (id != R.id.input_name) {
                    if (id == R.id.input_password) {
                        validatePassword();
                        return;
                    }
                    return;
                }
                validateName();
                return;
            }
            validateEmail();
        }
    }
}
