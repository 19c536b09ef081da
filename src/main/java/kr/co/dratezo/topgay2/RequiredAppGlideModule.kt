/*
 * Glide module that sets app-wide image-loading options. It uses a memory cache of 31457280 bytes
 * (30 × 1024 × 1024) and a disk cache of 314572800 bytes (300 × 1024 × 1024) in the app's internal
 * cache directory. The default request options are left empty.
 */
package kr.co.dratezo.topgay2

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class RequiredAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setMemoryCache(LruResourceCache(31457280.toLong()))
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, "image_manager_disk_cache", 314572800.toLong()))
        val requestOptions = RequestOptions()
        builder.setDefaultRequestOptions(requestOptions)
    }
}
