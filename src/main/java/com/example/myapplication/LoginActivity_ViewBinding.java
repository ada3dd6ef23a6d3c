/*
 * Binding code for LoginActivity. The constructor looks up progressBar and loginBtn in the source
 * view, casts them to their types and stores them in the activity's fields. It also routes clicks
 * on the button to login() through a debouncing listener. unbind undoes this once, clearing the
 * fields and the listener; a second call throws.
 */
package com.example.myapplication;

import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View loginBtnView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming the quoted field, when the id is missing from source or the view is not a
        // ProgressBar.
        target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress_circular, "field 'progressBar'"), R.id.progress_circular, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'login'");
        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", CardView.class);
        // Kept here so unbind can remove the click listener after the activity's field has been
        // cleared.
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.login();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.loginBtn = null;

        loginBtnView.setOnClickListener(null);
        loginBtnView = null;

    }
}
