/* Stand-in for Minecraft 1.20.1 (not served by any registry here): a packet buffer, over Netty's ByteBuf as in
 * the game, with variable-length ints and length-checked UTF-8 text. */
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeLong(long value) {
        source.writeLong(value);
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public long readLong() {
        return source.readLong();
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public int readInt() {
        return source.readInt();
    }

    /** writeVarInt: seven bits a byte, the high bit set while more follow. */
    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte part = source.readByte();
            value |= (part & 0x7F) << shift;
            if ((part & 0x80) == 0) return value;
        }
        throw new IllegalArgumentException("VarInt too big");
    }

    /** writeUtf(text, maxLength): refuses text longer than maxLength characters. */
    public void m_130072_(String text, int maxLength) {
        // Throws IllegalArgumentException, not the game's EncoderException, and never checks the
        // UTF-8 byte length against maxLength * 3.
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
    }

    /** readUtf(maxLength): refuses text longer than maxLength characters. */
    public String m_130136_(int maxLength) {
        int length = m_130242_();
        if (length < 0 || length > maxLength * 3) {
            throw new IllegalArgumentException("Encoded string is " + length + " bytes, max " + maxLength * 3);
        }
        String text = source.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        return text;
    }
}
