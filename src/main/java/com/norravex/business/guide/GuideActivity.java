/*
 * Shows a three-page introduction in a ViewPager, picking user or doctor images via
 * BaseApp.isUserApp. The scroll callback keeps the three indicator dots in step and shows the skip
 * and start controls only on the last page. goNext leaves the guide only from the last page: the
 * skip button, the start button, or a drag on the last page that ends without any settling scroll
 * all lead there. It then opens a login or home route chosen by the current app id. Reflection
 * fetches the pager's edge-effect objects so the overscroll glow can be suppressed during
 * scrolling.
 */
package com.norravex.business.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norravex.R;
import com.norravex.base.activity.BaseExpandActivity;
import com.norravex.base.adapter.BaseViewPagerAdapter;
import com.norravex.kits.BaseApp;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/common/guide")
public class GuideActivity extends BaseExpandActivity {

    private ViewPager viewPager;
    private List<View> viewList = new ArrayList<>();
    private ImageView indicator1, indicator2, indicator3;
    private TextView tvSkip;
    private Button btnExpressNow;
    /**
     * Reset to false when a drag starts and set to true on settling or idle, so it stays false
     * only when a drag ends with no page movement.
     */
    boolean misScrolled = false;
    private EdgeEffectCompat leftEdge;
    private EdgeEffectCompat rightEdge;

    private void goNext() {
        // On pages other than the last this does nothing, so the idle-state listener can call it
        // freely.
        boolean isLast = viewPager.getCurrentItem() == (viewPager.getAdapter().getCount() - 1);
        if (isLast) {
            String appId = BaseApp.CURRENT_APP_ID;
            ARouter.getInstance()
                    .build("com.briverix.family".equals(appId) ? "/user/home" : "/doctor/login")
                    .navigation();
            // The guide closes one second after navigation is requested, not at the same moment.
            Observable.timer(1, TimeUnit.SECONDS)
                    .subscribe(aLong -> finish());
        }
    }

    private void initData() {
        for (int i = 0; i < 3; i++) {
            View view = null;
            ImageView image = null;
            switch (i) {
                case 0:
                    // Inflating with the pager as parent but without attaching gives the page
                    // layout params from the parent; the adapter adds it later.
                    view = LayoutInflater.from(this).inflate(R.layout.view_guide_1, viewPager, false);
                    image = (ImageView) view.findViewById(R.id.guide_img);
                    image.setImageResource(BaseApp.isUserApp() ? R.mipmap.user_page_guide_1 : R.mipmap.doctor_page_guide_1);
                    break;
                case 1:
                    view = LayoutInflater.from(this).inflate(R.layout.view_guide_2, viewPager, false);
                    image = (ImageView) view.findViewById(R.id.guide_img);
                    image.setImageResource(BaseApp.isUserApp() ? R.mipmap.user_page_guide_2 : R.mipmap.doctor_page_guide_2);
                    break;
                case 2:
                    view = LayoutInflater.from(this).inflate(R.layout.view_guide_3, viewPager, false);
                    image = (ImageView) view.findViewById(R.id.guide_img);
                    image.setImageResource(BaseApp.isUserApp() ? R.mipmap.user_page_guide_3 : R.mipmap.doctor_page_guide_3);
                    break;
            }
            viewList.add(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        indicator1 = (ImageView) findViewById(R.id.guide_circle_1);
        indicator2 = (ImageView) findViewById(R.id.guide_circle_2);
        indicator3 = (ImageView) findViewById(R.id.guide_circle_3);
        tvSkip = (TextView) findViewById(R.id.guide_skip);
        btnExpressNow = (Button) findViewById(R.id.btn_express_now);


        tvSkip.setOnClickListener(v -> goNext());
        btnExpressNow.setOnClickListener(v -> goNext());

        // Both controls start hidden; onPageScrolled shows them only when position 2 is reached.
        tvSkip.setVisibility(View.GONE);
        btnExpressNow.setVisibility(View.GONE);
        viewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        initData();
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(viewList);
        viewPager.setAdapter(adapter);
        // 通过反射取得边缘效果对象，用于去掉滑动到两端时的阴影
        try {
        // These are private ViewPager fields; if lookup or access fails the exception is caught
        // and both edges stay null, which turns off the glow suppression below.
        Field leftField = viewPager.getClass().getDeclaredField("mLeftEdge");
        Field rightField = viewPager.getClass().getDeclaredField("mRightEdge");
            if (leftField != null&&rightField!=null) {
                leftField.setAccessible(true);
                rightField.setAccessible(true);
                leftEdge = (EdgeEffectCompat) leftField.get(viewPager);
                rightEdge = (EdgeEffectCompat) rightField.get(viewPager);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Finishing and zeroing both edges on every scroll callback stops any glow from
                // being drawn at either end.
                if (leftEdge != null && rightEdge != null){
                    leftEdge.finish();
                    rightEdge.finish();
                    leftEdge.setSize(0,0);
                    rightEdge.setSize(0,0);
                }
                // position is the leftmost visible page, so dragging back from the last page
                // already reports 1 and hides the controls before the page changes.
                if (position == 0) {
                    indicator1.setSelected(true);
                    indicator2.setSelected(false);
                    indicator3.setSelected(false);
                    tvSkip.setVisibility(View.GONE);
                    btnExpressNow.setVisibility(View.GONE);
                } else if (position == 1) {
                    indicator1.setSelected(false);
                    indicator2.setSelected(true);
                    indicator3.setSelected(false);
                    tvSkip.setVisibility(View.GONE);
                    btnExpressNow.setVisibility(View.GONE);
                } else if (position == 2) {
                    indicator1.setSelected(false);
                    indicator2.setSelected(false);
                    indicator3.setSelected(true);
                    tvSkip.setVisibility(View.VISIBLE);
                    btnExpressNow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // The idle case has no break and falls into settling, so misScrolled becomes true
                // after every idle check; a later idle cannot fire again until a new drag resets
                // it. For example: a drag on the last page toward a missing next page gives
                // DRAGGING (false), then IDLE with false, so goNext leaves the guide.
                switch (i) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        //缓慢滑动到最后一页的时候不方便切换页面，所以就用这个方法监听什么时候手指离开了屏幕，如果离开屏幕的时候是最后一页的话就结束引导页
                        //拖动之后没有发生滚动时，misScrolled 为 false
                        if (!misScrolled) {
                            goNext();
                        }
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        misScrolled = false;
                        break;
                }
            }
        });

    }
}
