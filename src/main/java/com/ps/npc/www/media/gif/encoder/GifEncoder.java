package com.ps.npc.www.media.gif.encoder;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Writes an animated GIF89a: start(out), the settings, one addFrame per picture, finish(). The
 * first frame fixes the picture size (later frames of another size are scaled to it). Each frame
 * gets its own colour table of at most 256 colours, found by median cut over the frame's colours
 * at 5 bits per channel, and its indices are LZW-compressed.
 */
public class GifEncoder {

    private static final int MAX_CODES = 4096;

    private OutputStream out;
    private int width;
    private int height;
    /** Per frame, in hundredths of a second. */
    private int delay;
    /** -1 writes no loop extension, 0 loops for ever, n loops n times. */
    private int repeat = -1;
    private boolean firstFrame = true;

    private final long[][] sums = new long[3][32768];
    private final int[] counts = new int[32768];
    private final int[] lookup = new int[32768];

    /** Starts a GIF on the stream; the stream stays open after finish. */
    public void start(OutputStream os) {
        out = os;
        firstFrame = true;
        write("GIF89a".getBytes());
    }

    /** Time each following frame is shown, in milliseconds. */
    public void setDelay(int ms) {
        delay = Math.round(ms / 10f);
    }

    /** How often the GIF plays again: 0 for ever; -1 (the default) once. Set before the first frame. */
    public void setRepeat(int iter) {
        repeat = iter;
    }

