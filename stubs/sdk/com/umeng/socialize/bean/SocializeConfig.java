/*
 * Stand-in for the Umeng social SDK's configuration, which can't be had here: no platform's
 * single sign-on is set up, so there is never a handler for an activity result.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /** Always null: nothing signs in, so no request code belongs to a sign-on handler. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
