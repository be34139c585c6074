/*
 * Part of the replacement backend server (see ReplacementServer): the image and video bytes it
 * hands out when nobody uploaded any. Images are plain placeholders, one solid colour each (the
 * colour follows the image's name, so different pictures look different); the demo video is an
 * empty but well-formed MP4 (a movie header without tracks).
 */
package com.velsanor.athleteanalyzer.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Media {
    private Media() {}

    /** A 48x48 PNG in one solid colour chosen from the name. */
    static byte[] png(String name) {
        int h = name.hashCode();
        // mid-range channels: readable with dark or light text on top
        int r = 60 + (h & 0x7f), g = 60 + ((h >> 8) & 0x7f), b = 60 + ((h >> 16) & 0x7f);
        int size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, p = 0; y < size; y++) {
            raw[p++] = 0; // filter: none
            for (int x = 0; x < size; x++) { raw[p++] = (byte) r; raw[p++] = (byte) g; raw[p++] = (byte) b; }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream ih = new DataOutputStream(ihdr);
            ih.writeInt(size); ih.writeInt(size); ih.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }

    /** ftyp + moov(mvhd): a valid MP4 file with no tracks. */
    static byte[] placeholderMp4() {
        try {
            ByteArrayOutputStream ftyp = new ByteArrayOutputStream();
            ftyp.write("isom".getBytes(StandardCharsets.US_ASCII));
            new DataOutputStream(ftyp).writeInt(512);
            ftyp.write("isomiso2mp41".getBytes(StandardCharsets.US_ASCII));
            ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
            DataOutputStream m = new DataOutputStream(mvhd);
            m.writeInt(0);          // version, flags
            m.writeInt(0); m.writeInt(0); // creation, modification
            m.writeInt(1000);       // timescale
            m.writeInt(0);          // duration
            m.writeInt(0x00010000); // rate 1.0
            m.writeShort(0x0100);   // volume 1.0
            m.write(new byte[10]);
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int v : matrix) m.writeInt(v);
            m.write(new byte[24]);
            m.writeInt(1);          // next track id
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            box(out, "ftyp", ftyp.toByteArray());
            ByteArrayOutputStream moov = new ByteArrayOutputStream();
            box(moov, "mvhd", mvhd.toByteArray());
            box(out, "moov", moov.toByteArray());
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void box(ByteArrayOutputStream out, String type, byte[] payload) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(8 + payload.length);
        o.write(type.getBytes(StandardCharsets.US_ASCII));
        o.write(payload);
    }
}
