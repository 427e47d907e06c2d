/*
 * Validates the fields of a new signing task and sends company HTTP requests for a department list
 * and file uploads, reporting each outcome back to the view. commitNewSign runs its checks in a
 * fixed order and stops at the first failure with a toast. When every check passes, it hands an
 * assembled commit entity to the view without making any network call. The three request methods
 * call resetAppStores with the company HTTP client before subscribing. Their callbacks treat
 * status 1 as success and route any other result through onFailure.
 */
package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.garrerix.entity.DownLoadSignEntity;
import com.garrerix.entity.NewSignCommitEntity;
import com.garrerix.entity.company.NewSignCompanyCommitEntity;
import com.garrerix.entity.company.SelectNewSignEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.TimeChangeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NewSignCompanyPresenter extends BasePresenter<NewSignCompanyCovenant.MvpView, NewSignCompanyCovenant.MvpStores> implements NewSignCompanyCovenant.Presenter {

    /**
     * Requires files to hold at least two entries, but only the entry at index 1 is read, cast to
     * SelectNewSignEntity. The type string chooses which date and field checks run. A type other
     * than 1, 8, 2, 4 or 5 goes straight to assembling the result after the common checks.
     */
    public final void commitNewSign(String name, String pdfName, String type, String time, String deptId, String position,
                               String trialTime, String contractTime, String probationSalary, String salary, List files, String file_id,
                               String labor_year, String labortrial_month) {

        NewSignCommitEntity task = new NewSignCommitEntity();
        NewSignCompanyCommitEntity fileData = new NewSignCompanyCommitEntity();
        if (TextUtils.isEmpty(name)) {
            if (mvpView != null)
                mvpView.showToast("请输入主题");
            return;
        } else
            task.setTask_name(name);
        if (TextUtils.isEmpty(pdfName)) {
            if (mvpView != null)
                mvpView.showToast("请选择签署类型");
            return;
        } else {
            // type is stored on the file entity, while pdfName goes on the task as its sign type.
            fileData.setType(type);
            task.setSignType(pdfName);
        }
        if (files.size() < 2) {
            if (mvpView != null)
                mvpView.showToast("请选择文件");
            return;
        }
        if ("1".equals(type)) {
            //入职
            if (TextUtils.isEmpty(time)) {
                if (mvpView != null)
                    mvpView.showToast("请先选择入职时间");
                return;
            } else {
                task.setInduction_time(time);
                task.setLabortrial_month(labortrial_month);
                task.setLabortrial_start(time);
                // When labortrial_month is "0", the trial start and end are blanked, overriding
                // the start set just above, so trialTime is not required.
                if ("0".equals(labortrial_month)) {
                    task.setLabortrial_start("");
                    task.setLabortrial_end("");
                } else {
                    if (TextUtils.isEmpty(trialTime)) {
                        if (mvpView != null)
                            mvpView.showToast("请选择试用期时间");
                        return;
                    } else {
                        // The stored trial end is the day before the chosen trialTime: the string
                        // is parsed as yyyy-MM-dd, one day is subtracted, and getTime formats the
                        // result.
                        task.setLabortrial_end(TimeChangeUtils.getTime(TimeChangeUtils.subTimeOneDay(TimeChangeUtils.getStringToDate(trialTime, "yyyy-MM-dd"))));
                    }
                }
                task.setLabor_start(time);
                if ("0".equals(labor_year)) {
                    // labor_year "0" takes the fixed end value 9999-09-09 and skips the
                    // contractTime check. Any other value needs contractTime, which is again
                    // stored as the day before.
                    task.setLabor_end("9999-09-09");
                } else {
                    if (TextUtils.isEmpty(contractTime)) {
                        if (mvpView != null)
                            mvpView.showToast("请选择合同时间");
                        return;
                    } else {
                        task.setLabor_end(TimeChangeUtils.getTime(TimeChangeUtils.subTimeOneDay(TimeChangeUtils.getStringToDate(contractTime, "yyyy-MM-dd"))));
                    }
                }
                // This check runs after the end date is set, so an empty labor_year first demands
                // contractTime and only then fails with this toast.
                if (TextUtils.isEmpty(labor_year)) {
                    if (mvpView != null)
                        mvpView.showToast("请选择合同年限");
                    return;
                } else {
                    task.setLabor_year(labor_year);
                }
                //金额格式：整数或最多两位小数
                if (!TextUtils.isEmpty(probationSalary) && Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$").matcher(probationSalary).matches())
                    task.setProbation_salary(probationSalary);
                else {
                    // Reached when the value is empty or fails the pattern. The pattern accepts 0
                    // or an integer without a leading zero, optionally followed by a dot and up to
                    // two digits: 3500, 0.75 and 12. pass, while 035 and 12.345 are rejected.
                    if (mvpView != null)
                        mvpView.showToast("请输入正确的试用期薪资");
                    return;
                }
                if (!TextUtils.isEmpty(salary) && Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$").matcher(salary).matches())
                    task.setObtainment_salary(salary);
                else {
                    // Uses the same pattern as the probation salary; both salaries are kept as the
                    // entered strings.
                    if (mvpView != null)
                        mvpView.showToast("请输入正确的转正薪资");
                    return;
                }
            }

        } else if ("8".equals(type)) {
            //续签
            if (TextUtils.isEmpty(time)) {
                if (mvpView != null)
                    mvpView.showToast("请先选择合同开始时间");
                return;
            } else {
                // Renewal reuses the onboarding contract-end rules: 0 years gives the fixed end,
                // otherwise the day before contractTime.
                task.setLabor_start(time);
                if ("0".equals(labor_year)) {
                    task.setLabor_end("9999-09-09");
                } else {
                    if (TextUtils.isEmpty(contractTime)) {
                        if (mvpView != null)
                            mvpView.showToast("请选择合同时间");
                        return;
                    } else {
                        task.setLabor_end(TimeChangeUtils.getTime(TimeChangeUtils.subTimeOneDay(TimeChangeUtils.getStringToDate(contractTime, "yyyy-MM-dd"))));
                    }
                }
                if (TextUtils.isEmpty(labor_year)) {
                    if (mvpView != null)
                        mvpView.showToast("请选择劳动合同期");
                    return;
                } else {
                    task.setLabor_year(labor_year);
                }
            }
        } else if ("2".equals(type)) {
            if (TextUtils.isEmpty(time)) {
                if (mvpView != null)
                    mvpView.showToast("请选择生效时间");
                return;
            } else {
                task.setEffect_time(time);
            }
        } else if ("4".equals(type)) {
            //离职
            if (TextUtils.isEmpty(time)) {
                if (mvpView != null)
                    mvpView.showToast("请选择离职时间");
                return;
            } else {
                task.setDeparture_time(time);
            }
        } else if ("5".equals(type)) {
            //调岗
            if (TextUtils.isEmpty(time)) {
                if (mvpView != null)
                    mvpView.showToast("请选择调岗时间");
                return;
            } else {
                task.setMove_jobTime(time);
            }
            // Transfer requires time, deptId and position in that order, and each failure stops
            // with its own toast.
            if (TextUtils.isEmpty(deptId)) {
                if (mvpView != null)
                    mvpView.showToast("请选择部门");
                return;
            } else {
                task.setMove_jobDeptId(deptId);
            }
            if (TextUtils.isEmpty(position)) {
                if (mvpView != null)
                    mvpView.showToast("请输入岗位");
                return;
            } else {
                task.setMove_job(position);
            }
        }
        fileData.setFile((SelectNewSignEntity) files.get(1));
        // fileType is "0" when the selected file has no work_id and "2" when it has one.
        fileData.setFileType(TextUtils.isEmpty(((SelectNewSignEntity) files.get(1)).getWork_id()) ? "0" : "2");
        // file_id is passed through unchecked as the total.
        fileData.setTotal(file_id);
        fileData.setTask(task);
        // No request is made here; the view receives the assembled entity.
        mvpView.showCommitResult(fileData);
    }

    public final void loadSignList(String keyword) {
        resetAppStores(CompanyClient.getCompanyHttp());
        // keyword is passed to getDeptInfoList, and the data list of a status-1 response goes to
        // showDeptInfoList.
        addSubscription(appStores.getDeptInfoList(keyword), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object model) {

                BaseModel data = ((BaseModel) model);
                if (data != null && data.getStatus() == 1) {
                    mvpView.showDeptInfoList((List) data.getData());
                } else {
                    // A null model reports 网络异常, and any other failure reports the server's
                    // message, both through onFailure with code -1.
                    onFailure(-1, data == null ? "网络异常" : data.getMsg());
                }
            }

            @Override
            public void onFailure(int e, String message) {
                mvpView.showFailToast(message);
            }
        });
    }

    public final void downloadSign(String filePath, String fileType, String id) {

        // The body maps filePath to url, fileType to fileName and id to fileSize, with type fixed
        // at "2".
        HashMap<String, String> params = new HashMap<>();
        params.put("url", filePath);
        params.put("fileName", fileType);
        params.put("type", "2");
        params.put("fileSize", id);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(params);
        // The loading state shown here is hidden again on both success and failure.
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.uploadFile(requestBody), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object model) {
                BaseModel data = ((BaseModel) model);
                if (data != null && data.getStatus() == 1) {

                    mvpView.hide();
                    // true marks this result as coming from downloadSign; uploads passes false to
                    // the same view callback.
                    mvpView.showUploadResult((DownLoadSignEntity) data.getData(), true);
                } else {
                    onFailure(-1, data == null ? "网络异常" : data.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                //返回错误提示
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });
    }

    public final void uploads(MultipartBody.Part part) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.uploads(part), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object model) {
                BaseModel data = ((BaseModel) model);
                if (data.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.showUploadResult((DownLoadSignEntity) data.getData(), false);
                } else {
                    // Unlike the other callbacks, this one forwards the server's own status as the
                    // failure code.
                    onFailure(data.getStatus(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                //返回错误提示
                if (mvpView != null) {
                    mvpView.hide();
                    mvpView.showFailToast(msg);
                }
            }
        });
    }
}
