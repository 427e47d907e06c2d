/*
 * Data-binding adapters that turn layout attributes on an ImageView into image loads. Most of them
 * forward to ImageLoader, ImageLoaderActivity or ImageLoaderFragment, and a few call Glide
 * directly. The adapters come in parallel families that share an attribute set and differ only in
 * how the load is scoped: the view's own context, a bound loadingContext, a loadingActivity or a
 * loadingFragment. In the branching adapters the bound numbers pick the path: a positive corner
 * value gives a rounded load, a value of 1 for circle or centerCrop gives the matching shape, and
 * anything else falls back to a plain load. Data binding picks an adapter by which attributes a
 * layout sets, so adding an attribute set here can change which function an existing layout
 * reaches. The file holds no state, and DP_GIF and DP_WEBP are its only shared values.
 */
package com.dalrivia.module.ibase.bd

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalrivia.module.ibase.glide.ImageLoader
import com.dalrivia.module.ibase.glide.ImageLoaderActivity
import com.dalrivia.module.ibase.glide.ImageLoaderFragment
import com.dalrivia.module.ibase.utils.AppUtil
import com.dalrivia.module.ibase.utils.ScreenUtils
import com.garrerix.iresource.R

/**
 * The dpType value that makes loadGifImage ask Glide for a GIF decode through asGif.
 */
const val DP_GIF = 1
/**
 * The dpType value that selects the WebP branch in loadGifImage. Any other number, including 0,
 * takes the plain Glide load.
 */
const val DP_WEBP = 2

/**
 * Needs only imageUrl. The receiver is nullable, so a null view gives a null context from
 * this?.context. Both are handed to ImageLoader.load as they are, and this function checks
 * neither.
 */
@BindingAdapter("imageUrl")
fun ImageView?.loadImage(model: Any?) =
    ImageLoader.load(this, model, this?.context)

/**
 * requireAll keeps its default of true, so this adapter applies only when imageUrl, width and
 * height are all set on the view.
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height"]
)
/**
 * Width and height are forwarded exactly as bound, with no dp2px or AutoLayout scaling. Their
 * units are whatever the sized ImageLoader.load overload takes.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    width: Int,
    height: Int
) = ImageLoader.load(
    this,
    model,
    width,
    height,
    this?.context
)


/**
 * If imageWidth and imageHeight are also set, the five-attribute stroke adapter matches more
 * attributes and data binding prefers it. That adapter scales strokeWidth; this one does not.
 */
@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor"]
)
/**
 * strokeWidth goes to ImageLoader.loadStroke unscaled, so the same number bound here and in the
 * imageWidth/imageHeight variant can reach loadStroke with different values.
 */
fun ImageView?.loadImageWithStroke(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int
) = ImageLoader.loadStroke(
    this,
    model,
    strokeWidth,
    strokeColor,
    this?.context
)

@BindingAdapter(
    value = ["imageUrl", "corner", "type"]
)
/**
 * Picks between a rounded load and a plain load from the sign of corner alone, and passes type on
 * only in the rounded case.
 */
fun ImageView?.loadWithCorner(
    model: Any?,
    corner: Int,
    type: Int
) {
    // Only a corner strictly above zero rounds. For example, corner 12 with type 3 calls
    // loadWidthCorner(view, model, 12, 3, context), while corner 0 or -5 goes to the plain load
    // and type is dropped.
    if (corner > 0) {
        // The five-argument overload takes no size, and the corner value reaches ImageLoader
        // unchanged.
        ImageLoader.loadWidthCorner(
            this,
            model,
            corner,
            type,
            this?.context
        )
    } else {
        ImageLoader.load(this, model, this?.context)
    }
}

@BindingAdapter(
    value = ["imageUrl", "cornerDp", "type"]
)
/**
 * Branches the same way as the corner variant, but the bound value is in dp and passes through
 * ScreenUtils.dp2px before ImageLoader sees it.
 */
fun ImageView?.loadWithTypeCornerWithDp(
    model: Any?,
    cornerDp: Int,
    type: Int
) {
    // The test runs on the raw dp number, so dp2px is called only when cornerDp is above zero.
    // cornerDp 0 skips the conversion and loads plainly.
    if (cornerDp > 0) {
        ImageLoader.loadWidthCorner(
            this,
            model,
            ScreenUtils.dp2px(cornerDp),
            type,
            this?.context
        )
    } else {
        ImageLoader.load(this, model, this?.context)
    }
}


/**
 * If type is also set, the adapter that takes imageUrl, cornerDp, type and errorHolder matches one
 * more attribute and is chosen instead. This one is reached only when type is absent.
 */
@BindingAdapter(
    value = ["imageUrl", "cornerDp", "errorHolder"]
)
fun ImageView?.loadWithAllCornerWithDp(
    model: Any?,
    cornerDp: Int,
    errorHolder: Drawable
) {
    // Width and height of -1 and type TYPE_ALL are fixed here. errorHolder is used in both
    // branches, so a failed load shows it whether or not the corners are rounded.
    if (cornerDp > 0) {
        // This is the eight-argument loadWidthCorner. In this file, every call that passes an
        // error drawable together with a corner uses that overload.
        ImageLoader.loadWidthCorner(
            this,
            model,
            -1,// width
            -1,// height
            ScreenUtils.dp2px(cornerDp),
            ImageLoader.TYPE_ALL,
            errorHolder,
            this?.context
        )
    } else {
        ImageLoader.loadWithHolder(this, model, errorHolder, this?.context)
    }
}

/**
 * cornerScale goes through AutoLayout.getWidth, not ScreenUtils.dp2px. The same number under
 * cornerScale and under cornerDp therefore passes through different helpers and need not give the
 * same radius.
 */
@BindingAdapter(
    value = ["imageUrl", "cornerScale", "type"]
)
fun ImageView?.loadWithCornerScale(
    model: Any?,
    cornerScale: Int,
    type: Int
) {
    // The positive test runs on the raw value before AutoLayout.getWidth is applied. Zero or below
    // loads without rounding and without calling the helper.
    if (cornerScale > 0) {
        ImageLoader.loadWidthCorner(
            this,
            model,
            AutoLayout.getWidth(cornerScale),
            type,
            this?.context
        )
    } else {
        ImageLoader.load(this, model, this?.context)
    }
}

/**
 * url is typed String? here, while the corner adapters take Any?. A model bound to another type
 * does not match this adapter's parameter.
 */
@BindingAdapter(value = ["imageUrl", "circle"])
fun ImageView?.loadCircle(
    url: String?,
    circle: Int
) {
    // Only the exact value 1 makes a circle. For example, 0, 2 and -1 all give the plain
    // ImageLoader.load.
    if (circle == 1) {
        ImageLoader.loadCircle(this, url, this?.context)
    } else {
        ImageLoader.load(this, url, this?.context)
    }
}

@BindingAdapter(
    value = ["imageUrl", "width", "height", "centerCrop"]
)
/**
 * A top-level function that takes the view as a non-null parameter rather than a nullable
 * receiver, so view.context is read without a safe call.
 */
fun loadWidthHeightCenterCrop(
    view: ImageView,
    url: String?,
    width: Int,
    height: Int,
    centerCrop: Int
) = ImageLoader.load(
    view,
    url,
    width,
    height,
    true,
    view.context
)

/**
 * imageUrl,width,height,corner,type和宽高，圆角尺寸
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "corner", "type"]
)
/**
 * Shares imageUrl, corner and type with the three-attribute loadWithCorner. When width and height
 * are also set, this adapter matches more attributes and is the one used.
 */
fun ImageView?.loadWithCorner(
    url: String?,
    width: Int,
    height: Int,
    corner: Int,
    type: Int
) {
    // For example, width 200, height 100, corner 10 and type t give loadWidthCorner(view, url,
    // 200, 100, 10, t, context). Corner 0 keeps the size but drops corner and type: load(view,
    // url, 200, 100, context).
    if (corner > 0) {
        ImageLoader.loadWidthCorner(
            this,
            url,
            width,
            height,
            corner,
            type,
            this?.context
        )
    } else {
        ImageLoader.load(this, url, width, height, this?.context)
    }

}


