/*
 * Declares the Retrofit endpoints the signature module calls on the backend. Every method is a
 * POST that returns an unexecuted Call, so the caller decides whether to run it with execute or
 * enqueue. All but one send their fields as a multipart form built from a map of part names to
 * RequestBody values. userPhoneAttestation instead posts a single RequestBody as the whole body.
 * Replies are parsed into BaseModel for single results or BasePage for paged lists, with the data
 * type set by the generic argument.
 */
package com.garrerix.signature.service;

import com.garrerix.entity.CheckUserBusinessEntity;
import com.garrerix.entity.TaskDetailsEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.SignContactsBean;
import com.belratro.common.entity.SignatureContractBean;
import com.belratro.common.entity.SignatureVerifyResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Description: 接口
 */
public interface SignatureApi {

    /**
     * The body is sent as given, so its content type comes from the RequestBody the caller builds.
     */
    @POST("/AppApi/Version/Auth")
    Call<BaseModel<Object>> userPhoneAttestation(@Body RequestBody requestBody);

    @POST("/AppApi/Version/GetRealList")
    @Multipart
    Call<BaseModel<SignatureVerifyResult>> commitVerify(@PartMap Map<String, RequestBody> requestBody);

    @POST("/AppApi/Note/SendSms")
    @Multipart
    Call<BaseModel<Object>> sendCode(@PartMap Map<String, RequestBody> requestBody);

    /**
     * Paths mix "AppApi" and "Appapi" and are sent exactly as written; because they start with a
     * slash, Retrofit resolves each against the host of the base URL and drops any base path.
     */
    @POST("/Appapi/FastAdd/GetPageList")
    @Multipart
    Call<BasePage<SignContactsBean>> getSignatureUserList(@PartMap Map<String, RequestBody> requestBody);

    @POST("/AppApi/Job/IsCertificaByPhone")
    @Multipart
    Call<BaseModel<Integer>> checkUserPhone(@PartMap Map<String, RequestBody> requestBody);

    @POST("/AppApi/Job/IsCertificaByCompanyName")
    @Multipart
    Call<BaseModel<CheckUserBusinessEntity>> checkUserBusiness(@PartMap Map<String, RequestBody> requestBody);

    /**
     * The raw BaseModel type here, and on the other raw-typed calls, gives the reply's data no
     * typed form.
     */
    @POST("/Appapi/FastAdd/Del")
    @Multipart
    Call<BaseModel> delQuicklyUser(@PartMap Map<String, RequestBody> requestBody);

    @POST("/Appapi/FastAdd/Quick")
    @Multipart
    Call<BaseModel> updateQuicklyUser(@PartMap Map<String, RequestBody> requestBody);

    @POST("/AppApi/RealNameAuth/PerfectInfo")
    @Multipart
    Call<BaseModel> onCompInfo(@PartMap Map<String, RequestBody> requestBody);

    @POST("/AppApi/Version/GetContractPageList")
    @Multipart
    Call<BasePage<SignatureContractBean>> getContractList(@PartMap Map<String, RequestBody> requestBody);

    @POST("/AppApi/Version/CreateContract")
    @Multipart
    Call<BaseModel<Object>> createTask(@PartMap Map<String, RequestBody> requestBody);

    @POST("/AppApi/Prove/saveEvidence")
    @Multipart
    Call<BaseModel> applyProve(@PartMap Map<String, RequestBody> requestBody);

    @POST("/AppApi/Sign/GetContractDetail")
    @Multipart
    Call<BaseModel<TaskDetailsEntity>> getContractDetail(@PartMap Map<String, RequestBody> requestBody);

    @POST("/AppApi/RealNameAuth/IsHandlerDeal")
    @Multipart
    Call<BaseModel<Object>> isHandleDeal(@PartMap Map<String, RequestBody> requestBody);

    @POST("/AppApi/RealNameAuth/IsNextAction")
    @Multipart
    Call<BaseModel<Object>> isNextAction(@PartMap Map<String, RequestBody> requestBody);

    /**
     * The new company comes back as a String in the data field, unlike deleteCompany, which uses
     * the raw type.
     */
    @POST("/AppApi/Version/CreateCompany")
    @Multipart
    Call<BaseModel<String>> createCompany(@PartMap Map<String, RequestBody> requestBody);

    @POST("/AppApi/RealNameAuth/delCompany")
    @Multipart
    Call<BaseModel> deleteCompany(@PartMap Map<String, RequestBody> requestBody);
}
