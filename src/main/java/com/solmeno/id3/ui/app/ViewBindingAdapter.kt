/*
 * Supplies data-binding adapters that turn layout attributes into calls on custom views and Glide.
 * The binding framework calls each top-level function whenever a bound attribute changes. Adapters
 * declared with requireAll = false can receive null or default values for attributes a layout
 * omits, so they fall back to fixed defaults. The image adapter keeps the last successfully loaded
 * uri in the view's indexTag tag, so a rebind with the same uri returns early instead of starting
 * another Glide request.
 */
package com.solmeno.id3.ui.app

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.solmeno.id3.ui.view.DeviceSeekBar
import com.solmeno.id3.ui.view.TimerSeekBar
import com.libra.wheelview.LoopView
import com.smarthome.app.gaviota.R
import unnamed.CornerTransform

/**
 * Configures a DeviceSeekBar in one of two modes chosen by hasPoint. Only an explicit false
 * selects the mode with open, close and pause listeners. True or an absent attribute selects the
 * mode with second progress, move-all, and the progress and status listeners. Listeners that
 * belong to the other mode are left unset. Int attributes the layout omits arrive as 0 because
 * requireAll is false.
 */
@BindingAdapter(value = ["app:dseek_bar_progress", "app:onProgressChanged", "app:dseek_bar_mode", "app:dseek_bar_offline", "app:dseek_bar_has_point", "app:dseek_bar_hide_pause", "app:onClickOpenListener", "app:onClickCloseListener", "app:onClickPauseListener", "app:onClickLeftStatusListener", "app:onClickRightStatusListener", "app:onClickCenterStatusListener", "app:dseek_bar_second_progress", "app:dseek_bar_move_all", "app:dseek_bar_is_control"], requireAll = false)
fun deviceSeekBar(seekBar: DeviceSeekBar, progress: Int, onSeekBarChanged: DeviceSeekBar.OnProgressChangedListener?,
                  deviceMode: Int?, offline: Boolean?, hasPoint: Boolean?, hidePause: Boolean?, onOpenListener: View.OnClickListener?,
                  onCloseListener: View.OnClickListener?, onPauseListener: View.OnClickListener?,
                  onLeftStatusListener: View.OnClickListener?, onRightStatusListener: View.OnClickListener?,
                  onCenterStatusListener: View.OnClickListener?, secondProgress: Int, isMoveAll: Boolean?, isControl: Boolean?) {
    deviceMode?.let {
        seekBar.setDeviceMode(it)
    }
    if (false == hasPoint) {
        seekBar.setHasPoint(false)
        if (true == hidePause) {
            seekBar.hidePause()
        }
        seekBar.progress = progress
        seekBar.setOnOpenListener(onOpenListener)
        seekBar.setOnCloseListener(onCloseListener)
        seekBar.setOnPauseListener(onPauseListener)
    } else {
        seekBar.setHasPoint(true)
        seekBar.progress = progress
        seekBar.secondProgress = secondProgress
        seekBar.setMoveAll(isMoveAll ?: false)
        seekBar.setOnProgressChangedListener(onSeekBarChanged)
        seekBar.setOnLeftStatusListener(onLeftStatusListener)
        seekBar.setOnRightStatusListener(onRightStatusListener)
        seekBar.setOnCenterStatusListener(onCenterStatusListener)
    }
    // Offline defaults to false and control defaults to true when the layout omits those
    // attributes.
    seekBar.setOffLine(offline ?: false)
    seekBar.setControl(isControl ?: true)
}

/**
 * Loads uri into imageView with Glide and applies at most one shape: circle takes precedence over
 * corners, both corner flags give all corners, and a single flag gives that side. The
 * RequestOptions calls modify the same options object, so their return values are ignored, which
 * the CheckResult suppression covers.
 */
