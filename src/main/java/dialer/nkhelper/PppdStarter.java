package dialer.nkhelper;

import java.io.IOException;

import xxj.account.AccountEncoder;

// 启动ppp服务的线程
class PppdStarter implements Runnable {
	final MainActivity activity;

	PppdStarter(MainActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		try {
			// A short delay; an interrupt is ignored and the dial proceeds.
			Thread.sleep(100);
		} catch (InterruptedException e1) {
		}
		AccountEncoder encoder = new AccountEncoder(activity.account);
		// The account goes to pppd encoded, the password as typed. Both are single-quoted below,
		// so O'k becomes 'O'\''k'.
		String account = encoder.encode();
		// 密码用单引号包起来，防止被shell解释
		String commands = "/data/data/xxj.nkhelper/files/pppd pty "
				+ "\" /data/data/xxj.nkhelper/files/pppoe -p /data/data/xxj.nkhelper/files/pid.pppoe -I "
				+ activity.interfaceName + " -T 80 -U -m 1412 \" "
				+ "noipdefault noauth default-asyncmap nodefaultroute hide-password nodetach usepeerdns "
				+ "mtu 1492 mru 1492 noaccomp nodeflate nopcomp novj novjccomp user '"
				+ account.replace("'", "'\\''")
				+ "' password '" + activity.password.replace("'", "'\\''") + "'"
				+ " lcp-echo-interval 20 lcp-echo-failure 3 &\n";
		try {
			// Lines run in order on the shared su shell; the binaries must be executable before
			// pppd starts.
			activity.shell.getOutputStream().write(
					"chmod 755 /data/data/xxj.nkhelper/files/pppoe\n".getBytes());
			activity.shell.getOutputStream().write(
					"chmod 755 /data/data/xxj.nkhelper/files/pppd\n".getBytes());
			activity.shell.getOutputStream().write(
					"chmod 755 /data/data/xxj.nkhelper/files/route\n".getBytes());
			activity.shell.getOutputStream().write(commands.getBytes());
			// $! is the PID of the backgrounded pppd; killPppd reads this file.
			activity.shell.getOutputStream().write(
					"echo $! > /data/data/xxj.nkhelper/files/pid.pppd\n".getBytes());
			activity.shell.getOutputStream().flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
