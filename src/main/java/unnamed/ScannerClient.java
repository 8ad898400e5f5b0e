package unnamed;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

/**
 * A document scanner client for one set of options. start asks Google Play services' document
 * scanner module for the intent that opens the scanner (its delegate activity), with the options as
 * the extras the scanner reads (scanner mode 1 is full, 2 base with filters, 3 base).
 */
public final class ScannerClient {
    public final ScannerOptions options;

    public ScannerClient(ScannerOptions options) {
        this.options = options;
    }

    public Task<IntentSender> start(Activity activity) {
        Bundle extras = new Bundle();
        extras.putBoolean("boolean_extra_gallery_import_allowed", options.galleryImport);
        extras.putInt("int_extra_page_limit_max", options.pageLimit);
        extras.putIntArray("int_array_extra_result_formats", options.resultFormats);
        extras.putBoolean("boolean_extra_enable_all_new_features_by_default", options.scannerMode == 1);
        extras.putBoolean("boolean_extra_filter_allowed", options.scannerMode != 3);
        extras.putBoolean("boolean_extra_shadow_removal_allowed", options.scannerMode == 1);
        extras.putBoolean("boolean_extra_stain_removal_allowed", options.scannerMode == 1);
        return Tasks.forResult(GmsDocumentScanningDelegateActivity.startIntent(activity, extras));
    }
}
