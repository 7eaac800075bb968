// Stand-in for the Android Image Cropper's crop screen: it asks the system for an image and
// returns the picked image's Uri unchanged (no cropping UI).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                // Only an ACTION_GET_CONTENT picker is started here, while the library's own pick
                // step offers a chooser that also lists camera apps.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                        PICK_IMAGE_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            finishWith(RESULT_OK, new CropImage.ActivityResult(data.getData(), null));
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void finishWith(int resultCode, CropImage.ActivityResult result) {
        setResult(resultCode, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
        finish();
    }
}
