/*
 * Renders the SDK's login layout inside a Robolectric-hosted Activity, types an address into the
 * email-or-phone field and dumps the whole view tree to standard output, printing each text view's
 * text or, when it is empty, its hint in brackets.
 */
package jp.solveren.android.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Example: an Activity that shows the login screen. Run: mvn -B test -Dtest=LoginExample */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {
    public static class LoginActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.niconico_sdk_prefix_loginview);
        }
    }

    @Test
    public void showLoginScreen() {
        // setup() takes the Activity through create, start and resume, so onCreate has already set
        // the content view before findViewById runs.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.niconico_sdk_prefix_loginview_email_or_phone_number_form);
        email.setText("user@example.com");
        print(activity.findViewById(R.id.niconico_sdk_prefix_loginview_all_layout));
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint; a null hint prints as [null].
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
