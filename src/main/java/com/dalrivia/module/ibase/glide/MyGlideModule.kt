/*
 * Configures Glide for the whole app. Memory cache and bitmap pool sizes come from Glide's own
 * calculated defaults, scaled by how much RAM the device has free right now. Decoding prefers
 * ARGB_8888, and the disk cache goes in the app's external cache directory when there is one.
 * Every GlideUrl-to-InputStream load is routed through a loader that rewrites the URL with
 * BackendSetting.baseUrl and then hands it to Glide's stock HTTP loader.
 */
package com.dalrivia.module.ibase.glide

import android.content.Context
import android.os.Environment
import android.os.StatFs
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.belratro.common.base.BackendSetting
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.dalrivia.module.ibase.utils.AppUtil
import java.io.File
import java.io.InputStream

@GlideModule
class MyGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val calculator = MemorySizeCalculator.Builder(context).build()
        val availMemory = AppUtil.getAvailMemory(context)
        // The tiers are checked from high to low, so the last one that matches wins. With 400 MB
        // free the factor is 1.0, with 200 MB it is 0.8, with 100 MB it is 0.5, and with 650 MB or
        // more it stays at 1.2.
        var size = 1.2
        if (availMemory < 650) {
            size = 1.0
        }
        if (availMemory < 350) {
            size = 0.8
        }
        if (availMemory < 150) {
            size = 0.5
        }
        // The product is truncated to whole bytes. For example, a calculated 100 MB cache at
        // factor 0.8 becomes 80 MB.
        val defaultMemoryCacheSize = (calculator.memoryCacheSize * size).toLong()
        val defaultBitmapPoolSize = (calculator.bitmapPoolSize * size).toLong()

        //使用图片格式为8888
        when {
            else -> {
                builder.setDefaultRequestOptions(
                    RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
                )
                //按可用内存调整默认缓存大小
                builder.setMemoryCache(LruResourceCache(defaultMemoryCacheSize))
                builder.setBitmapPool(LruBitmapPool(defaultBitmapPoolSize))
                // If externalCacheDir exists, the cache is capped at 500 * 1024 * 1024 =
                // 524,288,000 bytes. If it is null, the branch falls back to Glide's
                // external-cache factory with that factory's default size.
                context.externalCacheDir?.let {
                    builder.setDiskCache(
                        DiskLruCacheFactory(
                            it.path,
                            500 * 1024 * 1024
                        )
                    )
                } ?: run {
                    //手机内存卡上的扩展缓存区域
                    builder.setDiskCache(ExternalCacheDiskCacheFactory(context))
                }
            }

        }
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Images are fetched from the server that the garrerix.server setting names, when one is set.
        registry.replace(GlideUrl::class.java, InputStream::class.java, object : ModelLoaderFactory<GlideUrl, InputStream> {
            // A new loader wraps its own HttpGlideUrlLoader, and no other loader from the factory
            // is consulted.
            override fun build(factory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> = object : ModelLoader<GlideUrl, InputStream> {
                private val http = HttpGlideUrlLoader()
                // The original URL string passes through BackendSetting.baseUrl and is rewrapped
                // as a GlideUrl. This builds a new GlideUrl from the string alone, so any headers
                // on the incoming model are not carried over.
                override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options) =
                    http.buildLoadData(GlideUrl(BackendSetting.baseUrl(model.toStringUrl())), width, height, options)

                // Claims every GlideUrl, so no model bypasses the rewrite.
                override fun handles(model: GlideUrl) = true
            }

            override fun teardown() {}
        })
    }

    /**
     * Stops Glide from also scanning the manifest for older-style modules, so only annotated
     * modules apply.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }


    /**
     * 获取剩余存储空间大小，单位M
     */
    private fun availableSpace(): Long {
        val path: File = Environment.getRootDirectory()
        val stat = StatFs(path.path)
        // 获取单个数据块的大小（Byte）
        val blockSize = stat.blockSize.toLong()
        // 空闲的数据块的数量
        val freeBlocks = stat.availableBlocks.toLong()
        // 返回大小，单位M
        return freeBlocks * blockSize / (1024 * 1024)
    }
}
