/*
 * Drives an area-based document signing screen: it fetches contract details, page images and
 * predefined signature areas from the signature HTTP service, turns those areas into draggable
 * seal descriptors, renders views into bitmaps for local seals, and submits the signing request.
 * getSignFile fills the shared signatureAreList and its parallel signatureNewAreList once, and the
 * check methods then filter that list by page or by the place type, so they return nothing until a
 * page fetch has succeeded. Each network method except onSendSign first requires stored login
 * info, then points the store at the signature client and reports back to the view through
 * callbacks that hide the loader. Rendered signature images are saved as downscaled PNGs in the
 * app's internal files directory.
 */
package com.garrerix.signature.presenter;

import app.strings.StringHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dalrivia.module.ibase.BaseApplication;
import com.google.gson.Gson;
import com.garrerix.entity.JoinsBean;
import com.garrerix.entity.TaskDetailsEntity;
import com.garrerix.entity.signature.SignatureAre;
import com.garrerix.entity.signature.SignatureAreParam;
import com.garrerix.entity.signature.SignatureJoiner;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.SignatureNewAreDocContract;
import com.garrerix.signature.view.dragView.SealInfo;
import com.garrerix.signature.view.dragView.SealType;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.ContractPageBeanParent;
import com.belratro.common.entity.ContractPageSignResult;
import com.belratro.common.entity.SignAreLocal;
import com.belratro.common.entity.SignatureType;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.ImgSaveUtils;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SignatureNewAreDocPresenter
        extends BasePresenter<SignatureNewAreDocContract.MvpView, SignatureNewAreDocContract.MvpStores>
        implements SignatureNewAreDocContract.Presenter {

    /**
     * Signature areas received from the server; filled only by getSignFile and read by checkPlace,
     * checkPlaceSign and checkRangSign.
     */
    public List<SignatureAre> signatureAreList = new ArrayList<>();
    /**
     * Seal descriptors built one per entry of signatureAreList in the same order; handed to the
     * view on every page load and exposed through getSealInfo.
     */
    public List<SealInfo> signatureNewAreList = new ArrayList<>();

    public SignatureNewAreDocPresenter(SignatureNewAreDocContract.MvpView mvp) {
        attachView(mvp);
    }

    @Override
    public boolean checkPlace() {
        boolean placeSign = false;
        for (SignatureAre signatureAre : signatureAreList) {
            if (SignatureType.place.name().equals(signatureAre.getType())) {
                //如果有任意一个是骑缝章，则返回 true
                placeSign = true;
            }
        }
        return placeSign;
    }

    @Override
    public List<SignatureAre> checkPlaceSign() {
        List<SignatureAre> reSignatureAreList = new ArrayList<>();
        for (SignatureAre signatureAre : signatureAreList) {
            if (SignatureType.place.name().equals(signatureAre.getType())) {
                reSignatureAreList.add(signatureAre);
            }
        }
        return reSignatureAreList;
    }

    @Override
    public List<SignatureAre> checkRangSign(int page) {
        List<SignatureAre> reSignatureAreList = new ArrayList<>();
        for (SignatureAre signatureAre : signatureAreList) {
            if (signatureAre.getPage() == page && !SignatureType.place.name().equals(signatureAre.getType())) {
                reSignatureAreList.add(signatureAre);
            }
        }
        return reSignatureAreList;
    }

    @Override
    public void contractSign(List<SignatureAre> signatureAreList, String hash, String signerName, String signerCode) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            List<SignatureAreParam> signAres = new ArrayList<>();
            String path = "";
            // The upload file path comes from the last area whose type is "1" or "5"; if none
            // matches the path stays empty and the request goes without a file part.
            for (SignatureAre signArea : signatureAreList) {
                String type = signArea.getType();
                if ("1".equals(type) || "5".equals(type)) {
                    path = signArea.getPath();
                }
                // Place-type areas send "0" as the x coordinate, so only their y and page are
                // taken from the area.
                SignatureAreParam signatureAreParam = new SignatureAreParam(signArea.isPlaceSign() ? "0" : signArea.getAbscissa_x(), signArea.getOrdinate_y(), signArea.getPage(), type, "");
                signAres.add(signatureAreParam);
            }
            MultipartBody.Part body = null;
            try {
                File file =
                        new File(path);
                // A non-empty path whose file no longer exists stops the request with a toast
                // before the loader is shown.
                if (!TextUtils.isEmpty(path) && !file.exists()) {
                    Toasty.normal(mvpView != null ? mvpView.getMContext() : BaseApplication.getInstances(), "文件已被删除", 0).show();
                    return;
                }
                if (!TextUtils.isEmpty(path)) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mvpView != null) {
                mvpView.showLoading();
            }
            Map<String, RequestBody> map = SignatureHttpUtils.getPostSignFileNew(authInfo.getAppid(), hash, new Gson().toJson(signAres), signerName, signerCode);
            // The store is switched to the signature client before each request, so calls from
            // this presenter always use that service.
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.contractSign(map, TextUtils.isEmpty(path) ? null : body), new ApiCallback<BaseModel>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel model) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // Only status 1 counts as success; any other status or a null model
                        // reports failure with the server message or a default text.
                        if (model != null && model.getStatus() == 1) {
                            mvpView.signContractResult(true, "签署成功");
                        } else {
                            mvpView.signContractResult(false, model != null && !TextUtils.isEmpty(model.getMsg()) ? model.getMsg() : "签名上传不成功");
                        }
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", 0).show();
        }
    }

    @Override
    public void createSignAreParams(List<SignatureJoiner> list, List<SignatureAre> bankSignArea) {
        List<SignatureAre> signatureAreList = new ArrayList<>(bankSignArea);
        Set<SignatureAre> sortedSet = new TreeSet<SignatureAre>(
                new Comparator<SignatureAre>() {
                    @Override
                    public int compare(SignatureAre o1, SignatureAre o2) {
                        // Two areas compare as 0 only when both are place signs and their unique
                        // tags are equal; every other pair returns 1, so the new entry sorts after
                        // the one it is compared with and keeps insertion order.
                        int result = o1.getUniqueTag().compareTo(o2.getUniqueTag());
                        // 标记相同且都是骑缝章时视为同一项，其余都保留
                        result = (!o1.isPlaceSign() || !o2.isPlaceSign()) ? 1 : result;
                        result = result == 0 ? result : 1;
                        return result;
                    }
                }
        );
        // TreeSet drops an element when a comparison against an entry it visits returns 0, which
        // here can only happen for place signs with the same tag.
        sortedSet.addAll(signatureAreList);
        List<SignatureAre> resultList = new ArrayList<>(sortedSet);
        mvpView.createSignAreParamsResult(new Gson().toJson(resultList));
    }

    @Override
    public void createDateSignLocal(Context mContext, View view, String name, String id) {
        Bitmap bitmap = createBitmapByView(view);
        if (bitmap == null) {
            Toasty.normal(mvpView.getMContext(), "添加签章失败", 0).show();
        }
        String joinName = StringHelper.joinTwo(name, id);
        String imgName = StringHelper.concatThree("signature_", joinName, ".jpg");
        // If a file of that name already exists its path is reused without re-rendering; an empty
        // path means saving failed.
        String pathFile = saveSignatureToGallery(mContext, bitmap, imgName);
        SignAreLocal signAreLocal = new SignAreLocal("", SignatureType.date.name());
        signAreLocal.setSign(true);
        signAreLocal.setSignUrl(pathFile);
        // When no file was written the seal carries the bitmap itself so the view can still draw
        // it.
        if (TextUtils.isEmpty(pathFile)) {
            signAreLocal.setBitmap(bitmap);
        }
        mvpView.createDatePath(signAreLocal);
    }

    @Override
    public void createAreSignLocal(View v, float[] offset, SignatureAre signatureAre) {
        Bitmap bitmap = createBitmapByView(v);
        if (bitmap == null) {
            Toasty.normal(mvpView.getMContext(), "添加签章失败", 0).show();
        }
        SignAreLocal signAreLocal = new SignAreLocal("", signatureAre.getType());
        signAreLocal.setBitmap(bitmap);
        signAreLocal.setSign(signatureAre.isSign());
        mvpView.createAreSignLocal(signAreLocal, offset, signatureAre);
    }

    @Override
    public void createAreSignLocal(View v, String rang, String signType) {
        Bitmap bitmap = createBitmapByView(v);
        if (bitmap == null) {
            Toasty.normal(mvpView.getMContext(), "添加签章失败", 0).show();
        }
        SignAreLocal signAreLocal = new SignAreLocal("", signType);
        signAreLocal.setBitmap(bitmap);
        signAreLocal.setSign(false);
        mvpView.createAreSignLocal(signAreLocal);
    }

    @Override
    public void getContractDetail(String contractId, String type, String mName, boolean isAuth) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            HashMap<String, String> map = new HashMap<>();
            // Fills the request map through a helper before the type and name fields are added.
            com.aliyun.auikits.aiagent.CommonCalls.putAppidAndEntry(map, "appId", "contractId", contractId);
            map.put("type", type);
            map.put("name", mName);
            Map<String, RequestBody> requestBody = PartMapHttpUtils.generateRequestBody(map);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.getContractDetail(requestBody), new ApiCallback<BaseModel<TaskDetailsEntity>>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.signDetail(new TaskDetailsEntity(), false);
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<TaskDetailsEntity> model) {
                    // A status other than 1 or missing data is routed to onFailure, which sends an
                    // empty entity with false to the view.
                    if (model.getStatus() == 1 && model.getData() != null) {
                        mvpView.hide();
                        mvpView.signDetail(model.getData(), true);
                        List<SignatureJoiner> mList = new ArrayList<>();
                        // Only the first matching join is used: a person join (type 1) matched on
                        // join_name, or a business join (type 2) matched on main_name; the break
                        // keeps the list at most one entry long.
                        for (JoinsBean joinsBean : model.getData().getJoins()) {
                            if (joinsBean.getJoin_type() == 1 && "person".equals(type) && joinsBean.getJoin_name().equals(mName)) {
                                SignatureJoiner bean = new SignatureJoiner("", "", joinsBean.getJoin_name(), "", joinsBean.getJoin_phone(),
                                        joinsBean.getJoin_type(), "个人", "", "", "", "", "", "");
                                mList.add(bean);
                                break;
                            } else if (joinsBean.getJoin_type() == 2 && "business".equals(type) && joinsBean.getMain_name().equals(mName)) {
                                SignatureJoiner bean = new SignatureJoiner("", "", joinsBean.getJoin_name(), "", joinsBean.getJoin_phone(),
                                        joinsBean.getJoin_type(), joinsBean.getMain_name(), "", "", "", "", "", "");
                                mList.add(bean);
                                break;
                            }
                        }
                        mvpView.getJoinerResult(mList);
                    } else {
                        onFailure(model.getStatus(), model.getMsg());
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", 0).show();
        }
    }

    @Override
    public void getSignAreFile(String task_id, String join_id, int page) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            if (mvpView != null) {
                mvpView.showLoading();
            }
            Map<String, RequestBody> map = SignatureHttpUtils.getSignAreFile(task_id, join_id, page);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.getSigAreFileImgUrls(map), new ApiCallback<BaseModel<ContractPageBeanParent>>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.setSignAreFile(new ArrayList<>(), 0);
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<ContractPageBeanParent> model) {
                    if (mvpView != null) {
                        mvpView.hide();
                        if (model != null && model.getStatus() == 1 && model.getData() != null) {
                            mvpView.setSignAreFile(model.getData().getImages(), model.getData().getTotal());
                        } else {
                            mvpView.setSignAreFile(new ArrayList<>(), 0);
                        }
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", 0).show();
        }
    }

    @Override
    public void getSignFile(String task_id, String index, String signerId, String signFileName) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            if (mvpView != null) {
                mvpView.showLoading();
            }
            Map<String, RequestBody> map = SignatureHttpUtils.getSignPageFile(authInfo.getAppid(), task_id, index);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.getSigFile(map), new ApiCallback<BaseModel<ContractPageSignResult>>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.setSignAreFileNew(new ArrayList<>(), signatureNewAreList, 0);
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<ContractPageSignResult> model) {
                    if (mvpView != null) {
                        mvpView.hide();
                        if (model != null && model.getStatus() == 1 && model.getData() != null) {
                            ContractPageSignResult signResult = model.getData();
                            if (signResult.getSign_area() != null) {
                                // The areas are copied in only while the list is empty, so
                                // reloading a page does not add the same seals twice.
                                if (signatureAreList.size() == 0) {
                                    List<SignatureAre> signAreaList = signResult.getSign_area();
                                    signatureAreList.addAll(signAreaList);
                                    for (int i = 0; i < signatureAreList.size(); i++) {
                                        SignatureAre sign = signatureAreList.get(i);
                                        // Type "name" maps to a name seal, "date" to a date seal,
                                        // and every other type to the gap (cross-page) seal.
                                        SealType type = sign.getType().equals("name") ? SealType.areName :
                                                sign.getType().equals("date") ? SealType.areDate : SealType.areSignGap;
                                        SealInfo mSeal = new SealInfo(sign.getAbscissa_x(), sign.getOrdinate_y(), sign.getPage(), type, sign.getJoin_name(), sign.getJoin_type(), sign.getJoin_phone());
                                        mSeal.setTask_id(sign.getTask_id());
                                        mSeal.setJoin_id(sign.getJoin_id());
                                        mSeal.setPath(sign.getPath());
                                        mSeal.setSign(true);
                                        // Each seal gets a random tag and starts as an area seal
                                        // that is not yet signed.
                                        mSeal.setSignTag(getRandom());
                                        mSeal.setAreSeal(true);
                                        mSeal.setHasSign(false);
                                        signatureNewAreList.add(mSeal);
                                    }
                                }
                                List<SignatureJoiner> mList = new ArrayList<>();
                                // The joiner list is rebuilt from all stored areas on every
                                // successful load, one joiner per area, using join_name as both
                                // name and main name.
                                for (SignatureAre signatureJoiner : signatureAreList) {
                                    SignatureJoiner signJoin = new SignatureJoiner("", "", signatureJoiner.getJoin_name(), "", signatureJoiner.getJoin_phone(),
                                            signatureJoiner.getJoin_type(), signatureJoiner.getJoin_name(), "", "", "", "", "", "");
                                    mList.add(signJoin);
                                }
                                mvpView.getJoinerResult(mList);
                            }
                            // Missing images give the view an empty list with total 0, while the
                            // seal list is still passed.
                            if (signResult.getImages() != null) {
                                mvpView.setSignAreFileNew(signResult.getImages(), signatureNewAreList, model.getData().getTotal());
                            } else {
                                mvpView.setSignAreFileNew(new ArrayList<>(), signatureNewAreList, 0);
                            }
                        } else {
                            mvpView.setSignAreFileNew(new ArrayList<>(), signatureNewAreList, 0);
                        }
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", 0).show();
        }
    }

    /**
     * Returns a decimal string from 0 to 9999998 used as a seal tag.
     */
    private String getRandom() {
        Random rand = new Random();
        int randNum = rand.nextInt(9999999);
        return String.valueOf(randNum);
    }

    public List<SealInfo> getSealInfo() {
        return signatureNewAreList;
    }

    @Override
    public void onSendSign(Map<String, RequestBody> map) {
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.createAreTask(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    Toasty.normal(getContext(), TextUtils.isEmpty(msg) ? "操作异常" : msg, 0).show();
                    mvpView.sendSignResult(false);
                }
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Any status other than 1 goes through onFailure, which hides the loader, shows
                // the message and reports false.
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.sendSignResult(true);
                } else {
                    onFailure(model.getStatus(), model.getMsg());
                }
            }
        });
    }

    /**
     * Draws the view at its current width and height; any exception is printed and null is
     * returned.
     */
    private Bitmap createBitmapByView(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = ImgSaveUtils.viewToBitmap(view, view.getWidth(), view.getHeight(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Scales the bitmap so its longer side becomes 160 px and keeps the aspect ratio. For example,
     * 400x200 gives a ratio of 0.4 on both axes and produces 160x80. Any exception raised here is
     * printed and rethrown as an IOException.
     */
    public void saveBitmapToPNG(Bitmap sourceBitmap, File file) throws IOException {
        try {
            int bitWidth = sourceBitmap.getWidth();
            int bitHeight = sourceBitmap.getHeight();
            float radio;
            int backHeight = 160;
            int backWidth = 160;
            float scaleWidht, scaleHeight;
            // Only the longer side drives the scale: in each branch both factors equal radio, so a
            // 100x300 bitmap takes the else branch with radio about 0.533 and becomes about
            // 53x160.
            if (bitWidth > bitHeight) {
                radio = 160 / (float) bitWidth;
                scaleWidht = 1.0f * backWidth / bitWidth;
                scaleHeight = 1.0f * (bitHeight * radio) / bitHeight;
            } else {
                radio = 160 / (float) bitHeight;
                scaleWidht = 1.0f * (bitWidth * radio) / bitWidth;
                scaleHeight = 1.0f * backHeight / bitHeight;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidht, scaleHeight);
            Bitmap bitpmapBack = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            Canvas canvas = new Canvas(bitpmapBack);
            canvas.drawColor(Color.TRANSPARENT);
            try (OutputStream outputStream = new FileOutputStream(file)) {
                bitpmapBack.compress(Bitmap.CompressFormat.PNG, 100, outputStream);// 100代表不压缩
                outputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The partly written file is removed so a later call does not find it and reuse it.
            file.delete();
            throw new IOException(e);
        }
    }

    /**
     * Returns the app's internal files directory whatever albumName is, creating it if it is
     * missing.
     */
    public File getAlbumStorageDir(String albumName) {
        String cacheDir = mvpView.getMContext().getFilesDir().getAbsolutePath();
        File file = new File(cacheDir);
        if (!file.exists()) {
            //不存在
            file.mkdir();
        }
        return file;
    }

    /**
     * Writes the bitmap as a PNG under the files directory and registers it with the media store;
     * returns its path, or an empty string when writing fails.
     */
    public String saveSignatureToGallery(Context mContext, Bitmap bitmap, String imgName) {
        try {
            File file = new File(getAlbumStorageDir("fbw"), imgName);
            // An existing file with the same name is returned as is, so a second call with the
            // same name and id keeps the first image.
            if (file.exists()) {
                return file.getPath();
            }
            saveBitmapToPNG(bitmap, file);
            ImgSaveUtils.insertMediaPic(mvpView.getMContext(), file.getPath());
            // The scan broadcast asks the media scanner to index the new file.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

}
