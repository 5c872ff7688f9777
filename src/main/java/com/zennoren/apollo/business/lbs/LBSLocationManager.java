/*
 * Tracks the device's position and uploads it to the server, at most once per five minutes after a
 * success. Building the lazy singleton registers a network-provider listener that stores the first
 * fix in mLocation and is removed on that fix or after 60 seconds. getCurrentLocation reads
 * mLocation and falls back to the system's last known locations, and uploadLBSInfo sends its
 * result only when valid. A static helper shows a dialog leading to location settings when network
 * location is off. Unknown coordinates carry the 1024 sentinel.
 */
package com.zennoren.apollo.business.lbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.protocol.request.lbs.UploadLBSRequestInfo;
import com.zennoren.apollo.protocol.request.lbs.UploadLBSResponseInfo;

/**
 * 定位管理器，获取并上传设备的经纬度
 */
public class LBSLocationManager {
	
	/** 在保存位置信息时的无效值 **/
	public static final float DEFAULT_INVALID_LOCATION = 1024f;
	
	/**服务器距离间隔再次上传经纬度的时间间隔**/
	private static final long UPLOAD_LBS_TIME_DISTANCE = 5 * 60 * 1000;

	private static LBSLocationManager sInstance;

	/**
	 * Latest accepted fix, written only by saveLocationInfo; null until one arrives.
	 */
	private Location mLocation;

	/**
	 * Time of the last successful upload; starting at 0 lets the first uploadLBSInfo call pass the
	 * interval check.
	 */
	private long mLastUploadTime = 0;

    private LBSLocationManager() {
		try { 
			// Errors while registering, such as a SecurityException when location permission is
			// missing, are logged, and the manager stays usable with mLocation null.
			initLocationManager();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	public static LBSLocationManager getInstance() {
		if (sInstance == null) {
			sInstance = new LBSLocationManager();
		}
		return sInstance;
	}

	/**
	 * 该位置Listener延迟一分钟再移除，以使其在一分钟内收到服务通知Location，再尽可能获取到比较较为精度的坐标
	 */
	private void initLocationManager() {

		LocationManager locationManager = (LocationManager) BaseApp.getGlobalContext()
				.getSystemService(Context.LOCATION_SERVICE); 

		LocationListener locationListener = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {

			}

			@Override
			public void onProviderEnabled(String provider) {

			}

			@Override
			public void onProviderDisabled(String provider) {

			}

			@Override
			public void onLocationChanged(Location location) {

				Log.d("lbs", "onLocationChanged -- location = " + location);

				if (location != null) {

					saveLocationInfo(location);
					locationManager.removeUpdates(this);
				}
			}
		};
		// Updates come from the network provider at no less than 30000 ms and 200 m apart; the
		// listener removes itself after the first non-null fix.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
				30000, 200, locationListener);

		// If no fix has arrived by 60000 ms, the listener is removed anyway, and any exception
		// from that removal is ignored.
		HandlerFactory.getHandler("thread_ui").postDelayed(new Runnable() {
			@Override
			public void run() {
				try{
					locationManager.removeUpdates(locationListener);
				} catch (Exception e) {}
			}
		}, 60000);
	}

	private void saveLocationInfo(Location location) {
		if(location == null) {
			return ;
		}
		// 1024 lies outside both the ±90 latitude and ±180 longitude ranges, so no real fix
		// matches it; a location with either coordinate equal to it is not stored, and the
		// previous mLocation stays.
		if(location.getLatitude() != LBSLocationManager.DEFAULT_INVALID_LOCATION &&
			location.getLongitude() != LBSLocationManager.DEFAULT_INVALID_LOCATION) {
			mLocation = location;
		}
	}

	public void uploadLBSInfo() {

		long currentTime = System.currentTimeMillis();

		// With the 300000 ms interval, a call made 200000 ms after the last success sends nothing.
		// mLastUploadTime changes only on success, so after a failed upload the next call can try
		// again at once.
		if (currentTime - mLastUploadTime > UPLOAD_LBS_TIME_DISTANCE) {
			
			LBSLocationInfo locationInfo = getCurrentLocation();
			
			// Nothing is sent while either coordinate is still the sentinel.
			if(!locationInfo.isValid()) {
				return;
			}
			
			UploadLBSRequestInfo requestInfo = new UploadLBSRequestInfo(
					locationInfo.getLatitude(), locationInfo.getLongitude(), locationInfo.getAccuracy());

			RequestTask<UploadLBSRequestInfo, UploadLBSResponseInfo> requestTask = new RequestTask<UploadLBSRequestInfo, UploadLBSResponseInfo>(
					UploadLBSResponseInfo.class.getName(),
					requestInfo,
					new SocketRequest.RequestListener<UploadLBSResponseInfo>() {

						@Override
						public void onSuccess(UploadLBSResponseInfo response) {

							Log.d("lbs", "uploadLBSInfo - onSuccess");
							mLastUploadTime = System.currentTimeMillis();
						}

						@Override
						public void onError(int errorCode, String message) {

							Log.d("lbs", "uploadLBSInfo - onError:\n" + " errorCode = " + errorCode + "  message = "
									+ message);
						}

					});

			SocketRequest.getInstance().send(requestTask);
		}

	}

