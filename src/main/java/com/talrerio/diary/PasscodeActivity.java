/*
 * Four-digit passcode keypad with two modes, chosen by an intent extra. In unlock mode a correct
 * code sets RESULT_OK and closes the screen. In change mode the user enters the old code, then a
 * new one, then the new one again, and the new code is saved through EntryRepository. Key presses
 * reach handleKey through onClick, and the input is checked only when it reaches four digits. The
 * result starts as RESULT_CANCELED, so leaving any other way counts as not unlocked.
 */
package com.talrerio.diary;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talrerio.diary.R;
import data.EntryRepository;

public class PasscodeActivity extends AppCompatActivity implements View.OnClickListener {

    private String savedPasscode;
    private EditText passcodeInput;
    private Button oneButton;
    private Button twoButton;
    private Button threeButton;
    private Button fourButton;
    private Button fiveButton;
    private Button sixButton;
    private Button sevenButton;
    private Button eightButton;
    private Button nineButton;
    private Button zeroButton;
    private ImageButton closeButton;
    private ImageButton backspaceButton;
    private TextView promptText;
    private TextView initTextView;
    /**
     * Set from the bundle_key_change_password extra; it picks the change flow over plain unlock.
     */
    private boolean isChangingPassword = false;

    // -1 clears the input, -2 deletes the last digit, any other value is appended as a digit.
    private void handleKey(int keyValue) {

        switch (keyValue) {
            case -1:

                // Clear key: empties the field only when it already holds something.
                if (passcodeInput.getText().toString().length() > 0) {
                    passcodeInput.setText("");
                }
                break;
            case -2:

                String currentInput = passcodeInput.getText().toString();

                if (currentInput.length() > 0) {
                    // Backspace drops the last character; on an empty field nothing happens.
                    passcodeInput.setText(currentInput.substring(0, currentInput.length() - 1));
                }
                break;
            default:
                String input = passcodeInput.getText().toString();
                passcodeInput.setText(input + String.valueOf(keyValue));

                // The input is checked only at exactly four characters; for example, "123" plus 4
                // gives "1234", which is then checked. Every branch below either clears the field
                // or finishes, so each attempt starts again from empty.
                if (4 != passcodeInput.getText().length()) {
                    return;
                }

                if (isChangingPassword) {
                    // passwordStep 0 checks the old code, 1 captures the new code, and 2 confirms
                    // it.
                    switch (passwordStep) {
                        case 0:

                            if (savedPasscode.equals(passcodeInput.getText().toString())) {
                                promptText.setText(R.string.message_plz_input_new_password);
                                passcodeInput.setText("");
                                passwordStep = 1;

                            } else {

                                // A wrong old code keeps passwordStep at 0, so the user retries
                                // the old code.
                                Toast.makeText(PasscodeActivity.this, getString(R.string.message_failed_password), Toast.LENGTH_SHORT).show();
                                passcodeInput.setText("");

                            }
                            break;
                        case 1:
                            // Any four digits are accepted here; they are only checked against the
                            // confirmation in step 2.
                            newPassword = passcodeInput.getText().toString();
                            promptText.setText(R.string.message_plz_input_new_password_conf);
                            passcodeInput.setText("");
                            passwordStep = 2;
                            break;
                        case 2:

                            // On a mismatch, passwordStep stays 2 and newPassword is kept, so only
                            // the confirmation has to be typed again.
                            if (newPassword.equals(passcodeInput.getText().toString())) {
                                EntryRepository.savePasscode(PasscodeActivity.this, newPassword);
                                Toast.makeText(PasscodeActivity.this, getString(R.string.message_password_set), Toast.LENGTH_SHORT).show();

                                finish();
                            } else {

                                Toast.makeText(PasscodeActivity.this, getString(R.string.message_failed_password), Toast.LENGTH_SHORT).show();
                                passcodeInput.setText("");
                            }
                            break;
                    }

                } else {

                    if (savedPasscode.equals(passcodeInput.getText().toString())) {

                        // The only place RESULT_OK is set, which tells the caller the code
                        // matched.
                        setResult(RESULT_OK);

                        finish();

                    } else {

                        Toast.makeText(PasscodeActivity.this, getString(R.string.message_failed_password), Toast.LENGTH_SHORT).show();
                        passcodeInput.setText("");

                    }
                }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the closing animation on every way out, including back and a successful entry.
        overridePendingTransition(R.anim.anim_stay, R.anim.anim_login_activity_close);
    }

    @Override
    public void onClick(View v) {

        // View does not override equals, so this matches the exact button instance that was
        // clicked.
        if (v.equals(oneButton)) {
            handleKey(1);

        } else if (v.equals(twoButton)) {
            handleKey(2);

        } else if (v.equals(threeButton)) {
            handleKey(3);

        } else if (v.equals(fourButton)) {
            handleKey(4);

        } else if (v.equals(fiveButton)) {
            handleKey(5);

        } else if (v.equals(sixButton)) {
            handleKey(6);

        } else if (v.equals(sevenButton)) {
            handleKey(7);

        } else if (v.equals(eightButton)) {
            handleKey(8);

        } else if (v.equals(nineButton)) {
            handleKey(9);

        } else if (v.equals(zeroButton)) {
            handleKey(0);

        } else if (v.equals(closeButton)) {
            handleKey(-1);

        } else if (v.equals(backspaceButton)) {
            handleKey(-2);
        }
    }

    /**
     * Change-mode state kept only in this activity instance; it is not saved in the instance
     * state, so recreating the activity starts the flow again at step 0.
     */
    private String newPassword;
    private int passwordStep = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_passcode);

        if (getIntent() != null) {
            isChangingPassword = getIntent().getBooleanExtra(
                    "bundle_key_change_password", false);
        }
        ads.BannerAdManager.getInstance().showBannerAd(
                this,
                findViewById(R.id.cardBanner),
                findViewById(R.id.ad_view_container),
                false);

        // Read once at creation; every comparison uses this copy, not the stored value.
        savedPasscode   = EntryRepository.loadPasscode(this);

        // Default result for the back key, the close path or any exit before a correct entry.
        setResult(RESULT_CANCELED);

        passcodeInput   = findViewById(R.id.text_input_password);
        promptText      = findViewById(R.id.text_plz_input_password);
        initTextView    = findViewById(R.id.text_init_password);

        if (isChangingPassword) {
            promptText.setText(R.string.message_plz_input_old_password);
        }

        oneButton       = findViewById(R.id.button_1);
        twoButton       = findViewById(R.id.button_2);
        threeButton     = findViewById(R.id.button_3);
        fourButton      = findViewById(R.id.button_4);
        fiveButton      = findViewById(R.id.button_5);
        sixButton       = findViewById(R.id.button_6);
        sevenButton     = findViewById(R.id.button_7);
        eightButton     = findViewById(R.id.button_8);
        nineButton      = findViewById(R.id.button_9);
        zeroButton      = findViewById(R.id.button_0);
        closeButton     = findViewById(R.id.button_close);
        backspaceButton = findViewById(R.id.button_back_space);

        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);

        // Fills the message_init_password format string with a fixed four-digit text.
        initTextView.setText(String.format(
                getString(R.string.message_init_password),
                "1234"
        ));
        // Opening animation for this screen; finish applies the matching close animation.
        overridePendingTransition(R.anim.anim_login_activity_open, R.anim.anim_login_activity_close);
    }
}
