/*
 * Second step of a guide: shows three fixed rate options, lets the user toggle any of them, and
 * keeps the chosen codes in rateCode through SubscribeCodeUtil. The platform code arrives in the
 * launching intent. The next button forwards that platform code together with rateCode to
 * GuideThreeActivity, but only once rateCode is non-empty. The helpers called in onCreate read
 * view fields that initData assigns, so they must run after those lookups.
 */
package com.velvono.wangdaitao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.velvono.wangdaitao.BaseActivity;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.adapter.SubscribeRateAdapter;
import com.velvono.wangdaitao.common.CouponTypes;
import com.velvono.wangdaitao.common.StringUtil;
import com.velvono.wangdaitao.fragment.MessageDialogFragment;
import com.velvono.wangdaitao.util.SubscribeCodeUtil;
import com.velvono.wangdaitao.vo.SubscribeRateVo;

import java.util.ArrayList;

public class GuideTwoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private String platformCode;
    private String rateCode;
    private ListView listView;
    private Button nextButton;
    private Button guide1Button;
    private Button guide2Button;
    private Button guide3Button;
    private ImageView guideImage1;
    private ImageView guideImage2;
    private ImageView guideImage3;
    private ImageView line1Image;
    private ImageView line2Image;
    private FragmentManager fragmentManager;

    private ArrayList<SubscribeRateVo> rateList;
    private SubscribeRateAdapter rateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that any view lookup made during the base
        // setup finds the views of this layout.
        setContentView(R.layout.activity_guidetwo);
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // These three calls come after super.onCreate because initGuideViews and initRateList
        // dereference listView and the guide views, and those fields are only filled in initData.
        initGuideViews();
        initAll();
        initRateList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back does not leave directly: it shows a confirmation dialog tagged "close", and
                // returning true consumes the key.
                MessageDialogFragment.newInstance("是否确认退出?").showIfActive(fragmentManager, "close", this);
                handled = true;
                break;
            // The menu key is consumed with no action, so the default menu handling never runs.
            case KeyEvent.KEYCODE_MENU:
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;

        }
        return handled;
    }

    private void initAll() {
        Intent intent = this.getIntent();
        // Without an intent, platformCode stays null and is forwarded as null by the next button.
        if (intent != null)
            platformCode = intent.getStringExtra("platform_code");
        // An empty rateCode means nothing is selected; handleClick and onItemClick both test for
        // this.
        rateCode = "";
    }

    private void initRateList() {
        rateList = new ArrayList<SubscribeRateVo>();

        // Builds rows for rate codes 2, 3 and 4 in that order, each labelled through
        // CouponTypes.DiscountRate.fromCode, unselected and not loading; list positions 0 to 2 map
        // to those codes.
        SubscribeRateVo subscribeRateVo = new SubscribeRateVo();
        subscribeRateVo.setYearRateCode(2);
        subscribeRateVo.setIsSubscribed(false);
        subscribeRateVo.setYearRateName(CouponTypes.DiscountRate.fromCode(2).getLabel());
        subscribeRateVo.setIsLoading(false);
        rateList.add(subscribeRateVo);

        subscribeRateVo = new SubscribeRateVo();
        subscribeRateVo.setYearRateCode(3);
        subscribeRateVo.setIsSubscribed(false);
        subscribeRateVo.setYearRateName(CouponTypes.DiscountRate.fromCode(3).getLabel());
        subscribeRateVo.setIsLoading(false);
        rateList.add(subscribeRateVo);

        subscribeRateVo = new SubscribeRateVo();
        subscribeRateVo.setYearRateCode(4);
        subscribeRateVo.setIsSubscribed(false);
        subscribeRateVo.setYearRateName(CouponTypes.DiscountRate.fromCode(4).getLabel());
        subscribeRateVo.setIsLoading(false);
        rateList.add(subscribeRateVo);

        // The adapter shares rateList, so onItemClick can change items in place and then only
        // needs notifyDataSetChanged.
        this.rateAdapter = new SubscribeRateAdapter(GuideTwoActivity.this, rateList);
        listView.setAdapter(this.rateAdapter);
    }

    private void initGuideViews() {
        // Sets the guide indicator for this step: the first button's text is cleared and its image
        // shown, the second button takes the same background, and the two connector lines get
        // their images.
        guide1Button.setText("");
        guide1Button.setBackgroundResource(R.drawable.bg_guide_o);
        guideImage1.setVisibility(View.VISIBLE);

        guide2Button.setBackgroundResource(R.drawable.bg_guide_o);
        line1Image.setImageResource(R.drawable.bg_guide_line3);
        line2Image.setImageResource(R.drawable.bg_guide_line1);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        listView = (ListView) findViewById(R.id.listview);
        nextButton = (Button) findViewById(R.id.btn_next);
        guide1Button = (Button) findViewById(R.id.btn_guide1);
        guide2Button = (Button) findViewById(R.id.btn_guide2);
        guide3Button = (Button) findViewById(R.id.btn_guide3);

        guideImage1 = (ImageView) findViewById(R.id.image_guide1);
        guideImage2 = (ImageView) findViewById(R.id.image_guide2);
        guideImage3 = (ImageView) findViewById(R.id.image_guide3);

        line1Image = (ImageView) findViewById(R.id.line1);
        line2Image = (ImageView) findViewById(R.id.line2);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Blocks advancing until at least one rate has been chosen and shows a toast
                // instead.
                if (StringUtil.isEmpty(rateCode))
                    Toast.makeText(this, "请选择年化收益率", Toast.LENGTH_SHORT).show();
                else {
                    Intent intent = new Intent(GuideTwoActivity.this, GuideThreeActivity.class);
                    intent.putExtra("platform_code", platformCode);
                    intent.putExtra("rate_code", rateCode);
                    startActivity(intent);
                    // Finishing removes this step from the back stack, so back from the next step
                    // does not return here.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the tapped row: a selected row has its code removed from rateCode, and an
        // unselected row has it added. The row flag and rateCode are changed together so the two
        // stay in step.
        if (rateList.get(position).getIsSubscribed()) {
            rateCode = SubscribeCodeUtil.getInstance().removeCode(rateCode, rateList.get(position).getYearRateCode());
            rateList.get(position).setIsSubscribed(false);
        } else {
            rateCode = SubscribeCodeUtil.getInstance().addCode(rateCode, rateList.get(position).getYearRateCode());
            rateList.get(position).setIsSubscribed(true);
        }
        // After redrawing the rows, the next button turns grey when nothing is selected and blue
        // otherwise; this is only a visual cue, since handleClick does its own empty check.
        rateAdapter.notifyDataSetChanged();
        if (StringUtil.isEmpty(rateCode))
            nextButton.setBackgroundResource(R.drawable.btn_bg_grey);
        else
            nextButton.setBackgroundResource(R.drawable.btn_bg_blue);
    }
}
