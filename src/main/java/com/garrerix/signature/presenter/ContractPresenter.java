package com.garrerix.signature.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.FileUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.ContractListContract;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.SignatureContractBean;
import com.belratro.common.helper.DownloadManager;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 合同列表presenter
 */
public class ContractPresenter extends BasePresenter<ContractListContract.MvpView,ContractListContract.MvpStores> implements ContractListContract.Presenter {
    /**
     * Page counting starts at 1 and is reset only on refresh. mPageSize also decides whether more
     * pages are reported.
     */
    private int mPageNum = 1; // 初始化页为第一页
    private int mPageSize = 20;

    public ContractPresenter(ContractListContract.MvpView mvpView) {
        attachView(mvpView);
    }

    /**
     * 获取合同列表
     */
    @Override
    public void getContractListData(String infoType, String state, String keywords,boolean isRefresh) {
        // A refresh always restarts from page 1 and drops the current position.
        if (isRefresh) {
            mPageNum = 1;
        }
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            // The argument order is appId, page, size, infoType, state, phone, keywords. The phone
            // comes from the stored login, not from the caller.
            Map<String, RequestBody> params = SignatureHttpUtils.getContractList(authInfo.getAppid(), mPageNum, mPageSize, infoType, state, authInfo.getPhone(), keywords);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.getContractList(params), new ApiCallback<BasePage<SignatureContractBean>>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                    }
                }

                @Override
                public void onSuccess(BasePage<SignatureContractBean> dataPageBean) {
                    if (mvpView != null) {
                        // A null body, a status other than 1, or null data all give an empty list
                        // with hasMore false.
                        if (dataPageBean == null || dataPageBean.getStatus() != 1 || dataPageBean.getData() == null) {
                            mvpView.setContractList(new ArrayList<>(), isRefresh,false);
                        } else {
                            // More pages are reported only when a full page came back: 20 items
                            // gives true and 19 gives false. A last page of exactly 20 also
                            // reports true, so the next request returns empty.
                            if (dataPageBean.getData().size() == mPageSize) {
                                mPageNum++;
                            }
                            mvpView.setContractList(dataPageBean.getData(), isRefresh,dataPageBean.getData().size() == mPageSize);
                        }
                    }
                }

            });
        } else {
            if (mvpView != null) {mvpView.showLoading();}
            Toasty.normal(getContext(), "未登录", 0).show();
        }
    }


    /**
     * 撤销合同
     */
    @Override
    public void onContractBackOut(String contractId) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            if (mvpView != null) {mvpView.showLoading();}
            resetAppStores(SignatureClient.getSignatureHttp());
            Map<String, RequestBody> params = SignatureHttpUtils.contractBackOutParams(authInfo.getAppid(), contractId);
            addSubscription(appStores.onContractBackOut(params), new ApiCallback<BaseModel>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.onContractBackOut(false);
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "撤销失败！" : msg, 0).show();
                    }
                }
                @Override
                public void onSuccess(BaseModel stringBaseModel) {
                    if (mvpView != null) {
                        mvpView.hide();
                        if (stringBaseModel.getStatus()==1){
                            mvpView.onContractBackOut(true);
                        }else{
                            // A status other than 1 is routed through onFailure with code -1. The
                            // view then gets hide(), onContractBackOut(false) and a toast, the
                            // same as on a network failure.
                            onFailure(-1, TextUtils.isEmpty(stringBaseModel.getMsg()) ? "撤销失败！" : stringBaseModel.getMsg());
                        }

                    }
                }

            });
        } else {
            Toasty.normal(getContext(), "未登录", 0).show();
            if (mvpView != null) {mvpView.showLoading();}
        }
    }

    /**
     * 合同详情下载
     */
    @Override
    public void downFile(Activity activity, String fileUrl, String title, String fileType) {
        if (mvpView != null) {
            mvpView.showLoading("正在下载...");
        }
        String baseFullUrl = "https://fbwsignfiles.oss-cn-hangzhou.aliyuncs.com/";
        // fileUrl is appended as-is after the base's trailing slash, so it has to be a path
        // relative to that root. A leading slash would produce a double slash.
        baseFullUrl = baseFullUrl + fileUrl;
        downToFile(activity,baseFullUrl,title,fileType);
    }

    /**
     * 删除合同
     */
    @Override
    public void deleteContract(String contractId) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            if (mvpView != null) {
                mvpView.showLoading();
            }
            resetAppStores(SignatureClient.getSignatureHttp());
            // Deletion sends the same parameter set as revocation, appId and contractId.
            Map<String, RequestBody> params = SignatureHttpUtils.contractBackOutParams(authInfo.getAppid(), contractId);
            addSubscription(appStores.deleteContract(params), new ApiCallback<BaseModel>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.onDeleteContract(false);
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "撤销失败！" : msg, 0).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel stringBaseModel) {
                    if (mvpView != null) {
                        mvpView.hide();
                        if (stringBaseModel.getStatus() == 1) {
                            mvpView.onDeleteContract(true);
                        } else {
                            onFailure(-1, TextUtils.isEmpty(stringBaseModel.getMsg()) ? "撤销失败！" : stringBaseModel.getMsg());
                        }

                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", 0).show();
            if (mvpView != null) {mvpView.showLoading();}
        }
    }

    /**
     * 申请证明
     */
    @Override
    public void applyProve(final SignatureContractBean signatureContractBean, final int position, String version) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            if (mvpView != null) {mvpView.showLoading();}
            Map<String, RequestBody> params = SignatureHttpUtils.getApplyProve(authInfo.getAppid(), signatureContractBean.getContractId());
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.applyProve(params), new ApiCallback<BaseModel>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.applyProveResult(signatureContractBean, position, false);
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel signContactsBeanBaseModel) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // Success is reported only for a non-null body with status 1. A null body
                        // reports false with no toast. A status other than 1 reports false and
                        // shows the server message, or the default when it is empty.
                        mvpView.applyProveResult(signatureContractBean, position, signContactsBeanBaseModel != null && signContactsBeanBaseModel.getStatus() == 1);
                        if (signContactsBeanBaseModel!=null&&signContactsBeanBaseModel.getStatus()!=1){
                            Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(signContactsBeanBaseModel.getMsg()) ? "相关数据请求失败，请退出页面重试！" : signContactsBeanBaseModel.getMsg(), 0).show();
                        }
                    }
                }
            });
        } else {
            if (mvpView != null) {mvpView.showLoading();}
            Toasty.normal(getContext(), "未登录", 0).show();
        }
    }

    /**
     * 签署拒绝
     */
    @Override
    public void signatureRefuse(final SignatureContractBean signatureContractBean, final int position) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            if (mvpView != null) {mvpView.showLoading();}
            Map<String, RequestBody> params = SignatureHttpUtils.getSignatureRefuse(authInfo.getAppid(), signatureContractBean.getContractId());
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.signatureRefuse(params), new ApiCallback<BaseModel>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.signatureRefuse(signatureContractBean, position, false);
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                    }
                }
                @Override
                public void onSuccess(BaseModel baseModel) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // On any reply, status 1 or not, the first signer whose phone equals the
                        // logged-in phone gets state 2 in the caller's bean before the result is
                        // passed on. Later matches are left unchanged.
                        for (SignatureContractBean.Signaturer signaturer : signatureContractBean.getList()) {
                            if (signaturer.getJoinPhone().equals(authInfo.getPhone())) {
                                signaturer.setState(2);
                                break;
                            }
                        }
                        mvpView.signatureRefuse(signatureContractBean, position, baseModel != null && baseModel.getStatus() == 1);
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", 0).show();
            if (mvpView != null) {mvpView.showLoading();}
        }
    }

    // 将文件下载到本地，再跳转到 office界面
    private void downToFile(Activity activity,String downloadPath,final String filename,String downType) {
        if (mvpView != null) {mvpView.showLoading("正在下载");}
        // The name is the first 8 hex chars of an MD5 of the path plus the current millis,
        // followed by downType verbatim, e.g. "3f9a0c1d" + downType. When downType is empty,
        // FileUtils.getFileExtension(downloadPath) supplies the suffix. No dot is inserted, so downType has to
        // carry its own.
        String saveFileName = getUniqueId(downloadPath + System.currentTimeMillis()) + (TextUtils.isEmpty(downType) ? FileUtils.getFileExtension(downloadPath) : downType);
        new DownloadManager(activity).setDownloadUrl(downloadPath).setFileName(saveFileName).setListener(new DownloadManager.DownloadListener() {
            @Override
            public void onError(@NonNull Exception e) {
                LoggerUtil.i("文件下载","下载失败");
                if (mvpView != null) {
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(), "下载失败", 0).show();
                }
            }

            @Override
            public void onProgress(int i) {
                LoggerUtil.i("fbw", "下载中");
            }

            @Override
            public void onSuccess(@NonNull Uri localPath) {
                new BaseModel<>(1, localPath.toString());
                LoggerUtil.i("文件下载","下载成功");
                if (mvpView != null) {
                    mvpView.hide();
                    // The office screen receives the remote downloadPath and the saved name, not
                    // the local Uri.
                    jumpRedOffice(downloadPath, saveFileName);
                }
            }
        }).startDownload();
    }

    /**
     * 生成通用ID
     */
    private String getUniqueId(String input) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the same input gives the same hash
            // only under the same charset.
            byte[] messageDigest = md.digest(input.getBytes());
            for (byte b : messageDigest) {
                // 将每个字节转换为两位的十六进制格式
                sb.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            // The exception is rethrown unchecked, so callers need not handle a missing MD5
            // provider.
            throw new RuntimeException(e);
        }
        String fullHash = sb.toString();
        // MD5 yields 16 bytes, which is 32 hex chars. Only the first 8, i.e. 32 bits, are kept.
        // The timestamp in the input gives repeated downloads of one URL different names.
        String first8Chars = fullHash.substring(0, 8);
        return first8Chars;
    }

    private void jumpRedOffice(String url, String name) {
        // With no name, the last path segment is used, e.g. ".../docs/a.pdf" gives "a.pdf". A url
        // without "/" is used whole, since lastIndexOf returns -1 and the start becomes 0.
        String fileName = TextUtils.isEmpty(name) ? url.substring(url.lastIndexOf("/") + 1) : name;
        JumpUtil.Companion.jumpTo(
                "/app/office",CommonCalls.bundleWithTwoStrings("path","","url",url).putString("fileName", fileName).create()
        );
    }


}
