/*
 * Receives the Dexter permission result for the splash screen and either continues the launch or
 * closes the activity.
 */
package com.pritetix.offline.english.dictionary;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

//Permission listener for the splash screen
class SplashPermissionListener implements MultiplePermissionsListener {
    final SplashActivity splashActivity;


    SplashPermissionListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // All requested permissions must be granted; if any one is denied, the splash activity
        // finishes without opening the base activity.
        if(multiplePermissionsReport.areAllPermissionsGranted()){
            // permission are granted
            splashActivity.proceedToNext();
        }else{
            splashActivity.finish();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continuing the request without showing a rationale lets the system permission dialog
        // appear again.
        permissionToken.continuePermissionRequest();
    }
}
