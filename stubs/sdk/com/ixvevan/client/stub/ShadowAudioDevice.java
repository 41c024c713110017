// Stands in for the native camera library's audio device (AudioDevice's natives): decoded sound goes
// through the Java side's play buffer and playAudio to the AudioTrack; talk takes the microphone's
// samples through recordAudio and the record buffer, 40 ms per 320 samples as capture takes.
package com.ixvevan.client.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;

@Implements(className = "com.ixvevan.client.business.AudioDevice")
public class ShadowAudioDevice {
    @RealObject
    Object device;

    private int call(String method, int bytes) {
        return ReflectionHelpers.callInstanceMethod(device, method, ClassParameter.from(int.class, bytes));
    }

    /** Puts the samples, little-endian 16 bit, into _playBuffer and has playAudio write them, a buffer at a time. */
    @Implementation
    public int putPlayData2(short[] buffer, int length) {
        ByteBuffer play = ReflectionHelpers.getField(device, "_playBuffer");
        int ret = 0;
        for (int off = 0; off < length && ret >= 0; off += play.capacity() / 2) {
            int n = Math.min(length - off, play.capacity() / 2);
            for (int i = 0; i < n; i++) {
                play.put(2 * i, (byte) buffer[off + i]);
                play.put(2 * i + 1, (byte) (buffer[off + i] >> 8));
            }
            ret = call("playAudio", 2 * n);
        }
        return ret;
    }

    /** Fills {@code buffer} from the microphone through recordAudio and _recBuffer; a negative answer ends it. */
    @Implementation
    public int getAecData2(short[] buffer, int length) {
        ByteBuffer rec = ReflectionHelpers.getField(device, "_recBuffer");
        try {
            Thread.sleep(length / 8);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
        for (int got = 0; got < length; ) {
            int n = Math.min(length - got, rec.capacity() / 2);
            int ret = call("recordAudio", 2 * n);
            if (ret < 0) {
                return ret;
            }
            for (int i = 0; i < n; i++) {
                buffer[got + i] = (short) ((rec.get(2 * i) & 0xff) | rec.get(2 * i + 1) << 8);
            }
            got += n;
        }
        return length;
    }
}
