/*
 * Keeps the most recent short samples in a fixed-size circular array. putData writes at mIndex,
 * wrapping to 0 and marking the buffer full once capacity is reached; getData copies the held
 * samples out oldest first. Both work under the instance lock.
 */
package com.elrinex.sdk.Others.Utils;

public class RingBuffer {
	private int mIndex = 0;
	private boolean mIsFull = false;
	private short[] mBuffer = null;
	private int mCapability = 0;
	
	public RingBuffer(int capability){
		mCapability = capability;
		initialize();
	}
	
	private void initialize(){
		mBuffer = new short[mCapability];
	}
	
	public short[] getData(){
		int tempIndex = 0;
		int tempLen = 0;
		synchronized (this) {
			if(mIsFull){
				if(mIndex >= mCapability){
					tempIndex = 0;
				}else{
					// Once full, mIndex points at the oldest sample, so the copy starts there and
					// wraps past the end of the array.
					tempIndex = mIndex;
				}
				tempLen = mCapability;
			}else{
				tempIndex = 0;
				tempLen = mIndex;
			}
			
			short[] result = new short[tempLen];
			for(int i = 0; i < tempLen; i++){
				result[i] = mBuffer[tempIndex++];
				if(tempIndex >= mCapability){
					tempIndex = 0;
				}
			}
			
			return result;
		}
	}
	
	public void putData(short[] src){
		int len = src.length;
		int begin_index = 0;
		
		// only the last mCapability samples can be kept
		if(len > mCapability){
			begin_index = len - mCapability;
		}
		synchronized (this) {
			for(int i = begin_index; i < len; i++){
				mBuffer[mIndex++] = src[i];
				if(mIndex >= mCapability){
					mIsFull = true;
					mIndex = 0;
				}
			}
		}
	}
}
