package media;

import java.io.File;

import document.DocumentUri;

/**
 * One status or saved file in the status saver grids. Saved files come as a File; statuses come
 * as a DocumentUri in uriSource (hasUri), from the granted folder or, before Android 10, from a
 * file of the WhatsApp folder.
 */
public class MediaItem {
    public File file;
    public String name;
    public String path;
    public boolean isVideo;
    public boolean hasUri;
    public Object uriSource;

    public MediaItem(File file, String name, String path) {
        this.file = file;
        this.name = name;
        this.path = path;
        this.isVideo = name.endsWith(".mp4");
    }

    public MediaItem(DocumentUri uriSource, String name) {
        this.uriSource = uriSource;
        this.name = name;
        this.hasUri = true;
        this.isVideo = name.endsWith(".mp4");
    }
}