@BindingAdapter(
    value = ["imageUrl", "width", "height", "cornerDp", "type"]
)
/**
 * Only the corner is passed through dp2px. Width and height go through as bound, so in one layout
 * the corner is in dp while the size is in whatever units ImageLoader takes.
 */
fun ImageView?.loadSizeTypeCornerWithDp(
    model: Any?,
    width: Int,
    height: Int,
    cornerDp: Int,
    type: Int
) {
    // The dp test comes first, so a cornerDp of 0 keeps the size and reaches the sized plain load
    // without any conversion.
    if (cornerDp > 0) {
        ImageLoader.loadWidthCorner(
            this,
            model,
            width,
            height,
            ScreenUtils.dp2px(cornerDp),
            type,
            this?.context
        )
    } else {
        ImageLoader.load(this, model, width, height, this?.context)
    }

}
/**
 * Calls Glide directly with the view's context, so none of the options set inside ImageLoader
 * apply to these loads. requireAll is true, so dpType must be bound as well.
 */
@BindingAdapter(value = ["imageUrl","dpType"])
fun loadGifImage(
    view: ImageView,
    model: Any?,
    dpType:Int
) {
    // dpType 1 selects GIF decoding, 2 selects WebP with centre cropping, and every other value,
    // including 0, gets Glide's default decode.
    when (dpType) {
        // asGif makes Glide decode the model only as a GIF. A model that is not a GIF ends in
        // Glide's failed-load path rather than falling back to a static image.
        DP_GIF -> {
            //gif 类型的
            Glide.with(view.context)
                .asGif()
                .load(model)
                .into(view)
        }
        // optionalTransform registers WebpDrawableTransformation for WebpDrawable results only.
        // Wrapping CenterCrop in it crops each frame of an animated WebP, and results of other
        // types are not transformed by this call.
        DP_WEBP -> {
            //webp 类型的
            Glide.with(view.context)
                .load(model)
                .optionalTransform(
                    WebpDrawable::class.java,
                    WebpDrawableTransformation(CenterCrop())
                )
                .into(view)
        }
        else -> {
            //其他类型的 如 静态图片的
            Glide.with(view.context)
                .load(model)
                .into(view)
        }
    }

}


/**
 * 设置Activated
 */
@BindingAdapter(
    value = ["bindSetActivated"],
    requireAll = true
)
/**
 * Sets View.isActivated, which drives state_activated in drawable and colour state lists, so a
 * selector used as the image or its background can follow the bound Boolean.
 */
fun ImageView.bindSetActivated(
    activated: Boolean
) {
    this.isActivated = activated
}

/**
 * Loads a center-cropped image without memory caching, with an optional corner radius in dp.
 * The default avatar is used when no placeholder or error drawable is given.
 */
@BindingAdapter(
    value = ["loadCorner", "loadCornerRadius", "loadCornerPlaceHolderRes", "loadCornerErrorRes"],
    requireAll = false
)
/**
 * With requireAll = false, data binding calls this whenever any one of the four attributes is set.
 * Missing ones arrive as type defaults: null for the url and drawables, and 0 for radius.
 */
fun ImageView.loadCorner(
    url: String? = null,
    radius: Int,
    placeHolder: Drawable? = null,
    errorHolder: Drawable? = null
) {
    // Glide.with throws for a destroyed Activity, so this check returns before Glide is touched.
    // The view keeps whatever drawable it already showed.
    if (AppUtil.isActivityDestroyed(context)) {
        return
    }
    // skipMemoryCache(true) makes each bind go back to the disk cache or network, even for an
    // image just shown. DiskCacheStrategy.ALL keeps both the source and the transformed result on
    // disk, and dontAnimate removes the fade from the placeholder.
    val options = RequestOptions()
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(placeHolder ?: AppUtil.drawable(R.mipmap.defalut_user))
        .error(errorHolder ?: AppUtil.drawable(R.mipmap.defalut_user))
        .dontAnimate()
    // CenterCrop runs before RoundedCorners, so the rounding is drawn on the cropped bitmap; in
    // the other order the crop would trim the rounded corners away. For example, radius 4 gives
    // RoundedCorners(ScreenUtils.dp2px(4)), and radius 0 from a missing attribute gives a square
    // crop.
    if (radius > 0) {
        Glide.with(context)
            .load(url)
            .apply(options)
            .transform(CenterCrop(), RoundedCorners(ScreenUtils.dp2px(radius)))
            .into(this)
    } else {
        // Uses the same options, placeholder and error drawable as the rounded path, with only the
        // RoundedCorners step left out.
        Glide.with(context)
            .load(url)
            .apply(options)
            .transform(CenterCrop())
            .into(this)
    }
}

/**
 * imageUrl, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "loadingContext"]
)
/**
 * The loadingContext family starts here. A Context bound in the layout replaces the view's own
 * context as the scope handed to ImageLoader, so the load does not depend on this?.context.
 */
fun ImageView?.loadImage(
    model: Any?,
    loadingContext: Context
) = ImageLoader.load(this, model, loadingContext)

/**
 *  imageUrl, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "loadingContext"]
)
/**
 * Forwards the size unscaled with the bound loadingContext. It mirrors the view-context sized
 * adapter, and only the scope argument differs.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    width: Int,
    height: Int,
    loadingContext: Context
) = ImageLoader.load(
    this,
    model,
    width,
    height,
    loadingContext
)


/**
 *  imageUrl, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "loadingContext"]
)
/**
 * strokeWidth goes to loadStroke raw, as in the view-context stroke adapter. The scaled version is
 * the one that also takes imageWidth and imageHeight.
 */
fun ImageView?.loadImageWithStroke(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    loadingContext: Context
) = ImageLoader.loadStroke(
    this,
    model,
    strokeWidth,
    strokeColor,
    loadingContext
)

/**
 * loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "corner", "type", "loadingContext"]
)
/**
 * Same sign test as the view-context corner adapter. The bound loadingContext reaches both
 * branches, so the plain fallback is scoped the same way as the rounded load.
 */
fun ImageView?.loadWithCorner(
    model: Any?,
    corner: Int,
    type: Int,
    loadingContext: Context
) {
    // For example, corner 8 gives loadWidthCorner(view, model, 8, type, loadingContext), while
    // corner 0 gives load(view, model, loadingContext) and drops type.
    if (corner > 0) {
        ImageLoader.loadWidthCorner(
            this,
            model,
            corner,
            type,
            loadingContext
        )
    } else {
        ImageLoader.load(this, model, loadingContext)
    }
}

@BindingAdapter(
    value = ["imageUrl", "cornerDp", "type", "loadingContext"]
)
/**
 * The dp version of the corner adapter above: the rounded branch passes cornerDp through
 * ScreenUtils.dp2px, and the plain branch ignores the value.
 */
fun ImageView?.loadWithTypeCornerWithDp(
    model: Any?,
    cornerDp: Int,
    type: Int,
    loadingContext: Context
) {
    // The positive test again runs on the dp value, before conversion.
    if (cornerDp > 0) {
        ImageLoader.loadWidthCorner(
            this,
            model,
            ScreenUtils.dp2px(cornerDp),
            type,
            loadingContext
        )
    } else {
        ImageLoader.load(this, model, loadingContext)
    }
}


@BindingAdapter(
    value = ["imageUrl", "cornerDp", "errorHolder", "loadingContext"]
)
/**
 * Matches the view-context cornerDp/errorHolder adapter: size -1 and TYPE_ALL are fixed, and
 * errorHolder reaches both branches. Only the scope passed to ImageLoader differs.
 */
fun ImageView?.loadWithAllCornerWithDp(
    model: Any?,
    cornerDp: Int,
    errorHolder: Drawable,
    loadingContext: Context
) {
    // For example, cornerDp 5 gives loadWidthCorner(view, model, -1, -1, dp2px(5), TYPE_ALL,
    // errorHolder, loadingContext). cornerDp 0 gives loadWithHolder with the same errorHolder.
    if (cornerDp > 0) {
        ImageLoader.loadWidthCorner(
            this,
            model,
            -1,
            -1,
            ScreenUtils.dp2px(cornerDp),
            ImageLoader.TYPE_ALL,
            errorHolder,
            loadingContext
        )
    } else {
        ImageLoader.loadWithHolder(
            this,
            model,
            errorHolder,
            loadingContext
        )
    }
}

