// Stand-in for uCrop's UCropActivity (not served): it keeps the whole picture. It copies the bytes
// of EXTRA_INPUT_URI to EXTRA_OUTPUT_URI and finishes with RESULT_OK and the output Uri; a failure
// or Back finishes with RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            copy(input, output);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            Log.w("UCropActivity", "cannot copy the picture", e);
            // A failure gives RESULT_CANCELED in this stub, unlike uCrop, which finishes with
            // UCrop.RESULT_ERROR and passes the Throwable in its error extra.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void copy(Uri input, Uri output) throws IOException {
        if (input == null || output == null) {
            throw new IOException("missing input or output Uri");
        }
        ContentResolver resolver = getContentResolver();
        try (InputStream in = resolver.openInputStream(input);
             OutputStream out = resolver.openOutputStream(output)) {
            if (in == null || out == null) {
                throw new IOException("cannot open " + input + " or " + output);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
