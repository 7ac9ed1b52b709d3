/*
 * Declares a package-private callback that receives the login button that was clicked.
 */
package com.bravalix.towerdefense.unused;

import com.bravalix.towerdefense.tools.buttons.FBLoginButton;

interface OnFacebookLoginButtonClickListener {
    void onClick(final FBLoginButton pFacebookLoginButton);
}
