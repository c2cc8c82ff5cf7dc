// Stands in for the kotlin-android-extensions synthetic properties of layout activity_declaim
// (the plugin can't run in this build).
package kotlinx.android.synthetic.main.activity_declaim

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.elvitor.module.radio.R

/**
 * Unlike the plugin, nothing is cached; every read calls findViewById.
 */
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.tv_content: TextView get() = findViewById(R.id.tv_content)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
