package com.jaltalin.android.helper;

import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks an NTP server for the time with one SNTP exchange over UDP. After a successful request,
 * getNtpTime() is the server's time at the moment SystemClock.elapsedRealtime() read
 * getNtpTimeReference().
 */
public class SntpClient {

    private static final String TAG = "SntpClient";
    private static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    private static final int VERSION = 3;
    private static final int MODE_CLIENT = 3;
    private static final int MODE_SERVER = 4;
    private static final int ORIGINATE_OFFSET = 24;
    private static final int RECEIVE_OFFSET = 32;
    private static final int TRANSMIT_OFFSET = 40;
    /**
     * NTP counts seconds from 1900-01-01, Java from 1970-01-01: 70 years with 17 leap days.
     */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private long ntpTime;
    private long ntpTimeReference;

    /**
     * Returns false when the host is unknown, nothing answers within timeout ms, or the answer is
     * not a usable server reply.
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);

            byte[] buffer = new byte[PACKET_SIZE];
            buffer[0] = (byte) (VERSION << 3 | MODE_CLIENT);
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, TRANSMIT_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));

            DatagramPacket reply = new DatagramPacket(new byte[PACKET_SIZE], PACKET_SIZE);
            socket.receive(reply);
            long responseTicks = SystemClock.elapsedRealtime();
            // The local clock at the answer is measured with the monotonic clock, so a clock
            // change during the exchange does not skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);

            byte[] data = reply.getData();
            int mode = data[0] & 0x7;
            int stratum = data[1] & 0xff;
            long transmitTime = readTimestamp(data, TRANSMIT_OFFSET);
            if (reply.getLength() < PACKET_SIZE || mode != MODE_SERVER || stratum < 1 || stratum > 15
                    || transmitTime == 0) {
                Log.d(TAG, "unusable reply from " + host);
                return false;
            }
            long originateTime = readTimestamp(data, ORIGINATE_OFFSET);
            long receiveTime = readTimestamp(data, RECEIVE_OFFSET);

            // Clock offset: the mean of the two one-way differences, which cancels a symmetric
            // network delay.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            Log.d(TAG, "request failed: " + e);
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    /**
     * Reads a 64-bit NTP timestamp (32-bit seconds since 1900, 32-bit fraction) as Java
     * milliseconds. An all-zero timestamp reads as 0.
     */
    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsigned32(buffer, offset);
        long fraction = readUnsigned32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return (seconds - SECONDS_1900_TO_1970) * 1000 + ((fraction * 1000 + 0x80000000L) >>> 32);
    }

    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        writeUnsigned32(buffer, offset, seconds);
        writeUnsigned32(buffer, offset + 4, fraction);
    }

    private static long readUnsigned32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    private static void writeUnsigned32(byte[] buffer, int offset, long value) {
        buffer[offset] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }
}
