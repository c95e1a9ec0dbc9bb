/*
 * Writes PCM data as a canonical 44-byte-header WAV file and reads the samples back out. Both file
 * methods catch IOException, log it through LogUtils and return a failure value, so callers must
 * check the result.
 */
package com.ixlevel.aiglass.core.utils;

import com.ixlevel.aiglass.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavUtils {
    // 写WAV文件头
    public static void writeWavHeader(DataOutputStream out, int pcmSize, int sampleRate, int channels, int bitsPerSample) throws IOException {
        // For example, 44100 Hz stereo 16-bit gives 44100*2*16/8 = 176400 bytes per second. The
        // other header fields are computed from the same three values.
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        // Strings go out as single ASCII bytes, and every integer is passed through reverseBytes
        // so the big-endian DataOutputStream produces little-endian fields.
        out.writeBytes("RIFF");
        // For 1000 PCM bytes this writes 1036, and the finished file is 1044 bytes long.
        out.writeInt(Integer.reverseBytes(pcmSize + 36));  // chunkSize
        out.writeBytes("WAVE");
        out.writeBytes("fmt ");
        out.writeInt(Integer.reverseBytes(16));  // subchunk1Size
        out.writeShort(Short.reverseBytes((short) 1));  // audioFormat (PCM)
        out.writeShort(Short.reverseBytes((short) channels));
        out.writeInt(Integer.reverseBytes(sampleRate));
        out.writeInt(Integer.reverseBytes(byteRate));
        out.writeShort(Short.reverseBytes((short) (channels * bitsPerSample / 8)));  // blockAlign
        out.writeShort(Short.reverseBytes((short) bitsPerSample));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(pcmSize));
    }

    // 从WAV文件读取PCM数据
    public static byte[] readPcmFromWav(String wavPath) {
        try (FileInputStream fis = new FileInputStream(wavPath);
             DataInputStream dis = new DataInputStream(fis)) {
            
            // 跳过WAV文件头(44字节)
            byte[] headerBuffer = new byte[44];
            // This assumes the header is exactly 44 bytes. Anything after that, including extra
            // chunks, is returned as sample data.
            dis.readFully(headerBuffer);
            
            // 读取所有剩余数据
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int bytesRead;
            // read may return fewer than 4096 bytes, so only bytesRead bytes of each pass are
            // copied.
            while ((bytesRead = dis.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            
            return baos.toByteArray();
        } catch (IOException e) {
            LogUtils.INSTANCE.error("WavUtils", "Failed to read WAV file", e);
            // An empty result is also what a valid header with no data would give, so callers
            // cannot tell the two apart.
            return new byte[0];
        }
    }
    
    // 将PCM数据保存为WAV文件
    public static boolean savePcmAsWav(byte[] pcmData, int sampleRate, int channels, int bitsPerSample, String wavPath) {
        // The method rejects empty input before opening the stream, so an existing file at wavPath
        // is left untouched.
        if (pcmData == null || pcmData.length == 0) {
            return false;
        }
        
        // FileOutputStream creates the file or truncates an existing one. Try-with-resources
        // closes the DataOutputStream and then the FileOutputStream, even when writing fails.
        try (FileOutputStream fos = new FileOutputStream(wavPath);
             DataOutputStream dos = new DataOutputStream(fos)) {
            
            // 写入WAV文件头
            writeWavHeader(dos, pcmData.length, sampleRate, channels, bitsPerSample);
            
            // 写入PCM数据
            dos.write(pcmData);
            
            return true;
        } catch (IOException e) {
            LogUtils.INSTANCE.error("WavUtils", "Failed to save WAV file", e);
            return false;
        }
    }
}
