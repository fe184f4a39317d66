package dialer.nkhelper;

import android.os.Message;

// 每隔一秒检查ppp0是否存在，并向主线程发送消息
// 检测循环15次
class ConnectPoller implements Runnable {
	final MainActivity activity;

	ConnectPoller(MainActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		boolean isConnected = false;
		int times = 0;
		try {
			// Up to 15 checks one second apart, so failure is reported after about 15 s. An
			// interrupt also reports failure.
			while (times < 15) {
				if (activity.isPppUp()) {
					isConnected = true;
					break;
				}
				Thread.sleep(1000);
				times++;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message mess = Message.obtain();
		if (isConnected) {
			mess.what = 1;
		} else {
			mess.what = 2;
		}
		activity.connectHandler.sendMessage(mess);
	}

}
