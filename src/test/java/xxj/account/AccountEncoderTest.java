package xxj.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AccountEncoderTest {
	@Test
	public void encodesTimeCodeHashOfNameBeforeAtAndAccount() {
		assertEquals("\r\n S1.\" 0920121234567@cqupt",
				new AccountEncoder("20121234567@cqupt").encode(1797000000L));
		assertEquals("\r\n.1AW, 0babc", new AccountEncoder("abc").encode(1700000000L));
	}
}
