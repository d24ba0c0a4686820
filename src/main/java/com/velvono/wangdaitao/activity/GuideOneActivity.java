/*
 * First step of the guide. If the guide has already been shown, it forwards to TabMainActivity.
 * Otherwise it requests the platform list from the server and lets the user toggle platforms in a
 * list. Each tap flips a platform's subscribed flag, keeps selectedPlatforms in step, and rebuilds
 * platformCode as a comma-joined string, and the next button's colour follows whether that string
 * is empty. The next button passes platformCode to GuideTwoActivity as platform_code and finishes
 * this step. A connectivity receiver is registered in onCreate and released in onDestroy.
 */
package com.velvono.wangdaitao.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.velvono.wangdaitao.AppPreferences;
import com.velvono.wangdaitao.BaseActivity;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.adapter.SubscribePlatformAdapter;
import com.velvono.wangdaitao.util.AppHelper;
import com.velvono.wangdaitao.util.AppLogger;
import com.velvono.wangdaitao.fragment.MessageDialogFragment;
import com.velvono.wangdaitao.net.RequestDispatcher;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.common.StringUtil;
import com.velvono.wangdaitao.common.UpdateChecker;
import com.velvono.wangdaitao.vo.RequestVo;
import com.velvono.wangdaitao.vo.SubscribePlatformVo;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 引导页1
 */
public class GuideOneActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** 侦听列表 */
	ListView listView;

    /**
     * Created lazily in redirectOrLoadPlatforms; while this list is empty, that method issues the
     * platform request.
     */
    ArrayList<SubscribePlatformVo> allPlatforms;
	/**
	 * onItemClick reads this list by item id and toggles its entries in place before refreshing
	 * adapter.
	 */
	ArrayList<SubscribePlatformVo> platforms;

    /**
     * Platforms in the order they were ticked; joinPlatformCodes builds platformCode in this same
     * order.
     */
    private ArrayList<SubscribePlatformVo> selectedPlatforms;

    private Button nextButton;
    /**
     * Stays empty until at least one platform is ticked, and the next button refuses to advance
     * while it is empty.
     */
    private String platformCode;
    SubscribePlatformAdapter adapter;

    /**
     * Kept so onDestroy can unregister the same instance; the null check there skips unregistering
     * when nothing is held.
     */
    private BroadcastReceiver networkReceiver;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guideone);
        platformCode = "";
        fragmentManager = getSupportFragmentManager();
        registerConnectivityReceiver();

        new UpdateChecker().checkUpdate(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Runs on every start, so returning to this screen checks the guide flag again.
        redirectOrLoadPlatforms();
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if(networkReceiver != null){
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.onDestroy();
    }

    private void registerConnectivityReceiver(){
        if(networkReceiver == null){
            networkReceiver = new NetworkChangeReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Listens for CONNECTIVITY_ACTION broadcasts; paired with unregisterReceiver in onDestroy.
        this.registerReceiver(networkReceiver, filter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;

        // Back is consumed and opens an exit confirmation instead of closing; menu is consumed
        // with no action; every other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	MessageDialogFragment dialog = MessageDialogFragment.newInstance("是否确认退出?");
            dialog.showIfActive(fragmentManager, "close", this);
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {

        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 根据设置跳转主页面，否则加载平台列表
     */
    private void redirectOrLoadPlatforms(){
        // Once the guide has been shown, it is skipped: the main tabs open with subscirbe_type 4,
        // and finish keeps back from returning here.
        if(AppPreferences.getInstance(this).isGuideShown()){
            Intent intent = new Intent(this, TabMainActivity.class);
            intent.putExtra("subscirbe_type", 4);
            this.startActivity(intent);
            finish();
        }else{
            if(selectedPlatforms == null){
                selectedPlatforms = new ArrayList<SubscribePlatformVo>();
            }
            if(allPlatforms == null){
                allPlatforms  = new ArrayList<SubscribePlatformVo>();
            }
            if(platforms == null){
                platforms = new ArrayList<SubscribePlatformVo>();
            }
            // Fetches only while the list is still empty, so a restart after the list has been
            // filled does not repeat the request.
            if(allPlatforms == null || allPlatforms.size() <= 0){
                requestAllPlatforms();
            }
        }
    }

    /**
     * 加载所有平台
     */
    public void requestAllPlatforms() {
        // The loading dialog is shown before sending; the response is parsed as
        // SubscribePlatformVo and handed to GuideOnePlatformCallback along with this activity.
        LoadingDialogHelper.showLoading(this, null);
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("mobile/login/getAllPlatform");
        requestVo.type = "post";
        requestVo.context = getContext();
        requestVo.obj = SubscribePlatformVo.class;

        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("deviceID", AppHelper.getDeviceId());

        RequestDispatcher.send(requestVo, new GuideOnePlatformCallback(this, getContext()), getHandler());
    }

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		listView = (ListView) findViewById(R.id.listview);
		nextButton = (Button) findViewById(R.id.btn_next);
	}

	@Override
	protected void initListener() {
		nextButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
        case R.id.btn_next://下一步
            // Checks the joined string rather than the button colour; an empty string means no
            // platform is ticked.
            if (StringUtil.isEmpty(platformCode)) {
                Toast.makeText(this, "请选择平台", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, GuideTwoActivity.class);
                intent.putExtra("platform_code", platformCode);
                this.startActivity(intent);
                finish();
            }
		break;
		default:
		break;
		}
	}
	
	@Override
	protected void initState() {
		
	}

    /**
     * Joins the codes of selectedPlatforms with commas in selection order. For codes 3 then 7, the
     * first pass sets "3" and the second gives "3,7". A null or empty selection yields an empty
     * string.
     */
    private String joinPlatformCodes(){
        String platCode = "";
        if(selectedPlatforms != null){
            for(int i = 0; i < selectedPlatforms.size(); i++){
                if(i == 0){
                    platCode = selectedPlatforms.get(i).getPlarformCode() + "";
                }else{
                    platCode += "," + selectedPlatforms.get(i).getPlarformCode();
                }
            }
        }
        AppLogger.debug("GuideOneActivity", "platformCode-->" + platCode);
        return platCode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item id, not the position, selects the entry in platforms.
        int rowId = (int)id;
        AppLogger.debug("GuideOneActivity", "listview view.getHeght-->" + view.getHeight());
        if(platforms != null){
            AppLogger.info("GuideOneActivity", "ListView onItemClick:position-->" + position + ":index-->" + rowId);
            SubscribePlatformVo platform = platforms.get(rowId);
            // Toggles the entry: the flag is written as 0 or 1, and the same object is removed
            // from or appended to selectedPlatforms so both stay in step.
            if(platform.getIsSubscribed()){
                platforms.get(rowId).setIsSubscribed(0);
                selectedPlatforms.remove(platform);
            }else{
                platforms.get(rowId).setIsSubscribed(1);
                selectedPlatforms.add(platform);
            }

            adapter.notifyDataSetChanged();
            // Recomputed after each toggle. An empty result greys the button and warns that every
            // platform was cleared; otherwise the button turns blue.
            platformCode = joinPlatformCodes();
            if(StringUtil.isEmpty(platformCode)){
                nextButton.setBackgroundResource(R.drawable.btn_bg_grey);
                Toast.makeText(this, "您已经取消了所有平台", Toast.LENGTH_SHORT).show();
            }else{
                nextButton.setBackgroundResource(R.drawable.btn_bg_blue);
            }
        }
    }

}
