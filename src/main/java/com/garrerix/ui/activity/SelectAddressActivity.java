/*
 * Lets the user pick an address from AMap POI search results, reports the choice through EventBus
 * and closes the screen. initView builds a list whose position 0 is drawn as a "no address" row,
 * then starts a one-shot location fix. Each successful fix stores the latitude, longitude and city
 * code and calls doSearchDLQuery, which runs either a nearby search within 10 km or a keyword
 * search limited to the city. onPoiSearched turns each page of POI items into
 * LocationAddressEntity rows and hands them to loadSuccess, which replaces or appends rows
 * depending on the refresh layout's state. Pull-to-refresh, load-more, the reload button and the
 * keyboard search action all set mIsKey and mKey from the text field before searching, and they
 * share currentPage as the page cursor.
 */
package com.garrerix.ui.activity;

import android.widget.TextView;
import android.view.KeyEvent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.garrerix.R;
import com.garrerix.entity.LocationAddressEntity;
import com.garrerix.event.BusinessSelectAddressEvent;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.TitleBarUtils;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own POI search callback, so doSearchDLQuery registers this activity on every new
 * PoiSearch it creates.
 */
public class SelectAddressActivity extends BaseMvpActivity
        implements PoiSearch.OnPoiSearchListener {


    /**
     * Backing list layout is a blank placeholder entity at index 0 followed by result rows; every
     * replace path in loadSuccess re-adds the placeholder before adding results.
     */
    private RecyclerCommonAdapter<LocationAddressEntity> mListAdapter;
    private EditText et_key;
    private RecyclerView recycler;
    private MySmartRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    /**
     * Holds only the batch most recently passed to loadSuccess, not the whole list shown.
     */
    private List<LocationAddressEntity> page;

    @Override
    public int getLayout() {
        return R.layout.activity_select_address;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created; all loading runs through the SDK callbacks in this class.
        return null;
    }

    //声明 AMapLocationClient 类对象，一般为全局变量
    public AMapLocationClient mLocationClient = null;
    //声明 AMapLocationClientOption 对象，一般为全局变量
    public AMapLocationClientOption mLocationOption = null;
    private PoiResult poiResult; // poi返回的结果
    /**
     * Kept so onPoiSearched can drop responses that belong to an older query.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private String mKey = "";
    /**
     * Page cursor for the search: set to 0 by refresh, reload and each location fix, raised by
     * load-more, and lowered again when a load-more fails.
     */
    private int currentPage = 0;
    // 是否按关键字搜索
    private boolean mIsKey;
    // 上一次加载是否为首页加载
    private boolean mIsLoad;
    /**
     * Latitude and longitude of the last successful fix; they are the centre of the nearby search
     * bound.
     */
    private double lat;
    private double lon;
    /**
     * Empty when the fix carried no city code; it is passed as the search city either way.
     */
    private String cityCode;

    /**
     * 初始化自定义定位配置
     */
    private AMapLocationClientOption getDefaultOption() {
        // Asks for a single high-accuracy fix with reverse-geocoded address, so the listener
        // normally fires once per startLocation call.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // Hight_Accuracy(高精度定位模式)，Battery_Saving(低功耗定位模式)，Device_Sensors(仅设备传感器，不支持室内环境的定位)
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 可选，设置是否gps优先，只在高精度模式下有效
        mOption.setGpsFirst(false);
        // 可选，设置网络请求超时时间
        mOption.setHttpTimeOut(30000);
        // 可选，设置定位间隔
        mOption.setInterval(2000);
        // 可选，设置是否返回逆地理地址信息
        mOption.setNeedAddress(true);
        // 可选，设置是否单次定位
        mOption.setOnceLocation(true);
        // 可选，设置是否等待设备wifi刷新
        mOption.setOnceLocationLatest(false);
        // 可选，设置网络定位使用的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 可选，设置是否使用传感器
        mOption.setSensorEnable(false);
        // 可选，设置是否开启wifi扫描
        mOption.setWifiScan(true);
        // 可选，设置是否使用缓存定位
        mOption.setLocationCacheEnable(true);
        // 可选，设置逆地址信息的语言
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_key = findViewById(R.id.et_key);
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        initRefresh();
        // The reload button on the error or empty view reruns the search from page 0 with the
        // current text.
        loadingLayout.setOnReloadListener(this::reloadSearch);
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        // Two view types: position 0 uses the adapter's own item layout (type 1), every other
        // position uses item_b_address (type 2).
        mListAdapter = new RecyclerCommonAdapter<LocationAddressEntity>(this, R.layout.item_select_address, new ArrayList<>()) {

            @Override
            public int getItemViewType(int position) {
                if (position == 0) {
                    return 1;
                }
                return 2;
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 1) {
                    return super.onCreateViewHolder(parent, viewType);
                }
                return setLayoutId(parent, viewType, R.layout.item_b_address);
            }

            @Override
            public void convert(RecyclerViewHolder holder, LocationAddressEntity item, int position) {
                // The type is taken from the position again, so the placeholder entity at index 0
                // is never bound as an address.
                int viewType = getItemViewType(position);
                if (viewType == 1) {
                    holder.setText(R.id.tv_tile, getString(com.garrerix.iresource.R.string.no_address));
                    holder.setOnClickListener(R.id.cl_layout, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            finish();
                            // Four empty strings tell subscribers that no address was chosen.
                            EventBus.getDefault().post(new BusinessSelectAddressEvent("", "", "", ""));
                        }
                    });
                } else {
                    holder.setText(R.id.tv_address_title, item.getTitle());
                    holder.setText(R.id.tv_text, item.getText());
                    holder.setOnClickListener(R.id.cl_layout, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            finish();
                            // Sends the strings built in onPoiSearched, so the latitude and
                            // longitude arrive as text.
                            EventBus.getDefault().post(new BusinessSelectAddressEvent(item.getLat(), item.getLon(), item.getTitle(), item.getCity()));
                        }
                    });
                }
            }
        };
        recycler.setAdapter(mListAdapter);
        // Seeds the placeholder so the "no address" row is shown before any fix or search result
        // arrives.
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().add(new LocationAddressEntity("", "", "", "", ""));
        mListAdapter.notifyDataSetChanged();
        // Only the search action is handled, and returning true consumes it. When CommonCalls.isTextEmpty(et_key)
        // holds, the screen falls back to nearby mode and ignores the old mKey.
        et_key.setOnEditorActionListener(this::onSearchEditorAction);
        // Started last because the location listener updates loadingLayout and calls
        // doSearchDLQuery, both of which need the views and adapter set up above.
        initLocation();
    }

    private void initLocation() {
        //隐私合规设置
        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
        // The privacy flags are set before the client is built, since the AMap location SDK
        // expects privacy consent to be recorded before a client is constructed.
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);

        // The client constructor declares Exception; if it fails, no fix is requested and the list
        // keeps only the placeholder row.
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //初始化定位参数
            mLocationOption = getDefaultOption();
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            //启动定位
            mLocationClient.startLocation();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = aMapLocation -> {
        //解析定位结果
        Log.e("SelectAddressActivity", "定位：" + aMapLocation.getLatitude() + aMapLocation.getLongitude());
        // Each successful fix restarts the nearby search at page 0 using the new coordinates and
        // city code.
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            // On the first fix mIsKey is still false, so the search that follows is the nearby
            // one.
            loadingLayout.setStatus(LoadingLayout.LOADING);
            lat = aMapLocation.getLatitude();//获取纬度
            lon = aMapLocation.getLongitude();//获取经度
            // A missing city code becomes "" rather than null before it is passed to the query.
            cityCode = TextUtils.isEmpty(aMapLocation.getCityCode()) ? "" : aMapLocation.getCityCode();
            currentPage = 0;
            doSearchDLQuery();
        } else {
            //定位失败
            Log.d("ceshi", "faild to located" + aMapLocation.getErrorCode() + ":" + aMapLocation.getErrorInfo());
        }
    };

    /**
     * 开始搜索
     */
    public void doSearchDLQuery() {
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        // 第三个参数表示poi搜索区域
        if (mIsKey) {
            // Both forms pass cityCode with setCityLimit(true); the keyword form uses mKey and the
            // nearby form an empty keyword.
            query = new PoiSearch.Query(mKey, "", cityCode);
        } else {
            query = new PoiSearch.Query("", "", cityCode);
        }
        // Twenty items per page; currentPage picks which page the SDK returns.
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码
        query.setCityLimit(true);
        try {
            // A new PoiSearch is built on every call; only the nearby form is restricted to a
            // 10000 m circle around lat/lon.
            poiSearch = new PoiSearch(this, query);
            if (!mIsKey) {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 10000));
            }
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // The response arrives asynchronously in onPoiSearched on this activity.
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Drops stale replies, for example a nearby page that arrives after a keyword
                // search has replaced query.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<LocationAddressEntity> listData = new ArrayList<>();
                    List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    List<String> suggestionKeywords = poiResult
                            .getSearchSuggestionKeywords();// 当搜索不到poiitem数据时，会返回有关键字的建议

                    // An empty page during load-more ends paging with the no-more-data footer and
                    // keeps the rows. Otherwise it finishes the refresh and sets the empty state
                    // directly, without going through loadSuccess.
                    if (!poiItems.isEmpty()) {
                        for (PoiItem poiItem : poiItems) {
                            LatLonPoint point = poiItem.getLatLonPoint();
                            // These locals shadow the lat/lon fields; they are the POI's own
                            // coordinates as text.
                            String lat = String.valueOf(point.getLatitude());
                            String lon = String.valueOf(point.getLongitude());
                            String title = poiItem.getTitle();
                            // Address text is province, city, district and snippet joined without
                            // separators: for province "P", city "C", district "D" and snippet "S"
                            // the text is "PCDS".
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append(TextUtils.isEmpty(poiItem.getProvinceName()) ? "" : poiItem.getProvinceName());//省份
                            stringBuffer.append(TextUtils.isEmpty(poiItem.getCityName()) ? "" : poiItem.getCityName());            //城市
                            stringBuffer.append(TextUtils.isEmpty(poiItem.getAdName()) ? "" : poiItem.getAdName());                          //区
                            // When the snippet equals the district name it is skipped, so the same
                            // example with snippet "D" gives "PCD" instead of "PCDD".
                            if (!poiItem.getAdName().equals(poiItem.getSnippet())) {
                                stringBuffer.append(TextUtils.isEmpty(poiItem.getSnippet()) ? "" : poiItem.getSnippet());                 //详细地址
                            }
                            String text = stringBuffer.toString();
                            // City stays "" when the POI has no city name.
                            String city = "";
                            if (!TextUtils.isEmpty(poiItem.getCityName())) {
                                city = poiItem.getCityName();
                            }
                            listData.add(new LocationAddressEntity(lat, lon, title, text, city));
                        }
                        // listData is never empty here, so loadSuccess always takes its replace or
                        // append path from this call.
                        loadSuccess(listData);
                    } else if (refreshLayout.getState() == RefreshState.Loading) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishRefresh(true);
                        loadingLayout.setStatus(LoadingLayout.EMPTY);
                        loadingLayout.setEmptyText(getString(com.garrerix.iresource.R.string.no_data));
                    }
                }
            } else {
                // A successful code with no result or no query shows the empty state.
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(getString(com.garrerix.iresource.R.string.no_data));
            }
        } else {
            // Any non-success code shows the error state. The message depends on NetworkUtils.isConnected().
            if (refreshLayout.getState() == RefreshState.Loading) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page: a failed page 2 sets the cursor back to 1, and the next load-more requests
                // 2 again.
                currentPage--;
                refreshLayout.finishLoadMore(false);
            } else {
                refreshLayout.finishRefresh(false);
            }
            loadingLayout.setStatus(LoadingLayout.ERROR);
            // The error text tells a lost connection apart from any other failure.
            if (!NetworkUtils.isConnected()) {
                loadingLayout.setErrorText("无法连接到网络");
            } else {
                loadingLayout.setErrorText("加载失败，请重试");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is stopped, destroyed and cleared only if initLocation managed to create it.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    @Override
    public void setTitleBar() {
        TitleBarUtils.titleLeftSetting(titleBar, getString(com.garrerix.iresource.R.string.address), getString(com.garrerix.iresource.R.string.cancel), 16, null, ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
    }

    private void initRefresh() {
        initBaseRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The text field is read again on each page, so mIsKey and mKey follow whatever
                // the field holds when the page is requested.
                currentPage++;
                if (TextUtils.isEmpty(et_key.getText().toString())) {
                    mIsKey = false;
                } else {
                    mIsKey = true;
                    mKey = et_key.getText().toString();
                }
                doSearchDLQuery();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at the first page, and loadSuccess then sees the Refreshing
                // state and replaces the list.
                currentPage = 0;
                if (TextUtils.isEmpty(et_key.getText().toString())) {
                    mIsKey = false;
                } else {
                    loadingLayout.setStatus(LoadingLayout.LOADING);
                    mIsKey = true;
                    mKey = et_key.getText().toString();
                }
                doSearchDLQuery();
            }
        });
    }

    /**
     * Places a page of rows according to the refresh layout's state: Refreshing or idle replaces
     * the list behind the placeholder, Loading appends. A null list shows the error state.
     */
    public void loadSuccess(List<LocationAddressEntity> data) {
        if (data != null) {
            // mIsLoad records whether the last placement replaced the list (true) or appended
            // (false); an empty page after a replace shows the empty state.
            if (mIsLoad && data.size() <= 0) {
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(getString(com.garrerix.iresource.R.string.no_data));
            } else {
                page = data;
                // Any loading, empty or error status is switched to 0.
                if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
                    loadingLayout.setStatus(LoadingLayout.SUCCESS);
                }
                // Refreshing: the refresh is finished and the list is rebuilt as placeholder plus
                // this page.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    mIsLoad = true;
                    refreshLayout.finishRefresh(true);
                    mListAdapter.getDatas().clear();
                    mListAdapter.getDatas().add(new LocationAddressEntity("", "", "", "", ""));
                    mListAdapter.getDatas().addAll(page);
                    mListAdapter.notifyDataSetChanged();
                } else {
                    // Loading: rows are appended, and an empty page ends paging with the
                    // no-more-data footer.
                    if (refreshLayout.getState() == RefreshState.Loading) {
                        mIsLoad = false;
                        mListAdapter.getDatas().addAll(page);
                        mListAdapter.notifyDataSetChanged();
                        if (page.size() <= 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                    } else {
                        // Neither refreshing nor loading, as after a location fix, a keyboard
                        // search or a reload: the list is rebuilt the same way as a refresh.
                        mIsLoad = true;
                        refreshLayout.finishRefresh(true);
                        mListAdapter.getDatas().clear();
                        mListAdapter.getDatas().add(new LocationAddressEntity("", "", "", "", ""));
                        mListAdapter.getDatas().addAll(page);
                        mListAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Same network-dependent error text as a failed search in onPoiSearched.
            loadingLayout.setStatus(LoadingLayout.ERROR);
            if (!NetworkUtils.isConnected()) {
                loadingLayout.setErrorText("无法连接到网络");
            } else {
                loadingLayout.setErrorText("加载失败，请重试");
            }
        }
    }

    /**
     * Reload handler for loadingLayout; it resets to page 0 and picks nearby or keyword mode from
     * the field.
     */
    void reloadSearch(View v) {
        currentPage = 0;
        if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(et_key)) {
            mIsKey = false;
        } else {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mIsKey = true;
            mKey = et_key.getText().toString();
        }
        doSearchDLQuery();
    }

    /**
     * Editor-action handler for et_key; it hides the keyboard, then searches with the mode picked
     * from the field.
     */
    boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(et_key);
            if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(et_key)) {
                mIsKey = false;
            } else {
                loadingLayout.setStatus(LoadingLayout.LOADING);
                mIsKey = true;
                mKey = et_key.getText().toString();
            }
            doSearchDLQuery();
            return true;
        }
        return false;
    }

}
