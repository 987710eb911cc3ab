/*
 * Wraps a remote IHdmi binder interface to list input sources, check signal, switch sources,
 * control auto-switching and OPS power, and listen for HDMI events. Each working method checks the
 * held IHdmi for null, delegates a single call, and on null or RemoteException returns null, false
 * or nothing. Callers therefore cannot tell a missing service or failed call from a real empty or
 * false answer. setHdmiCallback adapts a plain HdmiCallback into a binder Stub so remote events
 * reach local code.
 */
package com.ys.rkapi.controll;

import android.media.tv.TvView;
import android.os.RemoteException;

import com.ys.meetingreceiver.IHdmi;
import com.ys.meetingreceiver.IHdmiCallback;

import java.util.List;

public class HdmiManager {
    /**
     * Set once in the constructor and never reassigned; it may be null, and every method that uses
     * it falls back instead of throwing.
     */
    private IHdmi mIHdmi;

    public HdmiManager(IHdmi iHdmi) {
        mIHdmi = iHdmi;
    }

    public void setTvView(TvView tvView){

    }

    /**
     * 获取输入源名字列表
     * @return 返回输入源名字列表，如果mIHdmi对象为空则此接口无法使用，请检查是否在设备上调用
     */
    public List<String> getAllSourceIdList(){
        try {
            // This null return is the same value returned after a RemoteException, so null means
            // either no service or a failed remote call, never a distinct error.
            if (mIHdmi == null){
                return null;
            }
            return mIHdmi.getAllSourceIdList();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取存在有效信号的输入源名字列表
     * @return 返回输入源名字列表，如果mIHdmi对象为空则此接口无法使用，请检查是否在设备上调用
     */
    public List<String> getAvailableSignalSourceList(){
        try {
            if (mIHdmi == null){
                return null;
            }
            return mIHdmi.getAvailableSignalSourceList();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取当前输入源
     * @return 返回当前输入源名字，如果mIHdmi对象为空则此接口无法使用，请检查是否在设备上调用
     */
    public String getCurSourceId(){
        try {
            if (mIHdmi == null){
                return null;
            }
            return mIHdmi.getCurSourceId();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断输入源是否有信号
     * @param sourceId 输入源名字
     * @return true 有信号，false 无信号
     */
    public boolean hasSourceSignal(String sourceId){
        try {
            // Here false covers three cases: no signal, no service, or a failed remote call.
            if (mIHdmi == null){
                return false;
            }
            return mIHdmi.hasSourceSignal(sourceId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 切换输入源
     * @param sourceId 输入源名字
     */
    public void changeToSource(String sourceId){
        try {
            // Void methods drop the request silently when there is no service, so the caller gets
            // no sign that nothing changed.
            if (mIHdmi == null){
                return;
            }
            mIHdmi.changeToSource(sourceId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭、开启自动切换源功能
     * @param enable true 开，false 关
     */
    public void autoChangeInputSourceEnable(boolean enable){
        try {
            if (mIHdmi == null){
                return;
            }
            mIHdmi.autoChangeInputSourceEnable(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询自动切换源功能的状态
     * @return true 已开启，false 已关闭
     */
    public boolean getAutoSourceSwitch(){
        try {
            if (mIHdmi == null){
                return false;
            }
            // A false result does not prove auto switching is off; it is also the fallback for no
            // service or a failed call.
            return mIHdmi.getAutoSourceSwitch();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * OPS接口供电状态
     * @return 返回开关状态
     */
    public boolean isOpsOn(){
        try {
            if (mIHdmi == null){
                return false;
            }
            return mIHdmi.isOpsOn();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置OPS供电开关
     * @param isOn 开 true，关 false
     */
    public void opsOnOff(boolean isOn){
        try {
            if (mIHdmi == null){
                return;
            }
            mIHdmi.opsOnOff(isOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加监听hdmi插拔状态的回调
     * @param callback 回调对象
     */
    public void setHdmiCallback(HdmiCallback callback){
        try {
            if (mIHdmi == null){
                return;
            }
            // Each call builds and registers a new Stub around the given listener; the Stub only
            // forwards both arguments unchanged.
            mIHdmi.setIHdmiCallback(new IHdmiCallback.Stub() {
                @Override
                public void callback(String sourceId, int result) throws RemoteException {
                    // The listener is checked when an event arrives, not at registration, so
                    // passing null still registers a Stub that drops every event.
                    if (callback != null){
                        callback.callback(sourceId,result);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示悬浮窗，暂不支持
     */
    public void showSuspensionwindow(int x, int y, int w, int h){

    }

    /**
     * 关闭悬浮窗，暂不支持
     */
    public void dissSuspensionwindow(){

    }

}