@BindingAdapter(
    value = ["imageUrl", "cornerScale", "type", "loadingContext"]
)
/**
 * cornerScale is scaled by AutoLayout.getWidth only in the rounded branch. The bound
 * loadingContext replaces the view's context in both branches.
 */
fun ImageView?.loadWithCornerScale(
    model: Any?,
    cornerScale: Int,
    type: Int,
    loadingContext: Context
) {
    if (cornerScale > 0) {
        ImageLoader.loadWidthCorner(
            this,
            model,
            AutoLayout.getWidth(cornerScale),
            type,
            loadingContext
        )
    } else {
        ImageLoader.load(this, model, loadingContext)
    }
}

@BindingAdapter(
    value = ["imageUrl", "circle", "loadingContext"]
)
/**
 * The circle test is exact: only 1 gives ImageLoader.loadCircle, and any other value loads plainly
 * within loadingContext.
 */
fun ImageView?.loadCircle(
    url: String?,
    circle: Int,
    loadingContext: Context
) {
    if (circle == 1) {
        ImageLoader.loadCircle(this, url, loadingContext)
    } else {
        ImageLoader.load(this, url, loadingContext)
    }
}


@BindingAdapter(
    value = ["imageUrl", "width", "height", "centerCrop", "loadingContext"]
)
/**
 * Like the view-context version, the view is a non-null parameter, but the context comes from the
 * binding rather than from view.context.
 */
fun loadWidthHeightCenterCrop(
    view: ImageView,
    url: String?,
    width: Int,
    height: Int,
    centerCrop: Int,
    loadingContext: Context
) = ImageLoader.load(
    view,
    url,
    width,
    height,
    true,
    loadingContext
)

/**
 * imageUrl width height corner loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "corner", "type", "loadingContext"]
)
/**
 * The loadingContext counterpart of the five-attribute corner adapter. Width and height reach both
 * branches, and corner and type reach only the rounded one.
 */
fun ImageView?.loadWithCorner(
    url: String?,
    width: Int,
    height: Int,
    corner: Int,
    type: Int,
    loadingContext: Context
) {
    // For example, width 120, height 120, corner 6 give a rounded sized load, while corner 0 gives
    // load(view, url, 120, 120, loadingContext).
    if (corner > 0) {
        ImageLoader.loadWidthCorner(
            this,
            url,
            width,
            height,
            corner,
            type,
            loadingContext
        )
    } else {
        ImageLoader.load(this, url, width, height, loadingContext)
    }
}

@BindingAdapter(
    value = ["imageUrl", "width", "height", "cornerDp", "type", "loadingContext"]
)
/**
 * Only cornerDp is converted with dp2px. Width and height pass through raw in both branches, as in
 * the view-context version.
 */
fun ImageView?.loadSizeTypeCornerWithDp(
    model: Any?,
    width: Int,
    height: Int,
    cornerDp: Int,
    type: Int,
    loadingContext: Context
) {
    // The positive check on the dp value decides whether dp2px runs at all.
    if (cornerDp > 0) {
        ImageLoader.loadWidthCorner(
            this,
            model,
            width,
            height,
            ScreenUtils.dp2px(cornerDp),
            type,
            loadingContext
        )
    } else {
        ImageLoader.load(this, model, width, height, loadingContext)
    }
}
/////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * imageUrl, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "loadingActivity"]
)
/**
 * The loadingActivity family starts here and routes to ImageLoaderActivity. Its attribute names
 * differ from loadingContext, so data binding never has to choose between a Context and an
 * Activity version of one attribute set.
 */
fun ImageView?.loadImage(
    model: Any?,
    loadingContext: Activity
) = ImageLoaderActivity.load(this, model, loadingContext)

/**
 *  imageUrl, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "loadingActivity"]
)
/**
 * Passes the size unscaled to the sized ImageLoaderActivity.load overload, with the bound Activity
 * as scope.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    width: Int,
    height: Int,
    loadingContext: Activity
) = ImageLoaderActivity.load(
    this,
    model,
    width,
    height,
    loadingContext
)


/**
 *  imageUrl, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "loadingActivity"]
)
/**
 * The stroke width is unscaled here, matching the view-context and loadingContext stroke adapters
 * that lack image sizes.
 */
fun ImageView?.loadImageWithStroke(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    loadingContext: Activity
) = ImageLoaderActivity.loadStroke(
    this,
    model,
    strokeWidth,
    strokeColor,
    loadingContext
)

/**
 * loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "corner", "type", "loadingActivity"]
)
/**
 * Uses the same sign test on corner as the other families. Both branches go to
 * ImageLoaderActivity, so the Activity scope holds whether or not the image is rounded.
 */
fun ImageView?.loadWithCorner(
    model: Any?,
    corner: Int,
    type: Int,
    loadingContext: Activity
) {
    // corner 10 gives ImageLoaderActivity.loadWidthCorner(view, model, 10, type, activity), while
    // corner 0 or below gives the plain load and drops type.
    if (corner > 0) {
        ImageLoaderActivity.loadWidthCorner(
            this,
            model,
            corner,
            type,
            loadingContext
        )
    } else {
        ImageLoaderActivity.load(this, model, loadingContext)
    }
}

@BindingAdapter(
    value = ["imageUrl", "cornerDp", "type", "loadingActivity"]
)
/**
 * cornerDp is converted with ScreenUtils.dp2px only in the rounded branch, and the check runs on
 * the dp value.
 */
fun ImageView?.loadWithTypeCornerWithDp(
    model: Any?,
    cornerDp: Int,
    type: Int,
    loadingContext: Activity
) {
    if (cornerDp > 0) {
        ImageLoaderActivity.loadWidthCorner(
            this,
            model,
            ScreenUtils.dp2px(cornerDp),
            type,
            loadingContext
        )
    } else {
        ImageLoaderActivity.load(this, model, loadingContext)
    }
}


@BindingAdapter(
    value = ["imageUrl", "cornerDp", "errorHolder", "loadingActivity"]
)
/**
 * Fixes type with ImageLoaderActivity.TYPE_ALL, the constant from the Activity loader, rather than
 * ImageLoader's constant used in the view-context version.
 */
fun ImageView?.loadWithAllCornerWithDp(
    model: Any?,
    cornerDp: Int,
    errorHolder: Drawable,
    loadingContext: Activity
) {
    // Size stays -1 and errorHolder reaches both branches, so a failed load shows the same
    // drawable whether or not the corners are rounded.
    if (cornerDp > 0) {
        ImageLoaderActivity.loadWidthCorner(
            this,
            model,
            -1,
            -1,
            ScreenUtils.dp2px(cornerDp),
            ImageLoaderActivity.TYPE_ALL,
            errorHolder,
            loadingContext
        )
    } else {
        ImageLoaderActivity.loadWithHolder(
            this,
            model,
            errorHolder,
            loadingContext
        )
    }
}

@BindingAdapter(
    value = ["imageUrl", "cornerScale", "type", "loadingActivity"]
)
/**
 * cornerScale goes through AutoLayout.getWidth before reaching ImageLoaderActivity, and a value of
 * zero or below loads plainly.
 */
fun ImageView?.loadWithCornerScale(
    model: Any?,
    cornerScale: Int,
    type: Int,
    loadingContext: Activity
) {
    if (cornerScale > 0) {
        ImageLoaderActivity.loadWidthCorner(
            this,
            model,
            AutoLayout.getWidth(cornerScale),
            type,
            loadingContext
        )
    } else {
        ImageLoaderActivity.load(this, model, loadingContext)
    }
}

@BindingAdapter(
    value = ["imageUrl", "circle", "loadingActivity"]
)
/**
 * Only circle equal to 1 reaches ImageLoaderActivity.loadCircle; every other value takes the plain
 * Activity-scoped load.
 */
fun ImageView?.loadCircle(
    url: String?,
    circle: Int,
    loadingContext: Activity
) {
    if (circle == 1) {
        ImageLoaderActivity.loadCircle(this, url, loadingContext)
    } else {
        ImageLoaderActivity.load(this, url, loadingContext)
    }
}


@BindingAdapter(
    value = ["imageUrl", "width", "height", "centerCrop", "loadingActivity"]
)
/**
 * The view is a non-null parameter, and the Activity comes from the loadingActivity binding rather
 * than from view.context.
 */
