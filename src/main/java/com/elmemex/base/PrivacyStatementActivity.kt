/*
 * Fills a privacy statement screen by setting each TextView in its layout from a string resource.
 * The app's display label and fixed contact details go into the resources' format placeholders.
 * All of this runs once in onCreate after setContentView, because the findViewById lookups need
 * the inflated layout.
 */
package com.elmemex.base

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class PrivacyStatementActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_statement)
        // The label comes from the installed package's application info, so the shown name follows
        // the manifest label rather than a constant.
        val appName = applicationInfo.loadLabel(packageManager).toString()
        findViewById<TextView>(R.id.privacyTitle).text = getString(R.string.privacyTitle, appName)
        findViewById<TextView>(R.id.privacyDate).text = getString(R.string.privacyDate)
        // Arguments are passed positionally to the resource's format string, so that string's
        // placeholders decide where the app name and the company name appear.
        findViewById<TextView>(R.id.privacyDescription).text =
                getString(R.string.privacyDescription, appName, "Example Co., Ltd.")
        findViewById<TextView>(R.id.privacyContentTitle2).text =
                getString(R.string.privacyContentTitle2, appName)
        findViewById<TextView>(R.id.privacyContentText2).text =
                getString(R.string.privacyContentText2)
        findViewById<TextView>(R.id.privacyContentTitle3).text =
                getString(R.string.privacyContentTitle3)
        findViewById<TextView>(R.id.privacyContentText3).text =
                getString(R.string.privacyContentText3)
        findViewById<TextView>(R.id.privacyContentTitle4).text =
                getString(R.string.privacyContentTitle4)
        // Sections 4 and 5 both take the app name and then the contact address, in that order.
        findViewById<TextView>(R.id.privacyContentText4).text =
                getString(R.string.privacyContentText4, appName, "contact@company.example")
        findViewById<TextView>(R.id.privacyContentTitle5).text =
                getString(R.string.privacyContentTitle5)
        findViewById<TextView>(R.id.privacyContentText5).text =
                getString(R.string.privacyContentText5, appName, "contact@company.example")
    }
}
