/*
 * Splash screen that, on each onStart, reads the api_key meta-data and starts Baidu push with it.
 * It then posts jumpTask (a SplashRunnable) to run 2000 ms later on jumpHandler, and onStop
 * cancels that post. Because start and stop are paired this way, the jump only fires while the
 * screen stays in the foreground for the full delay.
 */
package com.velvono.wangdaitao.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.velvono.wangdaitao.BaseActivity;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.util.AppLogger;

public class SplashActivity extends BaseActivity {

    int countdown = 4;
    private Handler jumpHandler = new Handler();
    /**
     * One task instance is kept so that removeCallbacks can match and cancel exactly the post made
     * earlier.
     */
    private Runnable jumpTask = new SplashRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        AppLogger.debug("SplashActivity onCreate");
        super.onCreate(savedInstanceState);
    }

    protected void onStart() {
        AppLogger.debug("SplashActivity", "onStart");
        // Push startup sits in onStart rather than onCreate, so it is repeated each time the
        // splash becomes visible again.
        initAll();
        scheduleJump();
        super.onStart();
    }

    private void initAll() {
        /* 百度推送不要轻易去修改 */
        String api_key = null;
        try {
            // Reads the key from the application's manifest meta-data; the manifest must declare
            // meta-data for this lookup to succeed.
            api_key = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("api_key");
            AppLogger.debug("splashActivity baidu api_key:" + api_key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, api_key);
    }

    private void scheduleJump() {
        // Clearing before posting keeps at most one jump pending; for example, a stop and start
        // within the delay restarts the full 2000 ms.
        jumpHandler.removeCallbacks(jumpTask);
        jumpHandler.postDelayed(jumpTask, 2000);
    }

    @Override
    protected void onStop() {
        // Leaving the splash drops the pending jump; the next onStart schedules it again.
        jumpHandler.removeCallbacks(jumpTask);
        super.onStop();
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void handleClick(View v) {

    }

    @Override
    protected void initState() {

    }

}