	/**
	 * 获取保存的上次的LBS经纬度
	 */
	public LBSLocationInfo getCurrentLocation() {

		LBSLocationInfo locationInfo = new LBSLocationInfo();

		double latitude = mLocation == null ? DEFAULT_INVALID_LOCATION : mLocation.getLatitude(); 
		double longitude = mLocation == null ? DEFAULT_INVALID_LOCATION : mLocation.getLongitude(); 
		// Without a stored fix the accuracy defaults to 2.0, until a fix is found below.
		double lbsAccuracy = mLocation == null ? 2.0d : mLocation.getAccuracy();
		
		// Fallbacks run only without a usable stored fix: first the network provider's last known
		// location, then the best enabled provider for the criteria below, or the network provider
		// if none matches. Each fix found is also stored through saveLocationInfo.
		if (latitude == LBSLocationManager.DEFAULT_INVALID_LOCATION
				|| longitude == LBSLocationManager.DEFAULT_INVALID_LOCATION) {
			
			try {

				LocationManager locationManager = (LocationManager) BaseApp.getGlobalContext()
						.getSystemService(Context.LOCATION_SERVICE);
				Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				
				if (location != null) {
					// 获取经纬度信息
					latitude = location.getLatitude();
					longitude = location.getLongitude(); 
					lbsAccuracy = location.getAccuracy();
					
					saveLocationInfo(location);
				}
				
				if (latitude == LBSLocationManager.DEFAULT_INVALID_LOCATION
						|| longitude == LBSLocationManager.DEFAULT_INVALID_LOCATION) {
					// 按条件选择最佳的位置提供器
					Criteria criteria = new Criteria();
					criteria.setAccuracy(Criteria.ACCURACY_FINE);
					// 是否需要获取(海拔)高度信息
					criteria.setAltitudeRequired(false);
					// 是否需要获取速度信息
					criteria.setSpeedRequired(true);
					// 是否需要获取方向信息
					criteria.setBearingRequired(false);
					// 是否允许产生经济费用
					criteria.setCostAllowed(true);
					// 对电量的要求
					criteria.setPowerRequirement(Criteria.POWER_LOW);
					String provider = locationManager.getBestProvider(criteria, true);
					if (TextUtils.isEmpty(provider)) {
						provider = LocationManager.NETWORK_PROVIDER;
					}
					location = locationManager.getLastKnownLocation(provider);
					if (location != null) {
						// 获取经纬度信息
						latitude = location.getLatitude();
						longitude = location.getLongitude();
						lbsAccuracy = location.getAccuracy();
						saveLocationInfo(location);
					}
				}

			} catch (Exception e) {
				// Errors such as missing permission are logged, and the sentinel coordinates are
				// returned, which isValid reports as invalid.
				e.printStackTrace();
			}
		}

		locationInfo.setLatitude(latitude);
		locationInfo.setLongitude(longitude);
		locationInfo.setAccuracy(lbsAccuracy);
		
		Logger.d("lbs", "getCurrentLocation: " + locationInfo.toString());

		return locationInfo;
	}

	public static void showLbsDialog(Activity context) {
		// Shown only for an Activity whose network provider is disabled, and only while
		// "key_is_dismiss_location_dialog" is false; the negative button sets that flag, so the
		// prompt won't appear again.
		if (context != null && context instanceof Activity && !isLocationEnabled(context)) { // 定位未开启
			SharedPreferenceManager spManager = SharedPreferenceManager.getInstance();
			
			if (!spManager.getBoolean("key_is_dismiss_location_dialog")) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage(R.string.lbs_dialog_content);
				dialog.setPositiveButton(R.string.lbs_dialog_yes_setting,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								gotoLocationSetting();
							}
						});
				dialog.setNegativeButton(R.string.lbs_dialog_no_more_show,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SharedPreferenceManager spManager = SharedPreferenceManager.getInstance();
								spManager.setBoolean("key_is_dismiss_location_dialog", true);
							}
						});
				dialog.create().show();
			}
		}
	}
	
	/**
	 * 检查网络定位是否启用
	 * 
	 * @param context
	 * @return
	 */
	private static boolean isLocationEnabled(Context context) {
		LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * 跳转到定位设置界面
	 */
	private static void gotoLocationSetting() {
		Context context = BaseApp.getGlobalContext();
		Intent intent = new Intent();
		intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// The context comes from BaseApp rather than the calling Activity, so the new-task flag is
		// set to start the settings screen from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	

    /**
     * Both coordinates start at the sentinel and accuracy at 0, so a new instance is invalid until
     * both coordinates are set to other values.
     */
    public static class LBSLocationInfo {
    	
    	private double mLatitude = LBSLocationManager.DEFAULT_INVALID_LOCATION;
    	private double mLongitude = LBSLocationManager.DEFAULT_INVALID_LOCATION;
    	private double mAccuracy;
    	
    	
		public double getLatitude() {
			return mLatitude;
		}
		public void setLatitude(double mLatitude) {
			this.mLatitude = mLatitude;
		}
		public double getLongitude() {
			return mLongitude;
		}
		public void setLongitude(double mLongitude) {
			this.mLongitude = mLongitude;
		}
		public double getAccuracy() {
			return mAccuracy;
		}
		public void setAccuracy(double mAccuracy) {
			this.mAccuracy = mAccuracy;
		}
		
		/**
		 * Checks only the sentinel; other out-of-range values are not checked.
		 */
		public boolean isValid() {
			return !(mLatitude == LBSLocationManager.DEFAULT_INVALID_LOCATION
					|| mLongitude == LBSLocationManager.DEFAULT_INVALID_LOCATION);
		}
		
		@Override
		public String toString() {
			return "\n mLatitude = " + mLatitude + "  mLongitude = "
					+ mLongitude + "  mAccuracy = " + mAccuracy;
		}
    }
}
