/*
 * Reads codec description XML files from /vendor/etc into a static list of decoders, each with its
 * limits, features and alias. A decoder's highest bitrate from that list is then mapped to an AVC
 * level value. parseMediaCodecXml passes each file through parseCodecsFile, readMediaCodec and
 * skip, appending to sMediaCodecDecoders. estimateLegacyAvcMaxLevelsForAmlogicDecoder starts that
 * parse on first use, and treats a null sXmlParserFactory as meaning it has not run yet.
 * printMediaCodecInfo separately copies the raw file text to the log.
 */
package com.google.android.exoplayer2.mediacodec;

import android.util.Pair;
import android.util.Range;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class AmlogicMediaCodecCompat {
    private static final String TAG = "AmlogicMediaCodecCompat";
    /**
     * Set by the first printMediaCodecInfo call, so only that call dumps the files.
     */
    private static boolean sPrintInfo = false;
    /**
     * Assigned at the start of parseMediaCodecXml. Once it is non-null the estimate method no
     * longer starts a parse, even if the earlier parse failed after this assignment.
     */
    private static XmlPullParserFactory sXmlParserFactory;
    /**
     * Holds every MediaCodec element read so far, across all files and calls. It is never cleared,
     * so each parse appends again.
     */
    private static List<MediaCodecDecoder> sMediaCodecDecoders = new ArrayList();

    public AmlogicMediaCodecCompat() {}

    /**
     * One MediaCodec element: name and type come from its attributes, alias from the last Alias
     * child seen, and Limit and Feature children are kept in document order.
     */
    public static class MediaCodecDecoder {
        private String alias;
        private final String name;
        private final String type;
        private List<Limit> limits = new ArrayList();
        private List<Feature> features = new ArrayList();

        public MediaCodecDecoder(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("MediaCodecDecoder{name='");
            builder.append(this.name).append('\'').append(", type='");
            builder.append(this.type).append('\'').append(", alias='");
            builder.append(this.alias).append('\'').append(", limits=");
            builder.append(this.limits);
            builder.append(", features=");
            builder.append(this.features);
            builder.append('}');
            return builder.toString();
        }
    }

    public static class Feature {
        private final String name;

        public String toString() {
            StringBuilder builder = new StringBuilder("Feature{name='");
            builder.append(this.name);
            builder.append('\'');
            builder.append('}');
            return builder.toString();
        }

        private Feature(String name) {
            this.name = name;
        }
    }

    /**
     * A Limit element with at most one of minMax, value and range set. minMax is used when min or
     * max is present, otherwise value, otherwise range if the range attribute parses.
     */
    public static class Limit {
        private final String name;
        public Pair<String, String> minMax;
        public Range<Integer> range;
        public String value;

        public String toString() {
            StringBuilder builder = new StringBuilder("Limit{name='");
            builder.append(this.name).append('\'').append(", value='");
            builder.append(this.value).append('\'').append(", minMax=");
            builder.append(this.minMax);
            builder.append(", range=");
            builder.append(this.range);
            builder.append('}');
            return builder.toString();
        }

        private Limit(String name) {
            this.name = name;
        }
    }

    /**
     * Starts before the root element and reads its children up to the root's END_TAG (event 3;
     * event 2 is START_TAG). Only Decoders children are entered, and inside them only MediaCodec
     * elements become decoders; everything else is skipped whole. An IOException or
     * XmlPullParserException is printed and ends this file, but decoders read before it stay in
     * the list. Other exceptions, such as a NumberFormatException from a range, propagate. The
     * stream is closed in every case.
     */
    @RequiresApi(api = 21)
    private static void parseCodecsFile(XmlPullParser parser, File file) throws IOException {
        FileInputStream fin = new FileInputStream(file);
        try {
            parser.setInput(fin, null);
            // Moves to the root start tag so the loop below sees its children.
            parser.nextTag();
            while (true) {
                // Nested elements are consumed whole by readMediaCodec or skip, so the first
                // END_TAG met at this level belongs to the enclosing element.
                if (parser.next() == 3) {
                    break;
                } else if (parser.getEventType() == 2) {
                    if (parser.getName().equals("Decoders")) {
                        parser.require(2, null, "Decoders");
                        while (true) {
                            if (parser.next() == 3) {
                                break;
                            } else if (parser.getEventType() == 2) {
                                if (parser.getName().equals("MediaCodec")) {
                                    sMediaCodecDecoders.add(readMediaCodec(parser));
                                } else {
                                    skip(parser);
                                }
                            }
                        }
                    } else {
                        skip(parser);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            fin.close();
        }
    }

    /**
     * Creates the shared factory first, then parses each matching file with one reused parser.
     * Namespace and doctype processing are switched off on the parser, so attributes are looked up
     * by plain name with a null namespace.
     */
    @RequiresApi(api = 21)
    public static void parseMediaCodecXml() throws Throwable {
        sXmlParserFactory = XmlPullParserFactory.newInstance();
        sXmlParserFactory.setNamespaceAware(true);
        XmlPullParser parser = sXmlParserFactory.newPullParser();
        parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
        parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-docdecl", false);
        File dir = new File("/vendor/etc/");
        if (dir.exists() && dir.isDirectory()) {
            // Accepts names that start with media_codecs and end with .xml, e.g.
            // media_codecs_video.xml but not my_media_codecs.xml.
            File[] files = dir.listFiles((dir1, filename) -> {
                return filename.indexOf("media_codecs") == 0 && filename.endsWith(".xml");
            });
            for (File file2 : files) {
                parseCodecsFile(parser, file2);
            }
        }
    }

    /**
     * Logs each matching file line by line between begin and end markers. Any Throwable is printed
     * rather than thrown.
     */
    public static void printMediaCodecInfo() {
        if (!sPrintInfo) {
            sPrintInfo = true;
            BufferedReader reader = null;
            try {
                File dir = new File("/vendor/etc/");
                if (dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles((dir1, filename) -> {
                        return filename.indexOf("media_codecs") == 0 && filename.endsWith(".xml");
                    });
                    for (File file2 : files) {
                        Log.i(TAG, "______BEING_MEDIACODEC_FILE : " + file2.getAbsolutePath());
                        reader = new BufferedReader(new FileReader(file2));
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            } else {
                                Log.i(TAG, line);
                            }
                        }
                        Log.i(TAG, "______END_MEDIACODEC_FILE : " + file2.getAbsolutePath());
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Cleared after a normal close so the finally block closes only a reader
                        // that an exception left open.
                        reader = null;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Starts from the platform's upper bitrate, or 0 when capabilities or video capabilities are
     * missing. It raises that to the largest upper bound of any bitrate range Limit on a video/avc
     * decoder whose name or alias equals codecName, then maps the result through descending
     * thresholds. Example: a platform value of 10,000,000 and an XML range 1-30000000 give
     * 30,000,000. That fails the 50,000,000 test and passes 20,000,000, returning 1024. Below
     * 128,000 the result is 1.
     */
    @RequiresApi(api = 21)
    public static int estimateLegacyAvcMaxLevelsForAmlogicDecoder(String codecName, @Nullable android.media.MediaCodecInfo.CodecCapabilities capabilities) {
        int maxBitRate = 0;
        if (capabilities != null) {
            android.media.MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
            if (videoCapabilities != null) {
                maxBitRate = ((Integer) videoCapabilities.getBitrateRange().getUpper()).intValue();
            }
        }
        // The first call parses the vendor files. A failure is printed, and the loop below uses
        // whatever decoders were read.
        if (sXmlParserFactory == null) {
            try {
                parseMediaCodecXml();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Every decoder is logged on every call, whether it matches or not. Matches from several
        // files or duplicate entries all count, and the largest upper bound wins.
        for (MediaCodecDecoder decoder : sMediaCodecDecoders) {
            Log.i(TAG, "amlogic core decoder : " + decoder);
            if ((codecName.equals(decoder.name) || codecName.equals(decoder.alias)) && "video/avc".equals(decoder.type)) {
                for (Limit limit : decoder.limits) {
                    // Only Limits parsed from a range attribute qualify here; the min/max and
                    // value forms are ignored.
                    if ("bitrate".equals(limit.name) && limit.range != null) {
                        maxBitRate = Math.max(maxBitRate, ((Integer) limit.range.getUpper()).intValue());
                    }
                }
            }
        }
        // Each step returns a power of two that grows with the bitrate. The checks must stay in
        // descending order because the first one that passes wins.
        if (maxBitRate >= 800000000) {
            return 524288;
        }
        if (maxBitRate >= 480000000) {
            return 262144;
        }
        if (maxBitRate >= 240000000) {
            return 32768;
        }
        if (maxBitRate >= 135000000) {
            return 16384;
        }
        if (maxBitRate >= 50000000) {
            return 4096;
        }
        if (maxBitRate >= 20000000) {
            return 1024;
        }
        if (maxBitRate >= 14000000) {
            return 512;
        }
        if (maxBitRate >= 10000000) {
            return 256;
        }
        if (maxBitRate >= 4000000) {
            return 64;
        }
        if (maxBitRate >= 2000000) {
            return 32;
        }
        if (maxBitRate >= 768000) {
            return 16;
        }
        if (maxBitRate >= 384000) {
            return 8;
        }
        if (maxBitRate >= 192000) {
            return 4;
        }
        if (maxBitRate >= 128000) {
            return 2;
        }
        return 1;
    }

    /**
     * Must be called on a MediaCodec START_TAG. Reads its name and type attributes, then its
     * children up to the matching END_TAG, and returns the filled decoder. Unknown children are
     * skipped along with their whole subtree.
     */
    @RequiresApi(api = 21)
    private static MediaCodecDecoder readMediaCodec(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(2, null, "MediaCodec");
        String name = parser.getAttributeValue(null, "name");
        String type = parser.getAttributeValue(null, "type");
        MediaCodecDecoder decoder = new MediaCodecDecoder(name, type);
        while (true) {
            if (parser.next() != 3) {
                if (parser.getEventType() != 2) {
                    continue;
                } else {
                    String tagName = parser.getName();
                    if (tagName.equals("Limit")) {
                        parser.require(2, null, "Limit");
                        String name2 = parser.getAttributeValue(null, "name");
                        String minStr = parser.getAttributeValue(null, "min");
                        String maxStr = parser.getAttributeValue(null, "max");
                        String valueStr = parser.getAttributeValue(null, "value");
                        String rangeStr = parser.getAttributeValue(null, "range");
                        Limit limit = new Limit(name2);
                        // min/max take priority over value, and value over range. The pair keeps
                        // the raw strings, either of which may be null.
                        if (minStr == null && maxStr == null) {
                            if (valueStr != null) {
                                limit.value = valueStr;
                            } else if (rangeStr != null) {
                                // Splits at the first dash and keeps the range only when the dash
                                // is neither first nor last. For example, "1-40000000" gives split
                                // 1 and Range(1, 40000000), while a leading minus sign gives split
                                // 0, so no range is set. Non-numeric parts make parseInt throw.
                                int split = rangeStr.indexOf("-");
                                if (split > 0 && split < rangeStr.length() - 1) {
                                    limit.range = new Range<>(Integer.valueOf(Integer.parseInt(rangeStr.substring(0, split))), Integer.valueOf(Integer.parseInt(rangeStr.substring(split + 1))));
                                }
                            }
                        } else {
                            limit.minMax = new Pair<>(minStr, maxStr);
                        }
                        decoder.limits.add(limit);
                        // Moves to this element's end tag, so Limit, Feature and Alias are
                        // expected to have no child elements or text.
                        parser.nextTag();
                    } else if (tagName.equals("Feature")) {
                        parser.require(2, null, "Feature");
                        decoder.features.add(new Feature(parser.getAttributeValue(null, "name")));
                        parser.nextTag();
                    } else if (tagName.equals("Alias")) {
                        parser.require(2, null, "Alias");
                        // A later Alias overwrites an earlier one.
                        decoder.alias = parser.getAttributeValue(null, "name");
                        parser.nextTag();
                    } else {
                        skip(parser);
                    }
                }
            } else {
                parser.require(3, null, "MediaCodec");
                return decoder;
            }
        }
    }

    /**
     * Consumes the current element and all it contains, leaving the parser on its END_TAG. It must
     * start on a START_TAG, and depth counts open tags: <a><b/></a> goes 1, 2, 1, 0. Text and
     * other events leave depth unchanged.
     */
    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != 2) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case 2:
                    depth++;
                    break;
                case 3:
                    depth--;
                    break;
            }
        }
    }
}
