/*
 * Drives the AMap location client and filters its fixes before handing them to one
 * IMapLocationChangedListener. The constructor builds the client option, and start() lazily
 * creates the client, resets the attempt counter and timer, and starts updates. Each fix passes
 * through mLocationListener, which drops fixes outside China and then applies the rule of the
 * current AccuracyLevel. Accepted fixes go to locationChange, which can convert coordinates
 * through a Transform, wraps them in ABaseLocation and notifies the listener unless stopped. The
 * counters mLocationTimes, mStartLocationTime and mMeetLimitTimes are shared between the callback,
 * start() and stop().
 */
package com.solvolio.tool.location;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.solvolio.tool.log.LogUtil;
import com.solvolio.tool.map.CoordinateTransform;

public class MapLocationOperation implements IMapLocationOperation {

    private static final String TAG = "MapLocationOperation";
    private AMapLocationClient mLocationClient = null;
    private Context mContext = null;
    private IMapLocationChangedListener mMapLocationChangedListener = null;
    /**
     * Only stored by follow() and returned by isFollow(); nothing else in this class reads it.
     */
    private boolean mIsFollow = true;
    /**
     * Set by stop() and cleared by start(); while true, locationChange still runs but does not
     * call the listener.
     */
    private boolean mIsStop = false;
    private AMapLocationClientOption mOption;
    private CoordinateConverter mCoordinateConverter;
    /**
     * Fixes counted since the last start, acceptance or failure warning; compared against the
     * limits of 20 and 10 fixes.
     */
    private int mLocationTimes = 0;
    /**
     * Start of the current waiting window in milliseconds; 0 means stopped, and the callback then
     * ignores fixes.
     */
    private long mStartLocationTime = 0;
    /**
     * Counts qualifying fixes at the SUPER level; only stop() resets it, so once it passes 3, each
     * later qualifying fix is delivered at once.
     */
    private int mMeetLimitTimes = 0;
    /**
     * FOLLOW and SUPER need more than 7 satellites, that is, at least 8.
     */
    final private static  int LAST_SATELLITES = 7;
    private Transform mTransform;

    public enum AccuracyLevel {
        LOW, // 低精度，速度最快
        HEIGHT, // 高精度，较快
        FOLLOW,
        SUPER,
        USUALLY,
    }
    /**
     * Read on every fix, so a change through setAccuracyLevel applies from the next fix; a null
     * level would make the callback throw.
     */
    private AccuracyLevel mLevel = AccuracyLevel.HEIGHT;

    /**
     * Throws on a null context; keeps the application context so the client, toasts and vibrator
     * do not hold on to an Activity.
     */
    public MapLocationOperation(Context context){

        if(context == null) {
            throw new NullPointerException("parameter is null");
        }

        mContext = context.getApplicationContext();
        mOption = new AMapLocationClientOption();
        setDefaultOption();
    }

    public void setAccuracyLevel(AccuracyLevel level){
        mLevel = level;
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(mContext);
        // The option is handed to the client here, when the first start() creates it, and again
        // by setInterval.
        mLocationClient.setLocationOption(mOption);
        mLocationClient.setLocationListener(mLocationListener);
    }

    /**
     * Fills mOption with high-accuracy continuous updates every 200 ms, address lookup, no GPS
     * priority and a 30 s HTTP timeout; the constructor ignores the returned option.
     */
    private AMapLocationClientOption setDefaultOption() {
        // 设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置是否只定位一次
        mOption.setOnceLocation(false);

        // 设置返回地址信息
        mOption.setNeedAddress(true);

        // 设置是否GPS优先
        mOption.setGpsFirst(false);

        // 设置网络请求的超时时间
        mOption.setHttpTimeOut(30000);

        // 设置定位间隔
        mOption.setInterval(200);

        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        return mOption;
    }

