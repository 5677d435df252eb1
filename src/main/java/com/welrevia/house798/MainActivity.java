/*
 * Hosts a five-tab home screen in which each tab is a WebFragment showing one page of an estate
 * portal site, and records the device location in the background. onCreate binds the layout and
 * checks location and storage permissions. It then starts an AMap location client, whose listener
 * writes each successful fix into SharedPreferences as a small JSON string. Last, it builds the
 * pager. Tab taps and pager swipes both go through setTabSelected, which repaints the bottom bar
 * so the bar and the visible page stay in step. The location client lives from onCreate until
 * onDestroy, where it is stopped and destroyed.
 */
package com.welrevia.house798;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.welrevia.house798.base.VPager;
import com.welrevia.house798.common.utils.DoubleClickExit;
import com.welrevia.house798.common.utils.ToastUtils;
import com.welrevia.house798.view.WebFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.vPager)
    VPager vPager;
    @BindView(R.id.homeIv)
    ImageView homeIv;
    @BindView(R.id.homeTv)
    TextView homeTv;
    @BindView(R.id.estateIv)
    ImageView estateIv;
    @BindView(R.id.estateTv)
    TextView estateTv;
    @BindView(R.id.discussIv)
    ImageView discussIv;
    @BindView(R.id.discussTv)
    TextView discussTv;
    @BindView(R.id.marketIv)
    ImageView marketIv;
    @BindView(R.id.marketTv)
    TextView marketTv;
    @BindView(R.id.infoIv)
    ImageView infoIv;
    @BindView(R.id.infoTv)
    TextView infoTv;
    /**
     * The five frame layouts are the tap targets of the bottom bar, and their clicks go to
     * onViewClicked.
     */
    @BindView(R.id.homeFl)
    FrameLayout homeFl;
    @BindView(R.id.estateFl)
    FrameLayout estateFl;
    @BindView(R.id.discussFl)
    FrameLayout discussFl;
    @BindView(R.id.marketFl)
    FrameLayout marketFl;
    @BindView(R.id.infoFl)
    FrameLayout infoFl;

    /**
     * Holds the pager pages in tab order: 0 home, 1 estate, 2 discuss, 3 market, 4 info. This
     * order matches the positions used by setTabSelected and onViewClicked. The adapter reads this
     * list directly, so the list must be filled before the adapter is set.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private WebFragment homeFragment;
    private WebFragment estateFragment;
    private WebFragment discussFragment;
    private WebFragment marketFragment;
    private WebFragment infoFragment;
    private VPageAdapter vPageAdapter;

    @BindView(R.id.gLayout)
    GridLayout gLayout;

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView, because the views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
        //权限处理
        int permissionCheck = ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION");
        int permissionCheckFine = ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
        int permissionCheckStorage = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        // If any one of the three permissions is missing, all three are requested together. The
        // answer arrives asynchronously, and onCreate goes on to start location and build the view
        // without waiting for it.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED || permissionCheckFine != PackageManager.PERMISSION_GRANTED || permissionCheckStorage != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
        }
        //初始化定位
        initLocation();
        // initView must run after ButterKnife.bind, since it configures the bound vPager.
        initView();
    }

    //开始定位
    private void startLocation() {
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止定位并销毁client，监听不再持有已结束的Activity
        locationClient.stopLocation();
        // stopLocation comes before onDestroy, so updates halt before the client is torn down.
        locationClient.onDestroy();
    }

    /**
     * Receives every fix from the client. Because the options ask for continuous updates every
     * 2000 ms, this runs about every 2 s, and each successful fix overwrites the one stored
     * before, so only the latest location is kept.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Null fixes and fixes with a non-success error code are ignored, which leaves the
            // last stored location in place.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // The preferences file is named after the package name, so a reader must use
                    // that file name and the key location to get the value back.
                    SharedPreferences sharedPref = MainActivity.this.getSharedPreferences(MainActivity.this.getApplicationContext().getPackageName()
                            , MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // Built by string concatenation with Java's default double formatting. For
                    // example, longitude 116.4 and latitude 39.9 give
                    // {"longitude":116.4,"latitude":39.9}.
                    String locationJson = "{\"longitude\":"+aMapLocation.getLongitude() + ",\"latitude\":" + aMapLocation.getLatitude()+"}";
                    editor.putString("location",locationJson);
                    // commit writes synchronously on the callback's thread, so the value is
                    // persisted by the time it returns.
                    editor.commit();
                }
            }
        }
    };

    //初始化定位
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        // 初始化定位参数
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // startLocation applies locationOption again and then starts continuous updates.
        startLocation();
    }

    //默认的定位参数
    private AMapLocationClientOption getDefaultOption() {
        // Selects continuous high-accuracy mode. With once-location off, the 2000 ms interval
        // gives a fix roughly every 2 s, and the 30000 ms timeout gives each network request up to
        // 30 s.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }

    /**
     * Creates the five pages and then attaches the adapter. The order of the add calls fixes each
     * tab's index.
     */
    private void initView() {
        homeFragment = new WebFragment();
        estateFragment = new WebFragment();
        discussFragment = new WebFragment();
        marketFragment = new WebFragment();
        infoFragment = new WebFragment();
        // The list stores the value that initUrl returns, and its position in the list is the tab
        // position.
        fragments.add(homeFragment.initUrl("http://www.estate-portal.example/source/mobile/index.aspx?tempid=10"));
        fragments.add(estateFragment.initUrl("http://www.estate-portal.example/source/mobile/alist.aspx"));
        fragments.add(discussFragment.initUrl("http://www.estate-portal.example/source/mobile/hourseList.aspx?saleflag=4"));
        fragments.add(marketFragment.initUrl("http://www.estate-portal.example/source/mobile/alist.aspx?cid=17"));
        fragments.add(infoFragment.initUrl("http://www.estate-portal.example/source/mobile/usercenter.aspx"));
        vPageAdapter = new VPageAdapter(getSupportFragmentManager());
        // Keeps two pages ready on each side of the current one. Together with the empty
        // destroyItem in VPageAdapter, this means a page is never removed once it has been
        // created.
        vPager.setOffscreenPageLimit(2);
        vPager.setAdapter(vPageAdapter);
        // Only onPageSelected does work here, so a swipe repaints the bottom bar once the new page
        // has been chosen.
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets all five tabs to their gray, unselected icon and text, then highlights only the tab
     * at position. For example, position 3 gives the market tab the live_select icon and
     * colorDefault text. A position outside 0 to 4 leaves every tab gray.
     */
    private void setTabSelected(int position) {
        homeIv.setImageResource(R.mipmap.home);
        homeTv.setTextColor(getResources().getColor(R.color.text_gray));
        estateIv.setImageResource(R.mipmap.estate);
        estateTv.setTextColor(getResources().getColor(R.color.text_gray));
        discussIv.setImageResource(R.mipmap.discuss);
        discussTv.setTextColor(getResources().getColor(R.color.text_gray));
        marketIv.setImageResource(R.mipmap.live);
        marketTv.setTextColor(getResources().getColor(R.color.text_gray));
        infoIv.setImageResource(R.mipmap.info);
        infoTv.setTextColor(getResources().getColor(R.color.text_gray));
        switch (position) {
            case 0:
                homeIv.setImageResource(R.mipmap.home_select);
                homeTv.setTextColor(getResources().getColor(R.color.colorDefault));
                break;
            case 1:
                estateIv.setImageResource(R.mipmap.estate_select);
                estateTv.setTextColor(getResources().getColor(R.color.colorDefault));
                break;
            case 2:
                discussIv.setImageResource(R.mipmap.discuss_select);
                discussTv.setTextColor(getResources().getColor(R.color.colorDefault));
                break;
            case 3:
                marketIv.setImageResource(R.mipmap.live_select);
                marketTv.setTextColor(getResources().getColor(R.color.colorDefault));
                break;
            case 4:
                infoIv.setImageResource(R.mipmap.info_select);
                infoTv.setTextColor(getResources().getColor(R.color.colorDefault));
                break;
        }
    }

    @OnClick({R.id.homeFl, R.id.estateFl, R.id.discussFl, R.id.marketFl, R.id.infoFl})
    public void onViewClicked(View view) {
        // The bar is repainted before switching, so it is correct even when the tapped page is
        // already showing and the pager reports no page change. Passing false jumps straight to
        // the page without the scroll animation through the pages in between.
        switch (view.getId()) {
            case R.id.homeFl:
                setTabSelected(0);
                vPager.setCurrentItem(0, false);
                break;
            case R.id.estateFl:
                setTabSelected(1);
                vPager.setCurrentItem(1, false);
                break;
            case R.id.discussFl:
                setTabSelected(2);
                vPager.setCurrentItem(2, false);
                break;
            case R.id.marketFl:
                setTabSelected(3);
                vPager.setCurrentItem(3, false);
                break;
            case R.id.infoFl:
                setTabSelected(4);
                vPager.setCurrentItem(4, false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When DoubleClickExit.check returns true, a short exit toast is shown and the activity
        // stays open. Otherwise the activity finishes.
        if (DoubleClickExit.check()) {
            ToastUtils.showShort(getString(R.string.exit));
        } else {
            this.finish();
        }
    }

    /**
     * Serves the prebuilt fragments list to the pager instead of creating new fragments, so
     * getItem and getCount both follow that list.
     */
    class VPageAdapter extends FragmentStatePagerAdapter {

        public VPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance every time the pager asks for this position. Positions run
            // from 0 to getCount() minus 1.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Passes straight to the base class, which attaches the fragment for this position or
            // reuses it.
            return super.instantiateItem(container, position);
        }

        /**
         * Left empty so the base class never removes a fragment when its page leaves the offscreen
         * range. Every page therefore stays attached, with its web content, once it has been
         * created.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 页面不销毁
        }
    }
}
