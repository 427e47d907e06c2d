/*
 * Parses a JSON array of provinces into position-aligned lists that back a three-level options
 * picker. Each province holds cities, and each city holds districts. The same instance also builds
 * one-level pickers for sex and for interest-rate type. A single shared instance keeps the parsed
 * lists, the built picker views and the listeners between calls. loadingCityData has to fill the
 * lists before showCityPickerView or getSelectCodeList can find anything, and parse outcomes reach
 * the PickerViewCityListener as messages through mHandler. Choices go back to the click listeners
 * as names, codes or indexes, and endPickerView drops the lists, pickers and city listeners so the
 * next use starts over.
 */
package com.garrerix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.czt.mp3recorder.util.LogUtils;
import com.dalrivia.module.ibase.R;
import com.google.gson.Gson;
import com.garrerix.entity.user.ChildrenBean;
import com.garrerix.entity.user.CityBean;
import com.garrerix.entity.user.JsonBean;
import com.belratro.common.base.ForeOfflineUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PickerViewUtil {

  /**
   * 异步线程加载数据
   */
  private static final int MSG_LOAD_DATA = 0x0001;

  /**
   * 加载数据成功
   */
  private static final int MSG_LOAD_SUCCESS = 0x0002;

  /**
   * 加载数据失败
   */
  private static final int MSG_LOAD_FAILED = 0x0003;

  /**
   * Volatile so that the double-checked lazy creation in getPickerViewUtil cannot hand another
   * thread a reference before construction has finished.
   */
  private static volatile PickerViewUtil mPickerViewUtil;

  /**
   * Creates the instance on the first call. The second null check inside the lock stops two racing
   * callers from both constructing one.
   */
  public static PickerViewUtil getPickerViewUtil() {
    if (mPickerViewUtil == null) {
      synchronized (ForeOfflineUtils.class) {
        if (mPickerViewUtil == null) {
          mPickerViewUtil = new PickerViewUtil();
        }
      }
    }
    return mPickerViewUtil;
  }

  /**
   * Set true only when MSG_LOAD_SUCCESS is handled or through setCityLoaded, and reset by
   * endPickerView. Callers read it through isCityLoad to decide whether the lists need loading.
   */
  private boolean isCityLoaded = false;

  private PickerViewCityListener mPickerViewCityListener;
  private PickerViewCityClickListener mPickerViewCityClickListener;
  private PickerViewSexClickListener mPickerViewSexClickListener;

  /**
   * Built once by showCityPickerView and reused by later calls until endPickerView nulls it.
   */
  private OptionsPickerView mPvOptions;
  /**
   * Shared by showSexPickerView and showRatePickerView. Whichever method builds it first keeps its
   * own items and listener, and the other method then reuses that picker until endPickerView
   * clears the field.
   */
  private OptionsPickerView mPvSexOptions;
  /**
   * Worker started by MSG_LOAD_DATA. It is not reset when parsing ends, so while it stays
   * non-null, further MSG_LOAD_DATA messages only log whether it is alive.
   */
  private Thread mThreadCity;
  /**
   * Last names chosen in the city picker; mTextCity joins the three with single spaces.
   */
  private String mOpt1txCity, mOpt2txCity, mOpt3txCity, mTextCity;

  //选项1
  private List<JsonBean> options1Items;
  //选项1性别
  private List<String> options1SexItems;
  //选项2
  private ArrayList<ArrayList<CityBean>> options2Items;
  //选项2数据
  private ArrayList<ArrayList<String>> options2ItemsData;
  //选项3
  private ArrayList<ArrayList<ArrayList<ChildrenBean>>> options3Items;
  //选项3数据
  private ArrayList<ArrayList<ArrayList<String>>> options3ItemsData;
  //选项城市全部数据
  private ArrayList<CityBean> optionsCitys;

  /**
   * Label of the last chosen sex item, or empty when the chosen index was out of range.
   */
  private String optSex;

  // 城市省级数据
  private String mJsonCityData;

  /**
   * The no-argument Handler binds to the Looper of the thread that creates the singleton. Listener
   * callbacks therefore run on that thread even when parsing ran on mThreadCity.
   */
  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_LOAD_DATA:
          if (mThreadCity == null) {  //如果已创建就不再重新创建子线程了
            // onLoading is reported only on this branch, before the worker starts.
            mPickerViewCityListener.onLoading();
            mThreadCity = new Thread(new Runnable() {
              @Override
              public void run() {
                // 写子线程中的操作,解析省市区数据
                initJsonData();
              }
            });
            mThreadCity.start();
          } else {
            LogUtils.a("线程状态：", "" + mThreadCity.isAlive());
          }
          break;

        // onSuccess runs before the flag is set, so isCityLoad still returns false inside that
        // callback.
        case MSG_LOAD_SUCCESS:
          mPickerViewCityListener.onSuccess();
          isCityLoaded = true;
          break;

        case MSG_LOAD_FAILED:
          mPickerViewCityListener.onFail();
          break;
      }
    }
  };

  /**
   * Dismisses the city picker if it is shown, clears and nulls every parsed list, drops pending
   * handler messages and interrupts the worker. On the next use, pickers are rebuilt and data must
   * be reloaded. The sex click listener and optSex are kept.
   */
  public void endPickerView() {
    isShowToDismiss();
    isCityLoaded = false;
    if (mPvOptions != null) {
      mPvOptions = null;
    }
    if (mPvSexOptions != null) {
      mPvSexOptions = null;
    }
    if (options1SexItems != null) {
      options1SexItems.clear();
    }
    options1SexItems = null;
    if (options1Items != null) {
      options1Items.clear();
    }
    options1Items = null;
    if (options2Items != null) {
      options2Items.clear();
    }
    options2Items = null;
    if (options2ItemsData != null) {
      options2ItemsData.clear();
    }
    options2ItemsData = null;
    if (options3Items != null) {
      options3Items.clear();
    }
    options3Items = null;
    if (options3ItemsData != null) {
      options3ItemsData.clear();
    }
    options3ItemsData = null;
    if (optionsCitys != null) {
      optionsCitys.clear();
    }
    optionsCitys = null;
    if (mPickerViewCityListener != null) {
      mPickerViewCityListener = null;
    }
    if (mPickerViewCityClickListener != null) {
      mPickerViewCityClickListener = null;
    }
    if (mHandler != null) {
      // Passing null removes every pending message and callback, so a queued success or failure is
      // not delivered after the listeners were dropped.
      mHandler.removeCallbacksAndMessages(null);
    }
    if (!TextUtils.isEmpty(mJsonCityData)) {
      mJsonCityData = "";
    }
    try {
      if (mThreadCity != null) {
        mThreadCity.interrupt();
        mThreadCity = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the live list, which is null before loading and after endPickerView; the other getters
   * below behave the same way.
   */
  public List<JsonBean> getOptions1Items() {
    return options1Items;
  }

  public List<String> getOptions1SexItems() {
    return options1SexItems;
  }

  public ArrayList<ArrayList<CityBean>> getOptions2Items() {
    return options2Items;
  }

  public ArrayList<ArrayList<ArrayList<ChildrenBean>>> getOptions3Items() {
    return options3Items;
  }

  /**
   * Looks up the province, city and county names that CitySelectUtils takes from address, and
   * returns name-code pairs in that order, e.g. [province, provinceCode, city, cityCode, county,
   * countyCode]. A level with an empty name adds no pair. The result is empty when the address
   * yields nothing or when any of the three level lists is null or empty. Name scans never break,
   * so the last match wins, and a name that is not found can still add its pair with an empty
   * code.
   */
  public List<String> getSelectCodeList(String address) {
    List<String> selectList = new ArrayList<>();
    // Only the first map returned for the address is used.
    if (CitySelectUtils.getAddressCity(address).size() > 0) {
      String opt1txCity = TextUtils.isEmpty(CitySelectUtils.getAddressCity(address).get(0).get("province")) ? ""
          : CitySelectUtils.getAddressCity(address).get(0).get("province");
      String opt2txCity = TextUtils.isEmpty(CitySelectUtils.getAddressCity(address).get(0).get("city")) ? ""
          : CitySelectUtils.getAddressCity(address).get(0).get("city");
      String opt3txCity = TextUtils.isEmpty(CitySelectUtils.getAddressCity(address).get(0).get("county")) ? ""
          : CitySelectUtils.getAddressCity(address).get(0).get("county");

      if (options1Items != null && options1Items.size() > 0) {
        if (options2Items != null && options2Items.size() > 0) {
          if (options3Items != null && options3Items.size() > 0) {
            ArrayList<String> defaultSelect = new ArrayList<>();
            String opt1 = "", opt3 = "";
            // Positions default to 0, so an unmatched province or city falls back to the first
            // entry for the lower-level lookups.
            int opt1SelectPos = 0, opt2SelectPos = 0;
            if (!TextUtils.isEmpty(opt1txCity)) {
              for (int i = 0; i < options1Items.size(); i++) {
                if (opt1txCity.equals(options1Items.get(i).getPickerViewText())) {
                  opt1 = options1Items.get(i).getCode();
                  opt1SelectPos = i;
                }
              }
              defaultSelect.add(opt1txCity);
              defaultSelect.add(opt1);
            }

            if (!TextUtils.isEmpty(opt2txCity)) {
              String code = "";
              // Searches the cities of every province first. This code seeds the province
              // inference below, and it is replaced if the same name is found under the selected
              // province.
              for (int j = 0; j < optionsCitys.size(); j++) {
                if (optionsCitys.get(j).getName().equals(opt2txCity)) {
                  code = optionsCitys.get(j).getCode();
                }
              }
              if (TextUtils.isEmpty(opt1txCity)) {
                // 省份为空时按城市编码前三位查找所属省份
                for (int i = 0; i < options1Items.size(); i++) {
                  if (code.length() >= 3 && options1Items.get(i).getCode().length() >= 3) {
                    if (code.substring(0, 3).equals(options1Items.get(i).getCode().substring(0, 3))) {
                      opt1txCity = options1Items.get(i).getName();
                      opt1 = options1Items.get(i).getCode();
                      opt1SelectPos = i;
                    }
                  }
                }
                if (!TextUtils.isEmpty(opt1)) {
                  defaultSelect.add(opt1txCity);
                  defaultSelect.add(opt1);
                }
              }

              // Runs even when no province matched, using position 0.
              for (int i = 0; i < options2Items.get(opt1SelectPos).size(); i++) {
                if (opt2txCity.equals(options2Items.get(opt1SelectPos).get(i).getName())) {
                  code = options2Items.get(opt1SelectPos).get(i).getCode();
                  opt2SelectPos = i;
                }
              }
              defaultSelect.add(opt2txCity);
              defaultSelect.add(code);
            }
            // A province that keeps no cities has no city at opt2SelectPos 0, so its county is not
            // looked up.
            if (!TextUtils.isEmpty(opt3txCity) && opt2SelectPos < options3Items.get(opt1SelectPos).size()) {
              // opt2SelectPos was checked against the selected province's district lists just
              // above, so this index is in range. opt3 stays empty if the county name is not found
              // under that city.
              for (int i = 0; i < options3Items.get(opt1SelectPos).get(opt2SelectPos).size(); i++) {
                if (opt3txCity.equals(options3Items.get(opt1SelectPos).get(opt2SelectPos).get(i).getName())) {
                  opt3 = options3Items.get(opt1SelectPos).get(opt2SelectPos).get(i).getCode();
                }
              }
              defaultSelect.add(opt3txCity);
              defaultSelect.add(opt3);
            }
            // defaultSelect is non-empty whenever at least one name was present; otherwise a fresh
            // empty list replaces it.
            selectList.clear();
            if (defaultSelect.size() > 0) {
              selectList = defaultSelect;
            } else {
              selectList = new ArrayList<>();
            }
          } else {
            selectList = new ArrayList<>();
          }
        } else {
          selectList = new ArrayList<>();
        }
      } else {
        selectList = new ArrayList<>();
      }
    } else {
      selectList = new ArrayList<>();
    }
    return selectList;
  }

  public boolean isCityLoad() {
    return isCityLoaded;
  }

  /**
   * Allocates fresh lists and parses synchronously on the calling thread, so the lists are filled
   * when it returns, while the outcome still reaches the listener later through mHandler. Without
   * these allocations initJsonData skips the city and district levels.
   */
  public void loadingCityData(String jsonCityData) {
    options1Items = new ArrayList<>();
    options2Items = new ArrayList<>();
    options2ItemsData = new ArrayList<>();
    options3Items = new ArrayList<>();
    options3ItemsData = new ArrayList<>();
    optionsCitys = new ArrayList<>();
    mJsonCityData = jsonCityData;
    initJsonData();
  }

  /**
   * Lets callers override the flag, for example setting it false to force a reload.
   */
  public void setCityLoaded(boolean cityLoaded) {
    isCityLoaded = cityLoaded;
  }

  public void setPickerViewCityClickListener(PickerViewCityClickListener pickerViewCityClickListener) {
    mPickerViewCityClickListener = pickerViewCityClickListener;
  }

  public void setPickerViewCityListener(PickerViewCityListener pickerViewCityListener) {
    mPickerViewCityListener = pickerViewCityListener;
  }

  public void setPickerViewSexClickListener(PickerViewSexClickListener pickerViewSexClickListener) {
    mPickerViewSexClickListener = pickerViewSexClickListener;
  }

  /**
   * Shows all three levels.
   */
  public void showCityPickerView(Context context) {
    showCityPickerView(context, true, true);
  }

  /**
   * Builds the picker only when mPvOptions is null, so the two flags take effect only on that
   * first build. isTwoCity false passes provinces and city names. isTwoCity true with isThreeCity
   * false passes provinces only. Both true pass all three levels.
   */
  public void showCityPickerView(Context context, boolean isThreeCity, boolean isTwoCity) {
    if (mPvOptions == null) {
      OptionsPickerBuilder cityOptionsBuilder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
          // Each level is guarded by bounds checks and falls back to an empty string, so a
          // province without cities yields an empty city and county. For example, names A, B and C
          // give mTextCity "A B C", and a missing county gives "A B " with a trailing space.
          mOpt1txCity = options1Items != null && options1Items.size() > 0 &&
              options1 < options1Items.size() ? options1Items.get(options1).getPickerViewText() : "";
          mOpt2txCity = options2Items != null && options2Items.size() > 0
              && options2Items.size() > options1 &&
              options2Items.get(options1).size() > 0 &&
              options2Items.get(options1).size() > options2 &&
              !TextUtils.isEmpty(options2Items.get(options1).get(options2).getName()) ? options2Items
              .get(options1).get(options2).getName() : "";
          mOpt3txCity = options3Items != null && options3Items.size() > 0 &&
              options1 < options3Items.size() &&
              options3Items.get(options1).size() > 0 &&
              options3Items.get(options1).size() > options2 &&
              options3Items.get(options1).get(options2).size() > 0 &&
              !TextUtils.isEmpty(options3Items.get(options1).get(options2).get(options3).getName()) ? options3Items.get
              (options1).get(options2).get(options3).getName() : "";
          mTextCity = mOpt1txCity + " " + mOpt2txCity + " " + mOpt3txCity;

          // Codes are checked separately from names, so a level can report a name together with an
          // empty code.
          if (mPickerViewCityClickListener != null) {
            mPickerViewCityClickListener.onOptionsSelect(mOpt1txCity, mOpt2txCity, mOpt3txCity, mTextCity,
                options1Items != null && options1Items.size() > 0 &&
                    options1 < options1Items.size() &&
                    !TextUtils.isEmpty(options1Items.get(options1).getCode()) ? options1Items.get(options1).getCode() : "",
                options2Items != null && options2Items.size() > 0 &&
                    options2Items.size() > options1 &&
                    options2Items.get(options1).size() > 0 &&
                    options2Items.get(options1).size() > options2 &&
                    !TextUtils.isEmpty(options2Items.get(options1).get(options2).getCode()) ? options2Items.get(options1).get(options2).getCode() : "",
                options3Items != null && options3Items.size() > 0 &&
                    options1 < options3Items.size() &&
                    options3Items.get(options1).size() > 0 &&
                    options3Items.get(options1).size() > options2 &&
                    options3Items.get(options1).get(options2).size() > 0 &&
                    !TextUtils.isEmpty(options3Items.get(options1).get(options2).get(options3).getCode()) ? options3Items.get(options1).get(options2).get(options3).getCode() : "");
          }
        }
      });
      // 选择器样式配置
      PickerOptions cityPickerOptions = cityOptionsBuilder.mPickerOptions;
      cityPickerOptions.D = 2.0F;
      cityPickerOptions.J = false;
      cityPickerOptions.I = 5;
      cityPickerOptions.y = ContextCompat.getColor(context, R.color.c_999999);
      cityPickerOptions.A = ContextCompat.getColor(context, R.color.c_F2F9FF);
      ContextCompat.getColor(context, R.color.c_00000000);
      cityPickerOptions.v = "城市选择";
      cityPickerOptions.B = Color.BLACK;
      cityPickerOptions.z = Color.BLACK;
      cityPickerOptions.x = 20;
      OptionsPickerView pvCityOptions = cityOptionsBuilder.build();
      mPvOptions = pvCityOptions;
      if (!isTwoCity) {
        pvCityOptions.h(options1Items, options2ItemsData, null);
      } else {
        if (!isThreeCity) {
          pvCityOptions.h(options1Items, null, null);
        } else {
          pvCityOptions.h(options1Items, options2ItemsData, options3ItemsData);
        }
      }
    }
    // Runs on every call, including when the cached picker is reused.
    mPvOptions.e();
  }

  /**
   * Items are year, month and day rate in that order, and the listener receives the chosen index
   * 0, 1 or 2 unchanged.
   */
  public void showRatePickerView(Context context, int selectPos) {
    if (mPvSexOptions == null) {
      options1SexItems = new ArrayList<>();
      options1SexItems.add("年利率");
      options1SexItems.add("月利率");
      options1SexItems.add("日利率");
      OptionsPickerBuilder sexOptionsBuilder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
          mPickerViewSexClickListener.onOptionsSelect(options1);
        }
      });
      // 选择器样式配置
      PickerOptions ratePickerOptions = sexOptionsBuilder.mPickerOptions;
      ratePickerOptions.D = 2.0F;
      ratePickerOptions.J = false;
      ratePickerOptions.I = 5;
      ratePickerOptions.y = ContextCompat.getColor(context, R.color.c_999999);
      ratePickerOptions.A = ContextCompat.getColor(context, R.color.c_F2F9FF);
      ContextCompat.getColor(context, R.color.c_00000000);
      ratePickerOptions.v = "选择利率";
      ratePickerOptions.B = Color.BLACK;
      ratePickerOptions.z = Color.BLACK;
      ratePickerOptions.x = 20;
      OptionsPickerView sexOptions = sexOptionsBuilder.build();
      mPvSexOptions = sexOptions;

      sexOptions.h(options1SexItems, null, null);
    }
    // 设置默认选中项
    mPvSexOptions.e.f = selectPos;
    // selectPos is written on every call, before f and e, so the value also reaches a reused
    // picker.
    mPvSexOptions.f();
    mPvSexOptions.e();
  }

  /**
   * Builds male and female items on first use, and reports 0 for the first item and 1 otherwise.
   */
  public void showSexPickerView(Context context, int sexValue) {
    if (mPvSexOptions == null) {
      options1SexItems = new ArrayList<>();
      options1SexItems.add("男");
      options1SexItems.add("女");
      OptionsPickerBuilder sexOptionsBuilder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
          // An out-of-range index gives an empty label, which maps to 1 just like the second item.
          optSex = options1SexItems.size() > 0 &&
              options1 < options1SexItems.size() ? options1SexItems.get(options1) : "";
          mPickerViewSexClickListener.onOptionsSelect(optSex.equals("男") ? 0 : 1);
        }
      });
      // 选择器样式配置
      PickerOptions sexPickerOptions = sexOptionsBuilder.mPickerOptions;
      sexPickerOptions.D = 2.0F;
      sexPickerOptions.J = false;
      sexPickerOptions.y = ContextCompat.getColor(context, R.color.c_999999);
      sexPickerOptions.A = ContextCompat.getColor(context, R.color.c_F2F9FF);
      ContextCompat.getColor(context, R.color.c_00000000);
      sexPickerOptions.v = "性别选择";
      sexPickerOptions.B = Color.BLACK;
      sexPickerOptions.z = Color.BLACK;
      sexPickerOptions.x = 20;
      sexPickerOptions.F = false;
      OptionsPickerView sexOptions = sexOptionsBuilder.build();
      mPvSexOptions = sexOptions;
      sexOptions.h(options1SexItems, null, null);
    }
    //设置默认选中项，0为男，1为女
    mPvSexOptions.e.f = sexValue != 0 ? 1 : 0;
    mPvSexOptions.f();
    mPvSexOptions.e();

  }

  /**
   * Builds parallel lists by position. A city is kept only if it has at least one district. A
   * province with no such city adds empty lists to options2Items and options3Items, so their
   * positions keep lining up with options1Items.
   */
  private void initJsonData() {//解析数据
    // A null or empty string fails at once without parsing.
    if (TextUtils.isEmpty(mJsonCityData)) {
      mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
    } else {
      // A parse error may already have sent MSG_LOAD_FAILED from inside parseData.
      ArrayList<JsonBean> jsonBean = parseData(mJsonCityData);//用Gson 转成实体
      /**
       * 添加省份数据
       */
      if (jsonBean == null || jsonBean.size() <= 0) {
        mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
      } else {
        options1Items = jsonBean;
        // Each province appends exactly one entry to each of the four lists, even when it has no
        // cities, so index i means the same province in all of them. optionsCitys instead collects
        // the kept cities of every province in one flat list.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
          ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
          ArrayList<CityBean> cityBeans = new ArrayList<>();//该省的城市列表（第二级）
          ArrayList<ArrayList<ChildrenBean>> areaList = new ArrayList<>();
          ArrayList<ArrayList<String>> areaListName = new ArrayList<>();
          //获取当前省里所有市
          if (jsonBean.get(i).getChildren() == null || jsonBean.get(i).getChildren().size() <= 0) {
          } else {
            for (int cityI = 0; cityI < jsonBean.get(i).getChildren().size(); cityI++) {//获取当前市
              CityBean city = new CityBean();
              String cityName = TextUtils.isEmpty(jsonBean.get(i).getChildren().get(cityI).getName
                  ()) ? "" :
                  jsonBean.get(i).getChildren().get(cityI).getName();
              String code = TextUtils.isEmpty(jsonBean.get(i).getChildren().get(cityI).getCode()) ? "" :
                  jsonBean.get(i).getChildren().get(cityI).getCode();
              //获取当前省下的区
              ArrayList<ChildrenBean> clildItemList = new ArrayList<>();
              ArrayList<String> areaName = new ArrayList<>();
              if (jsonBean.get(i).getChildren().get(cityI).getChildren() == null || jsonBean
                  .get(i).getChildren().get(cityI)
                  .getChildren().size() <= 0) {
              } else {
                // Districts are known to be present here, so the repeated check below always
                // passes, and areaList and areaListName grow in step with cityBeans and cityList.
                List<ChildrenBean> childs = jsonBean.get(i).getChildren().get(cityI).getChildren();
                city.setName(cityName);
                city.setCode(code);
                city.setChildren(childs);
                cityBeans.add(city);
                cityList.add(cityName);
                //获取市/区下的区
                if (jsonBean.get(i).getChildren().get(cityI).getChildren() == null || jsonBean.get(i).getChildren().get(cityI).getChildren().size() <= 0) {
                } else {
                  clildItemList.addAll(jsonBean.get(i).getChildren().get(cityI).getChildren());
                  areaList.add(clildItemList);
                }
                //获取市/区下的区-end
                if (clildItemList.size() > 0) {
                  for (ChildrenBean areas : clildItemList) {
                    areaName.add(areas.getName());
                  }
                  areaListName.add(areaName);
                }
              }
              //获取当前省下的区-end
            }
          }
          /**
           * 添加城市数据
           */
          if (options2ItemsData != null) {
            // Lists that loadingCityData did not allocate stay null and are skipped, so a run
            // without that call fills only options1Items.
            options2ItemsData.add(cityList);//市
          }
          if (options3ItemsData != null) {
            options3ItemsData.add(areaListName); //县/区
          }
          //获取当前省里所有市
          if (options2Items != null) {//市
            optionsCitys.addAll(cityBeans);
            options2Items.add(cityBeans);//市
          }
          if (options3Items != null) {//县/区
            options3Items.add(areaList);
          }
        }
        // Sent only after the provinces are parsed; the empty paths send MSG_LOAD_FAILED instead.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
      }
    }
  }

  /**
   * Converts each array element to a JsonBean with Gson. On any exception it sends MSG_LOAD_FAILED
   * and returns the entries parsed so far. An error on the first element leaves an empty list,
   * which initJsonData reports as a second failure; a later error leaves a non-empty list that
   * goes on to MSG_LOAD_SUCCESS.
   */
  public ArrayList<JsonBean> parseData(String result) {//Gson 解析
    ArrayList<JsonBean> detail = new ArrayList<>();
    try {
      JSONArray data = new JSONArray(result);
      Gson gson = new Gson();
      for (int i = 0; i < data.length(); i++) {
        // For an element that is not an object, optJSONObject returns null, and the toString call
        // then throws into the catch below.
        JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
        detail.add(entity);
      }
    } catch (Exception e) {
      e.printStackTrace();
      mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
    }
    return detail;
  }

  /**
   * Acts on the city picker only; the sex and rate picker is not dismissed here.
   */
  private void isShowToDismiss() {
    if (mPvOptions != null) {
      if (mPvOptions.d()) {
        mPvOptions.a();
      }
    }
  }

  /**
   * Receives the chosen index: 0 or 1 from the sex picker, 0 to 2 from the rate picker.
   */
  public interface PickerViewSexClickListener {
    /**
     * 选择性别事件回调
     */
    void onOptionsSelect(int sex);
  }

  /**
   * Receives the names, their space-joined text and the codes for the three levels; any missing
   * level arrives as an empty string.
   */
  public interface PickerViewCityClickListener {
    /**
     * 选择地区事件回调
     */
    void onOptionsSelect(String opt1txCity, String opt2txCity, String opt3txCity, String mTextCity,
                         String opt1code, String opt2code, String opt3code);
  }

  /**
   * Reports parse progress through mHandler. onFail can arrive more than once for one parse,
   * because parseData and initJsonData each send it.
   */
  public interface PickerViewCityListener {
    /**
     * 加载数据
     */
    void onLoading();

    /**
     * 加载数据成功
     */
    void onSuccess();

    /**
     * 加载数据失败
     */
    void onFail();

  }

}
