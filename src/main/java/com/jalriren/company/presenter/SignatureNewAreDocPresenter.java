/*
 * Drives the contract signing screens: it turns view inputs into form request bodies, sends them
 * through appStores and pushes page images, signing areas, joiners and results back to the view.
 * Every network method shows loading first and treats status 1 as success. Any other status goes
 * into the same onFailure that hides loading and shows the server message or a fixed fallback.
 * signContractBefore3Request stores the seal config that signContractFetchPageRequest later
 * applies to each area, so that call should come first. Server areas become SealInfo items through
 * buildSealInfos and createSealInfo, and createDateSignLocal renders a date layout into an image
 * file, reusing a saved one when present.
 */
package com.jalriren.company.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.jalriren.company.convenant.SignatureNewAreDocContract;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.jalriren.company.view.dragView.SealInfo;
import com.jalriren.company.view.dragView.SealType;
import com.garrerix.entity.JoinsBean;
import com.garrerix.entity.signature.SignatureAre;
import com.garrerix.entity.signature.SignatureJoiner;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.ygdoc.CreateDocPageBefore3;
import com.belratro.common.base.ygdoc.DocPageBean;
import com.belratro.common.base.ygdoc.DocPageBeanResult;
import com.belratro.common.base.ygdoc.SignDocPageBefore3;
import com.belratro.common.base.ygdoc.SignSealInfo;
import com.belratro.common.entity.SignAreLocal;
import com.belratro.common.entity.SignatureType;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.ImgSaveUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.RequestBody;

/**
 * The public fields are set only inside success callbacks, so they stay null until the matching
 * request succeeds.
 */
public class SignatureNewAreDocPresenter extends BasePresenter<SignatureNewAreDocContract.MvpView, SignatureNewAreDocContract.MvpStores> implements SignatureNewAreDocContract.Presenter {

    /**
     * Latest data from createContractSignSendRequest, with its new joiners and page images; it is
     * replaced on every successful call.
     */
    public CreateDocPageBefore3 createDocPage;
    /**
     * Seal config from the latest signContractBefore3Request, overwritten there even with null.
     * signContractFetchPageRequest reads it to size each fetched area, so with no earlier call the
     * areas keep their own sizes.
     */
    public SignSealInfo sealInfo;
    /**
     * Full response of signContractBefore3Request, including the date value, task and first page
     * images.
     */
    public SignDocPageBefore3 signDocPage;

