/*
 * An immutable value that holds an upload's current offset, total size and timestamp, with
 * equality, hashing and text all built from these three fields.
 */
package app.upload;

/**
 * A class which notifies about the progress of the upload
 */
public final class UploadProgress {

    /**
     * The current offset
     */
    public final int offset;
    /**
     * The total size
     */
    public final int size;
    /**
     * The timestamp added onto progress
     */
    public final long timestamp;

    /**
     * The constructor takes timestamp second and size third, which is not the order in which the
     * fields are declared.
     */
    public UploadProgress(int offset, long timestamp, int size) {
        this.offset = offset;
        this.size = size;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof UploadProgress))
            return false;
        UploadProgress o = (UploadProgress) other;

        // Two progress values are equal only when offset, size and timestamp all match.
        if (offset != o.offset)
            return false;
        if (size != o.size)
            return false;
        if (timestamp != o.timestamp)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31. For example, offset 1, size 2 and timestamp 3
        // give (1*31+2)*31+3 = 1026.
        int result = Integer.hashCode(offset);
        result = result * 31 + Integer.hashCode(size);
        result = result * 31 + Long.hashCode(timestamp);
        return result;
    }

    @Override
    public String toString() {
        return "UploadProgress(" +
                "offset=" + offset +
                ", size=" + size +
                ", timestamp=" + timestamp +
                ")";
    }
}
