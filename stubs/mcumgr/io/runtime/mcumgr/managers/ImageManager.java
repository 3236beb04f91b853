// mcumgr's ImageManager (the image group of SMP) and its image upload ImageUpload, as the upload code of app/upload uses them.
package io.runtime.mcumgr.managers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.smp.SmpBleManager;
import app.upload.UploadChunk;
import io.runtime.mcumgr.UploadManager;
import io.runtime.mcumgr.task.UploadTaskCallback;

public class ImageManager extends UploadManager {
    /** The image group's commands, e.g. upload (id 1). */
    public static final int GROUP_IMAGE = 1;
    public static final Logger LOG = LoggerFactory.getLogger("ImageManager");

    public ImageManager(SmpBleManager transport) {
        super(GROUP_IMAGE, transport);
    }

    /** The upload of one image (index image) through the manager. */
    public static class ImageUpload extends UploadChunk {
        public final ImageManager manager;
        public final int image;

        public ImageUpload(ImageManager manager, byte[] data, int image, UploadTaskCallback callback) {
            super(data, callback);
            this.manager = manager;
            this.image = image;
        }
    }
}
