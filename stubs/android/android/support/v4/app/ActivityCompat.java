// A stand-in for the support library's ActivityCompat (android.support.v4.app.ActivityCompat), not the
// real library: arouter-api 1.5.2 is built against the support library and starts its activities
// through these two calls; they do what the support library does on API 16+.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }
}