@SuppressLint("CheckResult")
@BindingAdapter(value = ["app:imageUri", "app:placeHolder", "app:circle", "app:left_corner", "app:right_corner", "app:radius"], requireAll = false)
fun imageUri(imageView: ImageView, uri: Any?, placeholder: Drawable?, circle: Boolean?,
             leftCorner: Boolean?, rightCorner: Boolean?, radius: Float?) {
    // Skip reloading when the same uri has already been loaded into this view
    if (imageView.getTag(R.id.indexTag) != null && imageView.getTag(R.id.indexTag) == uri) return
    // The tag is cleared before the new request and set again only on success, so a failed or
    // superseded load never blocks a later bind with that uri.
    imageView.setTag(R.id.indexTag, null)
    // The corner radius comes from the corner_radius dimension unless the radius attribute is
    // given.
    var roundingRadius = imageView.context.resources.getDimension(R.dimen.corner_radius)
    if (radius != null) {
        roundingRadius = radius
    }
    // A positive layout width means a fixed size, so the request is overridden to the layout's
    // width and height and CornerTransform also receives the width. match_parent and wrap_content
    // are negative values, so those views take the second branch and Glide measures the view
    // itself.
    if (imageView.layoutParams.width > 0) {
        val options = RequestOptions()
                .override(imageView.layoutParams.width, imageView.layoutParams.height)
                .placeholder(placeholder)
                .fitCenter()
        if (true == circle) {
            options.circleCrop()
        } else if (true == leftCorner && true == rightCorner) {
            options.transform(CornerTransform(roundingRadius, 0, CornerTransform.Corner.ALL, imageView.layoutParams.width))

        } else if (true == leftCorner) {
            options.transform(CornerTransform(roundingRadius, 0, CornerTransform.Corner.LEFT, imageView.layoutParams.width))

        } else if (true == rightCorner) {
            options.transform(CornerTransform(roundingRadius, 0, CornerTransform.Corner.RIGHT, imageView.layoutParams.width))

        }
        Glide.with(imageView.context).load(uri)
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // Recording uri here is what makes the early return above take effect.
                        // Returning false lets Glide still place the drawable into the view.
                        imageView.setTag(R.id.indexTag, uri)
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {

                        return false
                    }

                })
                .into(imageView)
    } else {
        val options = RequestOptions().placeholder(placeholder)
        if (true == circle) {
            options.circleCrop()
        } else if (true == leftCorner && true == rightCorner) {
            options.transform(CornerTransform(roundingRadius, 0, CornerTransform.Corner.ALL))
        } else if (true == leftCorner) {
            options.transform(CornerTransform(roundingRadius, 0, CornerTransform.Corner.LEFT))
        } else if (true == rightCorner) {
            options.transform(CornerTransform(roundingRadius, 0, CornerTransform.Corner.RIGHT))
        }
        Glide.with(imageView.context).load(uri)
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        imageView.setTag(R.id.indexTag, uri)
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                })
                .into(imageView)
    }
}

/**
 * Both attributes are required, so the binding framework calls this only when a layout sets
 * position and items together.
 */
@BindingAdapter(value = ["app:position", "app:items"])
fun loopView(loopView: LoopView, position: Int, data: List<String>) {
    loopView.setItems(data)
    loopView.setInitPosition(position)
}

/**
 * All four attributes are required. Thresholds outside the accepted ranges are ignored, and the
 * bar keeps whatever threshold it already had.
 */
@BindingAdapter(value = ["app:progress", "app:onProgressChanged", "app:leftThreshold", "app:rightThreshold"])
fun timeOffsetSeekBar(seekBar: TimerSeekBar, progress: Int, onSeekBarChange: TimerSeekBar.OnProgressChangedListener, leftThreshold: Int, rightThreshold: Int) {
    seekBar.progress = progress
    seekBar.setOnProgressChangedListener(onSeekBarChange)
    // Accepts -120 through -1; for example, -150 or 0 is skipped.
    if (leftThreshold in -120 until 0) {
        seekBar.setLeftThreshold(leftThreshold)
    }
    // Accepts 1 through 120, because until excludes 121.
    if (rightThreshold in 1 until 121) {
        seekBar.setRightThreshold(rightThreshold)
    }
}