fun loadWidthHeightCenterCrop(
    view: ImageView,
    url: String?,
    width: Int,
    height: Int,
    centerCrop: Int,
    loadingContext: Activity
) = ImageLoaderActivity.load(
    view,
    url,
    width,
    height,
    true,
    loadingContext
)

/**
 * imageUrl width height corner loadingActivity
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "corner", "type", "loadingActivity"]
)
/**
 * Width and height reach both branches. corner and type matter only when corner is positive.
 */
fun ImageView?.loadWithCorner(
    url: String?,
    width: Int,
    height: Int,
    corner: Int,
    type: Int,
    loadingContext: Activity
) {
    // For example, corner 4 gives loadWidthCorner(view, url, width, height, 4, type, activity),
    // and corner 0 gives load(view, url, width, height, activity).
    if (corner > 0) {
        ImageLoaderActivity.loadWidthCorner(
            this,
            url,
            width,
            height,
            corner,
            type,
            loadingContext
        )
    } else {
        ImageLoaderActivity.load(this, url, width, height, loadingContext)
    }
}

@BindingAdapter(
    value = ["imageUrl", "width", "height", "cornerDp", "type", "loadingActivity"]
)
/**
 * The dp-cornered sized variant for an Activity scope. Only cornerDp is converted, and the size
 * stays raw.
 */
fun ImageView?.loadSizeTypeCornerWithDp(
    model: Any?,
    width: Int,
    height: Int,
    cornerDp: Int,
    type: Int,
    loadingContext: Activity
) {
    if (cornerDp > 0) {
        ImageLoaderActivity.loadWidthCorner(
            this,
            model,
            width,
            height,
            ScreenUtils.dp2px(cornerDp),
            type,
            loadingContext
        )
    } else {
        ImageLoaderActivity.load(this, model, width, height, loadingContext)
    }
}
/////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * imageUrl, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "loadingFragment"]
)
/**
 * The loadingFragment family starts here and routes to ImageLoaderFragment, with a Fragment bound
 * in the layout as the scope.
 */
fun ImageView?.loadImage(
    model: Any?,
    loadingContext: Fragment
) = ImageLoaderFragment.load(this, model, loadingContext)

/**
 *  imageUrl, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "loadingFragment"]
)
/**
 * Forwards width and height as bound to the sized ImageLoaderFragment.load overload.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    width: Int,
    height: Int,
    loadingContext: Fragment
) = ImageLoaderFragment.load(
    this,
    model,
    width,
    height,
    loadingContext
)


/**
 *  imageUrl, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "loadingFragment"]
)
/**
 * strokeWidth is unscaled here, unlike the Fragment stroke adapter that also takes imageWidth and
 * imageHeight.
 */
fun ImageView?.loadImageWithStroke(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    loadingContext: Fragment
) = ImageLoaderFragment.loadStroke(
    this,
    model,
    strokeWidth,
    strokeColor,
    loadingContext
)

/**
 * loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "corner", "type", "loadingFragment"]
)
/**
 * Branches on the sign of corner. Both paths stay within ImageLoaderFragment, so the Fragment
 * scope applies either way.
 */
fun ImageView?.loadWithCorner(
    model: Any?,
    corner: Int,
    type: Int,
    loadingContext: Fragment
) {
    // corner 3 gives loadWidthCorner(view, model, 3, type, fragment), while corner 0 drops type
    // and loads plainly.
    if (corner > 0) {
        ImageLoaderFragment.loadWidthCorner(
            this,
            model,
            corner,
            type,
            loadingContext
        )
    } else {
        ImageLoaderFragment.load(this, model, loadingContext)
    }
}

@BindingAdapter(
    value = ["imageUrl", "cornerDp", "type", "loadingFragment"]
)
/**
 * cornerDp goes through ScreenUtils.dp2px only when it is above zero.
 */
fun ImageView?.loadWithTypeCornerWithDp(
    model: Any?,
    cornerDp: Int,
    type: Int,
    loadingContext: Fragment
) {
    if (cornerDp > 0) {
        ImageLoaderFragment.loadWidthCorner(
            this,
            model,
            ScreenUtils.dp2px(cornerDp),
            type,
            loadingContext
        )
    } else {
        ImageLoaderFragment.load(this, model, loadingContext)
    }
}


@BindingAdapter(
    value = ["imageUrl", "cornerDp", "errorHolder", "loadingFragment"]
)
/**
 * Uses ImageLoaderFragment.TYPE_ALL and a size of -1 in the rounded branch, and errorHolder
 * reaches both branches, as in the other families.
 */
fun ImageView?.loadWithAllCornerWithDp(
    model: Any?,
    cornerDp: Int,
    errorHolder: Drawable,
    loadingContext: Fragment
) {
    if (cornerDp > 0) {
        ImageLoaderFragment.loadWidthCorner(
            this,
            model,
            -1,
            -1,
            ScreenUtils.dp2px(cornerDp),
            ImageLoaderFragment.TYPE_ALL,
            errorHolder,
            loadingContext
        )
    } else {
        ImageLoaderFragment.loadWithHolder(
            this,
            model,
            errorHolder,
            loadingContext
        )
    }
}

@BindingAdapter(
    value = ["imageUrl", "cornerScale", "type", "loadingFragment"]
)
/**
 * cornerScale is scaled by AutoLayout.getWidth before the rounded Fragment-scoped load, and zero
 * or below loads plainly.
 */
fun ImageView?.loadWithCornerScale(
    model: Any?,
    cornerScale: Int,
    type: Int,
    loadingContext: Fragment
) {
    if (cornerScale > 0) {
        ImageLoaderFragment.loadWidthCorner(
            this,
            model,
            AutoLayout.getWidth(cornerScale),
            type,
            loadingContext
        )
    } else {
        ImageLoaderFragment.load(this, model, loadingContext)
    }
}

@BindingAdapter(
    value = ["imageUrl", "circle", "loadingFragment"]
)
/**
 * Only circle equal to 1 gives a circular Fragment-scoped load.
 */
fun ImageView?.loadCircle(
    url: String?,
    circle: Int,
    loadingContext: Fragment
) {
    if (circle == 1) {
        ImageLoaderFragment.loadCircle(this, url, loadingContext)
    } else {
        ImageLoaderFragment.load(this, url, loadingContext)
    }
}


@BindingAdapter(
    value = ["imageUrl", "width", "height", "centerCrop", "loadingFragment"]
)
/**
 * The view is a non-null parameter, and the scope comes from the loadingFragment binding.
 */
fun loadWidthHeightCenterCrop(
    view: ImageView,
    url: String?,
    width: Int,
    height: Int,
    centerCrop: Int,
    loadingContext: Fragment
) = ImageLoaderFragment.load(
    view,
    url,
    width,
    height,
    true,
    loadingContext
)

/**
 * imageUrl width height corner loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "corner", "type", "loadingFragment"]
)
/**
 * Width and height reach both branches. corner and type are forwarded only when corner is
 * positive.
 */
fun ImageView?.loadWithCorner(
    url: String?,
    width: Int,
    height: Int,
    corner: Int,
    type: Int,
    loadingContext: Fragment
) {
    if (corner > 0) {
        ImageLoaderFragment.loadWidthCorner(
            this,
            url,
            width,
            height,
            corner,
            type,
            loadingContext
        )
    } else {
        ImageLoaderFragment.load(this, url, width, height, loadingContext)
    }
}

@BindingAdapter(
    value = ["imageUrl", "width", "height", "cornerDp", "type", "loadingFragment"]
)
/**
 * Only cornerDp passes through dp2px; width and height stay as bound in both branches.
 */
fun ImageView?.loadSizeTypeCornerWithDp(
    model: Any?,
    width: Int,
    height: Int,
    cornerDp: Int,
    type: Int,
    loadingContext: Fragment
) {
    if (cornerDp > 0) {
        ImageLoaderFragment.loadWidthCorner(
            this,
            model,
            width,
            height,
            ScreenUtils.dp2px(cornerDp),
            type,
            loadingContext
        )
    } else {
        ImageLoaderFragment.load(this, model, width, height, loadingContext)
    }
}
/////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * imageUrl, errorHolder
 */
