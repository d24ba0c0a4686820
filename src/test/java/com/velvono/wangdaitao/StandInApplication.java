package com.velvono.wangdaitao;

import backend.BackendServer;

import com.velvono.wangdaitao.util.AppHelper;

/**
 * The app as a tester starts it: the backend stand-in runs on this machine, and its address is the
 * saved tester server (util/ServerSelector's setting) before MobileApplication starts.
 */
public class StandInApplication extends MobileApplication {
    public static BackendServer server;

    @Override
    public void onCreate() {
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start(0);
        AppHelper.putString(this, "tester_patch", "key_testurl", server.url());
        super.onCreate();
    }
}
