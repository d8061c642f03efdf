/*
 * Holds one three-axis motion sample, built from three consecutive shorts of a packed array.
 * getBuffer serialises it with an ECG rate and a position into a 12-byte record.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Utils.MathUtils;

import java.io.Serializable;

public class EcgSportData implements Serializable {

    private short mX;
    private short mY;
    private short mZ;

    public EcgSportData() {
        mX = 0;
        mY = 0;
        mZ = 0;
    }

    public EcgSportData(short[] sportData, int index) {
        mX = sportData[index];
        // Values above 512 are folded to 1024 minus the value, e.g. 1000 becomes 24 and 512 stays
        // 512; Y and Z are handled the same way.
        if (mX > 512) {
            mX = (short) (1024 - mX);
        }

        mY = sportData[index+1];
        if (mY > 512) {
            mY = (short) (1024 - mY);
        }

        mZ = sportData[index+2];
        if (mZ > 512) {
            mZ = (short) (1024 - mZ);
        }
    }

    public byte[] getBuffer(short ecgRate, int postion) {
        // Layout: X, Y, Z and ecgRate as shorts at offsets 0, 2, 4 and 6, then the position as an
        // int at offset 8.
        byte[] buffer = new byte[12];
        MathUtils.short2bytes(mX,buffer,0,false);
        MathUtils.short2bytes(mY,buffer,2,false);
        MathUtils.short2bytes(mZ,buffer,4,false);
        MathUtils.short2bytes(ecgRate,buffer,6,false);
        MathUtils.int2bytes(postion,buffer,8,false);
        return buffer;
    }

    public short getX() {
        return mX;
    }

    public short getY() {
        return mY;
    }

    public short getZ() {
        return mZ;
    }

    public double mod() {
        return Math.sqrt(mX * mX + mY * mY + mZ * mZ);
    }

    public void setX(short x) {
        mX = x;
    }

    public void setY(short y) {
        mY = y;
    }

    public void setZ(short z) {
        mZ = z;
    }

}