    @Override
    public void createContractSendRequest(String id, String userId, String type, String totalPage, String is_employeeSign, String is_autoSign, String files, String joins, String areas, String reason) {
        mvpView.showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("id", id);
        paramsMap.put("type", type);
        paramsMap.put("total", totalPage);
        paramsMap.put("fileType", is_employeeSign);
        paramsMap.put("reason", reason);
        paramsMap.put("task", is_autoSign);
        paramsMap.put("file", files);
        paramsMap.put("joins", joins);
        paramsMap.put("areas", areas);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(paramsMap);
        // Each request hands the company HTTP client to resetAppStores before using appStores, so
        // the call is made through that client.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.createContract(requestBody), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.hide();
                // Status 1 is the only success value. Any other status is pushed into onFailure
                // below, so the view gets the same hide, false result and toast as a transport
                // error.
                if (model.getStatus() == 1) {
                    mvpView.onSignCommitted(true);
                } else {
                    onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "创建合同签署异常" : model.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // The view may already be detached when a late error arrives, so every view call
                // here is guarded.
                if (mvpView!=null) {
                    mvpView.hide();
                    mvpView.onSignCommitted(false);
                    mvpView.showToast(TextUtils.isEmpty(errorMsg) ? "创建合同签署异常" : errorMsg);
                }
            }
        });
    }

    @Override
    public void createContractFetchPageRequest(String urlStr, String pageNum, String totalPage) {
        mvpView.showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("url", urlStr);
        paramsMap.put("page", pageNum);
        paramsMap.put("total", String.valueOf(totalPage));
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(paramsMap);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.fetchDocPage(requestBody), new ApiCallback<BaseModel<DocPageBeanResult>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<DocPageBeanResult> model) {
                mvpView.hide();
                if (model.getStatus() == 1) {
                    DocPageBeanResult zoomData = model.getData();
                    // If the data or images are missing, loading is hidden and nothing else is
                    // shown, with no message.
                    if (zoomData != null) {
                        if (zoomData.getImages()!= null) {
                            mvpView.onDocumentLoaded(zoomData.getImages(), new ArrayList<>(), zoomData.getTotal(), null);
                        }
                    }
                } else {
                    onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "获取异常" : model.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                if (mvpView!=null) {
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(errorMsg) ? "获取异常" : errorMsg);
                }
            }
        });
    }

    @Override
    public void createContractSignSendRequest(String reason, String userId, String type, String totalPage, String is_employeeSign, String is_autoSign, String files, String joins) {
        mvpView.showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("reason", reason);
        paramsMap.put("type", type);
        paramsMap.put("total", totalPage);
        paramsMap.put("fileType", is_employeeSign);
        paramsMap.put("task", is_autoSign);
        paramsMap.put("file", files);
        paramsMap.put("joins", joins);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(paramsMap);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.createDocPageBefore3(requestBody), new ApiCallback<BaseModel<CreateDocPageBefore3>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<CreateDocPageBefore3> model) {
                mvpView.hide();
                if (model.getStatus() == 1) {
                    if (model.getData() != null) {
                        // Stored before the checks below, so createDocPage is set even when it
                        // carries no joiners or images.
                        createDocPage = model.getData();
                        if (createDocPage.getNewJoins() != null) {
                            mvpView.showJoiners(createDocPage.getNewJoins());
                        }
                        if (createDocPage.getImage() != null && createDocPage.getImage().getImages() != null) {
                            mvpView.onDocumentLoaded(createDocPage.getImage().getImages(), new ArrayList<>(), createDocPage.getImage().getTotal(), null);
                        }
                    }
                } else {
                    onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "获取异常" : model.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                if (mvpView!=null) {
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(errorMsg) ? "获取异常" : errorMsg);
                }
            }
        });
    }

    @Override
    public void signContractFetchPageRequest(String reason, String userId, String contractId, String pageNum, boolean is_companySign) {
        mvpView.showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("reason", reason);
        paramsMap.put("contractId", contractId);
        paramsMap.put("page", pageNum);
        paramsMap.put("is_companySign", "" + is_companySign);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(paramsMap);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.fetchSignDocPage(requestBody), new ApiCallback<BaseModel<DocPageBeanResult>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<DocPageBeanResult> model) {
                mvpView.hide();
                if (model.getStatus() == 1) {
                    if (model.getData() != null) {
                        DocPageBeanResult zoomData = model.getData();
                        if (zoomData.getImages()!= null) {
                            // Places are left out because showPlaces is false. Only each page's
                            // areas are built, sized from the sealInfo stored by
                            // signContractBefore3Request.
                            ArrayList<SealInfo> docPageBean = buildSealInfos(zoomData.getImages(), sealInfo, false);
                            mvpView.onDocumentLoaded(zoomData.getImages(), docPageBean, zoomData.getTotal(), null);
                        }
                    }
                } else {
                    onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "获取异常" : model.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                if (mvpView!=null) {
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(errorMsg) ? "获取异常" : errorMsg);
                }
            }
        });
    }

    @Override
    public void signContractBefore3Request(String reason, String userId, String contractId, boolean is_companySign) {
        mvpView.showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("reason", reason);
        paramsMap.put("contractId", contractId);
        paramsMap.put("is_companySign", is_companySign + "");
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(paramsMap);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.signDocPageBefore3(requestBody), new ApiCallback<BaseModel<SignDocPageBefore3>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<SignDocPageBefore3> model) {
                mvpView.hide();
                if (model.getStatus() == 1) {
                    if (model.getData() != null) {
                        signDocPage = model.getData();
                        if (signDocPage != null) {
                            if (signDocPage.getJoins()!=null){
                                // The loop stops at the first joiner of type 1 or 2, so the list
                                // holds at most one entry. Joiners of other types are skipped, and
                                // if none match, an empty list is still shown. Type 1 is built
                                // with a fixed label in the slot where type 2 puts its main_name.
                                List<SignatureJoiner> signatureJoiners = new ArrayList<>();
                                for (JoinsBean joinsBean:model.getData().getJoins()
                                     ) {
                                    if (joinsBean.getJoin_type()==1){
                                        SignatureJoiner person = new SignatureJoiner("","",joinsBean.getJoin_name(),"",joinsBean.getJoin_phone(),joinsBean.getJoin_type(),"个人","","","","","","");
                                        signatureJoiners.add(person);
                                        break;
                                    }else if (joinsBean.getJoin_type()==2){
                                        SignatureJoiner person = new SignatureJoiner("","",joinsBean.getJoin_name(),"",joinsBean.getJoin_phone(),joinsBean.getJoin_type(),joinsBean.getMain_name(),"","","","","","");
                                        signatureJoiners.add(person);
                                        break;
                                    }
                                }
                                mvpView.showJoiners(signatureJoiners);
                            }
                            // Replaces the stored seal config even when the response has none,
                            // which also changes how later page fetches size their areas.
                            sealInfo = signDocPage.getSealInfo();
                            if (sealInfo != null) {
                                // The seal becomes a single template-type entry marked as signed,
                                // carrying the seal's size and its join type as text. It is
                                // offered to the view together with the date value.
                                SignAreLocal signAreLocal = new SignAreLocal(sealInfo.getSealUrl(), SignatureType.template.name());
                                signAreLocal.setSign(true);
                                signAreLocal.setWidth(sealInfo.getWidth());
                                signAreLocal.setHeight(sealInfo.getHeight());
                                signAreLocal.setJoin_type("" + sealInfo.getJoinType());
                                ArrayList<SignAreLocal> signAreLocals = new ArrayList<>();
                                signAreLocals.add(signAreLocal);
                                mvpView.onSignPopupRequested(signDocPage.getDateValue(), signAreLocals);
                            }
                            if (signDocPage.getPdfByImage() != null) {
                                DocPageBeanResult zoomData = signDocPage.getPdfByImage();
                                if (zoomData.getImages() != null) {
                                    // Unlike page fetches, this first load passes showPlaces true,
                                    // so the first page's places are added as well.
                                    ArrayList<SealInfo> docPageBean = buildSealInfos(zoomData.getImages(), sealInfo, true);
                                    mvpView.onDocumentLoaded(signDocPage.getPdfByImage().getImages(), docPageBean, signDocPage.getPdfByImage().getTotal(), signDocPage.getTask());
                                }
                            }
                        }
                    }
                } else {
                    onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "获取异常" : model.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                if (mvpView!=null) {
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(errorMsg) ? "获取异常" : errorMsg);
                }
            }
        });
    }

    @Override
    public void submitJioinsSignRequest(String userId, String contractId, String joinSigns, boolean is_companySign) {
        mvpView.showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("contractId", contractId);
        paramsMap.put("is_companySign", is_companySign + "");
        paramsMap.put("joinSigns", joinSigns);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(paramsMap);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.submitJoinSigns(requestBody), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.hide();
                if (model.getStatus() == 1) {
                    mvpView.showToast(TextUtils.isEmpty(model.getMsg()) ? "签署成功" : model.getMsg());
                    mvpView.onSignFinished();
                } else {
                    onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "获取异常" : model.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                if (mvpView!=null) {
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(errorMsg) ? "获取异常" : errorMsg);
                }
            }
        });
    }

    /**
     * 将各页的签署区域转换为 SealInfo，showPlaces 为 true 时同时包含首页的 places
     * @param sealInfo 签章配置，可为空
     */
    private ArrayList<SealInfo> buildSealInfos(List<DocPageBean> pdfPageList, SignSealInfo sealInfo, boolean showPlaces) {
        // Output order is page 0's places (only when showPlaces is true), then page 0's areas,
        // then each later page's areas in page order. For example, page 0 with 2 places and 1 area
        // plus page 1 with 3 areas gives 6 items with showPlaces and 4 without. Places are read
        // from index 0 only, whatever later pages carry.
        ArrayList<SealInfo> docPageBean = new ArrayList<>();
        int size = pdfPageList.size();
        for (int i = 0; i < size; i++) {
            DocPageBean docPage = pdfPageList.get(i);
            if (i == 0) {
                if (showPlaces){
                    if (docPage.getPlaces() != null) {
                        for (SignatureAre areBean : docPage.getPlaces()) {
                            SealInfo are = createSealInfo(areBean);
                            // With a seal config, width, height and seal number of each item come
                            // from the seal. Without one, they keep whatever createSealInfo gave
                            // them.
                            if (sealInfo != null) {
                                are.setWidth(sealInfo.getWidth());
                                are.setHeight(sealInfo.getHeight());
                                are.setSealNo(sealInfo.getSealNo());
                            }
                            docPageBean.add(are);
                        }
                    }
                }

            }
            if (docPage.getAreas() != null) {
                for (SignatureAre areBean : docPage.getAreas()) {
                    SealInfo are = createSealInfo(areBean);
                    if (sealInfo != null) {
                        are.setWidth(sealInfo.getWidth());
                        are.setHeight(sealInfo.getHeight());
                        are.setSealNo(sealInfo.getSealNo());
                    }
                    docPageBean.add(are);
                }
            }
        }
        return docPageBean;
    }

    private static SealInfo createSealInfo(SignatureAre areBean) {
        // The type text "name" maps to areName and "date" to areDate; any other value maps to
        // areSignGap.
        SealType sealType = areBean.getType().equals("name") ? SealType.areName : (areBean.getType().equals("date") ? SealType.areDate : SealType.areSignGap);
        SealInfo are = new SealInfo(areBean.getAbscissa_x(), areBean.getOrdinate_y(), areBean.getPage(), sealType, areBean.getJoin_name(), areBean.getJoin_type(), areBean.getJoin_phone());
        areBean.getTask_id();
        areBean.getJoin_id();
        // The area's stored path is carried over as the image to show.
        are.imageUrl = areBean.getPath();
        are.preset = true;
        // The name is a fresh random number from 0 to 9999998 as text, drawn each time an area is
        // built, so the same area gets a different name on every page load.
        are.sealName = new Random().nextInt(9999999) + "";
        // Areas from the server are preset areas pinned in place, so they cannot be moved.
        are.fixedPosition = true;
        return are;
    }

    @Override
    public void createDateSignLocal(Context context, View dateLayout, String companyName, String companySeal) {
        Bitmap dateBitmap = null;
        try {
            // Rendering uses the layout's current width and height, so the view must already be
            // laid out. A failure here is logged and leaves the bitmap null.
            dateBitmap = ImgSaveUtils.viewToBitmap(dateLayout, dateLayout.getWidth(), dateLayout.getHeight(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a toast is shown; the method carries on and still produces a date entry.
        if (dateBitmap == null) {
            ToastUtils.showShort("添加签章失败");
        }
        String dateTime = companyName + companySeal;
        // The file name depends only on companyName and companySeal, so the same pair always maps
        // to the same file.
        String imgDateName = "signature_" + dateTime + ".jpg";
        String filePath = "";
        try {
            File fileSignDir = new File(mvpView.getMContext().getFilesDir().getAbsolutePath());
            if (!fileSignDir.exists()) {
                fileSignDir.mkdir();
            }
            File imgFIle = new File(fileSignDir, imgDateName);
            // An existing file is reused as is and the new bitmap is not saved, so a changed date
            // layout for the same pair keeps the first image.
            if (imgFIle.exists()) {
                filePath = imgFIle.getPath();
            } else {
                saveBitmapToPNG(dateBitmap, imgFIle);
                // After saving, the file is registered with the media store, and a media scanner
                // broadcast is sent for its uri.
                ImgSaveUtils.insertMediaPic(mvpView.getMContext(),imgFIle.getPath());
                String fileStr = imgFIle.getPath();
                File file = new File(fileStr);
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);

                filePath = imgFIle.getPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String typeName = SignatureType.date.name();
        SignAreLocal dateLocal = new SignAreLocal("", typeName);
        dateLocal.setSign(true);
        dateLocal.setSignUrl(filePath);
        // If saving failed the path stays empty, so the in-memory bitmap is attached instead for
        // the view to use.
        if (TextUtils.isEmpty(filePath)) {
            dateLocal.setBitmap(dateBitmap);
        }
        mvpView.createDatePath(dateLocal);
    }

    /**
     * 保存方法
     */
    public void saveBitmapToPNG(Bitmap bitmap, File sDiles) throws IOException {
        try {
            float sWidth = 160;
            float sHeight;

            int h = bitmap.getHeight();
            int w = bitmap.getWidth();

            // Landscape case: 400x200 gives scale 160/400 = 0.4, so 160x80. Otherwise the height
            // is fixed at 160: 100x300 gives scale 160/300 ≈ 0.533, about 53x160, and a square
            // 200x200 gives 160x160.
            if (w > h) {
                float sh = h;
                float sw = sWidth;
                float sBit = sw / w;
                sHeight = sh * sBit;
            } else {
                float sw = sWidth;
                float sBit = sw / h;
                float sHW = w * sBit;
                sWidth = sHW;
                sHeight = sw;

            }
            // Both factors come out equal because each target side was derived from the same
            // scale. The matrix applies them as the x and y scale.
            float per = sWidth / w;
            float bir = sHeight / h;
            Matrix m = new Matrix();
            m.postScale(per, bir);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(Color.TRANSPARENT);
            // try-with-resources closes the stream even when compress or flush throws.
            try (OutputStream photoFis = new FileOutputStream(sDiles)) {
                newBitmap.compress(Bitmap.CompressFormat.PNG, 100, photoFis);
                photoFis.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            sDiles.delete();
            throw new IOException(e);
        }
    }


}
