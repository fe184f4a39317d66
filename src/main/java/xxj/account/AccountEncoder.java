package xxj.account;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// 把帐号编码成拨号服务器要求的形式：时间码 + MD5首字节 + 帐号
public class AccountEncoder {
	private static final String KEY = "cqxinliradius002";
	private final String account;

	public AccountEncoder(String account) {
		this.account = account;
	}

	public String encode() {
		return encode(System.currentTimeMillis() / 1000);
	}

	String encode(long seconds) {
		int t = (int) (seconds / 5);
		byte[] time = { (byte) (t >>> 24), (byte) (t >>> 16), (byte) (t >>> 8), (byte) t };
		int at = account.indexOf('@');
		String name = at < 0 ? account : account.substring(0, at);
		byte[] md5;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(time);
			md.update(name.getBytes());
			md.update(KEY.getBytes());
			md5 = md.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		// h[j] gathers the bits j, j+4, ..., j+28 of t, the lowest one as its top bit.
		int[] h = new int[4];
		for (int j = 0; j < 4; j++)
			for (int k = 0; k < 8; k++)
				h[j] += ((t >>> (4 * k + j)) & 1) << (7 - k);
		int[] c = { h[0] >> 2, ((h[0] & 3) << 4) + (h[1] >> 4), ((h[1] & 0xF) << 2) + (h[2] >> 6),
				h[2] & 0x3F, h[3] >> 2, (h[3] & 3) << 4 };
		StringBuilder out = new StringBuilder("\r\n");
		for (int v : c)
			out.append((char) (v + 0x20 < 0x40 ? v + 0x20 : v + 0x21));
		out.append(String.format("%02x", md5[0] & 0xff));
		return out.append(account).toString();
	}
}
