/*
 * Converts between raw PCM bytes and WAV files. savePcmAsWav writes a 44-byte header from the
 * caller's format values and then appends the samples, and readPcmFromWav strips 44 bytes and
 * returns the rest. Failures are logged and reported as false or an empty array, not thrown.
 */
package com.elleno.ble_lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavUtils {
    public static void writeWavHeader(DataOutputStream out, int pcmSize, int sampleRate, int channels, int bitsPerSample) throws IOException {
        // For example, 16000 Hz, 1 channel and 16 bits give 16000*1*16/8 = 32000 bytes per second.
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        out.writeBytes("RIFF");
        // DataOutputStream writes big-endian, so every number is byte-reversed to get the
        // little-endian order WAV uses. The RIFF size is pcmSize + 36 because the 44-byte header
        // minus the 8 bytes of "RIFF" and this field leaves 36.
        out.writeInt(Integer.reverseBytes(pcmSize + 36));
        out.writeBytes("WAVE");
        out.writeBytes("fmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) channels));
        out.writeInt(Integer.reverseBytes(sampleRate));
        out.writeInt(Integer.reverseBytes(byteRate));
        // The block align is the number of bytes per sample frame, for example 2 channels * 16
        // bits / 8 = 4.
        out.writeShort(Short.reverseBytes((short) (channels * bitsPerSample / 8)));
        out.writeShort(Short.reverseBytes((short) bitsPerSample));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(pcmSize));
    }

    public static byte[] readPcmFromWav(String wavPath) {
        try (FileInputStream fis = new FileInputStream(wavPath);
             DataInputStream dis = new DataInputStream(fis)) {

            // Skip WAV header (44 bytes)
            byte[] headerBuffer = new byte[44];
            // The 44 bytes are dropped without being parsed. A file shorter than that makes
            // readFully throw EOFException, so the method returns an empty array.
            dis.readFully(headerBuffer);

            // Read all remaining data
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = dis.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }

            return baos.toByteArray();
        } catch (IOException e) {
            LogUtils.INSTANCE.error("WavUtils", "Failed to read WAV file", e);
            return new byte[0];
        }
    }

    public static boolean savePcmAsWav(byte[] pcmData, int sampleRate, int channels, int bitsPerSample, String wavPath) {
        // Null or empty data returns false before any file is created or truncated.
        if (pcmData == null || pcmData.length == 0) {
            return false;
        }

        try (FileOutputStream fos = new FileOutputStream(wavPath);
             DataOutputStream dos = new DataOutputStream(fos)) {

            writeWavHeader(dos, pcmData.length, sampleRate, channels, bitsPerSample);
            dos.write(pcmData);
            return true;
        } catch (IOException e) {
            LogUtils.INSTANCE.error("WavUtils", "Failed to save WAV file", e);
            return false;
        }
    }
}
