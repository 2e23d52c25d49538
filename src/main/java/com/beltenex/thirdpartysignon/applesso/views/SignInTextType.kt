/*
 * Maps each sign-in button text variant to the string resource shown on that button.
 */
package com.beltenex.thirdpartysignon.applesso.views

import androidx.annotation.StringRes
import com.beltenex.thirdpartysignon.R

internal enum class SignInTextType(@StringRes val text: Int) {
    SIGN_IN(R.string.sign_in_with_apple_button_signInWithApple),
    SIGN_UP(R.string.sign_in_with_apple_button_signUpWithApple);
}
