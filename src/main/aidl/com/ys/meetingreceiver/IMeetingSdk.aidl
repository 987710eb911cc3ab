package com.ys.meetingreceiver;

import com.ys.meetingreceiver.IHdmi;
import com.ys.meetingreceiver.IMeeting;
import com.ys.meetingreceiver.IScreenAdjust;

// Handed to MeetingSDK on bind; gives out the three parts of the board's service.
interface IMeetingSdk {
    IMeeting getMeeting();
    IScreenAdjust getScreenAdjust();
    IHdmi getHdmi();
}