@BindingAdapter(
    value = ["imageUrl", "errorHolder"]
)
/**
 * The errorHolder family starts here. This plain version calls ImageLoader.loadWithError, while
 * the centerCrop fallback below uses loadWithHolder instead.
 */
fun ImageView?.loadImage(
    model: Any?,
    errorHolder: Drawable
) = ImageLoader.loadWithError(this, model, errorHolder, this?.context)

/**
 * imageUrl, width, height, errorHolder
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "errorHolder"]
)
/**
 * The sized loadWithError overload receives width and height unscaled, plus the error drawable and
 * the view's context.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    width: Int,
    height: Int,
    errorHolder: Drawable
) = ImageLoader.loadWithError(
    this,
    model,
    width,
    height,
    errorHolder,
    this?.context
)

/**
 * imageUrl, strokeWidth, strokeColor, errorHolder
 */
@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "errorHolder"]
)
/**
 * strokeWidth is passed raw to loadStrokeWithError. The adapter that adds imageWidth and
 * imageHeight is the one that scales it.
 */
fun ImageView?.loadImageWithStroke(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    errorHolder: Drawable
) = ImageLoader.loadStrokeWithError(
    this,
    model,
    strokeWidth,
    strokeColor,
    errorHolder,
    this?.context
)

/**
 * imageUrl, circle, errorHolder
 */
@BindingAdapter(
    value = ["imageUrl", "circle", "errorHolder"]
)
/**
 * Unlike the imageUrl/circle adapter, which tests circle, this adapter has no branch and calls
 * loadCircleWithError directly.
 */
fun ImageView?.loadCircle(
    url: String?,
    circle: Int,
    errorHolder: Drawable
) = ImageLoader.loadCircleWithError(
    this,
    url,
    errorHolder,
    this?.context
)

/**
 * imageUrl, centerCrop, errorHolder
 */
@BindingAdapter(
    value = ["imageUrl", "centerCrop", "errorHolder"]
)
/**
 * centerCrop is Int?, so a null binding simply compares unequal to 1 and takes the fallback
 * branch.
 */
fun ImageView?.loadImage(
    model: Any?,
    centerCrop: Int?,
    errorHolder: Drawable
) = if (centerCrop == 1) {
    // Passes true for the crop flag together with errorHolder and the view's context.
    ImageLoader.loadCenterCropWithError(
        this,
        model,
        true,
        errorHolder,
        this?.context
    )
} else {
    // The fallback is loadWithHolder, not the loadWithError used by the plain imageUrl/errorHolder
    // adapter.
    ImageLoader.loadWithHolder(this, model, errorHolder, this?.context)
}

/**
 * imageUrl, strokeWidth, strokeColor, imageWidth, imageHeight, errorHolder
 */
@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "imageWidth", "imageHeight", "errorHolder"]
)
/**
 * strokeWidth is passed through AutoLayout.getWidth while imageWidth and imageHeight stay raw. For
 * example, strokeWidth 2 becomes AutoLayout.getWidth(2) before loadStrokeWithError sees it.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    imageWidth: Int,
    imageHeight: Int,
    errorHolder: Drawable
) = ImageLoader.loadStrokeWithError(
    this,
    model,
    AutoLayout.getWidth(strokeWidth),
    strokeColor,
    imageWidth,
    imageHeight,
    errorHolder,
    this?.context
)

/////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * imageUrl, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "errorHolder", "loadingContext"]
)
/**
 * The loadingContext version of the errorHolder adapter. Only the scope passed to loadWithError
 * changes.
 */
fun ImageView?.loadImage(
    model: Any?,
    errorHolder: Drawable,
    loadingContext: Context
) = ImageLoader.loadWithError(this, model, errorHolder, loadingContext)

/**
 * imageUrl, width, height, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "errorHolder", "loadingContext"]
)
/**
 * Size and errorHolder are forwarded unchanged, and the bound Context is the scope.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    width: Int,
    height: Int,
    errorHolder: Drawable,
    loadingContext: Context
) = ImageLoader.loadWithError(
    this,
    model,
    width,
    height,
    errorHolder,
    loadingContext
)


/**
 * imageUrl, strokeWidth, strokeColor, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "errorHolder", "loadingContext"]
)
/**
 * The stroke width stays unscaled, matching the view-context errorHolder stroke adapter.
 */
fun ImageView?.loadImageWithStroke(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    errorHolder: Drawable,
    loadingContext: Context
) = ImageLoader.loadStrokeWithError(
    this,
    model,
    strokeWidth,
    strokeColor,
    errorHolder,
    loadingContext
)

/**
 * imageUrl, circle, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "circle", "errorHolder", "loadingContext"]
)
/**
 * Has no branch on circle and goes straight to loadCircleWithError within loadingContext.
 */
fun ImageView?.loadCircle(
    url: String?,
    circle: Int,
    errorHolder: Drawable,
    loadingContext: Context
) = ImageLoader.loadCircleWithError(
    this,
    url,
    errorHolder,
    loadingContext
)


/**
 * imageUrl, centerCrop, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "centerCrop", "errorHolder", "loadingContext"]
)
/**
 * A null or non-1 centerCrop falls back to loadWithHolder, as in the view-context version.
 */
fun ImageView?.loadImage(
    model: Any?,
    centerCrop: Int?,
    errorHolder: Drawable,
    loadingContext: Context
) = if (centerCrop == 1) {
    ImageLoader.loadCenterCropWithError(
        this,
        model,
        true,
        errorHolder,
        loadingContext
    )
} else {
    ImageLoader.loadWithHolder(this, model, errorHolder, loadingContext)
}


/**
 * imageUrl, strokeWidth, strokeColor, imageWidth, imageHeight, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "imageWidth", "imageHeight", "errorHolder", "loadingContext"]
)
/**
 * Scales only strokeWidth through AutoLayout.getWidth, and the image size is passed through as
 * bound.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    imageWidth: Int,
    imageHeight: Int,
    errorHolder: Drawable,
    loadingContext: Context
) = ImageLoader.loadStrokeWithError(
    this,
    model,
    AutoLayout.getWidth(strokeWidth),
    strokeColor,
    imageWidth,
    imageHeight,
    errorHolder,
    loadingContext
)

/////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * imageUrl, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "errorHolder", "loadingActivity"]
)
/**
 * The errorHolder adapter scoped to an Activity, routed to ImageLoaderActivity.loadWithError.
 */
fun ImageView?.loadImage(
    model: Any?,
    errorHolder: Drawable,
    loadingContext: Activity
) = ImageLoaderActivity.loadWithError(this, model, errorHolder, loadingContext)

/**
 * imageUrl, width, height, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "errorHolder", "loadingActivity"]
)
/**
 * Width and height go unscaled to the sized ImageLoaderActivity.loadWithError.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    width: Int,
    height: Int,
    errorHolder: Drawable,
    loadingContext: Activity
) = ImageLoaderActivity.loadWithError(
    this,
    model,
    width,
    height,
    errorHolder,
    loadingContext
)


/**
 * imageUrl, strokeWidth, strokeColor, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "errorHolder", "loadingActivity"]
)
/**
 * strokeWidth is raw here, like the other stroke adapters without imageWidth and imageHeight.
 */
fun ImageView?.loadImageWithStroke(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    errorHolder: Drawable,
    loadingContext: Activity
) = ImageLoaderActivity.loadStrokeWithError(
    this,
    model,
    strokeWidth,
    strokeColor,
    errorHolder,
    loadingContext
)

/**
 * imageUrl, circle, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "circle", "errorHolder", "loadingActivity"]
)
/**
 * Goes straight to ImageLoaderActivity.loadCircleWithError with no test on circle.
 */
fun ImageView?.loadCircle(
    url: String?,
    circle: Int,
    errorHolder: Drawable,
    loadingContext: Activity
) = ImageLoaderActivity.loadCircleWithError(
    this,
    url,
    errorHolder,
    loadingContext
)


/**
 * imageUrl, centerCrop, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "centerCrop", "errorHolder", "loadingActivity"]
)
/**
 * Only centerCrop equal to 1 reaches loadCenterCropWithError, and null or other values use
 * loadWithHolder.
 */
