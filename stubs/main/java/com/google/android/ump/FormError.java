/* Stand-in for the User Messaging Platform (consent) SDK, which is not served here: no consent form is ever required. */
package com.google.android.ump;

public class FormError {
    public String getMessage() {
        return "";
    }
}
