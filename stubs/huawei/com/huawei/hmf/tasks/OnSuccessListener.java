// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks.OnSuccessListener): success callback of an HMS task.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
