// Stand-in for Drake Net 3.x (com.drake.net.request.BodyRequest): a request with a form or multipart body (POST).
package com.drake.net.request

import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.RequestBody

open class BodyRequest : BaseRequest() {
    open var body: RequestBody? = null

    open var partBody: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)

    open var formBody: FormBody.Builder = FormBody.Builder()

    override var method: Method = Method.POST

    override fun param(name: String, value: String?) {
        if (value != null) formBody.add(name, value)
    }

    /** The set body; else multipart when parts were added (form fields go along as parts); else the form. */
    override fun requestBody(): RequestBody {
        body?.let { return it }
        val form = formBody.build()
        val multipart = try {
            partBody.build()
        } catch (e: IllegalStateException) {
            null
        } ?: return form
        val builder = MultipartBody.Builder(multipart.boundary).setType(multipart.type)
        for (i in 0 until form.size) builder.addFormDataPart(form.name(i), form.value(i))
        for (part in multipart.parts) builder.addPart(part)
        return builder.build()
    }
}
