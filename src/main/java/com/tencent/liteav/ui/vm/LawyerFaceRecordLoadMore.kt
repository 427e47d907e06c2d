/*
 * Loads the next page of lawyer face-sign records and appends it to the fragment's list.
 * invokeSuspend posts a request whose body is filled by addCommonParams, which adds device headers
 * and a timestamp, then runs addRecordFormParts to add the type, page, limit and appid fields, and
 * finally signs every collected value into a sign header. When the response arrives, new items are
 * appended to the adapter and the paging view's refresh and load-more states are closed.
 */
package com.tencent.liteav.ui.vm

import com.drake.net.Post
import com.drake.net.request.BodyRequest
import com.dalrivia.module.ibase.BaseApplication
import com.belratro.common.entity.LawyerFaceRecordBean
import com.belratro.common.network.BaseListResult
import com.belratro.common.network.vm.NetApiProvider
import com.belratro.common.network.vm.UrlConfig
import com.belratro.common.network.vm.converter.GsonConverter
import com.belratro.common.utils.AppUtils
import com.belratro.common.utils.Logger
import com.belratro.common.utils.SerializableSpTools
import kotlinx.coroutines.CoroutineScope
import okio.Buffer

/**
 * 律师面签记录列表加载更多
 */
internal class LawyerFaceRecordLoadMore(
    private val fragment: LawyerFaceRecordFragment,
    private val position: Int?,
) {

    suspend fun invokeSuspend(scope: CoroutineScope) {
        val result = scope.Post<BaseListResult<LawyerFaceRecordBean>>(
            UrlConfig.URL_FBW_LAWYER_AUDIO_VIDEO_RECORD,
            null,
        ) {
            // The form fields are added inside the block so that they exist before addCommonParams
            // builds the signature.
            addCommonParams(this) { addRecordFormParts(position, fragment, this) }
        }.await()
        result.data?.let {
            // This position is the adapter size before the append, e.g. 20 existing plus 20 new
            // items gives notifyItemRangeInserted(20, 20).
            val position: Int = fragment.mListAdapter?.datas?.size ?: 0
            fragment.mListAdapter?.datas?.addAll(it)
            fragment.mListAdapter?.notifyItemRangeInserted(position, it.size)
        }
        // Load-more is turned off only when the data is a non-null empty list; null data leaves it
        // on.
        fragment.mBinding.autoPage.setEnableLoadMore(result.data?.isEmpty() != true)
        // Both states are finished whether the call was a refresh or a load-more.
        fragment.mBinding.autoPage.finishRefresh()
        fragment.mBinding.autoPage.finishLoadMore()
    }

    companion object {

        /**
         * 添加表单参数
         */
        fun addRecordFormParts(
            type: Int?,
            fragment: LawyerFaceRecordFragment,
            request: BodyRequest,
        ) {
            // This runs after addCommonParams sets its own converter, so the converter set here
            // replaces that one.
            request.converter = GsonConverter(false, code = "status", message = "msg")
            request.partBody.apply {
                // Type 1 sends "2" and type 2 sends "1"; any other value, including null, sends no
                // type field.
                when (type) {
                    1 -> addFormDataPart("type", "2")
                    2 -> addFormDataPart("type", "1")
                }
                addFormDataPart("page", fragment.mPage.toString())
                addFormDataPart("limit", "20")
                addFormDataPart("appid", SerializableSpTools.getAuthInfo()?.appid ?: "")
            }
        }

        /**
         * 公共请求头、时间戳，再执行 block，最后按表单参数计算签名
         */
        private fun addCommonParams(request: BodyRequest, block: (BodyRequest.() -> Unit)?) {
            // Headers and the timestamp must be set before block runs and before signing, because
            // the signature covers every field present at the end.
            request.converter = GsonConverter(true, code = "status", message = "msg")
            request.addHeader("version_number", AppUtils.appVersionName())
            request.addHeader("AndroidVersion", AppUtils.systemVersion())
            request.addHeader("DeviceBrand", AppUtils.deviceBrand() + ":" + AppUtils.systemModel())
            request.addHeader("edition", AppUtils.appVersionName())
            request.addHeader("system", "android")
            request.addHeader("channel", "android")
            request.addHeader("source", BaseApplication.getChannel(BaseApplication.getInstances().packageName))
            // 秒级时间戳
            val timestamp = if (System.currentTimeMillis() >= 10L) {
                // Takes the first 10 characters of the millisecond string, which for a 13-digit
                // value is the time in seconds.
                System.currentTimeMillis().toString().substring(0, 10)
            } else {
                "0"
            }
            request.param("timestamp", timestamp)
            block?.invoke(request)

            // 收集表单参数与 multipart 字段用于签名
            val map = HashMap<String, String>()
            Logger.i(NetApiProvider.TAG, "formBody = " + request.formBody.build().size)
            if (request.formBody.build().size > 0) {
                val body = request.formBody.build()
                for (i in 0 until body.size) {
                    Logger.i(
                        NetApiProvider.TAG,
                        "\u6253\u5370\u8868\u5355\u53c2\u6570formBody key = " + body.name(i) + ", value = " + body.value(i)
                    )
                    // A later entry with the same key overwrites an earlier one in the signature
                    // map.
                    map[body.name(i)] = body.value(i)
                }
            }
            // Building fails when no parts were added, which gives null here and skips the loop.
            val parts = runCatching { request.partBody.build().parts }.getOrNull()
            if (!parts.isNullOrEmpty()) {
                for (part in parts) {
                    val headers = part.headers ?: continue
                    // For example, form-data; name="page" is split after name=" and then at the
                    // next quote, giving page.
                    val name = headers["Content-Disposition"]
                        ?.split("name=\"")?.getOrNull(1)
                        ?.split("\"")?.getOrNull(0)
                    if (name != null) {
                        // If the body cannot be written out, only the printed value uses a fixed
                        // placeholder and the map gets no entry for this part.
                        val value: Any = try {
                            val buffer = Buffer()
                            part.body.writeTo(buffer)
                            val text = buffer.readUtf8()
                            map[name] = text
                            Logger.i(
                                NetApiProvider.TAG,
                                "\u6253\u5370\u8868\u5355\u53c2\u6570partBody key = " + name + " , value = " + text
                            )
                            text
                        } catch (e: Exception) {
                            "\u65e0\u6cd5\u89e3\u6790\u7684\u4e8c\u8fdb\u5236\u6570\u636e"
                        }
                        println("Multipart \u666e\u901a\u5b57\u6bb5\uff1a" + name + " = " + value)
                    }
                }
            }
            Logger.i("wanneng_sign", NetApiProvider.getSignature(map))
            // The sign header is added last, so it covers the form and multipart values collected
            // above.
            request.addHeader("sign", NetApiProvider.getSignature(map))
        }
    }
}