fun ImageView?.loadImage(
    model: Any?,
    centerCrop: Int?,
    errorHolder: Drawable,
    loadingContext: Activity
) = if (centerCrop == 1) {
    ImageLoaderActivity.loadCenterCropWithError(
        this,
        model,
        true,
        errorHolder,
        loadingContext
    )
} else {
    ImageLoaderActivity.loadWithHolder(this, model, errorHolder, loadingContext)
}


/**
 * imageUrl, strokeWidth, strokeColor, imageWidth, imageHeight, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "imageWidth", "imageHeight", "errorHolder", "loadingActivity"]
)
/**
 * strokeWidth is scaled by AutoLayout.getWidth, and imageWidth and imageHeight pass through raw to
 * the Activity loader.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    imageWidth: Int,
    imageHeight: Int,
    errorHolder: Drawable,
    loadingContext: Activity
) = ImageLoaderActivity.loadStrokeWithError(
    this,
    model,
    AutoLayout.getWidth(strokeWidth),
    strokeColor,
    imageWidth,
    imageHeight,
    errorHolder,
    loadingContext
)
/////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * imageUrl, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "errorHolder", "loadingFragment"]
)
/**
 * The errorHolder adapter scoped to a Fragment through ImageLoaderFragment.loadWithError.
 */
fun ImageView?.loadImage(
    model: Any?,
    errorHolder: Drawable,
    loadingContext: Fragment
) = ImageLoaderFragment.loadWithError(this, model, errorHolder, loadingContext)

/**
 * imageUrl, width, height, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "errorHolder", "loadingFragment"]
)
/**
 * The size is forwarded unchanged with the error drawable and the Fragment scope.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    width: Int,
    height: Int,
    errorHolder: Drawable,
    loadingContext: Fragment
) = ImageLoaderFragment.loadWithError(
    this,
    model,
    width,
    height,
    errorHolder,
    loadingContext
)


/**
 * imageUrl, strokeWidth, strokeColor, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "errorHolder", "loadingFragment"]
)
/**
 * strokeWidth is unscaled, matching the other stroke adapters that lack an image size.
 */
fun ImageView?.loadImageWithStroke(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    errorHolder: Drawable,
    loadingContext: Fragment
) = ImageLoaderFragment.loadStrokeWithError(
    this,
    model,
    strokeWidth,
    strokeColor,
    errorHolder,
    loadingContext
)

/**
 * imageUrl, circle, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "circle", "errorHolder", "loadingFragment"]
)
/**
 * Calls ImageLoaderFragment.loadCircleWithError with no branch on circle.
 */
fun ImageView?.loadCircle(
    url: String?,
    circle: Int,
    errorHolder: Drawable,
    loadingContext: Fragment
) = ImageLoaderFragment.loadCircleWithError(
    this,
    url,
    errorHolder,
    loadingContext
)


/**
 * imageUrl, centerCrop, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "centerCrop", "errorHolder", "loadingFragment"]
)
/**
 * A nullable centerCrop compared with 1 picks cropping. Anything else uses loadWithHolder within
 * the Fragment scope.
 */
fun ImageView?.loadImage(
    model: Any?,
    centerCrop: Int?,
    errorHolder: Drawable,
    loadingContext: Fragment
) = if (centerCrop == 1) {
    ImageLoaderFragment.loadCenterCropWithError(
        this,
        model,
        true,
        errorHolder,
        loadingContext
    )
} else {
    ImageLoaderFragment.loadWithHolder(this, model, errorHolder, loadingContext)
}


/**
 * imageUrl, strokeWidth, strokeColor, imageWidth, imageHeight, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "imageWidth", "imageHeight", "errorHolder", "loadingFragment"]
)
/**
 * The stroke width goes through AutoLayout.getWidth, and the image size passes through unchanged.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    imageWidth: Int,
    imageHeight: Int,
    errorHolder: Drawable,
    loadingContext: Fragment
) = ImageLoaderFragment.loadStrokeWithError(
    this,
    model,
    AutoLayout.getWidth(strokeWidth),
    strokeColor,
    imageWidth,
    imageHeight,
    errorHolder,
    loadingContext
)

/////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * imageUrl, cornerDp, type, errorHolder
 */
@BindingAdapter(
    value = ["imageUrl", "cornerDp", "type", "errorHolder"]
)
/**
 * Unlike the cornerDp and errorHolder adapter without type, which fixes type at TYPE_ALL, this one
 * passes the bound type through. Width and height are still -1.
 */
fun ImageView?.loadWithTypeCornerWithDp(
    model: Any?,
    cornerDp: Int,
    type: Int,
    errorHolder: Drawable
) {
    // For example, cornerDp 6 with type t gives loadWidthCorner(view, model, -1, -1, dp2px(6), t,
    // errorHolder, context). cornerDp 0 gives loadWithHolder, which drops type.
    if (cornerDp > 0) {
        ImageLoader.loadWidthCorner(
            this,
            model,
            -1,
            -1,
            ScreenUtils.dp2px(cornerDp),
            type,
            errorHolder,
            this?.context
        )
    } else {
        ImageLoader.loadWithHolder(this, model, errorHolder, this?.context)
    }
}

/**
 * imageUrl, cornerDp, type, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "cornerDp", "type", "errorHolder", "loadingActivity"]
)
/**
 * The Activity version of the typed cornerDp/errorHolder adapter. The bound type is passed through
 * instead of TYPE_ALL.
 */
fun ImageView?.loadWithTypeCornerWithDp(
    model: Any?,
    cornerDp: Int,
    type: Int,
    errorHolder: Drawable,
    loadingContext: Activity
) {
    // The dp value is checked first, so dp2px runs only when rounding will happen.
    if (cornerDp > 0) {
        ImageLoaderActivity.loadWidthCorner(
            this,
            model,
            -1,
            -1,
            ScreenUtils.dp2px(cornerDp),
            type,
            errorHolder,
            loadingContext
        )
    } else {
        ImageLoaderActivity.loadWithHolder(this, model, errorHolder, loadingContext)
    }
}

@BindingAdapter(
    value = ["imageUrl", "cornerDp", "type", "errorHolder", "loadingFragment"]
)
/**
 * The Fragment version, where errorHolder reaches both branches and the size stays -1.
 */
fun ImageView?.loadWithTypeCornerWithDp(
    model: Any?,
    cornerDp: Int,
    type: Int,
    errorHolder: Drawable,
    loadingContext: Fragment
) {
    // A positive cornerDp gives a rounded load with the bound type. Zero or below falls back to
    // loadWithHolder.
    if (cornerDp > 0) {
        ImageLoaderFragment.loadWidthCorner(
            this,
            model,
            -1,
            -1,
            ScreenUtils.dp2px(cornerDp),
            type,
            errorHolder,
            loadingContext
        )
    } else {
        ImageLoaderFragment.loadWithHolder(this, model, errorHolder, loadingContext)
    }
}

/**
 * imageUrl, cornerDp, type, errorHolder, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "cornerDp", "type", "errorHolder", "loadingContext"]
)
/**
 * The loadingContext version. It differs from the view-context one only in the scope passed to
 * ImageLoader.
 */
fun ImageView?.loadWithTypeCornerWithDp(
    model: Any?,
    cornerDp: Int,
    type: Int,
    errorHolder: Drawable,
    loadingContext: Context
) {
    // Same branching as the other typed cornerDp/errorHolder adapters, with loadingContext in both
    // branches.
    if (cornerDp > 0) {
        ImageLoader.loadWidthCorner(
            this,
            model,
            -1,
            -1,
            ScreenUtils.dp2px(cornerDp),
            type,
            errorHolder,
            loadingContext
        )
    } else {
        ImageLoader.loadWithHolder(this, model, errorHolder, loadingContext)
    }
}


/**
 * imageUrl, corner
 */
@BindingAdapter(
    value = ["imageUrl", "corner"]
)
/**
 * Without type, a positive corner is scaled and rounded with type TYPE_ALL. Zero or a negative
 * value is a plain load.
 */
fun ImageView?.loadWithCorner(
    model: Any?,
    corner: Int
) {
    // This variant scales corner through AutoLayout.getWidth and fixes type at TYPE_ALL. The
    // adapter that also takes type passes corner unscaled, so the same corner value can give a
    // different radius depending on whether type is set in the layout.
    if (corner > 0) {
        ImageLoader.loadWidthCorner(
            this,
            model,
            AutoLayout.getWidth(corner),
            ImageLoader.TYPE_ALL,
            this?.context
        )
    } else {
        ImageLoader.load(this, model, this?.context)
    }
}

