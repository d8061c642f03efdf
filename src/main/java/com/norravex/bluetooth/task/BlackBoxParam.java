/*
 * A command parameter whose outgoing bytes are zero-padded to a 20-byte packet, and whose reply is
 * recognised by comparing its first data byte with byte 19 of the response. It also carries an
 * optional time value that copy preserves.
 */
package com.norravex.bluetooth.task;

public class BlackBoxParam extends BluetoothParam {

    public long time;

    public BlackBoxParam(String desc, long time, byte... data) {
        this(desc, data);
        this.time = time;
    }

    public BlackBoxParam(String desc, byte... data) {
        super(data, desc);
    }

    @Override
    public BlackBoxParam copy() {
        return new BlackBoxParam(getTag(), time, this.data);
    }

    @Override
    public byte[] getBytes() {
        // Data longer than 20 bytes makes arraycopy throw; e.g. a 3-byte command is sent as those
        // 3 bytes followed by 17 zeros.
        byte[] result = new byte[20];
        System.arraycopy(super.getBytes(), 0, result, 0, super.getBytes().length);
        return result;
    }

    @Override
    public boolean parse(byte[] values) {
        // Null or short responses are rejected; e.g. data[0] of 0x05 matches only a reply of 20 or
        // more bytes whose byte 19 is 0x05.
        return !(values == null || values.length < 20 || data[0] != values[19]);
    }
}