    public void addFrame(Bitmap image) {
        if (out == null || image == null) {
            return;
        }
        if (firstFrame) {
            width = image.getWidth();
            height = image.getHeight();
            writeScreen();
            firstFrame = false;
        } else if (image.getWidth() != width || image.getHeight() != height) {
            image = Bitmap.createScaledBitmap(image, width, height, true);
        }
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] palette = quantize(pixels);
        int bits = 1;
        while ((1 << bits) < palette.length) {
            bits++;
        }
        // Graphic control: no disposal, no transparency, the delay.
        write(new byte[]{0x21, (byte) 0xF9, 4, 0});
        writeShort(delay);
        write(new byte[]{0, 0});
        // Image descriptor with a local colour table of 2^bits entries.
        write(new byte[]{0x2C});
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        write(new byte[]{(byte) (0x80 | (bits - 1))});
        byte[] table = new byte[3 << bits];
        for (int i = 0; i < palette.length; i++) {
            table[i * 3] = (byte) (palette[i] >> 16);
            table[i * 3 + 1] = (byte) (palette[i] >> 8);
            table[i * 3 + 2] = (byte) palette[i];
        }
        write(table);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = lookup[bin(pixels[i])];
        }
        new Lzw(Math.max(2, bits)).encode(pixels);
    }

    /** Ends the GIF. */
    public void finish() {
        if (out == null) {
            return;
        }
        write(new byte[]{0x3B});
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = null;
    }

    private void writeScreen() {
        writeShort(width);
        writeShort(height);
        // No global colour table, 8 bits of colour resolution.
        write(new byte[]{0x70, 0, 0});
        if (repeat >= 0) {
            write(new byte[]{0x21, (byte) 0xFF, 11});
            write("NETSCAPE2.0".getBytes());
            write(new byte[]{3, 1});
            writeShort(repeat);
            write(new byte[]{0});
        }
    }

    private static int bin(int argb) {
        return ((argb >> 9) & 0x7C00) | ((argb >> 6) & 0x3E0) | ((argb >> 3) & 0x1F);
    }

    private static int channel(int bin, int c) {
        return (bin >> (10 - 5 * c)) & 0x1F;
    }

    /**
     * Median cut: the boxes of colour bins are split, the fullest first, at the pixel median of
     * their widest channel until there are 256 boxes or none can split. Each box's colour is the
     * mean of its pixels; lookup maps each bin to its box.
     */
    private int[] quantize(int[] pixels) {
        Arrays.fill(counts, 0);
        for (long[] sum : sums) {
            Arrays.fill(sum, 0);
        }
        for (int p : pixels) {
            int b = bin(p);
            counts[b]++;
            sums[0][b] += (p >> 16) & 0xFF;
            sums[1][b] += (p >> 8) & 0xFF;
            sums[2][b] += p & 0xFF;
        }
        int[] bins = new int[32768];
        int used = 0;
        for (int b = 0; b < counts.length; b++) {
            if (counts[b] > 0) {
                bins[used++] = b;
            }
        }
        int[] starts = new int[257];
        int boxes = 1;
        starts[1] = used;
        int[] keys = new int[used];
        while (boxes < 256) {
            int split = -1;
            long most = 0;
            for (int i = 0; i < boxes; i++) {
                long n = 0;
                for (int j = starts[i]; j < starts[i + 1]; j++) {
                    n += counts[bins[j]];
                }
                if (starts[i + 1] - starts[i] > 1 && n > most) {
                    most = n;
                    split = i;
                }
            }
            if (split < 0) {
                break;
            }
            int from = starts[split];
            int to = starts[split + 1];
            int widest = 0;
            int range = -1;
            for (int c = 0; c < 3; c++) {
                int min = 31;
                int max = 0;
                for (int j = from; j < to; j++) {
                    min = Math.min(min, channel(bins[j], c));
                    max = Math.max(max, channel(bins[j], c));
                }
                if (max - min > range) {
                    range = max - min;
                    widest = c;
                }
            }
            for (int j = from; j < to; j++) {
                keys[j] = (channel(bins[j], widest) << 15) | bins[j];
            }
            Arrays.sort(keys, from, to);
            long half = 0;
            int cut = from + 1;
            for (int j = from; j < to; j++) {
                bins[j] = keys[j] & 0x7FFF;
            }
            for (int j = from; j < to - 1; j++) {
                half += counts[bins[j]];
                cut = j + 1;
                if (half * 2 >= most) {
                    break;
                }
            }
            System.arraycopy(starts, split + 1, starts, split + 2, boxes - split);
            starts[split + 1] = cut;
            boxes++;
        }
        int[] palette = new int[boxes];
        for (int i = 0; i < boxes; i++) {
            long n = 0;
            long r = 0;
            long g = 0;
            long b = 0;
            for (int j = starts[i]; j < starts[i + 1]; j++) {
                int bin = bins[j];
                n += counts[bin];
                r += sums[0][bin];
                g += sums[1][bin];
                b += sums[2][bin];
                lookup[bin] = i;
            }
            if (n > 0) {
                palette[i] = (int) ((r / n) << 16 | (g / n) << 8 | (b / n));
            }
        }
        return palette;
    }

    /** GIF's LZW: variable code width from minCodeSize+1 up to 12 bits, a clear code when full. */
    private class Lzw {
        private final int minCodeSize;
        private final int clear;
        private final int[] hashKeys = new int[8192];
        private final int[] hashCodes = new int[8192];
        private final byte[] block = new byte[256];
        private int blockSize;
        private int codeSize;
        private int next;
        private int bitBuffer;
        private int bitCount;

        Lzw(int minCodeSize) {
            this.minCodeSize = minCodeSize;
            clear = 1 << minCodeSize;
        }

        void encode(int[] indices) {
            write(new byte[]{(byte) minCodeSize});
            reset();
            codeSize = minCodeSize + 1;
            output(clear);
            int prefix = indices[0];
            for (int i = 1; i < indices.length; i++) {
                int k = indices[i];
                int key = (prefix << 8) | k;
                int slot = find(key);
                if (hashKeys[slot] == key) {
                    prefix = hashCodes[slot];
                    continue;
                }
                output(prefix);
                if (next < MAX_CODES) {
                    hashKeys[slot] = key;
                    hashCodes[slot] = next++;
                } else {
                    output(clear);
                    reset();
                }
                prefix = k;
            }
            output(prefix);
            output(clear + 1);
            if (bitCount > 0) {
                addByte(bitBuffer);
            }
            flushBlock();
            write(new byte[]{0});
        }

        private void reset() {
            Arrays.fill(hashKeys, -1);
            next = clear + 2;
        }

        private int find(int key) {
            int slot = (key * 31 + (key >>> 11)) & 8191;
            while (hashKeys[slot] != -1 && hashKeys[slot] != key) {
                slot = (slot + 1) & 8191;
            }
            return slot;
        }

        /** Writes one code; the width of the next code follows the decoder's table size. */
        private void output(int code) {
            bitBuffer |= code << bitCount;
            bitCount += codeSize;
            while (bitCount >= 8) {
                addByte(bitBuffer);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
            if (code == clear) {
                codeSize = minCodeSize + 1;
            } else if (next > (1 << codeSize) - 1 && codeSize < 12) {
                codeSize++;
            }
        }

        private void addByte(int b) {
            block[blockSize++] = (byte) b;
            if (blockSize == 255) {
                flushBlock();
            }
        }

        private void flushBlock() {
            if (blockSize > 0) {
                write(new byte[]{(byte) blockSize});
                write(Arrays.copyOf(block, blockSize));
                blockSize = 0;
            }
        }
    }

    private void writeShort(int value) {
        write(new byte[]{(byte) value, (byte) (value >> 8)});
    }

    private void write(byte[] bytes) {
        try {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
