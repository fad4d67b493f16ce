/*
 * Asks a list of image header parsers for an image's orientation or type, reading from a file
 * descriptor rewinder, an input stream or a byte buffer. Each public method wraps its source in a
 * small reader that hands the source to one parser and then puts it back at its start. A shared
 * loop in getOrientationInternal or getTypeInternal runs that reader over the parsers. Putting the
 * source back lets each later parser read the header from the beginning.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

/**
 * Each public method tries the parsers in list order and returns the first answer that is not
 * UNKNOWN_ORIENTATION or UNKNOWN; an empty list yields UNKNOWN_ORIENTATION or UNKNOWN.
 */
public final class ImageHeaderParserUtils {
    /**
     * One step of the orientation loop: the source-specific code that feeds one parser, so the
     * loop needs no knowledge of the source kind.
     */
    private interface OrientationReader {
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Each parser gets a new buffered stream opened on the descriptor, which is rewound just
     * before the stream is made.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                int orientation;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    orientation = parser.getOrientation(is, byteArrayPool);
                } catch (Throwable th) {
                    // is is still null when opening the stream threw, so there is nothing to
                    // release.
                    if (is != null) {
                        is.release();
                    }
                    // The descriptor is rewound on failure too before the error is rethrown; the
                    // throw also ends the loop, so later parsers are not tried.
                    rewinder.rewindAndGet();
                    throw th;
                }
                is.release();
                // Rewinding after a success leaves the descriptor at its start for the next parser
                // or the caller.
                rewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream inputStream, final ArrayPool byteArrayPool) throws IOException {
        InputStream is = inputStream;
        // A null stream gives UNKNOWN_ORIENTATION without asking any parser.
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        // mark and reset are needed to replay the header, so a stream without them is wrapped in a
        // buffered one.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        final InputStream finalIs = is;
        // The mark allows 5,242,880 bytes (5 MiB) of reading; under InputStream's contract, a
        // parser that reads further may void the mark and make reset throw.
        finalIs.mark(5242880);
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(finalIs, byteArrayPool);
                } finally {
                    // Resetting in finally returns the stream to the mark after every parser, even
                    // when one throws.
                    finalIs.reset();
                }
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> parsers, final ByteBuffer buffer, final ArrayPool byteArrayPool) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(buffer, byteArrayPool);
                } finally {
                    // The buffer is rewound after every parser, including on a throw,
                    // before the next parser reads it.
                    ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    /**
     * UNKNOWN_ORIENTATION (-1) means "not found" here, so a parser that truly returns -1 is treated
     * as having no answer.
     */
    private static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader reader) throws IOException {
        // Example: with parsers A and B, if A returns -1 and B returns 6, the source is restored
        // after A and 6 is returned.
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int orientation = reader.getOrientation(parsers.get(i));
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * Same descriptor handling as the orientation version above, but each parser is asked for the
     * type instead.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                ImageHeaderParser.ImageType type;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    type = parser.getType(is);
                } catch (Throwable th) {
                    if (is != null) {
                        is.release();
                    }
                    rewinder.rewindAndGet();
                    throw th;
                }
                is.release();
                rewinder.rewindAndGet();
                return type;
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream inputStream, final ArrayPool byteArrayPool) throws IOException {
        InputStream is = inputStream;
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // As for orientation, the stream is wrapped when needed and marked so that each parser
        // starts from the same place.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        final InputStream finalIs = is;
        finalIs.mark(5242880);
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(finalIs);
                } finally {
                    finalIs.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        // A null buffer gives UNKNOWN; this variant takes no array pool, since
        // parser.getType(ByteBuffer) is called without one.
        return buffer == null ? ImageHeaderParser.ImageType.UNKNOWN : getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(buffer);
                } finally {
                    ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    private static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> parsers, TypeReader reader) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = reader.getType(parsers.get(i));
            // Example: if the first parser returns UNKNOWN and the second returns a known type,
            // that type is returned; two UNKNOWN answers fall through to UNKNOWN.
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
