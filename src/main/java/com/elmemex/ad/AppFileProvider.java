/*
 * Subclasses the AndroidX FileProvider with no changes, so the app has its own provider class.
 */
package com.elmemex.ad;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
