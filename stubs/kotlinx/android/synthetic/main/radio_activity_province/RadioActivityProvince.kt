// Stands in for the kotlin-android-extensions synthetic properties of layout radio_activity_province
// (the plugin can't run in this build).
package kotlinx.android.synthetic.main.radio_activity_province

import android.app.Activity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.elvitor.module.radio.R

/**
 * No view cache here, unlike the plugin.
 */
val Activity.provinceRecycler: RecyclerView get() = findViewById(R.id.provinceRecycler)
val Activity.ll_ad_banner: FrameLayout get() = findViewById(R.id.ll_ad_banner)
val Activity.ll_ad_native: FrameLayout get() = findViewById(R.id.ll_ad_native)
