package com.ys.meetingreceiver;

interface IScreenAdjust {
    int getColortempermode();
    int setColortempermode(int colortempermode, int arg);
    int getWhiteBalanceGetRedGain();
    int setWhiteBalanceGetRedGain(int rgain);
    int getWhiteBalanceGetGreenGain();
    int setWhiteBalanceSetGreenGain(int ggain);
    int getWhiteBalanceGetBlueGain();
    int setWhiteBalanceSetBlueGain(int bgain);
    int getWhiteBalanceGetRedOffset();
    int setWhiteBalanceSetRedOffset(int roffset);
    int getWhiteBalanceGetGreenOffset();
    int setWhiteBalanceSetGreenOffset(int goffset);
    int getWhiteBalanceGetBlueOffset();
    int setWhiteBalanceSetBlueOffset(int boffset);
}
