package com.elrador.io;

import com.elrador.file.RemoteFile;
import com.elrador.filesystem.StreamingRandomAccessFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.mime.MIME;
import org.apache.http.entity.mime.content.AbstractContentBody;

/**
 * A multipart body that uploads a file's bytes: a whole file, a byte range of a file, or a byte
 * range of the file's own content (read from the cache). It keeps to the upload bandwidth limit
 * and reports progress on the upload dispatcher as it writes.
 */
public class RemoteFileBody extends AbstractContentBody {
    private static final int BUFFER_SIZE = 64 * 1024;

    private final SpeedProgressDispatcher dispatcher;
    private final RemoteFile remoteFile;
    private final File file;
    private final long offset;
    private final long length;
    private long totalSize;
    private boolean verboseDispatch = false;
    private InputStream in;

    /**
     * The whole file.
     */
    public RemoteFileBody(SpeedProgressDispatcher dispatcher, RemoteFile remoteFile, File file) {
        // A length of -1 means the whole file; getContentLength then uses file.length().
        this(dispatcher, remoteFile, file, 0, -1);
    }

    /**
     * length bytes of the remote file's own content from offset.
     */
    public RemoteFileBody(SpeedProgressDispatcher dispatcher, RemoteFile remoteFile, long offset, long length) {
        // With no file, open() reads the entry's content through StreamingRandomAccessFile.
        this(dispatcher, remoteFile, null, offset, length);
    }

    /**
     * length bytes of file from offset.
     */
    public RemoteFileBody(SpeedProgressDispatcher dispatcher, RemoteFile remoteFile, File file, long offset, long length) {
        super("application/octet-stream");
        this.dispatcher = dispatcher;
        this.remoteFile = remoteFile;
        this.file = file;
        this.offset = offset;
        this.length = length;
        // Taken once at construction; setTotalSize replaces it.
        this.totalSize = getContentLength();
    }

    /**
     * Verbose: the body is one file of several in the request, so it makes its file the current
     * one when it starts and reports it complete when written. Otherwise the caller does that.
     */
    public void setVerboseDispatch(boolean verboseDispatch) {
        this.verboseDispatch = verboseDispatch;
    }

    /**
     * The total the progress is reported against.
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getFilename() {
        return remoteFile.getName();
    }

    public String getCharset() {
        return null;
    }

    public String getTransferEncoding() {
        return MIME.ENC_BINARY;
    }

    public long getContentLength() {
        // The constructor without a file needs length >= 0, because a negative length reads the
        // size from file.
        return length >= 0 ? length : file.length();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        if (verboseDispatch) {
            dispatcher.setCurrentFile(remoteFile);
            dispatcher.setStartSize(0);
            // After setStartSize, a SpeedProgressDispatcher takes this 0 only as its base, so no
            // bytes are counted as moved.
            dispatcher.dispatchProgress(0, totalSize);
        }

        long remaining = getContentLength();
        long written = 0;
        byte[] buffer = new byte[BUFFER_SIZE];

        try {
            InputStream input = open();
            skipToOffset(input);

            while (remaining > 0) {
                // Never asks for more than remaining, so a range upload stops at exactly offset +
                // length.
                int read = input.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read == -1) {
                    // Throwing here keeps a file that shrank from sending a body shorter than the
                    // announced length.
                    throw new IOException("Upload of " + remoteFile + " ended " + remaining + " bytes short");
                }
                out.write(buffer, 0, read);
                remaining -= read;
                written += read;

                // Blocks after the write until the line has paid for these bytes at the upload
                // limit.
                ThrottleManager.requestBandwidth(read, false);
                dispatcher.dispatchProgress(written, totalSize);
            }
            out.flush();
        } finally {
            // The stream is closed on every path, including a failed read or write.
            dispose();
        }

        // Reached only when the whole range was written, so a failed upload reports no completion.
        if (verboseDispatch) {
            dispatcher.dispatchComplete();
        }
    }

    /**
     * Synchronized with dispose, so a dispose from another thread sees the stream that was opened.
     */
    private synchronized InputStream open() throws IOException {
        if (file != null) {
            in = new BufferedInputStream(new FileInputStream(file), BUFFER_SIZE);
        } else {
            in = new BufferedInputStream(new StreamingRandomAccessFile(remoteFile, "r", true), BUFFER_SIZE);
        }
        return in;
    }

    /**
     * Moves the stream to offset, and throws if the file ends first.
     */
    private void skipToOffset(InputStream input) throws IOException {
        long position = offset;
        while (position > 0) {
            long skipped = input.skip(position);
            if (skipped <= 0) {
                // skip may move nothing without being at the end; a read tells
                if (input.read() == -1) {
                    throw new IOException("Upload of " + remoteFile + ": the file ends before " + offset);
                }
                // The byte just read counts as skipped, so the loop always moves forward.
                skipped = 1;
            }
            position -= skipped;
        }
    }

    /**
     * Closes the stream a write has open.
     */
    @Override
    public synchronized void dispose() {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // nothing more to release
            }
            in = null;
        }
    }
}
