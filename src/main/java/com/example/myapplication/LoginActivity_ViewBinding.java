package com.example.myapplication;

import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

/**
 * Connects the views and the click handler to the target. unbind() undoes this once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View loginBtnView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.progressBar = e2.c_2.a(e2.c_2.b(source, R.id.progress_circular, "field 'progressBar'"), R.id.progress_circular, "field 'progressBar'", ProgressBar.class);
        view = e2.c_2.b(source, R.id.login_btn, "field 'loginBtn' and method 'login'");
        target.loginBtn = e2.c_2.a(view, R.id.login_btn, "field 'loginBtn'", CardView.class);
        // This is kept so unbind() can detach the click listener.
        loginBtnView = view;
        view.setOnClickListener(new e2.b_2() {
            public void a() {
                target.login();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // The target is cleared on the first call, so a second unbind() throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.loginBtn = null;

        loginBtnView.setOnClickListener(null);
        loginBtnView = null;

    }
}
