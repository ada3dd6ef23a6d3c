// The start: runs the app in its host here, Robolectric, against the Facebook stand-in, and prints
// what the screen shows. Not a test: the README's start command runs it by name.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.myapplication.Consts;
import com.example.myapplication.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Start {

    @Test
    public void start() throws Exception {
        FacebookStub facebook = FacebookStub.start();
        Consts.FB_URL = facebook.url();
        Consts.GRAPH_URL = facebook.url();
        Context context = RuntimeEnvironment.getApplication();
        String cookie = System.getProperty("cookie");
        if (cookie != null && !cookie.isEmpty()) new Prefs(context).setString("cookie", cookie);

        // Launch as the launcher would, then let the session check finish.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = launch(intent);
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.findViewById(com.example.myapplication.R.id.login_btn).getVisibility() == View.VISIBLE) break;
            Thread.sleep(50);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (activity.isFinishing() && next != null) activity = launch(next);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("=== Screen: " + activity.getClass().getSimpleName() + " ===");
        print(activity.getWindow().getDecorView(), false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            WebView page = dialog.findViewById(com.example.myapplication.R.id.webview);
            System.out.println("=== Dialog on top: " + dialog.getClass().getSimpleName()
                    + (page != null ? ", web page " + shadowOf(page).getLastLoadedUrl() : "") + " ===");
            print(dialog.getWindow().getDecorView(), false);
        }
        facebook.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Prints each visible text; a text inside a clickable view is shown as a button. */
    private static void print(View view, boolean inButton) {
        if (view.getVisibility() != View.VISIBLE) return;
        boolean button = inButton || view.isClickable();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((button ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), button);
        }
    }
}
