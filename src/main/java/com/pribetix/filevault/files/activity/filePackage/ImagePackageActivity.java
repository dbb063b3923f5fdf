/*
 * An empty Android activity that keeps all of the default Activity behavior.
 */
package com.pribetix.filevault.files.activity.filePackage;

import android.app.Activity;

public class ImagePackageActivity extends Activity {
}
