// Stand-in for IdealRecorder (tech.oom.idealrecorder.file.AudioFileHelper): writes the recorded PCM to a WAV file.
package tech.oom.idealrecorder.file;

import android.media.AudioFormat;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tech.oom.idealrecorder.IdealRecorder;

public class AudioFileHelper {
    /** save path */
    public String b;
    /** record config */
    public IdealRecorder.RecordConfig e;

    private RandomAccessFile out;
    private long dataBytes;

    public void start() throws IOException {
        if (b == null) throw new IOException("no save path");
        File file = new File(b);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
        out = new RandomAccessFile(file, "rw");
        out.setLength(0);
        out.write(new byte[44]);
        dataBytes = 0;
    }

    public void save(short[] data, int length) throws IOException {
        if (out == null) return;
        boolean eightBit = e != null && e.d == AudioFormat.ENCODING_PCM_8BIT;
        byte[] bytes = new byte[eightBit ? length : length * 2];
        for (int i = 0; i < length; i++) {
            if (eightBit) {
                bytes[i] = (byte) data[i];
            } else {
                bytes[i * 2] = (byte) (data[i] & 0xff);
                bytes[i * 2 + 1] = (byte) ((data[i] >> 8) & 0xff);
            }
        }
        out.write(bytes);
        dataBytes += bytes.length;
    }

    /** Writes the WAV header and closes the file; returns its path. */
    public String finish() throws IOException {
        if (out == null) throw new IOException("file not open");
        int channels = e != null && e.c == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bits = e != null && e.d == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        int rate = e != null ? e.b : 16000;
        try {
            out.seek(0);
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) channels));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * channels * bits / 8));
            out.writeShort(Short.reverseBytes((short) (channels * bits / 8)));
            out.writeShort(Short.reverseBytes((short) bits));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes((int) dataBytes));
        } finally {
            out.close();
            out = null;
        }
        return b;
    }

    public void cancel() {
        if (out == null) return;
        try {
            out.close();
        } catch (IOException ignored) {
        }
        out = null;
        if (b != null) new File(b).delete();
    }
}
