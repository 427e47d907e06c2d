/*
 * Drives the user profile screen: most actions show the view's loader, post a request through a
 * store rebuilt from the app Retrofit client, then hide the loader and call one success or failure
 * method on the view. Replies are judged by their status field, where 1 means success. Other
 * statuses are passed to the same callback's onFailure, so one path handles both transport and
 * server errors. updateImUserData goes through the IM manager singleton instead and uses no HTTP
 * store. The view is attached in the constructor and read through the inherited mvpView field.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrerix.utils.IMMessageManager;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.UserMessageEntity;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class UserMessagePresenter extends BasePresenter<UserMessageCovenant.MvpView, UserMessageCovenant.MvpStores> implements UserMessageCovenant.Presenter {

    public UserMessagePresenter(UserMessageCovenant.MvpView mvpView) {
        this.attachView(mvpView);
    }

    @Override
    public void editInfo(Map<String, RequestBody> editInfoParams) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        // appStores is read on the next line, so the store reset must come first.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.editInfo(editInfoParams), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                }
                mvpView.onEditInfoFailure(new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (mvpView != null) {
                    mvpView.hide();
                }
                if (model.getStatus() == 1) {
                    mvpView.onEditInfoSuccess(model);
                } else {
                    // String.valueOf turns a null message into the text "null", so the view always
                    // gets a non-null string.
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getAreas(Map<String, RequestBody> getAreasParams) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getAreas(getAreasParams), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                }
                mvpView.onGetAreasFailure(new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Success needs status 1 and non-null data; for example, status 1 with null data
                // still goes to onFailure with code 1.
                if (model != null && model.getStatus() == 1 && model.getData() != null) {
                    if (mvpView != null) {
                        mvpView.hide();
                    }
                    // The data is declared as a plain Object, so it is serialised back to a JSON
                    // string for the view to parse.
                    String areas = new Gson().toJson(model.getData());
                    mvpView.onGetAreasSuccess(areas);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getDetailInfo(Map<String, RequestBody> getUserInfoParams) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getDetailInfo(getUserInfoParams), new ApiCallback<BaseModel<UserMessageEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                }
                mvpView.onGetDetailInfoFailure(new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<UserMessageEntity> messageEntityBaseModel) {
                // The loader is hidden here only on status 1; the other branches hide it inside
                // onFailure.
                if (messageEntityBaseModel.getStatus() == 1) {
                    if (mvpView != null) {
                        mvpView.hide();
                    }
                    mvpView.onGetDetailInfoSuccess(messageEntityBaseModel);
                } else if (messageEntityBaseModel.getStatus() == 2) {
                    onFailure(messageEntityBaseModel.getStatus(), "参数错误");
                } else {
                    onFailure(messageEntityBaseModel.getStatus(), String.valueOf(messageEntityBaseModel.getMsg()));
                }

            }
        });
    }

    @Override
    public void singleInfoEdit(Map<String, RequestBody> singleInfoEditParams) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.singleInfoEdit(singleInfoEditParams), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // This view learns of failure through the same method as success, with a null
                    // model, false, and a message; an empty message is replaced by a fixed retry
                    // prompt.
                    mvpView.onSingleInfoEditSuc(null, false, TextUtils.isEmpty(msg) ? "请重试！" : msg);
                }
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.onSingleInfoEditSuc(model, true, "");
                    }
                } else if (model.getStatus() == 2) {
                    onFailure(model.getStatus(), "参数错误");
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void updateImUserData(int type, String value) {
        // Type 1 passes value to updateUserImg and type 3 to updateUserCity; any other type
        // returns without showing a loader or calling the view.
        if (type == 1) {
            if (mvpView != null) {
                mvpView.showLoading();
            }
            IMMessageManager.getInstances().updateUserImg(value, new ImCallBack() {
                @Override
                public void onFail(int errorCode, String error) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // IM failures go to a toast rather than a dedicated view callback, with
                        // the retry prompt used when error is empty.
                        mvpView.showToast(TextUtils.isEmpty(error) ? "请重试！" : error);
                    }
                }
                @Override
                public void onSuccess() {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.onUpdateImUserDataSuc(true);
                    }
                }
            });
        }

        if (type == 3) {
            if (mvpView != null) {
                mvpView.showLoading();
            }
            // value is converted with the platform default charset, which is UTF-8 on Android.
            byte[] bytes = value.getBytes();
            IMMessageManager.getInstances().updateUserCity(bytes, new ImCallBack() {
                @Override
                public void onFail(int errorCode, String error) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.showToast(TextUtils.isEmpty(error) ? "请重试！" : error);
                    }
                }

                @Override
                public void onSuccess() {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.onUpdateImUserDataSuc(true);
                    }
                }
            });
        }
    }

    @Override
    public void upload(RequestBody image) {
        // Unlike the other actions, this one calls the view with no null check, so a view must be
        // attached.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.upload(image), new ApiCallback<BaseModel<List<DownloadUrlEntity>>>(mvpView) {

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onUpLoadFailure(new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<List<DownloadUrlEntity>> model) {
                // Success needs status 1 and at least one entry; only the first entity is passed
                // on, and any others are dropped.
                if (model.getStatus() == 1 && model.getData() != null && !model.getData().isEmpty()) {
                    mvpView.hide();
                    mvpView.onUploadSuccess(model.getData().get(0), model.getMsg());
                } else {
                    // This branch passes model.getCode() rather than getStatus() as the failure
                    // code.
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

}
