// Stands in for the kotlin-android-extensions synthetic properties of layout radio_activity_purchase
// (the plugin can't run in this build).
package kotlinx.android.synthetic.main.radio_activity_purchase

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.elvitor.module.radio.R

/**
 * No view cache, unlike the plugin.
 */
val Activity.recycler_buy: RecyclerView get() = findViewById(R.id.recycler_buy)
