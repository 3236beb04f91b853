// mcumgr's ImageManager (the image group of SMP) and its image upload chunk b_2, as the decompiled upload code uses them.
package u8;

import app.upload.UploadChunk;

public class c_2 extends k8.a_2 {
    /** The image group's commands, e.g. upload (id 1). */
    public static final int GROUP_IMAGE = 1;
    public static final P9.a_2 g = new P9.a_2("ImageManager");

    public c_2(l8.g_2 transport) {
        super(GROUP_IMAGE, transport);
    }

    /** The upload of one image (index d) through the manager this$0. */
    public static class b_2 extends UploadChunk {
        public final c_2 this$0;
        public final int d;

        public b_2(c_2 manager, byte[] data, int image, A6.r_2 callback) {
            super(data, callback);
            this.this$0 = manager;
            this.d = image;
        }
    }
}
