package be.ixdarel.qshe.extensions

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * url may be a web address or a local file path.
 */
fun ImageView.load(url: String) {
    Glide.with(this).load(url).into(this)
}

fun ImageView.load(url: String?, options: RequestOptions) {
    Glide.with(this).load(url).apply(options).into(this)
}

fun ImageView.loadCenterCrop(url: String?) {
    Glide.with(this).load(url).centerCrop().into(this)
}

// The picture fills the view and its corners are rounded by 8dp.
fun ImageView.loadRoundedCorners(url: String) {
    val radius = (8 * resources.displayMetrics.density).toInt()
    Glide.with(this).load(url).transform(CenterCrop(), RoundedCorners(radius)).into(this)
}
