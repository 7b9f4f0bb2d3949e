/*
 * Finds one nearby device of the kind chosen by bluetoothType, connects to it through
 * BluetoothLeService, and sends both connection status and measurements to a single listener as
 * Gson JSON strings. Control runs through broadcasts. handleStart starts discovery, and
 * ACTION_FOUND filters candidates and stops discovery. ACTION_DISCOVERY_FINISHED takes the first
 * candidate and binds or reconnects the service, the GATT broadcasts then lead to notification on
 * the data characteristic, and data broadcasts are parsed per type. The receiver is registered in
 * the constructor, so destory must be called once to unregister it, unbind and stop the polling
 * timer.
 */
package com.midefen.equipment;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.alidao.android.common.utils.LogCat;
import com.alidao.android.common.utils.StringUtils;
import com.midefen.model.BP;
import com.midefen.model.BluetoothData;
import com.midefen.model.MeiLenWeight;
import com.midefen.model.Spo2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * TargetApi only silences lint for the API 18 GATT classes used here; it adds no runtime version
 * check.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class DeviceHandleForBle {

	private Context mContext;
	private OnBleBPDataBackListener dataBackListener;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothLeService mBluetoothLeService;

	/**
	 * Set true by the GATT connected broadcast and false by any disconnect broadcast or
	 * disconnect(); handleStart and the polling timer both read it.
	 */
	private boolean mConnected = false;
	/**
	 * Once true, later blood pressure readings are dropped; nothing here sets it back to false, so
	 * each instance delivers at most one BP result.
	 */
	private boolean mDataBack = false;
	/**
	 * The characteristic matched in command; the weight poller reads it, so it stays null until
	 * services have been discovered.
	 */
	private BluetoothGattCharacteristic mCharacteristic;
	private BluetoothGattCharacteristic mCommandCharacteristic;

	private Timer mScanTimer;
	private Timer mTimer;
	/**
	 * Holds the result of bindService, so later connect attempts reuse the bound service instead
	 * of binding again.
	 */
	private boolean hasBindService;
	/**
	 * 1：血压 4：体重
	 */
	private int bluetoothType;

	/**
	 * Filled by initUuid; an empty targetService makes command return at once, which happens for
	 * any type other than 1, 2 or 4.
	 */
	String targetService = "";
	String target_comm_Charact = "";
	String target_data_Charact = "";

	/**
	 * Taken from the first candidate when discovery finishes; status messages concatenate
	 * deviceName, so they show "null" before a device is chosen.
	 */
	private String deviceAddress;
	private String deviceName;
	/**
	 * The weight poll reads first after TIMER_DELAY ms and then every TIMER_INTERVAL ms, e.g. at
	 * 2.0 s, 3.5 s, 5.0 s after handleMenlenDevice.
	 */
	public final static int TIMER_INTERVAL = 1500;
	public final static int TIMER_DELAY = 2000;

	/**
	 * Candidates accepted during one discovery; cleared at each scan start, and only element 0 is
	 * ever used.
	 */
	private List<BluetoothDevice> deviceList = new ArrayList<>();

	public DeviceHandleForBle(Context mContext,
			OnBleBPDataBackListener listener, int bluetoothType) {
		super();
		this.mContext = mContext;
		this.dataBackListener = listener;
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		this.bluetoothType = bluetoothType;
		// initUuid must run after bluetoothType is assigned, since it switches on that field.
		initUuid();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		filter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		filter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		filter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

		mContext.registerReceiver(mGattUpdateReceiver, filter);
	}

	public void handleStart() {
		if (!mConnected) {// 未建立连接 重新连接
			scanLeDevice(true);
		} else {
			// When already connected, only the weight type restarts polling; sign -1 matches no
			// case in makeSignBack, so its code and message stay unset there.
			if (bluetoothType == 4) {
				makeSignBack(-1);
				handleMenlenDevice();
			}
		}
	}
	/**
	 * Cleared when a weight arrives so the poller stops reading; set true again whenever
	 * handleMenlenDevice starts a timer.
	 */
	private boolean isWaitingData = true;


	private void initUuid() {
		switch (bluetoothType) {
		case 1:
			targetService = "00001810-0000-1000-8000-00805f9b34fb";
			target_data_Charact = "00002a35-0000-1000-8000-00805f9b34fb";
			break;
		case 2:
			targetService = "0003cdd0-0000-1000-8000-00805f9b0131";
			target_data_Charact = "0003cdd1-0000-1000-8000-00805f9b0131";
			break;
		case 4:
			targetService = "f433bd80-75b8-11e2-97d9-0002a5d5c51b";
			target_data_Charact = "1a2ea400-75b9-11e2-be05-0002a5d5c51b";
			break;
		}
	}

	/**
	 * 扫描设备
	 * @param enable
	 */
	private void scanLeDevice(final boolean enable) {
		if (enable) {
			deviceList.clear();
			// Results arrive only as ACTION_FOUND and ACTION_DISCOVERY_FINISHED broadcasts handled
			// by mGattUpdateReceiver.
			mBluetoothAdapter.startDiscovery();
		} else {
			mBluetoothAdapter.cancelDiscovery();
		}
	}

	private void contectDevice() {
		// The first call binds, and the connect then happens asynchronously in onServiceConnected;
		// later calls connect directly, or do nothing if the service reference was cleared.
		if (!hasBindService) {
			Intent gattServiceIntent = new Intent(mContext,
					BluetoothLeService.class);
			hasBindService = mContext.bindService(gattServiceIntent,
					mServiceConnection, Context.BIND_AUTO_CREATE);
		} else {
			if (mBluetoothLeService != null) {
				mBluetoothLeService.connect(deviceAddress);
			}
		}
	}

	// Code to manage Service lifecycle.
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
					.getService();
			// If initialize fails the listener gets code -5 and no connect is attempted.
			if (!mBluetoothLeService.initialize()) {
				makeSignBack(5);
				return;
			}
			makeSignBack(2);
			// Connect to the device once the service is bound.
			mBluetoothLeService.connect(deviceAddress);
		}

		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	/**
	 * Enables notification on each characteristic of targetService whose UUID string exactly
	 * equals target_data_Charact, then stops after that first matching service.
	 */
	private void command(List<BluetoothGattService> gattServices) {
		if (TextUtils.isEmpty(targetService))
			return;
		String UUID = "";
		for (BluetoothGattService gattService : gattServices) {
			UUID = gattService.getUuid().toString();
			if (UUID.equals(targetService)) {
				List<BluetoothGattCharacteristic> gattCharacteristics = gattService
						.getCharacteristics();
				for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
					UUID = gattCharacteristic.getUuid().toString();
					if (!TextUtils.isEmpty(target_data_Charact)) {
						if (UUID.equals(target_data_Charact)) {
							mCharacteristic = gattCharacteristic;
							mBluetoothLeService
									.setCharacteristicNotification(mCharacteristic,
											true);
						}
					}
				}
				break;
			}
		}
		// For the weight type polling starts here too; if no characteristic matched,
		// mCharacteristic keeps its earlier value.
		if (bluetoothType == 4) {
			handleMenlenDevice();
		}
	}

	/**
	 * Cancelling the earlier timer first keeps at most one poller running.
	 */
	public void handleMenlenDevice() {
		isWaitingData = true;
		if (null != mTimer)
			mTimer.cancel();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (mConnected) {
					if (isWaitingData && mBluetoothLeService != null) {
						mBluetoothLeService.readCharacteristic(mCharacteristic);  //没有收到数据时定时读取characteristic
					}
				}
			}
		}, TIMER_DELAY, TIMER_INTERVAL);
	}

	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// Repeated connected broadcasts report code -1 only once, because the callback is
			// guarded by the change of mConnected.
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				if (!mConnected) {
					mConnected = true;
					makeSignBack(1);
				}
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
					.equals(action)) {
				if (mConnected) {
					mConnected = false;
				}
				// The disconnect status (code -3) is sent on every such broadcast, even when
				// already disconnected.
				makeSignBack(3);
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {
				command(mBluetoothLeService.getSupportedGattServices());
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				if (bluetoothType == 1) {
					byte[] data = intent
							.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
					// A BP packet needs at least 15 bytes so index 14 exists; each byte is masked
					// with 0xff to read it unsigned, e.g. byte -126 gives 130.
					if (data == null || data.length <= 14) {
						return;
					}
					// 血压获得到的数据
					BP bp = new BP();
					bp.setSbp((data[1] & 0xff) + "");
					bp.setDbp((data[3] & 0xff) + "");
					bp.setPulse((data[14] & 0xff) + "");
					if ((dataBackListener != null) && (!mDataBack)) {
						mDataBack = true;
						/** write data and sign for back **/
						BluetoothData<BP> data0 = new BluetoothData<BP>();
						data0.setData(bp);
						// Code 0 with "success" marks a measurement, apart from the negative
						// status codes of makeSignBack.
						data0.setCode(0);
						data0.setMessage("success");
						dataBackListener.onBleBPDataBack(new Gson().toJson(data0));
					}
					return;
				}

				if (bluetoothType == 4) {
					String extra_data = intent
							.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
					// An empty weight sends sign -8, which matches no case in makeSignBack, and
					// the timer keeps polling.
					if(StringUtils.isEmpty(extra_data)){
						makeSignBack(-8);
						return;
					}
					
					// A reading of "0.0" is ignored without stopping the timer, so polling
					// continues until a non-zero weight arrives.
					if(extra_data.equals("0.0")){
						return;
					}
					
					if (null != mTimer)
					mTimer.cancel(); // 收到数据 取消定时器
					BluetoothData<MeiLenWeight> bluetoothData = new BluetoothData<MeiLenWeight>();
					MeiLenWeight data = new MeiLenWeight();
					data.setWeight(extra_data);
					bluetoothData.setData(data);
					if (dataBackListener != null) {
						isWaitingData = false;
						dataBackListener.onBleBPDataBack(new Gson().toJson(bluetoothData));
					}
				}
			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device == null)
					return;
				 LogCat.e("找到设备","device-"+device.getName()+"-"+device.getAddress()); //打印设备信息
				// 拿到要的设备
				if (device == null || device.getName() == null)
					return;
				// Type 1 accepts by device class, types 2 and 4 by a name substring; the first
				// accepted device cancels discovery, which leads to ACTION_DISCOVERY_FINISHED.
				if (bluetoothType == 1) {
					BluetoothClass bluetoothClass = device.getBluetoothClass();
					if (bluetoothClass != null && bluetoothClass.getDeviceClass() == BluetoothClass.Device.HEALTH_BLOOD_PRESSURE) {
						deviceList.add(device);
						if (mBluetoothAdapter.isDiscovering()) {
							mBluetoothAdapter.cancelDiscovery();
						}
					}
				} else if (bluetoothType == 2) {
					if (device.getName().contains("Vivachek")) {
						deviceList.add(device);
						if (mBluetoothAdapter.isDiscovering()) {
							mBluetoothAdapter.cancelDiscovery();
						}
					}
				} else if (bluetoothType == 4) {
					if (device.getName().contains("VScale")) {
						deviceList.add(device);
						if (mBluetoothAdapter.isDiscovering()) {
							mBluetoothAdapter.cancelDiscovery();
						}
					}
				}

			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				// With no candidate, discovery ends with no status callback.
				if (deviceList.size() > 0) {
					BluetoothDevice device = deviceList.get(0);
					deviceName = device.getName();
					deviceAddress = device.getAddress();
					contectDevice();
				}
			} else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED
					.equals(action) && intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1) == BluetoothAdapter.STATE_DISCONNECTED) {
				if (mConnected) {
					mConnected = false;
				}
				// 蓝牙因为意外断开连接
				makeSignBack(3);
			} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
				if (mConnected) {
					mConnected = false;
				}
				// 蓝牙因为意外断开连接
				makeSignBack(3);
			}

		}
	};

	/**
	 * Maps sign 1 to 5 onto codes -1 to -5 with a message; other signs leave code and message
	 * unset here.
	 */
	private void makeSignBack(int sign) {
		BluetoothData<Spo2> bluetoothData = new BluetoothData<Spo2>();
		switch (sign) {
		case 1:
			bluetoothData.setCode(-1);
			bluetoothData.setMessage("成功连接到" + deviceName);
			break;
		case 2:
			bluetoothData.setCode(-2);
			bluetoothData.setMessage("尝试与" + deviceName + "连接");
			break;
		case 3:
			bluetoothData.setCode(-3);
			bluetoothData.setMessage("未连接到" + deviceName);
			break;
		case 4:
			bluetoothData.setCode(-4);
			bluetoothData.setMessage("与" + deviceName + "已建立连接响应");
			break;
		case 5:
			bluetoothData.setCode(-5);
			bluetoothData.setMessage("蓝牙不可用");
			break;
		}
		if (null != dataBackListener)
			dataBackListener.onBleBPDataBack(new Gson().toJson(bluetoothData));
	}

	/**
	 * Clearing mConnected here makes the next handleStart scan again, even before any disconnect
	 * broadcast arrives.
	 */
	public void disconnect() {
		if (mBluetoothLeService != null) {
			mBluetoothLeService.disconnect();
			mConnected = false;
		}
	}

	/**
	 * disconnect runs while the service reference is still held, before unbinding drops it;
	 * unregisterReceiver throws IllegalArgumentException on a second call, so this must run only
	 * once.
	 */
	public void destory() {
		disconnect();
		if (hasBindService) {
			mContext.unbindService(mServiceConnection);
			if (mBluetoothLeService != null)
				mBluetoothLeService = null;
		}

		if (mTimer != null)
			mTimer.cancel();

		mContext.unregisterReceiver(this.mGattUpdateReceiver);
	}

	/**
	 * Every status and measurement arrives as one JSON string of a BluetoothData, on the thread
	 * that delivers the broadcasts or service callbacks.
	 */
	public interface OnBleBPDataBackListener {
		void onBleBPDataBack(String jsonData);
	}
}
