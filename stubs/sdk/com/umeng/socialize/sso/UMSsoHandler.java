/*
 * Stand-in for the Umeng social SDK's single sign-on handler, which can't be had here. The
 * stand-in SocializeConfig never hands one out.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    /** Receives the sign-in activity's result. */
    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