/**
 * loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "corner", "loadingContext"]
)
/**
 * Like the two-attribute corner adapter, corner is scaled with AutoLayout.getWidth and type is
 * fixed at TYPE_ALL, but the bound Context is the scope.
 */
fun ImageView?.loadWithCorner(
    model: Any?,
    corner: Int,
    loadingContext: Context
) {
    // corner 0 or below loads plainly, and AutoLayout.getWidth is not called.
    if (corner > 0) {
        ImageLoader.loadWidthCorner(
            this,
            model,
            AutoLayout.getWidth(corner),
            ImageLoader.TYPE_ALL,
            loadingContext
        )
    } else {
        ImageLoader.load(this, model, loadingContext)
    }
}

/**
 * loadingActivity
 */
@BindingAdapter(
    value = ["imageUrl", "corner", "loadingActivity"]
)
/**
 * Uses ImageLoaderActivity.TYPE_ALL and scales corner through AutoLayout.getWidth before the
 * Activity-scoped rounded load.
 */
fun ImageView?.loadWithCorner(
    model: Any?,
    corner: Int,
    loadingContext: Activity
) {
    if (corner > 0) {
        ImageLoaderActivity.loadWidthCorner(
            this,
            model,
            AutoLayout.getWidth(corner),
            ImageLoaderActivity.TYPE_ALL,
            loadingContext
        )
    } else {
        ImageLoaderActivity.load(this, model, loadingContext)
    }
}

/**
 * loadingFragment
 */
@BindingAdapter(
    value = ["imageUrl", "corner", "loadingFragment"]
)
/**
 * The Fragment version, with the same scaling and the fixed ImageLoaderFragment.TYPE_ALL.
 */
fun ImageView?.loadWithCorner(
    model: Any?,
    corner: Int,
    loadingContext: Fragment
) {
    if (corner > 0) {
        ImageLoaderFragment.loadWidthCorner(
            this,
            model,
            AutoLayout.getWidth(corner),
            ImageLoaderFragment.TYPE_ALL,
            loadingContext
        )
    } else {
        ImageLoaderFragment.load(this, model, loadingContext)
    }
}


/**
 * imageUrl, centerCrop
 */
@BindingAdapter(
    value = ["imageUrl", "centerCrop"]
)
/**
 * centerCrop is nullable. Only 1 selects the cropping overload, and null or other values load
 * plainly.
 */
fun ImageView?.loadImage(
    model: Any?,
    centerCrop: Int?
) = if (centerCrop == 1) {
    // The four-argument load with true is the cropping overload; unlike the errorHolder version,
    // no error drawable is passed.
    ImageLoader.load(this, model, true, this?.context)
} else {
    ImageLoader.load(this, model, this?.context)
}

/**
 * imageUrl, centerCrop, loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "centerCrop", "loadingContext"]
)
/**
 * Same choice on centerCrop, with the bound Context in both branches.
 */
fun ImageView?.loadImage(
    model: Any?,
    centerCrop: Int?,
    loadingContext: Context
) = if (centerCrop == 1) {
    ImageLoader.load(this, model, true, loadingContext)
} else {
    ImageLoader.load(this, model, loadingContext)
}

/**
* imageUrl, centerCrop, loadingActivity
*/
@BindingAdapter(
value = ["imageUrl", "centerCrop", "loadingActivity"]
)
/**
 * Only centerCrop equal to 1 reaches the cropping ImageLoaderActivity.load overload.
 */
fun ImageView?.loadImage(
model: Any?,
centerCrop: Int?,
loadingContext: Activity
) = if (centerCrop == 1) {
    ImageLoaderActivity.load(this, model, true, loadingContext)
} else {
    ImageLoaderActivity.load(this, model, loadingContext)
}


/**
 * imageUrl, centerCrop, loadingFragment
 */
@BindingAdapter(
    value = ["imageUrl", "centerCrop", "loadingFragment"]
)
/**
 * The Fragment-scoped version of the same centerCrop choice.
 */
fun ImageView?.loadImage(
    model: Any?,
    centerCrop: Int?,
    loadingContext: Fragment
) = if (centerCrop == 1) {
    ImageLoaderFragment.load(this, model, true, loadingContext)
} else {
    ImageLoaderFragment.load(this, model, loadingContext)
}


/**
 * width height cornerDp errorHolder
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "cornerDp", "type", "errorHolder"]
)
/**
 * Unlike the typed cornerDp/errorHolder adapter, which sends size -1, this one keeps the bound
 * width and height in both branches.
 */
fun ImageView?.loadSizeTypeCornerWithDp(
    model: Any?,
    width: Int,
    height: Int,
    cornerDp: Int,
    type: Int,
    errorHolder: Drawable
) {
    // For example, width 80, height 80, cornerDp 4 give a rounded load of dp2px(4) at 80×80.
    // cornerDp 0 gives the sized loadWithError.
    if (cornerDp > 0) {
        ImageLoader.loadWidthCorner(
            this,
            model,
            width,
            height,
            ScreenUtils.dp2px(cornerDp),
            type,
            errorHolder,
            this?.context
        )
    } else {
        // The flat branch uses loadWithError with the size, not loadWithHolder.
        ImageLoader.loadWithError(this, model, width, height, errorHolder, this?.context)
    }
}

/**
 * width height cornerDp errorHolder loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "cornerDp", "type", "errorHolder", "loadingContext"]
)
/**
 * The loadingContext version: the size is kept in both branches and errorHolder reaches both.
 */
fun ImageView?.loadSizeTypeCornerWithDp(
    model: Any?,
    width: Int,
    height: Int,
    cornerDp: Int,
    type: Int,
    errorHolder: Drawable,
    loadingContext: Context
) {
    if (cornerDp > 0) {
        ImageLoader.loadWidthCorner(
            this,
            model,
            width,
            height,
            ScreenUtils.dp2px(cornerDp),
            type,
            errorHolder,
            loadingContext
        )
    } else {
        ImageLoader.loadWithError(this, model, width, height, errorHolder, loadingContext)
    }
}

/**
 * width height cornerDp errorHolder loadingActivity
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "cornerDp", "type", "errorHolder", "loadingActivity"]
)
/**
 * The Activity version of the sized, typed cornerDp adapter with an error drawable.
 */
fun ImageView?.loadSizeTypeCornerWithDp(
    model: Any?,
    width: Int,
    height: Int,
    cornerDp: Int,
    type: Int,
    errorHolder: Drawable,
    loadingContext: Activity
) {
    if (cornerDp > 0) {
        ImageLoaderActivity.loadWidthCorner(
            this,
            model,
            width,
            height,
            ScreenUtils.dp2px(cornerDp),
            type,
            errorHolder,
            loadingContext
        )
    } else {
        ImageLoaderActivity.loadWithError(this, model, width, height, errorHolder, loadingContext)
    }
}

/**
 * width height cornerDp errorHolder loadingFragment
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "cornerDp", "type", "errorHolder", "loadingFragment"]
)
/**
 * The Fragment version, with the same branching and raw size.
 */
fun ImageView?.loadSizeTypeCornerWithDp(
    model: Any?,
    width: Int,
    height: Int,
    cornerDp: Int,
    type: Int,
    errorHolder: Drawable,
    loadingContext: Fragment
) {
    if (cornerDp > 0) {
        ImageLoaderFragment.loadWidthCorner(
            this,
            model,
            width,
            height,
            ScreenUtils.dp2px(cornerDp),
            type,
            errorHolder,
            loadingContext
        )
    } else {
        ImageLoaderFragment.loadWithError(this, model, width, height, errorHolder, loadingContext)
    }
}
////////////////////////////////////////////////////////////////////////////////////////
@BindingAdapter(
    value = ["imageUrl", "width", "height", "circle"]
)
/**
 * Goes straight to the sized ImageLoader.loadCircle with no test on circle, using the view's
 * context.
 */