    /**
     * Example: setInterval(1000) replaces the default interval of 200 ms.
     */
    public void setInterval(long intervalMS){
        mOption.setInterval(intervalMS);
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mOption);
        }
    }

    /**
     * Filters each fix from the client according to mLevel; only locationChange reaches the
     * listener, and the FOLLOW and SUPER branches can warn the user instead.
     */
    AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Null fixes, and fixes that arrive before start() or after stop() (timer 0), are
            // dropped before they are counted.
            if(amapLocation == null || mStartLocationTime == 0){
                return;
            }
            mLocationTimes++;
            long differTime = System.currentTimeMillis() - mStartLocationTime;
            float effectiveAccuracy;
            // An accuracy of 0 is treated as 1000 m, so it never passes the 50, 35 or 20 m limits;
            // at HEIGHT the satellite test alone can still accept it.
            if(amapLocation.getAccuracy() == 0){
                effectiveAccuracy = 1000;
            } else {
                effectiveAccuracy = amapLocation.getAccuracy();
            }
            LogUtil.debug(TAG, "\n times " + mLocationTimes +"\n differTime " + differTime + "\n accuracy" + amapLocation.getAccuracy()+
                    "\n satellites" + amapLocation.getSatellites() + "\n exception" + amapLocation.getErrorInfo() +
                    "\n location" + amapLocation.getLongitude() + ","+amapLocation.getLatitude());
            // Fixes outside China are dropped after being counted, so they still bring the retry
            // limits below closer.
            if (CoordinateTransform.outOfChina(amapLocation.getLatitude(), amapLocation.getLongitude())) {
                return;
            }
            // USUALLY takes every fix, as LOW does.
            if (mLevel.equals(AccuracyLevel.LOW) || mLevel.equals(AccuracyLevel.USUALLY)){

                locationChange(amapLocation);
            } else if(mLevel.equals(AccuracyLevel.HEIGHT)){

                // Accepts when accuracy is under 50 m or at least 3 satellites are seen; for
                // example, 80 m with 3 satellites passes, while 80 m with 2 waits.
                if ((effectiveAccuracy < 50) || amapLocation.getSatellites() >= 3) {
                    locationChange(amapLocation);
                    mLocationTimes = 0;
                    mStartLocationTime = System.currentTimeMillis();

                } else {
                    // 精度差的时候，轮询20次或者15s，取最新值
                    if (mLocationTimes > 20 || (differTime > 15000)) {
                        // The counter is checked after the increment, so after a reset the 21st
                        // poor fix (or any fix after 15 s) is delivered, and locationChange then
                        // restarts the window.
                        locationChange(amapLocation);
                    }
                }
            } else if(mLevel.equals(AccuracyLevel.FOLLOW)){
                // Both conditions must hold here: accuracy under 20 m and at least 8 satellites.
                if ((effectiveAccuracy < 20) && amapLocation.getSatellites() > LAST_SATELLITES) {
                    locationChange(amapLocation);
                    mLocationTimes = 0;
                    mStartLocationTime = System.currentTimeMillis();
                } else {
                    // 精度差的时候，轮询10次或者15s，提示定位失败
                    if (mLocationTimes > 10 || (differTime > 15000)) {
                        // No fix is delivered on failure; resetting the counter and timer makes
                        // the warning repeat every 11 poor fixes or 15 s while quality stays low.
                        mLocationTimes = 0;
                        mStartLocationTime = System.currentTimeMillis();
                        showErrorMessage(amapLocation.getSatellites());
                    }
                }
            } else if(mLevel.equals(AccuracyLevel.SUPER)){

                if ((effectiveAccuracy < 35) && amapLocation.getSatellites() > LAST_SATELLITES) {
                    // Poor fixes in between do not reset this count, so the 4th qualifying fix
                    // since stop() is the first one delivered.
                    mMeetLimitTimes++;
                    if(mMeetLimitTimes > 3){
                        locationChange(amapLocation);
                        mLocationTimes = 0;
                        mStartLocationTime = System.currentTimeMillis();
                        // Returning skips the failure check, which the first three qualifying
                        // fixes still reach.
                        return;
                    }

                }
                // 未连续满足精度要求时，轮询10次或者15s，提示定位失败
                if (mLocationTimes > 10 || (differTime > 15000)) {
                    // Poor fixes and the first three qualifying ones both count here, so the
                    // warning comes after 11 such fixes or 15 s.
                    mLocationTimes = 0;
                    mStartLocationTime = System.currentTimeMillis();
                    showErrorMessage(amapLocation.getSatellites());
                }
            }

        }
    };

    /**
     * Picks the weak-GPS message for 3 or fewer satellites and the poor-accuracy message
     * otherwise, then vibrates for 200 ms.
     */
    private void showErrorMessage(int satellites) {
        if (satellites <= 3) {
            Toast.makeText(mContext, "定位失败,GPS信号弱,请到室外", Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(mContext, "定位失败,定位精度差,请等候", Toast.LENGTH_LONG)
                    .show();
        }
        Vibrator vibrator = (Vibrator) mContext
                .getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Called from the callback only for accepted fixes; the counter and timer are reset first, so
     * each delivery starts a new waiting window.
     */
    private void locationChange(AMapLocation amapLocation){

        mLocationTimes = 0;
        mStartLocationTime = System.currentTimeMillis();

        // DPoint takes latitude first.
        DPoint point = new DPoint(amapLocation.getLatitude(), amapLocation.getLongitude());

        // Without a transform the coordinates pass through unchanged; a transform that returns
        // null also leaves them as they are.
        if(mTransform != null){
            point = mTransform.transform(point);
        }

        // The converted coordinates are written back into the AMap object, so the ABaseLocation
        // getters report them.
        if(point != null){
            amapLocation.setLongitude(point.getLongitude());
            amapLocation.setLatitude(point.getLatitude());
        }

        ABaseLocation location = new ABaseLocation(amapLocation);

        if(mMapLocationChangedListener != null && !mIsStop){
            mMapLocationChangedListener.onMapLocationChangedListener(location);
        }
    }

    public void setTransform(Transform transform) {
        mTransform = transform;
    }

    /**
     * Can be called again after stop(); the client is created once and reused, and a non-zero
     * start time re-enables the callback. mMeetLimitTimes is not reset here.
     */
    public void start() {
        mIsStop = false;
        mLocationTimes = 0;
        mStartLocationTime = System.currentTimeMillis();
        if(mLocationClient == null) {
            initLocation();
        }

        mLocationClient.startLocation();
    }

    /**
     * Zeroing the start time makes the callback drop any fix that still arrives; the client is
     * kept so start() can resume.
     */
    @Override
    public void stop() {
        mIsStop = true;
        mLocationTimes = 0;
        mStartLocationTime = 0;
        mMeetLimitTimes = 0;
        if(mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Does nothing before the first start(); after it, start() builds a fresh client from the
     * stored option and listener.
     */
    @Override
    public void destroy() {

        if(mLocationClient != null) {
            stop();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Reflects the client's own state, so it is false before the first start() and after
     * destroy().
     */
    @Override
    public boolean isStart() {

        if(mLocationClient != null) {
          return   mLocationClient.isStarted();
        }
        return false;
    }

    @Override
    public boolean isFollow() {
        return mIsFollow;
    }

    @Override
    public void follow(boolean isFollow) {
        mIsFollow = isFollow;
    }

    @Override
    public void setMapLocationChangedListener(IMapLocationChangedListener listener) {
        mMapLocationChangedListener = listener;
    }
}
