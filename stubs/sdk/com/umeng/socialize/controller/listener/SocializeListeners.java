/*
 * Stand-in for the Umeng social SDK's listener interfaces, which can't be had here: only the
 * share listener, with the platform and entity arguments of the real onComplete left out.
 */
package com.umeng.socialize.controller.listener;

public class SocializeListeners {

    private SocializeListeners() {
    }

    public interface SnsPostListener {
        /** The share board opens. */
        void onStart();

        /** statusCode is a com.umeng.socialize.bean.StatusCode value. */
        void onComplete(int statusCode);
    }
}