fun ImageView?.loadCircle(
    url: String?,
    width: Int,
    height: Int,
    circle: Int
) = ImageLoader.loadCircle(
    this,
    url,
    width,
    height,
    this?.context
)

fun ImageView?.loadCircle(
    url: String?,
    width: Int,
    height: Int,
    circle: Int,
    loadingContext: Context
) = ImageLoader.loadCircle(this, url, width, height, loadingContext)


@BindingAdapter(
    value = ["imageUrl", "width", "height", "circle", "loadingActivity"]
)
/**
 * Forwards to the sized ImageLoaderActivity.loadCircle with the bound Activity.
 */
fun ImageView?.loadCircle(
    url: String?,
    width: Int,
    height: Int,
    circle: Int,
    loadingContext: Activity
) = ImageLoaderActivity.loadCircle(this, url, width, height, loadingContext)


@BindingAdapter(
    value = ["imageUrl", "width", "height", "circle", "loadingFragment"]
)
/**
 * Forwards to the sized ImageLoaderFragment.loadCircle with the bound Fragment.
 */
fun ImageView?.loadCircle(
    url: String?,
    width: Int,
    height: Int,
    circle: Int,
    loadingContext: Fragment
) = ImageLoaderFragment.loadCircle(this, url, width, height, loadingContext)


@BindingAdapter(
    value = ["imageUrl", "width", "height", "circle", "errorHolder"]
)
/**
 * The sized circular load with an error drawable, scoped by the view's context.
 */
fun ImageView?.loadCircle(
    url: String?,
    width: Int,
    height: Int,
    circle: Int,
    errorHolder: Drawable
) = ImageLoader.loadCircleWithError(this, url, width, height, errorHolder, this?.context)


@BindingAdapter(
    value = ["imageUrl", "width", "height", "circle", "errorHolder", "loadingContext"]
)
/**
 * The same call as the previous adapter, with the bound Context instead of the view's.
 */
fun ImageView?.loadCircle(
    url: String?,
    width: Int,
    height: Int,
    circle: Int,
    errorHolder: Drawable,
    loadingContext: Context
) = ImageLoader.loadCircleWithError(this, url, width, height, errorHolder, loadingContext)


@BindingAdapter(
    value = ["imageUrl", "width", "height", "circle", "errorHolder", "loadingActivity"]
)
/**
 * The sized circular load with an error drawable through ImageLoaderActivity.
 */
fun ImageView?.loadCircle(
    url: String?,
    width: Int,
    height: Int,
    circle: Int,
    errorHolder: Drawable,
    loadingContext: Activity
) = ImageLoaderActivity.loadCircleWithError(this, url, width, height, errorHolder, loadingContext)


@BindingAdapter(
    value = ["imageUrl", "width", "height", "circle", "errorHolder", "loadingFragment"]
)
/**
 * The sized circular load with an error drawable through ImageLoaderFragment.
 */
fun ImageView?.loadCircle(
    url: String?,
    width: Int,
    height: Int,
    circle: Int,
    errorHolder: Drawable,
    loadingContext: Fragment
) = ImageLoaderFragment.loadCircleWithError(this, url, width, height, errorHolder, loadingContext)


@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "imageWidth", "imageHeight"]
)
/**
 * strokeWidth passes through AutoLayout.getWidth while imageWidth and imageHeight stay raw. This
 * is the stroke adapter preferred over the three-attribute one when an image size is set.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    imageWidth: Int,
    imageHeight: Int
) = ImageLoader.loadStroke(
    this,
    model,
    AutoLayout.getWidth(strokeWidth),
    strokeColor,
    imageWidth,
    imageHeight,
    this?.context
)

@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "imageWidth", "imageHeight", "loadingContext"]
)
/**
 * The same scaling of strokeWidth, with the bound Context as scope.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    imageWidth: Int,
    imageHeight: Int,
    loadingContext: Context
) = ImageLoader.loadStroke(
    this,
    model,
    AutoLayout.getWidth(strokeWidth),
    strokeColor,
    imageWidth,
    imageHeight,
    loadingContext
)

@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "imageWidth", "imageHeight", "loadingActivity"]
)
/**
 * Scales strokeWidth and forwards the raw image size to ImageLoaderActivity.loadStroke.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    imageWidth: Int,
    imageHeight: Int,
    loadingContext: Activity
) = ImageLoaderActivity.loadStroke(
    this,
    model,
    AutoLayout.getWidth(strokeWidth),
    strokeColor,
    imageWidth,
    imageHeight,
    loadingContext
)

@BindingAdapter(
    value = ["imageUrl", "strokeWidth", "strokeColor", "imageWidth", "imageHeight", "loadingFragment"]
)
/**
 * Scales strokeWidth and forwards the raw image size to ImageLoaderFragment.loadStroke.
 */
fun ImageView?.loadImageWithSize(
    model: Any?,
    strokeWidth: Int,
    strokeColor: Int,
    imageWidth: Int,
    imageHeight: Int,
    loadingContext: Fragment
) = ImageLoaderFragment.loadStroke(
    this,
    model,
    AutoLayout.getWidth(strokeWidth),
    strokeColor,
    imageWidth,
    imageHeight,
    loadingContext
)
////////////////////////////////////////////////////////////////////////////////////////
/**
 * imageUrl width height corner
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "corner"]
)
/**
 * This takes the view as a parameter instead of as a receiver, so the view cannot be null here. It
 * shares imageUrl, width, height and corner with the five-attribute adapter that also takes type;
 * that one wins when type is set. Here type is fixed at TYPE_ALL and corner is passed unscaled.
 */
fun loadWithCorner(
    view: ImageView,
    url: String?,
    width: Int,
    height: Int,
    corner: Int
) {
    // For example, corner 10 gives loadWidthCorner(view, url, width, height, 10, TYPE_ALL,
    // view.context), and corner 0 gives the sized plain load.
    if (corner > 0) {
        ImageLoader.loadWidthCorner(view, url, width, height, corner, ImageLoader.TYPE_ALL, view.context)
    } else {
        ImageLoader.load(view, url, width, height, view.context)
    }
}

/**
 * imageUrl width height corner loadingContext
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "corner", "loadingContext"]
)
/**
 * Like the adapter above, type is fixed at TYPE_ALL, but loading uses the bound loadingContext.
 */
fun loadWithCorner(
    view: ImageView,
    url: String?,
    width: Int,
    height: Int,
    corner: Int,
    loadingContext: Context
) {
    // A positive corner rounds all corners at the bound size. Otherwise the sized plain load runs
    // with loadingContext.
    if (corner > 0) {
        ImageLoader.loadWidthCorner(view, url, width, height, corner, ImageLoader.TYPE_ALL, loadingContext)
    } else {
        ImageLoader.load(view, url, width, height, loadingContext)
    }
}

/**
 * imageUrl width height corner loadingActivity
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "corner", "loadingActivity"]
)
/**
 * The view is non-null here, corner is unscaled, and type is fixed at
 * ImageLoaderActivity.TYPE_ALL.
 */
fun loadWithCorner(
    view: ImageView,
    url: String?,
    width: Int,
    height: Int,
    corner: Int,
    loadingContext: Activity
) {
    // Corner 0 or below gives ImageLoaderActivity.load at the bound size, with no rounding.
    if (corner > 0) {
        ImageLoaderActivity.loadWidthCorner(view, url, width, height, corner, ImageLoaderActivity.TYPE_ALL, loadingContext)
    } else {
        ImageLoaderActivity.load(view, url, width, height, loadingContext)
    }
}

/**
 * imageUrl width height corner loadingFragment
 */
@BindingAdapter(
    value = ["imageUrl", "width", "height", "corner", "loadingFragment"]
)
/**
 * The Fragment version, with corner unscaled and type fixed at ImageLoaderFragment.TYPE_ALL.
 */
fun loadWithCorner(
    view: ImageView,
    url: String?,
    width: Int,
    height: Int,
    corner: Int,
    loadingContext: Fragment
) {
    // Only a positive corner rounds. Otherwise the sized Fragment-scoped load runs.
    if (corner > 0) {
        ImageLoaderFragment.loadWidthCorner(view, url, width, height, corner, ImageLoaderFragment.TYPE_ALL, loadingContext)
    } else {
        ImageLoaderFragment.load(view, url, width, height, loadingContext)
    }
}
