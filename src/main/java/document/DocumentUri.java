package document;

import android.net.Uri;

/**
 * The Uri of a status: a document of the granted folder, or a file Uri before Android 10.
 */
public class DocumentUri {
    public final Uri uri;

    public DocumentUri(Uri uri) {
        this.uri = uri;
    }
}
