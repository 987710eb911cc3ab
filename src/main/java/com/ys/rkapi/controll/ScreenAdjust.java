/*
 * Contract for reading and setting the screen's color temperature mode and the red, green and blue
 * white-balance gains and offsets; each setter takes one int and returns an int.
 */
package com.ys.rkapi.controll;

//屏幕基础参数调节
public interface ScreenAdjust {
    int getColortempermode();

    int setColortempermode(int mode);

    int getWhiteBalanceGetRedGain();

    int setWhiteBalanceGetRedGain(int rGain);

    int getWhiteBalanceGetGreenGain();

    int setWhiteBalanceSetGreenGain(int gGain);

    int getWhiteBalanceGetBlueGain();

    int setWhiteBalanceSetBlueGain(int bGain);

    int getWhiteBalanceGetRedOffset();

    int setWhiteBalanceSetRedOffset(int rOffset);

    int getWhiteBalanceGetGreenOffset();

    int setWhiteBalanceSetGreenOffset(int gOffset);

    int getWhiteBalanceGetBlueOffset();

    int setWhiteBalanceSetBlueOffset(int bOffset);
}
