/*
 * Loads chat history from two sources. REST endpoints on the IM HTTP client serve one-to-one and
 * group history, and the IM SDK's cloud message search serves a group filtered by message type.
 * Search results become MessageHistoryBean rows whose content is a Gson JSON string: an
 * ImgHistoryBean holding one URL for images, or a HistoryFilesBean for files. The search's page
 * index and cursor live in fields shared across calls, so each load-more continues from the
 * previous call on the same instance.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.entity.HistoryFilesBean;
import com.belratro.common.entity.ImgHistoryBean;
import com.belratro.common.entity.ImgsBean;
import com.belratro.common.entity.MessageHistoryBean;
import com.belratro.common.network.ApiCallback;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageSearchParam;
import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMMessageSearchResultItem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class VideoImgHistoryPresenter extends BasePresenter<VideoImgHistoryCovenant.MvpView, VideoImgHistoryCovenant.MvpStores>
    implements VideoImgHistoryCovenant.Presenter {

  /**
   * The page index and cursor carry over between getLawGroupHistoryMsg calls. A refresh resets the
   * page index to 0 and the cursor to empty, and a load-more adds 1.
   */
  private int mPageIndex=0;
  /**
   * Set from the message count of the first result item on each non-empty search.
   */
  private int mMsgTotal=0;
  /**
   * Empty before the first search and after a refresh; updated only when a search returns at
   * least one item.
   */
  private String mLastCursor="";
  /**
   * Serializes the file and image beans into each row's content string.
   */
  private Gson mGson = new Gson();

  public VideoImgHistoryPresenter(VideoImgHistoryCovenant.MvpView mvpView) {
    attachView(mvpView);
  }

  @Override
  public void getC2CHistoryMsg(Map<String, RequestBody> paramMap, boolean isRefresh) {
    mvpView.showLoading();
    // Binds appStores to the IM HTTP client, not the app client used elsewhere.
    resetAppStores(IMAppClient.getImHttp());
    addSubscription(appStores.getC2CHistoryMsg(paramMap), new ApiCallback<BaseModel<MessageHistoryBean>>(mvpView) {
      @Override
      public void onFailure(int i, String msg) {
        mvpView.hide();
        ToastUtil.toastShortMessage("获取失败，请退出重试");
      }

      @Override
      public void onSuccess(BaseModel<MessageHistoryBean> model) {
        mvpView.hide();
        // hide runs before the code check, so both outcomes clear the loading state. A code other
        // than 1 goes to onFailure, which shows a fixed toast and ignores the message.
        if (model.getCode() == 1) {
          mvpView.onGetC2CHistoryMsgSuccess(model, isRefresh);
        } else {
          onFailure(model.getStatus(), String.valueOf(model.getMsg()));
        }
      }
    });
  }

  @Override
  public void getGroupHistoryMsg(Map<String, RequestBody> paramMap, boolean isRefresh) {
    mvpView.showLoading();
    resetAppStores(IMAppClient.getImHttp());
    addSubscription(appStores.getGroupHistoryMsg(paramMap), new ApiCallback<BaseModel<MessageHistoryBean>>(mvpView) {
      @Override
      public void onFailure(int i, String msg) {
        mvpView.hide();
        // Group failures go to the view instead of a toast.
        mvpView.onGetGroupHistoryMsgFailure(new BaseModel<>(i, msg));
      }

      @Override
      public void onSuccess(BaseModel<MessageHistoryBean> model) {
        mvpView.hide();
        if (model.getCode() == 1) {
          mvpView.onGetGroupHistoryMsgSuccess(model, isRefresh);
        } else {
          onFailure(model.getStatus(), String.valueOf(model.getMsg()));
        }
      }
    });
  }

  @Override
  public void getLawGroupHistoryMsg(String s,boolean isRefresh,List<Integer> type) {
    V2TIMMessageSearchParam param = new V2TIMMessageSearchParam();
    // Group conversation IDs are the group ID with a "group_" prefix, so "123" becomes
    // "group_123".
    param.setConversationID("group_"+s);
    param.setMessageTypeList(type);
    // Up to 50 results per page.
    param.setSearchCount(50);
    param.setPageSize(50);
    // A refresh followed by two load-mores requests pages 0, 1 and 2. Each request carries the
    // cursor returned by the last non-empty search.
    if(isRefresh){
      mPageIndex =0;
      mLastCursor="";
    }else{
      mPageIndex=mPageIndex+1;
    }
    param.setSearchCursor(mLastCursor);
    param.setPageIndex(mPageIndex);
    V2TIMManager.getMessageManager().searchCloudMessages(param, new V2TIMValueCallback<V2TIMMessageSearchResult>() {
      @Override
      public void onError(int code, String desc) {
        mvpView.showToast("code = "+code+",desc = "+desc);
      }

      @Override
      public void onSuccess(V2TIMMessageSearchResult v2TIMMessageSearchResult) {
        // A null or empty result leaves the cursor and total unchanged and calls nothing on the
        // view, yet a load-more has already advanced the page index.
        if(null != v2TIMMessageSearchResult &&
            !v2TIMMessageSearchResult.getMessageSearchResultItems().isEmpty()){
          mLastCursor = v2TIMMessageSearchResult.getSearchCursor();
          // Only the messages of the first result item are converted.
          V2TIMMessageSearchResultItem searchResultItem = v2TIMMessageSearchResult.getMessageSearchResultItems().get(0);
          mMsgTotal = searchResultItem.getMessageCount();
          List<V2TIMMessage> msgInfo = searchResultItem.getMessageList();
          // The branch is chosen by the first entry of type alone. A file type goes to the
          // asynchronous file conversion, and any other type is handled as image messages.
          if(type.get(0) == V2TIMMessage.V2TIM_ELEM_TYPE_FILE){
            // For files, delivery to the view happens inside the URL callbacks, not here.
            List<MessageHistoryBean>messageHistoryBeanList = v2MessageToFileMessageHistoryBean(msgInfo,isRefresh);
            BaseModel<MessageHistoryBean> model = new BaseModel();
            model.setRows(messageHistoryBeanList);
          }else {
            List<MessageHistoryBean>messageHistoryBeanList = v2MessageToMessageHistoryBean(msgInfo);
            BaseModel<MessageHistoryBean> model = new BaseModel();
            model.setRows(messageHistoryBeanList);
            mvpView.onGetGroupHistoryMsgSuccess(model, isRefresh);
          }
        }
      }
    });
  }

  /**
   * Builds one history bean per file message. File URLs are fetched asynchronously, so the
   * returned list starts empty and is filled in the callbacks. The view gets the list when its
   * size reaches msgInfo's size, and a failure when a file URL cannot be fetched.
   */
  private List<MessageHistoryBean> v2MessageToFileMessageHistoryBean(List<V2TIMMessage> msgInfo,boolean isRefresh){
    List<MessageHistoryBean> messageHistoryBeanList = new ArrayList<>();
    for(V2TIMMessage msg : msgInfo){
      MessageHistoryBean messageHistoryBean = new MessageHistoryBean();
      HistoryFilesBean historyFilesBean = new HistoryFilesBean();
      V2TIMFileElem fileElem = msg.getFileElem();
      if(fileElem != null){
        historyFilesBean.setFileName(fileElem.getFileName());
        historyFilesBean.setFileSize(fileElem.getFileSize());
        // Each file needs an asynchronous URL lookup. A bean is filled and appended only when its
        // URL arrives, so row order follows callback completion, not message order.
        fileElem.getUrl(new V2TIMValueCallback<String >() {
          @Override
          public void onSuccess(String  url) {
            historyFilesBean.setUrl(url);
            String userName = msg.getSender();
            // The display name comes from the friend remark first, then the nickname, then the
            // group name card, and otherwise stays the sender ID.
            if(!TextUtils.isEmpty(msg.getFriendRemark())){//好友备注不为空
              userName  = msg.getFriendRemark();
            }else if(!TextUtils.isEmpty(msg.getNickName())){//昵称不为空
              userName  = msg.getNickName();
            }else if(!TextUtils.isEmpty(msg.getNameCard())){//群名片
              userName  = msg.getNameCard();
            }
            messageHistoryBean.setFrom_name(userName);
            messageHistoryBean.setFrom_avatar(msg.getFaceUrl());
            messageHistoryBean.setContent(mGson.toJson(historyFilesBean));
            // The timestamp is stored as a decimal string.
            messageHistoryBean.setTime_line(""+msg.getTimestamp());
            messageHistoryBeanList.add(messageHistoryBean);
            // For three file messages, the view is called once, from whichever URL callback
            // appends the third bean.
            if(messageHistoryBeanList.size() == msgInfo.size()){
              BaseModel<MessageHistoryBean> model = new BaseModel();
              model.setRows(messageHistoryBeanList);
              mvpView.onGetGroupHistoryMsgSuccess(model,isRefresh);
            }
          }
          @Override
          public void onError(int code, String desc) {
            mvpView.onGetGroupHistoryMsgFailure(new BaseModel<>(code, desc));
          }
        });
      }
    }
    return messageHistoryBeanList;
  }

  /**
   * Converts image messages synchronously. Each row's content is an ImgHistoryBean JSON holding
   * the URL of that message's original-size image.
   */
  private List<MessageHistoryBean> v2MessageToMessageHistoryBean(List<V2TIMMessage> msgInfo){
    List<MessageHistoryBean> messageHistoryBeanList = new ArrayList<>();
    for(V2TIMMessage msg : msgInfo){
      MessageHistoryBean messageHistoryBean = new MessageHistoryBean();
      ImgHistoryBean imgHistoryBean = new ImgHistoryBean();
      ArrayList<ImgsBean> imgsBeans = new ArrayList<>();
      ImgsBean imgsBean = new ImgsBean();
      // getImageElem is read with no null check, so every message passed in must be an image
      // message; the caller's type filter decides that.
      List<V2TIMImageElem.V2TIMImage> V2TIMImages = msg.getImageElem().getImageList();
      V2TIMImageElem.V2TIMImage V2TIMImage = null;
      // take the first original-size image
      for (V2TIMImageElem.V2TIMImage v2TIMImage : V2TIMImages){
        if (v2TIMImage.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN){
          V2TIMImage = v2TIMImage;
          break;
        }
      }
      // A message with no original-size image adds no row, so the result can be shorter than
      // msgInfo.
      if (V2TIMImage != null){
        imgsBean.setURL(V2TIMImage.getUrl());
        imgsBeans.add(imgsBean);
        imgHistoryBean.setImageInfoArray(imgsBeans);
        messageHistoryBean.setContent(mGson.toJson(imgHistoryBean));
        // Unlike the file path, no sender name or avatar is set on these rows.
        messageHistoryBean.setTime_line(""+msg.getTimestamp());
        messageHistoryBeanList.add(messageHistoryBean);
      }
    }
    return messageHistoryBeanList;
  }


}
