// Stands in for the kotlin-android-extensions synthetic properties of layout radio_activity_channel
// (the plugin can't run in this build).
package kotlinx.android.synthetic.main.radio_activity_channel

import android.app.Activity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.elvitor.module.radio.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Every read calls findViewById here; the plugin caches found views.
 */
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
val Activity.channelRecycler: RecyclerView get() = findViewById(R.id.channelRecycler)
val Activity.ll_ad_banner: FrameLayout get() = findViewById(R.id.ll_ad_banner)
