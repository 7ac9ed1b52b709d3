package com.bravalix.towerdefense.unused;

/**
 * Callback that receives the login button which was clicked.
 */
interface OnFacebookLoginButtonClickListener {
    void onClick(final FacebookLoginButton pFacebookLoginButton);
}
